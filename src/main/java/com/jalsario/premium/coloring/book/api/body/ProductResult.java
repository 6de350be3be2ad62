package com.jalsario.premium.coloring.book.api.body;

/**
 * Result of verifyProduct. Nothing in the app calls it yet, so no field is read.
 */
public class ProductResult {
}
