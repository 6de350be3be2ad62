/*
 * Checks that premium status follows the stored purchase SKU. It is unset at first, set by
 * activatePremium with a SKU and cleared by activatePremium with null, and getPremiumSku matches
 * at each step.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.billing.PurchaseActivity;

@RunWith(AppTestRunner.class)
public class AppPreferencesTest {

    /**
     * Premium is the SKU a purchase stored: activatePremium is what a bought or owned premium SKU
     * calls, and with a null SKU what an expired one calls. A new process (App.isPremium not yet
     * set) reads it back from storage.
     */
    @Test
    public void premiumIsTheStoredPurchaseSku() {
        // Clearing the cached flag before each check makes isPremium read storage instead of a
        // value already held in memory.
        App.isPremium = null;
        // The first check needs the test to start with no stored purchase.
        assertFalse(AppPreferences.isPremium());

        AppPreferences.activatePremium(PurchaseActivity.lifetime19Sku());
        App.isPremium = null;
        assertTrue(AppPreferences.isPremium());
        assertEquals(PurchaseActivity.lifetime19Sku(), AppPreferences.getPremiumSku());

        // Passing null must clear both the flag and the stored SKU, as the assertNull below
        // checks.
        AppPreferences.activatePremium(null);
        App.isPremium = null;
        assertFalse(AppPreferences.isPremium());
        assertNull(AppPreferences.getPremiumSku());
    }
}
