/*
 * Captures Map<String, List<String>> as a type object so Gson can deserialize that generic map.
 */
package com.jalsario.premium.coloring.book.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class StringListMapTypeToken extends TypeToken<Map<String, List<String>>> {
    AmazonApi amazonApi;
}
