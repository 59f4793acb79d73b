/*
 * Builds a two-sided comparison exercise and turns the two numeric results into a sign. Each side
 * gets a category (1 integer, 2 power, 3 root, 4 decimal, 5 fraction), random operands, a result
 * and sometimes text. The mode field sends the shared helpers to side-one or side-two fields;
 * helpers must run after mode is set and do nothing for other modes. generateProblem runs side
 * one, then side two, whose category depends on category1, then the comparison. computeBothSides
 * recomputes from fields already set. generateRootProblem and generateMixedPower fill only side
 * one and baseValue.
 */
package app.practice;

import java.util.Random;

public class MathProblem
{
    /**
     * Category of side one, 1 to 5; randomizeCategory2 and the side-two generators read it to pick
     * ranges.
     */
    private int category1;
    private int category2;
    // 1 = working on the first side, 2 = working on the second side
    private int mode;
    /**
     * 1 when side one is larger, 2 when smaller, 3 when equal, as set by compareValues.
     */
    private int comparison;
    private double decimal1;
    private double decimal2;
    private double result1;
    private double result2;
    /**
     * Per side, holds the integer, power base, radicand or fraction numerator, depending on the
     * category; a fraction keeps its denominator in the matching exponent field.
     */
    private int numerator1;
    private int numerator2;
    private int exponent1;
    private int exponent2;
    /**
     * Root of the radicand in the root drills, shown as the answer by refreshBaseText.
     */
    private int baseValue;
    private String text1;
    private String text2;
    /**
     * Shared output: the comparison sign after compareValues, or a number from refreshDisplay or
     * refreshBaseText, whichever ran last.
     */
    private String display;
    private boolean absoluteFirst;
    private boolean absoluteSecond;

    /**
     * Draws a base from 1 to 13 and shows numerator1, the powered value, rather than the base.
     */
    public void generateAndDisplayRootProblem()
    {
        generateRootProblem(1, 13);
        refreshDisplay();
    }

    public int getCategory1()
    {
        return category1;
    }

    public int getCategory2()
    {
        return category2;
    }

    /**
     * Side one draws 1..144. Side two draws 1..144 when side one is an integer or power, 1..12
     * when side one is a root, and leaves numerator2 unchanged otherwise.
     */
    public void generateSmallValue()
    {
        Random random = new Random();
        if (mode == 1)
        {
            numerator1 = random.nextInt(144) + 1;
        } else if (mode == 2)
        {
            if (category1 == 1 || category1 == 2)
            {
                numerator2 = random.nextInt(144) + 1;
            } else if (category1 == 3)
            {
                numerator2 = random.nextInt(12) + 1;
            }
        }
    }

    public void reduceFraction(int num, int denom)
    {
        // Descending common-divisor search that restarts from each new numerator: for 4/6 it tries
        // 4, 3, then 2, giving 2/3.
        int gcd = num;
        if (num != 0)
        {
            while (true)
            {
                if ((num % gcd == 0) && (denom % gcd == 0))
                {
                    num /= gcd;
                    denom /= gcd;
                    gcd = num + 1;
                }
                gcd--;
                if (gcd <= 1) break;
            }
        }
        // The reduced denominator goes into the exponent field of the current side, which
        // computeFractionResult1 later divides by.
        if (mode == 1)
        {
            numerator1 = num;
            exponent1 = denom;
        } else if (mode == 2)
        {
            numerator2 = num;
            exponent2 = denom;
        }
    }

    public void generateExponent(int base)
    {
        Random random = new Random();
        int exponent = 1;
        // Bases 4 and 6 or more get exponent 2, base 5 gets 2 or 3, base 3 gets 2 to 4 and smaller
        // bases 2 to 5. Each loop redraws until the exponent is not 1, so small bases reach larger
        // powers such as 2 to the 5th.
        if (base < 6)
        {
            if (base >= 5)
            {
                while (true)
                {
                    exponent = random.nextInt(3) + 1;
                    if (exponent != 1) break;
                }
            } else if (base < 4)
            {
                if (base >= 3)
                {
                    while (true)
                    {
                        exponent = random.nextInt(4) + 1;
                        if (exponent != 1) break;
                    }
                } else
                {
                    while (true)
                    {
                        exponent = random.nextInt(5) + 1;
                        if (exponent != 1) break;
                    }
                }
            } else
            {
                exponent = 2;
            }
        } else
        {
            exponent = 2;
        }
        if (mode == 1)
        {
            exponent1 = exponent;
        } else if (mode == 2)
        {
            exponent2 = exponent;
        }
    }

