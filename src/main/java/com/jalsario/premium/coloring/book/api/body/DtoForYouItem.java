/*
 * Pairs an id with a type string, and the two constants give the type values this class names.
 */
package com.jalsario.premium.coloring.book.api.body;

public class DtoForYouItem {

    public static final String TYPE_PICTURE = "picture";
    public static final String TYPE_COLLECTION = "collection";

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

}
