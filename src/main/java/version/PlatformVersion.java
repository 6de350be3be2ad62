package version;

import kotlin.KotlinVersion;

public final class PlatformVersion {
    // Returns null when the runtime class is not on the classpath.
    public static String getRuntimeVersion() {
        try {
            // Touching KotlinVersion loads the class, which is what can throw.
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
