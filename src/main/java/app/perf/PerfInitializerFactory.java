package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

/**
 * Builds a new PerformanceMonitor on every get(). Nothing is cached, so each call resolves all
 * seven providers again.
 */
public final class PerfInitializerFactory implements md.a_2 {

    private final md.a_2<z7.e_2> appProvider;
    private final md.a_2<c9.b_2<c_2>> remoteConfigProvider;
    private final md.a_2<d9.e_2> clockProvider;
    private final md.a_2<c9.b_2<o3.g_2>> transportProvider;
    private final md.a_2<RemoteConfigManager> remoteConfigManagerProvider;
    private final md.a_2<com.google.firebase.perf.config.a_2> configProvider;
    private final md.a_2<SessionManager> sessionManagerProvider;

    public PerfInitializerFactory(md.a_2<z7.e_2> appProvider,
                                  md.a_2<c9.b_2<c_2>> remoteConfigProvider,
                                  md.a_2<d9.e_2> clockProvider,
                                  md.a_2<c9.b_2<o3.g_2>> transportProvider,
                                  md.a_2<RemoteConfigManager> remoteConfigManagerProvider,
                                  md.a_2<com.google.firebase.perf.config.a_2> configProvider,
                                  md.a_2<SessionManager> sessionManagerProvider) {
        this.appProvider = appProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.clockProvider = clockProvider;
        this.transportProvider = transportProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.configProvider = configProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Same as the constructor. Providers are only stored here, so no dependency is created until
     * get() runs.
     */
    public static PerfInitializerFactory create(md.a_2<z7.e_2> appProvider,
                                                md.a_2<c9.b_2<c_2>> remoteConfigProvider,
                                                md.a_2<d9.e_2> clockProvider,
                                                md.a_2<c9.b_2<o3.g_2>> transportProvider,
                                                md.a_2<RemoteConfigManager> remoteConfigManagerProvider,
                                                md.a_2<com.google.firebase.perf.config.a_2> configProvider,
                                                md.a_2<SessionManager> sessionManagerProvider) {
        return new PerfInitializerFactory(appProvider,
                remoteConfigProvider,
                clockProvider,
                transportProvider,
                remoteConfigManagerProvider,
                configProvider,
                sessionManagerProvider);
    }

    /**
     * Takes already resolved dependencies, so a caller holding plain instances can build the
     * monitor without providers. The argument order must match the PerformanceMonitor constructor.
     */
    public static PerformanceMonitor newInstance(z7.e_2 firebaseApp,
                                  c9.b_2<c_2> remoteConfigInterop,
                                  d9.e_2 clock,
                                  c9.b_2<o3.g_2> transportFactory,
                                  RemoteConfigManager remoteConfigManager,
                                  com.google.firebase.perf.config.a_2 configResolver,
                                  SessionManager sessionManager) {
        return new PerformanceMonitor(firebaseApp, remoteConfigInterop, clock, transportFactory, remoteConfigManager, configResolver, sessionManager);
    }

    @Override
    public PerformanceMonitor get() {
        // Java evaluates arguments left to right, so providers resolve in parameter order. A
        // provider that throws aborts the build before the monitor is constructed.
        return newInstance(appProvider.get(),
                remoteConfigProvider.get(),
                clockProvider.get(),
                transportProvider.get(),
                remoteConfigManagerProvider.get(),
                configProvider.get(),
                sessionManagerProvider.get());
    }
}
