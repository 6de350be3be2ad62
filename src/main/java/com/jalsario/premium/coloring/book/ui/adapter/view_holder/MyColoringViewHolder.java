/*
 * Shows one of the user's colorings in a PreviewView with a delete icon. Tapping the icon opens a
 * ContinueDialog for the preview's current level: restart reopens the level through the preview,
 * and continue posts a LevelSelectedEvent. A long press forwards to the preview's tags click, and
 * bind sets a tags listener that posts a ColoringStartEvent carrying the preview's window position
 * and size.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.dialog.ContinueDialog;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import app.levels.ContentItem;

import events.ColoringStartEvent;
import events.LevelSelectedEvent;

public class MyColoringViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.previewView)
    public PreviewView previewView;

    @BindView(R.id.deleteImage)
    public View delete;

    public MyColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Listeners are attached once here, not in bind. They read the level from previewView at
        // click time, so they follow whatever item was bound last.
        delete.setOnClickListener((view) -> confirmDelete(itemView, view));
        delete.setOnLongClickListener((view) -> onDeleteLongClick(view));
    }

    private void startFlyAnimation(ContentItem item, View clickedView) {
        // Filled by getLocationInWindow with x then y. Width and height are read at call time, so
        // the preview must already be laid out for the event to carry real sizes.
        int[] source = new int[2];
        int width = previewView.getWidth();
        int height = previewView.getHeight();
        previewView.getLocationInWindow(source);
        EventBus.getDefault().post(new ColoringStartEvent(item, null, source, width, height, R.layout.item_coloring));
    }

    private void confirmDelete(View view, View clickedView) {
        final ContentItem level = previewView.getLevel();
        // Requires a bound level and an Activity context, since the finishing check below casts
        // the context to Activity.
        if (level != null && previewView.getContext() instanceof Activity) {
            Dialog dialog = new ContinueDialog(view.getContext(), level, new ContinueDialog.Listener() {
                @Override
                public void onDelete() {
                }

                @Override
                public void onRestart() {
                    previewView.openLevel();
                }

                @Override
                public void onContinue() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }

            });
            // Skips showing the dialog while the Activity is finishing, when its window may be
            // going away.
            if (!((Activity) previewView.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    private boolean onDeleteLongClick(View view) {
        previewView.notifyTagsClick();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public void bind(ContentItem item) {
        previewView.setLevel(item);
        previewView.setTagsListener(v -> startFlyAnimation(item, v));

        // Locked items hide the delete icon, which also removes its click and long-press actions.
        delete.setVisibility(item.isLocked() ? View.GONE : View.VISIBLE);
    }

}
