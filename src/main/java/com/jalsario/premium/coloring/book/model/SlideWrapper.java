/*
 * Wraps a slide with display state: free, hidden, unlocked, finished and bonus flags, all false
 * until a setter changes them. The flags are independent booleans; nothing here keeps them
 * consistent with each other.
 */
package com.jalsario.premium.coloring.book.model;

public class SlideWrapper {
    private Slide slide;
    /**
     * Kept apart from the wrapped slide's own conversation; setting one does not change the other.
     */
    private Conversation conversation;
    private boolean isFree;
    private boolean isHidden;
    private boolean isUnlocked;
    private boolean isFinished;
    private boolean isBonus;

    /**
     * Only the slide is required; the conversation stays null until set.
     */
    public SlideWrapper(Slide slide) {
        this.slide = slide;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Slide getSlide() {
        return slide;
    }

    public boolean isBonus() {
        return isBonus;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setBonus(boolean bonus) {
        isBonus = bonus;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }
}
