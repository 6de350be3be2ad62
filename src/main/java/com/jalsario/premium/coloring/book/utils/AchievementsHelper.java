/*
 * Tracks a coloring app's achievements and tasks as counters and flags in the app-wide
 * preferences, and builds from them the list models that are shown to the user. Event methods such
 * as bucketUsed, onLevelFinished and onContinuePlayingTimeline are called as things happen, and
 * each one reads, updates and writes back its own key. getTasks later reads those keys through the
 * getTaskNProgress helpers and pairs each value with a fixed goal, a reward list from AmazonApi
 * and an is_task_completed_id_ flag. The pack and cities image counts are both incremented and
 * computed once by a full scan, and a "counted" flag keeps that scan to a single run. Achievements
 * work separately: they unlock against a finished-level count kept by AppPreferences, which
 * initFinishedLevels seeds once from the user's colorings.
 */
package com.jalsario.premium.coloring.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironz.binaryprefs.Preferences;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.event.AchievedAchievementEvent;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Pack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import app.analytics.AppPreferences;

public class AchievementsHelper {
    /**
     * Prefix joined with a task id to form a per-task completion key, so task 4 uses
     * is_task_completed_id_4; the ids getTasks builds run from 0 to TOTAL_TASKS - 1.
     */
    private static final String IS_TASK_COMPLETED = "is_task_completed_id_";
    private static final String BUCKET_USED_COUNTER = "bucket_used_counter";
    private static final String HINTS_USED = "task_hints_used";
    private static final String COLORED_3000_AREAS_IMAGE = "colored_3000_areas_image";
    private static final String LOVE_PACK_IMAGES_COLORED_COUNTER = "love_pack_images_colored_counter";
    private static final String GIRLS_PACK_IMAGES_COLORED_COUNTER = "girls_pack_images_colored_counter";
    private static final String CATS_PACK_IMAGES_COLORED_COUNTER = "cats_pack_images_colored_counter";
    private static final String UNICORN_PACK_IMAGES_COLORED_COUNTER = "unicorn_pack_images_colored_counter";
    private static final String FANTASY_PACK_IMAGES_COLORED_COUNTER = "fantasy_pack_images_colored_counter";
    private static final String IMAGES_SHARED_COUNTER = "task_images_shared_counter";
    private static final String CITIES_IMAGES_COLORED_COUNTER = "cities_image_colored_counter";
    private static final String TOTAL_AREAS_COLORED_COUNTER = "total_areas_colored_counter";
    private static final String EXCLUSIVE_IMAGES_SHARED_COUNTER = "exclusive_image_shared_counter";
    private static final String MUSIC_USED_COUNTER = "music_used_counter";
    private static final String STORY_IMAGES_COLORED_COUNTER = "story_images_colored_counter";
    private static final String MORNING_IMAGES_COLORED_COUNTER = "morning_images_colored_counter";
    private static final String EVENING_IMAGES_COLORED_COUNTER = "evening_images_colored_counter";
    private static final String EVENT_UNLOCKED_COUNTER = "event_images_colored_counter";
    /**
     * Set by countFinishedImages in the same edit as the per-pack totals; while it is unset, any
     * of the pack progress getters triggers that scan. Public, unlike most of the other keys.
     */
    public static final String ACHIEVEMENT_PACKS_COUNTED = "finished_pack_images_counted";
    /**
     * One-time guard of the same kind for the cities count computed in getTask12Progress.
     */
    public static final String ACHIEVEMENT_CITIES_COUNTED = "task_cities_images_counted";
    /**
     * Guard that makes initFinishedLevels count finished levels only on its first run against
     * these preferences.
     */
    private static final String INIT_COMPLETED_LEVELS_FOR_ACHIEVEMENTS = "init_completed_levels_for_achievements";
    /**
     * Number of images finished on the day stored under LAST_FINISHED_ART_DATE; it only counts
     * toward progress while that stored day is today.
     */
    private static final String TODAY_PAINTED_ART_COUNTER = "today_painted_art_counter";
    private static final String LAST_FINISHED_ART_DATE = "last_finished_art_date";
    /**
     * Length of the consecutive-day streak; written only by onContinuePlayingTimeline and read by
     * getTask3Progress.
     */
    private static final String CONTINUE_PLAYING_COUNTER = "continue_playing_counter";
    /**
     * Time of the play that last advanced or reset the streak, kept as epoch milliseconds.
     */
    private static final String LAST_PLAYED_MILLIS = "last_played_time_millis";
    /**
     * Must equal the number of tasks getTasks builds (ids 0 to 18), because getFinishedTasks scans
     * exactly this range.
     */
    private static final int TOTAL_TASKS = 19;

