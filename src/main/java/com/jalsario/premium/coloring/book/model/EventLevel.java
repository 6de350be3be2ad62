/*
 * Holds an event level's string id and a vector flag, read only through getters.
 */
package com.jalsario.premium.coloring.book.model;

public class EventLevel {
    private String id;
    private String particle;
    private boolean vector;

    public String getId() {
        return id;
    }

    public boolean isVector() {
        return vector;
    }
}
