/*
 * Immutable holder: getTrack hands back the very track object the constructor received, with no
 * copy and no null check, to each subscriber.
 */
package events;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

/**
 * Carries the track that finished downloading, stored as given.
 */
public class TrackLoadedEvent {
    private final MusicShopItem track;

    public TrackLoadedEvent(MusicShopItem track) {
        this.track = track;
    }

    public MusicShopItem getTrack() {
        return track;
    }
}
