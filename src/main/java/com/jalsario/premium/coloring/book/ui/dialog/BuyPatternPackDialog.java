/*
 * Sells one pattern pack in one of two ways, chosen by the item's price. A positive price means a
 * gem purchase: the gem count is shown and the buy button spends gems on the spot. A price of zero
 * or less means a store purchase: the store price is shown, an analytics event is logged, and the
 * buy button posts a PurchaseEvent for another component to handle. In both cases the category id
 * or product id picks the artwork and title.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;

import app.analytics.Analytics;
import app.analytics.AppPreferences;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class BuyPatternPackDialog extends AppCompatDialog {

    @BindView(R.id.buyPattern)
    TextView buyPattern;
    @BindView(R.id.priceGems)
    TextView priceGems;

    @BindView(R.id.buyButton)
    View buyButton;

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.patternName)
    TextView patternName;

    @BindView(R.id.patternPrice)
    TextView patternPrice;

    public BuyPatternPackDialog(Context context, PatternCategoryItem item) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_buy_patterns);
        setCancelable(true);

        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The price alone decides the mode, so an item priced 0 goes through the store by its SKU.
        if (item.getPrice() > 0) {
            priceGems.setVisibility(View.VISIBLE);
            buyPattern.setVisibility(View.GONE);
            patternPrice.setVisibility(View.GONE);
            priceGems.setText(item.getPrice() + "");

            // Only "summer" and "sea" set artwork here, and both use the nature image; any other
            // category keeps the layout's default picture and title.
            switch (item.getCategoryId()) {
                case "summer":
                    background.setImageResource(R.drawable.nature_pack);
                    patternName.setText(R.string.summer_pack);
                    break;
                case "sea":
                    background.setImageResource(R.drawable.nature_pack);
                    patternName.setText(R.string.sea_pack);
                    break;
            }

            buyButton.setOnClickListener(v -> purchaseWithGems(item, v));
        } else {
            priceGems.setVisibility(View.GONE);
            buyPattern.setVisibility(View.VISIBLE);
            patternPrice.setVisibility(View.VISIBLE);

            // The SKU must not be null, because a switch on a null String throws
            // NullPointerException.
            String packProductId = item.getSku();
            Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternDialogStarted, "sku", packProductId);

            patternPrice.setText(AppPreferences.getProductPrice(packProductId));
            // Each pack has a regular SKU and a "_cheap" SKU that share artwork and title; an
            // unknown SKU leaves the layout defaults.
            switch (packProductId) {
                case "pattern_pack1":
                case "pattern_pack1_cheap":
                    background.setImageResource(R.drawable.nature_pack);
                    patternName.setText(R.string.nature_pack);
                    break;
                case "pattern_pack2":
                case "pattern_pack2_cheap":
                    background.setImageResource(R.drawable.geometric_pack);
                    patternName.setText(R.string.geometric_pack);
                    break;
                case "pattern_pack3":
                case "pattern_pack3_cheap":
                    background.setImageResource(R.drawable.spring_pack);
                    patternName.setText(R.string.spring_pack);
                    break;
                case "pattern_pack4":
                case "pattern_pack4_cheap":
                    background.setImageResource(R.drawable.love_pack);
                    patternName.setText(R.string.love_pack);
                    break;
            }

            buyButton.setOnClickListener(v -> startInAppPurchase(packProductId, v));
        }
    }

    private void purchaseWithGems(PatternCategoryItem item, View v) {
        // Having exactly the price is enough; on success the unlock is recorded through
        // AppPreferences and the dialog closes.
        if (AppPreferences.getDiamonds() >= item.getPrice()) {
            AppPreferences.spendDiamonds("pack_" + item.getCategoryId(), "pattern", item.getPrice());

            AppPreferences.unlockPatternPackWithGems(item.getCategoryId()); // make it bought
            dismiss();
        } else {
            Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only logs and posts a request of type "inapp"; the dialog stays open while whatever handles
     * PurchaseEvent runs the purchase.
     */
    private static void startInAppPurchase(String productId, View v) {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternPurchaseStarted, "sku", productId);
        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

}
