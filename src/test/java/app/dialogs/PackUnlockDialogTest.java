/*
 * Opens the gallery's packs page, waits for the first pack's unlock button and clicks it to get a
 * PackUnlockDialog. One test funds the purchase with gems and checks the balance and the unlocked
 * pack. The other, with no gems, follows the premium link to the paywall.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.levels.PackRepository;
import app.ui.fragment.GalleryFragment;

/** Packs: a pack on the gallery's packs page is bought with gems, or leads to premium. */
@RunWith(AppTestRunner.class)
public class PackUnlockDialogTest {

    @After
    public void close() {
        AppStart.close();
    }

    /** Taps the first pack's unlock button on the gallery's packs page. */
    private static PackUnlockDialog tapFirstPack(MainActivity main) {
        GalleryFragment gallery = Screens.fragment(main, GalleryFragment.class);
        ((ViewPager2) gallery.getView().findViewById(R.id.tabsViewPager)).setCurrentItem(7, false);
        // The one-element array lets the lambda store the view it finds, since a lambda can only
        // capture effectively final locals.
        View[] unlock = new View[1];
        // findViewById returns the first unlock view in the tree, and the wait needs it to be
        // shown and not just attached.
        AppStart.waitUntil(() -> (unlock[0] = gallery.getView().findViewById(R.id.unlock)) != null && unlock[0].isShown(),
                "the packs page");
        unlock[0].performClick();
        return Screens.dialog(PackUnlockDialog.class);
    }

    @Test
    public void aPackIsBoughtWithGems() {
        MainActivity main = AppStart.main();
        AppPreferences.addDiamonds(2000, false);
        tapFirstPack(main).findViewById(R.id.ok).performClick();
        // The balance ends at zero, so the pack's price equals the 2000 gems that were added.
        assertEquals(0, AppPreferences.getDiamonds());
        // "fantasy" is the id expected for the first pack on the page.
        assertTrue(PackRepository.getInstance().isUnlocked("fantasy"));
    }

    @Test
    public void withoutGemsThePackLeadsToPremium() {
        MainActivity main = AppStart.main();
        tapFirstPack(main).findViewById(R.id.goPremiumLayout).performClick();
        assertNotNull(Screens.dialog(NoGemsDialog.class));
    }
}
