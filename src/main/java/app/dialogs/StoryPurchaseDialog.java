/*
 * Shows a non-cancelable purchase dialog for one story, picking one of three layouts and one
 * product id from the active promotions, premium status and the story id. The constructor binds
 * the chosen layout's views to shared locals so the rest of the setup runs the same for all three
 * layouts. It then fills in the image, title and prices and fades the close button in after two
 * seconds. Buying logs an analytics event and posts a PurchaseEvent on the EventBus; the dialog
 * itself does not close on purchase.
 */
package app.dialogs;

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
import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.analytics.ImageLoader;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import app.ui.binding.DialogBuyStoryBlackFridayBinding;
import app.ui.binding.DialogBuyStoryNewYearBinding;
import app.ui.binding.BuyStoryDialogBinding;

public class StoryPurchaseDialog extends AppCompatDialog {

    /**
     * Kept as fields because fadeIn and onBuyClick run after the constructor; each is assigned
     * exactly once, in whichever layout branch or price branch runs.
     */
    private final ImageView closeButton;
    private final String productId;
    private final String storyId;

    public StoryPurchaseDialog(Context context, BaseStory story) {
        super(context, R.style.AppTheme);

        boolean isPremium = AppPreferences.isPremium();
        // Layout choice checks this first, then isNewYear, then falls back to the default layout;
        // only the default layout has a background image view.
        boolean isBlackFriday = PremiumUtils.isOfferTwoActive() && story.getSkuDiscount() != null;
        boolean isNewYear = PremiumUtils.isOfferEightActive();

        // Any of these offers puts the price on the half-off product, and so do story5 and story6
        // whether or not an offer is active.
        boolean isDiscount = PremiumUtils.isOfferThreeActive()
            || PremiumUtils.isOfferTenActive()
            || PremiumUtils.isOfferFourActive()
            || PremiumUtils.isOfferNineActive()
            || PremiumUtils.isOfferSevenActive()
            || PremiumUtils.isOfferSixActive()
            || PremiumUtils.isOfferOneActive()
            || PremiumUtils.isOfferFiveActive()
            || story.getId().equals("story5")
            || story.getId().equals("story6");

        storyId = story.getId();
        Analytics.logStoryEvent(storyId, "purchase_dialog_shown");

        View buyButton;
        TextView priceTv;
        AppCompatTextView oldPriceTv;
        ImageView imageView;
        AppCompatTextView titleTv;
        TextView discountTv;

        if (isBlackFriday) {
            DialogBuyStoryBlackFridayBinding binding = DialogBuyStoryBlackFridayBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            priceTv = binding.priceText;
            oldPriceTv = binding.oldPriceText;
            closeButton = binding.closeButton;
            imageView = binding.storyImage;
            titleTv = binding.titleText;
            discountTv = binding.discountText;
            buyButton = binding.buyButton;
        } else if (isNewYear) {
            DialogBuyStoryNewYearBinding binding = DialogBuyStoryNewYearBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            priceTv = binding.priceText;
            oldPriceTv = binding.oldPriceText;
            closeButton = binding.closeButton;
            imageView = binding.storyImage;
            titleTv = binding.titleText;
            discountTv = binding.discountText;
            buyButton = binding.buyButton;
        } else {
            BuyStoryDialogBinding binding = BuyStoryDialogBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            priceTv = binding.priceText;
            oldPriceTv = binding.oldPriceText;
            closeButton = binding.closeButton;
            imageView = binding.storyImage;
            titleTv = binding.titleText;
            discountTv = binding.discountText;
            buyButton = binding.buyButton;

            ImageView modelView = binding.backgroundImage;
            // Remote stories load the background through ImageLoader; any other story is cast to
            // StoryLocal, so a third BaseStory subtype would throw here.
            if (story instanceof StoryRemote) {
                StoryRemote storyRemote = (StoryRemote) story;
                ImageLoader.getInstance().loadStoryImageDefault(modelView, storyRemote.getId(), storyRemote.getDialogBuyStoryBackground());
            } else {
                StoryLocal storyLocal = (StoryLocal) story;
                modelView.setImageResource(storyLocal.getBuyDialogBackgroundResId());

                titleTv.setTextColor(ImageLoader.parseColorSafe(story.getSubtitleTextColor()));
                // Only local stories in the default layout get a smaller top margin above the
                // preview. For story7 and story8 it keeps three quarters (40 px becomes 30) and
                // the title is hidden; for other stories it keeps a third (40 becomes 13).
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();

                if (story.getId().equals("story7") || story.getId().equals("story8")) {
                    lp.topMargin = (int) (lp.topMargin * 0.75f);
                    titleTv.setVisibility(View.INVISIBLE);
                } else {
                    lp.topMargin /= 3;
                }

                imageView.setLayoutParams(lp);
            }
        }

        setCancelable(false);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Product priority runs in this order. Black Friday uses the discount SKU, New Year the
        // Black Friday SKU, and a discount offer the discount SKU or the id plus _50off. Premium
        // users get the Black Friday SKU at -35%, and everyone else the regular SKU.
        if (isBlackFriday) {
            productId = story.getSkuDiscount();
            discountTv.setText("-50%");
        } else if (isNewYear) {
            productId = story.getSkuBlackFriday();
            discountTv.setText("-50%");
        } else if (isDiscount) {
            // For example, story5 with no discount SKU and no offers active yields product id
            // story5_50off with a -50% label.
            if (story.getSkuDiscount() == null) {
                productId = story.getId() + "_50off";
            } else {
                productId = story.getSkuDiscount();
            }
            discountTv.setText("-50%");
        } else if (isPremium) {
            productId = story.getSkuBlackFriday();
            discountTv.setText("-35%");
        } else {
            productId = story.getSku();
            if (story.getId().equals("story6")) {
                discountTv.setText("-50%");
            } else {
                discountTv.setText("-35%");
            }
        }

        if (story instanceof StoryLocal) {
            StoryLocal storyLocal = (StoryLocal) story;
            imageView.setImageResource(storyLocal.getBuyDialogResId());
            titleTv.setText(storyLocal.getTitleResId());
        } else if (story instanceof StoryRemote) {
            StoryRemote storyRemote = (StoryRemote) story;
            ImageLoader.getInstance().loadStoryImageDefault(imageView, storyRemote.getId(), storyRemote.getDialogBuyStoryPreview());
            titleTv.setText(ImageLoader.getInstance().getLocalizedStoryTitle(storyRemote));
        }

        // Repeated here because the title is hidden for these two stories in every layout, not
        // only in the local default branch above.
        if (story.getId().equals("story7") || story.getId().equals("story8")) {
            titleTv.setVisibility(View.INVISIBLE);
        }

        priceTv.setText(AppPreferences.getProductPrice(productId));
        // Whenever a reduced product was chosen, the regular SKU's price is shown struck through
        // next to it; for a plain non-premium purchase the old price view is removed.
        if (isPremium || isBlackFriday || isNewYear || isDiscount) {
            oldPriceTv.setVisibility(View.VISIBLE);
            oldPriceTv.setText(AppPreferences.getProductPrice(story.getSku()));
            oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceTv.setVisibility(View.GONE);
        }

        // The close button is scaled in after two seconds; since the dialog is non-cancelable,
        // buying or this button are the only ways to act on it.
        closeButton.postDelayed(this::fadeIn, 2000L);

        buyButton.setOnClickListener(this::onBuyClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    // Fades the close button in
    private void fadeIn() {
        ViewAnimator.animate(closeButton)
            .duration(300L)
            .scale(0f, 1f)
            .start();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onBuyClick(View view) {
        Analytics.logStoryEvent(storyId, "purchase_started");
        // Posts the purchase request on the event bus
        EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
    }
}
