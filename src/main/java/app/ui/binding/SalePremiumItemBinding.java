/*
 * Inflates or wraps the sale_item_premium view tree and exposes its children through final fields
 * beside the RelativeLayout root. Inflate hands the new tree to bind. Bind resolves nine children
 * by id in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * The saleContainer field is not a child at all but the root view itself. So saleContainer and
 * getRoot return the same object, and code that changes either one affects both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * View binding for the sale_item_premium layout.
 */
public final class SalePremiumItemBinding {
    /**
     * Shared with saleContainer: both refer to the view passed to bind.
     */
    private final RelativeLayout rootView;

    public final LinearLayout buyBtn;

    public final AppCompatTextView buyLabel;

    public final AppCompatTextView newPrice;

    public final AppCompatTextView oldPrice;

    public final AppCompatTextView premiumTitle;

    public final ImageView saleBg;

    public final RelativeLayout saleContainer;

    public final TextView saleLabel;

    public final TextView saleText;

    public final TextView saleTimer;

    private SalePremiumItemBinding(RelativeLayout rootView, LinearLayout buyBtn,
            AppCompatTextView buyLabel, AppCompatTextView newPrice,
            AppCompatTextView oldPrice, AppCompatTextView premiumTitle,
            ImageView saleBg, RelativeLayout saleContainer,
            TextView saleLabel, TextView saleText, TextView saleTimer) {
        this.rootView = rootView;
        this.buyBtn = buyBtn;
        this.buyLabel = buyLabel;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.premiumTitle = premiumTitle;
        this.saleBg = saleBg;
        this.saleContainer = saleContainer;
        this.saleLabel = saleLabel;
        this.saleText = saleText;
        this.saleTimer = saleTimer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SalePremiumItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, which may be null when attachToParent is false, only supplies layout params
        // here. Attaching is done with addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.sale_item_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SalePremiumItemBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id left on that view, so among several missing
        // views only the earliest in this order is named; for example, a layout lacking both
        // saleBg and saleTimer fails naming saleBg.
        missingId: {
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

            id = R.id.premiumTitle;
            AppCompatTextView premiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (premiumTitle == null) {
                break missingId;
            }

            id = R.id.saleBg;
            ImageView saleBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (saleBg == null) {
                break missingId;
            }

            // The root is cast directly rather than looked up. ViewBindings.findChildViewById
            // searches only below the root, so it would not return the root itself. No id is
            // recorded for this step, so a root that is not a RelativeLayout fails with
            // ClassCastException instead of the missing-view message.
            RelativeLayout saleContainer = (RelativeLayout) rootView;

            id = R.id.saleLabel;
            TextView saleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saleLabel == null) {
                break missingId;
            }

            id = R.id.saleText;
            TextView saleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saleText == null) {
                break missingId;
            }

            id = R.id.saleTimer;
            TextView saleTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saleTimer == null) {
                break missingId;
            }

            // Four AppCompatTextView and three TextView parameters sit side by side, so the
            // argument order must match the constructor; reordering them would compile but bind
            // the wrong views.
            return new SalePremiumItemBinding((RelativeLayout) rootView, buyBtn, buyLabel, newPrice,
                    oldPrice, premiumTitle, saleBg, saleContainer, saleLabel, saleText, saleTimer);
        }
        // For example, a missing saleTimer produces a message whose resource name ends in
        // id/saleTimer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
