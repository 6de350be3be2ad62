/*
 * Builds the featured daily-story card. bind() picks a story, wraps each slide with bonus, hidden,
 * finished, free and unlocked flags, then picks the slide to preview and whether the card shows a
 * rounded preview or a blurred image with a countdown. The fields story, level, locked,
 * lastColoredIndex and previousSlide, set by bind(), are read later by the click handler, the 100
 * ms countdown runnable and the EventBus handlers. startListening() registers with EventBus and
 * starts the countdown, and stopListening() undoes both, so the two calls must come in pairs. A
 * LevelsChangedEvent rebinds the whole card.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Annotation;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Conversation;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.dialog.DialogTalk;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.levels.LevelManager;
import app.analytics.DailyStoryPicker;
import app.analytics.ImageLoader2;
import app.analytics.PremiumManager;
import app.levels.StoryManager;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import com.squareup.picasso.Transformation;

import app.analytics.AppPreferences;
import app.dialogs.WinStoryDialog;

import app.levels.ContentItem;

import events.LevelsChangedEvent;
import events.OpenColoringEvent;
import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import events.FeaturedSlideUnlockedEvent;

public class SlideColoringViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.previewView)
    ImageView previewView;
    @BindView(R.id.clickArea)
    View clickArea;
    @BindView(R.id.lockArea)
    View lockArea;
    @BindView(R.id.lockTimeHours)
    TextView lockTimeHours;
    @BindView(R.id.lockTimeMinutes)
    TextView lockTimeMinutes;
    @BindView(R.id.lockTimeSeconds)
    TextView lockTimeSeconds;
    @BindView(R.id.border)
    View border;
    @BindView(R.id.puzzleLabel)
    View puzzleLabel;
    @BindView(R.id.unlockContainer)
    View unlockContainer;

    /**
     * Rounded-corner transformation with a 10 radius and no border. Every preview load in this
     * holder reuses it.
     */
    private Transformation requestOptions;

    private BaseStory story;
    private Level level;
    /**
     * One past the index of the last finished slide, clamped to the last valid index. It picks the
     * previewed slide and is handed to WinStoryDialog.
     */
    private int lastColoredIndex;
    /**
     * True when the featured-picture counter is below 3. It selects the preview branch in bind()
     * and the click behaviour in onClickSlide().
     */
    private boolean locked;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * holder; the countdown runs there.
     */
    private Handler handler = new Handler();

    // Refreshes the cooldown countdown every 100 ms
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            updateLockCountdown();
            // Reposts itself, so the countdown keeps ticking until stopListening() removes it.
            handler.postDelayed(countdownRunnable, 100);
        }
    };
    /**
     * Slide before the previewed one. Its conversation decides whether a talk dialog comes before
     * the game.
     */
    private SlideWrapper previousSlide;

    public SlideColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        requestOptions = new RoundedTransformationBuilder()
                .borderWidth(0f)
                .cornerRadius(10.0f)
                .oval(false)
                .build();
    }

    /**
     * With locked set, a null item does nothing. A non-premium user on a non-free slide with a
     * progress delta of 0 or more gets an OpenColoringEvent. Any other case goes straight on to
     * the game or talk dialog. Without locked, the story is started by event.
     */
    private void onClickSlide(ContentItem coloringItem, SlideWrapper slide, View view) {
        if (locked) {

            if (coloringItem == null) {
                return;
            }

            if (!AppPreferences.isPremium() && !slide.isFree() && LevelManager.getInstance().getProgressDelta(coloringItem) >= 0) {
                EventBus.getDefault().post(new OpenColoringEvent(coloringItem));
            } else {
                onEventVideoAdWatchedForStoryEvent(null);
            }
        } else {
            EventBus.getDefault().post(new StartStoryEvent(story));
        }
    }

    public void bind() {
        story = DailyStoryPicker.getInstance().pickStory();
        // No story to feature, so the card is hidden instead of showing stale content.
        if (story == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        List<SlideWrapper> slideWrappers = new ArrayList<>();
        // Attaches each conversation to its slide by 1-based number; slideNumber 3 lands on index
        // 2. Numbers above the slide count are skipped.
        if (story.getSlides() != null && story.getDialogs() != null) {
            for (Conversation c : story.getDialogs()) {
                if (c.getSlideNumber() <= story.getSlides().size()) {
                    Slide s = story.getSlides().get(c.getSlideNumber() - 1);
                    s.setConversation(c);

                }
            }
        }
        List<Slide> fullSlideList = story.getSlides();
        // Checked again because the conversation step above only skips a null list.
        if (fullSlideList == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Grows across the outer loop, so a slide counts as bonus only when a coloring annotation
        // on it or on an earlier slide names its id.
        List<String> coloredSlideIds = new ArrayList<>();
        // Ids named by a coloring annotation whose (host slide id, annotation index) pair is not
        // marked unlocked in AppPreferences.
        List<String> badProgressSlideIds = new ArrayList<>();
        lastColoredIndex = 0;
        for (int i = 0; i < fullSlideList.size(); i++) {
            Slide slide = fullSlideList.get(i);

            List<Annotation> annotations = slide.getAnnotations();
            for (int t = 0; t < annotations.size(); t++) {
                Annotation annotation = annotations.get(t);
                if ("coloring".equals(annotation.getType())) {

                    coloredSlideIds.add(annotation.getActionColoring());
                    if (!AppPreferences.isStoryBonusUnlocked(slide.getId(), t)) {
                        badProgressSlideIds.add(annotation.getActionColoring());
                    }
                }
            }

            SlideWrapper slideWrapper = new SlideWrapper(slide);
            slideWrapper.setBonus(coloredSlideIds.contains(slide.getId()));
            slideWrapper.setHidden(badProgressSlideIds.contains(slide.getId()));

            // A bonus slide whose annotation is already unlocked becomes unlocked here, whatever
            // the stored position below.
            if (slideWrapper.isBonus() && !slideWrapper.isHidden()) {
                slideWrapper.setUnlocked(true);
            }

            ContentItem coloringItem = AmazonApi.getInstance().getLevelById(slide.getId());
            if (coloringItem != null && LevelManager.getInstance().isMarkedInfo(coloringItem)) {
                slideWrapper.setFinished(true);

                // Overwritten on each finished slide, so it ends as one past the last finished
                // one; with slides 0 and 2 finished it is 3.
                lastColoredIndex = i + 1;
            }

            if (slide.getConversation() != null && slide.getConversation().hasMessages()) {
                slideWrapper.setConversation(slide.getConversation());
            }

            slideWrappers.add(slideWrapper);
        }

        // Treats every non-bonus slide before lastColoredIndex as finished and records the last
        // such index. With lastColoredIndex 3 and a bonus at index 2, slides 0 and 1 are finished
        // and lastIndex is 1. It stays -1 when there are none.
        int lastIndex = -1;
        for (int i = 0; i < lastColoredIndex; i++) {
            SlideWrapper sw = slideWrappers.get(i);
            if (!sw.isBonus()) {

                if (!sw.isFinished()) {
                    sw.setFinished(true);
                }
                lastIndex = i;
            }
        }

        int freeLevels = PremiumManager.getInstance().getFreeStoryPageLimit();
        // The first freeLevels slides become free; the size check lets the limit exceed the slide
        // count.
        for (int i = 0; i < freeLevels; i++) {
            if (i < slideWrappers.size()) {
                SlideWrapper sw = slideWrappers.get(i);
                sw.setFree(true);
            }
        }

        // Raised to at least lastIndex and capped at the last index, so it points at a real slide
        // and never lags behind finished progress.
        int storedPosition = StoryManager.getInstance().getLastUnlocked(story.getId());
        if (storedPosition < lastIndex) {
            storedPosition = lastIndex;
        }

        if (storedPosition >= slideWrappers.size()) {
            storedPosition = slideWrappers.size() - 1;
        }

        // With all 5 slides finished the value is 5, and it is capped to 4 so the last slide is
        // previewed.
        if (lastColoredIndex >= slideWrappers.size()) {
            lastColoredIndex = slideWrappers.size() - 1;
        }

        SlideWrapper currentSlideWrapper = slideWrappers.get(storedPosition);

        // The counter resets to 0 on a free slide, or once the featuring time has passed since the
        // featured time. So locked ends up false only for a non-free slide whose counter is at
        // least 3 inside that window.
        locked = false;
        if (currentSlideWrapper.isFree()) {
            AppPreferences.setFeaturedStoryPictureDrawn(0);
        } else if (AppPreferences.getFeaturedStoryPictureDrawn() >= 3) {
            if ((System.currentTimeMillis() - AppPreferences.getFeaturedStoryTime()) >  PremiumManager.getInstance().getStoriesFeaturingTimeMillis()) {
                AppPreferences.setFeaturedStoryPictureDrawn(0);
            }
        }


        if (AppPreferences.getFeaturedStoryPictureDrawn() < 3) {
            locked = true;
        }

        // Slides 0 through storedPosition are unlocked. The preview below uses lastColoredIndex,
        // not storedPosition.
        for (int i = 0; i <= storedPosition; i++) {
            if (i < slideWrappers.size() ) {
                slideWrappers.get(i).setUnlocked(true);
            }
        }

        SlideWrapper currentSlide = slideWrappers.get(lastColoredIndex);
        if (lastColoredIndex > 0) {
            previousSlide = slideWrappers.get(lastColoredIndex - 1);
        } else {
            previousSlide = null;
        }

        AppPreferences.setFeaturedStoryNextSlide(currentSlide.getSlide().getId());

        level = currentSlide.getSlide().getLevel();

        // Clears the recycled holder's old bitmap before the asynchronous load fills it.
        previewView.setImageBitmap(null);
        puzzleLabel.setVisibility(View.VISIBLE);

        ContentItem coloringItem = AmazonApi.getInstance().getLevelById(currentSlide.getSlide().getId());
        // The listener captures this bind's item and slide; each rebind replaces it.
        clickArea.setOnClickListener(v -> onClickSlide(coloringItem, currentSlide, v));

        if (locked) {
            // A file already stored locally is loaded directly. Otherwise the remote name is built
            // from the file name, ".4.0" and the format.
            File localFile = DataManager.getInstance().getExistingFile(level.getFileName());
            if (localFile != null) {
                Picasso.get().load(localFile)
                        .transform(requestOptions)
                        .into(previewView);
            } else {
                ImageLoader2.loadWithListener(level.getFileName() + ".4.0" + level.getFormat(), previewView, this::applyPreviewOptions);
            }

            lockArea.setVisibility(View.GONE);
            previewView.setBackgroundResource(R.drawable.jigsaw_background);

            // Matches the OpenColoringEvent condition in onClickSlide(), so the unlock container
            // shows exactly when a click would post that event.
            if (coloringItem == null || AppPreferences.isPremium()
                    || currentSlide.isFree()
                    || LevelManager.getInstance().getProgressDelta(coloringItem) < 0) {
                unlockContainer.setVisibility(View.GONE);
            } else {
                unlockContainer.setVisibility(View.VISIBLE);
            }
        } else {
            unlockContainer.setVisibility(View.GONE);

            ImageLoader2.loadWithListener(level.getFileName() + ".4.0" + level.getFormat(), previewView, this::applyBlurOptions);

            lockArea.setVisibility(View.VISIBLE);

            // Remaining time is the featuring time minus time since the featured time. With
            // 3,600,000 ms and 1,000,000 elapsed, 2,600 s remain and show as 00:43:20. Hours do
            // not wrap at 24.
            long currentTime = System.currentTimeMillis();
            long timeElapsed = currentTime - AppPreferences.getFeaturedStoryTime();

            long unlockDuration = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - timeElapsed;

            long dif = unlockDuration / 1000;
            long sec = dif % 60;
            dif /= 60;
            long mins = dif % 60;
            dif /= 60;
            long hours = dif ;

            lockTimeHours.setText(String.format(Locale.US, "%02d",hours));
            lockTimeMinutes.setText(String.format(Locale.US, "%02d",mins));
            lockTimeSeconds.setText(String.format(Locale.US, "%02d",sec));
            previewView.setBackgroundResource(R.drawable.featured_story_background);
        }
    }

    /**
     * Hook for ImageLoader2 that adds only the rounded corners to its request.
     */
    private void applyPreviewOptions(RequestCreator requestCreator) {
        requestCreator.transform(requestOptions);
    }

    /**
     * Blurs with radius 25 and sampling 1, then rounds, so the corners stay sharp after blurring.
     */
    private void applyBlurOptions(RequestCreator requestCreator) {
        requestCreator
                .transform(new BlurTransformation(itemView.getContext(), 25, 1))
                .transform(requestOptions);
    }

    private void applyLockedPreviewOptions(RequestCreator requestCreator) {
        requestCreator.transform(requestOptions);
    }

    /**
     * Does nothing before bind() sets level or while locked. While time remains it refreshes the
     * digits. Once time runs out it switches the card to the preview state, resets the counter and
     * sets locked, so later ticks do nothing until a rebind. Unlike bind(), it shows the unlock
     * container for any non-premium user.
     */
    private void updateLockCountdown() {
        if (level == null) {
            return;
        }

        if (!locked) {
            long currentTime = System.currentTimeMillis();
            long timeElapsed = currentTime - AppPreferences.getFeaturedStoryTime();

            long unlockDuration = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - timeElapsed;
            if (unlockDuration > 0) {
                long dif = unlockDuration / 1000;
                long sec = dif % 60;
                dif /= 60;
                long mins = dif % 60;
                dif /= 60;
                long hours = dif ;

                lockTimeHours.setText(String.format(Locale.US, "%02d",hours));
                lockTimeMinutes.setText(String.format(Locale.US, "%02d",mins));
                lockTimeSeconds.setText(String.format(Locale.US, "%02d",sec));
                unlockContainer.setVisibility(View.GONE);
            } else {
                File localFile = DataManager.getInstance().getExistingFile(level.getFileName());
                if (localFile != null) {
                    Picasso.get().load(localFile)
                            .transform(requestOptions)
                            .into(previewView);
                } else {
                    ImageLoader2.loadWithListener(level.getFileName() + ".4.0" + level.getFormat(), previewView, this::applyLockedPreviewOptions);
                }
                lockArea.setVisibility(View.GONE);
                previewView.setBackgroundResource(R.drawable.jigsaw_background);
                AppPreferences.setFeaturedStoryPictureDrawn(0);
                locked = true;

                if (!AppPreferences.isPremium()) {
                    unlockContainer.setVisibility(View.VISIBLE);
                } else {
                    unlockContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must be paired with stopListening(); greenrobot EventBus throws if the same subscriber
     * registers twice.
     */
    public void startListening() {
        EventBus.getDefault().register(this);
        handler.post(countdownRunnable);
    }

    /**
     * Rebuilds the card from current progress.
     */
    @Subscribe
    public void onEvent(LevelsChangedEvent event) {
        bind();
    }

    /**
     * Also called directly with null from the click and dismiss paths. With no earlier
     * conversation, or one already flagged, it passes the story and slide index through
     * WinStoryDialog's static fields and opens GameActivity. Otherwise it shows the talk dialog
     * first.
     */
    @Subscribe
    public void onEventVideoAdWatchedForStoryEvent(FeaturedSlideUnlockedEvent event) {
        if (previousSlide == null  || previousSlide.getConversation() == null || AppPreferences.isFlagSet(previousSlide.getConversation().getId())) {
            WinStoryDialog.story = story;
            WinStoryDialog.slideIndex = lastColoredIndex;

            previewView.getContext().startActivity(GameActivity.createIntent(previewView.getContext()));
        } else {

            Dialog dialog = new DialogTalk(itemView.getContext(), story.getId(), previousSlide);
            dialog.setOnDismissListener(this::onTalkDialogDismissed);
            dialog.show();
        }
    }

    /**
     * Goes on to the game only if the conversation got flagged while the dialog was open;
     * otherwise the dismissal leaves the card as it is.
     */
    private void onTalkDialogDismissed(DialogInterface dialogInterface) {
        if (previousSlide != null  && previousSlide.getConversation() != null && AppPreferences.isFlagSet(previousSlide.getConversation().getId())) {
            onEventVideoAdWatchedForStoryEvent(null);
        }
    }

    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // Removes the pending tick so the self-reposting countdown stops.
        handler.removeCallbacks(countdownRunnable);
    }
}
