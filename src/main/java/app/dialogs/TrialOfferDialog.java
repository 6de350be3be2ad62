/*
 * Shows the discounted lifetime-premium offer with a countdown to 36 hours after a stored start
 * date. The constructor fills the prices and percent, shrinks the discount label, subscribes to
 * EventBus and schedules a delayed scale-in of the close button. It then starts a one-second
 * Handler loop for the timer. Buy posts a PurchaseEvent for the discounted SKU. A BillingEvent
 * closes the dialog when premium is active, and dismissal or detachment unsubscribes and stops the
 * loop.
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

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PurchaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import app.ui.binding.ChristmasPremiumOfferBinding;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class TrialOfferDialog extends AppCompatDialog {
    /**
     * Bound to the looper of the thread that builds the dialog; it runs every countdown tick.
     */
    private final Handler handler = new Handler();
    /**
     * The single self-reposting task; its reference lets removeCallbacks drop the pending tick.
     */
    private Runnable ticker;

    public TrialOfferDialog(Context context) {
        super(context, R.style.AppTheme);

        ChristmasPremiumOfferBinding binding =
                ChristmasPremiumOfferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // ORs in the strike-through flag, keeping the view's other paint flags.
        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() |
                Paint.STRIKE_THRU_TEXT_FLAG);

        String premiumSku = PurchaseActivity.lifetime19Sku();
        String newPremiumSku = PurchaseActivity.lifetime19_50offSku();
        // getTextSize returns pixels, so the label is set back in pixels at 90% of its inflated
        // size. For example, 40 px becomes 36 px.
        binding.discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.discount.getTextSize() * 0.9f);
        binding.discountPercent.setText(PremiumUtils.percentChange(premiumSku, newPremiumSku));
        binding.oldPrice.setText(AppPreferences.getProductPrice(premiumSku));
        binding.newPrice.setText(AppPreferences.getProductPrice(newPremiumSku));

        // Must be paired with an unregister; onDismissed and onDetachedFromWindow both do this,
        // each guarded by isRegistered.
        EventBus.getDefault().register(this);

        // The offer runs for 36 hours from its start.
        long endTimestamp = AppPreferences.getChristmasDiscountStartDate() + TimeUnit.HOURS.toMillis(36);
        SimpleDateFormat format = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Captures the computed end time, so every tick measures against the same deadline.
        ticker = () -> updateCountdown(endTimestamp, binding);

        // Fade in the close button after a delay
        ViewAnimator.animate(findViewById(R.id.close))
                .startDelay(TimeUnit.SECONDS.toMillis(2))
                .duration(300)
                .scale(0f, 1f)
                .start();

        // The first tick is posted, so it runs after construction. By then the close button's
        // scale-in, set to start two seconds later and last 300 ms, is already queued.
        handler.post(ticker);

        setOnDismissListener(this::onDismissed);
        binding.buyBtn.setOnClickListener(TrialOfferDialog::onBuyClick);
        binding.close.setOnClickListener(this::onCloseClick);
    }

    /**
     * Hours are plain division without wrapping, so the 36-hour window displays correctly. For
     * example, 108,000,000 ms left gives hours 30, minutes 0 and seconds 0, which prints 30:00:00.
     * And 5,025,000 ms gives 01:23:45.
     */
    private void updateCountdown(long endTimestamp, ChristmasPremiumOfferBinding binding) {
        if (System.currentTimeMillis() < endTimestamp) {
            long millis = endTimestamp - System.currentTimeMillis();

            int hours = (int) (millis / (1000 * 60 * 60));
            int minutes = (int) (millis / (1000 * 60)) % 60;
            int seconds = (int) (millis / 1000) % 60;

            String timer = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    hours, minutes, seconds);
            binding.timer.setText(timer);
            // The clock is read afresh each tick, so late ticks cause no accumulated error.
            handler.postDelayed(ticker, 1000);
        } else {
            // Once the deadline passes, a fixed zero string is shown and no further tick is
            // posted.
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(ticker);
        }
    }

    /**
     * Shared cleanup for every dismissal path; the guard allows it to run after
     * onDetachedFromWindow has already unregistered.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(ticker);
    }

    private static void onBuyClick(View view) {
        // Posts the purchase request only; closing is left to onEvent once premium is active, or
        // to the user.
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
        // Billing events that leave premium inactive change nothing.
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
