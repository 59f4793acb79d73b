/*
 * Tests the concept-check menu: its six groups, the child icons that show complete, plain or
 * locked state, and what a tap does. A tap either starts ConceptCheck with the topic's string or,
 * for a locked topic, shows one of two unlock dialogs chosen by stored scores. The test reaches
 * into the activity's menuList and menuAdapter fields. Preference changes made mid-test are picked
 * up by the next tap or freshly built child view.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import app.practice.InfoDialogFragment;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import practice.StringIds;

@RunWith(RobolectricTestRunner.class)
public class MenuConceptCheckTest {

    /**
     * The group is expanded first so the child has a flat list position; the packed child position
     * is turned into that flat index before the click, and null comes back when a dialog was shown
     * instead.
     */
    private static Intent tap(MenuConceptCheck menu, int group, int child) {
        ExpandableListView list = menu.menuList;
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Builds a fresh child view from the adapter, so the icon reflects the current store, and
     * returns the drawable's resource id, or 0 when the child has no icon (child 1 of group 1
     * here).
     */
    private static int icon(MenuConceptCheck menu, int group, int child) {
        ImageView view = menu.menuAdapter.getChildView(group, child, false, null, menu.menuList)
                .findViewById(ResourceGroup7F0A.childIcon);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unpaidMenuShowsItsGroupsAndOpensChecksOrTheUnlockDialogs() {
        MenuConceptCheck menu = Robolectric.buildActivity(MenuConceptCheck.class).setup().get();
        PreferenceStore prefs = new PreferenceStore(menu);
        // Marking integer multiplication complete before the list is read is what gives child
        // (1,0) the complete icon.
        prefs.setIntegersMultComplete(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, menu.menuList.getExpandableListAdapter().getGroupCount());
        assertEquals(ResourceGroup7F07.iconComplete, icon(menu, 1, 0));
        assertEquals(0, icon(menu, 1, 1));
        assertEquals(ResourceGroup7F07.iconLocked, icon(menu, 5, 0));

        Intent started = tap(menu, 1, 2);
        assertEquals(ConceptCheck.class.getName(), started.getComponent().getClassName());
        assertEquals(menu.getString(StringIds.conceptIntegersAddPartOne),
                started.getStringExtra("CONCEPT_CHECK"));
        assertTrue(started.getBooleanExtra("CONCEPT_CHECK_MENU_ID", false));

        // Locked and not eligible: the info dialog; eligible: the unlock-now dialog.
        assertNull(tap(menu, 5, 1));
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("DialogUnlock")
                instanceof InfoDialogFragment);
        // Storing 1000 correct of 1000 attempts for each of these five keys, in the same totals
        // and totalCorrect files the practice screens write, makes the locked topic eligible for
        // the unlock-now dialog.
        String[] keys = {"multPosNeg", "divPosNeg", "addPosNeg", "subPosNeg", "exponents"};
        for (String key : keys) {
            prefs.saveInt("totalCorrect", key, 1000);
            prefs.saveInt("totals", key, 1000);
        }
        assertNull(tap(menu, 5, 0));
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("DialogUnlockNow")
                instanceof UnlockNowDialog);

        // Once the parentheses topic is stored as unlocked, child (5,1) opens ConceptCheck with
        // the PEMDAS string instead of a dialog.
        prefs.setOofOParenthesesUnlocked(true);
        assertEquals(menu.getString(StringIds.conceptOofOPemdas),
                tap(menu, 5, 1).getStringExtra("CONCEPT_CHECK"));
    }
}
