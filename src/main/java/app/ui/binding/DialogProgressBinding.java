/*
 * Binds the dialog_progress layout: a FrameLayout root holding a single SpinKitView from the
 * spinkit library. inflate creates the layout and calls bind, which throws a NullPointerException
 * naming spin_kit if that child is absent, so a returned binding always holds the spinner.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the dialog_progress.xml layout file. 
 */
public final class DialogProgressBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Spinner view found under the ID spin_kit.
     */
    @NonNull
    public final SpinKitView spinKit;

    private DialogProgressBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final SpinKitView spinKit) {
        this.rootView = rootView;
        this.spinKit = spinKit;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.spin_kit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the root view is not a FrameLayout.
            return new DialogProgressBinding((FrameLayout) rootView, spinKit);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent, so the root carries no parent-generated layout parameters; suited to handing
     * the view to a dialog.
     */
    @NonNull
    public static DialogProgressBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
