/*
 * Shows achievement tasks in task_view_item rows where the details button and two preview views
 * all report onTaskClick; the listener is also handed to each holder at bind time. setTasks swaps
 * the whole list. While attached to a RecyclerView the adapter is registered on the default
 * EventBus, and when a level is deleted it refreshes the row whose task rewards that level.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.LevelDeletedEvent;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import app.levels.ContentItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.TasksViewViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TasksViewAdapter extends RecyclerView.Adapter<TasksViewViewHolder> {

    private List<AchievementTask> tasks;
    private TasksClickListener listener;

    public TasksViewAdapter(List<AchievementTask> tasks, TasksClickListener listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TasksViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_view_item, parent, false);

        TasksViewViewHolder holder = new TasksViewViewHolder(v);

        // Handlers set once at creation read the position at click time; a position of -1
        // (NO_POSITION) or a null listener skips the call.
        holder.detailsBtn.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && listener != null) {
                listener.onTaskClick(tasks.get(pos));
            }
        });

        holder.preview1.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && listener != null) {
                listener.onTaskClick(tasks.get(pos));
            }
        });

        holder.preview2.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && listener != null) {
                listener.onTaskClick(tasks.get(pos));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TasksViewViewHolder holder, int position) {
        holder.bindTask(tasks.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setTasks(null) leaves no rows.
        return tasks != null ? tasks.size() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTasks(List<AchievementTask> tasks) {
        this.tasks = tasks;

        // Every row is redrawn because no per-item comparison is made between the old and new
        // lists.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // EventBus throws if one subscriber registers twice, so this check covers repeated
        // attaches; unregistering on detach takes the adapter off the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    // Refreshes the first task whose reward contains the deleted level
    @Subscribe
    public void onLevelDeletedEvent(LevelDeletedEvent event) {
        // With no thread mode given, EventBus calls this on the posting thread. Tasks with a null
        // reward are skipped, and a reward entry matches when its id equals the deleted level's
        // file name.
        outer:
        for (AchievementTask task : tasks) {
            if (task.getReward() == null) {
                continue;
            }
            for (ContentItem level : task.getReward()) {
                if (level.getId().equals(event.getLevel().getFileName())) {
                    // indexOf gives the first position of that task in the list.
                    notifyItemChanged(tasks.indexOf(task));
                    break outer;
                }
            }
        }
    }

    public interface TasksClickListener {
        void onTaskClick(AchievementTask task);
    }
}
