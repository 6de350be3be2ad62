/*
 * Shows a one-day discount offer for a lifetime purchase: the regular price struck through, the
 * discounted price, the percent change, and a countdown to the end of the offer. The constructor
 * binds views, fills in the prices, registers on the EventBus, and starts a one-second tick on a
 * Handler bound to the constructing thread. Dismissal and window detachment both unregister and
 * cancel the tick. A buy tap posts a PurchaseEvent for the discounted product, and a BillingEvent
 * that finds the user premium closes the dialog.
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

public class IndependenceDayDialog extends AppCompatDialog {

    @BindView(R.id.timer)
    TextView timer;

    @BindView(R.id.oldPrice)
    TextView oldPrice;

    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.discountPercent)
    TextView discountPercent;

    /**
     * Uses the constructing thread's Looper. Every post and removeCallbacks call for the countdown
     * goes through this instance.
     */
    private Handler handler = new Handler();

    private Runnable tickRunnable;

    public IndependenceDayDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_premium_offer_independence_day);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // ORs strike-through into the existing paint flags, so other flags on the view are kept.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));
        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(newProductId));

        // Unregistered in both releaseTimer and onDetachedFromWindow, whichever runs first.
        EventBus.getDefault().register(this);

        // The offer ends 86400000 ms, that is 24 hours, after the stored start time.
        final long endTime = AppPreferences.getIndependenceDayDiscountStartDate() + 86400000L;

        // Formats a remaining duration as a time of day: in UTC, the instant N ms after the epoch
        // reads as the duration itself. For example, 3,723,000 ms becomes 01:02:03.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The same Runnable is reposted each tick, which lets removeCallbacks cancel the pending
        // one.
        tickRunnable = () -> updateTimer(endTime, dateFormat);

        // The first tick runs on the next loop pass, so the timer shows a value without waiting a
        // second.
        handler.post(tickRunnable);

        setOnDismissListener(di -> releaseTimer(di));
    }

    private void updateTimer(long endTime, SimpleDateFormat dateFormat) {
        if (System.currentTimeMillis() < endTime) {
            timer.setText(dateFormat.format(new Date(endTime - System.currentTimeMillis())));
            // Reschedules itself every second until the deadline passes or cleanup removes it.
            handler.postDelayed(tickRunnable, 1000);
        } else {
            // Past the deadline the text is fixed and no further tick is posted.
            timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Dismiss-listener cleanup. The isRegistered check keeps it harmless if onDetachedFromWindow
     * already ran.
     */
    private void releaseTimer(DialogInterface di) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    @OnClick
    void onBuyClick() {
        // Posts a request for the discounted product only; the dialog closes later through onEvent
        // when billing reports premium.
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
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Subscribe
    public void onEvent(BillingEvent event) {
        // Re-reads the stored premium flag on every BillingEvent; a non-premium result leaves the
        // dialog open.
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
