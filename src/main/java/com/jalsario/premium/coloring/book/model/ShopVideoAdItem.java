/*
 * Keeps three drawable resource ids and an int reward, with no accessors.
 */
package com.jalsario.premium.coloring.book.model;

import androidx.annotation.DrawableRes;

public class ShopVideoAdItem {
    @DrawableRes
    private int bgResId;
    @DrawableRes
    private int buttonResId;
    @DrawableRes
    private int iconResId;
    private int reward;
}
