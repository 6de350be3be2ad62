/*
 * Turns the new-achievement dialog layout into a holder of typed view references: a plain View,
 * three AppCompatTextViews, two ImageViews, the ok TextView and the root. Both inflate overloads
 * funnel into bind, and bind can also wrap a view inflated elsewhere. bind checks each required
 * child in a fixed order and throws on the first one that is missing, so every field of a returned
 * holder is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class NewAchievementDialogBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final AppCompatTextView newAchievementDescription;

    @NonNull
    public final ImageView newAchievementIcon;

    @NonNull
    public final AppCompatTextView newAchievementText;

    @NonNull
    public final AppCompatTextView newAchievementTitle;

    @NonNull
    public final ImageView newAchievementsBg;

    @NonNull
    public final ConstraintLayout dialogRoot;

    @NonNull
    public final TextView ok;

    private NewAchievementDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull AppCompatTextView newAchievementDescription,
            @NonNull ImageView newAchievementIcon, @NonNull AppCompatTextView newAchievementText,
            @NonNull AppCompatTextView newAchievementTitle,
            @NonNull ImageView newAchievementsBg, @NonNull ConstraintLayout dialogRoot,
            @NonNull TextView ok) {
        this.rootView = rootView;
        this.line = line;
        this.newAchievementDescription = newAchievementDescription;
        this.newAchievementIcon = newAchievementIcon;
        this.newAchievementText = newAchievementText;
        this.newAchievementTitle = newAchievementTitle;
        this.newAchievementsBg = newAchievementsBg;
        this.dialogRoot = dialogRoot;
        this.ok = ok;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewAchievementDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewAchievementDialogBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, which bind needs to
        // cast; attaching then happens by hand below and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_new_achievement_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewAchievementDialogBinding2 bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the throw
        // below, with id still set to the view that was not found.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.newAchievementDescription;
            AppCompatTextView newAchievementDescription = ViewBindings.findChildViewById(rootView, id);
            if (newAchievementDescription == null) {
                break missingId;
            }

            id = R.id.newAchievementIcon;
            ImageView newAchievementIcon = ViewBindings.findChildViewById(rootView, id);
            if (newAchievementIcon == null) {
                break missingId;
            }

            id = R.id.newAchievementText;
            AppCompatTextView newAchievementText = ViewBindings.findChildViewById(rootView, id);
            if (newAchievementText == null) {
                break missingId;
            }

            id = R.id.newAchievementTitle;
            AppCompatTextView newAchievementTitle = ViewBindings.findChildViewById(rootView, id);
            if (newAchievementTitle == null) {
                break missingId;
            }

            id = R.id.newAchievementsBg;
            ImageView newAchievementsBg = ViewBindings.findChildViewById(rootView, id);
            if (newAchievementsBg == null) {
                break missingId;
            }

            // dialogRoot is the root cast again rather than a child lookup, so it is the same
            // object as rootView and can never reach the missing-id path; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            return new NewAchievementDialogBinding2((ConstraintLayout) rootView, line,
                    newAchievementDescription, newAchievementIcon, newAchievementText,
                    newAchievementTitle, newAchievementsBg, dialogRoot, ok);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so when only the
        // ok view is absent the message ends with id/ok.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
