/*
 * Declares four static int fields that can be reassigned: three literal values and one array id
 * taken from R.summaryTitles.
 */
package app.practice;

public abstract class DrawableResources {
    public static int promoUrls = 2130837505;
    public static int promoMessages = 2130837506;
    public static int imageResourceThree = 2130837508;
    public static int summaryTitles = R.array.summaryTitles;
}
