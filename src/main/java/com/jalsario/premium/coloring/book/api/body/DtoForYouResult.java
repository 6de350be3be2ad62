/*
 * Wraps a list of DtoForYouItem entries that starts empty rather than null.
 */
package com.jalsario.premium.coloring.book.api.body;

import java.util.ArrayList;
import java.util.List;

public class DtoForYouResult {

    private List<DtoForYouItem> items = new ArrayList<>();

    public List<DtoForYouItem> getItems() {
        return items;
    }

}
