package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class Layouts {
    public static int practiceMixedToImproper = R.layout.practice_mixed_to_improper;
}
