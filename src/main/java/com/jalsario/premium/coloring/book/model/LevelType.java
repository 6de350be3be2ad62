/*
 * Plain holder of a file name, unlock type and unlock price.
 */
package com.jalsario.premium.coloring.book.model;

public class LevelType {
    private String fileName;
    private String unlockType;
    private int unlockPrice;
}
