/*
 * Each call builds a new OkHttp client and Retrofit instance, so services created with different
 * tokens never share headers or settings.
 */
package com.jalsario.premium.coloring.book.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService client. The setting api.url (a system property) replaces the API host,
 * e.g. with a local stand-in server.
 */
public class ServiceGenerator {

    /**
     * Read once when the class loads, so changing the property later has no effect; a replacement
     * must end in a slash, as Retrofit requires of a base URL.
     */
    static final String BASE_URL = System.getProperty("api.url", "https://api.example/");

    /**
     * Every request carries the token as a bearer Authorization header. Without a token the
     * header is left out and the server treats the caller as new. Callbacks arrive on the main
     * thread, as Retrofit delivers them on a device.
     */
    public static <S> S createService(Class<S> serviceClass, String token) {
        // Connect, read and write each get 40 seconds, so a stalled call fails after at most that
        // long in any one phase.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS);
        if (token != null) {
            // header replaces any Authorization value the request already carried, rather than
            // adding a second one.
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token)
                    .build()));
        }
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(serviceClass);
    }
}
