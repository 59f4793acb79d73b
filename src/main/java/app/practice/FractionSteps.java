/*
 * Builds step-by-step worked explanations, as plain text, for arithmetic practice problems: signed
 * integer operations, fraction reduction and equivalence, the four fraction operations, mixed
 * numbers, rounding, place value, LCD, decimals, radicals and exponents. A caller first stores
 * operands and precomputed results through the setters, such as reduced numerators and
 * denominators, the LCD or an answer string. It then calls one describe method and reads problem,
 * stepTitle, explanation1 to explanation8 and layout through the getters. The describe methods do
 * only light arithmetic and mostly format the supplied values, writing into one set of shared
 * fields, several of which serve as both input and scratch space. Nothing is cleared between
 * calls, and in the branches that set it, layout counts the blocks after the problem (stepTitle
 * plus the explanation slots filled), so slots beyond that count may hold text from an earlier
 * call.
 */
package app.practice;

/**
 * All fields have package access. The only numeric getter is getLayout, so same-package code that
 * needs values such as signedResult or scaledNumerator reads the fields directly.
 */
public class FractionSteps {

    /**
     * First operand. The integer methods read it as the left integer. The fraction methods read it
     * as the first numerator, which for problemType 4 is the improper numerator of the mixed
     * number. describeRounding reads it as the place value digit, describeRadical as the radicand
     * and describeExponent as the base. describeDecimalComparison reads it as a code where 1
     * prints > and 2 prints <.
     */
    int numerator1;

    /**
     * Partner of numerator1. It is the right integer in the integer methods and the first
     * denominator in the fraction methods; for problemType 1 the text shows it under the whole
     * number. describeRounding reads it as the digit to the right of the place value digit,
     * describeRadical as the index and describeExponent as the exponent. A zero value makes
     * describeIntegerDivision throw ArithmeticException.
     */
    int denominator1;

    /**
     * Second numerator in the fraction operations. Other methods read it as a supplied result: the
     * reduced numerator in describeFractionSimplification, describeFractionAsDivision and
     * describeDecimalToFraction, the remainder in describeMixedNumber, the improper numerator in
     * describeMixedToImproper, and a mode flag of 1 or 2 in describeEquivalentFraction. The
     * integer addition and subtraction methods overwrite it with the smaller of the two
     * magnitudes.
     */
    int numerator2;

    /**
     * Second denominator in the fraction operations, or the reduced or resulting denominator in
     * the conversion methods. In describeEquivalentFraction it holds the known target: a numerator
     * in mode 1, a denominator in mode 2. The integer addition and subtraction methods overwrite
     * it with the larger magnitude, which their text calls the larger number.
     */
    int denominator2;

    /**
     * Numerator of the already reduced answer, supplied for fraction multiplication, addition,
     * subtraction and division. Comparing it with the unreduced numerator decides whether a divide
     * step is shown, and on that path it is the divisor that recovers the common factor. The
     * mixed-number methods read it as the whole number, and describeDecimalToFraction reads it as
     * a case selector from 1 to 4.
     */
    int quotient;

    /**
     * Denominator of the already reduced answer. When it is 1, the simplify text appends = and the
     * quotient so the answer also reads as a whole number; for example 12/6 reduced to 2/1 ends
     * with = 2/1 = 2.
     */
    int reducedDenominator;

    /**
     * Whole part printed before & when problemType is 4 or 5. The fraction part beside it is not
     * stored; each method recomputes it as the improper numerator modulo its denominator.
     */
    int wholeNumber;

    /**
     * Lowest common denominator supplied for fraction addition and subtraction when the
     * denominators differ. Each denominator is divided into it to get the two scale factors, so
     * both divisions are exact only when it is a common multiple of both denominators.
     */
    int lcd;

    /**
     * Scratch value with a different meaning in each method. It holds the magnitude of the first
     * integer, the GCF in describeFractionSimplification and describeDecimalToFraction, and the
     * scale factor in describeEquivalentFraction. It also holds the first LCD scale factor, the
     * product of the numerators in fraction multiplication and division, and whole number times
     * denominator in describeMixedToImproper.
     */
    int multiplier;

    /**
     * Scratch value: the magnitude of the second integer, the missing term in
     * describeEquivalentFraction, the first numerator scaled to the LCD, the unreduced sum or
     * difference when the denominators already match, and the product of the denominators in
     * fraction multiplication and division.
     */
    int scaledNumerator;

    /**
     * Scale factor from the second denominator to the LCD in addition and subtraction. In
     * multiplication and division it is instead the common factor, found as the unreduced
     * numerator divided by the reduced numerator.
     */
    int factor;

    /**
     * Second numerator after scaling to the LCD, computed as numerator2 times factor.
     */
    int secondScaledNumerator;

    /**
     * Unreduced answer numerator when the denominators differ. It is the scaled numerators added,
     * or subtracted in describeFractionSubtraction, where it can be negative.
     */
    int sumNumerator;

    /**
     * Operand shape for the fraction operations: 1 is a whole number then a fraction, 2 a fraction
     * then a whole number, 3 two fractions, 4 a mixed number then a fraction, 5 a fraction then a
     * mixed number. Type 3 has no conversion paragraph, so its later texts land one explanation
     * slot earlier.
     */
    int problemType;

    /**
     * Left decimal for describeDecimalComparison, printed to three decimal places.
     */
    double leftValue;

    /**
     * Right decimal for the same comparison. The symbol between the two values comes from the
     * numerator1 code, not from comparing these values.
     */
    double rightValue;

    /**
     * Heading text returned by getProblem. Several methods build it from workingText, so
     * workingText must be set before those calls.
     */
    String problem;

    /**
     * First block after the problem; layout counts it as one.
     */
    String stepTitle;

    /**
     * Text appended after a reduced whole-number answer. Only the unequal-denominator path of
     * describeFractionSubtraction writes it; the other methods use workingText, roundingPlace or
     * helperText for the same role.
     */
    String equalsSuffix;

    /**
     * Explanation slots are filled in order after stepTitle. A method writes only the slots its
     * layout counts and clears none of the others.
     */
    String explanation1;

    String explanation2;

    String explanation3;

    String explanation4;

    String explanation5;

    String explanation6;

    String explanation7;

    /**
     * Last slot. Only layout 9 reaches it: integer addition and subtraction on non-zero results,
     * and fraction addition and subtraction with unequal denominators when problemType is not 3.
     */
    String explanation8;

    /**
     * Dual-use text. describePlaceValue, describeRounding, describeDecimalToFraction and
     * describeRadical read it as the problem as supplied. The fraction operation methods can
     * overwrite it with intermediate text, so after one of those calls it must be set again before
     * a method that reads it.
     */
    String workingText;

    /**
     * Place name, such as tenths, read by describePlaceValue and describeRounding.
     * describeRadical, describeExponent and the fraction addition and subtraction methods
     * overwrite it with text they build.
     */
    String roundingPlace;

    /**
     * Input for describeRounding: the rest of a sentence that names the digits to drop. Fraction
     * addition, subtraction and describeRadical also use it as scratch.
     */
    String helperText;

    /**
     * Simplify-step text, built only by describeFractionSubtraction on the unequal-denominator
     * path.
     */
    String finalText;

    /**
     * Answer text supplied by the caller and printed as given. It is the rounded number in
     * describeRounding, the decimal in describeFractionAsDivision, the root in describeRadical and
     * the power in describeExponent.
     */
    String answerText;

    /**
     * Result magnitude computed by the integer methods. For describePlaceValue it is the supplied
     * digit, and for describeLcd the supplied least common multiple.
     */
    int resultValue;

    /**
     * Signed answer computed directly from the two operands with Java int arithmetic. The sign
     * described in the text is worked out separately, from piece7 or from the piece3 test.
     */
    int signedResult;

    // Number of the layout that shows the steps; each describe method sets it for its problem type.
    int layout;

