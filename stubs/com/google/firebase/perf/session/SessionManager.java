// Stand-in for Firebase Performance's SessionManager (com.google.firebase:firebase-perf, not served): there
// is no performance service here, so no gauges are collected.
package com.google.firebase.perf.session;

public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void initializeGaugeCollection() {
    }
}
