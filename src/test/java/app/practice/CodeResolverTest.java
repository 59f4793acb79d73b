/*
 * Checks a CodeResolver keyed by a concept's text: how many cells each question has, per-cell
 * values, the box each cell goes in and the string ids cells resolve to. Arguments run concept
 * text, question number, a third index, then cell, with a last index for the fraction part. It
 * also checks that each integer add or subtract chain sums to its group total.
 */
package app.practice;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import practice.StringIds;
import practice.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CodeResolverTest {

    @Test
    public void questionsGiveTheirCellsTypesBoxesAndCorrectChoice() {
        Context c = RuntimeEnvironment.getApplication();
        CodeResolver r = new CodeResolver(c);
        // The resolver is keyed by the concept's text, so the id is turned into its string first.
        String fractions = c.getString(StringIds.conceptFractionsDef);
        String products = c.getString(StringIds.conceptFractionsMD);

        // Fractions q1: a fraction (3/4) in passBox and the question in altBox; choices are its parts.
        assertEquals(2, r.getLevelSpan(fractions, 1));
        assertEquals(2, r.getValidity(fractions, 1, 0, 1));
        assertEquals(0, r.getValidity(fractions, 1, 0, 2));
        assertEquals(ViewIds.passBox, r.getStateFlag(fractions, 1, 1));
        assertEquals(ViewIds.altBox, r.getStateFlag(fractions, 1, 2));
        // resolveCode returns a string id, so getString turns each part into text; parts 1 and 2
        // of cell 1 give 3 and 4.
        assertEquals("3/4", c.getString(r.resolveCode(fractions, 1, 0, 1, 1)) + "/"
                + c.getString(r.resolveCode(fractions, 1, 0, 1, 2)));
        assertEquals("3", c.getString(r.resolveCode(fractions, 1, 1, 1, 1)));
        // With -1 as the third argument the result is a plain number, 1 for question 1 and 2 for
        // question 2, not a string id.
        assertEquals(1, r.resolveCode(fractions, 1, -1, 0, 0));
        assertEquals(2, r.resolveCode(fractions, 2, -1, 0, 0));

        // Fraction products q4: five cells, the whole question last in fallbackBox.
        assertEquals(5, r.getLevelSpan(products, 4));
        assertEquals(ViewIds.fallbackBox, r.getStateFlag(products, 4, 5));
        // q9: each choice is fraction, sign, fraction, the second in reverse order.
        assertEquals(3, r.getStepCount(products, 9));
        assertEquals(3, r.getPhaseCount(products, 9));
        assertEquals(2, r.getValidity(products, 9, 2, 3));
        assertEquals(0, r.getValidity(products, 9, 2, 2));
        assertEquals("4", c.getString(r.resolveCode(products, 9, 2, 3, 1)));

        // The add and sub chains: part one + part two + combined = the group total of 18.
        int[][] chains = {{StringIds.conceptIntegersAddPartOne, StringIds.conceptIntegersAddPartTwo,
                StringIds.conceptIntegersAdd}, {StringIds.conceptIntegersSubPartOne,
                StringIds.conceptIntegersSubPartTwo, StringIds.conceptIntegersSub}};
        for (int[] chain : chains) {
            int sum = 0;
            for (int code : chain) sum += r.getKeyIndex(c.getString(code));
            assertEquals(18, sum);
            // The combined code's group flag equals the chain's total, so changing any key index
            // breaks both checks.
            assertEquals(18, r.getGroupFlag(c.getString(chain[2])));
        }
        // A concept outside the chains, such as fractions, has group flag 0.
        assertEquals(0, r.getGroupFlag(fractions));

        // An unknown code has no questions and resolves to the default text.
        assertEquals(ResourceIds.defaultLetterImage, r.resolveCode("none", 1, 0, 1, 1));
    }
}
