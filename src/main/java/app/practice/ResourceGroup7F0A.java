package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int titleText = R.id.titleText;
    public static int headerLayout = R.id.headerLayout;
    public static int subtitleText = R.id.subtitleText;
    public static int contentLayout = R.id.contentLayout;
    public static int rootLayout = R.id.rootLayout;
    public static int topicScroll = R.id.topicScroll;
    public static int topicMenu = R.id.topicMenu;
    public static int sectionOne = R.id.sectionOne;
    public static int sectionTwo = R.id.sectionTwo;
    public static int sectionThree = R.id.sectionThree;
    public static int sectionFour = R.id.sectionFour;
    public static int sectionFive = R.id.sectionFive;
    public static int sectionSix = R.id.sectionSix;
    public static int sectionSeven = R.id.sectionSeven;
    public static int sectionEight = R.id.sectionEight;
    public static int toggleLayout = R.id.toggleLayout;
    public static int toggleIcon = R.id.toggleIcon;
    public static int bottomCard = R.id.bottomCard;
    public static int bookmarkIcon = R.id.bookmarkIcon;
    public static int practiceButton = R.id.practiceButton;
    public static int bannerFragment = R.id.bannerFragment;
    public static int pager = R.id.pager;
    public static int topicContainer = R.id.topicContainer;
    public static int primaryAnswer = R.id.primaryAnswer;
    public static int secondaryAnswer = R.id.secondaryAnswer;
    public static int posNeg3Answer1 = R.id.posNeg3Answer1;
    public static int posNeg3Answer2 = R.id.posNeg3Answer2;
    public static int posNeg3Answer3 = R.id.posNeg3Answer3;
    public static int posNeg4Answer1 = R.id.posNeg4Answer1;
    public static int posNeg4Answer2 = R.id.posNeg4Answer2;
    public static int posNeg4Answer3 = R.id.posNeg4Answer3;
    public static int badgeImage = R.id.badgeImage;
    public static int childText = R.id.childText;
    public static int groupText = R.id.groupText;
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
}