    public void refreshDisplay()
    {
        // Shows numerator1 rather than baseValue.
        display = Integer.toString(numerator1);
    }

    public void generateCoprimeFraction()
    {
        int rand1;
        Random random = new Random();
        // The denominator n is 2..10, and the loop redraws until rand2 fits. A numerator equal to
        // n is swapped for n-1, so the numerator is 1..n-1, with n-1 twice as likely. Example: n=6
        // and rand1=3 give 4/6, stored as 2/3.
        int n = random.nextInt(9) + 2;
        while (true)
        {
            rand1 = random.nextInt(10);
            int rand2 = rand1 + 1;
            if (rand2 <= n)
            {
                int rand3 = rand2;
                if (rand2 == n)
                {
                    rand3 = rand1;
                }
                reduceFraction(rand3, n);
                return;
            }
        }
    }

    public void computeBothSides()
    {
        // Recomputes results and text from operand fields already set, then compares; nothing is
        // drawn at random, so callers must set operands and categories first.
        computeSideOne();
        computeSideTwo();
        compareValues();
    }

    public void generateSideTwo()
    {
        // Runs before mode is set because it only reads category1.
        randomizeCategory2();
        mode = 2;
        switch (category2)
        {
            case 1:
                // The sign is flipped before the result is computed, so the result and the
                // absolute-value text see the same number. text2 is written only when the absolute
                // flag is on and otherwise keeps its old value.
                generateSmallValue();
                randomizeSign1();
                randomizeAbsoluteFlag();
                computeIntegerResult1();
                if (isAbsoluteSecond()) formatIntegerText1();
                break;
            case 2:
                // The operand range here depends on category1; see generateNumerator.
                generateNumerator();
                computePowerResult1();
                break;
            case 3:
                generatePowerProblem();
                computeRootResult1();
                formatRootText1();
                break;
            case 4:
                generateDecimal1();
                randomizeSign1();
                randomizeAbsoluteFlag();
                applyDecimalResult1();
                if (isAbsoluteSecond()) formatDecimalText1();
                break;
            case 5:
                generateCoprimeFraction();
                randomizeSign1();
                computeFractionResult1();
        }
    }

    public String getDisplay()
    {
        return display;
    }

    public void randomizeCategory2()
    {
        Random random = new Random();
        int category = category1;
        // Integer, power and root sides (1..3) pair with a side-two category of 1 for 67..100, 2
        // for 34..66 and 3 for 1..33; decimal and fraction sides get 4 or 5 evenly.
        int rand = random.nextInt(100) + 1;
        if (category <= 3)
        {
            if (rand <= 66)
            {
                if (rand > 33) category = 2;
                else category = 3;
            } else
            {
                category = 1;
            }
        } else if (rand > 50) category = 4;
        else category = 5;
        category2 = category;
    }

    public void randomizeAbsoluteFlag()
    {
        Random random = new Random();
        // Draws 0..99 and sets the flag on 70..99, a 30% chance; a mode other than 1 or 2 changes
        // neither flag.
        int rand = random.nextInt(100);
        if (rand >= 70)
        {
            if (mode == 1)
            {
                absoluteFirst = true;
            } else if (mode == 2)
            {
                absoluteSecond = true;
            }
        } else
        {
            if (mode == 1)
            {
                absoluteFirst = false;
            } else if (mode == 2)
            {
                absoluteSecond = false;
            }
        }
    }

    public void randomizeSign1()
    {
        Random random = new Random();
        int rand = random.nextInt(100);
        // An even draw, half the time, negates both the integer and decimal field of the side,
        // since only the one its category uses matters.
        if ((rand % 2) == 0)
        {
            if (mode == 1)
            {
                numerator1 *= -1;
                decimal1 *= -1;
            } else if (mode == 2)
            {
                numerator2 *= -1;
                decimal2 *= -1;
            }
        }
    }

    public int getExponent1()
    {
        return exponent1;
    }

    public int getExponent2()
    {
        return exponent2;
    }

    public void computeRootResult1()
    {
        if (mode == 1)
        {
            // The nth root comes from pow with exponent 1/n; for example, 27 with exponent 3 gives
            // about 3.
            result1 = Math.pow(numerator1, 1 / (double) exponent1);
        } else if (mode == 2)
        {
            result2 = Math.pow(numerator2, 1 / (double) exponent2);
        }
    }

    public void setCategory1(int category)
    {
        category1 = category;
    }

    public void setCategory2(int category)
    {
        category2 = category;
    }

