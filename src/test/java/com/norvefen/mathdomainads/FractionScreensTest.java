/*
 * Exercises the fraction practice screens. Their cells hold several text views, so the answer is
 * found by index rather than by text. Each screen has four fields, and the one equal to 1 marks
 * the answer cell; the lambdas turn that into an index from 0 to 3, with 3 used when none of the
 * first three is 1. answer() taps that index for a right answer and compares rendered content for
 * a wrong one, and playJobs hands this to PracticeJobs.playJobs with each screen's keys and ids.
 * Further tests check row layout, fillCell's display choice, the upside-down storage of improper
 * fractions and the per-operation timer record.
 */
package com.norvefen.mathdomainads;

import static com.norvefen.mathdomainads.PracticeJobs.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.IntSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The six fraction screens, started as the progress area starts them. */
@RunWith(RobolectricTestRunner.class)
public class FractionScreensTest {

    /** What a cell shows: the texts of its visible text views. */
    private static String shown(View view) {
        // Hidden branches add nothing, so cells are compared only by what shows. Each text ends
        // with a bar, so 1|2| and 12| stay different.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String text = "";
        // Walks the children in order. Putting the instanceof check in the loop condition ends the
        // loop at once for a view that is neither text nor group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shown(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** Every text of the problem's row shows with a width: operands and operator stand side by side. */
    private static void assertShowsWhole(Activity a, int inRow) {
        // Runs the posted main-looper work, including layout, so widths have been measured before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The anchor view must have text, which shows that a problem was drawn.
        assertTrue(((TextView) a.findViewById(inRow)).length() > 0);
        // Checks from the anchor's parent, so the operands next to the operator are checked as
        // well.
        assertWide((View) a.findViewById(inRow).getParent());
    }

    private static void assertWide(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only visible, non-empty texts must have a width; hidden or empty ones may collapse to
        // nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) assertTrue(view.getWidth() > 0);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertWide(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Taps the cell that holds the answer, or one that shows something else; Next until one does. */
    private static void answer(Activity a, int next, int[] cells, IntSupplier answerCell, boolean right) {
        for (int tries = 0; tries < 20; tries++) {
            // Records what the answer cell shows. A wrong tap then picks the first cell that shows
            // something different, so a cell that looks like the answer is never tapped as the
            // wrong one.
            String answer = shown(a.findViewById(cells[answerCell.getAsInt()]));
            for (int i = 0; i < cells.length; i++) {
                // A right tap is decided by the answer index alone. A wrong tap is decided by the
                // content shown.
                boolean isAnswer = right ? i == answerCell.getAsInt()
                        : shown(a.findViewById(cells[i])).equals(answer);
                if (isAnswer == right) {
                    a.findViewById(cells[i]).performClick();
                    return;
                }
            }
            // When every cell shows the same as the answer, no wrong cell exists. Next then draws
            // another problem, for up to 20 tries.
            a.findViewById(next).performClick();
        }
        throw new AssertionError("no cell to tap");
    }

    private static void playJobs(Activity a, IntSupplier answerCell, String key, String streakKey,
                                 int next, int solutionButton, int solutionPanel, int session,
                                 int timerMode, int timerProgress, int correctCount, int[] cells) {
        // Binds the index-based answer to the boolean callback, and passes the first cell as the
        // one cell id that playJobs takes.
        PracticeJobs.playJobs(a, right -> answer(a, next, cells, answerCell, right), key, streakKey,
                next, solutionButton, solutionPanel, session, timerMode, timerProgress, correctCount,
                cells[0]);
    }

    /** Each operation keeps its own totals and streak under its own keys. */
    @Test
    public void fractionOperationsRunTheirJobs() {
        // These arrays are read by op - 1. As the asserted titles show, ops 1 to 4 are multiply,
        // divide, add and subtract.
        String[] keys = {"multFractions", "divFractions", "addFractions", "subFractions"};
        String[] streakKeys = {"Mult", "Div", "Add", "Sub"};
        String[] titles = {"Multiplying Fractions", "Dividing Fractions", "Adding Fractions",
                "Subtracting Fractions"};
        for (int op = 1; op <= 4; op++) {
            PracticeFractions a = start(PracticeFractions.class, op);
            assertEquals(titles[op - 1], ((TextView) a.findViewById(R.id.titleText)).getText().toString());
            // cellNSource equal to 1 marks the answer cell. When none of the first three is 1, the
            // fourth cell is taken.
            playJobs(a, () -> a.cell1Source == 1 ? 0 : a.cell2Source == 1 ? 1 : a.cell3Source == 1 ? 2 : 3,
                    keys[op - 1], "currentStreakFractions" + streakKeys[op - 1], R.id.nextButton,
                    R.id.solveButton, R.id.solutionScroll, R.id.newSessionIcon, R.id.timerModeIcon,
                    R.id.timerStreakText, R.id.correctText,
                    new int[] {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4});
            // After the run, the operator and its operands must all have been laid out with a
            // width.
            assertShowsWhole(a, R.id.operator);
        }
    }

    @Test
    public void improperToMixedScreenRunsItsJobs() {
        PracticeFractionsImproperToMixed a = start(PracticeFractionsImproperToMixed.class, 0);
        playJobs(a, () -> a.slotOne == 1 ? 0 : a.slotTwo == 1 ? 1 : a.slotThree == 1 ? 2 : 3,
                "improperToMixed", "currentStreakImproperToMixed", R.id.next_button, R.id.solve_button,
                R.id.solution_scroll, R.id.session_toggle, R.id.timer_icon, R.id.timer_progress,
                R.id.correct_total, new int[] {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4});
    }

    @Test
    public void mixedToImproperScreenRunsItsJobs() {
        PracticeFractionsMixedToImproper a = start(PracticeFractionsMixedToImproper.class, 0);
        playJobs(a, () -> a.firstOption == 1 ? 0 : a.secondOption == 1 ? 1 : a.thirdOption == 1 ? 2 : 3,
                "mixedToImproper", "currentStreakMixedToImproper", R.id.nextButton,
                R.id.solutionButton, R.id.timerLayout, R.id.statusIcon, R.id.modeIcon,
                R.id.timerStreakTxt, R.id.correctAnswers,
                new int[] {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4});
    }

    @Test
    public void lcmScreenRunsItsJobs() {
        PracticeFractionsLCM a = start(PracticeFractionsLCM.class, 0);
        // The LCM cells are containers, and shown() gathers the texts of their visible children.
        playJobs(a, () -> a.pickOne == 1 ? 0 : a.pickTwo == 1 ? 1 : a.pickThree == 1 ? 2 : 3,
                "lcmFractions", "currentStreakLCD", R.id.fraction_lcd_next_button,
                R.id.fraction_lcd_solution, R.id.fraction_lcd_solution_scroller,
                R.id.fl_new_session_icon, R.id.fl_timer_toggle, R.id.fl_timer_streak_text,
                R.id.fraction_lcd_stats_correct,
                new int[] {R.id.fraction_lcd_cell_1_container, R.id.fraction_lcd_cell_2_container,
                        R.id.fraction_lcd_cell_3_container, R.id.fraction_lcd_cell_4_container});
        assertShowsWhole(a, R.id.fraction_lcd_symbol);
    }

    @Test
    public void reducingScreenRunsItsJobs() {
        PracticeReducingFractions a = start(PracticeReducingFractions.class, 0);
        playJobs(a, () -> a.choice1 == 1 ? 0 : a.choice2 == 1 ? 1 : a.choice3 == 1 ? 2 : 3,
                "reducingFractions", "currentStreakReducingFractions", R.id.next_button,
                R.id.solution_button, R.id.solution_view, R.id.new_session_button, R.id.timer_toggle,
                R.id.timer_score, R.id.correct_count,
                new int[] {R.id.cell_a, R.id.cell_b, R.id.cell_c, R.id.cell_d});
        assertShowsWhole(a, R.id.problem_relation);
    }

    @Test
    public void equivalentScreenRunsItsJobs() {
        PracticeEquivalentFractions a = start(PracticeEquivalentFractions.class, 0);
        playJobs(a, () -> a.choice1Index == 1 ? 0 : a.choice2Index == 1 ? 1 : a.choice3Index == 1 ? 2 : 3,
                "equivalentFractions", "currentStreakEquivalentFractions", R.id.nextButton,
                R.id.solutionButton, R.id.solutionScroll, R.id.newSessionIcon, R.id.timerModeIcon,
                R.id.timerCounter, R.id.correctCount,
                new int[] {R.id.firstCell, R.id.secondCell, R.id.thirdCell, R.id.fourthCell});
        assertShowsWhole(a, R.id.relationText);
    }

    /** A cell shows 0, n/n, and n/1 results as whole numbers and any other result as a fraction. */
    @Test
    public void fractionCellsShowWholeNumberResultsAsNumbers() {
        // Uses operation 1, multiply, and calls fillCell directly. Its return value tells which
        // display it chose.
        PracticeFractions a = start(PracticeFractions.class, 1);
        View fraction = a.findViewById(R.id.cell1Fraction);
        TextView whole = a.findViewById(R.id.cell1Whole);
        // 0/5 returns 0 and shows 0. -3/3 returns 1 and shows -1. 5/1 returns 2, shows 5 and makes
        // the fraction invisible while keeping its space. 2/3 returns 3 and makes the fraction
        // visible.
        assertEquals(0, a.fillCell(0, 5, fraction, whole));
        assertEquals("0", whole.getText().toString());
        assertEquals(1, a.fillCell(-3, 3, fraction, whole));
        assertEquals("-1", whole.getText().toString());
        assertEquals(2, a.fillCell(5, 1, fraction, whole));
        assertEquals("5", whole.getText().toString());
        assertEquals(View.INVISIBLE, fraction.getVisibility());
        assertEquals(3, a.fillCell(2, 3, fraction, whole));
        assertEquals(View.VISIBLE, fraction.getVisibility());
    }

    /** The quiz keeps the improper fraction upside down; both screens show it the right way up. */
    @Test
    public void improperFractionsReadTheRightWayUp() {
        PracticeFractionsImproperToMixed i2m = start(PracticeFractionsImproperToMixed.class, 0);
        // One Next draws a problem to read.
        i2m.findViewById(R.id.next_button).performClick();
        // The denominator view holds the top number and the numerator view the bottom. For
        // example, with whole 2, bottom 4 and numerator2 3, the top must be 2 × 4 + 3 = 11.
        int top = Integer.parseInt(((TextView) i2m.findViewById(R.id.problem_denominator)).getText().toString());
        int bottom = Integer.parseInt(((TextView) i2m.findViewById(R.id.problem_numerator)).getText().toString());
        assertTrue(top > bottom);
        assertEquals(top, i2m.problem.getWholeNumber() * bottom + i2m.problem.getNumerator2());

        PracticeFractionsMixedToImproper m2i = start(PracticeFractionsMixedToImproper.class, 0);
        m2i.findViewById(R.id.nextButton).performClick();
        // Answers correctly, then reads the mixed number from the user-input views. The answer
        // views are swapped too: answerDen shows whole × denominator + numerator and answerNum
        // shows the denominator, so 1 2/3 shows 5 over 3.
        answer(m2i, R.id.nextButton, new int[] {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4},
                () -> m2i.firstOption == 1 ? 0 : m2i.secondOption == 1 ? 1 : m2i.thirdOption == 1 ? 2 : 3, true);
        int whole = Integer.parseInt(((TextView) m2i.findViewById(R.id.userInput)).getText().toString());
        int numerator = Integer.parseInt(((TextView) m2i.findViewById(R.id.userInputNum)).getText().toString());
        int denominator = Integer.parseInt(((TextView) m2i.findViewById(R.id.userInputDen)).getText().toString());
        assertEquals(whole * denominator + numerator,
                Integer.parseInt(((TextView) m2i.findViewById(R.id.answerDen)).getText().toString()));
        assertEquals(denominator,
                Integer.parseInt(((TextView) m2i.findViewById(R.id.answerNum)).getText().toString()));
    }

    /** A timed run of ten right answers sets the record of its own operation only. */
    @Test
    public void fractionTimerRecordIsKeptPerOperation() {
        PracticeFractions a = start(PracticeFractions.class, 2);
        int[] cells = {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4};
        // Timer mode is switched on before the ten problems are played.
        a.findViewById(R.id.timerModeIcon).performClick();
        for (int i = 0; i < 10; i++) {
            // Each round draws a new problem with Next and then taps its answer cell.
            a.findViewById(R.id.nextButton).performClick();
            answer(a, R.id.nextButton, cells,
                    () -> a.cell1Source == 1 ? 0 : a.cell2Source == 1 ? 1 : a.cell3Source == 1 ? 2 : 3, true);
        }
        SharedPreferences records = a.getSharedPreferences("timerRecords", 0);
        // Operation 2 is divide, so only the Div record is written and the Mult key never appears.
        // The times list holds one entry, for the single timed run.
        assertTrue(records.getLong("recordTimerFractionsDiv", 0) > 0);
        assertFalse(records.contains("recordTimerFractionsMult"));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.timesList)).getChildCount());
    }
}
