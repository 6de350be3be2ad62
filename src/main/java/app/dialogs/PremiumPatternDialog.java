/*
 * Offers premium either as a lifetime purchase or a monthly subscription, or, while a recurring
 * discount is active, as a single discounted lifetime button with a 24-hour countdown. The
 * constructor logs the dialog start with the caller's version, fills prices from AppPreferences
 * and switches which buttons are visible. Each purchase path logs the same version and posts a
 * PurchaseEvent on the EventBus for another component to handle. A Handler drives the countdown,
 * and its pending tick is removed when the window is detached.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.billing.PurchaseActivity;
import app.ui.binding.UnlockPatternsDialogBinding;

import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PremiumPatternDialog extends AppCompatDialog {
    private Runnable tickRunnable;
    /**
     * The Handler is created on the constructing thread's Looper, so the dialog has to be built on
     * the main thread for the countdown to update views.
     */
    private final Handler handler = new Handler();

    /**
     * The version is used only as the "V_<version>" analytics parameter, so 3 becomes "V_3" in
     * both start and purchase events.
     */
    private final int version;

    public PremiumPatternDialog(Context context, int version) {
        super(context, R.style.AppTheme);
        this.version = version;
        UnlockPatternsDialogBinding binding = UnlockPatternsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternDialogStarted, "version", "V_" + version);

        binding.subscriptionPrice.setText(String.format(getContext().getString(R.string.subscription_description_v3_price), AppPreferences.getProductPrice(PurchaseActivity.monthly5NoTrialSku())));
        binding.newLifetimePremiumPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku()));
        binding.oldLifetimePremiumPrice.setPaintFlags(binding.oldLifetimePremiumPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through reference price is the annualx12month product's price, shown beside
        // the lifetime price.
        binding.oldLifetimePremiumPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.annualx12monthSku()));

        // While the recurring offer is active, only the discount block stays visible, comparing
        // the lifetime19 price with the lifetime19_30off price; otherwise the lifetime and
        // subscription buttons are shown.
        if (PremiumUtils.isRecurringOfferActive()) {
            binding.buyDiscountBtn.setBackgroundResource(R.drawable.green_big_button);
            binding.premiumDiscountRoot.setVisibility(View.VISIBLE);
            binding.lifetimePremiumBtn.setVisibility(View.GONE);
            binding.subscriptionButton.setVisibility(View.GONE);
            binding.buyPremiumTitle.setText(R.string.premium_version);
            binding.oldDiscountPrice.setPaintFlags(binding.oldDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.oldDiscountPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku()));
            binding.newDiscountPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19_30offSku()));
        } else {
            binding.premiumDiscountRoot.setVisibility(View.GONE);
            binding.lifetimePremiumBtn.setVisibility(View.VISIBLE);
            binding.subscriptionButton.setVisibility(View.VISIBLE);
        }

        binding.close.setOnClickListener(v -> dismiss());
        binding.buyDiscountBtn.setOnClickListener(v -> purchaseUnlock());
        binding.lifetimePremiumBtn.setOnClickListener(this::onInAppClicked);
        binding.subscriptionButton.setOnClickListener(this::onSubscribeClicked);

        // This stays 0 when no offer is running, so the first tick finds the current time already
        // past the end, writes the zero timer and stops instead of looping.
        long endDateTimestamp = 0;
        if (PremiumUtils.isRecurringOfferActive()) {
            endDateTimestamp = AppPreferences.getSubscriptionDiscountStartDate() + 24*60*60*1000;
        }

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        long finalEndDateTimestamp = endDateTimestamp;
        tickRunnable = () -> updateCountdown(finalEndDateTimestamp, binding, df);
        handler.post(tickRunnable);
    }

    private void purchaseInApp() {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseStarted, "version", "V_" + version);
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19Sku()));
    }

    private void onInAppClicked(View view) {
        purchaseInApp();
    }

    private void onSubscribeClicked(View view) {
        purchaseSubscription();
    }

    /**
     * Each tick re-posts itself one second later until the end time passes; for example, 90,000 ms
     * left formats as 00:01:30 in UTC.
     */
    private void updateCountdown(long endDateTimestamp, UnlockPatternsDialogBinding binding, SimpleDateFormat df) {
        if (System.currentTimeMillis() < endDateTimestamp) {
            Date time = new Date(endDateTimestamp - System.currentTimeMillis());
            binding.timer.setText(df.format(time));
            handler.postDelayed(tickRunnable, 1000);
        } else {
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * If the offer lapses after the dialog opened, this only logs, because the discounted product
     * is requested only while isRecurringOfferActive is true.
     */
    private void purchaseUnlock() {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseStarted, "version", "V_" + version);
        if (PremiumUtils.isRecurringOfferActive()) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_30offSku()));
        }
    }

    private void purchaseSubscription() {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseStarted, "version", "V_" + version);
        EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
    }

    @Override
    public void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        super.onDetachedFromWindow();
    }
}
