/*
 * Package-private Gson model of a price and a type string; absent fields become 0 and null.
 */
package com.jalsario.premium.coloring.book.api;

class Locked {

    private int unlockPrice;
    private String unlockType;

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public String getUnlockType() {
        return unlockType;
    }
}
