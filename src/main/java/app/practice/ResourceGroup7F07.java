package app.practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F07 {
    public static int ic_timer_black_24dp = R.drawable.ic_timer_black_24dp;
    public static int ic_timer_off_black_24dp = R.drawable.ic_timer_off_black_24dp;
    public static int ic_receipt_black_24dp = R.drawable.ic_receipt_black_24dp;
    public static int ic_receipt_green_24dp = R.drawable.ic_receipt_green_24dp;
    public static int ic_receipt_white_24dp = R.drawable.ic_receipt_white_24dp;
}
