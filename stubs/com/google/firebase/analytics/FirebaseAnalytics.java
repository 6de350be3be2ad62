// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, whose runtime needs Play
// services and a google-services config that this host does not have). Events go to the log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", params == null ? name : name + " " + params);
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String QUANTITY = "quantity";
    }
}
