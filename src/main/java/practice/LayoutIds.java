package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
    public static int practiceComparisons = R.layout.practice_comparisons;
    public static int activityPracticePosNeg = R.layout.activity_practice_pos_neg;
    public static int v = R.layout.v;
}
