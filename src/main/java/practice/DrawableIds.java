package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
    public static int expandIcon = R.drawable.expand_icon;
    public static int solveButtonBackground = R.drawable.solve_button_background;
    public static int solveIcon = R.drawable.solve_icon;
    public static int collapseIcon = R.drawable.collapse_icon;
    public static int cellBackground = R.drawable.cell_background;
    public static int newSessionActive = R.drawable.new_session_active;
    public static int nextButtonBackground = R.drawable.next_button_background;
    public static int timerRunningIcon = R.drawable.timer_running_icon;
    public static int timerPausedIcon = R.drawable.timer_paused_icon;
    public static int timerModeOffIcon = R.drawable.timer_mode_off_icon;
    public static int timerModeOnIcon = R.drawable.timer_mode_on_icon;
    public static int wrongCellBackground = R.drawable.wrong_cell_background;
    public static int newSessionStarted = R.drawable.new_session_started;
    public static int newSessionOff = R.drawable.new_session_off;
    public static int solveLastIcon = R.drawable.solve_last_icon;
    public static int solveNextIcon = R.drawable.solve_next_icon;
    public static int correctCellBackground = R.drawable.correct_cell_background;
    public static int ic_session_empty = R.drawable.ic_session_empty;
    public static int ic_session_off = R.drawable.ic_session_off;
    public static int ic_solution_close = R.drawable.ic_solution_close;
    public static int ic_solution_next = R.drawable.ic_solution_next;
    public static int ic_panel_collapsed = R.drawable.ic_panel_collapsed;
    public static int ic_panel_expanded = R.drawable.ic_panel_expanded;
    public static int ic_session_active = R.drawable.ic_session_active;
    public static int ic_solve = R.drawable.ic_solve;
    public static int bg_solve_button = R.drawable.bg_solve_button;
    public static int bg_cell_correct = R.drawable.bg_cell_correct;
    public static int bg_cell_wrong = R.drawable.bg_cell_wrong;
    public static int ic_timer_off = R.drawable.ic_timer_off;
    public static int ic_timer_on = R.drawable.ic_timer_on;
    public static int ic_timer_running = R.drawable.ic_timer_running;
    public static int ic_timer_stopped = R.drawable.ic_timer_stopped;
    public static int bg_cell = R.drawable.bg_cell;
    public static int bg_next_button = R.drawable.bg_next_button;
    public static int mio_blue = R.drawable.mio_blue;
    public static int mio_newsession_blue = R.drawable.mio_newsession_blue;
    public static int plus_icon = R.drawable.plus_icon;
    public static int red_gradient = R.drawable.red_gradient;
    public static int minus_icon = R.drawable.minus_icon;
    public static int blue_gradient_light_orig = R.drawable.blue_gradient_light_orig;
    public static int option_clickable_selector = R.drawable.option_clickable_selector;
    public static int green_gradient = R.drawable.green_gradient;
    public static int timer_blue = R.drawable.timer_blue;
    public static int timer_gray = R.drawable.timer_gray;
    public static int toggle_off = R.drawable.toggle_off;
    public static int toggle_on = R.drawable.toggle_on;
    public static int input_cell_wrong_gradient = R.drawable.input_cell_wrong_gradient;
    public static int mio_newsession = R.drawable.mio_newsession;
    public static int checkmark = R.drawable.checkmark;
    public static int blue_gradient_light = R.drawable.blue_gradient_light;
    public static int input_cell_correct_gradient = R.drawable.input_cell_correct_gradient;
}
