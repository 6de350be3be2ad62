/*
 * Helpers that register a library name and version as a VersionComponent in Firebase's component
 * set. The version is either fixed or computed from the app Context when the component is created.
 */
package version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class VersionComponents {

    public interface VersionExtractor<T> {
        String extract(T value);
    }

    public static Component<?> createVersionComponent(String name, String version) {
        return Component.intoSet(VersionComponent.create(name, version), VersionComponent.class);
    }

    public static Component<?> createVersionComponentWithExtractor(String name, VersionExtractor<Context> extractor) {
        // Context is declared as required, so the container can supply it when the factory runs.
        // The extractor is therefore called at that point, not at registration.
        return Component.intoSetBuilder(VersionComponent.class).add(Dependency.required(Context.class)).factory(container -> createVersion(name, extractor, container)).build();
    }

    private static VersionComponent createVersion(String name, VersionExtractor extractor, ComponentContainer container) {
        return VersionComponent.create(name, extractor.extract((Context) container.get(Context.class)));
    }
}
