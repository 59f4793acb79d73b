/*
 * Generates random decimal place-value and rounding practice problems. The decimal is always 0
 * followed by four to six distinct digits from 1 to 9. Every step reads and writes shared instance
 * fields, so calls must run in order: pick a place (choosePlace), fix the digit count, draw the
 * digits, then build strings from them. prepareSimpleProblem stops at the digit in the chosen
 * place. prepareFullProblem goes on through computeBounds, which rounds at that place and builds
 * the answer, and then the four bound builders. Callers read the results back through the getters.
 */
package app.practice;

import java.util.Random;

public class DecimalProblemGenerator {

    /**
     * Index of the chosen decimal place, from 1 (tenths) to 6 (millionths); every branching method
     * switches on it and does nothing for values outside the range it handles.
     */
    private int placeLevel;
    /**
     * How many decimal digits are drawn and shown; when set by chooseDigitCount it is between 4
     * and 6 and never below placeLevel.
     */
    private int digitCount;
    /**
     * Digit written before the decimal point; randomizeDigits resets it to 0 on every draw.
     */
    private int wholePart;
    /**
     * The six decimal digits, digitOne being tenths; each is 1 to 9 and no two drawn in the same
     * call are equal.
     */
    private int digitOne;
    private int digitTwo;
    private int digitThree;
    private int digitFour;
    private int digitFive;
    private int digitSix;
    /**
     * Display string of the whole decimal, for example "0.4821" when digitCount is 4.
     */
    private String fullDecimal;

    private String placeName;

    /**
     * Digit found at placeLevel by selectDigit, or whatever a caller set directly.
     */
    private int selectedDigit;
    int firstDigit;
    int secondDigit;

    String remainingDigits;

    /**
     * Digit just left of the chosen place after rounding (the whole part at level 1); it is that
     * digit plus 1 when the chosen digit rounds up from 9.
     */
    private int wholeCarry;

    /**
     * Digit written in the chosen place by the lower-bound builders; it can reach 10, which
     * carried turns into a carry.
     */
    private int lowerTail;

    /**
     * Digit written in the chosen place by buildDecimalAnswer and buildUpperBound; it is set back
     * to 0 when rounding up passes 9.
     */
    private int upperTail;

    private String decimalAnswer;

    private String lowerBound;

    private String upperBound;

    /**
     * Lower bound with the next decimal digit appended after the chosen place.
     */
    private String lowerPadded;

    /**
     * Upper bound string ending in the chosen place's digit followed by the next digit plus one,
     * with any carry applied.
     */
    private String upperPadded;

    /**
     * Three digits for each of answer choices A to D, filled by computeOptions; they stay 0 on a
     * new object until it runs for a level it handles.
     */
    private int firstOptionA;

    private int secondOptionA;

    private int thirdOptionA;

    private int firstOptionB;

    private int secondOptionB;

    private int thirdOptionB;

    private int firstOptionC;

    private int secondOptionC;

    private int thirdOptionC;

    private int firstOptionD;

    private int secondOptionD;

    private int thirdOptionD;

    /**
     * Numbered copies of the bound strings, filled only by copyBounds; they are null on a new
     * object until it runs.
     */
    private String lowerBoundFirst;

    private String lowerBoundSecond;

    private String lowerBoundThird;

    private String lowerBoundFourth;

    private String upperBoundFirst;

    private String upperBoundSecond;

    private String lowerPaddedFirst;

    private String lowerPaddedSecond;

    private String lowerPaddedThird;

    private String upperPaddedFirst;

    private String upperPaddedSecond;

    private String upperPaddedThird;

    public String getLowerBoundFirst() {
        return lowerBoundFirst;
    }

    public String getLowerBoundFourth() {
        return lowerBoundFourth;
    }

    public String getLowerPaddedThird() {
        return lowerPaddedThird;
    }

    public String getUpperPaddedThird() {
        return upperPaddedThird;
    }

    public String getUpperBoundFirst() {
        return upperBoundFirst;
    }

    public String getUpperBoundSecond() {
        return upperBoundSecond;
    }

