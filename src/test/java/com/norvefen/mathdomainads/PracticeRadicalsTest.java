/*
 * Drives the radicals practice screen through Robolectric by tapping views by id and checking
 * their text, their visibility and the stored preferences. One test walks a whole run: a question,
 * a right answer, the stepwise solution, a wrong answer, a new session, the timer, sharing and
 * settings. The other test checks that a fully shown answer line survives recreating the activity.
 * Cells are picked by comparing their text with the question's display value.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static practice.ViewIds.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PracticeRadicalsTest {

    /**
     * Returns the controller rather than the activity so that the restore test can call recreate()
     * on it.
     */
    private static ActivityController<PracticeRadicals> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeRadicals.class);
        return Robolectric.buildActivity(PracticeRadicals.class, intent).setup();
    }

    private static String text(PracticeRadicals screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int pref(PracticeRadicals screen, String file, String key) {
        // The default of -1 tells a missing key apart from a stored 0.
        return screen.getSharedPreferences(file, 0).getInt(key, -1);
    }

    /** The first cell whose value is (right) or is not (wrong) the root. */
    private static View cell(PracticeRadicals screen, boolean right) {
        // Each pair is a clickable cell id and the id of the text shown in that cell.
        int[][] cells = {{a, F}, {b, G}, {c, H}, {d, I}};
        for (int[] cell : cells) {
            // With right false this returns the first cell whose text differs from the display
            // value; if nothing matches, the AssertionError fails the test.
            if (text(screen, cell[1]).equals(screen.question.getDisplay()) == right) {
                return screen.findViewById(cell[0]);
            }
        }
        throw new AssertionError("no such cell");
    }

    @Test
    public void nextAnswersSolutionSessionTimerShareAndSettings() {
        PracticeRadicals screen = start().get();
        screen.findViewById(z4).performClick();
        assertEquals(screen.question.getText1(), text(screen, q6));
        assertEquals(View.VISIBLE, screen.findViewById(a5).getVisibility());

        // The first answer is right, so the percent reads 100.00% and both the total correct and
        // the current streak for radicals become 1.
        cell(screen, true).performClick();
        assertEquals("100.00%", text(screen, C4));
        assertEquals(1, pref(screen, "totalCorrect", "radicals"));
        assertEquals(1, pref(screen, "currentStreaks", "currentStreakBasicsRadicals"));

        // On the first Z4 tap, u5 appears, a5 hides and w5 repeats the question's first text; the
        // second tap shows x5.
        screen.findViewById(Z4).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(u5).getVisibility());
        assertEquals(View.GONE, screen.findViewById(a5).getVisibility());
        assertEquals(screen.question.getText1(), text(screen, w5));
        screen.findViewById(Z4).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(x5).getVisibility());

        screen.findViewById(z4).performClick();
        cell(screen, false).performClick();
        // E4 counts both answers given, one right and one wrong; the wrong one resets the streak
        // to 0, while the record keeps 1.
        assertEquals("2", text(screen, E4));
        assertEquals(0, pref(screen, "currentStreaks", "currentStreakBasicsRadicals"));
        assertEquals(1, pref(screen, "streakRecords", "recordStreakBasicsRadicals"));

        // After X4, E4 reads 0 again and D4 is hidden.
        screen.findViewById(X4).performClick();
        assertEquals("0", text(screen, E4));
        assertEquals(View.GONE, screen.findViewById(D4).getVisibility());
        screen.findViewById(R5).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(S5).getVisibility());
        screen.findViewById(z4).performClick();
        cell(screen, true).performClick();
        // With S5 shown, one right answer reads 1/10 in X5.
        assertEquals("1/10", text(screen, X5));

        screen.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only the answer given after X4 counts in the shared text, so it reads 1 of 1 at 100.
        assertTrue(shared, shared.contains("radicals. Correct: 1, Answered: 1, Percent: 100"));
        screen.findViewById(R.id.settingsButton).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsHome.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void restoreExplainsTheSameRoot() {
        ActivityController<PracticeRadicals> controller = start();
        PracticeRadicals screen = controller.get();
        screen.findViewById(z4).performClick();
        cell(screen, true).performClick();
        // A long press on Z4 fills B5 at once with the closing line that names the display value.
        screen.findViewById(Z4).performLongClick();
        String answer = text(screen, B5);
        assertEquals("Therefore, the answer is " + screen.question.getDisplay() + ".", answer);

        // recreate() destroys this activity and builds a new one; B5 being visible with the same
        // text shows that the question and its revealed state carried over.
        screen = controller.recreate().get();
        assertEquals(View.VISIBLE, screen.findViewById(B5).getVisibility());
        assertEquals(answer, text(screen, B5));
    }
}
