/*
 * Feeds ad triggers to an InterstitialAdController and watches when it loads and retries. Trigger
 * amounts add up in a counter kept in PreferenceStore. The load starts once the counter reaches
 * nine, fails with no ad server and is retried once 11 s later; a request then stays marked in
 * flight, so later triggers start nothing.
 */
package app.practice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {

    @Test
    public void aLoadStartsOnceTheTriggerCountReachesNineAndIsRetriedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdController ads = new InterstitialAdController(activity, 1);
        ads.onAdTrigger(4);
        ads.onAdTrigger(4);
        // Runs the tasks posted to the paused main looper, so any load the trigger started has
        // begun before the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(ads.isRetryPending());   // 8: no load yet

        ads.onAdTrigger(1);
        shadowOf(getMainLooper()).idle();
        // 4 + 4 + 1 = 9; the counter is stored, so a new PreferenceStore reads it back.
        assertEquals(9, new PreferenceStore(activity).getShowEventCounter());
        assertTrue(ads.isRetryPending());    // the load failed (no ad server) and one retry waits

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(ads.isRetryPending());   // the retry failed too: no more retries
        ads.onAdTrigger(1);
        shadowOf(getMainLooper()).idle();
        assertFalse(ads.isRetryPending());   // a request is still marked in flight: no new load
        ads.show();                          // nothing loaded: nothing shown
    }
}
