/*
 * Resets PremiumManager, waits for a RemoteConfigReadyEvent on the default EventBus, then checks
 * three config values it answers with. The test registers itself as subscriber before the reset,
 * so the ready event cannot be posted before anyone listens.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.model.RemoteConfigReadyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PremiumManagerTest {

    /**
     * Set by onReady and polled by the wait below; it stays false until the event arrives.
     */
    private boolean ready;

    @Subscribe
    public void onReady(RemoteConfigReadyEvent event) {
        ready = true;
    }

    /** With no config server, the start (LoadingActivity resets it) gets the bundled defaults. */
    @Test
    public void answersTheBundledDefaultsOnceReady() {
        EventBus.getDefault().register(this);
        // The reset must come after registration, or an early ready event would be missed and the
        // wait would time out.
        PremiumManager.reset();
        AppStart.waitUntil(() -> ready, "RemoteConfigReadyEvent");

        PremiumManager manager = PremiumManager.getInstance();
        assertEquals(10, manager.getBucketFinishedColors());
        // 1440 minutes in milliseconds: 1440 × 60 × 1000 = 86,400,000, one day.
        assertEquals(1440L * 60 * 1000, manager.getStoriesFeaturingTimeMillis());
        assertFalse(manager.isSaleType1());
    }
}
