/*
 * Keeps four drawable resource ids, a SKU, a price stored as text and an int reward.
 */
package com.jalsario.premium.coloring.book.model;

import androidx.annotation.DrawableRes;

public class ShopGemItem {
    @DrawableRes
    private int bgResId;
    @DrawableRes
    private int buttonResId;
    @DrawableRes
    private int iconResId;
    @DrawableRes
    private int stickerResId;
    private String sku;
    private String price;
    private int reward;

}
