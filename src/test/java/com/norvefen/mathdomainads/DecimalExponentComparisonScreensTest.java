/*
 * Exercises the place value, rounding, exponents and comparisons practice screens. Each
 * RunsItsJobs test passes PracticeJobs.playJobs a callback that answers right or wrong by matching
 * cell texts against the screen's own answer source, along with that screen's preference keys and
 * view ids. unansweredProblemSurvivesRecreate rebuilds each activity in the middle of a problem.
 * It checks that the problem and its cells come back unchanged and that the right cell still
 * scores. The last test sets comparison-model fields directly and reads which views the first side
 * shows.
 */
package com.norvefen.mathdomainads;

import static com.norvefen.mathdomainads.PracticeJobs.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.function.Function;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The place value, rounding, exponent and comparison screens, started as the progress area starts them. */
@RunWith(RobolectricTestRunner.class)
public class DecimalExponentComparisonScreensTest {

    /** Taps a cell whose text is (or, for a wrong answer, is not) the answer; Next until one is. */
    private static void answer(Activity a, int next, int[] cells, int[] texts, Supplier<String> answer,
                               boolean right) {
        // Up to 20 problems are tried. When no cell fits the wanted outcome, Next draws a new
        // problem and the scan repeats. After 20 tries the helper fails with an AssertionError.
        for (int tries = 0; tries < 20; tries++) {
            for (int i = 0; i < cells.length; i++) {
                String text = ((TextView) a.findViewById(texts[i])).getText().toString();
                // answer.get() is read again for every cell, so after a Next it follows the new
                // problem. Comparing the match with right picks the first cell equal to the answer
                // for a right tap and the first cell that differs for a wrong tap.
                if (text.equals(answer.get()) == right) {
                    a.findViewById(cells[i]).performClick();
                    return;
                }
            }
            a.findViewById(next).performClick();
        }
        throw new AssertionError("no cell to tap");
    }

    private static void playJobs(Activity a, Supplier<String> answer, String key, String streakKey,
                                 int next, int solutionButton, int solutionPanel, int session,
                                 int timerMode, int timerProgress, int correctCount,
                                 int[] cells, int[] texts) {
        // Turns the text-matching answer into the boolean callback that playJobs takes, and passes
        // the first cell as the single cell id it expects.
        PracticeJobs.playJobs(a, right -> answer(a, next, cells, texts, answer, right), key, streakKey,
                next, solutionButton, solutionPanel, session, timerMode, timerProgress, correctCount,
                cells[0]);
    }

    @Test
    public void placeValueScreenRunsItsJobs() {
        PracticeBasicsDecimalsIDPlaceValue a = start(PracticeBasicsDecimalsIDPlaceValue.class, 0);
        // The place-value answer is the selected digit turned into a decimal string, so it can be
        // compared with the cell texts.
        playJobs(a, () -> Integer.toString(a.problemGenerator.getSelectedDigit()),
                "decimalsIDplaceValue", "currentStreakDecimalsIDPlaceValue", R.id.next_button,
                R.id.solution_button, R.id.solution_scroll_container, R.id.session_icon,
                R.id.timer_mode_icon, R.id.streak_text, R.id.correct_value,
                new int[] {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4},
                new int[] {R.id.cell1_value, R.id.cell2_value, R.id.cell3_value, R.id.cell4_value});
    }

    @Test
    public void roundingScreenRunsItsJobs() {
        PracticeBasicsDecimalsRounding a = start(PracticeBasicsDecimalsRounding.class, 0);
        // The rounding generator already gives its answer as a string, which is compared with the
        // cell texts as it is.
        playJobs(a, () -> a.questionGenerator.getDecimalAnswer(), "decimalsRounding",
                "currentStreakDecimalsRounding", R.id.button_next, R.id.solution_button,
                R.id.solution_panel, R.id.practice_new_session_icon, R.id.timer_streak_icon,
                R.id.streak_count_indicator, R.id.total_correct,
                new int[] {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4},
                new int[] {R.id.cell_1_textview, R.id.cell_2_textview, R.id.cell_3_textview,
                        R.id.cell_4_textview});
    }

    @Test
    public void exponentsScreenRunsItsJobs() {
        PracticeBasicsExponents a = start(PracticeBasicsExponents.class, 0);
        playJobs(a, () -> a.problemSource.getDisplay(), "exponents", "currentStreakBasicsExponents",
                R.id.nextButton, R.id.solutionButton, R.id.solutionScroll, R.id.session_image,
                R.id.metroIcon, R.id.timerStreakView, R.id.singleCorrect,
                new int[] {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4},
                new int[] {R.id.cellText1, R.id.cellText2, R.id.cellText3, R.id.cellText4});
    }

