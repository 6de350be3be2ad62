/*
 * Binds the task list row layout: background, icon, title, goal text, progress bar and three text
 * buttons for details, get and open. inflate builds the row, optionally adds it to the parent, and
 * passes it to bind. Bind resolves the children in order, records the root as container too, and
 * throws naming the first missing id when one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed ViewBinding for {@code R.layout.item_task}.
 */
public final class TaskItemBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView detailsBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView getBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goal;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView openBtn;

    @NonNull
    public final ProgressBar progress;

    /**
     * Set by bind to the root itself, not found among the children.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    private TaskItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ImageView background,
            @NonNull androidx.appcompat.widget.AppCompatTextView detailsBtn,
            @NonNull androidx.appcompat.widget.AppCompatTextView getBtn,
            @NonNull androidx.appcompat.widget.AppCompatTextView goal,
            @NonNull ImageView icon,
            @NonNull androidx.appcompat.widget.AppCompatTextView openBtn,
            @NonNull ProgressBar progress,
            @NonNull ConstraintLayout container,
            @NonNull androidx.appcompat.widget.AppCompatTextView title) {
        this.rootView = rootView;
        this.background = background;
        this.detailsBtn = detailsBtn;
        this.getBtn = getBtn;
        this.goal = goal;
        this.icon = icon;
        this.openBtn = openBtn;
        this.progress = progress;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here, so callers must pass the parent, or null, and the
     * attach flag explicitly.
     */
    @NonNull
    public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.detailsBtn;
            androidx.appcompat.widget.AppCompatTextView detailsBtn = ViewBindings.findChildViewById(rootView, id);
            if (detailsBtn == null) {
                break missingId;
            }

            // The id is named get while the field is getBtn; the field takes whatever view carries
            // this id.
            id = R.id.get;
            androidx.appcompat.widget.AppCompatTextView getBtn = ViewBindings.findChildViewById(rootView, id);
            if (getBtn == null) {
                break missingId;
            }

            id = R.id.goal;
            androidx.appcompat.widget.AppCompatTextView goal = ViewBindings.findChildViewById(rootView, id);
            if (goal == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.openBtn;
            androidx.appcompat.widget.AppCompatTextView openBtn = ViewBindings.findChildViewById(rootView, id);
            if (openBtn == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // This cast sits between the progress and title lookups. A root of another type throws
            // ClassCastException here, before title is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.title;
            androidx.appcompat.widget.AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast a second time for the root argument, so getRoot and container
            // return the same view.
            return new TaskItemBinding((ConstraintLayout) rootView, background, detailsBtn, getBtn,
                    goal, icon, openBtn, progress, container, title);
        }
        // Because id is set before each search, it names the first absent view. For example, with
        // openBtn missing, the message ends in package:id/openBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
