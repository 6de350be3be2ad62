/*
 * Gives typed access to the nineteen views of the item_preview layout, which is inflated straight
 * into a caller-supplied parent rather than under a root of its own. inflate adds the layout's
 * views to parent and then binds parent, so parent becomes the binding's root. bind searches for
 * each view by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. Because the root is never cast, any View that contains all nineteen ids can be
 * bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.premium.coloring.book.R;

public final class PreviewItemBinding {
    /**
     * The view given to bind; after inflate this is the parent passed in, not a view from
     * item_preview. It is typed as plain View since bind never casts it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ShapeableImageView imageViewForeground;

    @NonNull
    public final ShapeableImageView imageViewResult;

    @NonNull
    public final TextView newIndicator;

    @NonNull
    public final ImageView unlockAds;

    @NonNull
    public final TextView unlockAdsCount;

    @NonNull
    public final LinearLayout unlockContainer;

    @NonNull
    public final ImageView unlockPremium;

    @NonNull
    public final TextView unlockPrice;

    @NonNull
    public final ImageView boxIcon;

    @NonNull
    public final ShapeableImageView imagePreview;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final LinearLayout priceContainer;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final ImageView premiumIcon;

    @NonNull
    public final TextView countText;

    /**
     * Private; only bind creates instances, and only after all nineteen lookups succeeded.
     */
    private PreviewItemBinding(@NonNull View rootView, @NonNull ImageView background,
                               @NonNull ShapeableImageView imageViewForeground,
                               @NonNull ShapeableImageView imageViewResult,
                               @NonNull TextView newIndicator, @NonNull ImageView unlockAds,
                               @NonNull TextView unlockAdsCount,
                               @NonNull LinearLayout unlockContainer,
                               @NonNull ImageView unlockPremium, @NonNull TextView unlockPrice,
                               @NonNull ImageView boxIcon, @NonNull ShapeableImageView imagePreview,
                               @NonNull ShapeableImageView imageView, @NonNull TextView labelView,
                               @NonNull LinearLayout priceContainer, @NonNull TextView priceText,
                               @NonNull ImageView videoIcon, @NonNull ImageView premiumIcon,
                               @NonNull TextView countText) {
        this.rootView = rootView;
        this.background = background;
        this.imageViewForeground = imageViewForeground;
        this.imageViewResult = imageViewResult;
        this.newIndicator = newIndicator;
        this.unlockAds = unlockAds;
        this.unlockAdsCount = unlockAdsCount;
        this.unlockContainer = unlockContainer;
        this.unlockPremium = unlockPremium;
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

    /**
     * Returns the container the item was inflated into, so removing or reusing this root affects
     * whatever else that container holds.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        // The annotation does not stop a null at runtime, so the method checks and throws a
        // NullPointerException with the message "parent" before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent, so they become parent's children.
        inflater.inflate(R.layout.item_preview, parent);
        // Binds parent rather than the value inflate returned, so the lookups below search parent
        // for the views just added to it.
        return bind(parent);
    }

    @NonNull
    public static PreviewItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // On each miss id still holds the id being searched for. For example, with every view
        // present except labelView, the block breaks at the thirteenth lookup and the error names
        // labelView.
        missingId:
        {
            id = R.id.background;
            // Each lookup's declared type comes from the assignment, so a view with the right id
            // but a different class throws ClassCastException instead of the missing-view error.
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.imageViewForeground;
            ShapeableImageView imageViewForeground = ViewBindings.findChildViewById(rootView, id);
            if (imageViewForeground == null) {
                break missingId;
            }

            id = R.id.imageViewResult;
            ShapeableImageView imageViewResult = ViewBindings.findChildViewById(rootView, id);
            if (imageViewResult == null) {
                break missingId;
            }

            id = R.id.newIndicator;
            TextView newIndicator = ViewBindings.findChildViewById(rootView, id);
            if (newIndicator == null) {
                break missingId;
            }

            id = R.id.unlockAds;
            ImageView unlockAds = ViewBindings.findChildViewById(rootView, id);
            if (unlockAds == null) {
                break missingId;
            }

            id = R.id.unlockAdsCount;
            TextView unlockAdsCount = ViewBindings.findChildViewById(rootView, id);
            if (unlockAdsCount == null) {
                break missingId;
            }

            id = R.id.unlockContainer;
            // Both this and priceContainer further down must be LinearLayouts; any other layout
            // class with the same id fails the assignment cast.
            LinearLayout unlockContainer = ViewBindings.findChildViewById(rootView, id);
            if (unlockContainer == null) {
                break missingId;
            }

            id = R.id.unlockPremium;
            ImageView unlockPremium = ViewBindings.findChildViewById(rootView, id);
            if (unlockPremium == null) {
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

            // The ShapeableImageView fields, imageViewForeground, imageViewResult, imagePreview
            // and imageView, are typed as that class, so a plain ImageView under any of these ids
            // fails the cast.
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

            // Passes rootView uncast, which is why an item bound into any container type is
            // accepted.
            return new PreviewItemBinding(rootView, background, imageViewForeground, imageViewResult,
                    newIndicator, unlockAds, unlockAdsCount, unlockContainer, unlockPremium, unlockPrice,
                    boxIcon, imagePreview, imageView, labelView, priceContainer, priceText,
                    videoIcon, premiumIcon, countText);
        }
        // Turns the id left by the failed lookup into its full resource name, so the message shows
        // the readable name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
