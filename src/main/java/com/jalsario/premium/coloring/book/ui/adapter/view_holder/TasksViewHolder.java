/*
 * Shows one achievement task as a list row in one of three states: completed, goal reached but not
 * yet claimed, and still in progress. bindTask reads the task's title, text, icon, progress and
 * goal, and sets the texts, button visibility, background image and progress bar to match. It
 * needs the bound view fields that the constructor fills. Because rows are recycled, each branch
 * sets the visibility of every button and reloads the icon, so nothing from an earlier task stays
 * on screen.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

public class TasksViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.background)
    ImageView root;
    @BindView(R.id.openBtn)
    public TextView openBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goal)
    TextView goal;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.detailsBtn)
    public TextView detailsBtn;
    @BindView(R.id.get)
    public TextView getBtn;
    @BindView(R.id.icon)
    ImageView icon;

    public TasksViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTask(AchievementTask task) {
        title.setText(task.getTitle());
        goal.setText(task.getTask());
        // A completed task hides the progress bar and shows only the open button. detailsBtn is
        // INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (task.isCompleted()) {
            openBtn.setVisibility(View.VISIBLE);
            getBtn.setVisibility(View.GONE);
            detailsBtn.setVisibility(View.INVISIBLE);
            Picasso.get().load(task.getIcon()).into(icon);
            root.setImageResource(R.drawable.green_done_box_achive);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            openBtn.setVisibility(View.GONE);
            // Reaching the goal shows the get button: with goal 10, progress 10 or 12 shows it,
            // while progress 9 falls through to the greyed-out branch.
            if (task.getCurrentProgress() >= task.getGoal()) {
                getBtn.setVisibility(View.VISIBLE);
                detailsBtn.setVisibility(View.VISIBLE);
                Picasso.get().load(task.getIcon()).into(icon);
                root.setImageResource(task.getBackground());

            } else {
                getBtn.setVisibility(View.GONE);
                detailsBtn.setVisibility(View.VISIBLE);
                // Unfinished tasks get the icon through GrayscaleTransformation, matching the inactive
                // background.
                Picasso.get()
                        .load(task.getIcon())
                        .transform(new GrayscaleTransformation())
                        .into(icon);
                root.setImageResource(R.drawable.unactive_box_achive);
            }
            progressBar.setVisibility(View.VISIBLE);
            // The maximum is set before the progress because ProgressBar clamps progress to the
            // current maximum. With goal 10 and progress 4 the bar is 40% full, and progress 12
            // shows it full.
            progressBar.setMax(task.getGoal());
            progressBar.setProgress(task.getCurrentProgress());
        }
    }
}
