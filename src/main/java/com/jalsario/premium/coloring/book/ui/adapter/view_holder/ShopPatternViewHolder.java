/*
 * Fills one shop row for a pattern pack and wires its buy button to one of two purchase routes.
 * bindItem picks the route from the item's price: a positive price means the pack is paid for with
 * diamonds held in AppPreferences, and any other price means it is sold as an in-app product named
 * by its sku, with the price text read from AppPreferences. After either branch, bindItem decides
 * whether the pack is already owned and, if so, hides the buy button and shows the purchased
 * label. A gem purchase is completed here in purchaseWithGems, while a sku purchase is only
 * requested by posting a PurchaseEvent on the default EventBus for a subscriber to carry out.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;

import app.analytics.Analytics;
import app.analytics.AppPreferences;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class ShopPatternViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.background)
    View background;
    @BindView(R.id.patternName)
    TextView patternName;
    @BindView(R.id.patternPrice)
    TextView patternPrice;
    @BindView(R.id.buyPattern)
    TextView buyPattern;
    @BindView(R.id.buyButton)
    View buyButton;

    @BindView(R.id.priceGems)
    TextView priceGems;

    @BindView(R.id.buyPatternPurchased)
    TextView buyPatternPurchased;

    public ShopPatternViewHolder(View itemView) {
        super(itemView);

        // ButterKnife.bind fills the @BindView fields through ShopPatternViewHolder_ViewBinding,
        // so it must run before bindItem touches any of them.
        ButterKnife.bind(this, itemView);
    }

    /**
     * RecyclerView reuses holders, so visibility and the click listener are set again on every
     * call. In the switches below, an id or sku with no matching case leaves the background and
     * name from the row this holder showed before.
     */
    public void bindItem(PatternCategoryItem item) {
        if (item.getPrice() > 0) {
            priceGems.setVisibility(View.VISIBLE);
            buyPattern.setVisibility(View.GONE);
            patternPrice.setVisibility(View.GONE);

            // Appending "" turns the int into text, because TextView.setText(int) would treat the
            // number as a string resource id. For example, price 30 shows "30".
            priceGems.setText(item.getPrice() + "");

            // Only "sea" and "summer" are matched, and both use the nature_pack background.
            switch (item.getCategoryId()) {
                case "sea":
                    background.setBackgroundResource(R.drawable.nature_pack);
                    patternName.setText(R.string.sea_pack);
                    break;
                case "summer":
                    background.setBackgroundResource(R.drawable.nature_pack);
                    patternName.setText(R.string.summer_pack);
                    break;
            }

            buyButton.setOnClickListener(v -> purchaseWithGems(item, v));

        } else {
            priceGems.setVisibility(View.GONE);
            buyPattern.setVisibility(View.VISIBLE);
            patternPrice.setVisibility(View.VISIBLE);

            final String sku = item.getSku();
            patternPrice.setText(AppPreferences.getProductPrice(sku));

            // Each pack has a regular sku and a "_cheap" sku that share the same artwork and name.
            // A switch on a null String throws NullPointerException, so items in this branch need
            // a non-null sku.
            switch (sku) {
                case "pattern_pack1":
                case "pattern_pack1_cheap":
                    background.setBackgroundResource(R.drawable.nature_pack);
                    patternName.setText(R.string.nature_pack);
                    break;

                case "pattern_pack2":
                case "pattern_pack2_cheap":
                    background.setBackgroundResource(R.drawable.geometric_pack);
                    patternName.setText(R.string.geometric_pack);
                    break;

                case "pattern_pack3":
                case "pattern_pack3_cheap":
                    background.setBackgroundResource(R.drawable.spring_pack);
                    patternName.setText(R.string.spring_pack);
                    break;

                case "pattern_pack4":
                case "pattern_pack4_cheap":
                    background.setBackgroundResource(R.drawable.love_pack);
                    patternName.setText(R.string.love_pack);
                    break;
            }
            buyButton.setOnClickListener(v -> startPurchase(sku, v));
        }

        // Gem ownership counts only for priced items. Either the sku or the cheap sku being
        // unlocked also marks the pack owned. For example, with price 0, "pattern_pack2" locked
        // and its cheap sku unlocked, isBought becomes true and the buy button is hidden.
        boolean isBought = (item.getPrice() != 0 && AppPreferences.isPatternPackUnlockedWithGems(item.getCategoryId()));
        if ((item.getSku() != null && AppPreferences.isPatternUnlocked(item.getSku())) || (item.getCheapSku() != null && AppPreferences.isPatternUnlocked(item.getCheapSku()))) {
            isBought = true;
        }
        if (isBought) {
            buyPatternPurchased.setVisibility(View.VISIBLE);
        } else {
            buyPatternPurchased.setVisibility(View.GONE);
        }
        buyButton.setVisibility(isBought ? View.GONE : View.VISIBLE);
    }

    /**
     * The balance check uses >=, so an exact balance is enough: 30 diamonds buy a 30-gem pack and
     * leave 0. The spend is recorded under "pack_" plus the category id before the unlock. Only
     * buyButton is hidden here, and the purchased label stays as bindItem left it until the row is
     * bound again.
     */
    private void purchaseWithGems(PatternCategoryItem item, View v) {
        if (AppPreferences.getDiamonds() >= item.getPrice()) {
            AppPreferences.spendDiamonds("pack_" + item.getCategoryId(), "pattern", item.getPrice());
            AppPreferences.unlockPatternPackWithGems(item.getCategoryId());
            buyButton.setVisibility(View.GONE);
        } else {
            // The toast uses the application context, so it does not depend on this row's view.
            Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the purchase-start analytics event with the sku, then posts an "inapp" PurchaseEvent
     * for a subscriber to start the purchase flow.
     */
    private static void startPurchase(String sku, View view) {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternFromShopPurchaseStarted, "sku", sku);
        EventBus.getDefault().post(new PurchaseEvent("inapp", sku));
    }
}
