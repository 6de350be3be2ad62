/*
 * Carries one Exception reference, stored as given and returned by its getter.
 */
package com.jalsario.premium.coloring.book.event;

public class ReloadInventoryResultEvent {
    Exception exception;

    public ReloadInventoryResultEvent(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
