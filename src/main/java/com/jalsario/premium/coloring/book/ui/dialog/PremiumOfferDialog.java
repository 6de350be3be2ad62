/*
 * Shows a dimmed dialog that offers lifetime premium at the price stored for the lifetime19 SKU.
 * The buy handler does not purchase anything itself: it posts a PurchaseEvent for that SKU on the
 * default EventBus and logs an analytics event. The dialog stays open after a buy click and is
 * closed only through onCloseClick.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;

import app.billing.PurchaseActivity;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.analytics.AppPreferences;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PremiumOfferDialog extends AppCompatDialog {
    @BindView(R.id.newPrice)
    TextView newPrice;

    public PremiumOfferDialog(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_premium_offer);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The price text is read from AppPreferences by SKU and is not fetched here, so it is only
        // as current as what was stored there.
        newPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku()));
    }

    @OnClick
    void onBuyClick() {
        // Subscribers to PurchaseEvent on the default bus carry out the purchase, and "inapp"
        // marks the product type. The dialog is not dismissed here.
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19Sku()));
        Analytics.logEvent(AnalyticsEvent.BuyPremiumClickFromDialog);
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }
}
