/*
 * Shows a discount offer that compares the struck-through price of one lifetime SKU with the price
 * of its 50%-off SKU. A countdown runs to 36 hours after the stored discount start date. A Handler
 * reposts tickRunnable every second until that end time. EventBus registration lets any
 * BillingEvent dismiss the dialog once the user is premium. The dismiss listener and
 * onDetachedFromWindow both unregister and cancel pending ticks, and each is guarded so that
 * running both is harmless. Buy posts a PurchaseEvent for the discounted SKU.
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

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.binding.PremiumOfferNewYearDialogBinding;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import app.billing.PurchaseActivity;
import org.greenrobot.eventbus.Subscribe;

public class CountdownDialog3 extends AppCompatDialog {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * built on a thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    private Runnable tickRunnable;

    public CountdownDialog3(Context context) {
        super(context, R.style.AppTheme);
        PremiumOfferNewYearDialogBinding binding = PremiumOfferNewYearDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String offer19 = PurchaseActivity.lifetime19Sku();
        String offer19_fifty = PurchaseActivity.lifetime19_50offSku();

        // getTextSize returns pixels, so the size is set back in COMPLEX_UNIT_PX; the result is
        // 90% of the current size.
        binding.discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.discount.getTextSize() * 0.9f);
        binding.discountPercent.setText(PremiumUtils.percentChange(offer19, offer19_fifty));

        binding.oldPrice.setText(AppPreferences.getProductPrice(offer19));
        binding.newPrice.setText(AppPreferences.getProductPrice(offer19_fifty));

        // Paired with unregistration in onDismissed and onDetachedFromWindow; whichever runs first
        // unregisters, and the isRegistered check turns the second into a no-op.
        EventBus.getDefault().register(this);

        // 36 * 60 * 60 * 1000 = 129,600,000 ms (36 hours), which still fits in int before being
        // added to the long start date.
        long endTime = AppPreferences.getNewYearDiscountStartDate() + 36 * 60 * 60 * 1000;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        // The runnable reposts itself from updateCountdown, so it must be assigned before the
        // first post.
        tickRunnable = () -> updateCountdown(endTime, binding);
        handler.post(tickRunnable);

        setOnDismissListener(this::onDismissed);

        // The close button stays at scale 0 for two seconds, then grows to full size over 300 ms.
        ViewAnimator.animate(findViewById(R.id.close))
                .startDelay(2000)
                .duration(300)
                .scale(0, 1)
                .start();

        binding.buyBtn.setOnClickListener(CountdownDialog3::onPurchaseClick);
        binding.close.setOnClickListener(this::onCloseClick);
    }

    private void updateCountdown(long endTime, PremiumOfferNewYearDialogBinding binding) {
        long currentTime = System.currentTimeMillis();
        String timeRemaining;

        if (currentTime < endTime) {
            long millisLeft = endTime - currentTime;
            // Hours are not wrapped at 24: 100,000,000 ms left gives 27 h, 1666 % 60 = 46 min and
            // 100000 % 60 = 40 s, shown as "27:46:40".
            int hours = (int) (millisLeft / (1000 * 60 * 60));
            int minutes = (int) (millisLeft / (1000 * 60)) % 60;
            int seconds = (int) (millisLeft / 1000) % 60;
            timeRemaining = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            binding.timer.setText(timeRemaining);
            handler.postDelayed(tickRunnable, 1000);
        } else {
            // Past the end time nothing is reposted, so the tick loop stops here.
            timeRemaining = "0:00:00";
            binding.timer.setText(timeRemaining);
            handler.removeCallbacks(tickRunnable);
        }
    }

    private void onDismissed(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing pending callbacks stops the loop after dismissal, so no further ticks touch the
        // dismissed views.
        handler.removeCallbacks(tickRunnable);
    }

    private static void onPurchaseClick(View v) {
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
    }

    private void onCloseClick(View v) {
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
    public void onEvent(BillingEvent billingEvent) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