    public String getLowerBoundSecond() {
        return lowerBoundSecond;
    }

    public String getLowerPaddedFirst() {
        return lowerPaddedFirst;
    }

    public String getUpperPaddedFirst() {
        return upperPaddedFirst;
    }

    public String getLowerBoundThird() {
        return lowerBoundThird;
    }

    public String getLowerPaddedSecond() {
        return lowerPaddedSecond;
    }

    public String getUpperPaddedSecond() {
        return upperPaddedSecond;
    }

    public void randomizeDigits() {
        // A new Random is made on every call, so successive draws are not tied to one seed.
        Random r = new Random();
        //Determines digits in the whole number part
        this.wholePart = 0;

        //Determines the first digit of decimal
        this.digitOne = r.nextInt(9) + 1;

        //Determines the second digit of decimal
        do {
            this.digitTwo = r.nextInt(9) + 1;
        } while (this.digitTwo == this.digitOne);

        //Determines the third digit of decimal
        do {
            this.digitThree = r.nextInt(9) + 1;
        } while ((this.digitThree == this.digitOne) || (this.digitThree == this.digitTwo));

        //Determines the fourth digit of decimal
        do {
            this.digitFour = r.nextInt(9) + 1;
        } while ((this.digitFour == this.digitOne) || (this.digitFour == this.digitTwo) || (this.digitFour == this.digitThree));

        //Determines fifth digit of decimal if digitCount > 4.
        if (this.digitCount >= 5) {
            do {
                this.digitFive = r.nextInt(9) + 1;
            } while ((this.digitFive == this.digitOne) || (this.digitFive == this.digitTwo) || (this.digitFive == this.digitThree) || (this.digitFive == this.digitFour));
        }

        //Determines sixth digit of decimal if digitCount > 5.
        if (this.digitCount == 6) {
            do {
                this.digitSix = r.nextInt(9) + 1;
            } while ((this.digitSix == this.digitOne) || (this.digitSix == this.digitTwo) || (this.digitSix == this.digitThree) || (this.digitSix == this.digitFour) || (this.digitSix == this.digitFive));
        }
    }

    /**
     * These setters only store the value; nothing that was derived from the old value is rebuilt.
     */
    public void setSelectedDigit(int num) {
        selectedDigit = num;
    }

    public void setFullDecimal(String decimal) {
        fullDecimal = decimal;
    }

    public void setFirstDigit(int digit) {
        firstDigit = digit;
    }

    /**
     * Reads the digit at placeLevel; levels 5 and 6 rely on digitFive and digitSix having been
     * drawn, which chooseDigitCount ensures by keeping digitCount at least placeLevel.
     */
    public void selectDigit() {

        if (placeLevel == 1) {
            selectedDigit = digitOne;
        }

        if (placeLevel == 2) {
            selectedDigit = digitTwo;
        }

        if (placeLevel == 3) {
            selectedDigit = digitThree;
        }

        if (placeLevel == 4) {
            selectedDigit = digitFour;
        }

        if (placeLevel == 5) {
            selectedDigit = digitFive;
        }

        if (placeLevel == 6) {
            selectedDigit = digitSix;
        }
    }

    public void setPlaceName(String name) {
        placeName = name;
    }

    /**
     * num must be positive, since nextInt throws IllegalArgumentException otherwise; a num above 6
     * can give a level with no name, leaving placeName unchanged.
     */
    public void choosePlace(int num) {
        Random r = new Random();

        //Determines at random which decimal place is used.
        placeLevel = r.nextInt(num) + 1;

        if (placeLevel == 1) {
            placeName = "tenths";
        }

        if (placeLevel == 2) {
            placeName = "hundredths";
        }

        if (placeLevel == 3) {
            placeName = "thousandths";
        }

        if (placeLevel == 4) {
            placeName = "ten-thousandths";
        }

        if (placeLevel == 5) {
            placeName = "hundred-thousandths";
        }

        if (placeLevel == 6) {
            placeName = "millionths";
        }
    }

