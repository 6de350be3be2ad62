/*
 * Binds a jigsaw row of up to four level slots and gives each slot its own continue button. bind
 * lets the base JigsawHolder fill the slots, then shows a slot's button only when that level is
 * unlocked and LevelManager.isMarkedInfo is false for it. A tap on a button opens a
 * LevelActionDialog for that slot's level; a long press forwards to the slot's tags handler. The
 * four click handlers are the same apart from the slot views they read, and so are the four
 * long-click handlers.
 */
package app.ui.holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalsario.premium.coloring.book.model.JigsawLevel;

import app.dialogs.LevelActionDialog;
import app.levels.ContentItem;
import app.levels.LevelManager;
import app.ui.binding.JigsawItemBinding;

import events.LevelSelectedEvent;
import org.greenrobot.eventbus.EventBus;

public class JigsawLevelViewHolder extends JigsawHolder {
    private final JigsawItemBinding binding;

    public JigsawLevelViewHolder(JigsawItemBinding binding) {
        super(binding);
        this.binding = binding;

        // Each lambda passes the constructor's binding, which is the same object stored in the
        // field.
        binding.continueImageTopLeft.setOnClickListener(v -> onFirstSlotClick(binding, v));
        binding.continueImageTopLeft.setOnLongClickListener(v -> onFirstSlotLongClick(binding, v));
        binding.continueImageTopRight.setOnClickListener(v -> onSecondSlotClick(binding, v));
        binding.continueImageTopRight.setOnLongClickListener(v -> onSecondSlotLongClick(binding, v));
        binding.continueImageBottomLeft.setOnClickListener(v -> onThirdSlotClick(binding, v));
        binding.continueImageBottomLeft.setOnLongClickListener(v -> onThirdSlotLongClick(binding, v));
        binding.continueImageBottomRight.setOnClickListener(v -> onFourthSlotClick(binding, v));
        binding.continueImageBottomRight.setOnLongClickListener(v -> onFourthSlotLongClick(binding, v));
    }

