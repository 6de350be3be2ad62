/*
 * Shows a premium offer dialog. Five checkmark images are loaded, and the price and purchase views
 * are filled by PremiumUtils.updatePremiumViews, which is called again later in several cases. The
 * subscription button logs and posts a "subs" PurchaseEvent for the monthly SKU; the other two
 * buttons only report to PremiumUtils. A handler counts down once a second to the active offer's
 * end time, and one second after it expires the views are updated again. PricesLoadedEvent
 * refreshes the views. Detach stops the countdown and unregisters from EventBus.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.PremiumUtils;
import app.billing.PurchaseActivity;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import app.ui.binding.PremiumDialogBinding2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import org.greenrobot.eventbus.ThreadMode;

public class NoGemsDialog extends AppCompatDialog {

    private final PremiumDialogBinding2 binding;
    /**
     * The no-argument Handler uses the looper of the thread that builds the dialog. Countdown
     * ticks and delayed view updates all go through it.
     */
    private final Handler handler = new Handler();
    /**
     * Held in a field so each tick can repost itself and detach can remove it.
     */
    private Runnable tickRunnable;
    public NoGemsDialog(Context context) {
        super(context, R.style.AppTheme);
        binding = PremiumDialogBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(binding.star1);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(binding.star2);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(binding.star3);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(binding.star4);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(binding.star5);


        setCancelable(true);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        PremiumUtils.updatePremiumViews(binding.lifetimePrice, binding.subscriptionPrice, binding.subscriptionButton,
                binding.premiumDiscountRoot, binding.premiumButton, binding.oldPrice, binding.newPrice,
                binding.subscriptionLabel, binding.buyDiscountButton, binding.premiumButtonLoading,
                binding.subscriptionButtonLoading, binding.buyDiscountButtonLoading,
                binding.subscriptionInfo1, binding.subscriptionInfo2, false);
        // If any loading indicator is still visible after the first update, the views are updated
        // once more after 5000 ms with the last flag true. What that flag changes is decided
        // inside PremiumUtils.
        if (binding.premiumButtonLoading.getVisibility() == View.VISIBLE ||
                binding.subscriptionButtonLoading.getVisibility() == View.VISIBLE ||
                binding.buyDiscountButtonLoading.getVisibility() == View.VISIBLE) {
            handler.postDelayed(this::enableButtons, 5000);

        }
        // Only this button posts a PurchaseEvent, using the "subs" type and the SKU from
        // PurchaseActivity.monthly5NoTrialSku.
        binding.subscriptionButton.setOnClickListener(view -> {
            Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
            EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
        });
        // The premium button calls PremiumUtils.reportPurchaseStarted, and the discount button
        // calls reportPurchaseStatus; neither posts an event here.
        binding.premiumButton.setOnClickListener(NoGemsDialog::onRestoreClick);
        binding.buyDiscountButton.setOnClickListener(NoGemsDialog::onRestoreAdsClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        long endTime = PremiumUtils.getActiveOfferEndTime();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The first tick runs on the next handler turn with the end time captured once here. Each
        // later tick is reposted by updateTimer.
        handler.post(tickRunnable = () -> updateTimer(endTime));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Same update as the constructor's, but with the final flag true. It runs only from the
     * 5-second delayed post.
     */
    private void enableButtons() {
        PremiumUtils.updatePremiumViews(binding.lifetimePrice, binding.subscriptionPrice, binding.subscriptionButton,
                binding.premiumDiscountRoot, binding.premiumButton, binding.oldPrice, binding.newPrice,
                binding.subscriptionLabel, binding.buyDiscountButton, binding.premiumButtonLoading,
                binding.subscriptionButtonLoading, binding.buyDiscountButtonLoading,
                binding.subscriptionInfo1, binding.subscriptionInfo2, true);

    }

    private static void onRestoreClick(View view) {
        PremiumUtils.reportPurchaseStarted();
    }

    private static void onRestoreAdsClick(View view) {
        PremiumUtils.reportPurchaseStatus();
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Same call as the constructor's first update, with flag false. It runs one second after the
     * countdown reaches zero.
     */
    private void disableButtons() {
        PremiumUtils.updatePremiumViews(binding.lifetimePrice, binding.subscriptionPrice, binding.subscriptionButton,
                binding.premiumDiscountRoot, binding.premiumButton, binding.oldPrice, binding.newPrice,
                binding.subscriptionLabel, binding.buyDiscountButton, binding.premiumButtonLoading,
                binding.subscriptionButtonLoading, binding.buyDiscountButtonLoading,
                binding.subscriptionInfo1, binding.subscriptionInfo2, false);
    }

    /**
     * Example: 3,723,500 ms left gives hours 3723500/3600000 = 1, minutes 62 % 60 = 2 and seconds
     * 3723 % 60 = 3, shown as "01:02:03". Hours are not wrapped, so more than a day left shows
     * values such as 25. Once the end time has passed, ticking stops and the fixed text is shown.
     */
    private void updateTimer(long endTime) {
        if (System.currentTimeMillis() < endTime) {
            long millis = endTime - System.currentTimeMillis();
            int hours = (int) (millis / (1000 * 60 * 60));
            int minutes = (int) (millis / (1000 * 60)) % 60;
            int seconds = (int) (millis / 1000) % 60;

            binding.timer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            handler.postDelayed(tickRunnable, 1000);
        } else {
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(this::disableButtons, 1000);
        }
    }

    /**
     * Removing tickRunnable stops further countdown ticks. A delayed view update that is already
     * posted is not removed here.
     */
    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        tickRunnable = null;
        super.onDetachedFromWindow();
    }

    /**
     * Prices arrive after loading, so the views are rebuilt with flag false once PricesLoadedEvent
     * is delivered.
     */
    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent event) {
        if (binding == null) {
            return;
        }
        PremiumUtils.updatePremiumViews(binding.lifetimePrice, binding.subscriptionPrice, binding.subscriptionButton,
                binding.premiumDiscountRoot, binding.premiumButton, binding.oldPrice, binding.newPrice,
                binding.subscriptionLabel, binding.buyDiscountButton, binding.premiumButtonLoading,
                binding.subscriptionButtonLoading, binding.buyDiscountButtonLoading,
                binding.subscriptionInfo1, binding.subscriptionInfo2, false);
    }
}
