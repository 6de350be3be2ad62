/*
 * Dimmed, non-cancelable purchase dialog for one story. The constructor picks a layout and a
 * product id from which offers are active, fills in the images, title, discount label and prices,
 * and animates in the close button after 2000 ms. Buying logs an analytics event and posts a
 * PurchaseEvent with the chosen product id on the default event bus, and the dialog stays open.
 * Whatever subscribes to that event performs the purchase.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class DialogBuyStory extends AppCompatDialog {

    /**
     * Set once in the constructor; the shown new price and the id sent by onBuyClick both come
     * from it.
     */
    private String storyId;
    private String productId;

    @BindView(R.id.buyNewPrice)
    TextView newPrice;

    @BindView(R.id.buyOldPrice)
    TextView oldPrice;

    @BindView(R.id.buyStoryCloseBtn)
    ImageView closeBtn;

    @BindView(R.id.mainImage)
    ImageView mainImage;

    @BindView(R.id.storyBg)
    ImageView storyBg;

    @BindView(R.id.storyTitle)
    TextView storyTitle;

    @BindView(R.id.discountText)
    TextView discountText;

    public DialogBuyStory(Context context, BaseStory baseStory) {
        super(context, R.style.AppTheme);

        // The premium flag on its own drives the 35% branch below.
        boolean is35discountActive = AppPreferences.isPremium();

        // Also requires a discount SKU, because this branch later takes productId from
        // getSkuDiscount.
        boolean blackFridaySaleActive = PremiumUtils.isOfferTwoActive() && baseStory.getSkuDiscount() != null;
        boolean newYearSaleActive = PremiumUtils.isOfferEightActive();

        // Any of these offers, or the story ids story5 and story6 on their own, selects the 50%
        // branch; that branch falls back to the story id plus "_50off" when the story has no
        // discount SKU.
        boolean is50OffActive =
                PremiumUtils.isOfferThreeActive() ||
                        PremiumUtils.isOfferTenActive() ||
                        PremiumUtils.isOfferFourActive() ||
                        PremiumUtils.isOfferNineActive() ||
                        PremiumUtils.isOfferSevenActive() ||
                        PremiumUtils.isOfferSixActive() ||
                        PremiumUtils.isOfferOneActive() ||
                        PremiumUtils.isOfferFiveActive() ||
                        baseStory.getId().equals("story5") ||
                        baseStory.getId().equals("story6");

        storyId = baseStory.getId();

        Analytics.logStoryEvent(storyId, "purchase_dialog_shown");

        // blackFridaySaleActive is checked before newYearSaleActive; bind follows each
        // setContentView so the fields match the layout just inflated, and only the default layout
        // gets the background and margin changes.
        if (blackFridaySaleActive) {
            setContentView(R.layout.dialog_buy_story_black_friday);
            ButterKnife.bind(this);
        } else if (newYearSaleActive) {
            setContentView(R.layout.dialog_buy_story_new_year);
            ButterKnife.bind(this);
        } else {
            setContentView(R.layout.dialog_buy_story_remote);
            ButterKnife.bind(this);

            // baseStory must be a StoryRemote or StoryLocal here, since anything else fails the
            // cast in the else branch.
            if (baseStory instanceof StoryRemote) {
                StoryRemote storyRemote = (StoryRemote) baseStory;
                ImageLoader.getInstance().loadStoryImageDefault(storyBg,
                        storyRemote.getId(),
                        storyRemote.getDialogBuyStoryBackground());
            } else {
                StoryLocal storyLocal = (StoryLocal) baseStory;
                storyBg.setImageResource(storyLocal.getBuyDialogBackgroundResId());
                storyTitle.setTextColor(ImageLoader.parseColorSafe(baseStory.getSubtitleTextColor()));

                ViewGroup.MarginLayoutParams mainImageParams = (ViewGroup.MarginLayoutParams) mainImage.getLayoutParams();
                // Shrinks the layout's top margin: for story7 and story8 to three quarters, e.g.
                // 40 px becomes 30, with the title hidden; for others to a third by integer
                // division, e.g. 40 px becomes 13.
                if (baseStory.getId().equals("story7") || baseStory.getId().equals("story8")) {
                    mainImageParams.topMargin = (int) (mainImageParams.topMargin * 0.75f);
                    storyTitle.setVisibility(View.INVISIBLE);
                } else {
                    mainImageParams.topMargin = mainImageParams.topMargin / 3;
                }
                mainImage.setLayoutParams(mainImageParams);
            }
        }
        setCancelable(false);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The first true flag sets both productId and the label, in the order
        // blackFridaySaleActive, newYearSaleActive, is50OffActive, is35discountActive, then the
        // plain SKU. For example, a premium user with no offers active who opens story5 gets -50%
        // and "story5_50off" (without a discount SKU), because is50OffActive is checked before the
        // premium flag.
        if (blackFridaySaleActive) {
            productId = baseStory.getSkuDiscount();

            discountText.setText("-50%");
        } else if (newYearSaleActive) {
            productId = baseStory.getSkuBlackFriday();

            discountText.setText("-50%");
        } else if (is50OffActive) {
            if (baseStory.getSkuDiscount() == null) {
                productId = baseStory.getId() + "_50off";
            } else {
                productId = baseStory.getSkuDiscount();
            }
            discountText.setText("-50%");
        } else if (is35discountActive) {
            productId = baseStory.getSkuBlackFriday();

            discountText.setText("-35%");
        } else {
            productId = baseStory.getSku();

            if (baseStory.getId().equals("story6")) {
                discountText.setText("-50%");
            } else {
                discountText.setText("-35%");
            }
        }

        // Local stories take the main image and title from resources; remote ones go through
        // ImageLoader, with a localized title.
        if (baseStory instanceof StoryLocal) {
            StoryLocal storyLocal = (StoryLocal) baseStory;
            mainImage.setImageResource(storyLocal.getBuyDialogResId());
            storyTitle.setText(storyLocal.getTitleResId());
        } else if (baseStory instanceof StoryRemote) {
            StoryRemote storyRemote = (StoryRemote) baseStory;
            ImageLoader.getInstance().loadStoryImageDefault(mainImage,
                    storyRemote.getId(),
                    storyRemote.getDialogBuyStoryPreview());
            storyTitle.setText(ImageLoader.getInstance().getLocalizedStoryTitle(storyRemote));
        }

        // Repeats the title hiding for story7 and story8 so it also applies to the two offer
        // layouts, which skip the earlier block.
        if (baseStory.getId().equals("story7") || baseStory.getId().equals("story8")) {
            storyTitle.setVisibility(View.INVISIBLE);
        }

        // Looked up by the chosen product id, so the price shown is that of the discounted SKU
        // when a discount branch was taken.
        newPrice.setText(AppPreferences.getProductPrice(productId));

        // oldPrice is bound as optional and is null when the inflated layout has no such view.
        if (oldPrice != null) {
            // When any discount flag is set, the regular SKU price is shown struck through next to
            // the new price.
            if (is35discountActive || blackFridaySaleActive || newYearSaleActive || is50OffActive) {
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText(AppPreferences.getProductPrice(baseStory.getSku()));
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPrice.setVisibility(View.GONE);
            }
        }

        closeBtn.postDelayed(this::showCloseButton, 2000);
    }

    /**
     * Scales the close button from 0 to 1 over 300 ms.
     */
    private void showCloseButton() {
        ViewAnimator.animate(closeBtn)
                .duration(300)
                .scale(0, 1)
                .start();
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    /**
     * Does not dismiss; the dialog remains while the purchase goes on elsewhere.
     */
    @OnClick
    void onBuyClick() {
        Analytics.logStoryEvent(storyId, "purchase_started");

        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }
}
