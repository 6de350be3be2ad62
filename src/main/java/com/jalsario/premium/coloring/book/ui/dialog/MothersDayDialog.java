/*
 * Shows a time-limited lifetime-premium discount: the struck-through regular price, the discounted
 * price and percentage, and a countdown to one day after the stored discount start. A Handler
 * reruns updateTimer once a second until the deadline, and the dialog listens on the EventBus for
 * billing results. Buying posts a PurchaseEvent and leaves the dialog open; the dialog closes
 * itself only when a BillingEvent arrives while the user is premium. Dismissal and window
 * detachment both stop the timer and unregister from the bus.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class MothersDayDialog extends AppCompatDialog {

    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.discountPercent)
    TextView discountPercent;

    /**
     * Kept in a field so the same instance can be reposted and later removed from the handler.
     */
    private Runnable updateRunnable;
    /**
     * Created on the thread that builds the dialog, so timer updates run on that thread's looper.
     */
    private Handler handler = new Handler();

    public MothersDayDialog(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_premium_offer_mothers_day);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Adds strike-through to the existing paint flags without clearing the others.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        // The percentage text comes from comparing the regular and discounted product ids.
        discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));

        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(newProductId));

        EventBus.getDefault().register(this);

        // The countdown ends exactly one day, 86,400,000 ms, after the stored start time.
        long timerEndTime = AppPreferences.getMothersDayDiscountStartDate() + TimeUnit.DAYS.toMillis(1);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The remaining milliseconds are formatted as a time of day, and UTC keeps the local
        // offset out of it: 3,725,000 ms left shows 01:02:05.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        updateRunnable = () -> updateTimer(timerEndTime, dateFormat);
        handler.post(updateRunnable);

        // Registered after the bus registration and the first timer post, which onDismissed
        // undoes.
        setOnDismissListener(this::onDismissed);
    }

    private void updateTimer(long endTime, DateFormat dateFormat) {
        long now = System.currentTimeMillis();
        if (now < endTime) {
            // While time remains, the runnable reschedules itself every second.
            timer.setText(dateFormat.format(new Date(endTime - System.currentTimeMillis())));
            handler.postDelayed(updateRunnable, 1000);
        } else {
            // At or past the deadline the text is fixed and the loop stops.
            timer.setText("0:00:00");
            handler.removeCallbacks(updateRunnable);
        }
    }

    private void onDismissed(DialogInterface dialog) {
        // Guarded because onDetachedFromWindow also unregisters, so whichever runs second finds
        // nothing to remove.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (handler != null) {
            handler.removeCallbacks(updateRunnable);
        }
    }

    @OnClick
    void onBuyClick() {
        // The dialog stays open after this; onEvent closes it once billing reports premium.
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
        handler.removeCallbacks(updateRunnable);
    }

    @Subscribe
    public void onEvent(final BillingEvent allImagesUnlockedEvent) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
