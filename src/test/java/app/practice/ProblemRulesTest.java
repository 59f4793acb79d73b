/*
 * Generates many random problems from each problem class and checks their numbers against plain
 * arithmetic. It then feeds the same numbers to FractionSteps to check that its explanation states
 * the same result. Loops of 300 or 3,000 draws make rare random cases likely to turn up, and the
 * last test reuses one ChoiceSet to catch values left from an earlier call.
 */
package app.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import org.junit.Test;

/** The rules of the problem classes that the practice screens rest on. */
public class ProblemRulesTest {

    @Test
    public void fractionQuizAnswersAreTheOnesFractionStepsExplains() {
        for (int i = 0; i < 300; i++) {
            FractionQuiz lcm = new FractionQuiz();
            lcm.generateLcmProblem();
            int d1 = lcm.getDen1(), d2 = lcm.getDen2(), value = lcm.getValue();
            // value must be a common multiple of both denominators, and the loop below shows no
            // smaller positive number is one, so value is the least: 4 and 6 give 12.
            assertTrue(value % d1 == 0 && value % d2 == 0);
            for (int m = 1; m < value; m++) {
                assertTrue(m % d1 != 0 || m % d2 != 0);
            }
            FractionSteps lcd = new FractionSteps();
            lcd.setDenominator1(d1);
            lcd.setDenominator2(d2);
            lcd.setResultValue(value);
            lcd.describeLcd();
            assertEquals("Therefore the LCD = " + value + ".", lcd.getExplanation4());

            // The improper fraction is stored upside down: denominator over numerator.
            FractionQuiz mixed = new FractionQuiz();
            mixed.generateMixedNumberProblem();
            int top = mixed.getDenominator(), bottom = mixed.getNumerator();
            int whole = mixed.getWholeNumber(), rest = mixed.getNumerator2();
            // The whole part and the remainder rebuild the improper numerator: 11/4 is 2 and 3/4,
            // since 2 × 4 + 3 = 11.
            assertEquals(top, whole * bottom + rest);
            assertTrue(rest < bottom && mixed.getDenominator2() == bottom);
            FractionSteps steps = new FractionSteps();
            steps.setNumerator1(top);
            steps.setDenominator1(bottom);
            steps.setQuotient(whole);
            steps.setNumerator2(rest);
            steps.setDenominator2(bottom);
            steps.describeMixedNumber();
            // explanation6 ends the description with the mixed number, "Therefore:", a line break,
            // then "= 2 and 3/4".
            assertEquals("Therefore:\n= " + whole + " and " + rest + "/" + bottom, steps.getExplanation6());

            FractionQuiz scaled = new FractionQuiz();
            scaled.generateScaledFractionProblem();
            int m = scaled.getMultiplier();
            // The multiplier stays in 2..12 and scales numerator and denominator alike: 2/3 with 4
            // gives 8/12.
            assertTrue(m >= 2 && m <= 12);
            assertEquals(scaled.getNumerator() * m, scaled.getNumerator2());
            assertEquals(scaled.getDenominator() * m, scaled.getDenominator2());
            FractionSteps reduce = new FractionSteps();
            // The scaled fraction goes in as the first fraction and the original as the second, so
            // the explanation reduces 8/12 back to 2/3.
            reduce.setNumerator1(scaled.getNumerator2());
            reduce.setDenominator1(scaled.getDenominator2());
            reduce.setNumerator2(scaled.getNumerator());
            reduce.setDenominator2(scaled.getDenominator());
            reduce.describeFractionSimplification();
            // explanation1 has to end by naming the multiplier, 4 in that example.
            assertTrue(reduce.getExplanation1().endsWith(" is " + m + "."));
        }
    }

    @Test
    public void mathProblemComparisonMatchesItsTwoSides() {
        for (int i = 0; i < 300; i++) {
            MathProblem problem = new MathProblem();
            problem.generateProblem();
            double left = problem.getResult1(), right = problem.getResult2();
            // Comparison codes are 1 for greater, 2 for less and 3 for equal, and the display is
            // indexed by code minus one, so 5 against 3 gives 1 and ">".
            int expected = left > right ? 1 : left < right ? 2 : 3;
            assertEquals(expected, problem.getComparison());
            assertEquals(new String[] {">", "<", "="}[expected - 1], problem.getDisplay());
        }
    }

