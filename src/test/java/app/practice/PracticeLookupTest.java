/*
 * Walks every chapter the areas reach, page by page and item by item, and checks that each item
 * has the resource its type needs. Type 1 needs a problem text, type 3 an image and type 2 a
 * button whose hint is collected. Each kind is counted on its own, so item types 1, 2, 1 ask for
 * text 1, button 1, then text 2. The collected hints must equal the eighteen concept codes
 * exactly.
 */
package app.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import practice.StringIds;

@RunWith(RobolectricTestRunner.class)
public class PracticeLookupTest {

    @Test
    public void eachReachablePageHasItsTextsImagesAndConceptButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PracticeLookup lookup = new PracticeLookup(activity);
        int[] areas = {ResourceIds.package1Area1, ResourceIds.package1Area2, ResourceIds.package1Area3,
                ResourceIds.package1Area4, ResourceIds.package1Area5, ResourceIds.package1Area6,
                ResourceIds.package1Area7, ResourceIds.package1Area8, ResourceIds.package2Area1,
                ResourceIds.package2Area2, ResourceIds.learnArea1, ResourceIds.aboutAreaId};
        Set<String> hints = new HashSet<>();
        for (int area : areas) {
            // The lookup is keyed by the chapter's text, so the area id is turned into a string
            // first.
            String chapter = activity.getString(area);
            int sections = lookup.getOptionCount(chapter);
            assertNotEquals(chapter, 0, sections);
            assertNotEquals(chapter, 0, lookup.getTypeIndex(chapter));
            // Pages run from 0 to one past the last section, so both ends are walked, but titles
            // are checked only for pages 1 to sections.
            for (int page = 0; page <= sections + 1; page++) {
                int texts = 0, buttons = 0, images = 0;
                if (page > 0 && page <= sections) {
                    assertNotEquals(chapter + " " + page, 0, lookup.getTitleId(chapter, page));
                }
                for (int n = 1; n <= lookup.getMaxAnswer(chapter, page); n++) {
                    int type = lookup.getAnswerType(chapter, page, n);
                    String at = chapter + " page " + page + " item " + n;
                    if (type == 1) {
                        assertNotEquals(at, 0, lookup.getProblemTextId(chapter, page, ++texts));
                    } else if (type == 3) {
                        assertNotEquals(at, 0, lookup.getQuestionId(chapter, page, ++images));
                    } else {
                        assertEquals(at, 2, type);
                        int id = lookup.getRequiredAnswer(chapter, page, ++buttons);
                        // The hint is looked up by the id getRequiredAnswer returned, not by the
                        // button count; empty hints are left out of the set.
                        String hint = lookup.getHintText(chapter, page, id);
                        if (!hint.isEmpty()) {
                            hints.add(hint);
                        }
                    }
                }
            }
        }
        Set<String> codes = new HashSet<>();
        for (int code : new int[] {StringIds.conceptNumbersDef, StringIds.conceptFractionsDef,
                StringIds.conceptExponentsDef, StringIds.conceptInequalitiesDef, StringIds.conceptIntegersMult,
                StringIds.conceptIntegersDiv, StringIds.conceptIntegersAddPartOne,
                StringIds.conceptIntegersAddPartTwo, StringIds.conceptIntegersAdd,
                StringIds.conceptIntegersSubPartOne, StringIds.conceptIntegersSubPartTwo,
                StringIds.conceptIntegersSub, StringIds.conceptFractionsMD, StringIds.conceptFractionsAS,
                StringIds.conceptOofOPO, StringIds.conceptOofOPemdas, StringIds.conceptReview,
                StringIds.conceptGeneral}) {
            codes.add(activity.getString(code));
        }
        // Set equality ignores duplicates and order, so one concept may sit behind several
        // buttons, but every concept must be reached and no other hint may appear.
        assertEquals(codes, hints);
    }
}
