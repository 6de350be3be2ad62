/*
 * Empty marker class whose type alone is the message; it holds no data.
 */
package com.jalsario.premium.coloring.book.model;

public class PricesLoadedEvent {
}
