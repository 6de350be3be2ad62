/*
 * Binds a bundled story offer in the shop: local drawables for its art, a card ratio chosen by
 * width mode, and the SKU to sell, picked from the current offers and the premium state. The SKU
 * is stored in productId, so a buy tap logs a purchase_started event and posts an in-app
 * PurchaseEvent for that exact product.
 */
package app.ui.holder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.SaleItem;
import com.jalsario.premium.coloring.book.model.StoryLocal;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import app.ui.binding.StoryShopSaleItemBinding;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;

public class StoryLocalHolder extends RecyclerView.ViewHolder {
    private final StoryShopSaleItemBinding binding;
    private String productId;
    private StoryLocal story;

    public StoryLocalHolder(StoryShopSaleItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        binding.buyStoryButton.setOnClickListener(v -> purchase());
    }

    /**
     * Relies on bind having set story and productId before the buy button is tapped.
     */
    private void purchase() {
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }

    public void bind(SaleItem saleItem) {
        story = (StoryLocal) saleItem.getStory();
        boolean isPremium = AppPreferences.isPremium();
        // Offer one counts only when the story has a discount SKU, so its branch never picks a
        // null product.
        boolean isOfferOneActive = PremiumUtils.isOfferOneActive() && story.getSkuDiscount() != null;
        // Nine offers, all except offer one, plus the story ids story5 and story6 count as any
        // offer.
        boolean isAnyOffer = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTwoActive()
                || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive()
                || PremiumUtils.isOfferNineActive() || PremiumUtils.isOfferSevenActive()
                || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferThreeActive()
                || PremiumUtils.isOfferFiveActive()
                || story.getId().equals("story5") || story.getId().equals("story6");

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.itemRoot.getLayoutParams();
        // This is the ConstraintLayout width:height ratio: full-width stories use 342:262 and the
        // others use 170:264.
        params.dimensionRatio = story.isFullWidth() ? "342:262" : "170:264";
        binding.itemRoot.setLayoutParams(params);

        binding.storyBackground.setImageResource(story.getItemBackgroundResId());
        // A preview id of 0 means no preview, so the bottom image is cleared rather than left over
        // from a recycled row.
        if (story.getItemPreviewResId() == 0) {
            binding.storyBottom.setImageBitmap(null);
        } else {
            binding.storyBottom.setImageResource(story.getItemPreviewResId());
        }
        binding.nameImage1.setImageResource(story.getNameImage1ResId());
        binding.nameImage2.setImageResource(story.getNameImage2ResId());

        // SKU order: offer one takes the discount SKU. Any other offer takes the discount SKU, or
        // without one the id plus "_50off", so "story5" gives "story5_50off". Otherwise premium
        // users get getSkuBlackFriday and everyone else gets the plain SKU.
        if (isOfferOneActive) {
            productId = story.getSkuDiscount();
        } else if (isAnyOffer) {
            if (story.getSkuDiscount() == null) {
                productId = story.getId() + "_50off";
            } else {
                productId = story.getSkuDiscount();
            }
        } else {
            if (isPremium) {
                productId = story.getSkuBlackFriday();
            } else {
                productId = story.getSku();
            }
        }
        binding.newPrice.setText(AppPreferences.getProductPrice(productId));

        // oldPrice can be null in this binding, so the price layout below is adjusted only when
        // that view exists.
        if (binding.oldPrice != null) {
            // Every discounted case shows the plain SKU's price struck through beside the new one;
            // otherwise the new price is centred alone.
            if (isPremium || isOfferOneActive || isAnyOffer) {
                binding.newPrice.setGravity(Gravity.LEFT);
                binding.oldPrice.setVisibility(View.VISIBLE);
                binding.oldPrice.setText(AppPreferences.getProductPrice(story.getSku()));
                binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                binding.newPrice.setGravity(Gravity.CENTER_HORIZONTAL);
                binding.oldPrice.setVisibility(View.GONE);
            }
        }
    }
}
