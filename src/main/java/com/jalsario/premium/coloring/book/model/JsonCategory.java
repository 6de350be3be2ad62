/*
 * Holds a category's folder, name, icon and preview, all set in the constructor with no setters;
 * the name is kept as a String while icon and preview are int resource ids.
 */
package com.jalsario.premium.coloring.book.model;

public class JsonCategory {
    private String folder;
    private String nameResId;
    private int iconResId;
    private int previewResId;

    public JsonCategory(String folder, String nameResId, int iconResId, int previewResId) {
        this.folder = folder;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.previewResId = previewResId;
    }

    public String getFolder() {
        return folder;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getNameResId() {
        return nameResId;
    }

    public int getPreviewResId() {
        return previewResId;
    }
}
