/*
 * A gems shop panel. The constructor inflates the layout, binds six price labels and fills each
 * with the stored price text for a product id; on a tablet in landscape it also regroups the
 * buttons into two columns. Each purchase button logs an analytics event and posts a PurchaseEvent
 * with type "inapp" and its product id on the default EventBus, and the video button posts a
 * RewardedVideoRequestEvent. While attached to a window the view is subscribed to the same bus, so
 * it can credit rewards and react to video status changes. Bus registration follows the attach and
 * detach callbacks.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.AppPreferences;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import events.RewardedVideoRequestEvent;

public class ShopGemsView extends FrameLayout {

  @BindView(R.id.oneDollarLabel)
  TextView oneDollarLabel;
  @BindView(R.id.threeDollarLabel)
  TextView threeDollarLabel;
  @BindView(R.id.fiveDollarLabel)
  TextView fiveDollarLabel;

  @BindView(R.id.gems2000Label)
  TextView gems2000Label;
  @BindView(R.id.gems5000Label)
  TextView gems5000Label;
  @BindView(R.id.gems10000Label)
  TextView gems10000Label;

  /**
   * When set, the next video status change sends the request again, once, and clears the flag.
   */
  private boolean rewardPending;

  public ShopGemsView(Context context) {
    super(context);

    inflate(getContext(), R.layout.view_shop_gems, this);
    ButterKnife.bind(this);

    // Each label's product id must match the id posted by the matching click handler below, or the
    // shown price and the purchase would differ.
    oneDollarLabel.setText(AppPreferences.getProductPrice("100gems"));
    threeDollarLabel.setText(AppPreferences.getProductPrice("400gems"));
    fiveDollarLabel.setText(AppPreferences.getProductPrice("800gems"));

    gems2000Label.setText(AppPreferences.getProductPrice("2000gems"));
    gems5000Label.setText(AppPreferences.getProductPrice("5000gems"));
    gems10000Label.setText(AppPreferences.getProductPrice("10000gems"));

    // Phones and portrait tablets keep the inflated layout unchanged; only a tablet in landscape
    // gets the two-column arrangement.
    if (getResources().getBoolean(R.bool.tablet) && !getResources().getBoolean(R.bool.portrait)) {
      // The video button's parent is taken to be the container of every button; the cast requires
      // it to be a LinearLayout.
      LinearLayout buttons = (LinearLayout) findViewById(R.id.videoBtn).getParent();
      buttons.setOrientation(LinearLayout.HORIZONTAL);
      buttons.setGravity(Gravity.CENTER_HORIZONTAL);

      LinearLayout column1 = new LinearLayout(getContext());
      column1.setOrientation(LinearLayout.VERTICAL);
      buttons.addView(column1);
      // addView has already given column1 LinearLayout.LayoutParams from the container, which is
      // why this cast holds; the column then wraps its content and keeps a gap toward column2.
      LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) column1.getLayoutParams();
      params1.width = LayoutParams.WRAP_CONTENT;
      params1.height = LayoutParams.WRAP_CONTENT;
      params1.rightMargin = getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
      column1.setLayoutParams(params1);

      ViewGroup videoBtn1 = (ViewGroup) findViewById(R.id.videoBtn);
      ViewGroup oneDollarBtn1 = (ViewGroup) findViewById(R.id.oneDollarBtn);
      ViewGroup threeDollarBtn1 = (ViewGroup) findViewById(R.id.threeDollarBtn);
      ViewGroup fiveDollarBtn1 = (ViewGroup) findViewById(R.id.fiveDollarBtn);
      // Each button is removed from the container before being added to a column, because adding a
      // view that still has a parent throws. The add order keeps the video button on top, followed
      // by the three smaller packs.
      buttons.removeView(videoBtn1);
      buttons.removeView(oneDollarBtn1);
      buttons.removeView(threeDollarBtn1);
      buttons.removeView(fiveDollarBtn1);
      column1.addView(videoBtn1);
      column1.addView(oneDollarBtn1);
      column1.addView(threeDollarBtn1);
      column1.addView(fiveDollarBtn1);

      LinearLayout column2 = new LinearLayout(getContext());
      column2.setOrientation(LinearLayout.VERTICAL);
      buttons.addView(column2);
      LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) column2.getLayoutParams();
      params2.width = LayoutParams.WRAP_CONTENT;
      params2.height = LayoutParams.WRAP_CONTENT;
      params2.leftMargin = getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
      column2.setLayoutParams(params2);

      ViewGroup gems2000Btn = (ViewGroup) findViewById(R.id.gems2000Btn);
      ViewGroup gems5000Btn = (ViewGroup) findViewById(R.id.gems5000Btn);
      ViewGroup gems10000Btn = (ViewGroup) findViewById(R.id.gems10000Btn);

      // The first card in the right column loses its top margin so it lines up with the top of the
      // left column.
      LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) gems2000Btn.getLayoutParams();
      marginParams.topMargin = 0;
      gems2000Btn.setLayoutParams(marginParams);

      buttons.removeView(gems2000Btn);
      buttons.removeView(gems5000Btn);
      buttons.removeView(gems10000Btn);
      column2.addView(gems2000Btn);
      column2.addView(gems5000Btn);
      column2.addView(gems10000Btn);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is tied to attach, and the matching unregister to detach, so the view holds one
    // registration while shown; EventBus throws if the same subscriber registers twice.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  /**
   * No id is given here; the click wiring for each button comes from ShopGemsView_ViewBinding,
   * which calls these methods by name.
   */
  @OnClick
  void onFiveDollarClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "800gems"));
  }

  @OnClick
  void onGems10000BtnClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "10000gems"));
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
  void onOneDollarClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "100gems"));
  }

  /**
   * Each reward event adds 10 diamonds and credits the same 10 to the achievement counter; with
   * the default thread mode, this runs on the posting thread.
   */
  @Subscribe
  public void onRewardedVideoReward(RewardedVideoRewardEvent e) {
    AppPreferences.addDiamonds(10, false);
    AchievementStats.addItWorthIt(10);
  }

  @Subscribe
  public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent e) {
    // The flag is cleared before the request is reposted, so one status change triggers at most
    // one new request.
    if (rewardPending) {
      rewardPending = false;
      requestRewardedVideo();
    }
  }

  @OnClick
  void onThreeDollarClick() {
    Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
    EventBus.getDefault().post(new PurchaseEvent("inapp", "400gems"));
  }

  @OnClick
  void onWatchVideoClick() {
    requestRewardedVideo();
  }

  private void requestRewardedVideo() {
    // The request is only announced on the bus; the shown code does not play the video or report
    // its result here.
    EventBus.getDefault().post(new RewardedVideoRequestEvent());
  }
}
