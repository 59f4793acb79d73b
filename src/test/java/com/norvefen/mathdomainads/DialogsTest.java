/*
 * Shows three dialog fragments in a bare FragmentActivity and clicks their controls: the rate
 * prompt, an info dialog and SimpleInfoDialog in two modes. show() commits the fragment and runs
 * the pending transaction, so getDialog() returns the built AlertDialog. press() idles the main
 * looper after a click, so posted work such as dismissal has run before the asserts. The rate
 * prompt records its outcome in the appUseTracker preferences.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.practice.AppPreferences;
import app.practice.InfoDialogFragment;
import app.practice.ResourceGroup7F0A;
import app.practice.RewardDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own host activity.
     */
    private final FragmentActivity host =
            Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private AlertDialog show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Runs the queued show transaction now, so the dialog already exists when getDialog() is
        // read.
        host.getSupportFragmentManager().executePendingTransactions();
        return (AlertDialog) dialog.getDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ratePromptTurnsOffOrAsksAgainFiveStartUpsLater() {
        SharedPreferences tracker = host.getSharedPreferences("appUseTracker", 0);
        // Declining without the checkbox leaves prompting on and stores a startup threshold of 11.
        press(show(new RewardDialogFragment()), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(6 + 5, tracker.getInt("noOfStartupsNeeded", 0));
        assertTrue(tracker.getBoolean("isOkToPromptForReview", true));

        // A second decline, this time with the don't-show box checked, turns prompting off and
        // leaves the threshold at 11.
        AlertDialog dialog = show(new RewardDialogFragment());
        ((CheckBox) dialog.findViewById(ResourceGroup7F0A.dontShowCheckBox)).setChecked(true);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(tracker.getBoolean("isOkToPromptForReview", true));
        assertEquals(11, tracker.getInt("noOfStartupsNeeded", 0));

        // The tracker is cleared so the accept case starts from nothing stored. Accepting turns
        // prompting off and opens the store link with ACTION_VIEW.
        tracker.edit().clear().commit();
        press(show(new RewardDialogFragment()), DialogInterface.BUTTON_POSITIVE);
        assertFalse(tracker.getBoolean("isOkToPromptForReview", true));
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(host.getString(app.practice.ResourceIds.storeUrl), store.getDataString());
    }

    @Test
    public void infoDialogShowsItsTitleAndClosesOnOk() {
        InfoDialogFragment info = new InfoDialogFragment();
        AlertDialog dialog = show(info);
        assertEquals(host.getString(app.practice.ResourceIds.okLabel),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The OK button dismisses the info dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void simpleInfoDialogShowsItsModeAndItsCloseViewDismissesIt() {
        // Pairs each mode constant with the title string that mode should show.
        int[][] modes = {{AppPreferences.modeOne, app.practice.ResourceIds.simpleDialogOneTitle},
                {AppPreferences.modeTwo, app.practice.ResourceIds.simpleDialogTwoTitle}};
        for (int[] mode : modes) {
            SimpleInfoDialog simple = new SimpleInfoDialog();
            Bundle args = new Bundle();
            args.putInt(AppPreferences.dialogSimpleKey, mode[0]);
            simple.setArguments(args);
            AlertDialog dialog = show(simple);
            assertEquals(host.getString(mode[1]),
                    ((TextView) dialog.findViewById(ResourceGroup7F0A.simpleDialogTitle)).getText().toString());
            // The close control is a view inside the layout, not a dialog button. So the
            // transaction it triggers is run before the test checks that the dialog is hidden.
            dialog.findViewById(ResourceGroup7F0A.simpleDialogClose).performClick();
            host.getSupportFragmentManager().executePendingTransactions();
            assertFalse(dialog.isShowing());
            // The fragment tagged dialog must be removed, which also lets the next round show its
            // dialog under the same tag.
            assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
        }
    }
}
