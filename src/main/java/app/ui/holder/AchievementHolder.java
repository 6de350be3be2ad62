/*
 * Binds one achievement task row: its icon, title, a details button and two reward previews whose
 * look depends on whether the task is stored as completed in the app preferences. A completed task
 * shows up to two reward levels as rounded images. Tapping one either opens the win dialog for a
 * marked level, or completes the level and posts a LevelSelectedEvent on EventBus. An unfinished
 * task shows locks and placeholder art, and taps go to the adapter's OnTaskClickListener instead.
 * Each bind resets the click listeners and image requests so a recycled row keeps nothing from its
 * previous task.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.squareup.picasso.Transformation;

import java.io.File;

import com.jalsario.premium.coloring.book.ui.adapter.TasksAdapter;

import app.levels.ContentItem;
import app.levels.LevelManager;

import app.dialogs.WinDialog2;

import app.analytics.ImageLoader2;
import app.analytics.AchievementStats;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import app.ui.binding.TaskViewItemBinding;

import events.LevelSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public class AchievementHolder extends RecyclerView.ViewHolder {
    private final TaskViewItemBinding binding;

    public AchievementHolder(TaskViewItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Maps the screen density to one of five bucket strings used inside image keys, testing upper
     * bounds in order: 1.0 gives "1.0", 1.5 gives "1.5", 2.0 gives "2.0", 2.625 passes the 2.1
     * bound and gives "3.0", and anything from 3.1 up, such as 3.5, gives "4.0".
     */
    private String densityKey() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            return "1.0";
        }
        if (density < 1.6f) {
            return "1.5";
        }
        if (density < 2.1f) {
            return "2.0";
        }
        if (density < 3.1f) {
            return "3.0";
        }
        return "4.0";
    }

    /**
     * Handles a tap on the first reward preview using level index 0, so the task must have at
     * least one level; bind sets this listener only in that case.
     */
    private void onFirstRewardClick(final AchievementTask task, View v) {
        // A marked level opens the win dialog, and only its reset action posts the selection
        // event; finishing the dialog does nothing here.
        if (LevelManager.getInstance().isMarkedInfo(task.getLevels().get(0))) {
            new WinDialog2(itemView.getContext(), task.getLevels().get(0), new WinDialog2.Callback() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onReset() {
                    EventBus.getDefault().post(
                            new LevelSelectedEvent(task.getLevels().get(0))
                    );
                }
            }).show();
        } else {
            // An unmarked level is completed through the level manager first, and the selection
            // event is posted after that.
            LevelManager.getInstance().completeLevel(task.getLevels().get(0), false);
            LevelManager.getInstance().completeLevel(task.getLevels().get(0), false);
            EventBus.getDefault().post(
                    new LevelSelectedEvent(task.getLevels().get(0))
            );
        }
    }

    /**
     * Same flow as the first reward but for level index 1; bind sets this listener only when the
     * task has two or more levels.
     */
    private void onSecondRewardClick(final AchievementTask task, View v) {
        if (LevelManager.getInstance().isMarkedInfo(task.getLevels().get(1))) {
            new WinDialog2(itemView.getContext(), task.getLevels().get(1), new WinDialog2.Callback() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onReset() {
                    EventBus.getDefault().post(
                            new LevelSelectedEvent(task.getLevels().get(1))
                    );
                }
            }).show();
        } else {
            LevelManager.getInstance().completeLevel(task.getLevels().get(1), false);
            LevelManager.getInstance().completeLevel(task.getLevels().get(1), false);
            EventBus.getDefault().post(
                    new LevelSelectedEvent(task.getLevels().get(1))
            );
        }
    }

    /**
     * Both notify helpers pass the whole task, not the tapped slot, to the listener, and do
     * nothing when no listener was given.
     */
    private static void notifyFirstClicked(TasksAdapter.OnTaskClickListener listener, final AchievementTask task, View v) {
        if (listener != null) {
            listener.onTaskClick(task);
        }
    }

    private static void notifySecondClicked(TasksAdapter.OnTaskClickListener listener, final AchievementTask task, View v) {
        if (listener != null) {
            listener.onTaskClick(task);
        }
    }

    /**
     * Adds the given transformation to a Picasso request; both callers in loadImages pass the
     * rounded-corner transformation built there.
     */
    private static void applyBlur(Transformation transformation, RequestCreator creator) {
        creator.transform(transformation);
    }

    private static void applyLockedBlur(Transformation transformation, RequestCreator creator) {
        creator.transform(transformation);
    }

    /**
     * Fills one preview slot: generated gets the level image by key, and mask gets the saved local
     * file if there is one. A null level leaves both views cleared.
     */
    private void loadImages(ContentItem level, ImageView generated, ImageView mask) {
        // Cancel and clear first so that a load started for a previously bound level cannot land
        // in this recycled view.
        Picasso.get().cancelRequest(generated);
        Picasso.get().cancelRequest(mask);
        generated.setImageBitmap(null);
        mask.setImageBitmap(null);
        if (level != null) {
            // Rounded corners of radius 5 with no border, shared by all three loads below.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderWidth(0.0f)
                    .cornerRadius(5.0f)
                    .oval(false)
                    .build();

            // The key joins id, density bucket and name; for example, id 42, density 2.0 and name
            // "fox" give "42.2.0fox".
            ImageLoader2.loadWithListener(level.getId() + "." + densityKey() + level.getName(), generated,
                    c -> applyBlur(transformation, c));

            // Null when the level has no existing local file, and in that case mask stays empty.
            File previewFile = DataManager.getInstance().getExistingFile(level.getId());
            if (previewFile != null) {
                Picasso.get().load(previewFile).transform(transformation).into(mask);
            }

            // Marked levels get a second load into generated through the server variant of the
            // loader, with the same key and transformation.
            if (LevelManager.getInstance().isMarkedInfo(level)) {
                ImageLoader2.loadFromServerWithListener(level.getId() + "." + densityKey() + level.getName(), generated,
                        c -> applyLockedBlur(transformation, c));
            }
        }
    }

    /**
     * The completed state comes from stored preferences, not from progress. A task whose progress
     * has reached its goal but is not yet recorded as completed therefore shows the get button
     * rather than its rewards.
     */
    public void bind(final AchievementTask task, TasksAdapter.OnTaskClickListener listener) {
        Picasso.get().load(task.getImageRes()).into(binding.icon);
        binding.title.setText(task.getTitle());
        boolean taskCompleted = AchievementStats.isTaskCompleted(
                task.getId(), App.getInstance().getPrefs());
        if (taskCompleted) {
            binding.detailsBtn.setVisibility(View.INVISIBLE);
            binding.lock1.setVisibility(View.GONE);
            binding.lock2.setVisibility(View.GONE);
            // A task with no levels shows no reward previews. With one level, the second preview
            // stays empty.
            loadImages(null, binding.preview1Fg, binding.preview1);
            loadImages(null, binding.preview2Fg, binding.preview2);
            // Listeners are cleared before being set again, so a recycled row with fewer levels
            // than its previous task leaves its empty slots inert.
            binding.preview1Container.setOnClickListener(null);
            binding.preview2Container.setOnClickListener(null);
            if (task.getLevels() != null && task.getLevels().size() > 0) {
                ContentItem level0 = task.getLevels().get(0);
                loadImages(level0, binding.preview1Fg, binding.preview1);
                binding.preview1Container.setOnClickListener(v -> onFirstRewardClick(task, v));
                if (task.getLevels().size() >= 2) {
                    ContentItem level1 = task.getLevels().get(1);
                    loadImages(level1, binding.preview2Fg, binding.preview2);
                    binding.preview2Container.setOnClickListener(v -> onSecondRewardClick(task, v));
                }
            }
        } else {
            // Unfinished task: at or over the goal, for example 5 of 5, the button uses the
            // get_task_text label and the get background; below it, for example 3 of 5, it uses
            // the mission label and selector.
            binding.detailsBtn.setVisibility(View.VISIBLE);
            if (task.getProgress() >= task.getGoal()) {
                binding.detailsBtn.setText(R.string.get_task_text);
                binding.detailsBtn.setBackgroundResource(R.drawable.achievement_get_btn);
            } else {
                binding.detailsBtn.setText(R.string.mission);
                binding.detailsBtn.setBackgroundResource(R.drawable.mission_btn_selector);
            }
            // Both slots show locks and report taps to the adapter listener, whatever the task's
            // level count.
            binding.lock1.setVisibility(View.VISIBLE);
            binding.lock2.setVisibility(View.VISIBLE);
            binding.preview1Container.setOnClickListener(v -> notifyFirstClicked(listener, task, v));
            binding.preview2Container.setOnClickListener(v -> notifySecondClicked(listener, task, v));
            // Pending preview loads from an earlier completed binding are cancelled and cleared
            // before the placeholders load.
            Picasso.get().cancelRequest(binding.preview1Fg);
            Picasso.get().cancelRequest(binding.preview1);
            Picasso.get().cancelRequest(binding.preview2Fg);
            Picasso.get().cancelRequest(binding.preview2);
            binding.preview1Fg.setImageBitmap(null);
            binding.preview1.setImageBitmap(null);
            binding.preview2Fg.setImageBitmap(null);
            binding.preview2.setImageBitmap(null);
            // Placeholder art alternates by row parity: even positions use images 1 and 2, odd
            // ones 3 and 4. When getBindingAdapterPosition returns NO_POSITION (-1), -1 % 2 is -1
            // in Java, so that case takes the odd set.
            if (getBindingAdapterPosition() % 2 == 0) {
                Picasso.get().load(R.drawable.locked_mission_menu_1).into(binding.preview1);
                Picasso.get().load(R.drawable.locked_mission_menu_2).into(binding.preview2);
            } else {
                Picasso.get().load(R.drawable.locked_mission_menu_3).into(binding.preview1);
                Picasso.get().load(R.drawable.locked_mission_menu_4).into(binding.preview2);
            }
        }
    }
}
