/*
 * Wraps the view tree of the gems shop dialog layout and gives callers typed references to its
 * buttons, labels, reward texts, images, scroll view and root. Either inflate overload inflates
 * the layout resource and passes the root to bind. Callers can also call bind directly on a view
 * tree that already exists. bind looks up each required child by resource ID in a fixed order and
 * stops at the first one that is absent, throwing an exception that names that ID. The constructor
 * is private, so bind is the only way the fields get filled, and they stay final afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Holds one reference per required view. Every field is assigned once in the constructor and never
 * reassigned, so a binding stays tied to the view tree it was built from.
 */
public final class DialogGemsShopBinding {
    /**
     * Root of the bound tree, returned by getRoot. It is the same object as container, because
     * bind passes the one cast root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout fiveDollarBtn;

    @NonNull
    public final AppCompatTextView fiveDollarLabel;

    @NonNull
    public final TextView fiveDollarReward;

    @NonNull
    public final LinearLayout gems10000Btn;

    @NonNull
    public final AppCompatTextView gems10000Label;

    @NonNull
    public final TextView gems10000Reward;

    @NonNull
    public final LinearLayout gems2000Btn;

    @NonNull
    public final AppCompatTextView gems2000Label;

    @NonNull
    public final TextView gems2000Reward;

    @NonNull
    public final LinearLayout gems5000Btn;

    @NonNull
    public final AppCompatTextView gems5000Label;

    @NonNull
    public final TextView gems5000Reward;

    /**
     * Typed as a plain View, so bind accepts any view class that carries this ID.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout oneDollarBtn;

    @NonNull
    public final AppCompatTextView oneDollarLabel;

    @NonNull
    public final TextView oneDollarReward;

    @NonNull
    public final ImageView rays;

    /**
     * Declared as a plain View rather than a button class, so any view type with this ID satisfies
     * the lookup, and click handling is attached to it as a View.
     */
    @NonNull
    public final View shopBackButton;

    @NonNull
    public final ImageView shopBackground;

    @NonNull
    public final ScrollView shopGemsScrollView;

    @NonNull
    public final ImageView shopImage;

