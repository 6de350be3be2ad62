package version;

import runtime.RuntimeInfo;

public final class PlatformVersion {
    // Returns null when the runtime class is not on the classpath.
    public static String getRuntimeVersion() {
        try {
            // Touching RuntimeInfo loads the class, which is what can throw.
            return RuntimeInfo.version.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
