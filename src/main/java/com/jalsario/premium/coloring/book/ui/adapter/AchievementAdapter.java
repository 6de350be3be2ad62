/*
 * Shows a list of achievements, and draws each row in one of three states: completed, next in line
 * to claim, or locked. The constructor counts the completed achievements at the head of the list
 * into completedCount. Binding and the claim button both compare row positions against that count,
 * so achievements unlock strictly in list order. One progressValue, given at construction, is
 * measured against each row's own goal. A tap on a row's get button reaches the
 * AchievementClickListener only for the row at completedCount, and only once its goal is met.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.ViewHolder> {

    private List<Achievement> achievements;
    private AchievementClickListener clickListener;
    private int progressValue;
    /**
     * Length of the unbroken run of completed achievements at the start of the list. For example,
     * completed flags [true, true, false, true] give 2, because counting stops at the first
     * unfinished entry.
     */
    private int completedCount;

    public AchievementAdapter(List<Achievement> achievements, int progressValue, AchievementClickListener clickListener) {
        this.achievements = achievements;
        this.progressValue = progressValue;
        this.clickListener = clickListener;
        // count the leading run of completed achievements
        for (Achievement achievement : achievements) {
            if (achievement.isCompleted()) {
                completedCount++;
            } else {
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Achievement achievement = achievements.get(position);
        holder.title.setText(achievement.getTitle());
        holder.task.setText(achievement.getTask());
        holder.reward.setText(String.format(App.getInstance().getString(R.string.reward_pattern), achievement.getReward()));
        // The completed flag is checked before position, so a completed achievement shows as done
        // even when it sits after an unfinished one.
        if (achievement.isCompleted()) {
            holder.title.setEnabled(true);
            holder.task.setEnabled(true);
            holder.reward.setEnabled(true);
            holder.progress.setEnabled(true);
            Picasso.get().load(achievement.getIcon()).into(holder.icon);
            holder.background.setImageResource(R.drawable.green_done_box_achive);
            holder.getBtn.setVisibility(View.INVISIBLE);
            holder.done.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.INVISIBLE);
            holder.reward.setVisibility(View.GONE);
        } else {
            holder.getBtn.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.reward.setVisibility(View.VISIBLE);
            // With completedCount 2, position 2 is the active row, drawn normally with a live
            // button. Positions 3 and later are greyed out, their icon goes through a grayscale
            // transform, and their button is disabled.
            if (position > completedCount) {
                holder.title.setEnabled(false);
                holder.task.setEnabled(false);
                holder.reward.setEnabled(false);
                holder.progress.setEnabled(false);
                Picasso.get().load(achievement.getIcon()).transform(new GrayscaleTransformation()).into(holder.icon);
                holder.getBtn.setEnabled(false);
                holder.background.setImageResource(R.drawable.unactive_box_achive);
            } else {
                holder.title.setEnabled(true);
                holder.task.setEnabled(true);
                holder.reward.setEnabled(true);
                holder.progress.setEnabled(true);
                Picasso.get().load(achievement.getIcon()).into(holder.icon);
                // The button lights up only when the shared progress has reached this
                // achievement's goal.
                holder.getBtn.setEnabled(progressValue >= achievement.getGoal());
                holder.background.setImageResource(achievement.getBackground());
            }
            // Progress as a percent of the goal. With goal 40 and progress 10: 100/40 = 2.5, and
            // 2.5 * 10 = 25. A goal of 0 gives float infinity, which casts to Integer.MAX_VALUE,
            // or to 0 when progress is also 0.
            int percentage = (int) ((100f / achievement.getGoal()) * progressValue);
            // Clamped to the bar's maximum, so progress past the goal shows a full bar and never
            // overflows it.
            holder.progress.setProgress(Math.min(percentage, holder.progress.getMax()));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.achievement_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per created holder. The clicked row is worked out from the
        // holder at click time, because holders are reused for different positions.
        holder.getBtn.setOnClickListener(v -> onGetButtonClick(holder, v));
        return holder;
    }

    private void onGetButtonClick(ViewHolder holder, View view) {
        // An unbound holder reports NO_POSITION (-1), which can never equal completedCount (0 or
        // more), so such a click is ignored.
        int position = holder.getBindingAdapterPosition();
        // only the first not yet completed achievement can be claimed
        if (position == completedCount) {
            Achievement achievement = achievements.get(position);
            // Repeats the claim conditions from binding. A click only reaches the listener for an
            // unfinished achievement whose goal the shared progress has met.
            if (!achievement.isCompleted() && progressValue >= achievement.getGoal()) {
                clickListener.onAchievementClick(achievements.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    /**
     * Row widgets, injected by ButterKnife.bind in the constructor through the generated
     * ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.background)
        ImageView background;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.task)
        TextView task;
        @BindView(R.id.reward)
        TextView reward;
        @BindView(R.id.get)
        TextView getBtn;
        @BindView(R.id.done)
        ImageView done;
        @BindView(R.id.progress)
        ProgressBar progress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the achievement the user chose to claim. This adapter does not change that
     * achievement's state itself.
     */
    public interface AchievementClickListener {
        void onAchievementClick(Achievement achievement);
    }
}
