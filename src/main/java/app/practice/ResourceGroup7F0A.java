package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int agreeButton = R.id.agreeButton;
    public static int consentCopyText = R.id.consentCopyText;
    public static int consentLinkText = R.id.consentLinkText;
    public static int consentMessageText = R.id.consentMessageText;
    public static int consentTitleText = R.id.consentTitleText;
    public static int declineButton = R.id.declineButton;
}
