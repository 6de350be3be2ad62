// Stand-in for Firebase's UserAgentPublisher (com.google.firebase:firebase-common, not usable here), the
// interface that the project's copy of its version component (DependencyVersionInfo) implements.
package version;

/**
 * Its one method is getVersion, where Firebase's interface has getUserAgent.
 */
public interface VersionInfo {
    String getVersion();
}
