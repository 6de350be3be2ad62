/*
 * Presents a discounted product offer with a struck-through old price, a discount percentage and a
 * live HH:mm:ss countdown. The constructor reads prices and the offer start time from
 * AppPreferences, registers on the EventBus and starts a Handler loop that re-posts itself every
 * second until the offer window ends. Tapping buy posts a PurchaseEvent for the discounted
 * product, and a BillingEvent that finds the user premium closes the dialog. Both dismissal and
 * detaching from the window unregister from the bus and remove pending ticks.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.billing.PurchaseActivity;
import app.ui.binding.DialogPremiumOfferIndependenceDayBinding;

import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CountdownDialog4 extends AppCompatDialog {
    /**
     * A Handler built with no Looper binds to the thread that constructs the dialog, so the dialog
     * must be built on the main thread for tick updates to touch views.
     */
    private final Handler handler = new Handler();
    private Runnable tickRunnable;

    public CountdownDialog4(Context context) {
        super(context, R.style.AppTheme);
        DialogPremiumOfferIndependenceDayBinding binding = DialogPremiumOfferIndependenceDayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String oldProduct = PurchaseActivity.lifetime19Sku();
        String newProduct = PurchaseActivity.lifetime19_50offSku();
        binding.discountPercent.setText(PremiumUtils.percentChange(oldProduct, newProduct));
        binding.oldPrice.setText(AppPreferences.getProductPrice(oldProduct));
        binding.newPrice.setText(AppPreferences.getProductPrice(newProduct));
        EventBus.getDefault().register(this);
        // The offer ends 24 hours (86,400,000 ms) after its stored start; for example, a start at
        // 10:00 UTC ends at 10:00 UTC the next day.
        long endDateTimestamp = AppPreferences.getIndependenceDayDiscountStartDate() + 24*60*60*1000;

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The remaining span is formatted as a Date counted from the epoch, so the zone must be
        // UTC; a local zone would shift the hours by its offset.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        tickRunnable = () -> updateCountdown(endDateTimestamp, binding, df);
        handler.post(tickRunnable);
        setOnDismissListener(dialog -> onDismissCleanup(dialog));

        binding.buyBtn.setOnClickListener(CountdownDialog4::onShopClicked);
        binding.close.setOnClickListener(this::onCloseClicked);
    }

    private void updateCountdown(long endDateTimestamp, DialogPremiumOfferIndependenceDayBinding binding, SimpleDateFormat df) {
        if (System.currentTimeMillis() < endDateTimestamp) {
            Date time = new Date(endDateTimestamp - System.currentTimeMillis());
            binding.timer.setText(df.format(time));
            handler.postDelayed(tickRunnable, 1000);
        } else {
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    private void onDismissCleanup(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(tickRunnable);
    }

    private static void onShopClicked(View view) {
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
    }

    private void onCloseClicked(View view) {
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
     * The dialog reacts only when billing has made the user premium; other billing updates leave
     * the offer open.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
