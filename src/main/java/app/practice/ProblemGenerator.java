/*
 * Builds random integer arithmetic practice problems together with their worked solution steps.
 * generate picks one of five problem families by weighted chance and dispatches to that family's
 * builder. Each builder redraws random operands in loops until chosen values, usually a
 * parenthesis result or the answer, lie within -12..12. It then writes the answer, the display
 * string for each step and a step count into shared instance fields. The getters only read those
 * fields, so generate must run first, and each call overwrites the previous problem; fields a
 * builder does not assign keep what an earlier call left.
 */
package app.practice;

import android.app.Activity;

import java.util.Random;

public class ProblemGenerator {
    Activity activity;
    /**
     * Set only by the first variant of generateExponentPowerProblem, which has five steps; after
     * any other problem it keeps an earlier value or null.
     */
    private String finalAnswerText;
    /**
     * A value from 1 to 5 chosen by chooseProblemType; dispatchProblem uses it to select the
     * builder.
     */
    private int problemType;
    /**
     * Set to 1 or 2 by a coin flip in the three power builders; the other builders leave it
     * unchanged.
     */
    private int problemVariant;
    private String signPrefix;

    /**
     * baseValue is the leading number in every template. exponentValue is the second number in the
     * linear, distributive and grouped templates, but the power's base in
     * generatePowerFactorProblem and generateMultiplicationPowerProblem;
     * generateExponentPowerProblem uses baseValue as the power's base and exponentValue as its
     * exponent.
     */
    private int baseValue;
    private int exponentValue;

    private int addend;
    private int secondAddend;

    /**
     * multiplier is the power's exponent in the two power-factor builders, the divisor in the
     * division templates and the outside factor elsewhere. product holds the first sub-expression
     * a builder evaluates, such as a parenthesis, a power or a quotient.
     */
    private int multiplier;
    private int product;

    private String operatorSymbol;
    private String secondOperator;
    private String thirdOperator;
    /**
     * Used only by variant 1 of generateExponentPowerProblem, where it is multiplier times the
     * parenthesis value.
     */
    private int scaledValue;
    private int intermediate;
    private int answer;

    /**
     * problemExpression is the plain problem and equationText the same text prefixed with "= ".
     * substitutedText, simplifiedText and resultText show successive evaluations, and
     * solutionStepCount (3, 4 or 5) counts the steps from equationText on.
     */
    private String problemExpression;
    private String equationText;
    private String substitutedText;
    private String simplifiedText;
    private String resultText;

    /**
     * In power problems these parts joined around a caret rebuild problemExpression, but the split
     * differs. The power-factor builders put the text before the power in problemText, the power's
     * base in expressionPart, its exponent in expressionPart2 and any trailing text in
     * expressionPart3. generateExponentPowerProblem puts the base in problemText, the exponent in
     * expressionPart and the rest in expressionPart2.
     */
    private String problemText;
    private String expressionPart;
    private String expressionPart2;
    private String expressionPart3;
    private int solutionStepCount;

    public ProblemGenerator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Draws a number from 1..100: 67..100 (34%) selects the distributive template, 33..66 (34%)
     * the nested one and 1..32 (32%) the double-group one.
     */
    private void generateRandomTemplate() {
        int numberVal = randomInt(1, 100, false);

        if (numberVal >= 67) {
            generateDistributiveProblem();
        } else if (numberVal >= 33) {
            generateNestedProblem();
        } else {
            generateDoubleGroupProblem();
        }
    }

    private String toText(int number) {
        return Integer.toString(number);
    }

