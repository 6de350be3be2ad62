/*
 * Presents a discounted lifetime premium offer with a countdown. The constructor fills the old
 * price, new price and discount percent from stored product prices, registers for BillingEvent,
 * and starts a once-per-second timer that counts down to 36 hours after the stored discount start.
 * The close button appears after two seconds. Buying posts a PurchaseEvent, and when a later
 * BillingEvent finds the user premium, the dialog closes. Dismissal and window detach both
 * unregister and stop the timer, so each checks registration first.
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

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class ChristmasDialog extends AppCompatDialog {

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

    /**
     * Created on the constructing thread, so timer ticks run on that thread's looper, normally the
     * main thread.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every second while time remains; onDismissed and onDetachedFromWindow remove
     * it so no tick outlives the dialog.
     */
    private Runnable timerTask;

    public ChristmasDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_premium_offer_christmas);

        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // ORs the strike-through flag into the existing flags so the other paint flags are kept.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldPriceProduct = PurchaseActivity.lifetime19Sku();
        String newPriceProduct = PurchaseActivity.lifetime19_50offSku();
        // getTextSize returns pixels, so the new size is set in pixels as well.
        discountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountText.getTextSize() * 0.9f);
        discountPercent.setText(PremiumUtils.percentChange(oldPriceProduct, newPriceProduct));
        oldPrice.setText(AppPreferences.getProductPrice(oldPriceProduct));
        newPrice.setText(AppPreferences.getProductPrice(newPriceProduct));

        EventBus.getDefault().register(this);

        long firstStartTime = AppPreferences.getChristmasDiscountStartDate();
        // The offer window is 36 hours, which ends 129,600,000 ms after the stored start time.
        long oneDayMillis = TimeUnit.HOURS.toMillis(36);
        long endDate = firstStartTime + oneDayMillis;
        SimpleDateFormat timeFormatter = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
        timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        timerTask = () -> {
            if (System.currentTimeMillis() < endDate) {
                long timeLeft = endDate - System.currentTimeMillis();
                // Hours do not wrap at 24, so the display can go above 23: 30 h 5 min 9 s left
                // shows as 30:05:09.
                int hours = (int) (timeLeft / (1000 * 60 * 60));
                int minutes = (int) (timeLeft / (1000 * 60)) % 60;
                int seconds = (int) (timeLeft / 1000) % 60;
                String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                timer.setText(time);
                // The lambda reads the timerTask field when it runs, and the field is assigned
                // before the first post, so this reposts the same task.
                handler.postDelayed(timerTask, 1000);
            } else {
                // Once time is up the text is fixed and no further tick is scheduled.
                timer.setText("0:00:00");
                handler.removeCallbacks(timerTask);
            }
        };

        // Show Close button
        ViewAnimator.animate(findViewById(R.id.close))
                .startDelay(2000)
                .duration(300)
                .scale(0, 1)
                .start();

        // The first tick runs on the next loop pass, so the timer is filled right away.
        handler.post(timerTask);

        setOnDismissListener(this::onDismissed);
    }

    private void onDismissed(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(timerTask);
        }
    }

    @OnClick
    void onBuyClick() {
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
        handler.removeCallbacks(timerTask);
    }

    /**
     * Any billing update closes the dialog once AppPreferences reports premium; otherwise the
     * dialog stays open.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }

}
