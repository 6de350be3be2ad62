/*
 * Implements the raw javax.inject.Provider so that each get call builds a new PerformanceMonitor
 * from one value taken from each of seven held providers. create and the constructor are
 * equivalent ways to build the factory. newInstance takes already-resolved values, for callers
 * that hold them directly.
 */
package app.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class PerfInitializerFactory implements javax.inject.Provider {

    /**
     * Every field is queried once per get call and nothing is cached, so repeated get calls
     * receive whatever fresh or shared values these providers return.
     */
    private final javax.inject.Provider<FirebaseApp> appProvider;
    /**
     * Supplies a Firebase Provider wrapper; get passes the wrapper on without calling the
     * wrapper's own get.
     */
    private final javax.inject.Provider<Provider<RemoteConfigComponent>> remoteConfigProvider;
    /**
     * Supplies the FirebaseInstallationsApi passed as PerformanceMonitor's third constructor
     * argument.
     */
    private final javax.inject.Provider<FirebaseInstallationsApi> clockProvider;
    /**
     * Like remoteConfigProvider, this yields a Firebase Provider wrapper that is handed on
     * unopened.
     */
    private final javax.inject.Provider<Provider<TransportFactory>> transportProvider;
    private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private final javax.inject.Provider<ConfigResolver> configProvider;
    private final javax.inject.Provider<SessionManager> sessionManagerProvider;

    public PerfInitializerFactory(javax.inject.Provider<FirebaseApp> appProvider,
                                  javax.inject.Provider<Provider<RemoteConfigComponent>> remoteConfigProvider,
                                  javax.inject.Provider<FirebaseInstallationsApi> clockProvider,
                                  javax.inject.Provider<Provider<TransportFactory>> transportProvider,
                                  javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider,
                                  javax.inject.Provider<ConfigResolver> configProvider,
                                  javax.inject.Provider<SessionManager> sessionManagerProvider) {
        // No argument is checked, so a null provider surfaces only when get calls it.
        this.appProvider = appProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.clockProvider = clockProvider;
        this.transportProvider = transportProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.configProvider = configProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Only forwards to the constructor, with the same argument order and no validation.
     */
    public static PerfInitializerFactory create(javax.inject.Provider<FirebaseApp> appProvider,
                                                javax.inject.Provider<Provider<RemoteConfigComponent>> remoteConfigProvider,
                                                javax.inject.Provider<FirebaseInstallationsApi> clockProvider,
                                                javax.inject.Provider<Provider<TransportFactory>> transportProvider,
                                                javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider,
                                                javax.inject.Provider<ConfigResolver> configProvider,
                                                javax.inject.Provider<SessionManager> sessionManagerProvider) {
        return new PerfInitializerFactory(appProvider,
                remoteConfigProvider,
                clockProvider,
                transportProvider,
                remoteConfigManagerProvider,
                configProvider,
                sessionManagerProvider);
    }

    /**
     * The parameter order must match PerformanceMonitor's constructor exactly; values are passed
     * through unchanged.
     */
    public static PerformanceMonitor newInstance(FirebaseApp firebaseApp,
                                  Provider<RemoteConfigComponent> remoteConfigInterop,
                                  FirebaseInstallationsApi clock,
                                  Provider<TransportFactory> transportFactory,
                                  RemoteConfigManager remoteConfigManager,
                                  ConfigResolver configResolver,
                                  SessionManager sessionManager) {
        return new PerformanceMonitor(firebaseApp, remoteConfigInterop, clock, transportFactory, remoteConfigManager, configResolver, sessionManager);
    }

    /**
     * Implementing the raw Provider type lets get declare PerformanceMonitor as its return type.
     */
    @Override
    public PerformanceMonitor get() {
        // Providers are read in declaration order, and every call constructs a separate
        // PerformanceMonitor.
        return newInstance(appProvider.get(),
                remoteConfigProvider.get(),
                clockProvider.get(),
                transportProvider.get(),
                remoteConfigManagerProvider.get(),
                configProvider.get(),
                sessionManagerProvider.get());
    }
}
