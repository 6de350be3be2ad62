/*
 * Gives typed access to the view_shop_music layout, whose ConstraintLayout root holds a music
 * switch and a RecyclerView. inflate builds the tree and passes its root to bind. bind finds the
 * switch and then the list by id and throws a NullPointerException naming the first one absent.
 * The root itself is exposed through the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ShopMusicViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat musicSwitch;

    @NonNull
    public final RecyclerView shopRecyclerView;

    /**
     * Set by bind to the root view, so it is the same object as rootView, not a separate child.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * Private; bind is the only caller, after both lookups have succeeded.
     */
    private ShopMusicViewBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat musicSwitch,
                                 @NonNull RecyclerView shopRecyclerView,
                                 @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.musicSwitch = musicSwitch;
        this.shopRecyclerView = shopRecyclerView;
        this.layout = layout;
    }

    @NonNull
    public static ShopMusicViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the root only when attachToParent is true, which needs a
        // non-null parent; parent otherwise only resolves layout params.
        View root = inflater.inflate(R.layout.view_shop_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopMusicViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // If musicSwitch is missing, shopRecyclerView is never searched and the error names
        // musicSwitch.
        missingId:
        {
            id = R.id.musicSwitch;
            SwitchCompat musicSwitch = ViewBindings.findChildViewById(rootView, id);
            if (musicSwitch == null) {
                break missingId;
            }

            id = R.id.shopRecyclerView;
            RecyclerView shopRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (shopRecyclerView == null) {
                break missingId;
            }

            // No lookup here, so this step cannot fail with the missing-view error. A root that is
            // not a ConstraintLayout throws ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new ShopMusicViewBinding((ConstraintLayout) rootView, musicSwitch, shopRecyclerView,
                    layout);
        }
        // Converts the id of the failed lookup into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
