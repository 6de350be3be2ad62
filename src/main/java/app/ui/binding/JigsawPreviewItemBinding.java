/*
 * Gives typed access to the eighteen required views of the jigsaw preview item layout: several
 * images, text labels, icons and two horizontal containers. Unlike a standalone layout, this one
 * is inflated straight into a parent the caller supplies. The parent then serves as the binding's
 * root, and bind searches it for every child. bind stops at the first missing ID and throws, so a
 * returned binding always has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.premium.coloring.book.R;

public final class JigsawPreviewItemBinding {

    /**
     * Kept as plain View, with no cast, because the root here is whatever container the caller
     * passed in, not a fixed layout class.
     */
    private final View root;
    public final ImageView background;
    public final ShapeableImageView foregroundImage;
    public final ShapeableImageView resultImage;
    public final TextView newIndicator;
    public final ImageView unlockAdsIcon;
    public final TextView unlockAdsCount;
    public final LinearLayout unlockContainer;
    public final ImageView unlockPremiumIcon;
    public final TextView unlockPrice;
    public final ImageView boxIcon;
    public final ShapeableImageView imagePreview;
    public final ShapeableImageView imageView;
    public final TextView labelView;
    public final LinearLayout priceContainer;
    public final TextView priceText;
    public final ImageView videoIcon;
    public final ImageView premiumIcon;
    public final TextView countText;

    private JigsawPreviewItemBinding(
        View root,
        ImageView background,
        ShapeableImageView foregroundImage,
        ShapeableImageView resultImage,
        TextView newIndicator,
        ImageView unlockAdsIcon,
        TextView unlockAdsCount,
        LinearLayout unlockContainer,
        ImageView unlockPremiumIcon,
        TextView unlockPrice,
        ImageView boxIcon,
        ShapeableImageView imagePreview,
        ShapeableImageView imageView,
        TextView labelView,
        LinearLayout priceContainer,
        TextView priceText,
        ImageView videoIcon,
        ImageView premiumIcon,
        TextView countText
    ) {
        this.root = root;
        this.background = background;
        this.foregroundImage = foregroundImage;
        this.resultImage = resultImage;
        this.newIndicator = newIndicator;
        this.unlockAdsIcon = unlockAdsIcon;
        this.unlockAdsCount = unlockAdsCount;
        this.unlockContainer = unlockContainer;
        this.unlockPremiumIcon = unlockPremiumIcon;
        this.unlockPrice = unlockPrice;
        this.boxIcon = boxIcon;
        this.imagePreview = imagePreview;
        this.imageView = imageView;
        this.labelView = labelView;
        this.priceContainer = priceContainer;
        this.priceText = priceText;
        this.videoIcon = videoIcon;
        this.premiumIcon = premiumIcon;
        this.countText = countText;
    }

    public View getRoot() {
        return root;
    }

    public static JigsawPreviewItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A parent is mandatory here, since the layout's views are placed directly into it;
        // failing early gives a message naming the argument instead of a later, less clear error.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, the inflater adds the layout's views to the
        // parent and returns the parent itself. That is why the return value is ignored and the
        // parent is bound instead.
        inflater.inflate(R.layout.item_jigsaw_preview_left, parent);
        // Binding the parent means its children are searched by ID. This expects the parent to
        // hold no other views sharing these IDs, or a lookup could land on one of those.
        return bind(parent);
    }

    public static JigsawPreviewItemBinding bind(View rootView) {
        int id;
        // A missing view breaks out of the block with id holding the searched ID, which the code
        // after the block turns into the error message.
        missingId: {
            // The sequence fixes which ID is reported when more than one is absent: the first one
            // in this list that cannot be found.
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.imageViewForeground;
            // The declared type drives the generic lookup, so a view with this ID that is not a
            // ShapeableImageView throws ClassCastException here instead of being skipped.
            ShapeableImageView foregroundImage = ViewBindings.findChildViewById(rootView, id);
            if (foregroundImage == null) {
                break missingId;
            }

            id = R.id.imageViewResult;
            ShapeableImageView resultImage = ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.newIndicator;
            TextView newIndicator = ViewBindings.findChildViewById(rootView, id);
            if (newIndicator == null) {
                break missingId;
            }

            id = R.id.unlockAds;
            ImageView unlockAdsIcon = ViewBindings.findChildViewById(rootView, id);
            if (unlockAdsIcon == null) {
                break missingId;
            }

            id = R.id.unlockAdsCount;
            TextView unlockAdsCount = ViewBindings.findChildViewById(rootView, id);
            if (unlockAdsCount == null) {
                break missingId;
            }

            id = R.id.unlockContainer;
            LinearLayout unlockContainer = ViewBindings.findChildViewById(rootView, id);
            if (unlockContainer == null) {
                break missingId;
            }

            id = R.id.unlockPremium;
            ImageView unlockPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (unlockPremiumIcon == null) {
                break missingId;
            }

            id = R.id.unlockPrice;
            TextView unlockPrice = ViewBindings.findChildViewById(rootView, id);
            if (unlockPrice == null) {
                break missingId;
            }

            id = R.id.boxIcon;
            ImageView boxIcon = ViewBindings.findChildViewById(rootView, id);
            if (boxIcon == null) {
                break missingId;
            }

            id = R.id.imagePreview;
            ShapeableImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.imageView;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.labelView;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.priceContainer;
            LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
            if (priceContainer == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.videoIcon;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            id = R.id.premiumIcon;
            ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (premiumIcon == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // rootView is stored as given, with no cast; any View class is accepted as the root.
            return new JigsawPreviewItemBinding(rootView, background, foregroundImage, resultImage,
                    newIndicator, unlockAdsIcon, unlockAdsCount, unlockContainer, unlockPremiumIcon,
                    unlockPrice, boxIcon, imagePreview, imageView, labelView, priceContainer,
                    priceText, videoIcon, premiumIcon, countText);
        }
        // Reached only after a break; the resource name of the failed ID is resolved here so the
        // exception names a readable layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
