/*
 * Picks a featured daily story from the catalog returned by AmazonApi.getStoriesInfo(), only for
 * premium users more than a day after install. Eligible stories are available, not unlocked and
 * not finished; the previously featured id stored in AppPreferences is kept while it stays
 * eligible, otherwise the story with the most progress is chosen and its id stored. The singleton
 * is created lazily without synchronization.
 */
package app.analytics;

import android.text.TextUtils;

import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Slide;

import app.levels.LevelManager;
import app.levels.StoryManager;

import java.util.ArrayList;
import java.util.List;

public class DailyStoryPicker {
    private static DailyStoryPicker instance;

    private DailyStoryPicker() {
    }

    public static DailyStoryPicker getInstance() {
        if (instance == null) {
            instance = new DailyStoryPicker();
        }
        return instance;
    }

    /**
     * The counter is the index of the last finished slide plus one, not a count, e.g. slides
     * finished, unfinished, finished give 3. Only a nonzero result is stored, so stories with no
     * finished slide are recomputed on every call.
     */
    private int getProgressPage(BaseStory story) {
        int finishedCounter = StoryManager.getInstance().getFinishedCounter(story.getId());
        if (finishedCounter == 0) {
            // No stored counter: derive it from the last finished slide and store it
            List<Slide> slides = story.getSlides();
            for (int i = 0; i < slides.size(); i++) {
                if (LevelManager.getInstance().isFinished(slides.get(i).getId())) {
                    finishedCounter = i + 1;
                }
            }
            if (finishedCounter != 0) {
                StoryManager.getInstance().setFinishedCounter(story.getId(), finishedCounter);
            }
        }
        return finishedCounter;
    }

    public BaseStory pickStory() {
        List<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
        List<BaseStory> possibleStories = new ArrayList<>();

        if (stories != null && getInstance().isDailyDue()) {
            for (BaseStory story : stories) {
                // A progress page below the slide count means at least one later slide is still
                // unfinished.
                if (story != null && story.isAvailable() && !StoryManager.getInstance().isStoryUnlocked(story.getId()) && getProgressPage(story) < story.getSlides().size()) {
                    possibleStories.add(story);
                }
            }
        }

        // With no eligible story this returns null and leaves the stored id unchanged.
        String dailyStoryId = AppPreferences.getFeaturedStory();
        BaseStory dailyStory = null;
        if (!possibleStories.isEmpty()) {

            if (!TextUtils.isEmpty(dailyStoryId)) {
                for (BaseStory story : possibleStories) {
                    if (story.getId().equals(dailyStoryId)) {
                        dailyStory = story;
                        break;
                    }
                }
            }

            if (dailyStory == null) {

                // Fall back to the story with the most progress
                int maxPage = 0;
                // The first eligible story is the starting choice and is replaced only by a
                // strictly higher page, so ties keep the earlier story.
                for (BaseStory story : possibleStories) {
                    if (story != null) {
                        if (dailyStory == null) {
                            maxPage = getProgressPage(story);
                            dailyStory = story;
                        } else {
                            int page = getProgressPage(story);
                            if (page > maxPage) {
                                dailyStory = story;
                                maxPage = page;
                            }
                        }
                    }
                }

                AppPreferences.setFeaturedStory(dailyStory != null ? dailyStory.getId() : null);
            }
        }

        return dailyStory;
    }

    /**
     * True only while the daily feature is due, the stored id matches storyId, and that story is
     * still locked.
     */
    public boolean isDailyStory(String storyId) {
        String dailyStoryId = AppPreferences.getFeaturedStory();
        return isDailyDue()
                && !TextUtils.isEmpty(dailyStoryId)
                && dailyStoryId.equals(storyId)
                && !StoryManager.getInstance().isStoryUnlocked(storyId);
    }

    public boolean isDailyDue() {
        // Non-premium users never get a daily story; for premium users it is due once the install
        // time is more than 24 hours past.
        if (AppPreferences.isPremium()) {
            long installTime = PremiumUtils.getInstallTime();
            // more than one day (in ms) has passed
            return (System.currentTimeMillis() - installTime) > 86400000L;
        }
        return false;
    }
}
