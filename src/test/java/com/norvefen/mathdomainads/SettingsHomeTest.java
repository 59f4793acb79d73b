/*
 * Drives SettingsHome through Robolectric and checks that each row flips its checkbox and saves
 * the new value in the "settings" preferences. It also checks that, without a vibrator, the
 * vibration box is disabled and unchecked, the title is grey, and a click only shows a toast.
 * start builds a fresh activity on each call, so a second start reads the stored values back.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsHomeTest {

    private static SettingsHome start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsHome.class);
        return Robolectric.buildActivity(SettingsHome.class, intent).setup().get();
    }

    @Test
    public void eachRowTogglesItsBoxAndStoresIt() {
        SettingsHome screen = start();
        SharedPreferences settings = screen.getSharedPreferences("settings", 0);
        assertTrue(screen.soundCheck.isChecked() && screen.musicCheck.isChecked()
                && screen.vibrationCheck.isChecked());

        screen.soundRow.performClick();
        screen.musicRow.performClick();
        screen.vibrationRow.performClick();
        assertFalse(screen.soundCheck.isChecked());
        // With true as the default, a missing key would fail these checks, so they pass only if
        // false was written.
        assertFalse(settings.getBoolean("showStreakNotifications", true));
        assertFalse(settings.getBoolean("isSoundPraiseOn", true));
        assertFalse(settings.getBoolean("isVibrationOn", true));

        screen.musicCheck.performClick();
        // Here the default is false, so only a stored true passes; clicking the box itself also
        // toggles and saves.
        assertTrue(settings.getBoolean("isSoundPraiseOn", false));
        assertTrue(start().musicCheck.isChecked());
    }

    @Test
    public void withoutVibratorTheRowGreysAndOnlyShowsAToast() {
        Context app = RuntimeEnvironment.getApplication();
        // This is set before start so the screen already sees no vibrator while it builds.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        SettingsHome screen = start();
        assertFalse(screen.vibrationCheck.isEnabled());
        assertFalse(screen.vibrationCheck.isChecked());
        assertFalse(screen.getSharedPreferences("settings", 0).getBoolean("isVibrationOn", true));
        assertEquals(screen.getColor(practice.Colors.grey_text), screen.titleText.getCurrentTextColor());

        screen.vibrationRow.performClick();
        assertFalse(screen.vibrationCheck.isChecked());
        assertEquals(screen.getString(practice.Strings.no_vibration_support),
                ShadowToast.getTextOfLatestToast());
    }
}
