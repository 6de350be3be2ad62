// Stand-in for FirebasePerformance (com.google.firebase:firebase-perf, not served), the monitor that the
// project's copy of the library's factory (PerfInitializerFactory) builds. There is no performance service
// here: it only takes its dependencies.
package app.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class PerformanceMonitor {

    PerformanceMonitor(FirebaseApp firebaseApp,
                       Provider<RemoteConfigComponent> remoteConfigProvider,
                       FirebaseInstallationsApi installationsApi,
                       Provider<TransportFactory> transportProvider,
                       RemoteConfigManager remoteConfigManager,
                       ConfigResolver configResolver,
                       SessionManager sessionManager) {
    }
}
