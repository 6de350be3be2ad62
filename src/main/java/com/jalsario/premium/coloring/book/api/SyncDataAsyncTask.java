/*
 * Exchanges the player's progress with the server on a background thread and merges the reply into
 * local storage. There are two modes. One only downloads the saved progress. The other first
 * gathers local level states, achievement progress, events, tracks, download errors and account
 * ids, then posts them. The background step builds and runs one blocking request, and
 * onPostExecute applies the reply on the main thread. It raises hints, tokens and task progress
 * only upward, restores levels, stories and events, posts SyncProgressEvent steps from 10 to 100,
 * and then settles the items that were sent. A failed or unsuccessful request yields null, so
 * nothing is applied and the sync-needed flag stays set.
 */
package com.jalsario.premium.coloring.book.api;

import android.os.AsyncTask;
import android.os.Build;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.FinishedLevel;
import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationResult;
import com.jalsario.premium.coloring.book.api.body.SynchronizationResult;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DownloadError;

import app.levels.ContentItem;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.levels.PackRepository;
import app.levels.StoryManager;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.AppPreferences;
import app.analytics.DownloadErrorStore;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import events.AllAchievementsDoneEvent;
import events.KeysChangedEvent;
import events.MusicTracksUnlockedEvent;
import events.ProgressChangedEvent;
import com.jalsario.premium.coloring.book.event.SyncProgressEvent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Each instance holds one snapshot of unsynced data and is executed once, through startSync or
 * syncData, since both constructors are private.
 */
public class SyncDataAsyncTask extends AsyncTask<Void, Void, SynchronizationResult> {

    /**
     * These fields hold the snapshot sent to the server and are read again in onPostExecute to
     * settle local state. A null field means there was nothing to send and nothing to settle.
     */
    private List<String> deletedLevels;
    private List<FinishedLevel> finishedLevels;
    private List<String> unlockedLevels;
    private List<String> finishedEvents;
    private List<Integer> unlockedTracks;
    private List<String> likedLevels;
    private List<String> dislikedLevels;
    private List<AchievementTask> tasks;
    private List<Integer> finishedTasks;
    private Set<DownloadError> downloadErrors;
    private Integer lastEventKeys;
    private String pushToken;
    /**
     * True only for the no-argument constructor, where every snapshot field stays null, so
     * onPostExecute merges the reply and skips the settle steps at its end.
     */
    private boolean gettingProgress = true;

    private SyncDataAsyncTask() {

    }

    /**
     * The first three lists must be non-null, since their size is read. The other values are
     * stored as given, and empty event and track lists are filtered when the request is built.
     */
    private SyncDataAsyncTask(List<String> deletedLevels, List<FinishedLevel> finishedLevels,
                              List<String> unlockedLevels, List<Integer> finishedTasks, List<AchievementTask> tasks,
                              List<String> likedLevels, List<String> dislikedLevels, List<String> finishedEvents,
                              List<Integer> unlockedTracks, Set<DownloadError> downloadErrors, Integer lastEventKeys,
                              String pushToken) {
        // Turning an empty list into null leaves the field out of the request and skips the
        // matching settle call after a successful reply.
        this.deletedLevels = deletedLevels.size() == 0 ? null : deletedLevels;
        this.finishedLevels = finishedLevels.size() == 0 ? null : finishedLevels;
        this.unlockedLevels = unlockedLevels.size() == 0 ? null : unlockedLevels;
        this.tasks = tasks;
        this.finishedTasks = finishedTasks;
        this.likedLevels = likedLevels;
        this.dislikedLevels = dislikedLevels;
        this.finishedEvents = finishedEvents;
        this.unlockedTracks = unlockedTracks;
        this.downloadErrors = downloadErrors;
        this.lastEventKeys = lastEventKeys;
        this.pushToken = pushToken;
        this.gettingProgress = false;
    }

