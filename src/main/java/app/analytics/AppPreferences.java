/*
 * Keeps the app's persistent settings, progress counters, purchase state and one-off UI flags in
 * the single key-value store returned by App.getInstance().getPreferences(). Each method reads or
 * writes fixed string keys, and the default passed to each getter is the value a fresh install
 * sees, so a key's defaults live only in its getters. Some writers do more than store a value:
 * diamond, key, pattern and achievement changes post EventBus events, login and key changes start
 * SyncDataAsyncTask.syncData(), and some writers update AchievementStats or Analytics. Batch
 * methods collect several puts in one editor and apply them together. Premium state is also cached
 * in App.isPremium, and activatePremium keeps that cache and the stored sku in step. Keys are
 * string literals that match data already on devices, so renaming one makes the stored value
 * unreachable.
 */
package app.analytics;

import android.content.SharedPreferences;

import com.ironz.binaryprefs.Preferences;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import app.levels.EntryMap;
import app.levels.ProductEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Sku;

import com.jalsario.premium.coloring.book.event.PatternPackUnlockedEvent;
import com.jalsario.premium.coloring.book.event.SyncStartedEvent;
import events.DiamondsChangedEvent;
import events.KeysChangedEvent;
import events.ProgressChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own and is used only through static methods; every value lives in the
 * store or in App's static fields.
 */
public class AppPreferences {

    /**
     * Only ever writes true, so once the first game tutorial is marked it stays shown unless the
     * key is cleared elsewhere.
     */
    public static void markFirstGameTutorialShown() {
        getPreferences().edit().putBoolean("first_game_tutorial_shown", true).apply();
    }

    public static boolean isFirstGameTutorialShown() {
        return getPreferences().getBoolean("first_game_tutorial_shown", false);
    }

    public static void setSelectSettings(boolean sel) {
        getPreferences().edit().putBoolean("select_settings", sel).apply();
    }

    /**
     * Defaults to true, so a fresh install treats the select setting as on until
     * setSelectSettings(false) is stored.
     */
    public static boolean isSelectSettings() {
        return getPreferences().getBoolean("select_settings", true);
    }

    public static void setPushToken(String value) {
        getPreferences().edit().putString("push_token", value).apply();
    }

    /**
     * Returns null until a token has been saved, so callers must handle the null case.
     */
    public static String getPushToken() {
        return getPreferences().getString("push_token", null);
    }

    public static void setMusicEnabled(boolean value) {
        getPreferences().edit().putBoolean("is_music_enabled", value).apply();
    }

    /**
     * Music starts enabled on a fresh install; only an explicit false turns it off.
     */
    public static boolean isMusicEnabled() {
        return getPreferences().getBoolean("is_music_enabled", true);
    }

    public static void setHighlightPatternId(int id) {
        getPreferences().edit().putInt("highlight_pattern_id", id).apply();
    }

    public static int getHighlightPatternId() {
        // Returns 0 when no pattern has been highlighted yet, so 0 works as the "none" value.
        return getPreferences().getInt("highlight_pattern_id", 0);
    }

    /**
     * Reads the stored flag rather than MusicPlayer.soundEnabled; the two agree as long as changes
     * go through setSoundEnabled.
     */
    public static boolean isSoundEnabled() {
        return getPreferences().getBoolean("is_sound_enabled", true);
    }

    /**
     * Writes to the static MusicPlayer.soundEnabled first so playback reacts at once, then
     * persists the same value for later launches.
     */
    public static void setSoundEnabled(boolean soundEnabled) {
        MusicPlayer.soundEnabled = soundEnabled;
        getPreferences().edit().putBoolean("is_sound_enabled", soundEnabled).apply();
    }

    public static boolean isVibrationEnabled() {
        return getPreferences().getBoolean("vibration_settings", true);
    }

    public static void setVibrationEnabled(boolean vibrationEnabled) {
        getPreferences().edit().putBoolean("vibration_settings", vibrationEnabled).apply();
    }

    /**
     * Per-track keys end in the track id, so track 7 is stored under "track_synchronized_7"; the
     * same pattern holds for the unlocked and play keys below.
     */
    public static void setTrackSynchronized(int trackId, boolean synchronizedFlag) {
        getPreferences().edit().putBoolean("track_synchronized_" + trackId, synchronizedFlag).apply();
    }

    public static void setTrackUnlocked(int trackId, boolean unlocked) {
        getPreferences().edit().putBoolean("track_unlocked_" + trackId, unlocked).apply();
    }

