/*
 * Wraps a content level to sort it by its start time as recorded by LevelManager, with the level
 * id breaking ties.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;
import app.levels.LevelManager;

public class SortingLevelWrapper implements ISortingLevelWrapper, Comparable<ISortingLevelWrapper> {
  private final ContentItem level;
  private final long lastClickedMillis;

  public SortingLevelWrapper(ContentItem level) {
    this.level = level;
    // The time is read once here, so a later change in LevelManager does not reorder an existing
    // wrapper.
    lastClickedMillis = LevelManager.getInstance().getStartTime(level.getId());
  }

  @Override
  public long getLastClickMillis() {
    return lastClickedMillis;
  }

  @Override
  public String getLevelId() {
    return level.getId();
  }

  /**
   * Sorts by earlier time first: 100 before 200; when both are 100, ids "a" and "b" compare as
   * strings so "a" comes first.
   */
  @Override
  public int compareTo(ISortingLevelWrapper o) {
    if (this.lastClickedMillis == o.getLastClickMillis()) {
      return level.getId().compareTo(o.getLevelId());
    }
    return Long.compare(this.getLastClickMillis(), o.getLastClickMillis());
  }

  public ContentItem getLevel() {
    return level;
  }
}