    // Used for describing integer addition (problems with positive and negative numbers).
    public void describeIntegerAddition() {
        // Layout 9 counts stepTitle plus explanation1 to explanation8. The zero-result paths below
        // lower it to 6 because they stop after explanation5.
        layout = 9;
        // Operands are printed as they are, so a negative second operand gives text such as 7 + -3
        // =.
        problem = Integer.toString(numerator1) + " + " + Integer.toString(denominator1) + " =";
        stepTitle = "Step-1: Resolve any adjacent signs:";
        // multiplier and scaledNumerator hold the two magnitudes. The steps add or subtract these
        // magnitudes and attach the sign afterwards.
        multiplier = Math.abs(numerator1);
        scaledNumerator = Math.abs(denominator1);
        // Sign of the number with the larger absolute value.
        String piece7 = "";
        // In all three branches denominator2 receives the larger magnitude and numerator2 the
        // smaller, so the subtract steps can take larger minus smaller and never go below zero.
        // Example -8 + 3: magnitudes 8 and 3, denominator2 8, numerator2 3, and piece7 negative
        // from the first operand.
        if (multiplier > scaledNumerator) {
            denominator2 = multiplier;
            numerator2 = scaledNumerator;
            if (numerator1 < 0) {
                piece7 = "negative";
            } else {
                piece7 = "positive";
            }
        } else if (multiplier < scaledNumerator) {
            denominator2 = scaledNumerator;
            numerator2 = multiplier;
            if (denominator1 < 0) {
                piece7 = "negative";
            } else {
                piece7 = "positive";
            }
        } else {
            // On a tie the first operand's sign is used. When the signs differ, the subtract
            // branch reaches zero and returns before piece7 is printed; when they match, the add
            // branch prints it, as in 4 + 4.
            denominator2 = multiplier;
            numerator2 = scaledNumerator;
            if (numerator1 < 0) {
                piece7 = "negative";
            } else {
                piece7 = "positive";
            }
        }
        // Adjacent signs means the second operand is negative, which produces text such as 7 + -3.
        // A second operand of zero or more counts as not adjacent.
        boolean signsAdjacent = (denominator1 < 0) ? true : false;

        // Four cases follow from the two signs. With no adjacent signs, a positive first operand
        // adds and any other first operand subtracts. With adjacent signs, a negative first
        // operand adds and any other first operand subtracts.
        if (!signsAdjacent) {
            explanation1 = "This problem does not have adjacent signs.";
            explanation2 = "Step-2: Determine the operation:";
            if (numerator1 > 0) {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are the same (they are both positive), you ADD.";
                explanation4 = "Step-3: Perform the operation:";
                // Example 7 + 3: resultValue 10 and signedResult 10. The larger number named in
                // explanation7 is denominator2, which is 7.
                resultValue = multiplier + scaledNumerator;
                explanation5 = "Ignore the signs and add:\n" + Integer.toString(multiplier) + " + " + Integer.toString(scaledNumerator) + " = " + Integer.toString(resultValue);
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is " + piece7 + ".\n\nTherefore, the answer is " + piece7 + ".";
                signedResult = numerator1 + denominator1;
            } else {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are different (one is negative the other is positive), you SUBTRACT.";
                explanation4 = "Step-3: Perform the operation:";
                // Example -8 + 3: 8 − 3 = 5, and signedResult -8 + 3 = -5 agrees with the negative
                // piece7. A first operand of zero also lands here; for example 0 + 5 gives 5 − 0 =
                // 5 with piece7 taken from the positive second operand.
                resultValue = denominator2 - numerator2;
                explanation5 = "Ignore the signs and subtract from the larger number:\n" + Integer.toString(denominator2) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(resultValue);
                // The difference is zero only when the magnitudes are equal. The method then
                // returns with layout 6 before the sign step, so explanation6 to explanation8 and
                // signedResult keep whatever earlier calls left there.
                if (resultValue == 0) {
                    layout = 6;
                    return;
                }
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is " + piece7 + ".\n\nTherefore, the answer is " + piece7 + ".";
                signedResult = numerator1 + denominator1;
            }
        } else {
            // if the problem is like 7 + -7:
            explanation1 = "This problem has signs that are next to each other.\n\nReplace the adjacent signs with one sign by multiplying the signs that are next to each other.\n\nA positive times a negative equals a negative.\n\nTherefore, the problem becomes this:\n\n" + Integer.toString(numerator1) + " − " + Integer.toString(scaledNumerator) + " = ?\n";
            explanation2 = "Step-2: Determine the operation:";
            // Example -4 + -6: both operands are negative, 4 + 6 = 10 and signedResult is -10. The
            // sign text in this branch is fixed as negative instead of coming from piece7; the two
            // agree because both operands are negative.
            if (numerator1 < 0) {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are the same (they are both negative), you ADD.";
                explanation4 = "Step-3: Perform the operation:";
                resultValue = multiplier + scaledNumerator;
                explanation5 = "Ignore the signs and add:\n" + Integer.toString(multiplier) + " + " + Integer.toString(scaledNumerator) + " = " + Integer.toString(resultValue);
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is negative.\n\nTherefore, the answer is negative:";
                signedResult = numerator1 + denominator1;
            } else {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are different (one is positive the other is negative), you SUBTRACT.";
                explanation4 = "Step-3: Perform the operation:";
                // Example 7 + -3: 7 − 3 = 4, piece7 positive and signedResult 4. 7 + -7 gives 0
                // and returns early with layout 6.
                resultValue = denominator2 - numerator2;
                explanation5 = "Ignore the signs and subtract from the larger number:\n" + Integer.toString(denominator2) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(resultValue);
                if (resultValue == 0) {
                    layout = 6;
                    return;
                }
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is " + piece7 + ".\n\nTherefore, the answer is " + piece7 + ".";
                signedResult = numerator1 + denominator1;
            }
        }

        // Reached only when no early return happened. It shows the signed answer computed from the
        // operands, not from the magnitude steps.
        explanation8 = "= " + Integer.toString(signedResult);
    }

    // Used for describing integer subtraction (problems with positive and negative numbers).
    public void describeIntegerSubtraction() {
        // Same step structure and slot use as describeIntegerAddition. Layout 9 drops to 6 when
        // the magnitude difference is zero.
        layout = 9;
        // The operator is a Unicode minus sign, as in the other minus texts, while negative
        // operands still print with Java's ASCII hyphen, giving text such as 7 − -3 =.
        problem = Integer.toString(numerator1) + " − " + Integer.toString(denominator1) + " =";
        stepTitle = "Step-1: Resolve any adjacent signs:";
        multiplier = Math.abs(numerator1);
        scaledNumerator = Math.abs(denominator1);
        // Sign of the answer, taken from the number with the larger absolute value.
        String piece7 = "";
        // As in addition, denominator2 receives the larger magnitude and numerator2 the smaller,
        // so every subtract step gives zero or more.
        if (multiplier > scaledNumerator) {
            denominator2 = multiplier;
            numerator2 = scaledNumerator;
            if (numerator1 < 0) {
                piece7 = "negative";
            } else {
                piece7 = "positive";
            }
        } else if (multiplier < scaledNumerator) {
            // When the second operand has the larger magnitude, the answer takes the opposite of
            // its sign because it is being subtracted: 3 − 8 is labelled negative and 3 − -8
            // positive.
            denominator2 = scaledNumerator;
            numerator2 = multiplier;
            if (denominator1 >= 0) {
                piece7 = "negative";
            } else {
                piece7 = "positive";
            }
        } else {
            // On a tie every subtract branch reaches zero and returns, so piece7 matters only for
            // the add cases; for example -3 − 3 prints negative.
            denominator2 = multiplier;
            numerator2 = scaledNumerator;
            if (numerator1 < 0) {
                piece7 = "negative";
            } else {
                piece7 = "positive";
            }
        }

        // Adjacent signs again means a negative second operand; the text rewrites − and - as +.
        boolean signsAdjacent = (denominator1 < 0) ? true : false;

        // Cases: with no adjacent signs, a negative first operand adds (-4 − 6 gives 4 + 6 = 10
        // and signedResult -10) and any other subtracts. With adjacent signs, a positive first
        // operand adds (7 − -3 gives 10) and any other subtracts (-7 − -3 gives 7 − 3 = 4 and
        // signedResult -4).
        if (!signsAdjacent) {
            explanation1 = "This problem does not have adjacent signs.";
            explanation2 = "Step-2: Determine the operation:";
            if (numerator1 < 0) {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are the same (they are both negative), you ADD.";
                explanation4 = "Step-3: Perform the operation:";
                resultValue = multiplier + scaledNumerator;
                explanation5 = "Ignore the signs and add:\n" + Integer.toString(multiplier) + " + " + Integer.toString(scaledNumerator) + " = " + Integer.toString(resultValue);
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is " + piece7 + ".\n\nTherefore, the answer is " + piece7 + ".";
                signedResult = numerator1 - denominator1;
            } else {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are different (one is positive the other is negative), you SUBTRACT.";
                explanation4 = "Step-3: Perform the operation:";
                // Example 3 − 8: the larger magnitude is 8, 8 − 3 = 5, piece7 is negative and
                // signedResult is -5.
                resultValue = denominator2 - numerator2;
                explanation5 = "Ignore the signs and subtract from the larger number:\n" + Integer.toString(denominator2) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(resultValue);
                // Zero only when both magnitudes match, as in 5 − 5. The method returns before the
                // sign step with layout 6 and leaves signedResult unchanged.
                if (resultValue == 0) {
                    layout = 6;
                    return;
                }
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is " + piece7 + ".\n\nTherefore, the answer is " + piece7 + ".";
                signedResult = numerator1 - denominator1;
            }
        } else {
            // if the problem is like 7 − -7:
            explanation1 = "This problem has signs that are next to each other.\n\nReplace the adjacent signs with one sign by multiplying the signs that are next to each other.\n\nA negative times a negative equals a positive.\n\nTherefore, the problem becomes this:\n\n" + Integer.toString(numerator1) + " + " + Integer.toString(scaledNumerator) + " = ?\n";
            explanation2 = "Step-2: Determine the operation:";
            if (numerator1 > 0) {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are the same (they are both positive), you ADD.";
                explanation4 = "Step-3: Perform the operation:";
                resultValue = multiplier + scaledNumerator;
                explanation5 = "Ignore the signs and add:\n" + Integer.toString(multiplier) + " + " + Integer.toString(scaledNumerator) + " = " + Integer.toString(resultValue);
                explanation6 = "Step-4: Determine the sign of the answer:";
                // This branch prints a fixed positive sign instead of piece7; after the rewrite
                // both operands are positive, so the two agree.
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is posivite.\n\nTherefore, the answer is positive:";
                signedResult = numerator1 - denominator1;
            } else {
                explanation3 = "If the signs are the SAME, you ADD.\nIf the signs are DIFFERENT, you SUBTRACT.\n\nSince the signs are different (one is negative the other is positive), you SUBTRACT.";
                explanation4 = "Step-3: Perform the operation:";
                // Example -7 − -3: 7 − 3 = 4, piece7 negative from the first operand, and
                // signedResult -7 − -3 = -4.
                resultValue = denominator2 - numerator2;
                explanation5 = "Ignore the signs and subtract from the larger number:\n" + Integer.toString(denominator2) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(resultValue);
                if (resultValue == 0) {
                    layout = 6;
                    return;
                }
                explanation6 = "Step-4: Determine the sign of the answer:";
                explanation7 = "The sign of the answer is the same sign as the larger number.\n\nThe larger number is " + Integer.toString(denominator2) + ".\nIts sign is " + piece7 + ".\n\nTherefore, the answer is " + piece7 + ".";
                signedResult = numerator1 - denominator1;
            }
        }

        // Reached only on the non-zero paths, after explanation7 has been set.
        explanation8 = "= " + Integer.toString(signedResult);
    }

