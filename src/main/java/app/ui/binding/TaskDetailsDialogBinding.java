/*
 * Binds the task details dialog layout: background, close and lock icons, task button, progress
 * bar, a click area over the preview, a horizontal scroll with its inner container, and title and
 * description texts. The inflate overloads create the root and pass it to bind. Bind resolves the
 * children by id, exposes the root a second time as container, and throws naming the first absent
 * id if a lookup fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed ViewBinding for {@code R.layout.dialog_task_details}.
 */
public final class TaskDetailsDialogBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView close;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView getTaskBtn;

    @NonNull
    public final ImageView lock;

    @NonNull
    public final View previewClickView;

    @NonNull
    public final ProgressBar progress;

    /**
     * Not a child lookup: bind sets it to the same root object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout scrollContainer;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView taskTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView taskDescription;

    private TaskDetailsDialogBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ImageView background,
            @NonNull ImageView close,
            @NonNull androidx.appcompat.widget.AppCompatTextView getTaskBtn,
            @NonNull ImageView lock,
            @NonNull View previewClickView,
            @NonNull ProgressBar progress,
            @NonNull ConstraintLayout container,
            @NonNull LinearLayout scrollContainer,
            @NonNull HorizontalScrollView scrollView,
            @NonNull androidx.appcompat.widget.AppCompatTextView taskTitle,
            @NonNull androidx.appcompat.widget.AppCompatTextView taskDescription) {
        this.rootView = rootView;
        this.background = background;
        this.close = close;
        this.getTaskBtn = getTaskBtn;
        this.lock = lock;
        this.previewClickView = previewClickView;
        this.progress = progress;
        this.container = container;
        this.scrollContainer = scrollContainer;
        this.scrollView = scrollView;
        this.taskTitle = taskTitle;
        this.taskDescription = taskDescription;
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and added only when attachToParent is true, so bind always
     * receives the layout root.
     */
    @NonNull
    public static TaskDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_task_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskDetailsDialogBinding bind(@NonNull View rootView) {
        int id;
        // The ids are searched in the order they appear below, and each is stored in id before the
        // search. A break leaves id on the first view that was not found.
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.getTaskBtn;
            androidx.appcompat.widget.AppCompatTextView getTaskBtn = ViewBindings.findChildViewById(rootView, id);
            if (getTaskBtn == null) {
                break missingId;
            }

            id = R.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id.previewClickView;
            View previewClickView = ViewBindings.findChildViewById(rootView, id);
            if (previewClickView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // This cast happens midway through the lookups. A root that is not a ConstraintLayout
            // fails here with ClassCastException, before scrollContainer and the later ids are
            // checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.scrollContainer;
            LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            // The view must be a HorizontalScrollView.
            id = R.id.scrollView;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.taskTitle;
            androidx.appcompat.widget.AppCompatTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            // The resource id is all lowercase while the field is taskDescription, so the two
            // names must be kept in step separately.
            id = R.id.taskdescription;
            androidx.appcompat.widget.AppCompatTextView taskDescription = ViewBindings.findChildViewById(rootView, id);
            if (taskDescription == null) {
                break missingId;
            }

            // rootView is cast again for the root, so container and the root argument are the same
            // object.
            return new TaskDetailsDialogBinding((ConstraintLayout) rootView, background, close, getTaskBtn,
                    lock, previewClickView, progress, container, scrollContainer, scrollView, taskTitle,
                    taskDescription);
        }
        // The failing id is turned into its resource name for the message, for example
        // package:id/taskTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
