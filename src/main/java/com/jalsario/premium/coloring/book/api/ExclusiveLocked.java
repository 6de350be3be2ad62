/*
 * Gson model holding the gems and videos counts; either count is 0 when absent from the JSON.
 */
package com.jalsario.premium.coloring.book.api;

public class ExclusiveLocked {
    private int gems;
    private int videos;

    public int getGems() {
        return gems;
    }

    public int getVideos() {
        return videos;
    }
}
