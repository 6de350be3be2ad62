/*
 * Gives typed access to the views of the dialog_buy_music layout, so callers do not look each view
 * up themselves. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by id in a fixed order and hands them all to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so a binding that is returned has every field set. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class BuyMusicDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView banner;

    @NonNull
    public final FrameLayout buyForGemsBtn;

    @NonNull
    public final ImageView buyPlayPause;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView gemsPrice;

    @NonNull
    public final TextView message;

    @NonNull
    public final ImageView musicBg;

    /**
     * Not a child lookup: bind sets this to the root view itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View whiteLine;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has
     * succeeded.
     */
    private BuyMusicDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
                                  @NonNull FrameLayout buyForGemsBtn, @NonNull ImageView buyPlayPause,
                                  @NonNull ImageView close, @NonNull TextView gemsPrice,
                                  @NonNull TextView message, @NonNull ImageView musicBg,
                                  @NonNull ConstraintLayout container, @NonNull View whiteLine) {
        this.rootView = rootView;
        this.banner = banner;
        this.buyForGemsBtn = buyForGemsBtn;
        this.buyPlayPause = buyPlayPause;
        this.close = close;
        this.gemsPrice = gemsPrice;
        this.message = message;
        this.musicBg = musicBg;
        this.container = container;
        this.whiteLine = whiteLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BuyMusicDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root tag's layout_ attributes have no
        // container to resolve against and the returned tree is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyMusicDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and then adds the root by hand. A non-null parent still
        // supplies layout params, while attaching happens only when attachToParent is true. In
        // that case parent must be non-null for addView to be called.
        View root = inflater.inflate(R.layout.dialog_buy_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuyMusicDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Labelled block: each failed lookup breaks out with id still holding the id being
        // searched for, and the code after the block turns that into the error. The return inside
        // the block is the only exit on success.
        missingId:
        {
            id = R.id.banner;
            ImageView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.buyForGemsBtn;
            FrameLayout buyForGemsBtn = ViewBindings.findChildViewById(rootView, id);
            if (buyForGemsBtn == null) {
                break missingId;
            }

            id = R.id.buyPlayPause;
            ImageView buyPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (buyPlayPause == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.gemsPrice;
            TextView gemsPrice = ViewBindings.findChildViewById(rootView, id);
            if (gemsPrice == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.musicBg;
            ImageView musicBg = ViewBindings.findChildViewById(rootView, id);
            if (musicBg == null) {
                break missingId;
            }

            // Uses the root as the container, so this step has no lookup and cannot break out. The
            // cast throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.whiteLine;
            View whiteLine = ViewBindings.findChildViewById(rootView, id);
            if (whiteLine == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view, so every non-null field in the
            // binding really holds a view.
            return new BuyMusicDialogBinding((ConstraintLayout) rootView, banner, buyForGemsBtn,
                    buyPlayPause, close, gemsPrice, message, musicBg, container, whiteLine);
        }
        // getResourceName gives the full package:type/entry name of the missing id. For example, a
        // layout lacking close is reported by that readable name rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
