/*
 * Shows a dimmed offer dialog that compares a regular and a discounted product price and counts
 * down the time left until one day after the stored discount start. A handler re-posts one
 * runnable every second to refresh the timer until the end time passes. The dialog registers
 * itself on the EventBus so that a BillingEvent arriving while the user is premium closes it. Both
 * dismissal and window detachment unregister it and cancel the pending tick.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.billing.PurchaseActivity;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import app.ui.binding.PremiumOfferHalloweenBinding;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class CountdownDialog2 extends AppCompatDialog {

    /**
     * Created with the looper of the thread that builds the dialog, so every tick runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private Runnable tickRunnable;

    public CountdownDialog2(Context context) {
        super(context, R.style.AppTheme);
        PremiumOfferHalloweenBinding binding = PremiumOfferHalloweenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The strike-through flag is OR-ed onto the existing paint flags so any other flags
        // already on the view are kept.
        binding.oldPriceText.setPaintFlags(binding.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String sku = PurchaseActivity.lifetime19Sku();
        String sku50off = PurchaseActivity.lifetime19_50offSku();
        binding.discountText.setText(PremiumUtils.percentChange(sku, sku50off));
        binding.oldPriceText.setText(AppPreferences.getProductPrice(sku));
        binding.priceText.setText(AppPreferences.getProductPrice(sku50off));

        // Subscribe to the event bus
        EventBus.getDefault().register(this);

        // The deadline is the stored start time plus 24 hours; a start more than a day old gives
        // an end that has already passed, so the first tick shows the zero text.
        long endMillis = AppPreferences.getHalloweenDiscountStartDate() + DateUtils.DAY_IN_MILLIS;

        SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Kept in a field so the same instance can be re-posted from inside updateCountdown and
        // removed by both cleanup paths.
        tickRunnable = () -> updateCountdown(endMillis, binding);

        // Fade the close button in after a delay
        ViewAnimator.animate(findViewById(R.id.close))
            .startDelay(2000L)
            .duration(300L)
            .scale(0f, 1f)
            .start();

        handler.post(tickRunnable);

        setOnDismissListener(this::onDialogDismissed);
        binding.buyButton.setOnClickListener(CountdownDialog2::onBuyClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Splits the remaining time into whole hours plus minute and second remainders. For example,
     * 3,725,000 ms left gives 1 h, 62 % 60 = 2 min and 3,725 % 60 = 5 s, shown as 01:02:05. Hours
     * are not wrapped, so values up to 24 can appear.
     */
    private void updateCountdown(long endMillis, PremiumOfferHalloweenBinding binding) {
        if (System.currentTimeMillis() < endMillis) {
            long remainingMillis = endMillis - System.currentTimeMillis();

            int hours = (int) (remainingMillis / DateUtils.HOUR_IN_MILLIS);
            int minutes = (int) ((remainingMillis / DateUtils.MINUTE_IN_MILLIS) % 60);
            int seconds = (int) ((remainingMillis / DateUtils.SECOND_IN_MILLIS) % 60);

            binding.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            handler.postDelayed(tickRunnable, DateUtils.SECOND_IN_MILLIS);
        } else {
            binding.timerText.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // Unsubscribe from the event bus if still registered
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(tickRunnable);
    }

    private static void onBuyClick(View view) {
        // Posts the discounted product id; the dialog stays open and closes only when a later
        // BillingEvent finds the user premium.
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
        handler.removeCallbacks(tickRunnable);
    }

    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
