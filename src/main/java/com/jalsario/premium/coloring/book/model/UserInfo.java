/*
 * Holds one user's profile data: name, image URL, count of colored images, and lists of
 * achievements, missions, event badges and story badges.
 */
package com.jalsario.premium.coloring.book.model;

import java.util.List;

public class UserInfo {
    private String userName;
    private String userImageUrl;
    private int totalColoredImages;
    private List<Achievement> achievements;
    private List<AchievementTask> missions;
    private List<EventBadge> eventBadges;
    private List<StoryBadge> storyBadges;

    /**
     * Keeps the given list references as they are, with no copy or null check, so changes made to
     * those lists by the caller or through the getters are seen by both.
     */
    public UserInfo(String userName, String userImageUrl, int totalColoredImages,
                    List<Achievement> achievements, List<AchievementTask> missions, List<EventBadge> eventBadges,
                    List<StoryBadge> storyBadges) {
        this.userName = userName;
        this.userImageUrl = userImageUrl;
        this.totalColoredImages = totalColoredImages;
        this.achievements = achievements;
        this.missions = missions;
        this.eventBadges = eventBadges;
        this.storyBadges = storyBadges;
    }

    public List<Achievement> getAchievements() {
        return achievements;
    }

    public List<EventBadge> getEventBadges() {
        return eventBadges;
    }

    public List<AchievementTask> getMissions() {
        return missions;
    }

    public List<StoryBadge> getStoryBadges() {
        return storyBadges;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only the colored-image count can be changed after construction.
     */
    public void setTotalColoredImages(int totalColoredImages) {
        this.totalColoredImages = totalColoredImages;
    }
}
