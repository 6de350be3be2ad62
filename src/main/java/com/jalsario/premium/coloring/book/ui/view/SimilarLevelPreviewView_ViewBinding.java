/*
 * Binds the eight SimilarLevelPreviewView fields to views of the source by id and routes clicks on
 * the clickArea view to the target's onClick. Unbind reverses this: it clears every field, removes
 * the click listener and forgets the click area. Only the first call to unbind succeeds.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimilarLevelPreviewView_ViewBinding implements Unbinder {
    private SimilarLevelPreviewView target;

    /**
     * Held only so unbind can remove the listener it set.
     */
    private View clickArea;

    public SimilarLevelPreviewView_ViewBinding(SimilarLevelPreviewView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's type differs from the one given;
        // ImageView, ViewGroup and TextView must match the layout.
        target.background = Utils.findRequiredViewAsType(source, R.id.background,
            "field 'background'", ImageView.class);
        target.imageViewResult = Utils.findRequiredViewAsType(source, R.id.imageViewResult,
            "field 'imageViewResult'", ImageView.class);
        target.imageViewForeground = Utils.findRequiredViewAsType(source, R.id.imageViewForeground,
            "field 'imageViewForeground'", ImageView.class);
        target.unlockContainer = Utils.findRequiredViewAsType(source, R.id.unlockContainer,
            "field 'unlockContainer'", ViewGroup.class);
        target.unlockPrice = Utils.findRequiredViewAsType(source, R.id.unlockPrice,
            "field 'unlockPrice'", TextView.class);
        target.unlockAds = Utils.findRequiredViewAsType(source, R.id.unlockAds,
            "field 'unlockAds'", ImageView.class);
        target.unlockPremium = Utils.findRequiredViewAsType(source, R.id.unlockPremium,
            "field 'unlockPremium'", ImageView.class);
        target.unlockAdsCount = Utils.findRequiredViewAsType(source, R.id.unlockAdsCount,
            "field 'unlockAdsCount'", TextView.class);

        View view;
        // The description names the bound method, so an error for a missing clickArea says what
        // needed it.
        view = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
        clickArea = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so rapid
        // taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_Clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SimilarLevelPreviewView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so any second unbind fails the check above.
        this.target = null;

        target.background = null;
        target.imageViewResult = null;
        target.imageViewForeground = null;
        target.unlockContainer = null;
        target.unlockPrice = null;
        target.unlockAds = null;
        target.unlockPremium = null;
        target.unlockAdsCount = null;

        // Removing the listener keeps clicks from reaching the target after unbinding.
        clickArea.setOnClickListener(null);
        clickArea = null;
    }
}
