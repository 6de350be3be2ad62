/*
 * Shows a lifetime-premium discount with a countdown that runs for a day and a half from the
 * stored new-year start time. It sets the struck-through regular price, the discounted price and
 * percentage, and shrinks the discount label. A Handler reruns updateTimer once a second, and the
 * close button scales in after a delay. Buying posts a PurchaseEvent, and a BillingEvent that
 * arrives while the user is premium closes the dialog. Dismissal and window detachment both stop
 * the timer and unregister from the EventBus.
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

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class NewYearDialog extends AppCompatDialog {

    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.discount)
    TextView discountText;
    @BindView(R.id.discountPercent)
    TextView discountPercent;
    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;
    @BindView(R.id.buyLabel)
    TextView buttonFooter;

    /**
     * The same Runnable is posted, reposted and removed, so it has to be a single stored instance.
     */
    private Runnable updateRunnable;
    /**
     * Created on the constructing thread, so every timer update runs on that thread's looper.
     */
    private Handler handler = new Handler();

    public NewYearDialog(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_premium_offer_new_year);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Adds strike-through while keeping the view's other paint flags.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        // getTextSize returns pixels, so the new size is set in pixels as well to shrink the text
        // by 10%.
        discountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountText.getTextSize() * 0.9f);
        // The percentage text comes from comparing the regular and discounted product ids.
        discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));

        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(newProductId));

        EventBus.getDefault().register(this);

        // The end is the start plus 1.5 days: 86,400,000 + 43,200,000 = 129,600,000 ms after the
        // start.
        long timerEndTime = AppPreferences.getNewYearDiscountStartDate() + TimeUnit.DAYS.toMillis(1) + TimeUnit.DAYS.toMillis(1) / 2;
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        updateRunnable = () -> updateTimer(timerEndTime);
        handler.post(updateRunnable);

        setOnDismissListener(this::onDismissed);

        // Scales the close button from 0 to 1 over 300 ms, starting 2 seconds after construction.
        ViewAnimator
                .animate(findViewById(R.id.close))
                .startDelay(2_000L)
                .duration(300L)
                .scale(0f, 1f)
                .start();
    }

    private void updateTimer(long endTime) {
        long now = System.currentTimeMillis();
        if (now < endTime) {
            long left = endTime - System.currentTimeMillis();

            // Hours are not wrapped at 24 because the countdown can run past a day: 108,000,000 ms
            // left gives 30:00:00, and 5,430,000 ms gives 01:30:30.
            int hours = (int) (left / (1000 * 60 * 60));
            // Minutes and seconds are taken modulo 60 of the totals, so only the part within the
            // current hour or minute remains.
            int minutes = (int) (left / (1000 * 60)) % 60;
            int seconds = (int) (left / 1000) % 60;
            String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);

            timer.setText(formattedTime);

            // The runnable reschedules itself each second while time remains.
            handler.postDelayed(updateRunnable, 1000);
        } else {
            // Past the deadline the text is fixed and no further update is scheduled.
            timer.setText("0:00:00");
            handler.removeCallbacks(updateRunnable);
        }
    }

    private void onDismissed(DialogInterface dialog) {
        // Guarded because onDetachedFromWindow also unregisters; whichever path runs second skips
        // the bus.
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
