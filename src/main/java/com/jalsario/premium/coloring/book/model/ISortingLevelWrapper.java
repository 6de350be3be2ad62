/*
 * Contract for entries sorted by last click time, each identified by a level id.
 */
package com.jalsario.premium.coloring.book.model;

public interface ISortingLevelWrapper {
    long getLastClickMillis();

    String getLevelId();
}
