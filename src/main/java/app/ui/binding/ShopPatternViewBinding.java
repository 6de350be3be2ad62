/*
 * Gives typed access to the view_shop_pattern layout, whose ConstraintLayout root holds a single
 * RecyclerView. inflate builds the tree and passes its root to bind. bind finds the list by id,
 * throwing a NullPointerException that names it if absent, and exposes the root through the layout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ShopPatternViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView shopRecyclerView;

    /**
     * Holds the root view itself, the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * Private; instances come only from bind after the list was found.
     */
    private ShopPatternViewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull RecyclerView shopRecyclerView,
                                   @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.shopRecyclerView = shopRecyclerView;
        this.layout = layout;
    }

    @NonNull
    public static ShopPatternViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the root is added to parent only when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.view_shop_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopPatternViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // With just one lookup, the only id that can reach the error below is shopRecyclerView.
        missingId:
        {
            id = R.id.shopRecyclerView;
            RecyclerView shopRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (shopRecyclerView == null) {
                break missingId;
            }

            // The root doubles as layout, so no lookup is needed. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new ShopPatternViewBinding((ConstraintLayout) rootView, shopRecyclerView, layout);
        }
        // Gives the full resource name of the missing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
