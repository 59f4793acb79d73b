package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int timesLayout = R.id.timesLayout;
    public static int timesScrollView = R.id.timesScrollView;
    public static int chronometer = R.id.chronometer;
    public static int timerFrame = R.id.timerFrame;
    public static int timerPanel = R.id.timerPanel;
    public static int streakLabel = R.id.streakLabel;
    public static int streakCountText = R.id.streakCountText;
    public static int timerButton = R.id.timerButton;
    public static int newSessionButton = R.id.newSessionButton;
    public static int rankTitleText = R.id.rankTitleText;
    public static int rankText = R.id.rankText;
    public static int allTimeStatsText = R.id.allTimeStatsText;
    public static int allTimeStatsLabel = R.id.allTimeStatsLabel;
    public static int correctCountText = R.id.correctCountText;
    public static int totalCountText = R.id.totalCountText;
    public static int percentText = R.id.percentText;
    public static int gradeLabel = R.id.gradeLabel;
    public static int shareButton = R.id.shareButton;
    public static int bannerLayout = R.id.bannerLayout;
    public static int bannerContainer = R.id.bannerContainer;
    public static int bannerIcon = R.id.bannerIcon;
    public static int bannerText = R.id.bannerText;
    public static int adViewStyleOne = R.id.adViewStyleOne;
    public static int adViewStyleTwo = R.id.adViewStyleTwo;
    public static int adViewDefault = R.id.adViewDefault;
}
