package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class Drawables {
    public static int hint_button = R.drawable.hint_button;
    public static int raised_rounded_rectangle = R.drawable.raised_rounded_rectangle;
    public static int vibration = R.drawable.vibration;
    public static int no_vibration = R.drawable.no_vibration;
    public static int ct_rules_1 = R.drawable.ct_rules_1;
}
