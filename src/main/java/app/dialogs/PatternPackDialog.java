/*
 * Offers a pattern pack in one of two modes chosen by its price. A positive price is paid in gems
 * from the stored balance. Zero or less goes through a store purchase, posting a PurchaseEvent for
 * the pack's SKU on EventBus. Each mode sets the pack's name and background from its category id
 * or SKU and wires the buy button to its own handler; close dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.analytics.AppPreferences;

import app.ui.binding.BuyPatternsDialogBinding;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PatternPackDialog extends AppCompatDialog {

    public PatternPackDialog(Context context, PatternCategoryItem pack) {
        super(context, R.style.AppTheme);
        BuyPatternsDialogBinding binding =
                BuyPatternsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.setCancelable(true);

        // Darkens the screen behind the dialog by 0.8 and clears the window background so only the
        // layout shows.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // A price above zero selects the gem mode: the gem price is shown and the store price
        // views are hidden. A price of 0 falls through to the store branch.
        if (pack.getPrice() > 0) {
            binding.priceGems.setVisibility(View.VISIBLE);
            binding.buyPattern.setVisibility(View.GONE);
            binding.patternPrice.setVisibility(View.GONE);
            // String concatenation turns the int into text, e.g. 150 becomes "150".
            binding.priceGems.setText("" + pack.getPrice());

            // Only "summer" and "sea" set art here, and both use the nature background; other ids
            // keep the layout's defaults. A string switch throws NullPointerException on a null
            // id.
            switch (pack.getCategoryId()) {
                case "summer":
                    binding.background.setImageResource(R.drawable.nature_pack);
                    binding.patternName.setText(R.string.summer_pack);
                    break;
                case "sea":
                    binding.background.setImageResource(R.drawable.nature_pack);
                    binding.patternName.setText(R.string.sea_pack);
                    break;
            }
            binding.buyButton.setOnClickListener(v -> buyWithGems(pack, v));
        } else {
            binding.priceGems.setVisibility(View.GONE);
            binding.buyPattern.setVisibility(View.VISIBLE);
            binding.patternPrice.setVisibility(View.VISIBLE);

            // The SKU is read once, captured by the buy listener and logged with the dialog-start
            // event.
            String sku = pack.getSku();
            Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternDialogStarted, "sku", sku);

            // The shown price is whatever AppPreferences has stored for this SKU.
            binding.patternPrice.setText(AppPreferences.getProductPrice(sku));
            // Each regular SKU and its "_cheap" variant share art and name, e.g.
            // "pattern_pack2_cheap" shows the geometric pack; unknown SKUs keep the layout
            // defaults.
            switch (sku) {
                case "pattern_pack1":
                case "pattern_pack1_cheap":
                    binding.background.setImageResource(R.drawable.nature_pack);
                    binding.patternName.setText(R.string.nature_pack);
                    break;
                case "pattern_pack2":
                case "pattern_pack2_cheap":
                    binding.background.setImageResource(R.drawable.geometric_pack);
                    binding.patternName.setText(R.string.geometric_pack);
                    break;
                case "pattern_pack3":
                case "pattern_pack3_cheap":
                    binding.background.setImageResource(R.drawable.spring_pack);
                    binding.patternName.setText(R.string.spring_pack);
                    break;
                case "pattern_pack4":
                case "pattern_pack4_cheap":
                    binding.background.setImageResource(R.drawable.love_pack);
                    binding.patternName.setText(R.string.love_pack);
                    break;
                default:
                    break;
            }
            binding.buyButton.setOnClickListener(v -> startPurchase(sku, v));
        }

        binding.close.setOnClickListener(this::onCloseClick);
    }

    /**
     * A balance equal to the price is enough: with 150 diamonds and a price of 150, the diamonds
     * are spent down to 0, the pack is unlocked and the dialog closes. A lower balance shows a
     * toast and leaves the dialog open.
     */
    private void buyWithGems(PatternCategoryItem pack, View v) {
        if (AppPreferences.getDiamonds() >= pack.getPrice()) {
            // The spend is labelled "pack_" plus the category id, e.g. "pack_summer".
            AppPreferences.spendDiamonds("pack_" + pack.getCategoryId(), "pattern", pack.getPrice());
            AppPreferences.unlockPatternPackWithGems(pack.getCategoryId());
            dismiss();
        } else {
            Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the purchase start and posts a PurchaseEvent of type "inapp" for the SKU; the dialog
     * stays open, and whichever subscriber receives the event runs the purchase.
     */
    private static void startPurchase(String sku, View v) {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternPurchaseStarted, "sku", sku);
        EventBus.getDefault().post(new PurchaseEvent("inapp", sku));
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
