/*
 * Holds one collection record: an id, a picture filename, a string-to-string map of names, a
 * description and a list of picture strings, all exposed only through getters.
 */
package com.jalsario.premium.coloring.book.api.body;

import java.util.HashMap;
import java.util.List;

public class CollectionJson {

    /**
     * No constructor or setter assigns these fields, so each stays null unless filled
     * reflectively.
     */
    private String id;
    private String pictureFilename;
    private HashMap<String, String> names;
    private String description;
    private List<String> pictures;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public HashMap<String, String> getNames() {
        return names;
    }

    public String getPictureFilename() {
        return pictureFilename;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
