/*
 * Pairs a bitmap with its level in two final fields set together by the constructor. Since the
 * bitmap is shared rather than copied, changes its owner makes to it are visible through this
 * event.
 */
package events;

import android.graphics.Bitmap;
import com.jalsario.premium.coloring.book.model.Level;

/**
 * Carries a bitmap and its level; the bitmap is passed by reference and not copied.
 */
public class PreviewImageEvent {
    private final Bitmap image;
    private final Level level;

    public PreviewImageEvent(Bitmap image, Level level) {
        this.image = image;
        this.level = level;
    }
}
