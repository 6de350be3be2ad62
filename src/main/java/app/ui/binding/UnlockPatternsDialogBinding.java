/*
 * Inflates or wraps the dialog_unlock_patterns view tree and exposes its children as final fields
 * beside the ConstraintLayout root. Both inflate overloads end in bind. Bind checks twenty-one
 * children by id in declaration order and throws a NullPointerException for the first one missing.
 * The rootContainer field is not looked up but is the root itself, so it and getRoot share one
 * object. Buttons, price texts, timer texts and four Space views are all required, so any layout
 * change that removes one of them breaks binding at runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * View binding for the dialog_unlock_patterns layout.
 */
public final class UnlockPatternsDialogBinding {
    /**
     * Same object as rootContainer; both are the view handed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView background;

    public final Space bottomSpace;

    public final LinearLayout buyDiscountBtn;

    public final AppCompatTextView buyPremiumTitle;

    public final ImageView close;

    public final Space leftSpace;

    public final AppCompatTextView lifetimeLabel;

    public final LinearLayout lifetimePremiumBtn;

    public final AppCompatTextView lifetimePremiumTitle;

    public final AppCompatTextView message;

    public final AppCompatTextView newDiscountPrice;

    public final AppCompatTextView newLifetimePremiumPrice;

    public final AppCompatTextView oldDiscountPrice;

    public final AppCompatTextView oldLifetimePremiumPrice;

    public final LinearLayout premiumDiscountRoot;

    public final Space rightSpace;

    /**
     * Set from the root rather than by id, so layout changes to a child with this name would not
     * affect it.
     */
    public final ConstraintLayout rootContainer;

    public final LinearLayout subscriptionButton;

    public final AppCompatTextView subscriptionPrice;

    public final TextView timer;

    public final AppCompatTextView timerTitle;

    public final Space topSpace;

