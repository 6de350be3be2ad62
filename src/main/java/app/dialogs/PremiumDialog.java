/*
 * Shows the full-price lifetime premium offer. The price text comes from stored product data, the
 * close button dismisses, and the buy button posts a PurchaseEvent for that product and logs an
 * analytics event.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;

import app.billing.PurchaseActivity;

import app.analytics.Analytics;
import app.analytics.AppPreferences;

import app.ui.binding.PremiumOfferBinding;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PremiumDialog extends AppCompatDialog {
    public PremiumDialog(Context context) {
        super(context, R.style.AppTheme);

        PremiumOfferBinding binding = PremiumOfferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.newPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku()));

        binding.close.setOnClickListener(view -> dismiss());
        // Buying leaves the dialog open. Nothing in this class listens for the purchase result, so
        // closing is left to the close button or a cancel.
        binding.buyBtn.setOnClickListener(view -> {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19Sku()));
            Analytics.logEvent(Analytics.AnalyticsEvent.BuyPremiumClickFromDialog);
        });
    }
}
