package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class ColorIds {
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
    public static int statusBar = R.color.statusBar;
    public static int navigationBar = R.color.navigationBar;
    public static int nextDisabledBackground = R.color.nextDisabledBackground;
}
