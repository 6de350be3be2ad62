/*
 * Describes one sale offer by type; the SKU, old SKU, item count and story are filled in by
 * setters and stay null or 0 until then.
 */
package com.jalsario.premium.coloring.book.model;

public class SaleItem {
    /**
     * Values for type: premium is 0, gems 1, story 2; the constructor stores any int it is given.
     */
    public static final int PREMIUM_SALE_ITEM_TYPE = 0;
    public static final int GEMS_SALE_ITEM_TYPE = 1;
    public static final int STORY_SALE_ITEM_TYPE = 2;

    private int type;
    private String sku;
    private String oldSku;
    private int itemCount;
    private BaseStory story;

    public SaleItem(int type) {
        this.type = type;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getOldSku() {
        return oldSku;
    }

    public String getSku() {
        return sku;
    }

    public BaseStory getStory() {
        return story;
    }

    public int getType() {
        return type;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setOldSku(String oldSku) {
        this.oldSku = oldSku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStory(BaseStory story) {
        this.story = story;
    }
}
