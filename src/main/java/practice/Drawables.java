package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class Drawables {
    public static int vibration = R.drawable.vibration;
    public static int no_vibration = R.drawable.no_vibration;
    public static int ct_rules_1 = R.drawable.ct_rules_1;
}
