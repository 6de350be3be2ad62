/*
 * Picasso callback that tells the preview's bitmap-loaded listener, if one is set, when an image
 * load succeeds; failed loads are silently ignored.
 */
package com.jalsario.premium.coloring.book.ui.view;

import com.squareup.picasso.Callback;

class CompletionCallback implements Callback {
    final PreviewView previewView;

    CompletionCallback(PreviewView previewView) {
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
