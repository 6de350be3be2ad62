/*
 * Feeds a RecyclerView of story slides placed between a header placeholder row and a footer
 * placeholder row. For each slide row it drives the preview image, the lock and offer overlays,
 * the particle effects and the typed-out comic annotations. The adapter wraps the given slides
 * between two null entries, limits how many rows exist by how far the reader has unlocked, and
 * gives each row its next non-bonus slide. Each SlideViewHolder sets its state in bind, starts
 * effects and annotations when attached to the window, and cancels them in release on detach. User
 * actions leave as EventBus events, and coloring rewards come back to the adapter through
 * SlideListener.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.DailyStoryPicker;
import app.analytics.ImageLoader2;
import app.analytics.PremiumManager;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Annotation;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.binding.StoryBottomBinding;
import app.ui.binding.StoryEmptyBinding;
import app.ui.binding.StoryItemBinding;

import app.dialogs.AutoDismissDialog;
import app.dialogs.RewardFloatDialog;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import events.ShareEvent;
import events.ShareImageEvent;
import events.UnlockNextSlideEvent;
import events.UnlockWithAdEvent;
import events.UnlockWithCoinsEvent;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.levels.StoryManager;

import com.plattysoft.leonids.ParticleSystem;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Item view types are plain integers: 1 is the leading null entry, 3 the trailing null entry and 2
 * a real slide. getItemViewType, onCreateViewHolder and onBindViewHolder all branch on these same
 * values, so they must change together.
 */
