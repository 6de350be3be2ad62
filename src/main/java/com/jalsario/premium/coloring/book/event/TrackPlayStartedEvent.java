/*
 * Carries one MusicShopItem track, stored as given in the constructor and returned unchanged by
 * getTrack.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

public class TrackPlayStartedEvent {
    private MusicShopItem track;

    public TrackPlayStartedEvent(MusicShopItem track) {
        this.track = track;
    }

    public MusicShopItem getTrack() {
        return track;
    }
}
