/*
 * Shows the slides of one story in a RecyclerView, with a header row before them and a footer row
 * after them. For each slide row it sets up the preview image, the lock and the start, next,
 * finish and dialog controls, the speech-bubble annotations, the particle effects and a timed
 * discount offer. The adapter works out how many rows can be reached from the opened and finished
 * flags of its SlideWrapper list. StoryHolder.bind sets up a row, and attaching or detaching the
 * row starts or stops its animations. Annotation bubbles print one group at a time: when a group's
 * last print finishes, the next group starts and any bonus is granted once, and a coloring bonus
 * calls back into the adapter to reveal a hidden slide. User actions leave the row only as
 * EventBus events.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Annotation;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.ui.dialog.BonusGemsDialog;
import com.jalsario.premium.coloring.book.ui.dialog.BonusSlideDialog;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import events.FinishStoryEvent;
import events.NextSlideEvent;
import events.OpenPreviewEvent;
import events.PreviewImageEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import events.StartDialogEvent;
import events.StartSlideEvent;

import com.github.florent37.viewanimator.ViewAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader2;
import app.analytics.DailyStoryPicker;
import app.levels.StoryManager;
import app.analytics.PremiumManager;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds the wrapper list and the rule for how many rows are visible. Everything drawn inside a
 * slide row lives in StoryHolder, which gets the shared font and the slide-open callback from here
 * when it is created.
 */
