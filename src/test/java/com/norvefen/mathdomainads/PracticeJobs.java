/*
 * Shared driver for the practice screen tests. The caller passes the screen's view ids, the
 * preference keys and a Tap that knows how to find a right or wrong cell. playJobs then runs a
 * fixed sequence and asserts on the totals, totalCorrect and currentStreaks files and on the
 * shadow vibrator. The order matters: a wrong answer before a right one takes the streak to 1, and
 * the session reset comes before the timed run, so the counts read "1" and "1/10" while the stored
 * streak keeps climbing to 2.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

/** Drives a practice screen through the jobs that all practice screens share. */
final class PracticeJobs {

    /** Taps a right (or a wrong) cell of the problem on screen, pressing Next until there is one. */
    interface Tap {
        void answer(boolean right);
    }

    private PracticeJobs() {
    }

    /** Starts a screen as the progress area does; an operation of 0 sends no OPERATION_ID. */
    static <T extends Activity> T start(Class<T> screen, int operation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (operation != 0) intent.putExtra("OPERATION_ID", operation);
        // setup() drives the screen through resume, so it is ready for clicks when returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first search for the first TextView, Buttons included, whose text equals the given
     * text exactly; returns null when there is none, and is used to find Share and Settings by
     * label.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Next, a wrong and a right answer with their totals, streak and vibration, the solution, a
     * session, a timed run, share and settings.
     */
    static void playJobs(Activity a, Tap tap, String key, String streakKey, int next,
                         int solutionButton, int solutionPanel, int session, int timerMode,
                         int timerProgress, int correctCount, int firstCell) {
        // Mode 0 is MODE_PRIVATE; these are the files the practice screens write, read back under
        // key and streakKey.
        SharedPreferences totals = a.getSharedPreferences("totals", 0);
        SharedPreferences correct = a.getSharedPreferences("totalCorrect", 0);
        SharedPreferences streaks = a.getSharedPreferences("currentStreaks", 0);
        ShadowVibrator vibrator = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
        // With no problem answered yet, the solution button must be disabled.
        assertFalse(a.findViewById(solutionButton).isEnabled());

        a.findViewById(next).performClick();
        tap.answer(false);
        // After a wrong answer: 1 attempted, 0 correct, a 600 ms vibration, and the first cell no
        // longer clickable, so the same problem cannot be answered twice.
        assertEquals(1, totals.getInt(key, 0));
        assertEquals(0, correct.getInt(key, 0));
        assertEquals(600, vibrator.getMilliseconds());
        assertFalse(a.findViewById(firstCell).isClickable());

        // The solution opens only after an answer, and a long click must be handled, since
        // performLongClick returns true only when a listener consumed it.
        a.findViewById(solutionButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(solutionPanel).getVisibility());
        assertTrue(a.findViewById(solutionButton).performLongClick());
        a.findViewById(next).performClick();
        assertEquals(View.GONE, a.findViewById(solutionPanel).getVisibility());
        // A right answer gives 2 attempted, 1 correct and a streak of 1; getMilliseconds reports
        // the latest vibration, 50 ms for a right answer.
        tap.answer(true);
        assertEquals(2, totals.getInt(key, 0));
        assertEquals(1, correct.getInt(key, 0));
        assertEquals(1, streaks.getInt(streakKey, 0));
        assertEquals(50, vibrator.getMilliseconds());

        // A new session plus timer mode restarts the on-screen counts, but the stored current
        // streak carries over and rises to 2.
        a.findViewById(session).performClick();
        a.findViewById(timerMode).performClick();
        a.findViewById(next).performClick();
        tap.answer(true);
        assertEquals("1", ((TextView) a.findViewById(correctCount)).getText().toString());
        assertEquals("1/10", ((TextView) a.findViewById(timerProgress)).getText().toString());
        assertEquals(2, streaks.getInt(streakKey, 0));

        // Share and Settings are found by their labels because their ids differ between screens.
        withText(a.getWindow().getDecorView(), "Share").performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(". Correct: 1, Answered: 1,"));
        withText(a.getWindow().getDecorView(), "Settings").performClick();
        assertEquals(SettingsHome.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
