/*
 * Shows the discounted lifetime-premium offer, counting down to one day after a stored start date.
 * The constructor sets the prices, the percent change and a slightly smaller discount label, then
 * subscribes to EventBus. It starts a Handler loop that rewrites the timer every second and stops
 * rescheduling once the end passes. Buy posts a PurchaseEvent for the discounted SKU. A
 * BillingEvent closes the dialog once premium is recorded, and both dismissal and window
 * detachment undo the subscription and the loop.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PurchaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import app.ui.binding.DialogPremiumOfferValentinesDayBinding;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class DailyOfferDialog extends AppCompatDialog {
    /**
     * Bound to the looper of the thread that constructs the dialog; every tick is posted to it.
     */
    private final Handler handler = new Handler();
    /**
     * Assigned in the constructor before the first post, so each tick and each removeCallbacks
     * refers to this one Runnable.
     */
    private Runnable ticker;

    public DailyOfferDialog(Context context) {
        super(context, R.style.AppTheme);

        DialogPremiumOfferValentinesDayBinding binding =
                DialogPremiumOfferValentinesDayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Adds the strike-through flag to the flags the view already has, so the old price shows
        // crossed out without losing its other paint settings.
        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() |
                Paint.STRIKE_THRU_TEXT_FLAG);

        String premiumSku = PurchaseActivity.lifetime19Sku();
        String newPremiumSku = PurchaseActivity.lifetime19_50offSku();
        // Shrinks the discount label to 90% of its inflated size. getTextSize is in pixels, so
        // the new size is also given in pixels.
        binding.discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.discount.getTextSize() * 0.9f);
        // The percent text is derived from the two product ids; the prices are whatever
        // AppPreferences has stored for each one.
        binding.discountPercent.setText(PremiumUtils.percentChange(premiumSku, newPremiumSku));
        binding.oldPrice.setText(AppPreferences.getProductPrice(premiumSku));
        binding.newPrice.setText(AppPreferences.getProductPrice(newPremiumSku));

        // The registration must be balanced: onDismissed and onDetachedFromWindow each unregister,
        // guarded so that running both is harmless.
        EventBus.getDefault().register(this);

        // The offer runs for one day from its start.
        long endTimestamp = AppPreferences.getValentinesDayDiscountStartDate() + TimeUnit.DAYS.toMillis(1);
        // Turns the remaining milliseconds into a UTC clock reading. For example, 3,723,000 ms
        // left gives 01:02:03. A remaining time of 24 hours or more would wrap back to 00.
        DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ticker = () -> updateCountdown(endTimestamp, binding, format);
        // Posting instead of calling directly starts the loop on the handler's looper after
        // construction finishes.
        handler.post(ticker);

        setOnDismissListener(this::onDismissed);
        binding.buyBtn.setOnClickListener(DailyOfferDialog::onBuyClick);
        binding.close.setOnClickListener(this::onCloseClick);
    }

    private void updateCountdown(long endTimestamp, DialogPremiumOfferValentinesDayBinding binding,
                                 DateFormat format) {
        // Each tick reads the clock again, so the shown time stays correct even if a tick is
        // delayed.
        if (System.currentTimeMillis() < endTimestamp) {
            binding.timer.setText(format.format(new Date(endTimestamp -
                    System.currentTimeMillis())));
            handler.postDelayed(ticker, 1000);
        } else {
            // After expiry the timer holds a fixed zero string, and the loop ends because nothing
            // reposts the ticker.
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(ticker);
        }
    }

    /**
     * Cleanup that runs on any dismissal, whether from the close button, a cancel or a premium
     * BillingEvent.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(ticker);
    }

    private static void onBuyClick(View view) {
        // Only asks for the purchase. The dialog closes later, when a BillingEvent finds premium
        // active.
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(ticker);
    }

    @Subscribe
    public void onEvent(BillingEvent e) {
        // Ignores billing events that leave premium inactive, such as a purchase that did not
        // complete.
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
