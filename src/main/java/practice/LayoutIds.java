package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
    public static int practiceFractions = R.layout.practice_fractions;
    public static int activity_practice_improper_to_mixed = R.layout.activity_practice_improper_to_mixed;
    public static int practice_fraction_lcd_main = R.layout.practice_fraction_lcd_main;
}