public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 and the last index always hold null sentinels for the header and footer rows. As a
     * result, a row's adapter position equals its index in this list, and real slides sit at
     * indices 1 to size-2.
     */
    private List<SlideWrapper> slideWrappers = new ArrayList<>();
    /**
     * Passed unchanged to every bound holder. Holders read its id, SKU and discount product for
     * the next-slide event and the featured purchase offer.
     */
    private BaseStory story;
    private String storyId;
    /**
     * Loaded once here and handed to every StoryHolder, so all annotation bubbles use the same
     * font without loading it again.
     */
    private Typeface typeface;
    private Bitmap background;
    /**
     * Given to every StoryHolder. When a holder grants a coloring bonus it calls this callback,
     * which leads back to unlockSlide on this adapter.
     */
    private SlideOpenListener slideListener;

    /**
     * The given wrappers must not contain null, because getItemViewType treats any null entry as a
     * header or footer row and onBindViewHolder never binds it.
     */
    public StoryAdapter(List<SlideWrapper> wrappers, BaseStory story, String storyId, Bitmap background) {
        // The leading null becomes the header row (view type 1) and the trailing null the footer
        // row (view type 3). The given wrappers are added between them in their original order.
        slideWrappers.add(null);
        slideWrappers.addAll(wrappers);
        slideWrappers.add(null);
        this.story = story;
        this.storyId = storyId;
        this.background = background;
        typeface = ResourcesCompat.getFont(App.getInstance(), R.font.comics_fonts);

        // The lambda captures this adapter, so a holder can reveal another slide without holding a
        // reference to the adapter.
        slideListener = slideId -> unlockSlide(slideId);
    }

    /**
     * Reveals and opens every wrapper whose slide id equals slideId, skipping the null sentinels.
     * Matching is by id, so if several wrappers match, all of them are opened. getItemCount
     * depends on the opened flags, so opening a slide can also raise the row count and bring the
     * following slide into view.
     */
    private void unlockSlide(String slideId) {
        List<SlideWrapper> wrappers = slideWrappers;
        for (int i = 0; i < wrappers.size(); i++) {
            SlideWrapper wrapper = wrappers.get(i);
            if (wrapper == null) {
                continue;
            }
            if (slideId.equals(wrapper.getSlide().getId())) {
                wrapper.setHidden(false);
                wrapper.setOpened(true);

                // Refreshes the changed slide's row and also the row after it.
                notifyItemChanged(i);
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Returns the internal list itself, sentinels included, so the caller sees indices that match
     * adapter positions. Changing it changes what the adapter shows without any notify call.
     */
    public List<SlideWrapper> getSlideWrappers() {
        return slideWrappers;
    }

    /**
     * Shows rows up to one past the last opened slide, so the next locked slide is visible.
     * Example with slides at indices 1 to 3 (size 5): if only slide 1 is opened, bound is 1 and
     * the count is 3 (header, slide 1, slide 2). If slide 3 is opened but not finished, bound
     * drops from 3 to 2 and the count is 4, which hides the footer. If slide 3 is finished, the
     * count is 5 and includes the footer. With no opened slide, bound stays 0 and the count is 2:
     * the header and the first slide.
     */
    @Override
    public int getItemCount() {
        int bound = 0;
        for (int i = 0; i < slideWrappers.size(); i++) {
            SlideWrapper wrapper = slideWrappers.get(i);
            if (wrapper != null && wrapper.isOpened()) {
                bound = i;
            }
        }
        // The footer appears only once the final slide is finished. Moving bound back by one keeps
        // the footer out while that slide is still in progress. The null check covers an empty
        // wrapper list, where size-2 is the header index 0.
        if (bound == slideWrappers.size() - 2) {
            SlideWrapper wrapper = slideWrappers.get(bound);
            if (wrapper != null && !wrapper.isFinished()) {
                bound--;
            }
        }
        bound += 2;
        // The cap keeps the count within the list. With an empty wrapper list the two sentinels
        // still give a count of 2.
        return Math.min(bound, slideWrappers.size());
    }

    /**
     * Type 1 is the header (null at position 0), type 3 is the footer (any other null) and type 2
     * is a real slide. onCreateViewHolder inflates one layout per type, and only type 2 gets a
     * StoryHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (slideWrappers.get(position) == null) {
            if (position == 0) {
                return 1;
            }
            return 3;
        }
        return 2;
    }

    /**
     * Only slide rows are bound, because the sentinel rows have no data. Bonus slides are skipped
     * when looking for neighbours, so the next button of a regular slide points at the next
     * regular slide even when a bonus slide sits between them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 2) {
            SlideWrapper wrapper = slideWrappers.get(position);
            SlideWrapper nextWrapper = null;
            for (int i = position + 1; i < slideWrappers.size(); i++) {
                if (slideWrappers.get(i) != null && !slideWrappers.get(i).isBonus()) {
                    nextWrapper = slideWrappers.get(i);
                    break;
                }
            }
            SlideWrapper prevWrapper = null;
            // Searches backwards with the same rule to find the closest earlier regular slide.
            for (int i = position - 1; i >= 0; i--) {
                if (slideWrappers.get(i) != null && !slideWrappers.get(i).isBonus()) {
                    prevWrapper = slideWrappers.get(i);
                    break;
                }
            }
            ((StoryAdapter.StoryHolder) holder).bind(wrapper, prevWrapper, nextWrapper, story, storyId, background);
        }

    }

    /**
     * Each holder gets the adapter's shared typeface and slide-open callback at creation, so a
     * recycled holder keeps them across bindings.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false);
            return new StoryHolder(view, typeface, slideListener);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_empty, parent, false);
            return new EmptyHolder(view);
        }
        // Any view type other than 1 or 2 gets the bottom layout, so the footer (type 3) ends up
        // here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_bottom, parent, false);
        return new EmptyHolder(view);
    }

    /**
     * Paired with onViewDetachedFromWindow. Particles and annotation printing run only while the
     * row is on screen, and are torn down when it scrolls off so that posted work does not act on
     * a row that has been recycled.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof StoryAdapter.StoryHolder) {
            ((StoryAdapter.StoryHolder) holder).startAnimations();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof StoryAdapter.StoryHolder) {
            ((StoryAdapter.StoryHolder) holder).stopAnimations();
        }
    }

    /**
     * Holder for the header and footer rows. It keeps no state and is never bound.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows one slide row. bind sets which controls are visible from the wrapper's hidden, opened
     * and finished flags, and records whether the slide is playable. startAnimations, called on
     * attach, then starts particle effects and annotation printing for playable rows only.
     */
    public static class StoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.previewView)
        public ImageView previewView;
        @BindView(R.id.startButton)
        TextView startButton;
        @BindView(R.id.startBonusButton)
        TextView startBonusButton;
        @BindView(R.id.buyBtnFeatured)
        View buyBtnFeatured;
        @BindView(R.id.unlockTimeFeatured)
        TextView unlockTimeFeatured;
        @BindView(R.id.startButtonContainer)
        View startButtonContainer;
        @BindView(R.id.startBonusButtonContainer)
        View startBonusButtonContainer;
        @BindView(R.id.lockContainer)
        View lockContainer;
        @BindView(R.id.finishButtonContainer)
        View finishButtonContainer;
        @BindView(R.id.nextButtonContainer)
        View nextButtonContainer;
        @BindView(R.id.nextButtonContainerFeatured)
        View nextButtonContainerFeatured;
        @BindView(R.id.resetButton)
        View resetButton;
        @BindView(R.id.dialogContainer)
        ViewGroup dialogContainer;
        @BindView(R.id.previewViewContainer)
        ViewGroup previewViewContainer;
        @BindView(R.id.buyOldPriceFeatured)
        TextView buyOldPriceFeatured;
        @BindView(R.id.buyNewPriceFeatured)
        TextView buyNewPriceFeatured;
        @BindView(R.id.discountTextFeatured)
        TextView discountTextFeatured;
        @BindView(R.id.particleView)
        ViewGroup particleView;
        @BindView(R.id.annotationsContainer)
        FrameLayout annotationsContainer;
        /**
         * Set to true only when bind sees a finished wrapper. Every animation entry point returns
         * early while it is false, so hidden, locked and in-progress slides never animate.
         */
        boolean playable = false;
        /**
         * Set when the bound slide id equals the story id, so the row shows the background bitmap.
         * startAnimations then uses the delayed, fading annotation path instead of printing
         * immediately.
         */
        boolean finished = false;
        private SlideWrapper slideWrapper;
        private BaseStory story;
        /**
         * Debounce flag shared by the next, start and dialog buttons. The first tap sets it and
         * resetClickLock clears it 1000 ms later, so further taps within that window are ignored.
         */
        private boolean clickLocked;
        /**
         * Posted on itemView 1000 ms after a debounced click so taps are accepted again.
         * stopAnimations removes it together with the other pending callbacks.
         */
        private Runnable resetClickLock = new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        };
        /**
         * Delayed version of showAnnotations, used for the finished row. Groups fade in with a
         * fade lasting 600 ms on slides with three or fewer annotations and 450 ms otherwise, so
         * longer sequences move faster.
         */
        private Runnable startAnnotations = new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    return;
                }
                long currentDelay;
                if (slideWrapper.getSlide().getAnnotations().size() <= 3) {
                    currentDelay = 600;
                } else {
                    currentDelay = 450;
                }
                List<Annotation> annotationList = slideWrapper.getSlide().getAnnotations();

                final List<List<Pair<Annotation, Integer>>> annotationGroups = new ArrayList<>();
                // Splits the flat annotation list into groups. Each group opens with a regular
                // annotation and takes in any directly following entries whose type is one of the
                // three continue markers. Each entry is paired with its index in the slide's list,
                // and that index later keys the bonus unlock. Example: types speak_left,
                // ---continue---, title_left give the groups [0, 1] and [2].
                for (int i = 0; i < annotationList.size(); ) {
                    List<Pair<Annotation, Integer>> annotationGroup = new ArrayList<>();
                    annotationGroup.add(Pair.create(annotationList.get(i), i));
                    i++;
                    while (i < annotationList.size() && (
                            annotationList.get(i).getType().equals("---continue---") ||
                                    annotationList.get(i).getType().equals("--- continue ↑ ---") ||
                                    annotationList.get(i).getType().equals("--- continue ↓ ---"))) {
                        annotationGroup.add(Pair.create(annotationList.get(i), i));
                        i++;
                    }
                    annotationGroups.add(annotationGroup);
                }
                // An empty annotation list gives no groups, and nothing is shown.
                if (annotationGroups.size() > 0) {
                    // The argument order is groups, start delay, fade duration, index. The first
                    // group starts with no delay and uses currentDelay as its fade duration.
                    showAnnotationGroupDelayed(annotationGroups, 0, currentDelay, 0);
                }
            }
        };
        /**
         * Created without a looper argument, so it posts to the looper of the thread that builds
         * the holder. It only schedules the countdown ticker.
         */
        private Handler handler = new Handler();
        /**
         * Calls tickCountdown and then posts itself again 100 ms later. updateFeaturedOffer starts
         * it and stopAnimations removes it.
         */
        private Runnable countdownTicker = new Runnable() {
            @Override
            public void run() {
                tickCountdown();
                handler.postDelayed(countdownTicker, 100L);
            }
        };
        /**
         * Every emitter started by playParticles, kept so clearParticles can cancel them before a
         * new effect starts or the row detaches.
         */
        private List<ParticleSystem> particles;
        /**
         * Read from the R.bool.portrait resource. It decides the row sizing in setItemVisible and
         * whether bind animates the dialog being dismissed or swaps it instantly.
         */
        private boolean portrait;
        /**
         * The next non-bonus slide, found by onBindViewHolder. It is null for the last regular
         * slide and is sent unchanged in NextSlideEvent.
         */
        private SlideWrapper nextSlideWrapper;
        private Typeface typeface;
        private SlideOpenListener slideListener;
        /**
         * True when bind receives a wrapper equal to the one bound before, which lets the holder
         * tell a refresh of its own slide apart from being recycled for another one.
         */
        private boolean sameSlide;
        /**
         * Records that the dialog branch in bind has run with the dialog flag set. Together with
         * sameSlide, it makes the dismissal animation play only on the first refresh after the
         * flag becomes set.
         */
        private boolean dialogShown;

        StoryHolder(View itemView, Typeface typeface, SlideOpenListener slideListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            density = App.getInstance().getResources().getDisplayMetrics().density;
            this.typeface = typeface;
            particles = new ArrayList<>();
            this.slideListener = slideListener;
            portrait = itemView.getResources().getBoolean(R.bool.portrait);
        }

        /**
         * Undoes what startAnimations and the click handlers may have scheduled: particles,
         * bubbles, a pending click-lock reset, a pending delayed annotation start and the
         * countdown ticker.
         */
        private void stopAnimations() {
            clearParticles();
            itemView.removeCallbacks(resetClickLock);
            itemView.removeCallbacks(startAnnotations);
            handler.removeCallbacks(countdownTicker);
        }

        /**
         * Cancels the tracked emitters and then empties both overlay containers. Removing all
         * views from particleView also drops views such as the butterfly images, which are not in
         * the particles list.
         */
        private void clearParticles() {
            for (ParticleSystem particle : particles) {
                particle.cancel();
            }
            particles.clear();
            particleView.removeAllViews();
            annotationsContainer.removeAllViews();
        }


        /**
         * The finished story row waits 400 ms and then fades bubbles in through startAnnotations.
         * Other playable rows post showAnnotations, which prints bubbles without fading. Both
         * paths are deferred because bubble placement reads annotationsContainer's height.
         */
        private void startAnimations() {
            if (!playable) {
                return;
            }
            startSlideEffects(slideWrapper.getSlide());
            if (finished) {
                itemView.postDelayed(startAnnotations, 400);
            } else {
                itemView.post(() -> {
                    showAnnotations();
                });
            }
        }

        /**
         * Set as the finish-print runnable of a group's last view. It first starts the next group
         * through the listener, then grants the annotation's bonus once per slide and annotation
         * index, as recorded in AppPreferences. A gems bonus adds diamonds, and a coloring bonus
         * reveals the referenced slide through slideListener. Any other bonus type grants nothing
         * and is not recorded.
         */
        private void onAnnotationFinished(View.OnClickListener listener, Pair<Annotation, Integer> lastPair) {
            if (listener != null) {
                // The listeners built in showAnnotationGroup and showAnnotationGroupDelayed ignore
                // their view argument, so null is passed.
                listener.onClick(null);
            }
            // lastPair.second is the annotation's index in the slide's list, so each annotation
            // that carries a bonus is granted independently. The check is against the last entry
            // of the group, not the first.
            if (!AppPreferences.isStoryBonusUnlocked(slideWrapper.getSlide().getId(), lastPair.second)) {
                if ("gems".equals(lastPair.first.getBonusType())) {
                    int gems = lastPair.first.getBonusGems();
                    AppPreferences.addDiamonds(gems, false);
                    // Recorded right after the diamonds are added, so replaying the slide finds
                    // the bonus unlocked and skips it.
                    AppPreferences.unlockStoryBonus(slideWrapper.getSlide().getId(), lastPair.second);
                    // The dialog is shown only when the context is an Activity that is not
                    // finishing. The bonus is granted either way.
                    if (itemView.getContext() instanceof Activity && !((Activity) itemView.getContext()).isFinishing()) {
                        BonusGemsDialog dialog = new BonusGemsDialog(itemView.getContext(), gems);
                        dialog.show();
                    }
                } else if ("coloring".equals(lastPair.first.getBonusType())) {
                    String slideId = lastPair.first.getBonusSlideId();
                    AppPreferences.unlockStoryBonus(slideWrapper.getSlide().getId(), lastPair.second);
                    // Reveals and opens the bonus slide in the adapter, which refreshes its rows
                    // and may raise the row count.
                    slideListener.openSlide(slideId);
                    if (itemView.getContext() instanceof Activity && !((Activity) itemView.getContext()).isFinishing()) {
                        BonusSlideDialog dialog = new BonusSlideDialog(itemView.getContext(), slideId);
                        dialog.show();
                    }
                }
            }
        }

        /**
         * Prints with startPrint(false) when there is no fade time or the slide was already seen,
         * and with startPrint(true) otherwise.
         */
        private static void startPrinting(PrintTextView finalAnnotationView, long currentDelay, boolean animations) {
            if (currentDelay == 0 || animations) {
                finalAnnotationView.startPrint(false);
            } else {
                finalAnnotationView.startPrint(true);
            }
        }

        /**
         * Chained from the view at index i: it reveals views.get(i + 1), fades it in and starts
         * printing when the fade stops. A view that is already visible is left alone, so a
         * repeated call does not restart it. With currentDelay 0 the fade lasts 1 ms; otherwise it
         * lasts 450 ms.
         */
        private static void fadeInAnnotation(List<View> views, int i, long currentDelay, boolean animations) {
            final PrintTextView finalAnnotationView = (PrintTextView) views.get(i + 1);
            if (finalAnnotationView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Alpha is set to zero before the view becomes visible, so it never shows at full
            // opacity before the fade begins.
            finalAnnotationView.setAlpha(0);
            finalAnnotationView.setVisibility(View.VISIBLE);
            long duration;
            if (currentDelay == 0) {
                duration = 1;
            } else {
                duration = 450;
            }
            // startPrinting runs only when the fade stops, so text never prints while the bubble
            // is still fading in.
            ViewAnimator.animate(finalAnnotationView).alpha(0, 1).onStop(() -> {
                startPrinting(finalAnnotationView, currentDelay, animations);
            }).duration(duration).start();

        }

        /**
         * Used for the first view of a group once its fade-in stops, always with startPrint(true).
         */
        private static void startPrintingNow(PrintTextView finalAnnotationView) {
            finalAnnotationView.startPrint(true);
        }

        /**
         * Starts the effect named by sfx over particleView after clearing any previous effect.
         * Named effects such as rain, snow or stars are shared, while the slide-id cases are tuned
         * to one slide. Every emitter ends up in particles: earlier emitters in a case are added
         * inline, and the last one is added either after the switch (cases ending in break) or
         * inline before a return. An unknown name returns without emitting anything.
         */
        private void playParticles(String sfx) {
            clearParticles();

            ParticleSystem emitter;
            switch (sfx) {
                case "rain":
                    // Single emitter; it reaches particles through the add after the switch.
                    emitter = new ParticleSystem(particleView, 400, itemView.getContext().getResources().getDrawable(R.drawable.drop), 5000)
                            .setSpeedModuleAndAngleRange(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                            .setInitialRotationRange(-12, -12);
                    emitter.emitWithGravity(particleView, 48, 75, 100);
                    break;
                case "snow":
                    // Two emitters with the same settings but different snowflake drawables. Both
                    // are added here and the case returns, skipping the add after the switch.
                    ParticleSystem emitter1 = new ParticleSystem(particleView, 24, itemView.getContext().getResources().getDrawable(R.drawable.snowflake), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter1.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(emitter1);
                    emitter1 = new ParticleSystem(particleView, 24, itemView.getContext().getResources().getDrawable(R.drawable.snowflake_2), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter1.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(emitter1);
                    return;
                case "sparkle":
                    // Two sparkle emitters with the same settings. The second is added by the add
                    // after the switch.
                    emitter = new ParticleSystem(particleView, 12, itemView.getContext().getResources().getDrawable(R.drawable.sparkle), 3000)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeOut(500)
                            .setFadeIn(500);
                    emitter.emitWithGravity(particleView, 0, 3);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 12, itemView.getContext().getResources().getDrawable(R.drawable.sparkle_1), 3000)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeOut(500)
                            .setFadeIn(500);
                    emitter.emitWithGravity(particleView, 0, 3);
                    break;
                case "shine":
                    // Three shine layers that differ only in their drawable. The first two are
                    // added inline and the third after the switch.
                    emitter = new ParticleSystem(particleView, 8, itemView.getContext().getResources().getDrawable(R.drawable.shine_1), 2000)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    emitter.emitWithGravity(particleView, 0, 2);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 8, itemView.getContext().getResources().getDrawable(R.drawable.shine_2), 2000)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    emitter.emitWithGravity(particleView, 0, 2);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 8, itemView.getContext().getResources().getDrawable(R.drawable.shine_3), 2000)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    emitter.emitWithGravity(particleView, 0, 2);
                    break;
                case "stars":
                    emitter = new ParticleSystem(particleView, 12, itemView.getContext().getResources().getDrawable(R.drawable.star_1), 3000)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeOut(500)
                            .setFadeIn(500)
                            .setScaleOut(500)
                            .setScaleIn(500);
                    emitter.emitWithGravity(particleView, 0, 3);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 12, itemView.getContext().getResources().getDrawable(R.drawable.star_2), 3000)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeOut(500)
                            .setFadeIn(500)
                            .setScaleOut(500)
                            .setScaleIn(500);
                    emitter.emitWithGravity(particleView, 0, 3);
                    break;
                case "hearts":
                    emitter = new ParticleSystem(particleView, 12, itemView.getContext().getResources().getDrawable(R.drawable.heart), 3000)
                            .setFadeOut(1200)
                            .setFadeIn(1200)
                            .setScaleOut(1200)
                            .setScaleIn(1200);
                    emitter.emitWithGravity(particleView, 0, 3);
                    break;
                case "leafs":
                    emitter = new ParticleSystem(particleView, 30, itemView.getContext().getResources().getDrawable(R.drawable.leaf_1), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 30, itemView.getContext().getResources().getDrawable(R.drawable.leaf_2), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(emitter);
                    return;
                case "petals":
                    emitter = new ParticleSystem(particleView, 30, itemView.getContext().getResources().getDrawable(R.drawable.petal), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 0.5f, 64);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 30, itemView.getContext().getResources().getDrawable(R.drawable.petal_2), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 0.5f, 64);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 30, itemView.getContext().getResources().getDrawable(R.drawable.petal_3), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 0.5f, 64);
                    break;
                case "snow_small":
                    emitter = new ParticleSystem(particleView, 24, itemView.getContext().getResources().getDrawable(R.drawable.snowflake_3), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 24, itemView.getContext().getResources().getDrawable(R.drawable.snowflake_4), 20000)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartTime(30000)
                            .setRotationSpeedRange(-30, 30);
                    emitter.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(emitter);
                    return;
                case "rays":
                    emitter = new ParticleSystem(particleView, 1, itemView.getContext().getResources().getDrawable(R.drawable.ray), 1150)
                            .setFadeIn(500)
                            .setFadeOut(500);
                    emitter.emit(particleView, 0.5f);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 1, itemView.getContext().getResources().getDrawable(R.drawable.ray_2), 1150)
                            .setFadeIn(500)
                            .setFadeOut(500)
                            .setStartTime(1000);
                    emitter.emit(particleView, 0.5f);
                    break;
                // From here on, cases match slide ids that startSlideEffects substitutes for the
                // particle name.
                case "stories/2019.10.31_10.44.05.066":
                    emitter = new ParticleSystem(particleView, 18, itemView.getContext().getResources().getDrawable(R.drawable.shine_1), 600)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(200)
                            .setFadeIn(100)
                            .setScaleIn(100);
                    emitter.emitWithRect(particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 18, itemView.getContext().getResources().getDrawable(R.drawable.shine_2), 600)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(200)
                            .setFadeIn(100)
                            .setStartTime(200)
                            .setScaleIn(100);
                    emitter.emitWithRect(particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 18, itemView.getContext().getResources().getDrawable(R.drawable.shine_3), 600)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(200)
                            .setFadeIn(100)
                            .setStartTime(400)
                            .setScaleIn(100);
                    emitter.emitWithRect(particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    break;
                case "stories/2019.10.31_21.07.08.462":
                    emitter = new ParticleSystem(particleView, 50, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(800)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    // The mask bitmap is decoded from resources each time this effect plays.
                    emitter.emitWithMask(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars2), 5);
                    break;
                case "stories/2019.11.01_20.40.56.000":
                    emitter = new ParticleSystem(particleView, 50, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(800)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    emitter.emitWithMask(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars), 5);
                    particles.add(emitter);
                    Drawable particle2 = itemView.getContext().getResources().getDrawable(R.drawable.circle_10);
                    emitter = new ParticleSystem(particleView, 800, particle2, 1200)
                            .setSpeedModuleAndAngleRange(0.08f, 0.1f, 335, 355, 1f, 1.5f, 96, 128)
                            .setScaleIn(200)
                            .setFadeOut(600);
                    emitter.emitWithRect(particleView, 0.79f, 0.81f, 0.798f, 0.798f, 80);
                    break;
                case "stories/2019.11.01_21.19.21.403":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 3.0f, 6.0f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.17f, 0.31f, 0.67f, 0.67f, 60);
                    break;
                case "stories/2019.11.02_10.26.46.134":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.004f, 0.008f, -70, -110, 1.5f, 2.5f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.22f, 0.24f, 0.47f, 0.48f, 30);
                    break;
                case "stories/2019.11.06_11.47.02.806":
                    emitter = new ParticleSystem(particleView, 1, itemView.getContext().getResources().getDrawable(R.drawable.light), 1900);
                    emitter.emitWithRect(particleView, 0.08f, 0.08f, 0.48f, 0.48f, 0.5f);
                    break;
                case "stories/2019.11.11_09.24.06.064":
                    emitter = new ParticleSystem(particleView, 50, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(800)
                            .setFadeIn(800)
                            .setScaleIn(600);
                    emitter.emitWithMask(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars3), 5);
                    break;
                // Not a particle effect: two mirrored frame animations are added as ImageViews to
                // particleView. inJustDecodeBounds reads each first frame's size without decoding
                // its pixels, so each butterfly can be centred on a point given as a fraction of
                // particleView's size.
                case "stories/2019.11.11_14.05.18.754": {
                    // Two mirrored butterfly animations placed relative to the particle view size
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(particleView.getContext().getResources(), R.drawable.butterfly_frame_1, options);
                    int frameWidth = options.outWidth;
                    int frameHeight = options.outHeight;
                    ImageView butterfly = new ImageView(particleView.getContext());
                    butterfly.setScaleX(-1);
                    FrameLayout.LayoutParams butterflyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Centres the frame on 32% of the width and 51% of the height. Example: a 1000
                    // x 800 view and a 100 x 80 frame give margins of 320 - 50 = 270 and 408 - 40
                    // = 368.
                    butterflyParams.setMargins((int) (particleView.getWidth() * 0.32f - frameWidth / 2f),
                            (int) (particleView.getHeight() * 0.51f - frameHeight / 2f), 0, 0);
                    particleView.addView(butterfly, butterflyParams);
                    butterfly.setImageResource(R.drawable.butterfly_animation);
                    ((AnimationDrawable) butterfly.getDrawable()).start();

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(particleView.getContext().getResources(), R.drawable.butterfly2_frame_1, options2);
                    int frameWidth2 = options2.outWidth;
                    int frameHeight2 = options2.outHeight;
                    ImageView butterfly2 = new ImageView(particleView.getContext());
                    butterfly2.setScaleX(-1);
                    FrameLayout.LayoutParams butterflyParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    butterflyParams2.setMargins((int) (particleView.getWidth() * 0.17f - frameWidth2 / 2f),
                            (int) (particleView.getHeight() * 0.79f - frameHeight2 / 2f), 0, 0);
                    particleView.addView(butterfly2, butterflyParams2);
                    butterfly2.setImageResource(R.drawable.butterfly2_animation);
                    ((AnimationDrawable) butterfly2.getDrawable()).start();
                    // Returns without touching particles. The butterflies are removed by
                    // clearParticles through particleView.removeAllViews.
                    return;
                }
                case "stories/2019.11.11_16.02.17.344":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 3.0f, 5.0f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.26f, 0.33f, 0.95f, 0.95f, 50);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.003f, 0.007f, -70, -110, 1.0f, 2.5f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.24f, 0.27f, 0.72f, 0.72f, 40);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.003f, 0.007f, -70, -110, 1.0f, 2.5f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.61f, 0.64f, 0.7f, 0.7f, 40);
                    break;
                case "stories/2019.11.14_09.47.12.233":
                    emitter = new ParticleSystem(particleView, 1, itemView.getContext().getResources().getDrawable(R.drawable.car_light), 750)
                            .setFadeIn(350)
                            .setFadeOut(350);
                    emitter.emitWithRect(particleView, 0.26f, 0.26f, 0.45f, 0.45f, 1);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 1, itemView.getContext().getResources().getDrawable(R.drawable.car_light), 750)
                            .setFadeIn(350)
                            .setFadeOut(350)
                            .setStartTime(500);
                    emitter.emitWithRect(particleView, 0.74f, 0.74f, 0.45f, 0.45f, 1);
                    break;
                case "stories/2019.11.20_10.12.00.235":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 2.5f, 4.0f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.54f, 0.6f, 0.5f, 0.5f, 50);
                    break;
                case "stories/2019.11.29_10.49.37.732":
                    emitter = new ParticleSystem(particleView, 200, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 1000)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(200)
                            .setFadeIn(200);
                    emitter.emitWithMask(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars4), 12);
                    break;
                case "stories/2019.12.09_09.37.41.836":
                    emitter = new ParticleSystem(particleView, 200, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 1000)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(200)
                            .setFadeIn(200);
                    emitter.emitWithMask(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars5), 100);
                    break;
                case "stories/2019.12.09_15.34.44.965":
                    emitter = new ParticleSystem(particleView, 200, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 1000)
                            .setScaleRange(0.6f, 1f)
                            .setFadeOut(200)
                            .setFadeIn(200);
                    emitter.emitWithMask(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_slide_27), 100);
                    break;
                case "stories/2019.12.09_09.24.59.498":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_1), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.47f, 0.5f, 0.2f, 0.4f, 1);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_2), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setStartTime(500)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.47f, 0.5f, 0.2f, 0.4f, 1);
                    break;
                case "stories/2019.12.09_16.39.20.478":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_1), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.15f, 0.85f, 0.15f, 0.85f, 2);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_2), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setStartTime(250)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.15f, 0.85f, 0.15f, 0.85f, 2);
                    break;
                case "stories/2019.12.10_12.22.27.043":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_1), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.15f, 0.4f, 0.6f, 0.8f, 1);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_2), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setStartTime(500)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.15f, 0.4f, 0.6f, 0.8f, 1);
                    break;
                case "stories/2019.12.10_13.36.19.072":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_1), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.2f, 0.2f, 0.26f, 0.26f, 1);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.note_2), 3000)
                            .setSpeedModuleAndAngleRange(0.05f, 0.08f, 0, 359, 0.7f, 1.0f, 255, 255, true, true)
                            .setStartTime(500)
                            .setFadeIn(500)
                            .addModifier(new ScaleModifier(1f, 2f, 500, 3000))
                            .setFadeOut(2500);
                    emitter.emitWithRect(particleView, 0.2f, 0.2f, 0.26f, 0.26f, 1);
                    break;
                case "stories/2019.12.10_11.02.55.369":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 5.0f, 10.0f, 48, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.57f, 0.82f, 0.28f, 0.35f, 40);
                    particles.add(emitter);
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 5.0f, 10.0f, 48, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.25f, 0.47f, 0.28f, 0.36f, 40);
                    break;
                case "stories/2019.12.04_14.38.40.214":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 4.0f, 8.0f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.78f, 1.0f, 0.39f, 0.41f, 60);
                    break;
                case "stories/2019.12.05_11.07.53.154":
                    emitter = new ParticleSystem(particleView, 800, itemView.getContext().getResources().getDrawable(R.drawable.circle_10), 6000)
                            .setSpeedModuleAndAngleRange(0.005f, 0.015f, -70, -110, 3f, 5.0f, 24, 48, true, false)
                            .setFadeIn(300)
                            .setFadeOut(1000);
                    emitter.emitWithRect(particleView, 0.22f, 0.33f, 0.03f, 0.04f, 50);
                    break;
                default:
                    return;
            }
            // Adds the last emitter of every case that ends with break.
            particles.add(emitter);
        }

        /**
         * hideDialog, showDialog and showNextButton serve as ViewAnimator start and stop callbacks
         * for the dialog dismissal in bind.
         */
        private void hideDialog() {
            dialogContainer.setVisibility(View.GONE);
        }

        private void showDialog() {
            dialogContainer.setVisibility(View.VISIBLE);
        }

        private void showNextButton() {
            nextButtonContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Sends the bitmap currently shown in previewView. Nothing is sent while the preview is
         * empty or is not a BitmapDrawable, for example before the image loader has delivered it.
         * The image event is posted before the open event.
         */
        private void openLevelPreview(Level level, View v) {
            Drawable drawable = previewView.getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return;
            }
            Bitmap img = ((BitmapDrawable) drawable).getBitmap();
            if (img != null) {
                EventBus.getDefault().post(new PreviewImageEvent(img, level));
                EventBus.getDefault().post(new OpenPreviewEvent());
            }
        }

        /**
         * Sends the same two events in the same order, using the background bitmap directly, for
         * the row that shows the story background.
         */
        private static void openFinishedPreview(Bitmap img, Level level, View v) {
            EventBus.getDefault().post(new PreviewImageEvent(img, level));
            EventBus.getDefault().post(new OpenPreviewEvent());
        }

        /**
         * Lock and unlock loads both add the same blur transformation, with radius 25 and sampling
         * 1, to the Picasso request before it runs.
         */
        private void showLockAnimation(RequestCreator requestCreator) {
            requestCreator.transform(new jp.wasabeef.picasso.transformations.BlurTransformation(itemView.getContext(), 25, 1));
        }

        private void showUnlockAnimation(RequestCreator requestCreator) {
            requestCreator.transform(new jp.wasabeef.picasso.transformations.BlurTransformation(itemView.getContext(), 25, 1));
        }

        /**
         * Immediate version: builds the first group with zero delay and zero duration, so views
         * appear and print without fading. Each group's last print triggers the next group.
         */
        private void showAnnotations() {
            if (!playable) {
                return;
            }
            final List<Annotation> annotationList = slideWrapper.getSlide().getAnnotations();
            final List<List<Pair<Annotation, Integer>>> annotationGroups = new ArrayList<>();
            for (int i = 0; i < annotationList.size(); ) {
                List<Pair<Annotation, Integer>> annotationGroup = new ArrayList<>();
                annotationGroup.add(Pair.create(annotationList.get(i), i));
                i++;
                while (i < annotationList.size() && (
                        annotationList.get(i).getType().equals("---continue---") ||
                                annotationList.get(i).getType().equals("--- continue ↑ ---") ||
                                annotationList.get(i).getType().equals("--- continue ↓ ---"))) {
                    annotationGroup.add(Pair.create(annotationList.get(i), i));
                    i++;
                }
                annotationGroups.add(annotationGroup);
            }
            if (annotationGroups.size() > 0) {
                showAnnotationGroup(annotationGroups, 0);
            }
        }

        /**
         * The view argument is unused. Past the last group nothing happens, which ends the chain.
         */
        private void showNextAnnotationGroup(int i, List<List<Pair<Annotation, Integer>>> annotationGroups, View v) {
            int index = i + 1;
            if (index < annotationGroups.size()) {
                showAnnotationGroup(annotationGroups, index);
            }
        }


        /**
         * Each following group's start delay grows by delaySum while the fade duration stays the
         * same. Example with three or fewer annotations: start delays of 0, 250 and 500 ms with a
         * 600 ms fade each, each delay counted from when the previous group finished printing.
         */
        private void showNextAnnotationDelayed(int i, List<List<Pair<Annotation, Integer>>> annotationGroups, long currentDelay, long delaySum, long duration, View v) {
            int index = i + 1;
            if (index < annotationGroups.size()) {
                showAnnotationGroupDelayed(annotationGroups, currentDelay + delaySum, duration, index);
            }
        }

        /**
         * lastGroup is true for the final group; building that group marks the slide as seen.
         */
        private void showAnnotationGroup(List<List<Pair<Annotation, Integer>>> allAnnotationGroups, int groupInd) {
            List<Pair<Annotation, Integer>> annotationGroup = allAnnotationGroups.get(groupInd);
            buildAnnotationGroup(annotationGroup, 0, 0,
                    v -> showNextAnnotationGroup(groupInd, allAnnotationGroups, v),
                    groupInd + 1 == allAnnotationGroups.size());
        }

        /**
         * delaySum, 250 ms for slides with three or fewer annotations and 150 ms otherwise, is the
         * step added to the start delay from one group to the next.
         */
        private void showAnnotationGroupDelayed(List<List<Pair<Annotation, Integer>>> allAnnotationGroups, long currentDelay, long duration, int groupInd) {
            long delaySum;
            if (slideWrapper.getSlide().getAnnotations().size() <= 3) {
                delaySum = 250;
            } else {
                delaySum = 150;
            }
            List<Pair<Annotation, Integer>> annotationGroup = allAnnotationGroups.get(groupInd);
            buildAnnotationGroup(annotationGroup, currentDelay, duration,
                    v -> showNextAnnotationDelayed(groupInd, allAnnotationGroups, currentDelay, delaySum, duration, v),
                    groupInd + 1 == allAnnotationGroups.size())
            ;
        }

        /**
         * Chooses between the normal next button and the featured purchase offer, and starts the
         * countdown when the offer is shown.
         */
        private void updateFeaturedOffer() {
            // Remaining time is the featuring length minus the time since the stored
            // featured-story timestamp. Example: a 24 h window stored 20 h ago leaves 4 h. A
            // timestamp of 0 makes the elapsed time huge, so the result is not positive.
            long offerTimeRemaining = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - (System.currentTimeMillis() - AppPreferences.getFeaturedStoryTime());
            // The offer shows only when all of these hold: the story is the daily story, this
            // slide is not free, at least 3 featured pictures have been drawn and the window still
            // has time left.
            if (DailyStoryPicker.getInstance().isDailyStory(story.getId()) && !slideWrapper.isFree() && AppPreferences.getFeaturedStoryPictureDrawn() >= 3 && offerTimeRemaining > 0) {
                nextButtonContainerFeatured.setVisibility(View.VISIBLE);
                nextButtonContainer.setVisibility(View.GONE);

                String productId;
                if (story.getDiscountProductId() != null) {
                    productId = story.getDiscountProductId();
                } else {
                    // Without a dedicated discount product, the id is the story id with the _50off
                    // suffix. onBuyBtnFeatured uses the same rule, so the price shown and the
                    // product bought match.
                    productId = story.getId() + "_50off";
                }

                buyNewPriceFeatured.setText(AppPreferences.getProductPrice(productId));
                buyOldPriceFeatured.setText(AppPreferences.getProductPrice(story.getSku()));
                // Adds the strike-through flag to the regular price while keeping the other paint
                // flags.
                buyOldPriceFeatured.setPaintFlags(buyOldPriceFeatured.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Example: 3,725,500 ms remaining is 3725 s, shown as 01:02:05. Hours do not wrap,
                // so a window longer than 99 h shows three hour digits.
                long seconds = (offerTimeRemaining / 1000) % 60;
                long minutes = ((offerTimeRemaining / 1000) / 60) % 60;
                long hours = ((offerTimeRemaining / 1000) / 60) / 60;
                unlockTimeFeatured.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));

                // Starts the 100 ms ticker that keeps the label up to date.
                handler.post(countdownTicker);
            } else {
                nextButtonContainerFeatured.setVisibility(View.GONE);
                nextButtonContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Does nothing while the offer is hidden. When the window runs out or the story gets
         * unlocked, it brings back the normal next button and resets the featured-story time to 0.
         */
        private void tickCountdown() {
            if (nextButtonContainerFeatured.getVisibility() != View.VISIBLE) {
                return;
            }

            long offerTimeRemaining = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - (System.currentTimeMillis() - AppPreferences.getFeaturedStoryTime());
            // Unlocking the story ends the offer early, even with time left.
            if (offerTimeRemaining > 0 && !StoryManager.getInstance().isStoryUnlocked(story.getId())) {
                long seconds = (offerTimeRemaining / 1000) % 60;
                long minutes = ((offerTimeRemaining / 1000) / 60) % 60;
                long hours = ((offerTimeRemaining / 1000) / 60) / 60;
                unlockTimeFeatured.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
            } else {
                nextButtonContainerFeatured.setVisibility(View.GONE);
                nextButtonContainer.setVisibility(View.VISIBLE);

                AppPreferences.setFeaturedStoryTime(0);
                handler.removeCallbacks(countdownTicker);
            }
        }

        /**
         * Public entry point to fadeInAnnotation, used by the finish-print runnables created in
         * buildAnnotationGroup.
         */
        public static void fadeIn(List<View> views, int i, long currentDelay, boolean animations) {
            fadeInAnnotation(views, i, currentDelay, animations);
        }

        /**
         * Creates the bubble views for one group, positions them over annotationsContainer and
         * links their printing: each view's finish starts the fade-in of the next view, and the
         * last view's finish calls onAnnotationFinished. If the first annotation's type is not a
         * handled bubble style, it returns false without adding anything, and no following group
         * is ever triggered. A currentDelay and duration of 0 make the first view print at once.
         */
        private boolean buildAnnotationGroup(final List<Pair<Annotation, Integer>> annotationGroup, long currentDelay, long duration, View.OnClickListener listener, boolean lastGroup) {
            // The dimension is already in pixels, which is why COMPLEX_UNIT_PX is used below.
            float textSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.annotation_text_size);
            LinearLayout allTextView = new LinearLayout(itemView.getContext());
            allTextView.setOrientation(LinearLayout.VERTICAL);
            // Despite their names, these are anchors rather than screen orientations.
            // portraitParams places the view's bottom edge at the annotation's y, and
            // landscapeParams places its top edge there. Left styles share the same left margin in
            // both, and right styles share the same right margin.
            FrameLayout.LayoutParams portraitParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams landscapeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Annotation annotation = annotationGroup.get(0).first;
            PrintTextView firstTextView = new PrintTextView(itemView.getContext());
            firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            firstTextView.setText(annotation.getLocalizedText());
            firstTextView.setAllCaps(true);
            firstTextView.setTypeface(typeface);
            firstTextView.setTextColor(Color.parseColor("#31001c"));
            // Annotation coordinates are in a 1600-unit space scaled by the container height.
            // Example: an 800 px tall container gives an ssr of 0.5, so x 400 becomes a 200 px
            // left margin and y 1200 becomes 600 px. A bottom margin of (1600 - 1200) * 0.5 = 200
            // px puts a bottom-anchored bubble's lower edge at that same 600 px. Horizontal
            // margins use the same height-based factor. Maximum widths of 700 or 1000 units become
            // 350 or 500 px.
            final float ssr = annotationsContainer.getHeight() / 1600.0f;
            boolean horizontal;
            // Each style sets the background, both anchors, the padding, the maximum width and the
            // horizontal flag. Left variants use x as a left margin, and right variants use 1600 -
            // x as a right margin. Only the eight speak_down styles set horizontal to false.
            switch (annotation.getType()) {
                case "speak_down_yellow_right":
                    firstTextView.setBackgroundResource(R.drawable.speech_bubble_bootom_left);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(20), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;
                case "speak_down_yellow_left":
                    firstTextView.setBackgroundResource(R.drawable.speech_bubble_bootom_right);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(20), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;
                case "speak_down_yellow_left_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.yellow_speech_bubble);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;

                case "speak_down_yellow_right_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.yellow_speech_bubble);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;
                case "speak_down_green_left":
                    firstTextView.setBackgroundResource(R.drawable.speech_bubble4_bootom_right);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(20), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;
                case "speak_down_green_left_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.green_speech_bubble);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;

                case "speak_down_green_right": {
                    firstTextView.setBackgroundResource(R.drawable.speech_bubble4_bootom_left);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(20), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;
                }
                case "speak_down_green_right_no_tile": {
                    firstTextView.setBackgroundResource(R.drawable.green_speech_bubble);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = false;
                    break;
                }

                // title_left and title_left_no_tile share one style, and title_right and
                // title_right_no_tile share another.
                case "title_left":
                case "title_left_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.story_title);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(1000 * ssr));
                    horizontal = true;
                    break;
                case "title_right":
                case "title_right_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.story_title);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(1000 * ssr));
                    horizontal = true;
                    break;
                case "title_violet_left":
                    firstTextView.setBackgroundResource(R.drawable.story_title2);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(1000 * ssr));
                    horizontal = true;
                    break;
                case "title_violet_left_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.story_title2);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(1000 * ssr));
                    horizontal = true;
                    break;
                case "title_violet_right":
                    firstTextView.setBackgroundResource(R.drawable.story_title2);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(1000 * ssr));
                    horizontal = true;
                    break;
                case "title_violet_right_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.story_title2);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(1000 * ssr));
                    horizontal = true;
                    break;

                case "speak_left_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.blue_speech_bubble);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "speak_right_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.blue_speech_bubble);

                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(6));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "speak_left":
                    firstTextView.setBackgroundResource(R.drawable.speech_bubble_left);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(20));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "speak_right":
                    firstTextView.setBackgroundResource(R.drawable.speech_bubble_right);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(20));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "think_left":
                    firstTextView.setBackgroundResource(R.drawable.thinking_bubble_left);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(18), 0, dpToPx(12), dpToPx(16));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "think_left_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.think_bubble);
                    portraitParams.setMargins((int) (annotation.getX() * ssr), 0, 0, (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    landscapeParams.setMargins((int) (annotation.getX() * ssr), (int) (annotation.getY() * ssr), 0, 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.LEFT;
                    firstTextView.setPadding(dpToPx(18), 0, dpToPx(12), 0);
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "think_right":
                    firstTextView.setBackgroundResource(R.drawable.thinking_bubble_right);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(12), 0, dpToPx(18), dpToPx(16));
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                case "think_right_no_tile":
                    firstTextView.setBackgroundResource(R.drawable.think_bubble);
                    portraitParams.setMargins(0, 0, (int) ((1600 - annotation.getX()) * ssr), (int) ((1600 - annotation.getY()) * ssr));
                    portraitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    landscapeParams.setMargins(0, (int) (annotation.getY() * ssr), (int) ((1600 - annotation.getX()) * ssr), 0);
                    landscapeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    firstTextView.setPadding(dpToPx(12), 0, dpToPx(18), 0);
                    firstTextView.setMaxWidth(Math.round(700 * ssr));
                    horizontal = true;
                    break;
                default:
                    // Reached for continue markers and unknown types; nothing has been added to
                    // the container at this point.
                    return false;
            }
            // vertical decides whether the first view sits in the same column as its
            // continuations. With a single view it stays true. Otherwise a continue ↓ marker in
            // the second slot gives !horizontal, and any other marker gives horizontal.
            boolean vertical = true;

            if (annotationGroup.size() > 1) {
                if (annotationGroup.get(1).first.getType().equals("--- continue ↓ ---")) {
                    vertical = !horizontal;
                } else {
                    vertical = horizontal;
                }
            }
            // A first view inside the column moves with it. Otherwise the first view is placed on
            // its own, and both anchors get its maximum width as a fixed width.
            if (vertical) {
                allTextView.addView(firstTextView);
            } else {
                portraitParams.width = firstTextView.getMaxWidth();
                landscapeParams.width = firstTextView.getMaxWidth();
            }

            firstTextView.setGravity(Gravity.CENTER);
            // The tag holds the annotation together with its index in the slide's list.
            firstTextView.setTag(annotationGroup.get(0));

            //Continued annotations
            List<View> textViewList = new ArrayList<>();
            textViewList.add(firstTextView);
            // Continuation views start GONE and are styled after the group's first annotation
            // type, not their own marker type. They show getText, while the first view shows
            // getLocalizedText.
            for (int i = 1; i < annotationGroup.size(); i++) {
                Pair<Annotation, Integer> annotationPair = annotationGroup.get(i);
                PrintTextView continuedTextView = new PrintTextView(itemView.getContext());
                continuedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                continuedTextView.setText(annotationPair.first.getText());
                continuedTextView.setTypeface(typeface);
                continuedTextView.setAllCaps(true);
                continuedTextView.setTextColor(Color.parseColor("#31001c"));
                continuedTextView.setTag(annotationPair);
                LinearLayout.LayoutParams continuePortraitAnnotationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Covers the same 24 types as the first switch, so for a first annotation that was
                // accepted, its default branch is never reached.
                switch (annotation.getType()) {
                    case "speak_down_yellow_right":
                    case "speak_down_yellow_left":
                    case "speak_down_yellow_left_no_tile":
                    case "speak_down_yellow_right_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.yellow_speech_bubble);
                        continuedTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        break;
                    case "speak_down_green_left":
                    case "speak_down_green_left_no_tile":
                    case "speak_down_green_right":
                    case "speak_down_green_right_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.green_speech_bubble);
                        continuedTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        break;
                    case "speak_left":
                    case "speak_left_no_tile":
                    case "speak_right":
                    case "speak_right_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.blue_speech_bubble);
                        continuedTextView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(6));
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(1));
                        break;
                    case "think_left":
                        continuedTextView.setBackgroundResource(R.drawable.think_bubble);
                        continuedTextView.setPadding(dpToPx(18), 0, dpToPx(18), 0);
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(1));
                        break;
                    case "think_left_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.think_bubble);
                        continuedTextView.setPadding(dpToPx(18), 0, dpToPx(18), 0);
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(1));
                        break;
                    case "think_right":
                        continuedTextView.setBackgroundResource(R.drawable.think_bubble);
                        continuedTextView.setPadding(dpToPx(18), 0, dpToPx(18), 0);
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(1));
                        break;
                    case "think_right_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.think_bubble);
                        continuedTextView.setPadding(dpToPx(18), 0, dpToPx(18), 0);
                        continuedTextView.setMaxWidth(Math.round(700 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(1));
                        break;
                    case "title_left":
                    case "title_left_no_tile":
                    case "title_right":
                    case "title_right_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.story_title);
                        continuedTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                        continuedTextView.setMaxWidth(Math.round(1000 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(3));
                        break;
                    case "title_violet_right":
                    case "title_violet_right_no_tile":
                    case "title_violet_left":
                    case "title_violet_left_no_tile":
                        continuedTextView.setBackgroundResource(R.drawable.story_title2);
                        continuedTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                        continuedTextView.setMaxWidth(Math.round(1000 * ssr));
                        continuePortraitAnnotationParams.setMargins(0, 0, 0, dpToPx(3));
                        break;
                    default:
                        return false;

                }
                continuedTextView.setGravity(Gravity.CENTER);
                continuedTextView.setVisibility(View.GONE);

                // Either appends below or inserts at index 0 above. Across the four cases: a
                // horizontal style with a ↓ marker (vertical false) and a speak_down style with a
                // ↓ marker (vertical true) append, so continuations read downward. The other two
                // cases insert at 0, each new view above the previous one, so the column grows
                // upward.
                if (horizontal ? !vertical : vertical) {
                    allTextView.addView(continuedTextView, continuePortraitAnnotationParams);
                } else {
                    allTextView.addView(continuedTextView, 0, continuePortraitAnnotationParams);
                }
                // textViewList keeps creation order, which sets the printing order no matter where
                // each view sits in the column.
                textViewList.add(continuedTextView);
            }

            // The group's final entry carries the index used for the bonus check in
            // onAnnotationFinished.
            Pair<Annotation, Integer> lastAnnotationPair = annotationGroup.get(annotationGroup.size() - 1);
            // Read before addSeenItem below, so building the last group still sees whether the
            // slide had been seen before this showing.
            boolean animations = StoryManager.getInstance().hasSeenItem(story.getId(), slideWrapper.getSlide().getId());

            for (int i = 0; i < textViewList.size(); i++) {
                // Only the last view completes the group. Every other view's finish fades in the
                // view that follows it in the list.
                if (i == textViewList.size() - 1) {
                    ((PrintTextView) textViewList.get(i)).setFinishPrintRunnable(() -> onAnnotationFinished(listener, lastAnnotationPair));
                    if (lastGroup) {
                        // The slide is marked as seen when its last group is built, not when that
                        // group finishes printing.
                        StoryManager.getInstance().addSeenItem(story.getId(), slideWrapper.getSlide().getId());
                    }
                } else {
                    final int index = i;
                    ((PrintTextView) textViewList.get(i)).setFinishPrintRunnable(() -> fadeIn(textViewList, index, duration, animations));
                }
            }
            // With vertical set, the whole column uses the bottom anchor for horizontal styles and
            // the top anchor for speak_down styles. Otherwise the first view and the column take
            // opposite anchors at the same y, so the column sits directly above or below the first
            // view.
            if (vertical) {
                if (horizontal) {
                    annotationsContainer.addView(allTextView, portraitParams);
                } else {
                    annotationsContainer.addView(allTextView, landscapeParams);
                }
            } else if (horizontal) {
                annotationsContainer.addView(firstTextView, portraitParams);
                annotationsContainer.addView(allTextView, landscapeParams);
            } else {
                annotationsContainer.addView(firstTextView, landscapeParams);
                annotationsContainer.addView(allTextView, portraitParams);
            }

            // With a duration, the first view fades in after currentDelay and prints when the fade
            // stops. Without one it prints at once. Continuation views appear only through the
            // chain.
            if (duration != 0) {
                firstTextView.setAlpha(0);
                ViewAnimator.animate(firstTextView).alpha(0, 1).duration(duration).startDelay(currentDelay).onStop(() -> {
                    startPrintingNow(firstTextView);
                }).start();
            } else {
                firstTextView.startPrint(false);
            }
            return true;

        }

        /**
         * Chooses the effect name: the slide's particle value, or for the listed slide ids the id
         * itself, each of which has its own case in playParticles. An empty name plays nothing.
         */
        private void startSlideEffects(Slide data) {
            clearParticles();
            String sfx = data.getParticle();
            // Each of these ids overrides whatever particle name the slide carries.
            if (data.getId().equals("stories/2019.10.31_10.44.05.066") ||
                    data.getId().equals("stories/2019.11.06_11.47.02.806") ||
                    data.getId().equals("stories/2019.11.01_20.40.56.000") ||
                    data.getId().equals("stories/2019.10.31_21.07.08.462") ||
                    data.getId().equals("stories/2019.11.11_09.24.06.064") ||
                    data.getId().equals("stories/2019.11.29_10.49.37.732") ||
                    data.getId().equals("stories/2019.12.09_09.37.41.836") ||
                    data.getId().equals("stories/2019.12.09_15.34.44.965") ||
                    data.getId().equals("stories/2019.11.20_10.12.00.235") ||
                    data.getId().equals("stories/2019.11.11_16.02.17.344") ||
                    data.getId().equals("stories/2019.11.02_10.26.46.134") ||
                    data.getId().equals("stories/2019.11.01_21.19.21.403") ||
                    data.getId().equals("stories/2019.12.04_14.38.40.214") ||
                    data.getId().equals("stories/2019.12.05_11.07.53.154") ||
                    data.getId().equals("stories/2019.12.10_11.02.55.369") ||
                    data.getId().equals("stories/2019.11.11_14.05.18.754") ||
                    data.getId().equals("stories/2019.12.09_09.24.59.498") ||
                    data.getId().equals("stories/2019.12.10_12.22.27.043") ||
                    data.getId().equals("stories/2019.12.10_13.36.19.072") ||
                    data.getId().equals("stories/2019.12.09_16.39.20.478") ||
                    data.getId().equals("stories/2019.11.14_09.47.12.233"))
                sfx = data.getId();
            // Covers both a null and an empty particle name.
            if (TextUtils.isEmpty(sfx)) {
                return;
            }
            String effect = sfx;
            // Posted so playParticles runs after the current message. The butterfly case reads
            // particleView's width and height, and the masked and rectangle emitters are given
            // particleView itself.
            particleView.post(() -> {
                playParticles(effect);
            });
        }

        private float density;

        /**
         * Example: at density 2.75, 6 dp is 16.5, which rounds to 17 px.
         */
        int dpToPx(float dp) {
            return Math.round(dp * density);
        }

        /**
         * Hides both the normal and the featured next button.
         */
        public void hideButtons() {
            nextButtonContainer.setVisibility(View.GONE);
            nextButtonContainerFeatured.setVisibility(View.GONE);
        }

        /**
         * A hidden row gets size 0 x 0 as well as GONE, so it takes no space in the list. A
         * visible row fills the cross axis: full width in portrait and full height otherwise, with
         * the other dimension wrapping its content.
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

            // Setting the params again requests a new layout with the changed size.
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Posts an in-app purchase of the discounted product. The product id follows the same rule
         * as updateFeaturedOffer.
         */
        @OnClick
        void onBuyBtnFeatured() {
            String productId;
            if (story.getDiscountProductId() != null) {
                productId = story.getDiscountProductId();
            } else {
                productId = story.getId() + "_50off";
            }
            EventBus.getDefault().post(new PurchaseEvent("inapp", productId));
        }

        @OnClick
        void onFinishClick(View v) {
            EventBus.getDefault().post(new FinishStoryEvent());
        }

        /**
         * Debounced for 1000 ms. The next buttons are hidden only when the story is unlocked or
         * this row is below the free page limit; otherwise they stay visible after the event is
         * posted. The position counts the header row, so the first slide is 1. Example: with a
         * limit of 3, rows 1 and 2 hide the buttons, while row 3 on a locked story keeps them.
         */
        @OnClick
        void onNextClick(View v) {
            if (clickLocked) return;
            clickLocked = true;
            itemView.postDelayed(resetClickLock, 1000);
            if (StoryManager.getInstance().isStoryUnlocked(story.getId()) || getBindingAdapterPosition() < PremiumManager.getInstance().getFreeStoryPageLimit()) {
                nextButtonContainer.setVisibility(View.GONE);
                nextButtonContainerFeatured.setVisibility(View.GONE);
            }

            // nextSlideWrapper is null on the last regular slide. The daily-story flag is sent
            // along with it.
            EventBus.getDefault().post(new NextSlideEvent(nextSlideWrapper, DailyStoryPicker.getInstance().isDailyStory(story.getId())));
        }

        /**
         * Debounced like onNextClick. The bound wrapper is sent in StartSlideEvent.
         */
        @OnClick
        void onStartClick(View v) {
            if (clickLocked) return;
            clickLocked = true;
            itemView.postDelayed(resetClickLock, 1000);
            EventBus.getDefault().post(new StartSlideEvent(slideWrapper));
        }

        /**
         * Debounced like onNextClick. The bound wrapper is sent in StartDialogEvent.
         */
        @OnClick()
        void onStartDialogClick() {
            if (clickLocked) return;
            clickLocked = true;
            itemView.postDelayed(resetClickLock, 1000);
            EventBus.getDefault().post(new StartDialogEvent(slideWrapper));
        }

        /**
         * Resets the row, then sets up one of four states. Hidden rows collapse. Finished rows get
         * a clickable preview, a next button, offer or dialog, and become playable. Opened rows
         * get start or continue, or a lock when the story is not accessible. Rows not yet opened
         * show a blurred preview behind the lock.
         */
        public void bind(SlideWrapper wrapper, SlideWrapper prevWrapper, SlideWrapper nextWrapper, BaseStory story, String storyId, Bitmap background) {
            // Compared before slideWrapper is replaced, so it shows whether this is a rebind of
            // the same wrapper.
            sameSlide = wrapper.equals(slideWrapper);
            slideWrapper = wrapper;
            nextSlideWrapper = nextWrapper;
            this.story = story;
            Level level = wrapper.getSlide().getLevel();

            // Clears anything a recycled holder may still show from another slide, including its
            // particles and click handler. playable and finished are reset so that only the
            // branches below can set them.
            previewView.setImageBitmap(null);
            previewView.setOnClickListener(null);
            startButton.setText(R.string.start);
            startBonusButton.setText(R.string.start_button_bonus);
            clearParticles();
            playable = false;
            finished = false;

            // Returns with playable false, so attaching this row starts no animation.
            if (wrapper.isHidden()) {
                setItemVisible(false);
                return;
            }
            setItemVisible(true);
            View startContainer;
            // Bonus slides use their own start button and a frame background, and the other start
            // container is hidden.
            if (wrapper.isBonus()) {
                startContainer = startBonusButtonContainer;
                startButtonContainer.setVisibility(View.GONE);
                annotationsContainer.setBackgroundResource(R.drawable.frame);
            } else {
                startContainer = startButtonContainer;
                startBonusButtonContainer.setVisibility(View.GONE);
                annotationsContainer.setBackgroundResource(R.drawable.story_foreground);
            }

            // Shown for now; the finished branch hides it again below.
            startContainer.setVisibility(View.VISIBLE);
            if (wrapper.isFinished()) {
                TypedValue outValue = new TypedValue();
                // Resolves the theme's selectableItemBackground into a drawable for the preview's
                // foreground, so the clickable preview gives touch feedback.
                itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                previewView.setForeground(ResourcesCompat.getDrawable(App.getInstance().getResources(), outValue.resourceId, App.getInstance().getTheme()));

                playable = true;

                // No following slide, or it is already opened: the next controls and the dialog
                // are hidden.
                if (nextSlideWrapper == null || nextSlideWrapper.isOpened()) {
                    nextButtonContainer.setVisibility(View.GONE);
                    nextButtonContainerFeatured.setVisibility(View.GONE);
                    dialogContainer.setVisibility(View.GONE);
                } else {
                    // A following slide exists but is not opened yet, so the row offers a way
                    // forward: the normal next button or the featured offer.
                    updateFeaturedOffer();

                    // A dialog attached to the slide takes the place of the next button until its
                    // flag is set in AppPreferences.
                    if (wrapper.getDialog() != null) {
                        boolean hasDialogTexts = AppPreferences.isFlagSet(wrapper.getDialog().getId());
                        if (hasDialogTexts) {
                            // First refresh of the same slide after the flag becomes set. In
                            // portrait, the dialog scales out and then the next button scales in,
                            // each over 500 ms. Otherwise they swap immediately.
                            if (sameSlide && !dialogShown) {
                                if (!portrait) {
                                    dialogContainer.setVisibility(View.GONE);
                                    nextButtonContainer.setVisibility(View.VISIBLE);
                                } else {
                                    ViewAnimator.animate(dialogContainer)
                                            .duration(500)
                                            .onStart(this::showDialog)
                                            .onStop(this::hideDialog)
                                            .scale(1, 0)
                                            .thenAnimate(nextButtonContainer)
                                            .duration(500)
                                            .onStart(this::showNextButton)
                                            .scale(0, 1)
                                            .start();
                                }

                            } else {
                                dialogContainer.setVisibility(View.GONE);
                                updateFeaturedOffer();
                            }
                            // Remembered so later refreshes skip the dismissal animation.
                            dialogShown = true;
                        } else {
                            // Flag not set: the dialog stays on screen and both next buttons are
                            // hidden, even if updateFeaturedOffer has just shown one.
                            dialogShown = false;
                            nextButtonContainer.setVisibility(View.GONE);
                            nextButtonContainerFeatured.setVisibility(View.GONE);
                            dialogContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dialogContainer.setVisibility(View.GONE);
                        updateFeaturedOffer();
                    }
                }

                // A finished slide shows no start, finish or lock controls.
                startContainer.setVisibility(View.GONE);
                finishButtonContainer.setVisibility(View.GONE);
                lockContainer.setVisibility(View.GONE);

                // Regular slides load the thumbnail named fileName + ".4.0" + format. The slide
                // whose id equals storyId shows the given background bitmap and is marked
                // finished, which switches startAnimations to the delayed path.
                if (!wrapper.getSlide().getId().equals(storyId)) {
                    ImageLoader2.load(level.getFileName() + ".4." + 0 + level.getFormat(), previewView);
                    // The click sends a preview only after the thumbnail has loaded into
                    // previewView.
                    previewView.setOnClickListener(v -> openLevelPreview(level, v));
                } else {
                    previewView.setImageBitmap(background);
                    finished = true;
                    previewView.setOnClickListener(v -> openFinishedPreview(background, level, v));

                    // Logged on every bind of this row when there is no following slide.
                    if (nextSlideWrapper == null) {
                        Analytics.logEvent(Analytics.AnalyticsEvent.StoryFinished);
                    }
                }
            } else if (wrapper.isOpened()) {
                // Opened but not finished. The slide can be started if the story is unlocked, the
                // slide is free or the story is the daily story; otherwise the preview is blurred
                // behind the lock.
                previewView.setForeground(null);
                nextButtonContainer.setVisibility(View.GONE);
                nextButtonContainerFeatured.setVisibility(View.GONE);
                dialogContainer.setVisibility(View.GONE);
                finishButtonContainer.setVisibility(View.GONE);

                if (StoryManager.getInstance().isStoryUnlocked(story.getId()) || wrapper.isFree() || DailyStoryPicker.getInstance().isDailyStory(story.getId())) {
                    startContainer.setVisibility(View.VISIBLE);
                    lockContainer.setVisibility(View.GONE);
                    previewView.setImageBitmap(null);
                    // When DataManager has an existing file for the level, Picasso shows that file
                    // and both start buttons switch to the continue label. Otherwise the standard
                    // thumbnail is loaded.
                    File f = DataManager.getInstance().getExistingFile(level.getFileName());
                    if (f != null) {
                        Picasso.get()
                                .load(f)
                                .into(previewView);
                        startButton.setText(R.string.continueButton);
                        startBonusButton.setText(R.string.continueButton);
                    } else {
                        ImageLoader2.load(level.getFileName() + ".4." + 0 + level.getFormat(), previewView);
                    }
                } else {
                    // Passes showLockAnimation so the blur is added to the request before it
                    // loads.
                    ImageLoader2.loadWithListener(level.getFileName() + ".4." + 0 + level.getFormat(), previewView, this::showLockAnimation);
                    startContainer.setVisibility(View.GONE);
                    lockContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // Not opened yet: always locked with a blurred preview, whatever the purchase
                // state.
                previewView.setForeground(null);
                ImageLoader2.loadWithListener(level.getFileName() + ".4." + 0 + level.getFormat(), previewView, this::showUnlockAnimation);
                nextButtonContainer.setVisibility(View.GONE);
                nextButtonContainerFeatured.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                finishButtonContainer.setVisibility(View.GONE);
                lockContainer.setVisibility(View.VISIBLE);
                dialogContainer.setVisibility(View.GONE);
            }

            // Removes bubbles from any earlier binding. startAnimations rebuilds them when the row
            // is attached.
            annotationsContainer.removeAllViews();
        }
    }

    /**
     * Callback from a holder to the adapter for revealing a slide by id. The adapter's only
     * implementation forwards to unlockSlide.
     */
    interface SlideOpenListener {
        void openSlide(String slideId);
    }
}
