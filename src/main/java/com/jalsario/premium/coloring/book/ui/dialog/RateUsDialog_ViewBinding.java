/*
 * Wires RateUsDialog's preview and background images and its five stars to its layout. Each star
 * is looked up twice: once to attach the shared onStarClick handler and once as an ImageView for
 * the stars list. The list order, star1 to star5, is what gives each star its tag in the dialog's
 * constructor. unbind clears the fields and the five listeners; a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RateUsDialog_ViewBinding implements Unbinder {
    private RateUsDialog target;

    private View star1View;
    private View star2View;
    private View star3View;
    private View star4View;
    private View star5View;

    public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup is required and typed: a missing id or a view that is not an ImageView
        // throws at bind time with the field name in the message.
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
        target.background1 = Utils.findRequiredViewAsType(source, R.id.background1, "field 'background1'", ImageView.class);
        target.background2 = Utils.findRequiredViewAsType(source, R.id.background2, "field 'background2'", ImageView.class);
        // All five stars call the same onStarClick; the dialog reads the tapped star's tag to get
        // the count.
        view = Utils.findRequiredView(source, R.id.star1, "method 'onStarClick'");
        star1View = view;
        // Debouncing drops a repeat tap that arrives before the next main-thread pass, so the
        // listener and the delayed dismiss are not triggered twice by a double tap.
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
        // Since every star is required, no entry is null and the list always holds five ImageViews
        // in layout order.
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
        RateUsDialog target = this.target;
        // The target is cleared before anything else, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;
        target.background1 = null;
        target.background2 = null;
        target.stars = null;

        // Each listener holds the dialog through target, so removing it lets the views stop
        // referencing the dialog.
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