    public void computeFractionResult1()
    {
        if (mode == 1)
        {
            // The exponent holds the reduced denominator here, so 2 and 3 give 0.666...
            result1 = (double) numerator1 / (double) exponent1;
        } else if (mode == 2)
        {
            result2 = (double) numerator2 / (double) exponent2;
        }
    }

    public int getNumerator1()
    {
        return numerator1;
    }

    public double getDecimal1()
    {
        return decimal1;
    }

    public int getNumerator2()
    {
        return numerator2;
    }

    public double getDecimal2()
    {
        return decimal2;
    }

    public double getResult1()
    {
        return result1;
    }

    public double getResult2()
    {
        return result2;
    }

    public void computeIntegerResult1()
    {
        if (mode == 1)
        {
            if (isAbsoluteFirst())
            {
                // Math.abs on the widened value makes the result a magnitude, e.g. -7 gives 7.
                result1 = Math.abs((double) numerator1);
            } else
            {
                result1 = numerator1;
            }
        } else if (mode == 2)
        {
            if (isAbsoluteSecond())
            {
                result2 = Math.abs((double) numerator2);
            } else
            {
                result2 = numerator2;
            }
        }
    }

    public boolean isAbsoluteSecond()
    {
        return absoluteSecond;
    }

    public boolean isAbsoluteFirst()
    {
        return absoluteFirst;
    }

    public void generatePowerProblem()
    {
        Random random = new Random();
        int n;
        if (mode == 1)
        {
            // n is 1..12. An n of 4 or more always squares, while an n of 1..3 draws again and
            // cubes on 1..30, so cubes are at most 27. The short-circuit || makes the second draw
            // only for n below 4.
            n = random.nextInt(12) + 1;
            if (n >= 4 || random.nextInt(100) + 1 > 30)
            {
                numerator1 = (int) Math.pow(n, 2);
                exponent1 = 2;
            } else
            {
                numerator1 = (int) Math.pow(n, 3);
                exponent1 = 3;
            }
        } else if (mode == 2)
        {
            n = random.nextInt(12) + 1;
            if (n >= 4 || random.nextInt(100) + 1 > 30)
            {
                numerator2 = (int) Math.pow(n, 2);
                exponent2 = 2;
            } else
            {
                numerator2 = (int) Math.pow(n, 3);
                exponent2 = 3;
            }
        }
    }

    public int getBaseValue()
    {
        return baseValue;
    }

    public void formatDecimalText1()
    {
        if (mode == 1)
        {
            // Wraps the signed decimal in bars, e.g. -0.35 becomes |-0.35|.
            text1 = "|" + Double.toString(decimal1) + "|";
        } else if (mode == 2)
        {
            text2 = "|" + Double.toString(decimal2) + "|";
        }
    }

    public void applyDecimalResult1()
    {
        if (mode == 1)
        {
            if (isAbsoluteFirst())
            {
                result1 = Math.abs(decimal1);
            } else
            {
                result1 = decimal1;
            }
        } else if (mode == 2)
        {
            if (isAbsoluteSecond())
            {
                result2 = Math.abs(decimal2);
            } else
            {
                result2 = decimal2;
            }
        }
    }

    public void generateMixedPower(int start, int range)
    {
        Random random = new Random();
        // The base is start..start+range-1. Bases 4 and 5 square or cube evenly. Bases 1..3 square
        // on 66..100, cube on 33..65 and take a fourth power on 1..32. Bases from 6 up square. A
        // base below 1 leaves side one unchanged, and the fields go to side one regardless of
        // mode.
        baseValue = random.nextInt(range) + start;
        if (baseValue < 6)
        {
            if (baseValue >= 4)
            {
                if (random.nextInt(100) + 1 > 50)
                {
                    numerator1 = (int) Math.pow(baseValue, 2);
                    exponent1 = 2;
                } else
                {
                    numerator1 = (int) Math.pow(baseValue, 3);
                    exponent1 = 3;
                }
            } else if (baseValue >= 1)
            {
                int rand = random.nextInt(100) + 1;
                if (rand >= 66)
                {
                    numerator1 = (int) Math.pow(baseValue, 2);
                    exponent1 = 2;
                } else if (rand < 33)
                {
                    if (rand >= 0)
                    {
                        numerator1 = (int) Math.pow(baseValue, 4);
                        exponent1 = 4;
                    }
                } else
                {
                    numerator1 = (int) Math.pow(baseValue, 3);
                    exponent1 = 3;
                }
            }
        } else
        {
            numerator1 = (int) Math.pow(baseValue, 2);
            exponent1 = 2;
        }
    }

