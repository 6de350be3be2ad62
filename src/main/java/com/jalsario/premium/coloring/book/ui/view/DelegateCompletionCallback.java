package com.jalsario.premium.coloring.book.ui.view;

import loading.LoadCallback;

/**
 * Notifies bitmapLoadedListener once the completed preview is shown. Load errors are ignored.
 */
class DelegateCompletionCallback implements LoadCallback {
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
