/*
 * Holds the Firebase objects passed in at construction and exposes them to the perf.inject
 * factories through package-private getters. Four getters return stored fields, and three fetch
 * the library's shared singletons on each call instead of storing them. The factories wrap each
 * getter in a null check, so a null passed to the constructor throws only when that dependency is
 * requested.
 */
package perf.inject;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.inject.Provider;
import com.google.android.datatransport.TransportFactory;

public class PerfDependencies {

    private final FirebaseApp executor;
    private final FirebaseInstallationsApi clock;
    private final Provider<RemoteConfigComponent> remoteConfigProvider;
    private final Provider<TransportFactory> settingsProvider;

    /**
     * No argument is checked here; nulls are stored as given.
     */
    public PerfDependencies(FirebaseApp executor, FirebaseInstallationsApi clock,
                            Provider<RemoteConfigComponent> remoteConfigProvider,
                            Provider<TransportFactory> settingsProvider) {
        this.executor = executor;
        this.clock = clock;
        this.remoteConfigProvider = remoteConfigProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Calls ConfigResolver.getInstance() on every call instead of keeping the result in a field.
     */
    ConfigResolver getConfigResolver() {
        return ConfigResolver.getInstance();
    }

    FirebaseApp getExecutor() {
        return executor;
    }

    FirebaseInstallationsApi getClock() {
        return clock;
    }

    Provider<RemoteConfigComponent> getRemoteConfigProvider() {
        return remoteConfigProvider;
    }

    /**
     * Like getConfigResolver, this reads from the library on every call.
     */
    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    Provider<TransportFactory> getSettingsProvider() {
        return settingsProvider;
    }

}
