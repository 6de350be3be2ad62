/*
 * Pairs a gift type, whose only value is KEYS, with an item count; no accessors expose either
 * field.
 */
package com.jalsario.premium.coloring.book.model;

public class CasinoGift {

    private CasinoGiftType type;
    private int itemsCount;

    public enum CasinoGiftType {
        KEYS
    }
}
