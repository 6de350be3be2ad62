/*
 * Gson model of a season: an image, the collection ids it groups, and a title for each of eight
 * languages. Each title has its own getter, so the caller picks the language. Fields missing from
 * the JSON stay null.
 */
package com.jalsario.premium.coloring.book.api;

import java.util.List;

public class Season {
    private String image;
    private List<String> collections;

    private String titleEn;
    private String titleRu;
    private String titleUk;
    private String titleEs;
    private String titlePt;
    private String titleDe;
    private String titleFr;
    private String titleIt;

    public List<String> getCollections() {
        return collections;
    }

    public String getImage() {
        return image;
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
}
