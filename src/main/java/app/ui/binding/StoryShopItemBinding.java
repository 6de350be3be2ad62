/*
 * Binds the story_shop_item_local layout: a buy button and a play button, old and new price texts,
 * a sale label, name images, and story background, top, bottom, and image views. inflate creates
 * the layout and passes its root to bind. bind finds thirteen children in a fixed order and throws
 * a NullPointerException naming the first missing ID, so a returned binding has every field set.
 * Several fields are named differently from their layout IDs, which matters when matching code to
 * the XML.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the story_shop_item_local.xml layout file. 
 */
public final class StoryShopItemBinding {

    /**
     * Must be a ConstraintLayout; bind casts the root to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A LinearLayout rather than a Button, found under the ID buyStoryBtn.
     */
    @NonNull
    public final LinearLayout buyStoryButton;

    @NonNull
    public final AppCompatTextView buyStoryTitle;

    /**
     * Found under the ID itemRoot, but it is a child FrameLayout, not the binding's root.
     */
    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final ImageView nameImage1;

    @NonNull
    public final ImageView nameImage2;

    @NonNull
    public final AppCompatTextView newPriceText;

    @NonNull
    public final AppCompatTextView oldPriceText;

    /**
     * Found under the ID playStoryBtn and typed as TextView.
     */
    @NonNull
    public final TextView playStoryButton;

    @NonNull
    public final ImageView saleLabel;

    /**
     * Found under the ID storyBg.
     */
    @NonNull
    public final ImageView storyBackground;

    @NonNull
    public final ImageView storyBottom;

    /**
     * A FrameLayout, not an ImageView, despite the name; found under the ID storyImage.
     */
    @NonNull
    public final FrameLayout storyImage;

    @NonNull
    public final ImageView storyTop;

    /**
     * Private; the thirteen view parameters must line up with the argument order used at the end
     * of bind.
     */
    private StoryShopItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final LinearLayout buyStoryButton,
            @NonNull final AppCompatTextView buyStoryTitle,
            @NonNull final FrameLayout itemContainer,
            @NonNull final ImageView nameImage1,
            @NonNull final ImageView nameImage2,
            @NonNull final AppCompatTextView newPriceText,
            @NonNull final AppCompatTextView oldPriceText,
            @NonNull final TextView playStoryButton,
            @NonNull final ImageView saleLabel,
            @NonNull final ImageView storyBackground,
            @NonNull final ImageView storyBottom,
            @NonNull final FrameLayout storyImage,
            @NonNull final ImageView storyTop) {
        this.rootView = rootView;
        this.buyStoryButton = buyStoryButton;
        this.buyStoryTitle = buyStoryTitle;
        this.itemContainer = itemContainer;
        this.nameImage1 = nameImage1;
        this.nameImage2 = nameImage2;
        this.newPriceText = newPriceText;
        this.oldPriceText = oldPriceText;
        this.playStoryButton = playStoryButton;
        this.saleLabel = saleLabel;
        this.storyBackground = storyBackground;
        this.storyBottom = storyBottom;
        this.storyImage = storyImage;
        this.storyTop = storyTop;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryShopItemBinding bind(@NonNull final View rootView) {
        // Assigned before each lookup, so after a break it names the first view that was not
        // found.
        int id;
        missingId: {
            // The lookups run in the same order as the constructor parameters; when several views
            // are missing, the one earliest in this list is reported.
            id = R.id.buyStoryBtn;
            LinearLayout buyStoryButton = ViewBindings.findChildViewById(rootView, id);
            if (buyStoryButton == null) {
                break missingId;
            }

            id = R.id.buyStoryTitle;
            AppCompatTextView buyStoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (buyStoryTitle == null) {
                break missingId;
            }

            id = R.id.itemRoot;
            FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.nameImage1;
            ImageView nameImage1 = ViewBindings.findChildViewById(rootView, id);
            if (nameImage1 == null) {
                break missingId;
            }

            id = R.id.nameImage2;
            ImageView nameImage2 = ViewBindings.findChildViewById(rootView, id);
            if (nameImage2 == null) {
                break missingId;
            }

            id = R.id.newPrice;
            AppCompatTextView newPriceText = ViewBindings.findChildViewById(rootView, id);
            if (newPriceText == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            AppCompatTextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
            if (oldPriceText == null) {
                break missingId;
            }

            id = R.id.playStoryBtn;
            TextView playStoryButton = ViewBindings.findChildViewById(rootView, id);
            if (playStoryButton == null) {
                break missingId;
            }

            id = R.id.saleLabel;
            ImageView saleLabel = ViewBindings.findChildViewById(rootView, id);
            if (saleLabel == null) {
                break missingId;
            }

            id = R.id.storyBg;
            ImageView storyBackground = ViewBindings.findChildViewById(rootView, id);
            if (storyBackground == null) {
                break missingId;
            }

            id = R.id.storyBottom;
            ImageView storyBottom = ViewBindings.findChildViewById(rootView, id);
            if (storyBottom == null) {
                break missingId;
            }

            id = R.id.storyImage;
            FrameLayout storyImage = ViewBindings.findChildViewById(rootView, id);
            if (storyImage == null) {
                break missingId;
            }

            id = R.id.storyTop;
            ImageView storyTop = ViewBindings.findChildViewById(rootView, id);
            if (storyTop == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the root is not a ConstraintLayout.
            return new StoryShopItemBinding((ConstraintLayout) rootView, buyStoryButton,
                    buyStoryTitle, itemContainer, nameImage1, nameImage2, newPriceText, oldPriceText,
                    playStoryButton, saleLabel, storyBackground, storyBottom, storyImage, storyTop);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static StoryShopItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes false so the inflated layout's own root is returned for bind; attaching, if
        // requested, happens separately below.
        final View root = inflater.inflate(R.layout.story_shop_item_local, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