    public void computeSideOne()
    {
        // Only dispatches computation and text for side one; operands and the absolute flag must
        // already be set, and for categories 1 and 4 text1 is rewritten only when the flag is on.
        mode = 1;
        switch (category1)
        {
            case 1:
                computeIntegerResult1();
                if (isAbsoluteFirst()) formatIntegerText1();
                break;
            case 2:
                computePowerResult1();
                break;
            case 3:
                computeRootResult1();
                formatRootText1();
                break;
            case 4:
                applyDecimalResult1();
                if (isAbsoluteFirst()) formatDecimalText1();
                break;
            case 5:
                computeFractionResult1();
        }
    }

    public void computePowerResult1()
    {
        if (mode == 1)
        {
            // For example, base 2 with exponent 5 gives 32.
            result1 = Math.pow(numerator1, exponent1);
        } else if (mode == 2)
        {
            result2 = Math.pow(numerator2, exponent2);
        }
    }

    public void generateNumerator()
    {
        Random random = new Random();
        int rand;
        // Side one draws 1..12. Side two draws 1..12, or 1..4 when side one is a root, and returns
        // without an exponent for other categories. The drawn base then picks its exponent through
        // generateExponent.
        if (mode == 1)
        {
            rand = random.nextInt(12) + 1;
            numerator1 = rand;
        } else if (mode == 2)
        {
            if (category1 == 1 || category1 == 2)
            {
                rand = random.nextInt(12) + 1;
            } else if (category1 == 3)
            {
                rand = random.nextInt(4) + 1;
            } else
            {
                return;
            }
            numerator2 = rand;
        } else
        {
            return;
        }
        generateExponent(rand);
    }

    public String getText1()
    {
        return text1;
    }

    public String getText2()
    {
        return text2;
    }

    public void setText1(String text)
    {
        text1 = text;
    }

    public void setDecimal2(double dec)
    {
        decimal2 = dec;
    }

    public void setDecimal1(double dec)
    {
        decimal1 = dec;
    }

    public void setNumerator1(int numerator)
    {
        numerator1 = numerator;
    }

    public void setBaseValue(int baseValue)
    {
        this.baseValue = baseValue;
        // Stores the base but refreshes display from numerator1, unlike setAndShowBaseValue.
        refreshDisplay();
    }

    public void setAndShowBaseValue(int baseValue)
    {
        this.baseValue = baseValue;
        refreshBaseText();
    }

    public void setExponent1(int exponent)
    {
        exponent1 = exponent;
    }

    public void formatRootText1()
    {
        // Only square and cube roots get text; any other exponent leaves text1 or text2 as it was.
        if (mode == 1)
        {
            if (exponent1 == 2)
            {
                text1 = "√(" + Integer.toString(numerator1) + ")";
            } else if (exponent1 == 3)
            {
                text1 = "³√(" + Integer.toString(numerator1) + ")";
            }
        } else if (mode == 2)
        {
            if (exponent2 == 2)
            {
                text2 = "√(" + Integer.toString(numerator2) + ")";
            } else if (exponent2 == 3)
            {
                text2 = "³√(" + Integer.toString(numerator2) + ")";
            }
        }
    }

    public void formatRadicalText()
    {
        // Side one only, ignoring mode, and also covers fourth roots such as ⁴√(81); exponents
        // outside 2..4 leave text1 unchanged.
        if (exponent1 == 2)
        {
            text1 = "√(" + Integer.toString(numerator1) + ")";
        } else if (exponent1 == 3)
        {
            text1 = "³√(" + Integer.toString(numerator1) + ")";
        } else if (exponent1 == 4)
        {
            text1 = "⁴√(" + Integer.toString(numerator1) + ")";
        }
    }

    public void setNumerator2(int numerator)
    {
        numerator2 = numerator;
    }

    public void generateProblem()
    {
        // Side two must follow side one because its category and ranges come from category1.
        generateSideOne();
        generateSideTwo();
        compareValues();
    }

    public void generateMixedRootProblem()
    {
        // The base 1..13 is the answer, so display shows it while text1 shows the radical.
        generateMixedPower(1, 13);
        formatRadicalText();
        refreshBaseText();
    }

    public void refreshBaseText()
    {
        display = Integer.toString(baseValue);
    }

    public void setExponent2(int exponent)
    {
        exponent2 = exponent;
    }

    public void compareValues()
    {
        // If either result is NaN no branch matches, so display and comparison keep their earlier
        // values.
        if (result1 > result2)
        {
            display = ">";
            comparison = 1;
        } else if (result1 < result2)
        {
            display = "<";
            comparison = 2;
        } else if (result1 == result2)
        {
            display = "=";
            comparison = 3;
        }
    }

    public void setAbsoluteFirst(boolean abs)
    {
        absoluteFirst = abs;
    }

