/*
 * Mutable holder; its setters let callers build one entry of FinishedLevelsBody's finished list
 * before upload.
 */
package com.jalsario.premium.coloring.book.api.body;

/**
 * One finished level as the server stores it: the level id and the time it was finished.
 */
public class FinishedLevel {

    private String id;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
