/*
 * Tests the screen for simplifying expressions without variables through Robolectric. It covers
 * the rows that show a problem, the answer cells and their feedback, streaks and toasts, the stats
 * table with grades and sessions, the step-by-step solution, timer runs and the fallback banner.
 * Every test builds the activity with start() and plays rounds through answer(), which always taps
 * next first so that each tap lands on a fresh problem. Results are read back from views, from the
 * fragments the activity holds and from the shared preference files the screen writes. Tests may
 * seed those files before start().
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.practice.DrawableResources;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import practice.DrawableIds;
import practice.Ids;
import practice.Sounds;
import practice.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PracticeSimplifyNoVariablesTest {

    private static PracticeSimplifyNoVariables start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeSimplifyNoVariables.class);
        return Robolectric.buildActivity(PracticeSimplifyNoVariables.class, intent).setup().get();
    }

    /**
     * Reads the application-wide preference files that the activity writes, so a test can seed
     * them before start() or check them after a tap.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static View[] cells(PracticeSimplifyNoVariables s) {
        // The four cells live in the answerCells fragment, and this order is the order in which
        // answer() tries them.
        FragPracticeAnswerCells c = s.answerCells;
        return new View[] {c.cellView1, c.cellView2, c.cellView3, c.cellView4};
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean isRight(PracticeSimplifyNoVariables s, View cell) {
        // A cell's first child holds its text, and an exact match with answerString marks the
        // right cell.
        return ((TextView) ((ViewGroup) cell).getChildAt(0)).getText().toString().equals(s.answerString);
    }

    /** Shows a new problem and taps a right or a wrong cell; returns the tapped cell. */
    private static View answer(PracticeSimplifyNoVariables s, boolean right) {
        // Tapping next first gives a new problem and makes the cells clickable again after the
        // previous tap locked them.
        s.findViewById(Ids.nextButton).performClick();
        for (View cell : cells(s)) {
            if (isRight(s, cell) == right) {
                cell.performClick();
                return cell;
            }
        }
        // Reached only if no cell fits, for example when a wrong cell is asked for but every cell
        // shows the answer.
        throw new AssertionError("no such cell");
    }

    private static boolean shows(View v, int drawable) {
        // getDrawable builds a new drawable, so comparing objects by identity would fail;
        // drawables loaded from the same resource share their constant state, and that is what
        // this compares.
        return v.getBackground().getConstantState() == v.getContext().getDrawable(drawable).getConstantState();
    }

    /**
     * Native graphics mode does real measuring and layout, so the width and baseline checks below
     * see actual positions instead of zeros.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextShowsTheExpressionInRowsWithTheExponentRaisedAndOneRightCell() {
        PracticeSimplifyNoVariables s = start();
        ViewGroup rows = s.findViewById(Ids.questionChoiceContainer);
        // Forty rounds cover many generated problems rather than a single one.
        for (int i = 0; i < 40; i++) {
            s.findViewById(Ids.nextButton).performClick();
            // Idling the main looper lets the posted layout pass finish before sizes and positions
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(rows.getChildCount() >= 1 && rows.getChildCount() <= 3);
            StringBuilder shown = new StringBuilder();
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                // A plain row adds its text as it is, and an exponent row adds base, caret and
                // exponent, so a row showing 2 and 3 adds "2^3"; the joined string must equal the
                // generator's expression.
                shown.append(row instanceof TextView ? text(row, Ids.qText)
                        : text(row, Ids.cellText1) + "^" + text(row, Ids.cellText2));
                if (row instanceof TextView) continue;
                TextView base = row.findViewById(Ids.cellText1);
                TextView exponent = row.findViewById(Ids.cellText2);
                assertTrue(exponent.getWidth() > 0);
                // Top plus baseline gives each text's baseline within the row; the exponent's
                // baseline must be higher up, which means a smaller y value.
                assertTrue(exponent.getTop() + exponent.getBaseline() < base.getTop() + base.getBaseline());
            }
            assertEquals(s.problemGenerator.getProblemExpression(), shown.toString());
            int right = 0;
            for (View cell : cells(s)) {
                assertTrue(cell.isClickable());
                if (isRight(s, cell)) right++;
            }
            // Exactly one of the four cells shows the answer string.
            assertEquals(1, right);
            // Tapping any cell ends the round, so the next loop's tap on next starts clean.
            cells(s)[0].performClick();
        }
    }

    @Test
    public void aTapMarksTheCellsLocksThemAndGivesFeedbackAsTheSettingsSay() throws Exception {
        PracticeSimplifyNoVariables s = start();
        // soundPool is private, so reflection reads it; the same Field is reused later to show
        // that the quiet screen has no pool.
        Field field = PracticeSimplifyNoVariables.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(s));
        // Both sounds are marked as loaded so that the shadow records their plays.
        pool.notifyResourceLoaded(Sounds.correct_answer, true);
        pool.notifyResourceLoaded(Sounds.game_challenge_lose, true);
        ShadowVibrator vibrator = shadowOf((Vibrator) s.getSystemService(Context.VIBRATOR_SERVICE));

        View right = answer(s, true);
        assertTrue(shows(right, DrawableIds.cellCorrectBackground));
        assertTrue(pool.wasResourcePlayed(Sounds.correct_answer));
        // A right answer vibrates for 50 ms, and after it none of the four cells takes taps until
        // the next problem.
        assertEquals(50, vibrator.getMilliseconds());
        for (View cell : cells(s)) assertFalse(cell.isClickable());

        View wrong = answer(s, false);
        assertTrue(shows(wrong, DrawableIds.cellIncorrectBackground));
        // After a wrong tap, exactly one cell carries the correct background, so the player still
        // sees which answer was right.
        int marked = 0;
        for (View cell : cells(s)) if (shows(cell, DrawableIds.cellCorrectBackground)) marked++;
        assertEquals(1, marked);
        assertTrue(pool.wasResourcePlayed(Sounds.game_challenge_lose));
        // A wrong answer vibrates for 600 ms.
        assertEquals(600, vibrator.getMilliseconds());
        // One right answer and one wrong answer leave 1 correct out of 2 under the PEMDAS key.
        assertEquals(1, prefs("totalCorrect").getInt("PEMDAS", 0));
        assertEquals(2, prefs("totals").getInt("PEMDAS", 0));

        // Both settings are stored, so a screen started after this reads them when it is created.
        new PreferenceStore(s).setSoundPraiseOn(false);
        new PreferenceStore(s).setVibrationOn(false);
        PracticeSimplifyNoVariables quiet = start();
        // Clears the vibration the first screen recorded, so a reading of 0 can only mean the
        // quiet screen did not vibrate.
        ShadowVibrator.reset();
        answer(quiet, true);
        // With sound praise off, the screen never builds its sound pool.
        assertEquals(null, field.get(quiet));
        assertEquals(0, vibrator.getMilliseconds());
    }

    @Test
    public void streakCountsRecordsMilestonesAndResetsOnAWrongAnswer() {
        // A seeded record of 2 means the third right answer in a row beats it.
        prefs("streakRecords").edit().putInt("recordStreakPEMDAS", 2).commit();
        PracticeSimplifyNoVariables s = start();
        for (int i = 1; i <= 3; i++) answer(s, true);
        // The third right answer passes the record of 2, so the toast names the old record
        // followed by a plus sign.
        assertEquals("Old Streak Busted!\n2+", ShadowToast.getTextOfLatestToast());
        for (int i = 4; i <= 10; i++) answer(s, true);
        // Ten in a row gives the milestone toast instead.
        assertEquals("Current Streak:\n10!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, prefs("currentStreaks").getInt("currentStreakPEMDAS", 0));

        answer(s, false);
        // Losing a streak of 10, which is above the old 2, stores 10 as the record and announces
        // it, while the current streak drops to 0.
        assertEquals("New Streak Record!\n10!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs("currentStreaks").getInt("currentStreakPEMDAS", -1));
        assertEquals(10, prefs("streakRecords").getInt("recordStreakPEMDAS", 0));
        // A new screen reads the current streak from preferences, so it starts at 0.
        assertEquals(0, start().currentStreak);
    }

    @Test
    public void statsTableShowsTotalsGradeAndRankCountsSessionsAndShares() {
        prefs("totals").edit().putInt("PEMDAS", 982).commit();
        prefs("totalCorrect").edit().putInt("PEMDAS", 882).commit();
        PracticeSimplifyNoVariables s = start();
        View table = s.progressTable.getView();
        // Before any tap, the rank shown comes from the seeded 882 correct out of 982.
        assertEquals("Rank 16 of 25", text(table, ResourceGroup7F0A.rankText));

        answer(s, true);
        assertEquals("883", text(table, ResourceGroup7F0A.correctCountText));
        assertEquals("983", text(table, ResourceGroup7F0A.totalCountText));
        // One right answer makes 883 of 983, which is 0.89827, shown with two decimals as 89.83%
        // and graded B+; the rank moves from 16 to 17.
        assertEquals("89.83%", text(table, ResourceGroup7F0A.percentText));
        assertEquals("B+", text(table, ResourceGroup7F0A.gradeLabel));
        assertEquals("Rank 17 of 25", text(table, ResourceGroup7F0A.rankText));

        // Tapping this button starts a new session: the total reads 0, there is no grade, and the
        // rank is hidden.
        View receipt = table.findViewById(ResourceGroup7F0A.newSessionButton);
        receipt.performClick();
        assertEquals("0", text(table, ResourceGroup7F0A.totalCountText));
        assertEquals("No grade yet", text(table, ResourceGroup7F0A.gradeLabel));
        assertEquals(View.GONE, table.findViewById(ResourceGroup7F0A.rankText).getVisibility());
        answer(s, true);
        assertEquals("1", text(table, ResourceGroup7F0A.correctCountText));
        assertEquals("100.00%", text(table, ResourceGroup7F0A.percentText));

        table.findViewById(ResourceGroup7F0A.shareButton).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose text gives the session count, percent and grade; 1
        // of 1 at 100.00% reads A+ (perfect).
        assertEquals("My score in SIMPLIFYING (NO VARIABLES): 1 out of 1 questions, 100.00%, grade A+ (perfect).",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Another tap shows 0 again, and the one after shows 984, which is the seeded 982 plus the
        // two answers given, with the rank visible again.
        receipt.performClick();
        assertEquals("0", text(table, ResourceGroup7F0A.totalCountText));
        receipt.performClick();
        assertEquals("984", text(table, ResourceGroup7F0A.totalCountText));
        assertEquals(View.VISIBLE, table.findViewById(ResourceGroup7F0A.rankText).getVisibility());
    }

    @Test
    public void eachSolveTapRevealsOneStepAndALongPressRevealsAll() {
        PracticeSimplifyNoVariables s = start();
        // The step views belong to the solutionWindow fragment's view, so they are read from
        // there.
        View steps = s.solutionWindow.getView();
        View solve = s.findViewById(Ids.solveButton);
        answer(s, true);
        // The first solve tap shows the frame in place of the answer panel, with step 0 holding
        // the expression and step 1 still hidden.
        solve.performClick();
        assertEquals(View.VISIBLE, s.findViewById(ViewIds.solutionFrame).getVisibility());
        assertEquals(View.GONE, s.findViewById(ViewIds.answerPanel).getVisibility());
        assertEquals(s.problemGenerator.getProblemExpression(), text(steps, ViewIds.solutionStep0));
        assertEquals(View.GONE, steps.findViewById(ViewIds.solutionStep1).getVisibility());
        // Each further tap reveals one more step.
        solve.performClick();
        assertEquals(View.VISIBLE, steps.findViewById(ViewIds.solutionStep1).getVisibility());
        assertEquals(View.GONE, steps.findViewById(ViewIds.solutionStep2).getVisibility());

        // Moving to a new problem hides the solution frame again.
        answer(s, true);
        assertEquals(View.GONE, s.findViewById(ViewIds.solutionFrame).getVisibility());
        solve.performLongClick();
        // A long press shows steps 1 to n and keeps the rest hidden; with n of 3, steps 1 to 3 are
        // visible and 4 to 6 are gone.
        int n = s.problemGenerator.getStepCount();
        int[] ids = {ViewIds.solutionStep1, ViewIds.solutionStep2, ViewIds.solutionStep3,
                ViewIds.solutionStep4, ViewIds.solutionStep5, ViewIds.solutionStep6};
        for (int i = 0; i < 6; i++) {
            assertEquals(i < n ? View.VISIBLE : View.GONE, steps.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void timerModeTimesRunsOfTenRightAnswersMarksTheBestAndKeepsTheRecord() {
        PracticeSimplifyNoVariables s = start();
        // The timer button shows the timer frame, and runs are counted from this point.
        s.iconsBar.timerButton.performClick();
        assertEquals(View.VISIBLE, s.findViewById(ResourceGroup7F0A.timerFrame).getVisibility());
        ViewGroup times = s.timer.getView().findViewById(ResourceGroup7F0A.timesLayout);
        for (int i = 0; i < 5; i++) answer(s, true);
        // A wrong answer after five right ones resets the run count to 0/10.
        answer(s, false);
        assertEquals("0/10", text(s.timer.getView(), ResourceGroup7F0A.streakCountText));
        for (int i = 0; i < 9; i++) answer(s, true);
        // Nine right answers after the reset are one short of a run, so no time is listed yet.
        assertEquals(0, times.getChildCount());
        answer(s, true);
        // The tenth right answer completes a run and lists its time.
        assertEquals(1, times.getChildCount());
        long record = prefs("timerRecords").getLong("recordTimerPEMDAS", 0);
        assertTrue(record > 0);
        TextView best = (TextView) times.getChildAt(0);
        // The listed text must be the stored record divided by 1e9 with two decimals, so
        // 12345678900 would read 12.35.
        assertEquals(new DecimalFormat("#.00").format(record / 1e9), best.getText().toString());
        // The best time's row is marked with the dark yellow background.
        assertEquals(s.getColor(ResourceGroup7F0C.darkYellow), ((ColorDrawable) best.getBackground()).getColor());

        // The panel toggle hides the icons panel and then shows it again.
        s.iconsBar.panelToggleButton.performClick();
        assertEquals(View.GONE, s.findViewById(ViewIds.iconsPanel).getVisibility());
        s.iconsBar.panelToggleButton.performClick();
        assertEquals(View.VISIBLE, s.findViewById(ViewIds.iconsPanel).getVisibility());
        s.iconsBar.settingsButton.performClick();
        assertEquals(SettingsHome.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerFallsBackToThePromoAfterTwoFailedLoads() {
        PracticeSimplifyNoVariables s = start();
        View promo = s.findViewById(ResourceGroup7F0A.bannerContainer);
        // Straight after start the promo is still hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, promo.getVisibility());
        // Advancing the main looper by 11 seconds runs the delayed work that shows the promo with
        // one of the promo messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertTrue(Arrays.asList(s.getResources().getStringArray(DrawableResources.promoMessages))
                .contains(text(promo, ResourceGroup7F0A.bannerText)));
    }
}
