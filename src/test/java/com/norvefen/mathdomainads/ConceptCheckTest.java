/*
 * Drives the concept-check quiz screen under Robolectric. start builds the activity from a concept
 * string and a menu flag. answerRest steps through the remaining questions by tapping whichever
 * choice correctCell marks. The tests then read the score text, the stored completion flag and the
 * activities the screen starts. One test misses the first question on purpose, and the other runs
 * the addition chain straight through.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import app.practice.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import practice.DrawableIds;
import practice.StringIds;
import practice.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ConceptCheckTest {

    /**
     * The string resource is resolved so that its text, not its id, goes into the CONCEPT_CHECK
     * extra. setup() takes the activity through create, start and resume, so its views can be
     * clicked at once.
     */
    private static ConceptCheck start(int code) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ConceptCheck.class)
                .putExtra("CONCEPT_CHECK", app.getString(code))
                .putExtra("CONCEPT_CHECK_MENU_ID", true);
        return Robolectric.buildActivity(ConceptCheck.class, intent).setup().get();
    }

    // answers every question that is left correctly; returns the results text
    private static String answerRest(ConceptCheck check) {
        // Next is pressed at the top of each round, so the loop ends when quizState reads 3 right
        // after a Next, never after an answer. The results text is read only at that point.
        while (true) {
            check.next.performClick();
            if (check.quizState == 3) break;
            (check.correctCell == 1 ? check.choiceOne : check.choiceTwo).performClick();
        }
        return ((TextView) check.passBox.findViewById(ViewIds.cellText)).getText().toString();
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aWrongTapIsMarkedAndTheScoreFallsShort() {
        ConceptCheck check = start(StringIds.conceptFractionsDef);
        // The first Next shows the first question, the fraction 3/4. choiceOne holds the right
        // answer, 3, so tapping choiceTwo is the wrong choice.
        check.next.performClick();
        assertEquals("3", ((TextView) check.passBox.findViewById(ViewIds.numeratorText)).getText());
        assertEquals("4", ((TextView) check.passBox.findViewById(ViewIds.denominatorText)).getText());
        assertEquals("3", ((TextView) check.choiceOne.findViewById(ViewIds.cellText)).getText());

        check.choiceTwo.performClick();
        // A wrong tap marks the tapped cell as selected and also shows the other cell as correct.
        assertEquals(DrawableIds.selectedBackground, background(check.choiceTwo));
        assertEquals(DrawableIds.correctBackground, background(check.choiceOne));
        Vibrator vibrator = (Vibrator) check.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(600, shadowOf(vibrator).getMilliseconds());

        // One miss out of six questions scores 5/6, and that leaves the fractions completion flag
        // unset.
        assertEquals("Score: 5/6 correct", answerRest(check));
        assertFalse(new PreferenceStore(check).hasFractionsDefComplete());

        // The settings icon on this screen opens SettingsHome.
        check.findViewById(ViewIds.settingsIcon).performClick();
        assertEquals(SettingsHome.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdditionChainScoresOutOf18AndAFullScoreCompletesIt() {
        ConceptCheck check = start(StringIds.conceptIntegersAddPartOne);
        // With no misses the chain scores 18/18. conceptId then holds the whole addition concept
        // rather than the first part the screen was started with, and the completion flag for it
        // is set.
        assertEquals("Score: 18/18 correct", answerRest(check));
        assertEquals(check.getString(StringIds.conceptIntegersAdd), check.conceptId);
        assertTrue(new PreferenceStore(check).hasIntegersAddComplete());

        // Next after the results restarts at the first part, whose title shows again.
        check.next.performClick();
        assertEquals(check.getString(StringIds.conceptIntegersAddPartOne), check.title.getText());
    }
}
