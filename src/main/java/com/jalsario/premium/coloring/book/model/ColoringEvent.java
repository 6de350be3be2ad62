/*
 * Describes a timed coloring event: its window, a separate per-user window, a key count, its
 * images and levels, artwork names, an award, and title, info and place text in eight languages.
 * DataManager.getActiveEvent reads startMillis and endMillis to find the running event, and
 * getEventBadges pairs the id with the award. Each window bound is kept both as a date string and
 * as epoch milliseconds, and nothing here derives one from the other. Only the millisecond fields,
 * images and levels have setters.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

import java.util.List;

public class ColoringEvent {
    private String id;
    private String startDate;
    /**
     * DataManager.getActiveEvent compares this with System.currentTimeMillis using strict bounds:
     * with startMillis 1000 and endMillis 2000, the event is active at 1500 but not at 1000 or
     * 2000.
     */
    private long startMillis;
    private String endDate;
    private long endMillis;
    private String userStartDate;
    /**
     * The user window has its own fields and setters; setting it leaves startMillis and endMillis
     * untouched.
     */
    private long userStartMillis;
    private String userEndDate;
    private long userEndMillis;

    private int keys;
    private String posterImage;
    /**
     * images holds EventLevel entries while levels holds ContentItem entries; both setters keep
     * the given list itself.
     */
    private List<EventLevel> images;
    private List<ContentItem> levels;
    private String dialogImage;
    private String award;

    /**
     * Has only a getter; no method in this class changes it.
     */
    private boolean isPublished;

    private String titleRu; // title on Russian
    private String infoRu; // info in Russian
    /**
     * This class has no method that picks among the languages by locale, unlike
     * ConversationDialog; only the per-language getters exist.
     */
    private String placeRu;

    private String titleEn; // title on English
    private String infoEn; // info in English
    private String placeEn;

    private String titleFr; // title on French
    private String infoFr; // info in French
    private String placeFr;

    private String titleDe; // title on German
    private String infoDe; // info in German
    private String placeDe;

    private String titleEs; // title in Spanish
    private String infoEs; // info in Spanish
    private String placeEs;

    private String titleIt; // title in Italian
    private String infoIt; // info in Italian
    private String placeIt;

    private String titlePt; // title in Portuguese
    private String infoPt; // info in Portuguese
    private String placePt;

    private String titleUk; // title in Ukrainian
    private String infoUk; // info in Ukrainian
    private String placeUk;

    private String audio;

    public String getStartDate() {
        return startDate;
    }

    public long getStartMillis() {
        return startMillis;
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

    public String getUserEndDate() {
        return userEndDate;
    }

    public long getUserEndMillis() {
        return userEndMillis;
    }

    public String getUserStartDate() {
        return userStartDate;
    }

    public long getUserStartMillis() {
        return userStartMillis;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public void setImages(List<EventLevel> images) {
        this.images = images;
    }

    public void setLevels(List<ContentItem> levels) {
        this.levels = levels;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public void setUserEndMillis(long userEndMillis) {
        this.userEndMillis = userEndMillis;
    }

    public void setUserStartMillis(long userStartMillis) {
        this.userStartMillis = userStartMillis;
    }

    public String getAudio() {
        return audio;
    }

    public String getAward() {
        return award;
    }

    public String getDialogImage() {
        return dialogImage;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getEndMillis() {
        return endMillis;
    }

    /**
     * getEventBadges uses this id both to ask EventManager whether the event is finished and to
     * build the badge.
     */
    public String getId() {
        return id;
    }

    public List<EventLevel> getImages() {
        return images;
    }

    public String getInfoDe() {
        return infoDe;
    }

    public String getInfoEn() {
        return infoEn;
    }

    public String getInfoEs() {
        return infoEs;
    }

    public String getInfoFr() {
        return infoFr;
    }

    public String getInfoIt() {
        return infoIt;
    }

    public String getInfoPt() {
        return infoPt;
    }

    public String getInfoRu() {
        return infoRu;
    }

    public String getInfoUk() {
        return infoUk;
    }

    public int getKeys() {
        return keys;
    }

    public List<ContentItem> getLevels() {
        return levels;
    }

    public String getPlaceDe() {
        return placeDe;
    }

    public String getPlaceEn() {
        return placeEn;
    }

    public String getPlaceEs() {
        return placeEs;
    }

    public String getPlaceFr() {
        return placeFr;
    }

    public String getPlaceIt() {
        return placeIt;
    }

    public String getPlacePt() {
        return placePt;
    }

    public String getPlaceRu() {
        return placeRu;
    }

    public String getPlaceUk() {
        return placeUk;
    }

    public String getPosterImage() {
        return posterImage;
    }
}