    private UnlockPatternsDialogBinding(ConstraintLayout rootView,
            ImageView background, Space bottomSpace,
            LinearLayout buyDiscountBtn, AppCompatTextView buyPremiumTitle,
            ImageView close, Space leftSpace,
            AppCompatTextView lifetimeLabel, LinearLayout lifetimePremiumBtn,
            AppCompatTextView lifetimePremiumTitle, AppCompatTextView message,
            AppCompatTextView newDiscountPrice,
            AppCompatTextView newLifetimePremiumPrice,
            AppCompatTextView oldDiscountPrice,
            AppCompatTextView oldLifetimePremiumPrice,
            LinearLayout premiumDiscountRoot, Space rightSpace,
            ConstraintLayout rootContainer, LinearLayout subscriptionButton,
            AppCompatTextView subscriptionPrice, TextView timer,
            AppCompatTextView timerTitle, Space topSpace) {
        this.rootView = rootView;
        this.background = background;
        this.bottomSpace = bottomSpace;
        this.buyDiscountBtn = buyDiscountBtn;
        this.buyPremiumTitle = buyPremiumTitle;
        this.close = close;
        this.leftSpace = leftSpace;
        this.lifetimeLabel = lifetimeLabel;
        this.lifetimePremiumBtn = lifetimePremiumBtn;
        this.lifetimePremiumTitle = lifetimePremiumTitle;
        this.message = message;
        this.newDiscountPrice = newDiscountPrice;
        this.newLifetimePremiumPrice = newLifetimePremiumPrice;
        this.oldDiscountPrice = oldDiscountPrice;
        this.oldLifetimePremiumPrice = oldLifetimePremiumPrice;
        this.premiumDiscountRoot = premiumDiscountRoot;
        this.rightSpace = rightSpace;
        this.rootContainer = rootContainer;
        this.subscriptionButton = subscriptionButton;
        this.subscriptionPrice = subscriptionPrice;
        this.timer = timer;
        this.timerTitle = timerTitle;
        this.topSpace = topSpace;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UnlockPatternsDialogBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no container layout params and stays unattached, leaving
        // the caller to place it, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    public static UnlockPatternsDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, even when asked to; the parent only guides layout
        // params, and addView below performs the attach and throws if parent is null.
        View root = inflater.inflate(R.layout.dialog_unlock_patterns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UnlockPatternsDialogBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every lookup that comes back null breaks out of this block with id still naming that
        // view. The earliest missing view in this order is therefore the one reported; for
        // example, if both message and timer are absent, the error names message.
        missingId: {
            id = R.id.background;
            ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.bottomSpace;
            Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.buyDiscountBtn;
            LinearLayout buyDiscountBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buyDiscountBtn == null) {
                break missingId;
            }

            // The id here is buy_premium_title while the field is buyPremiumTitle, so an error for
            // this view shows buy_premium_title.
            id = R.id.buy_premium_title;
            AppCompatTextView buyPremiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumTitle == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The four spacers (top, bottom, left, right) are checked just like content views, so
            // a layout without one of them cannot be bound even though spacers draw nothing.
            id = R.id.leftSpace;
            Space leftSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (leftSpace == null) {
                break missingId;
            }

            id = R.id.lifetimeLabel;
            AppCompatTextView lifetimeLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (lifetimeLabel == null) {
                break missingId;
            }

            id = R.id.lifetimePremiumBtn;
            LinearLayout lifetimePremiumBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lifetimePremiumBtn == null) {
                break missingId;
            }

            id = R.id.lifetimePremiumTitle;
            AppCompatTextView lifetimePremiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (lifetimePremiumTitle == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.newDiscountPrice;
            AppCompatTextView newDiscountPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (newDiscountPrice == null) {
                break missingId;
            }

            id = R.id.newLifetimePremiumPrice;
            AppCompatTextView newLifetimePremiumPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (newLifetimePremiumPrice == null) {
                break missingId;
            }

            id = R.id.oldDiscountPrice;
            AppCompatTextView oldDiscountPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (oldDiscountPrice == null) {
                break missingId;
            }

            id = R.id.oldLifetimePremiumPrice;
            AppCompatTextView oldLifetimePremiumPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (oldLifetimePremiumPrice == null) {
                break missingId;
            }

            // premiumDiscountRoot is a nested LinearLayout found by id like the others; it is a
            // child, unlike rootContainer.
            id = R.id.premiumDiscountRoot;
            LinearLayout premiumDiscountRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (premiumDiscountRoot == null) {
                break missingId;
            }

            id = R.id.rightSpace;
            Space rightSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (rightSpace == null) {
                break missingId;
            }

            // Cast directly because ViewBindings.findChildViewById only searches below the root
            // and so would not return it. Since id is not updated here, a root that is not a
            // ConstraintLayout fails with ClassCastException after the earlier lookups succeed,
            // not with the missing-view message.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.subscriptionButton;
            LinearLayout subscriptionButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionButton == null) {
                break missingId;
            }

            id = R.id.subscriptionPrice;
            AppCompatTextView subscriptionPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPrice == null) {
                break missingId;
            }

            id = R.id.timer;
            TextView timer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.timerTitle;
            AppCompatTextView timerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timerTitle == null) {
                break missingId;
            }

            id = R.id.topSpace;
            Space topSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            // Many parameters share AppCompatTextView, LinearLayout or Space types, so the
            // argument order must follow the constructor exactly; a swap still compiles but
            // attaches fields to the wrong views, such as old and new prices trading places.
            return new UnlockPatternsDialogBinding((ConstraintLayout) rootView, background,
                    bottomSpace, buyDiscountBtn, buyPremiumTitle, close, leftSpace, lifetimeLabel,
                    lifetimePremiumBtn, lifetimePremiumTitle, message, newDiscountPrice,
                    newLifetimePremiumPrice, oldDiscountPrice, oldLifetimePremiumPrice,
                    premiumDiscountRoot, rightSpace, rootContainer, subscriptionButton,
                    subscriptionPrice, timer, timerTitle, topSpace);
        }
        // For example, if subscriptionPrice is absent, the thrown message ends with
        // id/subscriptionPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
