/*
 * Shows one bundled story as a shop card and turns taps on it into purchase or gallery events.
 * bind must run before either click handler: it stores the story and computes productId, which
 * onBuyClick sends in a PurchaseEvent, while onPlayClick uses only the stored story id. The
 * PremiumUtils offer flags, the AppPreferences premium flag and the StoryManager unlock state
 * decide the sale badge, the price SKU, the struck-through old price and whether the buy or play
 * button shows.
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
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.levels.StoryManager;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;

public class ShopStoryViewHolderLocal extends RecyclerView.ViewHolder {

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

    @BindView(R.id.buyStoryBtn)
    ViewGroup buyBtn;

    @BindView(R.id.playStoryBtn)
    TextView playBtn;

    @BindView(R.id.oldPrice)
    TextView oldPrice;

    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.saleLabel)
    ImageView saleLabel;

    private StoryLocal story;
    /**
     * Product SKU picked by the last bind call and reused by onBuyClick; it stays null until bind
     * runs.
     */
    private String productId;

    public ShopStoryViewHolderLocal(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(StoryLocal story) {
        this.story = story;

        boolean useDefaultPrice = AppPreferences.isPremium();

        // Counts holiday offers only; offer two is left out here and affects pricing only as a
        // personal sale when the story has a discount SKU.
        boolean isAnySale = PremiumUtils.isOfferEightActive() ||
                PremiumUtils.isOfferThreeActive() ||
                PremiumUtils.isOfferTenActive() ||
                PremiumUtils.isOfferFourActive() ||
                PremiumUtils.isOfferNineActive() ||
                PremiumUtils.isOfferSevenActive() ||
                PremiumUtils.isOfferSixActive() ||
                PremiumUtils.isOfferOneActive() ||
                PremiumUtils.isOfferFiveActive();

        boolean isPersonalSale = PremiumUtils.isOfferTwoActive() && story.getSkuDiscount() != null;

        // These two story ids are priced as discounted even when no offer is active.
        boolean isSpecialDay = story.getId().equals("story5") || story.getId().equals("story6");

        boolean isDiscount = isAnySale || isSpecialDay;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) root.getLayoutParams();
        // A recycled holder may switch between full-width and half-width stories, so the ratio is
        // set on every bind.
        layoutParams.dimensionRatio = story.isFullWidth() ? "342:262" : "170:264";
        root.setLayoutParams(layoutParams);

        storyBg.setImageResource(story.getItemBackgroundResId());

        // A zero resource id means there is no preview, and the bitmap is cleared so a recycled
        // holder does not keep the previous story's image.
        if (story.getItemPreviewResId() == 0) {
            storyBottom.setImageBitmap(null);
        } else {
            storyBottom.setImageResource(story.getItemPreviewResId());
        }

        nameImage1.setImageResource(story.getNameImage1ResId());
        nameImage2.setImageResource(story.getNameImage2ResId());

        int saleDrawable = 0;

        // The first active offer in this order picks the badge, so offer two's badge shows only
        // when none of the nine others is active, even if the story has no discount SKU.
        if (PremiumUtils.isOfferEightActive()) {
            saleDrawable = R.drawable.new_year_sale_shop;
        } else if (PremiumUtils.isOfferThreeActive()) {
            saleDrawable = R.drawable.xmas_sale_shop;
        } else if (PremiumUtils.isOfferTenActive()) {
            saleDrawable = R.drawable.valentine_s_day_sale_shop;
        } else if (PremiumUtils.isOfferFourActive()) {
            saleDrawable = R.drawable.spring_sale_shop;
        } else if (PremiumUtils.isOfferNineActive()) {
            saleDrawable = R.drawable.patrick_s_day_sale_shop;
        } else if (PremiumUtils.isOfferSevenActive()) {
            saleDrawable = R.drawable.mother_s_day_sale_shop;
        } else if (PremiumUtils.isOfferSixActive()) {
            saleDrawable = R.drawable.usa_day_shop;
        } else if (PremiumUtils.isOfferOneActive()) {
            saleDrawable = R.drawable.autmn_sale_shop;
        } else if (PremiumUtils.isOfferFiveActive()) {
            saleDrawable = R.drawable.halloween_sale_shop;
        } else if (PremiumUtils.isOfferTwoActive()) {
            saleDrawable = R.drawable.black_friday_sale_shop;
        }

        if (saleDrawable != 0) {
            saleLabel.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(saleDrawable)
                    .into(saleLabel);
        } else {
            saleLabel.setVisibility(View.GONE);
        }

        // Without a dedicated sale SKU the discounted product id is derived from the story id
        if (isPersonalSale) {
            // A personal sale wins over every other rule, then any discount, and the premium flag
            // matters only when no discount applies. Example: story "story5" with no offer and no
            // discount SKU gives "story5_50off", and a premium user gets the same because the
            // special-day discount is checked first.
            productId = story.getSkuDiscount();
        } else if (isDiscount) {
            if (story.getSkuDiscount() == null) {
                productId = story.getId() + "_50off";
            } else {
                productId = story.getSkuDiscount();
            }
        } else {
            if (useDefaultPrice) {
                productId = story.getSkuBlackFriday();
            } else {
                productId = story.getSku();
            }
        }

        // Unlocked stories swap the buy button for the play button; both visibilities are set
        // every time because the holder is recycled.
        if (StoryManager.getInstance().isStoryUnlocked(story.getId())) {
            buyBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
        }

        newPrice.setText(AppPreferences.getProductPrice(productId));
        if (oldPrice != null) {
            // When any price rule applies, the base SKU's price is shown struck through beside the
            // chosen price, which moves left to make room; otherwise the old price is hidden and
            // the new price is centered.
            if (useDefaultPrice || isDiscount || isPersonalSale) {
                newPrice.setGravity(Gravity.LEFT);
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText(AppPreferences.getProductPrice(story.getSku()));
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                newPrice.setGravity(Gravity.CENTER_HORIZONTAL);
                oldPrice.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.buyStoryBtn)
    void onBuyClick() {
        // Logs the start with the story id, then posts an in-app purchase request for the SKU
        // chosen in bind.
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }

    @OnClick(R.id.playStoryBtn)
    void onPlayClick() {
        EventBus.getDefault().post(new GalleryOpenEvent("stories"));
        // Posted sticky so the scroll request still reaches a subscriber that registers after the
        // gallery opens from the first event.
        EventBus.getDefault().postSticky(new ScrollToStoryEvent(story.getId()));
    }
}
