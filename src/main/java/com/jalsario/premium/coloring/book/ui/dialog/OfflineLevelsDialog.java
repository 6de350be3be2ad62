/*
 * Shows a dimmed dialog for when there is no internet, with up to four level previews in a
 * horizontal scroller. The constructor binds the views, loads a background image with Picasso,
 * fills the preview slots by index from the given items, and logs that the dialog was shown. The
 * arrow buttons jump the scroller to either end. The hint button logs an event and shows a balloon
 * tooltip under itself. The settings button logs an event, opens the system wireless settings and
 * then dismisses the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import java.util.List;

import app.levels.ContentItem;

public class OfflineLevelsDialog extends AppCompatDialog {
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    /**
     * The order of the ids fixes the order of the list, and the constructor pairs slot i with
     * items.get(i).
     */
    @BindViews({R.id.previewView1, R.id.previewView2, R.id.previewView3, R.id.previewView4})
    List<PreviewView> previews;
    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.noInternetHint)
    View noInternetHint;

    public OfflineLevelsDialog(Context context, List<ContentItem> items) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_offline_levels);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The background is loaded from a local drawable resource through Picasso instead of being
        // set directly.
        Picasso.get().load(R.drawable.no_internet_bg).into(background);

        // Preview slots beyond the available levels are hidden
        for (int i = 0; i < previews.size(); i++) {
            // For example, with two items slots 0 and 1 get a level and slots 2 and 3 are set to
            // GONE. With six items only the first four are shown.
            if (i >= items.size()) {
                previews.get(i).setVisibility(View.GONE);
            } else {
                previews.get(i).setVisibility(View.VISIBLE);
                previews.get(i).setLevel(items.get(i));
            }
        }

        Analytics.logEvent(AnalyticsEvent.NoInternetDialogShown);
    }

    /**
     * Builds a dark, 90%-opaque balloon with an arrow on top and a fade animation, then shows it
     * aligned below the anchor. The arrow stays centred at 0.5, and the float argument is used
     * only as the width ratio.
     */
    public static void showBalloon(String text, View anchor, Context context, float arrowPosition) {
        Balloon.Builder builder = new Balloon.Builder(context)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setTextGravity(3)
                .setHeight(Integer.MIN_VALUE)
                .setTextSize(13f)
                .setCornerRadius(8f)
                .setAlpha(0.9f)
                .setText(text)
                .setTextColor(Color.WHITE)
                .setTextIsHtml(false)
                .setBackgroundColor(Color.parseColor("#4F4F4F"))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setPadding(12);
        // Only a positive value is applied, so 0 or a negative value leaves the builder's own
        // width. onNoInternetHintClick passes 0.8.
        if (arrowPosition > 0) {
            builder.setWidthRatio(arrowPosition);
        }
        Balloon balloon = builder.build();
        balloon.showAlignBottom(anchor);
    }

    @OnClick
    void onCloseBtnClick() {
        dismiss();
    }

    @OnClick
    void onLeftArrowClick() {
        // fullScroll jumps all the way to the left edge instead of scrolling by one page.
        scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }

    @OnClick
    void onNoInternetHintClick() {
        Analytics.logEvent(AnalyticsEvent.NoInternetHintClicked);
        showBalloon(getContext().getString(R.string.no_internet_hint), noInternetHint, getContext(), 0.8f);
    }

    @OnClick
    void onRightArrowClick() {
        scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    @OnClick
    void onSettingsButtonClick() {
        Analytics.logEvent(AnalyticsEvent.NoInternetSettingsClicked);
        // The settings screen is started from the dialog's context, and the dialog is then
        // dismissed so it is gone when the user returns.
        getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        dismiss();
    }
}
