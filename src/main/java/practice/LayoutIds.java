package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
    public static int activityMenuProgressArea = R.layout.activity_menu_progress_area;
    public static int fragUnlockable = R.layout.frag_unlockable;
}
