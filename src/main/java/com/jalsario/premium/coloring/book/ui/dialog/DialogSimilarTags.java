/*
 * Shows a tapped card again at its recorded offsets and size over a dimmed background and,
 * depending on the card's layout, adds detail around it. For a jigsaw card it fills the tile
 * previews and picks label, divider and border state from each tile's painted flag and the last
 * finished image id. For a coloring card it stacks smaller previews of the similar levels beside
 * the card, staggers their fade-in and ends the column with a more button that posts
 * OpenMoreTagsEvent. Tapping the background dismisses the dialog, and any other layout shows the
 * bare card.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import app.analytics.AppPreferences;

import app.levels.ContentItem;
import app.levels.LevelManager;

import events.OpenMoreTagsEvent;

import org.greenrobot.eventbus.EventBus;

public class DialogSimilarTags extends AppCompatDialog {
    @BindView(R.id.tagsRoot)
    FrameLayout tagsRoot;
    @BindView(R.id.tagsTitle)
    TextView tagsTitle;

    public DialogSimilarTags(Context context, SimilarTags tags) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_similar_tags);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Inflating against tagsRoot without attaching yields FrameLayout.LayoutParams for the
        // cast below.
        View view = LayoutInflater.from(context).inflate(tags.getLayoutResId(), tagsRoot, false);
        tagsRoot.addView(view);
        // Unlike the tutorial dialog this one stays cancelable, and a tap on the empty background
        // also closes it.
        tagsRoot.setOnClickListener(v -> dismiss());

        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) view.getLayoutParams());
        params.leftMargin = tags.getCoords()[0];
        params.topMargin = tags.getCoords()[1];
        params.width = tags.getWidth();
        params.height = tags.getHeight();
        view.setLayoutParams(params);

        if (tags.getLayoutResId() == R.layout.item_jigsaw_coloring) {
            bindLevelPreviews(view, tags);
        } else if (tags.getLayoutResId() == R.layout.item_coloring) {
            populateTagLevels(view, tags);
        }
    }

    private void populateTagLevels(View view, SimilarTags tags) {
        // Returns early with no level or no preview; with an empty tag list, only the card's own
        // preview is set.
        if (tags.getLevel() == null) {
            return;
        }

        PreviewView previewView = view.findViewById(R.id.previewView);
        if (previewView == null) {
            return;
        }

        previewView.setLevel(tags.getLevel());
        if (tags.getTagLevels().isEmpty()) {
            return;
        }

        // The resource factor shrinks each level relative to the card: a 300x400 card with factor
        // 0.5 gives 150x200 levels.
        float koef = ResourcesCompat.getFloat(App.getInstance().getResources(), R.dimen.similar_level_size_koef);
        int levelWidth = (int) (tags.getWidth() * koef);
        int levelHeight = (int) (tags.getHeight() * koef);
        // Column height is the levels plus the more button and its 0.2 top margin: three 200 px
        // levels and a 100 px button give 600 + 120 = 720.
        int height = (int) (tags.getTagLevels().size() * levelHeight + App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_height) * 1.2f);

        LinearLayout levels = new LinearLayout(view.getContext());
        levels.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same params object is edited below and applied with setLayoutParams once its margins
        // are known.
        tagsRoot.addView(levels, params);

        // The column goes right of the card when card x minus card width is negative, else left of
        // it. For example, x 100 and width 300 give 400, while x 700 with level width 150 gives
        // 550.
        params.leftMargin = tags.getCoords()[0] - tags.getWidth() < 0 ? tags.getCoords()[0] + tags.getWidth() : tags.getCoords()[0] - levelWidth;

        // keep the list on screen: shift it up if it would overflow the bottom edge
        int displayHeight = App.getInstance().getResources().getDisplayMetrics().heightPixels;
        // The 10% extra keeps a margin from the bottom. On a 1920 px display, a 720 px column
        // starting at 1300 overflows, since 1300 + 792 > 1920, and moves to 1128.
        if (tags.getCoords()[1] + height * 1.1f > displayHeight) {
            params.topMargin = (int) (displayHeight - height * 1.1f);
        } else {
            params.topMargin = tags.getCoords()[1];
            // A negative top offset puts the column 0.4 of a level height from the top instead.
            if (params.topMargin < 0) {
                params.topMargin = (int) (levelHeight * 0.4f);
            }
        }

        FrameLayout.LayoutParams tagsTitleParams = (FrameLayout.LayoutParams) tagsTitle.getLayoutParams();
        // The title sits one text line above the column's top edge.
        tagsTitleParams.topMargin = (int) (params.topMargin - (tagsTitle.getPaint().getFontMetrics().bottom - tagsTitle.getPaint().getFontMetrics().top));
        tagsTitle.setLayoutParams(tagsTitleParams);

        levels.setLayoutParams(params);

        // Each level starts half its height low and transparent, then rises and fades in over 300
        // ms, starting 200 ms after the previous one. Three levels start at 0, 200 and 400 ms, and
        // the more button at 600 ms.
        long delay = 0;
        for (ContentItem level : tags.getTagLevels()) {
            // Uses the card's own layout, item_coloring on this path, sized down to the level
            // dimensions.
            View levelView = LayoutInflater.from(view.getContext()).inflate(tags.getLayoutResId(), levels, false);
            levelView.setAlpha(0);
            levelView.setTranslationY(levelHeight * 0.5f);
            levels.addView(levelView);

            LinearLayout.LayoutParams levelViewParams = (LinearLayout.LayoutParams) levelView.getLayoutParams();
            levelViewParams.width = levelWidth;
            levelViewParams.height = levelHeight;
            levelView.setLayoutParams(levelViewParams);

            PreviewView levelPreview = levelView.findViewById(R.id.previewView);
            if (levelPreview != null) {
                levelPreview.setLevel(level);
            }
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(levelView, "alpha", 0.0f, 1.0f);
            ObjectAnimator moveAnim = ObjectAnimator.ofFloat(levelView, "translationY", levelView.getTranslationY(), 0);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(300);
            as.setStartDelay(delay);
            as.playTogether(fadeAnim, moveAnim);
            as.start();

            delay += 200;
        }

        TextView more = new TextView(view.getContext());
        more.setText(R.string.more_no_dots);
        more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        more.setTextColor(Color.WHITE);
        more.setGravity(Gravity.CENTER);
        more.setBackgroundResource(R.drawable.more_bt_ripple);
        more.setPadding(0, 0, 0, App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_6_dp));
        more.setAlpha(0.0f);

        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
                App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_width),
                App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_height));
        moreParams.gravity = Gravity.CENTER_HORIZONTAL;
        // This 0.2 margin is the extra fifth counted in the column height above.
        moreParams.topMargin = (int) (App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_height) * 0.2f);
        levels.addView(more, moreParams);
        ObjectAnimator animator = ObjectAnimator.ofFloat(more, "alpha", 0.0f, 1.0f);
        animator.setDuration(300);
        animator.setStartDelay(delay);
        animator.start();

        more.setOnClickListener(v -> onMoreClicked(tags, v));
    }

    /**
     * Passes the whole SimilarTags on and then closes the dialog.
     */
    private void onMoreClicked(SimilarTags tags, View v) {
        OpenMoreTagsEvent event = new OpenMoreTagsEvent(tags);
        EventBus.getDefault().post(event);
        dismiss();
    }

    /**
     * Does nothing without a jigsaw level. The two top tiles always get their levels, and the
     * bottom pair only when a bottom-left level exists.
     */
    public void bindLevelPreviews(View root, SimilarTags similarTags) {
        JigsawLevel jigsawLevel = similarTags.getJigsawLevel();
        if (jigsawLevel == null) {
            return;
        }

        PreviewView topLeftLevel = root.findViewById(R.id.topLeftLevel);
        PreviewView topRightLevel = root.findViewById(R.id.topRightLevel);
        PreviewView bottomLeftLevel = root.findViewById(R.id.bottomLeftLevel);
        PreviewView bottomRightLevel = root.findViewById(R.id.bottomRightLevel);
        TextView puzzleLabel = root.findViewById(R.id.puzzleLabel);
        View border = root.findViewById(R.id.border);
        View horizontalDivider = root.findViewById(R.id.horizontalDivider);
        View verticalDivider = root.findViewById(R.id.verticalDivider);

        boolean isTopLeftPainted;
        boolean isTopRightPainted;
        // Bottom flags default to true, so a two-tile puzzle counts as fully painted once both top
        // tiles are.
        boolean isBottomLeftPainted = true;
        boolean isBottomRightPainted = true;

        topLeftLevel.setLevel(jigsawLevel.getTopLeftLevel());
        topRightLevel.setLevel(jigsawLevel.getTopRightLevel());

        isTopLeftPainted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getTopLeftLevel());
        isTopRightPainted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getTopRightLevel());

        boolean isDoublePuzzle = false;
        // Only the bottom-left level decides whether the puzzle has four tiles; when it is absent,
        // both bottom tiles are cleared and hidden.
        if (jigsawLevel.getBottomLeftLevel() == null) {
            bottomLeftLevel.setLevel(null);
            bottomRightLevel.setLevel(null);
            bottomLeftLevel.setVisibility(View.GONE);
            bottomRightLevel.setVisibility(View.GONE);
        } else {
            isDoublePuzzle = true;
            bottomLeftLevel.setVisibility(View.VISIBLE);
            bottomRightLevel.setVisibility(View.VISIBLE);
            bottomLeftLevel.setLevel(jigsawLevel.getBottomLeftLevel());
            bottomRightLevel.setLevel(jigsawLevel.getBottomRightLevel());

            isBottomLeftPainted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getBottomLeftLevel());
            isBottomRightPainted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getBottomRightLevel());
        }
        // Id stored as the last finished image; it is compared with each tile's id below and
        // cleared once used.
        String userId = AppPreferences.getLastFinishedImageId();

        // Tiles are put back to their laid-out positions before the state is chosen.
        topLeftLevel.setTranslationX(0.0f);
        topRightLevel.setTranslationX(0.0f);
        bottomLeftLevel.setTranslationX(0.0f);
        bottomRightLevel.setTranslationX(0.0f);

        topLeftLevel.setTranslationY(0.0f);
        topRightLevel.setTranslationY(0.0f);
        bottomLeftLevel.setTranslationY(0.0f);
        bottomRightLevel.setTranslationY(0.0f);

        if (isTopLeftPainted && isTopRightPainted && isBottomLeftPainted && isBottomRightPainted) {
            puzzleLabel.setVisibility(View.GONE);

            // A null bottom tile, or a stored id that matches no tile (including a null one),
            // selects the seamless look with dividers hidden.
            if (!jigsawLevel.getTopLeftLevel().getId().equals(userId)
                    && !jigsawLevel.getTopRightLevel().getId().equals(userId)
                    && (jigsawLevel.getBottomLeftLevel() == null || !jigsawLevel.getBottomLeftLevel().getId().equals(userId))
                    && (jigsawLevel.getBottomRightLevel() == null || !jigsawLevel.getBottomRightLevel().getId().equals(userId))
            ) {
                border.setScaleX(1.0f);
                verticalDivider.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
            } else {
                // The image just finished belongs to this puzzle, so dividers stay visible this
                // time. The stored id is cleared so the next showing is seamless.
                border.setScaleX(1.0f);
                verticalDivider.setVisibility(View.VISIBLE);
                horizontalDivider.setVisibility(View.VISIBLE);
                AppPreferences.setLastFinishedImageId(null);
            }
        } else {
            boolean hasTilePainted;
            // A two-tile puzzle checks only its top tiles, since the defaulted bottom flags would
            // otherwise always count as painted.
            if (isDoublePuzzle) {
                hasTilePainted = isTopLeftPainted
                        || isTopRightPainted
                        || isBottomLeftPainted
                        || isBottomRightPainted;
            } else {
                hasTilePainted = isTopLeftPainted || isTopRightPainted;
            }

            // The puzzle label shows only when no tile has been painted yet.
            if (hasTilePainted) {
                puzzleLabel.setVisibility(View.GONE);
            } else {
                puzzleLabel.setVisibility(View.VISIBLE);
            }
            verticalDivider.setVisibility(View.VISIBLE);
            horizontalDivider.setVisibility(View.VISIBLE);
            border.setScaleX(1.0f);
        }
    }
}
