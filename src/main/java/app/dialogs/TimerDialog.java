/*
 * Shows one of two lifetime-discount offers, picked by the mode argument. It shows the
 * struck-through old price, the new price, the percentage saved and a countdown to 24 hours after
 * that offer's start time. The mode selects both the discounted product and which stored start
 * time feeds the deadline, and the buy button requests the same product. A handler ticks the
 * countdown once per second. Dismissing or detaching stops the handler and unregisters from the
 * event bus, which the constructor registers with. A billing event that leaves the user premium
 * closes the dialog.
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
import app.ui.binding.PremiumOfferDiscountBinding;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class TimerDialog extends AppCompatDialog {

    /**
     * These are the mode values the constructor accepts. Any other value picks the second product
     * and leaves the deadline at 0, so the timer shows zeros at once and the buy button posts
     * nothing.
     */
    public static int firstMode = 0;
    public static int secondMode = 1;

    private final Handler handler = new Handler();
    private final Runnable ticker;

    public TimerDialog(Context context, int mode) {
        super(context, R.style.AppTheme);

        PremiumOfferDiscountBinding binding = PremiumOfferDiscountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId;

        if (mode == firstMode) {
            newProductId = PurchaseActivity.lifetime19_50offSku();
        } else {
            newProductId = PurchaseActivity.lifetime19_30offSku();
        }

        // Shrinks the label to 90% of its current size; getTextSize returns pixels, so the
        // new size is applied in pixels as well.
        binding.discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.discount.getTextSize() * 0.9f);
        binding.discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));
        binding.oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        binding.newPrice.setText(AppPreferences.getProductPrice(newProductId));
        EventBus.getDefault().register(this);

        // The offer runs for 24 hours after the discount started
        long deadline = 0;

        if (mode == firstMode) {
            // Both sums fit in an int because 24 hours is 86,400,000 ms, so the cast in this
            // branch does not change the result.
            deadline = AppPreferences.getLifetimePremiumDiscountStartDate() + (long) 24 * 60 * 60 * 1000;
        } else if (mode == secondMode) {
            deadline = AppPreferences.getSubscriptionDiscountStartDate() + 24 * 60 * 60 * 1000;
        }

        // UTC keeps the device time zone from shifting the duration, so 5,025,000 ms left shows as
        // 01:23:45.
        final DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Copied into a final local so the anonymous runnable can capture it.
        final long finalDeadline = deadline;

        // Re-posts itself through the outer field every second until the deadline. After that it
        // shows zeros and removes itself.
        ticker = new Runnable() {
            public void run() {
                if (System.currentTimeMillis() < finalDeadline) {
                    binding.timer.setText(format.format(new Date(finalDeadline - System.currentTimeMillis())));
                    handler.postDelayed(TimerDialog.this.ticker, 1000L);
                } else {
                    binding.timer.setText("0:00:00");
                    handler.removeCallbacks(TimerDialog.this.ticker);
                }
            }
        };
        handler.post(ticker);

        setOnDismissListener(this::onDismiss);

        binding.buyButton.setOnClickListener(view -> onPurchaseClick(mode, view));

        binding.close.setOnClickListener(this::onCloseClick);
    }

    /**
     * Stops the ticks and unregisters. The isRegistered check makes it harmless to run this again
     * from onDetachedFromWindow.
     */
    private void onDismiss(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(ticker);
    }

    /**
     * Requests the same product that the constructor chose for modes 0 and 1.
     */
    private static void onPurchaseClick(int mode, View view) {
        if (mode == firstMode) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
        } else if (mode == secondMode) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_30offSku()));
        }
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
    public void onEvent(BillingEvent billingEvent) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }

}
