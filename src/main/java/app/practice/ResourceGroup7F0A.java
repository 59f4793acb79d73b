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
    public static int FLAG_INVALID = R.id.passBox;
    public static int FLAG_VALID = R.id.altBox;
    public static int FLAG_PARTIAL = R.id.fallbackBox;
    public static int childText = R.id.childText;
    public static int groupText = R.id.groupText;
    public static int childIcon = R.id.childIcon;
    public static int summaryList = R.id.summaryList;
    public static int signInPanel = R.id.signInPanel;
    public static int menuHomeText = R.id.menuHomeText;
    public static int errorText = R.id.errorText;
    public static int titleText = R.id.titleText;
    public static int titleLayout = R.id.titleLayout;
    public static int expandableList1 = R.id.expandableList1;
    public static int expandableList2 = R.id.expandableList2;
    public static int expandableList3 = R.id.expandableList3;
    public static int expandableList4 = R.id.expandableList4;
    public static int expandableList5 = R.id.expandableList5;
    public static int expandableList6 = R.id.expandableList6;
    public static int topicLabel1 = R.id.topicLabel1;
    public static int topicLabel2 = R.id.topicLabel2;
    public static int topicLabel3 = R.id.topicLabel3;
    public static int topicLabel4 = R.id.topicLabel4;
    public static int topicLabel5 = R.id.topicLabel5;
    public static int topicLabel6 = R.id.topicLabel6;
    public static int simpleDialogHeader = R.id.simpleDialogHeader;
    public static int simpleDialogTitle = R.id.simpleDialogTitle;
    public static int simpleDialogMessage = R.id.simpleDialogMessage;
    public static int simpleDialogContent = R.id.simpleDialogContent;
    public static int simpleDialogClose = R.id.simpleDialogClose;
    public static int rateMessageText = R.id.rateMessageText;
    public static int dontShowRow = R.id.dontShowRow;
    public static int dontShowCheckBox = R.id.dontShowCheckBox;
}
