package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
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
}
