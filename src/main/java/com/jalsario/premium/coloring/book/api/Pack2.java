/*
 * Gson model of one pack: an id, a title for each of eight languages, two preview images, its
 * picture ids, a price and a published flag. Fields absent from the JSON stay null, with 0 for
 * price and false for published. Titles are read through one getter per language, and the caller
 * chooses which to show. The description field is parsed but has no getter.
 */
package com.jalsario.premium.coloring.book.api;

import java.util.List;

public class Pack2 {

    private String id;
    private String titleEn;
    private String titleRu;
    private String titleUk;
    private String titleEs;
    private String titlePt;
    private String titleDe;
    private String titleFr;
    private String titleIt;
    private String description;
    private String preview;
    private String dialogPreview;
    private List<String> pictures;
    private int price;
    /**
     * Defaults to false when the key is missing, so a pack without it reads as unpublished.
     */
    private boolean published;

    public String getDialogPreview() {
        return dialogPreview;
    }

    public String getId() {
        return id;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getPreview() {
        return preview;
    }

    public int getPrice() {
        return price;
    }

    public String getTitleDe() {
        return titleDe;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleEs() {
        return titleEs;
    }

    public String getTitleFr() {
        return titleFr;
    }

    public String getTitleIt() {
        return titleIt;
    }

    public String getTitlePt() {
        return titlePt;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public String getTitleUk() {
        return titleUk;
    }

    public boolean isPublished() {
        return published;
    }
}
