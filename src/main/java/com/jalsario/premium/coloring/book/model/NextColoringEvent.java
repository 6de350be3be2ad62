/*
 * Carries one millisecond timestamp, given at construction and read back unchanged.
 */
package com.jalsario.premium.coloring.book.model;

public class NextColoringEvent {
    private long startEventMillis;

    public NextColoringEvent(long startEventMillis) {
        this.startEventMillis = startEventMillis;
    }

    public long getStartEventMillis() {
        return startEventMillis;
    }
}