    /**
     * Must follow choosePlace, because the range depends on placeLevel: levels 1 to 4 give 4, 5 or
     * 6 digits, level 5 gives 5 or 6, and level 6 always gives 6.
     */
    public void chooseDigitCount() {
        Random r = new Random();
        //Determines how many decimal places to display.
        if (placeLevel <= 4) {
            digitCount = r.nextInt(3) + 4;
        } else if (placeLevel == 5) {
            digitCount = r.nextInt(2) + 5;
        } else {
            digitCount = 6;
        }

    }

    public void setRemainingDigits(String digits) {
        remainingDigits = digits;
    }

    public void setSecondDigit(int num) {
        secondDigit = num;
    }

    public void setDecimalAnswer(String ans) {
        decimalAnswer = ans;
    }

    public void setDigitCount(int count) {
        digitCount = count;
    }

    /**
     * Order matters: the digit count depends on the place, the digit draw depends on the count,
     * and both the display string and the selected digit depend on the digits.
     */
    public void prepareSimpleProblem() {
        choosePlace(6);
        chooseDigitCount();
        randomizeDigits();
        buildFullDecimal();
        selectDigit();
    }

    /**
     * The place is capped at 5 so a digit always exists to its right to decide the rounding. All
     * six digits are drawn because computeBounds reads digitFive and digitSix at some levels.
     */
    public void prepareFullProblem() {
        choosePlace(5);
        setDigitCount(6);
        randomizeDigits();
        buildFullDecimal();
        computeBounds();
        buildLowerBound();
        buildLowerPadded();
        buildUpperBound();
        buildUpperPadded();
    }

    /**
     * Rounds the decimal at placeLevel by looking at the next digit to the right. It sets
     * firstDigit and secondDigit to the chosen and next digit, and lists the digits from the next
     * one through digitSix in remainingDigits. It also sets the tails and wholeCarry that the
     * answer and bound builders read. A placeLevel of 6 matches no branch and changes nothing.
     */
    public void computeBounds() {
        //If 1/10 place chosen
        if (placeLevel == 1) {
            firstDigit = digitOne;
            secondDigit = digitTwo;
            //String to display the remaining digits.
            remainingDigits = Integer.toString(digitTwo) + ", " + Integer.toString(digitThree) + ", " + Integer.toString(digitFour) + ", " + Integer.toString(digitFive) + ", " + "and " + Integer.toString(digitSix) + ".";

            //Checks if rounding up is necessary.
            if (digitTwo >= 5) {
                upperTail = digitOne + 1;
                lowerTail = digitOne;

                //Checks if additional round up to units place is needed.
                if (upperTail == 10) {
                    upperTail = 0;
                    wholeCarry = wholePart + 1;
                } else {
                    wholeCarry = wholePart;
                }

            } else {
                upperTail = digitOne;
                lowerTail = upperTail + 1;
                wholeCarry = wholePart;
            }
        }

        //If 1/100 place chosen
        if (placeLevel == 2) {
            firstDigit = digitTwo;
            secondDigit = digitThree;
            //String to display the remaining digits.
            remainingDigits = Integer.toString(digitThree) + ", " + Integer.toString(digitFour) + ", " + Integer.toString(digitFive) + ", " + "and " + Integer.toString(digitSix) + ".";
            // Example: digits 3,9,7 round up, upperTail 10 becomes 0, and wholeCarry is 4, so the
            // answer is "0.40".
            if (digitThree >= 5) {
                upperTail = digitTwo + 1;

                lowerTail = digitTwo;

                //Checks if additional round up to tenths place is needed.
                if (upperTail == 10) {
                    upperTail = 0;
                    wholeCarry = digitOne + 1;
                } else {
                    wholeCarry = digitOne;
                }

            } else {
                upperTail = digitTwo;
                lowerTail = upperTail + 1;
                wholeCarry = digitOne;
            }
        }

        //If 1/1000 place chosen
        if (placeLevel == 3) {
            firstDigit = digitThree;
            secondDigit = digitFour;
            remainingDigits = Integer.toString(digitFour) + ", " + Integer.toString(digitFive) + ", " + "and " + Integer.toString(digitSix) + ".";
            if (digitFour >= 5) {
                upperTail = digitThree + 1;
                lowerTail = digitThree;

                if (upperTail == 10) {
                    upperTail = 0;
                    wholeCarry = digitTwo + 1;
                } else {
                    wholeCarry = digitTwo;
                }

            } else {
                upperTail = digitThree;
                lowerTail = upperTail + 1;
                wholeCarry = digitTwo;
            }
        }

        //If 1/10,000 place chosen
        if (placeLevel == 4) {
            firstDigit = digitFour;
            secondDigit = digitFive;
            remainingDigits = Integer.toString(digitFive) + ", " + "and " + Integer.toString(digitSix) + ".";
            if (digitFive >= 5) {
                upperTail = digitFour + 1;
                lowerTail = digitFour;

                if (upperTail == 10) {
                    upperTail = 0;
                    wholeCarry = digitThree + 1;
                } else {
                    wholeCarry = digitThree;
                }

            } else {
                upperTail = digitFour;
                lowerTail = upperTail + 1;
                wholeCarry = digitThree;
            }
        }

        //If 1/100,000 place chosen
        if (placeLevel == 5) {
            firstDigit = digitFive;
            secondDigit = digitSix;
            remainingDigits = Integer.toString(digitSix) + ".";
            if (digitSix >= 5) {
                upperTail = digitFive + 1;
                lowerTail = digitFive;

                if (upperTail == 10) {
                    upperTail = 0;
                    wholeCarry = digitFour + 1;
                } else {
                    wholeCarry = digitFour;
                }

            } else {
                upperTail = digitFive;
                lowerTail = upperTail + 1;
                wholeCarry = digitFour;
            }
        }

        //Creates the decimal answer string.
        buildDecimalAnswer();
    }

