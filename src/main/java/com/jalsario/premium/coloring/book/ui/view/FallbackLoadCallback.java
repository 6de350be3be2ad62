/*
 * Picasso callback for a remote preview load that has no success handling. On failure it looks up
 * the level's local file and, only if that file exists, loads it into the preview's base image
 * view at preview size with the feather placeholder and no fade.
 */
package com.jalsario.premium.coloring.book.ui.view;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;

import java.io.File;

import com.squareup.picasso.Callback;

class FallbackLoadCallback implements Callback {
    final PreviewView previewView;
    final ContentItem level;

    FallbackLoadCallback(PreviewView previewView, ContentItem contentItem) {
        this.previewView = previewView;
        this.level = contentItem;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        File file = AmazonApi.getInstance().getLevelFile(this.level);
        if (file.exists()) {
            Picasso.get().load(file).resizeDimen(R.dimen.preview_size, R.dimen.preview_size).placeholder(R.drawable.level_feather).noFade().into(this.previewView.imageView);
        }
    }
}
