// Stand-in for Firebase Performance's ConfigResolver (com.google.firebase:firebase-perf, not served): there
// is no performance service here, so it keeps no settings.
package com.google.firebase.perf.config;

import android.content.Context;

public class ConfigResolver {

    private static final ConfigResolver INSTANCE = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }

    public void setApplicationContext(Context appContext) {
    }
}
