/*
 * Lists one story's slides and reacts through EventBus to what the rows report. The constructor
 * registers the dialog, so its @Subscribe methods receive the slide events until release()
 * unregisters it. createSlides rebuilds every slide's state from StoryManager, PremiumManager,
 * AppPreferences and LevelManager, and showSlides replaces the adapter with that new list whenever
 * an unlock changes it. Child dialogs go through showChild so only one is open at a time. Opening
 * a slide writes the static story and slideIndex, starts GameActivity and dismisses, which runs
 * release().
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;
import com.jalsario.premium.coloring.book.model.Annotation;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.worker.ClearStoryMusicWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.SlideAdapter;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumManager;
import app.levels.LevelManager;
import app.levels.StoryManager;
import app.ui.binding.WinStoryDialogBinding;
import events.ShareEvent;
import events.ShareImageEvent;
import events.UnlockNextSlideEvent;
import events.UnlockWithAdEvent;
import events.UnlockWithCoinsEvent;

/**
 * The slides of one story in a list (SlideAdapter). A slide's start button opens it in
 * GameActivity, its dialog button opens the slide's talk, the gift button opens the next slide
 * (the story purchase is offered once the free slides are used up) and a locked slide offers the
 * purchase. The static fields hand the chosen story and slide to GameActivity.
 */
public class WinStoryDialog extends AppCompatDialog {

    /**
     * Story and slide that GameActivity opens next; GameActivity clears them.
     */
    public static BaseStory story;
    /**
     * Index into the story's slide list, read together with story.
     */
    public static int slideIndex;
    /**
     * Set by GameActivity once the story's music file is loaded.
     */
    public static boolean musicReady;

    private final BaseStory currentStory;
    private final String slideId;
    private final Bitmap source;
    private final WinStoryDialogBinding binding;
    /**
     * The picture from the latest ShareImageEvent, kept until a ShareEvent asks for the share
     * dialog.
     */
    private Bitmap shareImage;
    /**
     * The one child dialog on screen; showChild closes the previous one before showing the next.
     */
    private Dialog childDialog;
    /**
     * Makes release() run only once, whether it is called directly or through dismissal.
     */
    private boolean released;

    /**
     * slideId is the slide just coloured and source its finished picture, or both null.
     */
    public WinStoryDialog(Context context, BaseStory story, String slideId, Bitmap source) {
        super(context, R.style.AppTheme);
        this.currentStory = story;
        this.slideId = slideId;
        this.source = source;
        binding = WinStoryDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        boolean portrait = context.getResources().getBoolean(R.bool.portrait);
        // Portrait stacks the slides vertically, landscape lays them out in a row.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                portrait ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        showSlides();

        binding.storyBackBtn.setOnClickListener(v -> dismiss());
        binding.storyMusicSettingsBtn.setOnClickListener(v -> showChild(new StoryDialog2(getContext(), currentStory)));
        // Every way of dismissing, including the back button, ends in release().
        setOnDismissListener(d -> release());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so the badge can show again until StoryManager reports it
        // unlocked.
        showBadgeIfFinished();
    }

    /**
     * One wrapper per slide with its saved state: slides up to the last unlocked one are open, the
     * first ones are free, and a bonus slide (the target of a "coloring" annotation) stays hidden
     * until its annotation is tapped.
     */
    private List<SlideWrapper> createSlides() {
        List<SlideWrapper> wrappers = new ArrayList<>();
        List<String> bonusIds = new ArrayList<>();
        List<String> hiddenIds = new ArrayList<>();
        // Index of the furthest slide reached; every slide up to it is unlocked.
        int lastUnlocked = StoryManager.getInstance().getLastUnlocked(currentStory.getId());
        int freeCount = PremiumManager.getInstance().getFreeStoryPageLimit();
        List<Slide> slides = currentStory.getSlides() != null ? currentStory.getSlides() : new ArrayList<>();
        for (int i = 0; i < slides.size(); i++) {
            Slide slide = slides.get(i);
            for (int t = 0; t < slide.getAnnotations().size(); t++) {
                Annotation annotation = slide.getAnnotations().get(t);
                if (Annotation.ACTION_SLIDE.equals(annotation.getAction())) {
                    // Bonus ids collect as the loop goes, so a bonus slide is only marked when its
                    // annotation sits on that slide or an earlier one.
                    bonusIds.add(annotation.getActionColoring());
                    // A bonus is keyed by the host slide's id and the annotation's index on that
                    // slide.
                    if (!AppPreferences.isStoryBonusUnlocked(slide.getId(), t)) {
                        hiddenIds.add(annotation.getActionColoring());
                    }
                }
            }
            SlideWrapper wrapper = new SlideWrapper(slide);
            wrapper.setBonus(bonusIds.contains(slide.getId()));
            wrapper.setHidden(hiddenIds.contains(slide.getId()));
            // For example a free limit of 3 makes slides 0, 1 and 2 free.
            wrapper.setFree(i < freeCount);
            // A bonus slide opens as soon as its annotation was tapped, even past the last
            // unlocked slide.
            wrapper.setUnlocked(i <= lastUnlocked || (wrapper.isBonus() && !wrapper.isHidden()));
            wrapper.setFinished(LevelManager.getInstance().isFinished(slide.getId()));
            wrapper.setConversation(slide.getConversation());
            wrappers.add(wrapper);
        }
        return wrappers;
    }

