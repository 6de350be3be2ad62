/*
 * Shows achievement tasks in a RecyclerView and turns three button taps on each row into listener
 * callbacks. Holders bind the task at their position. Click handlers are attached once, when a
 * holder is created, and look up the holder's current position at tap time, so a recycled holder
 * acts on the task it now shows.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.AchievementTask;

import java.util.List;

import app.ui.holder.AchievementHolder2;

import app.ui.binding.TaskItemBinding;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementHolder2> {
	/**
	 * Held by reference and never copied, so the positions used by the click handlers index into
	 * the caller's list.
	 */
	private final List<AchievementTask> tasks;
	private final AchievementListener listener;

	public AchievementAdapter(List<AchievementTask> tasks, AchievementAdapter.AchievementListener listener) {
		this.tasks = tasks;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return tasks.size();
	}

	@Override
	public void onBindViewHolder(AchievementHolder2 holder, int position) {
		holder.bind(tasks.get(position));
	}

	@Override
	public AchievementHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
		TaskItemBinding binding = TaskItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		AchievementHolder2 holder = new AchievementHolder2(binding);

		// The details and get buttons report a task only while it is not completed, and the open
		// button reports any task at a valid position.
		binding.detailsBtn.setOnClickListener(v -> onTaskClick(holder, v));
		binding.getBtn.setOnClickListener(v -> onTaskRewardClick(holder, v));
		binding.openBtn.setOnClickListener(v -> onTaskInfoClick(holder, v));

		return holder;
	}

	private void onTaskClick(AchievementHolder2 holder, View view) {
		// getBindingAdapterPosition is -1 while the holder has no bound position, and the list may
		// have shrunk since binding, so both bounds are checked before reading.
		int pos = holder.getBindingAdapterPosition();
		if (pos >= 0 && pos < tasks.size() && !tasks.get(pos).isCompleted()) {
			listener.onTaskSelected(tasks.get(pos));
		}
	}

	private void onTaskRewardClick(AchievementHolder2 holder, View view) {
        // Same guard as the details button, so a tap on a completed task does nothing.
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0 && pos < tasks.size() && !tasks.get(pos).isCompleted()) {
            listener.onTaskClaimed(tasks.get(pos));
        }
	}

	private void onTaskInfoClick(AchievementHolder2 holder, View view) {
		int pos = holder.getBindingAdapterPosition();
		if (pos >= 0 && pos < tasks.size()) {
			listener.onTaskClaimed(tasks.get(pos));
		}
	}

	public interface AchievementListener {
		void onTaskSelected(AchievementTask task);

		void onTaskClaimed(AchievementTask task);
	}
}
