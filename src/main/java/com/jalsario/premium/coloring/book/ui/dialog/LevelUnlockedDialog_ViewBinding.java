/*
 * Connects LevelUnlockedDialog to its layout. The constructor finds the preview image and the OK
 * button in the source view, stores the image in the dialog's field and routes OK clicks to
 * onOkClick. unbind undoes all of this and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LevelUnlockedDialog_ViewBinding implements Unbinder {
    private LevelUnlockedDialog target;

    /**
     * Holds the OK button so unbind can detach its listener later.
     */
    private View view2131361981;

    public LevelUnlockedDialog_ViewBinding(final LevelUnlockedDialog target, View source) {
        this.target = target;

        View view;
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
        // findRequiredView throws if the layout has no view with this id; the text names the
        // handler in that error.
        view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
        view2131361981 = view;
        // DebouncingOnClickListener drops repeat clicks that come too close together, so a quick
        // double tap is meant to post the level once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        LevelUnlockedDialog target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;

        view2131361981.setOnClickListener(null);
        view2131361981 = null;
    }
}
