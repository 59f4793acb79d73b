package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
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
    public static int answerCellBackground = R.drawable.answer_cell_background;
    public static int correctCellBackground = R.drawable.correct_cell_background;
    public static int iconContract = R.drawable.icon_contract;
    public static int iconExpand = R.drawable.icon_expand;
    public static int nextButtonBackground = R.drawable.next_button_background;
    public static int sessionInProgressIcon = R.drawable.session_in_progress_icon;
    public static int sessionStartedIcon = R.drawable.session_started_icon;
    public static int solutionDoneIcon = R.drawable.solution_done_icon;
    public static int solutionNextIcon = R.drawable.solution_next_icon;
    public static int wrongCellBackground = R.drawable.wrong_cell_background;
    public static int Q1 = R.drawable.capital_q1;
    public static int R1 = R.drawable.capital_r1;
    public static int S1 = R.drawable.capital_s1;
    public static int c = R.drawable.c;
    public static int d = R.drawable.d;
    public static int h1 = R.drawable.h1;
    public static int i1 = R.drawable.i1;
    public static int k1 = R.drawable.k1;
    public static int l1 = R.drawable.l1;
    public static int m1 = R.drawable.m1;
    public static int n1 = R.drawable.n1;
    public static int o1 = R.drawable.o1;
    public static int r1 = R.drawable.r1;
    public static int s1 = R.drawable.s1;
    public static int t1 = R.drawable.t1;
    public static int u1 = R.drawable.u1;
    public static int v1 = R.drawable.v1;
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
