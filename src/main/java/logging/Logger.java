/*
 * Gates Android log output behind a lazily created singleton flag. Until setEnabled is first
 * called there is no instance, so debug, warn and error drop every message.
 */
package logging;

import android.util.Log;

public class Logger {
    private static Logger instance;
    private boolean enabled;

    public static void debug(String tag, String msg) {
        // The static field is read once into a local, so the null check and the flag read use the
        // same object.
        Logger logger = instance;
        if (logger != null && logger.enabled) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Logger logger = instance;
        if (logger != null && logger.enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Logger logger = instance;
        if (logger != null && logger.enabled) {
            Log.e(tag, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        if (instance == null) {
            instance = new Logger();
        }
        instance.enabled = enabled;
    }
}
