/*
 * Sets up Firebase Performance Monitoring during construction. It gives the config resolver the
 * application context and registers activity-lifecycle tracking and a cold-start callback on the
 * app state monitor. Only when a StartupTime is supplied does it register the app-start trace and
 * run that trace's background-start runnable on the given executor. Gauge collection is started
 * last.
 */
package app.perf;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.StartupTime;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {
    public PerfInitializer(FirebaseApp app,
                           StartupTime appStartTraceFetcher,
                           Executor executor) {
        Context context = app.getApplicationContext();
        ConfigResolver.getInstance().setApplicationContext(context);
        AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
        appStateMonitor.registerActivityLifecycleCallbacks(context);

        appStateMonitor.registerForAppColdStart(new AppStartCallback());

        // The executor is used only in this branch, so it is never touched when
        // appStartTraceFetcher is null.
        if (appStartTraceFetcher != null) {
            AppStartTrace appStartTrace = AppStartTrace.getInstance();
            appStartTrace.registerActivityLifecycleCallbacks(context);
            executor.execute(new AppStartTrace.StartFromBackgroundRunnable(appStartTrace));
        }

        SessionManager.getInstance().initializeGaugeCollection();
    }
}
