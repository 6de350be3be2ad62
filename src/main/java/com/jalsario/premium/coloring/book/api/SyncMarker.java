package com.jalsario.premium.coloring.book.api;

import com.downloader.OnCancelListener;

/**
 * Holds no state or behaviour: the cancel listener the music downloads pass, which does nothing.
 */
public final class SyncMarker implements OnCancelListener {

    @Override
    public void onCancel() {
    }
}
