/*
 * Shows a full-screen dimmed dialog for one achievement task, with its title, description, a
 * progress bar measured against the goal, and one preview per reward item. The claim button is
 * enabled only once progress reaches the goal, and it is hidden when the task is already
 * completed. The lock overlay uses the same progress test. Claiming marks the task completed in
 * AchievementStats, calls the caller's listener and then dismisses the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import java.util.List;

import app.ui.binding.TaskDetailsDialogBinding;
import app.analytics.AchievementStats;
import app.levels.ContentItem;

public class AchievementDialog2 extends AppCompatDialog {

    public AchievementDialog2(Context context, AchievementTask task, View.OnClickListener onClaim) {
        super(context, R.style.AppTheme);

        TaskDetailsDialogBinding binding = TaskDetailsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Dims whatever lies behind the dialog to 80% and clears the window background, so only
        // the inflated layout draws over the dim.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        binding.taskTitle.setText(task.getTitle());
        binding.taskDescription.setText(task.getTask());

        binding.progress.setMax(task.getGoal());
        binding.progress.setProgress(task.getCurrentProgress());
        binding.getTaskBtn.setEnabled(task.getCurrentProgress() >= task.getGoal());
        if (task.isCompleted()) {
            binding.getTaskBtn.setVisibility(View.INVISIBLE);
        }

        int itemSize = getContext().getResources().getDimensionPixelSize(R.dimen.task_preview_size);
        List<ContentItem> rewards = task.getReward();
        // A null reward list leaves scrollContainer empty rather than failing.
        if (rewards != null) {
            for (ContentItem level : rewards) {
                PreviewView preview = new PreviewView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                preview.setLayoutParams(layoutParams);
                binding.scrollContainer.addView(preview);
                preview.setLevel(level);
            }
        }

        binding.lock.setVisibility(task.getCurrentProgress() >= task.getGoal() ? View.GONE : View.VISIBLE);

        binding.getTaskBtn.setOnClickListener(v -> onClaim(task, onClaim, v));
        // The no-op listener makes previewClickView clickable, so taps on it are consumed and do
        // nothing.
        binding.previewClickView.setOnClickListener(AchievementDialog2::doNothing);
        binding.close.setOnClickListener(this::onClose);
    }

    private void onClaim(AchievementTask task, View.OnClickListener onClaim, View v) {
        AchievementStats.setTaskCompleted(task.getId(), true);
        if (onClaim != null) {
            // The caller's listener receives null instead of the clicked button view.
            onClaim.onClick(null);
        }

        dismiss();
    }

    private void onClose(View v) {
        dismiss();
    }

    private static void doNothing(View v) {

    }
}
