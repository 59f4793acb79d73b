/*
 * Gathers the color ids for titles, status and navigation bars, timers and dialogs in one place
 * that screens read by field name. Each field is filled once, when the class is first initialized,
 * from app.practice.R. None is final, so an assignment anywhere changes the id every later reader
 * gets, while the color resource itself stays as it is.
 */
package app.practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0C {
    public static int learnTitleBackground = R.color.learnTitleBackground;
    public static int learnStatusBar = R.color.learnStatusBar;
    public static int learnNavigationBar = R.color.learnNavigationBar;
    public static int aboutHeaderColor = R.color.aboutHeaderColor;
    public static int aboutRootColor = R.color.aboutRootColor;
    public static int defaultStatusBarColor = R.color.defaultStatusBarColor;
    public static int defaultNavigationBarColor = R.color.defaultNavigationBarColor;
    public static int unlockablesNavigationBar = R.color.unlockablesNavigationBar;
    public static int unlockablesStatusBar = R.color.unlockablesStatusBar;
    /**
     * betterTime, timerActive, timerIdle and disabled also appear in practice.ColorIds, but there
     * they read practice.R, a different class, so equal names do not promise equal ids.
     */
    public static int betterTime = R.color.betterTime;
    public static int disabled = R.color.disabled;
    public static int timerActive = R.color.timerActive;
    public static int timerIdle = R.color.timerIdle;
    public static int darkYellow = R.color.darkYellow;
    public static int VioletRed = R.color.VioletRed;
    public static int blue = R.color.blue;
    public static int streakStatusBar = R.color.streakStatusBar;
    public static int streakNavigationBar = R.color.streakNavigationBar;
    public static int summariesTitleBackground = R.color.summariesTitleBackground;
    public static int summariesStatusBar = R.color.summariesStatusBar;
    public static int simpleDialogOneColor = R.color.simpleDialogOneColor;
    public static int simpleDialogTwoColor = R.color.simpleDialogTwoColor;
    public static int simpleDialogThreeColor = R.color.simpleDialogThreeColor;
    public static int disabledBackground = R.color.disabledBackground;
    public static int timerHighlight = R.color.timerHighlight;
    public static int timerNormal = R.color.timerNormal;
}
