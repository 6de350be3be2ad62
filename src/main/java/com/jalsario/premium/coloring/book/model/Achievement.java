/*
 * Read-only record of one achievement: ids for its icon and background, a title, a task text, a
 * numeric goal, a numeric reward and a completed flag, all fixed at construction.
 */
package com.jalsario.premium.coloring.book.model;

public class Achievement {
    private int id;
    private int background;
    private int icon;
    private String title;
    private String task;
    private int goal;
    private int reward;
    private boolean completed;

    /**
     * The parameters take icon before background, which is the reverse of the field order, so
     * callers must pass them in this order or the two images get swapped.
     */
    public Achievement(int id, int icon, int background, String title, String task, int goal, int reward, boolean completed) {
        this.id = id;
        this.background = background;
        this.icon = icon;
        this.title = title;
        this.task = task;
        this.goal = goal;
        this.reward = reward;
        this.completed = completed;
    }

    public int getBackground() {
        return background;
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

    public int getReward() {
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
