/*
 * Binds the dialog_loading_ads layout. Its root FrameLayout is also exposed as container, and the
 * only child it looks up is a progress bar. bind throws a NullPointerException naming the ID if
 * that bar is missing, and inflate creates the layout before delegating to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the dialog_loading_ads.xml layout file. 
 */
public final class DialogLoadingAdsBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Takes the parameters in the order root, progress bar, container, which differs from the
     * order of the field declarations; callers must match it.
     */
    private DialogLoadingAdsBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final ProgressBar progressBar,
            @NonNull final FrameLayout container) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.container = container;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingAdsBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            // The field is named progressBar, but the layout ID is adLoadingProgressBar.
            id = R.id.adLoadingProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast to FrameLayout twice, once as the root and once as container.
            return new DialogLoadingAdsBinding((FrameLayout) rootView, progressBar,
                    (FrameLayout) rootView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogLoadingAdsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingAdsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.dialog_loading_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
