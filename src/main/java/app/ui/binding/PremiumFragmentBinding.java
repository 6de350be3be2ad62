/*
 * Gives typed access to the fragment_premium_v2 layout, whose FrameLayout root holds a ProgressBar
 * and a ViewStub. inflate builds the tree and passes its root to bind. bind finds loading and then
 * viewStub by id, throwing a NullPointerException that names the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PremiumFragmentBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loading;

    /**
     * Holds the stub object itself. ViewStub.inflate removes the stub from its parent and returns
     * the new view, so the inflated content has to be taken from that return value rather than
     * from this field.
     */
    @NonNull
    public final ViewStub viewStub;

    /**
     * Private; reached only from bind once both views are found.
     */
    private PremiumFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading,
                                   @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.loading = loading;
        this.viewStub = viewStub;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the addView below attaches only when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_premium_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Stays true to the lookup order: if loading is missing, viewStub is never searched and
        // the error names loading.
        missingId:
        {
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.viewStub;
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new PremiumFragmentBinding((FrameLayout) rootView, loading, viewStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
