package app.practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F07 {
    public static int collapsedArrow = R.drawable.collapsed_arrow;
    public static int collapsedArrowOofO = R.drawable.collapsed_arrow_oof_o;
    public static int expandedArrow = R.drawable.expanded_arrow;
    public static int expandedArrowOofO = R.drawable.expanded_arrow_oof_o;
    public static int unlockedIcon = R.drawable.unlocked_icon;
}
