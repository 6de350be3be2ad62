// Stand-in for Google Play Games' GamesClient (com.google.android.gms:play-services-games, not served): no
// Play Games pop-ups are shown here, so setting their view completes at once.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {

    GamesClient() {
    }

    public Task<Void> setViewForPopups(View gamesContentView) {
        return Tasks.forResult(null);
    }
}
