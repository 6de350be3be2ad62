// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, whose runtime needs
// FirebaseApp from a google-services config): there is no crash-report service here, so nothing is recorded.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }
}
