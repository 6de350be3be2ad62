/*
 * Read-only record of one story badge: its string id, an icon string and whether it is unlocked.
 */
package com.jalsario.premium.coloring.book.model;

public class StoryBadge {

    private String id;
    private String icon;
    private boolean unlocked;

    public StoryBadge(String id, String icon, boolean unlocked) {
        this.id = id;
        this.icon = icon;
        this.unlocked = unlocked;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
