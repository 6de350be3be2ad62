/*
 * Shows UnlockGemsDialog2 on a bare Robolectric Activity with a callback that records each amount
 * spent. Each test adds gems and clicks unlock. With 89 gems the balance, the callback and the
 * dialog stay as they are and a toast appears. With 100 gems the price of 90 is paid once and the
 * dialog closes.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AppPreferences;

/**
 * The gem rule: spendDiamonds takes any amount, so each purchase checks the balance first. This is
 * the check of the gems dialog that MainActivity opens when no video can unlock a level.
 */
@RunWith(AppTestRunner.class)
public class UnlockGemsDialog2Test {

    /**
     * The amounts the dialog passes to its callback, one entry per unlock.
     */
    private final List<Integer> spent = new ArrayList<>();

    private UnlockGemsDialog2 showDialog() {
        // A plain Activity built and brought through its lifecycle is enough to host the dialog
        // without the main screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnlockGemsDialog2 dialog = new UnlockGemsDialog2(activity, spent::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void tooFewGemsUnlockNothingAndKeepTheBalance() {
        // 89 is one gem short of the 90 price.
        AppPreferences.addDiamonds(89, false);
        UnlockGemsDialog2 dialog = showDialog();

        dialog.findViewById(R.id.unlockBtn).performClick();

        assertEquals(89, AppPreferences.getDiamonds());
        assertTrue(spent.isEmpty());
        assertTrue(dialog.isShowing());
        // The refusal is reported only through the toast text, which is compared with the string
        // resource.
        assertEquals(App.getInstance().getString(R.string.not_enough_gems), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enoughGemsPayThePriceOnce() {
        AppPreferences.addDiamonds(100, false);
        UnlockGemsDialog2 dialog = showDialog();

        dialog.findViewById(R.id.unlockBtn).performClick();

        // 100 − 90 leaves 10.
        assertEquals(10, AppPreferences.getDiamonds());
        // The callback runs once and receives the price of 90.
        assertEquals(List.of(90), spent);
        // One transaction for the gems added, one for those spent.
        assertEquals(2, AppPreferences.getTransactionCount());
        assertFalse(dialog.isShowing());
    }
}
