/*
 * A gem shop panel that fills six price labels from stored product prices, arranges the buy
 * buttons, and turns each tap into an event on the default EventBus. A purchase tap logs an
 * analytics event and posts a PurchaseEvent with type "inapp" and a gem-pack product id. The video
 * button posts a RewardedVideoRequestEvent instead. Only while the view is attached to a window
 * does it listen on the bus, and in that time each RewardedVideoRewardEvent credits 10 gems. On
 * landscape tablets the constructor regroups the buttons into two side-by-side columns.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsario.premium.coloring.book.R;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.AppPreferences;

import app.ui.binding.ShopGemsBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import events.RewardedVideoRequestEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;

public class GemsShopView extends FrameLayout {
    /**
     * Read and cleared in onRewardedVideoStatusChanged; while it is true, the next status change
     * posts one more video request.
     */
    private boolean waitingForVideo;

    public GemsShopView(Context context) {
        super(context);
        ShopGemsBinding binding = ShopGemsBinding.inflate(LayoutInflater.from(context), this, true);
        // Each product id here matches the id posted by the buy method wired to the same button
        // below, so every label shows the price of the pack its button buys.
        binding.oneDollarLabel.setText(AppPreferences.getProductPrice("100gems"));
        binding.threeDollarLabel.setText(AppPreferences.getProductPrice("400gems"));
        binding.fiveDollarLabel.setText(AppPreferences.getProductPrice("800gems"));
        binding.gems2000Label.setText(AppPreferences.getProductPrice("2000gems"));
        binding.gems5000Label.setText(AppPreferences.getProductPrice("5000gems"));
        binding.gems10000Label.setText(AppPreferences.getProductPrice("10000gems"));

        // Only a tablet in landscape gets the two-column arrangement; phones and portrait tablets
        // keep the layout as inflated.
        if (getResources().getBoolean(R.bool.tablet) && !getResources().getBoolean(R.bool.portrait)) {
            LinearLayout buttonRoot = binding.videoButtonRoot;
            buttonRoot.setOrientation(LinearLayout.HORIZONTAL);
            buttonRoot.setGravity(Gravity.CENTER_HORIZONTAL);

            // first column
            LinearLayout firstColumn = new LinearLayout(getContext());
            firstColumn.setOrientation(LinearLayout.VERTICAL);
            // The column is added to buttonRoot before its params are read, because
            // getLayoutParams returns null for a view with no parent; adding it to a LinearLayout
            // gives it the LinearLayout.LayoutParams the cast relies on.
            buttonRoot.addView(firstColumn);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstColumn.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
            firstColumn.setLayoutParams(params);

            ViewGroup videoBtn = (ViewGroup) findViewById(R.id.videoBtn);
            ViewGroup oneDollarBtn = (ViewGroup) findViewById(R.id.oneDollarBtn);
            ViewGroup threeDollarBtn = (ViewGroup) findViewById(R.id.threeDollarBtn);
            ViewGroup fiveDollarBtn = (ViewGroup) findViewById(R.id.fiveDollarBtn);

            // A view can have only one parent, so each button is removed from buttonRoot first;
            // addView on a view that still has a parent throws IllegalStateException.
            buttonRoot.removeView(videoBtn);
            buttonRoot.removeView(oneDollarBtn);
            buttonRoot.removeView(threeDollarBtn);
            buttonRoot.removeView(fiveDollarBtn);

            // The add order sets the top-to-bottom order of the column: video, then the 100, 400
            // and 800 gem packs.
            firstColumn.addView(videoBtn);
            firstColumn.addView(oneDollarBtn);
            firstColumn.addView(threeDollarBtn);
            firstColumn.addView(fiveDollarBtn);


            // second column
            LinearLayout secondColumn = new LinearLayout(getContext());
            secondColumn.setOrientation(LinearLayout.VERTICAL);
            buttonRoot.addView(secondColumn);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) secondColumn.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.leftMargin = getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
            secondColumn.setLayoutParams(params2);

            View gems2000Button = binding.gems2000Button;
            LinearLayout gems5000Button = binding.gems5000Button;
            LinearLayout gems10000Button = binding.gems10000Button;

            // The 2000-gem button becomes the first child of the second column, so its top margin
            // is set to 0 to make it start at the column's top.
            LinearLayout.LayoutParams mp = (LinearLayout.LayoutParams) gems2000Button.getLayoutParams();
            mp.topMargin = 0;
            gems2000Button.setLayoutParams(mp);

            buttonRoot.removeView(gems2000Button);
            buttonRoot.removeView(gems5000Button);
            buttonRoot.removeView(gems10000Button);

            secondColumn.addView(gems2000Button);
            secondColumn.addView(gems5000Button);
            secondColumn.addView(gems10000Button);
        }

        // The video button uses an instance method because it goes through showRewardedVideo; the
        // purchase buttons need no view state.
        binding.videoButton.setOnClickListener(this::onVideoButtonClick);
        // The purchase handlers are static and only post a request; the purchase flow itself is
        // handled by whichever subscriber takes PurchaseEvent.
        binding.oneDollarButton.setOnClickListener(GemsShopView::buy100Gems);
        binding.threeDollarButton.setOnClickListener(GemsShopView::buy400Gems);
        binding.fiveDollarButton.setOnClickListener(GemsShopView::buy800Gems);
        binding.gems2000Button.setOnClickListener(GemsShopView::buy2000Gems);
        binding.gems5000Button.setOnClickListener(GemsShopView::buy5000Gems);
        binding.gems10000Button.setOnClickListener(GemsShopView::buy10000Gems);
    }

    private void onVideoButtonClick(View view) {
        showRewardedVideo();
    }

    /**
     * Each buy method logs the same GemsShopPurchaseStarted event and differs only in the product
     * id it posts.
     */
    private static void buy100Gems(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "100gems"));
    }

    private static void buy400Gems(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "400gems"));
    }

    private static void buy800Gems(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "800gems"));
    }

    private static void buy2000Gems(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "2000gems"));
    }

    private static void buy5000Gems(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "5000gems"));
    }

    private static void buy10000Gems(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "10000gems"));
    }

    /**
     * This only posts a request. The video is handled by whichever subscriber takes
     * RewardedVideoRequestEvent, and its reward comes back here as RewardedVideoRewardEvent.
     */
    private void showRewardedVideo() {
        EventBus.getDefault().post(new RewardedVideoRequestEvent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment so events stop reaching the view once it is
        // detached; register and unregister must stay paired, as EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        // The event's contents are not read: every reward delivered while attached adds 10 gems
        // and 10 to the achievement counter.
        AppPreferences.addDiamonds(10, false);
        AchievementStats.addItWorthIt(10);
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
        // The flag is cleared before the request is posted, so one flag setting leads to at most
        // one retry.
        if (waitingForVideo) {
            waitingForVideo = false;
            showRewardedVideo();
        }
    }
}
