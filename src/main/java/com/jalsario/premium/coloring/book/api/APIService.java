package com.jalsario.premium.coloring.book.api;

import com.jalsario.premium.coloring.book.api.body.DtoForYouResult;
import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;
import com.jalsario.premium.coloring.book.api.body.ProductResult;
import com.jalsario.premium.coloring.book.api.body.PurchaseBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationResult;
import com.jalsario.premium.coloring.book.api.body.SubscriptionResult;
import com.jalsario.premium.coloring.book.api.body.SynchronizationResult;

import mf.b_2;

import of.a_2;
import of.f_2;
import of.o_2;

/**
 * forYou and getProgress take no body. The other calls send a PurchaseBody, FinishedLevelsBody or
 * RegistrationBody.
 */
public interface APIService {

    /**
     * Subscriptions and one-time products share PurchaseBody but return different result types.
     */
    @o_2("verifySubscription")
    b_2<SubscriptionResult> verifySubscription(@a_2 PurchaseBody body);

    @o_2("verifyProduct")
    b_2<ProductResult> verifyProduct(@a_2 PurchaseBody body);

    @o_2("addFinishedLevels")
    b_2<SynchronizationResult> addFinishedLevels(@a_2 FinishedLevelsBody body);

    @f_2("getProgress")
    b_2<SynchronizationResult> getProgress();

    @o_2("register")
    b_2<RegistrationResult> register(@a_2 RegistrationBody body);

    @o_2("forYou")
    b_2<DtoForYouResult> forYou();
}
