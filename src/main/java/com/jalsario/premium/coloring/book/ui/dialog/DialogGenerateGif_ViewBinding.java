/*
 * Binds DialogGenerateGif's progressBar field to the view with id progressBar under the given
 * source, and fails if that view is absent. It clears the field on unbind, which can run only
 * once; a second call throws IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class DialogGenerateGif_ViewBinding implements Unbinder {
    private DialogGenerateGif target;

    public DialogGenerateGif_ViewBinding(DialogGenerateGif target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DialogGenerateGif target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
