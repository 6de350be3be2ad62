// Stand-in for Firebase Performance's OkHttp hook (com.google.firebase:firebase-perf, not served): the call
// goes out as is, and no network metrics are recorded.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
