/*
 * Gathers the player's levels into three lists plus a profile summary, and hands them to a
 * LevelLoadListener in one call. Recently played ids become the finished list. Every non-story
 * level that LevelManager reports as marked or finished is then split into a completed group
 * (newest first) and an in-progress group. Locked levels are treated as jigsaw pieces whose
 * siblings are looked up by id, so a whole puzzle appears once as a JigsawLevel. Start it with
 * start(), and use a new loader for each load, since a Thread runs once and run() drops its
 * listener at the end.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.EventBadge;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SortingJigsawLevelWrapper;
import com.jalsario.premium.coloring.book.model.SortingLevelWrapper;
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.jalsario.premium.coloring.book.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import app.levels.ContentItem;
import app.levels.LevelManager;

public class LevelLoader extends Thread {

    /**
     * Receives the single onLevelsLoaded call, on whichever thread runs run(). It is set to null
     * when run() finishes, so the loader stops holding it.
     */
    private LevelLoadListener listener;

    public LevelLoader(LevelLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Combines login data from AppPreferences with the finished count, achievements, tasks and
     * badges. The name falls back to the default_username string when none is stored, and the
     * image URL stays null when no source yields one.
     */
    private UserInfo buildUserInfo() {
        String loggedInName = AppPreferences.getLoggedInName();
        String loggedInFacebookId = AppPreferences.getLoggedInFacebookId();
        String userImageUrl = null;
        if (AppPreferences.isFacebookLogin()) {
            // For a Facebook login, the profile picture comes from the public Graph picture
            // endpoint for the stored id.
            userImageUrl = "https://graph.facebook.com/" + AppPreferences.getLoggedInFacebookId() + "/picture?type=large";
        } else {
            // Otherwise a photo is looked up only when a stored id exists, using the last Google
            // account signed in on this device. A missing account or photo leaves the URL null.
            if (loggedInFacebookId != null) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(App.getInstance());
                if (account != null) {
                    Uri photoUrl = account.getPhotoUrl();
                    if (photoUrl != null) {
                        userImageUrl = photoUrl.toString();
                    }
                }
            }
        }
        int finishedCount = LevelManager.getInstance().getFinishedCount();
        List<Achievement> achievementList = AchievementStats.buildAchievements();
        List<AchievementTask> taskList = AchievementStats.buildAchievementTasks();
        List<EventBadge> eventBadgeList = DataManager.getInstance().getEventBadges();
        List<StoryBadge> storyBadges = DataManager.getInstance().getStoryBadges();
        return new UserInfo(loggedInName != null ? loggedInName : App.getInstance().getString(R.string.default_username), userImageUrl,
                finishedCount, achievementList, taskList, eventBadgeList, storyBadges);
    }

    @Override
    public void run() {
        // No Runnable was given to the Thread constructor, so this call does nothing; the work
        // below runs on this thread once it is started.
        super.run();

        List<ContentItem> allLevels = AmazonApi.getInstance().getAllLevels();
        List<ContentItem> freeLevels = new ArrayList<>();
        List<String> recentIds = LevelManager.getInstance().getRecentIds();
        List<Object> finishedLevels = new ArrayList<>();
        Map<String, Object> lockedMap = new HashMap<>();

        // Builds the finished list from the recent ids in their stored order, skipping ids the API
        // does not know.
        for (String id : recentIds) {
            ContentItem contentItem = AmazonApi.getInstance().getLevelById(id);
            if (contentItem != null) {
                if (contentItem.isLocked()) {
                    // If a sibling piece already registered this id, its puzzle was already added,
                    // so each jigsaw appears only once in the finished list.
                    if (lockedMap.get(contentItem.getId()) != null) {
                        continue;
                    }

                    ContentItem firstPiece = null;
                    ContentItem secondPiece = null;
                    ContentItem thirdPiece = null;
                    ContentItem fourthPiece = null;
                    // id without its "_N" piece suffix
                    String jigsawId = contentItem.getId().substring(0, contentItem.getId().length() - 2);
                    // The substring above needs ids of at least two characters. For example,
                    // "jigsaw4x_cat_3" gives base "jigsaw4x_cat", and the pieces are passed in the
                    // order _1, _3, _2, _4. Any other locked id is treated as a two-piece puzzle,
                    // _1 and _2, with the last two slots left null.
                    if (contentItem.getId().startsWith("jigsaw4x")) {
                        firstPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_1");
                        secondPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_3");
                        thirdPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_2");
                        fourthPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_4");
                    } else {
                        firstPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_1");
                        secondPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_2");
                    }

                    if (firstPiece != null) {
                        lockedMap.put(firstPiece.getId(), firstPiece);
                    }

                    if (secondPiece != null) {
                        lockedMap.put(secondPiece.getId(), secondPiece);
                    }

                    if (thirdPiece != null) {
                        lockedMap.put(thirdPiece.getId(), thirdPiece);
                    }

                    if (fourthPiece != null) {
                        lockedMap.put(fourthPiece.getId(), fourthPiece);
                    }

                    // Pieces the API cannot find stay null inside the JigsawLevel.
                    JigsawLevel jigsawLevel = new JigsawLevel(firstPiece, secondPiece, thirdPiece, fourthPiece);

                    finishedLevels.add(jigsawLevel);
                } else {
                    finishedLevels.add(contentItem);
                }
            }
        }

        // Ids starting with "stories" are left out. Only levels that are marked or finished go
        // into the split below.
        for (ContentItem item : allLevels) {
            if (item.getId().startsWith("stories")) {
                continue;
            }
            if (LevelManager.getInstance().isMarkedInfo(item) || LevelManager.getInstance().isFinishedInfo(item)) {
                freeLevels.add(item);
            }
        }

        UserInfo userInfo = buildUserInfo();

        // When nothing is marked or finished, both progress lists are empty, but the finished list
        // and user info are still delivered.
        if (freeLevels.isEmpty()) {
            listener.onLevelsLoaded(new ArrayList<>(), new ArrayList<>(), finishedLevels, userInfo);
        } else {
            List<Object> inProgressLevels = new ArrayList<>();
            List<Object> markedLevels = new ArrayList<>();
            // The TreeMap keys on last-played time, which gives ascending order. If two levels
            // share a key, only the one put later is kept.
            Map<Long, Object> markedLevelsMap = new TreeMap<>();

            // This is kept separate from lockedMap, so pieces already seen in the recent list are
            // grouped again here.
            Map<String, Object> lockedMap2 = new HashMap<>();

            // Completed levels without a play time get fallback keys 0, 1, 2 and so on; these sort
            // ahead of any larger real timestamp.
            int mappedIndex = 0;
            //split into lists
            SharedPreferences sharedPreferences = App.getInstance().getPreferences();
            for (ContentItem item : freeLevels) {
                if (item == null) {
                    continue;
                }


                Object object = null;
                boolean isFinished = false;
                if (item.isLocked()) {
                    if (lockedMap2.containsKey(item.getId())) {
                        continue;
                    }
                    ContentItem firstPiece;
                    ContentItem secondPiece;
                    ContentItem thirdPiece;
                    ContentItem fourthPiece;
                    boolean isFinished1 = false;
                    boolean isFinished2 = false;
                    boolean isFinished3 = false;
                    boolean isFinished4 = false;
                    // id without its "_N" piece suffix
                    String jigsawId = item.getId().substring(0, item.getId().length() - 2);
                    // Uses the same piece lookup and order as the finished-list loop above.
                    if (item.getId().startsWith("jigsaw4x")) {
                        firstPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_1");
                        secondPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_3");
                        thirdPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_2");
                        fourthPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_4");
                    } else {
                        firstPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_1");
                        secondPiece = AmazonApi.getInstance().getLevelById(jigsawId + "_2");
                        // Two-piece puzzles mark their absent slots as finished, so the four-way
                        // AND below depends only on pieces 1 and 2.
                        isFinished3 = true;
                        isFinished4 = true;
                        thirdPiece = null;
                        fourthPiece = null;
                    }

                    if (firstPiece != null) {
                        lockedMap2.put(firstPiece.getId(), firstPiece);
                        isFinished1 = LevelManager.getInstance().isMarkedInfo(firstPiece);
                    }

                    if (secondPiece != null) {
                        lockedMap2.put(secondPiece.getId(), secondPiece);
                        isFinished2 = LevelManager.getInstance().isMarkedInfo(secondPiece);
                    }

                    if (thirdPiece != null) {
                        lockedMap2.put(thirdPiece.getId(), thirdPiece);
                        isFinished3 = LevelManager.getInstance().isMarkedInfo(thirdPiece);
                    }

                    if (fourthPiece != null) {
                        lockedMap2.put(fourthPiece.getId(), fourthPiece);
                        isFinished4 = LevelManager.getInstance().isMarkedInfo(fourthPiece);
                    }

                    JigsawLevel jigsawLevel = new JigsawLevel(firstPiece, secondPiece, thirdPiece, fourthPiece);

                    object = jigsawLevel;
                    // For example, a two-piece puzzle with piece 1 marked and piece 2 not gives
                    // true && false && true && true = false, so it goes on to the in-progress
                    // check.
                    isFinished = isFinished1 && isFinished2 && isFinished3 && isFinished4;


                } else {
                    object = item;
                    isFinished = LevelManager.getInstance().isMarkedInfo(item);
                }

                if (isFinished) {
                    //this level is finished!
                    markedLevels.add(object);

                    // The time is read for the item that entered this branch; for a jigsaw, that
                    // is whichever piece came first in allLevels. A value of zero or less falls
                    // back to the running index.
                    long timeStamp = LevelManager.getInstance().getLastPlayed(item.getId());
                    if (timeStamp <= 0) {
                        timeStamp = mappedIndex;
                    }
                    markedLevelsMap.put(timeStamp, object);
                    mappedIndex++;
                } else {
                    //in progress or not started
                    boolean isInProgress = false;
                    // A saved "SavedSteps_" preference for the item, or for any piece of its
                    // jigsaw, counts as in progress. Items that are neither finished nor saved go
                    // into neither list.
                    if (sharedPreferences.contains("SavedSteps_" + item.getId())) {
                        isInProgress = true;
                    } else if (object instanceof JigsawLevel) {
                        JigsawLevel jigsawLevel = (JigsawLevel) object;
                        if (jigsawLevel.getBottomLeftLevel() != null && sharedPreferences.contains("SavedSteps_" + jigsawLevel.getBottomLeftLevel().getId())) {
                            isInProgress = true;
                        } else if (jigsawLevel.getBottomRightLevel() != null && sharedPreferences.contains("SavedSteps_" + jigsawLevel.getBottomRightLevel().getId())) {
                            isInProgress = true;
                        } else if (jigsawLevel.getTopLeftLevel() != null && sharedPreferences.contains("SavedSteps_" + jigsawLevel.getTopLeftLevel().getId())) {
                            isInProgress = true;
                        } else if (jigsawLevel.getTopRightLevel() != null && sharedPreferences.contains("SavedSteps_" + jigsawLevel.getTopRightLevel().getId())) {
                            isInProgress = true;
                        }
                    }

                    if (isInProgress) {
                        inProgressLevels.add(object);
                    }
                }
            }
            //sort in progress levels through the sorting wrappers
            Set<Object> gridItems = new TreeSet<>();
            for (Object item : inProgressLevels) {
                if (item instanceof ContentItem) {
                    gridItems.add(new SortingLevelWrapper((ContentItem) item));
                } else if (item instanceof JigsawLevel) {
                    gridItems.add(new SortingJigsawLevelWrapper((JigsawLevel) item));
                }

            }

            // Unwraps the sorted entries back into the plain ContentItem or JigsawLevel objects.
            inProgressLevels.clear();
            for (Object item : gridItems) {
                if (item instanceof SortingLevelWrapper) {
                    inProgressLevels.add(((SortingLevelWrapper) item).getLevel());
                } else if (item instanceof SortingJigsawLevelWrapper) {
                    inProgressLevels.add(((SortingJigsawLevelWrapper) item).getLevel());
                }
            }

            // The completed list is rebuilt from the map, so the order in which items were added
            // above is discarded. Reversing it puts the largest key first.
            markedLevels.clear();
            markedLevels.addAll(markedLevelsMap.values());

            Collections.reverse(markedLevels);
            Collections.reverse(inProgressLevels);

            listener.onLevelsLoaded(inProgressLevels, markedLevels, finishedLevels, userInfo);
        }

        listener = null;
    }

    /**
     * Receives, in order, the in-progress list, the completed list, the recently played list and
     * the user summary. Each list holds ContentItem or JigsawLevel objects.
     */
    public interface LevelLoadListener {
        void onLevelsLoaded(List<Object> inProgressLevels, List<Object> markedLevels, List<Object> finishedLevels, UserInfo userInfo);
    }
}
