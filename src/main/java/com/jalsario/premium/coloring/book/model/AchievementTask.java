/*
 * Holds one achievement's state with its progress, pairing a current progress count with a goal
 * and carrying the reward as a list of content items rather than a number.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

import java.util.List;

public class AchievementTask {
  private int id;
  private int icon;
  private int background;
  private String title;
  private String task;
  /**
   * Compared with goal to show how far the task has advanced; the class does not check the two
   * against each other or against completed.
   */
  private int currentProgress;
  private int goal;
  /**
   * Stored as the list passed in, so the getter hands back that same list object.
   */
  private List<ContentItem> reward;
  private boolean completed;

  public AchievementTask(
      int id,
      int icon,
      int background,
      String title,
      String task,
      int currentProgress,
      int goal,
      List<ContentItem> reward,
      boolean completed
  ) {
    this.id = id;
    this.icon = icon;
    this.background = background;
    this.title = title;
    this.task = task;
    this.currentProgress = currentProgress;
    this.goal = goal;
    this.reward = reward;
    this.completed = completed;
  }

  public int getBackground() {
    return background;
  }

  public int getCurrentProgress() {
    return currentProgress;
  }

  public int getGoal() {
    return goal;
  }

  public int getIcon() {
    return icon;
  }

  public int getId() {
    return id;
  }

  public List<ContentItem> getReward() {
    return reward;
  }

  public String getTask() {
    return task;
  }

  public String getTitle() {
    return title;
  }

  public boolean isCompleted() {
    return completed;
  }
}
