/*
 * Carries one Achievement object, stored as given in the constructor and returned unchanged by its
 * getter.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.Achievement;

public class ShowNewAchievementDialogEvent {

    private Achievement achievement;

    public ShowNewAchievementDialogEvent(Achievement achievement) {
        this.achievement = achievement;
    }

    public Achievement getAchievement() {
        return achievement;
    }
}
