/*
 * Describes a named collection of levels with a description and a picture filename. The level list
 * is stored and returned by reference, so callers share one list with the collection.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

import java.util.List;

public class Collection {

    private String id;
    private String name;
    private String description;
    private String pictureFilename;
    private List<ContentItem> levels;

    public String getId() {
        return id;
    }

    public List<ContentItem> getLevels() {
        return levels;
    }

    public String getName() {
        return name;
    }

    public String getPictureFilename() {
        return pictureFilename;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevels(List<ContentItem> levels) {
        this.levels = levels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureFilename(String pictureFilename) {
        this.pictureFilename = pictureFilename;
    }
}
