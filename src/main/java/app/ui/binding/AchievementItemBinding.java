/*
 * Holds typed references to the views of the achievement_item layout so callers can reach them
 * without repeated lookups. A binding is built in one of two ways: inflate creates the layout and
 * hands its root to bind, or bind is called directly on a root that was already inflated. bind
 * looks up nine child views by resource ID. It throws a NullPointerException naming the first ID
 * it cannot find, so a binding that was constructed always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the achievement_item.xml layout file. 
 */
public final class AchievementItemBinding {

    /**
     * Root of the layout, exposed only through getRoot; it must be a ConstraintLayout because bind
     * casts the given view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView doneIcon;

    @NonNull
    public final AppCompatTextView getButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView iconBackground;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView rewardText;

    @NonNull
    public final AppCompatTextView taskText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private AchievementItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView background,
            @NonNull final ImageView doneIcon,
            @NonNull final AppCompatTextView getButton,
            @NonNull final ImageView icon,
            @NonNull final ImageView iconBackground,
            @NonNull final ProgressBar progressBar,
            @NonNull final AppCompatTextView rewardText,
            @NonNull final AppCompatTextView taskText,
            @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.background = background;
        this.doneIcon = doneIcon;
        this.getButton = getButton;
        this.icon = icon;
        this.iconBackground = iconBackground;
        this.progressBar = progressBar;
        this.rewardText = rewardText;
        this.taskText = taskText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the IDs in a fixed order inside the labeled block. The first lookup that returns
     * null breaks out, leaving id set to that view's ID for the error message. If all nine views
     * are found, the block returns and the throw below is never reached.
     */
    @NonNull
    public static AchievementItemBinding bind(@NonNull final View rootView) {
        // Assigned before each lookup so that, after a break, it still holds the ID of the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.done;
            ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
            if (doneIcon == null) {
                break missingId;
            }

            id = R.id.get;
            AppCompatTextView getButton = ViewBindings.findChildViewById(rootView, id);
            if (getButton == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iconBackground;
            ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
            if (iconBackground == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.reward;
            AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) {
                break missingId;
            }

            id = R.id.task;
            AppCompatTextView taskText = ViewBindings.findChildViewById(rootView, id);
            if (taskText == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with a ClassCastException rather
            // than with the missing-view error.
            return new AchievementItemBinding((ConstraintLayout) rootView, background, doneIcon,
                    getButton, icon, iconBackground, progressBar, rewardText, taskText, titleText);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // names the resource instead of showing a raw integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static AchievementItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root,
        // which is what bind needs. A given parent still supplies the layout parameters, and
        // attaching is done separately below.
        final View root = inflater.inflate(R.layout.achievement_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
