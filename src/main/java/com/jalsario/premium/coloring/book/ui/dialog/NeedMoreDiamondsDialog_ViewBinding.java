/*
 * Binds NeedMoreDiamondsDialog to its layout. The preview image fills the dialog's field, and the
 * OK and close views call onOkClick and onCloseClick through debounced listeners. Both clickable
 * views are stored so unbind can detach them, and unbind can run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NeedMoreDiamondsDialog_ViewBinding implements Unbinder {
    private NeedMoreDiamondsDialog target;

    private View view2131361981;

    private View view2131361818;

    public NeedMoreDiamondsDialog_ViewBinding(final NeedMoreDiamondsDialog target, View source) {
        this.target = target;

        View view;
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
        // Throws if the layout has no OK view; the text names the missing handler.
        view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
        view2131361981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
        // The close view is bound for its click only; no dialog field holds it.
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
        view2131361818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        NeedMoreDiamondsDialog target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;

        // Removing both listeners stops the views from calling back into the dialog.
        view2131361981.setOnClickListener(null);
        view2131361981 = null;
        view2131361818.setOnClickListener(null);
        view2131361818 = null;
    }
}
