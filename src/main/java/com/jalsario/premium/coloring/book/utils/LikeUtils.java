/*
 * Keeps in-memory lists of level names liked and disliked since the last synchronization;
 * likeChanged keeps each name at most once and in at most one list. The getters return the live
 * lists.
 */
package com.jalsario.premium.coloring.book.utils;

import java.util.ArrayList;
import java.util.List;

public class LikeUtils {

    private static List<String> likedLevels = new ArrayList<>();

    private static List<String> disLikedLevels = new ArrayList<>();

    private LikeUtils() {
    }

    public static List<String> getLikedLevels() {
        return likedLevels;
    }


    public static List<String> getDisLikedLevels() {
        return disLikedLevels;
    }

    public static void likeChanged(String levelName, boolean like) {
        // Liking moves the name out of the disliked list and disliking does the reverse, so liking
        // and then disliking a level leaves it only in disLikedLevels.
        if (like) {
            if (!likedLevels.contains(levelName)) {
                likedLevels.add(levelName);
            }
            disLikedLevels.remove(levelName);
        } else {
            if (!disLikedLevels.contains(levelName)) {
                disLikedLevels.add(levelName);
            }
            likedLevels.remove(levelName);
        }
    }

    public static void onSynchronized(List<String> usersLikedLevels, List<String> usersDislikedLevels) {
        // Removes only names present in the given lists, so other entries stay for a later
        // synchronization.
        likedLevels.removeAll(usersLikedLevels);
        disLikedLevels.removeAll(usersDislikedLevels);

    }
}
