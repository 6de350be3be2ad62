/*
 * Carries a Bitmap and its Level together; both references are kept as given, so the receiver sees
 * the same bitmap object, not a copy.
 */
package com.jalsario.premium.coloring.book.event;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.model.Level;

public class ShowViewImageDialogEvent {

    private Bitmap bitmap;
    private Level level;

    public ShowViewImageDialogEvent(Bitmap bitmap, Level level) {
        this.bitmap = bitmap;
        this.level = level;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Level getLevel() {
        return level;
    }
}
