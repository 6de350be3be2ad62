// Stand-in for Firebase Performance's RemoteConfigManager (com.google.firebase:firebase-perf, not served):
// the singleton that the project's copy of the library's wiring hands on; nothing is called on it.
package com.google.firebase.perf.config;

public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