    public void setAbsoluteSecond(boolean abs)
    {
        absoluteSecond = abs;
    }

    public int getComparison()
    {
        return comparison;
    }

    public void computeSideTwo()
    {
        // Mirror of computeSideOne for side two; case 5 is last, so it needs no break.
        mode = 2;
        switch (category2)
        {
            case 1:
                computeIntegerResult1();
                if (isAbsoluteSecond()) formatIntegerText1();
                break;
            case 2:
                computePowerResult1();
                break;
            case 3:
                computeRootResult1();
                formatRootText1();
                break;
            case 4:
                applyDecimalResult1();
                if (isAbsoluteSecond()) formatDecimalText1();
                break;
            case 5:
                computeFractionResult1();
        }
    }

    public void generateDecimal1()
    {
        Random random = new Random();
        if (mode == 1)
        {
            // Hundredths from 0.01 to 1.00.
            decimal1 = (double) (random.nextInt(100) + 1) / 100;
        } else if (mode == 2)
        {
            decimal2 = (double) (random.nextInt(100) + 1) / 100;
        }
    }

    public void randomizeCategory1()
    {
        Random random = new Random();
        int category = 1;
        // Each category gets a fifth of the 1..100 draw: 81..100 gives 1, 61..80 gives 2, 41..60
        // gives 3, 21..40 gives 4 and 1..20 gives 5.
        int rand = random.nextInt(100) + 1;
        if (rand <= 80)
        {
            if (rand > 60) category = 2;
            else if (rand > 40) category = 3;
            else if (rand > 20) category = 4;
            else category = 5;
        }
        category1 = category;
    }

    public void generateRootProblem(int start, int range)
    {
        Random random = new Random();
        // n is start..start+range-1 and becomes baseValue. For n 1..3 the draw picks exponent 2,
        // 3, 4, 1 or 0 in bands of 20. For 4 and 5, exponent 3 is most likely, and from 6 up,
        // exponent 2. A draw that matches no band leaves exp at 0.
        int n = random.nextInt(range) + start;
        baseValue = n;
        int exp = 0;
        int chance = random.nextInt(100) + 1;
        if (n < 6)
        {
            if (n < 4)
            {
                if (n >= 1)
                {
                    if (chance > 80)
                    {
                        exp = 2;
                    } else if (chance > 60)
                    {
                        exp = 3;
                    } else if (chance > 40)
                    {
                        exp = 4;
                    } else if (chance > 20)
                    {
                        exp = 1;
                    }
                }
            } else
            {
                if (chance > 70)
                {
                    exp = 2;
                } else if (chance > 30)
                {
                    exp = 3;
                } else if (chance > 15)
                {
                    exp = 1;
                }
            }
        } else
        {
            if (chance > 40) exp = 2;
            else if (chance > 20) exp = 1;
        }
        exponent1 = exp;
        // Powers are multiplied out, e.g. n=5 with exp 3 gives 125; exp 0 gives numerator 1. With
        // start 1 and range 13 the largest radicand is 169.
        if (exp == 4)
        {
            numerator1 = n * n * n * n;
        } else if (exp == 3)
        {
            numerator1 = n * n * n;
        } else if (exp == 2)
        {
            numerator1 = n * n;
        } else if (exp == 1)
        {
            numerator1 = n;
        } else
        {
            numerator1 = 1;
        }
    }

    public void generateSideOne()
    {
        randomizeCategory1();
        // Mode is set after the category draw and before any helper, since every helper writes
        // according to mode.
        mode = 1;
        switch (category1)
        {
            case 1:
                generateSmallValue();
                randomizeSign1();
                randomizeAbsoluteFlag();
                computeIntegerResult1();
                if (isAbsoluteFirst()) formatIntegerText1();
                break;
            case 2:
                generateNumerator();
                computePowerResult1();
                break;
            case 3:
                generatePowerProblem();
                computeRootResult1();
                formatRootText1();
                break;
            case 4:
                generateDecimal1();
                randomizeSign1();
                randomizeAbsoluteFlag();
                applyDecimalResult1();
                if (isAbsoluteFirst()) formatDecimalText1();
                break;
            case 5:
                generateCoprimeFraction();
                randomizeSign1();
                computeFractionResult1();
        }
    }

    public void formatIntegerText1()
    {
        if (mode == 1)
        {
            // For example, -7 becomes |-7|; the result already holds the absolute value.
            text1 = "|" + Integer.toString(numerator1) + "|";
        } else if (mode == 2)
        {
            text2 = "|" + Integer.toString(numerator2) + "|";
        }
    }

}
