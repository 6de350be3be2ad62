/*
 * Wires the achievements dialog's views and tab clicks by id, following ButterKnife's Unbinder
 * pattern. The constructor looks up each required view, stores it in the dialog's package-private
 * fields, and attaches debounced listeners that call the two tab handlers. unbind reverses this by
 * nulling every field and listener, and it may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AchievementsDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already released.
     */
    private AchievementsDialog target;

    /**
     * The tab views are kept only so unbind can detach their click listeners.
     */
    private View achievementsTabView;

    private View tasksTabView;

    public AchievementsDialog_ViewBinding(final AchievementsDialog target, View source) {
        this.target = target;

        View view;
        // If the id is missing or has the wrong type, findRequiredViewAsType throws an exception
        // naming the field, so a layout mismatch fails at bind time.
        target.achievementsRoot = Utils.findRequiredViewAsType(source, R.id.achievementsRoot, "field 'achievementsRoot'", ViewGroup.class);
        target.achievementsRecyclerView = Utils.findRequiredViewAsType(source, R.id.achievementsRecyclerView, "field 'achievementsRecyclerView'", RecyclerView.class);
        target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.tasksRecyclerView, "field 'tasksRecyclerView'", RecyclerView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TopLayout.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.achievementsTab, "field 'achievementsTab' and method 'onAchievementsClick'");
        target.achievementsTab = Utils.castView(view, R.id.achievementsTab, "field 'achievementsTab'", TextView.class);
        achievementsTabView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap runs
        // onAchievementsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAchievementsClick();
            }
        });
        // Same pattern for the tasks tab, which routes to onTasksTabClick.
        view = Utils.findRequiredView(source, R.id.tasksTab, "field 'tasksTab' and method 'onTasksTabClick'");
        target.tasksTab = Utils.castView(view, R.id.tasksTab, "field 'tasksTab'", TextView.class);
        tasksTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTasksTabClick();
            }
        });
        // These four badge views are the ones refreshDots null-checks before updating.
        target.achievementsDot = Utils.findRequiredViewAsType(source, R.id.achievementsDot, "field 'achievementsDot'", ViewGroup.class);
        target.achievementsDotCount = Utils.findRequiredViewAsType(source, R.id.achievementsDotCount, "field 'achievementsDotCount'", TextView.class);
        target.tasksDot = Utils.findRequiredViewAsType(source, R.id.tasksDot, "field 'tasksDot'", ViewGroup.class);
        target.tasksDotCount = Utils.findRequiredViewAsType(source, R.id.tasksDotCount, "field 'tasksDotCount'", TextView.class);
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.achievementsHand, "field 'tutorialHand'", ImageView.class);
    }

    /**
     * Throws if called a second time. Otherwise it nulls the dialog's view fields, then removes
     * both tab listeners so the views no longer reference the dialog.
     */
    public void unbind() {
        AchievementsDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.achievementsRoot = null;
        target.achievementsRecyclerView = null;
        target.tasksRecyclerView = null;
        target.topLayout = null;
        target.achievementsTab = null;
        target.tasksTab = null;
        target.achievementsDot = null;
        target.achievementsDotCount = null;
        target.tasksDot = null;
        target.tasksDotCount = null;
        target.tutorialHand = null;
        achievementsTabView.setOnClickListener((View.OnClickListener) null);
        achievementsTabView = null;
        tasksTabView.setOnClickListener((View.OnClickListener) null);
        tasksTabView = null;
    }
}
