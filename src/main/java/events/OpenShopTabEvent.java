/*
 * Holds one int index in a final field; any value, negatives included, reaches subscribers
 * unchanged.
 */
package events;

/**
 * Carries a shop page index, stored with no range check.
 */
public class OpenShopTabEvent {
    private final int tabIndex;

    public OpenShopTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
