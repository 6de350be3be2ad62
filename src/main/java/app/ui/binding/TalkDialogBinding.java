/*
 * Binds the talk dialog layout: background, character image and backdrop, name text, a
 * PrintTextView for the spoken text, a continue label, a loading bar in its container and two
 * Space views. The no-parent inflate delegates to the full inflate, which inflates the layout,
 * optionally adds it to the parent, and calls bind. Bind resolves the eleven children in a fixed
 * order and returns a binding only if all are present. Otherwise it throws naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed ViewBinding for {@code R.layout.dialog_talk}.
 */
public final class TalkDialogBinding {
    /**
     * Written with its fully qualified name because ConstraintLayout is not imported in this file.
     * It is returned through getRoot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final TextView continueLabel;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final ImageView personImage;

    @NonNull
    public final Space personNameBgSpace;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView personNameText;

    /**
     * Typed as the project's PrintTextView, so bind requires the view with this id to be that
     * class.
     */
    @NonNull
    public final com.jalsario.premium.coloring.book.ui.view.PrintTextView personText;

    @NonNull
    public final ImageView personageBg;

    @NonNull
    public final ImageView textBg;

    @NonNull
    public final Space textSpace;

    private TalkDialogBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ImageView background,
            @NonNull TextView continueLabel,
            @NonNull ProgressBar loadingBar,
            @NonNull FrameLayout loadingContainer,
            @NonNull ImageView personImage,
            @NonNull Space personNameBgSpace,
            @NonNull androidx.appcompat.widget.AppCompatTextView personNameText,
            @NonNull com.jalsario.premium.coloring.book.ui.view.PrintTextView personText,
            @NonNull ImageView personageBg,
            @NonNull ImageView textBg,
            @NonNull Space textSpace) {
        this.rootView = rootView;
        this.background = background;
        this.continueLabel = continueLabel;
        this.loadingBar = loadingBar;
        this.loadingContainer = loadingContainer;
        this.personImage = personImage;
        this.personNameBgSpace = personNameBgSpace;
        this.personNameText = personNameText;
        this.personText = personText;
        this.personageBg = personageBg;
        this.textBg = textBg;
        this.textSpace = textSpace;
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TalkDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // This form attaches nothing and supplies no parent, so the root has no container-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TalkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; addView below does it when attachToParent is true. This
        // keeps the value passed to bind the dialog's own root.
        View root = inflater.inflate(R.layout.dialog_talk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TalkDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching. Breaking out leaves id naming the first missing
        // view, and views after it are not looked up. For example, with loadingBar absent,
        // loadingContainer and later ids are skipped.
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.continueLabel;
            TextView continueLabel = ViewBindings.findChildViewById(rootView, id);
            if (continueLabel == null) {
                break missingId;
            }

            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.loadingContainer;
            FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.id.personImage;
            ImageView personImage = ViewBindings.findChildViewById(rootView, id);
            if (personImage == null) {
                break missingId;
            }

            id = R.id.personNameBgSpace;
            Space personNameBgSpace = ViewBindings.findChildViewById(rootView, id);
            if (personNameBgSpace == null) {
                break missingId;
            }

            id = R.id.personNameText;
            androidx.appcompat.widget.AppCompatTextView personNameText = ViewBindings.findChildViewById(rootView, id);
            if (personNameText == null) {
                break missingId;
            }

            // findChildViewById is generic, so the assignment to PrintTextView is an unchecked
            // cast. A view with this id of another class fails with ClassCastException rather than
            // the missing-view message.
            id = R.id.personText;
            com.jalsario.premium.coloring.book.ui.view.PrintTextView personText = ViewBindings.findChildViewById(rootView, id);
            if (personText == null) {
                break missingId;
            }

            id = R.id.personageBg;
            ImageView personageBg = ViewBindings.findChildViewById(rootView, id);
            if (personageBg == null) {
                break missingId;
            }

            id = R.id.textBg;
            ImageView textBg = ViewBindings.findChildViewById(rootView, id);
            if (textBg == null) {
                break missingId;
            }

            id = R.id.textSpace;
            Space textSpace = ViewBindings.findChildViewById(rootView, id);
            if (textSpace == null) {
                break missingId;
            }

            // The root cast happens only once all eleven children are found. A
            // non-ConstraintLayout root therefore throws ClassCastException at this point.
            return new TalkDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, background, continueLabel,
                    loadingBar, loadingContainer, personImage, personNameBgSpace, personNameText, personText,
                    personageBg, textBg, textSpace);
        }
        // Reached only via break, so id is set. The name, such as package:id/textBg, makes the
        // exception identify the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
