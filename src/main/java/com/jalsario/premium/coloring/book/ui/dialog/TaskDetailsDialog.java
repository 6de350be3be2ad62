/*
 * Shows one achievement task's title, description, progress bar and reward previews in a dimmed
 * dialog, and lets the user claim the task once its goal is reached. The constructor derives every
 * view state from the AchievementTask. Whether progress has reached the goal decides if the claim
 * button is enabled and if the lock is shown, and the completed flag hides the button. Claiming
 * records completion in AchievementStats, calls the caller's listener and closes the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import app.levels.ContentItem;

import app.analytics.AchievementStats;

public class TaskDetailsDialog extends AppCompatDialog {

    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskdescription)
    TextView taskDescription;
    @BindView(R.id.getTaskBtn)
    TextView getBtn;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.lock)
    ImageView lock;

    private final AchievementTask task;
    /**
     * Set to null after its first call, so the caller is notified at most once.
     */
    private View.OnClickListener getTaskListener;

    public TaskDetailsDialog(Context context, AchievementTask task, View.OnClickListener onClickListener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_task_details);
        ButterKnife.bind(this);
        this.task = task;
        this.getTaskListener = onClickListener;
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        taskTitle.setText(task.getTitle());
        taskDescription.setText(task.getTask());

        // The bar's maximum is the goal, so progress fills it in proportion. For example, goal 10
        // and progress 7 shows 70 percent, keeps the button disabled and leaves the lock visible.
        progressBar.setMax(task.getGoal());
        progressBar.setProgress(task.getCurrentProgress());

        getBtn.setEnabled(task.getCurrentProgress() >= task.getGoal());
        if (task.isCompleted()) {
            // INVISIBLE keeps the button's space, so the layout does not shift for tasks that are
            // already completed.
            getBtn.setVisibility(View.INVISIBLE);
        }

        // The dimension, converted to whole pixels, is used for both width and height, which makes
        // each preview square.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.task_preview_size);

        if (task.getReward() != null) {
            // A null reward list adds no previews; otherwise each item gets its own PreviewView,
            // appended to the container in list order.
            for (ContentItem imageItem : task.getReward()) {
                PreviewView previewView = new PreviewView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
                previewView.setLayoutParams(layoutParams);
                scrollContainer.addView(previewView);
                previewView.setLevel(imageItem);
            }
        }

        // Uses the same threshold as the button, so at progress 10 of goal 10 the lock is GONE.
        lock.setVisibility(task.getCurrentProgress() >= task.getGoal() ? View.GONE : View.VISIBLE);
    }

    @OnClick
    void onCloseCLick() {
        dismiss();
    }

    @OnClick
    void onFakeClick() {
        // swallows clicks on the preview area
    }

    @OnClick
    void onGetTaskClick() {
        AchievementStats.setTaskCompleted(task.getId(), true);
        if (getTaskListener != null) {
            // The listener receives null in place of a View, so it cannot rely on its argument.
            getTaskListener.onClick(null);
            getTaskListener = null;
        }
        dismiss();
    }
}