    // Used for describing integer multiplication (problems with positive and negative numbers).
    public void describeMultiplication() {
        // Layout 5 counts stepTitle plus explanation1 to explanation4.
        layout = 5;
        problem = Integer.toString(numerator1) + " × " + Integer.toString(denominator1) + " =";
        stepTitle = "Step-1: Ignore the signs and multiply:";
        multiplier = Math.abs(numerator1);
        scaledNumerator = Math.abs(denominator1);
        // The magnitude product comes first; for -3 × 4 it is 12. As with any Java int
        // multiplication, a product beyond the int range wraps around without an error.
        resultValue = multiplier * scaledNumerator;

        explanation1 = Integer.toString(multiplier) + " × " + Integer.toString(scaledNumerator) + " = " + Integer.toString(resultValue);
        explanation2 = "Step-2: Determine the sign of the answer by multiplying the signs:";
        String piece1 = "";
        String piece2 = "";
        String piece3 = "";
        // piece1 and piece2 name each operand's sign, and zero counts as positive.
        if (numerator1 < 0) {
            piece1 = "negative";
        } else {
            piece1 = "positive";
        }
        if (denominator1 < 0) {
            piece2 = "negative";
        } else {
            piece2 = "positive";
        }
        // The answer's sign comes from the actual product rather than from the two sign names. A
        // zero product is therefore labelled positive even when an operand is negative, as in 0 ×
        // -5.
        signedResult = numerator1 * denominator1;
        if (signedResult < 0) {
            piece3 = "negative";
        } else {
            piece3 = "positive";
        }

        // Example -3 × 4: the text reads The 3 is negative, The 4 is positive, a negative answer,
        // and explanation4 is = -12.
        explanation3 = "The " + Integer.toString(multiplier) + " is " + piece1 + ".\nThe " + Integer.toString(scaledNumerator) + " is " + piece2 + ".\n\nA " + piece1 + " times a " + piece2 + " equals a " + piece3 + ".\n\nTherefore, the answer is " + piece3 + ":";
        explanation4 = "= " + Integer.toString(signedResult);
    }

    /**
     * Mirrors describeMultiplication with division. Both divisions are Java integer division,
     * which truncates toward zero: 7 ÷ 2 shows 3 and -7 ÷ 2 gives -3. A zero divisor throws
     * ArithmeticException after problem and stepTitle are set but before explanation1.
     */
    public void describeIntegerDivision() {
        layout = 5;
        problem = Integer.toString(numerator1) + " ÷ " + Integer.toString(denominator1) + " =";
        stepTitle = "Step-1: Ignore the signs and divide:";
        multiplier = Math.abs(numerator1);
        scaledNumerator = Math.abs(denominator1);
        // Example -12 ÷ 4: the magnitudes give 12 ÷ 4 = 3.
        resultValue = multiplier / scaledNumerator;

        explanation1 = Integer.toString(multiplier) + " ÷ " + Integer.toString(scaledNumerator) + " = " + Integer.toString(resultValue);
        explanation2 = "Step-2: Determine the sign of the answer by dividing the signs:";
        String piece1 = "";
        String piece2 = "";
        String piece3 = "";
        if (numerator1 < 0) {
            piece1 = "negative";
        } else {
            piece1 = "positive";
        }
        if (denominator1 < 0) {
            piece2 = "negative";
        } else {
            piece2 = "positive";
        }
        // A quotient that truncates to zero, such as -1 ÷ 2, is labelled positive because the test
        // only asks whether the result is below zero.
        signedResult = numerator1 / denominator1;
        if (signedResult < 0) {
            piece3 = "negative";
        } else {
            piece3 = "positive";
        }

        explanation3 = "The " + Integer.toString(multiplier) + " is " + piece1 + ".\nThe " + Integer.toString(scaledNumerator) + " is " + piece2 + ".\n\nA " + piece1 + " divided by a " + piece2 + " equals a " + piece3 + ".\n\nTherefore, the answer is " + piece3 + ":";
        explanation4 = "= " + Integer.toString(signedResult);
    }

    // Used for describing the reducing of a fraction.
    public void describeFractionSimplification() {
        // Layout 5. numerator2 and denominator2 must already hold the reduced fraction; the method
        // only recovers the factor and prints it.
        layout = 5;
        problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " = ?/?";
        // The GCF is recovered as the original numerator over the reduced numerator; for 12/18
        // reduced to 2/3 this is 12 ÷ 2 = 6. The denominators are not checked against it, and a
        // reduced numerator of zero makes the division throw ArithmeticException.
        multiplier = numerator1 / numerator2;

        stepTitle = "We need to find a number that evenly divides into both the numerator and denominator and divide them by it.";
        explanation1 = "The largest possible number that evenly divides into both (a.k.a. the greatest common factor (GCF)) is " + Integer.toString(multiplier) + ".";
        explanation2 = "The numerator divided by the GFC:" + "\n" + Integer.toString(numerator1) + " ÷ " + Integer.toString(multiplier) + " = " + Integer.toString(numerator2);
        explanation3 = "The denominator divided by the GFC:" + "\n" + Integer.toString(denominator1) + " ÷ " + Integer.toString(multiplier) + " = " + Integer.toString(denominator2);
        explanation4 = "Therefore:" + "\n" + "= " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
    }

    // Used for describing how to find an equivalent fraction.
    public void describeEquivalentFraction() {
        // Layout 4 counts stepTitle plus explanation1 to explanation3. numerator2 is a mode: 1
        // gives the target numerator and asks for the denominator, 2 gives the target denominator
        // and asks for the numerator. Any other value sets only layout.
        layout = 4;
        if (numerator2 == 1) {
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(denominator2) + "/?";
            // Mode 1 example, 2/3 = 6/?: multiplier 6 ÷ 2 = 3, then scaledNumerator 3 × 3 = 9.
            // This is integer division, so the step is exact only when the target is a multiple of
            // numerator1.
            multiplier = denominator2 / numerator1;
            stepTitle = "To get equivalent fractions, we have to multiply both the numerator and denominator by the same number.";

            explanation1 = "To go from a numerator of " + Integer.toString(numerator1) + " to a numerator of " + Integer.toString(denominator2)
                    + " we multiply the original numerator by " + Integer.toString(multiplier) + ".";
            explanation2 = "To get the equivalent denominator we multiply the original denominator by the same number: "
                    + Integer.toString(multiplier) + ".";
            scaledNumerator = denominator1 * multiplier;
            explanation3 = Integer.toString(denominator1) + " × " + Integer.toString(multiplier) + " = " + Integer.toString(scaledNumerator);
        } else if (numerator2 == 2) {
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " = ?/" + Integer.toString(denominator2);
            // Mode 2 example, 3/4 = ?/12: multiplier 12 ÷ 4 = 3, then scaledNumerator 3 × 3 = 9.
            multiplier = denominator2 / denominator1;
            stepTitle = "To get equivalent fractions, we have to multiply both the numerator and denominator by the same number.";

            explanation1 = "To go from a denominator of " + Integer.toString(denominator1) + " to a denominator of " + Integer.toString(denominator2)
                    + " we multiply the original denominator by " + Integer.toString(multiplier) + ".";
            explanation2 = "To get the equivalent numerator we multiply the original numerator by the same number: " + Integer.toString(multiplier) + ".";
            scaledNumerator = numerator1 * multiplier;
            explanation3 = Integer.toString(numerator1) + " × " + Integer.toString(multiplier) + " = " + Integer.toString(scaledNumerator);
        }

    }

    // Used for describing the multiplication of fractions, whole numbers and mixed numbers.
    public void describeFractionMultiplication() {
        // Layout 6 counts stepTitle plus explanation1 to explanation5. quotient and
        // reducedDenominator, the reduced form of the product, are supplied by the caller; this
        // method computes only the raw products.
        layout = 6;
        // The numerator product is computed before the problemType branches because each of them
        // prints it.
        multiplier = numerator1 * numerator2;
        // Only problem and explanation1 depend on problemType. A value outside 1 to 5 leaves both
        // as an earlier call left them.
        if (problemType == 1) {
            // If we're multiplying an integer by a fraction.
            problem = Integer.toString(numerator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            explanation1 = "Before we start multiplying, we need to make the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator1) + " = " + Integer.toString(numerator1) + "/1" + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can start multiplying.\n\nThe numerators are " + Integer.toString(numerator1) + " and " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(numerator2) + " = " + Integer.toString(multiplier);

        } else if (problemType == 2) {
            // If we're multiplying an fraction by an integer.
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2);
            explanation1 = "Before we start multiplying, we need to make the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator2) + " = " + Integer.toString(numerator2) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can start multiplying.\n\nThe numerators are " + Integer.toString(numerator1) + " and " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(numerator2) + " = " + Integer.toString(multiplier);

        } else if (problemType == 3) {
            // If we're multiplying fractions.
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            explanation1 = "The numerators are " + Integer.toString(numerator1) + " and " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(numerator2) + " = " + Integer.toString(multiplier);
        } else if (problemType == 4) {
            // If we're multiplying a mixed number by a fraction.
            int piece9 = numerator1 % denominator1;
            // For the mixed number, the fraction part shown is numerator1 modulo denominator1; 7/3
            // with wholeNumber 2 prints 2 & 1/3. wholeNumber is supplied, not derived.
            problem = Integer.toString(wholeNumber) + " &  " + Integer.toString(piece9) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            explanation1 = "Before we start multiplying, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(piece9) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can start multiplying.\n\nThe numerators are " + Integer.toString(numerator1) + " and " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(numerator2) + " = " + Integer.toString(multiplier);
        } else if (problemType == 5) {
            // If we're multiplying a fraction by a mixed number.
            int piece9 = numerator2 % denominator2;
            // Same display for a mixed second operand: the fraction part is numerator2 modulo
            // denominator2.
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(wholeNumber) + " & " + Integer.toString(piece9) + "/" + Integer.toString(denominator2);
            explanation1 = "Before we start multiplying, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(piece9) + "/" + Integer.toString(denominator2) + " = " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can start multiplying.\n\nThe numerators are " + Integer.toString(numerator1) + " and " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(numerator2) + " = " + Integer.toString(multiplier);
        }
        stepTitle = "Step-1: Multiply the two numerators to get the numerator of the answer:";
        explanation2 = "Step-2: Multiply the two denominators to get the denominator of the answer:";
        // Denominator product; for 2/3 × 3/4 this gives the unreduced 6/12.
        scaledNumerator = denominator1 * denominator2;
        explanation3 = "The denominators are " + Integer.toString(denominator1) + " and " + Integer.toString(denominator2) + ".\n" + Integer.toString(denominator1) + " × " + Integer.toString(denominator2) + " = " + Integer.toString(scaledNumerator);
        explanation4 = "Step-3: Simplify (if possible):";

        // Now that we have the numerator of the result, we can determine whether it should be simplified.
        if (multiplier != quotient) {
            // A divide step appears only when the reduced numerator differs from the product. The
            // factor is unreduced over reduced numerator: 6/12 reduced to 1/2 gives 6. quotient is
            // the divisor here, so it must be non-zero on this path.
            factor = multiplier / quotient;
            // A reduced denominator of 1 adds the whole-number form: 4/3 × 3/2 gives 12/6, reduced
            // to 2/1, and the text ends with = 2/1 = 2.
            if (reducedDenominator == 1) {
                workingText = " = " + Integer.toString(quotient);
            } else {
                workingText = "";
            }
            explanation5 = "The fraction we get from steps 1 and 2 is:\n" + Integer.toString(multiplier) + "/" + Integer.toString(scaledNumerator) + "\n\nIt can be simplified:\n" + "\nDivide top and bottom by " + Integer.toString(factor) + "." + "\n"
                    + Integer.toString(multiplier) + " ÷ " + Integer.toString(factor) + " = " + Integer.toString(quotient) + "\n"
                    + Integer.toString(scaledNumerator) + " ÷ " + Integer.toString(factor) + " = " + Integer.toString(reducedDenominator)
                    + "\n\nTherefore:" + "\n" + "= " + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + workingText;
        } else {
            // Reached when the product numerator already equals the reduced numerator, including a
            // zero product with quotient 0.
            explanation5 = "The fraction we get from steps 1 and 2 is:\n\n" + Integer.toString(multiplier) + "/" + Integer.toString(scaledNumerator) + "\n\nIt can't be simplified so it's our final answer.";
        }
    }