    /** Small answers such as 2 × 2, -1 × 1, -4 ÷ 2 or 3 − 4 once came back among the wrong options too. */
    @Test
    public void mathProblem2OperatorsGiveExactAnswersThatNoWrongOptionRepeats() {
        // Operators 1 to 4 are multiply, divide, add and subtract, shown with the multiplication,
        // division and minus signs and a space on each side.
        String[] signs = {" \u00D7 ", " \u00F7 ", " + ", " \u2212 "};
        for (int operator = 1; operator <= 4; operator++) {
            for (int i = 0; i < 3000; i++) {
                MathProblem2 problem = new MathProblem2();
                problem.setOperator(operator);
                problem.generateOptions();
                int a = problem.getLeftOperand(), b = problem.getRightOperand();
                // All four answers are built at once, so the b == 0 guard keeps the division slot
                // from throwing when a non-division problem has a zero right operand.
                int[] answers = {a * b, b == 0 ? 0 : a / b, a + b, a - b};
                assertEquals(answers[operator - 1], problem.getAnswer());
                assertEquals(a + signs[operator - 1] + b, problem.getExpression());
                if (operator == 2) {
                    // Division must come out exact, as in 12 ÷ 4, so the integer answer 3 is the
                    // true quotient.
                    assertEquals(0, a % b);
                }
                int[] options = {problem.getOption1(), problem.getOption2(), problem.getOption3(),
                        problem.getOption4(), problem.getOption5(), problem.getOption6(), problem.getOption7(),
                        problem.getOption8(), problem.getOption9(), problem.getOption10(),
                        problem.getOption11(), problem.getOption12()};
                for (int option : options) {
                    assertNotEquals(problem.getExpression(), problem.getAnswer(), option);
                }
            }
        }
    }

    /** A 9 rounded the wrong way or a 9 raised by one carries: 0.93 offers 1.0, not 0.10. */
    @Test
    public void roundingChoicesAreOneStepFromTheAnswerWithCarries() {
        for (int i = 0; i < 3000; i++) {
            DecimalProblemGenerator problem = new DecimalProblemGenerator();
            problem.prepareFullProblem();
            problem.copyBounds();
            BigDecimal answer = new BigDecimal(problem.getDecimalAnswer());
            // step is one unit in the answer's last decimal place: an answer of 0.9 has scale 1,
            // so step is 0.1.
            BigDecimal step = BigDecimal.ONE.movePointLeft(answer.scale());
            String at = problem.getFullDecimal() + " to " + problem.getPlaceName();
            // The first lower bound is exactly one step from the answer, so 0.93 rounded to tenths
            // gives 0.9 and offers 1.0.
            assertEquals(at, step, new BigDecimal(problem.getLowerBoundFirst()).subtract(answer).abs());
            for (String choice : new String[] {problem.getLowerPaddedFirst(), problem.getUpperPaddedFirst()}) {
                // Both padded choices carry one more decimal place than the answer, and BigDecimal
                // keeps trailing zeros in its scale, so 0.90 counts as two places.
                assertEquals(at + " " + choice, answer.scale() + 1, new BigDecimal(choice).scale());
            }
        }
    }

    @Test
    public void decimalToFractionChoicesLeaveNoStaleNumeratorForSmallNumerators() {
        ChoiceSet choices = new ChoiceSet();
        // The same ChoiceSet is configured twice, so a value left from the first call would show
        // up in the second.
        choices.configureDefault(6, 10);
        assertEquals(4, choices.getCandidate12());
        choices.configureDefault(1, 10);
        // After the 1, 10 call candidate12 must be 3, not the 4 left from the 6, 10 call, and
        // candidate24 must be 10.
        assertEquals(3, choices.getCandidate12());
        assertEquals(10, choices.getCandidate24());
    }
}
