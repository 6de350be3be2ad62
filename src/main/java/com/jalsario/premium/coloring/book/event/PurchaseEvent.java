/*
 * Carries two strings, a purchase type and a SKU, stored as given and exposed through getters.
 */
package com.jalsario.premium.coloring.book.event;

public class PurchaseEvent {
    private String type;
    private String sku;

    public PurchaseEvent(String type, String sku) {
        this.type = type;
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