    /**
     * Builds the shape b ± e op m ± a, where op is multiplication or division. op is evaluated
     * first, so product holds e op m; baseValue is then redrawn until b ± product lies in -12..12.
     * In the division branch the dividend exponentValue is built as multiplier × product, so e ÷ m
     * is always an exact integer from 1 to 6.
     */
    private void generateDistributiveProblem() {
        operatorSymbol = randomOperator(2);
        secondOperator = randomOperator(1);

        if (operatorSymbol.equalsIgnoreCase(" \u00b7 ") == true) {// multiplication

            exponentValue = randomInt(1, 6, false);
            multiplier = randomInt(1, 6, false);
            // For example e = 3 and m = 4 give product 12; with + and b = -5 the intermediate
            // value is 7.
            product = (exponentValue * multiplier);

            do {
                baseValue = randomInt(1, 36, true);

                //now determine intermediate value
                if (secondOperator.equalsIgnoreCase(" + ") == true) {
                    intermediate = baseValue + product;
                } else {
                    intermediate = baseValue - product;
                }
            } while ((intermediate > 12) || (intermediate < -12));

        } else { // Second operator is division, keep product small
            multiplier = randomInt(1, 12, false);
            product = randomInt(1, 6, false);
            // The dividend is built from divisor times quotient: multiplier 4 and product 3 give
            // exponentValue 12, shown as 12 ÷ 4.
            exponentValue = (multiplier * product);

            do { // keep base value small to avoid large numbers for quotient
                baseValue = randomInt(1, 12, true);

                //now determine intermediate value
                if (secondOperator.equalsIgnoreCase(" + ") == true) {
                    intermediate = baseValue + product;
                } else {
                    intermediate = baseValue - product;
                }
            } while ((intermediate > 12) || (intermediate < -12));

        }

        // Now based on previous inside calculations,
        //   calculate final answer
        thirdOperator = randomOperator(1);
        // The trailing addend is not range-checked, so the answer can reach -24..24.
        addend = randomInt(1, 12, true);

        if (thirdOperator.equalsIgnoreCase(" + ") == true) {// addition
            answer = intermediate + addend;
        } else { // subtraction
            answer = intermediate - addend;
        }

        // Example trace: b = -5, +, 3 · 4, −, a = 4 gives "-5 + 3 · 4 − 4", then "= -5 + 12 − 4",
        // "= 7 − 4" and "= 3". Negative operands print with an ASCII hyphen, while subtraction
        // uses the U+2212 minus sign.
        problemText = toText(baseValue) + secondOperator + toText(exponentValue) +
                operatorSymbol + toText(multiplier) + thirdOperator + toText(addend);
        problemExpression = problemText;

        equationText = "= " + problemText;
        substitutedText = "= " + toText(baseValue) + secondOperator +
                toText(product) + thirdOperator + toText(addend);

        simplifiedText = "= " + toText(intermediate) + thirdOperator + toText(addend);
        resultText = "= " + toText(answer);

        solutionStepCount = 4;
    }

    /**
     * Builds the shape (b ± e) op m ± a. For multiplication, e is redrawn until the parenthesis
     * value (product) lies in -12..12, and intermediate is product × m. For division, the quotient
     * (intermediate, ±1..6) is chosen first and e is solved from it so the parenthesis equals m ×
     * intermediate, which makes the division exact.
     */
    private void generateNestedProblem() {
        operatorSymbol = randomOperator(2);
        secondOperator = randomOperator(1);

        baseValue = randomInt(1, 50, true);

        if (operatorSymbol.equalsIgnoreCase(" \u00b7 ") == true) {// multiplication

            do { // keep the parenthesis value small
                exponentValue = randomInt(1, 50, true);

                if (secondOperator.equalsIgnoreCase(" + ") == true) {
                    product = baseValue + exponentValue;
                } else {
                    product = baseValue - exponentValue;
                }
            } while ((product > 12) || (product < -12));

            multiplier = randomInt(1, 12, false);
            intermediate = product * multiplier;

        } else {// division
            multiplier = randomInt(1, 12, false);

            intermediate = randomInt(1, 6, true);
            // This second draw replaces the baseValue drawn above and widens its range to ±60 for
            // the division case.
            baseValue = randomInt(1, 60, true);

            // For + the solve is e = m × q - b; for example m = 3, q = -2 and b = 10 give e = -16,
            // and (10 + -16) ÷ 3 = -2.
            if (secondOperator.equalsIgnoreCase(" + ") == true) {// addition inside
                // parenthesis
                exponentValue = ((multiplier * intermediate) - baseValue);
            } else {// subtraction inside parenthesis
                // For −, e = b - m × q, so b - e again equals m × intermediate.
                exponentValue = ((multiplier * intermediate * -1) + baseValue);
            }

            // Recomputes the parenthesis value, which by construction equals multiplier ×
            // intermediate; substitutedText uses it.
            if (secondOperator.equalsIgnoreCase(" + ") == true) {// addition
                product = baseValue + exponentValue;
            } else {
                product = baseValue - exponentValue;
            }
        }

        // Now based on previous inside calculations,
        //   calculate final answer
        thirdOperator = randomOperator(1);
        addend = randomInt(1, 12, true);

        if (thirdOperator.equalsIgnoreCase(" + ") == true) {// addition
            answer = intermediate + addend;
        } else { // subtraction
            answer = intermediate - addend;
        }

        problemText = "(" + toText(baseValue) + secondOperator +
                toText(exponentValue) + ")" + operatorSymbol +
                toText(multiplier) + thirdOperator + toText(addend);

        problemExpression = problemText;
        equationText = "= " + problemText;
        substitutedText = "= (" + toText(product) + ")" + operatorSymbol +
                toText(multiplier) + thirdOperator + toText(addend);

        simplifiedText = "= " + toText(intermediate) + thirdOperator + toText(addend);
        resultText = "= " + toText(answer);

        solutionStepCount = 4;
    }

