/*
 * Maps drawable names to their ids for buttons, icons and answer-cell backgrounds. The ids are
 * filled from practice.R when the class is first initialized, and any code may reassign them.
 */
package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class Drawables {
    public static int hint_button = R.drawable.hint_button;
    public static int raised_rounded_rectangle = R.drawable.raised_rounded_rectangle;
    public static int vibration = R.drawable.vibration;
    public static int no_vibration = R.drawable.no_vibration;
    public static int ct_rules_1 = R.drawable.ct_rules_1;
    /**
     * Names that come in sets, such as panelExpandIcon and panelContractIcon, timerModeOnIcon and
     * timerModeOffIcon, or the three session icons, are each a separate drawable id, so a view
     * that switches state has to be given the matching id by name.
     */
    public static int panelExpandIcon = R.drawable.panel_expand_icon;
    public static int solutionButtonBackground = R.drawable.solution_button_background;
    public static int panelContractIcon = R.drawable.panel_contract_icon;
    public static int solutionButtonIcon = R.drawable.solution_button_icon;
    public static int cellBackground = R.drawable.cell_background;
    public static int nextButtonBackground = R.drawable.next_button_background;
    public static int sessionStartedIcon = R.drawable.session_started_icon;
    public static int timerActiveIcon = R.drawable.timer_active_icon;
    public static int timerIdleIcon = R.drawable.timer_idle_icon;
    public static int timerModeOffIcon = R.drawable.timer_mode_off_icon;
    public static int timerModeOnIcon = R.drawable.timer_mode_on_icon;
    /**
     * wrongCellBackground and correctCellBackground are ids of their own, apart from
     * cellBackground.
     */
    public static int wrongCellBackground = R.drawable.wrong_cell_background;
    public static int sessionActiveIcon = R.drawable.session_active_icon;
    public static int sessionOffIcon = R.drawable.session_off_icon;
    public static int solutionResetIcon = R.drawable.solution_reset_icon;
    public static int solutionNextStepIcon = R.drawable.solution_next_step_icon;
    public static int correctCellBackground = R.drawable.correct_cell_background;
}
