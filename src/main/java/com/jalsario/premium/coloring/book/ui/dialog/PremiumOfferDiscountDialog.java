/*
 * Shows a dimmed, time-limited discount offer for lifetime premium. discountType selects the SKU
 * pair that sets the struck-through old price, the new price and the percent shown. It also
 * selects the purchase posted on buy and the start date used for a 24-hour countdown. A Handler
 * re-posts timerTask every second to update the remaining time. The dialog registers on the
 * default EventBus, so any BillingEvent dismisses it once the user is premium. The subscription
 * and the countdown are released both on dismiss and on window detach.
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
import java.util.concurrent.TimeUnit;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PremiumOfferDiscountDialog extends AppCompatDialog {
    /**
     * These static ints are compared with discountType. Any other value gets the 30%-off prices,
     * an end time of 0 and no purchase on buy.
     */
    public static int typeFirst = 0;
    public static int typeSecond = 1;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.discount)
    TextView discountText;
    @BindView(R.id.discountPercent)
    TextView discountPercent;

    private final int discountType;
    /**
     * Created with no arguments, it posts to the looper of the thread that constructs the dialog.
     */
    private final Handler handler = new Handler();
    private final Runnable timerTask;

    public PremiumOfferDiscountDialog(Context context, int discountType) {
        super(context, R.style.AppTheme);

        this.discountType = discountType;

        setContentView(R.layout.dialog_premium_offer_discount);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The flag is OR-ed in so the TextView's existing paint flags are kept while the old price
        // gets a strike-through.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldPriceId;
        String newPriceId;

        // The else branch covers typeSecond and every other value. Both branches compare against
        // the same old SKU.
        if (discountType == typeFirst) {
            oldPriceId = PurchaseActivity.lifetime19Sku();
            newPriceId = PurchaseActivity.lifetime19_50offSku();
        } else {
            oldPriceId = PurchaseActivity.lifetime19Sku();
            newPriceId = PurchaseActivity.lifetime19_30offSku();
        }

        // getTextSize returns pixels, so the new size is set in pixels as well and is exactly
        // 90% of the old one.
        discountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountText.getTextSize() * 0.9f);
        // The percent text comes from the two SKUs chosen above, so it always matches the prices
        // shown.
        discountPercent.setText(PremiumUtils.percentChange(oldPriceId, newPriceId));
        oldPrice.setText(AppPreferences.getProductPrice(oldPriceId));
        newPrice.setText(AppPreferences.getProductPrice(newPriceId));

        // Registration is needed for onEvent to receive BillingEvent. Both release paths guard
        // with isRegistered.
        EventBus.getDefault().register(this);

        // This stays 0 for an unknown type, so the first tick shows 0:00:00 right away.
        long discountEndTime = 0;

        // Each offer runs for one day from its start time
        if (this.discountType == typeFirst) {
            // Both branches add the same span of 86,400,000 ms to their own stored start date.
            discountEndTime = AppPreferences.getLifetimePremiumDiscountStartDate() + TimeUnit.HOURS.toMillis(24);
        } else if (this.discountType == typeSecond) {
            discountEndTime = AppPreferences.getSubscriptionDiscountStartDate() + TimeUnit.DAYS.toMillis(1);
        }
        // The remaining milliseconds are formatted as a time of day in UTC so that no local offset
        // is added. For example, 3,723,000 ms left shows 01:02:03.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final long lastTime = discountEndTime;
        timerTask = new Runnable() {
            @Override
            public void run() {
                // While time remains, each run re-posts itself 1000 ms later. Once the end is
                // reached, it writes zero and stops re-posting.
                if (System.currentTimeMillis() < lastTime) {
                    timer.setText(dateFormat.format(new Date(lastTime - System.currentTimeMillis())));
                    handler.postDelayed(timerTask, 1000);
                } else {
                    timer.setText("0:00:00");
                    handler.removeCallbacks(timerTask);
                }
            }
        };
        // The first tick runs as soon as the looper processes it, so the timer text is filled
        // without a one-second wait.
        handler.post(timerTask);
        // Dismissing, whether by the close button or by a premium BillingEvent, unregisters the
        // dialog and stops the countdown.
        setOnDismissListener(PremiumOfferDiscountDialog.this::releaseResources);
    }

    private void releaseResources(DialogInterface dialogInterface) {
        // Both this method and onDetachedFromWindow can run for the same dialog, so the guard
        // turns the second unregister into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the callbacks stops the countdown chain even when a tick is already queued.
        handler.removeCallbacks(timerTask);
    }

    @OnClick
    void onBuyClick() {
        // The posted SKU matches the prices shown for the type: 50% off for typeFirst and 30% off
        // for typeSecond. Any other type posts nothing.
        if (discountType == typeFirst) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
        } else if (discountType == typeSecond) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_30offSku()));
        }
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // The window can detach without a dismiss, so the subscription and the countdown are
        // dropped here as well.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(timerTask);
    }

    @Subscribe
    public void onEvent(BillingEvent event) {
        // Every BillingEvent triggers this check, but the dialog closes only once AppPreferences
        // reports premium.
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