    /**
     * Builds a new list of 14 achievements on every call, so the completion flags come from
     * AppPreferences at call time rather than from a cache. Each entry passes its count twice to
     * the plural lookup: once to pick the plural form and once as the format argument. It then
     * repeats that count as the next constructor argument. Achievement 1, for example, uses 2 for
     * the plural form, for the number in its text and for that argument.
     */
    public static List<Achievement> getAchievements() {
        Context context = App.get();
        // Double-brace initialization: an anonymous ArrayList subclass whose instance initializer
        // runs the adds and captures context. The list returned is mutable, and changing it has no
        // effect on later calls.
        return new ArrayList<Achievement>() {{
            add(new Achievement(1,
                    R.drawable.artist1,
                    R.drawable.blue_box_achive,
                    context.getString(R.string.achievement_1_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 2, 2),
                    2,
                    10,
                    AppPreferences.isAchievementCompleted(1)));
            add(new Achievement(2,
                    R.drawable.artist2,
                    R.drawable.cyan_box_achive,
                    context.getString(R.string.achievement_2_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 5, 5),
                    5,
                    25,
                    AppPreferences.isAchievementCompleted(2)));
            add(new Achievement(3,
                    R.drawable.artist3,
                    R.drawable.green_box_achive,
                    context.getString(R.string.achievement_3_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 10, 10),
                    10,
                    50,
                    AppPreferences.isAchievementCompleted(3)));
            add(new Achievement(4,
                    R.drawable.artist4,
                    R.drawable.lime_box_achive,
                    context.getString(R.string.achievement_4_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 20, 20),
                    20,
                    120,
                    AppPreferences.isAchievementCompleted(4)));
            add(new Achievement(5,
                    R.drawable.artist5,
                    R.drawable.orange_1_box_achive,
                    context.getString(R.string.achievement_5_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 50, 50),
                    50,
                    350,
                    AppPreferences.isAchievementCompleted(5)));
            add(new Achievement(6,
                    R.drawable.artist6,
                    R.drawable.orange_2_box_achive,
                    context.getString(R.string.achievement_6_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 75, 75),
                    75,
                    500,
                    AppPreferences.isAchievementCompleted(6)));
            add(new Achievement(7,
                    R.drawable.artist7,
                    R.drawable.pink_1_box_achive,
                    context.getString(R.string.achievement_7_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 100, 100),
                    100,
                    700,
                    AppPreferences.isAchievementCompleted(7)));
            add(new Achievement(8,
                    R.drawable.artist8,
                    R.drawable.red_box_achive,
                    context.getString(R.string.achievement_8_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 150, 150),
                    150,
                    900,
                    AppPreferences.isAchievementCompleted(8)));
            add(new Achievement(9,
                    R.drawable.artist9,
                    R.drawable.violet_box_achive,
                    context.getString(R.string.achievement_9_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 250, 250),
                    250,
                    1200,
                    AppPreferences.isAchievementCompleted(9)));
            add(new Achievement(10,
                    R.drawable.artist10,
                    R.drawable.yellow_box_achive,
                    context.getString(R.string.achievement_10_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 500, 500),
                    500,
                    1600,
                    AppPreferences.isAchievementCompleted(10)));
            add(new Achievement(11,
                    R.drawable.artist11,
                    R.drawable.pink2_box_achive,
                    context.getString(R.string.achievement_11_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 1500, 1500),
                    1500,
                    2500,
                    AppPreferences.isAchievementCompleted(11)));
            add(new Achievement(12,
                    R.drawable.artist12,
                    R.drawable.violet2_box_achive,
                    context.getString(R.string.achievement_12_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 3000, 3000),
                    3000,
                    3500,
                    AppPreferences.isAchievementCompleted(12)));
            add(new Achievement(13,
                    R.drawable.artist13,
                    R.drawable.blue_box_achive,
                    context.getString(R.string.achievement_13_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 7000, 7000),
                    7000,
                    5000,
                    AppPreferences.isAchievementCompleted(13)));
            add(new Achievement(14,
                    R.drawable.artist14,
                    R.drawable.cyan_box_achive,
                    context.getString(R.string.achievement_14_title),
                    context.getResources().getQuantityString(R.plurals.achievement_task_pattern, 10000, 10000),
                    10000,
                    7000,
                    AppPreferences.isAchievementCompleted(14)));
        }};
    }

