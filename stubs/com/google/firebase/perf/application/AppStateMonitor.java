// Stand-in for Firebase Performance's AppStateMonitor (com.google.firebase:firebase-perf, not served): there
// is no performance service here, so it watches no activities and reports no cold start.
package com.google.firebase.perf.application;

import android.content.Context;

public class AppStateMonitor {

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void registerActivityLifecycleCallbacks(Context context) {
    }

    public void registerForAppColdStart(AppColdStartCallback callback) {
    }

    public interface AppColdStartCallback {
        void onAppColdStart();
    }
}
