// Stand-in for Firebase Performance's FirebasePerformanceInitializer (com.google.firebase:firebase-perf, not
// served): the cold-start callback that PerfInitializer registers. The stand-in AppStateMonitor never calls
// it, and there is no monitor to start.
package app.perf;

import com.google.firebase.perf.application.AppStateMonitor;

public class AppStartCallback implements AppStateMonitor.AppColdStartCallback {

    @Override
    public void onAppColdStart() {
    }
}
