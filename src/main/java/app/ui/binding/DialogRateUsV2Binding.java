/*
 * Resolves the rate-us dialog's skip button and five star images from its layout into final
 * fields. The inflate overloads feed into bind, which builds the binding only when all six views
 * exist. Otherwise bind throws, naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the dialog_rate_us_v2.xml layout file.
 */
public final class DialogRateUsV2Binding {

    /**
     * Layout root, exposed through getRoot and cast to FrameLayout in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView skipButton;

    /**
     * The stars are five separate fields rather than an array, so code handling a rating has to
     * name each one.
     */
    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    /**
     * Private; bind is the only caller, and it calls only after every lookup has succeeded.
     */
    private DialogRateUsV2Binding(@NonNull FrameLayout rootView, @NonNull TextView skipButton,
                                  @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
                                  @NonNull ImageView star4, @NonNull ImageView star5) {
        this.rootView = rootView;
        this.skipButton = skipButton;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateUsV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateUsV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the dialog root rather than the
        // parent.
        View root = inflater.inflate(R.layout.dialog_rate_us_v2, parent, false);
        // Needs a non-null parent when attachToParent is true; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRateUsV2Binding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so the code after the block can report
        // whichever lookup failed.
        int id;
        missingId: {
            id = R.id.skipButton;
            TextView skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            // The check order is skipButton, then star1 to star5, so if star2 and star4 are both
            // missing the error names star2.
            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }
            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }
            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }
            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }
            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }
            // A root that is not a FrameLayout fails here with ClassCastException.
            return new DialogRateUsV2Binding((FrameLayout) rootView, skipButton, star1, star2, star3, star4, star5);
        }
        // Reached only via break; the numeric id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
