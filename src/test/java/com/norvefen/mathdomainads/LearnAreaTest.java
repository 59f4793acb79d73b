/*
 * Opens the learn-area screen for several area ids and checks its section rows, pager pages,
 * practice button, bookmark and concept-check links. open() starts the activity with the area id
 * and the FROM_HOME flag, then idles the main looper so the pager fragments have built their
 * views. label() reads the first child of a section row, and items() reaches the topic container
 * inside a page fragment. The main test walks one area from end to end, reopens it from home to
 * check the bookmark, and then opens a second area whose page mixes texts and images.
 */
package com.norvefen.mathdomainads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import practice.StringIds;

@RunWith(RobolectricTestRunner.class)
public class LearnAreaTest {

    private static LearnArea open(String area, boolean fromHome) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnArea.class)
                .putExtra("learn_area_id", area).putExtra("FROM_HOME", fromHome);
        LearnArea screen = Robolectric.buildActivity(LearnArea.class, intent).setup().get();
        // Pager pages are added by posted work, so the looper must be idled before pages or their
        // views can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String label(LearnArea screen, int row) {
        // A section row must be a LinearLayout whose first child is its title TextView; any other
        // shape makes the casts fail.
        return ((TextView) ((LinearLayout) screen.findViewById(row)).getChildAt(0)).getText().toString();
    }

    private static LinearLayout items(LearnArea screen, int page) {
        // pages holds the pager's fragments by index. getView() only returns a view once the
        // fragment has built it, which is why callers idle the looper first.
        return ((Fragment) screen.pages.get(page)).getView().findViewById(ResourceGroup7F0A.topicContainer);
    }

    @Test
    public void sectionsShowTheirItemsButtonsPracticeAndBookmark() {
        String posNeg = RuntimeEnvironment.getApplication().getString(ResourceIds.package2Area1);
        LearnArea screen = open(posNeg, false);
        ViewPager pager = screen.findViewById(ResourceGroup7F0A.pager);
        // This area has six pages. Rows one to six are labelled, and the seventh row is gone.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Introduction", label(screen, ResourceGroup7F0A.sectionOne));
        assertEquals(screen.getString(ResourceIds.titleThirdSection), label(screen, ResourceGroup7F0A.sectionFour));
        assertEquals("Summary", label(screen, ResourceGroup7F0A.sectionSix));
        assertEquals(View.GONE, screen.findViewById(ResourceGroup7F0A.sectionSeven).getVisibility());
        // The practice button is hidden on the first page. It shows once the fourth section row is
        // tapped, which moves the pager to index 3.
        assertEquals(View.INVISIBLE, screen.practiceButton.getVisibility());

        screen.findViewById(ResourceGroup7F0A.sectionFour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.practiceButton.getVisibility());
        LinearLayout items = items(screen, 3);
        assertEquals(7, items.getChildCount());
        assertEquals(screen.getString(ResourceIds.posNeg3Text2), ((TextView) items.getChildAt(2)).getText().toString());
        // The fourth item on that page opens ConceptCheck for the second part of the integer
        // addition concept.
        items.getChildAt(3).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConceptCheck.class.getName(), check.getComponent().getClassName());
        assertEquals(screen.getString(StringIds.conceptIntegersAddPartTwo), check.getStringExtra("CONCEPT_CHECK"));

        screen.practiceButton.performClick();
        Intent practice = shadowOf(screen).getNextStartedActivity();
        assertEquals(PracticePosNegMult.class.getName(), practice.getComponent().getClassName());
        // Practice from this page opens PracticePosNegMult with operation 3.
        assertEquals(3, practice.getIntExtra("OPERATION_ID", -1));

        // The bookmark stores the area id and the index of the current page.
        screen.findViewById(ResourceGroup7F0A.bookmarkIcon).performClick();
        SharedPreferences bookmark = screen.getSharedPreferences("book_mark", 0);
        assertEquals(posNeg, bookmark.getString("bmrk_lrn_area", ""));
        assertEquals(3, bookmark.getInt("bmrk_topic", -1));

        // The toggle hides both the header and the bottom card.
        screen.findViewById(ResourceGroup7F0A.toggleLayout).performClick();
        assertEquals(View.GONE, screen.findViewById(ResourceGroup7F0A.headerLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ResourceGroup7F0A.bottomCard).getVisibility());

        // Opened from home, the area jumps to the bookmarked page; a second tap clears the bookmark.
        LearnArea again = open(posNeg, true);
        // The book_mark preferences last across activities within one test, which is how the
        // reopened screen finds page 3.
        assertEquals(3, ((ViewPager) again.findViewById(ResourceGroup7F0A.pager)).getCurrentItem());
        again.findViewById(ResourceGroup7F0A.bookmarkIcon).performClick();
        // Clearing the bookmark writes -1 rather than removing the key, so reading it with a
        // default of 0 still gives -1.
        assertEquals(-1, bookmark.getInt("bmrk_topic", 0));

        // A page of texts and images.
        LearnArea basics = open(screen.getString(ResourceIds.package1Area3), false);
        basics.findViewById(ResourceGroup7F0A.sectionTwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After its second section is tapped, page 1 of this area holds 13 views, with an
        // ImageView at position 1.
        assertEquals(13, items(basics, 1).getChildCount());
        assertEquals(true, items(basics, 1).getChildAt(1) instanceof ImageView);
    }

    @Test
    public void theAboutAreaTakesItsOwnTitles() {
        // The about area id brings its own title, first section label and subtitle.
        LearnArea about = open(RuntimeEnvironment.getApplication().getString(ResourceIds.aboutAreaId), false);
        assertEquals("About", about.titleText.getText().toString());
        assertEquals(about.getString(ResourceIds.aboutIntroTitle), label(about, ResourceGroup7F0A.sectionOne));
        assertEquals(about.getString(ResourceIds.typeIndexFirstListed), about.subtitleText.getText().toString());
    }
}
