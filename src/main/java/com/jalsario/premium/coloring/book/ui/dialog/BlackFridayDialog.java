/*
 * Shows the Black Friday version of the lifetime discount offer: the old price struck through, the
 * new price, the percentage off, and a countdown that ends one day after the stored Black Friday
 * start time. A Handler re-runs updateTimer every second. It formats the remaining milliseconds as
 * a UTC time of day, so 3,725,000 ms shows as "01:02:05". Buying posts a PurchaseEvent for the
 * discounted product, and a BillingEvent that finds premium active closes the dialog. Dismissal
 * and detach both unregister from the EventBus and cancel the pending tick.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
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

public class BlackFridayDialog extends AppCompatDialog {
    @BindView(R.id.oldPrice)
    TextView oldPrice;

    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.timer)
    TextView timer;

    @BindView(R.id.discountPercent)
    TextView discountPercent;

    @BindView(R.id.discount)
    TextView discountText;

    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;

    @BindView(R.id.buyLabel)
    TextView buttonFooter;

    private Runnable timerRunnable;
    /**
     * Bound to the constructing thread's Looper; all countdown ticks run there.
     */
    private Handler handler = new Handler();

    public BlackFridayDialog(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_premium_offer_black_friday);
        ButterKnife.bind(this);

        // The window behind is dimmed to 80% and the dialog's own window is transparent, so only
        // the layout's shapes show.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();
        // getTextSize() is in pixels, so the new size must be set in pixels too
        discountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountText.getTextSize() * 0.9f);
        discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));
        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(newProductId));

        EventBus.getDefault().register(this);

        // Deadline is the start time plus 86,400,000 ms, one day.
        long blackFridayOfferEndTime = AppPreferences.getBlackFridayDiscountStartDate() + 24 * 3600 * 1000L;
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // UTC keeps the device's time-zone offset out of the remaining-time display.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The same format instance is reused on every tick.
        timerRunnable = () -> updateTimer(blackFridayOfferEndTime, timeFormat);

        handler.post(timerRunnable);
        setOnDismissListener(this::onDismissed);
    }

    /**
     * Reschedules itself only while time remains; the else branch ends the loop.
     */
    private void updateTimer(long timeEnd, DateFormat timeFormat) {
        if (System.currentTimeMillis() < timeEnd) {
            timer.setText(timeFormat.format(new Date(timeEnd - System.currentTimeMillis())));
            handler.postDelayed(timerRunnable, 1000);
        } else {
            timer.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Checks isRegistered because onDetachedFromWindow may unregister first.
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
        // Requests the discounted lifetime product as an in-app purchase.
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
     * Any billing update closes the dialog once premium is active; other updates leave it open.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