    /** Three cells, each judged by the comparison it stands for: left <, middle >, right =. */
    @Test
    public void comparisonsScreenRunsItsJobs() {
        PracticeComparisons a = start(PracticeComparisons.class, 0);
        // For comparisons the texts compared are the sign views, so the model's display string is
        // matched against the text of each sign.
        playJobs(a, () -> a.comparisonModel.getDisplay(), "comparisons", "currentStreakComparisons",
                R.id.nextButton, R.id.solutionButton, R.id.solutionScroll, R.id.sessionMarker,
                R.id.timerToggleIcon, R.id.timerCounter, R.id.currentCorrect,
                new int[] {R.id.leftCell, R.id.middleCell, R.id.rightCell},
                new int[] {R.id.lessThanSign, R.id.greaterThanSign, R.id.equalsSign});
    }

    private static String texts(Activity a, int[] ids) {
        // Each text is followed by a bar, so an empty view still takes up a slot and two joined
        // strings line up view by view.
        String shown = "";
        for (int id : ids) shown += ((TextView) a.findViewById(id)).getText() + "|";
        return shown;
    }

    /**
     * Recreates the screen over an unanswered problem: the problem and its cells show as before,
     * and the cell with the answer is judged right.
     */
    private static <T extends Activity> void recreateKeepsProblem(Class<T> screen, int next,
            int[] problem, int[] cells, int[] texts, String key, Function<T, String> answer) {
        // The screen is built from an intent with no extras, unlike start, so it runs on its
        // defaults.
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        // One Next shows a problem, which is left unanswered.
        controller.get().findViewById(next).performClick();
        String shown = texts(controller.get(), problem) + texts(controller.get(), texts);
        // recreate() tears down the activity and builds a new one, as a configuration change does.
        // Everything after this line reads the new instance.
        T a = controller.recreate().get();
        assertEquals(shown, texts(a, problem) + texts(a, texts));
        // Next stays unclickable on the rebuilt screen because its problem still waits for an
        // answer.
        assertFalse(a.findViewById(next).isClickable());
        int right = 0;
        while (!((TextView) a.findViewById(texts[right])).getText().toString().equals(answer.apply(a))) right++;
        a.findViewById(cells[right]).performClick();
        // The right tap made after the rebuild must count exactly once under this screen's key in
        // totalCorrect.
        assertEquals(1, a.getSharedPreferences("totalCorrect", 0).getInt(key, 0));
    }

    @Test
    public void unansweredProblemSurvivesRecreate() {
        int[] cells = {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4};
        recreateKeepsProblem(PracticeBasicsDecimalsIDPlaceValue.class, R.id.next_button,
                new int[] {R.id.decimal_label, R.id.place_value_label}, cells,
                new int[] {R.id.cell1_value, R.id.cell2_value, R.id.cell3_value, R.id.cell4_value},
                "decimalsIDplaceValue", a -> Integer.toString(a.problemGenerator.getSelectedDigit()));
        recreateKeepsProblem(PracticeBasicsDecimalsRounding.class, R.id.button_next,
                new int[] {R.id.total_label, R.id.to_place_text}, cells,
                new int[] {R.id.cell_1_textview, R.id.cell_2_textview, R.id.cell_3_textview,
                        R.id.cell_4_textview},
                "decimalsRounding", a -> a.questionGenerator.getDecimalAnswer());
        recreateKeepsProblem(PracticeBasicsExponents.class, R.id.nextButton,
                new int[] {R.id.record, R.id.solutionCountView1, R.id.rootText, R.id.record2}, cells,
                new int[] {R.id.cellText1, R.id.cellText2, R.id.cellText3, R.id.cellText4},
                "exponents", a -> a.problemSource.getDisplay());
        // The comparison screen has three cells, and their texts are the three sign views.
        recreateKeepsProblem(PracticeComparisons.class, R.id.nextButton,
                new int[] {R.id.secondHintMessage},
                new int[] {R.id.leftCell, R.id.middleCell, R.id.rightCell},
                new int[] {R.id.lessThanSign, R.id.greaterThanSign, R.id.equalsSign},
                "comparisons", a -> a.comparisonModel.getDisplay());
    }

    /** A side shows either its value (with an exponent for powers) or its fraction, never both. */
    @Test
    public void comparisonSideShowsOnlyTheViewsOfItsCategory() {
        PracticeComparisons a = start(PracticeComparisons.class, 0);
        // The model is set to category 5 with numerator 3 and exponent 4. updateRightValues then
        // redraws the first side from these fields.
        a.comparisonModel.setCategory1(5);
        a.comparisonModel.setNumerator1(3);
        a.comparisonModel.setExponent1(4);
        a.updateRightValues();
        assertEquals(View.VISIBLE, a.findViewById(R.id.firstCellTotal).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.firstValue).getVisibility());
        assertEquals("4", ((TextView) a.findViewById(R.id.firstAltExponent)).getText().toString());

        a.comparisonModel.setCategory1(4);
        // Switching to category 4 with the value 0.75 reverses the views: firstValue shows 0.75,
        // and both the total group and the exponent are gone.
        a.comparisonModel.setDecimal1(0.75);
        a.updateRightValues();
        assertEquals(View.GONE, a.findViewById(R.id.firstCellTotal).getVisibility());
        assertEquals("0.75", ((TextView) a.findViewById(R.id.firstValue)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.firstExponent).getVisibility());
    }
}
