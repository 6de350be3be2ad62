// Stand-in for FirebaseApp (com.google.firebase:firebase-common), whose runtime needs a google-services
// config and Play services that this host does not have. FirebaseInitProvider creates it at start, as the
// library's own manifest entry does; the other Firebase stand-ins take the app's context from it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
    }

    /**
     * Always makes the app here, whereas the library gives null when no google-services options
     * are found.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
