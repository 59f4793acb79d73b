package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
    public static int bronzeMedal = R.drawable.bronze_medal;
    public static int goldMedal = R.drawable.gold_medal;
    public static int noMedal = R.drawable.no_medal;
    public static int silverMedal = R.drawable.silver_medal;
    public static int cellCorrect = R.drawable.cell_correct;
    public static int cellDefault = R.drawable.cell_default;
    public static int cellWrong = R.drawable.cell_wrong;
    public static int collapsedIndicator = R.drawable.collapsed_indicator;
    public static int expandedIndicator = R.drawable.expanded_indicator;
    public static int nextButtonEnabled = R.drawable.next_button_enabled;
    public static int sessionActiveIcon = R.drawable.session_active_icon;
    public static int sessionNewIcon = R.drawable.session_new_icon;
    public static int sessionOffIcon = R.drawable.session_off_icon;
    public static int solutionButtonBackground = R.drawable.solution_button_background;
    public static int solutionEndIcon = R.drawable.solution_end_icon;
    public static int solutionIcon = R.drawable.solution_icon;
    public static int solutionShownIcon = R.drawable.solution_shown_icon;
    public static int timerOffIcon = R.drawable.timer_off_icon;
    public static int timerOnIcon = R.drawable.timer_on_icon;
    public static int timerRunningIcon = R.drawable.timer_running_icon;
    public static int timerStoppedIcon = R.drawable.timer_stopped_icon;
    public static int cellIncorrectBackground = R.drawable.cell_incorrect_background;
    public static int cellCorrectBackground = R.drawable.cell_correct_background;
    public static int cellBackground = R.drawable.cell_background;
    public static int hideSolutionIcon = R.drawable.hide_solution_icon;
    public static int nextStepIcon = R.drawable.next_step_icon;
    public static int showSolutionIcon = R.drawable.show_solution_icon;
    public static int panelHiddenIcon = R.drawable.panel_hidden_icon;
    public static int panelShownIcon = R.drawable.panel_shown_icon;
    public static int choiceBackground = R.drawable.choice_background;
    public static int nextEnabledBackground = R.drawable.next_enabled_background;
    public static int correctBackground = R.drawable.correct_background;
    public static int selectedBackground = R.drawable.selected_background;
}
