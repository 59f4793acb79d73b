/*
 * Drives the decimal-to-fraction practice screen. Next shows a problem and four answer cells;
 * tapping a cell updates the on-screen counts and percent and writes the totals and streak
 * preference files. The solution button reveals steps one press at a time. New session and timer
 * mode reset or change the scoreboard, and share and settings start other activities. The cell
 * helper finds answers by comparing cell text with the problem's reduced fraction, so the tests
 * hold for any random problem. A second test checks that recreating the screen keeps the unreduced
 * fraction the solution explains.
 */
package com.norvefen.mathdomainads;

import static app.practice.ResourceGroup7F0A.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class PracticeConvertDecimalToFractionTest {

    /**
     * An explicit intent with no extras; setup() runs create through resume so the views exist.
     */
    private static ActivityController<PracticeConvertDecimalToFraction> start() {
        Class<PracticeConvertDecimalToFraction> type = PracticeConvertDecimalToFraction.class;
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /**
     * Mode 0 is MODE_PRIVATE; -1 means the key was never written.
     */
    private static int pref(PracticeConvertDecimalToFraction screen, String file, String key) {
        return screen.getSharedPreferences(file, 0).getInt(key, -1);
    }

    private static String text(PracticeConvertDecimalToFraction screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first cell that holds the reduced fraction (right) or does not (wrong). */
    private static View cell(PracticeConvertDecimalToFraction screen, boolean right) {
        // Each row holds the cell to click, then its numerator and denominator text views; a
        // reduced answer of 3/4 matches a cell showing "3" and "4".
        int[][] cells = {{cellA, cellANumerator, cellADenominator},
                {cellB, cellBNumerator, cellBDenominator}, {cellC, cellCNumerator, cellCDenominator},
                {cellD, cellDNumerator, cellDDenominator}};
        String answer = screen.problem.getReducedNumerator() + "/" + screen.problem.getReducedDenominator();
        for (int[] c : cells) {
            // Comparing the match with right picks the first matching cell for a right answer and
            // the first non-matching one for a wrong answer.
            if (answer.equals(text(screen, c[1]) + "/" + text(screen, c[2])) == right) {
                return screen.findViewById(c[0]);
            }
        }
        // Reached when all four cells hold the answer (asked for wrong) or none does (asked for
        // right).
        throw new AssertionError("no such cell");
    }

    @Test
    public void nextAnswersSolutionSessionTimerShareAndSettings() {
        PracticeConvertDecimalToFraction screen = start().get();
        screen.findViewById(nextButton).performClick();
        assertEquals(screen.problem.getText(), text(screen, problemText));
        assertEquals(View.VISIBLE, screen.findViewById(answerCells).getVisibility());

        cell(screen, true).performClick();
        // One right of one: correct shows 1 and percent 100.00%, and both the stored total and the
        // current streak are 1.
        assertEquals("1", text(screen, correctText));
        assertEquals("100.00%", text(screen, percentText));
        assertEquals(1, pref(screen, "totals", "convertDecimalsToFractions"));
        assertEquals(1, pref(screen, "currentStreaks", "currentStreakDecimalToFraction"));

        // The first press opens the solution scroll with the problem restated; the second reveals
        // step 1.
        screen.findViewById(solutionButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(solutionScroll).getVisibility());
        assertEquals(screen.problem.getText(), text(screen, solutionProblem));
        screen.findViewById(solutionButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(solutionStep1).getVisibility());

        // Next hides the solution again; a wrong answer then leaves correct at 1 and total at 2,
        // drops the current streak to 0 and keeps the record at 1.
        screen.findViewById(nextButton).performClick();
        assertEquals(View.GONE, screen.findViewById(solutionScroll).getVisibility());
        cell(screen, false).performClick();
        assertEquals("1", text(screen, correctText));
        assertEquals("2", text(screen, totalText));
        assertEquals(0, pref(screen, "currentStreaks", "currentStreakDecimalToFraction"));
        assertEquals(1, pref(screen, "streakRecords", "recordStreakDecimalToFraction"));

        // New session zeroes the total, shows the no-attempts grade message and hides the streak
        // text.
        screen.findViewById(newSession).performClick();
        assertEquals("0", text(screen, totalText));
        assertEquals(screen.getString(app.practice.ResourceIds.noAttempts), text(screen, gradeMessage));
        assertEquals(View.GONE, screen.findViewById(streakText).getVisibility());

        // Timer mode shows its layout, and one right answer reads 1/10; the total is 1 again
        // because the session was just reset.
        screen.findViewById(timerStartStop).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(timerLayout).getVisibility());
        screen.findViewById(nextButton).performClick();
        cell(screen, true).performClick();
        assertEquals("1/10", text(screen, timerProgress));
        assertEquals("1", text(screen, totalText));

        screen.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text states the session counts, which are 1 of 1 after the reset.
        assertTrue(shared, shared.contains("Decimals to Fractions. Correct: 1, Answered: 1, Percent: 100"));
        screen.findViewById(R.id.settingsButton).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsHome.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void restoreKeepsTheShownFractionForTheSolution() {
        ActivityController<PracticeConvertDecimalToFraction> controller = start();
        PracticeConvertDecimalToFraction screen = controller.get();
        // Each pass answers, wrongly, so a solution is available, and the loop stops only on a
        // kind of 2 or less whose shown numerator differs from the reduced one, such as a shown 50
        // over a reduced 1.
        do {
            screen.findViewById(nextButton).performClick();
            cell(screen, false).performClick();
            // Hundredths or tenths that reduce: their solution explains the shown fraction.
        } while (screen.problem.getKind() > 2
                || screen.problem.getShownNumerator() == screen.problem.getReducedNumerator());
        // Three presses reveal through step 2, which must read "= shown numerator/" for the
        // unreduced fraction.
        screen.findViewById(solutionButton).performClick();
        screen.findViewById(solutionButton).performClick();
        screen.findViewById(solutionButton).performClick();
        String explained = text(screen, solutionStep2);
        assertTrue(explained, explained.contains("= " + screen.problem.getShownNumerator() + "/"));

        // recreate() destroys and rebuilds the activity; the restored screen keeps step 2 visible
        // with the same text, and its problem still holds the unreduced shown numerator.
        screen = controller.recreate().get();
        assertEquals(View.VISIBLE, screen.findViewById(solutionStep2).getVisibility());
        assertEquals(explained, text(screen, solutionStep2));
        assertNotEquals(screen.problem.getShownNumerator(), screen.problem.getReducedNumerator());
    }
}
