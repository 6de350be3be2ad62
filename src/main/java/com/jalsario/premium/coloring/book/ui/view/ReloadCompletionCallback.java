/*
 * Picasso callback used when a saved preview is reloaded after a color change; on success it
 * notifies the preview's listener, if set, and ignores failures.
 */
package com.jalsario.premium.coloring.book.ui.view;

import com.squareup.picasso.Callback;

class ReloadCompletionCallback implements Callback {
    final PreviewView previewView;

    ReloadCompletionCallback(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onSuccess() {
        if (this.previewView.bitmapLoadedListener != null) {
            this.previewView.bitmapLoadedListener.onLoaded();
        }
    }

    @Override
    public void onError(Exception error) {
    }
}
