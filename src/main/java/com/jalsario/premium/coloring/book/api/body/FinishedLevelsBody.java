/*
 * Built through setters alone, since nothing here reads it back, and then serialized whole. The
 * field names below therefore double as the JSON keys the server receives, so renaming a field
 * changes the request. The setters only store what they are given.
 */
package com.jalsario.premium.coloring.book.api.body;

import com.jalsario.premium.coloring.book.model.DownloadError;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request of addFinishedLevels: the local changes and counters that a sync uploads. Fields left
 * null are left out of the JSON.
 */
public class FinishedLevelsBody {

    /**
     * The six int counters are primitives, so they are always sent, as 0 when never set; only the
     * boxed and reference fields can be left out.
     */
    private int androidVersion;
    private int version;
    private int startCount;
    private int hints;
    private int tokens;
    private int activeDays;
    /**
     * Boxed so that it can be null and left out, unlike the counters above, which cannot tell
     * unset apart from 0.
     */
    private Integer lastEventKeys;
    /**
     * The setters store the given collections by reference, so any change made to them before the
     * body is sent is sent as well.
     */
    private List<FinishedLevel> finishedLevels;
    private List<String> deletedLevels;
    private List<String> unlockedLevels;
    private List<String> likedLevels;
    private List<String> dislikedLevels;
    private List<String> finishedEvents;
    private List<Integer> unlockedTracks;
    private List<Integer> finishedTasks;
    /**
     * Integer keys, which JSON writes as their string form.
     */
    private Map<Integer, Integer> tasksProgress;
    /**
     * A Set, so duplicates collapse according to DownloadError's own equality.
     */
    private Set<DownloadError> downloadErrors;
    /**
     * A null value for any of these identity fields is omitted from the request entirely.
     */
    private String socialId;
    private String provider;
    private String playerId;
    private String email;
    private String name;
    private String pushToken;

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public void setLastEventKeys(Integer lastEventKeys) {
        this.lastEventKeys = lastEventKeys;
    }

    public void setFinishedLevels(List<FinishedLevel> finishedLevels) {
        this.finishedLevels = finishedLevels;
    }

    public void setDeletedLevels(List<String> deletedLevels) {
        this.deletedLevels = deletedLevels;
    }

    public void setUnlockedLevels(List<String> unlockedLevels) {
        this.unlockedLevels = unlockedLevels;
    }

    public void setLikedLevels(List<String> likedLevels) {
        this.likedLevels = likedLevels;
    }

    public void setDislikedLevels(List<String> dislikedLevels) {
        this.dislikedLevels = dislikedLevels;
    }

    public void setFinishedEvents(List<String> finishedEvents) {
        this.finishedEvents = finishedEvents;
    }

    public void setUnlockedTracks(List<Integer> unlockedTracks) {
        this.unlockedTracks = unlockedTracks;
    }

    public void setFinishedTasks(List<Integer> finishedTasks) {
        this.finishedTasks = finishedTasks;
    }

    public void setTasksProgress(Map<Integer, Integer> tasksProgress) {
        this.tasksProgress = tasksProgress;
    }

    public void setDownloadErrors(Set<DownloadError> downloadErrors) {
        this.downloadErrors = downloadErrors;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
