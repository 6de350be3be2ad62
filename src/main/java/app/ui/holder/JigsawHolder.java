/*
 * Shows a puzzle tile of two or four level previews and can play a one-time reveal: the pieces
 * slide together, the border narrows and white confetti bursts over the tile. bind checks
 * LevelManager and the stored last-finished image id to decide whether the reveal is due, and if
 * so sets needsAnimation. The four bitmap-loaded callbacks call scheduleLevelAnimation once every
 * preview has loaded. That method either posts the reveal after 800 ms or parks it until a
 * MainScreenResumeEvent arrives, which reaches the holder only between register and unregister.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPreferences;
import app.analytics.RotatedPiece;
import app.levels.LevelManager;
import app.ui.binding.JigsawItemBinding;

import com.github.florent37.viewanimator.ViewAnimator;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import events.ColorChangedEvent;
import events.MainScreenResumeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JigsawHolder extends RecyclerView.ViewHolder {

    private final JigsawItemBinding binding;
    /**
     * Pixel size of the confetti circle bitmap, read once from the preview padding dimension.
     */
    private final int padding;

    private final Interpolator interpolator;
    /**
     * Caches confetti generators by key. Only key -1, the white circle, is used, so its bitmap is
     * built once per holder.
     */
    private final Map<Integer, ConfettoGenerator> pieceFactories;

    // set when the corresponding preview bitmap has finished loading
    private boolean firstBitmapLoaded;
    private boolean secondBitmapLoaded;
    private boolean thirdBitmapLoaded;
    private boolean fourthBitmapLoaded;

    /**
     * Set by bind when the reveal is due and consumed by scheduleLevelAnimation, so each such bind
     * starts the reveal at most once.
     */
    private boolean needsAnimation;
    /**
     * True when the tile has a bottom row, meaning four previews instead of two. It controls the
     * vertical slide offsets and the confetti rate.
     */
    private boolean hasPair;
    // animation waiting for the main screen to be resumed
    private Runnable pendingAnimation;
    private JigsawLevel level;

    public JigsawHolder(JigsawItemBinding binding) {
        super(binding.getRoot());

        this.binding = binding;

        padding = itemView.getResources().getDimensionPixelSize(R.dimen.preview_image_padding);

        pieceFactories = new HashMap<>();
        interpolator = JigsawHolder::easeOut;

        // Each preview reports a finished load here; the callbacks below combine the four results.
        binding.topLeftLevel.setBitmapLoadedListener(this::onFirstBitmapLoaded);
        binding.topRightLevel.setBitmapLoadedListener(this::onSecondBitmapLoaded);
        binding.bottomLeftLevel.setBitmapLoadedListener(this::onThirdBitmapLoaded);
        binding.bottomRightLevel.setBitmapLoadedListener(this::onFourthBitmapLoaded);
    }

    private void scheduleLevelAnimation() {
        if (!needsAnimation) {
            return;
        }
        // Cleared first, so later load callbacks after the same bind cannot schedule a second
        // reveal.
        needsAnimation = false;

        // When the main screen is already in front, the runnable is posted now. Otherwise only
        // storing it delays it until onMainScreenResumeEvent.
        if (itemView.hasWindowFocus()) {
            itemView.postDelayed(this::playEntranceAnimation, 800L);
        } else {
            pendingAnimation = this::playEntranceAnimation;
        }
    }

    /**
     * Builds one confetto from the shared bitmap with a value drawn from 0.33 up to 1.0 and
     * another from 0 up to 360. For example, nextFloat values 0.5 and 0.25 give 0.665 and 90.
     */
    private static Confetto createPiece(Bitmap bitmap, Random random) {
        return new RotatedPiece(
                bitmap,
                random.nextFloat() * 0.67f + 0.33f,
                random.nextFloat() * 360f
        );
    }

    private void animateIn(Context context) {
        // Clearing the stored id means the next bind no longer matches any level, so the reveal
        // does not repeat.
        AppPreferences.setLastFinishedImageId(null);

        // Confetti velocity on each axis goes up to 30% of the animation view's height; for a 500
        // px view that is 150.
        float maxTranslationY = binding.animationView.getHeight() * 0.3f;
        ConfettiSource bounds = new ConfettiSource(0, 0, binding.animationView.getWidth(), binding.animationView.getHeight());

        // The circle bitmap and its generator are created on first use and reused for later
        // reveals by this holder.
        if (pieceFactories.get(-1) == null) {
            Bitmap bitmap = Utils.createCircleBitmap(Color.WHITE, padding);
            ConfettoGenerator pieceFactory = random -> createPiece(bitmap, random);
            pieceFactories.put(-1, pieceFactory);
        }

        new ConfettiManager(context, pieceFactories.get(-1), bounds, binding.animationView)
                .setEmissionDuration(200L)
                .setEmissionRate(hasPair ? 1000.0f : 500.0f)
                .enableFadeOut(interpolator)
                .setRotationalVelocity(360.0f, 360.0f)
                .setVelocityX(0.0f, maxTranslationY)
                .setVelocityY(0.0f, maxTranslationY)
                .setTTL(1000L)
                .animate();
    }

    private void playEntranceAnimation() {
        // Translations and border scale are reset first, so a replay starts from rest rather than
        // from a half-finished slide.
        binding.topLeftLevel.setTranslationX(0.0f);
        binding.topRightLevel.setTranslationX(0.0f);
        binding.bottomLeftLevel.setTranslationX(0.0f);
        binding.bottomRightLevel.setTranslationX(0.0f);

        binding.topLeftLevel.setTranslationY(0.0f);
        binding.topRightLevel.setTranslationY(0.0f);
        binding.bottomLeftLevel.setTranslationY(0.0f);
        binding.bottomRightLevel.setTranslationY(0.0f);

        binding.border.setScaleX(1.0f);

        Context context = itemView.getContext();

        int space = context.getResources().getDimensionPixelSize(R.dimen.distance_between_jigsaw);
        // The gap is split between the two columns. A 7 px gap moves the left pieces 3 px right
        // and the right pieces 4 px left, so odd gaps still add up to the full width.
        int topLeftOffset = space / 2;
        int topRightOffset = space - topLeftOffset;
        int bottomLeftOffset;
        int bottomRightOffset;
        // Without a bottom row the vertical offsets are zero, and the two top previews only slide
        // sideways.
        if (hasPair) {
            bottomLeftOffset = topLeftOffset;
            bottomRightOffset = topRightOffset;
        } else {
            bottomLeftOffset = 0;
            bottomRightOffset = 0;
        }

        // The border narrows by the gap width; a 400 px border with an 8 px gap scales to 392/400
        // = 0.98.
        float scale = (binding.border.getWidth() - 1.0f * space) / binding.border.getWidth();

        ViewAnimator.animate(binding.topLeftLevel)
                .translationX(0.0f, topLeftOffset)
                .translationY(0.0f, bottomLeftOffset)
                .startDelay(200L).duration(300L)
                .andAnimate(binding.topRightLevel)
                .translationX(0.0f, -topRightOffset)
                .translationY(0.0f, bottomLeftOffset)
                .startDelay(200L).duration(300L)
                .andAnimate(binding.bottomLeftLevel)
                .translationX(0.0f, topLeftOffset)
                .translationY(0.0f, -bottomRightOffset)
                .startDelay(200L).duration(300L)
                .andAnimate(binding.bottomRightLevel)
                .translationX(0.0f, -topRightOffset)
                .translationY(0.0f, -bottomRightOffset)
                .startDelay(200L).duration(300L)
                .andAnimate(binding.border)
                .scaleX(1.0f, scale)
                .startDelay(200L).duration(300L)
                .onStop(() -> animateIn(context))
                .start();
    }

    private static float easeOut(float t) {
        return t < 0.75 ? 0.75f : 1 - t;
    }

    /**
     * The callback that completes the set of four clears the other three flags and never sets its
     * own, so all four end false and the next round of loads can trigger again. Earlier callbacks
     * only set their own flag. For example, loads in the order 2, 4, 1 set those flags, and the
     * load of 3 then schedules the reveal.
     */
    private void onFirstBitmapLoaded() {
        if (secondBitmapLoaded && thirdBitmapLoaded && fourthBitmapLoaded) {
            secondBitmapLoaded = false;
            thirdBitmapLoaded = false;
            fourthBitmapLoaded = false;
            scheduleLevelAnimation();
        } else {
            firstBitmapLoaded = true;
        }
    }

    private void onSecondBitmapLoaded() {
        if (firstBitmapLoaded && thirdBitmapLoaded && fourthBitmapLoaded) {
            firstBitmapLoaded = false;
            thirdBitmapLoaded = false;
            fourthBitmapLoaded = false;
            scheduleLevelAnimation();
        } else {
            secondBitmapLoaded = true;
        }
    }

    private void onThirdBitmapLoaded() {
        if (firstBitmapLoaded && secondBitmapLoaded && fourthBitmapLoaded) {
            firstBitmapLoaded = false;
            secondBitmapLoaded = false;
            fourthBitmapLoaded = false;
            scheduleLevelAnimation();
        } else {
            thirdBitmapLoaded = true;
        }
    }

    private void onFourthBitmapLoaded() {
        if (firstBitmapLoaded && secondBitmapLoaded && thirdBitmapLoaded) {
            firstBitmapLoaded = false;
            secondBitmapLoaded = false;
            thirdBitmapLoaded = false;
            scheduleLevelAnimation();
        } else {
            fourthBitmapLoaded = true;
        }
    }

    public void bind(JigsawLevel item) {
        // A reveal parked for the previous item must not run for this one.
        pendingAnimation = null;

        this.level = item;

        // All four flags are cleared before the previews get their new levels, so only loads after
        // this bind count toward the reveal.
        firstBitmapLoaded = false;
        secondBitmapLoaded = false;
        thirdBitmapLoaded = false;
        fourthBitmapLoaded = false;

        binding.topLeftLevel.setLevel(item.getTopLeftLevel());
        binding.topRightLevel.setLevel(item.getTopRightLevel());

        boolean topLeftReady = LevelManager.getInstance().isMarkedInfo(item.getTopLeftLevel());
        boolean topRightReady = LevelManager.getInstance().isMarkedInfo(item.getTopRightLevel());
        boolean bottomLeftReady;
        boolean bottomRightReady;
        // A null bottom-left level marks a two-piece tile. Its absent previews count as ready and
        // already loaded, so two loads complete the set.
        if (item.getBottomLeftLevel() == null) {
            hasPair = false;

            binding.bottomLeftLevel.setLevel(null);
            binding.bottomRightLevel.setLevel(null);

            binding.bottomLeftLevel.setVisibility(View.GONE);
            binding.bottomRightLevel.setVisibility(View.GONE);

            bottomLeftReady = true;
            bottomRightReady = true;

            thirdBitmapLoaded = true;
            fourthBitmapLoaded = true;
        } else {
            hasPair = true;

            binding.bottomLeftLevel.setVisibility(View.VISIBLE);
            binding.bottomRightLevel.setVisibility(View.VISIBLE);

            binding.bottomLeftLevel.setLevel(item.getBottomLeftLevel());
            binding.bottomRightLevel.setLevel(item.getBottomRightLevel());

            bottomLeftReady = LevelManager.getInstance().isMarkedInfo(item.getBottomLeftLevel());
            bottomRightReady = LevelManager.getInstance().isMarkedInfo(item.getBottomRightLevel());
        }

        // May be null; String.equals(null) returns false, so a null id never matches any level
        // below.
        String lastImageId = AppPreferences.getLastFinishedImageId();
        // Every bind returns the previews to their rest positions, undoing a reveal that ran
        // before this holder was recycled.
        binding.topLeftLevel.setTranslationX(0.0f);
        binding.topRightLevel.setTranslationX(0.0f);
        binding.bottomLeftLevel.setTranslationX(0.0f);
        binding.bottomRightLevel.setTranslationX(0.0f);

        binding.topLeftLevel.setTranslationY(0.0f);
        binding.topRightLevel.setTranslationY(0.0f);
        binding.bottomLeftLevel.setTranslationY(0.0f);
        binding.bottomRightLevel.setTranslationY(0.0f);

        // When every level is marked, the puzzle label is hidden, and the dividers stay visible
        // only while a reveal is still due.
        if (topLeftReady && topRightReady && bottomLeftReady && bottomRightReady) {
            binding.puzzleLabel.setVisibility(View.GONE);
            if (item.getTopLeftLevel().getId().equals(lastImageId)
                    || item.getTopRightLevel().getId().equals(lastImageId)
                    || (item.getBottomLeftLevel() != null && item.getBottomLeftLevel().getId().equals(lastImageId))
                    || (item.getBottomRightLevel() != null && item.getBottomRightLevel().getId().equals(lastImageId))) {
                binding.border.setScaleX(1.0f);
                // A JigsawLevelViewHolder shows the finished tile without dividers and arms no
                // reveal. Other holders keep the dividers and arm the reveal.
                if (this instanceof JigsawLevelViewHolder) {
                    binding.verticalDivider.setVisibility(View.GONE);
                    binding.horizontalDivider.setVisibility(View.GONE);
                } else {
                    binding.verticalDivider.setVisibility(View.VISIBLE);
                    binding.horizontalDivider.setVisibility(View.VISIBLE);
                    needsAnimation = true;
                    // Returning here skips the reset of needsAnimation at the end of bind.
                    return;
                }
            } else {
                binding.verticalDivider.setVisibility(View.GONE);
                binding.horizontalDivider.setVisibility(View.GONE);

                binding.border.setScaleX(1.0f);
            }
        } else {
            // The label stays only while none of the tile's levels is marked; the bottom levels
            // count only on four-piece tiles.
            if (hasPair && (topLeftReady || topRightReady || bottomLeftReady || bottomRightReady)
                    || !hasPair && (topLeftReady || topRightReady)) {
                binding.puzzleLabel.setVisibility(View.GONE);
            } else {
                binding.puzzleLabel.setVisibility(View.VISIBLE);
            }

            binding.verticalDivider.setVisibility(View.VISIBLE);
            binding.horizontalDivider.setVisibility(View.VISIBLE);

            binding.border.setScaleX(1.0f);
        }

        // Every other path ends with no reveal due.
        needsAnimation = false;
    }

    /**
     * Runs on the main thread and rebinds when the changed level belongs to this tile, so the
     * label, dividers and reveal state follow the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelUpdatedEvent(ColorChangedEvent e) {
        if (level != null
                && (level.getTopLeftLevel().getId().equals(e.getLevelId())
                || level.getTopRightLevel().getId().equals(e.getLevelId())
                || (level.getBottomLeftLevel() != null && level.getBottomLeftLevel().getId().equals(e.getLevelId()))
                || level.getBottomRightLevel() != null && level.getBottomRightLevel().getId().equals(e.getLevelId()))) {
            bind(level);
        }
    }

    @Subscribe
    public void onMainScreenResumeEvent(MainScreenResumeEvent e){
        // Posts a parked reveal with the same 800 ms delay as the direct path, then clears it so a
        // later resume does not post it again.
        if (pendingAnimation != null) {
            itemView.postDelayed(pendingAnimation, 800L);
            pendingAnimation = null;
        }
    }

    /**
     * Needed for both event handlers. Each call should be matched by unregister, because EventBus
     * rejects registering the same subscriber twice.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
