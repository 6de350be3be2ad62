/*
 * Stores the progress counters for 29 achievement tasks in the preferences store returned by
 * App.getInstance().getPreferences(), and turns them, along with 15 achievements based on level
 * counts, into display models. Gameplay code calls the increment, add, mark and record methods as
 * things happen. The count methods rebuild some counters from LevelManager and AmazonApi data,
 * then call a click listener with a null View as a completion callback. buildAchievementTasks
 * reads each counter through a private getter, several of which compare a stored timestamp with
 * today's date, and pairs it with a fixed goal. setAchievementCounter writes counters back through
 * matching private setters, keyed by the same task ids 0 to 28.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import events.ProgressChangedEvent;
import app.levels.ContentItem;
import app.levels.LevelManager;
import com.ironz.binaryprefs.Preferences;
import com.ironz.binaryprefs.PreferencesEditor;

/**
 * Holds only static methods and keeps all of its state in the preferences store under string keys.
 * Renaming a key means changing every increment, setter and getter that uses it, or the stored
 * progress for that counter is lost.
 */
public class AchievementStats {
    /**
     * Every increment method in this class reads the int, defaulting to 0 when the key is absent,
     * writes back one more in a fresh edit and applies it. The first call therefore stores 1. This
     * key is the progress for task 4, whose goal is 2.
     */
    public static void incrementColored3000Areas() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("colored_3000_areas_image", 0);
        preferences.edit().putInt("colored_3000_areas_image", count + 1).apply();
    }

    /**
     * countCitiesImagesAsync overwrites this key with a full recount, so increments made before
     * that recount are replaced.
     */
    public static void incrementCitiesImages() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("cities_image_colored_counter", 0);
        preferences.edit().putInt("cities_image_colored_counter", count + 1).apply();
    }

    /**
     * countPackImages overwrites this key with a count taken from the unlocked ids, replacing
     * anything added here.
     */
    public static void incrementCatsPackImages() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("cats_pack_images_colored_counter", 0);
        preferences.edit().putInt("cats_pack_images_colored_counter", count + 1).apply();
    }

    /**
     * This key is also overwritten by countPackImages and setLovePackImages, and it feeds task 5
     * with a goal of 7.
     */
    public static void incrementLovePackImages() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("love_pack_images_colored_counter", 0);
        preferences.edit().putInt("love_pack_images_colored_counter", count + 1).apply();
    }

    /**
     * Rebuilds the five pack counters from scratch instead of adding to them. Each id returned by
     * LevelManager.getUnlockedIds is tested against every prefix independently. Example: ids
     * "pack/valentine_2", "pack/cat_1" and "pack/girls_4" give love 1, cats 1, girls 1, unicorn 0
     * and fantasy 0.
     */
    public static void countPackImages(View.OnClickListener clickListener) {
        int lovePackImages = 0;
        int girlsPackImages = 0;
        int catsPackImages = 0;
        int unicornPackImages = 0;
        int fantasyPackImages = 0;

        for (String id : LevelManager.getInstance().getUnlockedIds()) {
            if (id.startsWith("pack/valentine")) {
                lovePackImages += 1;
            }
            if (id.startsWith("pack/girls")) {
                girlsPackImages += 1;
            }
            // A plain prefix test, so any id beginning with "pack/cat", such as "pack/cats_3", is
            // counted here as well.
            if (id.startsWith("pack/cat")) {
                catsPackImages += 1;
            }
            if (id.startsWith("pack/unicorns")) {
                unicornPackImages += 1;
            }
            if (id.startsWith("pack/fantasy")) {
                fantasyPackImages += 1;
            }
        }
        // All five counters and the done flag go through one editor and one apply, so they are
        // written together. The flag is what isFinishedPackImagesCounted later reports.
        SharedPreferences.Editor editor = App.getInstance().getPreferences().edit();
        editor.putInt("love_pack_images_colored_counter", lovePackImages);
        editor.putInt("girls_pack_images_colored_counter", girlsPackImages);
        editor.putInt("cats_pack_images_colored_counter", catsPackImages);
        editor.putInt("unicorn_pack_images_colored_counter", unicornPackImages);
        editor.putInt("fantasy_pack_images_colored_counter", fantasyPackImages);
        editor.putBoolean("finished_pack_images_counted", true);
        editor.apply();
        // The listener runs synchronously on the caller's thread and receives a null View, so it
        // must not use its argument.
        clickListener.onClick(null);
    }

    /**
     * Uses the first category whose folder equals "cities". If one is found, the counting runs on
     * a new thread and the listener later runs on the main thread. If none is found, the counter
     * is set to 0, the flag is set, and the listener runs at once on the calling thread. A caller
     * can therefore get its callback on either thread.
     */
    public static void countCitiesImagesAsync(View.OnClickListener clickListener) {
        Category citiesCategory = null;
        for (Category category : AmazonApi.getInstance().getCategories()) {
            if (category.getFolder().equals("cities")) {
                citiesCategory = category;
                break;
            }
        }

        if (citiesCategory != null) {
            // A separate local is needed because citiesCategory is reassigned inside the loop, and
            // a lambda may only capture effectively final locals.
            Category finalCitiesCategory = citiesCategory;
            new Thread(() -> countCitiesImagesAndNotify(finalCitiesCategory, clickListener)).start();
        } else {
            SharedPreferences.Editor editor = App.getInstance().getPreferences().edit();
            editor.putBoolean("task_cities_images_counted", true);
            editor.putInt("cities_image_colored_counter", 0);
            editor.apply();
            clickListener.onClick(null);
        }
    }

    /**
     * Runs on the worker thread started above and counts the category's levels that LevelManager
     * reports finished. Example: 15 levels with 4 finished store 4, which task 11 compares against
     * its goal of 15.
     */
    private static void countCitiesImagesAndNotify(Category citiesCategory, View.OnClickListener clickListener) {
        int counter = 0;
        for (ContentItem item : citiesCategory.getLevels()) {
            if (LevelManager.getInstance().isFinished(item.getId())) {
                counter++;
            }
        }

        // The flag and count are written before the callback is posted, so the edit has been
        // issued by the time the listener runs.
        SharedPreferences.Editor editor = App.getInstance().getPreferences().edit();
        editor.putBoolean("task_cities_images_counted", true);
        editor.putInt("cities_image_colored_counter", counter);
        editor.apply();

        // Posting through a Handler on the main looper moves the listener off the worker thread
        // and onto the main thread.
        new Handler(Looper.getMainLooper()).post(() -> invokeClick(clickListener));
    }

    /**
     * Records one finished artwork. It updates the daily count, the weekly count, jigsaw
     * completion, per-day event progress and the premium tally through one editor. It then
     * notifies subscribers.
     */
    public static void recordFinishedArt(ContentItem item) {
        SharedPreferences preferences = App.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // Two instants count as the same day only when their day, month and year strings match in
        // the device's default zone. The stored default of 0 is the epoch, which never matches
        // today, so the first ever call takes the reset branch.
        DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());

        Date lastTime = new Date(preferences.getLong("last_finished_art_date", 0));
        Date currentTime = new Date();
        // On the same day the counter goes up by one, and the stored date is left alone because it
        // already falls on today. Otherwise the date is stamped with now and the count restarts at
        // 1. Example: finishes at morning and evening of one day store 1 then 2, and a finish the
        // next day stores 1.
        if (format.format(lastTime).equals(format.format(currentTime))) {
            editor.putInt("today_painted_art_counter", preferences.getInt("today_painted_art_counter", 0) + 1);
        } else {
            editor.putLong("last_finished_art_date", System.currentTimeMillis());
            editor.putInt("today_painted_art_counter", 1);
        }

        // getWeekOfRelax may first reset week_of_relax_ and last_week with its own separately
        // applied edits, and this editor then writes the returned value plus one. Example:
        // last_week 10 and current week 11 resets and returns 0, so 1 is written. In the same week
        // with 6 stored, 7 is written.
        editor.putInt("week_of_relax_", getWeekOfRelax(preferences) + 1);

        if (item.getId().startsWith("jigsaw4x/") || item.getId().startsWith("jigsaw4x_simple/")) {
            // a 4-piece jigsaw counts once all of its parts _1.._4 are finished
            boolean isUnity = true;
            for (int i = 1; i <= 4; i++) {
                // Assumes the id ends in a single piece digit and swaps that last character for 1
                // to 4. Example: "jigsaw4x/forest_3" checks "jigsaw4x/forest_1" through
                // "jigsaw4x/forest_4". The current item's own id is among those checked, so
                // LevelManager must already report it finished for unity to grow.
                String id = item.getId().substring(0, item.getId().length() - 1) + i;
                if (!LevelManager.getInstance().isFinished(id)) {
                    isUnity = false;
                }
            }
            if (isUnity) {
                editor.putInt("unity", preferences.getInt("unity", 0) + 1);
            }
        } else if (item.getId().startsWith("jigsaw/") || item.getId().startsWith("jigsaw_simple/")) {
            // Works out the pair from the last character. Example: "jigsaw/lake_2" gives first
            // "jigsaw/lake_1" and second "jigsaw/lake_2", while "jigsaw/lake_1" gives the same two
            // ids the other way round. Both must be finished for unity to gain one.
            String firstId = item.getId().endsWith("_1") ? item.getId() : item.getId().substring(0, item.getId().length() - 1) + "1";
            String secondId = item.getId().endsWith("_1") ? item.getId().substring(0, item.getId().length() - 1) + "2" : item.getId();
            if (LevelManager.getInstance().isFinished(firstId) && LevelManager.getInstance().isFinished(secondId)) {
                editor.putInt("unity", preferences.getInt("unity", 0) + 1);
            }
        } else if (item.getId().startsWith("events/")) {
            // When the event list is null, nothing is recorded for this item beyond the counters
            // above.
            List<ColoringEvent> events = AmazonApi.getInstance().getEvents(true);
            if (events != null) {
                ColoringEvent coloringEvent = null;
                for (ColoringEvent event : events) {
                    // Matching relies on ContentItem equality inside contains, and the first event
                    // that holds the item wins.
                    if (event.getLevels().contains(item)) {
                        coloringEvent = event;
                        break;
                    }
                }

                if (coloringEvent != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The key joins year, day of year and event id, so the tally starts again each
                    // calendar day. Example: for an event with 5 levels, the fifth finish recorded
                    // under one day's key gives 5 >= 5 and sets a_special_day_finished to 1.
                    String key = "" + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.DAY_OF_YEAR) + "_" + coloringEvent.getId();
                    int currentNumberOfFinishedItems = preferences.getInt(key, 0) + 1;
                    editor.putInt(key, currentNumberOfFinishedItems);

                    if (currentNumberOfFinishedItems >= coloringEvent.getLevels().size()) {
                        editor.putInt("a_special_day_finished", 1);
                    }
                }
            }
        }

        // Each finish of an item whose tier is "premium" adds one to gold_crown, the progress for
        // task 26 with a goal of 20.
        if (item.getTier().equals("premium")) {
            editor.putInt("gold_crown", preferences.getInt("gold_crown", 0) + 1);
        }

        // One apply covers every edit made through this editor. The week reset inside
        // getWeekOfRelax was already applied on its own.
        editor.apply();

        // Posted after the apply so subscribers are told only once this call's writes have been
        // issued.
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * Progress for task 16, which has a goal of 4.
     */
    public static void incrementMorningImages() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("morning_images_colored_counter", 0);
        preferences.edit().putInt("morning_images_colored_counter", count + 1).apply();
    }

    /**
     * Progress for task 17, which has a goal of 4.
     */
    public static void incrementEveningImages() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("evening_images_colored_counter", 0);
        preferences.edit().putInt("evening_images_colored_counter", count + 1).apply();
    }

    /**
     * setEventImagesColored and storeEventImagesColored overwrite this same key instead of adding
     * to it.
     */
    public static void incrementEventImages() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("event_images_colored_counter", 0);
        preferences.edit().putInt("event_images_colored_counter", count + 1).apply();
    }

    /**
     * Progress for task 15, which has a goal of 100.
     */
    public static void incrementStoryImages() {
        SharedPreferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("story_images_colored_counter", 0);
        preferences.edit().putInt("story_images_colored_counter", count + 1).apply();
    }

    /**
     * Adds the given amount rather than one, so a negative argument lowers the total. Int addition
     * wraps to a negative value past Integer.MAX_VALUE. Task 12 compares this total with 200000.
     */
    public static void addTotalAreasColored(int areasCounter) {
        SharedPreferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("total_areas_colored_counter", 0);
        preferences.edit().putInt("total_areas_colored_counter", count + areasCounter).apply();
    }

    /**
     * Progress for task 13, which has a goal of 30.
     */
    public static void incrementExclusiveImageShared() {
        SharedPreferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("exclusive_image_shared_counter", 0);
        preferences.edit().putInt("exclusive_image_shared_counter", count + 1).apply();
    }

    /**
     * Progress for task 14, which has a goal of 3.
     */
    public static void incrementMusicUsed() {
        SharedPreferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("music_used_counter", 0);
        preferences.edit().putInt("music_used_counter", count + 1).apply();
    }

    /**
     * Replaces the stored count outright, unlike incrementEventImages, which adds one.
     */
    public static void setEventImagesColored(int count) {
        App.getInstance().getPreferences().edit().putInt("event_images_colored_counter", count).apply();
    }

    /**
     * Adds an arbitrary amount. Example: a stored 480 plus 30 gives 510, which passes task 24's
     * goal of 500.
     */
    public static void addItWorthIt(int amount) {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("it_worth_it", 0);
        preferences.edit().putInt("it_worth_it", count + amount).apply();
    }

    /**
     * Adds crystalsCount to crystal_mine, the progress for task 23 with a goal of 10000.
     */
    public static void addCrystalMine(int crystalsCount) {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("crystal_mine", 0);
        preferences.edit().putInt("crystal_mine", count + crystalsCount).apply();
    }

    /**
     * Progress for task 1, which has a goal of 50.
     */
    public static void incrementBucketUsed() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("bucket_used_counter", 0);
        preferences.edit().putInt("bucket_used_counter", count + 1).apply();
    }

   /**
    * Writes 1 only while the stored value is 0, so repeated calls leave it at 1. A value above 0
    * set through setTogetherForever is kept unchanged.
    */
   public static void ensureTogetherForever() {
        Preferences preferences = App.getInstance().getPreferences();
        int count = preferences.getInt("together_forever", 0);
        if (count == 0) {
            preferences.edit().putInt("together_forever", count + 1).apply();
        }
   }

   /**
    * The key holds year, day of year and story id, so a start is remembered per calendar day.
    * markStoryFinished rebuilds exactly this key to check it.
    */
   public static void markStoryStarted(BaseStory story) {
       Calendar calendar = Calendar.getInstance();
       String key = "story_start_" + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.DAY_OF_YEAR) + "_" + story.getId();
       App.getInstance().getPreferences().edit().putBoolean(key, true).apply();
    }

   /**
    * Both keys are built for today. Example: a story started just before midnight and finished
    * just after has its start under the previous day's key, so isStarted is false and
    * one_day_finished_story is not set.
    */
   public static void markStoryFinished(BaseStory story) {
        Calendar calendar = Calendar.getInstance();
        String keyStart = "story_start_" + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.DAY_OF_YEAR) + "_" + story.getId();
        String keyFinish = "story_finish_" + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.DAY_OF_YEAR) + "_" + story.getId();

        Preferences preferences = App.getInstance().getPreferences();
        boolean isStarted = preferences.getBoolean(keyStart, false);
        boolean isFinished = preferences.getBoolean(keyFinish, false);

       PreferencesEditor editor = preferences.edit();
        // The finish key stops a second finish of the same story on the same day from raising
        // stories_finished_counter. A finish on another day uses a new key and counts again.
        if (!isFinished) {
            editor.putBoolean(keyFinish, true);
            editor.putInt("stories_finished_counter", preferences.getInt("stories_finished_counter", 0) + 1);
        }

        // The flag is set to 1 rather than incremented, which matches task 20's goal of 1.
        if (isStarted) {
            editor.putInt("one_day_finished_story", 1);
        }

        editor.apply();
    }

   /**
    * Progress for task 25, which has a goal of 10.
    */
   public static void incrementInOrder() {
       Preferences preferences = App.getInstance().getPreferences();
       int count = preferences.getInt("in_order", 0);
       preferences.edit().putInt("in_order", count + 1).apply();
   }

   /**
    * Also rebuilt by countPackImages. This is progress for task 6, which has a goal of 10.
    */
   public static void incrementGirlsPackImages() {
       Preferences preferences = App.getInstance().getPreferences();
       int count = preferences.getInt("girls_pack_images_colored_counter", 0);
       preferences.edit().putInt("girls_pack_images_colored_counter", count + 1).apply();
   }

   /**
    * Also rebuilt by countPackImages. This is progress for task 8, which has a goal of 10.
    */
   public static void incrementUnicornImages() {
       Preferences preferences = App.getInstance().getPreferences();
       int count = preferences.getInt("unicorn_pack_images_colored_counter", 0);
       preferences.edit().putInt("unicorn_pack_images_colored_counter", count + 1).apply();
   }

   /**
    * Keeps a run of consecutive play days. It is the shared counter behind tasks 2 and 9, with
    * goals 7 and 30.
    */
   public static void updateContinuePlaying() {
       SharedPreferences preferences = App.getInstance().getPreferences();
       SharedPreferences.Editor editor = preferences.edit();
       DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());

       Calendar lastCalendar = new GregorianCalendar();
       lastCalendar.setTimeInMillis(preferences.getLong("last_played_time_millis", 0));

       Calendar currentCalendar = new GregorianCalendar();
       currentCalendar.setTimeInMillis(System.currentTimeMillis());

       // A second or later call on the same calendar day returns before any write, so a day counts
       // once however many sessions it has.
       if (format.format(new Date(lastCalendar.getTimeInMillis())).equals(format.format(new Date(currentCalendar.getTimeInMillis())))) {
           return;
       }

       // Moves the stored day forward by one; if that now matches today, the last play was
       // yesterday. Example: last played on the 14th and today the 15th adds one, while today the
       // 17th resets the run to 1. The epoch default also resets it to 1.
       lastCalendar.add(Calendar.DAY_OF_YEAR, 1);

       if (format.format(new Date(lastCalendar.getTimeInMillis())).equals(format.format(new Date(currentCalendar.getTimeInMillis())))) {
           editor.putInt("continue_playing_counter", preferences.getInt("continue_playing_counter", 0) + 1);
       } else {
           editor.putInt("continue_playing_counter", 1);
       }

       // Both branches stamp now, so the early return above applies to the rest of today.
       editor.putLong("last_played_time_millis", currentCalendar.getTimeInMillis());
       editor.apply();
   }

   /**
    * Progress for task 3, which has a goal of 1000.
    */
   public static void incrementTaskHints() {
       Preferences preferences = App.getInstance().getPreferences();
       int count = preferences.getInt("task_hints_used", 0);
       preferences.edit().putInt("task_hints_used", count + 1).apply();
   }

   /**
    * Unlike most increment methods, this one also posts a ProgressChangedEvent after applying.
    */
   public static void incrementTaskImagesShared() {
       Preferences preferences = App.getInstance().getPreferences();
       int count = preferences.getInt("task_images_shared_counter", 0);
       preferences.edit().putInt("task_images_shared_counter", count + 1).apply();
       EventBus.getDefault().post(new ProgressChangedEvent());
   }

   /**
    * The private set methods below each overwrite one key with the given value.
    * setAchievementCounter is their only caller in this class.
    */
   private static void setTaskImagesShared(SharedPreferences preferences, int value) {
       preferences.edit().putInt("task_images_shared_counter", value).apply();
   }

   /**
    * The flag is set by both branches of countCitiesImagesAsync, so it turns true whether or not a
    * cities category exists.
    */
   public static boolean isCitiesImagesCounted() {
       return App.getInstance().getPreferences().getBoolean("task_cities_images_counted", false);
   }

   private static void setCitiesImagesColored(SharedPreferences preferences, int value) {
       preferences.edit().putInt("cities_image_colored_counter", value).apply();
   }

   /**
    * The flag is set by countPackImages.
    */
   public static boolean isFinishedPackImagesCounted() {
       return App.getInstance().getPreferences().getBoolean("finished_pack_images_counted", false);
   }

   private static void setTotalAreasColored(SharedPreferences preferences, int value) {
       preferences.edit().putInt("total_areas_colored_counter", value).apply();
   }

   private static void setExclusiveImageShared(SharedPreferences preferences, int value) {
       preferences.edit().putInt("exclusive_image_shared_counter", value).apply();
   }

   private static void setMusicUsed(SharedPreferences preferences, int value) {
       preferences.edit().putInt("music_used_counter", value).apply();
   }

   private static void setStoryImagesColored(SharedPreferences preferences, int value) {
       preferences.edit().putInt("story_images_colored_counter", value).apply();
   }

   private static void setMorningImagesColored(SharedPreferences preferences, int value) {
       preferences.edit().putInt("morning_images_colored_counter", value).apply();
   }

   private static void setEveningImagesColored(SharedPreferences preferences, int value) {
       preferences.edit().putInt("evening_images_colored_counter", value).apply();
   }

   private static void storeEventImagesColored(SharedPreferences preferences, int value) {
       preferences.edit().putInt("event_images_colored_counter", value).apply();
   }

   private static void setStoriesFinished(SharedPreferences preferences, int value) {
       preferences.edit().putInt("stories_finished_counter", value).apply();
   }

   private static void setOneDayFinishedStory(SharedPreferences preferences, int value) {
       preferences.edit().putInt("one_day_finished_story", value).apply();
   }

   private static void setSpecialDayFinished(SharedPreferences preferences, int value) {
       preferences.edit().putInt("a_special_day_finished", value).apply();
   }

   private static void setTogetherForever(SharedPreferences preferences, int value) {
       preferences.edit().putInt("together_forever", value).apply();
   }

   private static void setCrystalMine(SharedPreferences preferences, int value) {
       preferences.edit().putInt("crystal_mine", value).apply();
   }

   private static void setItWorthIt(SharedPreferences preferences, int value) {
       preferences.edit().putInt("it_worth_it", value).apply();
   }

   private static void setInOrder(SharedPreferences preferences, int value) {
       preferences.edit().putInt("in_order", value).apply();
   }

   private static void setGoldCrown(SharedPreferences preferences, int value) {
       preferences.edit().putInt("gold_crown", value).apply();
   }

   private static void setUnity(SharedPreferences preferences, int value) {
       preferences.edit().putInt("unity", value).apply();
   }

   private static void setWeekOfRelax(SharedPreferences preferences, int value) {
       preferences.edit().putInt("week_of_relax_", value).apply();
   }

   /**
    * Also stamps last_played_time_millis with now, so getContinuePlaying and updateContinuePlaying
    * treat the written value as today's.
    */
   private static void setContinuePlaying(SharedPreferences preferences, int value) {
       SharedPreferences.Editor editor = preferences.edit();
       editor.putLong("last_played_time_millis", System.currentTimeMillis());
       editor.putInt("continue_playing_counter", value);
       editor.apply();
   }

   private static void setTaskHintsUsed(SharedPreferences preferences, int value) {
       preferences.edit().putInt("task_hints_used", value).apply();
   }

   private static void setColored3000Areas(SharedPreferences preferences, int value) {
       preferences.edit().putInt("colored_3000_areas_image", value).apply();
   }

   /**
    * Stamps the finish date with now. Without that stamp, getTodayPaintedArt would return 0 for an
    * older date whatever value is written.
    */
   private static void setTodayPaintedArt(SharedPreferences preferences, int value) {
       SharedPreferences.Editor editor = preferences.edit();
       editor.putLong("last_finished_art_date", System.currentTimeMillis());
       editor.putInt("today_painted_art_counter", value);
       editor.apply();
   }

   private static void setBucketUsed(SharedPreferences preferences, int value) {
       preferences.edit().putInt("bucket_used_counter", value).apply();
   }

   private static void setLovePackImages(SharedPreferences preferences, int value) {
       preferences.edit().putInt("love_pack_images_colored_counter", value).apply();
   }

   private static void setGirlsPackImages(SharedPreferences preferences, int value) {
       preferences.edit().putInt("girls_pack_images_colored_counter", value).apply();
   }

   private static void setCatsPackImages(SharedPreferences preferences, int value) {
       preferences.edit().putInt("cats_pack_images_colored_counter", value).apply();
   }

   private static void setUnicornPackImages(SharedPreferences preferences, int value) {
       preferences.edit().putInt("unicorn_pack_images_colored_counter", value).apply();
   }

   /**
    * The private get methods below return the stored int, or 0 when absent, and feed the current
    * progress in buildAchievementTasks.
    */
   private static int getTaskImagesShared(SharedPreferences preferences) {
       return preferences.getInt("task_images_shared_counter", 0);
   }

   private static int getCitiesImagesColored(SharedPreferences preferences) {
       return preferences.getInt("cities_image_colored_counter", 0);
   }

   private static int getTotalAreasColored(SharedPreferences preferences) {
       return preferences.getInt("total_areas_colored_counter", 0);
   }

   private static int getExclusiveImageShared(SharedPreferences preferences) {
       return preferences.getInt("exclusive_image_shared_counter", 0);
   }

   private static int getMusicUsed(SharedPreferences preferences) {
       return preferences.getInt("music_used_counter", 0);
   }

   private static int getStoryImagesColored(SharedPreferences preferences) {
       return preferences.getInt("story_images_colored_counter", 0);
   }

   private static int getMorningImagesColored(SharedPreferences preferences) {
       return preferences.getInt("morning_images_colored_counter", 0);
   }

   private static int getEveningImagesColored(SharedPreferences preferences) {
       return preferences.getInt("evening_images_colored_counter", 0);
   }

   private static int getEventImagesColored(SharedPreferences preferences) {
       return preferences.getInt("event_images_colored_counter", 0);
   }

   private static int getStoriesFinished(SharedPreferences preferences) {
       return preferences.getInt("stories_finished_counter", 0);
   }

   private static int getOneDayFinishedStory(SharedPreferences preferences) {
       return preferences.getInt("one_day_finished_story", 0);
   }

   private static int getSpecialDayFinished(SharedPreferences preferences) {
       return preferences.getInt("a_special_day_finished", 0);
   }

   private static int getTogetherForever(SharedPreferences preferences) {
       return preferences.getInt("together_forever", 0);
   }

   private static int getCrystalMine(SharedPreferences preferences) {
       return preferences.getInt("crystal_mine", 0);
   }

   private static int getItWorthIt(SharedPreferences preferences) {
       return preferences.getInt("it_worth_it", 0);
   }

   private static int getInOrder(SharedPreferences preferences) {
       return preferences.getInt("in_order", 0);
   }

   private static int getGoldCrown(SharedPreferences preferences) {
       return preferences.getInt("gold_crown", 0);
   }

   private static int getUnity(SharedPreferences preferences) {
       return preferences.getInt("unity", 0);
   }

   // resets the weekly counter when the week of the year has changed since the last call
   private static int getWeekOfRelax(SharedPreferences preferences) {
       // last_week defaults to 0, while WEEK_OF_YEAR is never 0, so the first call always resets.
       // Only the week number is stored, and the week boundaries follow the default Calendar's
       // locale rules. The two writes are separate edits, each applied on its own.
       int week = preferences.getInt("last_week", 0);
       Calendar calendar = Calendar.getInstance();
       if (calendar.get(Calendar.WEEK_OF_YEAR) != week) {
           preferences.edit().putInt("week_of_relax_", 0).apply();
           preferences.edit().putInt("last_week", calendar.get(Calendar.WEEK_OF_YEAR)).apply();
           return 0;
       } else {
           return preferences.getInt("week_of_relax_", 0);
       }
   }

   /**
    * A read-only counterpart of updateContinuePlaying. On the same day it returns the stored run
    * (1 when absent), when the last play was yesterday it returns the stored run (0 when absent),
    * and for anything older it returns 1. Example: a stored 5 with a last play two days ago reads
    * as 1.
    */
   private static int getContinuePlaying(SharedPreferences preferences) {
       DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());

       Calendar lastCalendar = new GregorianCalendar();
       lastCalendar.setTimeInMillis(preferences.getLong("last_played_time_millis", 0));

       Calendar currentCalendar = new GregorianCalendar();
       currentCalendar.setTimeInMillis(System.currentTimeMillis());

       if (format.format(new Date(lastCalendar.getTimeInMillis())).equals(format.format(new Date(currentCalendar.getTimeInMillis())))) {
           return preferences.getInt("continue_playing_counter", 1);
       }

       lastCalendar.add(Calendar.DAY_OF_YEAR, 1);

       if (format.format(new Date(lastCalendar.getTimeInMillis())).equals(format.format(new Date(currentCalendar.getTimeInMillis())))) {
           return preferences.getInt("continue_playing_counter", 0);
       }

       return 1;
   }

   private static int getTaskHintsUsed(SharedPreferences preferences) {
       return preferences.getInt("task_hints_used", 0);
   }

   private static int getColored3000Areas(SharedPreferences preferences) {
       return preferences.getInt("colored_3000_areas_image", 0);
   }

   /**
    * Returns 0 once the stored date is not today, without clearing the stored count. The next
    * recordFinishedArt resets it to 1.
    */
   private static int getTodayPaintedArt(SharedPreferences preferences) {
       DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());

       Date lastTime = new Date(preferences.getLong("last_finished_art_date", 0));
       Date currentTime = new Date();
       if (format.format(lastTime).equals(format.format(currentTime))) {
           return preferences.getInt("today_painted_art_counter", 0);
       }

       return 0;
   }

   private static int getBucketUsed(SharedPreferences preferences) {
       return preferences.getInt("bucket_used_counter", 0);
   }

   private static int getLovePackImages(SharedPreferences preferences) {
       return preferences.getInt("love_pack_images_colored_counter", 0);
   }

   private static int getGirlsPackImages(SharedPreferences preferences) {
       return preferences.getInt("girls_pack_images_colored_counter", 0);
   }

   private static int getCatsPackImages(SharedPreferences preferences) {
       return preferences.getInt("cats_pack_images_colored_counter", 0);
   }

   private static int getUnicornPackImages(SharedPreferences preferences) {
       return preferences.getInt("unicorn_pack_images_colored_counter", 0);
   }

   // taskId matches the ids used in buildAchievementTasks()
   public static void setAchievementCounter(int achievementId, int counterValue) {
       Preferences preferences = App.getInstance().getPreferences();
       // Cases 2 and 9 both write continue_playing_counter because tasks 2 and 9 share that
       // counter. An id outside 0 to 28 matches no case and writes nothing.
       switch (achievementId) {
           // setTodayPaintedArt also stamps today's date, so the value counts as today's.
           case 0: setTodayPaintedArt(preferences, counterValue); break;
           case 1: setBucketUsed(preferences, counterValue); break;
           case 2: setContinuePlaying(preferences, counterValue); break;
           case 3: setTaskHintsUsed(preferences, counterValue); break;
           case 4: setColored3000Areas(preferences, counterValue); break;
           case 5: setLovePackImages(preferences, counterValue); break;
           case 6: setGirlsPackImages(preferences, counterValue); break;
           case 7: setCatsPackImages(preferences, counterValue); break;
           case 8: setUnicornPackImages(preferences, counterValue); break;
           case 9: setContinuePlaying(preferences, counterValue); break;
           case 10: setTaskImagesShared(preferences, counterValue); break;
           case 11: setCitiesImagesColored(preferences, counterValue); break;
           case 12: setTotalAreasColored(preferences, counterValue); break;
           case 13: setExclusiveImageShared(preferences, counterValue); break;
           case 14: setMusicUsed(preferences, counterValue); break;
           case 15: setStoryImagesColored(preferences, counterValue); break;
           case 16: setMorningImagesColored(preferences, counterValue); break;
           case 17: setEveningImagesColored(preferences, counterValue); break;
           case 18: storeEventImagesColored(preferences, counterValue); break;
           case 19: setStoriesFinished(preferences, counterValue); break;
           case 20: setOneDayFinishedStory(preferences, counterValue); break;
           case 21: setSpecialDayFinished(preferences, counterValue); break;
           case 22: setTogetherForever(preferences, counterValue); break;
           case 23: setCrystalMine(preferences, counterValue); break;
           case 24: setItWorthIt(preferences, counterValue); break;
           case 25: setInOrder(preferences, counterValue); break;
           case 26: setGoldCrown(preferences, counterValue); break;
           case 27: setUnity(preferences, counterValue); break;
           case 28: setWeekOfRelax(preferences, counterValue); break;
       }
   }

   /**
    * The key is the prefix plus the id, so task 7 is stored under "is_task_completed_id_7".
    */
   public static void setTaskCompleted(int taskId, boolean isCompleted) {
       App.getInstance().getPreferences().edit().putBoolean("is_task_completed_id_" + taskId, isCompleted).apply();
   }

   public static boolean isTaskCompleted(int taskId, SharedPreferences preferences) {
       return preferences.getBoolean("is_task_completed_id_" + taskId, false);
   }

   /**
    * Checks ids 0 through 28, the 29 ids used by buildAchievementTasks, and returns the completed
    * ones in ascending order.
    */
   public static List<Integer> getCompletedTaskIds() {
       Preferences preferences = App.getInstance().getPreferences();
       final List<Integer> result = new ArrayList<>();
       for (int i=0; i < 29; i++) {
           if (isTaskCompleted(i, preferences)) {
               result.add(i);
           }
       }
       return result;
   }

   /**
    * Returns an empty list when the mission level map is null or empty, so no task is shown
    * without that data. Building the list is not read-only, because getWeekOfRelax may reset the
    * weekly counter.
    */
   public static List<AchievementTask> buildAchievementTasks() {
       final Context context = App.getInstance();
       final SharedPreferences preferences = App.getInstance().getPreferences();

       // The map is raw, and each get below is cast to List. A key the map lacks gives null as
       // that task's image list.
       Map imagesByTask = AmazonApi.getInstance().getMissionLevels();
       if (imagesByTask == null || imagesByTask.isEmpty()) {
           return new ArrayList<>();
       }

       // Double-brace initialisation creates an anonymous ArrayList subclass whose initializer
       // adds the tasks in id order. Being inside a static method, it captures only context,
       // preferences and imagesByTask.
       return new ArrayList<AchievementTask>() {{
           // Arguments in order: the task id, which is shared with setAchievementCounter and the
           // completion keys, then the icon and shared box drawables, the title, the description
           // (usually formatted with the goal), the current counter, the goal, the image list and
           // the completion flag.
           add(new AchievementTask(0,
                   R.drawable.task_icon_1,
                   R.drawable.box_achive,
                   context.getString(R.string.task_1_title),
                   context.getString(R.string.task_1_task, 20),
                   getTodayPaintedArt(preferences),
                   20,
                   (List) imagesByTask.get("nolimittopaint"),
                   isTaskCompleted(0, preferences)));
           add(new AchievementTask(1,
                   R.drawable.task_icon_2,
                   R.drawable.box_achive,
                   context.getString(R.string.task_2_title),
                   context.getString(R.string.task_2_task, 50),
                   getBucketUsed(preferences),
                   50,
                   (List) imagesByTask.get("secretsofdrawing"),
                   isTaskCompleted(1, preferences)));
           // Tasks 2 and 9 read the same play-day run, with goals 7 and 30 respectively.
           add(new AchievementTask(2,
                   R.drawable.task_icon_9,
                   R.drawable.box_achive,
                   context.getString(R.string.task_3_title),
                   context.getString(R.string.task_3_task, 7),
                   getContinuePlaying(preferences),
                   7,
                   (List) imagesByTask.get("weekpleasure"),
                   isTaskCompleted(2, preferences)));
           add(new AchievementTask(3,
                   R.drawable.task_icon_4,
                   R.drawable.box_achive,
                   context.getString(R.string.task_4_title),
                   context.getString(R.string.task_4_task, 1000),
                   getTaskHintsUsed(preferences),
                   1000,
                   (List) imagesByTask.get("searchisnotdifficult"),
                   isTaskCompleted(3, preferences)));
           // The description is formatted with 2 and 3000, while the goal compared against
           // colored_3000_areas_image is 2.
           add(new AchievementTask(4,
                   R.drawable.task_icon_5,
                   R.drawable.box_achive,
                   context.getString(R.string.task_5_title),
                   context.getString(R.string.task_5_task, 2, 3000),
                   getColored3000Areas(preferences),
                   2,
                   (List) imagesByTask.get("greatworkofart"),
                   isTaskCompleted(4, preferences)));
           // The pack tasks 5 to 8 use descriptions without format arguments. Their goals are 7,
           // 10, 8 and 10.
           add(new AchievementTask(5,
                   R.drawable.task_icon_7,
                   R.drawable.box_achive,
                   context.getString(R.string.task_6_title),
                   context.getString(R.string.task_6_task),
                   getLovePackImages(preferences),
                   7,
                   (List) imagesByTask.get("onthewingsoflove"),
                   isTaskCompleted(5, preferences)));
           add(new AchievementTask(6,
                   R.drawable.task_icon_10,
                   R.drawable.box_achive,
                   context.getString(R.string.task_7_title),
                   context.getString(R.string.task_7_task),
                   getGirlsPackImages(preferences),
                   10,
                   (List) imagesByTask.get("beautywillsavetheworld"),
                   isTaskCompleted(6, preferences)));
           add(new AchievementTask(7,
                   R.drawable.task_icon_11,
                   R.drawable.box_achive,
                   context.getString(R.string.task_8_title),
                   context.getString(R.string.task_8_task),
                   getCatsPackImages(preferences),
                   8,
                   (List) imagesByTask.get("catsworld"),
                   isTaskCompleted(7, preferences)));
           add(new AchievementTask(8,
                   R.drawable.task_icon_12,
                   R.drawable.box_achive,
                   context.getString(R.string.task_9_title),
                   context.getString(R.string.task_9_task),
                   getUnicornPackImages(preferences),
                   10,
                   (List) imagesByTask.get("unicornsworld"),
                   isTaskCompleted(8, preferences)));
           add(new AchievementTask(9,
                   R.drawable.task_icon_6,
                   R.drawable.box_achive,
                   context.getString(R.string.task_10_title),
                   context.getString(R.string.task_10_task, 30),
                   getContinuePlaying(preferences),
                   30,
                   (List) imagesByTask.get("endlessloveofdrawing"),
                   isTaskCompleted(9, preferences)));
           add(new AchievementTask(10,
                   R.drawable.task_icon_3,
                   R.drawable.box_achive,
                   context.getString(R.string.task_11_title),
                   context.getString(R.string.task_11_task, 25),
                   getTaskImagesShared(preferences),
                   25,
                   (List) imagesByTask.get("talentcantbehidden"),
                   isTaskCompleted(10, preferences)));
           add(new AchievementTask(11,
                   R.drawable.task_icon_8,
                   R.drawable.box_achive,
                   context.getString(R.string.task_12_title),
                   context.getString(R.string.task_12_task, 15),
                   getCitiesImagesColored(preferences),
                   15,
                   (List) imagesByTask.get("aroundtheworld"),
                   isTaskCompleted(11, preferences)));
           // The largest task goal, compared with the running total from addTotalAreasColored.
           add(new AchievementTask(12,
                   R.drawable.task_icon_13,
                   R.drawable.box_achive,
                   context.getString(R.string.task_13_title),
                   context.getString(R.string.task_13_task, 200000),
                   getTotalAreasColored(preferences),
                   200000,
                   (List) imagesByTask.get("fingerplays"),
                   isTaskCompleted(12, preferences)));
           add(new AchievementTask(13,
                   R.drawable.task_icon_14,
                   R.drawable.box_achive,
                   context.getString(R.string.task_14_title),
                   context.getString(R.string.task_14_task, 30),
                   getExclusiveImageShared(preferences),
                   30,
                   (List) imagesByTask.get("beautyneedstobeshared"),
                   isTaskCompleted(13, preferences)));
           add(new AchievementTask(14,
                   R.drawable.task_icon_15,
                   R.drawable.box_achive,
                   context.getString(R.string.task_15_title),
                   context.getString(R.string.task_15_task, 3),
                   getMusicUsed(preferences),
                   3,
                   (List) imagesByTask.get("musicislife"),
                   isTaskCompleted(14, preferences)));
           add(new AchievementTask(15,
                   R.drawable.task_icon_16,
                   R.drawable.box_achive,
                   context.getString(R.string.task_16_title),
                   context.getString(R.string.task_16_task, 100),
                   getStoryImagesColored(preferences),
                   100,
                   (List) imagesByTask.get("reader"),
                   isTaskCompleted(15, preferences)));
           add(new AchievementTask(16,
                   R.drawable.task_icon_17,
                   R.drawable.box_achive,
                   context.getString(R.string.task_17_title),
                   context.getString(R.string.task_17_task, 4),
                   getMorningImagesColored(preferences),
                   4,
                   (List) imagesByTask.get("morning"),
                   isTaskCompleted(16, preferences)));
           add(new AchievementTask(17,
                   R.drawable.task_icon_18,
                   R.drawable.box_achive,
                   context.getString(R.string.task_18_title),
                   context.getString(R.string.task_18_task, 4),
                   getEveningImagesColored(preferences),
                   4,
                   (List) imagesByTask.get("night"),
                   isTaskCompleted(17, preferences)));
           add(new AchievementTask(18,
                   R.drawable.task_icon_19,
                   R.drawable.box_achive,
                   context.getString(R.string.task_19_title),
                   context.getString(R.string.task_19_task, 15),
                   getEventImagesColored(preferences),
                   15,
                   (List) imagesByTask.get("seven_events"),
                   isTaskCompleted(18, preferences)));
           add(new AchievementTask(19,
                   R.drawable.task_icon_20,
                   R.drawable.box_achive,
                   context.getString(R.string.task_20_title),
                   context.getString(R.string.task_20_task, 10),
                   getStoriesFinished(preferences),
                   10,
                   (List) imagesByTask.get("bookman"),
                   isTaskCompleted(19, preferences)));
           // Both task 20 and task 21 have a goal of 1, matching flags that are set to 1 rather
           // than incremented.
           add(new AchievementTask(20,
                   R.drawable.task_icon_21,
                   R.drawable.box_achive,
                   context.getString(R.string.task_21_title),
                   context.getString(R.string.task_21_task, 1),
                   getOneDayFinishedStory(preferences),
                   1,
                   (List) imagesByTask.get("inonebreath"),
                   isTaskCompleted(20, preferences)));
           add(new AchievementTask(21,
                   R.drawable.task_icon_22,
                   R.drawable.box_achive,
                   context.getString(R.string.task_22_title),
                   context.getString(R.string.task_22_task, 1),
                   getSpecialDayFinished(preferences),
                   1,
                   (List) imagesByTask.get("specialday"),
                   isTaskCompleted(21, preferences)));
           // The description takes no arguments, and ensureTogetherForever can only raise the
           // counter to 1.
           add(new AchievementTask(22,
                   R.drawable.task_icon_23,
                   R.drawable.box_achive,
                   context.getString(R.string.task_23_title),
                   context.getString(R.string.task_23_task),
                   getTogetherForever(preferences),
                   1,
                   (List) imagesByTask.get("togetherforever"),
                   isTaskCompleted(22, preferences)));
           add(new AchievementTask(23,
                   R.drawable.task_icon_24,
                   R.drawable.box_achive,
                   context.getString(R.string.task_24_title),
                   context.getString(R.string.task_24_task, 10000),
                   getCrystalMine(preferences),
                   10000,
                   (List) imagesByTask.get("crystalmine"),
                   isTaskCompleted(23, preferences)));
           add(new AchievementTask(24,
                   R.drawable.task_icon_25,
                   R.drawable.box_achive,
                   context.getString(R.string.task_25_title),
                   context.getString(R.string.task_25_task, 500),
                   getItWorthIt(preferences),
                   500,
                   (List) imagesByTask.get("itsworthit"),
                   isTaskCompleted(24, preferences)));
           add(new AchievementTask(25,
                   R.drawable.task_icon_26,
                   R.drawable.box_achive,
                   context.getString(R.string.task_26_title),
                   context.getString(R.string.task_26_task, 10),
                   getInOrder(preferences),
                   10,
                   (List) imagesByTask.get("inorder"),
                   isTaskCompleted(25, preferences)));
           add(new AchievementTask(26,
                   R.drawable.task_icon_27,
                   R.drawable.box_achive,
                   context.getString(R.string.task_27_title),
                   context.getString(R.string.task_27_task, 20),
                   getGoldCrown(preferences),
                   20,
                   (List) imagesByTask.get("goldcrown"),
                   isTaskCompleted(26, preferences)));
           add(new AchievementTask(27,
                   R.drawable.task_icon_28,
                   R.drawable.box_achive,
                   context.getString(R.string.task_28_title),
                   context.getString(R.string.task_28_task, 10),
                   getUnity(preferences),
                   10,
                   (List) imagesByTask.get("unity"),
                   isTaskCompleted(27, preferences)));
           // Calling getWeekOfRelax here writes the reset when the week has changed since the last
           // call.
           add(new AchievementTask(28,
                   R.drawable.task_icon_29,
                   R.drawable.box_achive,
                   context.getString(R.string.task_29_title),
                   context.getString(R.string.task_29_task, 100),
                   getWeekOfRelax(preferences),
                   100,
                   (List) imagesByTask.get("weekofrelaxation"),
                   isTaskCompleted(28, preferences)));
       }};
   }

   /**
    * Passes a null View, matching the synchronous callbacks in the count methods.
    */
   private static void invokeClick(View.OnClickListener onClickListener) {
       onClickListener.onClick(null);
   }

    /**
     * Builds 15 achievements whose thresholds rise from 2 to 35000. Completion comes from
     * AppPreferences.isAchievementCompleted, not from the counters in this class.
     */
    public static List<Achievement> buildAchievements() {
        final Context context = App.getInstance();

        return new ArrayList<Achievement>() {{
            // getQuantityString receives the same number as both plural quantity and format
            // argument, so the text picks the right plural form for that count. The same number is
            // passed again, followed by a second value.
            add(new Achievement(1,
                    R.drawable.artist_1,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_1_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 2, 2),
                    2,
                    10,
                    AppPreferences.isAchievementCompleted(1)));
            add(new Achievement(2,
                    R.drawable.artist_2,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_2_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 5, 5),
                    5,
                    25,
                    AppPreferences.isAchievementCompleted(2)));
            add(new Achievement(3,
                    R.drawable.artist_3,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_3_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 10, 10),
                    10,
                    50,
                    AppPreferences.isAchievementCompleted(3)));
            add(new Achievement(4,
                    R.drawable.artist_4,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_4_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 20, 20),
                    20,
                    120,
                    AppPreferences.isAchievementCompleted(4)));
            add(new Achievement(5,
                    R.drawable.artist_5,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_5_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 50, 50),
                    50,
                    350,
                    AppPreferences.isAchievementCompleted(5)));
            add(new Achievement(6,
                    R.drawable.artist_6,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_6_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 75, 75),
                    75,
                    500,
                    AppPreferences.isAchievementCompleted(6)));
            add(new Achievement(7,
                    R.drawable.artist_7,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_7_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 100, 100),
                    100,
                    700,
                    AppPreferences.isAchievementCompleted(7)));
            add(new Achievement(8,
                    R.drawable.artist_8,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_8_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 150, 150),
                    150,
                    900,
                    AppPreferences.isAchievementCompleted(8)));
            add(new Achievement(9,
                    R.drawable.artist_9,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_9_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 250, 250),
                    250,
                    1200,
                    AppPreferences.isAchievementCompleted(9)));
            add(new Achievement(10,
                    R.drawable.artist_10,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_10_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 500, 500),
                    500,
                    1600,
                    AppPreferences.isAchievementCompleted(10)));
            add(new Achievement(11,
                    R.drawable.artist_11,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_11_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 1500, 1500),
                    1500,
                    2500,
                    AppPreferences.isAchievementCompleted(11)));
            add(new Achievement(12,
                    R.drawable.artist_12,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_12_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 3000, 3000),
                    3000,
                    3500,
                    AppPreferences.isAchievementCompleted(12)));
            add(new Achievement(13,
                    R.drawable.artist_13,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_13_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 7000, 7000),
                    7000,
                    5000,
                    AppPreferences.isAchievementCompleted(13)));
            add(new Achievement(14,
                    R.drawable.artist_14,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_14_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 10000, 10000),
                    10000,
                    7000,
                    AppPreferences.isAchievementCompleted(14)));
            add(new Achievement(15,
                    R.drawable.artist_15,
                    R.drawable.box_achive,
                    context.getString(R.string.achievement_15_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 35000, 35000),
                    35000,
                    10000,
                    AppPreferences.isAchievementCompleted(15)));
        }};
    }

    /**
     * Compares LevelManager's finished count with each achievement's getGoal. Example: with 12
     * finished levels, an uncompleted achievement whose goal is 10 is returned, one whose goal is
     * 20 is not, and a completed one is never returned.
     */
    public static List<Achievement> getUnlockedAchievements() {
        int finishedLevelsCounter = LevelManager.getInstance().getFinishedCount();

        List<Achievement> allAchievements = buildAchievements();
        List<Achievement> unlockedAchievements = new ArrayList<>();
        for (Achievement achievement : allAchievements) {
            if (!achievement.isCompleted() && finishedLevelsCounter >= achievement.getGoal()) {
                unlockedAchievements.add(achievement);
            }
        }

        return unlockedAchievements;
    }
}
