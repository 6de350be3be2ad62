// Stand-in for Firebase's LibraryVersion (com.google.firebase:firebase-common, not usable here): one library
// name with its version.
package version;

/**
 * Equality here is by identity, unlike Firebase's value class, so equal pairs stay distinct.
 */
public final class VersionComponent {

    private final String name;
    private final String version;

    private VersionComponent(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static VersionComponent create(String name, String version) {
        return new VersionComponent(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
