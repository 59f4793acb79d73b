package app.practice;

import android.app.Activity;

import com.norvefen.mathdomainads.PracticeBasicsDecimalsIDPlaceValue;
import com.norvefen.mathdomainads.PracticeBasicsDecimalsRounding;
import com.norvefen.mathdomainads.PracticeBasicsExponents;
import com.norvefen.mathdomainads.PracticeComparisons;
import com.norvefen.mathdomainads.PracticeConvertDecimalToFraction;
import com.norvefen.mathdomainads.PracticeConvertFractionToDecimal;
import com.norvefen.mathdomainads.PracticeEquivalentFractions;
import com.norvefen.mathdomainads.PracticeFractions;
import com.norvefen.mathdomainads.PracticeFractionsImproperToMixed;
import com.norvefen.mathdomainads.PracticeFractionsLCM;
import com.norvefen.mathdomainads.PracticeFractionsMixedToImproper;
import com.norvefen.mathdomainads.PracticePosNegMult;
import com.norvefen.mathdomainads.PracticeRadicals;
import com.norvefen.mathdomainads.PracticeReducingFractions;
import com.norvefen.mathdomainads.PracticeSimplifyNoVariables;

// Lookup tables keyed by chapter name, section and problem number.
public class PracticeLookup {

    /**
     * Fallback returned by getAnswerType whenever the chapter, section or number matches no
     * explicit branch. It holds 1, the same value many branches return as a literal, so editing
     * this field changes only the fallback results, including LastListed sections 1 to 3 for every
     * number but 2, while the literal 1 returns stay as they are.
     */
    private int defaultCode = 1;
    /**
     * Returned by getAnswerType only for number 2 of LastListed sections 2 and 3; every other
     * branch that yields 2 writes the literal, so a change here reaches just those two problems.
     */
    private int secondCode = 2;
    /**
     * Returned by getAnswerType only for number 2 of LastListed section 1, the one place that
     * chapter yields 3; elsewhere 3 is written as a literal, so changing this field affects that
     * single problem.
     */
    private int thirdCode = 3;
    /**
     * Every lookup depends on this reference: each chapter test calls getString on it, and
     * getHintText reads its hint strings from it. It must be non-null before any method runs,
     * otherwise the first getString call throws NullPointerException.
     */
    Activity activity;

