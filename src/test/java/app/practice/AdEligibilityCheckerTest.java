/*
 * Checks the ad-eligibility tiers against stored per-topic counts: 90% of 500 attempts, 80% of 750
 * or 70% of 1000, with attempts halved for division and exponents. The test then breaks one topic
 * at a time to show that each limit counts.
 */
package app.practice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEligibilityCheckerTest {

    /**
     * Writes a topic's correct count and its total under the same key, in the totalCorrect and
     * totals groups, which are the two counts the checker judges.
     */
    private static void store(PreferenceStore store, String key, int correct, int total) {
        store.saveInt("totalCorrect", key, correct);
        store.saveInt("totals", key, total);
    }

    @Test
    public void tiersTradeAccuracyForVolumeAndAreHalvedForDivisionAndExponents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore store = new PreferenceStore(activity);
        AdEligibilityChecker checker = new AdEligibilityChecker(activity);
        store(store, "multPosNeg", 450, 500);   // 90% of 500
        store(store, "divPosNeg", 300, 375);    // 80% of 375
        store(store, "addPosNeg", 700, 1000);   // 70% of 1000
        store(store, "subPosNeg", 600, 750);    // 80% of 750
        store(store, "exponents", 225, 250);    // 90% of 250
        assertTrue(checker.isEligible());

        store(store, "subPosNeg", 649, 749);    // 86.6%, but short of 750 attempts
        assertFalse(checker.isEligible());
        // Restores the passing counts so that only exponents fails in the next check.
        store(store, "subPosNeg", 600, 750);
        store(store, "exponents", 224, 250);    // 89.6%: below the 90% tier
        assertFalse(checker.isEligible());
    }
}
