/*
 * Binds the views of the Valentine's Day premium offer dialog layout, so callers can reach its
 * background, buy button and labels, close image, discount and price texts, and timer fields by
 * name. Either inflate overload inflates the layout and passes its root to bind. bind finds each
 * required child by ID in a fixed order and throws on the first one missing. The resulting object
 * holds final references to the views it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every field is set once by the private constructor, so an instance always reflects the single
 * view tree passed to bind.
 */
public final class DialogPremiumOfferValentinesDayBinding {
    /**
     * Returned by getRoot; it is the root view that bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final LinearLayout buyBtn;

    @NonNull
    public final AppCompatTextView buyLabel;

    @NonNull
    public final AppCompatTextView buyPremiumTitle;

    @NonNull
    public final ImageView close;

    @NonNull
    public final AppCompatTextView discount;

    @NonNull
    public final AppCompatTextView discount2;

    @NonNull
    public final TextView discountPercent;

    @NonNull
    public final AppCompatTextView newPrice;

    @NonNull
    public final AppCompatTextView oldPrice;

    @NonNull
    public final TextView timer;

    @NonNull
    public final AppCompatTextView timerTitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private. bind calls it only after every lookup returned a non-null view, which is what makes
     * the NonNull annotations on the fields hold.
     */
    private DialogPremiumOfferValentinesDayBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull ImageView background,
                                                   @NonNull LinearLayout buyBtn,
                                                   @NonNull AppCompatTextView buyLabel,
                                                   @NonNull AppCompatTextView buyPremiumTitle,
                                                   @NonNull ImageView close,
                                                   @NonNull AppCompatTextView discount,
                                                   @NonNull AppCompatTextView discount2,
                                                   @NonNull TextView discountPercent,
                                                   @NonNull AppCompatTextView newPrice,
                                                   @NonNull AppCompatTextView oldPrice,
                                                   @NonNull TextView timer,
                                                   @NonNull AppCompatTextView timerTitle,
                                                   @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.background = background;
        this.buyBtn = buyBtn;
        this.buyLabel = buyLabel;
        this.buyPremiumTitle = buyPremiumTitle;
        this.close = close;
        this.discount = discount;
        this.discount2 = discount2;
        this.discountPercent = discountPercent;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.timer = timer;
        this.timerTitle = timerTitle;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller must place the returned root
     * itself.
     */
    @NonNull
    public static DialogPremiumOfferValentinesDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. A non-null parent shapes the root's layout parameters, and
     * the root is added to that parent only when attachToParent is true.
     */
    @NonNull
    public static DialogPremiumOfferValentinesDayBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.dialog_premium_offer_valentines_day, parent,
                false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child under rootView in declaration order. The first null result
     * breaks to the error path, so no partly filled binding is ever returned.
     */
    @NonNull
    public static DialogPremiumOfferValentinesDayBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing ID is still available after a break.
        int id;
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
        AppCompatTextView buyLabel = ViewBindings.findChildViewById(rootView, id);
        if (buyLabel == null) {
            break missingId;
        }

        // The field buyPremiumTitle is found under the ID buy_premium_title. The ID name in the
        // layout, not the field name, is what must match here.
        id = R.id.buy_premium_title;
        AppCompatTextView buyPremiumTitle = ViewBindings.findChildViewById(rootView, id);
        if (buyPremiumTitle == null) {
            break missingId;
        }

        id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
            break missingId;
        }

        id = R.id.discount;
        AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
        if (discount == null) {
            break missingId;
        }

        id = R.id.discount2;
        AppCompatTextView discount2 = ViewBindings.findChildViewById(rootView, id);
        if (discount2 == null) {
            break missingId;
        }

        id = R.id.discountPercent;
        TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
        if (discountPercent == null) {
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

        id = R.id.timer;
        TextView timer = ViewBindings.findChildViewById(rootView, id);
        if (timer == null) {
            break missingId;
        }

        id = R.id.timerTitle;
        AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
        if (timerTitle == null) {
            break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after every lookup succeeded, so a root of
        // another type passes all the ID checks and then fails here with a ClassCastException.
        return new DialogPremiumOfferValentinesDayBinding((ConstraintLayout) rootView, background,
                buyBtn, buyLabel, buyPremiumTitle, close, discount, discount2, discountPercent,
                newPrice, oldPrice, timer, timerTitle, title);
        }
        // Reached only via a break, so id is the first missing ID. For example, if only timer is
        // absent, the message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
