// Stand-in for Firebase Performance's AppStartTrace (com.google.firebase:firebase-perf, not served): there
// is no performance service here, so no start trace is taken.
package com.google.firebase.perf.metrics;

import android.content.Context;

public class AppStartTrace {

    private static final AppStartTrace INSTANCE = new AppStartTrace();

    public static AppStartTrace getInstance() {
        return INSTANCE;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
    }

    public static class StartFromBackgroundRunnable implements Runnable {
        private final AppStartTrace trace;

        public StartFromBackgroundRunnable(AppStartTrace trace) {
            this.trace = trace;
        }

        @Override
        public void run() {
        }
    }
}
