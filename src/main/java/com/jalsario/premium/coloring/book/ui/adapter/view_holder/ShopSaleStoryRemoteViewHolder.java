/*
 * Shows a downloaded story as a sale item. bindItem loads its images through ImageLoader by story
 * id, picks the sku to sell, and shows that sku's price, with the struck-through regular price
 * when a non-regular sku was picked. onBuyClick logs an analytics event and posts a PurchaseEvent
 * with the chosen sku, so it relies on bindItem having stored the story and sku first.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class ShopSaleStoryRemoteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemRoot)
    ViewGroup root;
    @BindView(R.id.storyBg)
    ImageView storyBg;
    @BindView(R.id.nameImage1)
    ImageView nameImage1;
    @BindView(R.id.nameImage2)
    ImageView nameImage2;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.buyStoryBtn)
    ViewGroup buyBtn;

    private StoryRemote story;
    private String purchaseSku;

    public ShopSaleStoryRemoteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(SaleItem item) {
        // The cast throws ClassCastException unless the sale item's story is a StoryRemote.
        story = (StoryRemote) item.getStory();

        // This flag is true exactly when the user is premium.
        boolean useRegionalPrice = AppPreferences.isPremium();
        boolean useCustomDiscount = PremiumUtils.isOfferOneActive() && story.getSkuDiscount() != null;
        boolean isSale = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTwoActive() || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() ||
                PremiumUtils.isOfferNineActive() || PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferThreeActive() || PremiumUtils.isOfferFiveActive() ||
                story.getId().equals("story5") || story.getId().equals("story6");

        // Clears the previous row's background before the loader is asked for this story's image.
        storyBg.setImageBitmap(null);

        // Each image is requested with the story id and a name taken from the story.
        ImageLoader.getInstance().loadStoryImageDefault(storyBg, story.getId(), story.getItemBackground());
        ImageLoader.getInstance().loadStoryImageDefault(nameImage1, story.getId(), story.getTitleBackground());
        ImageLoader.getInstance().loadStoryImageDefault(nameImage2, story.getId(), story.getTitleForeground());

        // Priority here is custom discount, then premium, then sale, then regular. For example, a
        // premium user during an offer other than offer one gets the black-friday sku, and a
        // non-premium user viewing story6 gets the discount sku or "story6_50off".
        purchaseSku = (useCustomDiscount ? story.getSkuDiscount() : (useRegionalPrice ? story.getSkuBlackFriday() : (isSale ? (story.getSkuDiscount() != null ? story.getSkuDiscount() : story.getId() + "_50off") : story.getSku())));

        newPrice.setText(AppPreferences.getProductPrice(purchaseSku));

        if (oldPrice != null) {
            // Any non-regular choice shows the regular sku's price struck through, with the new
            // price left-aligned beside it.
            if (useRegionalPrice || useCustomDiscount || isSale) {
                oldPrice.setText(AppPreferences.getProductPrice(story.getSku()));
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                newPrice.setGravity(Gravity.LEFT);
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                newPrice.setGravity(Gravity.CENTER_HORIZONTAL);
                oldPrice.setVisibility(View.GONE);
            }
        }
    }

    @OnClick
    void onBuyClick() {
        // story and purchaseSku are those stored by the last bindItem call.
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", purchaseSku));
    }
}
