package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
    public static int bronzeMedal = R.drawable.bronze_medal;
    public static int goldMedal = R.drawable.gold_medal;
    public static int noMedal = R.drawable.no_medal;
    public static int silverMedal = R.drawable.silver_medal;
}
