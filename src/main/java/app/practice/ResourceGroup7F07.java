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
    public static int iconComplete = R.drawable.icon_complete;
    public static int iconLocked = R.drawable.icon_locked;
    public static int promoIcon1 = R.drawable.promo_icon_1;
    public static int promoIcon2 = R.drawable.promo_icon_2;
    public static int promoIcon3 = R.drawable.promo_icon_3;
    public static int promoIcon4 = R.drawable.promo_icon_4;
    public static int promoIcon5 = R.drawable.promo_icon_5;
    public static int promoIcon6 = R.drawable.promo_icon_6;
    public static int promoIcon7 = R.drawable.promo_icon_7;
    public static int promoIcon8 = R.drawable.promo_icon_8;
    public static int promoIcon9 = R.drawable.promo_icon_9;
    public static int bannerBackground = R.drawable.banner_background;
}
