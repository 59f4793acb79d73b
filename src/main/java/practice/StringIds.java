package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class StringIds {
    public static int aboutAreaId = R.string.aboutAreaId;
    public static int dialogCancel = R.string.dialogCancel;
    public static int dialogContinue = R.string.dialogContinue;
    public static int emailChooserTitle = R.string.emailChooserTitle;
    public static int feedbackEmail = R.string.feedbackEmail;
    public static int linkDialogMessage = R.string.linkDialogMessage;
    public static int linkDialogTitle = R.string.linkDialogTitle;
    public static int linkUrl = R.string.linkUrl;
    public static int privacyDialogMessage = R.string.privacyDialogMessage;
    public static int privacyDialogTitle = R.string.privacyDialogTitle;
    public static int shareChooserTitle = R.string.shareChooserTitle;
    public static int shareSubject = R.string.shareSubject;
    public static int shareText = R.string.shareText;
    public static int storeDialogButton = R.string.storeDialogButton;
    public static int storeDialogMessage = R.string.storeDialogMessage;
    public static int storeDialogTitle = R.string.storeDialogTitle;
    public static int storeUrl = R.string.storeUrl;
    public static int testDeviceId = R.string.testDeviceId;
}
