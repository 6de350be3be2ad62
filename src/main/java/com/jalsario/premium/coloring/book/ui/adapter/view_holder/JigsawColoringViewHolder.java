/*
 * Shows a jigsaw of two or four coloring previews and, once every piece is finished and one of
 * them is the last finished image, plays an assembling animation. bindLevel sets the previews and
 * decides from LevelManager and AppPreferences whether to arm animationDeferred; the four
 * bitmap-loaded callbacks track loads and call deferAnimation when the last piece arrives.
 * deferAnimation either posts animatePieces or parks it in pendingAnimation until a
 * MainScreenResumeEvent, and animatePieces slides the pieces together before
 * startRotationAnimation starts a confetti burst. The event handlers only fire between
 * registerEventBus and unregisterEventBus, and onLevelUpdatedEvent rebinds when any piece changes.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.AppPreferences;
import app.analytics.RotatedPiece;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.levels.LevelManager;
import events.LevelUpdatedEvent;
import events.MainScreenResumeEvent;

public class JigsawColoringViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds one ConfettoGenerator under key -1, so the sprite bitmap is made once per holder and
     * reused by every burst.
     */
    private Map<Integer, ConfettoGenerator> tileCache;
    /**
     * Fade-out curve for the confetti, backed by remapProgress.
     */
    private Interpolator interpolator;

    @BindView(R.id.topLeftLevel)
    PreviewView topLeftLevel;
    @BindView(R.id.topRightLevel)
    PreviewView topRightLevel;
    @BindView(R.id.bottomLeftLevel)
    PreviewView bottomLeftLevel;
    @BindView(R.id.bottomRightLevel)
    PreviewView bottomRightLevel;
    @BindView(R.id.border)
    View border;
    @BindView(R.id.verticalDivider)
    View verticalDivider;
    @BindView(R.id.horizontalDivider)
    View horizontalDivider;
    @BindView(R.id.animationView)
    FrameLayout animationView;
    @BindView(R.id.puzzleLabel)
    View puzzleLabel;

    /**
     * Pixel size read from preview_image_padding and passed to createCircleBitmap when the sprite
     * is made.
     */
    private int imagePadding;
    /**
     * Load flags for the four previews; each callback sets its own flag only while others are
     * still missing, and the last one clears them all.
     */
    private boolean topLeftLoaded;
    private boolean topRightLoaded;
    private boolean bottomLeftLoaded;
    private boolean bottomRightLoaded;
    private JigsawLevel level;
    private boolean hasBottomLevels;
    private View.OnClickListener clickListener;
    /**
     * Armed by bindLevel only when all pieces are finished, one matches the last finished id and
     * this is not a MyJigsawColoringViewHolder; deferAnimation consumes it, so one bind gives at
     * most one animation.
     */
    private boolean animationDeferred;
    /**
     * The animation run that waits until the main screen resumes.
     */
    private Runnable pendingAnimation;

    public JigsawColoringViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, itemView);
        imagePadding = itemView.getResources().getDimensionPixelSize(R.dimen.preview_image_padding);
        tileCache = new HashMap<>();
        interpolator = JigsawColoringViewHolder::remapProgress;

        topLeftLevel.setBitmapLoadedListener(this::onTopLeftLoaded);
        topRightLevel.setBitmapLoadedListener(this::onTopRightLoaded);
        bottomLeftLevel.setBitmapLoadedListener(this::onBottomLeftLoaded);
        bottomRightLevel.setBitmapLoadedListener(this::onBottomRightLoaded);

        topLeftLevel.setTagsListener(this::onTopLeftTagsClick);
        topRightLevel.setTagsListener(this::onTopRightTagsClick);
        bottomLeftLevel.setTagsListener(this::onBottomLeftTagsClick);
        bottomRightLevel.setTagsListener(this::onBottomRightTagsClick);
    }

    // Called once all previews have loaded; the animation is posted now when the main screen is
    // already in front, else it waits for the main screen to resume.
    private void deferAnimation() {
        // When nothing is armed, loads after a plain bind, and repeated loads, start nothing.
        if (!animationDeferred) return;
        animationDeferred = false;
        if (itemView.hasWindowFocus()) {
            itemView.postDelayed(this::animatePieces, 800);
        } else {
            pendingAnimation = this::animatePieces;
        }
    }

    private void startRotationAnimation(Context context) {
        // Clears the id that bindLevel compares piece ids against, which is what arms the
        // animation.
        AppPreferences.setLastFinishedImageId(null);

        // The speed spread is 30% of the view height, e.g. 120 for a 400 px tall view; each axis
        // gets velocity 0 with that deviation.
        final float animationOffset = animationView.getHeight() * (float) 0.3;
        ConfettiSource bounds = new ConfettiSource(0, 0, animationView.getWidth(), animationView.getHeight());

        if (tileCache.get(-1) == null) {
            final Bitmap sprite = Utils.createCircleBitmap(-1, imagePadding);
            ConfettoGenerator tileProvider = (r) -> createTile(sprite, r);
            tileCache.put(-1, tileProvider);
        }
        // About 200 pieces for a four-tile jigsaw and 100 for a two-tile one: 200 ms of emission
        // at 1000 or 500 per second, each piece living 1000 ms.
        new ConfettiManager(context, tileCache.get(-1), bounds, animationView)
                .setEmissionDuration(200)
                .setEmissionRate(hasBottomLevels ? 1000f : 500f)
                .enableFadeOut(interpolator)
                .setRotationalVelocity(360f, 360f)
                .setVelocityX(0, animationOffset)
                .setVelocityY(0, animationOffset)
                .setTTL(1000)
                .animate();
    }

    // Pulls the pieces together and closes the gap in the border, then starts the effect.
    private void animatePieces() {
        // Translations and border scale go back to rest first, so the run starts from the
        // unshifted layout even if an earlier run left pieces moved.
        topLeftLevel.setTranslationX(0);
        topRightLevel.setTranslationX(0);
        bottomLeftLevel.setTranslationX(0);
        bottomRightLevel.setTranslationX(0);
        topLeftLevel.setTranslationY(0);
        topRightLevel.setTranslationY(0);
        bottomLeftLevel.setTranslationY(0);
        bottomRightLevel.setTranslationY(0);

        border.setScaleX(1);

        final Context context = itemView.getContext();

        final int dist = context.getResources().getDimensionPixelSize(R.dimen.distance_between_jigsaw);

        // The gap is split so the pieces meet: for dist = 9, left pieces move right 4 and right
        // pieces move left 5; vertical moves apply only with a bottom row.
        final int halfDistance = dist / 2;
        final int otherHalfDistance = dist - halfDistance;
        final int firstDistance = hasBottomLevels ? halfDistance : 0;
        final int secondDistance = hasBottomLevels ? otherHalfDistance : 0;
        // Shrinks the border by dist across its width, e.g. (300 − 9) / 300 = 0.97 for a 300 px
        // border.
        final float scale = (border.getWidth() - dist * 1f) / border.getWidth();

        // All five animations start after 200 ms and last 300 ms, and the confetti begins only
        // when the group stops.
        ViewAnimator.animate(topLeftLevel)
                .translationX(0, halfDistance)
                .translationY(0, firstDistance)
                .startDelay(200)
                .duration(300)
                .andAnimate(topRightLevel)
                .translationX(0, -otherHalfDistance)
                .translationY(0, firstDistance)
                .startDelay(200)
                .duration(300)
                .andAnimate(bottomLeftLevel)
                .translationX(0, halfDistance)
                .translationY(0, -secondDistance)
                .startDelay(200)
                .duration(300)
                .andAnimate(bottomRightLevel)
                .translationX(0, -otherHalfDistance)
                .translationY(0, -secondDistance)
                .startDelay(200)
                .duration(300)
                .andAnimate(border)
                .scaleX(1, scale)
                .startDelay(200)
                .duration(300)
                .onStop(() -> startRotationAnimation(context))
                .start();
    }

    private static Confetto createTile(Bitmap sprite, Random random) {
        // Each piece gets two random values, one in [0.33, 1.0) and one in [0, 360).
        return new RotatedPiece(sprite, random.nextFloat() * 0.67f + 0.33f, random.nextFloat() * 360);
    }

    private static float remapProgress(float progress) {
        // Holds 0.75 for the first three quarters, then drops to 1 − progress: progress 0.5 gives
        // 0.75, 0.8 gives 0.2, 1.0 gives 0.
        if (progress < 0.75) {
            return 0.75f;
        } else {
            return 1.0f - progress;
        }
    }

    private void onTopLeftLoaded() {
        // In a two-piece jigsaw the bottom flags start true from bindLevel. If top-right loads
        // first, it sets its flag; top-left then sees the other three set, clears them and calls
        // deferAnimation.
        if (topRightLoaded && bottomLeftLoaded && bottomRightLoaded) {
            topRightLoaded = false;
            bottomLeftLoaded = false;
            bottomRightLoaded = false;

            deferAnimation();
        } else {
            topLeftLoaded = true;
        }
    }

    private void onTopRightLoaded() {
        // Same scheme as onTopLeftLoaded, with this piece as the one that completes the set.
        if (topLeftLoaded && bottomLeftLoaded && bottomRightLoaded) {
            topLeftLoaded = false;
            bottomLeftLoaded = false;
            bottomRightLoaded = false;

            deferAnimation();
        } else {
            topRightLoaded = true;
        }
    }

    private void onBottomLeftLoaded() {
        if (topLeftLoaded && topRightLoaded && bottomRightLoaded) {
            topLeftLoaded = false;
            topRightLoaded = false;
            bottomRightLoaded = false;

            deferAnimation();
        } else {
            bottomLeftLoaded = true;
        }
    }

    private void onBottomRightLoaded() {
        if (topLeftLoaded && topRightLoaded && bottomLeftLoaded) {
            topLeftLoaded = false;
            topRightLoaded = false;
            bottomLeftLoaded = false;

            deferAnimation();
        } else {
            bottomRightLoaded = true;
        }
    }

    private void onTopLeftTagsClick(View v) {
        // Forwards with a null view, so the listener must not rely on its argument.
        if (this.clickListener != null) {
            clickListener.onClick(null);
        }
    }

    private void onTopRightTagsClick(View v) {
        if (this.clickListener != null) {
            clickListener.onClick(null);
        }
    }

    private void onBottomLeftTagsClick(View v) {
        if (this.clickListener != null) {
            clickListener.onClick(null);
        }
    }

    private void onBottomRightTagsClick(View v) {
        if (this.clickListener != null) {
            clickListener.onClick(null);
        }
    }

    public void registerEventBus() {
        // The subscriber methods below receive nothing until this is called.
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void bindLevel(JigsawLevel level) {
        // Dropped first, so a run parked for the previous level never plays on this one.
        pendingAnimation = null;

        this.level = level;
        // Reset so loads from the previous level don't count toward this one.
        topLeftLoaded = false;
        topRightLoaded = false;
        bottomLeftLoaded = false;
        bottomRightLoaded = false;

        topLeftLevel.setLevel(level.getTopLeftLevel());
        topRightLevel.setLevel(level.getTopRightLevel());

        boolean topLeftFinished = LevelManager.getInstance().isMarkedInfo(level.getTopLeftLevel());
        boolean topRightFinished = LevelManager.getInstance().isMarkedInfo(level.getTopRightLevel());
        boolean bottomLeftFinished;
        boolean bottomRightFinished;

        if (level.getBottomLeftLevel() != null) {
            hasBottomLevels = true;
            bottomLeftLevel.setVisibility(View.VISIBLE);
            bottomRightLevel.setVisibility(View.VISIBLE);
            bottomLeftLevel.setLevel(level.getBottomLeftLevel());
            bottomRightLevel.setLevel(level.getBottomRightLevel());
            bottomLeftFinished = LevelManager.getInstance().isMarkedInfo(level.getBottomLeftLevel());
            bottomRightFinished = LevelManager.getInstance().isMarkedInfo(level.getBottomRightLevel());
        } else {
            // With no bottom-left level the bottom row counts as absent: both bottom previews are
            // hidden and marked loaded and finished, so load tracking and the all-finished check
            // depend only on the top pair.
            hasBottomLevels = false;
            bottomLeftLevel.setLevel(null);
            bottomRightLevel.setLevel(null);
            bottomLeftLevel.setVisibility(View.GONE);
            bottomRightLevel.setVisibility(View.GONE);
            bottomLeftLoaded = true;
            bottomRightLoaded = true;
            bottomLeftFinished = true;
            bottomRightFinished = true;
        }

        final String completedLevelId = AppPreferences.getLastFinishedImageId();

        // Reset because the holder is recycled and animatePieces may have left pieces shifted.
        topLeftLevel.setTranslationX(0);
        topRightLevel.setTranslationX(0);
        bottomLeftLevel.setTranslationX(0);
        bottomRightLevel.setTranslationX(0);
        topLeftLevel.setTranslationY(0);
        topRightLevel.setTranslationY(0);
        bottomLeftLevel.setTranslationY(0);
        bottomRightLevel.setTranslationY(0);

        // Fully finished: the label hides and the jigsaw shows assembled without dividers, unless
        // a piece matches the last finished id and this is not a MyJigsawColoringViewHolder; then
        // dividers stay and animationDeferred arms the load callbacks.
        if (topLeftFinished && topRightFinished && bottomLeftFinished && bottomRightFinished) {
            puzzleLabel.setVisibility(View.GONE);
            // The assembling animation is only shown for the piece that was just completed.
            if (!(level.getTopLeftLevel().getId().equals(completedLevelId)
                    || level.getTopRightLevel().getId().equals(completedLevelId)
                    || (level.getBottomLeftLevel() != null && level.getBottomLeftLevel().getId().equals(completedLevelId))
                    || (level.getBottomRightLevel() != null && level.getBottomRightLevel().getId().equals(completedLevelId)))) {
                border.setScaleX(1.f);
                verticalDivider.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
                animationDeferred = false;
                return;
            } else {
                // This subclass gets the assembled look directly, without the animation.
                if (this instanceof MyJigsawColoringViewHolder) {
                    border.setScaleX(1.f);
                    verticalDivider.setVisibility(View.GONE);
                    horizontalDivider.setVisibility(View.GONE);
                    animationDeferred = false;
                    return;
                }
            }
            border.setScaleX(1.f);
            verticalDivider.setVisibility(View.VISIBLE);
            horizontalDivider.setVisibility(View.VISIBLE);
            animationDeferred = true;
            return;
        }

        // The label shows only while no piece is finished, e.g. one of four finished hides it.
        if (hasBottomLevels) {
            if (topLeftFinished || topRightFinished || bottomLeftFinished || bottomRightFinished) {
                puzzleLabel.setVisibility(View.GONE);
            } else {
                puzzleLabel.setVisibility(View.VISIBLE);
            }
        } else {
            if (topLeftFinished || topRightFinished) {
                puzzleLabel.setVisibility(View.GONE);
            } else {
                puzzleLabel.setVisibility(View.VISIBLE);
            }
        }
        // An unfinished jigsaw keeps both dividers and arms nothing.
        border.setScaleX(1.f);
        verticalDivider.setVisibility(View.VISIBLE);
        horizontalDivider.setVisibility(View.VISIBLE);
        animationDeferred = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelUpdatedEvent(LevelUpdatedEvent event) {
        // Rebinds only when the updated level id equals one of this jigsaw's pieces; delivery is
        // on the main thread, as bindLevel changes views.
        if (level != null) {
            if (level.getTopLeftLevel().getId().equals(event.getLevel().getId())
                    || level.getTopRightLevel().getId().equals(event.getLevel().getId())
                    || (level.getBottomLeftLevel() != null && level.getBottomLeftLevel().getId().equals(event.getLevel().getId()))
                    || (level.getBottomRightLevel() != null && level.getBottomRightLevel().getId().equals(event.getLevel().getId()))
            ) {
                bindLevel(level);
            }
        }
    }

    @Subscribe
    public void onMainScreenResumeEvent(MainScreenResumeEvent event) {
        // Posts the parked run after the same 800 ms delay as the focused path, and clears it so a
        // second resume doesn't replay it.
        if (pendingAnimation != null) {
            itemView.postDelayed(pendingAnimation, 800);
            pendingAnimation = null;
        }
    }
}
