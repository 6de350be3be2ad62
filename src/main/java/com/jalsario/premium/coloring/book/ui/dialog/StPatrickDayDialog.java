/*
 * Shows a dimmed offer dialog that compares a lifetime product's regular price with its discounted
 * price and counts down the time left on the offer. The constructor binds views, fills in both
 * prices and the discount text from stored preferences, registers on the default EventBus and
 * starts a one-second timer that reposts itself on a Handler. Pressing buy posts a PurchaseEvent
 * for the discounted product, and a BillingEvent that finds premium active closes the dialog.
 * Dismissal and window detachment both stop the timer and unregister from the bus.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class StPatrickDayDialog extends AppCompatDialog {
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
     * Created with the constructing thread's Looper; the timer runnable runs there, so the timer
     * text is updated on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set once in the constructor; the same instance is reposted every second and removed on
     * dismiss or detach.
     */
    private Runnable timerRunnable;

    public StPatrickDayDialog(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_premium_offer_st_patrick_day);
        ButterKnife.bind(this);

        // Dims the content behind the dialog by 0.8 and makes the window background transparent,
        // so only the layout's own drawing shows.
        getWindow().getAttributes().dimAmount = 0.8F;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Adds strike-through to the old price while keeping its existing paint flags.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both prices are read from values stored per product id, and the discount text is
        // computed from the same two ids.
        String adsOldId = PurchaseActivity.lifetime19Sku();
        String buyNewId = PurchaseActivity.lifetime19_50offSku();
        discountPercent.setText(PremiumUtils.percentChange(adsOldId, buyNewId));
        oldPrice.setText(AppPreferences.getProductPrice(adsOldId));
        newPrice.setText(AppPreferences.getProductPrice(buyNewId));

        // Registered for BillingEvent; both the dismiss listener and
        // onDetachedFromWindow unregister, each guarded so a second call does nothing.
        EventBus.getDefault().register(this);

        // The offer countdown ends 24 hours after its start time
        long time = AppPreferences.getStPatrickDayDiscountStartDate() + 24 * 60 * 60 * 1000;
        // The remaining milliseconds are formatted as a date in UTC so no local time-zone offset
        // is added; for example 3,725,000 ms left reads 01:02:05.
        SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timerRunnable = () -> updateTimer(time, dataFormat);
        handler.post(timerRunnable);

        setOnDismissListener(this::onDialogDismissed);
    }

    /**
     * Shows the time left until time and reposts itself one second later; once that moment has
     * passed it shows zero and stops. Example: with time 5,000 ms ahead the label reads 00:00:05
     * and the next run comes in 1,000 ms.
     */
    private void updateTimer(long time, SimpleDateFormat dataFormat) {
        if (System.currentTimeMillis() < time) {
            Date timeLeft = new Date(time - System.currentTimeMillis());
            timer.setText(dataFormat.format(timeLeft));
            handler.postDelayed(timerRunnable, 1000);
        } else {
            timer.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
        }

    }

    /**
     * Dismiss listener: stops the countdown so it no longer writes to timer after the dialog has
     * closed.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    @OnClick
    void onBuyClick() {
        // Hands the purchase of the discounted product, as an in-app item, to whichever component
        // subscribes to PurchaseEvent; the dialog does not close here but on a later premium
        // BillingEvent or when the user closes it.
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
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
        handler.removeCallbacks(timerRunnable);
    }

    /**
     * Runs for any BillingEvent and checks only the stored premium flag, so any billing event that
     * arrives once premium is set closes the dialog.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
