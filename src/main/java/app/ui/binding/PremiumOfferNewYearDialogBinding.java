/*
 * Inflates or wraps the dialog_premium_offer_new_year view tree and exposes its fifteen required
 * children as final fields beside the ConstraintLayout root. Both inflate overloads funnel into
 * bind. Bind resolves each child by id in a fixed order, breaking out at the first that is absent
 * and throwing a NullPointerException named after that id. The children include image views, text
 * views, a clickable LinearLayout and two Space views, and all of them must exist for binding to
 * succeed. After construction nothing is mutable apart from the views themselves, so all state
 * lives in the inflated tree.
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
 * View binding for the dialog_premium_offer_new_year layout.
 */
public final class PremiumOfferNewYearDialogBinding {
    /**
     * The same object bind received, cast to ConstraintLayout; getRoot is its only accessor.
     */
    private final ConstraintLayout rootView;

    public final ImageView background;

    public final LinearLayout buyBtn;

    public final AppCompatTextView buyLabel;

    public final AppCompatTextView buyPremiumTitle;

    public final ImageView close;

    public final AppCompatTextView discount;

    public final TextView discountPercent;

    public final ImageView label;

    public final AppCompatTextView newPrice;

    public final AppCompatTextView oldPrice;

    public final Space rightCloseSpace;

    public final TextView timer;

    public final AppCompatTextView timerTitle;

    public final AppCompatTextView title;

    public final Space topCloseSpace;

    private PremiumOfferNewYearDialogBinding(ConstraintLayout rootView,
            ImageView background, LinearLayout buyBtn,
            AppCompatTextView buyLabel, AppCompatTextView buyPremiumTitle,
            ImageView close, AppCompatTextView discount,
            TextView discountPercent, ImageView label,
            AppCompatTextView newPrice, AppCompatTextView oldPrice,
            Space rightCloseSpace, TextView timer,
            AppCompatTextView timerTitle, AppCompatTextView title,
            Space topCloseSpace) {
        this.rootView = rootView;
        this.background = background;
        this.buyBtn = buyBtn;
        this.buyLabel = buyLabel;
        this.buyPremiumTitle = buyPremiumTitle;
        this.close = close;
        this.discount = discount;
        this.discountPercent = discountPercent;
        this.label = label;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.rightCloseSpace = rightCloseSpace;
        this.timer = timer;
        this.timerTitle = timerTitle;
        this.title = title;
        this.topCloseSpace = topCloseSpace;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PremiumOfferNewYearDialogBinding inflate(LayoutInflater inflater) {
        // A null parent means no container layout params are applied to the root, so the caller
        // attaches it itself, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    public static PremiumOfferNewYearDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The parent only shapes layout params,
        // and the root is added explicitly below, which throws if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.dialog_premium_offer_new_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PremiumOfferNewYearDialogBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run in the order the fields are declared. The first null result breaks out with
        // id still set, so when several views are missing the earliest one is reported; for
        // example, a layout lacking both close and timer fails naming close.
        missingId: {
            id = R.id.background;
            ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.buyBtn;
            LinearLayout buyBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buyBtn == null) {
                break missingId;
            }

            id = R.id.buyLabel;
            AppCompatTextView buyLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buyLabel == null) {
                break missingId;
            }

            // The resource id uses buy_premium_title while the field is buyPremiumTitle, so a
            // failure here reports buy_premium_title in the message.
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

            id = R.id.discount;
            AppCompatTextView discount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.discountPercent;
            TextView discountPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountPercent == null) {
                break missingId;
            }

            id = R.id.label;
            ImageView label = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.newPrice;
            AppCompatTextView newPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            AppCompatTextView oldPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.rightCloseSpace;
            // Spacers are required just like content views, so a layout that drops rightCloseSpace
            // or topCloseSpace fails to bind even though neither shows anything.
            Space rightCloseSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (rightCloseSpace == null) {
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

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topCloseSpace;
            Space topCloseSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (topCloseSpace == null) {
                break missingId;
            }

            // Several parameters share the type AppCompatTextView, so the argument order must
            // match the constructor exactly; swapping two of them would still compile but would
            // point fields at the wrong views.
            return new PremiumOfferNewYearDialogBinding((ConstraintLayout) rootView, background,
                    buyBtn, buyLabel, buyPremiumTitle, close, discount, discountPercent, label,
                    newPrice, oldPrice, rightCloseSpace, timer, timerTitle, title, topCloseSpace);
        }
        // Reached only by breaking out of the block; for example, a missing timer yields a message
        // ending in id/timer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