    /**
     * Returns the achievements the user has reached but that are not yet marked completed, in the
     * same order as getAchievements. An achievement counts as reached when its goal is at most the
     * finished-level count. With a count of 12 and nothing completed, an achievement whose getGoal
     * is 2, 5 or 10 qualifies, and one with 20 does not. An empty result means there is nothing
     * new to award.
     */
    public static List<Achievement> getAvailableAchievements() {
        int finishedCount = AppPreferences.getAchievementFinishedLevels();
        List<Achievement> allAchievements = getAchievements();
        List<Achievement> achievements = new ArrayList<>();
        for (Achievement achievement : allAchievements) {
            if (!achievement.isCompleted() && finishedCount >= achievement.getGoal()) {
                achievements.add(achievement);
            }
        }
        return achievements;
    }

    /**
     * Seeds AppPreferences' finished-level counter once, counting the colorings that DataManager
     * reports as finished. The guard flag is set even when the colorings list is null or empty,
     * and in that case the counter is left untouched. A later call never rescans, so this only has
     * an effect if the colorings are already loaded on its first run.
     */
    public static void initFinishedLevels() {
        SharedPreferences prefs = App.get().getPreferences();
        boolean initialized = prefs.getBoolean(INIT_COMPLETED_LEVELS_FOR_ACHIEVEMENTS, false);
        if (!initialized) {
            int count = 0;
            List<Level> myLevels = AmazonApi.getInstance().getMyColorings();
            if (myLevels != null && !myLevels.isEmpty()) {
                for (Level level : myLevels) {
                    if (DataManager.get().isFinishedLevel(level)) {
                        count++;
                    }
                }
                // Written to AppPreferences' own store, not to the app preferences that hold the
                // guard flag, and it replaces any earlier value with the full count.
                AppPreferences.getPreferences().edit().putInt("achievement_finished_levels", count).apply();
            }
            prefs.edit().putBoolean(INIT_COMPLETED_LEVELS_FOR_ACHIEVEMENTS, true).apply();
        }
    }

