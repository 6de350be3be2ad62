/*
 * Immutable holder: the constructor fixes the track reference in a final field, and getTrack
 * returns that same object, null included, to every subscriber.
 */
package events;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

/**
 * Carries the track that failed to download, stored as given.
 */
public class TrackFailedEvent {
    private final MusicShopItem track;

    public TrackFailedEvent(MusicShopItem track) {
        this.track = track;
    }

    public MusicShopItem getTrack() {
        return track;
    }
}