    /**
     * Not looked up by ID: bind sets it to the root view itself, so it refers to the same
     * ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout threeDollarBtn;

    @NonNull
    public final AppCompatTextView threeDollarLabel;

    @NonNull
    public final TextView threeDollarReward;

    @NonNull
    public final LinearLayout videoBtn;

    @NonNull
    public final AppCompatTextView videoLabel;

    @NonNull
    public final TextView videoReward;

    /**
     * Private. bind calls it only after every lookup has returned a non-null view, which is what
     * makes the NonNull annotations on the fields hold.
     */
    private DialogGemsShopBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout fiveDollarBtn,
                                  @NonNull AppCompatTextView fiveDollarLabel, @NonNull TextView fiveDollarReward,
                                  @NonNull LinearLayout gems10000Btn, @NonNull AppCompatTextView gems10000Label,
                                  @NonNull TextView gems10000Reward, @NonNull LinearLayout gems2000Btn,
                                  @NonNull AppCompatTextView gems2000Label, @NonNull TextView gems2000Reward,
                                  @NonNull LinearLayout gems5000Btn, @NonNull AppCompatTextView gems5000Label,
                                  @NonNull TextView gems5000Reward, @NonNull View line,
                                  @NonNull LinearLayout oneDollarBtn, @NonNull AppCompatTextView oneDollarLabel,
                                  @NonNull TextView oneDollarReward, @NonNull ImageView rays, @NonNull View shopBackButton,
                                  @NonNull ImageView shopBackground, @NonNull ScrollView shopGemsScrollView,
                                  @NonNull ImageView shopImage, @NonNull ConstraintLayout container,
                                  @NonNull LinearLayout threeDollarBtn, @NonNull AppCompatTextView threeDollarLabel,
                                  @NonNull TextView threeDollarReward, @NonNull LinearLayout videoBtn,
                                  @NonNull AppCompatTextView videoLabel, @NonNull TextView videoReward) {
        this.rootView = rootView;
        this.fiveDollarBtn = fiveDollarBtn;
        this.fiveDollarLabel = fiveDollarLabel;
        this.fiveDollarReward = fiveDollarReward;
        this.gems10000Btn = gems10000Btn;
        this.gems10000Label = gems10000Label;
        this.gems10000Reward = gems10000Reward;
        this.gems2000Btn = gems2000Btn;
        this.gems2000Label = gems2000Label;
        this.gems2000Reward = gems2000Reward;
        this.gems5000Btn = gems5000Btn;
        this.gems5000Label = gems5000Label;
        this.gems5000Reward = gems5000Reward;
        this.line = line;
        this.oneDollarBtn = oneDollarBtn;
        this.oneDollarLabel = oneDollarLabel;
        this.oneDollarReward = oneDollarReward;
        this.rays = rays;
        this.shopBackButton = shopBackButton;
        this.shopBackground = shopBackground;
        this.shopGemsScrollView = shopGemsScrollView;
        this.shopImage = shopImage;
        this.container = container;
        this.threeDollarBtn = threeDollarBtn;
        this.threeDollarLabel = threeDollarLabel;
        this.threeDollarReward = threeDollarReward;
        this.videoBtn = videoBtn;
        this.videoLabel = videoLabel;
        this.videoReward = videoReward;
    }

    /**
     * Returns the ConstraintLayout that bind received, which callers can install as content in a
     * dialog or container.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller receives a detached root and
     * has to place it somewhere itself.
     */
    @NonNull
    public static DialogGemsShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. When a parent is given, it is passed to the inflater
     * so the root's layout parameters are built for that parent, while attaching is handled
     * separately below.
     */
    @NonNull
    public static DialogGemsShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout's own root rather
        // than the parent, and that root is what bind casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.dialog_gems_shop, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child under rootView with ViewBindings.findChildViewById and checks
     * each result for null before moving to the next. rootView must itself be a ConstraintLayout,
     * since it is cast to that type for both root and container. On success it returns a fully
     * populated binding; on the first absent ID it throws instead, so callers never receive a
     * partly filled instance.
     */
    @NonNull
    public static DialogGemsShopBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // Each break out of this block jumps straight to the error path below. Normal completion
        // of the block is impossible because it ends in a return.
        missingId: {
        // Example: if the layout lacks fiveDollarBtn, id is set to that ID, the lookup returns
        // null, and the break leaves id pointing at it for the error message.
        id = R.id.fiveDollarBtn;
        LinearLayout fiveDollarBtn = ViewBindings.findChildViewById(rootView, id);
        if (fiveDollarBtn == null) {
            break missingId;
        }

        id = R.id.fiveDollarLabel;
        AppCompatTextView fiveDollarLabel = ViewBindings.findChildViewById(rootView, id);
        if (fiveDollarLabel == null) {
            break missingId;
        }

        id = R.id.fiveDollarReward;
        TextView fiveDollarReward = ViewBindings.findChildViewById(rootView, id);
        if (fiveDollarReward == null) {
            break missingId;
        }

        id = R.id.gems10000Btn;
        LinearLayout gems10000Btn = ViewBindings.findChildViewById(rootView, id);
        if (gems10000Btn == null) {
            break missingId;
        }

        id = R.id.gems10000Label;
        AppCompatTextView gems10000Label = ViewBindings.findChildViewById(rootView, id);
        if (gems10000Label == null) {
            break missingId;
        }

        id = R.id.gems10000Reward;
        TextView gems10000Reward = ViewBindings.findChildViewById(rootView, id);
        if (gems10000Reward == null) {
            break missingId;
        }

        id = R.id.gems2000Btn;
        LinearLayout gems2000Btn = ViewBindings.findChildViewById(rootView, id);
        if (gems2000Btn == null) {
            break missingId;
        }

        id = R.id.gems2000Label;
        AppCompatTextView gems2000Label = ViewBindings.findChildViewById(rootView, id);
        if (gems2000Label == null) {
            break missingId;
        }

        id = R.id.gems2000Reward;
        TextView gems2000Reward = ViewBindings.findChildViewById(rootView, id);
        if (gems2000Reward == null) {
            break missingId;
        }

        id = R.id.gems5000Btn;
        LinearLayout gems5000Btn = ViewBindings.findChildViewById(rootView, id);
        if (gems5000Btn == null) {
            break missingId;
        }

        id = R.id.gems5000Label;
        AppCompatTextView gems5000Label = ViewBindings.findChildViewById(rootView, id);
        if (gems5000Label == null) {
            break missingId;
        }

        id = R.id.gems5000Reward;
        TextView gems5000Reward = ViewBindings.findChildViewById(rootView, id);
        if (gems5000Reward == null) {
            break missingId;
        }

        id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
            break missingId;
        }

        id = R.id.oneDollarBtn;
        LinearLayout oneDollarBtn = ViewBindings.findChildViewById(rootView, id);
        if (oneDollarBtn == null) {
            break missingId;
        }

        id = R.id.oneDollarLabel;
        AppCompatTextView oneDollarLabel = ViewBindings.findChildViewById(rootView, id);
        if (oneDollarLabel == null) {
            break missingId;
        }

        id = R.id.oneDollarReward;
        TextView oneDollarReward = ViewBindings.findChildViewById(rootView, id);
        if (oneDollarReward == null) {
            break missingId;
        }

        id = R.id.rays;
        ImageView rays = ViewBindings.findChildViewById(rootView, id);
        if (rays == null) {
            break missingId;
        }

        id = R.id.shopBackButton;
        View shopBackButton = ViewBindings.findChildViewById(rootView, id);
        if (shopBackButton == null) {
            break missingId;
        }

        id = R.id.shopBackground;
        ImageView shopBackground = ViewBindings.findChildViewById(rootView, id);
        if (shopBackground == null) {
            break missingId;
        }

        id = R.id.shopGemsScrollView;
        ScrollView shopGemsScrollView = ViewBindings.findChildViewById(rootView, id);
        if (shopGemsScrollView == null) {
            break missingId;
        }

        id = R.id.shopImage;
        ImageView shopImage = ViewBindings.findChildViewById(rootView, id);
        if (shopImage == null) {
            break missingId;
        }

        // This is a cast of the root, not a lookup. A root that is not a ConstraintLayout fails
        // here with a ClassCastException before the remaining IDs are checked.
        ConstraintLayout container = (ConstraintLayout) rootView;

        id = R.id.threeDollarBtn;
        LinearLayout threeDollarBtn = ViewBindings.findChildViewById(rootView, id);
        if (threeDollarBtn == null) {
            break missingId;
        }

        id = R.id.threeDollarLabel;
        AppCompatTextView threeDollarLabel = ViewBindings.findChildViewById(rootView, id);
        if (threeDollarLabel == null) {
            break missingId;
        }

        id = R.id.threeDollarReward;
        TextView threeDollarReward = ViewBindings.findChildViewById(rootView, id);
        if (threeDollarReward == null) {
            break missingId;
        }

        id = R.id.videoBtn;
        LinearLayout videoBtn = ViewBindings.findChildViewById(rootView, id);
        if (videoBtn == null) {
            break missingId;
        }

        id = R.id.videoLabel;
        AppCompatTextView videoLabel = ViewBindings.findChildViewById(rootView, id);
        if (videoLabel == null) {
            break missingId;
        }

        id = R.id.videoReward;
        TextView videoReward = ViewBindings.findChildViewById(rootView, id);
        if (videoReward == null) {
            break missingId;
        }

        // Reached only when every lookup above succeeded. The root is cast again and passed
        // alongside container, so both fields hold the same object.
        return new DialogGemsShopBinding((ConstraintLayout) rootView, fiveDollarBtn, fiveDollarLabel,
                fiveDollarReward, gems10000Btn, gems10000Label, gems10000Reward, gems2000Btn, gems2000Label,
                gems2000Reward, gems5000Btn, gems5000Label, gems5000Reward, line, oneDollarBtn, oneDollarLabel,
                oneDollarReward, rays, shopBackButton, shopBackground, shopGemsScrollView, shopImage, container,
                threeDollarBtn, threeDollarLabel, threeDollarReward, videoBtn, videoLabel, videoReward);
        }
        // Reached only through a break, so id is the first ID in lookup order that was not found.
        // getResourceName turns it into the package:type/entry form for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if videoReward is the only absent view, every earlier lookup passes and the
        // message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
