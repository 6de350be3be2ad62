/*
 * Shows a one-day discount offer with the regular price struck through, the discounted price, the
 * percentage saved and a live countdown. A handler re-posts the ticker runnable every second until
 * the deadline passes. Dismissing or detaching removes the ticker and unregisters from the event
 * bus, which the constructor registers with. Tapping buy posts a purchase request on the bus
 * instead of buying directly. A billing event that leaves the user premium closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PurchaseActivity;
import app.ui.binding.PremiumOfferFirstSpringDayBinding;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PromoTimerDialog extends AppCompatDialog {

    /**
     * Bound to the looper of the thread that builds the dialog. The same ticker must be removed
     * when the dialog closes so it stops updating the views.
     */
    private final Handler handler = new Handler();
    private Runnable ticker;

    public PromoTimerDialog(Context context) {
        super(context, R.style.AppTheme);

        PremiumOfferFirstSpringDayBinding binding = PremiumOfferFirstSpringDayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Adds the strike-through flag while keeping the view's other paint flags.
        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        binding.discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));
        binding.oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        binding.newPrice.setText(AppPreferences.getProductPrice(newProductId));
        // Registered here, so every path that closes the dialog must unregister, which onDismiss
        // and onDetachedFromWindow both do.
        EventBus.getDefault().register(this);

        // The offer runs for 24 hours after the discount started
        final long deadline = AppPreferences.getFirstSpringDayDiscountStartDate() + 24 * 60 * 60 * 1000;

        // Formatting the remaining milliseconds as a UTC time turns a duration into clock digits,
        // so 5,025,000 ms left shows as 01:23:45. The device time zone would shift the hours by
        // its offset.
        final DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        ticker = () -> updateTimer(deadline, binding, format);
        handler.post(ticker);

        setOnDismissListener(this::onDismiss);

        binding.buyBtn.setOnClickListener(PromoTimerDialog::onBuyClick);
        binding.close.setOnClickListener(this::onCloseClick);
    }

    /**
     * Runs once per second. While time remains it shows the remainder and schedules itself again 1
     * s later. Once the deadline has passed it shows zeros and removes itself, so ticking stops.
     */
    private void updateTimer(long deadline, PremiumOfferFirstSpringDayBinding binding, DateFormat format) {
        final long timeLeft = deadline - System.currentTimeMillis();
        if (timeLeft > 0) {
            binding.timer.setText(format.format(new Date(timeLeft)));
            handler.postDelayed(ticker, 1000L);
        } else {
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(ticker);
        }
    }

    /**
     * The isRegistered check lets both this listener and onDetachedFromWindow run without
     * unregistering an object that is no longer registered.
     */
    private void onDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(ticker);
    }

    private static void onBuyClick(View view) {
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

    /**
     * Any billing event triggers a premium check, and the dialog closes only if the user is now
     * premium.
     */
    @Subscribe
    public void onEvent(BillingEvent billingEvent) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }

}