    /**
     * Builds the shape (b ± e) op (m ± a). Each parenthesis is held to -12..12 by redrawing its
     * second operand; for multiplication the answer is the product of the two group values.
     */
    private void generateDoubleGroupProblem() {
        operatorSymbol = randomOperator(2);
        secondOperator = randomOperator(1);
        thirdOperator = randomOperator(1);

        baseValue = randomInt(1, 50, true);
        multiplier = randomInt(1, 50, true);

        // Determine where multiplication or division comes into play
        if (operatorSymbol.equalsIgnoreCase(" \u00b7 ") == true) {//both groups by
            // multiplication

            do {
                exponentValue = randomInt(1, 50, true);

                if (secondOperator.equalsIgnoreCase(" + ") == true) {
                    product = baseValue + exponentValue;
                } else {
                    product = baseValue - exponentValue;
                }
            } while ((product > 12) || (product < -12));

            do {
                addend = randomInt(1, 50, true);

                if (thirdOperator.equalsIgnoreCase(" + ") == true) {
                    intermediate = multiplier + addend;
                } else {
                    intermediate = multiplier - addend;
                }

            } while ((intermediate > 12) || (intermediate < -12));

            // This branch does not exclude a zero group, so the answer can be 0, and its magnitude
            // can reach 144.
            answer = (product * intermediate);

        } else { // operator must be division
            // For division the divisor group (intermediate) must also be nonzero. The quotient
            // answer (±1..12) is drawn next, and e is solved so that the dividend group equals
            // intermediate × answer, which makes the division exact.
            do {
                addend = randomInt(1, 50, true);

                if (thirdOperator.equalsIgnoreCase(" + ") == true) {
                    intermediate = multiplier + addend;
                } else {
                    intermediate = multiplier - addend;
                }
            } while ((intermediate > 12) || (intermediate < -12)
                    || (intermediate == 0));

            answer = randomInt(1, 12, true);

            // now determine base value of numerator
            if (secondOperator.equalsIgnoreCase(" + ") == true) {
                // For +, e = intermediate × answer - b, so b + e equals the dividend.
                exponentValue = ((intermediate * answer) - baseValue);
            } else {
                // For −, e = b - intermediate × answer; for example divisor 3, answer 4 and b = 20
                // give e = 8, and (20 − 8) ÷ 3 = 4.
                exponentValue = ((intermediate * answer * -1)
                        + baseValue);
            }

            if (secondOperator.equalsIgnoreCase(" + ") == true) {
                product = baseValue + exponentValue;
            } else {
                product = baseValue - exponentValue;
            }
        }

        // Now based on previous inside calculations,
        //   calculate final answer
        problemText = "(" + toText(baseValue) + secondOperator +
                toText(exponentValue) + ")" + operatorSymbol +
                "(" + toText(multiplier) + thirdOperator + toText(addend) + ")";

        problemExpression = problemText;

        equationText = "= " + problemText;

        substitutedText = "= (" + toText(product) + ")" + operatorSymbol +
                "(" + toText(multiplier) + thirdOperator + toText(addend) + ")";

        simplifiedText = "= (" + toText(product) + ")" + operatorSymbol +
                "(" + toText(intermediate) + ")";

        resultText = "= " + toText(answer);

        solutionStepCount = 4;
    }

