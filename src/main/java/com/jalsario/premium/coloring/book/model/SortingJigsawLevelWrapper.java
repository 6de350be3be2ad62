/*
 * Lets jigsaw levels be sorted by how recently any of their quadrant levels was started. The
 * constructor reads each quadrant's start time from LevelManager once and keeps the largest, so
 * later start times are not picked up; compareTo then orders ascending by that value, breaking
 * ties by the top-left level's id.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.LevelManager;

public class SortingJigsawLevelWrapper implements ISortingLevelWrapper, Comparable<ISortingLevelWrapper> {
    private final JigsawLevel level;
    private long lastClickMillis;

    public SortingJigsawLevelWrapper(JigsawLevel level) {
        this.level = level;
        // lastClickMillis starts at 0, so only positive start times replace it; with start times
        // 100, 250, 0 and 40 the result is 250.
        long startEventMillis = LevelManager.getInstance().getStartTime(level.getTopLeftLevel().getId());
        if (level.getTopLeftLevel() != null && startEventMillis > lastClickMillis) {
            lastClickMillis = startEventMillis;
        }
        if (level.getTopRightLevel() != null) {
            startEventMillis = LevelManager.getInstance().getStartTime(level.getTopRightLevel().getId());
            if (startEventMillis > lastClickMillis) {
                lastClickMillis = startEventMillis;
            }
        }
        if (level.getBottomLeftLevel() != null) {
            startEventMillis = LevelManager.getInstance().getStartTime(level.getBottomLeftLevel().getId());
            if (startEventMillis > lastClickMillis) {
                lastClickMillis = startEventMillis;
            }
        }
        if (level.getBottomRightLevel() != null) {
            startEventMillis = LevelManager.getInstance().getStartTime(level.getBottomRightLevel().getId());
            if (startEventMillis > lastClickMillis) {
                lastClickMillis = startEventMillis;
            }
        }
    }

    @Override
    public long getLastClickMillis() {
        return lastClickMillis;
    }

    @Override
    public String getLevelId() {
        return level.getTopLeftLevel().getId();
    }

    @Override
    public int compareTo(ISortingLevelWrapper o) {
        if (getLastClickMillis() == o.getLastClickMillis()) {
            // Equal times fall back to string order of ids, so distinct levels with the same time
            // don't compare as equal.
            return level.getTopLeftLevel().getId().compareTo(o.getLevelId());
        }
        return Long.compare(getLastClickMillis(), o.getLastClickMillis());
    }

    public JigsawLevel getLevel() {
        return level;
    }
}
