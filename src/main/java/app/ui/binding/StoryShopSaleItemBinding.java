/*
 * Gives typed access to the eleven required views of the story shop sale item layout: a buy row
 * with its title, an inner FrameLayout root, two name images, old and new price texts, and the
 * story's layered background, bottom, image and top views. inflate builds the layout and hands its
 * root to bind, which resolves each child and passes them all to the private constructor. A
 * missing ID makes bind throw, naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class StoryShopSaleItemBinding {

    /**
     * Typed ConstraintLayout because bind casts the inflated root to that class; getRoot returns
     * it.
     */
    private final ConstraintLayout root;
    public final LinearLayout buyStoryButton;
    public final AppCompatTextView buyStoryTitle;
    public final FrameLayout itemRoot;
    public final ImageView nameImage1;
    public final ImageView nameImage2;
    public final AppCompatTextView newPrice;
    public final AppCompatTextView oldPrice;
    public final ImageView storyBackground;
    public final ImageView storyBottom;
    public final FrameLayout storyImage;
    public final ImageView storyTop;

    private StoryShopSaleItemBinding(
        ConstraintLayout root,
        LinearLayout buyStoryButton,
        AppCompatTextView buyStoryTitle,
        FrameLayout itemRoot,
        ImageView nameImage1,
        ImageView nameImage2,
        AppCompatTextView newPrice,
        AppCompatTextView oldPrice,
        ImageView storyBackground,
        ImageView storyBottom,
        FrameLayout storyImage,
        ImageView storyTop
    ) {
        this.root = root;
        this.buyStoryButton = buyStoryButton;
        this.buyStoryTitle = buyStoryTitle;
        this.itemRoot = itemRoot;
        this.nameImage1 = nameImage1;
        this.nameImage2 = nameImage2;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.storyBackground = storyBackground;
        this.storyBottom = storyBottom;
        this.storyImage = storyImage;
        this.storyTop = storyTop;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static StoryShopSaleItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the return value as the item's own root rather than the parent,
        // which bind needs. Attaching afterwards requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.story_local_shop_sale_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoryShopSaleItemBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this block with id holding the searched ID; only a complete
        // pass reaches the constructor call inside it.
        missingId: {
            // Lookups follow this order and stop at the first absence, so with several IDs missing
            // only the first in the sequence is named.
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
            // Typed as FrameLayout through the generic lookup, so this ID must be that class or a
            // subclass, or assignment throws ClassCastException.
            FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
            if (itemRoot == null) {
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
            AppCompatTextView newPrice = ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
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

            // The root cast to ConstraintLayout happens only after all eleven children are found,
            // so a wrong root class surfaces here as ClassCastException.
            return new StoryShopSaleItemBinding((ConstraintLayout) rootView, buyStoryButton,
                    buyStoryTitle, itemRoot, nameImage1, nameImage2, newPrice, oldPrice,
                    storyBackground, storyBottom, storyImage, storyTop);
        }
        // Reached only after a break; the failing ID is turned into its full resource name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
