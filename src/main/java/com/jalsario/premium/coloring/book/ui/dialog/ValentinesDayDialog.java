/*
 * Presents a discounted lifetime purchase with a live countdown until the offer ends. The
 * constructor strikes through the regular price and fills the old-price, new-price and
 * percent-change views from two product ids. It then registers with the default EventBus and
 * starts a Handler loop that updates the timer once a second. The loop stops itself at the end
 * time. Dismissal and detachment both unregister from the bus and remove the pending tick, and a
 * BillingEvent that finds the user premium closes the dialog.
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

import app.billing.PurchaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

public class ValentinesDayDialog extends AppCompatDialog {

    @BindView(R.id.discount)
    TextView discountText;

    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.oldPrice)
    TextView oldPrice;

    @BindView(R.id.timer)
    TextView timer;

    @BindView(R.id.discountPercent)
    TextView discountPercent;

    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;

    @BindView(R.id.buyLabel)
    TextView buttonFooter;

    /**
     * "new Handler()" attaches to the Looper of the thread that builds the dialog, and every timer
     * tick runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Stored so that the same instance can repost itself and be matched by removeCallbacks; a
     * fresh lambda would not match.
     */
    private Runnable tickRunnable;

    public ValentinesDayDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_premium_offer_valentines_day);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // OR-ing the flag adds the strike-through while keeping the existing paint flags.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        // getTextSize returns pixels, so the new size is also given in pixels to shrink the
        // text by 10 percent.
        discountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountText.getTextSize() * 0.9f);
        // The regular product supplies the old price and the discounted product the new one, and
        // the purchase button buys only the discounted product.
        discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));
        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(newProductId));

        EventBus.getDefault().register(this);

        // the offer runs for one day after its start
        long endTime = AppPreferences.getValentinesDayDiscountStartDate() + 86400000L;

        // Formatting the remaining milliseconds as a UTC date prints them as a duration, so
        // 3,723,000 ms left shows as 01:02:03; in any other zone the local offset would be added.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        tickRunnable = () -> updateTimer(endTime, timeFormat);
        // post runs the first tick on the next pass of the message loop, so the timer shows a
        // value right away instead of after a second.
        handler.post(tickRunnable);
        setOnDismissListener(this::onDismissed);
    }

    private void updateTimer(long endTime, DateFormat timeFormat) {
        if (System.currentTimeMillis() < endTime) {
            timer.setText(timeFormat.format(new Date(endTime - System.currentTimeMillis())));
            // Reposting the same runnable keeps a single chain running, about one tick per second
            // while time remains.
            handler.postDelayed(tickRunnable, 1000);
        } else {
            // Once the end time has passed, the chain is not reposted.
            timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    private void onDismissed(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Removing the pending tick stops the chain after the dialog closes; onDetachedFromWindow
        // does the same, and removing it again has no effect.
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    @OnClick
    void onBuyClick() {
        // "inapp" marks a one-time purchase, paired with the discounted lifetime SKU.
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
        handler.removeCallbacks(tickRunnable);
    }

    @Subscribe
    public void onEvent(BillingEvent event) {
        // Closes only once premium is active; otherwise the offer stays on screen.
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }

}
