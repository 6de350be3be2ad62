/*
 * Binds TaskDetailsDialog's six view fields and its three click handlers to the layout by id, and
 * undoes all of it on unbind. The claim button is both a field and a click target. The
 * preview-area and close views are stored here only as click targets, so the dialog holds no
 * reference to them. Each listener is debouncing and forwards to the matching dialog method.
 * unbind nulls the dialog's fields and detaches the three listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class TaskDetailsDialog_ViewBinding implements Unbinder {
    private TaskDetailsDialog target;

    private View getTaskBtnView;

    private View previewClickView;

    private View closeView;

    public TaskDetailsDialog_ViewBinding(final TaskDetailsDialog target, View source) {
        this.target = target;

        View view;
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
        target.taskDescription = Utils.findRequiredViewAsType(source, R.id.taskdescription, "field 'taskDescription'", TextView.class);
        // findRequiredView throws, naming both the field and the method, when the id is missing;
        // castView then checks the view's type separately.
        view = Utils.findRequiredView(source, R.id.getTaskBtn, "field 'getBtn' and method 'onGetTaskClick'");
        target.getBtn = Utils.castView(view, R.id.getTaskBtn, "field 'getBtn'", TextView.class);
        getTaskBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onGetTaskClick();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
        // This view is only a click target, since its description names just a method, so no
        // dialog field receives it.
        view = Utils.findRequiredView(source, R.id.previewClickView, "method 'onFakeClick'");
        previewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFakeClick();
            }
        });
        // The dialog has no close field, so this binding alone keeps the view in order to clear
        // its listener later.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseCLick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseCLick();
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailsDialog target = this.target;
        // Throws on a second call, because target is cleared right after the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;this.target = null;

        target.taskTitle = null;
        target.taskDescription = null;
        target.getBtn = null;
        target.progressBar = null;
        target.lock = null;
        target.scrollContainer = null;

        // The dialog's fields were nulled above, so the views stored in this class are the only
        // way left to detach the listeners.
        getTaskBtnView.setOnClickListener(null);
        getTaskBtnView = null;
        previewClickView.setOnClickListener(null);
        previewClickView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
