package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
    public static int fragPracticeAnswerCells = R.layout.frag_practice_answer_cells;
    public static int fragPracticeIconsBar = R.layout.frag_practice_icons_bar;
    public static int fragPracticeSolutionWindow = R.layout.frag_practice_solution_window;
}
