// Stand-in for Firebase's GlobalLibraryVersionRegistrar (com.google.firebase:firebase-common, not usable
// here): the library versions registered process-wide. Nothing in this program registers one.
package version;

import java.util.Collections;
import java.util.Set;

/**
 * Has no register method; getDependencies always gives an immutable empty set.
 */
public final class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public Set<VersionComponent> getDependencies() {
        return Collections.emptySet();
    }
}
