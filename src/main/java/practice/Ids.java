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
}