    /**
     * Runs on the worker thread. It fills one body from preferences and the snapshot, then blocks
     * on the call and returns the body of a successful response. A non-2xx answer gives null.
     */
    private SynchronizationResult sendSyncRequest() throws IOException {
        FinishedLevelsBody synchronizationRequest = new FinishedLevelsBody();
        synchronizationRequest.setAndroidVersion(Build.VERSION.SDK_INT);
        synchronizationRequest.setVersion(18110);
        synchronizationRequest.setStartCount(AppPreferences.getLaunchCount());
        synchronizationRequest.setHints(AppPreferences.getHints());
        synchronizationRequest.setTokens(AppPreferences.getTokens());
        synchronizationRequest.setFinishedTasks(finishedTasks);
        synchronizationRequest.setActiveDays(AppPreferences.getActiveDays());

        if (deletedLevels != null) {
            synchronizationRequest.setDeletedLevels(deletedLevels);
        }

        if (tasks != null) {
            // task id -> progress in percent
            Map<Integer, Integer> allTasks = new HashMap<>();
            for (AchievementTask t : tasks) {
                int result = t.getCurrentProgress() > 0 ? (int) (t.getCurrentProgress() * 100F / t.getGoal()) : 0;
                allTasks.put(t.getId(), result);
            }
            synchronizationRequest.setTasksProgress(allTasks);
        }

        if (finishedLevels != null) {
            // The field list is copied into the body, so the field itself stays available for the
            // settle step after the reply.
            synchronizationRequest.setFinishedLevels(new ArrayList<>(finishedLevels));
        }

        if (unlockedLevels != null) {
            synchronizationRequest.setUnlockedLevels(new ArrayList<>(unlockedLevels));
        }

        if (likedLevels != null) {
            synchronizationRequest.setLikedLevels(new ArrayList<>(likedLevels));
        }

        if (dislikedLevels != null) {
            synchronizationRequest.setDislikedLevels(new ArrayList<>(dislikedLevels));
        }

        if (finishedEvents != null && !finishedEvents.isEmpty()) {
            synchronizationRequest.setFinishedEvents(finishedEvents);
        }

        if (unlockedTracks != null && !unlockedTracks.isEmpty()) {
            synchronizationRequest.setUnlockedTracks(unlockedTracks);
        }

        if (downloadErrors != null) {
            synchronizationRequest.setDownloadErrors(downloadErrors);
        }

        // Set even when null, which happens when preferences hold no event-key record.
        synchronizationRequest.setLastEventKeys(lastEventKeys);

        // The social id goes out on every sync until a reply carries a token, at which point
        // onPostExecute marks it synchronized.
        if (AppPreferences.getLoggedInFacebookId() != null && !AppPreferences.isFacebookIdSynchronized()) {
            synchronizationRequest.setSocialId(AppPreferences.getLoggedInFacebookId());
            synchronizationRequest.setEmail(AppPreferences.getLoggedInEmail());
            synchronizationRequest.setName(AppPreferences.getLoggedInName());
            synchronizationRequest.setProvider(AppPreferences.isFacebookLogin() ? "facebook" : "google");
        }

        // Both account blocks may set email and name. When both run, the second writes the same
        // preference values again.
        if (AppPreferences.getPlayGamesUserId() != null && !AppPreferences.isPlayGamesSynchronized()) {
            synchronizationRequest.setPlayerId(AppPreferences.getPlayGamesUserId());
            synchronizationRequest.setEmail(AppPreferences.getLoggedInEmail());
            synchronizationRequest.setName(AppPreferences.getLoggedInName());
        }
        synchronizationRequest.setPushToken(pushToken);

        Call<SynchronizationResult> synchronizationResultApiCall = App.getInstance().getApi()
                .addFinishedLevels(synchronizationRequest);

        // execute() is blocking, which is why this call runs only from doInBackground.
        Response<SynchronizationResult> response = synchronizationResultApiCall.execute();
        if (response.isSuccessful()) {
            SynchronizationResult result = response.body();
            return result;
        }
        return null;
    }

    /**
     * Only the first character is changed. A null or empty string gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * If manufacturer is "acme" and model is "acme x1", the result is "Acme x1". If the model is
     * "x1", the result is "Acme x1" with the manufacturer added in front.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Download-only mode: nothing local is sent, and the reply is merged as a restore.
     */
    public static void startSync() {
        SyncDataAsyncTask task = new SyncDataAsyncTask();
        task.execute();
    }

