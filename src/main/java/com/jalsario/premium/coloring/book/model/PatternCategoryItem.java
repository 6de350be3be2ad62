/*
 * Holds one pattern category for display and sale: its patterns, drawable and color resources, an
 * id, two SKUs and a price. All values come from the constructor and are read through getters;
 * there are no setters.
 */
package com.jalsario.premium.coloring.book.model;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import java.util.List;

public class PatternCategoryItem {
    @DrawableRes
    private int backgroundResId;
    @ColorInt
    private int priceColor;
    @DrawableRes
    private int iconResId;
    // sample of the category
    private int patternBackgroundResId;
    private List<PatternItem> patterns;
    private String categoryId;

    private String sku;
    private String cheapSku;
    private int price;

    /**
     * The patterns list is kept as passed, so later changes the caller makes to it show through
     * getPatterns.
     */
    public PatternCategoryItem(String categoryId, List<PatternItem> patterns,
                               int backgroundResId,
                               int priceColor, int iconResId, int patternBackgroundResId,
                               String sku, String cheapSku, int price) {
        this.categoryId = categoryId;
        this.patterns = patterns;
        this.backgroundResId = backgroundResId;
        this.priceColor = priceColor;
        this.iconResId = iconResId;
        this.patternBackgroundResId = patternBackgroundResId;
        this.sku = sku;
        this.cheapSku = cheapSku;
        this.price = price;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCheapSku() {
        return cheapSku;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getPatternBackgroundResId() {
        return patternBackgroundResId;
    }

    public List<PatternItem> getPatterns() {
        return patterns;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceColor() {
        return priceColor;
    }

    public String getSku() {
        return sku;
    }
}
