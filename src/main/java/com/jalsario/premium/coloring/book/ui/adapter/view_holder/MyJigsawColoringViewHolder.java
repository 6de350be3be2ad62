/*
 * Extends the jigsaw row holder with one continue icon per quarter: top-left, top-right,
 * bottom-left and bottom-right. Each icon is tied to the parent's level view for the same corner.
 * Tapping an icon opens a ContinueDialog for that corner's level, where restart reopens it and
 * continue posts a LevelSelectedEvent; a long press forwards to that corner's tags click.
 * bindLevel runs the parent binding first, then shows each icon only for a quarter that exists, is
 * not locked and is reported unlocked by LevelManager.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.ui.dialog.ContinueDialog;

import app.levels.ContentItem;
import app.levels.LevelManager;

import events.LevelSelectedEvent;

public class MyJigsawColoringViewHolder extends JigsawColoringViewHolder {

    @BindView(R.id.continueImageTopLeft)
    public View continueImageTopLeft;

    @BindView(R.id.continueImageTopRight)
    public View continueImageTopRight;

    @BindView(R.id.continueImageBottomLeft)
    public View continueImageBottomLeft;

    @BindView(R.id.continueImageBottomRight)
    public View continueImageBottomRight;

    public MyJigsawColoringViewHolder(View itemView) {
        // The continue icons must already be assigned when super returns, because listeners are
        // attached to them immediately below.
        super(itemView);

        // Each corner gets its click and long-click handlers once. The handlers read that corner's
        // level at click time, so they follow the latest bindLevel.
        continueImageTopLeft.setOnClickListener((view) -> onTopLeftContinueClick(itemView, view));
        continueImageTopLeft.setOnLongClickListener((view) -> onTopLeftLongClick(view));

        continueImageTopRight.setOnClickListener((view) -> onTopRightContinueClick(itemView, view));
        continueImageTopRight.setOnLongClickListener((view) -> onTopRightLongClick(view));

        continueImageBottomLeft.setOnClickListener((view) -> onBottomLeftContinueClick(itemView, view));
        continueImageBottomLeft.setOnLongClickListener((view) -> onBottomLeftLongClick(view));

        continueImageBottomRight.setOnClickListener((view) -> onBottomRightContinueClick(itemView, view));
        continueImageBottomRight.setOnLongClickListener((view) -> onBottomRightLongClick(view));
    }

    /**
     * All four corner handlers follow the same steps: read that corner's level, require an
     * Activity context, build the dialog, and show it unless the Activity is finishing.
     */
    private void onTopLeftContinueClick(View view, View clickedView) {
        final ContentItem level = topLeftLevel.getLevel();
        // A null level means nothing is bound in this corner, so no dialog opens.
        if (level != null && continueImageTopLeft.getContext() instanceof Activity) {
            Dialog dialog = new ContinueDialog(view.getContext(), level, new ContinueDialog.Listener() {
                @Override
                public void onDelete() {
                }

                @Override
                public void onRestart() {
                    topLeftLevel.openLevel();
                }

                @Override
                public void onContinue() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }
            });
            // Skips showing while the Activity is finishing, when its window may be going away.
            if (!((Activity) continueImageTopLeft.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returning true consumes the long press, so the click handler does not also fire.
     */
    private boolean onTopLeftLongClick(View view) {
        topLeftLevel.notifyTagsClick();
        return true;
    }

    /**
     * Same flow as the top-left handler, using the top-right level and icon.
     */
    private void onTopRightContinueClick(View view, View clickedView) {
        final ContentItem level = topRightLevel.getLevel();
        if (level != null && continueImageTopRight.getContext() instanceof Activity) {
            Dialog dialog = new ContinueDialog(view.getContext(), level, new ContinueDialog.Listener() {
                @Override
                public void onDelete() {
                }

                @Override
                public void onRestart() {
                    topRightLevel.openLevel();
                }

                @Override
                public void onContinue() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }
            });
            if (!((Activity) continueImageTopRight.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    private boolean onTopRightLongClick(View view) {
        topRightLevel.notifyTagsClick();
        return true;
    }

    /**
     * Same flow as the top-left handler, using the bottom-left level and icon.
     */
    private void onBottomLeftContinueClick(View view, View clickedView) {
        final ContentItem level = bottomLeftLevel.getLevel();
        if (level != null && continueImageBottomLeft.getContext() instanceof Activity) {
            Dialog dialog = new ContinueDialog(view.getContext(), level, new ContinueDialog.Listener() {
                @Override
                public void onDelete() {
                }

                @Override
                public void onRestart() {
                    bottomLeftLevel.openLevel();
                }

                @Override
                public void onContinue() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }
            });
            if (!((Activity) continueImageBottomLeft.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    private boolean onBottomLeftLongClick(View view) {
        bottomLeftLevel.notifyTagsClick();
        return true;
    }

    /**
     * Same flow as the top-left handler, using the bottom-right level and icon.
     */
    private void onBottomRightContinueClick(View view, View clickedView) {
        final ContentItem level = bottomRightLevel.getLevel();
        if (level != null && continueImageBottomRight.getContext() instanceof Activity) {
            Dialog dialog = new ContinueDialog(view.getContext(), level, new ContinueDialog.Listener() {
                @Override
                public void onDelete() {
                }

                @Override
                public void onRestart() {
                    bottomRightLevel.openLevel();
                }

                @Override
                public void onContinue() {
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }
            });
            if (!((Activity) continueImageBottomRight.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }

    private boolean onBottomRightLongClick(View view) {
        bottomRightLevel.notifyTagsClick();
        return true;
    }

    @Override
    public void bindLevel(JigsawLevel level) {
        // The parent binding runs first, so the corner level views are set before the icon checks
        // below.
        super.bindLevel(level);

        // An icon shows only when the item's own locked flag is false and LevelManager also lists
        // its id as unlocked; an item that is not locked but is absent from LevelManager stays
        // hidden. The top quarters are not null-checked, so every JigsawLevel bound here needs
        // non-null top-left and top-right levels.
        if (level.getTopLeftLevel().isLocked() || !LevelManager.getInstance().isUnlocked(level.getTopLeftLevel().getId())) {
            continueImageTopLeft.setVisibility(View.GONE);
        } else {
            continueImageTopLeft.setVisibility(View.VISIBLE);
        }

        if (level.getTopRightLevel().isLocked() || !LevelManager.getInstance().isUnlocked(level.getTopRightLevel().getId())) {
            continueImageTopRight.setVisibility(View.GONE);
        } else {
            continueImageTopRight.setVisibility(View.VISIBLE);
        }

        // The bottom quarters may be null, and a missing one simply hides its icon.
        if (level.getBottomLeftLevel() == null || level.getBottomLeftLevel().isLocked() || !LevelManager.getInstance().isUnlocked(level.getBottomLeftLevel().getId())) {
            continueImageBottomLeft.setVisibility(View.GONE);
        } else {
            continueImageBottomLeft.setVisibility(View.VISIBLE);
        }

        if (level.getBottomRightLevel() == null || level.getBottomRightLevel().isLocked() || !LevelManager.getInstance().isUnlocked(level.getBottomRightLevel().getId())) {
            continueImageBottomRight.setVisibility(View.GONE);
        } else {
            continueImageBottomRight.setVisibility(View.VISIBLE);
        }
    }
}
