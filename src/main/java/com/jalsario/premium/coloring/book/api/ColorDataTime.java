/*
 * Gson model that holds just the time field, read through getTime.
 */
package com.jalsario.premium.coloring.book.api;

public class ColorDataTime {

    private long time;

    public long getTime() {
        return time;
    }
}
