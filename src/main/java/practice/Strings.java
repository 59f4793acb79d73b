package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class Strings {
    public static int no_vibration_support = R.string.no_vibration_support;
}
