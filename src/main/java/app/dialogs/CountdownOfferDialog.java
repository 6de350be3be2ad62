/*
 * Shows a full-screen dimmed dialog offering a discounted lifetime product, with the original
 * price struck through, the discount percentage and a countdown to the offer's end that updates
 * once per second. The constructor fills prices from AppPreferences, registers with the default
 * EventBus and starts a self-rescheduling runnable on a Handler. Dismissal or detaching from the
 * window unregisters from the bus and removes the pending tick. The buy button posts a
 * PurchaseEvent for the discounted SKU, and any BillingEvent closes the dialog once AppPreferences
 * reports premium.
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

import app.ui.binding.DialogPremiumOfferBlackFridayBinding;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class CountdownOfferDialog extends AppCompatDialog {
    /**
     * Drives the countdown; tickRunnable is kept in a field so the lambda can reschedule itself
     * and the teardown methods can remove it.
     */
    private final Handler handler = new Handler();
    private Runnable tickRunnable;

    public CountdownOfferDialog(Context context) {
        super(context, R.style.AppTheme);
        DialogPremiumOfferBlackFridayBinding binding = DialogPremiumOfferBlackFridayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.oldPriceText.setPaintFlags(binding.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String batchSmall = PurchaseActivity.lifetime19Sku();
        String batch50 = PurchaseActivity.lifetime19_50offSku();

        // Shrinks the title to 90% of its inflated size, set in pixels so no density scaling is
        // applied again; a 40 px title becomes 36 px.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.titleText.getTextSize() * 0.9f);
        binding.discountText.setText(PremiumUtils.percentChange(batchSmall, batch50));
        binding.oldPriceText.setText(AppPreferences.getProductPrice(batchSmall));
        binding.priceText.setText(AppPreferences.getProductPrice(batch50));

        // Each teardown path checks isRegistered first, so handleDismiss and onDetachedFromWindow
        // can both run without unregistering twice.
        EventBus.getDefault().register(this);

        // The offer runs for one day from its start time
        long durationMs = TimeUnit.DAYS.toMillis(1);
        // The end instant in epoch milliseconds.
        long finishTimestamp = AppPreferences.getBlackFridayDiscountStartDate() + durationMs;

        DateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The remaining duration is formatted as if it were a UTC instant, so no local offset is
        // added; 3,723,000 ms left shows as 01:02:03. This only reads correctly because the
        // remaining time is under one day.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The first tick runs as soon as the handler processes it. Each tick then reschedules
        // itself 1000 ms later until the end time passes, then writes a fixed zero text and stops.
        handler.post(tickRunnable = () -> {
            if (System.currentTimeMillis() < finishTimestamp) {
                binding.timerText.setText(formatter.format(new Date(finishTimestamp - System.currentTimeMillis())));
                handler.postDelayed(tickRunnable, 1000L);
            } else {
                binding.timerText.setText("0:00:00");
                handler.removeCallbacks(tickRunnable);
            }
        });

        setOnDismissListener(this::handleDismiss);
        binding.buyButton.setOnClickListener(CountdownOfferDialog::onPurchaseClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void handleDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(tickRunnable);
        tickRunnable = null;
    }

    private static void onPurchaseClick(View view) {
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

    /**
     * BillingEvents that arrive while the user is not premium are ignored; dismissing runs
     * handleDismiss through the listener set above.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