    private void showSlides() {
        List<SlideWrapper> slides = createSlides();
        binding.recyclerView.setAdapter(new SlideAdapter(slides, currentStory, slideId, source));
        // Clamped below: with 5 slides, a last unlocked index of 7 scrolls to row 5, the last
        // slide.
        int position = StoryManager.getInstance().getLastUnlocked(currentStory.getId());
        for (int i = 0; i < slides.size(); i++) {
            // The slide just coloured wins over the last unlocked one; with no match the list
            // scrolls to the last unlocked slide.
            if (slides.get(i).getSlide().getId().equals(slideId)) {
                position = i;
            }
        }
        // The adapter puts a placeholder row before the first slide.
        binding.recyclerView.scrollToPosition(Math.min(position, slides.size() - 1) + 1);
    }

    private void showBadgeIfFinished() {
        List<Slide> slides = currentStory.getSlides();
        // Only a just-finished last slide (source set) shows the badge, and only until the badge
        // is unlocked.
        if (source == null || slides == null || slides.isEmpty() || !slides.get(slides.size() - 1).getId().equals(slideId)
                || StoryManager.getInstance().isBadgeUnlocked(currentStory.getId())) {
            return;
        }
        for (StoryBadge badge : DataManager.getInstance().getStoryBadges()) {
            if (badge.getId().equals(currentStory.getId())) {
                // Each matching badge goes through showChild, so only the last match stays open.
                showChild(new StoryBadgeDialog(getContext(), badge));
            }
        }
    }

    private void showChild(Dialog dialog) {
        if (childDialog != null && childDialog.isShowing()) {
            childDialog.dismiss();
        }
        childDialog = dialog;
        dialog.show();
    }

    @Subscribe
    public void onUnlockWithAdEvent(UnlockWithAdEvent event) {
        SlideWrapper slide = event.getSlide();
        // indexOf relies on Slide equality; a slide not in this story gives -1 and is ignored.
        int index = currentStory.getSlides().indexOf(slide.getSlide());
        // A locked slide doesn't open here.
        if (index < 0 || !slide.isUnlocked()) {
            return;
        }
        Analytics.logEvent(Analytics.AnalyticsEvent.SlideStarted);
        // Written before startActivity because GameActivity reads these static fields to know what
        // to open.
        story = currentStory;
        slideIndex = index;
        getContext().startActivity(GameActivity.createIntent(getContext()));
        dismiss();
    }

    @Subscribe
    public void onUnlockWithCoinsEvent(UnlockWithCoinsEvent event) {
        // A slide without a conversation has no talk to show.
        if (event.getSlide().getConversation() == null) {
            return;
        }
        StoryDialog talk = new StoryDialog(getContext(), currentStory.getId(), event.getSlide());
        // The talk sets its flag when it ends, which lets the slide show its gift button.
        talk.setOnDismissListener(this::onTalkDismissed);
        showChild(talk);
    }

    private void onTalkDismissed(DialogInterface dialog) {
        if (binding.recyclerView.getAdapter() != null) {
            // The rows are only redrawn here, not rebuilt through createSlides.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onUnlockNextSlideEvent(UnlockNextSlideEvent event) {
        SlideWrapper next = event.getSlide();
        if (next == null) {
            return;
        }
        // Only a bought story, a free slide or the daily story opens the next slide.
        if (StoryManager.getInstance().isStoryUnlocked(currentStory.getId()) || next.isFree() || event.isDailyStory()) {
            int index = currentStory.getSlides().indexOf(next.getSlide());
            // lastUnlocked only ever grows, so reopening an earlier slide keeps later ones
            // unlocked.
            if (index > StoryManager.getInstance().getLastUnlocked(currentStory.getId())) {
                StoryManager.getInstance().setLastUnlocked(currentStory.getId(), index);
            }
            // Rebuilds the list so the new slide shows as unlocked.
            showSlides();
        } else {
            // Otherwise the slide stays locked and the story purchase is offered.
            showChild(new StoryPurchaseDialog(getContext(), currentStory));
        }
    }

    @Subscribe
    public void onShareImageEvent(ShareImageEvent event) {
        shareImage = event.getImage();
    }

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        if (shareImage != null) {
            // Nothing happens until a ShareImageEvent has supplied a picture.
            showChild(new ShareDialog(getContext(), shareImage, false));
        }
    }

    @Subscribe
    public void onStoryUnlockedEvent(StoryUnlockedEvent event) {
        // Unlocks of other stories are ignored.
        if (currentStory.getId().equals(event.getStoryId())) {
            showSlides();
        }
    }

    /**
     * Stops listening, releases the slides' effects and deletes the story's music two days after
     * the story was left. Runs once; dismissing calls it too.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        // From here on no slide event reaches this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        binding.recyclerView.setAdapter(null);
        if (childDialog != null && childDialog.isShowing()) {
            childDialog.dismiss();
        }
        // Only a story with an audio file schedules the cleanup.
        if (!TextUtils.isEmpty(currentStory.getAudio())) {
            Data data = new Data.Builder()
                    .putString("story_id_key", currentStory.getId())
                    .putString("story_audio_key", currentStory.getAudio())
                    .build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ClearStoryMusicWorker.class)
                    .addTag("story_music_" + currentStory.getId())
                    .setInitialDelay(2L, TimeUnit.DAYS)
                    .setInputData(data)
                    .build();
            // Cancelling by the story's tag first leaves only the newest request, so each time the
            // story is left the two-day wait starts over.
            WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("story_music_" + currentStory.getId());
            WorkManager.getInstance(App.getInstance()).enqueue(request);
        }
    }
}
