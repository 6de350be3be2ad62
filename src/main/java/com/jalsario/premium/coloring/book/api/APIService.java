/*
 * Retrofit interface for the backend: each method maps to one endpoint path and returns a Call
 * that must be executed or enqueued to send the request. Purchase verification, finished-level
 * upload and registration send a JSON body. getProgress is a GET, and forYou is a POST without a
 * body. App.getApi creates the implementation with the stored session token.
 */
package com.jalsario.premium.coloring.book.api;

import com.jalsario.premium.coloring.book.api.body.DtoForYouResult;
import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;
import com.jalsario.premium.coloring.book.api.body.ProductResult;
import com.jalsario.premium.coloring.book.api.body.PurchaseBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationResult;
import com.jalsario.premium.coloring.book.api.body.SubscriptionResult;
import com.jalsario.premium.coloring.book.api.body.SynchronizationResult;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIService {

    @POST("verifySubscription")
    Call<SubscriptionResult> verifySubscription(@Body PurchaseBody body);

    @POST("verifyProduct")
    Call<ProductResult> verifyProduct(@Body PurchaseBody body);

    @POST("addFinishedLevels")
    Call<SynchronizationResult> addFinishedLevels(@Body FinishedLevelsBody body);

    @GET("getProgress")
    Call<SynchronizationResult> getProgress();

    @POST("register")
    Call<RegistrationResult> register(@Body RegistrationBody body);

    @POST("forYou")
    Call<DtoForYouResult> forYou();
}