    /**
     * Does nothing when the slot has no level or the button's context is not an Activity. In the
     * dialog, the first action resets the slot's level and the third posts a LevelSelectedEvent
     * for it. The second action does nothing.
     */
    private void onFirstSlotClick(JigsawItemBinding binding, View v) {
        ContentItem level = binding.topLeftLevel.getLevel();

        if (level != null && binding.continueImageTopLeft.getContext() instanceof Activity) {
            Dialog dialog = new LevelActionDialog(itemView.getContext(), level, new LevelActionDialog.LevelActionDialogListener() {
                @Override
                public void onSecondAction() {

                }

                @Override
                public void onThirdAction() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }

                @Override
                public void onFirstAction() {
                    binding.topLeftLevel.resetLevel();
                }
            });

            // The dialog is skipped for a finishing Activity, because adding a window for an
            // Activity that is going away can fail.
            if (!((Activity) binding.continueImageTopLeft.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private static boolean onFirstSlotLongClick(JigsawItemBinding binding, View v) {
        binding.topLeftLevel.notifyTagsClick();

        return true;
    }

    /**
     * Same flow as onFirstSlotClick, for the top-right slot.
     */
    private void onSecondSlotClick(JigsawItemBinding binding, View v) {
        ContentItem level = binding.topRightLevel.getLevel();

        if (level != null && binding.continueImageTopRight.getContext() instanceof Activity) {
            Dialog dialog = new LevelActionDialog(itemView.getContext(), level, new LevelActionDialog.LevelActionDialogListener() {
                @Override
                public void onSecondAction() {

                }

                @Override
                public void onThirdAction() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }

                @Override
                public void onFirstAction() {
                    binding.topRightLevel.resetLevel();
                }
            });

            if (!((Activity) binding.continueImageTopRight.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Consumes the long press on the top-right slot after notifying its tags handler.
     */
    private static boolean onSecondSlotLongClick(JigsawItemBinding binding, View v) {
        binding.topRightLevel.notifyTagsClick();
        return true;
    }

    /**
     * Same flow as onFirstSlotClick, for the bottom-left slot.
     */
    private void onThirdSlotClick(JigsawItemBinding binding, View v) {
        ContentItem level = binding.bottomLeftLevel.getLevel();

        if (level != null && binding.continueImageBottomLeft.getContext() instanceof Activity) {
            Dialog dialog = new LevelActionDialog(itemView.getContext(), level, new LevelActionDialog.LevelActionDialogListener() {
                @Override
                public void onSecondAction() {

                }

                @Override
                public void onThirdAction() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }

                @Override
                public void onFirstAction() {
                    binding.bottomLeftLevel.resetLevel();
                }
            });

            if (!((Activity) binding.continueImageBottomLeft.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Consumes the long press on the bottom-left slot after notifying its tags handler.
     */
    private static boolean onThirdSlotLongClick(JigsawItemBinding binding, View v) {
        binding.bottomLeftLevel.notifyTagsClick();
        return true;
    }

    /**
     * Same flow as onFirstSlotClick, for the bottom-right slot.
     */
    private void onFourthSlotClick(JigsawItemBinding binding, View v) {
        ContentItem level = binding.bottomRightLevel.getLevel();

        if (level != null && binding.continueImageBottomRight.getContext() instanceof Activity) {
            Dialog dialog = new LevelActionDialog(itemView.getContext(), level, new LevelActionDialog.LevelActionDialogListener() {
                @Override
                public void onSecondAction() {

                }

                @Override
                public void onThirdAction() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }

                @Override
                public void onFirstAction() {
                    binding.bottomRightLevel.resetLevel();
                }
            });

            if (!((Activity) binding.continueImageBottomRight.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Consumes the long press on the bottom-right slot after notifying its tags handler.
     */
    private static boolean onFourthSlotLongClick(JigsawItemBinding binding, View v) {
        binding.bottomRightLevel.notifyTagsClick();
        return true;
    }

    /**
     * The top slots are read without null checks, so each JigsawLevel passed here must have both
     * of them. Either bottom slot may be null, and a null slot hides its button.
     */
    @Override
    public void bind(final JigsawLevel jigsawLevel) {
        super.bind(jigsawLevel);

        // Hidden when isMarkedInfo is true or the level is locked. Only an unlocked level for
        // which isMarkedInfo is false shows its continue button.
        if (LevelManager.getInstance().isMarkedInfo(jigsawLevel.getTopLeftLevel()) ||
                !LevelManager.getInstance().isUnlocked(jigsawLevel.getTopLeftLevel().getId())) {
            binding.continueImageTopLeft.setVisibility(View.GONE);
        } else {
            binding.continueImageTopLeft.setVisibility(View.VISIBLE);
        }

        if (LevelManager.getInstance().isMarkedInfo(jigsawLevel.getTopRightLevel()) ||
                !LevelManager.getInstance().isUnlocked(jigsawLevel.getTopRightLevel().getId())) {
            binding.continueImageTopRight.setVisibility(View.GONE);
        } else {
            binding.continueImageTopRight.setVisibility(View.VISIBLE);
        }

        if (jigsawLevel.getBottomLeftLevel() == null ||
                LevelManager.getInstance().isMarkedInfo(jigsawLevel.getBottomLeftLevel()) ||
                !LevelManager.getInstance().isUnlocked(jigsawLevel.getBottomLeftLevel().getId())) {
            binding.continueImageBottomLeft.setVisibility(View.GONE);
        } else {
            binding.continueImageBottomLeft.setVisibility(View.VISIBLE);
        }

        if (jigsawLevel.getBottomRightLevel() == null ||
                LevelManager.getInstance().isMarkedInfo(jigsawLevel.getBottomRightLevel()) ||
                !LevelManager.getInstance().isUnlocked(jigsawLevel.getBottomRightLevel().getId())) {
            binding.continueImageBottomRight.setVisibility(View.GONE);
        } else {
            binding.continueImageBottomRight.setVisibility(View.VISIBLE);
        }
    }
}
