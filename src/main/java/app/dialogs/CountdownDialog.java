/*
 * Shows a dimmed offer dialog with the old price struck through, the discounted price, the
 * percentage between them, and a countdown that ticks once per second until one day after the
 * stored discount start time. The constructor wires the views and starts the tick loop through a
 * shared Handler and Runnable. Dismissal and detaching from the window both unregister from the
 * EventBus and remove pending ticks. A billing event closes the dialog once the user is premium,
 * and the buy button only posts a purchase event instead of starting billing itself.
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
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.billing.PurchaseActivity;
import app.ui.binding.PremiumOfferDialogBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class CountdownDialog extends AppCompatDialog {
    /**
     * new Handler() binds to the Looper of the thread that builds the dialog, so each tick updates
     * views on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable tickRunnable;

    public CountdownDialog(Context context) {
        super(context, R.style.AppTheme);

        final PremiumOfferDialogBinding binding = PremiumOfferDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String productId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        String percentOff = PremiumUtils.percentChange(productId, newProductId);
        binding.discountPercent.setText(percentOff);

        binding.oldPrice.setText(AppPreferences.getProductPrice(productId));
        binding.newPrice.setText(AppPreferences.getProductPrice(newProductId));

        EventBus.getDefault().register(this);

        // end is the start time plus 24 hours in epoch milliseconds; for example, a start of
        // 1_000_000 gives an end of 87_400_000.
        long end = AppPreferences.getStPatrickDayDiscountStartDate() + TimeUnit.DAYS.toMillis(1);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The remaining milliseconds are formatted as a Date in UTC so the clock fields carry no
        // zone offset; for example, 3_725_000 ms remaining prints 01:02:05.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        tickRunnable = () -> updateCountdown(end, binding, dateFormat);
        handler.post(tickRunnable);

        setOnDismissListener(this::onDialogDismissed);

        binding.close.setOnClickListener(this::onCloseClicked);
        binding.buyBtn.setOnClickListener(CountdownDialog::openPurchaseScreen);
    }

    /**
     * While time remains, this reschedules the same Runnable one second later. Once the end has
     * passed, it shows zero and removes any pending tick, which ends the loop.
     */
    private void updateCountdown(long end, PremiumOfferDialogBinding binding, DateFormat dateFormat) {
        if (System.currentTimeMillis() < end) {
            binding.timer.setText(dateFormat.format(new Date(end - System.currentTimeMillis())));
            handler.postDelayed(tickRunnable, 1000);
        } else {
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Cleanup runs on dismissal and again on detachment, so the isRegistered check keeps the
     * second unregister from happening.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(tickRunnable);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private static void openPurchaseScreen(View view) {
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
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
