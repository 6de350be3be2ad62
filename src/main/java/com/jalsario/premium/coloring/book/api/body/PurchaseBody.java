package com.jalsario.premium.coloring.book.api.body;

/**
 * Request of verifyProduct and verifySubscription. Nothing in the app sends one yet, so it holds
 * no purchase fields.
 */
public class PurchaseBody {
}
