/*
 * Shows a premium purchase dialog with lifetime, subscription and discounted-offer buttons, a
 * countdown to the offer's end, and a loading state for the price views. The constructor inflates
 * the layout, binds views, styles the window and registers with EventBus. onAttachedToWindow
 * starts a one-second tick that rewrites the timer until PremiumUtils.getActiveOfferEndTime() has
 * passed, then switches loading off. Every loading change goes through setButtonsLoading, which
 * hands all price and button views to DiscountCalculator. A PricesLoadedEvent also clears loading,
 * and onDetachedFromWindow unregisters from the bus and removes the pending tick.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;
import com.squareup.picasso.Picasso;

import app.billing.PurchaseActivity;

import app.analytics.Analytics;
import util.DiscountCalculator;
import app.analytics.PremiumUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class DialogPremiumV2 extends AppCompatDialog {

  /**
   * Fields are package-private so the binding class in the same package can assign them directly;
   * each is filled from the layout view with the id in its annotation.
   */
  @BindView(R.id.star1)
  ImageView star1;
  @BindView(R.id.star2)
  ImageView star2;
  @BindView(R.id.star3)
  ImageView star3;
  @BindView(R.id.star4)
  ImageView star4;
  @BindView(R.id.star5)
  ImageView star5;

  @BindView(R.id.lifetimePrice)
  TextView lifetimePrice;
  @BindView(R.id.subscriptionPrice)
  TextView subscriptionPrice;
  @BindView(R.id.premiumDiscountRoot)
  ViewGroup premiumDiscountRoot;
  @BindView(R.id.premiumButton)
  ViewGroup premiumBtn;
  @BindView(R.id.subscriptionButton)
  ViewGroup subscriptionBtn;
  @BindView(R.id.oldPrice)
  TextView oldPrice;
  @BindView(R.id.newPrice)
  TextView newPrice;
  @BindView(R.id.timer)
  TextView timer;
  @BindView(R.id.buy_premium_title)
  TextView buttonTitle;
  @BindView(R.id.buyLabel)
  TextView buttonFooter;
  @BindView(R.id.buyDiscountBtn)
  ViewGroup buyDiscountBtn;
  @BindView(R.id.subscriptionLabel)
  TextView subscriptionLabel;
  @BindView(R.id.premiumButtonLoading)
  ViewGroup premiumButtonLoading;
  @BindView(R.id.subscriptionButtonLoading)
  ViewGroup subscriptionButtonLoading;
  @BindView(R.id.buyDiscountBtnLoading)
  ViewGroup buyDiscountBtnLoading;

  /**
   * Created on the constructing thread's Looper, so the countdown ticks and the delayed loading
   * changes all run on that thread.
   */
  private final Handler handler = new Handler();
  /**
   * Set on attach and cleared on detach; updateTimer reposts this same instance, which is why
   * removeCallbacks with it cancels the pending tick.
   */
  private Runnable tickRunnable;

  public DialogPremiumV2(Context context) {
    super(context, R.style.AppTheme);
    setContentView(R.layout.dialog_premium_v2);
    // Binding must follow setContentView, because the views it looks up exist only once the layout
    // is inflated, and every later line uses the bound fields.
    ButterKnife.bind(this);

    Picasso.get()
        .load(R.drawable.premium_screen_checkmark)
        .into(star1);
    Picasso.get()
        .load(R.drawable.premium_screen_checkmark)
        .into(star2);
    Picasso.get()
        .load(R.drawable.premium_screen_checkmark)
        .into(star3);
    Picasso.get()
        .load(R.drawable.premium_screen_checkmark)
        .into(star4);
    Picasso.get()
        .load(R.drawable.premium_screen_checkmark)
        .into(star5);

    setCancelable(true);
    // Dims the screen behind the dialog to 80% while the window background stays transparent, so
    // only the layout's own backgrounds show.
    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    setButtonsLoading(false);

    // If DiscountCalculator still leaves any loading placeholder visible after loading was
    // switched off, loading is switched on again five seconds later.
    if (premiumButtonLoading.getVisibility() == View.VISIBLE
        || subscriptionButtonLoading.getVisibility() == View.VISIBLE
        || buyDiscountBtnLoading.getVisibility() == View.VISIBLE) {
      handler.postDelayed(this::showLoading, 5000);
    }

    // EventBus throws if the same subscriber registers twice, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Single entry point for loading state: DiscountCalculator receives every price, label, button
   * and placeholder view plus the flag, and decides which ones are shown.
   */
  private void setButtonsLoading(boolean loading) {
    DiscountCalculator.setButtonsLoading(lifetimePrice, subscriptionPrice, subscriptionBtn, premiumDiscountRoot, premiumBtn,
        oldPrice, newPrice, subscriptionLabel, buyDiscountBtn, premiumButtonLoading, subscriptionButtonLoading,
        buyDiscountBtnLoading, loading);
  }

  private void showLoading() {
    setButtonsLoading(true);
  }

  private void hideLoading() {
    setButtonsLoading(false);
  }

  /**
   * Shows the time left until endTime as HH:MM:SS and reposts itself each second; hours are not
   * wrapped at 24. For example, 3,723,000 ms left gives 1 h, 62 % 60 = 2 min and 3723 % 60 = 3 s,
   * shown as "01:02:03", while 90,000,000 ms shows "25:00:00".
   */
  private void updateTimer(long endTime) {
    final long now = System.currentTimeMillis();
    if (now < endTime) {
      long diff = endTime - now;
      int hours = (int) (diff / (1000 * 60 * 60));
      int minutes = (int) (diff / (1000 * 60)) % 60;
      int seconds = (int) (diff / 1000) % 60;
      String formatted = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
      timer.setText(formatted);
      handler.postDelayed(tickRunnable, 1000);
    } else {
      // Once time is up the tick stops reposting, and loading is switched off one second later.
      timer.setText("0:00:00");
      handler.removeCallbacks(tickRunnable);
      handler.postDelayed(this::hideLoading, 1000);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // endTime is read once per attach and captured by the lambda, so a change to the offer's end
    // takes effect only on the next attach.
    long endTime = PremiumUtils.getActiveOfferEndTime();
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    tickRunnable = () -> updateTimer(endTime);
    // The first tick runs on the next looper pass rather than after a second, so the timer text
    // fills almost at once.
    handler.post(tickRunnable);
  }

  @OnClick
  void onBuyDiscountClick() {
    PremiumUtils.reportPurchaseStatus();
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    if (handler != null) {
      handler.removeCallbacks(tickRunnable);
    }
    // Nulled so the runnable and its captured endTime are not kept; the next attach builds a new
    // one.
    tickRunnable = null;
    super.onDetachedFromWindow();
  }

  /**
   * Any PricesLoadedEvent on the default bus switches the price views out of loading, whatever
   * state the timer is in.
   */
  @Subscribe
  public void onPricesLoadedEvent(PricesLoadedEvent event) {
    setButtonsLoading(false);
  }

  @OnClick
  void premiumButtonClick(View premiumBtn) {
    PremiumUtils.reportPurchaseStarted();
  }

  @OnClick
  void subscriptionButtonClick(View subscriptionBtn) {
    Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
    // The purchase is not started here: a PurchaseEvent with type "subs" and the SKU from
    // PurchaseActivity.monthly5NoTrialSku() goes to whichever subscriber on the default bus
    // handles it.
    EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
  }
}
