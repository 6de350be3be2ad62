/*
 * Binds one saved coloring level into a preview view and wires its entry points. Tapping the
 * preview's tags posts a ColoringStartEvent with the preview's on-screen bounds. The delete image
 * opens an action dialog whose actions reset the level or post a LevelSelectedEvent. The delete
 * image is hidden for levels the level manager has marked.
 */
package app.ui.holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;

import app.levels.ContentItem;
import app.levels.LevelManager;

import app.dialogs.LevelActionDialog;

import app.ui.binding.MyColoringItemBinding2;

import events.ColoringStartEvent;
import events.LevelSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public class LevelHolder extends RecyclerView.ViewHolder {
    private final MyColoringItemBinding2 binding;

    public LevelHolder(MyColoringItemBinding2 binding) {
        super(binding.getRoot());
        this.binding = binding;

        // Listeners are set once here and act on whatever level the preview view holds at the
        // time, which bind replaces.
        binding.deleteImage.setOnClickListener(v -> showLevelDialog(binding, v));
        // A long press calls the preview's notifyTagsClick and returns true, so the press is
        // consumed and no click follows it.
        binding.deleteImage.setOnLongClickListener(v -> handleLongClick(binding, v));
    }

    /**
     * getLocationInWindow fills posXY with x at index 0 and y at index 1; a view that has not been
     * laid out yet reports a width and height of 0.
     */
    private void animateToLevel(ContentItem level, View v) {
        int[] posXY = new int[2];
        int width = binding.previewView.getWidth();
        int height = binding.previewView.getHeight();
        binding.previewView.getLocationInWindow(posXY);
        EventBus.getDefault().post(
                new ColoringStartEvent(level, null, posXY, width, height, R.layout.item_coloring)
        );
    }

    private void showLevelDialog(MyColoringItemBinding2 binding, View v) {
        ContentItem level = binding.previewView.getLevel();
        if (level != null) {
            // A dialog needs an Activity context. Without one, or while the activity is finishing,
            // nothing is shown, since showing a dialog on a finishing activity can fail with a
            // window token error.
            if (!(binding.previewView.getContext() instanceof Activity)) {
                return;
            }
            Dialog dialog = new LevelActionDialog(
                    itemView.getContext(),
                    level,
                    new LevelActionDialog.LevelActionDialogListener() {
                        @Override
                        public void onSecondAction() {

                        }

                        @Override
                        public void onFirstAction() {
                            // The first action resets the level inside the preview view; the
                            // second action does nothing.
                            binding.previewView.resetLevel();
                        }

                        @Override
                        public void onThirdAction() {
                            EventBus.getDefault().post(new LevelSelectedEvent(level));
                        }
                    });
            if (!((Activity) binding.previewView.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    private static boolean handleLongClick(MyColoringItemBinding2 binding, View v) {
        binding.previewView.notifyTagsClick();
        return true;
    }

    public void bind(ContentItem level) {
        binding.previewView.setLevel(level);
        binding.previewView.setTagsListener(view -> animateToLevel(level, view));
        binding.deleteImage.setVisibility(LevelManager.getInstance().isMarkedInfo(level) ? View.GONE : View.VISIBLE);
    }
}
