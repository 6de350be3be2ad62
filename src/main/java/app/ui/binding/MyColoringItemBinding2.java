/*
 * Binds a coloring-item layout, rooted in a ConstraintLayout, to typed references for its delete
 * view and its PreviewView. inflate builds the view unattached, adds it to the parent when asked
 * and calls bind. bind looks up both children in turn and either returns a holder or throws naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public final class MyColoringItemBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View deleteImage;

    @NonNull
    public final PreviewView previewView;

    private MyColoringItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View deleteImage,
            @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.deleteImage = deleteImage;
        this.previewView = previewView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyColoringItemBinding2 bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.deleteImage;
            // Lookups stop at the first null, so only the first missing view is reported; a view
            // that has the id but is of another class fails the assignment with ClassCastException
            // instead.
            View deleteImage = ViewBindings.findChildViewById(rootView, id);
            if (deleteImage == null) {
                break missingId;
            }

            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            return new MyColoringItemBinding2((ConstraintLayout) rootView, deleteImage, previewView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MyColoringItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout root that bind casts; parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.item_my_coloring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
