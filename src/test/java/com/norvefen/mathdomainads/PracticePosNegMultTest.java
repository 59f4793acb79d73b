/*
 * Drives the positive/negative integer practice screen through Robolectric once for each of its
 * four operations. For each one it checks that the OPERATION_ID extra picks the title, the
 * question sign, the answer formula and the preference key. The loop builds a fresh activity per
 * operation and leaves the last one, subtraction, in `screen`. The steps after the loop therefore
 * test that operation's percent, streak, session, timer, share and settings behaviour.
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

@RunWith(RobolectricTestRunner.class)
public class PracticePosNegMultTest {

    private static String text(PracticePosNegMult screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first cell that holds (right) or does not hold (wrong) the answer. */
    private static View cell(PracticePosNegMult screen, boolean right) {
        // Each pair holds the id of a clickable cell and the id of the text view inside it; the
        // text is compared, and the cell is returned.
        int[][] cells = {{cell1, cell1Text}, {cell2, cell2Text}, {cell3, cell3Text}, {cell4, cell4Text}};
        for (int[] c : cells) {
            // The text is compared with the answer written as a decimal string, so with right
            // false this returns the first cell whose text differs; if no cell fits, the
            // AssertionError fails the test.
            if (text(screen, c[1]).equals(Integer.toString(screen.questionGenerator.getAnswer())) == right) {
                return screen.findViewById(c[0]);
            }
        }
        throw new AssertionError("no such cell");
    }

    @Test
    public void eachOperationAsksItsOwnQuestionAndKeepsItsOwnScores() {
        // The four arrays are indexed by op - 1, so their order must follow operation ids 1 to 4.
        String[] keys = {"multPosNeg", "divPosNeg", "addPosNeg", "subPosNeg"};
        String[] signs = {" \u00D7 ", " \u00F7 ", " + ", " \u2212 "};
        String[] titles = {"Multiplication", "Division", "Addition", "Subtraction"};
        PracticePosNegMult screen = null;
        for (int op = 1; op <= 4; op++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticePosNegMult.class);
            intent.putExtra("OPERATION_ID", op);
            screen = Robolectric.buildActivity(PracticePosNegMult.class, intent).setup().get();
            assertTrue(text(screen, titleText).endsWith(titles[op - 1]));
            screen.findViewById(nextButton).performClick();
            int left = screen.questionGenerator.getLeftOperand();
            int right = screen.questionGenerator.getRightOperand();
            assertEquals(left + signs[op - 1] + right, text(screen, questionText));
            // Java int division truncates toward zero, so the op 2 check passes only when the
            // generator's answer is that truncated quotient.
            int[] answers = {left * right, left / right, left + right, left - right};
            assertEquals(answers[op - 1], screen.questionGenerator.getAnswer());

            cell(screen, true).performClick();
            // Every key reads 1 and every screen shows 1, so each operation keeps its own total
            // rather than adding to one shared count.
            assertEquals(1, screen.getSharedPreferences("totalCorrect", 0).getInt(keys[op - 1], 0));
            assertEquals("1", text(screen, totalCountText));
            // The first solution tap swaps the question for the solution scroll with step 0 filled
            // in; the second tap reveals step 1.
            screen.findViewById(solutionButton).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(solutionScroll).getVisibility());
            assertEquals(View.GONE, screen.findViewById(questionText).getVisibility());
            assertTrue(text(screen, solutionStep0).length() > 0);
            screen.findViewById(solutionButton).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(solutionStep1).getVisibility());
        }

        // At this point `screen` is the op 4 screen, so the checks below use the subtraction keys.
        screen.findViewById(nextButton).performClick();
        cell(screen, false).performClick();
        // One right answer and one wrong answer on this screen give 1 of 2, shown as 50.00%.
        assertEquals("50.00%", text(screen, percentText));
        // The default of 9 proves that a 0 was written and is not just missing; the record keeps
        // the earlier streak of 1.
        assertEquals(0, screen.getSharedPreferences("currentStreaks", 0).getInt("currentStreakIntSub", 9));
        assertEquals(1, screen.getSharedPreferences("streakRecords", 0).getInt("recordStreakIntSub", 0));

        screen.findViewById(newSessionIcon).performClick();
        assertEquals("0", text(screen, totalCountText));
        assertEquals(View.GONE, screen.findViewById(totalMessageText).getVisibility());
        screen.findViewById(timerToggleIcon).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(timerPanel).getVisibility());
        screen.findViewById(nextButton).performClick();
        cell(screen, true).performClick();
        assertEquals("1/10", text(screen, roundCountText));

        screen.findViewById(R.id.shareButton).performClick();
        // The share button starts a chooser, and the text to share sits in the intent wrapped
        // under EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only the answer given since the new session counts, so the text reads 1 of 1 at 100.
        assertTrue(shared, shared.contains("integer subtraction. Correct: 1, Answered: 1, Percent: 100"));
        screen.findViewById(R.id.settingsButton).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsHome.class.getName(), settings.getComponent().getClassName());
    }
}
