/*
 * Holds one bitmap reference in a final field; getImage returns that same object, so its owner and
 * subscribers share it.
 */
package events;

import android.graphics.Bitmap;

/**
 * Carries the bitmap to share; it is passed by reference and not copied.
 */
public class ShareImageEvent {
    private final Bitmap image;

    public ShareImageEvent(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
