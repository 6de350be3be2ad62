/*
 * Shows one remotely defined story as a shop card and turns taps on it into purchase or gallery
 * events. Its background image and localized title come through ImageLoader rather than bundled
 * resources. bind must run first: it stores the story and chooses productId, which onBuyClick
 * posts in a PurchaseEvent, while onPlayClick needs only the story id. The offer flags, the
 * premium flag and the StoryManager unlock state decide the sale badge, the price SKU, the
 * struck-through old price and which button shows.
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
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;
import app.levels.StoryManager;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;

public class ShopStoryViewHolderRemote extends RecyclerView.ViewHolder {

    @BindView(R.id.itemRoot)
    ViewGroup root;

    @BindView(R.id.storyBg)
    ImageView storyBg;

    @BindView(R.id.saleLabel)
    ImageView saleLabel;

    @BindView(R.id.buyStoryBtn)
    ViewGroup buyBtn;

    @BindView(R.id.playStoryBtn)
    TextView playBtn;

    @BindView(R.id.oldPrice)
    TextView oldPrice;

    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.title)
    TextView title;

    private StoryRemote story;
    /**
     * SKU picked by the last bind, which onBuyClick reads when posting the purchase.
     */
    private String productId;

    public ShopStoryViewHolderRemote(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(StoryRemote story) {
        this.story = story;

        boolean useDefaultPrice = AppPreferences.isPremium();

        // Offer two is left out here; it affects pricing only as a personal sale when the story
        // carries a discount SKU.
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

        boolean isSpecialDay = story.getId().equals("story5") || story.getId().equals("story6");

        boolean isDiscount = isAnySale || isSpecialDay;

        // Clears the image left from a previously bound story before asking the loader for this
        // one.
        storyBg.setImageBitmap(null);
        ImageLoader.getInstance().loadStoryImageDefault(storyBg, this.story.getId(), this.story.getItemBackground());

        String name = ImageLoader.getInstance().getLocalizedStoryTitle(story);
        // A missing localized title is shown as empty text, so a recycled holder never keeps
        // another story's title.
        if (name != null) {
            title.setText(name);
        } else {
            title.setText("");
        }

        int saleDrawable = 0;

        // The first active offer in this order picks the badge, so offer two's badge appears only
        // when the other nine offers are inactive.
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
            // The order differs from the local holder: here the premium flag is checked before any
            // discount. Example: a premium user viewing "story5" with no offer gets the
            // black-friday SKU, not "story5_50off", while a non-premium user gets "story5_50off"
            // when the story has no discount SKU.
            productId = story.getSkuDiscount();
        } else if (useDefaultPrice) {
            productId = story.getSkuBlackFriday();
        } else if (isDiscount) {
            if (story.getSkuDiscount() == null) {
                productId = story.getId() + "_50off";
            } else {
                productId = story.getSkuDiscount();
            }
        } else {
            productId = story.getSku();
        }

        // Both visibilities are set every time because holders are recycled between locked and
        // unlocked stories.
        if (StoryManager.getInstance().isStoryUnlocked(story.getId())) {
            buyBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
        }

        newPrice.setText(AppPreferences.getProductPrice(productId));
        if (oldPrice != null) {
            // With any price rule active, the base SKU's price appears struck through beside the
            // chosen price, which shifts left; otherwise only the centered chosen price shows.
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
        // Logs the start, then posts an in-app purchase request with the SKU chosen in bind.
        Analytics.logStoryEvent(story.getId(), "purchase_started");
        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }

    @OnClick(R.id.playStoryBtn)
    void onPlayClick() {
        EventBus.getDefault().post(new GalleryOpenEvent("stories"));
        // Posted sticky so the scroll target is still delivered to a subscriber that registers
        // only after the gallery opens.
        EventBus.getDefault().postSticky(new ScrollToStoryEvent(story.getId()));
    }
}
