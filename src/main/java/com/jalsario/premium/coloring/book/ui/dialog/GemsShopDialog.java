/*
 * Runs the gem shop. Six purchase buttons each log an analytics event and post a PurchaseEvent
 * with a fixed product id, and their price labels come from AppPreferences. A video button shows a
 * rewarded ad through RewardedVideoWrapper. If an ad is still loading it sets videoPending and
 * waits, then retries when a status-change event arrives. Each reward event adds 10 diamonds. On
 * landscape tablets the constructor rearranges the buttons into two columns. The dialog stays
 * subscribed to the EventBus from the end of construction until its window detaches.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.AppPreferences;

import com.jalsario.premium.coloring.book.ads.RewardedVideoWrapper;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;

public class GemsShopDialog extends AppCompatDialog {

  @BindView(R.id.oneDollarBtn)
  ViewGroup oneBtn;

  @BindView(R.id.threeDollarBtn)
  ViewGroup threeBtn;

  @BindView(R.id.fiveDollarBtn)
  ViewGroup fiveBtn;

  @BindView(R.id.oneDollarLabel)
  TextView oneDollarLabel;

  @BindView(R.id.threeDollarLabel)
  TextView threeDollarLabel;

  @BindView(R.id.fiveDollarLabel)
  TextView fiveDollarLabel;

  @BindView(R.id.videoBtn)
  ViewGroup videoBtn;

  @BindView(R.id.gems2000Btn)
  ViewGroup gems2000Btn;

  @BindView(R.id.gems2000Label)
  TextView gems2000Label;

  @BindView(R.id.gems5000Btn)
  ViewGroup gems5000Btn;

  @BindView(R.id.gems5000Label)
  TextView gems5000Label;

  @BindView(R.id.gems10000Btn)
  ViewGroup gems10000Btn;

  @BindView(R.id.gems10000Label)
  TextView gems10000Label;

  /**
   * Set only when the constructing context is an Activity. Otherwise it stays null, and null is
   * what showRewardedVideoAd receives.
   */
  private Activity activity;

  /**
   * True while a video request waits for an ad that is still loading. Every decision clears it, so
   * one status change retries at most once per request.
   */
  private boolean videoPending;

  public GemsShopDialog(Context context) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_gems_shop);
    // Uses a drawable as the window background instead of the dim-and-transparent setup the other
    // dialogs use.
    getWindow().setBackgroundDrawableResource(R.drawable.shop_page_background);
    setCancelable(true);

    ButterKnife.bind(this);
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopOpened);
    if (context instanceof Activity) {
      activity = (Activity) context;
    }

    // These product ids must match the ones posted by the click handlers below, so that each label
    // shows the price of what its button buys.
    oneDollarLabel.setText(AppPreferences.getProductPrice("100gems"));
    threeDollarLabel.setText(AppPreferences.getProductPrice("400gems"));
    fiveDollarLabel.setText(AppPreferences.getProductPrice("800gems"));
    gems2000Label.setText(AppPreferences.getProductPrice("2000gems"));
    gems5000Label.setText(AppPreferences.getProductPrice("5000gems"));
    gems10000Label.setText(AppPreferences.getProductPrice("10000gems"));

    // On landscape tablets the buttons are split into two columns
    if (App.getInstance().getResources().getBoolean(R.bool.tablet) &&
        !App.getInstance().getResources().getBoolean(R.bool.portrait)) {
      // Assumes the buttons sit directly inside one LinearLayout. The cast fails otherwise, and
      // re-adding a view that still has another parent throws.
      LinearLayout mainContainer = (LinearLayout) videoBtn.getParent();
      mainContainer.setOrientation(LinearLayout.HORIZONTAL);
      mainContainer.setGravity(Gravity.CENTER_HORIZONTAL);

      LinearLayout leftColumn = new LinearLayout(getContext());
      leftColumn.setOrientation(LinearLayout.VERTICAL);
      // The column is added before its layout params are read. addView gives it the container's
      // default LinearLayout.LayoutParams, which is why the cast below succeeds.
      mainContainer.addView(leftColumn);
      LinearLayout.LayoutParams leftColumnParams = (LinearLayout.LayoutParams) leftColumn.getLayoutParams();
      leftColumnParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      leftColumnParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
      leftColumnParams.rightMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
      leftColumn.setLayoutParams(leftColumnParams);

      // Each button is removed before it is re-added, because a view can have only one parent.
      mainContainer.removeView(videoBtn);
      mainContainer.removeView(oneBtn);
      mainContainer.removeView(threeBtn);
      mainContainer.removeView(fiveBtn);
      // Adding in this order puts video first, then 100, 400 and 800 gems, from top to bottom.
      leftColumn.addView(videoBtn);
      leftColumn.addView(oneBtn);
      leftColumn.addView(threeBtn);
      leftColumn.addView(fiveBtn);

      LinearLayout rightColumn = new LinearLayout(getContext());
      rightColumn.setOrientation(LinearLayout.VERTICAL);
      mainContainer.addView(rightColumn);
      LinearLayout.LayoutParams rightColumnParams = (LinearLayout.LayoutParams) rightColumn.getLayoutParams();
      rightColumnParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      rightColumnParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
      rightColumnParams.leftMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
      rightColumn.setLayoutParams(rightColumnParams);

      // Zeroing the top margin makes the 2000-gem button start flush with the top of the right
      // column.
      LinearLayout.LayoutParams firstLayoutParams = (LinearLayout.LayoutParams) gems2000Btn.getLayoutParams();
      firstLayoutParams.topMargin = 0;
      gems2000Btn.setLayoutParams(firstLayoutParams);

      mainContainer.removeView(gems2000Btn);
      mainContainer.removeView(gems5000Btn);
      mainContainer.removeView(gems10000Btn);
      rightColumn.addView(gems2000Btn);
      rightColumn.addView(gems5000Btn);
      rightColumn.addView(gems10000Btn);
    }

    EventBus.getDefault().register(this);
  }

  @OnClick
  void onOneDollarClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "100gems"));
  }

  @OnClick
  void onThreeDollarClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "400gems"));
  }

  @OnClick
  void onFiveDollarClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "800gems"));
  }

  @OnClick
  void onGems2000BtnClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "2000gems"));
  }

  @OnClick
  void onGems5000BtnClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "5000gems"));
  }

  @OnClick
  void onGems10000BtnClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "10000gems"));
  }

  @OnClick
  void onWatchVideoClick() {
    showRewardedVideo();
  }

  // While a video is still loading, retry once its status changes
  private void showRewardedVideo() {
    // There are three outcomes: if the ad is still loading, the flag is set and the dialog waits;
    // if it is loaded, the ad is shown; otherwise the user is told there is no video and the event
    // is logged.
    if (RewardedVideoWrapper.getInstance().isRewardedVideoAdLoading()) {
      videoPending = true;
    } else {
      if (RewardedVideoWrapper.getInstance().isRewardedVideoAdLoaded()) {
        videoPending = false;
        RewardedVideoWrapper.getInstance().showRewardedVideoAd(activity);
      } else {
        videoPending = false;
        Toast.makeText(getContext(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
        Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);
      }
    }
  }

  @OnClick
  void onBackClick() {
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    // Unregisters on detach, matching the registration made at the end of the constructor.
    EventBus.getDefault().unregister(this);
    activity = null;
    super.onDetachedFromWindow();
  }

  @Subscribe
  public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
    // Only a pending request reacts to a status change. showRewardedVideo may set the flag again
    // if the ad is still loading.
    if (videoPending) {
      videoPending = false;
      showRewardedVideo();
    }
  }

  @Subscribe
  public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
    // Every reward event received while subscribed grants 10 diamonds and counts 10 toward
    // addItWorthIt in AchievementStats.
    AppPreferences.addDiamonds(10, false);
    AchievementStats.addItWorthIt(10);
  }
}
