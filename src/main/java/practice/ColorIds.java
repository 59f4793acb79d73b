package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class ColorIds {
    public static int lowScore = R.color.lowScore;
    public static int navigationBar = R.color.navigationBar;
    public static int passingScore = R.color.passingScore;
    public static int statusBar = R.color.statusBar;
}