    /**
     * Returns true for 51..100 of a uniform 1..100 draw, an even 50% chance, using a new Random on
     * each call.
     */
    private boolean flipCoin() {
        boolean numberOverFifty = false;
        Random rand = new Random();
        int randomReturnNo;

        randomReturnNo = rand.nextInt(100) + 1; // generate random number between 1 and 100

        if (randomReturnNo <= 50) {// number between 1 and 50
            numberOverFifty = false;
        } else { // number between 51 and 100
            numberOverFifty = true;
        }

        return numberOverFifty;
    }

    /**
     * nextInt(maximum + 1 - minimum) + minimum yields minimum..maximum inclusive; for example (1,
     * 12) gives 1..12. maximum must be at least minimum, or nextInt throws
     * IllegalArgumentException. With addNegative the value is negated when a 1..100 draw is below
     * 50, a 49% chance, so a range starting at 1 yields ±1..±maximum.
     */
    private int randomInt(int minimum, int maximum, boolean addNegative) {
        Random rand = new Random();

        int randomInt = (rand.nextInt(maximum + 1 - minimum) + minimum);

        if (addNegative == true) {
            int randomPercentage = rand.nextInt(100) + 1; // generate random number between 1 and 100

            if (randomPercentage < 50) {//make number negative
                randomInt = randomInt * -1;
            }
        }

        return randomInt;
    }

    /**
     * Kind 1 returns subtraction (the U+2212 minus sign) when a 1..100 draw is below 50, otherwise
     * plus. Kind 2 returns multiplication (middle dot) below 50, otherwise division. Any other
     * kind returns plus. The builders compare results with the exact plus and middle-dot literals,
     * so changing a symbol here means changing every comparison too.
     */
    private String randomOperator(int operatorsToChooseFrom) {
        String operator = " + ";
        String multiplicationOperator = " \u00b7 ";
        String divisionOperator = " \u00f7 ";
        String subtractionOperator = " \u2212 ";

        int randomPercentage = randomInt(1, 100, false);

        if (operatorsToChooseFrom == 1) { // addition or subtraction
            if (randomPercentage < 50) {
                operator = subtractionOperator;
            } else {
                operator = " + ";
            }
        } else if (operatorsToChooseFrom == 2) { //  multiplication or division
            if (randomPercentage < 50) {
                operator = multiplicationOperator;
            } else {
                operator = divisionOperator;
            }
        } else { // addition
            operator = " + ";
        }

        return operator;
    }

    /**
     * A problemType outside 1..5 leaves every field unchanged.
     */
    private void dispatchProblem() {
        if (problemType == 1) {
            generateLinearProblem();
        } else if (problemType == 2) {
            generatePowerFactorProblem();
        } else if (problemType == 3) {
            generateMultiplicationPowerProblem();
        } else if (problemType == 4) {
            generateRandomTemplate();
        } else if (problemType == 5) {
            generateExponentPowerProblem();
        }
    }

    /**
     * Maps a 1..100 draw to a type: 86..100 (15%) gives type 1, 71..85 (15%) type 2, 57..70 (14%)
     * type 3, 14..56 (43%) type 4 and 1..13 (13%) type 5. The last test always passes because the
     * draw is at least 1.
     */
    private void chooseProblemType() {
        int probabilityNumber;

        probabilityNumber = randomInt(1, 100, false);

        if (probabilityNumber >= 86) {
            problemType = 1; // Linear problem
        } else if (probabilityNumber >= 71) {
            problemType = 2; // Power of factor problem
        } else if (probabilityNumber >= 57) {
            problemType = 3; // Multiplication power problem
        } else if (probabilityNumber >= 14) {
            problemType = 4; // Random template
        } else if (probabilityNumber >= 0) {
            problemType = 5; // Exponent power problem
        }
    }

