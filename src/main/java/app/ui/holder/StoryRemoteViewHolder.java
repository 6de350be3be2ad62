/*
 * Binds a shop card for a story whose background and title come through ImageLoader by story id.
 * It chooses the product id and price display from the user's premium status and the active sale
 * offers. The story and chosen sku are stored for the buy and play buttons, which read whatever
 * the last bind set. Buying posts a PurchaseEvent; playing posts a GalleryOpenEvent plus a sticky
 * ScrollToStoryEvent.
 */
package app.ui.holder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;
import app.levels.StoryManager;
import app.ui.binding.StoryShopItemRemoteBinding;

import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;
import org.greenrobot.eventbus.EventBus;

public class StoryRemoteViewHolder extends RecyclerView.ViewHolder {

    private final StoryShopItemRemoteBinding binding;
    private StoryRemote story;
    private String sku;

    public StoryRemoteViewHolder(StoryShopItemRemoteBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.buyStoryBtn.setOnClickListener(v -> startPurchase());
        binding.playStoryBtn.setOnClickListener(this::onOpenStoryClicked);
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

    public void bind(final StoryRemote story) {
        this.story = story;
        boolean userPremium = AppPreferences.isPremium();
        // The offer-two sale counts only for stories that have a discount sku. Any of the other
        // offers, or the ids story5 and story6, count as a sale for the story.
        boolean isOnlyOnSale = PremiumUtils.isOfferTwoActive() && story.getSkuDiscount() != null;
        boolean isOnAllSale = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive() ||
                PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive() ||
                PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() ||
                PremiumUtils.isOfferFiveActive() || story.getId().equals("story5") || story.getId().equals("story6");

        // Cleared first so a reused card does not show the previous story's image while the new
        // one loads.
        binding.storyBg.setImageBitmap(null);
        ImageLoader.getInstance().loadStoryImageDefault(binding.storyBg, this.story.getId(), this.story.getItemBackground());
        final String title = ImageLoader.getInstance().getLocalizedStoryTitle(story);
        // A missing title is set to empty text, so a reused card does not keep the old title.
        if (title != null) {
            binding.title.setText(title);
        } else {
            binding.title.setText("");
        }

        // When several offers are active, the first match in this chain picks the label. If none
        // is active the result is 0 and the label is hidden.
        final int label = PremiumUtils.isOfferEightActive() ? R.drawable.new_year_sale_shop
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

        // Unlike StoryLocalViewHolder, premium is checked before the general sale. After the
        // offer-two discount sku, premium users get getSkuBlackFriday even during a sale. Users
        // with no sale get the regular sku. Only then comes the discount sku, or the id plus
        // "_50off" when there is none.
        sku = isOnlyOnSale ? story.getSkuDiscount() : (userPremium ? story.getSkuBlackFriday() : (!isOnAllSale ? story.getSku() : (story.getSkuDiscount() == null ? story.getId() + "_50off" : story.getSkuDiscount())));

        if (StoryManager.getInstance().isStoryUnlocked(story.getId())) {
            binding.buyStoryBtn.setVisibility(View.GONE);
            binding.playStoryBtn.setVisibility(View.VISIBLE);
        } else {
            binding.buyStoryBtn.setVisibility(View.VISIBLE);
            binding.playStoryBtn.setVisibility(View.GONE);
        }

        binding.newPrice.setText(AppPreferences.getProductPrice(sku));
        // Any discount shows the regular price struck through beside the chosen price, with the
        // chosen price aligned left.
        if (userPremium || isOnlyOnSale || isOnAllSale) {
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
