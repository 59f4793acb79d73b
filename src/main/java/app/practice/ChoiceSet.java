/*
 * Holds wrong-answer material for a fraction or decimal question: twelve display strings and
 * twenty-four integers, all read through getters. formatChoices fills the strings from a decimal
 * value. It either formats fixed offsets to at most three decimals or, for recurring values,
 * copies fixed tables keyed on exact ninths and thirds. configureLevel and configureDefault fill
 * the integers from a numerator and a denominator. They set them in pairs: candidateN from the
 * numerator together with candidate(N+12) from the denominator. Until one of these methods runs,
 * the getters return null strings and zero integers.
 */
package app.practice;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ChoiceSet
{
    /**
     * Only formatChoices sets choice1 to choice12; choice10 to choice12 are declared further down.
     */
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    private String choice5;
    private String choice6;
    private String choice7;
    private String choice8;
    private String choice9;


    /**
     * candidate1 to candidate12 are derived from the numerator and candidate13 to candidate24 from
     * the denominator; configureLevel or configureDefault sets them.
     */
    private int candidate1;
    private int candidate2;
    private int candidate3;
    private int candidate4;
    private int candidate5;
    private int candidate6;
    private int candidate7;
    private int candidate8;
    private int candidate9;
    private int candidate10;
    private int candidate11;
    private int candidate12;

    private int candidate13;

    private int candidate14;
    private int candidate15;
    private int candidate16;

    private int candidate17;
    private int candidate18;
    private int candidate19;
    private int candidate20;
    private int candidate21;
    private int candidate22;
    private int candidate23;
    private  int candidate24;





    private String choice11;
    private String choice12;
    private String choice10;

    /**
     * These hold the last inputs given to configureLevel or configureDefault, and the candidate
     * formulas read these fields rather than the parameters.
     */
    private int numerator;
    private int denominator;

    public String getChoice11() {
        return choice11;
    }

    public String getChoice12() {
        return choice12;
    }

    public String getChoice2() {
        return choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public String getChoice4() {
        return choice4;
    }


    public String getChoice5() {
        return choice5;
    }

    public String getChoice6() {
        return choice6;
    }

    public String getChoice7() {
        return choice7;
    }

    public String getChoice8() {
        return choice8;
    }

    public String getChoice9() {
        return choice9;
    }


    /**
     * When notFraction is false, the strings are fixed offsets from difference. When it is true,
     * they come from a table chosen by exact equality with one of eight fractions.
     */
    public void formatChoices(double difference, boolean notFraction)
    {
        // The pattern "#.###" keeps at most three decimals and drops trailing zeros. For example,
        // 0.7000000001 prints as "0.7".
        NumberFormat formatter2 = new DecimalFormat("#.###");
        if(!notFraction)
        {

            // Every offset is nonzero, and choice1 to choice3 share the same offset. For example,
            // difference 0.5 gives "0.45" for choice1 to choice3, "0.7" for choice6, "0.495" for
            // choice8 and "0.75" for choice9.
            choice1 = formatter2.format(difference - 0.05);
            choice2 = formatter2.format(difference - 0.05);
            choice3 = formatter2.format(difference - 0.05);
            choice4 = formatter2.format(difference - 0.1);
            choice5 = formatter2.format(difference - 0.15);
            choice6 = formatter2.format(difference + 0.2);
            choice7 = formatter2.format(difference - 0.1);
            choice8 = formatter2.format(difference - 0.005);
            choice9 = formatter2.format(difference + 0.25);
            choice10 = formatter2.format(difference + 0.1);
            choice11 = formatter2.format(difference + 0.15);
            choice12 = formatter2.format(difference + 0.1);
        }

        else if (notFraction) //end result is a recurring decimal
        {

            // This is an exact numeric match: only a value equal bit for bit to 1.0/3.0 takes this
            // branch. A value matching no branch leaves every choice as it was.
            if(difference == 1.0/3.0)
            {
                // Each table leaves out the recurring string of the value it matched. This 1/3
                // table has no "0.3333...", so every entry is a wrong answer, and several entries
                // repeat, such as "0.1111..." and "0.6666...".
                choice1 = "0.1111...";
                choice2 = "0.6666...";
                choice3 = "0.7777...";
                choice4 = "0.1111...";
                choice5 = "0.6666...";
                choice6 = "0.9999...";
                choice7 = "0.4444...";
                choice8 = "0.8888...";
                choice9 = "0.2222...";
                choice10 = "0.5555...";
                choice11 = "0.8888...";
                choice12 = "0.7777...";

            }

            else if(difference == 2.0/3.0)
            {
                // For 2/3 the table has no "0.6666...". The strings "0.1111...", "0.3333...",
                // "0.9999..." and "0.8888..." each appear twice.
                choice1 = "0.1111...";
                choice2 = "0.3333...";
                choice3 = "0.9999...";
                choice4 = "0.1111...";
                choice5 = "0.3333...";
                choice6 = "0.9999...";
                choice7 = "0.4444...";
                choice8 = "0.8888...";
                choice9 = "0.2222...";
                choice10 = "0.5555...";
                choice11 = "0.8888...";
                choice12 = "0.7777...";
            }

            else if(difference == 1.0/9.0)
            {
                // For 1/9 the table has no "0.1111...".
                choice1 = "0.6666...";
                choice2 = "0.3333...";
                choice3 = "0.2222...";
                choice4 = "0.6666...";
                choice5 = "0.3333...";
                choice6 = "0.7777...";
                choice7 = "0.4444...";
                choice8 = "0.8888...";
                choice9 = "0.2222...";
                choice10 = "0.5555...";
                choice11 = "0.8888...";
                choice12 = "0.7777...";
            }

            else if(difference == 2.0/9.0)
            {
                // For 2/9 the table has no "0.2222...".
                choice1 = "0.1111...";
                choice2 = "0.3333...";
                choice3 = "0.9999...";
                choice4 = "0.1111...";
                choice5 = "0.3333...";
                choice6 = "0.6666...";
                choice7 = "0.4444...";
                choice8 = "0.8888...";
                choice9 = "0.6666...";
                choice10 = "0.5555...";
                choice11 = "0.8888...";
                choice12 = "0.9999...";
            }

            else if(difference == 4.0/9.0)
            {
                // For 4/9 the table has no "0.4444...". Together with 1/3 and 2/3, the tables
                // cover k/9 for k from 1 to 8.
                choice1 = "0.1111...";
                choice2 = "0.3333...";
                choice3 = "0.7777...";
                choice4 = "0.2222...";
                choice5 = "0.8888...";
                choice6 = "0.8888...";
                choice7 = "0.2222...";
                choice8 = "0.3333...";
                choice9 = "0.6666...";
                choice10 = "0.5555...";
                choice11 = "0.5555...";
                choice12 = "0.6666...";
            }

            else if(difference == 5.0/9.0)
            {
                // For 5/9 the table has no "0.5555...".
                choice1 = "0.1111...";
                choice2 = "0.3333...";
                choice3 = "0.7777...";
                choice4 = "0.2222...";
                choice5 = "0.3333...";
                choice6 = "0.9999...";
                choice7 = "0.2222...";
                choice8 = "0.8888...";
                choice9 = "0.4444...";
                choice10 = "0.6666...";
                choice11 = "0.6666...";
                choice12 = "0.4444...";
            }

            else if(difference == 7.0/9.0)
            {
                // For 7/9 the table has no "0.7777...".
                choice1 = "0.1111...";
                choice2 = "0.5555...";
                choice3 = "0.6666...";
                choice4 = "0.2222...";
                choice5 = "0.3333...";
                choice6 = "0.6666...";
                choice7 = "0.2222...";
                choice8 = "0.8888...";
                choice9 = "0.9999...";
                choice10 = "0.2222...";
                choice11 = "0.5555...";
                choice12 = "0.9999...";
            }

            else if(difference == 8.0/9.0)
            {
                // For 8/9 the table has no "0.8888...".
                choice1 = "0.1111...";
                choice2 = "0.5555...";
                choice3 = "0.7777...";
                choice4 = "0.2222...";
                choice5 = "0.3333...";
                choice6 = "0.4444...";
                choice7 = "0.2222...";
                choice8 = "0.3333...";
                choice9 = "0.6666...";
                choice10 = "0.1111...";
                choice11 = "0.5555...";
                choice12 = "0.4444...";

            }

        }



    }

    /**
     * Only level 1 has its own formulas, split on whether the denominator is exactly 100. Every
     * other level falls through to configureDefault.
     */
    public void configureLevel(int num1, int denom1, int level)
    {
        numerator = num1;
        denominator = denom1;
        if(level == 1)
        {
            // This branch applies only when the denominator is exactly 100. For 25/100 it gives
            // 250/100, 25/1000, 12/50, 250/100, 25/25, 5/50, 25/50, 25/25, 35/20, 25/50, 25/25 and
            // 25/20.
            if(denominator == 100)
            {
                candidate1 = numerator * 10;


                candidate13 = denominator;
                candidate4 = numerator * 10;
                candidate16 = denominator;
                candidate7 = numerator;
                candidate19 = denominator/2;
                candidate10 = numerator;
                candidate22 = denominator/2;
                candidate2 = numerator;
                candidate14 = denominator * 10;
                candidate5 = numerator;
                candidate17 = denominator/4;
                candidate8 = numerator;
                candidate20 = denominator/4;

                candidate11 = numerator;
                candidate23 = denominator/4;
                // Integer division truncates, so numerator 25 gives 12 here, and an odd
                // denominator would lose its remainder in the halves.
                candidate3 = numerator/2;
                candidate15 = denominator/2;
                candidate6 = numerator/5;
                candidate18 = denominator/2;
                candidate9 = numerator + 10;

                candidate21 = denominator/5;
                candidate12 = numerator;
                candidate24 = denominator/5;
            }

            else {
                // This covers any other denominator at level 1. For 3/8, pairs 1, 4, 7 and 10 all
                // give 3/16, and pairs 2, 5, 8 and 11 all give 13/8. The remaining pairs give 5/8,
                // 8/16, 4/8 and 6/8.
                candidate1 = numerator;
                candidate13 = denominator * 2;
                candidate4 = numerator;
                candidate16 = denominator * 2;
                candidate7 = numerator;
                candidate19 = denominator * 2;
                candidate10 = numerator;
                candidate22 = denominator * 2;
                candidate2 = numerator + 10;
                candidate14 = denominator;
                candidate5 = numerator + 10;
                candidate17 = denominator;
                candidate8 = numerator + 10;
                candidate20 = denominator;
                candidate11 = numerator + 10;
                candidate23 = denominator;
                candidate3 = numerator + 2;
                candidate15 = denominator;
                candidate6 = numerator + 5;
                candidate18 = denominator * 2;
                candidate9 = numerator + 1;
                candidate21 = denominator;
                candidate12 = numerator + 3;
                candidate24 = denominator;

            }

        }

        else // other levels
            configureDefault(num1, denom1);
    }

    /**
     * Each candidate is the input fraction nudged by small steps in its numerator or denominator.
     * For 3/8 the pairs are 4/8, 3/9, 4/8, 4/8, 2/8, 2/8, 2/9, 3/90, 5/9, 5/8, 6/8 and 1/8.
     */
    public void configureDefault(int num1, int denom1)
    {

        numerator = num1;
        denominator = denom1;
        candidate1 = numerator + 1;
        candidate13 = denominator;
        candidate4 = numerator;
        candidate16 = denominator + 1;
        candidate7 = numerator + 1;
        candidate19 = denominator;
        candidate10 = numerator + 1;
        candidate22 = denominator;
        candidate2 = numerator - 1;
        candidate14 = denominator;
        candidate5 = numerator - 1;
        candidate17 = denominator;
        candidate8 = numerator - 1;
        candidate20 = denominator + 1;
        candidate11 = numerator;
        // This is the only pair with a scaled denominator: one more than the denominator, times
        // ten, with the numerator unchanged.
        candidate23 = (denominator + 1) * 10;
        candidate3 = numerator + 2;
        candidate15 = denominator + 1;
        candidate6 = numerator + 2;
        candidate18 = denominator;
        candidate9 = numerator + 3;
        candidate21 = denominator;
        // The two branches cover every int, so candidate12 stays non-negative for any numerator of
        // 0 or more: 2 gives 0, 1 gives 3 and 0 gives 2.
        if (numerator >= 2) {
            candidate12 = numerator - 2;
            candidate24 = denominator;
        }
        else if (numerator <= 1) {
            candidate12 = numerator + 2;
            candidate24 = denominator;
        }

    }

    public int getCandidate13() {
        return candidate13;
    }

    public int getCandidate22() {
        return candidate22;
    }

    public int getCandidate23() {

        return candidate23;
    }

    public int getCandidate24() {
        return candidate24;
    }

    public int getCandidate14() {
        return candidate14;
    }

    public int getCandidate15() {
        return candidate15;
    }

    public int getCandidate16() {
        return candidate16;
    }

    public int getCandidate17() {
        return candidate17;
    }

    public int getCandidate18() {
        return candidate18;
    }

    public int getCandidate19() {
        return candidate19;
    }

    public int getCandidate20() {
        return candidate20;
    }

    public int getCandidate21() {
        return candidate21;
    }

    public int getCandidate1() {

        return candidate1;
    }

    public int getCandidate10() {
        return candidate10;
    }



    public int getCandidate11() {
        return candidate11;
    }

    public int getCandidate12() {
        return candidate12;
    }


    public int getCandidate2() {
        return candidate2;
    }

    public int getCandidate3() {
        return candidate3;
    }

    public int getCandidate4() {
        return candidate4;
    }

    public int getCandidate5() {
        return candidate5;
    }

    public int getCandidate6() {
        return candidate6;
    }

    public int getCandidate7() {
        return candidate7;
    }

    public int getCandidate8() {
        return candidate8;
    }

    public int getCandidate9() {
        return candidate9;
    }

    public String getChoice1() {
        return choice1;
    }

    public String getChoice10() {
        return choice10;
    }
}
