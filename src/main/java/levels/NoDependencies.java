/*
 * Declares ComparisonListener and reports an empty dependency list.
 */
package levels;

import java.util.Collections;
import java.util.List;

public final class NoDependencies implements ComparisonListener {
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