    /**
     * Builds the 19 task models, ids 0 to 18 in display order. Each model combines a title and
     * description, the current progress read from preferences, a fixed goal, the reward list
     * stored under a named key in AmazonApi's task rewards, and the completion flag. When the
     * rewards are null or empty it returns an empty list instead. Building the list has side
     * effects: the pack and cities progress getters may run their one-time scans and write
     * preferences.
     */
    public static List<AchievementTask> getTasks() {
        Context context = App.get();
        SharedPreferences prefs = App.get().getPreferences();
        Map taskRewards = AmazonApi.getInstance().getTaskRewards();
        if (taskRewards != null && !taskRewards.isEmpty()) {
            // Each reward list is taken with a raw cast; a key missing from the map gives null
            // rewards for that task.
            return new ArrayList<AchievementTask>() {{
                add(new AchievementTask(0,
                        R.drawable.task1,
                        R.drawable.task_1_bg,
                        context.getString(R.string.task_1_title),
                        context.getString(R.string.task_1_task, 20),
                        getTask1Progress(prefs),
                        20,
                        (List) taskRewards.get("nolimittopaint"),
                        isTaskCompleted(0, prefs)));
                add(new AchievementTask(1,
                        R.drawable.task2,
                        R.drawable.task_2_bg,
                        context.getString(R.string.task_2_title),
                        context.getString(R.string.task_2_task, 50),
                        getTask2Progress(prefs),
                        50,
                        (List) taskRewards.get("secretsofdrawing"),
                        isTaskCompleted(1, prefs)));
                // Id 2 shows task9 art and takes the streak from getTask3Progress, with a goal of
                // 7.
                add(new AchievementTask(2,
                        R.drawable.task9,
                        R.drawable.task_3_bg,
                        context.getString(R.string.task_3_title),
                        context.getString(R.string.task_3_task, 7),
                        getTask3Progress(prefs),
                        7,
                        (List) taskRewards.get("weekpleasure"),
                        isTaskCompleted(2, prefs)));
                add(new AchievementTask(3,
                        R.drawable.task4,
                        R.drawable.task_4_bg,
                        context.getString(R.string.task_4_title),
                        context.getString(R.string.task_4_task, 1000),
                        getTask4Progress(prefs),
                        1000,
                        (List) taskRewards.get("searchisnotdifficult"),
                        isTaskCompleted(3, prefs)));
                // The description is formatted with two values, 2 and 3000, and the goal is 2.
                // Progress is the counter that imageWith3000AreasColored increments.
                add(new AchievementTask(4,
                        R.drawable.task5,
                        R.drawable.task_5_bg,
                        context.getString(R.string.task_5_title),
                        context.getString(R.string.task_5_task, 2, 3000),
                        getTask5Progress(prefs),
                        2,
                        (List) taskRewards.get("greatworkofart"),
                        isTaskCompleted(4, prefs)));
                // Ids 5 to 8 use fixed description strings with no count argument. Their progress
                // comes from the per-pack counters, which countFinishedImages may fill first.
                add(new AchievementTask(5,
                        R.drawable.task7,
                        R.drawable.task_6_bg,
                        context.getString(R.string.task_6_title),
                        context.getString(R.string.task_6_task),
                        getTask6Progress(prefs),
                        7,
                        (List) taskRewards.get("onthewingsoflove"),
                        isTaskCompleted(5, prefs)));
                add(new AchievementTask(6,
                        R.drawable.task10,
                        R.drawable.task_7_bg,
                        context.getString(R.string.task_7_title),
                        context.getString(R.string.task_7_task),
                        getTask7Progress(prefs),
                        10,
                        (List) taskRewards.get("beautywillsavetheworld"),
                        isTaskCompleted(6, prefs)));
                add(new AchievementTask(7,
                        R.drawable.task11,
                        R.drawable.task_8_bg,
                        context.getString(R.string.task_8_title),
                        context.getString(R.string.task_8_task),
                        getTask8Progress(prefs),
                        8,
                        (List) taskRewards.get("catsworld"),
                        isTaskCompleted(7, prefs)));
                add(new AchievementTask(8,
                        R.drawable.task12,
                        R.drawable.task_9_bg,
                        context.getString(R.string.task_9_title),
                        context.getString(R.string.task_9_task),
                        getTask9Progress(prefs),
                        10,
                        (List) taskRewards.get("unicornsworld"),
                        isTaskCompleted(8, prefs)));
                // Shares the streak counter with id 2, so one run of consecutive days advances
                // both. A 10-day streak meets id 2's goal of 7 and is a third of this goal of 30.
                add(new AchievementTask(9,
                        R.drawable.task6,
                        R.drawable.task_10_bg,
                        context.getString(R.string.task_10_title),
                        context.getString(R.string.task_10_task, 30),
                        getTask3Progress(prefs),
                        30,
                        (List) taskRewards.get("endlessloveofdrawing"),
                        isTaskCompleted(9, prefs)));
                add(new AchievementTask(10,
                        R.drawable.task3,
                        R.drawable.task_11_bg,
                        context.getString(R.string.task_11_title),
                        context.getString(R.string.task_11_task, 25),
                        getTask11Progress(prefs),
                        25,
                        (List) taskRewards.get("talentcantbehidden"),
                        isTaskCompleted(10, prefs)));
                add(new AchievementTask(11,
                        R.drawable.task8,
                        R.drawable.task_12_bg,
                        context.getString(R.string.task_12_title),
                        context.getString(R.string.task_12_task, 15),
                        getTask12Progress(prefs),
                        15,
                        (List) taskRewards.get("aroundtheworld"),
                        isTaskCompleted(11, prefs)));

                // The goal of 200000 is compared with the running sum kept by onAreaColored, not
                // with an image count.
                add(new AchievementTask(12,
                        R.drawable.task13,
                        R.drawable.task_9_bg,
                        context.getString(R.string.task_13_title),
                        context.getString(R.string.task_13_task, 200000),
                        getTask13Progress(prefs),
                        200000,
                        (List) taskRewards.get("fingerplays"),
                        isTaskCompleted(12, prefs)));
                add(new AchievementTask(13,
                        R.drawable.task14,
                        R.drawable.task_10_bg,
                        context.getString(R.string.task_14_title),
                        context.getString(R.string.task_14_task, 30),
                        getTask14Progress(prefs),
                        30,
                        (List) taskRewards.get("beautyneedstobeshared"),
                        isTaskCompleted(13, prefs)));
                add(new AchievementTask(14,
                        R.drawable.task15,
                        R.drawable.task_11_bg,
                        context.getString(R.string.task_15_title),
                        context.getString(R.string.task_15_task, 3),
                        getTask15Progress(prefs),
                        3,
                        (List) taskRewards.get("musicislife"),
                        isTaskCompleted(14, prefs)));
                add(new AchievementTask(15,
                        R.drawable.task16,
                        R.drawable.task_12_bg,
                        context.getString(R.string.task_16_title),
                        context.getString(R.string.task_16_task, 100),
                        getTask16Progress(prefs),
                        100,
                        (List) taskRewards.get("reader"),
                        isTaskCompleted(15, prefs)));

                add(new AchievementTask(16,
                        R.drawable.task17,
                        R.drawable.task_1_bg,
                        context.getString(R.string.task_17_title),
                        context.getString(R.string.task_17_task, 4),
                        getTask17Progress(prefs),
                        4,
                        (List) taskRewards.get("morning"),
                        isTaskCompleted(16, prefs)));

                add(new AchievementTask(17,
                        R.drawable.task18,
                        R.drawable.task_2_bg,
                        context.getString(R.string.task_18_title),
                        context.getString(R.string.task_18_task, 4),
                        getTask18Progress(prefs),
                        4,
                        (List) taskRewards.get("night"),
                        isTaskCompleted(17, prefs)));

                // Progress is EVENT_UNLOCKED_COUNTER, which the eventUnlocked overloads either
                // increment or overwrite.
                add(new AchievementTask(18,
                        R.drawable.task19,
                        R.drawable.task_3_bg,
                        context.getString(R.string.task_19_title),
                        context.getString(R.string.task_19_task, 15),
                        getTask19Progress(prefs),
                        15,
                        (List) taskRewards.get("seven_events"),
                        isTaskCompleted(18, prefs)));
            }};
        }
        return new ArrayList<>();
    }