    /**
     * Chooses, per level, which drawn digits fill the three slots of each answer choice. Every
     * branch that runs copies A's digits into B. Level 5 only fills the slots when digitCount is 5
     * or 6, and level 6 only when it is 6; otherwise all option fields keep their earlier values.
     * Neither prepare method calls this.
     */
    public void computeOptions() {
        //Fills the digits shown in the four answer choices A to D.

        //If 1/10 place chosen
        if (placeLevel == 1) {
            firstOptionA = digitTwo;
            secondOptionA = digitThree;
            thirdOptionA = digitFour;

            firstOptionB = firstOptionA;
            secondOptionB = secondOptionA;
            thirdOptionB = thirdOptionA;

            firstOptionC = firstOptionA;
            secondOptionC = secondOptionA;
            thirdOptionC = thirdOptionA;

            firstOptionD = firstOptionA;
            secondOptionD = secondOptionA;
            thirdOptionD = thirdOptionA;
        }

        //If 1/100 place chosen
        if (placeLevel == 2) {
            firstOptionA = digitOne;
            secondOptionA = digitThree;
            thirdOptionA = digitFour;

            firstOptionB = firstOptionA;
            secondOptionB = secondOptionA;
            thirdOptionB = thirdOptionA;

            firstOptionC = firstOptionA;
            secondOptionC = secondOptionA;
            thirdOptionC = thirdOptionA;

            firstOptionD = firstOptionA;
            secondOptionD = secondOptionA;
            thirdOptionD = thirdOptionA;
        }

        //If 1/1000 place chosen
        if (placeLevel == 3) {
            firstOptionA = digitTwo;
            secondOptionA = digitOne;
            thirdOptionA = digitFour;

            firstOptionB = firstOptionA;
            secondOptionB = secondOptionA;
            thirdOptionB = thirdOptionA;

            firstOptionC = firstOptionA;
            secondOptionC = secondOptionA;
            thirdOptionC = thirdOptionA;

            firstOptionD = firstOptionA;
            secondOptionD = secondOptionA;
            thirdOptionD = thirdOptionA;
        }

        //If 1/10,000 place chosen
        if (placeLevel == 4) {
            firstOptionA = digitOne;
            secondOptionA = digitThree;
            thirdOptionA = digitTwo;

            firstOptionB = firstOptionA;
            secondOptionB = secondOptionA;
            thirdOptionB = thirdOptionA;

            firstOptionC = firstOptionA;
            secondOptionC = secondOptionA;
            thirdOptionC = thirdOptionA;

            firstOptionD = firstOptionA;
            secondOptionD = secondOptionA;
            thirdOptionD = thirdOptionA;
        }

        //If 1/100,000 place chosen
        if (placeLevel == 5) {
            // With five digits, C and D share A's first and third digits but take digitFour as
            // their middle digit.
            if (digitCount == 5) {
                firstOptionA = digitOne;
                secondOptionA = digitThree;
                thirdOptionA = digitTwo;

                firstOptionB = firstOptionA;
                secondOptionB = secondOptionA;
                thirdOptionB = thirdOptionA;

                firstOptionC = firstOptionA;
                secondOptionC = digitFour;
                thirdOptionC = thirdOptionA;

                firstOptionD = firstOptionA;
                secondOptionD = digitFour;
                thirdOptionD = thirdOptionA;

            } else if (digitCount == 6) {
                firstOptionA = digitOne;
                secondOptionA = digitFour;
                thirdOptionA = digitTwo;

                firstOptionB = firstOptionA;
                secondOptionB = secondOptionA;
                thirdOptionB = thirdOptionA;

                firstOptionC = digitSix;
                secondOptionC = digitThree;
                thirdOptionC = digitSix;

                firstOptionD = firstOptionA;
                secondOptionD = digitThree;
                thirdOptionD = thirdOptionA;
            }
        }

        //If 1/1,000,000 place chosen in a 6 decimal place problem
        if (placeLevel == 6 && digitCount == 6) {
            firstOptionA = digitFour;
            secondOptionA = digitThree;
            thirdOptionA = digitOne;

            firstOptionB = firstOptionA;
            secondOptionB = secondOptionA;
            thirdOptionB = thirdOptionA;

            firstOptionC = digitTwo;
            secondOptionC = digitThree;
            thirdOptionC = digitFive;

            firstOptionD = firstOptionC;
            secondOptionD = secondOptionA;
            thirdOptionD = thirdOptionC;
        }

    }

