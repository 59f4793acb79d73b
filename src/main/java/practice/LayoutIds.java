package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
    public static int activityMenuProgressArea = R.layout.activity_menu_progress_area;
    public static int fragUnlockable = R.layout.frag_unlockable;
    public static int practiceComparisons = R.layout.practice_comparisons;
    public static int activityPracticePosNeg = R.layout.activity_practice_pos_neg;
    public static int v = R.layout.v;
    public static int fragPracticeAnswerCells = R.layout.frag_practice_answer_cells;
    public static int fragPracticeIconsBar = R.layout.frag_practice_icons_bar;
    public static int fragPracticeSolutionWindow = R.layout.frag_practice_solution_window;
    public static int activity_menu_concept_check = R.layout.activity_menu_concept_check;
    public static int conceptCheck = R.layout.concept_check;
    public static int cellRow = R.layout.cell_row;
    public static int fractionRow = R.layout.fraction_row;
    public static int practiceFractions = R.layout.practice_fractions;
    public static int activity_practice_improper_to_mixed = R.layout.activity_practice_improper_to_mixed;
    public static int practice_fraction_lcd_main = R.layout.practice_fraction_lcd_main;
    public static int practice_reducing_fractions = R.layout.practice_reducing_fractions;
    public static int practiceEquivalentFractions = R.layout.practice_equivalent_fractions;
}
