/*
 * Binds UnlockPackDialog's four view fields and its cancel, ok and go-premium click handlers, and
 * reverses all of it on unbind. Cancel is the only clickable view the dialog also holds as a
 * field, because the dialog hides it when diamonds are short. The ok and go-premium views are kept
 * only here, so their listeners can be removed.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class UnlockPackDialog_ViewBinding implements Unbinder {
    private UnlockPackDialog target;

    private View cancelView;

    private View okView;

    private View goPremiumView;

    public UnlockPackDialog_ViewBinding(final UnlockPackDialog target, View source) {
        this.target = target;

        View view;
        target.packTitle = Utils.findRequiredViewAsType(source, R.id.packTitle, "field 'packTitle'", TextView.class);
        target.packPreView = Utils.findRequiredViewAsType(source, R.id.packPreview, "field 'packPreView'", ImageView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        // Cancel is bound as a plain View because the dialog only changes its visibility.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
        target.cancel = view;
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOkClick();
            }
        });
        // The whole goPremiumLayout view is the click target for onPremiumClick.
        view = Utils.findRequiredView(source, R.id.goPremiumLayout, "method 'onPremiumClick'");
        goPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPremiumClick();
            }
        });
    }

    @Override
    public void unbind() {
        UnlockPackDialog target = this.target;
        // Throws if the bindings were already cleared, because target is nulled straight after the
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;this.target = null;

        target.packTitle = null;
        target.packPreView = null;
        target.message = null;
        target.cancel = null;

        // Each stored view loses its listener, so none of them keeps a reference to the dialog
        // after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
        goPremiumView.setOnClickListener(null);
        goPremiumView = null;
    }
}
