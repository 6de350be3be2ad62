/*
 * Shows a story bundled with the app as a sale item. bindItem sets its drawables, sizes the row by
 * aspect ratio, chooses which sku to sell, and shows that sku's price, optionally beside the
 * struck-through regular price. The story and chosen sku are kept in fields, and onBuyClick uses
 * them to log an analytics event and post a PurchaseEvent, so it depends on bindItem having run
 * first.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.jalsario.premium.coloring.book.model.StoryLocal;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class ShopSaleStoryLocalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemRoot)
    ViewGroup root;
    @BindView(R.id.storyBg)
    ImageView storyBg;
    @BindView(R.id.storyBottom)
    ImageView storyBottom;
    @BindView(R.id.nameImage1)
    ImageView nameImage1;
    @BindView(R.id.nameImage2)
    ImageView nameImage2;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;

    private StoryLocal story;
    private String purchaseSku;

    public ShopSaleStoryLocalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(SaleItem item) {
        // The cast throws ClassCastException unless the sale item's story is a StoryLocal.
        story = (StoryLocal) item.getStory();

        // Despite its name, this flag is simply whether the user is premium.
        boolean useRegionalPrice = AppPreferences.isPremium();
        boolean useCustomDiscount = PremiumUtils.isOfferOneActive() && story.getSkuDiscount() != null;
        // story5 and story6 count as on sale whether or not any offer is active.
        boolean isSale = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTwoActive() || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() ||
                PremiumUtils.isOfferNineActive() || PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferThreeActive() || PremiumUtils.isOfferFiveActive() ||
                story.getId().equals("story5") || story.getId().equals("story6");

        // The cast requires root's parent to be a ConstraintLayout. The ratio makes full-width
        // stories 342:262 and others 170:264.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)root.getLayoutParams();
        params.dimensionRatio = story.isFullWidth() ? "342:262" : "170:264";
        root.setLayoutParams(params);

        storyBg.setImageResource(story.getItemBackgroundResId());
        // A preview id of 0 means no preview, so the image is cleared and a reused row does not
        // keep the previous story's picture.
        if (story.getItemPreviewResId() == 0) {
            storyBottom.setImageBitmap(null);
        } else {
            storyBottom.setImageResource(story.getItemPreviewResId());
        }
        nameImage1.setImageResource(story.getNameImage1ResId());
        nameImage2.setImageResource(story.getNameImage2ResId());

        // During a sale the sale sku wins over the regional price
        purchaseSku = (useCustomDiscount ? story.getSkuDiscount() : (isSale ? (story.getSkuDiscount() != null ? story.getSkuDiscount() : story.getId() + "_50off") : (useRegionalPrice ? story.getSkuBlackFriday() : story.getSku())));

        // The sku chosen above is checked in the order custom discount, then sale, then premium,
        // then regular. For example, a premium user viewing story5 with no offers active gets the
        // story's discount sku, or "story5_50off" if it has none, and not the black-friday sku.
        newPrice.setText(AppPreferences.getProductPrice(purchaseSku));

        if (oldPrice != null) {
            // Whenever a sku other than the regular one was chosen, the regular price is shown
            // struck through, and the new price moves left to sit beside it.
            if (useRegionalPrice || useCustomDiscount || isSale) {
                oldPrice.setText(AppPreferences.getProductPrice(story.getSku()));
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                newPrice.setGravity(Gravity.LEFT);
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                // With only one price shown, it is centred, and the old price is removed from the
                // layout.
                newPrice.setGravity(Gravity.CENTER_HORIZONTAL);
                oldPrice.setVisibility(View.GONE);
            }
        }
    }

    @OnClick
    void onBuyClick() {
        // story and purchaseSku come from the last bindItem call.
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", purchaseSku));
    }
}