    /**
     * Lists the ids of tasks whose completion flag is set, scanning 0 to TOTAL_TASKS - 1; flags
     * stored for ids outside that range are ignored. Unlike getTasks, it does not need the
     * rewards, so it gives a result before they load.
     */
    public static List<Integer> getFinishedTasks() {
        Preferences prefs = App.get().getPreferences();
        List<Integer> tasks = new ArrayList<>();
        for (int i = 0; i < TOTAL_TASKS; i++) {
            if (isTaskCompleted(i, prefs)) {
                tasks.add(i);
            }
        }

        return tasks;
    }

    /**
     * Progress for id 0: how many images were finished today, or 0 when the last finish was on an
     * earlier day. Days are compared as dd:MM:yyyy strings in the default time zone. With no
     * stored date, the value 0 formats as the epoch day, which differs from today, so a fresh
     * install reads 0. The counter is not reset here; onLevelFinished restarts it on the next
     * finish.
     */
    private static int getTask1Progress(SharedPreferences prefs) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        long lastFinishedMillis = prefs.getLong(LAST_FINISHED_ART_DATE, 0);

        String finishedDateStr = dateFormat.format(new Date(lastFinishedMillis));
        String nowDateStr = dateFormat.format(new Date());

        if (finishedDateStr.equals(nowDateStr)) {
            return prefs.getInt(TODAY_PAINTED_ART_COUNTER, 0);
        }

