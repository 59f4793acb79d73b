package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
    public static int cellIncorrectBackground = R.drawable.cell_incorrect_background;
    public static int cellCorrectBackground = R.drawable.cell_correct_background;
    public static int cellBackground = R.drawable.cell_background;
    public static int timerOffIcon = R.drawable.timer_off_icon;
    public static int timerOnIcon = R.drawable.timer_on_icon;
    public static int hideSolutionIcon = R.drawable.hide_solution_icon;
    public static int nextStepIcon = R.drawable.next_step_icon;
    public static int showSolutionIcon = R.drawable.show_solution_icon;
    public static int solutionButtonBackground = R.drawable.solution_button_background;
    public static int panelHiddenIcon = R.drawable.panel_hidden_icon;
    public static int panelShownIcon = R.drawable.panel_shown_icon;
    public static int choiceBackground = R.drawable.choice_background;
    public static int nextEnabledBackground = R.drawable.next_enabled_background;
    public static int correctBackground = R.drawable.correct_background;
    public static int selectedBackground = R.drawable.selected_background;
}
