/*
 * Builds Retrofit service proxies for the verification endpoint by combining a Gson converter,
 * which reads Date fields from epoch-millisecond numbers, with an OkHttp client that logs full
 * traffic and allows two-minute reads and writes. Each call builds a new converter, client and
 * Retrofit instance, and nothing is cached between calls.
 */
package com.jalsario.premium.coloring.book.billing;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VerificationServiceGenerator {


    /**
     * Returns a proxy whose annotated methods become HTTP calls relative to the fixed base URL;
     * Retrofit requires serviceClass to be an interface.
     */
    public static <S> S createService(Class<S> serviceClass) {
        // セットアップ、HTTPクライアントを生成してそれをretrofitバージョン2以降のbuilderに渡す記述方法に
        return new Retrofit.Builder()
                .baseUrl("https://verification.jalsario.com/")
                .addConverterFactory(createGsonConverterFactory())
                .client(createHttpClient())
                .build()
                .create(serviceClass);
    }

    private static GsonConverterFactory createGsonConverterFactory() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public java.util.Date deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // Reads the value as milliseconds since the epoch, so 1000 becomes one second past
                // it; a non-primitive element makes getAsJsonPrimitive throw.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });

        return GsonConverterFactory.create(gsonBuilder.create());
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and bodies of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Only read and write timeouts are raised; the connect timeout keeps OkHttp's default.
        return builder.addInterceptor(loggingInterceptor)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
    }
}
