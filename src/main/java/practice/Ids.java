package practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class Ids {
    public static int soundRow = R.id.soundRow;
    public static int soundCheck = R.id.soundCheck;
    public static int musicRow = R.id.musicRow;
    public static int musicCheck = R.id.musicCheck;
    public static int vibrationRow = R.id.vibrationRow;
    public static int vibrationCheck = R.id.vibrationCheck;
    public static int iconImage = R.id.iconImage;
    public static int titleText = R.id.titleText;
    public static int subtitleText = R.id.subtitleText;
    public static int summaryTextView = R.id.summaryTextView;
    public static int titleTextView = R.id.titleTextView;
    public static int summaryTV0 = R.id.summaryTV0;
    public static int summaryTV1 = R.id.summaryTV1;
    public static int imageView = R.id.imageView;
}
