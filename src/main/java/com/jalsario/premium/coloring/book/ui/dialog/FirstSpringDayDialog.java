/*
 * Presents a time-limited discount on a lifetime product. It shows the old price struck through,
 * the discounted price and the percent change, taken from AppPreferences and PremiumUtils, plus a
 * countdown to one day after the stored offer start. A Handler re-posts the same Runnable every
 * second to refresh the countdown until time runs out. Buy posts a PurchaseEvent for the
 * discounted product, and the dialog listens on the EventBus so it can close on a BillingEvent
 * once the user is premium. Dismissal and window detach both unregister from the bus and stop the
 * timer.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;

import app.billing.PurchaseActivity;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class FirstSpringDayDialog extends AppCompatDialog {

  @BindView(R.id.oldPrice)
  TextView oldPrice;

  @BindView(R.id.newPrice)
  TextView newPrice;

  @BindView(R.id.timer)
  TextView timer;

  @BindView(R.id.discountPercent)
  TextView discountPercent;

  @BindView(R.id.buy_premium_title)
  TextView buttonTitle;

  @BindView(R.id.buyLabel)
  TextView buttonFooter;

  /**
   * Built with the no-argument constructor, so it posts to the looper of whichever thread builds
   * the dialog.
   */
  private Handler handler = new Handler();

  /**
   * Held as a field so that updateTimer can re-post it and removeCallbacks can cancel exactly this
   * instance.
   */
  private Runnable timerTask;

  public FirstSpringDayDialog(Context context) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_premium_offer_first_spring_day);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.80f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // ORing in the strike-through flag keeps the view's other paint flags intact.
    oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    String oldProduct = PurchaseActivity.lifetime19Sku();
    String newProduct = PurchaseActivity.lifetime19_50offSku();
    discountPercent.setText(PremiumUtils.percentChange(oldProduct, newProduct));
    oldPrice.setText(AppPreferences.getProductPrice(oldProduct));
    newPrice.setText(AppPreferences.getProductPrice(newProduct));

    // Registers for bus events so a BillingEvent can close the offer.
    EventBus.getDefault().register(this);

    // The offer runs for one day from its start time
    final long timeEnd = AppPreferences.getFirstSpringDayDiscountStartDate() + 86_400_000L;
    // The remaining milliseconds are formatted as a Date in UTC so no local offset shifts them.
    // For example, 3,723,000 ms left prints 01:02:03.
    final DateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

    // The lambda captures the end time and the formatter, so each tick needs no further state.
    timerTask = () -> updateTimer(timeEnd, timeFormatter);

    // The first tick runs as soon as the handler's looper gets to it. Each later tick is scheduled
    // by updateTimer itself.
    handler.post(timerTask);

    // Cleanup also runs here on dismissal. The isRegistered guard lets these steps coexist with
    // the same ones in onDetachedFromWindow.
    setOnDismissListener(dialogInterface -> {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }

      if (handler != null) {
        handler.removeCallbacks(timerTask);
      }
    });
  }

  private void updateTimer(long timeEnd, DateFormat timeFormatter) {
    // The remaining time is recomputed from the clock on every tick, so a late tick does not carry
    // drift into the next one.
    if (System.currentTimeMillis() < timeEnd) {
      timer.setText(timeFormatter.format(new Date(timeEnd - System.currentTimeMillis())));
      handler.postDelayed(timerTask, 1000);
    } else {
      // Once the end time has passed, the task is not re-posted and the label is set directly.
      timer.setText("0:00:00");
      handler.removeCallbacks(timerTask);
    }
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  @OnClick
  void onBuyClick() {
    // This only posts the request. Whichever subscriber handles PurchaseEvent does the buying, and
    // this dialog closes later through onEvent.
    EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
  }

  @Override
  public void onDetachedFromWindow() {
    // The guard lets this run after the dismiss listener has already unregistered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    handler.removeCallbacks(timerTask);
  }

  @Subscribe
  public void onEvent(BillingEvent event) {
    // Every BillingEvent triggers the check, but the dialog closes only once premium status is
    // recorded.
    if (AppPreferences.isPremium()) {
      dismiss();
    }
  }
}
