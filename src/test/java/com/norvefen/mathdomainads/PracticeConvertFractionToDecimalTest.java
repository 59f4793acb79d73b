/*
 * Drives the fraction-to-decimal practice screen through the same jobs as the other practice
 * tests, using its own view ids. Next shows a fraction, a tapped cell is judged against the
 * decimal text, and the scores, percent and stored streaks follow. The solution toggles panels,
 * New session resets, and the timer counts toward 10. A second test checks that a wrong answer
 * plays the buzz sound and not the correct one. The cell helper compares cell text with the
 * problem's decimal text, so it works whatever problem is drawn.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PracticeConvertFractionToDecimalTest {

    private static String text(PracticeConvertFractionToDecimal screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int pref(PracticeConvertFractionToDecimal screen, String file, String key) {
        return screen.getSharedPreferences(file, 0).getInt(key, -1);
    }

    /** The first cell whose text is (right) or is not (wrong) the decimal answer. */
    private static View cell(PracticeConvertFractionToDecimal screen, boolean right) {
        // Pairs of a clickable cell and its answer text; a match needs an exact string match with
        // getDecimalText, so any difference in formatting counts as wrong.
        int[][] cells = {{R.id.top_table_cell, R.id.answer_1}, {R.id.top_table_cell2, R.id.answer_2},
                {R.id.bot_table_cell, R.id.answer_3}, {R.id.bot_table_cell2, R.id.answer_4}};
        for (int[] c : cells) {
            if (text(screen, c[1]).equals(screen.problem.getDecimalText()) == right) {
                return screen.findViewById(c[0]);
            }
        }
        throw new AssertionError("no such cell");
    }

    @Test
    public void nextAnswersSolutionSessionTimerShareAndSettings() {
        Class<PracticeConvertFractionToDecimal> type = PracticeConvertFractionToDecimal.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        PracticeConvertFractionToDecimal screen = Robolectric.buildActivity(type, intent).setup().get();
        // Next shows the problem's second numerator and denominator in num_text4 and bottom_num4.
        screen.findViewById(R.id.next_label).performClick();
        assertEquals(Integer.toString(screen.problem.getNumerator2()), text(screen, R.id.num_text4));
        assertEquals(Integer.toString(screen.problem.getDenominator2()), text(screen, R.id.bottom_num4));

        cell(screen, true).performClick();
        // After a right answer the decimal text appears in streak_textview_minus, and one correct
        // of one gives 100.00%.
        assertEquals(screen.problem.getDecimalText(), text(screen, R.id.streak_textview_minus));
        assertEquals("100.00%", text(screen, R.id.percent_num));
        assertEquals(1, pref(screen, "totalCorrect", "convertFractionsToDecimals"));
        assertEquals(1, pref(screen, "currentStreaks", "currentStreakFractionToDecimal"));

        // The first press keeps the problem panel visible with the solution panel gone; the second
        // shows explanation_one.
        screen.findViewById(R.id.imageButt).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.problem_panel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.solution_panel).getVisibility());
        screen.findViewById(R.id.imageButt).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.explanation_one).getVisibility());

        screen.findViewById(R.id.next_label).performClick();
        // A wrong second answer gives total 2 and 50.00% (1 of 2), resets the current streak to 0
        // and leaves the record at 1.
        cell(screen, false).performClick();
        assertEquals("2", text(screen, R.id.total_num));
        assertEquals("50.00%", text(screen, R.id.percent_num));
        assertEquals(0, pref(screen, "currentStreaks", "currentStreakFractionToDecimal"));
        assertEquals(1, pref(screen, "streakRecords", "recordStreakFractionToDecimal"));

        // New session zeroes the total and hides the timer layout.
        screen.findViewById(R.id.new_session_image_view).performClick();
        assertEquals("0", text(screen, R.id.total_num));
        assertEquals(View.GONE, screen.findViewById(R.id.timer_on_layout).getVisibility());

        // vertical_label_image turns on timer mode, shown by button_records_path; one right answer
        // then reads 1/10 in streaksTarget.
        screen.findViewById(R.id.vertical_label_image).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_records_path).getVisibility());
        screen.findViewById(R.id.next_label).performClick();
        cell(screen, true).performClick();
        assertEquals("1/10", text(screen, R.id.streaksTarget));

        screen.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only the part after the screen's title is checked: counts of 1 of 1 after the reset.
        assertTrue(shared, shared.contains(". Correct: 1, Answered: 1, Percent: 100"));
        screen.findViewById(R.id.settingsButton).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsHome.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void aWrongAnswerPlaysTheBuzz() {
        PracticeConvertFractionToDecimal screen =
                Robolectric.buildActivity(PracticeConvertFractionToDecimal.class).setup().get();
        // soundPool is read by reflection; reporting both raw sounds as loaded runs any
        // load-complete listener the screen registered, so a wrong answer can reach playback.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(screen, "soundPool"));
        sounds.notifyResourceLoaded(R.raw.correct, true);
        sounds.notifyResourceLoaded(R.raw.buzz, true);
        screen.findViewById(R.id.next_label).performClick();
        cell(screen, false).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.buzz));
        assertFalse(sounds.wasResourcePlayed(R.raw.correct));
    }
}