    /**
     * Writes the rounded decimal up to placeLevel. It uses the unchanged digits to the left, then
     * wholeCarry, then upperTail. Level 1 writes wholeCarry before the point; the other levels
     * write wholePart there. A placeLevel of 6 leaves decimalAnswer unchanged.
     */
    public void buildDecimalAnswer() {
        /**
         * Builds the decimal answer string based on correct placement of
         * decimal points and values of digits in the correct places.
         */

        if (placeLevel == 1) {

            // for ex: 0.5 or 1.0
            decimalAnswer = new StringBuilder().append(Integer.toString(wholeCarry)).append(".").append(Integer.toString(upperTail)).toString();
        }

        // Example: digitOne 3 and digitTwo 4 with digitThree 2 give wholeCarry 3 and upperTail 4,
        // so "0.34".
        if (placeLevel == 2) {

            // for ex: 0.49 or 0.50
            decimalAnswer = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(wholeCarry)).append(Integer.toString(upperTail)).toString();
        }

        if (placeLevel == 3) {

            // for ex: 0.139 or 0.140
            decimalAnswer = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(digitOne)).append(Integer.toString(wholeCarry)).append(Integer.toString(upperTail)).toString();
        }

        if (placeLevel == 4) {

            // for ex: 0.2349 or 0.2350
            decimalAnswer = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(wholeCarry)).append(Integer.toString(upperTail)).toString();
        }

        if (placeLevel == 5) {

            // for ex: 0.12349 or 0.12350
            decimalAnswer = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(wholeCarry)).append(Integer.toString(upperTail)).toString();
        }

    }

    /**
     * Copies the current bound strings into the numbered fields, so the four bound builders must
     * run first; values are the same string objects, not new ones.
     */
    public void copyBounds() {
        lowerBoundFirst = lowerBound;
        upperBoundFirst = upperBound;
        lowerPaddedFirst = lowerPadded;
        upperPaddedFirst = upperPadded;

        lowerBoundSecond = lowerBound;
        upperBoundSecond = upperBound;
        lowerPaddedSecond = lowerPadded;
        upperPaddedSecond = upperPadded;

        lowerBoundThird = lowerBound;
        upperBoundSecond = upperBound;
        lowerPaddedThird = lowerPadded;
        upperPaddedThird = upperPadded;

        lowerBoundFourth = lowerBound;
        upperBoundFirst = upperBound;
    }

    /**
     * Writes the whole part directly instead of reading wholePart, which randomizeDigits always
     * sets to 0, so it is 0 unless a level 1 lowerTail of 10 makes it 1. Example at level 2 with
     * digitOne 3 and lowerTail 4: "0.34". A placeLevel of 6 leaves lowerBound unchanged.
     */
    public void buildLowerBound() {
        /**
         * Builds the decimal lower bound string based on correct placement of
         * decimal points and values of digits in the correct places.
         */
        if (placeLevel == 1) {
            //for ex: 0.4
            lowerBound = new StringBuilder().append(Integer.toString(lowerTail / 10)).append(".").append(Integer.toString(lowerTail % 10)).toString();
        }

        if (placeLevel == 2) {
            //for ex: 0.49
            lowerBound = new StringBuilder().append("0.").append(carried(digitOne, lowerTail)).toString();
        }

        if (placeLevel == 3) {
            //for ex: 0.139
            lowerBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(carried(digitTwo, lowerTail)).toString();
        }

        if (placeLevel == 4) {
            //for ex: 0.2349
            lowerBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(carried(digitThree, lowerTail)).toString();
        }

        if (placeLevel == 5) {
            //for ex: 0.12349
            lowerBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(carried(digitFour, lowerTail)).toString();
        }
    }

    /**
     * Writes the same digits as buildLowerBound for each level, then appends the digit right of
     * the chosen place; a placeLevel of 6 leaves lowerPadded unchanged.
     */
    public void buildLowerPadded() {
        /**
         * Builds the padded lower bound string based on correct placement of
         * decimal points and values of digits in the correct places.
         */
        if (placeLevel == 1) {
            //for ex: 0.49
            lowerPadded = new StringBuilder().append(Integer.toString(lowerTail / 10)).append(".").append(Integer.toString(lowerTail % 10)).append(Integer.toString(digitTwo)).toString();
        }

        if (placeLevel == 2) {
            //for ex: 0.139
            lowerPadded = new StringBuilder().append("0.").append(carried(digitOne, lowerTail)).append(Integer.toString(digitThree)).toString();
        }

        if (placeLevel == 3) {
            //for ex: 0.2349
            lowerPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(carried(digitTwo, lowerTail)).append(Integer.toString(digitFour)).toString();
        }

        if (placeLevel == 4) {
            //for ex: 0.12349
            lowerPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(carried(digitThree, lowerTail)).append(Integer.toString(digitFive)).toString();
        }

        if (placeLevel == 5) {
            //for ex: 0.123495
            lowerPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(carried(digitFour, lowerTail)).append(Integer.toString(digitSix)).toString();
        }

    }

    /**
     * Writes the unchanged digits left of the chosen place, then upperTail, then the next digit,
     * with no carry applied. For example, digitOne 3, upperTail 4 and digitThree 8 at level 2 give
     * "0.348". A placeLevel of 6 leaves upperBound unchanged.
     */
    public void buildUpperBound() {
        /**
         * Builds the decimal upper bound string based on correct placement of
         * decimal points and values of digits in the correct places.
         */

        if (placeLevel == 1) {
            upperBound = new StringBuilder().append("0.").append(Integer.toString(upperTail)).append(Integer.toString(digitTwo)).toString();
        }

        if (placeLevel == 2) {
            upperBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(upperTail)).append(Integer.toString(digitThree)).toString();
        }

        if (placeLevel == 3) {
            upperBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(upperTail)).append(Integer.toString(digitFour)).toString();
        }

        if (placeLevel == 4) {
            upperBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(upperTail)).append(Integer.toString(digitFive)).toString();
        }

        if (placeLevel == 5) {
            upperBound = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(digitFour)).append(Integer.toString(upperTail)).append(Integer.toString(digitSix)).toString();
        }

    }

    /**
     * Writes the digits left of the chosen place, then the chosen digit and the next digit plus
     * one through carried, so a next digit of 9 carries into the chosen place. A placeLevel of 6
     * leaves upperPadded unchanged.
     */
    public void buildUpperPadded() {
        /**
         * Builds the padded upper bound string based on correct placement of
         * decimal points and values of digits in the correct places.
         */
        if (placeLevel == 1) {
            //for ex: 0.59
            upperPadded = new StringBuilder().append("0.").append(carried(digitOne, digitTwo + 1)).toString();
        }

        if (placeLevel == 2) {
            //for ex: 0.509
            upperPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(carried(digitTwo, digitThree + 1)).toString();
        }

        if (placeLevel == 3) {
            //for ex: 0.1409
            upperPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(carried(digitThree, digitFour + 1)).toString();
        }

        if (placeLevel == 4) {
            //for ex: 0.23509
            upperPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(carried(digitFour, digitFive + 1)).toString();
        }

        if (placeLevel == 5) {
            //for ex: 0.123509
            upperPadded = new StringBuilder().append("0.").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(digitFour)).append(carried(digitFive, digitSix + 1)).toString();
        }

    }

    /**
     * Writes prev and tail as two digits, moving a tail of 10 into prev as a 0 after prev + 1.
     */
    private String carried(int prev, int tail) {
        // prev plus a carry never reaches 10. A tail of 10 comes from a 9 in the chosen or next
        // place, and since drawn digits are distinct, prev is then below 9. So the result is
        // always exactly two digits.
        return Integer.toString(prev + tail / 10) + Integer.toString(tail % 10);
    }

    /**
     * Joins the whole part, a point and digitCount digits; a digitCount other than 4, 5 or 6
     * leaves fullDecimal unchanged.
     */
    public void buildFullDecimal() {
        //Builds the full decimal string

        //Conditional for creating 4 DP decimal.
        if (digitCount == 4) {

            //Creates decimal string to be displayed.
            fullDecimal = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(digitFour)).toString();

        } else if (digitCount == 5) {

            //Creates decimal string to be displayed.
            fullDecimal = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(digitFour)).append(Integer.toString(digitFive)).toString();

        } else if (digitCount == 6) {

            //Creates decimal string to be displayed.
            fullDecimal = new StringBuilder().append(Integer.toString(wholePart)).append(".").append(Integer.toString(digitOne)).append(Integer.toString(digitTwo)).append(Integer.toString(digitThree)).append(Integer.toString(digitFour)).append(Integer.toString(digitFive)).append(Integer.toString(digitSix)).toString();


        }

    }

    /**
     * The getters return the last stored values; none of them runs any generation step.
     */
    public int getSelectedDigit() {
        return selectedDigit;
    }

    public String getFullDecimal() {
        return fullDecimal;
    }

    public int getFirstDigit() {
        return firstDigit;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getRemainingDigits() {
        return remainingDigits;
    }

    public int getSecondDigit() {
        return secondDigit;
    }

    public String getDecimalAnswer() {
        return decimalAnswer;
    }

    public int getFirstOptionA() {
        return firstOptionA;
    }

    public int getFirstOptionD() {
        return firstOptionD;
    }

    public int getSecondOptionD() {
        return secondOptionD;
    }

    public int getThirdOptionD() {
        return thirdOptionD;
    }

    public int getSecondOptionA() {
        return secondOptionA;
    }

    public int getThirdOptionA() {
        return thirdOptionA;
    }

    public int getFirstOptionB() {
        return firstOptionB;
    }

    public int getSecondOptionB() {
        return secondOptionB;
    }

    public int getThirdOptionB() {
        return thirdOptionB;
    }

    public int getFirstOptionC() {
        return firstOptionC;
    }

    public int getSecondOptionC() {
        return secondOptionC;
    }

    public int getThirdOptionC() {
        return thirdOptionC;
    }
}
