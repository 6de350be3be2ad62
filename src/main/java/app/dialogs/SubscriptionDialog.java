/*
 * Offers a monthly subscription and keeps its price views in step with price loading. The
 * constructor registers on the event bus and fills the views once, and a prices-loaded event fills
 * them again. If the loading indicator is still visible after five seconds, a fallback fill runs
 * and the buy button is shown anyway. Buying posts a purchase request on the bus, and a billing
 * event that leaves the user premium closes the dialog. Dismissing or detaching unregisters from
 * the bus.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PurchaseActivity;
import app.ui.binding.SubscriptionBinding;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class SubscriptionDialog extends AppCompatDialog {

    /**
     * Kept as a field because the event handler and the delayed check update the same views after
     * the constructor returns.
     */
    private final SubscriptionBinding binding;

    public SubscriptionDialog(Context context) {
        super(context, R.style.AppTheme);

        binding = SubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        EventBus.getDefault().register(this);

        PremiumUtils.updatePremiumViews(null, binding.buyLabel, binding.buyBtn, null, null,
                null, null, binding.buyPremiumTitle, null, null,
                binding.buyBtnLoading, null, null, null, false);

        // If prices are still loading, retry after a delay
        if (binding.buyBtnLoading.getVisibility() == View.VISIBLE) {
            binding.buyBtnLoading.postDelayed(this::showCloseButtonDelayed, 5_000);
        } else {
            // Prices are already shown, so the buy button can appear now.
            binding.buyBtn.setVisibility(View.VISIBLE);
        }

        setOnDismissListener(this::onDismiss);

        binding.close.setOnClickListener(this::onCloseClick);
        binding.buyBtn.setOnClickListener(SubscriptionDialog::onSubscribeClick);
    }

    /**
     * Fills the same views with the same arguments as the constructor once prices arrive.
     */
    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent pricesLoadedEvent) {
        PremiumUtils.updatePremiumViews(null, binding.buyLabel, binding.buyBtn, null, null,
                null, null, binding.buyPremiumTitle, null, null,
                binding.buyBtnLoading, null, null, null, false);
    }

    /**
     * Does nothing if prices arrived during the wait. Otherwise it fills the views with true as
     * the last argument, unlike the other calls, and shows the buy button even without loaded
     * prices.
     */
    private void showCloseButtonDelayed() {
        if (binding.buyBtnLoading.getVisibility() == View.VISIBLE) {
            PremiumUtils.updatePremiumViews(null, binding.buyLabel, binding.buyBtn, null, null,
                    null, null, binding.buyPremiumTitle, null, null,
                    binding.buyBtnLoading, null, null, null, true);
            binding.buyBtn.setVisibility(View.VISIBLE);
        }
    }

    private void onDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Posts a subscription purchase request, and whatever handles PurchaseEvent carries out the
     * purchase.
     */
    private static void onSubscribeClick(View view) {
        EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(BillingEvent billingEvent) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }

}
