/*
 * Tests the summaries menu: it lists ten titles, and a tap starts Summaries with SUMMARY_ID equal
 * to the list position. The test then builds Summaries from that exact intent, checking both the
 * id sent and the screen that reads it. Summary texts are numbered from one, so position 3 shows
 * "Text of summary 4". Whether the image shows depends on the summary: it does for position 3 and
 * not for 2.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuSummariesTest {

    private static String text(Summaries screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingATitleOpensItsSummary() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MenuSummaries.class);
        MenuSummaries menu = Robolectric.buildActivity(MenuSummaries.class, start).setup().get();
        ListView list = menu.findViewById(app.practice.ResourceGroup7F0A.summaryList);
        // On this screen the menu hides its home text and its tab strip.
        assertEquals(View.GONE, menu.findViewById(app.practice.ResourceGroup7F0A.menuHomeText).getVisibility());
        assertFalse(menu.findViewById(app.practice.ResourceGroup7F0A.topicTab1).isShown());
        assertEquals(10, list.getCount());

        // The shadow's performItemClick fires the list's item listener for position 3 without
        // needing a laid-out row.
        shadowOf(list).performItemClick(3);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(Summaries.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("SUMMARY_ID", -1));

        Summaries summary = Robolectric.buildActivity(Summaries.class, opened).setup().get();
        assertEquals(list.getItemAtPosition(3), text(summary, practice.Ids.titleTextView));
        assertEquals("Text of summary 4", text(summary, practice.Ids.summaryTextView));
        assertEquals(View.VISIBLE, summary.findViewById(practice.Ids.imageView).getVisibility());
        assertEquals(View.VISIBLE, summary.findViewById(practice.Ids.summaryTV1).getVisibility());

        shadowOf(list).performItemClick(2);
        // A second tap queues a new intent; position 2 shows its own title and text, and the image
        // is hidden.
        summary = Robolectric.buildActivity(Summaries.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(list.getItemAtPosition(2), text(summary, practice.Ids.titleTextView));
        assertEquals("Text of summary 3", text(summary, practice.Ids.summaryTextView));
        assertEquals(View.GONE, summary.findViewById(practice.Ids.imageView).getVisibility());
    }
}
