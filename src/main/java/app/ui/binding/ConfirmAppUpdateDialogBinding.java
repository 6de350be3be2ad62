/*
 * Binds the confirm-app-update dialog layout to typed fields for its background, title, message
 * and two text buttons. The inflate overloads produce the root view, and bind resolves the five
 * children in turn, building the binding only when all of them exist. When one is absent, bind
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed ViewBinding for {@code R.layout.dialog_confirm_app_update}.
 */
public final class ConfirmAppUpdateDialogBinding {
    /**
     * Returned by getRoot. It is typed as ConstraintLayout because bind casts the root to that
     * class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cancelBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView confirmBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView message;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    private ConfirmAppUpdateDialogBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ImageView background,
            @NonNull androidx.appcompat.widget.AppCompatTextView cancelBtn,
            @NonNull androidx.appcompat.widget.AppCompatTextView confirmBtn,
            @NonNull androidx.appcompat.widget.AppCompatTextView message,
            @NonNull androidx.appcompat.widget.AppCompatTextView title) {
        this.rootView = rootView;
        this.background = background;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.message = message;
        this.title = title;
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and no attaching, the root has no container layout params. A caller that adds
     * it to a container must set them itself.
     */
    @NonNull
    public static ConfirmAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached. Attaching is done separately so that bind
        // receives the layout root and never the parent.
        View root = inflater.inflate(R.layout.dialog_confirm_app_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmAppUpdateDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the order background, cancelBtn, confirmBtn, message, title. A break
        // leaves id holding the first absent one, and later ones go unchecked.
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.cancelBtn;
            androidx.appcompat.widget.AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            androidx.appcompat.widget.AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.message;
            androidx.appcompat.widget.AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            androidx.appcompat.widget.AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type shows up as ClassCastException only
            // after all five children were found.
            return new ConfirmAppUpdateDialogBinding((ConstraintLayout) rootView, background, cancelBtn,
                    confirmBtn, message, title);
        }
        // The message carries the resolved resource name, such as package:id/message, instead of
        // the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
