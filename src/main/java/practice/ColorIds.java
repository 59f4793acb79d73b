package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class ColorIds {
    public static int header_background = R.color.header_background;
    public static int status_bar = R.color.status_bar;
    public static int statusBar = R.color.statusBar;
    public static int navigationBar = R.color.navigationBar;
    public static int nextDisabledBackground = R.color.nextDisabledBackground;
}