    /**
     * Takes no request body. A non-successful response gives null, which makes onPostExecute do
     * nothing.
     */
    private SynchronizationResult fetchProgress() throws IOException {

        Call<SynchronizationResult> synchronizationResultApiCall = App.getInstance().getApi().getProgress();
        Response<SynchronizationResult> response = synchronizationResultApiCall.execute();

        if (response.isSuccessful()) {
            SynchronizationResult result = response.body();
            return result;
        }
        return null;
    }

    /**
     * Runs the registration call on the calling thread, so it must not be called from the main
     * thread. On success the returned user id is stored as the app token and returned. On an I/O
     * error, an unsuccessful response or an empty body it returns null.
     */
    static String register() {
        RegistrationBody body = new RegistrationBody();
        body.setAndroidApiLevel(Build.VERSION.SDK_INT);
        body.setVersionCode(18110);
        body.setDevice(getDeviceName());
        body.setLanguage(AppPreferences.getLanguage());
        body.setHints(AppPreferences.getHints());
        body.setTokens(AppPreferences.getTokens());
        Call<RegistrationResult> call = App.getInstance().getApi().register(body);
        try {
            Response<RegistrationResult> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                String value = response.body().getUserId();
                App.getInstance().setToken(value);
                return value;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects every unsynced local change on the calling thread and then starts the upload in the
     * background.
     */
    public static void syncData() {
        List<String> deletedLevels = new ArrayList<>();

        List<FinishedLevel> finishedLevels = new ArrayList<>();
        List<String> unlockedLevels = new ArrayList<>();
        List<String> likedLevels = new ArrayList<>();
        List<String> dislikedLevels = new ArrayList<>();
        // collectStates fills the four empty lists. Pack-level unlocks are then appended to the
        // same unlocked list.
        LevelManager.getInstance().collectStates(finishedLevels, unlockedLevels, likedLevels, dislikedLevels);
        unlockedLevels.addAll(PackRepository.getInstance().getUnlockedLevels());

        List<AchievementTask> tasks = AchievementStats.buildAchievementTasks();
        List<Integer> finishedTasks = AchievementStats.getCompletedTaskIds();
        List<String> finishedEvents = EventManager.getInstance().getFinishedEventIds();
        List<Integer> unlockedTracks = AppPreferences.getUnsyncedMusicTrackIds();
        Set<DownloadError> downloadErrors = DownloadErrorStore.getInstance().getErrors();
        String pushToken = AppPreferences.getPushToken();
        // Without a stored event-key record this stays null rather than 0.
        Integer lastEventKeys = AppPreferences.hasLastEventKeys() ? AppPreferences.getColoringEventEarnedKeys() : null;
        SyncDataAsyncTask task = new SyncDataAsyncTask(deletedLevels, finishedLevels, unlockedLevels, finishedTasks, tasks,
                likedLevels, dislikedLevels, finishedEvents, unlockedTracks, downloadErrors, lastEventKeys, pushToken);
        task.execute();
    }

    @Override
    protected SynchronizationResult doInBackground(Void... params) {
        try {
            if (gettingProgress) {
                return fetchProgress();
            } else {
                return sendSyncRequest();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SynchronizationResult synchronizationResult) {
        if (synchronizationResult != null) {
            Analytics.logEvent(Analytics.AnalyticsEvent.UserUpdated);

            // The server value is applied only if it is larger. With 5 local hints and 3 on the
            // server, the count stays 5.
            if (synchronizationResult.getHints() != null && AppPreferences.getHints() < synchronizationResult.getHints()) {
                AppPreferences.setHints(synchronizationResult.getHints());
            }

            EventBus.getDefault().post(new SyncProgressEvent(10));

            if (synchronizationResult.getTokens() != null && AppPreferences.getTokens() < synchronizationResult.getTokens()) {
                AppPreferences.setTokens(synchronizationResult.getTokens());
            }

            synchronizationResult.getLastEventKeys();

            EventBus.getDefault().post(new SyncProgressEvent(30));

            if (synchronizationResult.getActiveDays() != null) {
                AppPreferences.setActiveDays(synchronizationResult.getActiveDays());
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));


            if (synchronizationResult.getUnlockedLevels() != null) {
                LevelManager.getInstance().unlockPackSet(synchronizationResult.getUnlockedLevels());
            }

            // Finished-level times in the reply mean a restore. Onboarding and bonus prompts are
            // marked as done before the levels are restored.
            if (synchronizationResult.getTimeFinishedLevels() != null) {
                AppPreferences.markFirstGameTutorialShown();
                AppPreferences.setWelcomeBonusShown(true);
                AppPreferences.markRatingDone();
                AppPreferences.resetDailyBonus();
                AppPreferences.setRestoreDone(true);

                // The levels must be marked finished before the story loop, because that loop
                // checks isFinished on each story's last slide.
                LevelManager.getInstance().markFinishedList(synchronizationResult.getTimeFinishedLevels());
                ArrayList<BaseStory> baseStories = AmazonApi.getInstance().getStoriesInfo();
                if (baseStories != null) {
                    for (BaseStory storyGroup : baseStories) {
                        if (storyGroup != null) {
                            // Each story's counter is reset to 0. Only the badge depends on the
                            // last slide.
                            StoryManager.getInstance().setFinishedCounter(storyGroup.getId(), 0);
                            if (!storyGroup.getSlides().isEmpty()) {
                                // a story counts as finished when its last slide's level is finished
                                String lastSlideName = storyGroup.getSlides().get(storyGroup.getSlides().size() - 1).getId();
                                if (LevelManager.getInstance().isFinished(lastSlideName)) {
                                    StoryManager.getInstance().markBadgeUnlocked(storyGroup.getId());
                                    StoryManager.getInstance().markBadgeShown(storyGroup.getId());
                                }
                            }
                        }
                    }
                }
            }

            EventBus.getDefault().post(new SyncProgressEvent(60));

            if (synchronizationResult.getLikedLevels() != null) {
                LevelManager.getInstance().unlockJigsawLevels(synchronizationResult.getLikedLevels());
            }

            // After the server's finished events are applied, every known event is checked for
            // levels all marked per isMarkedInfo. Events that pass are marked finished and get
            // their badge unlocked. An event with an empty level list passes, because 0 equals its
            // size.
            if (synchronizationResult.getFinishedEvents() != null) {
                EventManager.getInstance().markEventsFinished(synchronizationResult.getFinishedEvents());
                EventBus.getDefault().postSticky(new KeysChangedEvent());
                AchievementStats.setEventImagesColored(synchronizationResult.getFinishedEvents().size());
                List<String> readyEvents = new ArrayList<>();
                List<ColoringEvent> events = AmazonApi.getInstance().getEvents(false);
                if (events != null) {
                    for (ColoringEvent ce : events) {
                        if (ce.getLevels() != null) {
                            int done = 0;
                            for (ContentItem name : ce.getLevels()) {
                                if (LevelManager.getInstance().isMarkedInfo(name)) {
                                    done++;
                                }
                            }
                            if (done == ce.getLevels().size()) {
                                readyEvents.add(ce.getId());
                            }
                        }
                    }
                    // Ready ids are gathered first and marked in a second loop, so marking never
                    // happens while the event list is being scanned.
                    for (String e : readyEvents) {
                        EventManager.getInstance().markEventsFinished(Collections.singletonList(e));
                        EventManager.getInstance().setBadgeUnlocked(e, true);
                    }
                }
            }

            if (synchronizationResult.getUnlockedTracks() != null) {
                AppPreferences.markTracksUnlockedAndSynchronized(synchronizationResult.getUnlockedTracks());
                EventBus.getDefault().post(new MusicTracksUnlockedEvent());
            }

            if (synchronizationResult.getFinishedTasks() != null) {
                if (synchronizationResult.getFinishedTasks().size() > 0) {
                    AppPreferences.setTasksRestored(true);
                    AppPreferences.setAchievementsUnlocked(true);
                }
                for (Integer id : synchronizationResult.getFinishedTasks()) {
                    // Each finished id is stored twice: once as a "task_<id>" flag and once as
                    // completed in the achievement stats.
                    AppPreferences.setFlag("task_" + id, true);
                    AchievementStats.setTaskCompleted(id, true);
                }

                int allFinished = AchievementStats.getUnlockedAchievements().size();
                for (AchievementTask task : AchievementStats.buildAchievementTasks()) {
                    if (task.getCurrentProgress() >= task.getGoal() && !task.isCompleted()) {
                        allFinished += 1;
                    }
                }
                EventBus.getDefault().post(new ProgressChangedEvent());
                if (allFinished == 0) {
                    EventBus.getDefault().postSticky(new AllAchievementsDoneEvent());
                }
            }

            // Percent is turned back into goal points and truncated. For example, 35 with goal 20
            // gives 7. Server ids with no local task are ignored. Like hints and tokens, progress
            // only rises: an answer to a fetch started before a finish must not take it back.
            if (synchronizationResult.getTaskStats() != null) {
                Map<Integer, Float> progress = new HashMap<>();
                for (Integer id : synchronizationResult.getTaskStats().keySet()) {
                    Integer percent = synchronizationResult.getTaskStats().get(id);
                    // Null keys or values in the server map are skipped rather than converted.
                    if (id == null || percent == null) {
                        continue;
                    }
                    progress.put(id, percent / 100F);
                }
                for (AchievementTask task : AchievementStats.buildAchievementTasks()) {
                    Float percent = progress.get(task.getId());
                    if (percent != null) {
                        int progressPoint = (int) (task.getGoal() * percent);
                        // Compares against local progress that already includes the completions
                        // applied above.
                        if (progressPoint > task.getCurrentProgress()) {
                            AchievementStats.setAchievementCounter(task.getId(), progressPoint);
                        }
                    }
                }
            }

            EventBus.getDefault().post(new SyncProgressEvent(80));

            // A token in the reply marks pending social and game accounts as synchronized, which
            // stops sendSyncRequest from sending them again. The token then replaces the app's
            // current one.
            if (synchronizationResult.getToken() != null) {
                Analytics.logEvent(Analytics.AnalyticsEvent.UserRestored);
                if (AppPreferences.getLoggedInFacebookId() != null && !AppPreferences.isFacebookIdSynchronized()) {
                    AppPreferences.markFacebookIdSynchronized();
                }

                if (AppPreferences.getPlayGamesUserId() != null && !AppPreferences.isPlayGamesSynchronized()) {
                    AppPreferences.markPlayGamesSynchronized();
                }
                App.getInstance().setToken(synchronizationResult.getToken());
            }

            if (synchronizationResult.getSyncTime() != null) {
                AppPreferences.setSyncTime(synchronizationResult.getSyncTime());
            }

            // From here on, only changes that this task sent are settled. In download-only mode
            // each field is null and every step is skipped.
            if (finishedEvents != null) {
                EventManager.getInstance().markEventsFinished(finishedEvents);
            }
            if (unlockedTracks != null) {
                // Empties the track list this task was given once the server has accepted it.
                unlockedTracks.clear();
            }

            if (unlockedLevels != null) {
                LevelManager.getInstance().unlockPacks(unlockedLevels);
            }
            if (downloadErrors != null) {
                // Removes exactly the error set that was sent, so errors recorded during the
                // request remain for the next sync.
                DownloadErrorStore.getInstance().removeErrors(downloadErrors);
            }
            if (finishedLevels != null) {
                LevelManager.getInstance().markFinished(finishedLevels);
            }
            if (deletedLevels != null) {
                LevelManager.getInstance().onLevelsChanged();
            }
            if (likedLevels != null) {
                LevelManager.getInstance().clearMarks(likedLevels);
            }
            if (dislikedLevels != null) {
                LevelManager.getInstance().markOpened(dislikedLevels);
            }
            // Cleared only here, after a non-null reply, so a failed sync leaves the flag set for
            // a retry.
            AppPreferences.setSyncNeeded(false);
            EventBus.getDefault().post(new SyncProgressEvent(100));
        }
    }
}
