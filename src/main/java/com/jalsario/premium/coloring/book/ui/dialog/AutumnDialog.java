/*
 * Shows a discount offer for a lifetime purchase: the old price struck through, the new price, the
 * percentage off, and a countdown that ends one day after the stored autumn start time. A Handler
 * on the constructing thread re-runs updateTimer every second until the deadline passes. The buy
 * button posts a PurchaseEvent for the discounted product. Any BillingEvent that finds premium
 * active closes the dialog. The EventBus registration and the pending timer callback are both
 * dropped on dismissal and again on detach.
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

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class AutumnDialog extends AppCompatDialog {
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

    private Runnable timerRunnable;
    /**
     * Bound to the Looper of the thread that builds the dialog; every timer tick runs there.
     */
    private Handler handler = new Handler();

    public AutumnDialog(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_premium_offer_autumn);
        ButterKnife.bind(this);

        // The window behind is dimmed to 80% and the dialog's own window is transparent, so only
        // the layout's shapes show.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // OR-ing in the strike-through flag keeps the existing paint flags.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String oldProductId = PurchaseActivity.lifetime19Sku();
        String premiumProductId = PurchaseActivity.lifetime19_50offSku();
        discountPercent.setText(PremiumUtils.percentChange(oldProductId, premiumProductId));
        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(premiumProductId));

        EventBus.getDefault().register(this);

        // The offer lasts 24 × 3600 × 1000 = 86,400,000 ms after its start time.
        long autumnOfferEndTime = AppPreferences.getAutumnDiscountStartDate() + 24 * 3600 * 1000L;

        SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The runnable reschedules itself from updateTimer; keeping one reference lets
        // removeCallbacks cancel it.
        timerRunnable = () -> updateTimer(autumnOfferEndTime);

        // The close button pops in from scale 0 after two seconds.
        ViewAnimator.animate(findViewById(R.id.close))
                .startDelay(2000)
                .duration(300)
                .scale(0, 1)
                .start();

        // The first tick runs as soon as the Looper reaches it, then once a second after that.
        handler.post(timerRunnable);
        setOnDismissListener(this::onDismissed);
    }

    /**
     * Splits the remaining time into hours, minutes and seconds. Example: 3,725,000 ms gives 1 h,
     * 62 % 60 = 2 min and 3725 % 60 = 5 s, shown as "01:02:05". Hours are not wrapped at 24.
     */
    private void updateTimer(long timeEnd) {
        if (System.currentTimeMillis() < timeEnd) {
            long delta = timeEnd - System.currentTimeMillis();
            int hours = (int) (delta / 3600000);
            int minutes = (int) (delta / (1000 * 60)) % 60;
            int seconds = (int) (delta / 1000) % 60;
            timer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            // Rescheduling happens only in this branch, so the loop ends once time is up.
            handler.postDelayed(timerRunnable, 1000);
        } else {
            timer.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Checks isRegistered because onDetachedFromWindow may unregister as well.
     */
    private void onDismissed(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    @OnClick
    void onBuyClick() {
        // Requests the discounted product as an in-app purchase, not the full-price one.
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
     * Closes the dialog once a billing update leaves premium active; otherwise it stays open.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
