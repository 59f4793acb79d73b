package app.practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0C {
    public static int betterTime = R.color.betterTime;
    public static int disabled = R.color.disabled;
    public static int timerActive = R.color.timerActive;
    public static int timerIdle = R.color.timerIdle;
}
