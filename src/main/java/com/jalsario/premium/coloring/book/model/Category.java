/*
 * Describes one content category: its folder, a shown name, icon and preview resource ids, and the
 * list of levels in it. Either constructor leaves the levels list null, so setLevels must run
 * before getLevels is used.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

import java.util.List;

public class Category {
  private String folder;
  /**
   * Despite its name this holds the display text itself, and setName replaces it.
   */
  private String nameResId;
  private List<ContentItem> levels;
  private int iconResId;
  private int previewResId;

  /**
   * Copies four fields from the JSON form; levels are not taken from it.
   */
  public Category(JsonCategory category) {
    this.folder = category.getFolder();
    this.nameResId = category.getNameResId();
    this.iconResId = category.getIconResId();
    this.previewResId = category.getPreviewResId();
  }

  public Category(String folder, String nameResId, int iconResId, int previewResId) {
    this.folder = folder;
    this.nameResId = nameResId;
    this.iconResId = iconResId;
    this.previewResId = previewResId;
  }

  public String getFolder() {
    return folder;
  }

  public List<ContentItem> getLevels() {
    return levels;
  }

  public String getNameResId() {
    return nameResId;
  }

  public int getPreviewResId() {
    return previewResId;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  /**
   * Sets the shown name, the text getNameResId returns (the season tile sets its title here).
   */
  public void setName(String name) {
    this.nameResId = name;
  }

  public void setLevels(List<ContentItem> levels) {
    this.levels = levels;
  }
}
