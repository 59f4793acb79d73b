/*
 * Produces a random fraction over 100, 10, 4 or 9, together with its double value and decimal
 * text, then reduces it to lowest terms. generateFraction fills the working numerator and
 * denominator, kind, decimalValue, text and the shown copy. reduceFraction then divides the
 * working pair in place and copies the result to the reduced fields. The calls must run in that
 * order, as generateAndReduce does: the shown fields keep the unreduced pair while the reduced
 * fields hold lowest terms.
 */
package app.practice;

import java.util.Random;

public class FractionProblem
{
    private int numerator;
    private int denominator;
    /**
     * Copy of the fraction as generated, taken before reduceFraction divides the working numerator
     * and denominator in place.
     */
    private int shownNumerator;
    private int shownDenominator;
    private int reducedNumerator;
    private int reducedDenominator;
    /**
     * 1 for hundredths, 2 for tenths, 3 for quarters and 4 for ninths, as set by generateFraction.
     */
    private int kind;
    private double decimalValue;
    private String text;

    public void reduceFraction()
    {
        // Searches downward from the numerator for a common divisor and restarts from the new
        // numerator after each division. For 75/100 it finds 25, becomes 3/4, then tries 3 and 2
        // and stops at 1. A zero numerator skips the search and leaves the denominator unchanged.
        int gcd = numerator;
        if (numerator != 0)
        {
            while (true)
            {
                if ((numerator % gcd == 0) && (denominator % gcd == 0))
                {
                    numerator /= gcd;
                    denominator /= gcd;
                    // Set one above the new numerator so the decrement below retries starting at
                    // the numerator itself.
                    gcd = numerator + 1;
                }
                gcd--;
                if (gcd <= 1) break;
            }
        }
        reducedNumerator = numerator;
        reducedDenominator = denominator;
    }

    public int getReducedDenominator()
    {
        return reducedDenominator;
    }

    public void generateFraction()
    {
        Random random = new Random();
        // The 1..100 draw picks the denominator: 51..100 hundredths, 31..50 tenths, 16..30
        // quarters, 1..15 ninths.
        int rand = random.nextInt(100) + 1;
        if (rand > 50)
        {
            kind = 1;
            numerator = random.nextInt(99) + 1;
            denominator = 100;
            decimalValue = (double) numerator / denominator;
            // Double.toString gives plain text such as 0.37 for 37/100.
            text = Double.toString(decimalValue);
        } else if (rand <= 30)
        {
            if (rand > 15)
            {
                kind = 3;
                numerator = random.nextInt(3) + 1;
                denominator = 4;
                decimalValue = (double) numerator / denominator;
                text = Double.toString(decimalValue);
            } else
            {
                kind = 4;
                numerator = random.nextInt(8) + 1;
                denominator = 9;
                decimalValue = (double) numerator / denominator;
                // Ninths repeat without end, so the text is chosen by exact double comparison. 3/9
                // and 6/9 match 1/3 and 2/3 because both quotients round to the same double.
                if (decimalValue == 1 / (double) 3)
                {
                    text = "0.3333...";
                } else if (decimalValue == 2 / (double) 3)
                {
                    text = "0.6666...";
                } else if (decimalValue == 1 / (double) 9)
                {
                    text = "0.1111...";
                } else if (decimalValue == 2 / (double) 9)
                {
                    text = "0.2222...";
                } else if (decimalValue == 4 / (double) 9)
                {
                    text = "0.4444...";
                } else if (decimalValue == 5 / (double) 9)
                {
                    text = "0.5555...";
                } else if (decimalValue == 7 / (double) 9)
                {
                    text = "0.7777...";
                } else if (decimalValue == 8 / (double) 9)
                {
                    text = "0.8888...";
                } else
                {
                    shownNumerator = numerator;
                    shownDenominator = denominator;
                    return;
                }
            }
        } else
        {
            kind = 2;
            numerator = random.nextInt(9) + 1;
            denominator = 10;
            decimalValue = (double) numerator / denominator;
            text = Double.toString(decimalValue);
        }
        shownNumerator = numerator;
        shownDenominator = denominator;
    }

    public int getShownDenominator()
    {
        return shownDenominator;
    }

    public void generateAndReduce()
    {
        // Generation must come first, since reduction reads and overwrites the working numerator
        // and denominator.
        generateFraction();
        reduceFraction();
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getReducedNumerator()
    {
        return reducedNumerator;
    }

    public void setReducedNumerator(int reducedNumerator)
    {
        this.reducedNumerator = reducedNumerator;
    }

    public void setReducedDenominator(int reducedDenominator)
    {
        this.reducedDenominator = reducedDenominator;
    }

    public int getShownNumerator()
    {
        return shownNumerator;
    }

    public void setShownNumerator(int shownNumerator)
    {
        this.shownNumerator = shownNumerator;
    }

    public void setShownDenominator(int shownDenominator)
    {
        this.shownDenominator = shownDenominator;
    }

    public void setKind(int kind)
    {
        this.kind = kind;
    }

    public int getKind()
    {
        return kind;
    }

}
