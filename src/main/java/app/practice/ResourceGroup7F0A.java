package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int bannerLayout = R.id.bannerLayout;
    public static int bannerContainer = R.id.bannerContainer;
    public static int bannerIcon = R.id.bannerIcon;
    public static int bannerText = R.id.bannerText;
    public static int adViewStyleOne = R.id.adViewStyleOne;
    public static int adViewStyleTwo = R.id.adViewStyleTwo;
    public static int adViewDefault = R.id.adViewDefault;
}