    /**
     * Builds the shape k(e ± m). multiplier is redrawn until both e + m and e − m lie in -12..12,
     * because the operator is chosen only afterwards. The answer k × product can reach 144 in
     * magnitude; this builder sets three steps and does not reassign resultText.
     */
    private void generateLinearProblem() {
        do {
            baseValue = randomInt(1, 12, true);
        } while (baseValue == 1);

        exponentValue = randomInt(1, 10, true);

        // Now determine value to be added/subtracted to/from base
        do {
            multiplier = randomInt(1, 10, true);
        } while (((exponentValue + multiplier) > 12)
                || ((exponentValue + multiplier) < -12)
                || (exponentValue - multiplier) > 12
                || ((exponentValue - multiplier) < -12));

        operatorSymbol = randomOperator(1);

        // The loop above rejects only +1. A value of -1 is shown as a bare minus, giving -(e ± m),
        // while substitutedText still prints baseValue as -1.
        if (baseValue == -1) {
            signPrefix = "-";
        } else {
            signPrefix = toText(baseValue);
        }

        problemText = signPrefix + "(" + toText(exponentValue) + operatorSymbol +
                toText(multiplier) + ")";

        if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
            product = (exponentValue + multiplier);
        } else {
            product = (exponentValue - multiplier);
        }

        // For k = -3, e = 4 and m = 6 with −, "-3(4 − 6)" gives product -2 and answer 6.
        answer = (baseValue * product);

        problemExpression = problemText;
        equationText = "= " + problemText;
        substitutedText = "= " + toText(baseValue) + "(" + toText(product) + ")";
        simplifiedText = "= " + toText(answer);

