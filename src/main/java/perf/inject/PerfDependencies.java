package perf.inject;

import appcore.CoreApp;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.config.a_2;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;
import installations.InstallationsService;
import providers.ComponentProvider;
import transport.TransportSource;

/**
 * Holds the dependencies handed to the provider factories below. Only four are stored; the config
 * resolver, remote config manager and session manager are looked up again on every call.
 */
public class PerfDependencies {

    private final CoreApp executor;
    private final InstallationsService clock;
    private final ComponentProvider<c_2> remoteConfigProvider;
    private final ComponentProvider<TransportSource> settingsProvider;

    public PerfDependencies(CoreApp executor, InstallationsService clock,
                            ComponentProvider<c_2> remoteConfigProvider,
                            ComponentProvider<TransportSource> settingsProvider) {
        this.executor = executor;
        this.clock = clock;
        this.remoteConfigProvider = remoteConfigProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Calls a_2.g() on every call instead of keeping the result in a field.
     */
    a_2 getConfigResolver() {
        return a_2.g();
    }

    CoreApp getExecutor() {
        return executor;
    }

    InstallationsService getClock() {
        return clock;
    }

    ComponentProvider<c_2> getRemoteConfigProvider() {
        return remoteConfigProvider;
    }

    /**
     * Not stored. Each call returns RemoteConfigManager.getInstance().
     */
    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    ComponentProvider<TransportSource> getSettingsProvider() {
        return settingsProvider;
    }

}
