/*
 * Binds the premium offer dialog layout to typed fields: background, close button, buy button and
 * its labels, discount texts, old and new price, timer texts, title and two Space views. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates the
 * layout, adds it to the parent if asked, and passes the root to bind. Bind resolves fifteen child
 * ids in a fixed order and builds the binding only when every one is found; otherwise it throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed ViewBinding for {@code R.layout.dialog_premium_offer_christmas}.
 */
public final class ChristmasPremiumOfferBinding {
    /**
     * Kept private and returned through getRoot. The constructor receives it from bind, which
     * casts the inflated root to ConstraintLayout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final LinearLayout buyBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView buyLabel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView buyPremiumTitle;

    @NonNull
    public final ImageView close;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView discount;

    @NonNull
    public final TextView discountPercent;

    @NonNull
    public final ImageView label;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView newPrice;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView oldPrice;

    @NonNull
    public final Space rightCloseSpace;

    @NonNull
    public final TextView timer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView timerTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    @NonNull
    public final Space topCloseSpace;

    private ChristmasPremiumOfferBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ImageView background,
            @NonNull LinearLayout buyBtn,
            @NonNull androidx.appcompat.widget.AppCompatTextView buyLabel,
            @NonNull androidx.appcompat.widget.AppCompatTextView buyPremiumTitle,
            @NonNull ImageView close,
            @NonNull androidx.appcompat.widget.AppCompatTextView discount,
            @NonNull TextView discountPercent,
            @NonNull ImageView label,
            @NonNull androidx.appcompat.widget.AppCompatTextView newPrice,
            @NonNull androidx.appcompat.widget.AppCompatTextView oldPrice,
            @NonNull Space rightCloseSpace,
            @NonNull TextView timer,
            @NonNull androidx.appcompat.widget.AppCompatTextView timerTitle,
            @NonNull androidx.appcompat.widget.AppCompatTextView title,
            @NonNull Space topCloseSpace) {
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

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating without a parent means the root gets no layout params from a container. This suits
     * a root that is later handed to a dialog or window rather than added to a ViewGroup here.
     */
    @NonNull
    public static ChristmasPremiumOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChristmasPremiumOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true. The explicit addView
        // below does the attaching, so the method can always return the layout's own root for bind
        // instead of the parent.
        View root = inflater.inflate(R.layout.dialog_premium_offer_christmas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChristmasPremiumOfferBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first and leaves the block with break when the view is absent, so
        // after the block id holds the first failing id. Lookups after that one are never tried:
        // if background is absent, buyBtn and the rest are not searched at all.
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.buyBtn;
            LinearLayout buyBtn = ViewBindings.findChildViewById(rootView, id);
            if (buyBtn == null) {
                break missingId;
            }

            id = R.id.buyLabel;
            androidx.appcompat.widget.AppCompatTextView buyLabel = ViewBindings.findChildViewById(rootView, id);
            if (buyLabel == null) {
                break missingId;
            }

            // The resource id uses an underscore name while the field is buyPremiumTitle, so
            // renaming one side will not rename the other.
            id = R.id.buy_premium_title;
            androidx.appcompat.widget.AppCompatTextView buyPremiumTitle = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumTitle == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.discount;
            androidx.appcompat.widget.AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.discountPercent;
            TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
            if (discountPercent == null) {
                break missingId;
            }

            id = R.id.label;
            ImageView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.newPrice;
            androidx.appcompat.widget.AppCompatTextView newPrice = ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            androidx.appcompat.widget.AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.rightCloseSpace;
            Space rightCloseSpace = ViewBindings.findChildViewById(rootView, id);
            if (rightCloseSpace == null) {
                break missingId;
            }

            id = R.id.timer;
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.timerTitle;
            androidx.appcompat.widget.AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
            if (timerTitle == null) {
                break missingId;
            }

            id = R.id.title;
            androidx.appcompat.widget.AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topCloseSpace;
            Space topCloseSpace = ViewBindings.findChildViewById(rootView, id);
            if (topCloseSpace == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all fifteen children are found. A root
            // of another type therefore throws ClassCastException instead of the missing-view
            // error.
            return new ChristmasPremiumOfferBinding((ConstraintLayout) rootView, background, buyBtn,
                    buyLabel, buyPremiumTitle, close, discount, discountPercent, label, newPrice, oldPrice,
                    rightCloseSpace, timer, timerTitle, title, topCloseSpace);
        }
        // This point is reached only through a break, so id is never left unassigned here. The
        // resolved name, for example package:id/timer, is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
