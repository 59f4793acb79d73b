/*
 * Holds a further set of practice color ids, among them dark primary shades, grey text and timer
 * streak states, read from practice.R on first use of the class.
 */
package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class Colors {
    public static int grey_rectangle = R.color.grey_rectangle;
    public static int colorPrimaryDarkPink = R.color.colorPrimaryDarkPink;
    public static int colorPrimaryDarkGreen = R.color.colorPrimaryDarkGreen;
    public static int blackish = R.color.blackish;
    public static int cyanBlue = R.color.cyanBlue;
    public static int grey_text = R.color.grey_text;
    public static int colorPrimaryDarkCyan = R.color.colorPrimaryDarkCyan;
    public static int colorNavigationBarSummaries = R.color.colorNavigationBarSummaries;
    /**
     * A field of the same name in app.practice.ResourceGroup7F0C reads app.practice.R, so the two
     * need not match.
     */
    public static int disabledBackground = R.color.disabledBackground;
    public static int timerStreakHighlight = R.color.timerStreakHighlight;
    public static int timerStreakNormal = R.color.timerStreakNormal;
    public static int betterTimeBackground = R.color.betterTimeBackground;
}
