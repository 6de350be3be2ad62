/*
 * Opens the settings dialog from the top bar's gear of a started MainActivity and checks what each
 * control changes. The toggle test stores both settings, closes the dialog and reopens it to read
 * the icons back. The restore test registers a user on the content server and posts a finished
 * picture for it. It then sets that token in App and waits for LevelManager to mark the picture
 * finished. The cache test downloads two pictures, finishes one, and expects clearing to delete
 * only the finished one's file.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.api.APIService;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.ServiceGenerator;
import com.jalsario.premium.coloring.book.api.body.FinishedLevel;
import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;
import com.jalsario.premium.coloring.book.api.body.RegistrationBody;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import app.analytics.AppFiles;
import app.analytics.AppPreferences;
import app.levels.ContentItem;
import app.levels.LevelManager;
import app.ui.fragment.ShopFragment;

/** The settings, opened from the top bar's gear. */
@RunWith(AppTestRunner.class)
public class SettingsDialog2Test {

    /**
     * Two level ids, named for the tests that use them.
     */
    private static final String HOUSE = "2024.05.01_10.00.00.001";
    private static final String FLOWER = "2024.05.01_10.00.00.002";

    @After
    public void close() {
        AppStart.close();
    }

    private static SettingsDialog2 openSettings(MainActivity main) {
        main.binding.topBar.findViewById(R.id.settingsBtn).performClick();
        return Screens.dialog(SettingsDialog2.class);
    }

    @Test
    public void togglesAreStoredAndShownAgain() {
        MainActivity main = AppStart.main();
        // Both values are read first, so the test works whatever the defaults are.
        boolean notifications = AppPreferences.isNotificationsEnabled();
        boolean music = AppPreferences.isMusicEnabled();
        SettingsDialog2 settings = openSettings(main);
        settings.findViewById(R.id.notificationsLayout).performClick();
        settings.findViewById(R.id.musicLayout).performClick();
        settings.findViewById(R.id.close).performClick();
        assertFalse(settings.isShowing());

        assertEquals(!notifications, AppPreferences.isNotificationsEnabled());
        assertEquals(!music, AppPreferences.isMusicEnabled());
        // Reopening shows the stored state: each icon's selected state must match the flipped
        // value.
        settings = openSettings(main);
        assertEquals(!notifications, settings.findViewById(R.id.notificationsIcon).isSelected());
        assertEquals(!music, settings.findViewById(R.id.musicIcon).isSelected());
    }

    @Test
    public void theSquareBesideMusicLeavesTheShopsMusicPageShowing() {
        MainActivity main = AppStart.main();
        SettingsDialog2 settings = openSettings(main);
        settings.findViewById(R.id.goToMusicShop).performClick();
        AppStart.idle(1000);
        assertFalse(settings.isShowing());
        // The gear beside music switches to the shop tab and closes the dialog.
        assertEquals("shop", main.binding.tabLayout.getCurrentTab());
        ShopFragment shop = Screens.fragment(main, ShopFragment.class);
        // Page 3 of the shop's pager is the music page the test name refers to.
        assertEquals(3, ((ViewPager) shop.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void restoreProgressFetchesTheAccountsFinishedPictures() throws Exception {
        MainActivity main = AppStart.main();
        // Another device of this user's account has finished the flower.
        String token = ServiceGenerator.createService(APIService.class, null).register(new RegistrationBody())
                .execute().body().getUserId();
        FinishedLevel flower = new FinishedLevel();
        flower.setId(FLOWER);
        FinishedLevelsBody body = new FinishedLevelsBody();
        body.setFinishedLevels(List.of(flower));
        ServiceGenerator.createService(APIService.class, token).addFinishedLevels(body).execute();
        // With this token set, the restore reads the account that holds the flower.
        App.getInstance().setToken(token);

        openSettings(main).findViewById(R.id.restoreProgress).performClick();
        AppStart.waitUntil(() -> LevelManager.getInstance().isFinished(FLOWER), "the restored picture");
    }

    @Test
    public void loginsOpenTheirLibrariesScreens() {
        MainActivity main = AppStart.main();
        openSettings(main).findViewById(R.id.button_google).performClick();
        // The Google button starts an activity for a result; only its request code is checked.
        assertEquals(1373, Shadows.shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The settings dialog is still open after the Google click, so the Facebook button is
        // reached through it.
        Screens.dialog(SettingsDialog2.class).findViewById(R.id.button_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void clearCacheDeletesTheFilesOfFinishedPicturesOnly() {
        MainActivity main = AppStart.main();
        ContentItem house = AmazonApi.getInstance().getLevelById(HOUSE);
        ContentItem flower = AmazonApi.getInstance().getLevelById(FLOWER);
        LevelManager.getInstance().finishLevel(house);
        // ensureLevelFiles returns true once the level's files are present; both pictures are
        // downloaded, but only the house is finished.
        assertTrue(AmazonApi.getInstance().ensureLevelFiles(house, true));
        assertTrue(AmazonApi.getInstance().ensureLevelFiles(flower, true));
        // Each picture's file is named by its id plus ".webp" in the images directory.
        File houseFile = new File(AppFiles.getImagesDir(), HOUSE + ".webp");
        File flowerFile = new File(AppFiles.getImagesDir(), FLOWER + ".webp");
        assertTrue(houseFile.exists());

        openSettings(main).findViewById(R.id.clearCache).performClick();
        // Clearing asks for confirmation through a PurchaseConfirmDialog first.
        Screens.dialog(PurchaseConfirmDialog.class).findViewById(R.id.clearBtn).performClick();
        AppStart.waitUntil(() -> !houseFile.exists(), "the finished picture's files to go");
        // The flower's file remains because that picture was never finished.
        assertTrue(flowerFile.exists());
    }
}
