package practice;

/**
 * Resource ids (color) copied from the generated R class, in reassignable static fields.
 */
public abstract class Colors {
    public static int grey_rectangle = R.color.grey_rectangle;
}
