/*
 * Holds the values of a synchronization reply: a token, counters, a sync time, and collections of
 * finished, unlocked and liked items. Every field is a boxed or collection type, so a value that
 * was never supplied reads as null rather than 0 or empty. Callers must null-check before unboxing
 * a getter's result or iterating a collection.
 */
package com.jalsario.premium.coloring.book.api.body;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SynchronizationResult {

    /**
     * No constructor or setter assigns these fields, so they are filled only reflectively, and
     * each getter hands back the stored reference itself.
     */
    private String token;
    private Integer lastEventKeys;
    private Integer hints;
    private Integer tokens;
    private Integer activeDays;
    private Long syncTime;
    private Integer achievementLevel;
    private Integer achievementFinishedLevels;
    private Long transactionsCount;
    private String sku;
    private Integer gems;
    private List<Integer> finishedTasks;
    /**
     * Integer keys map to integer values, so each key appears at most once.
     */
    private Map<Integer, Integer> taskStats;
    private List<String> finishedEvents;
    /**
     * These Sets, unlike the Lists here, hold each string at most once.
     */
    private Set<String> unlockedLevels;
    private Set<String> likedLevels;
    private List<FinishedLevel> timeFinishedLevels;
    private List<Integer> unlockedTracks;
    private List<Integer> unlockedBadges;

    public Integer getActiveDays() {
        return activeDays;
    }

    public Integer getHints() {
        return hints;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    public Integer getTokens() {
        return tokens;
    }

    public Integer getAchievementLevel() {
        return achievementLevel;
    }

    public List<String> getFinishedEvents() {
        return finishedEvents;
    }

    public List<Integer> getFinishedTasks() {
        return finishedTasks;
    }

    public Integer getGems() {
        return gems;
    }

    public Integer getLastEventKeys() {
        return lastEventKeys;
    }

    public Set<String> getLikedLevels() {
        return likedLevels;
    }

    public String getSku() {
        return sku;
    }

    public Map<Integer, Integer> getTaskStats() {
        return taskStats;
    }

    public List<FinishedLevel> getTimeFinishedLevels() {
        return timeFinishedLevels;
    }

    public String getToken() {
        return token;
    }

    public Long getTransactionsCount() {
        return transactionsCount;
    }

    public Set<String> getUnlockedLevels() {
        return unlockedLevels;
    }

    public List<Integer> getUnlockedTracks() {
        return unlockedTracks;
    }
}