        return 0;
    }

    /**
     * Progress for id 1, taken from the counter that bucketUsed increments.
     */
    private static int getTask2Progress(SharedPreferences prefs) {
        return prefs.getInt(BUCKET_USED_COUNTER, 0);
    }

    // Consecutive-day streak: still valid if last played today or yesterday, otherwise back to 1.
    private static int getTask3Progress(SharedPreferences prefs) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        Calendar lastPlayed = new GregorianCalendar();
        lastPlayed.setTimeInMillis(prefs.getLong(LAST_PLAYED_MILLIS, 0));
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());

        String lastPlayedDateStr = dateFormat.format(new Date(lastPlayed.getTimeInMillis()));
        String nowDateStr = dateFormat.format(new Date(now.getTimeInMillis()));

        // Last play was today, so the stored counter already includes today and is returned
        // unchanged; 1 is the fallback when no counter is stored.
        if (lastPlayedDateStr.equals(nowDateStr)) {
            return prefs.getInt(CONTINUE_PLAYING_COUNTER, 1);
        }

        // Moves the stored day forward by one. If that gives today, the last play was yesterday,
        // and the streak is still alive but today is not yet counted. Adding to DAY_OF_YEAR
        // carries into the year, so 31 December becomes 1 January of the next year.
        lastPlayed.add(Calendar.DAY_OF_YEAR, 1);
        lastPlayedDateStr = dateFormat.format(new Date(lastPlayed.getTimeInMillis()));

        if (lastPlayedDateStr.equals(nowDateStr)) {
            return prefs.getInt(CONTINUE_PLAYING_COUNTER, 0);
        }

        // A gap of two or more days, or no stored time, shows as 1, which matches what
        // onContinuePlayingTimeline stores on the next play. For example, a last play on the 10th
        // read on the 13th gives 1.
        return 1;
    }

    /**
     * Progress for id 3, taken from the counter that hintUsed increments.
     */
    private static int getTask4Progress(SharedPreferences prefs) {
        return prefs.getInt(HINTS_USED, 0);
    }

    /**
     * Progress for id 4, taken from the counter that imageWith3000AreasColored increments.
     */
    private static int getTask5Progress(SharedPreferences prefs) {
        return prefs.getInt(COLORED_3000_AREAS_IMAGE, 0);
    }

    /**
     * Recounts finished images per pack from scratch. It gathers every level of every pack from
     * AmazonApi, checks each level's IsFinishedGame_ flag (keyed by file name) in the same
     * preferences, and groups the finished ones by file-name prefix. One edit stores the totals,
     * which replace the counters kept by the increment methods, and sets
     * ACHIEVEMENT_PACKS_COUNTED, so later increments build on this baseline. getPacks must not
     * return null, because the for-each loop would throw.
     */
    private static void countFinishedImages(SharedPreferences prefs) {
        List<Pack> packs = AmazonApi.getInstance().getPacks();
        List<Level> levels = new ArrayList<>();

        for (Pack pack : packs) {
            levels.addAll(pack.getLevels());
        }

        int totalLove = 0;
        int totalGirls = 0;
        int totalCats = 0;
        int totalUnicorns = 0;
        int totalFantasy = 0;

        // The prefix tests are independent, so a file name matching more than one prefix adds to
        // each total; "pack/cat" also matches any name that starts with "pack/cats".
        for (Level level : levels) {
            if (prefs.getBoolean("IsFinishedGame_" + level.getFileName(), false)) {
                if (level.getFileName().startsWith("pack/valentine")) {
                    totalLove++;
                }
                if (level.getFileName().startsWith("pack/girls")) {
                    totalGirls++;
                }
                if (level.getFileName().startsWith("pack/cat")) {
                    totalCats++;
                }
                if (level.getFileName().startsWith("pack/unicorns")) {
                    totalUnicorns++;
                }
                if (level.getFileName().startsWith("pack/fantasy")) {
                    totalFantasy++;
                }
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LOVE_PACK_IMAGES_COLORED_COUNTER, totalLove);
        editor.putInt(GIRLS_PACK_IMAGES_COLORED_COUNTER, totalGirls);
        editor.putInt(CATS_PACK_IMAGES_COLORED_COUNTER, totalCats);
        editor.putInt(UNICORN_PACK_IMAGES_COLORED_COUNTER, totalUnicorns);
        editor.putInt(FANTASY_PACK_IMAGES_COLORED_COUNTER, totalFantasy);
        editor.putBoolean(ACHIEVEMENT_PACKS_COUNTED, true);
        editor.apply();
    }

    /**
     * Progress for id 5. Only the first pack getter that finds the flag unset runs the scan; after
     * that, the getters read the stored counts.
     */
    private static int getTask6Progress(SharedPreferences prefs) {
        if (!prefs.getBoolean(ACHIEVEMENT_PACKS_COUNTED, false)) {
            countFinishedImages(prefs);
        }

        return prefs.getInt(LOVE_PACK_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 6, using the girls pack count and the same one-time scan guard.
     */
    private static int getTask7Progress(SharedPreferences prefs) {
        if (!prefs.getBoolean(ACHIEVEMENT_PACKS_COUNTED, false)) {
            countFinishedImages(prefs);
        }

        return prefs.getInt(GIRLS_PACK_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 7, using the cats pack count and the same one-time scan guard.
     */
    private static int getTask8Progress(SharedPreferences prefs) {
        if (!prefs.getBoolean(ACHIEVEMENT_PACKS_COUNTED, false)) {
            countFinishedImages(prefs);
        }

        return prefs.getInt(CATS_PACK_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 8, using the unicorns pack count and the same one-time scan guard.
     */
    private static int getTask9Progress(SharedPreferences prefs) {
        if (!prefs.getBoolean(ACHIEVEMENT_PACKS_COUNTED, false)) {
            countFinishedImages(prefs);
        }

        return prefs.getInt(UNICORN_PACK_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 10, taken from the counter that imageShared increments.
     */
    private static int getTask11Progress(SharedPreferences prefs) {
        return prefs.getInt(IMAGES_SHARED_COUNTER, 0);
    }

    /**
     * Progress for id 11. On first use it counts the finished levels in categories whose folder is
     * exactly "cities", using DataManager's achievement-specific check. It stores that count
     * together with the guard flag, then returns the stored counter. From then on,
     * citiesImageColored increments from this baseline. The categories list must be non-null, and
     * every folder must be non-null, because equals is called on it.
     */
    private static int getTask12Progress(SharedPreferences prefs) {
        if (!prefs.getBoolean(ACHIEVEMENT_CITIES_COUNTED, false)) {
            int total = 0;
            List<Category> categories = AmazonApi.getInstance().getCategories();
            for (Category category : categories) {
                if (category.getFolder().equals("cities")) {
                    List<Level> levels = category.getLevels();
                    for (Level level : levels) {
                        if (DataManager.get().isFinishedLevelForAchievement(level)) {
                            total++;
                        }
                    }
                }
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ACHIEVEMENT_CITIES_COUNTED, true);
            editor.putInt(CITIES_IMAGES_COLORED_COUNTER, total);
            editor.apply();
        }

        return prefs.getInt(CITIES_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 12: the running area total kept by onAreaColored.
     */
    private static int getTask13Progress(SharedPreferences prefs) {
        return prefs.getInt(TOTAL_AREAS_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 13, taken from the counter that onExclusiveImageShared increments.
     */
    private static int getTask14Progress(SharedPreferences prefs) {
        return prefs.getInt(EXCLUSIVE_IMAGES_SHARED_COUNTER, 0);
    }

    /**
     * Progress for id 14, taken from the counter that onMusicUsed increments.
     */
    private static int getTask15Progress(SharedPreferences prefs) {
        return prefs.getInt(MUSIC_USED_COUNTER, 0);
    }

    /**
     * Progress for id 15, taken from the counter that onStoryImageColored increments.
     */
    private static int getTask16Progress(SharedPreferences prefs) {
        return prefs.getInt(STORY_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for ids 16 and 17 comes from the morning and evening counters, which
     * morningImageFinished and eveningImageFinished increment.
     */
    private static int getTask17Progress(SharedPreferences prefs) {
        return prefs.getInt(MORNING_IMAGES_COLORED_COUNTER, 0);
    }

    private static int getTask18Progress(SharedPreferences prefs) {
        return prefs.getInt(EVENING_IMAGES_COLORED_COUNTER, 0);
    }

    /**
     * Progress for id 18, taken from the event counter.
     */
    private static int getTask19Progress(SharedPreferences prefs) {
        return prefs.getInt(EVENT_UNLOCKED_COUNTER, 0);
    }

    /**
     * Reads the flag from whatever prefs object is passed. setTaskCompleted writes into the app
     * preferences, so passing a different store reads false.
     */
    public static boolean isTaskCompleted(int taskId, SharedPreferences prefs) {
        return prefs.getBoolean(IS_TASK_COMPLETED + taskId, false);
    }

    /**
     * Passing false clears the flag, so the task counts as not completed again in getTasks and
     * getFinishedTasks.
     */
    public static void setTaskCompleted(int taskId, boolean value) {
        App.get().getPreferences().edit().putBoolean(IS_TASK_COMPLETED + taskId, value).apply();
    }

    /**
     * Each counter method from here on reads the stored value, adds one and writes it back with
     * apply. A missing key starts from 0, so the first call stores 1.
     */
    public static void bucketUsed() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(BUCKET_USED_COUNTER, 0);
        prefs.edit().putInt(BUCKET_USED_COUNTER, counter + 1).apply();
    }

    public static void hintUsed() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(HINTS_USED, 0);
        prefs.edit().putInt(HINTS_USED, counter + 1).apply();
    }

    public static void imageWith3000AreasColored() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(COLORED_3000_AREAS_IMAGE, 0);
        prefs.edit().putInt(COLORED_3000_AREAS_IMAGE, counter + 1).apply();
    }

    /**
     * Increments the value that countFinishedImages overwrites on its one-time scan, so increments
     * made before that scan are replaced by the scan's total.
     */
    public static void lovePackImageColored() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(LOVE_PACK_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(LOVE_PACK_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    public static void girlsPackImageColored() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(GIRLS_PACK_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(GIRLS_PACK_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    public static void catsPackImageColored() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(CATS_PACK_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(CATS_PACK_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    public static void unicornsPackImageColored() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(UNICORN_PACK_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(UNICORN_PACK_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    /**
     * After counting the share, posts AchievedAchievementEvent to the default EventBus once the
     * write is queued.
     */
    public static void imageShared() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(IMAGES_SHARED_COUNTER, 0);
        prefs.edit().putInt(IMAGES_SHARED_COUNTER, counter + 1).apply();
        EventBus.getDefault().post(new AchievedAchievementEvent());
    }

    /**
     * Increments the baseline that getTask12Progress stores, so increments made before its
     * one-time count are replaced by that count.
     */
    public static void citiesImageColored() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(CITIES_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(CITIES_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    /**
     * Counter behind id 16, which has a goal of 4.
     */
    public static void morningImageFinished() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(MORNING_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(MORNING_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    /**
     * Counter behind id 17, which has a goal of 4.
     */
    public static void eveningImageFinished() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(EVENING_IMAGES_COLORED_COUNTER, 0);
        prefs.edit().putInt(EVENING_IMAGES_COLORED_COUNTER, counter + 1).apply();
    }

    /**
     * Adds one to the counter behind id 18, which has a goal of 15.
     */
    public static void eventUnlocked() {
        Preferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(EVENT_UNLOCKED_COUNTER, 0);
        prefs.edit().putInt(EVENT_UNLOCKED_COUNTER, counter + 1).apply();
    }

    /**
     * Overload that replaces the counter with an absolute count instead of adding to it; passing 5
     * after three increments leaves 5, not 8.
     */
    public static void eventUnlocked(int eventImagesCount) {
        Preferences prefs = App.get().getPreferences();
        prefs.edit().putInt(EVENT_UNLOCKED_COUNTER, eventImagesCount).apply();
    }

    /**
     * Keeps the per-day finished-image count used by id 0. If the stored date is today, the
     * counter goes up by one. On a new day, the date is set to now and the counter restarts at 1,
     * so the stored date marks the first finish of the current day. For example, two finishes
     * today after one yesterday store 1 and then 2. AchievedAchievementEvent is posted after the
     * edit is applied.
     */
    public static void onLevelFinished(Level level) {
        SharedPreferences prefs = App.get().getPreferences();
        SharedPreferences.Editor editor = prefs.edit();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        long lastFinishedArt = prefs.getLong(LAST_FINISHED_ART_DATE, 0);
        String lastFinishedDate = dateFormat.format(new Date(lastFinishedArt));
        String todayDate = dateFormat.format(new Date());

        if (lastFinishedDate.equals(todayDate)) {
            editor.putInt(TODAY_PAINTED_ART_COUNTER, prefs.getInt(TODAY_PAINTED_ART_COUNTER, 0) + 1);
        } else {
            editor.putLong(LAST_FINISHED_ART_DATE, System.currentTimeMillis());
            editor.putInt(TODAY_PAINTED_ART_COUNTER, 1);
        }

        editor.apply();
        EventBus.getDefault().post(new AchievedAchievementEvent());
    }

    /**
     * Advances the consecutive-day streak at most once per day. If the stored day plus one is
     * today, the counter grows by one. Otherwise, after a gap or with no stored time (read as the
     * epoch), it restarts at 1. The time is stored only after one of these updates. For example,
     * plays on the 10th, 11th and 12th give 1, 2 and 3, and a later play on the 15th gives 1.
     */
    public static void onContinuePlayingTimeline() {
        SharedPreferences prefs = App.get().getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());

        Calendar lastPlayed = new GregorianCalendar();
        lastPlayed.setTimeInMillis(prefs.getLong(LAST_PLAYED_MILLIS, 0));
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());

        String lastPlayedDateStr = dateFormat.format(new Date(lastPlayed.getTimeInMillis()));
        String nowDateStr = dateFormat.format(new Date(now.getTimeInMillis()));

        // A second call on the same day returns without writing, which also keeps
        // LAST_PLAYED_MILLIS at the first play of that day.
        if (lastPlayedDateStr.equals(nowDateStr)) {
            return;
        }

        lastPlayed.add(Calendar.DAY_OF_YEAR, 1);
        lastPlayedDateStr = dateFormat.format(new Date(lastPlayed.getTimeInMillis()));

        if (lastPlayedDateStr.equals(nowDateStr)) {
            editor.putInt(CONTINUE_PLAYING_COUNTER, prefs.getInt(CONTINUE_PLAYING_COUNTER, 0) + 1);
        } else {
            editor.putInt(CONTINUE_PLAYING_COUNTER, 1);
        }

        editor.putLong(LAST_PLAYED_MILLIS, now.getTimeInMillis());
        editor.apply();
    }

    /**
     * Adds the given number of areas to the running total for id 12. A value of 0 changes nothing,
     * and a negative value lowers the total. The total is an int, so sums beyond Integer.MAX_VALUE
     * wrap to negative.
     */
    public static void onAreaColored(int areas) {
        SharedPreferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(TOTAL_AREAS_COLORED_COUNTER, 0);
        counter += areas;
        prefs.edit().putInt(TOTAL_AREAS_COLORED_COUNTER, counter).apply();
    }

    /**
     * Counter behind id 13, which has a goal of 30.
     */
    public static void onExclusiveImageShared() {
        SharedPreferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(EXCLUSIVE_IMAGES_SHARED_COUNTER, 0);
        counter++;
        prefs.edit().putInt(EXCLUSIVE_IMAGES_SHARED_COUNTER, counter).apply();
    }

    /**
     * Counter behind id 14, which has a goal of 3.
     */
    public static void onMusicUsed() {
        SharedPreferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(MUSIC_USED_COUNTER, 0);
        counter++;
        prefs.edit().putInt(MUSIC_USED_COUNTER, counter).apply();
    }

    /**
     * Counter behind id 15, which has a goal of 100.
     */
    public static void onStoryImageColored() {
        SharedPreferences prefs = App.get().getPreferences();
        int counter = prefs.getInt(STORY_IMAGES_COLORED_COUNTER, 0);
        counter++;
        prefs.edit().putInt(STORY_IMAGES_COLORED_COUNTER, counter).apply();
    }
}
