// Stand-in for Google Play Games (com.google.android.gms:play-services-games, not served): there is no Play
// Games service here; the client does what the app asks and answers with completed tasks.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    private Games() {
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount signInAccount) {
        return new GamesClient();
    }
}
