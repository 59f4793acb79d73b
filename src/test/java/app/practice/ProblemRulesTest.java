package app.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the problem classes that the practice screens rest on. */
public class ProblemRulesTest {

    @Test
    public void fractionQuizAnswersAreTheOnesFractionStepsExplains() {
        for (int i = 0; i < 300; i++) {
            FractionQuiz lcm = new FractionQuiz();
            lcm.generateLcmProblem();
            int d1 = lcm.getDen1(), d2 = lcm.getDen2(), value = lcm.getValue();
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
            assertEquals(top, whole * bottom + rest);
            assertTrue(rest < bottom && mixed.getDenominator2() == bottom);
            FractionSteps steps = new FractionSteps();
            steps.setNumerator1(top);
            steps.setDenominator1(bottom);
            steps.setQuotient(whole);
            steps.setNumerator2(rest);
            steps.setDenominator2(bottom);
            steps.describeMixedNumber();
            assertEquals("Therefore:\n= " + whole + " and " + rest + "/" + bottom, steps.getExplanation6());

            FractionQuiz scaled = new FractionQuiz();
            scaled.generateScaledFractionProblem();
            int m = scaled.getMultiplier();
            assertTrue(m >= 2 && m <= 12);
            assertEquals(scaled.getNumerator() * m, scaled.getNumerator2());
            assertEquals(scaled.getDenominator() * m, scaled.getDenominator2());
            FractionSteps reduce = new FractionSteps();
            reduce.setNumerator1(scaled.getNumerator2());
            reduce.setDenominator1(scaled.getDenominator2());
            reduce.setNumerator2(scaled.getNumerator());
            reduce.setDenominator2(scaled.getDenominator());
            reduce.describeFractionSimplification();
            assertTrue(reduce.getExplanation1().endsWith(" is " + m + "."));
        }
    }

    @Test
    public void mathProblemComparisonMatchesItsTwoSides() {
        for (int i = 0; i < 300; i++) {
            MathProblem problem = new MathProblem();
            problem.generateProblem();
            double left = problem.getResult1(), right = problem.getResult2();
            int expected = left > right ? 1 : left < right ? 2 : 3;
            assertEquals(expected, problem.getComparison());
            assertEquals(new String[] {">", "<", "="}[expected - 1], problem.getDisplay());
        }
    }

    @Test
    public void mathProblem2OperatorsGiveExactAnswers() {
        String[] signs = {" \u00D7 ", " \u00F7 ", " + ", " \u2212 "};
        for (int operator = 1; operator <= 4; operator++) {
            for (int i = 0; i < 200; i++) {
                MathProblem2 problem = new MathProblem2();
                problem.setOperator(operator);
                problem.generateOptions();
                int a = problem.getLeftOperand(), b = problem.getRightOperand();
                int[] answers = {a * b, b == 0 ? 0 : a / b, a + b, a - b};
                assertEquals(answers[operator - 1], problem.getAnswer());
                assertEquals(a + signs[operator - 1] + b, problem.getExpression());
                if (operator == 2) {
                    assertEquals(0, a % b);
                }
            }
        }
    }

    @Test
    public void decimalToFractionChoicesLeaveNoStaleNumeratorForSmallNumerators() {
        ChoiceSet choices = new ChoiceSet();
        choices.configureDefault(6, 10);
        assertEquals(4, choices.getCandidate12());
        choices.configureDefault(1, 10);
        assertEquals(3, choices.getCandidate12());
        assertEquals(10, choices.getCandidate24());
    }
}