    // Used for describing the addition of fractions, whole numbers and mixed numbers.
    public void describeFractionAddition() {

        // The switch only builds the problem line; a problemType outside 1 to 5 leaves problem
        // unchanged. For types 1 and 2 the later text prints the whole number over denominator1 or
        // denominator2, so that denominator is expected to be 1.
        switch (problemType) {
            case 1:
                // If we're adding an integer and a fraction.
                problem = Integer.toString(numerator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
                break;
            case 2:
                // If we're adding a fraction and an integer.
                problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2);
                break;
            case 3:
                // If we're adding two fractions.
                problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
                break;
            case 4:
                // If we're adding a mixed number and a fraction.
                int pieceA = numerator1 % denominator1;
                problem = Integer.toString(wholeNumber) + " &  " + Integer.toString(pieceA) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
                break;
            case 5:
                // If we're adding a fraction and a mixed number.
                int pieceB = numerator2 % denominator2;
                problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceB) + "/" + Integer.toString(denominator2);
                break;
        }

        stepTitle = "Step-1: Make the denominators the same (if they're not already):";
        // Two paths. Unequal denominators scale both fractions to lcd, with layout 9, or 8 for
        // problemType 3. Equal denominators add the numerators directly, with layout 7, or 6 for
        // problemType 3.
        if (denominator1 != denominator2) {
            layout = 9;
            // Check if we need to replace the whole number with a fraction where its denominator is 1.
            if (problemType == 1) {
                explanation1 = "Before we make the denominators the same, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator1) + " = " + Integer.toString(numerator1) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 2) {
                explanation1 = "Before we make the denominators the same, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator2) + " = " + Integer.toString(numerator2) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 3) {
                layout = 8;
                explanation1 = "The denominators are not the same so we'll make them equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 4) {
                int pieceZ = numerator1 % denominator1;
                explanation1 = "Before we make the denominators the same, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceZ) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 5) {
                int pieceZ = numerator2 % denominator2;
                explanation1 = "Before we make the denominators the same, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceZ) + "/" + Integer.toString(denominator2) + " = " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            }
            // Scales the first fraction; 1/4 + 1/6 with lcd 12 gives multiplier 3 and
            // scaledNumerator 3. Its text goes to explanation2 for type 3 and explanation3
            // otherwise.
            multiplier = lcd / denominator1;
            scaledNumerator = numerator1 * multiplier;
            // A denominator that already equals the LCD gets a short note instead of the scaling
            // text; its multiplier is then 1 and the numerator is unchanged.
            if (denominator1 == lcd) {
                workingText = "1st fraction: " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " …" + "\n\nThe first fraction already has a denominator that equals the LCD so we leave it as it is.";
            } else {
                workingText = "1st fraction: " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " …" + "\n\nTo go from a denominator of " + Integer.toString(denominator1) + " to a denominator of " + Integer.toString(lcd) + " we need to multiply the original denominator by " + Integer.toString(multiplier) + ".\n\nTo get an equivalent numerator, we multiply the original numerator by the same number:\nThe original numerator is " + Integer.toString(numerator1) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(multiplier) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the equivalent fraction for the first fraction is:\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(lcd);
            }
            if (problemType == 3) {
                explanation2 = workingText;
            } else {
                explanation3 = workingText;
            }

            // Second fraction in the same example: factor 12 ÷ 6 = 2 and secondScaledNumerator 2.
            factor = lcd / denominator2;
            secondScaledNumerator = numerator2 * factor;
            if (denominator2 == lcd) {
                workingText = "2nd fraction: " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + " …" + "\n\nThe second fraction already has a denominator that equals the LCD so we leave it as it is.";
            } else {
                workingText = "2nd fraction: " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + " …" + "\n\nTo go from a denominator of " + Integer.toString(denominator2) + " to a denominator of " + Integer.toString(lcd) + " we need to multiply the original denominator by " + Integer.toString(factor) + ".\n\nTo get an equivalent numerator, we multiply the original numerator by the same number:\nThe original numerator is " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator2) + " × " + Integer.toString(factor) + " = " + Integer.toString(secondScaledNumerator) + "\n\nTherefore, the equivalent fraction for the second fraction is:\n" + Integer.toString(secondScaledNumerator) + "/" + Integer.toString(lcd);
            }
            if (problemType == 3) {
                explanation3 = workingText;
            } else {
                explanation4 = workingText;
            }

            // workingText and roundingPlace hold the Step-2 title and body until they are copied
            // into their slots below.
            workingText = "Step-2: Add/subtract the two numerators to get the numerator of the answer, while keeping the denominator from Step-1:";
            // Example continued: 3 + 2 = 5, so the new problem reads 3/12 + 2/12 and the unreduced
            // answer is 5/12.
            sumNumerator = scaledNumerator + secondScaledNumerator;
            roundingPlace = "The new problem from Step-1 is:\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(lcd) + " + " + Integer.toString(secondScaledNumerator) + "/" + Integer.toString(lcd) + "\n\nSince the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(scaledNumerator) + " + " + Integer.toString(secondScaledNumerator) + " = " + Integer.toString(sumNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(sumNumerator) + " and the denominator will stay as " + Integer.toString(lcd) + ".";
            helperText = "Step-3: Simplify (if necessary):";
            // Type 3 puts the Step-2 title, the Step-2 body and the Step-3 title in explanation4
            // to explanation6; the other types use explanation5 to explanation7.
            if (problemType == 3) {
                explanation4 = workingText;
                explanation5 = roundingPlace;
                explanation6 = "Step-3: Simplify (if necessary):";
            } else {
                explanation5 = workingText;
                explanation6 = roundingPlace;
                explanation7 = "Step-3: Simplify (if necessary):";
            }

            // Now that we have the numerator of the result, we can determine whether it should be simplified.
            if (sumNumerator != quotient) {
                // Divide step with divisor unreduced over reduced numerator: 1/6 + 1/3 with lcd 6
                // gives 3/6, reduced to 1/2, so the divisor is 3. quotient is the divisor, so it
                // must be non-zero on this path.
                int divisor = sumNumerator / quotient;
                if (reducedDenominator == 1) {
                    roundingPlace = " = " + Integer.toString(quotient);
                } else {
                    roundingPlace = "";
                }
                workingText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can be simplified:\n" + "Divide top and bottom by " + Integer.toString(divisor) + ".\n"
                        + Integer.toString(sumNumerator) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(quotient) + "\n"
                        + Integer.toString(lcd) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(reducedDenominator) + ".\n\nTherefore:" + "\n" + "= " + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + roundingPlace;
            } else if (reducedDenominator == 1) {
                // Numerator unchanged but reduced denominator 1: the text shows quotient/1 =
                // quotient.
                workingText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            } else if (quotient != 0) {
                // Unchanged non-zero numerator with a denominator other than 1: the fraction is
                // already final, as with 5/12.
                workingText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can't be simplified so that's our answer.";
            } else {
                // Remaining case, a zero numerator: shown as 0 over reducedDenominator = 0.
                workingText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            }
            // The final text goes to explanation7 for type 3 and explanation8 otherwise, matching
            // layouts 8 and 9.
            if (problemType == 3) {
                explanation7 = workingText;
            } else {
                explanation8 = workingText;
            }
        } else {
            // Equal denominators: no LCD is used, and the answer keeps denominator1.
            layout = 7;
            // The denominators are already the same, so there is no need to find a LCD.
            explanation1 = "The denominators are already equal to each other. We can move to the next step.";
            explanation2 = "Step-2: Add/subtract the two numerators to get the numerator of the answer, while keeping the denominator from Step-1:";

            // Example 1/4 + 1/4: scaledNumerator 2, shown over 4.
            scaledNumerator = numerator1 + numerator2;
            if (problemType == 1) {
                explanation3 = "Before we add/subtract the numerators, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator1) + " = " + Integer.toString(numerator1) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " + " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 2) {
                explanation3 = "Before we add/subtract the numerators, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator2) + " = " + Integer.toString(numerator2) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " + " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 3) {
                // Type 3 has no conversion paragraph, so explanation3 holds the sum and layout
                // drops to 6.
                layout = 6;
                explanation3 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " + " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 4) {
                // pieceY is the fraction part used in the mixed-number display, computed as in the
                // problem line.
                int pieceY = numerator1 % denominator1;
                explanation3 = "Before we add/subtract the numerators, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceY) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " + " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 5) {
                int pieceY = numerator2 % denominator2;
                explanation3 = "Before we add/subtract the numerators, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceY) + "/" + Integer.toString(denominator2) + " = " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " + " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " + " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            }

            // workingText, helperText and roundingPlace hold the Step-3 title, the whole-number
            // suffix and the Step-3 body until they are placed into slots.
            workingText = "Step-3: Simplify (if necessary):";
            // Now that we have the numerator of the result, we can determine whether it should be simplified.
            if (scaledNumerator != quotient) {
                // Example 2/4 with supplied reduced form 1/2: divisor 2 ÷ 1 = 2, printed as 2 ÷ 2
                // = 1 and 4 ÷ 2 = 2.
                int divisor = scaledNumerator / quotient;
                if (reducedDenominator == 1) {
                    helperText = " = " + Integer.toString(quotient);
                } else {
                    helperText = "";
                }
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can be simplified:\n" + "Divide top and bottom by " + Integer.toString(divisor) + ".\n"
                        + Integer.toString(scaledNumerator) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(quotient) + "\n"
                        + Integer.toString(denominator1) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(reducedDenominator) + ".\n\nTherefore:" + "\n" + "= " + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + helperText;
            } else if (reducedDenominator == 1) {
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            } else if (quotient != 0) {
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can't be simplified so that's our answer.";
            } else {
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            }
            // Type 3 puts Step-3 in explanation4 and explanation5, the others in explanation5 and
            // explanation6, matching layouts 6 and 7.
            if (problemType == 3) {
                explanation4 = workingText;
                explanation5 = roundingPlace;
            } else {
                explanation5 = workingText;
                explanation6 = roundingPlace;
            }
        }
    }

    // Used for describing the subtraction of fractions, whole numbers and mixed numbers.
    public void describeFractionSubtraction() {

        // Same structure as describeFractionAddition but subtracts the numerators. For the
        // simplify text it uses equalsSuffix and finalText, and it places each first- and
        // second-fraction text inside its own branch.
        switch (problemType) {
            case 1:
                // If we're adding or subtracting an integer and a fraction.
                problem = Integer.toString(numerator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
                break;
            case 2:
                // If we're adding or subtracting a fraction and an integer.
                problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2);
                break;
            case 3:
                // If we're adding or subtracting two fractions.
                problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
                break;
            case 4:
                // If we're adding or subtracting a mixed number and a fraction.
                int pieceA = numerator1 % denominator1;
                problem = Integer.toString(wholeNumber) + " &  " + Integer.toString(pieceA) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
                break;
            case 5:
                // If we're adding or subtracting a fraction and a mixed number.
                int pieceB = numerator2 % denominator2;
                problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceB) + "/" + Integer.toString(denominator2);
                break;
        }

        stepTitle = "Step-1: Make the denominators the same (if they're not already):";
        // Layout 9 for unequal denominators, or 8 for problemType 3.
        if (denominator1 != denominator2) {
            layout = 9;
            // Check if we need to replace the whole number with a fraction where its denominator is 1.
            if (problemType == 1) {
                explanation1 = "Before we make the denominators the same, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator1) + " = " + Integer.toString(numerator1) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 2) {
                explanation1 = "Before we make the denominators the same, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator2) + " = " + Integer.toString(numerator2) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 3) {
                layout = 8;
                explanation1 = "The denominators are not the same so we'll make them equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 4) {
                int pieceZ = numerator1 % denominator1;
                explanation1 = "Before we make the denominators the same, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceZ) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            } else if (problemType == 5) {
                int pieceZ = numerator2 % denominator2;
                explanation1 = "Before we make the denominators the same, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceZ) + "/" + Integer.toString(denominator2) + " = " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can make the denominators the same.";
                explanation2 = "We'll make the denominators equal the Lowest Common Denominator.\n\nThe LCD is " + Integer.toString(lcd) + ".\n\nWe'll make both denominators equal " + Integer.toString(lcd) + ".";
            }
            // Example 3/4 − 1/6 with lcd 12: multiplier 3 and scaledNumerator 9.
            multiplier = lcd / denominator1;
            scaledNumerator = numerator1 * multiplier;
            if (denominator1 == lcd) {
                workingText = "For the first fraction: " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " …" + "\n\nThe first fraction already has a denominator that equals the LCD so we leave it as it is.";
                if (problemType == 3) {
                    explanation2 = workingText;
                } else {
                    explanation3 = workingText;
                }
            } else {
                workingText = "1st fraction: " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " …" + "\n\nTo go from a denominator of " + Integer.toString(denominator1) + " to a denominator of " + Integer.toString(lcd) + " we need to multiply the original denominator by " + Integer.toString(multiplier) + ".\n\nTo get an equivalent numerator, we multiply the original numerator by the same number:\nThe original numerator is " + Integer.toString(numerator1) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(multiplier) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the equivalent fraction for the first fraction is:\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(lcd);
                if (problemType == 3) {
                    explanation2 = workingText;
                } else {
                    explanation3 = workingText;
                }
            }

            // Same example: factor 2 and secondScaledNumerator 2, giving 9 − 2 = 7 over 12.
            factor = lcd / denominator2;
            secondScaledNumerator = numerator2 * factor;
            if (denominator2 == lcd) {
                workingText = "2nd fraction: " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + " …" + "\n\nThe second fraction already has a denominator that equals the LCD so we leave it as it is.";
                if (problemType == 3) {
                    explanation3 = workingText;
                } else {
                    explanation4 = workingText;
                }
            } else {
                workingText = "2nd fraction: " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + " …" + "\n\nTo go from a denominator of " + Integer.toString(denominator2) + " to a denominator of " + Integer.toString(lcd) + " we need to multiply the original denominator by " + Integer.toString(factor) + ".\n\nTo get an equivalent numerator, we multiply the original numerator by the same number:\nThe original numerator is " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator2) + " × " + Integer.toString(factor) + " = " + Integer.toString(secondScaledNumerator) + "\n\nTherefore, the equivalent fraction for the second fraction is:\n" + Integer.toString(secondScaledNumerator) + "/" + Integer.toString(lcd);
                if (problemType == 3) {
                    explanation3 = workingText;
                } else {
                    explanation4 = workingText;
                }
            }
            workingText = "Step-2: Add/subtract the two numerators to get the numerator of the answer, while keeping the denominator from Step-1:";
            // The difference can be negative: 1/6 − 1/2 with lcd 6 gives 1 − 3 = -2. If the caller
            // supplies -1/3 as the reduced form, the divisor -2 ÷ -1 = 2 stays positive.
            sumNumerator = scaledNumerator - secondScaledNumerator;
            roundingPlace = "The new problem from Step-1 is:\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(lcd) + " − " + Integer.toString(secondScaledNumerator) + "/" + Integer.toString(lcd) + "\n\nSince the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(scaledNumerator) + " − " + Integer.toString(secondScaledNumerator) + " = " + Integer.toString(sumNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(sumNumerator) + " and the denominator will stay as " + Integer.toString(lcd) + ".";
            helperText = "Step-3: Simplify (if necessary):";

            // Same decision order as addition. A changed numerator shows a divide step; then comes
            // a reduced denominator of 1, then a non-zero numerator that is already final, then a
            // zero result such as 1/2 − 2/4 with lcd 4.
            if (sumNumerator != quotient) {
                int divisor = sumNumerator / quotient;
                if (reducedDenominator == 1) {
                    equalsSuffix = " = " + Integer.toString(quotient);
                } else {
                    equalsSuffix = "";
                }
                finalText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can be simplified:\n" + "Divide top and bottom by " + Integer.toString(divisor) + ".\n"
                        + Integer.toString(sumNumerator) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(quotient) + "\n"
                        + Integer.toString(lcd) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(reducedDenominator) + ".\n\nTherefore:" + "\n" + "= " + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + equalsSuffix;
            } else if (reducedDenominator == 1) {
                finalText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            } else if (quotient != 0) {
                finalText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can't be simplified so that's our answer.";
            } else {
                finalText = "The result we got from Step-2 is:\n\n" + Integer.toString(sumNumerator) + "/" + Integer.toString(lcd) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            }
            // Type 3 moves all four texts one slot earlier, ending in explanation7 to match layout
            // 8.
            if (problemType == 3) {
                explanation4 = workingText;
                explanation5 = roundingPlace;
                explanation6 = helperText;
                explanation7 = finalText;
            } else {
                explanation5 = workingText;
                explanation6 = roundingPlace;
                explanation7 = helperText;
                explanation8 = finalText;
            }
        } else {
            // Equal denominators: layout 7, or 6 for problemType 3.
            layout = 7;
            // The denominators are the same in this subtraction problem.
            // There is no need to find a LCD, just leave the denominator as
            // is and subtract the numerators.
            explanation1 = "The denominators are already equal to each other. We can move to the next step.";
            explanation2 = "Step-2: Add/subtract the two numerators to get the numerator of the answer, while keeping the denominator from Step-1:";

            // Example 5/8 − 1/8: scaledNumerator 4. With the supplied reduced form 1/2, the
            // divisor later comes out as 4.
            scaledNumerator = numerator1 - numerator2;
            if (problemType == 1) {
                explanation3 = "Before we add/subtract the numerators, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator1) + " = " + Integer.toString(numerator1) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 2) {
                explanation3 = "Before we add/subtract the numerators, we need to change the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator2) + " = " + Integer.toString(numerator2) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 3) {
                layout = 6;
                explanation3 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 4) {
                int pieceY = numerator1 % denominator1;
                explanation3 = "Before we add/subtract the numerators, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceY) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            } else if (problemType == 5) {
                int pieceY = numerator2 % denominator2;
                explanation3 = "Before we add/subtract the numerators, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(pieceY) + "/" + Integer.toString(denominator2) + " = " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " − " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can add/subtract the numerators.";
                explanation4 = "Since the denominators are the same, we are allowed to add/subtract the numerators:\n" + Integer.toString(numerator1) + " − " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator) + "\n\nTherefore, the numerator will be " + Integer.toString(scaledNumerator) + " and the denominator will stay as " + Integer.toString(denominator1) + ".";
            }

            workingText = "Step-3: Simplify (if necessary):";
            // Now that we have the numerator of the result, we can determine whether it should be simplified.
            if (scaledNumerator != quotient) {
                // quotient must be non-zero here. A result such as 3/8 − 3/8 = 0 with quotient 0
                // skips this path.
                int divisor = scaledNumerator / quotient;
                if (reducedDenominator == 1) {
                    helperText = " = " + Integer.toString(quotient);
                } else {
                    helperText = "";
                }
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can be simplified:\n" + "Divide top and bottom by " + Integer.toString(divisor) + ".\n"
                        + Integer.toString(scaledNumerator) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(quotient) + "\n"
                        + Integer.toString(denominator1) + " ÷ " + Integer.toString(divisor) + " = " + Integer.toString(reducedDenominator) + ".\n\nTherefore:" + "\n" + "= " + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + helperText;
            } else if (reducedDenominator == 1) {
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            } else if (quotient != 0) {
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can't be simplified so that's our answer.";
            } else {
                roundingPlace = "The result we got from Step-2 is:\n\n" + Integer.toString(scaledNumerator) + "/" + Integer.toString(denominator1) + "\n\nIt can be simplified:\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
            }
            // Slots as in addition: explanation4 and explanation5 for type 3, explanation5 and
            // explanation6 otherwise.
            if (problemType == 3) {
                explanation4 = workingText;
                explanation5 = roundingPlace;
            } else {
                explanation5 = workingText;
                explanation6 = roundingPlace;
            }
        }

    }


    // Used for describing the place value names of the digits after a decimal point.
    public void describePlaceValue() {
        // Layout 3 counts stepTitle plus explanation1 and explanation2. workingText supplies the
        // decimal as text, roundingPlace the place name and resultValue the digit found in that
        // place.
        layout = 3;
        problem = workingText + "\nIdentify the " + roundingPlace + " place";
        stepTitle = "The following is an example showing the place value name for the first six digits after a decimal:\n\n"
                + "0.123456\n\n"
                + "1st = \"tenths\"\n"
                + "2nd = \"hundredths\"\n"
                + "3rd = \"thousandths\"\n"
                + "4th = \"ten-thousandths\"\n"
                + "5th = \"hundred-thousandths\"\n"
                + "6th = \"millionths\"\n\n"
                + "Use it to solve the given problem.";

        // Maps the place name to its ordinal with exact, case-sensitive matches; thousandths gives
        // third. A name outside the six listed keeps the initial text.
        String temp = "error";
        if ("tenths".equals(roundingPlace)) {
            temp= "first";
        } else if ("hundredths".equals(roundingPlace)) {
            temp= "second";
        } else if ("thousandths".equals(roundingPlace)) {
            temp= "third";
        } else if ("ten-thousandths".equals(roundingPlace)) {
            temp= "fourth";
        } else if ("hundred-thousandths".equals(roundingPlace)) {
            temp= "fifth";
        } else if ("millionths".equals(roundingPlace)) {
            temp= "sixth";
        }

        explanation1 = "We can see that the " + roundingPlace + " place corresponds to the " + temp + " digit.";
        // The digit is not extracted from the decimal here; it is printed from resultValue as
        // supplied.
        explanation2 = "The " + temp + " digit in our problem is " + Integer.toString(resultValue) + ".";
    }


    // Used for describing rounding (problems which ask to round integers).
    public void describeRounding() {
        // Layout 7 counts stepTitle plus explanation1 to explanation6. numerator1 is the place
        // value digit and denominator1 the digit to its right. workingText is the original number,
        // helperText names the digits to remove and answerText is the rounded result; none of
        // these is computed here.
        layout = 7;
        problem = workingText + "\nRound to the nearest " + roundingPlace;

        stepTitle = "Step-1: Identify the place value digit:";
        explanation1 = "The place value digit is the number we are supposed to round to.\n\nWe are trying to round to the nearest " + roundingPlace + ".\n\nThe " + Integer.toString(numerator1) + " is in the " + roundingPlace + " place.\n\nTherefore, the place value digit is " + Integer.toString(numerator1) + ".";

        explanation2 = "Step-2: If the number to the right of the place value digit is greater-than-or-equal-to 5, add 1 to the place value digit.\n\nIf the number to the right of the place value digit is less than 5, leave the place value digit as it is.";
        // A right digit of exactly 5 rounds up, so digit 4 with a 5 to its right says add 1 to 4.
        // The text only describes the decision; answerText must already reflect it.
        if (denominator1 >= 5) {
            explanation3 = "The number to the right of the place value digit is " + Integer.toString(denominator1) + ".\n\nSince " + Integer.toString(denominator1) + " is greater-than-or-equal-to 5, we add 1 to " + Integer.toString(numerator1) + ".";
        } else {
            explanation3 = "The number to the right of the place value digit is " + Integer.toString(denominator1) + ".\n\nSince " + Integer.toString(denominator1) + " is less than 5, we leave the " + Integer.toString(numerator1) + " alone.";
        }

        explanation4 = "Step-3: Get rid of every digit to the right of the place value digit:";
        // helperText is appended directly after Get rid of the, so it supplies the rest of that
        // sentence.
        explanation5 = "Get rid of the " + helperText;
        explanation6 = "Therefore, " + workingText + " rounded to the nearest " + roundingPlace + " is:\n" + answerText;
    }


    /**
     * Layout 5. Lists the first five multiples of each denominator and states resultValue as the
     * LCD. The LCD is supplied, not checked against the lists, and can lie beyond them, as 63 does
     * for 7 and 9. Example 4 and 6: 4: 4, 8, 12, 16, 20… and 6: 6, 12, 18, 24, 30…, with
     * resultValue 12.
     */
    public void describeLcd() {
        layout = 5;
        problem = "LCD of " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " and " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
        stepTitle = "The LCD or Lowest Common Denominator is equal to the Least Common Multiple (LCM) of the denominators.";
        explanation1 = "The first few mulitples of the first denominator are:\n"
                + Integer.toString(denominator1) + ": "
                + Integer.toString(denominator1) + ", "
                + Integer.toString(denominator1 * 2) + ", "
                + Integer.toString(denominator1 * 3) + ", "
                + Integer.toString(denominator1 * 4) + ", "
                + Integer.toString(denominator1 * 5) + "…";

        explanation2 = "The first few mulitples of the second denominator are:\n"
                + Integer.toString(denominator2) + ": "
                + Integer.toString(denominator2) + ", "
                + Integer.toString(denominator2 * 2) + ", "
                + Integer.toString(denominator2 * 3) + ", "
                + Integer.toString(denominator2 * 4) + ", "
                + Integer.toString(denominator2 * 5) + "…";

        explanation3 = "The smallest multiple that they have in common is " + Integer.toString(resultValue) + ".";
        explanation4 = "Therefore the LCD = " + Integer.toString(resultValue) + ".";
    }


    /**
     * Layout 7. Turns an improper fraction into a mixed number in text only: quotient is the whole
     * part, numerator2 the remainder and denominator2 the denominator in the answer, all supplied.
     * Example 17/5 with quotient 3, numerator2 2 and denominator2 5 ends with = 3 and 2/5.
     */
    public void describeMixedNumber() {
        layout = 7;
        problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " = ?";
        stepTitle = "Step-1: Take the denominator of the improper fraction and use it as the denominator of the mixed number:";
        explanation1 = "The denominator of the improper fraction is " + Integer.toString(denominator1) + "." + "\n\nThe denominator of the mixed number will also be " + Integer.toString(denominator1) + ".";

        explanation2 = "Step-2: Divide the numerator by the denominator to get the whole number of the mixed number:";
        explanation3 = "The numerator is " + Integer.toString(numerator1) + ".\nThe denominator is " + Integer.toString(denominator1) + ".\n\n"
                + Integer.toString(numerator1) + " ÷ " + Integer.toString(denominator1) + " = " + Integer.toString(quotient) + " R" + Integer.toString(numerator2) + "\n\n"
                + "The resulting whole number is " + Integer.toString(quotient) + ".\n" + Integer.toString(quotient) + " will be the whole number of the mixed number.";

        explanation4 = "Step-3: Take the remainder from Step-2 and use it as the numerator of the mixed number:";
        explanation5 = "The remainder from Step-2 is " + Integer.toString(numerator2) + ".\n" + Integer.toString(numerator2) + " will be the numerator of the mixed number.";
        explanation6 = "Therefore:" + "\n" + "= " + Integer.toString(quotient) + " and " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);

    }


    /**
     * Layout 6. quotient is the whole number and numerator1/denominator1 the fraction part. Only
     * whole number times denominator is computed; numerator2 and denominator2 hold the supplied
     * improper fraction. Example 3 and 2/5: multiplier 15, and with numerator2 17 the steps read
     * 15 + 2 = 17 and = 17/5.
     */
    public void describeMixedToImproper() {
        layout = 6;
        problem = Integer.toString(quotient) + " and " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " = ?";
        stepTitle = "Step-1: Multiply the whole number by the denominator:";
        multiplier = quotient * denominator1;

        explanation1 = "The whole number is " + Integer.toString(quotient) + ".\nThe denominator is " + Integer.toString(denominator1) + ".\n\n"
                + Integer.toString(quotient) + " × " + Integer.toString(denominator1) + " = " + Integer.toString(multiplier);

        explanation2 = "Step-2: Add the numerator to the result from Step-1:";
        explanation3 = "The result from Step-1 is " + Integer.toString(multiplier) + ".\nThe numerator is " + Integer.toString(numerator1) + ".\n\n"
                + Integer.toString(multiplier) + " + " + Integer.toString(numerator1) + " = " + Integer.toString(numerator2);

        explanation4 = "Step-3: Use the result from Step-2 as the numerator for the improper fraction and keep the denominator of the mixed number.";
        explanation5 = "The result from Step-2 is " + Integer.toString(numerator2) + ".\nThe denominator of the mixed number is " + Integer.toString(denominator1) + ".\n\n"
                + "= " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
    }


    /**
     * Layout 2 counts stepTitle plus explanation1. numerator2 and denominator2 hold the reduced
     * fraction and answerText the decimal; equal numerators mean the fraction was already in
     * lowest terms.
     */
    public void describeFractionAsDivision() {
        layout = 2;
        problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " = ?";
        stepTitle = "Step-1: Divide the numerator by the denominator:";
        String explanationPart1 = "";
        String explanationPart2 = "";
        // 3/4, already reduced, takes this branch and shows 3 ÷ 4 directly. 6/8 with reduced form
        // 3/4 and answerText 0.75 takes the else branch and ends with 3 ÷ 4 = 0.75.
        if (numerator1 == numerator2) {
            explanationPart1 = "The numerator is " + Integer.toString(numerator1) + ".\nThe denominator is " + Integer.toString(denominator1) + ".\n\n";
            explanationPart2 = Integer.toString(numerator1) + " ÷ " + Integer.toString(denominator1);
        } else {
            explanationPart1 = "The given fraction can be reduced, so let's reduce it before we start dividing:\n";
            explanationPart2 = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " reduces to " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we divide:\nThe numerator is " + Integer.toString(numerator2) + ".\nThe denominator is " + Integer.toString(denominator2) + ".\n\n" + Integer.toString(numerator2) + " ÷ " + Integer.toString(denominator2);
        }
        explanation1 = explanationPart1 + explanationPart2 + " = " + answerText;
    }


    /**
     * Layout 7 counts stepTitle plus explanation1 to explanation6. The divisor is inverted by
     * pairing numerator1 with denominator2 and denominator1 with numerator2. quotient and
     * reducedDenominator are the supplied reduced answer.
     */
    public void describeFractionDivision() {
        layout = 7;

        // Only problem and explanation1 depend on problemType. The mixed-number cases print the
        // fraction part as the improper numerator modulo its denominator.
        if (problemType == 1) {
            // If we're dividing an integer by a fraction.
            problem = Integer.toString(numerator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            explanation1 = "Before we flip the divisor, we need to make the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator1) + " = " + Integer.toString(numerator1) + "/1" + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can flip the divisor.\n\nThe divisor is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nWe flip it and it becomes:\n" + Integer.toString(denominator2) + "/" + Integer.toString(numerator2);

        } else if (problemType == 2) {
            // If we're dividing a fraction by an integer.
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2);
            explanation1 = "Before we flip the divisor, we need to make the whole number into a fraction by placing a 1 under it:\n" + Integer.toString(numerator2) + " = " + Integer.toString(numerator2) + "/1\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can flip the divisor.\n\nThe divisor is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nWe flip it and it becomes:\n" + Integer.toString(denominator2) + "/" + Integer.toString(numerator2);

        } else if (problemType == 3) {
            // If we're dividing fractions.
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            explanation1 = "The divisor is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nWe flip it and it becomes:\n" + Integer.toString(denominator2) + "/" + Integer.toString(numerator2);
        } else if (problemType == 4) {
            // If we're dividing a mixed number by a fraction.
            int piece10 = numerator1 % denominator1;
            problem = Integer.toString(wholeNumber) + " &  " + Integer.toString(piece10) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            explanation1 = "Before we flip the divisor, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(piece10) + "/" + Integer.toString(denominator1) + " = " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can flip the divisor.\n\nThe divisor is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nWe flip it and it becomes:\n" + Integer.toString(denominator2) + "/" + Integer.toString(numerator2);
        } else if (problemType == 5) {
            // If we're dividing a fraction by a mixed number.
            int piece10 = numerator2 % denominator2;
            problem = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(wholeNumber) + " & " + Integer.toString(piece10) + "/" + Integer.toString(denominator2);
            explanation1 = "Before we flip the divisor, we need to convert the mixed number to an improper fraction:\n" + Integer.toString(wholeNumber) + " & " + Integer.toString(piece10) + "/" + Integer.toString(denominator2) + " = " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nTherefore, the problem becomes:\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " ÷ " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nNow we can flip the divisor.\n\nThe divisor is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2) + "\n\nWe flip it and it becomes:\n" + Integer.toString(denominator2) + "/" + Integer.toString(numerator2);
        }

        stepTitle = "Step-1: Flip the divisor:";
        explanation2 = "Step-2: Instead of dividing, multiply the two fractions:";

        // Instead of dividing, multiply the two fractions:
        multiplier = numerator1 * denominator2;
        // Example 1/2 ÷ 3/4: multiplier 1 × 4 = 4 and scaledNumerator 2 × 3 = 6, so the unreduced
        // answer is 4/6.
        scaledNumerator = denominator1 * numerator2;
        explanation3 = "Therefore, after flipping the divisor the problem becomes:" + "\n" + Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " × " + Integer.toString(denominator2) + "/" + Integer.toString(numerator2);
        explanation4 = "Multiply the numerators:\nThe numerators are " + Integer.toString(numerator1) + " and " + Integer.toString(denominator2) + ".\n" + Integer.toString(numerator1) + " × " + Integer.toString(denominator2) + " = " + Integer.toString(multiplier);
        explanation5 = "Multiply the denominators:\nThe denominators are " + Integer.toString(denominator1) + " and " + Integer.toString(numerator2) + ".\n" + Integer.toString(denominator1) + " × " + Integer.toString(numerator2) + " = " + Integer.toString(scaledNumerator);

        // Now that we have the numerator of the result, we can determine whether it should be simplified.
        if (multiplier != quotient) {
            // Continuing, a supplied 2/3 gives factor 4 ÷ 2 = 2. For 3/4 ÷ 3/8 the product is
            // 24/12, reduced to 2/1, so the factor is 12 and the text ends with = 2/1 = 2.
            // quotient must be non-zero on this path.
            factor = multiplier / quotient;
            if (reducedDenominator == 1) {
                workingText = " = " + Integer.toString(quotient);
            } else {
                workingText = "";
            }
            explanation6 = "We simplify:\nThe fraction we get from above is:\n" + Integer.toString(multiplier) + "/" + Integer.toString(scaledNumerator) + "\n\nIt can be simplified:\n" + "\nDivide top and bottom by " + Integer.toString(factor) + "." + "\n"
                    + Integer.toString(multiplier) + " ÷ " + Integer.toString(factor) + " = " + Integer.toString(quotient) + "\n"
                    + Integer.toString(scaledNumerator) + " ÷ " + Integer.toString(factor) + " = " + Integer.toString(reducedDenominator) + "\n\nTherefore:" + "\n" + "= " + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + workingText;
        } else if (reducedDenominator == 1) {
            // Numerator already reduced with a denominator of 1: prints quotient/1 = quotient.
            explanation6 = "We simplify:\nThe fraction we get from above is:\n" + Integer.toString(multiplier) + "/" + Integer.toString(scaledNumerator) + "\n\nIt can be simplified:\n" + "\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
        } else if (quotient != 0) {
            explanation6 = "We simplify:\nThe fraction we get from above is:\n\n" + Integer.toString(multiplier) + "/" + Integer.toString(scaledNumerator) + "\n\nIt can't be simplified so that's our final answer.";
        } else {
            // Zero result, for example a zero first numerator: prints 0 over reducedDenominator =
            // 0.
            explanation6 = "We simplify:\nThe fraction we get from above is:\n" + Integer.toString(multiplier) + "/" + Integer.toString(scaledNumerator) + "\n\nIt can be simplified:\n" + "\n" + Integer.toString(quotient) + "/" + Integer.toString(reducedDenominator) + " = " + Integer.toString(quotient);
        }
    }


    /**
     * Each setter only stores its value. The describe methods read the fields as they are at call
     * time, so every input a method uses must be set before calling it.
     */
    public void setResultValue(int value) {
        resultValue = value;
    }


    public void setNumerator1(int value) {
        numerator1 = value;
    }


    public void setDenominator1(int value) {
        denominator1 = value;
    }


    public void setNumerator2(int value) {
        numerator2 = value;
    }


    public void setDenominator2(int value) {
        denominator2 = value;
    }


    /**
     * The same field is read as the reduced numerator, the whole number or a case selector,
     * depending on which describe method is called next.
     */
    public void setQuotient(int value) {
        quotient = value;
    }


    public void setReducedDenominator(int value) {
        reducedDenominator = value;
    }


    public void setWholeNumber(int value) {
        wholeNumber = value;
    }


    public void setLcd(int value) {
        lcd = value;
    }


    public void setLeftValue(double value) {
        leftValue = value;
    }


    public void setRightValue(double value) {
        rightValue = value;
    }


    public void setWorkingText(String value) {
        workingText = value;
    }


    public void setRoundingPlace(String value) {
        roundingPlace = value;
    }


    public void setHelperText(String value) {
        helperText = value;
    }


    public void setAnswerText(String value) {
        answerText = value;
    }


    /**
     * The fraction operations branch on this value, so it must be set before them.
     */
    public void setProblemType(int value) {
        problemType = value;
    }


    public void describeDecimalComparison() {
        // Layout 1: only stepTitle follows the problem. The relation symbol is chosen from the
        // numerator1 code, not computed from leftValue and rightValue.
        layout = 1;

        if (numerator1 == 1) {
            workingText = "       >       ";
        } else if (numerator1 == 2) {
            workingText = "       <       ";
        } else {
            workingText = "       =       ";
        }

        // String.format without a Locale uses the default locale, so the decimal separator follows
        // the system settings. Values are rounded to three decimal places, so 0.12345 shows as
        // 0.123.
        problem = String.format("%.3f", leftValue) + workingText + String.format("%.3f", rightValue);
        stepTitle = "Note: The results shown above are rounded to the nearest thousandths place.";
    }

    /**
     * problem is the supplied workingText. quotient selects the case: 1 (hundredths) and 2
     * (tenths) show place-value steps with layout 4, while 3 and 4 show a memorized equivalence
     * with layout 2. Any other value changes only problem.
     */
    public void describeDecimalToFraction() {
        problem = workingText;
        if (quotient == 1) {
            layout = 4;
            stepTitle = "Step-1: Use the decimal as the numerator and its place value as the denominator:";
            // The denominator 100 in the wording is fixed text, while the fraction after = prints
            // denominator1, so denominator1 is expected to be 100 in this case.
            explanation1 = "The decimal number is " + Integer.toString(numerator1) + ".\nIt's in the hundredths place.\n\nTherefore:"
                    + "\n\nThe numerator is " + Integer.toString(numerator1) + ".\nThe denominator is 100."
                    + "\n\n= " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1);

            explanation2 = "Step-2: Reduce (if possible):";
            // numerator1 equal to numerator2 means the supplied reduced fraction is the original.
            // Otherwise the factor is recovered as in describeFractionSimplification; 25/100
            // reduced to 1/4 gives 25.
            if (numerator1 == numerator2) {
                explanation3 = "The fraction can't be reduced, so our final answer is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            } else {
                multiplier = numerator1 / numerator2;
                explanation3 = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " can be reduced.\n\nDivide top and bottom by " + Integer.toString(multiplier) + "." + "\n"
                        + Integer.toString(numerator1) + " ÷ " + Integer.toString(multiplier) + " = " + Integer.toString(numerator2) + "\n"
                        + Integer.toString(denominator1) + " ÷ " + Integer.toString(multiplier) + " = " + Integer.toString(denominator2) + "\n\nTherefore:" + "\n" + "= " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            }
        } else if (quotient == 2) {
            layout = 4;
            stepTitle = "Step-1: Use the decimal as the numerator and its place value as the denominator:";
            explanation1 = "The decimal number is " + Integer.toString(numerator1) + ".\nIt's in the tenths place.\n\nTherefore:"
                    + "\n\nThe numerator is " + Integer.toString(numerator1) + ".\nThe denominator is 10."
                    + "\n\n= " + Integer.toString(numerator1) + "/" + Integer.toString(denominator1);

            explanation2 = "Step-2: Reduce (if possible):";
            if (numerator1 == numerator2) {
                explanation3 = "The fraction can't be reduced, so our final answer is:\n" + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            } else {
                // Example 6/10 reduced to 3/5: the factor is 6 ÷ 3 = 2.
                multiplier = numerator1 / numerator2;
                explanation3 = Integer.toString(numerator1) + "/" + Integer.toString(denominator1) + " can be reduced.\n\nDivide top and bottom by " + Integer.toString(multiplier) + "." + "\n"
                        + Integer.toString(numerator1) + " ÷ " + Integer.toString(multiplier) + " = " + Integer.toString(numerator2) + "\n"
                        + Integer.toString(denominator1) + " ÷ " + Integer.toString(multiplier) + " = " + Integer.toString(denominator2) + "\n\nTherefore:" + "\n" + "= " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
            }
        } else if (quotient == 3) {
            layout = 2;
            stepTitle = "This is one of the more common decimals. Take the time to memorize its corresponding fraction:";
            // The supplied problem text is repeated directly in front of = and the reduced
            // fraction.
            explanation1 = workingText + "= " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
        } else if (quotient == 4) {
            layout = 2;
            stepTitle = "This is a recurring decimal that is easy to remember. Take the time to memorize its corresponding fraction:";
            explanation1 = workingText + "= " + Integer.toString(numerator2) + "/" + Integer.toString(denominator2);
        }
    }

    /**
     * Layout 5. numerator1 is the radicand, denominator1 the index and answerText the root. Only
     * indexes 2 to 4 build the multiplication patterns; any other index reuses whatever
     * roundingPlace and helperText last held.
     */
    public void describeRadical() {
        layout = 5;
        problem = workingText;
        stepTitle = "The index, radicand, and answer have to meet the following two requirements:";

        explanation1 = "1.) The index tells you how many times the answer is repeated in a multiplication."
                + "\n2.) The result of the multiplication needs to equal the radicand.";

        // roundingPlace is overwritten with the generic pattern, so a later describeRounding or
        // describePlaceValue needs the place name set again.
        if (denominator1 == 2) {
            roundingPlace = "answer × answer";
        } else if (denominator1 == 3) {
            roundingPlace = "answer × answer × answer";
        } else if (denominator1 == 4) {
            roundingPlace = "answer × answer × answer × answer";
        }
        explanation2 = "1.) The index is " + Integer.toString(denominator1) + ".\nThe answer is repeated " + Integer.toString(denominator1) + " times in a multiplication:\n"
                + roundingPlace
                + "\n\nAnd…" + "\n\n2.) The radicand is " + Integer.toString(numerator1) + ".\nThe result of the multiplication should equal " + Integer.toString(numerator1) + ":\n"
                + roundingPlace
                + " = " + Integer.toString(numerator1);

        // Replace each 'answer' with the answer text of this problem.
        if (denominator1 == 2) {
            // Example: index 3, radicand 27, answerText 3. helperText is 3 × 3 × 3 and
            // explanation3 ends with = 27; the product itself is not computed, the radicand is
            // printed.
            helperText = answerText + " × " + answerText;
        } else if (denominator1 == 3) {
            helperText = answerText + " × " + answerText + " × " + answerText;
        } else if (denominator1 == 4) {
            helperText = answerText + " × " + answerText + " × " + answerText + " × " + answerText;
        }
        explanation3 = answerText + " satisfies the two requirements above:\n" + helperText + " = " + Integer.toString(numerator1);

        explanation4 = "Therefore, the answer is " + answerText + ".";
    }

    public void describeExponent() {
        // Exponents 0 and 1 get a single block with layout 1; other exponents get layout 4 with an
        // expanded form. Only exponents 2 to 4 build the problem and expansion, using Unicode
        // superscript digits; other values keep the previous problem and roundingPlace.
        if (denominator1 == 0) {
            layout = 1;
            problem = Integer.toString(numerator1) + "^0 = ?";
            stepTitle = "When the base is raised to zero, the result is always 1!";
        } else if (denominator1 == 1) {
            layout = 1;
            problem = Integer.toString(numerator1) + "\u00b9  = ?";
            stepTitle = "When the base is raised to 1, the result is always the base:\n= " + Integer.toString(numerator1) + ".";
        } else {
            layout = 4;
            stepTitle = "Step-1: Write the problem in expanded form:";
            if (denominator1 == 2) {
                problem = Integer.toString(numerator1) + "\u00b2 = ?";
                // Example 5 to the third: roundingPlace is 5 × 5 × 5, and with answerText 125,
                // explanation3 reads 5 × 5 × 5 = 125.
                roundingPlace = Integer.toString(numerator1) + " × " + Integer.toString(numerator1);
            } else if (denominator1 == 3) {
                problem = Integer.toString(numerator1) + "\u00b3 = ?";
                roundingPlace = Integer.toString(numerator1) + " × " + Integer.toString(numerator1) + " × " + Integer.toString(numerator1);
            } else if (denominator1 == 4) {
                problem = Integer.toString(numerator1) + "\u2074 = ?";
                roundingPlace = Integer.toString(numerator1) + " × " + Integer.toString(numerator1) + " × " + Integer.toString(numerator1) + " × " + Integer.toString(numerator1);
            }
            explanation1 = "The base is the number that'll be multiplied."
                    + "\nThe exponent tells us how many times the base is repeated in the multiplication."
                    + "\n\nThe base is " + Integer.toString(numerator1) + "."
                    + "\nThe exponent is " + Integer.toString(denominator1) + "."
                    + "\n\nThe " + Integer.toString(numerator1) + " is repeated " + Integer.toString(denominator1) + " times:\n= " + roundingPlace;
            explanation2 = "Step-2: Multiply:";
            explanation3 = roundingPlace + " = " + answerText;
        }
    }


    /**
     * The getters return the current field values, so slots beyond layout may still hold text from
     * an earlier describe call.
     */
    public String getProblem() {
        return problem;
    }


    public String getStepTitle() {
        return stepTitle;
    }


    public String getExplanation1() {
        return explanation1;
    }


    public String getExplanation2() {
        return explanation2;
    }


    public String getExplanation3() {
        return explanation3;
    }


    public String getExplanation4() {
        return explanation4;
    }


    public String getExplanation5() {
        return explanation5;
    }


    public String getExplanation6() {
        return explanation6;
    }


    public String getExplanation7() {
        return explanation7;
    }


    public String getExplanation8() {
        return explanation8;
    }


    /**
     * In the branches that set it, this is the number of blocks after the problem: stepTitle plus
     * the explanation slots filled.
     */
    public int getLayout() {
        return layout;
    }
}
