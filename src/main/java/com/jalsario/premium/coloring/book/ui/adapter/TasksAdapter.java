/*
 * Lists achievement tasks in item_task rows and routes the three buttons of each row to a
 * TasksClickListener. Click handlers are attached once per holder when it is created, and each
 * finds its task from the holder's adapter position at click time, so a recycled holder acts on
 * the task it now shows.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.TasksViewHolder;

import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksViewHolder> {

    private List<AchievementTask> tasks;
    private TasksClickListener listener;

    public TasksAdapter(List<AchievementTask> tasks, TasksClickListener listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TasksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);

        TasksViewHolder holder = new TasksViewHolder(v);

        holder.detailsBtn.setOnClickListener(view -> {
            // getAdapterPosition returns -1 (NO_POSITION) while layout is pending or after
            // removal, so the range check skips such clicks as well as positions past the list
            // end.
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < tasks.size()) {
                // The details and get buttons do nothing for completed tasks.
                if (!tasks.get(pos).isCompleted()) {
                    listener.onTaskClick(tasks.get(pos));
                }
            }
        });

        holder.getBtn.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < tasks.size()) {
                if (!tasks.get(pos).isCompleted()) {
                    listener.onGetClick(tasks.get(pos));
                }
            }
        });

        holder.openBtn.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < tasks.size()) {
                // The open button calls onGetClick with no completion check, so it also fires for
                // completed tasks.
                listener.onGetClick(tasks.get(pos));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TasksViewHolder holder, int position) {
        holder.bindTask(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public interface TasksClickListener {
        void onTaskClick(AchievementTask id);

        void onGetClick(AchievementTask id);
    }
}
