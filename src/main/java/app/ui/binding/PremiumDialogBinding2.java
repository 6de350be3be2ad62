/*
 * Gives typed access to the twenty-eight required views of the second premium dialog layout. These
 * include several clickable rows each paired with a FrameLayout, price and label texts, five star
 * images, a timer and its title. inflate creates the layout and bind resolves the children in
 * declaration order, then passes them to the private constructor. The finished binding never
 * changes. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first absent ID. A wrong widget class or root class instead
 * fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PremiumDialogBinding2 {

    /**
     * The root is held as ConstraintLayout and exposed only through getRoot; bind enforces that
     * type with a cast.
     */
    private final ConstraintLayout root;
    public final LinearLayout buyDiscountButton;
    public final FrameLayout buyDiscountButtonLoading;
    public final AppCompatTextView buyLabel;
    public final AppCompatTextView buyPremiumTitle;
    /**
     * Unlike the other public fields typed as plain View in this document, this close control must
     * be an ImageView, so the layout may not swap it for another widget class.
     */
    public final ImageView closeButton;
    public final TextView lifetimePrice;
    public final LinearLayout mainFrame;
    public final LinearLayout musicLayout;
    public final AppCompatTextView newPrice;
    public final LinearLayout notificationsLayout;
    public final AppCompatTextView oldPrice;
    public final LinearLayout premiumButton;
    public final FrameLayout premiumButtonLoading;
    public final LinearLayout premiumDiscountRoot;
    public final LinearLayout soundsLayout;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final LinearLayout subscriptionButton;
    public final FrameLayout subscriptionButtonLoading;
    public final AppCompatTextView subscriptionInfo1;
    public final AppCompatTextView subscriptionInfo2;
    public final TextView subscriptionLabel;
    public final AppCompatTextView subscriptionPrice;
    public final TextView timer;
    public final AppCompatTextView timerTitle;

    private PremiumDialogBinding2(
        ConstraintLayout root,
        LinearLayout buyDiscountButton,
        FrameLayout buyDiscountButtonLoading,
        AppCompatTextView buyLabel,
        AppCompatTextView buyPremiumTitle,
        ImageView closeButton,
        TextView lifetimePrice,
        LinearLayout mainFrame,
        LinearLayout musicLayout,
        AppCompatTextView newPrice,
        LinearLayout notificationsLayout,
        AppCompatTextView oldPrice,
        LinearLayout premiumButton,
        FrameLayout premiumButtonLoading,
        LinearLayout premiumDiscountRoot,
        LinearLayout soundsLayout,
        ImageView star1,
        ImageView star2,
        ImageView star3,
        ImageView star4,
        ImageView star5,
        LinearLayout subscriptionButton,
        FrameLayout subscriptionButtonLoading,
        AppCompatTextView subscriptionInfo1,
        AppCompatTextView subscriptionInfo2,
        TextView subscriptionLabel,
        AppCompatTextView subscriptionPrice,
        TextView timer,
        AppCompatTextView timerTitle
    ) {
        this.root = root;
        this.buyDiscountButton = buyDiscountButton;
        this.buyDiscountButtonLoading = buyDiscountButtonLoading;
        this.buyLabel = buyLabel;
        this.buyPremiumTitle = buyPremiumTitle;
        this.closeButton = closeButton;
        this.lifetimePrice = lifetimePrice;
        this.mainFrame = mainFrame;
        this.musicLayout = musicLayout;
        this.newPrice = newPrice;
        this.notificationsLayout = notificationsLayout;
        this.oldPrice = oldPrice;
        this.premiumButton = premiumButton;
        this.premiumButtonLoading = premiumButtonLoading;
        this.premiumDiscountRoot = premiumDiscountRoot;
        this.soundsLayout = soundsLayout;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.subscriptionButton = subscriptionButton;
        this.subscriptionButtonLoading = subscriptionButtonLoading;
        this.subscriptionInfo1 = subscriptionInfo1;
        this.subscriptionInfo2 = subscriptionInfo2;
        this.subscriptionLabel = subscriptionLabel;
        this.subscriptionPrice = subscriptionPrice;
        this.timer = timer;
        this.timerTitle = timerTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PremiumDialogBinding2 inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, returning a detached root for the
        // caller to place, for example as dialog content.
        return inflate(inflater, null, false);
    }

    public static PremiumDialogBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return the layout's own root; attaching here would
        // return the parent and bind would look for children in the wrong tree.
        View root = inflater.inflate(R.layout.dialog_premium_v2, parent, false);
        if (attachToParent) {
            // Manual attachment needs a non-null parent; a true flag with a null parent throws at
            // addView.
            parent.addView(root);
        }
        return bind(root);
    }

    public static PremiumDialogBinding2 bind(View rootView) {
        int id;
        // Each lookup that returns null breaks out of this labeled block, leaving id on the ID
        // just tried. On full success the return inside the block is taken, so the throw below
        // runs only for a missing view.
        missingId: {
            id = R.id.buyDiscountBtn;
            // The generic lookup is typed by the local variable, so the view found for this ID
            // must be a LinearLayout or a subclass; anything else throws ClassCastException.
            LinearLayout buyDiscountButton = ViewBindings.findChildViewById(rootView, id);
            if (buyDiscountButton == null) {
                break missingId;
            }

            id = R.id.buyDiscountBtnLoading;
            FrameLayout buyDiscountButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (buyDiscountButtonLoading == null) {
                break missingId;
            }

            id = R.id.buyLabel;
            // AppCompatTextView fields require that exact class or a subclass in the layout. The
            // fields typed TextView, such as lifetimePrice, subscriptionLabel and timer, accept
            // any TextView.
            AppCompatTextView buyLabel = ViewBindings.findChildViewById(rootView, id);
            if (buyLabel == null) {
                break missingId;
            }

            id = R.id.buy_premium_title;
            AppCompatTextView buyPremiumTitle = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumTitle == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.lifetimePrice;
            // Typed as plain TextView, so this ID may use any TextView subclass in the layout
            // without breaking bind.
            TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePrice == null) {
                break missingId;
            }

            id = R.id.main_frame;
            LinearLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
            if (mainFrame == null) {
                break missingId;
            }

            id = R.id.musicLayout;
            LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
            if (musicLayout == null) {
                break missingId;
            }

            id = R.id.newPrice;
            AppCompatTextView newPrice = ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.notificationsLayout;
            LinearLayout notificationsLayout = ViewBindings.findChildViewById(rootView, id);
            if (notificationsLayout == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.premiumButton;
            LinearLayout premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) {
                break missingId;
            }

            id = R.id.premiumButtonLoading;
            FrameLayout premiumButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (premiumButtonLoading == null) {
                break missingId;
            }

            id = R.id.premiumDiscountRoot;
            LinearLayout premiumDiscountRoot = ViewBindings.findChildViewById(rootView, id);
            if (premiumDiscountRoot == null) {
                break missingId;
            }

            id = R.id.soundsLayout;
            LinearLayout soundsLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundsLayout == null) {
                break missingId;
            }

            // The five star images are looked up one by one in numeric order; if star3 alone is
            // absent, the error names star3 even though star4 and star5 exist.
            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.subscriptionButton;
            LinearLayout subscriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionButton == null) {
                break missingId;
            }

            // Each of the three FrameLayout fields is looked up right after its LinearLayout
            // partner, except that premiumDiscountRoot and later views come between the premium
            // pair and the subscription pair.
            id = R.id.subscriptionButtonLoading;
            FrameLayout subscriptionButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionButtonLoading == null) {
                break missingId;
            }

            id = R.id.subscriptionInfo1;
            AppCompatTextView subscriptionInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionInfo1 == null) {
                break missingId;
            }

            id = R.id.subscriptionInfo2;
            AppCompatTextView subscriptionInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionInfo2 == null) {
                break missingId;
            }

            id = R.id.subscriptionLabel;
            TextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionLabel == null) {
                break missingId;
            }

            id = R.id.subscriptionPrice;
            AppCompatTextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPrice == null) {
                break missingId;
            }

            id = R.id.timer;
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            // The last check; reaching the constructor means all twenty-eight children were found.
            id = R.id.timerTitle;
            AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
            if (timerTitle == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup passes, so a layout with a wrong
            // top-level class but all IDs present throws ClassCastException here.
            return new PremiumDialogBinding2((ConstraintLayout) rootView, buyDiscountButton,
                    buyDiscountButtonLoading, buyLabel, buyPremiumTitle, closeButton, lifetimePrice,
                    mainFrame, musicLayout, newPrice, notificationsLayout, oldPrice, premiumButton,
                    premiumButtonLoading, premiumDiscountRoot, soundsLayout, star1, star2, star3,
                    star4, star5, subscriptionButton, subscriptionButtonLoading, subscriptionInfo1,
                    subscriptionInfo2, subscriptionLabel, subscriptionPrice, timer, timerTitle);
        }
        // Converts the failing numeric ID into its full resource name, so the message identifies
        // which layout entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the name appended, so callers see which required
        // view was null rather than a bare null failure later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