    /**
     * Keeps the Activity by reference. Chapter titles are resolved through its resources at each
     * call, so comparisons follow the configuration and locale that Activity has at call time, and
     * a chapter string obtained under another locale matches no branch and gets each method's
     * fallback result.
     */
    public PracticeLookup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Maps a chapter title to the type index that ResourceIds holds for that chapter. The chapter
     * is tested against thirteen titles one after another, so if two title resources ever resolved
     * to the same text the earlier branch would win and the later index could never be returned.
     */
    public int getTypeIndex(String chapter) {

        // Stays 0 when no title matches, so callers receive 0 for an unknown chapter rather than
        // an exception; a caller that treats 0 as a real index cannot tell it from a miss.
        int typeIndex = 0;

        // chapter is the receiver of equals, so a null chapter throws NullPointerException here
        // before any branch is chosen. Each comparison fetches the resource again on every call; a
        // title matched by the last branch costs thirteen getString calls.
        if (chapter.equals(activity.getString(ResourceIds.chapterFirstListed))) {

            typeIndex = ResourceIds.typeIndexFirstListed;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {

            typeIndex = ResourceIds.typeIndexSecondListed;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {

            typeIndex = ResourceIds.typeIndexDecimals;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {

            typeIndex = ResourceIds.typeIndexFractionBasics;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {

            typeIndex = ResourceIds.typeIndexExponents;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {

            typeIndex = ResourceIds.typeIndexRadicals;


        } else if (chapter.equals(activity.getString(ResourceIds.chapterSeventhListed))) {

            typeIndex = ResourceIds.typeIndexSeventhListed;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {

            typeIndex = ResourceIds.typeIndexConversions;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {

            typeIndex = ResourceIds.typeIndexComparisons;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {

            typeIndex = ResourceIds.typeIndexPosNeg;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            typeIndex = ResourceIds.typeIndexFractions;

        }else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            typeIndex = ResourceIds.typeIndexSimplifying;

        }else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {

            // LastListed is the final test; text that equals none of the thirteen titles leaves
            // typeIndex at the 0 set above.
            typeIndex = ResourceIds.typeIndexLastListed;
        }

        return typeIndex;
    }


    /**
     * Returns how many problem numbers a section has, the bound that for most sections equals the
     * highest number getAnswerType handles there: FractionBasics section 3 yields 11 and
     * getAnswerType answers numbers 1 to 11 in that section. Section 0 of every chapter tested
     * here gets 1, and sections beyond a chapter's table, negative ones included, also get 1,
     * except in FractionBasics where they get 3.
     */
    public int getMaxAnswer(String chapter, int section) {
        int maxAnswer = 3;// value for chapters not listed below
        // FirstListed, Decimals, Radicals and SeventhListed return 1 for every section, which
        // agrees with getAnswerType returning 1 for all of their numbers.
        if (chapter.equals(activity.getString(ResourceIds.chapterFirstListed))) {
            maxAnswer = 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            // In SecondListed only section 1 has three problems; getAnswerType gives them the
            // codes 1, 2 and 1, and every other section counts a single problem.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 3;
            } else {
                maxAnswer = 1;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {
            maxAnswer = 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {
            // The values mirror getAnswerType's FractionBasics tables, which end at numbers 13,
            // 19, 11, 3, 13 and 7 for sections 1 to 6; changing one count without extending the
            // matching table leaves the higher numbers on defaultCode.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 13;//13
            } else if (section == 2) {
                maxAnswer = 19;//19
            } else if (section == 3) {
                maxAnswer = 11;//11
            } else if (section == 4) {
                maxAnswer = 3;//3
            } else if (section == 5) {
                maxAnswer = 13;//13
            } else if (section == 6) {
                maxAnswer = 7;//7
            } else {
                // Sections 7 and above and negative sections land here with 3, the same size as
                // getAnswerType's FractionBasics else table, which answers numbers 1 to 3. Other
                // chapters send their out-of-table sections to 1 instead.
                maxAnswer = 3;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {
            // Exponents section 1 has three problems; section 2 and beyond collapse to one,
            // matching getAnswerType, where Exponents section 2 names only number 1.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 3;
            } else {
                maxAnswer = 1;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {
            maxAnswer = 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSeventhListed))) {
            maxAnswer = 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {
            // Conversions section 1 counts 14 numbers and section 2 counts 7; getAnswerType
            // answers exactly those ranges, while getQuestionId lists only 9 and 3 question ids
            // for them and returns 0 for the numbers above that.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 14;//14
            } else if (section == 2) {
                maxAnswer = 7;
            } else {
                maxAnswer = 1;

            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {
            // Comparisons has more than one problem only in section 1, whose three numbers
            // getAnswerType codes as 1, 2 and 1.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 3;
            } else {
                maxAnswer = 1;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {
            // PosNeg sections 1 and 2 have 3 problems and sections 3 and 4 have 7; section 5,
            // which getProblemTextId still gives a text for, counts 1 through the else.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 3;
            } else if (section == 2) {
                maxAnswer = 3;
            } else if (section == 3) {
                maxAnswer = 7;
            } else if (section == 4) {
                maxAnswer = 7;
            } else {
                maxAnswer = 1;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {
            // Fractions holds the largest counts: with 55, section 3 asks getAnswerType for
            // numbers 1 to 55, where odd numbers get 1 and even numbers 3. getProblemTextId lists
            // 28 texts and getQuestionId 27 question ids for the same section, so higher numbers
            // get 0 from them.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 15;//15
            } else if (section == 2) {
                maxAnswer = 17;//17
            } else if (section == 3) {
                maxAnswer = 55;//55
            } else if (section == 4) {
                maxAnswer = 47;//47
            } else {
                maxAnswer = 1;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {
            // Simplifying sections 1 and 2 have three problems each, matching getAnswerType's two
            // tables of 1, 2, 1; section 3, which has a text in getProblemTextId, counts 1.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 3;
            } else if (section == 2) {
                maxAnswer = 3;
            } else {
                maxAnswer = 1;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {
            // LastListed sections 1 to 3 count 3 problems; sections 4 and up take the else and
            // count 1, although getAnswerType holds tables for numbers 1 to 3 in sections 4, 5 and
            // 6.
            if (section == 0) {
                maxAnswer = 1;
            } else if (section == 1) {
                maxAnswer = 3;
            } else if (section == 2) {
                maxAnswer = 3;
            } else if (section == 3) {
                maxAnswer = 3;
            } else {
                maxAnswer = 1;
            }
        }

        return maxAnswer;

    }

    /**
     * Returns a code of 1, 2 or 3 for one problem, read from tables that mostly alternate: odd
     * numbers get 1 and even numbers get 2 or 3 depending on the section, with the runs noted
     * below as exceptions. Any chapter, section or number outside the tables gets defaultCode, so
     * section 0 of most chapters also yields 1.
     */
    public int getAnswerType(String chapter, int section, int number) {
        // FirstListed, Decimals, Radicals and SeventhListed return 1 for every section and number
        // without testing either, in line with getMaxAnswer giving them one problem per section.
        if (chapter.equals(activity.getString(ResourceIds.chapterFirstListed))) {
            return 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            // Only section 1 distinguishes numbers: number 2 gets 2, numbers 1 and 3 get 1, and
            // all other sections and numbers take defaultCode, which also equals 1.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else return defaultCode;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {
            return 1;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {

            // Section 1 alternates 1 and 3 from number 1 to 11, then number 12 switches to 2
            // before number 13 ends on 1; numbers past 13 take defaultCode.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 2;
                } else if (number == 13) {
                    return 1;
                } else return defaultCode;
            } else if (section == 2) {
                // Section 2 keeps the strict alternation through 19: number 18 gives 3, number 19
                // gives 1, and number 20 falls to defaultCode.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 3;
                } else if (number == 13) {
                    return 1;
                } else if (number == 14) {
                    return 3;
                } else if (number == 15) {
                    return 1;
                } else if (number == 16) {
                    return 3;
                } else if (number == 17) {
                    return 1;
                } else if (number == 18) {
                    return 3;
                } else if (number == 19) {
                    return 1;
                } else return defaultCode;
            } else if (section == 3) {
                // Section 3 alternates the same way through number 11, the count getMaxAnswer
                // reports for it.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else return defaultCode;
            } else if (section == 4) {
                // Section 4 covers only numbers 1 to 3, giving 1, 3 and 1.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else if (section == 5) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6
                        || number == 7
                        || number == 8) {
                    // Numbers 6, 7 and 8 all return 3, so number 7 is an odd number that does not
                    // get 1; after this run the alternation resumes with 9 giving 1, 10 giving 3
                    // and so on to 13.
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 3;
                } else if (number == 13) {
                    return 1;
                } else return defaultCode;
            } else if (section == 6) {
                // Section 6 alternates through number 7, giving 1 at both ends.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else return defaultCode;
            } else {
                // Every other section, meaning 0, 7 and above, and negative ones, shares a
                // three-number table of 1, 3, 1; getMaxAnswer reports 3 numbers for sections 7 and
                // above but 1 for section 0.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {

            // Exponents section 1 gives 1, 2, 1. Section 2's only explicit case, number 1, returns
            // the same 1 as defaultCode, so every Exponents input other than section 1 number 2
            // yields 1.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else if (section == 2) {
                if (number == 1) {
                    return 1;
                } else return defaultCode;

            } else return defaultCode;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {
            return 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSeventhListed))) {
            return 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {

            // Conversions section 1 alternates through number 5, then numbers 6 through 11 all
            // give 3, then 12 gives 1, 13 gives 3 and 14 gives 1. For example number 9, though
            // odd, returns 3 through the grouped test.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6
                        || number == 7
                        || number == 8
                        || number == 9
                        || number == 10
                        || number == 11) {
                    return 3;
                } else if (number == 12) {
                    return 1;
                } else if (number == 13) {
                    return 3;
                } else if (number == 14) {
                    return 1;

                } else return defaultCode;

            } else if (section == 2) {
                // Conversions section 2 alternates strictly for numbers 1 to 7; section 0 and
                // sections 3 and up take defaultCode.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {

                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else return defaultCode;

            } else return defaultCode;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {

            // The inner tests here have no else: any section other than 1, or any number other
            // than 1 to 3, drops out of the if and reaches the shared return of defaultCode below,
            // the same result the else form gives elsewhere.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                }
            }
            return defaultCode;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {

            // PosNeg uses 2 instead of 3 for even numbers: sections 1 and 2 give 1, 2, 1, and
            // sections 3 and 4 alternate 1 and 2 through number 7. Section 0 and sections 5 and up
            // take defaultCode.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else if (section == 2) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else if (section == 3) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 2;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 2;
                } else if (number == 7) {
                    return 1;
                } else return defaultCode;
            } else if (section == 4) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 2;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 2;
                } else if (number == 7) {
                    return 1;
                } else return defaultCode;
            } else return defaultCode;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            // Fractions section 1 alternates 1 and 3 through number 15, where getMaxAnswer stops.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 3;
                } else if (number == 13) {
                    return 1;
                } else if (number == 14) {
                    return 3;
                } else if (number == 15) {
                    return 1;
                } else return defaultCode;
            } else if (section == 2) {
                // Section 2 has a run of 3 for numbers 4, 5 and 6, and number 16 gives 2 where the
                // pattern would give 3; for example number 5 returns 3, number 16 returns 2 and
                // number 17 returns 1.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4
                        || number == 5
                        || number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 3;
                } else if (number == 13) {
                    return 1;
                } else if (number == 14) {
                    return 3;
                } else if (number == 15) {
                    return 1;
                } else if (number == 16) {
                    return 2;
                } else if (number == 17) {
                    return 1;
                } else return defaultCode;
            } else if (section == 3) {
                // Section 3 is the longest table, alternating strictly 1 and 3 through number 55,
                // the count getMaxAnswer reports; number 56 falls to defaultCode.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 3;
                } else if (number == 13) {
                    return 1;
                } else if (number == 14) {
                    return 3;
                } else if (number == 15) {
                    return 1;
                } else if (number == 16) {
                    return 3;
                } else if (number == 17) {
                    return 1;
                } else if (number == 18) {
                    return 3;
                } else if (number == 19) {
                    return 1;
                } else if (number == 20) {
                    return 3;
                } else if (number == 21) {
                    return 1;
                } else if (number == 22) {
                    return 3;
                } else if (number == 23) {
                    return 1;
                } else if (number == 24) {
                    return 3;
                } else if (number == 25) {
                    return 1;
                } else if (number == 26) {
                    return 3;
                } else if (number == 27) {
                    return 1;
                } else if (number == 28) {
                    return 3;
                } else if (number == 29) {
                    return 1;
                } else if (number == 30) {
                    return 3;
                } else if (number == 31) {
                    return 1;
                } else if (number == 32) {
                    return 3;
                } else if (number == 33) {
                    return 1;
                } else if (number == 34) {
                    return 3;
                } else if (number == 35) {
                    return 1;
                } else if (number == 36) {
                    return 3;
                } else if (number == 37) {
                    return 1;
                } else if (number == 38) {
                    return 3;
                } else if (number == 39) {
                    return 1;
                } else if (number == 40) {
                    return 3;
                } else if (number == 41) {
                    return 1;
                } else if (number == 42) {
                    return 3;
                } else if (number == 43) {
                    return 1;
                } else if (number == 44) {
                    return 3;
                } else if (number == 45) {
                    return 1;
                } else if (number == 46) {
                    return 3;
                } else if (number == 47) {
                    return 1;
                } else if (number == 48) {
                    return 3;
                } else if (number == 49) {
                    return 1;
                } else if (number == 50) {
                    return 3;
                } else if (number == 51) {
                    return 1;
                } else if (number == 52) {
                    return 3;
                } else if (number == 53) {
                    return 1;
                } else if (number == 54) {
                    return 3;
                } else if (number == 55) {
                    return 1;
                } else return defaultCode;
            } else if (section == 4) {
                // Section 4 alternates 1 and 3 through number 45, then number 46 gives 2 and
                // number 47 gives 1, ending at getMaxAnswer's count of 47.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 3;
                } else if (number == 3) {
                    return 1;
                } else if (number == 4) {
                    return 3;
                } else if (number == 5) {
                    return 1;
                } else if (number == 6) {
                    return 3;
                } else if (number == 7) {
                    return 1;
                } else if (number == 8) {
                    return 3;
                } else if (number == 9) {
                    return 1;
                } else if (number == 10) {
                    return 3;
                } else if (number == 11) {
                    return 1;
                } else if (number == 12) {
                    return 3;
                } else if (number == 13) {
                    return 1;
                } else if (number == 14) {
                    return 3;
                } else if (number == 15) {
                    return 1;
                } else if (number == 16) {
                    return 3;
                } else if (number == 17) {
                    return 1;
                } else if (number == 18) {
                    return 3;
                } else if (number == 19) {
                    return 1;
                } else if (number == 20) {
                    return 3;
                } else if (number == 21) {
                    return 1;
                } else if (number == 22) {
                    return 3;
                } else if (number == 23) {
                    return 1;
                } else if (number == 24) {
                    return 3;
                } else if (number == 25) {
                    return 1;
                } else if (number == 26) {
                    return 3;
                } else if (number == 27) {
                    return 1;
                } else if (number == 28) {
                    return 3;
                } else if (number == 29) {
                    return 1;
                } else if (number == 30) {
                    return 3;
                } else if (number == 31) {
                    return 1;
                } else if (number == 32) {
                    return 3;
                } else if (number == 33) {
                    return 1;
                } else if (number == 34) {
                    return 3;
                } else if (number == 35) {
                    return 1;
                } else if (number == 36) {
                    return 3;
                } else if (number == 37) {
                    return 1;
                } else if (number == 38) {
                    return 3;
                } else if (number == 39) {
                    return 1;
                } else if (number == 40) {
                    return 3;
                } else if (number == 41) {
                    return 1;
                } else if (number == 42) {
                    return 3;
                } else if (number == 43) {
                    return 1;
                } else if (number == 44) {
                    return 3;
                } else if (number == 45) {
                    return 1;
                } else if (number == 46) {
                    return 2;
                } else if (number == 47) {
                    return 1;
                } else return defaultCode;
            } else return defaultCode;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            // Simplifying sections 1 and 2 both give 1, 2, 1; section 0 and sections 3 and up take
            // defaultCode.
            if (section == 1) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;

            } else if (section == 2) {
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;

            } else return defaultCode;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {

            // LastListed sections 1 to 3 name only number 2, returning thirdCode for section 1 and
            // secondCode for sections 2 and 3; every other number there takes defaultCode. So
            // section 1 number 2 yields 3 and section 2 number 2 yields 2.
            if (section == 1) {

                if (number == 2) {
                    return thirdCode;
                } else return defaultCode;

            } else if (section == 2) {
                if (number == 2) {
                    return secondCode;
                } else return defaultCode;
            } else if (section == 3) {

                if (number == 2) {
                    return secondCode;
                } else return defaultCode;

            } else if (section == 4) {

                // Sections 4, 5 and 6 repeat the same literal table of 1, 2, 1; section 0 and
                // sections 7 and up take defaultCode.
                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else if (section == 5) {

                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else if (section == 6) {

                if (number == 1) {
                    return 1;
                } else if (number == 2) {
                    return 2;
                } else if (number == 3) {
                    return 1;
                } else return defaultCode;
            } else return defaultCode;

        } else return defaultCode;
    }

    /**
     * Returns the answer id for a problem, one of the ResourceGroup7F0A constants, which
     * getHintText then takes as its number to choose a hint. Only PosNeg sections 2 to 4,
     * Fractions section 4 and Simplifying section 2 can return anything but primaryAnswer; every
     * other chapter, section and number ends on primaryAnswer, either in a branch or at the final
     * return.
     */
    public int getRequiredAnswer(String chapter, int section, int number) {

        // Both SecondListed branches return primaryAnswer for number 1, and other numbers fall out
        // to the final return with the same id, so neither section nor number changes the result
        // here.
        if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                }
            } else {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {

            // FractionBasics, Exponents and Comparisons name only section 1 number 1, and every
            // other input in these chapters also reaches primaryAnswer through the final return.
            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                }

            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {

            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {

            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {

            // PosNeg is where ids differ by number. Section 2 gives secondaryAnswer for number 1
            // only; sections 3 and 4 give a distinct id to each of numbers 1, 2 and 3 and
            // primaryAnswer beyond. For example section 4 number 3 returns posNeg4Answer3, which
            // getHintText maps to hintPosNeg4Third. Section 1 and sections 5 and up return
            // primaryAnswer.
            if (section == 2) {
                if (number == 1) {
                    return ResourceGroup7F0A.secondaryAnswer;
                } else return ResourceGroup7F0A.primaryAnswer;
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceGroup7F0A.posNeg3Answer1;
                } else if (number == 2) {
                    return ResourceGroup7F0A.posNeg3Answer2;
                } else if (number == 3) {
                    return ResourceGroup7F0A.posNeg3Answer3;
                } else return ResourceGroup7F0A.primaryAnswer;
            } else if (section == 4) {
                if (number == 1) {
                    return ResourceGroup7F0A.posNeg4Answer1;
                } else if (number == 2) {
                    return ResourceGroup7F0A.posNeg4Answer2;
                } else if (number == 3) {
                    return ResourceGroup7F0A.posNeg4Answer3;

                } else return ResourceGroup7F0A.primaryAnswer;
            } else return ResourceGroup7F0A.primaryAnswer;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            // Section 2's two branches return the same id. In section 4 number 1 gets
            // secondaryAnswer, the id getHintText checks for hintFractions4, and later numbers get
            // primaryAnswer.
            if (section == 2) {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                } else return ResourceGroup7F0A.primaryAnswer;

            } else if (section == 4) {

                if (number == 1) {
                    return ResourceGroup7F0A.secondaryAnswer;
                } else return ResourceGroup7F0A.primaryAnswer;

            } else return ResourceGroup7F0A.primaryAnswer;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            // Section 1 returns primaryAnswer either way; section 2 number 1 returns
            // secondaryAnswer. Section 0 and sections 3 and above match neither test and leave the
            // if-chain without returning, reaching the final return.
            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F0A.primaryAnswer;
                } else return ResourceGroup7F0A.primaryAnswer;

            } else if (section == 2) {

                if (number == 1) {
                    return ResourceGroup7F0A.secondaryAnswer;
                } else return ResourceGroup7F0A.primaryAnswer;

            }

        } else return ResourceGroup7F0A.primaryAnswer;

        // Reached when a matched chapter's inner tests return nothing, such as Exponents section 2
        // or SecondListed number 2; the else above covers chapters with no branch, including
        // LastListed, which therefore always gets primaryAnswer.
        return ResourceGroup7F0A.primaryAnswer;
    }

    // number is the answer id returned by getRequiredAnswer
    public String getHintText(String chapter, int section, int number) {

        // An empty string is returned when no chapter, section and id combination below matches;
        // the ids are compared with ==, so only the exact constant values from getRequiredAnswer
        // select a hint.
        String hintText = "";

        // SecondListed gives a hint only in section 1; getRequiredAnswer returns primaryAnswer for
        // every SecondListed problem, so each section 1 problem gets hintSecondListed and other
        // sections get empty text.
        if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            if (section == 1) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintSecondListed);
                }
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {

            // FractionBasics, Exponents and Comparisons likewise hint only in section 1, where
            // getRequiredAnswer gives every problem primaryAnswer, so all problems of that section
            // share one hint.
            if (section == 1) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintFractionBasics);
                }

            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {

            if (section == 1) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintExponents);
                }

            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {

            if (section == 1) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintComparisons);
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {

            // PosNeg keys one hint per section in sections 1 and 2 and one hint per id in sections
            // 3 and 4. Combined with getRequiredAnswer: section 3 number 2 gives posNeg3Answer2
            // and then hintPosNeg3Second; section 2 number 1 gives secondaryAnswer and then
            // hintPosNeg2. Section 2 compares only against secondaryAnswer.
            if (section == 1) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintPosNeg1);
                }
            } else if (section == 2) {
                if (number == ResourceGroup7F0A.secondaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintPosNeg2);
                }
            } else if (section == 3) {
                if (number == ResourceGroup7F0A.posNeg3Answer1) {
                    hintText = activity.getString(ResourceIds.hintPosNeg3First);
                } else if (number == ResourceGroup7F0A.posNeg3Answer2) {
                    hintText = activity.getString(ResourceIds.hintPosNeg3Second);
                } else if (number == ResourceGroup7F0A.posNeg3Answer3) {
                    hintText = activity.getString(ResourceIds.hintPosNeg3Third);
                }
            } else if (section == 4) {
                if (number == ResourceGroup7F0A.posNeg4Answer1) {
                    hintText = activity.getString(ResourceIds.hintPosNeg4First);
                } else if (number == ResourceGroup7F0A.posNeg4Answer2) {
                    hintText = activity.getString(ResourceIds.hintPosNeg4Second);
                } else if (number == ResourceGroup7F0A.posNeg4Answer3) {
                    hintText = activity.getString(ResourceIds.hintPosNeg4Third);
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            // Fractions section 2 keys on primaryAnswer, the id of every section 2 problem, while
            // section 4 keys on secondaryAnswer, which getRequiredAnswer gives to number 1 only;
            // sections 1 and 3 have no hint.
            if (section == 2) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintFractions2);
                }
            } else if (section == 4) {
                if (number == ResourceGroup7F0A.secondaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintFractions4);
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            // Simplifying follows the same split: section 1 keys on primaryAnswer, section 2 on
            // secondaryAnswer, which only number 1 of section 2 receives.
            if (section == 1) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintSimplifying1);
                }

            } else if (section == 2) {

                if (number == ResourceGroup7F0A.secondaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintSimplifying2);
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {

            // LastListed has no branch in getRequiredAnswer, so its problems always come with
            // primaryAnswer, and sections 2 and 3 therefore give their hint for any number; other
            // LastListed sections give empty text.
            if (section == 2) {
                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintLastListed2);
                }
            } else if (section == 3) {

                if (number == ResourceGroup7F0A.primaryAnswer) {
                    hintText = activity.getString(ResourceIds.hintLastListed3);
                }

            }

        }

        return hintText;
    }

    /**
     * Reports whether a chapter and section have a dedicated practice screen. Every true case also
     * gets a class from an explicit branch of getPracticeClass; the reverse does not hold for
     * PosNeg and Fractions, which getPracticeClass maps for every section while this method
     * accepts only sections 1 to 4.
     */
    public boolean isStepSupported(String chapter, int section) {

        // Only the chapters tested here can give true; FirstListed, SecondListed, SeventhListed
        // and LastListed have no branch and always reach the final false.
        if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {
            if (section == 1
                    || section == 2) {
                return true;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {
            // FractionBasics section 1 is absent, matching getPracticeClass, which has no class
            // for that section and would return its fallback.
            if (section == 2
                    || section == 3
                    || section == 4
                    || section == 5
                    || section == 6) {
                return true;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {
            // Exponents, Radicals and Simplifying each accept section 2 alone, the one section
            // getPracticeClass gives each of them.
            if (section == 2
                    ) {
                return true;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {
            if (section == 2
                    ) {
                return true;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {
            // Conversions accepts sections 1 and 2, each of which getPracticeClass maps to its own
            // class.
            if (section == 1 ||
                    section == 2) {
                return true;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {
            if (section == 1) {
                return true;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {
            // PosNeg and Fractions accept sections 1 to 4, the same range their getAnswerType
            // tables cover.
            if (section == 1
                    || section == 2
                    || section == 3
                    || section == 4) {
                return true;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            if (section == 1
                    || section == 2
                    || section == 3
                    || section == 4) {
                return true;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            if (section == 2
                    ) {
                return true;
            }
        }

        // Reached for unmatched chapters and for sections the matched chapter does not list, since
        // no branch above has an else.
        return false;

    }

    /**
     * Returns a fixed count per chapter and ignores section; an unknown chapter gets 0. For
     * several chapters the value equals the highest section the other tables branch on: 4 for
     * PosNeg and Fractions, whose answer tables run through section 4, and 6 for FractionBasics
     * and LastListed.
     */
    public int getOptionCount(String chapter) {
        if (chapter.equals(activity.getString(ResourceIds.chapterFirstListed)))
        {
            return 2;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            return 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {
            return 2;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {
            return 6;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {
            return 2;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {
            return 2;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSeventhListed))) {
            return 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {
            return 2;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {
            return 1;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {
            return 4;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {
            return 4;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {
            return 2;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {
            return 6;
        }
        // Zero is returned only for a chapter that matched none of the thirteen titles.
        return 0;


    }

    /**
     * Chooses the Activity class for a chapter and section, returned as a raw Class. Explicit
     * branches cover the pairs isStepSupported accepts, PosNeg and Fractions return their class
     * for any section, and everything else, an unknown chapter included, gets
     * PracticeBasicsDecimalsIDPlaceValue. Because Decimals section 1 maps to that same class, the
     * returned class alone cannot show whether a branch matched; isStepSupported answers that.
     */
    public Class getPracticeClass(String chapter, int section) {
        if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {
            if (section == 1) {
                return PracticeBasicsDecimalsIDPlaceValue.class;
            } else if (section == 2) {
                return PracticeBasicsDecimalsRounding.class;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {
            // FractionBasics sections 2 to 6 each have their own class; section 1 and all other
            // sections leave the chain and reach the fallback.
            if (section == 2) {
                return PracticeEquivalentFractions.class;
            } else if (section == 3) {
                return PracticeReducingFractions.class;
            } else if (section == 4) {
                return PracticeFractionsLCM.class;
            } else if (section == 5) {
                return PracticeFractionsImproperToMixed.class;
            } else if (section == 6) {
                return PracticeFractionsMixedToImproper.class;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {
            if (section == 2) {
                return PracticeBasicsExponents.class;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {
            if (section == 2) {
                return PracticeRadicals.class;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {
            // Conversions maps sections 1 and 2 to separate classes; other Conversions sections
            // reach the fallback.
            if (section == 1) {
                return PracticeConvertFractionToDecimal.class;
            } else if (section == 2) {
                return PracticeConvertDecimalToFraction.class;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {
            if (section == 1) {
                return PracticeComparisons.class;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {
            // There is no section test here, so every PosNeg section, section 0 included, shares
            // one class; the Fractions branch below works the same way.
            return PracticePosNegMult.class;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            return PracticeFractions.class;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            // Only Simplifying section 2 has a class; section 1, which getAnswerType and
            // getHintText still cover, gets the fallback.
            if (section == 2) {
                return PracticeSimplifyNoVariables.class;
            }
        }
        // Fallback for unmatched chapters and for sections a matched chapter does not list, for
        // example Exponents section 1 or Simplifying section 3.
        return PracticeBasicsDecimalsIDPlaceValue.class;
    }

    /**
     * Returns a ResourceGroup7F07 question id for a problem, or 0 when none is listed. Only
     * Conversions, FractionBasics, Fractions and LastListed have entries, and each listed range is
     * shorter than the count getMaxAnswer reports for the same section, so callers get 0 for
     * numbers that still have answer codes.
     */
    public int getQuestionId(String chapter, int section, int number) {

        // Conversions section 1 lists questions 1 to 9 and section 2 lists 1 to 3; other
        // Conversions sections leave this branch without returning and reach the final 0.
        if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {
            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F07.conversions1Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.conversions1Question2;
                }else if (number == 3) {
                    return ResourceGroup7F07.conversions1Question3;
                }else if (number == 4) {
                    return ResourceGroup7F07.conversions1Question4;
                }else if (number == 5) {
                    return ResourceGroup7F07.conversions1Question5;
                }else if (number == 6) {
                    return ResourceGroup7F07.conversions1Question6;
                }else if (number == 7) {
                    return ResourceGroup7F07.conversions1Question7;
                }else if (number == 8) {
                    return ResourceGroup7F07.conversions1Question8;
                }else if (number == 9) {
                    return ResourceGroup7F07.conversions1Question9;
                }else return 0;

            }else if (section == 2) {
                if (number == 1) {
                    return ResourceGroup7F07.conversions2Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.conversions2Question2;
                }else if (number == 3) {
                    return ResourceGroup7F07.conversions2Question3;
                } else return 0;
            }
        }else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {
            // FractionBasics sections 1 to 6 list 5, 9, 5, 1, 7 and 3 questions; any number beyond
            // a section's list returns 0 at once through its else.
            if (section == 1) {
                 if (number == 1) {
                    return ResourceGroup7F07.fractionBasics1Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractionBasics1Question2;
                }else if (number == 3) {
                     return ResourceGroup7F07.fractionBasics1Question3;
                } else if (number == 4) {
                    return ResourceGroup7F07.fractionBasics1Question4;
                }else if (number == 5) {
                     return ResourceGroup7F07.fractionBasics1Question5;
                } else return 0;
            }else if (section == 2) {
                if (number == 1) {
                    return ResourceGroup7F07.fractionBasics2Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractionBasics2Question2;
                }else if (number == 3) {
                    return ResourceGroup7F07.fractionBasics2Question3;
                }else if (number == 4) {
                    return ResourceGroup7F07.fractionBasics2Question4;
                }else if (number == 5) {
                    return ResourceGroup7F07.fractionBasics2Question5;
                }else if (number == 6) {
                    return ResourceGroup7F07.fractionBasics2Question6;
                }else if (number == 7) {
                    return ResourceGroup7F07.fractionBasics2Question7;
                }else if (number == 8) {
                    return ResourceGroup7F07.fractionBasics2Question8;
                }else if (number == 9) {
                    return ResourceGroup7F07.fractionBasics2Question9;
                } else return 0;
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceGroup7F07.fractionBasics3Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractionBasics3Question2;
                } else if (number == 3) {
                    return ResourceGroup7F07.fractionBasics3Question3;
                } else if (number == 4) {
                    return ResourceGroup7F07.fractionBasics3Question4;
                } else if (number == 5) {
                    return ResourceGroup7F07.fractionBasics3Question5;
                } else return 0;
            } else if (section == 4) {
                if (number == 1) {
                    return ResourceGroup7F07.fractionBasics4Question1;
                } else return 0;
            }  else if (section == 5) {
                if (number == 1) {
                    return ResourceGroup7F07.fractionBasics5Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractionBasics5Question2;
                }else if (number == 3) {
                    return ResourceGroup7F07.fractionBasics5Question3;
                } else if (number == 4) {
                    return ResourceGroup7F07.fractionBasics5Question4;
                }else if (number == 5) {
                    return ResourceGroup7F07.fractionBasics5Question5;
                } else if (number == 6) {
                    return ResourceGroup7F07.fractionBasics5Question6;
                } else if (number == 7) {
                    return ResourceGroup7F07.fractionBasics5Question7;
                } else return 0;
            } else if (section == 6) {
                if (number == 1) {
                    return ResourceGroup7F07.fractionBasics6Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractionBasics6Question2;
                }else if (number == 3) {
                    return ResourceGroup7F07.fractionBasics6Question3;
                } else return 0;
            } else {
                // Every other section, including 0 and negative ones, reuses
                // fractionBasics1Question2 for number 1, the same id section 1 number 2 returns,
                // and gives 0 for any other number.
                if (number == 1) {
                    return ResourceGroup7F07.fractionBasics1Question2;
                } else return 0;
            }


        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            // Fractions sections 1 to 4 list 7, 8, 27 and 22 questions; section 0 and sections 5
            // and up get 0.
            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F07.fractions1Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractions1Question2;
                }else if (number == 3) {
                    return ResourceGroup7F07.fractions1Question3;
                }else if (number == 4) {
                    return ResourceGroup7F07.fractions1Question4;
                } else if (number == 5) {
                    return ResourceGroup7F07.fractions1Question5;
                } else if (number == 6) {
                    return ResourceGroup7F07.fractions1Question6;
                }else if (number == 7) {
                    return ResourceGroup7F07.fractions1Question7;
                } else return 0;

            } else if (section == 2) {
                if (number == 1) {
                    return ResourceGroup7F07.fractions2Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractions2Question2;
                } else if (number == 3) {
                    return ResourceGroup7F07.fractions2Question3;
                } else if (number == 4) {
                    return ResourceGroup7F07.fractions2Question4;
                } else if (number == 5) {
                    return ResourceGroup7F07.fractions2Question5;
                } else if (number == 6) {
                    return ResourceGroup7F07.fractions2Question6;
                } else if (number == 7) {
                    return ResourceGroup7F07.fractions2Question7;
                } else if (number == 8) {
                    return ResourceGroup7F07.fractions2Question8;
                } else return 0;
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceGroup7F07.fractions3Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractions3Question2;
                } else if (number == 3) {
                    return ResourceGroup7F07.fractions3Question3;
                } else if (number == 4) {
                    return ResourceGroup7F07.fractions3Question4;
                } else if (number == 5) {
                    return ResourceGroup7F07.fractions3Question5;
                } else if (number == 6) {
                    return ResourceGroup7F07.fractions3Question6;
                } else if (number == 7) {
                    return ResourceGroup7F07.fractions3Question7;
                } else if (number == 8) {
                    return ResourceGroup7F07.fractions3Question8;
                } else if (number == 9) {
                    return ResourceGroup7F07.fractions3Question9;
                } else if (number == 10) {
                    return ResourceGroup7F07.fractions3Question10;
                } else if (number == 11) {
                    return ResourceGroup7F07.fractions3Question11;
                } else if (number == 12) {
                    return ResourceGroup7F07.fractions3Question12;
                } else if (number == 13) {
                    return ResourceGroup7F07.fractions3Question13;
                } else if (number == 14) {
                    return ResourceGroup7F07.fractions3Question14;
                } else if (number == 15) {
                    return ResourceGroup7F07.fractions3Question15;
                } else if (number == 16) {
                    return ResourceGroup7F07.fractions3Question16;
                } else if (number == 17) {
                    return ResourceGroup7F07.fractions3Question17;
                } else if (number == 18) {
                    return ResourceGroup7F07.fractions3Question18;
                } else if (number == 19) {
                    return ResourceGroup7F07.fractions3Question19;
                } else if (number == 20) {
                    return ResourceGroup7F07.fractions3Question20;
                } else if (number == 21) {
                    return ResourceGroup7F07.fractions3Question21;
                } else if (number == 22) {
                    return ResourceGroup7F07.fractions3Question22;
                } else if (number == 23) {
                    return ResourceGroup7F07.fractions3Question23;
                } else if (number == 24) {
                    return ResourceGroup7F07.fractions3Question24;
                } else if (number == 25) {
                    return ResourceGroup7F07.fractions3Question25;
                } else if (number == 26) {
                    return ResourceGroup7F07.fractions3Question26;
                } else if (number == 27) {
                    return ResourceGroup7F07.fractions3Question27;
                } else return 0;
            } else if (section == 4) {
                if (number == 1) {
                    return ResourceGroup7F07.fractions4Question1;
                } else if (number == 2) {
                    return ResourceGroup7F07.fractions4Question2;
                } else if (number == 3) {
                    return ResourceGroup7F07.fractions4Question3;
                } else if (number == 4) {
                    return ResourceGroup7F07.fractions4Question4;
                } else if (number == 5) {
                    return ResourceGroup7F07.fractions4Question5;
                } else if (number == 6) {
                    return ResourceGroup7F07.fractions4Question6;
                } else if (number == 7) {
                    return ResourceGroup7F07.fractions4Question7;
                } else if (number == 8) {
                    return ResourceGroup7F07.fractions4Question8;
                } else if (number == 9) {
                    return ResourceGroup7F07.fractions4Question9;
                } else if (number == 10) {
                    return ResourceGroup7F07.fractions4Question10;
                } else if (number == 11) {
                    return ResourceGroup7F07.fractions4Question11;
                } else if (number == 12) {
                    return ResourceGroup7F07.fractions4Question12;
                } else if (number == 13) {
                    return ResourceGroup7F07.fractions4Question13;
                } else if (number == 14) {
                    return ResourceGroup7F07.fractions4Question14;
                } else if (number == 15) {
                    return ResourceGroup7F07.fractions4Question15;
                } else if (number == 16) {
                    return ResourceGroup7F07.fractions4Question16;
                } else if (number == 17) {
                    return ResourceGroup7F07.fractions4Question17;
                }else if (number == 18) {
                    return ResourceGroup7F07.fractions4Question18;
                } else if (number == 19) {
                    return ResourceGroup7F07.fractions4Question19;
                } else if (number == 20) {
                    return ResourceGroup7F07.fractions4Question20;
                } else if (number == 21) {
                    return ResourceGroup7F07.fractions4Question21;
                } else if (number == 22) {
                    return ResourceGroup7F07.fractions4Question22;
                }else return 0;
            } else return 0;

        }else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {

            // LastListed has a single question, section 1 number 1; every other section and number
            // gives 0.
            if (section == 1) {
                if (number == 1) {
                    return ResourceGroup7F07.lastListed1Question1;
                } else return 0;

            } else return 0;
        }

        // Reached for chapters without question tables and for Conversions sections other than 1
        // and 2.
        return 0;
    }

    /**
     * Returns the ResourceIds id of the text for a problem, or 0 when the chapter, section and
     * number match nothing. Unlike the answer tables, section 0 has a text in every chapter;
     * numbers beyond a section's list fall out of the inner tests, which have no else, to the
     * final 0.
     */
    public int getProblemTextId(String chapter, int section, int number) {

        if (chapter.equals(activity.getString(ResourceIds.chapterFirstListed))) {
            // FirstListed ignores number in section 0 and in sections 3 and above or negative,
            // returning one text whatever number is; sections 1 and 2 answer only number 1.
            if (section == 0) {
                return ResourceIds.firstListed0Text;
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.firstListed1Text1;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.firstListed2Text1;
                }
            } else {
                return ResourceIds.firstListedOtherText;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            // SecondListed works the same way, except that section 1 has texts for numbers 1 and
            // 2, and any section other than 0 and 1 returns secondListedOtherText for every
            // number.
            if (section == 0) {
                return ResourceIds.secondListed0Text;
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.secondListed1Text1;
                } else if (number == 2) {
                    return ResourceIds.secondListed1Text2;
                }
            } else {
                return ResourceIds.secondListedOtherText;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {

            // Decimals gives one text, at number 1, for each of sections 0 to 3; section 4 and up
            // and other numbers return 0.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.decimals0Text1;
                }

            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.decimals1Text1;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.decimals2Text1;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.decimals3Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {

            // FractionBasics lists texts for sections 0 to 6 with 1, 7, 10, 6, 2, 6 and 4 numbers;
            // every other section, negative ones included, has two fallback texts for numbers 1
            // and 2.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.fractionBasics0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.fractionBasics1Text1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasics1Text2;
                } else if (number == 3) {
                    return ResourceIds.fractionBasics1Text3;
                } else if (number == 4) {
                    return ResourceIds.fractionBasics1Text4;
                } else if (number == 5) {
                    return ResourceIds.fractionBasics1Text5;
                } else if (number == 6) {
                    return ResourceIds.fractionBasics1Text6;
                } else if (number == 7) {
                    return ResourceIds.fractionBasics1Text7;
                }

            } else if (section == 2) {

                if (number == 1) {
                    return ResourceIds.fractionBasics2Text1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasics2Text2;
                } else if (number == 3) {
                    return ResourceIds.fractionBasics2Text3;
                } else if (number == 4) {
                    return ResourceIds.fractionBasics2Text4;
                } else if (number == 5) {
                    return ResourceIds.fractionBasics2Text5;
                } else if (number == 6) {
                    return ResourceIds.fractionBasics2Text6;
                } else if (number == 7) {
                    return ResourceIds.fractionBasics2Text7;
                } else if (number == 8) {
                    return ResourceIds.fractionBasics2Text8;
                } else if (number == 9) {
                    return ResourceIds.fractionBasics2Text9;
                } else if (number == 10) {
                    return ResourceIds.fractionBasics2Text10;
                }
            } else if (section == 3) {

                if (number == 1) {
                    return ResourceIds.fractionBasics3Text1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasics3Text2;
                } else if (number == 3) {
                    return ResourceIds.fractionBasics3Text3;
                } else if (number == 4) {
                    return ResourceIds.fractionBasics3Text4;
                } else if (number == 5) {
                    return ResourceIds.fractionBasics3Text5;
                } else if (number == 6) {
                    return ResourceIds.fractionBasics3Text6;
                }

            } else if (section == 4) {

                if (number == 1) {
                    return ResourceIds.fractionBasics4Text1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasics4Text2;
                }

            } else if (section == 5) {

                if (number == 1) {
                    return ResourceIds.fractionBasics5Text1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasics5Text2;
                } else if (number == 3) {
                    return ResourceIds.fractionBasics5Text3;
                } else if (number == 4) {
                    return ResourceIds.fractionBasics5Text4;
                } else if (number == 5) {
                    return ResourceIds.fractionBasics5Text5;
                } else if (number == 6) {
                    return ResourceIds.fractionBasics5Text6;
                }

            } else if (section == 6) {
                if (number == 1) {
                    return ResourceIds.fractionBasics6Text1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasics6Text2;
                } else if (number == 3) {
                    return ResourceIds.fractionBasics6Text3;
                } else if (number == 4) {
                    return ResourceIds.fractionBasics6Text4;
                }

            } else {

                if (number == 1) {
                    return ResourceIds.fractionBasicsOtherText1;
                } else if (number == 2) {
                    return ResourceIds.fractionBasicsOtherText2;
                }

            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {

            // Exponents has one text per section 0 to 3, except section 1, which has numbers 1 and
            // 2.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.exponents0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.exponents1Text1;
                } else if (number == 2) {
                    return ResourceIds.exponents1Text2;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.exponents2Text1;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.exponents3Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {

            // Radicals has one text per section 0 to 3, each at number 1.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.radicals0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.radicals1Text1;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.radicals2Text1;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.radicals3Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSeventhListed))) {

            // SeventhListed has texts for sections 0 to 2, at number 1 only.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.seventhListed0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.seventhListed1Text1;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.seventhListed2Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {

            // Conversions section 1 lists 5 texts and section 2 lists 4, while sections 0 and 3
            // have one each.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.conversions0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.conversions1Text1;
                } else if (number == 2) {
                    return ResourceIds.conversions1Text2;
                } else if (number == 3) {
                    return ResourceIds.conversions1Text3;
                } else if (number == 4) {
                    return ResourceIds.conversions1Text4;
                } else if (number == 5) {
                    return ResourceIds.conversions1Text5;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.conversions2Text1;
                } else if (number == 2) {
                    return ResourceIds.conversions2Text2;
                } else if (number == 3) {
                    return ResourceIds.conversions2Text3;
                } else if (number == 4) {
                    return ResourceIds.conversions2Text4;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.conversions3Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {

            // Comparisons has texts for sections 0 to 2; only section 1 has a second one.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.comparisons0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.comparisons1Text1;
                } else if (number == 2) {
                    return ResourceIds.comparisons1Text2;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.comparisons2Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {

            // PosNeg lists 1, 2, 2, 4, 4 and 1 texts for sections 0 to 5; section 5 exists here
            // even though getAnswerType has no table for it.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.posNeg0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.posNeg1Text1;
                } else if (number == 2) {
                    return ResourceIds.posNeg1Text2;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.posNeg2Text1;
                } else if (number == 2) {
                    return ResourceIds.posNeg2Text2;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.posNeg3Text1;
                } else if (number == 2) {
                    return ResourceIds.posNeg3Text2;
                } else if (number == 3) {
                    return ResourceIds.posNeg3Text3;
                } else if (number == 4) {
                    return ResourceIds.posNeg3Text4;
                }
            } else if (section == 4) {
                if (number == 1) {
                    return ResourceIds.posNeg4Text1;
                } else if (number == 2) {
                    return ResourceIds.posNeg4Text2;
                } else if (number == 3) {
                    return ResourceIds.posNeg4Text3;
                } else if (number == 4) {
                    return ResourceIds.posNeg4Text4;
                }
            } else if (section == 5) {
                if (number == 1) {
                    return ResourceIds.posNeg5Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            // Fractions sections 1 to 4 list 8, 8, 28 and 24 texts, fewer than getMaxAnswer's 15,
            // 17, 55 and 47, so a number such as 30 in section 3 yields 0.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.fractions0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.fractions1Text1;
                } else if (number == 2) {
                    return ResourceIds.fractions1Text2;
                } else if (number == 3) {
                    return ResourceIds.fractions1Text3;
                } else if (number == 4) {
                    return ResourceIds.fractions1Text4;
                } else if (number == 5) {
                    return ResourceIds.fractions1Text5;
                } else if (number == 6) {
                    return ResourceIds.fractions1Text6;
                } else if (number == 7) {
                    return ResourceIds.fractions1Text7;
                } else if (number == 8) {
                    return ResourceIds.fractions1Text8;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.fractions2Text1;
                } else if (number == 2) {
                    return ResourceIds.fractions2Text2;
                } else if (number == 3) {
                    return ResourceIds.fractions2Text3;
                } else if (number == 4) {
                    return ResourceIds.fractions2Text4;
                } else if (number == 5) {
                    return ResourceIds.fractions2Text5;
                } else if (number == 6) {
                    return ResourceIds.fractions2Text6;
                } else if (number == 7) {
                    return ResourceIds.fractions2Text7;
                } else if (number == 8) {
                    return ResourceIds.fractions2Text8;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.fractions3Text1;
                }else if (number == 2) {
                    return ResourceIds.fractions3Text2;
                }else if (number == 3) {
                    return ResourceIds.fractions3Text3;
                } else if (number == 4) {
                    return ResourceIds.fractions3Text4;
                } else if (number == 5) {
                    return ResourceIds.fractions3Text5;
                } else if (number == 6) {
                    return ResourceIds.fractions3Text6;
                } else if (number == 7) {
                    return ResourceIds.fractions3Text7;
                } else if (number == 8) {
                    return ResourceIds.fractions3Text8;
                } else if (number == 9) {
                    return ResourceIds.fractions3Text9;
                }  else if (number == 10) {
                    return ResourceIds.fractions3Text10;
                }else if (number == 11) {
                    return ResourceIds.fractions3Text11;
                }else if (number == 12) {
                    return ResourceIds.fractions3Text12;
                }else if (number == 13) {
                    return ResourceIds.fractions3Text13;
                }else if (number == 14) {
                    return ResourceIds.fractions3Text14;
                }else if (number == 15) {
                    return ResourceIds.fractions3Text15;
                }else if (number == 16) {
                    return ResourceIds.fractions3Text16;
                }else if (number == 17) {
                    return ResourceIds.fractions3Text17;
                }else if (number == 18) {
                    return ResourceIds.fractions3Text18;
                }else if (number == 19) {
                    return ResourceIds.fractions3Text19;
                }else if (number == 20) {
                    return ResourceIds.fractions3Text20;
                }else if (number == 21) {
                    return ResourceIds.fractions3Text21;
                }else if (number == 22) {
                    return ResourceIds.fractions3Text22;
                }else if (number == 23) {
                    return ResourceIds.fractions3Text23;
                }else if (number == 24) {
                    return ResourceIds.fractions3Text24;
                }else if (number == 25) {
                    return ResourceIds.fractions3Text25;
                }else if (number == 26) {
                    return ResourceIds.fractions3Text26;
                }else if (number == 27) {
                    return ResourceIds.fractions3Text27;
                }else if (number == 28) {
                    return ResourceIds.fractions3Text28;
                }
            } else if (section == 4) {
                if (number == 1) {
                    return ResourceIds.fractions4Text1;
                }else if (number == 2) {
                    return ResourceIds.fractions4Text2;
                }else if (number == 3) {
                    return ResourceIds.fractions4Text3;
                } else if (number == 4) {
                    return ResourceIds.fractions4Text4;
                } else if (number == 5) {
                    return ResourceIds.fractions4Text5;
                } else if (number == 6) {
                    return ResourceIds.fractions4Text6;
                } else if (number == 7) {
                    return ResourceIds.fractions4Text7;
                } else if (number == 8) {
                    return ResourceIds.fractions4Text8;
                } else if (number == 9) {
                    return ResourceIds.fractions4Text9;
                } else if (number == 10) {
                    return ResourceIds.fractions4Text10;
                } else if (number == 11) {
                    return ResourceIds.fractions4Text11;
                } else if (number == 12) {
                    return ResourceIds.fractions4Text12;
                }else if (number == 13) {
                    return ResourceIds.fractions4Text13;
                }else if (number == 14) {
                    return ResourceIds.fractions4Text14;
                }else if (number == 15) {
                    return ResourceIds.fractions4Text15;
                }else if (number == 16) {
                    return ResourceIds.fractions4Text16;
                }else if (number == 17) {
                    return ResourceIds.fractions4Text17;
                }else if (number == 18) {
                    return ResourceIds.fractions4Text18;
                }else if (number == 19) {
                    return ResourceIds.fractions4Text19;
                }else if (number == 20) {
                    return ResourceIds.fractions4Text20;
                }else if (number == 21) {
                    return ResourceIds.fractions4Text21;
                }else if (number == 22) {
                    return ResourceIds.fractions4Text22;
                }else if (number == 23) {
                    return ResourceIds.fractions4Text23;
                }else if (number == 24) {
                    return ResourceIds.fractions4Text24;
                }
            } else if (section == 5) {
                if (number == 1) {
                    return ResourceIds.fractions5Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            // Simplifying lists 1, 2, 2 and 1 texts for sections 0 to 3.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.simplifying0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.simplifying1Text1;
                } else if (number == 2) {
                    return ResourceIds.simplifying1Text2;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.simplifying2Text1;
                } else if (number == 2) {
                    return ResourceIds.simplifying2Text2;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.simplifying3Text1;
                }
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {

            // LastListed lists texts for sections 0 to 6: two each in sections 1 to 3 and one
            // elsewhere.
            if (section == 0) {
                if (number == 1) {
                    return ResourceIds.lastListed0Text1;
                }
            } else if (section == 1) {
                if (number == 1) {
                    return ResourceIds.lastListed1Text1;
                } else if (number == 2) {
                    return ResourceIds.lastListed1Text2;
                }
            } else if (section == 2) {
                if (number == 1) {
                    return ResourceIds.lastListed2Text1;
                } else if (number == 2) {
                    return ResourceIds.lastListed2Text2;
                }
            } else if (section == 3) {
                if (number == 1) {
                    return ResourceIds.lastListed3Text1;
                } else if (number == 2) {
                    return ResourceIds.lastListed3Text2;
                }
            } else if (section == 4) {
                if (number == 1) {
                    return ResourceIds.lastListed4Text1;
                }
            } else if (section == 5) {
                if (number == 1) {
                    return ResourceIds.lastListed5Text1;
                }
            } else if (section == 6) {
                if (number == 1) {
                    return ResourceIds.lastListed6Text1;
                }
            } else if (number == 1) {
                return ResourceIds.lastListedOtherText1;
            }

        }

        // Reached by unknown chapters and by every number a matched section does not list.
        return 0;
    }

    /**
     * Returns the ResourceIds title for a chapter and section, or 0 for an unknown chapter; every
     * matched chapter returns a title for any section, since each branch either ends in an else or
     * ignores section. Several chapters share titleGeneral and the numbered section titles.
     */
    public int getTitleId(String chapter, int section) {

        if (chapter.equals(activity.getString(ResourceIds.chapterFirstListed))) {
            if (section == 1) {
                return ResourceIds.titleFirstListed1;
            } else {
                return ResourceIds.titleFirstListedOther;
            }
        } else if (chapter.equals(activity.getString(ResourceIds.chapterSecondListed))) {
            // SecondListed returns titleGeneral for every section, as do SeventhListed and
            // Comparisons below.
            return ResourceIds.titleGeneral;
        } else if (chapter.equals(activity.getString(ResourceIds.chapterDecimals))) {
            // Decimals splits at section 1: one title for section 1 and another for section 0, 2
            // and every other section.
            if (section == 1) {
                return ResourceIds.titleDecimals1;
            } else {
                return ResourceIds.titleDecimalsOther;
            }

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractionBasics))) {

            // FractionBasics sections 2 to 6 have their own titles; section 1 and all other
            // sections use titleGeneral.
            if (section == 1) {
                return ResourceIds.titleGeneral;
            } else if (section == 2) {
                return ResourceIds.titleFractionBasics2;
            } else if (section == 3) {
                return ResourceIds.titleFractionBasics3;
            } else if (section == 4) {
                return ResourceIds.titleFractionBasics4;
            } else if (section == 5) {
                return ResourceIds.titleFractionBasics5;
            } else if (section == 6) {
                return ResourceIds.titleFractionBasics6;
            } else return ResourceIds.titleGeneral;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterExponents))) {

            // Exponents and Radicals share titles: titleGeneral for section 1 and
            // titleExponentsAndRadicals for everything else, section 0 included.
            if (section == 1) {
                return ResourceIds.titleGeneral;
            } else return ResourceIds.titleExponentsAndRadicals;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterRadicals))) {

            if (section == 1) {
                return ResourceIds.titleGeneral;
            } else return ResourceIds.titleExponentsAndRadicals;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSeventhListed))) {

            return ResourceIds.titleGeneral;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterConversions))) {

            // Conversions, like Simplifying below, gives section 1 its own title and one shared
            // title to every other section.
            if (section == 1) {
                return ResourceIds.titleConversions1;
            } else return ResourceIds.titleConversionsOther;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterComparisons))) {

            return ResourceIds.titleGeneral;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterPosNeg))) {

            // PosNeg and Fractions map sections 1 to 3 to the first, second and third section
            // titles and everything else, section 0 and 4 and above, to titleFourthSection.
            if (section == 1) {
                return ResourceIds.titleFirstSection;
            } else if (section == 2) {
                return ResourceIds.titleSecondSection;
            } else if (section == 3) {
                return ResourceIds.titleThirdSection;
            } else return ResourceIds.titleFourthSection;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterFractions))) {

            if (section == 1) {
                return ResourceIds.titleFirstSection;
            } else if (section == 2) {
                return ResourceIds.titleSecondSection;
            } else if (section == 3) {
                return ResourceIds.titleThirdSection;
            } else return ResourceIds.titleFourthSection;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterSimplifying))) {

            if (section == 1) {
                return ResourceIds.titleSimplifying1;
            } else return ResourceIds.titleSimplifyingOther;

        } else if (chapter.equals(activity.getString(ResourceIds.chapterLastListed))) {

            // LastListed mixes its own titles with shared ones: section 2 reuses titleGeneral,
            // sections 4 and 5 reuse the first and second section titles, and sections 6 and up, 0
            // and negative ones get titleLastListedOther.
            if (section == 1) {
                return ResourceIds.titleLastListed1;
            } else if (section == 2) {
                return ResourceIds.titleGeneral;
            } else if (section == 3) {
                return ResourceIds.titleLastListed3;
            } else if (section == 4) {
                return ResourceIds.titleFirstSection;
            } else if (section == 5) {
                return ResourceIds.titleSecondSection;
            } else return ResourceIds.titleLastListedOther;

        }
        // Only a chapter that matched none of the thirteen titles reaches this 0.
        return 0;

    }
}
