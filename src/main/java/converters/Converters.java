/*
 * Converts stored JSON text back into a new list on each call.
 */
package converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room type converter: the SavedLevel tags column holds the tag list as a JSON array.
 */
public class Converters {

    public static List<String> fromString(String value) {
        if (value == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
        // would otherwise lose.
        return new Gson().fromJson(value, new TypeToken<List<String>>() {
        }.getType());
    }
}
