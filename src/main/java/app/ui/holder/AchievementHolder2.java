/*
 * Fills one achievement row from an AchievementTask and picks one of three looks from the task's
 * state: claimed, goal reached but not claimed, or still in progress. Picasso loads the icon on
 * every bind, and the progress bar is sized to the task's goal.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TaskItemBinding;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AchievementHolder2 extends RecyclerView.ViewHolder {
    private final TaskItemBinding binding;

    public AchievementHolder2(TaskItemBinding itemView) {
        super(itemView.getRoot());

        this.binding = itemView;
    }

    public void bind(AchievementTask model) {
        binding.title.setText(model.getTitle());
        binding.goal.setText(model.getTask());

        // Completed tasks show only the open button. Details and progress become INVISIBLE, so
        // they keep their layout space, while the get button is GONE.
        if (model.isCompleted()) {
            binding.openBtn.setVisibility(View.VISIBLE);
            binding.getBtn.setVisibility(View.GONE);
            binding.detailsBtn.setVisibility(View.INVISIBLE);
            Picasso.get().load(model.getIcon()).into(binding.icon);
            binding.background.setImageResource(R.drawable.green_done_box_achive);
            binding.progress.setVisibility(View.INVISIBLE);
        } else {
            binding.openBtn.setVisibility(View.GONE);
            // When progress has reached or passed the goal, such as 10 of 10, the row offers the
            // get button and the task's own background. Below the goal, the icon is cropped to a
            // circle and the inactive box is shown.
            if (model.getCurrentProgress() >= model.getGoal()) {
                binding.getBtn.setVisibility(View.VISIBLE);
                binding.detailsBtn.setVisibility(View.VISIBLE);
                Picasso.get().load(model.getIcon()).into(binding.icon);
                binding.background.setImageResource(model.getBackground());
            } else {
                binding.getBtn.setVisibility(View.GONE);
                binding.detailsBtn.setVisibility(View.VISIBLE);
                Picasso.get().load(model.getIcon()).transform(new CropCircleTransformation()).into(binding.icon);
                binding.background.setImageResource(R.drawable.unactive_box_achive);
            }
            binding.progress.setVisibility(View.VISIBLE);
            // Max is set before progress, so a value such as 4 of goal 10 is not clamped to an
            // older, smaller max.
            binding.progress.setMax(model.getGoal());
            binding.progress.setProgress(model.getCurrentProgress());
        }
    }
}
