/*
 * Checks that opening a level whose files the content server does not hold ends the game screen
 * and leaves a no-connection toast. The game finishes while it starts, so isFinishing is already
 * true when get() returns the activity. The toast's text is compared with the string resource, so
 * the check holds in any locale.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Offline levels: a picture that cannot be downloaded closes the game, and the main screen tells why. */
@RunWith(AppTestRunner.class)
public class OfflineLevelsTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void aPictureThatFailsToDownloadSendsTheUserBackWithANotice() {
        MainActivity main = AppStart.main();
        // The server holds no files for the fantasy pack's picture, so its download fails.
        assertTrue(AppStart.game(main, "2024.05.01_11.00.00.001").get().isFinishing());
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
