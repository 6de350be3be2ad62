/*
 * Carries two int values, a tab and a sub-tab, set in the constructor and returned unchanged by
 * the getters.
 */
package com.jalsario.premium.coloring.book.event;

public class OpenTabEvent {
    private int tab;
    private int subTab;

    public OpenTabEvent(int tab, int subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }

    public int getTab() {
        return tab;
    }

    public int getSubTab() {
        return subTab;
    }
}
