package com.jalsario.premium.coloring.book.api.body;

/**
 * Result of verifySubscription. Nothing in the app calls it yet, so no field is read.
 */
public class SubscriptionResult {
}
