/*
 * Collects color ids for scores, bars, timers, buttons and text in the practice package, each read
 * once from practice.R when the class initializes. The fields are writable, so a change made by
 * one screen is seen by every other reader afterwards.
 */
package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class ColorIds {
    public static int lowScore = R.color.lowScore;
    public static int navigationBar = R.color.navigationBar;
    public static int passingScore = R.color.passingScore;
    public static int statusBar = R.color.statusBar;
    /**
     * betterTime and better_time, timerActive and timer_active, and timerIdle and timer_idle read
     * separate R entries, so each pair may hold two different colors.
     */
    public static int betterTime = R.color.betterTime;
    public static int disabledButton = R.color.disabledButton;
    public static int timerActive = R.color.timerActive;
    public static int timerIdle = R.color.timerIdle;
    public static int buttonDisabled = R.color.buttonDisabled;
    public static int timerDefault = R.color.timerDefault;
    public static int b = R.color.b;
    public static int h = R.color.h;
    public static int n = R.color.n;
    public static int u = R.color.u;
    public static int header_background = R.color.header_background;
    public static int status_bar = R.color.status_bar;
    public static int nextDisabledBackground = R.color.nextDisabledBackground;
    public static int timerInactive = R.color.timerInactive;
    public static int timer_idle = R.color.timer_idle;
    public static int timer_active = R.color.timer_active;
    public static int better_time = R.color.better_time;
    public static int disabled = R.color.disabled;
    public static int bkgd_gray = R.color.bkgd_gray;
    public static int text_red = R.color.text_red;
    public static int white = R.color.white;
    public static int timer_normal = R.color.timer_normal;
}
