/*
 * Wraps the bonus-slide layout, whose root is itself a FrameLayout, and exposes that one root
 * object both through getRoot() and as frame. Both inflate overloads build the view and hand it to
 * bind, which only null-checks and casts the root and looks up no children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsario.premium.coloring.book.R;

public final class BonusSlideBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    private BonusSlideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.frame = frame;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BonusSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BonusSlideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root instead of the parent, while a
        // given parent still supplies layout params; addView then needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bonus_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BonusSlideBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frame = (FrameLayout) rootView;

        return new BonusSlideBinding((FrameLayout) rootView, frame);
    }
}
