/*
 * Checks the progress menu and the unlockables area against counts seeded in shared preferences.
 * It covers topic summaries, percentages and grades, folding headers and the screens they open,
 * the order-of-operations unlock and its dialogs, and cards with medals and goals. It also covers
 * unlocking by confirmation or through a purchased package. Counts are written through a
 * PreferenceStore before an area is built, so the area reads them during setup. click() taps a
 * view, runs pending main-looper work and returns the activity that was started, or null.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.practice.AppPreferences;
import app.practice.InfoDialogFragment;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;
import practice.DrawableIds;
import practice.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ProgressAndUnlockablesTest {

    /**
     * Built on a throwaway activity only to reach the preference files that the areas read;
     * Robolectric gives each test a fresh application, so no counts carry over between tests.
     */
    private final PreferenceStore store =
            new PreferenceStore(Robolectric.buildActivity(Activity.class).setup().get());

    /**
     * Stores correct answers under "totalCorrect" and answers given under "totals", both keyed by
     * topic.
     */
    private void counts(String key, int correct, int total) {
        store.saveInt("totalCorrect", key, correct);
        store.saveInt("totals", key, total);
    }

    /** Every goal of the order-of-operations unlock met. */
    private void allGoalsMet() {
        // Every topic is set to 90 percent correct.
        counts("multPosNeg", 450, 500);
        counts("divPosNeg", 225, 250);
        counts("addPosNeg", 450, 500);
        counts("subPosNeg", 450, 500);
        counts("exponents", 225, 250);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs fragment transactions and posted work, so dialogs and started activities are
        // in place before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when the tap started nothing, and the unlock test
        // relies on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void progressAreaShowsEachTopicFromTheStoredCounts() {
        counts("multPosNeg", 45, 50);
        counts("divPosNeg", 5, 10);
        prefs("currentStreaks").putInt("currentStreakIntMult", 3).commit();
        prefs("streakRecords").putInt("recordStreakIntMult", 10).commit();
        // The timer record is divided by 1e9 and shown with three decimals, so 12345678900 reads
        // 12.346s.
        prefs("timerRecords").putLong("recordTimerIntMult", 12345678900L).commit();

        MenuProgressArea area = Robolectric.buildActivity(MenuProgressArea.class).setup().get();

        // The summary puts streak, best time and totals on three lines; 45 of 50 is 90%, graded
        // A-, and fills the progress bar to 90.
        assertEquals("Streak: 3/10\nBest time: 12.346s\nTotals: 45/50",
                text(area, ViewIds.summaryChild1_1));
        assertEquals("90%", text(area, ViewIds.percentChild1_1));
        assertEquals("A-", text(area, ViewIds.gradeChild1_1));
        assertEquals(90, ((ProgressBar) area.findViewById(ViewIds.progressChild1_1)).getProgress());
        // A header adds up its children: 45 + 5 correct out of 50 + 10 answered gives 50/60, about
        // 83.3%, shown as 83%.
        assertEquals("Totals: 50/60", text(area, ViewIds.summaryHeader1));
        assertEquals("83%", text(area, ViewIds.percentHeader1));
        // A topic with no stored counts shows zeros and a dash for the time, and a child with no
        // counts reads "No attempts yet".
        assertEquals("Streak: 0/0\nBest time: -s\nTotals: 0/0", text(area, ViewIds.summaryHeader3));
        assertEquals("No attempts yet", text(area, ViewIds.gradeChild2_1));
    }

    @Test
    public void progressHeadersFoldAndChildrenOpenTheirPractice() {
        MenuProgressArea area = Robolectric.buildActivity(MenuProgressArea.class).setup().get();
        View children = area.findViewById(ViewIds.childrenHeader2);
        // Children start folded, and each header tap toggles both the children and the open icon.
        assertEquals(View.GONE, children.getVisibility());
        click(area, ViewIds.header2);
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals(View.VISIBLE, area.findViewById(ViewIds.openIconHeader2).getVisibility());
        click(area, ViewIds.header2);
        assertEquals(View.GONE, children.getVisibility());

        // Operation children pass their operation through OPERATION_ID, while the
        // decimal-to-fraction child and header3 open their screens directly.
        Intent intent = click(area, ViewIds.childPosNegOperation3);
        assertEquals(PracticePosNegMult.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("OPERATION_ID", 0));
        intent = click(area, ViewIds.childFractionsOperation2);
        assertEquals(PracticeFractions.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("OPERATION_ID", 0));
        intent = click(area, ViewIds.childDecimalToFraction);
        assertEquals(PracticeConvertDecimalToFraction.class.getName(), intent.getComponent().getClassName());
        intent = click(area, ViewIds.header3);
        assertEquals(PracticeRadicals.class.getName(), intent.getComponent().getClassName());

        click(area, R.id.moreInfo);
        // The modeOne argument tells the info dialog which text to show.
        SimpleInfoDialog info = (SimpleInfoDialog) area.getSupportFragmentManager().findFragmentByTag("DialogSimple");
        assertEquals(AppPreferences.modeOne, info.getArguments().getInt(AppPreferences.dialogSimpleKey));
    }

    @Test
    public void orderOfOperationsOpensWhenUnlockedElseOffersTheUnlockOnceTheGoalsAreMet() {
        MenuProgressArea area = Robolectric.buildActivity(MenuProgressArea.class).setup().get();
        // With no unlock and no goals met, the tap opens no screen and shows the unlock info
        // dialog instead.
        assertNull(click(area, ViewIds.headerOrderOperations));
        assertTrue(area.getSupportFragmentManager().findFragmentByTag("DialogUnlock") instanceof InfoDialogFragment);

        allGoalsMet();
        // Once every goal is met but the topic is still locked, the dialog offering to unlock now
        // appears instead.
        assertNull(click(area, ViewIds.headerOrderOperations));
        assertNotNull(area.getSupportFragmentManager().findFragmentByTag("DialogUnlockNow"));

        // Only the stored unlock flag makes the header open the practice screen.
        store.setOofOParenthesesUnlocked(true);
        Intent intent = click(area, ViewIds.headerOrderOperations);
        assertEquals(PracticeSimplifyNoVariables.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void unlockableCardsShowProgressTowardTheirGoals() {
        counts("multPosNeg", 450, 500);   // gold, goal 500 met
        counts("addPosNeg", 170, 200);    // silver, goal 750 not met
        counts("divPosNeg", 100, 200);    // no medal, goal 500 not met

        UnlockablesArea area = Robolectric.buildActivity(UnlockablesArea.class).setup().get();
        View mult = card(area, ResourceGroup7F0A.orderOfOperationsMult);
        // The mult goal is met, so its card shows the unlocked icon and hides the locked layout.
        assertEquals(View.VISIBLE, mult.findViewById(ViewIds.unlockedIcon).getVisibility());
        assertEquals(View.GONE, mult.findViewById(ViewIds.lockedLayout).getVisibility());

        View add = card(area, ResourceGroup7F0A.orderOfOperationsAdd);
        // 170 of 200 is 85.00%.
        assertEquals("85.00%", ((TextView) add.findViewById(ViewIds.percentText)).getText().toString());
        assertEquals("750", ((TextView) add.findViewById(ViewIds.goalText)).getText().toString());
        assertEquals(DrawableIds.silverMedal, medal(add));
        View div = card(area, ResourceGroup7F0A.orderOfOperationsDiv);
        // The bar counts answers given toward the goal, 200 of a maximum of 500, while correctText
        // shows the 100 correct.
        assertEquals("100", ((TextView) div.findViewById(ViewIds.correctText)).getText().toString());
        assertEquals("200", ((TextView) div.findViewById(ViewIds.progressText)).getText().toString());
        ProgressBar bar = div.findViewById(ViewIds.progressBar);
        assertEquals(500, bar.getMax());
        assertEquals(200, bar.getProgress());
        assertEquals(DrawableIds.noMedal, medal(div));
        // Not every goal is met, so the unlock button stays hidden.
        assertEquals(View.GONE, area.findViewById(ResourceGroup7F0A.unlockButton).getVisibility());

        // Each card's practice button opens its topic: the div card goes to PracticePosNegMult
        // with operation 2, and the exponents card goes to PracticeBasicsExponents.
        div.findViewById(ViewIds.practiceButton).performClick();
        Intent intent = shadowOf(area).getNextStartedActivity();
        assertEquals(PracticePosNegMult.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("OPERATION_ID", 0));
        card(area, ResourceGroup7F0A.orderOfOperationsExpn).findViewById(ViewIds.practiceButton).performClick();
        assertEquals(PracticeBasicsExponents.class.getName(),
                shadowOf(area).getNextStartedActivity().getComponent().getClassName());

        // The info button opens the simple dialog with the modeTwo argument.
        click(area, ResourceGroup7F0A.unlockablesInfoButton);
        SimpleInfoDialog info = (SimpleInfoDialog) area.getSupportFragmentManager().findFragmentByTag("DialogSimpleInfo");
        assertEquals(AppPreferences.modeTwo, info.getArguments().getInt(AppPreferences.dialogSimpleKey));
    }

    @Test
    public void unlockNowConfirmUnlocksOrderOfOperations() {
        allGoalsMet();
        UnlockablesArea area = Robolectric.buildActivity(UnlockablesArea.class).setup().get();
        assertFalse(store.isOofOParenthesesUnlocked());
        // The unlock button shows because every goal is met, and confirming the dialog unlocks
        // both parentheses and PEMDAS.
        click(area, ResourceGroup7F0A.unlockButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(store.isOofOParenthesesUnlocked());
        assertTrue(store.isOofOPemdasUnlocked());
        assertEquals(View.GONE, area.findViewById(ResourceGroup7F0A.unlockButton).getVisibility());
        ImageView lock = area.findViewById(ResourceGroup7F0A.lockIcon);
        // The lock icon now draws the unlocked resource.
        assertEquals(ResourceGroup7F07.unlockedIcon, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPurchasedPackageOpensTheAreaWithoutTheGoals() {
        Purchase purchase = new Purchase("topics_package_1", Purchase.PurchaseState.PURCHASED, false);
        // setTestPurchases supplies this purchase to BillingClient for the area to find, and the
        // finally block clears it so that later tests see no purchase.
        BillingClient.setTestPurchases(purchase);
        try {
            UnlockablesArea area = Robolectric.buildActivity(UnlockablesArea.class).setup().get();
            // Idling lets the billing result reach the area before the views are checked.
            shadowOf(Looper.getMainLooper()).idle();
            // The purchased package hides its header and opens the lock even though no goal is
            // met.
            assertEquals(View.GONE, area.findViewById(ResourceGroup7F0A.package1Header).getVisibility());
            ImageView lock = area.findViewById(ResourceGroup7F0A.lockIcon);
            assertEquals(ResourceGroup7F07.unlockedIcon, shadowOf(lock.getDrawable()).getCreatedFromResId());
            // Opening the area acknowledges the purchase it found.
            assertTrue(purchase.isAcknowledged());
        } finally {
            BillingClient.setTestPurchases();
        }
    }

    private static View card(FragmentActivity activity, int id) {
        // Cards are fragments placed in containers, and this returns the view of the fragment in
        // the given container.
        Fragment card = activity.getSupportFragmentManager().findFragmentById(id);
        return card.getView();
    }

    private static int medal(View card) {
        // Reads the resource id the medal drawable was created from, so it can be compared with
        // DrawableIds values.
        return shadowOf(((ImageView) card.findViewById(ViewIds.medalImage)).getDrawable()).getCreatedFromResId();
    }

    private static SharedPreferences.Editor prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit();
    }
}
