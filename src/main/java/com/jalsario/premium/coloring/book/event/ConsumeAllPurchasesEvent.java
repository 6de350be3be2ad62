/*
 * Declares no members, so an instance holds no data beyond its class.
 */
package com.jalsario.premium.coloring.book.event;

public class ConsumeAllPurchasesEvent {
}
