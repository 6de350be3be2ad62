package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import p1.DebouncingOnClickListener;
import p1.Utils;

/**
 * Binds the preview's image, unlock and price views by id. The clickArea view is kept in a field
 * only so its click listener can be reached later.
 */
public class SimilarLevelPreviewView_ViewBinding implements Unbinder {
    private SimilarLevelPreviewView target;

    private View clickArea;

    public SimilarLevelPreviewView_ViewBinding(SimilarLevelPreviewView target, View source) {
        this.target = target;

        target.background = Utils.f(source, R.id.background,
            "field 'background'", ImageView.class);
        target.imageViewResult = Utils.f(source, R.id.imageViewResult,
            "field 'imageViewResult'", ImageView.class);
        target.imageViewForeground = Utils.f(source, R.id.imageViewForeground,
            "field 'imageViewForeground'", ImageView.class);
        target.unlockContainer = Utils.f(source, R.id.unlockContainer,
            "field 'unlockContainer'", ViewGroup.class);
        target.unlockPrice = Utils.f(source, R.id.unlockPrice,
            "field 'unlockPrice'", TextView.class);
        target.unlockAds = Utils.f(source, R.id.unlockAds,
            "field 'unlockAds'", ImageView.class);
        target.unlockPremium = Utils.f(source, R.id.unlockPremium,
            "field 'unlockPremium'", ImageView.class);
        target.unlockAdsCount = Utils.f(source, R.id.unlockAdsCount,
            "field 'unlockAdsCount'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
        clickArea = view;
        // The debouncing listener ignores rapid repeated taps, so onClick does not run twice for
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_Clicked) {
                target.onClick();
            }
        });
    }
}
