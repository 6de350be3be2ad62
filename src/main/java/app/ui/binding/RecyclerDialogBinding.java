/*
 * Binds a FrameLayout root that holds a RecyclerView with clear and download buttons. The only way
 * in is bind on an existing view: it looks up the three children by id and throws with the first
 * missing id's name if any is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * The root FrameLayout is stored in rootView, but no method in this class returns it. Callers work
 * only through the three public child fields.
 */
public final class RecyclerDialogBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final Button downloadButton;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerDialogBinding(@NonNull FrameLayout rootView,
            @NonNull Button clearButton,
            @NonNull Button downloadButton,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.downloadButton = downloadButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerDialogBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked as clearButton, downloadButton, recyclerView; a break leaves id on
        // the first one not found.
        missingId: {
            id = R.id.clearButton;
            Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            Button downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The FrameLayout cast runs after the lookups, so a root of another type throws
            // ClassCastException.
            return new RecyclerDialogBinding((FrameLayout) rootView, clearButton, downloadButton,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
