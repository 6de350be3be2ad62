package com.jalsario.premium.coloring.book.api;

import ca.a_2;

import java.util.List;
import java.util.Map;

/**
 * Subclassing fixes Map<String, List<String>> in the generic superclass signature.
 */
class StringListMapTypeToken extends a_2<Map<String, List<String>>> {
    AmazonApi amazonApi;
}
