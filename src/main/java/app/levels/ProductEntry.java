/*
 * An immutable pair of a display price string and a numeric amount, both fixed in the constructor.
 */
package app.levels;

/**
 * A product's shown price and its amount, kept per product id in EntryMap.
 */
public class ProductEntry {
    private final String price;
    private final long amount;

    public ProductEntry(String price, long amount) {
        this.price = price;
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public long getAmount() {
        return amount;
    }
}
