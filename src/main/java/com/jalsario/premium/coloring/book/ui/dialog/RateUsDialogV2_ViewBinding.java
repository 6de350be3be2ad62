/*
 * Wires RateUsDialogV2's close button and five stars to its layout. The constructor finds each
 * star by id once to attach the shared onStarClick handler, then again to build the stars list.
 * The list keeps layout order star1 to star5, which the dialog relies on when it tags stars 1 to
 * 5. unbind clears the dialog's fields and all six listeners; a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RateUsDialogV2_ViewBinding implements Unbinder {
    private RateUsDialogV2 target;

    /**
     * Listener owners are kept apart from the dialog's fields so unbind can reach them after those
     * fields are nulled.
     */
    private View closeBtnView;
    private View star1View;
    private View star2View;
    private View star3View;
    private View star4View;
    private View star5View;

    public RateUsDialogV2_ViewBinding(RateUsDialogV2 target, View source) {
        this.target = target;

        View view;
        // A missing closeBtn id throws at bind time with this description in the message.
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onCloseClick'");
        target.closeBtn = view;
        closeBtnView = view;
        // The debouncing listener drops a repeat tap that arrives before it re-enables on a later
        // main-thread pass, so onCloseClick does not report -1 twice for a double tap.
        closeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        // All five stars share one handler; the dialog tells them apart by the tag it sets, not by
        // the view id.
        view = Utils.findRequiredView(source, R.id.star1, "method 'onStarClick'");
        star1View = view;
        star1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStarClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.star2, "method 'onStarClick'");
        star2View = view;
        star2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStarClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.star3, "method 'onStarClick'");
        star3View = view;
        star3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStarClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.star4, "method 'onStarClick'");
        star4View = view;
        star4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStarClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.star5, "method 'onStarClick'");
        star5View = view;
        star5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStarClick(v);
            }
        });
        // Every entry is required, so none is null here and the filtered list always has five
        // items in star1 to star5 order.
        target.stars = Utils.listFilteringNull(new ImageView[] { 
            Utils.findRequiredViewAsType(source, R.id.star1, "field 'stars'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.star2, "field 'stars'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.star3, "field 'stars'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.star4, "field 'stars'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.star5, "field 'stars'", ImageView.class)
         });
    }

    @Override
    public void unbind() {
        RateUsDialogV2 target = this.target;
        // Clearing target first means a second unbind throws instead of failing on listeners that
        // are already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeBtn = null;
        target.stars = null;

        // Removing the listeners drops the views' references back to the dialog.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        star1View.setOnClickListener(null);
        star1View = null;
        star2View.setOnClickListener(null);
        star2View = null;
        star3View.setOnClickListener(null);
        star3View = null;
        star4View.setOnClickListener(null);
        star4View = null;
        star5View.setOnClickListener(null);
        star5View = null;
    }
}
