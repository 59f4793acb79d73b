package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int areasContent = R.id.areasContent;
    public static int areasHeader = R.id.areasHeader;
    public static int areasIcon = R.id.areasIcon;
    public static int extrasHeader = R.id.extrasHeader;
    public static int extrasIcon = R.id.extrasIcon;
    public static int lockIcon = R.id.lockIcon;
    public static int oOfOContent = R.id.oOfOContent;
    public static int oOfOHeader = R.id.oOfOHeader;
    public static int oOfOIcon = R.id.oOfOIcon;
    public static int orderOfOperationsAdd = R.id.orderOfOperationsAdd;
    public static int orderOfOperationsDiv = R.id.orderOfOperationsDiv;
    public static int orderOfOperationsExpn = R.id.orderOfOperationsExpn;
    public static int orderOfOperationsMult = R.id.orderOfOperationsMult;
    public static int orderOfOperationsSub = R.id.orderOfOperationsSub;
    public static int package1Header = R.id.package1Header;
    public static int progressText = R.id.progressText;
    public static int unlockButton = R.id.unlockButton;
    public static int unlockablesInfoButton = R.id.unlockablesInfoButton;
}
