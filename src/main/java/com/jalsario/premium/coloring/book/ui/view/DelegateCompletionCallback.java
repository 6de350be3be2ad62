/*
 * Picasso callback for server loads of marked levels: on success it notifies the preview's
 * bitmap-loaded listener when one is set, and ignores failures.
 */
package com.jalsario.premium.coloring.book.ui.view;

import com.squareup.picasso.Callback;

class DelegateCompletionCallback implements Callback {
    final PreviewView previewView;

    DelegateCompletionCallback(PreviewView previewView) {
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
