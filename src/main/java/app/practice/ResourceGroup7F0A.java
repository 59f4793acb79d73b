package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int FLAG_INVALID = R.id.passBox;
    public static int FLAG_VALID = R.id.altBox;
    public static int FLAG_PARTIAL = R.id.fallbackBox;
    public static int childText = R.id.childText;
    public static int groupText = R.id.groupText;
    public static int childIcon = R.id.childIcon;
}
