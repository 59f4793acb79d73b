/*
 * Tests the learn menu's tabs. Each tab shows its own expandable list and hides the others. A
 * child tap opens LearnArea with that chapter's id. The third tab holds a gated topic: it shows a
 * lock badge and opens an info dialog until the stored scores qualify. It is then unlocked through
 * the positive button of the unlock-now dialog. Flat list positions count the group header, so
 * with group 0 expanded, position 1 is its first child and position 2 its second.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceIds;
import com.android.billingclient.api.BillingClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuLearnTest {

    /**
     * Builds the first child of group 0 fresh from the adapter and returns its badge visibility,
     * so the result follows the current unlock state.
     */
    private static int badge(ExpandableListView list) {
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        return child.findViewById(ResourceGroup7F0A.badgeImage).getVisibility();
    }

    @Test
    public void topicsOpenTheirAreasAndTheUnlockableTopicIsGated() {
        BillingClient.setTestPurchases();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MenuLearn.class);
        MenuLearn menu = Robolectric.buildActivity(MenuLearn.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping tab 1 shows list 1; position 2 is the second child of group 0, the decimals
        // chapter.
        menu.findViewById(ResourceGroup7F0A.topicTab1).performClick();
        ExpandableListView package1 = menu.findViewById(ResourceGroup7F0A.expandableList1);
        assertEquals(View.VISIBLE, package1.getVisibility());
        package1.expandGroup(0);
        package1.performItemClick(null, 2, 0);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(LearnArea.class.getName(), opened.getComponent().getClassName());
        assertEquals(menu.getString(ResourceIds.chapterDecimals), opened.getStringExtra("learn_area_id"));
        // The default is true, so this passes only if the menu puts FROM_HOME false on the intent.
        assertFalse(opened.getBooleanExtra("FROM_HOME", true));

        // The third tab's list is built on the stand-in's answer: no purchase, so the topic is locked.
        menu.findViewById(ResourceGroup7F0A.topicTab3).performClick();
        ExpandableListView learn = menu.findViewById(ResourceGroup7F0A.expandableList3);
        // Switching to tab 3 hides list 1.
        assertEquals(View.GONE, package1.getVisibility());
        learn.expandGroup(0);
        assertEquals(View.VISIBLE, badge(learn));
        // Position 1 is the badged topic; while locked the tap starts nothing and leaves a
        // DialogUnlock fragment.
        learn.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("DialogUnlock"));

        PreferenceStore store = new PreferenceStore(menu);
        // 1000 of 1000 in these five topics makes the next tap show DialogUnlockNow instead;
        // pressing its positive button unlocks the topic, the badge goes, and the tap opens the
        // simplifying chapter.
        for (String key : new String[] {"multPosNeg", "divPosNeg", "addPosNeg", "subPosNeg", "exponents"}) {
            store.saveInt("totalCorrect", key, 1000);
            store.saveInt("totals", key, 1000);
        }
        learn.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        UnlockNowDialog unlock = (UnlockNowDialog) menu.getSupportFragmentManager().findFragmentByTag("DialogUnlockNow");
        ((AlertDialog) unlock.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge(learn));
        learn.performItemClick(null, 1, 0);
        opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(menu.getString(ResourceIds.chapterSimplifying), opened.getStringExtra("learn_area_id"));
    }
}