    /**
     * Marks each listed track as both unlocked and synchronized through one editor, so all keys
     * land in a single apply; a null list does nothing at all.
     */
    public static void markTracksUnlockedAndSynchronized(List<Integer> keys) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (keys != null) {
            for (Integer key : keys) {
                editor.putBoolean("track_unlocked_" + key, true);
                editor.putBoolean("track_synchronized_" + key, true);
            }
            // apply() sits inside the null check, so a null list never opens a write; an empty
            // list applies an editor with no changes.
            editor.apply();
        }
    }

    /**
     * Counts music use in AchievementStats only when a positive track id goes from disabled to
     * enabled, then stores the new value. For example, with track 5 stored as false, enabling it
     * adds one use; enabling it again adds nothing; disabling and re-enabling adds another.
     */
    public static void setPlayTrackEnabled(int trackId, boolean enabled) {
        boolean wasEnabled = getPreferences().getBoolean("play_track_with_id_" + trackId, false);
        // Track 0 and negative ids never reach the achievement counter, even on their first
        // enable.
        if (trackId > 0 && !wasEnabled && enabled) {
            getPreferences().edit().putBoolean("play_track_with_id_" + trackId, true).apply();
            AchievementStats.incrementMusicUsed();
        }
        // Runs in every case, so disabling a track and enabling track 0 are stored even though
        // they skip the branch above.
        getPreferences().edit().putBoolean("play_track_with_id_" + trackId, enabled).apply();
    }

    /**
     * Returns, in input order, the ids whose play flag is on; keys must not be null, and an empty
     * list gives an empty result.
     */
    public static List<Integer> filterPlayableTracks(List<Integer> keys) {
        List<Integer> result = new ArrayList<>();

        SharedPreferences preferences = getPreferences();
        for (Integer key : keys) {
            // The default is key == 0, so track 0 counts as playable until false is stored for it,
            // while every other track needs an explicit true. For keys [0, 3] with nothing stored
            // the result is [0].
            boolean playTrackEnabled = preferences.getBoolean("play_track_with_id_" + key, key == 0);
            if (playTrackEnabled) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Uses the same default rule as filterPlayableTracks: track 0 is on by default, all others
     * off.
     */
    public static boolean isPlayTrackEnabled(int trackId) {
        return getPreferences().getBoolean("play_track_with_id_" + trackId, trackId == 0);
    }

    /**
     * Defaults to true, so a track that was never marked counts as synchronized; only an explicit
     * false makes it appear in getUnsyncedMusicTrackIds.
     */
    public static boolean isTrackSynchronized(int trackId) {
        return getPreferences().getBoolean("track_synchronized_" + trackId, true);
    }

    /**
     * Track 0 is always unlocked and never touches the store; any other id needs a stored true.
     */
    public static boolean isTrackUnlocked(int trackId) {
        if (trackId == 0) {
            return true;
        }
        return getPreferences().getBoolean("track_unlocked_" + trackId, false);
    }

    /**
     * Writes an unlocked flag for each id through one editor; keys must not be null, and an empty
     * list returns before an editor is opened.
     */
    public static void markTracksUnlocked(List<Integer> keys) {
        if (keys.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        for (Integer key : keys) {
            editor.putBoolean("track_unlocked_" + key, true);
        }
        editor.apply();
    }

    /**
     * Walks the items from PremiumUtils.getMusicShopItems() and keeps the ids of gem-priced tracks
     * whose synchronized flag was explicitly stored as false.
     */
    public static List<Integer> getUnsyncedMusicTrackIds() {
        List<Integer> result = new ArrayList<>();
        for (MusicShopItem item : PremiumUtils.getMusicShopItems()) {
            // Items with a gem price of 0 or less are skipped whatever their synchronized flag is.
            if (item.getGemsPrice() > 0) {
                if (!isTrackSynchronized(item.getId())) {
                    result.add(item.getId());
                }
            }
        }

        return result;
    }

    /**
     * Every accessor calls this on each use and nothing is cached here; the returned Preferences
     * is used through the SharedPreferences and SharedPreferences.Editor interfaces throughout
     * this class.
     */
    public static Preferences getPreferences() {
        return App.getInstance().getPreferences();
    }

    /**
     * Stores the Play Games id, email and name in three separate edits, then announces and starts
     * a data sync. The values are stored before the sync starts, so the sync can read them.
     */
    public static void savePlayGamesUser(String playGamesUserId, String email, String name) {
        getPreferences().edit().putString("play_games_user_id", playGamesUserId).apply();
        getPreferences().edit().putString("play_games_user_email", email).apply();
        getPreferences().edit().putString("play_games_user_name", name).apply();
        // SyncStartedEvent is posted before syncData() is called, so subscribers see the start
        // even if the task finishes quickly.
        EventBus.getDefault().post(new SyncStartedEvent());
        SyncDataAsyncTask.syncData();
    }

    /**
     * Defaults to false; markLoginOfferRequest only ever sets it to true.
     */
    public static boolean isLoginOfferRequested() {
        return getPreferences().getBoolean("login_offer_request", false);
    }

    public static void markLoginOfferRequest() {
        getPreferences().edit().putBoolean("login_offer_request", true).apply();
    }

    public static String getPlayGamesUserId() {
        return getPreferences().getString("play_games_user_id", null);
    }

    /**
     * False until markPlayGamesSynchronized runs; clearLoginData removes it, which brings back the
     * false default.
     */
    public static boolean isPlayGamesSynchronized() {
        return getPreferences().getBoolean("logged_in_play_games_is_synchronized", false);
    }

    public static void markPlayGamesSynchronized() {
        getPreferences().edit().putBoolean("logged_in_play_games_is_synchronized", true).apply();
    }

    /**
     * Saves the login identity and whether it came from Facebook, updates the AchievementStats
     * "together forever" entry, then posts SyncStartedEvent, starts a sync and posts
     * ProgressChangedEvent, in that order.
     */
    public static void saveLoginInfo(String facebookId, String email, String name, boolean fromFacebook) {
        getPreferences().edit().putString("logged_in_facebook_id", facebookId).apply();
        getPreferences().edit().putString("logged_in_email", email).apply();
        getPreferences().edit().putString("logged_in_name", name).apply();
        getPreferences().edit().putBoolean("PREFS_IS_FACEBOOK_LOGIN", fromFacebook).apply();
        // Runs after the login fields are stored and before the sync starts, so the achievement
        // update happens before the sync task begins.
        AchievementStats.ensureTogetherForever();
        EventBus.getDefault().post(new SyncStartedEvent());
        SyncDataAsyncTask.syncData();
        // Posted after the sync is started, so progress screens are told to refresh once login has
        // been recorded.
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * False by default and reset by clearLoginData, so each new login starts unsynchronized until
     * markFacebookIdSynchronized runs.
     */
    public static boolean isFacebookIdSynchronized() {
        return getPreferences().getBoolean("logged_in_facebook_id_is_synchronized", false);
    }

    public static void markFacebookIdSynchronized() {
        getPreferences().edit().putBoolean("logged_in_facebook_id_is_synchronized", true).apply();
    }

    public static boolean isRatingDone() {
        return getPreferences().getBoolean("rating_done", false);
    }

    public static void markRatingDone() {
        getPreferences().edit().putBoolean("rating_done", true).apply();
    }

    /**
     * Returns null when no login has been saved or after clearLoginData.
     */
    public static String getLoggedInFacebookId() {
        return getPreferences().getString("logged_in_facebook_id", null);
    }

    public static String getLoggedInEmail() {
        return getPreferences().getString("logged_in_email", null);
    }

    public static String getLoggedInName() {
        return getPreferences().getString("logged_in_name", null);
    }

    /**
     * Reads the flag saved by saveLoginInfo; false when never logged in or after clearLoginData.
     */
    public static boolean isFacebookLogin() {
        return getPreferences().getBoolean("PREFS_IS_FACEBOOK_LOGIN", false);
    }

    /**
     * Removes the saved login identity, the Facebook flag and both synchronized flags in one
     * apply. The Play Games id, email and name keys are not among the removed keys and stay
     * stored.
     */
    public static void clearLoginData() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove("logged_in_facebook_id");
        editor.remove("logged_in_email");
        editor.remove("logged_in_name");
        editor.remove("PREFS_IS_FACEBOOK_LOGIN");
        editor.remove("logged_in_facebook_id_is_synchronized");
        editor.remove("logged_in_play_games_is_synchronized");
        editor.apply();
    }

    public static void setForceGoMusicShop(boolean forceGoShop) {
        getPreferences().edit().putBoolean("force_go_music_shop", forceGoShop).apply();
    }

    public static boolean isForceGoMusicShop() {
        return getPreferences().getBoolean("force_go_music_shop", false);
    }

    public static void setForceGoPremium(boolean forceGoPremium) {
        getPreferences().edit().putBoolean("force_go_premium", forceGoPremium).apply();
    }

    public static boolean isForceGoPremium() {
        return getPreferences().getBoolean("force_go_premium", false);
    }

    /**
     * Stores the sku and the disable duration and resets the disable start time to 0, all in one
     * editor, so the three values change together.
     */
    public static void savePremiumSku(String premiumSku, long premiumDisableDurationTime) {
        getPreferences().edit()
                .putString("premiumSku", premiumSku)
                .putLong("premiumDisableStartTime", 0)
                .putLong("premiumDisableDurationTime", premiumDisableDurationTime)
                .apply();
    }

    public static long getPremiumDisableStartTime() {
        return getPreferences().getLong("premiumDisableStartTime", 0);
    }

    /**
     * Defaults to 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, when no duration has been saved.
     */
    public static long getPremiumDisableDurationTime() {
        return getPreferences().getLong("premiumDisableDurationTime", 24 * 60 * 60 * 1000);
    }

    public static void setPremiumDisableStartTime(long premiumDisableStartTime) {
        getPreferences().edit().putLong("premiumDisableStartTime", premiumDisableStartTime).apply();
    }

    /**
     * Read-modify-write over two calls; addDiamonds and spendDiamonds use it, setDiamonds does
     * not.
     */
    private static void incrementTransactionCount() {
        setTransactionCount(getTransactionCount() + 1);
    }

    /**
     * Overwrites the counter directly; incrementTransactionCount adds one through this method.
     */
    public static void setTransactionCount(long amount) {
        getPreferences().edit().putLong("transactionCount", amount).apply();
    }

    public static long getTransactionCount() {
        return getPreferences().getLong("transactionCount", 0);
    }

    public static void setPlayGamesLoginFirstTry(long firstTry) {
        getPreferences().edit().putLong("play_games_login_first_try", firstTry).apply();
    }

    public static long getPlayGamesLoginFirstTry() {
        return getPreferences().getLong("play_games_login_first_try", 0);
    }

    public static String getPremiumSku() {
        return getPreferences().getString("premiumSku", null);
    }

    /**
     * Sets the balance outright and posts the new value, but does not count a transaction, unlike
     * addDiamonds and spendDiamonds.
     */
    public static void setDiamonds(int diamonds) {
        getPreferences().edit().putInt("diamonds", diamonds).apply();
        EventBus.getDefault().post(new DiamondsChangedEvent(diamonds));
    }

    /**
     * Adds amount to the stored balance, counts one transaction and posts the new total. For
     * example, a balance of 40 plus 10 stores 50 and posts DiamondsChangedEvent(50); a negative
     * amount lowers the balance.
     */
    public static void addDiamonds(int amount, boolean showEffect) {
        int diamonds = getDiamonds() + amount;
        getPreferences().edit().putInt("diamonds", diamonds).apply();
        incrementTransactionCount();
        EventBus.getDefault().post(new DiamondsChangedEvent(diamonds));
    }

    /**
     * Subtracts diamonds from the stored balance with no lower bound, so callers must check the
     * balance first; a spend of 0 returns before anything is written, counted or posted.
     */
    public static void spendDiamonds(String purchaseText, String item, int diamonds) {
        if (diamonds == 0) {
            return;
        }

        int totalDiamonds = getDiamonds() - diamonds;
        getPreferences().edit().putInt("diamonds", totalDiamonds).apply();
        // Only nonzero spends reach this point, so AchievementStats.addCrystalMine never receives
        // 0 from here.
        AchievementStats.addCrystalMine(diamonds);
        incrementTransactionCount();
        EventBus.getDefault().post(new DiamondsChangedEvent(totalDiamonds));
    }

    /**
     * Returns 0 for a fresh install.
     */
    public static int getDiamonds() {
        return getPreferences().getInt("diamonds", 0);
    }

    public static void markReadContactsPermissionRequested() {
        getPreferences().edit().putBoolean("read_contacts_permission_requested", true).apply();
    }

    public static boolean isReadContactsPermissionRequested() {
        return getPreferences().getBoolean("read_contacts_permission_requested", false);
    }

    // Number of achievements completed in a row, starting from id 1
    public static int getCompletedAchievementCount() {
        // Counts achievements completed without a gap from id 1 upward, checking at most ids 1 to
        // 14.
        int i = 1;
        // With ids 1 to 3 completed and 4 not, the loop breaks at i = 4 and 3 is returned; with
        // all 14 completed, i ends at 15 and 14 is returned; if id 1 is not completed the result
        // is 0.
        while (i <= 14) {
            if (!AppPreferences.isAchievementCompleted(i)) {
                break;
            }
            i++;
        }
        return i - 1;
    }

    /**
     * Each discount start date below is stored as a long and defaults to 0 when the discount has
     * never started.
     */
    public static long getNewYearDiscountStartDate() {
        return getPreferences().getLong("new_year_discount_start_date", 0);
    }

    public static void setNewYearDiscountStartDate(long newYearDiscountStartDate) {
        getPreferences().edit().putLong("new_year_discount_start_date", newYearDiscountStartDate).apply();
    }

    public static void setChristmasDiscountStartDate(long chritsmasDiscountStartDate) {
        getPreferences().edit().putLong("chritsmas_discount_start_date", chritsmasDiscountStartDate).apply();
    }

    public static long getChristmasDiscountStartDate() {
        return getPreferences().getLong("chritsmas_discount_start_date", 0);
    }

    public static void setHalloweenDiscountStartDate(long halloweenDiscountStartDate) {
        getPreferences().edit().putLong("halloween_discount_start_date", halloweenDiscountStartDate).apply();
    }

    public static long getHalloweenDiscountStartDate() {
        return getPreferences().getLong("halloween_discount_start_date", 0);
    }

    public static void setBlackFridayDiscountStartDate(long blackFridayDiscountStartDate) {
        getPreferences().edit().putLong("black_friday_discount_start_date", blackFridayDiscountStartDate).apply();
    }

    public static long getBlackFridayDiscountStartDate() {
        return getPreferences().getLong("black_friday_discount_start_date", 0);
    }

    public static void setValentinesDayDiscountStartDate(long valentinesDayDiscountStartDate) {
        getPreferences().edit().putLong("valentines_day_discount_start_date", valentinesDayDiscountStartDate).apply();
    }

    public static long getValentinesDayDiscountStartDate() {
        return getPreferences().getLong("valentines_day_discount_start_date", 0);
    }

    public static void setStPatrickDayDiscountStartDate(long stPatrickDayDiscountStartDate) {
        getPreferences().edit().putLong("st_patrick_day_discount_start_date", stPatrickDayDiscountStartDate).apply();
    }

    public static long getStPatrickDayDiscountStartDate() {
        return getPreferences().getLong("st_patrick_day_discount_start_date", 0);
    }

    public static void setMothersDayDiscountStartDate(long mothersDayDiscountStartDate) {
        getPreferences().edit().putLong("mothers_day_discount_start_date", mothersDayDiscountStartDate).apply();
    }

    public static long getMothersDayDiscountStartDate() {
        return getPreferences().getLong("mothers_day_discount_start_date", 0);
    }

    public static void setFirstSpringDayDiscountStartDate(long firstSpringDayDiscountStartDate) {
        getPreferences().edit().putLong("first_spring_day_discount_start_date", firstSpringDayDiscountStartDate).apply();
    }

    public static long getFirstSpringDayDiscountStartDate() {
        return getPreferences().getLong("first_spring_day_discount_start_date", 0);
    }

    public static void setIndependenceDayDiscountStartDate(long independenceDayDiscountStartDate) {
        getPreferences().edit().putLong("independence_day_discount_start_date", independenceDayDiscountStartDate).apply();
    }

    public static long getIndependenceDayDiscountStartDate() {
        return getPreferences().getLong("independence_day_discount_start_date", 0);
    }

    public static void setAutumnDiscountStartDate(long autumnDiscountStartDate) {
        getPreferences().edit().putLong("autumn_discount_start_date", autumnDiscountStartDate).apply();
    }

    public static long getAutumnDiscountStartDate() {
        return getPreferences().getLong("autumn_discount_start_date", 0);
    }

    public static void setSubscriptionDiscountStartDate(long subscriptionDiscountStartDate) {
        getPreferences().edit().putLong("subscription_discount_start_date", subscriptionDiscountStartDate).apply();
    }

    public static long getSubscriptionDiscountStartDate() {
        return getPreferences().getLong("subscription_discount_start_date", 0);
    }

    /**
     * Only read here; isSpecialOfferActive uses this date to test whether the one-day offer window
     * is open.
     */
    public static long getLifetimePremiumDiscountStartDate() {
        return getPreferences().getLong("lifetime_premium_discount_start_date", 0);
    }

    /**
     * Stored as a string; getLastDateSubscriptionDiscountShown reads the same key and returns null
     * when nothing is stored.
     */
    public static void setLastSubscriptionDiscountShownDate(String subscriptionDiscountDate) {
        getPreferences().edit().putString("last_date_subscription_discount_shown", subscriptionDiscountDate).apply();
    }

    /**
     * Returns 0 until setNotificationCount stores a value.
     */
    public static int getNotificationCount() {
        return getPreferences().getInt("notification_count", 0);
    }

    public static void setNotificationCount(int notificationCount) {
        getPreferences().edit().putInt("notification_count", notificationCount).apply();
    }

    /**
     * Notifications start enabled; only an explicit false turns them off.
     */
    public static boolean isNotificationsEnabled() {
        return getPreferences().getBoolean("is_notifications_enabled", true);
    }

    public static void setNotificationsEnabled(boolean notificationsEnabled) {
        getPreferences().edit().putBoolean("is_notifications_enabled", notificationsEnabled).apply();
    }

    public static void setLastNotificationLevel(String lastNotificationLevel) {
        getPreferences().edit().putString("last_notification_level", lastNotificationLevel).apply();
    }

    public static void setAlternativeReminderNotificationCounter(int alternativeReminderNotificationCounter) {
        getPreferences().edit().putInt("alternative_reminder_notification_counter", alternativeReminderNotificationCounter).apply();
    }

    public static void setAlternativeReminderNotificationLevel(String alternativeReminderNotificationLevel) {
        getPreferences().edit().putString("alternative_reminder_notification_level", alternativeReminderNotificationLevel).apply();
    }

    public static int getAlternativeReminderNotificationCounter() {
        return getPreferences().getInt("alternative_reminder_notification_counter", 0);
    }

    /**
     * Each seasonal dialog flag below defaults to false, meaning not yet shown, and is set through
     * its own setter.
     */
    public static void setHalloweenDialogShown(boolean halloweenDialogShown) {
        getPreferences().edit().putBoolean("halloween_dialog_shown", halloweenDialogShown).apply();
    }

    public static boolean isHalloweenDialogShown() {
        return getPreferences().getBoolean("halloween_dialog_shown", false);
    }

    public static void setChristmasDialogShown(boolean christmasDialogShown) {
        getPreferences().edit().putBoolean("christmas_dialog_shown", christmasDialogShown).apply();
    }

    public static boolean isChristmasDialogShown() {
        return getPreferences().getBoolean("christmas_dialog_shown", false);
    }

    public static void setValentinesDayDialogShown(boolean valentinesDayDialogShown) {
        getPreferences().edit().putBoolean("valentines_day_dialog_shown", valentinesDayDialogShown).apply();
    }

    public static void setStPatrickDayDialogShown(boolean stPatrickDayDialogShown) {
        getPreferences().edit().putBoolean("st_patrick_day_dialog_shown", stPatrickDayDialogShown).apply();
    }

    public static void setFirstSpringDayDialogShown(boolean firstSpringDayDialogShown) {
        getPreferences().edit().putBoolean("first_spring_day_dialog_shown", firstSpringDayDialogShown).apply();
    }

    public static void setIndependenceDayDialogShown(boolean independenceDayDialogShown) {
        getPreferences().edit().putBoolean("independence_day_dialog_shown", independenceDayDialogShown).apply();
    }

    public static void setAutumnDialogShown(boolean autumnDialogShown) {
        getPreferences().edit().putBoolean("autumn_dialog_shown", autumnDialogShown).apply();
    }

    public static boolean isNewYearDialogShown() {
        return getPreferences().getBoolean("new_year_dialog_shown", false);
    }

    public static void setNewYearDialogShown(boolean newYearDialogShown) {
        getPreferences().edit().putBoolean("new_year_dialog_shown", newYearDialogShown).apply();
    }

    public static boolean isValentinesDayDialogShown() {
        return getPreferences().getBoolean("valentines_day_dialog_shown", false);
    }

    public static boolean isStPatrickDayDialogShown() {
        return getPreferences().getBoolean("st_patrick_day_dialog_shown", false);
    }

    public static boolean isMothersDayDialogShown() {
        return getPreferences().getBoolean("mothers_day_dialog_shown", false);
    }

    public static void setMothersDayDialogShown(boolean mothersDayDialogShown) {
        getPreferences().edit().putBoolean("mothers_day_dialog_shown", mothersDayDialogShown).apply();
    }

    public static boolean isFirstSpringDayDialogShown() {
        return getPreferences().getBoolean("first_spring_day_dialog_shown", false);
    }

    public static boolean isIndependenceDayDialogShown() {
        return getPreferences().getBoolean("independence_day_dialog_shown", false);
    }

    public static boolean isAutumnDialogShown() {
        return getPreferences().getBoolean("autumn_dialog_shown", false);
    }

    public static void setBlackFridayDialogShown(boolean autumnDialogShown) {
        getPreferences().edit().putBoolean("black_friday_dialog_shown", autumnDialogShown).apply();
    }

    public static boolean isBlackFridayDialogShown() {
        return getPreferences().getBoolean("black_friday_dialog_shown", false);
    }

    /**
     * Formats today as MM/dd/yyyy with an English locale and compares it with the stored
     * "premium_dialog_shown_date" string; when no date is stored the comparison is false.
     */
    public static boolean isPremiumDialogShownToday() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date())
                .equals(getPreferences().getString("premium_dialog_shown_date", ""));
    }

    public static void setPremiumDiscount(boolean premiumDiscount) {
        getPreferences().edit().putBoolean("premium_discount", premiumDiscount).apply();
    }

    public static boolean isPremiumDiscount() {
        return getPreferences().getBoolean("premium_discount", false);
    }

    public static void setPremiumSaleDiscount(boolean premiumSaleDiscount) {
        getPreferences().edit().putBoolean("premium_sale_discount", premiumSaleDiscount).apply();
    }

    public static boolean isPremiumSaleDiscount() {
        return getPreferences().getBoolean("premium_sale_discount", false);
    }

    public static boolean isLikeTutorialShown() {
        return getPreferences().getBoolean("like_tutorial_shown", false);
    }

    public static void setLikeTutorialShown(boolean likeTutorialShown) {
        getPreferences().edit().putBoolean("like_tutorial_shown", likeTutorialShown).apply();
    }

    public static boolean isSetColorTutorialShown() {
        return getPreferences().getBoolean("set_color_tutorial_shown", false);
    }

    public static void setSetColorTutorialShown(boolean setColorTutorialShown) {
        getPreferences().edit().putBoolean("set_color_tutorial_shown", setColorTutorialShown).apply();
    }

    public static void setPatternPurchased(boolean patternPurchased) {
        getPreferences().edit().putBoolean("pattern_purchased", patternPurchased).apply();
    }

    public static boolean isPatternPurchased() {
        return getPreferences().getBoolean("pattern_purchased", false);
    }

    public static void setPatternTutorialShown(boolean tutorialShown) {
        getPreferences().edit().putBoolean("pattern_tutorial_shown", tutorialShown).apply();
    }

    public static boolean isPatternTutorialShown() {
        return getPreferences().getBoolean("pattern_tutorial_shown", false);
    }

    public static void setPatternIntroductionShown(boolean patternIntroductionShown) {
        getPreferences().edit().putBoolean("pattern_introduction_shown", patternIntroductionShown).apply();
    }

    public static boolean isPatternIntroductionShown() {
        return getPreferences().getBoolean("pattern_introduction_shown", false);
    }

    public static void setPatternIntroShown(boolean shown) {
        getPreferences().edit().putBoolean("pattern_intro_shown", shown).apply();
    }

    public static boolean isPatternIntroShown() {
        return getPreferences().getBoolean("pattern_intro_shown", false);
    }

    /**
     * Stores the pattern unlock under "patterns_unlocked_" + sku, marks that a pattern was bought,
     * logs a purchase success event with the sku and posts PatternPackUnlockedEvent.
     */
    public static void unlockPattern(String sku) {
        getPreferences().edit().putBoolean("patterns_unlocked_" + sku, true).apply();
        setPatternPurchased(true);
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternPurchaseSuccess, "sku", sku);
        EventBus.getDefault().post(new PatternPackUnlockedEvent());
    }

    /**
     * Checks only the "patterns_unlocked_" key; packs unlocked with gems are stored under a
     * different prefix and are read by isPatternPackUnlockedWithGems.
     */
    public static boolean isPatternUnlocked(String sku) {
        return getPreferences().getBoolean("patterns_unlocked_" + sku, false);
    }

    public static boolean isPatternPackUnlockedWithGems(String sku) {
        return getPreferences().getBoolean("pattern_pack_unlocked_gems_" + sku, false);
    }

    /**
     * Stores the gem unlock under "pattern_pack_unlocked_gems_" + sku, sets the purchased flag and
     * posts PatternPackUnlockedEvent, but logs no analytics event.
     */
    public static void unlockPatternPackWithGems(String sku) {
        getPreferences().edit().putBoolean("pattern_pack_unlocked_gems_" + sku, true).apply();
        setPatternPurchased(true);
        EventBus.getDefault().post(new PatternPackUnlockedEvent());
    }

    /**
     * Writes every sku's unlock flag through one editor, then sets the purchased flag; the list
     * must not be null, an empty list returns before any write, and no event or analytics is sent.
     */
    public static void unlockPatterns(List<String> sku) {
        if (sku.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : sku) {
            editor.putBoolean("patterns_unlocked_" + key, true);
        }
        editor.apply();
        setPatternPurchased(true);
    }

    public static void setMissionsTutorialShown(boolean tutorialShown) {
        getPreferences().edit().putBoolean("missions_tutorial_shown", tutorialShown).apply();
    }

    public static boolean isMissionsTutorialShown() {
        return getPreferences().getBoolean("missions_tutorial_shown", false);
    }

    public static boolean isNewMissionsShown() {
        return getPreferences().getBoolean("new_missions_shown", false);
    }

    /**
     * Marks ids 1 to totalCount as completed and their dialogs as shown in one apply; for
     * totalCount 3 it writes six keys. A totalCount of 0 or less writes nothing, and the
     * "total_achievement_completed" counter and ProgressChangedEvent are not touched.
     */
    public static void markAchievementsCompleted(int totalCount) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (int i = 1; i <= totalCount; i++) {
            editor.putBoolean("achievement_completed_id_" + i, true);
            // The key is "achievement_dialog_id_achievement_" + i, which is what
            // isAchievementDialogShown("achievement_" + i) reads.
            editor.putBoolean("achievement_dialog_id_achievement_" + i, true);
        }
        editor.apply();
    }

    /**
     * False for any id that was never set.
     */
    public static boolean isAchievementCompleted(int id) {
        return getPreferences().getBoolean("achievement_completed_id_" + id, false);
    }

    /**
     * Stores the completed flag; on true it also adds one to "total_achievement_completed" and
     * posts ProgressChangedEvent. Passing false does not lower the counter.
     */
    public static void setAchievementCompleted(int id, boolean completed) {
        final SharedPreferences preferences = getPreferences();
        preferences.edit().putBoolean("achievement_completed_id_" + id, completed).apply();
        if (completed) {
            // The counter goes up on every call with true, even for an id that was already
            // completed, so calling twice with the same id counts it twice.
            int total = preferences.getInt("total_achievement_completed", 0);
            preferences.edit().putInt("total_achievement_completed", total + 1).apply();
            EventBus.getDefault().post(new ProgressChangedEvent());
        }
    }

    /**
     * The id is appended to "achievement_dialog_id_", so the caller's id string decides the exact
     * key.
     */
    public static void setAchievementDialogShown(String id, boolean shown) {
        getPreferences().edit().putBoolean("achievement_dialog_id_" + id, shown).apply();
    }

    public static boolean isAchievementDialogShown(String id) {
        return getPreferences().getBoolean("achievement_dialog_id_" + id, false);
    }

    public static boolean isAchievementTutorialShown() {
        return getPreferences().getBoolean("achievement_tutorial_shown", false);
    }

    public static void setAchievementTutorialShown(boolean achievementTutorialShown) {
        getPreferences().edit().putBoolean("achievement_tutorial_shown", achievementTutorialShown).apply();
    }

    public static boolean isLoginCountedForAchievement() {
        return getPreferences().getBoolean("login_counted_for_achievement", false);
    }

    public static void markLoginCountedForAchievement() {
        getPreferences().edit().putBoolean("login_counted_for_achievement", true).apply();
    }

    /**
     * Stored as an int and returned as 0 until set.
     */
    public static void setFinishedImagesAfterGoodRatingGiven(int finishedImagesAfterGoodRatingGiven) {
        getPreferences().edit().putInt("finished_images_after_good_rating_given", finishedImagesAfterGoodRatingGiven).apply();
    }

    public static int getFinishedImagesAfterGoodRatingGiven() {
        return getPreferences().getInt("finished_images_after_good_rating_given", 0);
    }

    public static void setRemoveFinishedColors(boolean value) {
        getPreferences().edit().putBoolean("remove_finished_colors", value).apply();
    }

    /**
     * When nothing is stored, the default comes from PremiumManager's current
     * isHideFinishedColors() at the time of each read, so it can change until a value is saved.
     */
    public static boolean isRemoveFinishedColors() {
        return getPreferences().getBoolean("remove_finished_colors", PremiumManager.getInstance().isHideFinishedColors());
    }

    public static void setRemoveFinishedImages(boolean value) {
        getPreferences().edit().putBoolean("remove_finished_images", value).apply();
    }

    public static boolean isRemoveFinishedImages() {
        return getPreferences().getBoolean("remove_finished_images", false);
    }

    public static void setBeforeLevelCounter(int value) {
        getPreferences().edit().putInt("before_level_counter", value).apply();
    }

    public static int getBeforeLevelCounter() {
        return getPreferences().getInt("before_level_counter", 0);
    }

    public static void markStoryContinueAnnotationTutorialShown() {
        getPreferences().edit().putBoolean("story_continue_annotation_tutorial_shown", true).apply();
    }

    public static boolean isStoryContinueAnnotationTutorialShown() {
        return getPreferences().getBoolean("story_continue_annotation_tutorial_shown", false);
    }

    public static void markStoryZoomTutorialShown() {
        getPreferences().edit().putBoolean("story_zoom_tutorial_shown", true).apply();
    }

    public static boolean isStoryZoomTutorialShown() {
        return getPreferences().getBoolean("story_zoom_tutorial_shown", false);
    }

    /**
     * The key joins story id and page id with underscores, so story "s1" page 3 reads
     * "story_id_unlocked_bonus_s1_3".
     */
    public static boolean isStoryBonusUnlocked(String storyId, int pageId) {
        return getPreferences().getBoolean("story_id_unlocked_bonus_" + storyId + "_" + pageId, false);
    }

    public static void unlockStoryBonus(String storyId, int pageId) {
        getPreferences().edit().putBoolean("story_id_unlocked_bonus_" + storyId + "_" + pageId, true).apply();
    }

    /**
     * Keeps one counter per calendar day, keyed by the date formatted as dd:MM:yyyy in the default
     * locale, adds one and returns the new count; a new day starts again at 1.
     */
    public static int incrementTodayImagesFinished() {
        DateFormat formatter = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        // The date is formatted separately here and on the next line, and getTodayImageFinished
        // builds its key with the same format.
        int todayImagesFinished = getPreferences().getInt("today_images_finished_" + formatter.format(new Date()), 0) + 1;
        getPreferences().edit().putInt("today_images_finished_" + formatter.format(new Date()), todayImagesFinished).apply();
        return todayImagesFinished;
    }

    /**
     * Returns the count after incrementing, so the first call returns 1.
     */
    public static int incrementRateUsShowCounter() {
        int counter = getPreferences().getInt("rate_us_show_counter", 0) + 1;
        getPreferences().edit().putInt("rate_us_show_counter", counter).apply();
        return counter;
    }

    /**
     * Returns the incremented count; a stored 4 becomes 5 and 5 is returned.
     */
    public static int incrementFinishedCount() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        int count = preferences.getInt("finished_count", 0);
        editor.putInt("finished_count", ++count).apply();
        return count;
    }

    /**
     * Adds one to the ads-shown counter and logs an analytics event only when the new count
     * reaches a listed milestone.
     */
    public static void countAdShown() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        int adsShownCount = preferences.getInt("ads_shown", 0);
        adsShownCount++;
        editor.putInt("ads_shown", adsShownCount).apply();
        int logEvent = 0;
        // Only 10, 30, 50, 100, 200, 500 and 1000 set logEvent; the 30th ad logs
        // "AdsShownCount30", while the 31st leaves logEvent at 0 and logs nothing.
        switch (adsShownCount) {
            case 10:
            case 30:
            case 50:
            case 100:
            case 200:
            case 500:
            case 1000:
                logEvent = adsShownCount;
                break;
        }
        // logEvent stays 0 for every count that is not a milestone, so 0 means "do not log".
        if (logEvent != 0) {
            Analytics.logEvent("AdsShownCount" + logEvent);
        }
    }

    public static void markFinishedEventsCounted() {
        getPreferences().edit().putBoolean("finished_events_counted", true).apply();
    }

    public static boolean isFinishedEventsCounted() {
        return getPreferences().getBoolean("finished_events_counted", false);
    }

    public static void setLastFinishedImageId(String lastFinishedImageId) {
        getPreferences().edit().putString("last_finished_image_id", lastFinishedImageId).apply();
    }

    public static String getLastFinishedImageId() {
        return getPreferences().getString("last_finished_image_id", null);
    }

    /**
     * Stores the set as it is given; getRandomData returns null until a set has been stored.
     */
    public static void setRandomData(Set<String> data) {
        getPreferences().edit().putStringSet("someRandomData1", data).apply();
    }

    public static Set<String> getRandomData() {
        return getPreferences().getStringSet("someRandomData1", null);
    }

    public static void setCrossPromoCounter(int counter) {
        getPreferences().edit().putInt("cross_promo_counter", counter).apply();
    }

    public static int getCrossPromoCounter() {
        return getPreferences().getInt("cross_promo_counter", 0);
    }

    public static boolean isLowResVersion() {
        return getPreferences().getBoolean("low_res_version", false);
    }

    public static void markLowResVersion() {
        getPreferences().edit().putBoolean("low_res_version", true).apply();
    }

    /**
     * Sets the cached App.isPremium from whether sku is non-null, then stores the sku with a
     * one-day disable duration of 86,400,000 ms, which also resets the disable start time to 0.
     */
    public static void activatePremium(String sku) {
        App.isPremium = sku != null;
        savePremiumSku(sku, 24 * 60 * 60 * 1000);
    }

    /**
     * Reads the stored sku only while App.isPremium is null and caches the result; after that the
     * cache is returned, so changes must go through activatePremium to stay visible.
     */
    public static boolean isPremium() {
        if (App.isPremium == null) {
            App.isPremium = getPremiumSku() != null;
        }
        return App.isPremium;
    }

    public static void setLastStartedLevel(String lastStartedLevel) {
        getPreferences().edit().putString("last_started_level", lastStartedLevel).apply();
    }

    public static String getLastStartedLevel() {
        return getPreferences().getString("last_started_level", null);
    }


    public static void setLastStoryId(String lastStoryId) {
        getPreferences().edit().putString("last_story_id", lastStoryId).apply();
    }

    public static String getLastStoryId() {
        // Defaults to the string "0" rather than null when no story has been stored.
        return getPreferences().getString("last_story_id", "0");
    }

    /**
     * Writes an arbitrary key, so a flag name equal to one of the fixed keys in this class would
     * overwrite that value.
     */
    public static void setFlag(String flag, boolean value) {
        getPreferences().edit().putBoolean(flag, value).apply();
    }

    /**
     * Defaults to false for any flag that was never set.
     */
    public static boolean isFlagSet(String flag) {
        return getPreferences().getBoolean(flag, false);
    }

    public static void setFeaturedStory(String featuredStoryId) {
        getPreferences().edit().putString("featuredStory", featuredStoryId).apply();
    }

    public static String getFeaturedStory() {
        return getPreferences().getString("featuredStory", null);
    }

    /**
     * Stores the next slide as a string and echoes the value to standard error; resetDailyBonus
     * removes this key.
     */
    public static void setFeaturedStoryNextSlide(String featuredStoryNextSlide) {
        System.err.println("featuredStoryNextSlide = " + featuredStoryNextSlide);
        getPreferences().edit().putString("featuredStoryNextSlide", featuredStoryNextSlide).apply();
    }

    public static String getFeaturedStoryNextSlide() {
        return getPreferences().getString("featuredStoryNextSlide", null);
    }

    /**
     * Stores the drawn count and echoes it to standard error; resetDailyBonus sets it back to 0.
     */
    public static void setFeaturedStoryPictureDrawn(int featuredStoryPictureDrawn) {
        System.err.println("setFeaturedStoryPictureDrawn = " + featuredStoryPictureDrawn);
        getPreferences().edit().putInt("featuredStoryPictureDrawn", featuredStoryPictureDrawn).apply();
    }

    public static int getFeaturedStoryPictureDrawn() {
        return getPreferences().getInt("featuredStoryPictureDrawn", 0);
    }

    /**
     * Defaults to 0 when unset; resetDailyBonus also sets it to 0.
     */
    public static void setFeaturedStoryTime(long featuredStoryTime) {
        getPreferences().edit().putLong("featuredStoryTime", featuredStoryTime).apply();
    }

    public static long getFeaturedStoryTime() {
        return getPreferences().getLong("featuredStoryTime", 0);
    }

    public static boolean isFinishedStoriesAchievementCounted() {
        return getPreferences().getBoolean("finished_stories_achievement_counted", false);
    }

    public static void setFinishedStoriesAchievementCounted(boolean finishedStoriesAchievementCounted) {
        getPreferences().edit().putBoolean("finished_stories_achievement_counted", finishedStoriesAchievementCounted).apply();
    }

    /**
     * Migration flags start false, so a migration runs until its flag is stored as true.
     */
    public static void setEventBadgesMigrationDone(boolean migrationDone) {
        getPreferences().edit().putBoolean("is_event_badges_migration_done", migrationDone).apply();
    }

    public static boolean isEventBadgesMigrationDone() {
        return getPreferences().getBoolean("is_event_badges_migration_done", false);
    }

    public static boolean isStoriesBadgesMigrationDone() {
        return getPreferences().getBoolean("is_stories_badges_migration_done", false);
    }

    public static void setStoriesBadgesMigrationDone(boolean storiesBadgesMigrationDone) {
        getPreferences().edit().putBoolean("is_stories_badges_migration_done", storiesBadgesMigrationDone).apply();
    }

    /**
     * Posts a sticky KeysChangedEvent, so subscribers that register later still receive the latest
     * change.
     */
    public static void setColoringEventEarnedKeys(int keysClaimed) {
        getPreferences().edit().putInt("coloring_event_earned_keys", keysClaimed).apply();
        EventBus.getDefault().postSticky(new KeysChangedEvent());
    }

    public static int getColoringEventEarnedKeys() {
        return getPreferences().getInt("coloring_event_earned_keys", 0);
    }

    /**
     * Adds keys to the stored total, flags the total as changed, posts a sticky KeysChangedEvent
     * and starts a sync, in that order.
     */
    public static void addColoringEventKeys(int keys) {
        int keysClaimed = getColoringEventEarnedKeys() + keys;
        getPreferences().edit().putInt("coloring_event_earned_keys", keysClaimed).apply();
        // The changed flag is set before syncData() runs, so the sync can see that event keys need
        // uploading.
        setEventKeysChanged(true);
        EventBus.getDefault().postSticky(new KeysChangedEvent());
        SyncDataAsyncTask.syncData();
    }

    public static void setEventKeysChanged(boolean keysChanged) {
        getPreferences().edit().putBoolean("is_event_keys_changed", keysChanged).apply();
    }

    public static boolean isEventKeysChanged() {
        return getPreferences().getBoolean("is_event_keys_changed", false);
    }

    /**
     * Keeps one logged subscription id per sku, under "loggedSubscriptionId_" + sku.
     */
    public static void setLoggedSubscriptionId(String sku, String subscriptionId) {
        getPreferences().edit().putString("loggedSubscriptionId_" + sku, subscriptionId).apply();
    }

    public static String getLoggedSubscriptionId(String sku) {
        return getPreferences().getString("loggedSubscriptionId_" + sku, null);
    }

    public static void markColoringEventsIntroDialogShown() {
        getPreferences().edit().putBoolean("is_coloring_events_intro_dialog_shown", true).apply();
    }

    public static boolean isColoringEventsIntroDialogShown() {
        return getPreferences().getBoolean("is_coloring_events_intro_dialog_shown", false);
    }

    public static void setLastColoringEventId(String eventId) {
        getPreferences().edit().putString("last_coloring_eventid", eventId).apply();
    }

    public static String getLastColoringEventId() {
        // Defaults to an empty string rather than null when no coloring event has been stored.
        return getPreferences().getString("last_coloring_eventid", "");
    }

    public static boolean isSimilarLevelsTutorialShown() {
        return getPreferences().getBoolean("is_similar_levels_tutorial_shown", false);
    }

    public static void setSimilarLevelsTutorialShown(boolean isShown) {
        getPreferences().edit().putBoolean("is_similar_levels_tutorial_shown", isShown).apply();
    }

    /**
     * Acceptance is stored per timezone value, so acceptance under one value does not count for
     * another.
     */
    public static void markPrivacyPolicyAccepted(long timezone) {
        getPreferences().edit().putBoolean("privacy_policy_accepted_" + timezone, true).apply();
    }

    public static boolean isPrivacyPolicyAccepted(long timezone) {
        return getPreferences().getBoolean("privacy_policy_accepted_" + timezone, false);
    }

    public static void setLastTabPosition(int lastTabPosition) {
        getPreferences().edit().putInt("last_tab_position", lastTabPosition).apply();
    }

    /**
     * Returns 0 when nothing is stored or when the stored value cannot be read as an int.
     */
    public static int getLastTabPosition() {
        int result = 0;

        try {
            // A ClassCastException from a value of another type under this key is swallowed, and
            // the initial 0 is returned.
            result = getPreferences().getInt("last_tab_position", 0);
        } catch (ClassCastException ignore) {
            //noop
        }

        return result;
    }

    public static void setLastGemsSaleIndex(int index) {
        getPreferences().edit().putInt("last_gems_sale_index", index).apply();
    }

    public static int getLastGemsSaleIndex() {
        return getPreferences().getInt("last_gems_sale_index", 0);
    }

    public static void setLastGemsSaleStartTime(long lastGemsSaleStartTime) {
        getPreferences().edit().putLong("last_gems_sale_start_time", lastGemsSaleStartTime).apply();
    }

    /**
     * On the first read, when nothing is stored, uses PremiumUtils.getTodayAt6am() as the start
     * time and saves it, so later reads return the same value until it is set again.
     */
    public static long getLastGemsSaleStartTime() {
        long result = getPreferences().getLong("last_gems_sale_start_time", 0);
        if (result == 0) {
            // 0 means "never set"; after this write the stored value is no longer 0, so this
            // branch runs at most once per stored reset.
            result = PremiumUtils.getTodayAt6am();
            setLastGemsSaleStartTime(result);
        }
        return result;
    }

    public static void saveProducts(Inventory.Products productSource) {
        List<Sku> products = new ArrayList<>();
        // Products from every group in ProductTypes.ALL are merged into one map; a later product with the
        // same id replaces the earlier entry.
        for (String group : ProductTypes.ALL) {
            // Each group's skus are added in the order of ProductTypes.ALL.
            products.addAll(productSource.get(group).getSkus());
        }

        EntryMap entryMap = new EntryMap();
        for (Sku product : products) {
            // Keeps the display price string and the detailed price amount for each product, keyed
            // by its product id code.
            ProductEntry productEntry = new ProductEntry(product.price, product.detailedPrice.amount);
            entryMap.getEntries().put(product.id.code, productEntry);
        }

        // Replaces the whole stored map, so products missing from this inventory are no longer
        // found after the call.
        getPreferences().edit().putObject("products_full_storage", entryMap).apply();
    }

    /**
     * Returns the saved display price, or null when no products were ever saved or the id is not
     * in the saved map.
     */
    public static String getProductPrice(String productId) {
        EntryMap entryMap = getPreferences().getObject("products_full_storage", null);
        if (entryMap == null) {
            return null;
        }

        ProductEntry productEntry = entryMap.getEntries().get(productId);
        if (productEntry == null) {
            return null;
        }

        return productEntry.getPrice();
    }

    /**
     * Returns the saved price amount, or 0 when no products were saved or the id is unknown, so 0
     * also stands for "not found".
     */
    public static long getProductAmount(String productId) {
        EntryMap entryMap = getPreferences().getObject("products_full_storage", null);
        if (entryMap == null) {
            return 0;
        }

        ProductEntry productEntry = entryMap.getEntries().get(productId);
        if (productEntry == null) {
            return 0;
        }

        return productEntry.getAmount();
    }

    public static boolean isFullJsonLoading() {
        return getPreferences().getBoolean("is_full_json_loading", false);
    }

    public static int getHints() {
        return getPreferences().getInt("hints", 0);
    }

    public static void setHints(int hints) {
        getPreferences().edit().putInt("hints", hints).apply();
    }

    /**
     * Read-modify-write through getHints and setHints; a negative amount lowers the count.
     */
    public static void addHints(int amount) {
        setHints(getHints() + amount);
    }

    public static int getTokens() {
        return getPreferences().getInt("tokens", 0);
    }

    public static void setTokens(int tokens) {
        getPreferences().edit().putInt("tokens", tokens).apply();
    }

    public static int getActiveDays() {
        return getPreferences().getInt("active_days", 0);
    }

    public static void setActiveDays(int activeDays) {
        getPreferences().edit().putInt("active_days", activeDays).apply();
    }

    /**
     * Comes from the device's default locale, not from the store.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getLaunchCount() {
        return getPreferences().getInt("launch_count", 0);
    }

    /**
     * Tests whether the key exists at all, so a stored 0 still returns true while a fresh install
     * returns false.
     */
    public static boolean hasLastEventKeys() {
        return getPreferences().contains("coloring_event_earned_keys");
    }

    public static String getAlternativeReminderNotificationLevel() {
        return getPreferences().getString("alternative_reminder_notification_level", null);
    }

    /**
     * Reads the same "ads_shown" key that countAdShown increments.
     */
    public static int getInterstitialCounter() {
        return getPreferences().getInt("ads_shown", 0);
    }

    public static int getAchievementFinishedLevels() {
        return getPreferences().getInt("achievement_finished_levels", 0);
    }

    public static String getLastDateSubscriptionDiscountShown() {
        return getPreferences().getString("last_date_subscription_discount_shown", null);
    }

    public static void setLastDateLifetimePremiumDiscountShown(String date) {
        getPreferences().edit().putString("last_date_lifetime_premium_discount_shown", date).apply();
    }

    public static String getLastDateLifetimePremiumDiscountShown() {
        return getPreferences().getString("last_date_lifetime_premium_discount_shown", null);
    }

    public static long getLastOffersCheckTime() {
        return getPreferences().getLong("last_offers_check_time", 0);
    }

    public static void setPremiumSubscriptionOfferDate(long date) {
        getPreferences().edit().putLong("premium_subscription_offer_date", date).apply();
    }

    public static long getPremiumSubscriptionOfferDate() {
        return getPreferences().getLong("premium_subscription_offer_date", 0);
    }

    public static void setPremiumSubscriptionOfferPeriod(int days) {
        getPreferences().edit().putInt("premium_subscription_offer_period", days).apply();
    }

    public static int getPremiumSubscriptionOfferPeriod() {
        return getPreferences().getInt("premium_subscription_offer_period", 0);
    }

    public static void setRewardedAdsCounter(int counter) {
        getPreferences().edit().putInt("rewarded_ads_counter", counter).apply();
    }

    public static int getRewardedAdsCounter() {
        return getPreferences().getInt("rewarded_ads_counter", 0);
    }

    /**
     * Builds the same per-day key as incrementTodayImagesFinished and returns 0 when nothing has
     * been finished today.
     */
    public static int getTodayImageFinished() {
        DateFormat formatter = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        return getPreferences().getInt("today_images_finished_" + formatter.format(new Date()), 0);
    }

    public static void setEventInfoDialogShown() {
        getPreferences().edit().putBoolean("event_info_dialog_shown", true).apply();
    }

    public static boolean isEventInfoDialogShown() {
        return getPreferences().getBoolean("event_info_dialog_shown", false);
    }

    public static void setShowExpandedNotifications(boolean show) {
        getPreferences().edit().putBoolean("show_expanded_notifications", show).apply();
    }

    public static boolean isShowExpandedNotifications() {
        return getPreferences().getBoolean("show_expanded_notifications", false);
    }

    public static boolean isSpecialOfferActive() {
        // The lifetime premium discount runs for one day from its start date.
        long time = getLifetimePremiumDiscountStartDate();
        // The window includes both ends: with a start of 1,000 ms the offer is active from 1,000
        // through 86,401,000 ms, and a start of 0 means the offer never began.
        long currentTime = System.currentTimeMillis();
        return time != 0 && currentTime >= time && currentTime <= time + 24 * 60 * 60 * 1000;
    }

    public static void setTipShown(boolean shown) {
        getPreferences().edit().putBoolean("tip_shown", shown).apply();
    }

    public static boolean isTipShown() {
        return getPreferences().getBoolean("tip_shown", false);
    }

    public static void setWelcomeBonusShown(boolean shown) {
        getPreferences().edit().putBoolean("welcome_bonus_shown", shown).apply();
    }

    public static boolean isWelcomeBonusShown() {
        return getPreferences().getBoolean("welcome_bonus_shown", false);
    }

    /**
     * Removes the next-slide key, so getFeaturedStoryNextSlide returns null afterwards, and sets
     * the drawn count and time to 0, all in one apply.
     */
    public static void resetDailyBonus() {
        // Restored progress starts the featured (daily) story offer from scratch.
        getPreferences().edit()
                .remove("featuredStoryNextSlide")
                .putInt("featuredStoryPictureDrawn", 0)
                .putLong("featuredStoryTime", 0)
                .apply();
    }

    public static void setAchievementsUnlocked(boolean unlocked) {
        getPreferences().edit().putBoolean("achievements_unlocked", unlocked).apply();
    }

    public static void setTasksRestored(boolean restored) {
        getPreferences().edit().putBoolean("tasks_restored", restored).apply();
    }

    public static void setRestoreDone(boolean done) {
        getPreferences().edit().putBoolean("restore_done", done).apply();
    }

    /**
     * Stores the flag only; it starts no sync.
     */
    public static void setSyncNeeded(boolean needed) {
        getPreferences().edit().putBoolean("sync_needed", needed).apply();
    }

    public static void setSyncTime(long syncTime) {
        getPreferences().edit().putLong("sync_time", syncTime).apply();
    }
}
