/*
 * Binds a shop card for a story whose images are app resources, and chooses the product id and
 * price display from the user's premium status and the active sale offers. bind stores the story
 * and the chosen sku in fields that the buy and play buttons read later, so a click uses whatever
 * the last bind set. Buying posts a PurchaseEvent; playing posts a GalleryOpenEvent plus a sticky
 * ScrollToStoryEvent.
 */
package app.ui.holder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.levels.StoryManager;
import app.ui.binding.StoryShopItemBinding;

import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;
import org.greenrobot.eventbus.EventBus;

public class StoryLocalViewHolder extends RecyclerView.ViewHolder {

    private final StoryShopItemBinding binding;
    private StoryLocal story;
    private String sku;

    public StoryLocalViewHolder(StoryShopItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.buyStoryButton.setOnClickListener(v -> startPurchase());
        binding.playStoryButton.setOnClickListener(this::onOpenStoryClicked);
    }

    private void onOpenStoryClicked(View v) {
        openStory();
    }

    private void startPurchase() {
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", sku));
    }

    private void openStory() {
        EventBus.getDefault().post(new GalleryOpenEvent("stories"));
        // Sticky, so a subscriber that registers after the gallery opens still receives the story
        // to scroll to.
        EventBus.getDefault().postSticky(new ScrollToStoryEvent(story.getId()));
    }

    public void bind(final StoryLocal story) {
        this.story = story;
        boolean userPremium = AppPreferences.isPremium();
        // The offer-two sale counts only for stories that have a discount sku. Any of the other
        // offers, or the ids story5 and story6, count as a sale for the story.
        boolean isOnlyOnSale = PremiumUtils.isOfferTwoActive() && story.getSkuDiscount() != null;
        boolean isOnAllSale = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive() ||
                PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive() ||
                PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() ||
                PremiumUtils.isOfferFiveActive() || story.getId().equals("story5") || story.getId().equals("story6");

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.itemContainer.getLayoutParams();
        // Full-width cards use a 342:262 aspect ratio; all others use 170:264.
        params.dimensionRatio = story.isFullWidth() ? "342:262" : "170:264";
        binding.itemContainer.setLayoutParams(params);

        binding.storyBackground.setImageResource(this.story.getItemBackgroundResId());
        // A zero resource id means there is no preview, so the bottom image is cleared instead of
        // keeping the previous story's image.
        if (this.story.getItemPreviewResId() == 0) {
            binding.storyBottom.setImageBitmap(null);
        } else {
            binding.storyBottom.setImageResource(this.story.getItemPreviewResId());
        }
        binding.nameImage1.setImageResource(this.story.getNameImage1ResId());
        binding.nameImage2.setImageResource(this.story.getNameImage2ResId());

        // When several offers are active, the first match in this chain picks the label. If none
        // is active the result is 0 and the label is hidden.
        int label = PremiumUtils.isOfferEightActive() ? R.drawable.new_year_sale_shop
                : PremiumUtils.isOfferThreeActive() ? R.drawable.xmas_sale_shop
                : PremiumUtils.isOfferTenActive() ? R.drawable.valentine_s_day_sale_shop
                : PremiumUtils.isOfferFourActive() ? R.drawable.spring_sale_shop
                : PremiumUtils.isOfferNineActive() ? R.drawable.patrick_s_day_sale_shop
                : PremiumUtils.isOfferSevenActive() ? R.drawable.mother_s_day_sale_shop
                : PremiumUtils.isOfferSixActive() ? R.drawable.usa_day_shop
                : PremiumUtils.isOfferOneActive() ? R.drawable.autmn_sale_shop
                : PremiumUtils.isOfferFiveActive() ? R.drawable.halloween_sale_shop
                : PremiumUtils.isOfferTwoActive() ? R.drawable.black_friday_sale_shop : 0;

        if (label != 0) {
            binding.saleLabel.setVisibility(View.VISIBLE);
            Picasso.get().load(label).into(binding.saleLabel);
        } else {
            binding.saleLabel.setVisibility(View.GONE);
        }

        // Checked in this order: the offer-two discount sku first, then for any other sale the
        // discount sku, or the id plus "_50off" when there is none (e.g. "story5_50off"). After
        // that, premium users get getSkuBlackFriday and everyone else gets the regular sku.
        sku = isOnlyOnSale ? story.getSkuDiscount() : (isOnAllSale ? (story.getSkuDiscount() == null ? story.getId() + "_50off" : story.getSkuDiscount()) : (userPremium ? story.getSkuBlackFriday() : story.getSku()));

        if (StoryManager.getInstance().isStoryUnlocked(story.getId())) {
            binding.buyStoryButton.setVisibility(View.GONE);
            binding.playStoryButton.setVisibility(View.VISIBLE);
        } else {
            binding.buyStoryButton.setVisibility(View.VISIBLE);
            binding.playStoryButton.setVisibility(View.GONE);
        }

        binding.newPriceText.setText(AppPreferences.getProductPrice(sku));
        // Any discount shows the regular price struck through beside the chosen price, with the
        // chosen price aligned left.
        if (userPremium || isOnlyOnSale || isOnAllSale) {
            binding.newPriceText.setGravity(Gravity.LEFT);
            binding.oldPriceText.setVisibility(View.VISIBLE);
            binding.oldPriceText.setText(AppPreferences.getProductPrice(story.getSku()));
            binding.oldPriceText.setPaintFlags(binding.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.newPriceText.setGravity(Gravity.CENTER_HORIZONTAL);
            binding.oldPriceText.setVisibility(View.GONE);
        }

    }

}
