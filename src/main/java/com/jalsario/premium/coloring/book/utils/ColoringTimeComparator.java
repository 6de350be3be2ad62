package com.jalsario.premium.coloring.book.utils;

import app.levels.ContentItem;

import java.util.Comparator;

/**
 * Orders by the last path segment of the file name; names sorting after "9" go last, and each
 * group is sorted descending.
 */
public class ColoringTimeComparator implements Comparator<ContentItem> {
    @Override
    public int compare(ContentItem o1, ContentItem o2) {

        String[] o1TuneArray = o1.getId().split("/");
        String o1Tune = o1TuneArray[(o1TuneArray.length - 1)];

        String[] o2TuneArray = o2.getId().split("/");
        String o2Tune = o2TuneArray[(o2TuneArray.length - 1)];

        // Plain string comparison: "10" sorts before "9" and lands in the first group, while
        // letters sort after "9".
        if ("9".compareTo(o1Tune) < 0) {
            //o1Tune sorts after "9"
            if ("9".compareTo(o2Tune) < 0) {
                //o2Tune sorts after "9"
                return o2Tune.compareTo(o1Tune);
            } else {
                //o2Tune sorts at or before "9"
                return 1;
            }
        } else {
            //o1Tune sorts at or before "9"
            if ("9".compareTo(o2Tune) < 0) {
                //o2Tune sorts after "9"
                return -1;
            } else {
                //o2Tune sorts at or before "9"
                return o2Tune.compareTo(o1Tune);
            }
        }
    }
}
