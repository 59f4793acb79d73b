/*
 * Robolectric tests for the home screen: the consent dialog on first start, the startup count and
 * rate prompt that depend on it, the icons that open screens, confirm dialogs or choosers, and the
 * four menu buttons. Every test seeds and reads one PreferenceStore, so values set before start()
 * decide what the home screen shows. Robolectric gives each test a fresh application, so each test
 * begins with no consent and zero startups. Clicks are followed by idling the main looper, so
 * posted work, fragment commits and dialog dismissals finish before anything is asserted.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.practice.PreferenceStore;
import practice.DrawableIds;
import practice.StringIds;
import practice.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built on a bare Activity only to get a Context; the asserts rely on it reading the same
     * stored values that MainActivity writes.
     */
    private final PreferenceStore store =
            new PreferenceStore(Robolectric.buildActivity(Activity.class).setup().get());

    /**
     * A MAIN/LAUNCHER intent, so each start looks like a launch from the device launcher.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * setup() drives create, start and resume, so one call is one startup; once consent is stored
     * each call adds one to the count (1 becomes 2 in the first test).
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent it returns and gives null when the click showed a
     * toast or dialog instead of starting an activity.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingSetsTheAppUp() {
        // With no stored consent the first start shows the consent dialog and does not count
        // itself: the count stays 0 until Agree is pressed.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(0, store.getTotalNoOfStartups());

        // Agreeing stores consent, dismisses the dialog and counts that first startup (0 to 1)
        // without finishing the activity; a second start then makes it 2.
        consent.findViewById(app.practice.ResourceGroup7F0A.agreeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.hasConsent());
        assertFalse(consent.isShowing());
        assertEquals(1, store.getTotalNoOfStartups());
        assertFalse(controller.get().isFinishing());

        start();
        assertEquals(2, store.getTotalNoOfStartups());
        // If the second start shows no dialog, getLatestDialog still returns the dismissed consent
        // dialog, so "not showing" proves no new dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        // Declining leaves consent false and finishes the home activity.
        MainActivity main = start();
        ShadowDialog.getLatestDialog().findViewById(app.practice.ResourceGroup7F0A.declineButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.hasConsent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptShowsOnceTheCountedStartUpsReachTheNeededCount() {
        // Consent is preset so no dialog gets in the way; with 3 needed, starts one and two add no
        // DialogRatePrompt fragment and the third does, once idling lets the fragment commit.
        store.setConsent(true);
        store.setNoOfStartupsNeeded(3);
        assertNull(start().getSupportFragmentManager().findFragmentByTag("DialogRatePrompt"));
        assertNull(start().getSupportFragmentManager().findFragmentByTag("DialogRatePrompt"));
        MainActivity third = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(third.getSupportFragmentManager().findFragmentByTag("DialogRatePrompt"));

        // With review prompting off, a fourth start leaves the total at 3, so startups stop being
        // counted once prompting is turned off.
        store.setOkToPromptForReview(false);
        start();
        assertEquals(3, store.getTotalNoOfStartups());
    }

    @Test
    public void iconsOpenTheirScreensAndDialogs() {
        store.setConsent(true);
        MainActivity main = start();
        // With no bookmark stored, the icon starts nothing and shows the "not set" toast.
        assertNull(click(main, ViewIds.bookmarkIcon));
        assertEquals("Bookmark has not been set.", ShadowToast.getTextOfLatestToast());

        // Calling onResume directly re-reads the bookmark, which swaps the icon to bookmarkSet;
        // the click then opens LearnArea flagged FROM_HOME.
        store.setBookmarkLearningArea(main.getString(StringIds.aboutAreaId));
        store.setBookmarkTopic(2);
        main.onResume();
        ImageView bookmark = main.findViewById(ViewIds.bookmarkIcon);
        assertEquals(DrawableIds.bookmarkSet, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        Intent intent = click(main, ViewIds.bookmarkIcon);
        assertEquals(LearnArea.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("FROM_HOME", false));

        // An empty area counts as no bookmark on the next resume, even though topic 2 is still
        // stored.
        store.setBookmarkLearningArea("");
        main.onResume();
        assertEquals(DrawableIds.bookmarkUnset, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        assertEquals(UnlockablesArea.class.getName(), click(main, ViewIds.logo).getComponent().getClassName());
        assertEquals(SettingsHome.class.getName(), click(main, ViewIds.settingsIcon).getComponent().getClassName());
        // The about icon reuses LearnArea-style routing: it passes aboutAreaId as learn_area_id.
        intent = click(main, ViewIds.aboutIcon);
        assertEquals(main.getString(StringIds.aboutAreaId), intent.getStringExtra("learn_area_id"));

        // Each pair holds an icon id and the string id whose text must be the data of the view
        // intent; the first click only shows a confirm dialog, and its positive button starts the
        // view.
        int[][] confirms = {{ViewIds.storeIcon, StringIds.storeUrl}, {ViewIds.linkIcon, StringIds.linkUrl}};
        for (int[] confirm : confirms) {
            assertNull(click(main, confirm[0]));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(main.getString(confirm[1]), shadowOf(main).getNextStartedActivity().getDataString());
        }
        // The privacy link follows the same confirm path and is checked only by its ACTION_VIEW
        // action.
        assertNull(click(main, ViewIds.privacyIcon));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // Both icons start a chooser; the wrapped intent under EXTRA_INTENT carries the share
        // text, or the feedback address as the first recipient.
        intent = click(main, ViewIds.recommendIcon).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(StringIds.shareText), intent.getStringExtra(Intent.EXTRA_TEXT));
        intent = click(main, ViewIds.emailIcon).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(StringIds.feedbackEmail), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void topicButtonsOpenTheFourMenus() {
        store.setConsent(true);
        MainActivity main = start();
        // Each topic button starts its menu activity directly, with no dialog in between.
        assertEquals(MenuLearn.class.getName(), click(main, ViewIds.learnButton).getComponent().getClassName());
        assertEquals(MenuProgressArea.class.getName(), click(main, ViewIds.progressButton).getComponent().getClassName());
        assertEquals(MenuConceptCheck.class.getName(), click(main, ViewIds.conceptCheckButton).getComponent().getClassName());
        assertEquals(MenuSummaries.class.getName(), click(main, ViewIds.summariesButton).getComponent().getClassName());
    }
}
