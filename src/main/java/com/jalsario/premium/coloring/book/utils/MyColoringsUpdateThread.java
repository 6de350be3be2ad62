/*
 * Runs on its own thread to fetch the user's colorings from AmazonApi, split them into unfinished
 * and finished lists, and gather the profile data shown with them. run() builds the UserInfo first
 * and then makes a single onFinish call on this background thread, so a listener that updates
 * views has to post to the main thread. In the result, the outer Pair holds the two lists and the
 * UserInfo, and the inner Pair puts unfinished levels first and finished ones second.
 */
package com.jalsario.premium.coloring.book.utils;

import android.net.Uri;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ironz.binaryprefs.Preferences;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.EventBadge;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.SortingLevelWrapper;
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.jalsario.premium.coloring.book.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import app.analytics.AppPreferences;

public class MyColoringsUpdateThread extends Thread {

    public interface FinishListener {
        void onFinish(Pair<Pair<List<Level>, List<Level>>, UserInfo> result);
    }

    /**
     * Cleared after the one callback in run(), so the thread no longer holds the caller once it
     * has reported.
     */
    private FinishListener listener;

    public MyColoringsUpdateThread(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        List<Level> myColorings = AmazonApi.getInstance().getMyColorings();
        UserInfo userInfo = getUserInfo();
        // A null or empty answer still produces a result of two empty lists plus the user info, so
        // the listener hears back even when there is nothing to show.
        if (myColorings == null || myColorings.isEmpty()) {
            listener.onFinish(Pair.create(Pair.create(new ArrayList<>(), new ArrayList<>()), userInfo));
        } else {
            listener.onFinish(Pair.create(getColorings(myColorings), userInfo));
        }
        listener = null;
    }

    private UserInfo getUserInfo() {
        String socialLoginUserName = AppPreferences.getLoggedInName();
        String socialLoginUserId = AppPreferences.getLoggedInFacebookId();
        String userPictureUrl = null;
        // Picture source: the isFacebookLogin branch builds the URL from the stored id. Otherwise,
        // if an id is stored, the photo of the last Google sign-in account is used when both the
        // account and its photo exist. With no id, the picture stays null.
        if (AppPreferences.isFacebookLogin()) {
            userPictureUrl = "https://graph.facebook.com/" + AppPreferences.getLoggedInFacebookId() + "/picture?type=large";
        } else if (socialLoginUserId != null) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(App.getInstance());
            if (account != null) {
                Uri photoUrl = account.getPhotoUrl();
                if (photoUrl != null) {
                    userPictureUrl = photoUrl.toString();
                }
            }
        }
        int todayImageFinished = AppPreferences.getTodayImageFinished();
        List<Achievement> achievements = AchievementsHelper.getAchievements();
        List<AchievementTask> tasks = AchievementsHelper.getTasks();
        List<EventBadge> eventBadges = DataManager.getInstance().getEventBadges();
        List<StoryBadge> storyBadges = DataManager.getInstance().getStoryBadges();
        // A missing login name falls back to the default_username string resource; the picture URL
        // passed here may be null.
        UserInfo userInfo = new UserInfo(socialLoginUserName != null ? socialLoginUserName : App.getInstance().getString(R.string.default_username),
                userPictureUrl, todayImageFinished, achievements, tasks, eventBadges, storyBadges);
        return userInfo;
    }

    private Pair<List<Level>, List<Level>> getColorings(List<Level> myColorings) {
        List<Level> finishedColorings = new ArrayList<>();
        List<Level> notFinishedColorings = new ArrayList<>();

        for (Level level : myColorings) {
            if (DataManager.getInstance().isFinishedLevel(level)) {
                finishedColorings.add(level);
            } else {
                notFinishedColorings.add(level);
            }
        }

        // Unfinished levels are passed through a TreeSet of SortingLevelWrapper built from each
        // level's step count, and the list is refilled in the set's iteration order, so the final
        // order is whatever the wrapper's comparison defines.
        Set<SortingLevelWrapper> wrappers = new TreeSet<>();
        for (Level level : notFinishedColorings) {
            wrappers.add(new SortingLevelWrapper(DataManager.getInstance().getSteps(level).size(), level));
        }
        notFinishedColorings.clear();
        for (SortingLevelWrapper wrapper : wrappers) {
            notFinishedColorings.add(wrapper.getLevel());
        }

        Preferences preferences = App.getInstance().getPreferences();
        Map<Long, Level> result = new TreeMap<>();
        // i is the default for levels with no stored finish time: their position 0, 1, 2… in
        // finishedColorings. These values are below any real millisecond timestamp, so such levels
        // sort first in the TreeMap.
        int i = 0;
        for (Level level : finishedColorings) {
            long value = preferences.getLong("FinishedGameMillis_" + level.getFileName(), i);
            result.put(value, level);
            i++;
        }
        finishedColorings.clear();

        finishedColorings.addAll(result.values());
        // TreeMap yields keys in ascending order, so reversing puts the newest finish first:
        // stored times 1000, 3000, 2000 come out as 3000, 2000, 1000, with untimed levels last.
        Collections.reverse(finishedColorings);

        return Pair.create(notFinishedColorings, finishedColorings);
    }
}