public class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Slide ids that get a dedicated effect. bindStory swaps the slide's own particle name for the
     * matching id, and playEffects uses these same constants as case labels, so an id and its case
     * always stay identical.
     */
    private static final String FIRE_STORY = "stories/2019.10.31_10.44.05.066";
    private static final String STORY_1 = "stories/2019.11.06_11.47.02.806";
    private static final String STORY_2 = "stories/2019.11.01_20.40.56.000";
    private static final String STORY_3 = "stories/2019.10.31_21.07.08.462";
    private static final String STORY_4 = "stories/2019.11.11_09.24.06.064";
    private static final String STORY_5 = "stories/2019.11.29_10.49.37.732";
    private static final String STORY_6 = "stories/2019.12.09_09.37.41.836";
    private static final String STORY_7_FLOWERS = "stories/2019.12.09_15.34.44.965";
    private static final String STORY_8 = "stories/2019.11.20_10.12.00.235";
    private static final String STORY_9 = "stories/2019.11.11_16.02.17.344";
    private static final String STORY_10 = "stories/2019.11.02_10.26.46.134";
    private static final String STORY_11 = "stories/2019.11.01_21.19.21.403";
    private static final String STORY_12 = "stories/2019.12.04_14.38.40.214";
    private static final String STORY_13 = "stories/2019.12.05_11.07.53.154";
    private static final String STORY_14 = "stories/2019.12.10_11.02.55.369";
    private static final String STORY_15 = "stories/2019.11.11_14.05.18.754";
    private static final String STORY_16 = "stories/2019.12.09_09.24.59.498";
    private static final String STORY_17 = "stories/2019.12.10_12.22.27.043";
    private static final String STORY_18 = "stories/2019.12.10_13.36.19.072";
    private static final String STORY_19 = "stories/2019.12.09_16.39.20.478";
    private static final String STORY_20_CLOCK = "stories/2019.11.14_09.47.12.233";

    /**
     * One slide row. It keeps the slide it shows and the next non-bonus slide, runs a 100 ms
     * countdown loop on its own Handler, and owns the particle systems and annotation views it
     * creates. release and clearEffects tear all of these down, and bind resets them before
     * showing a new slide.
     */
    public static class SlideViewHolder extends RecyclerView.ViewHolder {

        public final StoryItemBinding binding;
        /**
         * Set by bind, which compares the incoming wrapper with this one to detect a rebind of the
         * same slide; that comparison is what lets the unlock transition animate instead of
         * snapping into place.
         */
        private SlideWrapper currentSlide;
        /**
         * First non-bonus slide after this row, or null when none follows. unlockSlide posts it,
         * and bind uses it to decide whether any next-slide offer applies.
         */
        private SlideWrapper nextSlide;

        private final Typeface font;
        /**
         * Remembers whether the conversation flag was already set at the previous bind, so the
         * lock-to-gift transition plays only on the bind where the flag first appears for the same
         * slide.
         */
        private boolean wasUnlocked;
        private final float density;

        private BaseStory story;
        /**
         * Particle systems currently emitting. clearEffects cancels each one before clearing the
         * list, so every system playEffects starts has to end up here or it cannot be stopped.
         */
        private final List<ParticleSystem> effects;
        private final SlideListener listener;

        /**
         * Read from a boolean resource. It picks the row's size rule in setItemVisible and decides
         * in bind whether the unlock transition animates (portrait) or switches at once.
         */
        private final boolean portrait;

        /**
         * animating is set only when bind sees a finished slide, and it gates both annotation
         * runners. animationDone is set when that finished slide is the workDirName one, and it
         * makes onAttached choose the timed, fading path instead of the immediate one.
         */
        boolean animating = false;
        boolean animationDone = false;
        /**
         * Debounce for the unlock buttons. It is set on an accepted press and cleared 1000 ms
         * later, so a second press within that second is dropped.
         */
        private boolean clickLocked;
        /**
         * Clears the debounce; it is posted with a 1000 ms delay after each accepted press and
         * removed in release.
         */
        private final Runnable resetClickRunnable = new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        };

        SlideViewHolder(StoryItemBinding binding, Typeface font, SlideListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.density = App.getInstance().getResources().getDisplayMetrics().density;
            this.font = font;
            this.effects = new ArrayList<>();
            this.listener = listener;

            portrait = itemView.getResources().getBoolean(R.bool.portrait);

            // Button to action mapping as wired here: the featured buy button opens the discounted
            // purchase, nextButton unlocks the next slide, both start buttons post an ad unlock,
            // the dialog start button posts a coin unlock, and the finish button shares the
            // preview.
            binding.buyBtnFeatured.setOnClickListener(this::onBuyClick);
            binding.nextButton.setOnClickListener(this::onUnlockClick);
            binding.startButton.setOnClickListener(this::onNextClick);
            binding.startBonusButton.setOnClickListener(this::onNextClickAlt);
            binding.startDialogButton.setOnClickListener(this::onWatchClick);
            binding.finishButton.setOnClickListener(this::onShareClick);
        }

        /**
         * Timed annotation runner, used when animationDone is set. It splits the slide's
         * annotations into groups, each being a head annotation followed by any consecutive
         * continuation entries, then shows the groups one after another with fades. For types
         * [speak_left, ---continue---, title_left] the groups are [(0,1)] and [(2)], where each
         * pair keeps the annotation's index in the slide.
         */
        final Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                if (animating) {
                    // Slides with three or fewer annotations fade each head in over 600 ms and
                    // longer ones over 450 ms. showAnnotationGroupTimed applies the same
                    // three-annotation split to its per-group delay step.
                    long duration = (currentSlide.getSlide().getAnnotations().size() <= 3) ? 600L : 450L;
                    final List<Annotation> annotations = currentSlide.getSlide().getAnnotations();
                    List<List<Pair<Annotation, Integer>>> groups = new ArrayList<>();
                    for (int i = 0; i < annotations.size(); i++) {
                        List<Pair<Annotation, Integer>> first = new ArrayList<>();
                        first.add(Pair.create(annotations.get(i), i));
                        // The inner loop advances i over the continuations it absorbs, so the for
                        // loop's own increment then lands on the next head. A continuation entry
                        // at index 0 still becomes a head.
                        while (i + 1 < annotations.size() &&
                                (annotations.get(i + 1).getType().equals("---continue---")
                                        || annotations.get(i + 1).getType().equals("--- continue ↑ ---")
                                        || annotations.get(i + 1).getType().equals("--- continue ↓ ---"))) {
                            first.add(Pair.create(annotations.get(i + 1), i + 1));
                            i++;
                        }
                        groups.add(first);
                    }
                    // An empty annotation list gives no groups, and nothing is shown.
                    if (groups.size() > 0) {
                        showAnnotationGroupTimed(groups, 0, duration, 0);
                    }
                }
            }
        };

        /**
         * A Handler created without a Looper binds to the thread that builds the holder.
         * RecyclerView builds holders on the main thread, so the countdown ticks may touch views.
         */
        private final Handler handler = new Handler();
        /**
         * Refreshes the featured countdown and then reschedules itself every 100 ms.
         * updateCountdown starts the loop and release removes it.
         */
        private final Runnable countdownRunnable = new Runnable() {
            @Override
            public void run() {
                tickCountdown();
                handler.postDelayed(countdownRunnable, 100);
            }
        };

        /**
         * Builds and places the views for one annotation group in annotationsContainer and wires
         * their print chain. The head's type picks the background, padding, maximum width and
         * anchoring. Continuation views start GONE and are revealed one by one as the previous
         * view finishes printing, and the last view's finish calls onAnnotationClick, which
         * advances through clickListener. If either type switch meets an unknown head type, it
         * returns false before adding anything to the container; callers ignore the result.
         */
        private boolean showAnnotations(final List<Pair<Annotation, Integer>> group, long delay, final long duration,
                                        final View.OnClickListener clickListener, final boolean lastGroupOnScreen) {
            // A pixel size from a dimension resource, applied below with COMPLEX_UNIT_PX so it is
            // not scaled a second time.
            float textSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.annotation_text_size);

            LinearLayout layout = new LinearLayout(itemView.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // frameLayoutParamsLeft always receives BOTTOM gravity and frameLayoutParamsRight TOP
            // gravity, and both hold the same anchor point. The horizontal side comes from the
            // annotation type.
            FrameLayout.LayoutParams frameLayoutParamsLeft = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams frameLayoutParamsRight = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Annotation annotation = group.get(0).first;
            final PrintTextView view = new PrintTextView(itemView.getContext());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setText(annotation.getLocalizedText());
            view.setAllCaps(true);
            view.setTypeface(font);
            view.setTextColor(Color.parseColor("#31001c"));

            // Annotation coordinates live in a 1600-unit space scaled by the container's height,
            // and the same factor is used for x. With a height of 800 px the factor is 0.5, so a
            // left-type annotation at x 400, y 1200 gets a left margin of 200 and either a bottom
            // margin of (1600 − 1200) × 0.5 = 200 or a top margin of 600. A container not yet laid
            // out has height 0, which makes every margin and maximum width 0.
            final float factor = binding.annotationsContainer.getHeight() / 1600f;
            // Bottom-anchored bubbles are placed with the bottom-gravity params, the "speak_down" ones with the top-gravity params.
            boolean bottomAnchored;
            // Left types measure the margin from the left edge with x, and right types measure it
            // from the right edge with 1600 − x. Title types cap the width at 1000 units and the
            // bubble and thought types at 700, so at factor 0.5 that is 500 or 350 px.
            switch (annotation.getType()) {
                case "title_left":
                case "title_left_no_tile":
                    view.setBackgroundResource(R.drawable.story_title);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(6), dp(6), dp(6));

                    view.setMaxWidth(Math.round(1000 * factor));
                    bottomAnchored = true;
                    break;
                case "title_right":
                case "title_right_no_tile":
                    view.setBackgroundResource(R.drawable.story_title);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(6), dp(6), dp(6));

                    view.setMaxWidth(Math.round(1000 * factor));
                    bottomAnchored = true;
                    break;
                case "title_violet_left":
                case "title_violet_left_no_tile":
                    view.setBackgroundResource(R.drawable.story_title2);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(6), dp(6), dp(6));

                    view.setMaxWidth(Math.round(1000 * factor));
                    bottomAnchored = true;
                    break;
                case "title_violet_right":
                case "title_violet_right_no_tile":
                    view.setBackgroundResource(R.drawable.story_title2);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(6), dp(6), dp(6));

                    view.setMaxWidth(Math.round(1000 * factor));
                    bottomAnchored = true;
                    break;
                // The tailed speech and thought bubbles get extra bottom padding (20 or 16 dp).
                // Their _no_tile variants use a plain bubble drawable with smaller padding.
                case "speak_left":
                    view.setBackgroundResource(R.drawable.speech_bubble_left);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(4), dp(6), dp(20));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "speak_left_no_tile":
                    view.setBackgroundResource(R.drawable.blue_speech_bubble);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(4), dp(6), dp(6));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "speak_right":
                    view.setBackgroundResource(R.drawable.speech_bubble_right);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(4), dp(6), dp(20));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "speak_right_no_tile":
                    view.setBackgroundResource(R.drawable.blue_speech_bubble);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(4), dp(6), dp(6));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "think_left":
                    view.setBackgroundResource(R.drawable.thinking_bubble_left);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(18), 0, dp(12), dp(16));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "think_left_no_tile":
                    view.setBackgroundResource(R.drawable.think_bubble);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(18), 0, dp(12), dp(0));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "think_right":
                    view.setBackgroundResource(R.drawable.thinking_bubble_right);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(12), 0, dp(18), dp(16));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                case "think_right_no_tile":
                    view.setBackgroundResource(R.drawable.think_bubble);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(12), 0, dp(18), 0);

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = true;
                    break;
                // The speak_down types are the only ones not bottom-anchored. Their tailed forms
                // put the 20 dp padding at the top instead of the bottom.
                case "speak_down_yellow_left":
                    view.setBackgroundResource(R.drawable.speech_bubble_bootom_right);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(20), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_yellow_left_no_tile":
                    view.setBackgroundResource(R.drawable.yellow_speech_bubble);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(8), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_yellow_right":
                    view.setBackgroundResource(R.drawable.speech_bubble_bootom_left);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(20), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_yellow_right_no_tile":
                    view.setBackgroundResource(R.drawable.yellow_speech_bubble);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(8), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_green_left":
                    view.setBackgroundResource(R.drawable.speech_bubble4_bootom_right);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(20), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_green_left_no_tile":
                    view.setBackgroundResource(R.drawable.green_speech_bubble);
                    frameLayoutParamsLeft.setMargins((int) (annotation.getX() * factor), 0, 0, (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    frameLayoutParamsRight.setMargins((int) (annotation.getX() * factor), (int) (annotation.getY() * factor), 0, 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.LEFT;
                    view.setPadding(dp(6), dp(8), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_green_right":
                    view.setBackgroundResource(R.drawable.speech_bubble4_bootom_left);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(20), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                case "speak_down_green_right_no_tile":
                    view.setBackgroundResource(R.drawable.green_speech_bubble);
                    frameLayoutParamsLeft.setMargins(0, 0, (int) ((1600 - annotation.getX()) * factor), (int) ((1600 - annotation.getY()) * factor));
                    frameLayoutParamsLeft.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    frameLayoutParamsRight.setMargins(0, (int) (annotation.getY() * factor), (int) ((1600 - annotation.getX()) * factor), 0);
                    frameLayoutParamsRight.gravity = Gravity.TOP | Gravity.RIGHT;
                    view.setPadding(dp(6), dp(8), dp(6), dp(8));

                    view.setMaxWidth(Math.round(700 * factor));
                    bottomAnchored = false;
                    break;
                // An unrecognised head type, including a group whose head is itself a continuation
                // entry, leaves this group unshown.
                default:
                    return false;
            }

            // Decides whether the head goes inside the stacking layout or stands on its own. When
            // continuations follow, a "--- continue ↓ ---" second entry flips the head's anchoring
            // and any other continuation keeps it; a single annotation always shows in place. A
            // bottom-anchored head followed by "--- continue ↓ ---" therefore gives false.
            boolean showOnScreen;
            if (group.size() > 1) {
                showOnScreen = group.get(1).first.getType().equals("--- continue ↓ ---") ? !bottomAnchored : bottomAnchored;
            } else {
                showOnScreen = true;
            }

            if (showOnScreen) {
                layout.addView(view);
            } else {
                // When the head stands alone, both params take the head's maximum width, so the
                // head and the separate continuation layout share one width.
                frameLayoutParamsLeft.width = view.getMaxWidth();
                frameLayoutParamsRight.width = view.getMaxWidth();
            }
            view.setGravity(Gravity.CENTER);
            view.setTag(group.get(0));
            final List<PrintTextView> views = new ArrayList<>();
            views.add(view);

            // Continuation views are styled by the head's type, not their own, so a group keeps
            // one look; a title head, for example, gives every continuation the story_title
            // background and the 1000-unit width. Only the title, speak and think families add a
            // small bottom margin between stacked bubbles.
            for (int i = 1; i < group.size(); i++) {
                Pair<Annotation, Integer> annotationPair = group.get(i);
                final PrintTextView annotationView = new PrintTextView(itemView.getContext());
                annotationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                annotationView.setText(annotationPair.first.getLocalizedText());
                annotationView.setTypeface(font);
                annotationView.setAllCaps(true);
                annotationView.setTextColor(Color.parseColor("#31001c"));
                annotationView.setTag(annotationPair);

                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                switch (annotation.getType()) {
                    case "title_left":
                    case "title_left_no_tile":
                    case "title_right":
                    case "title_right_no_tile":
                        annotationView.setBackgroundResource(R.drawable.story_title);
                        annotationView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        annotationView.setMaxWidth(Math.round(1000 * factor));
                        marginLayoutParams.setMargins(0, 0, 0, dp(3));
                        break;
                    case "title_violet_left":
                    case "title_violet_left_no_tile":
                    case "title_violet_right":
                    case "title_violet_right_no_tile":
                        annotationView.setBackgroundResource(R.drawable.story_title2);
                        annotationView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        annotationView.setMaxWidth(Math.round(1000 * factor));
                        marginLayoutParams.setMargins(0, 0, 0, dp(3));
                        break;
                    case "speak_left":
                    case "speak_left_no_tile":
                    case "speak_right":
                    case "speak_right_no_tile":
                        annotationView.setBackgroundResource(R.drawable.blue_speech_bubble);
                        annotationView.setPadding(dp(6), dp(4), dp(6), dp(6));
                        annotationView.setMaxWidth(Math.round(700 * factor));
                        marginLayoutParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "think_left":
                    case "think_left_no_tile":
                    case "think_right":
                    case "think_right_no_tile":
                        annotationView.setBackgroundResource(R.drawable.think_bubble);
                        annotationView.setPadding(dp(18), 0, dp(18), 0);
                        annotationView.setMaxWidth(Math.round(700 * factor));
                        marginLayoutParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "speak_down_yellow_left":
                    case "speak_down_yellow_left_no_tile":
                    case "speak_down_yellow_right":
                    case "speak_down_yellow_right_no_tile":
                        annotationView.setBackgroundResource(R.drawable.yellow_speech_bubble);
                        annotationView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        annotationView.setMaxWidth(Math.round(700 * factor));
                        break;
                    case "speak_down_green_left":
                    case "speak_down_green_left_no_tile":
                    case "speak_down_green_right":
                    case "speak_down_green_right_no_tile":
                        annotationView.setBackgroundResource(R.drawable.green_speech_bubble);
                        annotationView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        annotationView.setMaxWidth(Math.round(700 * factor));
                        break;
                    default:
                        return false;
                }
                annotationView.setGravity(Gravity.CENTER);
                // Continuations stay GONE until showNextAnnotation reveals them, and that
                // visibility is also what stops a view from being revealed twice.
                annotationView.setVisibility(View.GONE);

                // Sets the order in the vertical layout. A bottom-anchored head shown in place
                // gets each continuation inserted at index 0, above the head and the earlier ones,
                // so the stack grows upward from the anchor. A top-anchored head shown in place
                // gets them appended below. When the head stands apart, the rule is reversed.
                if (bottomAnchored ? !showOnScreen : showOnScreen) {
                    layout.addView(annotationView, marginLayoutParams);
                } else {
                    layout.addView(annotationView, 0, marginLayoutParams);
                }
                views.add(annotationView);
            }

            // oldSet is read before this group can record the slide as seen. It is handed to every
            // continuation reveal, where it changes the argument given to printText.
            final Pair<Annotation, Integer> last = group.get(group.size() - 1);
            final boolean oldSet = StoryManager.getInstance().hasSeenItem(story.getId(), currentSlide.getSlide().getId());
            // Chains the views. Each view's print-finish reveals the next one, and the last view's
            // print-finish hands the last pair to onAnnotationClick, which starts the next group
            // and grants any bonus. A single-annotation group wires only that final callback.
            for (int i = 0; i < views.size(); i++) {
                if (i == views.size() - 1) {
                    views.get(i).setFinishPrintRunnable(() -> SlideViewHolder.this.onAnnotationClick(clickListener, last));
                    // The slide is marked seen as soon as its final group is built, not when that
                    // group finishes printing.
                    if (lastGroupOnScreen) {
                        StoryManager.getInstance().addSeenItem(story.getId(), currentSlide.getSlide().getId());
                    }
                } else {
                    final int index = i;
                    views.get(i).setFinishPrintRunnable(() -> revealNextAnnotation(views, index, duration, oldSet));
                }
            }

            // The vertical layout is attached with the params that match the head's anchoring.
            // When the head stands alone, head and layout take the two opposite params, so the
            // continuations sit on the far side of the anchor point.
            if (showOnScreen) {
                if (bottomAnchored) {
                    binding.annotationsContainer.addView(layout, frameLayoutParamsLeft);
                } else {
                    binding.annotationsContainer.addView(layout, frameLayoutParamsRight);
                }
            } else {
                if (bottomAnchored) {
                    binding.annotationsContainer.addView(view, frameLayoutParamsLeft);
                    binding.annotationsContainer.addView(layout, frameLayoutParamsRight);
                } else {
                    binding.annotationsContainer.addView(view, frameLayoutParamsRight);
                    binding.annotationsContainer.addView(layout, frameLayoutParamsLeft);
                }
            }

            // On the timed path the head fades in over duration after delay and then prints
            // through showFinalText. On the untimed path (duration 0 from showAnnotationGroup) it
            // prints at once with no fade.
            if (duration != 0) {
                view.setAlpha(0);
                ViewAnimator.animate(view)
                        .alpha(0, 1)
                        .duration(duration)
                        .startDelay(delay)
                        .onStop(() -> SlideViewHolder.showFinalText(view))
                        .start();
            } else {
                view.printText(false);
            }
            return true;
        }

        /**
         * Starts the slide's background effect. The name comes from the slide's particle setting
         * unless the id is one of the constants above, and a null or empty name means no effect.
         */
        private void bindStory(Slide slide) {
            clearEffects();
            String effectName = slide.getParticle();
            // These slides use their own id as the effect name.
            if (slide.getId().equals(FIRE_STORY)) {
                effectName = "stories/2019.10.31_10.44.05.066";
            } else if (slide.getId().equals(STORY_1)) {
                effectName = "stories/2019.11.06_11.47.02.806";
            } else if (slide.getId().equals(STORY_2)) {
                effectName = "stories/2019.11.01_20.40.56.000";
            } else if (slide.getId().equals(STORY_3)) {
                effectName = "stories/2019.10.31_21.07.08.462";
            } else if (slide.getId().equals(STORY_4)) {
                effectName = "stories/2019.11.11_09.24.06.064";
            } else if (slide.getId().equals(STORY_5)) {
                effectName = "stories/2019.11.29_10.49.37.732";
            } else if (slide.getId().equals(STORY_6)) {
                effectName = "stories/2019.12.09_09.37.41.836";
            } else if (slide.getId().equals(STORY_7_FLOWERS)) {
                effectName = "stories/2019.12.09_15.34.44.965";
            } else if (slide.getId().equals(STORY_8)) {
                effectName = "stories/2019.11.20_10.12.00.235";
            } else if (slide.getId().equals(STORY_9)) {
                effectName = "stories/2019.11.11_16.02.17.344";
            } else if (slide.getId().equals(STORY_10)) {
                effectName = "stories/2019.11.02_10.26.46.134";
            } else if (slide.getId().equals(STORY_11)) {
                effectName = "stories/2019.11.01_21.19.21.403";
            } else if (slide.getId().equals(STORY_12)) {
                effectName = "stories/2019.12.04_14.38.40.214";
            } else if (slide.getId().equals(STORY_13)) {
                effectName = "stories/2019.12.05_11.07.53.154";
            } else if (slide.getId().equals(STORY_14)) {
                effectName = "stories/2019.12.10_11.02.55.369";
            } else if (slide.getId().equals(STORY_15)) {
                effectName = "stories/2019.11.11_14.05.18.754";
            } else if (slide.getId().equals(STORY_16)) {
                effectName = "stories/2019.12.09_09.24.59.498";
            } else if (slide.getId().equals(STORY_17)) {
                effectName = "stories/2019.12.10_12.22.27.043";
            } else if (slide.getId().equals(STORY_18)) {
                effectName = "stories/2019.12.10_13.36.19.072";
            } else if (slide.getId().equals(STORY_19)) {
                effectName = "stories/2019.12.09_16.39.20.478";
            } else if (slide.getId().equals(STORY_20_CLOCK)) {
                effectName = "stories/2019.11.14_09.47.12.233";
            }
            if (TextUtils.isEmpty(effectName)) {
                return;
            }
            final String finalEffectName = effectName;
            // playEffects is posted to particleView instead of being called directly, so it runs
            // on a later turn of the main loop, after the row has had a chance to be laid out; the
            // STORY_15 case sizes its margins from particleView's width and height. playEffects
            // calls clearEffects, which also empties annotationsContainer, so annotations must be
            // added after this posted call has run.
            binding.particleView.post(() -> SlideViewHolder.this.playEffects(finalEffectName));
        }

        /**
         * Called on detach. It stops the effects, the debounce reset, a pending timed start and
         * the countdown loop, so none of them keep working on a row that is off screen or about to
         * be reused.
         */
        private void release() {
            clearEffects();
            itemView.removeCallbacks(resetClickRunnable);
            itemView.removeCallbacks(startRunnable);
            handler.removeCallbacks(countdownRunnable);
        }

        /**
         * Also removes butterfly image views and every annotation view, because both live as
         * children of these two containers. Callers that clear effects must therefore start
         * annotations again afterwards.
         */
        private void clearEffects() {
            for (ParticleSystem e : effects) {
                e.cancel();
            }
            effects.clear();
            binding.particleView.removeAllViews();
            binding.annotationsContainer.removeAllViews();
        }

        /**
         * Restarts effects and annotations each time the row enters the window, but only for
         * finished slides. The workDirName slide (animationDone) waits 400 ms and runs the timed,
         * fading sequence; other finished rows print all groups immediately. Both are posted after
         * bindStory's posted playEffects, so its clearEffects runs before the annotations are
         * added.
         */
        private void onAttached() {
            if (animating) {
                bindStory(currentSlide.getSlide());
                if (animationDone) {
                    itemView.postDelayed(SlideViewHolder.this.startRunnable, 400);
                } else {
                    itemView.post(() -> SlideViewHolder.this.startAnnotations());
                }
            }
        }

        /**
         * Runs when a group's last view finishes printing. It first advances to the next group
         * through clickListener, passing a null view that the listeners ignore. It then grants the
         * annotation's bonus once per slide id and annotation index: "gems" adds that many
         * diamonds, "coloring" unlocks and reveals the slide with that id through listener, and
         * any other action grants nothing.
         */
        private void onAnnotationClick(View.OnClickListener clickListener, Pair annotationPair) {
            if (clickListener != null) {
                clickListener.onClick(null);
            }
            // The bonus is recorded before the Activity check. A finishing Activity therefore
            // still keeps the reward but shows no dialog.
            if (!AppPreferences.isStoryBonusUnlocked(currentSlide.getSlide().getId(), (Integer) annotationPair.second)) {
                Dialog dialog;
                if ("gems".equals(((Annotation) annotationPair.first).getAction())) {
                    int amount = ((Annotation) annotationPair.first).getActionGems();
                    AppPreferences.addDiamonds(amount, false);
                    AppPreferences.unlockStoryBonus(currentSlide.getSlide().getId(), (Integer) annotationPair.second);
                    if (itemView.getContext() instanceof Activity && !((Activity) itemView.getContext()).isFinishing()) {
                        dialog = new RewardFloatDialog(itemView.getContext(), amount);
                    } else {
                        return;
                    }
                } else if ("coloring".equals(((Annotation) annotationPair.first).getAction())) {
                    String coloringId = ((Annotation) annotationPair.first).getActionColoring();
                    AppPreferences.unlockStoryBonus(currentSlide.getSlide().getId(), (Integer) annotationPair.second);
                    listener.onSlideClick(coloringId);
                    if (itemView.getContext() instanceof Activity && !((Activity) itemView.getContext()).isFinishing()) {
                        dialog = new AutoDismissDialog(itemView.getContext(), coloringId);
                    } else {
                        return;
                    }
                } else {
                    return;
                }

                dialog.show();
            }
        }

        /**
         * Starts printing a revealed continuation. The flag is true only on the timed path for a
         * slide that was not seen before this group was built, and false when the path is untimed
         * or the slide was already seen.
         */
        private static void setVisibleAfterPrint(final PrintTextView view, final long duration, final boolean oldSet) {
            view.printText(duration != 0 && !oldSet);
        }

        /**
         * Fades in view i + 1 of the chain built in showAnnotations, over 450 ms on the timed path
         * and 1 ms otherwise, and starts its print when the fade stops. It returns early if that
         * view is already visible, so a repeated finish callback does not restart it.
         * showAnnotations wires it only for indexes before the last, which keeps i + 1 inside the
         * list.
         */
        private static void showNextAnnotation(final List<PrintTextView> views, final int i, final long duration, final boolean oldSet) {
            final PrintTextView view = views.get(i + 1);
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            ViewAnimator.animate(view)
                    .alpha(0, 1)
                    .onStop(() -> SlideViewHolder.setVisibleAfterPrint(view, duration, oldSet))
                    .duration((duration != 0) ? 450L : 1L)
                    .start();
        }

        /**
         * Print step for a head once its fade-in ends. It always passes true, while the untimed
         * head in showAnnotations passes false.
         */
        private static void showFinalText(final PrintTextView view) {
            view.printText(true);
        }

        /**
         * Replaces whatever the row shows with the effect named by effectName, which is either a
         * keyword or one of the slide-id constants. Each case builds one or more Leonids particle
         * systems on particleView, given a maximum particle count, a drawable and a particle
         * lifetime in milliseconds. All but the last are added to effects inside the case and the
         * last is added after the switch, so a case must end with break for its final system to be
         * cancellable. Unknown names return with the row cleared and nothing started.
         */
        private void playEffects(String effectName) {
            clearEffects();
            ParticleSystem target;
            Drawable drawable;
            switch (effectName) {
                case "sparkle":
                    target = new ParticleSystem(binding.particleView, 12, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.sparkle, null), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeOut(500)
                            .setFadeIn(500);
                    target.emitWithGravity(binding.particleView, 0, 3);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 12, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.sparkle_1, null), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeOut(500)
                            .setFadeIn(500);
                    target.emitWithGravity(binding.particleView, 0, 3);
                    break;
                case STORY_9:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 3, 5, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.26f, 0.33f, 0.95f, 0.95f, 50);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.003f, 0.007f, -70, -110, 1, 2.5f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.24f, 0.27f, 0.72f, 0.72f, 40);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.003f, 0.007f, -70, -110, 1, 2.5f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.61f, 0.64f, 0.7f, 0.7f, 40);
                    break;
                case STORY_7_FLOWERS:
                    target = new ParticleSystem(binding.particleView, 200, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 1000L)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(200)
                            .setFadeIn(200);
                    // The mask bitmap is decoded from resources on every call, which includes each
                    // re-attach of the row.
                    target.emitWithMask(binding.particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_slide_27), 100);
                    break;
                case FIRE_STORY:
                    target = new ParticleSystem(binding.particleView, 18, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.shine_1, null), 600L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(200)
                            .setFadeIn(100)
                            .setScaleIn(100);
                    target.emitWithRect(binding.particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 18, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.shine_2, null), 600L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(200)
                            .setFadeIn(100)
                            .setStartTime(200)
                            .setScaleIn(100);
                    target.emitWithRect(binding.particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 18, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.shine_3, null), 600L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(200)
                            .setFadeIn(100)
                            .setStartTime(400)
                            .setScaleIn(100);
                    target.emitWithRect(binding.particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    break;
                case STORY_18:
                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_1, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.2f, 0.2f, 0.26f, 0.26f, 1);
                    effects.add(target);

                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_2, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartTime(500)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.2f, 0.2f, 0.26f, 0.26f, 1);
                    break;
                // Not a particle effect: two frame-animated butterflies are added as plain
                // ImageViews. Only the first frame's bounds are decoded (inJustDecodeBounds), to
                // learn its size without loading pixels, and each view is then centred on a
                // fractional point of particleView. With a width of 1000 px and a frame 200 px
                // wide, the left margin is 1000 × 0.32 − 100 = 220. scaleX −1 mirrors each
                // butterfly horizontally.
                case STORY_15: {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(binding.particleView.getContext().getResources(), R.drawable.butterfly_frame_1, options);
                    int frameWidth = options.outWidth;
                    int frameHeight = options.outHeight;
                    ImageView butterfly = new ImageView(binding.particleView.getContext());
                    butterfly.setScaleX(-1f);
                    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins((int) (binding.particleView.getWidth() * 0.32f - frameWidth / 2f),
                            (int) (binding.particleView.getHeight() * 0.51f - frameHeight / 2f), 0, 0);
                    binding.particleView.addView(butterfly, params);
                    butterfly.setImageResource(R.drawable.butterfly_animation);
                    ((AnimationDrawable) butterfly.getDrawable()).start();

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(binding.particleView.getContext().getResources(), R.drawable.butterfly2_frame_1, options2);
                    int frameWidth2 = options2.outWidth;
                    int frameHeight2 = options2.outHeight;
                    ImageView butterfly2 = new ImageView(binding.particleView.getContext());
                    butterfly2.setScaleX(-1f);
                    ViewGroup.MarginLayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.setMargins((int) (binding.particleView.getWidth() * 0.17f - frameWidth2 / 2f),
                            (int) (binding.particleView.getHeight() * 0.79f - frameHeight2 / 2f), 0, 0);
                    binding.particleView.addView(butterfly2, params2);
                    butterfly2.setImageResource(R.drawable.butterfly2_animation);
                    ((AnimationDrawable) butterfly2.getDrawable()).start();
                    // Returns before the shared effects.add because no particle system was made.
                    // clearEffects still removes these views through particleView.removeAllViews.
                    return;
                }
                case "hearts":
                    target = new ParticleSystem(binding.particleView, 12, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.heart, null), 3000L)
                            .setFadeOut(1200)
                            .setFadeIn(1200)
                            .setScaleOut(1200)
                            .setScaleIn(1200);
                    target.emitWithGravity(binding.particleView, 0, 3);
                    break;
                case STORY_5:
                    target = new ParticleSystem(binding.particleView, 200, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 1000L)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(200)
                            .setFadeIn(200);
                    target.emitWithMask(binding.particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars4), 12);
                    break;
                case "snow_small":
                    target = new ParticleSystem(binding.particleView, 24, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.snowflake_3, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 1, 64);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 24, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.snowflake_4, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1, 1.2f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 1, 64);
                    break;
                case "petals":
                    target = new ParticleSystem(binding.particleView, 30, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.petal, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 0.5f, 64);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 30, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.petal_2, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 0.5f, 64);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 30, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.petal_3, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 0.5f, 64);
                    break;
                case STORY_11:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 3, 6, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.17f, 0.31f, 0.67f, 0.67f, 60);
                    break;
                case STORY_17:
                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_1, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.15f, 0.4f, 0.6f, 0.8f, 1);
                    effects.add(target);

                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_2, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartTime(500)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.15f, 0.4f, 0.6f, 0.8f, 1);
                    break;
                case "rain":
                    target = new ParticleSystem(binding.particleView, 400, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.drop, null), 5000L)
                            .setSpeedModuleAndAngleRange(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                            .setInitialRotationRange(-12, -12);
                    target.emitWithGravity(binding.particleView, 48, 75, 100);
                    break;
                case "rays":
                    target = new ParticleSystem(binding.particleView, 1, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.ray, null), 1150L).setFadeIn(500).setFadeOut(500);
                    target.emit(binding.particleView, 0.5f);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 1, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.ray_2, null), 1150L).setFadeIn(500).setFadeOut(500).setStartTime(1000);
                    target.emit(binding.particleView, 0.5f);
                    break;
                case "snow":
                    target = new ParticleSystem(binding.particleView, 24, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.snowflake, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 1, 64);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 24, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.snowflake_2, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 1, 64);
                    break;
                case "leafs":
                    target = new ParticleSystem(binding.particleView, 30, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.leaf_1, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 1, 64);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 30, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.leaf_2, null), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    target.emitWithGravity(binding.particleView, 48, 1, 64);
                    break;
                case "shine":
                    target = new ParticleSystem(binding.particleView, 8, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.shine_1, null), 2000L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    target.emitWithGravity(binding.particleView, 0, 2);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 8, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.shine_2, null), 2000L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    target.emitWithGravity(binding.particleView, 0, 2);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 8, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.shine_3, null), 2000L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    target.emitWithGravity(binding.particleView, 0, 2);
                    break;
                case "stars":
                    target = new ParticleSystem(binding.particleView, 12, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.star_1, null), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeOut(500)
                            .setFadeIn(500)
                            .setScaleOut(500)
                            .setScaleIn(500);
                    target.emitWithGravity(binding.particleView, 0, 3);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 12, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.star_2, null), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeOut(500)
                            .setFadeIn(500)
                            .setScaleOut(500)
                            .setScaleIn(500);
                    target.emitWithGravity(binding.particleView, 0, 3);
                    break;
                case STORY_1:
                    target = new ParticleSystem(binding.particleView, 1, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.light, null), 1900L);
                    target.emitWithRect(binding.particleView, 0.08f, 0.08f, 0.48f, 0.48f, 0.5f);
                    break;
                case STORY_6:
                    target = new ParticleSystem(binding.particleView, 200, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 1000L)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(200)
                            .setFadeIn(200);
                    target.emitWithMask(binding.particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars5), 100);
                    break;
                case STORY_3:
                    target = new ParticleSystem(binding.particleView, 50, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(800)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    target.emitWithMask(binding.particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars2), 5);
                    break;
                case STORY_8:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 2.5f, 4, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.54f, 0.6f, 0.5f, 0.5f, 50);
                    break;
                case STORY_14:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 5, 10, 48, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.57f, 0.82f, 0.28f, 0.35f, 40);
                    effects.add(target);
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 5, 10, 48, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.25f, 0.47f, 0.28f, 0.36f, 40);
                    break;
                case STORY_19:
                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_1, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.15f, 0.85f, 0.15f, 0.85f, 2);
                    effects.add(target);

                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_2, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartTime(250)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.15f, 0.85f, 0.15f, 0.85f, 2);
                    break;
                case STORY_12:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 4, 8, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.78f, 1f, 0.39f, 0.41f, 60);
                    break;
                case STORY_13:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 3, 5, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.22f, 0.33f, 0.03f, 0.04f, 50);
                    break;
                case STORY_4:
                    target = new ParticleSystem(binding.particleView, 50, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(800)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    target.emitWithMask(binding.particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars3), 5);
                    break;
                case STORY_20_CLOCK:
                    target = new ParticleSystem(binding.particleView, 1, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.car_light, null), 750L).setFadeIn(350).setFadeOut(350);
                    target.emitWithRect(binding.particleView, 0.26f, 0.26f, 0.45f, 0.45f, 1);
                    effects.add(target);

                    target = new ParticleSystem(binding.particleView, 1, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.car_light, null), 750L).setFadeIn(350).setFadeOut(350).setStartTime(500);
                    target.emitWithRect(binding.particleView, 0.74f, 0.74f, 0.45f, 0.45f, 1);
                    break;
                case STORY_2:
                    target = new ParticleSystem(binding.particleView, 50, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(800)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    target.emitWithMask(binding.particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars), 5);
                    effects.add(target);

                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 1200L)
                            .setSpeedModuleAndAngleRange(0.08f, 0.1f, 335, 355, 1, 1.5f, 96, 128)
                            .setScaleIn(200)
                            .setFadeOut(600);
                    target.emitWithRect(binding.particleView, 0.79f, 0.81f, 0.798f, 0.798f, 80);
                    break;
                case STORY_16:
                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_1, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.47f, 0.5f, 0.2f, 0.4f, 1);
                    effects.add(target);

                    drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.note_2, null);
                    target = new ParticleSystem(binding.particleView, 800, drawable, 3000L)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartTime(500)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1, 2, 500, 3000))
                            .setFadeOut(2500);
                    target.emitWithRect(binding.particleView, 0.47f, 0.5f, 0.2f, 0.4f, 1);
                    break;
                case STORY_10:
                    target = new ParticleSystem(binding.particleView, 800, ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.circle_10, null), 6000L)
                            .setSpeedModuleAndAngleRange(0.004f, 0.008f, -70, -110, 1.5f, 2.5f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    target.emitWithRect(binding.particleView, 0.22f, 0.24f, 0.47f, 0.48f, 30);
                    break;
                default:
                    return;
            }
            // Registers the last system built by each case that ends with break, so clearEffects
            // can cancel it.
            effects.add(target);
        }

        /**
         * onStart callback in bind's portrait unlock transition. The next-slide container has to
         * be visible before its alpha animates from 0 to 1.
         */
        private void showGiftBanner() {
            binding.nextButtonContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Shares only when the preview holds a BitmapDrawable with a bitmap; an empty view or any
         * other drawable posts nothing. The image event is posted before the share request. The
         * view argument only lets this method serve as a click listener, and openShare passes
         * null.
         */
        private void shareCurrentBitmap(View v) {
            Drawable drawable = binding.previewView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                if (b != null) {
                    EventBus.getDefault().post(new ShareImageEvent(b));
                    EventBus.getDefault().post(new ShareEvent());
                }
            }
        }

        /**
         * Shares the supplied bitmap directly. It is used for the workDirName slide, whose image
         * comes from the adapter rather than from a loaded preview.
         */
        private static void shareBitmap(Bitmap b, View v) {
            EventBus.getDefault().post(new ShareImageEvent(b));
            EventBus.getDefault().post(new ShareEvent());
        }

        /**
         * Listener for ImageLoader2 that adds a blur (radius 25, sampling 1) to the request. bind
         * uses it for an unlocked slide the reader cannot start for free, so its preview shows
         * blurred.
         */
        private void shareAfterLoad(RequestCreator requestCreator) {
            requestCreator.transform(new BlurTransformation(itemView.getContext(), 25, 1));
        }

        /**
         * Same blur, used by bind for slides that are still locked.
         */
        private void shareAfterLoadFallback(RequestCreator requestCreator) {
            requestCreator.transform(new BlurTransformation(itemView.getContext(), 25, 1));
        }

        /**
         * onStart and onStop callbacks of the dialog fade in bind. The container is made visible
         * so its fade from 1 to 0 can be seen, then hideLock sets it GONE so it stops taking space
         * and touches.
         */
        private void showLock() {
            binding.dialogContainer.setVisibility(View.VISIBLE);
        }

        private void hideLock() {
            binding.dialogContainer.setVisibility(View.GONE);
        }

        /**
         * Untimed counterpart of startRunnable. It uses the same grouping, written as a do-while
         * that takes the head and then any continuations, and shows the groups through
         * showAnnotationGroup with no delay or fade.
         */
        private void startAnnotations() {
            if (animating) {
                List<Annotation> annotations = currentSlide.getSlide().getAnnotations();
                List<List<Pair<Annotation, Integer>>> groups = new ArrayList<>();
                int i = 0;
                while (i < annotations.size()) {
                    List<Pair<Annotation, Integer>> first = new ArrayList<>();
                    do {
                        first.add(Pair.create(annotations.get(i), i));
                        i++;
                    } while (i < annotations.size() && (annotations.get(i).getType().equals("---continue---")
                            || annotations.get(i).getType().equals("--- continue ↑ ---")
                            || annotations.get(i).getType().equals("--- continue ↓ ---")));
                    groups.add(first);
                }
                if (groups.size() > 0) {
                    showAnnotationGroup(groups, 0);
                }
            }
        }

        private void onBuyClick(View view) {
            openPurchase();
        }

        private void onUnlockClick(View view) {
            unlockSlide();
        }

        private void onNextClick(View view) {
            unlockWithAd();
        }

        private void onNextClickAlt(View view) {
            unlockWithAd();
        }

        private void onWatchClick(View view) {
            unlockWithCoins();
        }

        private void onShareClick(View view) {
            openShare();
        }

        /**
         * Advances the untimed chain. After the final group nothing more happens.
         */
        private void onAnnotationNext(int currentGroup, List<List<Pair<Annotation, Integer>>> groups, View view) {
            if (currentGroup + 1 < groups.size()) {
                showAnnotationGroup(groups, currentGroup + 1);
            }
        }

        /**
         * Advances the timed chain. It adds the parameter named oldSet, which
         * showAnnotationGroupTimed fills with its step, to the delay. With a 250 ms step the later
         * groups wait 250, 500, 750 ms and so on, each counted from the moment the previous group
         * finished printing.
         */
        private void onAnnotationTimed(int currentGroup, List<List<Pair<Annotation, Integer>>> groups, long delay, long oldSet, long duration, View view) {
            if (currentGroup + 1 < groups.size()) {
                showAnnotationGroupTimed(groups, delay + oldSet, duration, currentGroup + 1);
            }
        }

        /**
         * Requests the discounted product: the story's discount SKU, or the story id with "_50off"
         * appended when none is set. updateCountdown uses the same rule for the price it displays.
         */
        private void openPurchase() {
            String sku = story.getSkuDiscount() != null ? story.getSkuDiscount() : story.getId() + "_50off";
            EventBus.getDefault().post(new PurchaseEvent("inapp", sku));
        }

        /**
         * Shares the preview as displayed, so a blurred preview is shared as the blurred image.
         */
        private void openShare() {
            shareCurrentBitmap(null);
        }

        /**
         * Asks for the next slide to be unlocked, carrying nextSlide (possibly null) and whether
         * this is the daily story. The next-slide containers are hidden at once only when the
         * story is already unlocked or this row's adapter position is below the free page limit.
         * Position 0 is the header, so a limit of 3 covers the first two slides.
         */
        private void unlockSlide() {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(resetClickRunnable, 1000);

            if (StoryManager.getInstance().isStoryUnlocked(story.getId()) ||
                    getBindingAdapterPosition() < PremiumManager.getInstance().getFreeStoryPageLimit()) {
                binding.nextButtonContainer.setVisibility(View.GONE);
                binding.nextButtonContainerFeatured.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new UnlockNextSlideEvent(nextSlide, DailyStoryPicker.getInstance().isDailyStory(story.getId())));
        }

        /**
         * Uses the same one-second debounce, then posts an ad-unlock request for this row's own
         * slide, not for the next one.
         */
        private void unlockWithAd() {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(resetClickRunnable, 1000);

            EventBus.getDefault().post(new UnlockWithAdEvent(currentSlide));
        }

        /**
         * Uses the same debounce, then posts a coin-unlock request for this row's own slide.
         */
        private void unlockWithCoins() {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(resetClickRunnable, 1000);

            EventBus.getDefault().post(new UnlockWithCoinsEvent(currentSlide));
        }

        /**
         * Public entry point used by the print chain; it delegates to showNextAnnotation
         * unchanged.
         */
        public static void revealNextAnnotation(List<PrintTextView> views, int i, long duration, boolean oldSet) {
            showNextAnnotation(views, i, duration, oldSet);
        }

        /**
         * Untimed step with no delay and zero duration, so heads print immediately. index + 1 ==
         * size marks the final group, which records the slide as seen.
         */
        private void showAnnotationGroup(List<List<Pair<Annotation, Integer>>> groups, int index) {
            List<Pair<Annotation, Integer>> group = groups.get(index);
            showAnnotations(group, 0L, 0L, view -> SlideViewHolder.this.onAnnotationNext(index, groups, view), index + 1 == groups.size());
        }

        /**
         * step is 250 ms for slides with three or fewer annotations and 150 ms otherwise. It sets
         * how much the delay grows in onAnnotationTimed.
         */
        private void showAnnotationGroupTimed(List<List<Pair<Annotation, Integer>>> groups, long delay, long duration, int index) {
            long step = currentSlide.getSlide().getAnnotations().size() <= 3 ? 250L : 150L;
            List<Pair<Annotation, Integer>> group = groups.get(index);
            showAnnotations(group, delay, duration,
                    view -> SlideViewHolder.this.onAnnotationTimed(index, groups, delay, step, duration, view),
                    index + 1 == groups.size());
        }

        /**
         * Chooses between the featured discount offer and the ordinary next-slide container.
         * unlockTimeout is the featuring window minus the time since the stored featured-story
         * time; with a 24 h window (86,400,000 ms) and 1 h elapsed it is 82,800,000 ms. The offer
         * shows only for the daily story, on a slide that is not free, after at least three
         * featured pictures were drawn, and while time remains; otherwise the ordinary container
         * shows.
         */
        private void updateCountdown() {
            long unlockTimeout = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - (System.currentTimeMillis() - AppPreferences.getFeaturedStoryTime());
            if (DailyStoryPicker.getInstance().isDailyStory(story.getId()) &&
                    !currentSlide.isFree() &&
                    AppPreferences.getFeaturedStoryPictureDrawn() >= 3 &&
                    unlockTimeout > 0) {
                binding.nextButtonContainerFeatured.setVisibility(View.VISIBLE);
                binding.nextButtonContainer.setVisibility(View.GONE);
                String productSku;
                if (story.getSkuDiscount() != null) {
                    productSku = story.getSkuDiscount();
                } else {
                    productSku = story.getId() + "_50off";
                }
                binding.buyNewPriceFeatured.setText(AppPreferences.getProductPrice(productSku));
                binding.buyOldPriceFeatured.setText(AppPreferences.getProductPrice(story.getSku()));
                // Adds strike-through to the old price while keeping the paint flags already set.
                binding.buyOldPriceFeatured.setPaintFlags(binding.buyOldPriceFeatured.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Formats whole seconds as hours, minutes and seconds, without wrapping the hours.
                // 3,725,400 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05"; 100
                // hours would print as "100:00:00". Locale.US keeps the digits ASCII.
                long viewSeconds = unlockTimeout / 1000;
                long sec = viewSeconds % 60;
                long min = (viewSeconds / 60) % 60;
                long hours = viewSeconds / 3600;
                binding.unlockTimeFeatured.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, min, sec));

                // Starts the 100 ms tick loop, so later ticks keep the text current without a
                // rebind.
                handler.post(countdownRunnable);
            } else {
                binding.nextButtonContainerFeatured.setVisibility(View.GONE);
                binding.nextButtonContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Per-tick update that acts only while the featured container is visible. When time runs
         * out or the story becomes unlocked, it swaps back to the ordinary container and removes
         * pending ticks.
         */
        private void tickCountdown() {
            if (binding.nextButtonContainerFeatured.getVisibility() == View.VISIBLE) {
                long unlockTimeout = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - (System.currentTimeMillis() - AppPreferences.getFeaturedStoryTime());
                if (unlockTimeout > 0 && !StoryManager.getInstance().isStoryUnlocked(story.getId())) {
                    long viewSeconds = unlockTimeout / 1000;
                    long sec = viewSeconds % 60;
                    long min = (viewSeconds / 60) % 60;
                    long hours = viewSeconds / 3600;
                    binding.unlockTimeFeatured.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, min, sec));
                } else {
                    binding.nextButtonContainerFeatured.setVisibility(View.GONE);
                    binding.nextButtonContainer.setVisibility(View.VISIBLE);
                    // Resetting the drawn-pictures count to 0 means updateCountdown shows the
                    // offer again only after three new drawings.
                    AppPreferences.setFeaturedStoryPictureDrawn(0);
                    handler.removeCallbacks(countdownRunnable);
                }
            }
        }

        /**
         * Resets the row and then sets up one of four states. Hidden collapses the row. Finished
         * shows the final image, possibly with a lock dialog or next-slide offers, and gets
         * annotations on attach. Unlocked shows a start or continue button, or a blurred preview
         * with the share button when the reader cannot start it for free. Locked shows a blurred
         * preview with the share button. The slide whose id equals workDirName shows the supplied
         * bitmap instead of the server image.
         */
        public void bind(final SlideWrapper slideWrapper, final SlideWrapper nextSlide, BaseStory story, String workDirName, Bitmap bitmap) {
            // True when an equal wrapper is bound again, for example after notifyItemChanged,
            // rather than a different slide being recycled into this row.
            boolean oldSet = slideWrapper.equals(this.currentSlide);
            this.currentSlide = slideWrapper;
            this.nextSlide = nextSlide;
            this.story = story;
            final Slide slide = slideWrapper.getSlide();
            final String id = slide.getId();
            // Clears the previous slide's image, click handler, button texts, effects and
            // annotation flags first, because the holder may be reused from another slide.
            binding.previewView.setImageBitmap(null);
            binding.previewView.setOnClickListener(null);
            binding.startButton.setText(R.string.start);
            binding.startBonusButton.setText(R.string.start_button_bonus);
            clearEffects();
            animating = false;
            animationDone = false;

            // A hidden slide is collapsed, and nothing else about it is set up.
            if (slideWrapper.isHidden()) {
                setItemVisible(false);
            } else {
                setItemVisible(true);
                View visibleButtonContainer;
                // Bonus slides use the bonus start button and the frame background; other slides
                // use the plain start button and the story foreground.
                if (slideWrapper.isBonus()) {
                    visibleButtonContainer = binding.startBonusButtonContainer;
                    binding.startButtonContainer.setVisibility(View.GONE);
                    binding.annotationsContainer.setBackgroundResource(R.drawable.frame);
                } else {
                    visibleButtonContainer = binding.startButtonContainer;
                    binding.startBonusButtonContainer.setVisibility(View.GONE);
                    binding.annotationsContainer.setBackgroundResource(R.drawable.story_foreground);
                }
                visibleButtonContainer.setVisibility(View.VISIBLE);

                // Uses the theme's selectable background as a foreground, giving the tappable
                // preview a touch highlight. Setting animating here is what lets onAttached start
                // annotations.
                if (slideWrapper.isFinished()) {
                    TypedValue outValue = new TypedValue();
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    binding.previewView.setForeground(ResourcesCompat.getDrawable(App.getInstance().getResources(),
                            outValue.resourceId, App.getInstance().getTheme()));
                    animating = true;
                    // Next-slide offers apply only when a next slide exists and is still locked;
                    // otherwise the offers and the lock dialog are all hidden.
                    if (nextSlide != null && !nextSlide.isUnlocked()) {
                        updateCountdown();

                        // A slide with a conversation keeps the lock dialog until the
                        // conversation's flag is set. On the bind where the flag first appears for
                        // the same slide, portrait fades the dialog out over 500 ms and then fades
                        // the next-slide container in over 500 ms, while landscape switches at
                        // once. Any other bind with the flag set hides the dialog and refreshes
                        // the offer.
                        if (slideWrapper.getConversation() != null) {
                            if (AppPreferences.isFlagSet(slideWrapper.getConversation().getId())) {
                                // True only for a rebind of the same slide where the flag was not
                                // set at the previous bind.
                                if (oldSet && !wasUnlocked) {
                                    if (!portrait) {
                                        binding.dialogContainer.setVisibility(View.GONE);
                                        binding.nextButtonContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        ViewAnimator
                                                .animate(binding.dialogContainer)
                                                .duration(500)
                                                .onStart(() -> SlideViewHolder.this.showLock())
                                                .onStop(() -> SlideViewHolder.this.hideLock())
                                                .alpha(1, 0)
                                                .thenAnimate(binding.nextButtonContainer)
                                                .duration(500)
                                                .onStart(() -> SlideViewHolder.this.showGiftBanner())
                                                .alpha(0, 1)
                                                .start();
                                    }
                                } else {
                                    binding.dialogContainer.setVisibility(View.GONE);
                                    updateCountdown();
                                }
                                wasUnlocked = true;
                            } else {
                                wasUnlocked = false;
                                binding.nextButtonContainer.setVisibility(View.GONE);
                                binding.nextButtonContainerFeatured.setVisibility(View.GONE);
                                binding.dialogContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.dialogContainer.setVisibility(View.GONE);
                            updateCountdown();
                        }
                    } else {
                        binding.nextButtonContainer.setVisibility(View.GONE);
                        binding.nextButtonContainerFeatured.setVisibility(View.GONE);
                        binding.dialogContainer.setVisibility(View.GONE);
                    }
                    // A finished slide shows none of the start, coin or share buttons.
                    visibleButtonContainer.setVisibility(View.GONE);
                    binding.startDialogButtonContainer.setVisibility(View.GONE);
                    binding.finishButtonContainer.setVisibility(View.GONE);
                    // Other slides load their finished image from the server and share whatever
                    // the preview holds. The workDirName slide shows the supplied bitmap, sets
                    // animationDone for the timed annotations, and logs StoryFinished when no
                    // non-bonus slide follows it.
                    if (!slideWrapper.getSlide().getId().equals(workDirName)) {
                        ImageLoader2.loadFromServer(id + ".4.0.webp", binding.previewView);
                        binding.previewView.setOnClickListener(this::shareCurrentBitmap);
                    } else {
                        binding.previewView.setImageBitmap(bitmap);
                        animationDone = true;
                        binding.previewView.setOnClickListener((v) -> shareBitmap(bitmap, v));
                        if (this.nextSlide == null) {
                            Analytics.logEvent(Analytics.AnalyticsEvent.StoryFinished);
                        }
                    }
                } else if (slideWrapper.isUnlocked()) {
                    // Unlocked but not finished: offers and the dialog are hidden, and the preview
                    // drops the touch foreground.
                    binding.previewView.setForeground(null);
                    binding.nextButtonContainer.setVisibility(View.GONE);
                    binding.nextButtonContainerFeatured.setVisibility(View.GONE);
                    binding.dialogContainer.setVisibility(View.GONE);
                    binding.startDialogButtonContainer.setVisibility(View.GONE);
                    // A slide the reader cannot start for free (story not unlocked, slide not
                    // free, not the daily story) gets a blurred preview and the share button
                    // instead of start.
                    if (!StoryManager.getInstance().isStoryUnlocked(story.getId())
                            && !slideWrapper.isFree()
                            && !DailyStoryPicker.getInstance().isDailyStory(story.getId())) {
                        ImageLoader2.loadWithListener(id + ".4.0.webp", binding.previewView, this::shareAfterLoad);
                        visibleButtonContainer.setVisibility(View.GONE);
                        binding.finishButtonContainer.setVisibility(View.VISIBLE);
                    } else {
                        visibleButtonContainer.setVisibility(View.VISIBLE);
                        binding.finishButtonContainer.setVisibility(View.GONE);
                        binding.previewView.setImageBitmap(null);
                        // When DataManager has an existing file for this id, the preview shows
                        // that file through Picasso and both start buttons read continue.
                        // Otherwise the server image loads.
                        File file = DataManager.getInstance().getExistingFile(id);
                        if (file != null) {
                            Picasso.get().load(file).into(binding.previewView);
                            binding.startButton.setText(R.string.continueButton);
                            binding.startBonusButton.setText(R.string.continueButton);
                        } else {
                            ImageLoader2.load(id + ".4.0.webp", binding.previewView);
                        }
                    }
                } else {
                    // Locked slide: blurred preview and only the share button, with no offers or
                    // dialog.
                    binding.previewView.setForeground(null);
                    ImageLoader2.loadWithListener(id + ".4.0.webp", binding.previewView, this::shareAfterLoadFallback);
                    binding.nextButtonContainer.setVisibility(View.GONE);
                    binding.nextButtonContainerFeatured.setVisibility(View.GONE);
                    visibleButtonContainer.setVisibility(View.GONE);
                    binding.startDialogButtonContainer.setVisibility(View.GONE);
                    binding.finishButtonContainer.setVisibility(View.VISIBLE);
                    binding.dialogContainer.setVisibility(View.GONE);
                }
                // Annotations are never added by bind itself; onAttached adds them. Any left over
                // from an earlier slide are removed here.
                binding.annotationsContainer.removeAllViews();
            }
        }

        /**
         * Converts dp to pixels with rounding. At density 2.75, dp(6) is 16.5, which rounds to 17.
         */
        int dp(float value) {
            return Math.round(density * value);
        }

        /**
         * Hides both next-slide offers. The countdown loop keeps running but changes nothing while
         * the featured container is hidden.
         */
        public void hideOverlays() {
            binding.nextButtonContainer.setVisibility(View.GONE);
            binding.nextButtonContainerFeatured.setVisibility(View.GONE);
        }

        /**
         * Collapsing needs both GONE and a 0×0 size so the row takes no space in either
         * orientation. Showing it again restores the orientation-dependent size: full width and
         * wrapped height in portrait, full height and wrapped width otherwise. The cast assumes
         * itemView already carries RecyclerView.LayoutParams, which inflating against the parent
         * in onCreateViewHolder provides.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                if (portrait) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holder for the leading and trailing null rows; their layouts differ, but neither is bound to
     * data.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Lets a row ask the adapter to reveal a slide by id after a coloring bonus. The adapter's
     * implementation is highlightSlide.
     */
    interface SlideListener {
        void onSlideClick(String coloringId);
    }

    /**
     * Always holds null at index 0 and at the last index around the real slides. getItemViewType
     * and getItemCount rely on those positions, and adapter positions equal list indexes.
     */
    private final List<SlideWrapper> slides = new ArrayList<>();

    /**
     * Bitmap handed to every slide row; bind shows it only for the slide whose id equals storyId.
     */
    private final Bitmap background;

    private final BaseStory story;
    /**
     * Passed to bind as workDirName and compared there with slide ids, not with story.getId().
     */
    private final String storyId;
    private final Typeface comicsFont;
    private final SlideListener listener;

    /**
     * Copies the slides between two null entries; for three slides A, B, C the list becomes [null,
     * A, B, C, null].
     */
    public SlideAdapter(List<SlideWrapper> slides, BaseStory story, String storyId, Bitmap background) {
        this.slides.add(null);
        this.slides.addAll(slides);
        this.slides.add(null);
        this.story = story;
        this.storyId = storyId;
        this.background = background;
        this.comicsFont = ResourcesCompat.getFont(App.getInstance(), R.font.comics_fonts);
        // Routes coloring bonuses from any row back to this adapter.
        this.listener = (SlideListener) id -> highlightSlide(id);
    }

    /**
     * Unhides and unlocks every slide whose id matches, then refreshes that row and the one after
     * it. Because the loop does not stop at the first match, duplicate ids are all updated, and an
     * id that matches nothing changes nothing.
     */
    private void highlightSlide(String coloringId) {
        for (int i = 0; i < slides.size(); i++) {
            SlideWrapper wrapper = slides.get(i);
            if (wrapper != null && coloringId.equals(wrapper.getSlide().getId())) {
                wrapper.setHidden(false);
                wrapper.setUnlocked(true);
                notifyItemChanged(i);
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Returns the internal list itself, null entries included, so callers index it the same way as
     * adapter positions and changes made through it affect the adapter.
     */
    public List<SlideWrapper> getSlides() {
        return slides;
    }

    /**
     * Creates a slide holder for type 2, the header layout for type 1 and the footer layout for
     * any other type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            StoryItemBinding binding = StoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SlideViewHolder(binding, comicsFont, listener);
        } else if (viewType == 1) {
            return new PlaceholderViewHolder(StoryEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        } else {
            return new PlaceholderViewHolder(StoryBottomBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        }
    }

    /**
     * Attaching is where effects and annotations start, so a row scrolled back into view replays
     * them.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof SlideViewHolder) {
            ((SlideViewHolder) holder).onAttached();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only slide rows are bound. The loop looks ahead for the first non-null, non-bonus slide,
        // skipping bonus slides, so a row followed only by bonus slides or by the trailing null
        // gets null and shows no next-slide offers.
        if (holder.getItemViewType() == 2) {
            SlideWrapper nextSlide = null;
            SlideWrapper slideWrapper = slides.get(position);
            for (int i = position + 1; i < slides.size(); i++) {
                if (slides.get(i) != null && !slides.get(i).isBonus()) {
                    nextSlide = slides.get(i);
                    break;
                }
            }
            ((SlideViewHolder) holder).bind(slideWrapper, nextSlide, story, storyId, background);
        }
    }

    /**
     * Detaching stops every effect, timer and pending start the row owns.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof SlideViewHolder) {
            ((SlideViewHolder) holder).release();
        }
    }

    /**
     * The two null entries are told apart by position: index 0 is the header, and any other null
     * is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (slides.get(position) == null) {
            if (position == 0) {
                return 1;
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    /**
     * Shows rows up to the last unlocked slide plus one more. For [null, A, B, C, null] with A and
     * B unlocked, last is 2 and the count is 4: the header, A, B and the locked C. With C unlocked
     * but not finished, last drops to 2 and the count stays 4, keeping the footer out. With C
     * finished the count is 5 and the footer appears. With nothing unlocked the count is 2: the
     * header and A.
     */
    @Override
    public int getItemCount() {
        int last = 0;
        for (int i = 0; i < slides.size(); i++) {
            SlideWrapper slideWrapper = slides.get(i);
            if (slideWrapper != null && slideWrapper.isUnlocked()) {
                last = i;
            }
        }
        if (last == slides.size() - 2) {
            SlideWrapper slideWrapper = slides.get(last);
            if (slideWrapper != null && !slideWrapper.isFinished()) {
                last--;
            }
        }
        // Math.min keeps the count within the list size, because last + 2 can exceed it when last
        // is the final real slide.
        return Math.min(last + 2, slides.size());
    }
}
