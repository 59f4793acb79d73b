package app.practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F07 {
    public static int collapsedArrow = R.drawable.collapsed_arrow;
    public static int collapsedArrowOofO = R.drawable.collapsed_arrow_oof_o;
    public static int expandedArrow = R.drawable.expanded_arrow;
    public static int expandedArrowOofO = R.drawable.expanded_arrow_oof_o;
    public static int unlockedIcon = R.drawable.unlocked_icon;
    public static int buttonActive = R.drawable.button_active;
    public static int buttonNextActive = R.drawable.button_next_active;
    public static int cellCorrect = R.drawable.cell_correct;
    public static int cellDefault = R.drawable.cell_default;
    public static int cellWrong = R.drawable.cell_wrong;
    public static int iconContract = R.drawable.icon_contract;
    public static int iconExpand = R.drawable.icon_expand;
    public static int iconSessionActive = R.drawable.icon_session_active;
    public static int iconSessionOff = R.drawable.icon_session_off;
    public static int iconSessionStarted = R.drawable.icon_session_started;
    public static int iconSolution = R.drawable.icon_solution;
    public static int iconSolutionEnd = R.drawable.icon_solution_end;
    public static int iconSolutionStep = R.drawable.icon_solution_step;
    public static int iconTimerRunning = R.drawable.icon_timer_running;
    public static int iconTimerStart = R.drawable.icon_timer_start;
    public static int iconTimerStop = R.drawable.icon_timer_stop;
    public static int iconTimerStopped = R.drawable.icon_timer_stopped;
    public static int ic_timer_black_24dp = R.drawable.ic_timer_black_24dp;
    public static int ic_timer_off_black_24dp = R.drawable.ic_timer_off_black_24dp;
    public static int ic_receipt_black_24dp = R.drawable.ic_receipt_black_24dp;
    public static int ic_receipt_green_24dp = R.drawable.ic_receipt_green_24dp;
    public static int ic_receipt_white_24dp = R.drawable.ic_receipt_white_24dp;
    public static int iconComplete = R.drawable.icon_complete;
    public static int iconLocked = R.drawable.icon_locked;
    public static int promoIcon1 = R.drawable.promo_icon_1;
    public static int promoIcon2 = R.drawable.promo_icon_2;
    public static int promoIcon3 = R.drawable.promo_icon_3;
    public static int promoIcon4 = R.drawable.promo_icon_4;
    public static int promoIcon5 = R.drawable.promo_icon_5;
    public static int promoIcon6 = R.drawable.promo_icon_6;
    public static int promoIcon7 = R.drawable.promo_icon_7;
    public static int promoIcon8 = R.drawable.promo_icon_8;
    public static int promoIcon9 = R.drawable.promo_icon_9;
    public static int bannerBackground = R.drawable.banner_background;
    public static int nextButtonBackground = R.drawable.next_button_background;
    public static int enabledButtonBackground = R.drawable.enabled_button_background;
    public static int panelHiddenIcon = R.drawable.panel_hidden_icon;
    public static int panelShownIcon = R.drawable.panel_shown_icon;
    public static int timerOnIcon = R.drawable.timer_on_icon;
    public static int timerOffIcon = R.drawable.timer_off_icon;
    public static int timerRunningIcon = R.drawable.timer_running_icon;
    public static int timerStoppedIcon = R.drawable.timer_stopped_icon;
    public static int correctCellBackground = R.drawable.correct_cell_background;
    public static int sessionInProgressIcon = R.drawable.session_in_progress_icon;
    public static int cellBackground = R.drawable.cell_background;
    public static int wrongCellBackground = R.drawable.wrong_cell_background;
    public static int showSolutionIcon = R.drawable.show_solution_icon;
    public static int hideSolutionIcon = R.drawable.hide_solution_icon;
    public static int nextHintIcon = R.drawable.next_hint_icon;
    public static int sessionNewIcon = R.drawable.session_new_icon;
    public static int sessionIdleIcon = R.drawable.session_idle_icon;
}