        solutionStepCount = 3;
    }

    /**
     * Builds the shape k(x^n ± a) or k(a ± x^n), where exponentValue is the power's base x (2..5)
     * and multiplier its exponent n. The exponent caps for each base keep x^n at most 27: 4 or 5
     * allow up to 2, 3 up to 3 and 2 up to 4, and n can be 0, which gives 1. The addend is redrawn
     * until the parenthesis value lies in -12..12.
     */
    private void generatePowerFactorProblem() {
        do {
            baseValue = randomInt(1, 12, true);
        } while (baseValue == 1);

        if (baseValue == -1) {
            signPrefix = "-";
        } else {
            signPrefix = toText(baseValue);
        }

        exponentValue = randomInt(2, 5, false);

        if (exponentValue >= 4) {
            multiplier = randomInt(0, 2, false);
        } else if (exponentValue == 3) {
            multiplier = randomInt(0, 3, false);
        } else {
            multiplier = randomInt(0, 4, false);
        }

        // Math.pow returns a double that is exact for such small integer powers, so the int cast
        // loses nothing.
        product = (int) (Math.pow(exponentValue, multiplier));
        operatorSymbol = randomOperator(1);

        if (flipCoin() == true) {
            problemVariant = 1;
            // Determine addend inside parenthesis
            do {
                addend = randomInt(1, 27, true);

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    intermediate = (product + addend);
                } else {
                    intermediate = (product - addend);
                }

            } while ((intermediate > 12) || (intermediate < -12));

            // For k = 3, a power 2^3 = 8, the operator − and a = 5, intermediate is 3 and the
            // answer is 9.
            answer = (baseValue * intermediate);

            // problemText, expressionPart, "^", expressionPart2 and expressionPart3 concatenate to
            // the same text as problemExpression.
            problemText = signPrefix + "(";
            expressionPart = toText(exponentValue);
            expressionPart2 = toText(multiplier);
            expressionPart3 = operatorSymbol + toText(addend) + ")";

            problemExpression = signPrefix + "(" + toText(exponentValue)
                    + "^" + toText(multiplier) + operatorSymbol + toText(addend) + ")";

            equationText = "= " + signPrefix + "(" + toText(exponentValue)
                    + "^" + toText(multiplier) + operatorSymbol + toText(addend) + ")";

            substitutedText = "= " + toText(baseValue) + "(" +
                    toText(product) + operatorSymbol + toText(addend) + ")";

            simplifiedText = "= " + toText(baseValue) + "(" + toText(intermediate) + ")";

        } else { // power term on the right, within the parentheses

            problemVariant = 2;
            // Determine addend inside parenthesis
            do {
                addend = randomInt(1, 27, true);

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    intermediate = (addend + product);
                } else {
                    intermediate = (addend - product);
                }

            } while ((intermediate > 12) || (intermediate < -12));

            answer = (baseValue * intermediate);

            problemText = signPrefix + "(" + toText(addend)
                    + operatorSymbol;
            expressionPart = toText(exponentValue);
            expressionPart2 = toText(multiplier);
            expressionPart3 = ")";

            problemExpression = signPrefix + "(" + toText(addend) + operatorSymbol
                    + toText(exponentValue) + "^" + toText(multiplier) + ")";

            equationText = "= " + signPrefix + "(" + toText(addend)
                    + operatorSymbol + toText(exponentValue) + "^" + toText(multiplier) + ")";

            substitutedText = "= " + toText(baseValue) + "(" +
                    toText(addend) + operatorSymbol + toText(product) + ")";

            simplifiedText = "= " + toText(baseValue) + "(" + toText(intermediate) + ")";

        }

        resultText = "= " + toText(answer);
        solutionStepCount = 4;
    }

    /**
     * Builds the shape k · x^n ± a or k · a ± x^n, with exponentValue as the power's base x in
     * 0..3 and multiplier as its exponent n. A base of 0 takes n from 1..5, so 0^0 never occurs
     * and the power is 0; the other caps keep x^n at most 9. The addend is redrawn until the whole
     * answer lies in -12..12.
     */
    private void generateMultiplicationPowerProblem() {
        do {
            baseValue = randomInt(1, 5, true);
        } while (baseValue == 1);

        exponentValue = randomInt(0, 3, false);

        if (exponentValue >= 3) {
            multiplier = randomInt(0, 2, false);
        } else if (exponentValue == 2) {
            multiplier = randomInt(0, 3, false);
        } else if (exponentValue == 1) {
            multiplier = randomInt(0, 5, false);
        } else {
            multiplier = randomInt(1, 5, false);
        }

        product = (int) (Math.pow(exponentValue, multiplier));
        operatorSymbol = randomOperator(1);

        if (flipCoin() == true) {
            intermediate = baseValue * product;
            problemVariant = 1;
            // Determine addend on the right
            do {
                // The ±45 range lets the addend cancel intermediate, which reaches ±45 when k is
                // ±5 and the power is 9.
                addend = randomInt(1, 45, true);

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    answer = (intermediate + addend);
                } else {
                    answer = (intermediate - addend);
                }

            } while ((answer > 12) || (answer < -12));

            problemText = toText(baseValue) + " \u00b7 ";
            expressionPart = toText(exponentValue);
            expressionPart2 = toText(multiplier);
            expressionPart3 = operatorSymbol + toText(addend);

            problemExpression = toText(baseValue) + " \u00b7 " + toText(exponentValue) +
                    "^" + toText(multiplier) + operatorSymbol + toText(addend);

            equationText = "= " + toText(baseValue) + " \u00b7 " + toText(exponentValue)
                    + "^" + toText(multiplier) + operatorSymbol + toText(addend);

            substitutedText = "= " + toText(baseValue) + " \u00b7 " +
                    toText(product) + operatorSymbol + toText(addend);

            simplifiedText = "= " + toText(intermediate) + operatorSymbol + toText(addend);

        } else {
            problemVariant = 2;
            // Determine addend on the left side
            do {
                // Here intermediate is k × a, and the power is added or subtracted afterwards; for
                // example k = 2, a = 3, − and 2^2 give 6 − 4 = 2.
                addend = randomInt(1, 27, true);

                intermediate = baseValue * addend;

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    answer = (intermediate + product);
                } else {
                    answer = (intermediate - product);
                }
            } while ((answer > 12) || (answer < -12));

            // This variant does not assign expressionPart3, so it keeps an earlier problem's
            // value; problemText, expressionPart, "^" and expressionPart2 alone rebuild
            // problemExpression.
            problemText = toText(baseValue) + " \u00b7 " +
                    toText(addend) + operatorSymbol;

            expressionPart = toText(exponentValue);
            expressionPart2 = toText(multiplier);

            problemExpression = toText(baseValue) + " \u00b7 " + toText(addend) +
                    operatorSymbol + toText(exponentValue) + "^" + toText(multiplier);

            equationText = "= " + toText(baseValue) + " \u00b7 " + toText(addend) +
                    operatorSymbol + toText(exponentValue) + "^" + toText(multiplier);

            substitutedText = "= " + toText(baseValue) + " \u00b7 " +
                    toText(addend) + operatorSymbol + toText(product);

            simplifiedText = "= " + toText(intermediate) + operatorSymbol + toText(product);

        }

        resultText = "= " + toText(answer);
        solutionStepCount = 4;
    }

    /**
     * Shape b^e ± m(a ± c) or k ± m(a ± c). operatorSymbol, multiplier and secondOperator are
     * fixed before the loops; variant 1 redraws addend and secondAddend, variant 2 secondAddend.
     */
    private void generateExponentPowerProblem() {
        operatorSymbol = randomOperator(1);
        multiplier = randomInt(1, 5, false);
        addend = randomInt(1, 25, true);
        secondOperator = randomOperator(1);

        if (flipCoin() == true) {
            // first case for possible problem
            problemVariant = 1;

            // determine base value and exponent together to keep the power small
            baseValue = randomInt(1, 5, false);

            // The caps keep baseValue^exponentValue at most 27: 4 and 5 allow exponents 0..2, so a
            // power of 1 is possible; 3 allows 1..3, and 1 or 2 allow 1..4.
            if (baseValue >= 4) {
                exponentValue = randomInt(0, 2, false);
            } else if (baseValue == 3) {
                exponentValue = randomInt(1, 3, false);
            } else {
                exponentValue = randomInt(1, 4, false);
            }

            product = (int) (Math.pow(baseValue, exponentValue));

            // Both inner operands are redrawn on each pass and only the final answer is
            // range-checked, so scaledValue and intermediate can be larger. For example 2^3 + 2(4
            // − 7) gives intermediate -3, scaledValue -6 and answer 2.
            do {
                // determine intermediate value
                addend = randomInt(1, 25, true);
                secondAddend = randomInt(1, 30, true);

                if (secondOperator.equalsIgnoreCase(" + ") == true) {
                    intermediate = addend + secondAddend;
                } else {
                    intermediate = addend - secondAddend;
                }

                scaledValue = (multiplier * intermediate);

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    answer = (product + scaledValue);
                } else {
                    answer = (product - scaledValue);
                }
            } while ((answer > 12) || (answer < -12));

            problemText = toText(baseValue);
            expressionPart = toText(exponentValue);
            expressionPart2 = operatorSymbol + toText(multiplier) +
                    "(" + toText(addend) + secondOperator + toText(secondAddend) + ")";

            problemExpression = problemText + "^" + expressionPart + expressionPart2;

            equationText = "= " + problemText + "^" + expressionPart +
                    operatorSymbol + toText(multiplier) + "(" + toText(addend) +
                    secondOperator + toText(secondAddend) + ")";

            substitutedText = "= " + problemText + "^" + expressionPart +
                    operatorSymbol + toText(multiplier) + "(" + toText(intermediate) + ")";

            simplifiedText = "= " + toText(product) + operatorSymbol +
                    toText(multiplier) + "(" + toText(intermediate) + ")";

            // Moves a negative scaledValue's sign into the operator, so resultText reads 8 − 6
            // rather than 8 + -6. This rewrites operatorSymbol after the earlier strings are
            // built, so it must stay after them.
            if (scaledValue < 0) {
                scaledValue = scaledValue * -1;

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    operatorSymbol = " \u2212 ";
                } else {
                    operatorSymbol = " + ";
                }
            }

            resultText = "= " + toText(product) + operatorSymbol + toText(scaledValue);
            // finalAnswerText is the fifth step here, because resultText holds the step before the
            // answer.
            finalAnswerText = "= " + toText(answer);

            solutionStepCount = 5;
        } else {
            // Alternative problem type
            problemVariant = 2;

            // Here baseValue is a plain leading integer in ±1..12, not a power base.
            baseValue = randomInt(1, 12, true);

            // This variant keeps the addend drawn at the top of the method and redraws only
            // secondAddend until the parenthesis value (product) lies in -12..12; the answer
            // itself is not range-checked.
            do {// determine product value
                secondAddend = randomInt(1, 30, true);

                if (secondOperator.equalsIgnoreCase(" + ") == true) {
                    product = addend + secondAddend;
                } else {
                    product = addend - secondAddend;
                }
            } while ((product > 12) || (product < -12));

            // Example: 5 − 3(4 + -6) gives product -2, intermediate -6 and answer 11; the sign
            // move below then shows "= 5 + 6".
            intermediate = (multiplier * product);

            if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                answer = (baseValue + intermediate);
            } else {
                answer = (baseValue - intermediate);
            }

            problemText = toText(baseValue) + operatorSymbol + toText(multiplier) +
                    "(" + toText(addend) + secondOperator + toText(secondAddend) + ")";

            problemExpression = problemText;
            equationText = "= " + problemText;
            substitutedText = "= " + toText(baseValue) + operatorSymbol +
                    toText(multiplier) + "(" + toText(product) + ")";

            // Applies the same sign move as variant 1, this time to simplifiedText. It must run
            // after substitutedText is built, because that string uses the original operator.
            if (intermediate < 0) {
                intermediate = intermediate * -1;

                if (operatorSymbol.equalsIgnoreCase(" + ") == true) {
                    operatorSymbol = " \u2212 ";
                } else {
                    operatorSymbol = " + ";
                }
            }

            simplifiedText = "= " + toText(baseValue) + operatorSymbol + toText(intermediate);
            resultText = "= " + toText(answer);

            solutionStepCount = 4;
        }
    }

    /**
     * Public entry point: it chooses the family and then builds the problem, in that order,
     * because dispatchProblem reads problemType.
     */
    public void generate() {
        // pick problem type randomly
        chooseProblemType();
        dispatchProblem();
    }

    public int getAnswer() {
        return answer;
    }

    public int getStepCount() {
        return solutionStepCount;
    }

    public int getProblemType() {
        return problemType;
    }

    /**
     * Its meaning depends on the problem family: a leading factor, a leading term or a power's
     * base.
     */
    public int getBaseValue() {
        return baseValue;
    }

    public String getProblemExpression() {
        return problemExpression;
    }

    public String getEquation() {
        return equationText;
    }

    public String getSubstitutedText() {
        return substitutedText;
    }

    public String getSimplifiedText() {
        return simplifiedText;
    }

    public String getResultText() {
        return resultText;
    }

    /**
     * Holds a current value only after a five-step problem; otherwise it returns whatever an
     * earlier generate left, or null.
     */
    public String getFinalAnswerText() {
        return finalAnswerText;
    }

    public String getProblemText() {
        return problemText;
    }

    public String getExpressionPart() {
        return expressionPart;
    }

    public String getExpressionPart2() {
        return expressionPart2;
    }

    /**
     * Set only by generatePowerFactorProblem and by variant 1 of
     * generateMultiplicationPowerProblem.
     */
    public String getExpressionPart3() {
        return expressionPart3;
    }

    /**
     * Returns 1 or 2 after problem types 2, 3 and 5; other types leave the earlier value.
     */
    public int getProblemVariant() {
        return problemVariant;
    }
}
