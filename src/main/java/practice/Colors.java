package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class Colors {
    public static int disabledBackground = R.color.disabledBackground;
    public static int timerStreakHighlight = R.color.timerStreakHighlight;
    public static int timerStreakNormal = R.color.timerStreakNormal;
    public static int betterTimeBackground = R.color.betterTimeBackground;
}
