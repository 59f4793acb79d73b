package practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ViewIds {
    public static int aboutIcon = R.id.aboutIcon;
    public static int bookmarkIcon = R.id.bookmarkIcon;
    public static int conceptCheckButton = R.id.conceptCheckButton;
    public static int emailIcon = R.id.emailIcon;
    public static int learnButton = R.id.learnButton;
    public static int linkIcon = R.id.linkIcon;
    public static int logo = R.id.logo;
    public static int privacyIcon = R.id.privacyIcon;
    public static int progressButton = R.id.progressButton;
    public static int recommendIcon = R.id.recommendIcon;
    public static int settingsIcon = R.id.settingsIcon;
    public static int storeIcon = R.id.storeIcon;
    public static int summariesButton = R.id.summariesButton;
}
