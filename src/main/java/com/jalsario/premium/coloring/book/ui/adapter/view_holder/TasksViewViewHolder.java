/*
 * Shows one achievement task with up to two reward page previews, which either open those pages or
 * stand as locked placeholders. bindTask loads the icon and title first. For a completed task it
 * fills the previews from the task's reward list and wires each one to open its page. For an
 * unfinished task it shows locks and fixed locked artwork, and wires listeners that hand the task
 * to the adapter's TasksClickListener. Opening a page posts a LevelSelectedEvent on the default
 * EventBus, in some cases only after a WinDialog2. Both bindPreviews and the locked branch cancel
 * pending Picasso requests on the preview views before reusing them.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.DataManager;
import app.dialogs.WinDialog2;
import com.squareup.picasso.Picasso;

import com.jalsario.premium.coloring.book.ui.adapter.TasksViewAdapter;

import app.analytics.ImageLoader2;

import java.io.File;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import app.levels.LevelManager;

import com.squareup.picasso.Transformation;

import app.levels.ContentItem;

import events.LevelSelectedEvent;
import org.greenrobot.eventbus.EventBus;

public class TasksViewViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.detailsBtn)
    public TextView detailsBtn;

    @BindView(R.id.preview1)
    public ImageView preview1;

    @BindView(R.id.preview2)
    public ImageView preview2;

    @BindView(R.id.preview1Fg)
    public ImageView preview1Fg;

    @BindView(R.id.preview2Fg)
    public ImageView preview2Fg;

    @BindView(R.id.lock1)
    View lock1;

    @BindView(R.id.lock2)
    View lock2;

    @BindView(R.id.preview1Container)
    ViewGroup preview1Container;

    @BindView(R.id.preview2Container)
    ViewGroup preview2Container;

    public TasksViewViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * clickListener may be null, in which case tapping a locked preview does nothing. Only the
     * unfinished branch uses it.
     */
    public void bindTask(final AchievementTask task, TasksViewAdapter.TasksClickListener clickListener) {
        Picasso.get().load(task.getIcon()).into(icon);
        title.setText(task.getTitle());

        if (task.isCompleted()) {
            detailsBtn.setVisibility(View.INVISIBLE);
            lock1.setVisibility(View.GONE);
            lock2.setVisibility(View.GONE);

            // With a null or empty reward list, the previews, their images and their click
            // listeners are left as they were.
            if (task.getReward() != null && task.getReward().size() > 0) {
                bindPreviews(task.getReward().get(0), preview1Fg, preview1);
                preview1Container.setOnClickListener(v -> onPreview1Click(task, v));
                // A single-item task binds only the first preview; the second is cleared and its
                // click listener removed.
                if (task.getReward().size() >= 2) {
                    bindPreviews(task.getReward().get(1), preview2Fg, preview2);
                    preview2Container.setOnClickListener(v -> onPreview2Click(task, v));
                } else {
                    bindPreviews(null, preview2Fg, preview2);
                    preview2Container.setOnClickListener(null);
                }
            }

        } else {
            detailsBtn.setVisibility(View.VISIBLE);
            // Once progress reaches the goal, for example 5 of 5, the details button becomes a
            // claim button. Below the goal it is a mission button.
            if (task.getCurrentProgress() >= task.getGoal()) {
                detailsBtn.setText(R.string.get_task_text);
                detailsBtn.setBackgroundResource(R.drawable.achievement_get_btn);
            } else {
                detailsBtn.setText(R.string.mission);
                detailsBtn.setBackgroundResource(R.drawable.mission_btn_selector);
            }
            lock1.setVisibility(View.VISIBLE);
            lock2.setVisibility(View.VISIBLE);

            // Locked previews open no page; both hand the whole task to the listener.
            preview1Container.setOnClickListener(v -> dispatchPreview1Click(clickListener, task, v));
            preview2Container.setOnClickListener(v -> dispatchPreview2Click(clickListener, task, v));
            // Cancelling first keeps a slow load started for an earlier task from landing in these
            // views after they are cleared or given placeholders.
            Picasso.get().cancelRequest(preview1Fg);
            Picasso.get().cancelRequest(preview1);
            Picasso.get().cancelRequest(preview2Fg);
            Picasso.get().cancelRequest(preview2);
            preview1Fg.setImageBitmap(null);
            preview1.setImageBitmap(null);
            preview2Fg.setImageBitmap(null);
            preview2.setImageBitmap(null);
            // Rows alternate their locked artwork: positions 0 and 2 get images 1 and 2, positions
            // 1 and 3 get images 3 and 4. NO_POSITION is -1, and -1 % 2 is -1 in Java, so a holder
            // without a position takes the odd branch.
            if (getBindingAdapterPosition() % 2 == 0) {
                Picasso.get().load(R.drawable.locked_mission_menu_1).into(preview1);
                Picasso.get().load(R.drawable.locked_mission_menu_2).into(preview2);
            } else {
                Picasso.get().load(R.drawable.locked_mission_menu_3).into(preview1);
                Picasso.get().load(R.drawable.locked_mission_menu_4).into(preview2);
            }
        }
    }

    /**
     * Clears both views, then returns for a null page. Otherwise it loads the page's foreground
     * through ImageLoader2, and loads the saved preview file when DataManager has one.
     */
    private void bindPreviews(ContentItem page, ImageView foreground, ImageView preview) {

        Picasso.get().cancelRequest(foreground);
        Picasso.get().cancelRequest(preview);
        foreground.setImageBitmap(null);
        preview.setImageBitmap(null);

        if (page == null) {
            return;
        }

        // One rounded transformation with corner radius 5 and no border is used for all three
        // loads, so the foreground and the preview match.
        final Transformation defaultTransformation = new RoundedTransformationBuilder().borderWidth(0).cornerRadius(5).oval(false).build();

        // The key joins id, a dot, the density suffix and the name: id 12 on a screen with density
        // 2.625 gives "12.3.0" followed by the name.
        ImageLoader2.loadWithListener(page.getId() + "." + getDensitySuffix() + page.getName(), foreground, req -> req.transform(defaultTransformation));

        final File previewFile = DataManager.getInstance().getExistingFile(page.getId());
        // With no existing file the preview stays empty after the clear above.
        if (previewFile != null) {
            Picasso.get()
                    .load(previewFile)
                    .transform(defaultTransformation)
                    .into(preview);
        }

        // When LevelManager reports isMarkedInfo for the page, the foreground is requested again
        // through loadFromServerWithListener, with the same key and transformation.
        if (LevelManager.getInstance().isMarkedInfo(page)) {
            ImageLoader2.loadFromServerWithListener(page.getId() + "." + getDensitySuffix() + page.getName(), foreground, req -> req.transform(defaultTransformation));
        }
    }

    /**
     * A completed page asks through RestartDialog before posting LevelSelectedEvent; an unfinished
     * one posts it straight away.
     */
    private void onPreview1Click(AchievementTask task, View v) {
        // Index 0 can be read because bindTask attaches this handler only when the reward list is
        // non-empty. When isMarkedInfo holds, WinDialog2 is shown, and only its onReset posts the
        // event; onFinished does nothing.
        if (LevelManager.getInstance().isMarkedInfo(task.getReward().get(0))) {
            new WinDialog2(itemView.getContext(), task.getReward().get(0), new WinDialog2.Callback() {

                @Override
                public void onFinished() {
                }

                @Override
                public void onReset() {
                    EventBus.getDefault().post(new LevelSelectedEvent(task.getReward().get(0)));
                }
            }).show();
        } else {
            // Otherwise the page goes through LevelManager.completeLevel with false before the
            // event is posted.
            LevelManager.getInstance()
                    .completeLevel(task.getReward().get(0), false);
            LevelManager.getInstance()
                    .completeLevel(task.getReward().get(0), false);
            EventBus.getDefault().post(new LevelSelectedEvent(task.getReward().get(0)));
        }
    }

    /**
     * Same flow as onPreview1Click, for reward index 1. bindTask attaches it only when the list
     * has at least two items.
     */
    private void onPreview2Click(AchievementTask task, View v) {
        if (LevelManager.getInstance().isMarkedInfo(task.getReward().get(1))) {
            new WinDialog2(itemView.getContext(), task.getReward().get(1), new WinDialog2.Callback() {

                @Override
                public void onFinished() {
                }

                @Override
                public void onReset() {
                    EventBus.getDefault().post(new LevelSelectedEvent(task.getReward().get(1)));
                }
            }).show();
        } else {
            LevelManager.getInstance()
                    .completeLevel(task.getReward().get(1), false);
            LevelManager.getInstance()
                    .completeLevel(task.getReward().get(1), false);
            EventBus.getDefault().post(new LevelSelectedEvent(task.getReward().get(1)));
        }
    }

    /**
     * Both dispatch methods ignore the tapped view and send the same task, so the listener gets an
     * identical call from either locked preview.
     */
    private static void dispatchPreview1Click(TasksViewAdapter.TasksClickListener clickListener, AchievementTask task, View v) {
        if (clickListener != null) {
            clickListener.onTaskClick(task);
        }
    }

    private static void dispatchPreview2Click(TasksViewAdapter.TasksClickListener clickListener, AchievementTask task, View v) {
        if (clickListener != null) {
            clickListener.onTaskClick(task);
        }
    }

    /**
     * Returns the first bucket whose threshold the density is below: 1.05 gives "1.0", 1.5 gives
     * "1.5", 2.625 gives "3.0", and anything from 3.1 up gives "4.0".
     */
    private String getDensitySuffix() {
        final float density = App.getInstance().getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            return "1.0";
        } else if (density < 1.6f) {
            return "1.5";
        } else if (density < 2.1f) {
            return "2.0";
        } else if (density < 3.1f) {
            return "3.0";
        } else {
            return "4.0";
        }
    }
}
