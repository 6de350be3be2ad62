/*
 * Shows an overlay dialog that re-creates a tapped list item at the same screen position and size,
 * then decorates the copy according to its layout. A jigsaw item gets its two or four preview
 * quadrants, label and dividers set from completion state. A coloring item gets an animated column
 * of related levels beside it, followed by a "more" button. Other layouts get only the copy.
 * Tapping the dimmed root dismisses, and the "more" button posts OpenMoreTagsEvent on the default
 * EventBus before dismissing.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import app.levels.ContentItem;
import app.levels.LevelManager;

import org.greenrobot.eventbus.EventBus;

import app.analytics.AppPreferences;

import app.ui.binding.SimilarTagsDialogBinding;

import events.OpenMoreTagsEvent;

public class SimilarTagsDialog extends AppCompatDialog {
    /**
     * Field initializers run after the super constructor returns, so getLayoutInflater already has
     * the themed context here.
     */
    private final SimilarTagsDialogBinding binding = SimilarTagsDialogBinding.inflate(getLayoutInflater());

    public SimilarTagsDialog(Context context, SimilarTags similarTags) {
        super(context, R.style.AppTheme);

        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Inflating against the root without attaching gives the item layout params of the root's
        // type, which the FrameLayout cast below relies on; the view is then added explicitly.
        View item = LayoutInflater.from(context).inflate(similarTags.getLayoutResId(), binding.getRoot(), false);
        binding.getRoot().addView(item);
        // Any tap on the root that no child consumes closes the dialog.
        binding.getRoot().setOnClickListener(clickedView -> dismiss());

        // The copy is placed at the item's on-screen coordinates and size, so it covers the
        // original item.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item.getLayoutParams();
        layoutParams.leftMargin = similarTags.getCoords()[0];
        layoutParams.topMargin = similarTags.getCoords()[1];
        layoutParams.width = similarTags.getWidth();
        layoutParams.height = similarTags.getHeight();
        item.setLayoutParams(layoutParams);

        if (similarTags.getLayoutResId() == R.layout.item_jigsaw_coloring) {
            bindJigsawPreview(item, similarTags);
        } else if (similarTags.getLayoutResId() == R.layout.item_coloring) {
            addSimilarItems(item, similarTags);
        }

    }

    /**
     * Returns early when there is no level or the layout has no previewView. The copy's preview is
     * set before the empty-list check, so it still shows its own level when there are no related
     * levels.
     */
    private void addSimilarItems(View root, SimilarTags similarTags) {
        if (similarTags.getLevel() == null) {
            return;
        }

        PreviewView previewView = root.findViewById(R.id.previewView);
        if (previewView != null) {
            previewView.setLevel(similarTags.getLevel());
            if (similarTags.getTagLevels().isEmpty()) {
                return;
            }

            // Each related item is the original size scaled by this factor; for example, a 400 px
            // wide item with a factor of 0.5 gives 200 px wide entries.
            float sizeKoef = ResourcesCompat.getFloat(App.getInstance().getResources(), R.dimen.similar_level_size_koef);

            final int levelWidth = (int) (similarTags.getWidth() * sizeKoef);
            final int levelHeight = (int) (similarTags.getHeight() * sizeKoef);
            // This is the height the column needs: one levelHeight per related level plus the
            // button height times 1.2, which covers the button and its 0.2 top margin set below.
            // For example, 3 levels of 200 px and a 100 px button need 720 px.
            int totalFreeSpace = (int) (similarTags.getTagLevels().size() * levelHeight + App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_height) * 1.2f);
            LinearLayout linearLayout = new LinearLayout(root.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams linearLayoutLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The same params object is mutated below and re-applied with setLayoutParams, so
            // adding the column before its margins are known is fine.
            binding.getRoot().addView(linearLayout, linearLayoutLayoutParams);

            // Place the column to the right of the item if there is no room on its left
            linearLayoutLayoutParams.leftMargin = similarTags.getCoords()[0] - similarTags.getWidth() < 0
                    ? similarTags.getCoords()[0] + similarTags.getWidth()
                    : similarTags.getCoords()[0] - levelWidth;

            final int displayHeight = App.getInstance().getResources().getDisplayMetrics().heightPixels;
            // If the column plus 10% would run past the screen bottom, it is lifted so that
            // stretch ends at the bottom edge. For example, with a 1920 px display and 720 px
            // needed, the top margin becomes 1920 − 792 = 1128.
            if (similarTags.getCoords()[1] + totalFreeSpace * 1.1f > displayHeight) {
                linearLayoutLayoutParams.topMargin = (int) (displayHeight - totalFreeSpace * 1.1f);
            } else {
                linearLayoutLayoutParams.topMargin = similarTags.getCoords()[1];
                // An item partly above the screen has a negative y, so the column then starts 0.4
                // of a level height below the top.
                if (linearLayoutLayoutParams.topMargin < 0) {
                    linearLayoutLayoutParams.topMargin = (int) (0.4f * levelHeight);
                }
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.tagsTitle.getLayoutParams();
            // fontMetrics bottom minus top is one full text line, so the title sits one line above
            // the column.
            layoutParams.topMargin = (int) (linearLayoutLayoutParams.topMargin - (binding.tagsTitle.getPaint().getFontMetrics().bottom - binding.tagsTitle.getPaint().getFontMetrics().top));
            binding.tagsTitle.setLayoutParams(layoutParams);

            linearLayout.setLayoutParams(linearLayoutLayoutParams);

            long delay = 0;
            // Each entry starts transparent and half a level height lower, then fades and slides
            // into place over 300 ms. Start delays grow by 200 ms per entry, so three entries
            // start at 0, 200 and 400 ms.
            for (ContentItem levelInfo : similarTags.getTagLevels()) {
                View recyclerLevelItem = LayoutInflater.from(root.getContext()).inflate(similarTags.getLayoutResId(), linearLayout, false);
                recyclerLevelItem.setAlpha(0f);
                recyclerLevelItem.setTranslationY(0.5f * levelHeight);
                linearLayout.addView(recyclerLevelItem);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recyclerLevelItem.getLayoutParams();
                layoutParams1.width = levelWidth;
                layoutParams1.height = levelHeight;
                recyclerLevelItem.setLayoutParams(layoutParams1);
                PreviewView levelPreview = recyclerLevelItem.findViewById(R.id.previewView);
                if (levelPreview != null) {
                    levelPreview.setLevel(levelInfo);
                }
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(recyclerLevelItem, "alpha", 0f, 1f);
                // The start value is read back from the view so it matches the offset applied when
                // the entry was added.
                ObjectAnimator trAnim = ObjectAnimator.ofFloat(recyclerLevelItem, "translationY", recyclerLevelItem.getTranslationY(), 0f);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300);
                animatorSet.setStartDelay(delay);
                animatorSet.playTogether(alphaAnim, trAnim);
                animatorSet.start();

                delay += 200;
            }

            TextView tvMore = new TextView(root.getContext());
            tvMore.setText(R.string.more_no_dots);
            tvMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvMore.setTextColor(Color.WHITE);
            tvMore.setGravity(Gravity.CENTER);
            tvMore.setBackgroundResource(R.drawable.more_bt_ripple);
            tvMore.setPadding(0, 0, 0, App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_6_dp));
            tvMore.setAlpha(0f);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_width),
                    App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_height));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = (int) (App.getInstance().getResources().getDimensionPixelSize(R.dimen.tag_more_btn_height) * 0.2f);
            linearLayout.addView(tvMore, layoutParams1);
            ObjectAnimator oa = ObjectAnimator.ofFloat(tvMore, "alpha", 0f, 1f);
            oa.setDuration(300);
            // After the loop, delay equals 200 ms times the number of entries, so the button fades
            // in right after the last entry's delay; with 3 entries that is 600 ms.
            oa.setStartDelay(delay);
            oa.start();
            tvMore.setOnClickListener(btnView -> onSimilarItemClick(similarTags, btnView));
        }
    }

    private void onSimilarItemClick(SimilarTags similarTags, View view) {
        EventBus.getDefault().post(new OpenMoreTagsEvent(similarTags));
        dismiss();
    }

    /**
     * Expects the layout to contain all eight views looked up below, since they are used without
     * null checks. A jigsaw with no bottom-left level is treated as a two-piece puzzle.
     */
    public void bindJigsawPreview(View root, SimilarTags similarTags) {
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

        topLeftLevel.setLevel(jigsawLevel.getTopLeftLevel());
        topRightLevel.setLevel(jigsawLevel.getTopRightLevel());

        // The LevelManager marked state of each piece is held in the *Completed flags below.
        boolean isTopLeftLevelCompleted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getTopLeftLevel());
        boolean isTopRightLevelCompleted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getTopRightLevel());
        boolean isBottomLeftLevelCompleted;
        boolean isBottomRightLevelCompleted;
        boolean isThreeDivider;

        // Without a bottom row the puzzle has only two pieces
        if (jigsawLevel.getBottomLeftLevel() == null) {
            bottomLeftLevel.setLevel(null);
            bottomRightLevel.setLevel(null);
            bottomLeftLevel.setVisibility(View.GONE);
            bottomRightLevel.setVisibility(View.GONE);
            // Counting the missing bottom pieces as completed lets the all-completed check below
            // depend only on the top pair.
            isBottomLeftLevelCompleted = true;
            isBottomRightLevelCompleted = true;
            isThreeDivider = false;
        } else {
            bottomLeftLevel.setVisibility(View.VISIBLE);
            bottomRightLevel.setVisibility(View.VISIBLE);
            bottomLeftLevel.setLevel(jigsawLevel.getBottomLeftLevel());
            bottomRightLevel.setLevel(jigsawLevel.getBottomRightLevel());
            isBottomLeftLevelCompleted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getBottomLeftLevel());
            isBottomRightLevelCompleted = LevelManager.getInstance().isMarkedInfo(jigsawLevel.getBottomRightLevel());
            isThreeDivider = true;
        }

        String lastCompletedLevelId = AppPreferences.getLastFinishedImageId();

        // Translations are reset to zero so every piece is drawn at its layout position.
        topLeftLevel.setTranslationX(0f);
        topRightLevel.setTranslationX(0f);
        bottomLeftLevel.setTranslationX(0f);
        bottomRightLevel.setTranslationX(0f);

        topLeftLevel.setTranslationY(0f);
        topRightLevel.setTranslationY(0f);
        bottomLeftLevel.setTranslationY(0f);
        bottomRightLevel.setTranslationY(0f);

        // In a fully completed puzzle, the dividers are shown only when one of its pieces is the
        // last finished image.
        if (isTopLeftLevelCompleted && isTopRightLevelCompleted && isBottomLeftLevelCompleted && isBottomRightLevelCompleted) {
            puzzleLabel.setVisibility(View.GONE);
            if (jigsawLevel.getTopLeftLevel().getId().equals(lastCompletedLevelId) ||
                    jigsawLevel.getTopRightLevel().getId().equals(lastCompletedLevelId) ||
                    (jigsawLevel.getBottomLeftLevel() != null && jigsawLevel.getBottomLeftLevel().getId().equals(lastCompletedLevelId)) ||
                    (jigsawLevel.getBottomRightLevel() != null && jigsawLevel.getBottomRightLevel().getId().equals(lastCompletedLevelId))
            ) {
                border.setScaleX(1f);
                verticalDivider.setVisibility(View.VISIBLE);
                horizontalDivider.setVisibility(View.VISIBLE);
                // Clearing the stored id means a later bind of the same completed puzzle takes the
                // else branch and hides the dividers.
                AppPreferences.setLastFinishedImageId(null);
            } else {
                border.setScaleX(1f);
                verticalDivider.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
            }
        } else {
            // The label shows only when no piece is marked. The two-piece branch checks just the
            // top pair because the missing bottom flags were forced to true and would otherwise
            // always hide it. For example, a four-piece puzzle with only bottom-right marked hides
            // the label.
            if (isThreeDivider) {
                if (isTopLeftLevelCompleted || isTopRightLevelCompleted
                        || isBottomLeftLevelCompleted || isBottomRightLevelCompleted) {
                    puzzleLabel.setVisibility(View.GONE);
                } else {
                    puzzleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (isTopLeftLevelCompleted || isTopRightLevelCompleted) {
                    puzzleLabel.setVisibility(View.GONE);
                } else {
                    puzzleLabel.setVisibility(View.VISIBLE);
                }
            }

            // An incomplete puzzle always shows both dividers and a full-width border.
            verticalDivider.setVisibility(View.VISIBLE);
            horizontalDivider.setVisibility(View.VISIBLE);
            border.setScaleX(1f);
        }

    }
}
