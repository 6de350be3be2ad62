/*
 * Builds a version string from a set of name/version components gathered by Firebase's component
 * system. The set is formatted once at construction as space-separated name/version pairs. Each
 * call to getVersion then appends a second list, taken from Analytics.getInstance(), when that
 * list is not empty.
 */
package version;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DependencyVersionInfo implements VersionInfo {
    private final String libraryName;
    private final Analytics dependencies;

    /**
     * A separator is added only when another item follows. For example, {a/1, b/2} gives "a/1 b/2"
     * with no trailing space, and an empty set gives an empty string.
     */
    private static String formatDependencies(Set<VersionComponent> set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (true) {
            boolean it2 = it.hasNext();
            if (!it2) {
                break;
            }
            VersionComponent versionComponent = (VersionComponent) it.next();
            sb.append(versionComponent.getName());
            sb.append('/');
            sb.append(versionComponent.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    private static VersionInfo create(ComponentContainer container) {
        return new DependencyVersionInfo(container.setOf(VersionComponent.class), Analytics.getInstance());
    }

    public static Component<VersionInfo> component() {
        // Declares the set of VersionComponent as a dependency, so the container supplies every
        // registered entry to create.
        return Component.builder(VersionInfo.class).add(Dependency.setOf(VersionComponent.class)).factory(container -> create(container)).build();
    }

    DependencyVersionInfo(Set<VersionComponent> set, Analytics analytics) {
        this.libraryName = formatDependencies(set);
        this.dependencies = analytics;
    }

    @Override
    public String getVersion() {
        if (this.dependencies.getDependencies().isEmpty()) {
            return this.libraryName;
        }
        return this.libraryName + " " + formatDependencies(this.dependencies.getDependencies());
    }
}
