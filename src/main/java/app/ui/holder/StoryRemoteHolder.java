/*
 * Binds a downloaded story offer in the shop, loading its background and two title images by story
 * id through the image loader. It then chooses the SKU to sell from the current offers and the
 * premium state. A buy tap logs purchase_started and posts an in-app PurchaseEvent for the
 * productId chosen in bind.
 */
package app.ui.holder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.SaleItem;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import app.analytics.ImageLoader;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import app.ui.binding.StoryRemoteShopSaleItemBinding;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;

public class StoryRemoteHolder extends RecyclerView.ViewHolder {
    private final StoryRemoteShopSaleItemBinding binding;
    private String productId;
    private StoryRemote story;

    public StoryRemoteHolder(StoryRemoteShopSaleItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        binding.buyStoryBtn.setOnClickListener(v -> purchase());
    }

    private void purchase() {
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }

    public void bind(SaleItem saleItem) {
        // The cast holds only when the sale item carries a remote story, and story and productId
        // must be set before the buy button is tapped.
        story = (StoryRemote) saleItem.getStory();
        boolean isPremium = AppPreferences.isPremium();
        // Offer one counts only with a discount SKU; any offer covers the other nine offers and
        // the ids story5 and story6.
        boolean isOfferOneActive = PremiumUtils.isOfferOneActive() && story.getSkuDiscount() != null;
        boolean isAnyOffer = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTwoActive()
                || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive()
                || PremiumUtils.isOfferNineActive() || PremiumUtils.isOfferSevenActive()
                || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferThreeActive()
                || PremiumUtils.isOfferFiveActive()
                || story.getId().equals("story5") || story.getId().equals("story6");

        // Cleared first so a recycled row does not show the previous story's background while the
        // new one loads.
        binding.storyBg.setImageBitmap(null);
        ImageLoader.getInstance().loadStoryImageDefault(binding.storyBg, story.getId(), story.getItemBackground());
        ImageLoader.getInstance().loadStoryImageDefault(binding.nameImage1, story.getId(), story.getTitleBackground());
        ImageLoader.getInstance().loadStoryImageDefault(binding.nameImage2, story.getId(), story.getTitleForeground());

        // SKU order is offer one, then premium (getSkuBlackFriday), then any offer (discount SKU,
        // or id plus "_50off"), then the plain SKU. Because premium comes before the offers here,
        // a premium user never gets the _50off SKU.
        if (isOfferOneActive) {
            productId = story.getSkuDiscount();
        } else if (isPremium) {
            productId = story.getSkuBlackFriday();
        } else if (isAnyOffer) {
            if (story.getSkuDiscount() == null) {
                productId = story.getId() + "_50off";
            } else {
                productId = story.getSkuDiscount();
            }
        } else {
            productId = story.getSku();
        }

        binding.newPrice.setText(AppPreferences.getProductPrice(productId));

        // Discounted cases strike through the plain SKU's price beside the new one; otherwise only
        // the centred new price shows.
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
