/*
 * Binds the gem-shop layout to typed references: six purchase rows, each made of a LinearLayout
 * button, an AppCompatTextView label and a TextView reward, plus video views that add a
 * videoBtnRoot, a ScrollView and the root itself. inflate creates the view unattached, adds it to
 * the parent when asked and passes it to bind. bind checks the 23 required child ids one by one
 * and stops at the first absent one, throwing with its resource name; otherwise it hands every
 * view to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ShopGemsBinding {
    /**
     * Private; callers reach this same object through the public shopGemsRoot field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout fiveDollarButton;

    @NonNull
    public final AppCompatTextView fiveDollarLabel;

    @NonNull
    public final TextView fiveDollarReward;

    @NonNull
    public final LinearLayout gems10000Button;

    @NonNull
    public final AppCompatTextView gems10000Label;

    @NonNull
    public final TextView gems10000Reward;

    @NonNull
    public final LinearLayout gems2000Button;

    @NonNull
    public final AppCompatTextView gems2000Label;

    @NonNull
    public final TextView gems2000Reward;

    @NonNull
    public final LinearLayout gems5000Button;

    @NonNull
    public final AppCompatTextView gems5000Label;

    @NonNull
    public final TextView gems5000Reward;

    @NonNull
    public final LinearLayout oneDollarButton;

    @NonNull
    public final AppCompatTextView oneDollarLabel;

    @NonNull
    public final TextView oneDollarReward;

    @NonNull
    public final ScrollView shopGemsScrollView;

    /**
     * Same object as rootView; bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout shopGemsRoot;

    @NonNull
    public final LinearLayout threeDollarButton;

    @NonNull
    public final AppCompatTextView threeDollarLabel;

    @NonNull
    public final TextView threeDollarReward;

    @NonNull
    public final LinearLayout videoButton;

    @NonNull
    public final LinearLayout videoButtonRoot;

    @NonNull
    public final AppCompatTextView videoLabel;

    @NonNull
    public final TextView videoReward;

    /**
     * Parameter order mirrors the lookup order in bind, with each row's button, label and reward
     * side by side; bind is the only caller.
     */
    private ShopGemsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout fiveDollarButton, @NonNull AppCompatTextView fiveDollarLabel,
            @NonNull TextView fiveDollarReward, @NonNull LinearLayout gems10000Button,
            @NonNull AppCompatTextView gems10000Label, @NonNull TextView gems10000Reward,
            @NonNull LinearLayout gems2000Button, @NonNull AppCompatTextView gems2000Label,
            @NonNull TextView gems2000Reward, @NonNull LinearLayout gems5000Button,
            @NonNull AppCompatTextView gems5000Label, @NonNull TextView gems5000Reward,
            @NonNull LinearLayout oneDollarButton, @NonNull AppCompatTextView oneDollarLabel,
            @NonNull TextView oneDollarReward, @NonNull ScrollView shopGemsScrollView,
            @NonNull ConstraintLayout shopGemsRoot, @NonNull LinearLayout threeDollarButton,
            @NonNull AppCompatTextView threeDollarLabel, @NonNull TextView threeDollarReward,
            @NonNull LinearLayout videoButton, @NonNull LinearLayout videoButtonRoot,
            @NonNull AppCompatTextView videoLabel, @NonNull TextView videoReward) {
        this.rootView = rootView;
        this.fiveDollarButton = fiveDollarButton;
        this.fiveDollarLabel = fiveDollarLabel;
        this.fiveDollarReward = fiveDollarReward;
        this.gems10000Button = gems10000Button;
        this.gems10000Label = gems10000Label;
        this.gems10000Reward = gems10000Reward;
        this.gems2000Button = gems2000Button;
        this.gems2000Label = gems2000Label;
        this.gems2000Reward = gems2000Reward;
        this.gems5000Button = gems5000Button;
        this.gems5000Label = gems5000Label;
        this.gems5000Reward = gems5000Reward;
        this.oneDollarButton = oneDollarButton;
        this.oneDollarLabel = oneDollarLabel;
        this.oneDollarReward = oneDollarReward;
        this.shopGemsScrollView = shopGemsScrollView;
        this.shopGemsRoot = shopGemsRoot;
        this.threeDollarButton = threeDollarButton;
        this.threeDollarLabel = threeDollarLabel;
        this.threeDollarReward = threeDollarReward;
        this.videoButton = videoButton;
        this.videoButtonRoot = videoButtonRoot;
        this.videoLabel = videoLabel;
        this.videoReward = videoReward;
    }

    @NonNull
    public static ShopGemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root that bind expects, while the
        // parent, if any, only supplies layout params; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_shop_gems, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ShopGemsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The labelled block gives every failed lookup one exit: break skips the return and lands
        // on the throw, with id naming the view just searched.
        missingId: {
            // Ids ending in Btn or BtnRoot feed fields ending in Button or ButtonRoot; every other
            // id matches its field name.
            id = R.id.fiveDollarBtn;
            // A view found under the id but of another class fails this assignment with
            // ClassCastException instead of reaching the missing-id message.
            LinearLayout fiveDollarButton = ViewBindings.findChildViewById(rootView, id);
            if (fiveDollarButton == null) {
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

            // Rows are checked in name order, so the 10000 row comes before the 2000 and 5000
            // rows; when several rows are absent, only the first in this order is reported.
            id = R.id.gems10000Btn;
            LinearLayout gems10000Button = ViewBindings.findChildViewById(rootView, id);
            if (gems10000Button == null) {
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
            LinearLayout gems2000Button = ViewBindings.findChildViewById(rootView, id);
            if (gems2000Button == null) {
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
            LinearLayout gems5000Button = ViewBindings.findChildViewById(rootView, id);
            if (gems5000Button == null) {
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

            id = R.id.oneDollarBtn;
            LinearLayout oneDollarButton = ViewBindings.findChildViewById(rootView, id);
            if (oneDollarButton == null) {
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

            id = R.id.shopGemsScrollView;
            // The rows inside the ScrollView are still found, because each lookup searches all
            // descendants of rootView.
            ScrollView shopGemsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (shopGemsScrollView == null) {
                break missingId;
            }

            // Taken from the root by a cast, not a lookup, so it cannot trigger a break; a root
            // that is not a ConstraintLayout throws ClassCastException here, before the remaining
            // rows are checked.
            ConstraintLayout shopGemsRoot = (ConstraintLayout) rootView;

            id = R.id.threeDollarBtn;
            LinearLayout threeDollarButton = ViewBindings.findChildViewById(rootView, id);
            if (threeDollarButton == null) {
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
            LinearLayout videoButton = ViewBindings.findChildViewById(rootView, id);
            if (videoButton == null) {
                break missingId;
            }

            // videoBtnRoot and videoBtn are separate required ids, and dropping either one from
            // the layout fails binding.
            id = R.id.videoBtnRoot;
            LinearLayout videoButtonRoot = ViewBindings.findChildViewById(rootView, id);
            if (videoButtonRoot == null) {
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

            // The root is cast again here and also passed as shopGemsRoot, so both fields hold one
            // object; arguments must follow the constructor order, since adjacent TextView and
            // LinearLayout parameters accept a swapped argument without a compile error.
            return new ShopGemsBinding((ConstraintLayout) rootView, fiveDollarButton, fiveDollarLabel,
                    fiveDollarReward, gems10000Button, gems10000Label, gems10000Reward, gems2000Button,
                    gems2000Label, gems2000Reward, gems5000Button, gems5000Label, gems5000Reward,
                    oneDollarButton, oneDollarLabel, oneDollarReward, shopGemsScrollView, shopGemsRoot,
                    threeDollarButton, threeDollarLabel, threeDollarReward, videoButton, videoButtonRoot,
                    videoLabel, videoReward);
        }
        // For example, if every view up to gems5000Reward exists but oneDollarBtn does not, id
        // holds that value, the message ends with the oneDollarBtn resource name, and later rows
        // are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
