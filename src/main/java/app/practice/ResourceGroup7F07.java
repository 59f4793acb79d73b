package app.practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F07 {
    public static int iconComplete = R.drawable.icon_complete;
    public static int iconLocked = R.drawable.icon_locked;
}
