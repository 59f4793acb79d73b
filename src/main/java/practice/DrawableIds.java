package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
    public static int bookmarkSet = R.drawable.bookmark_set;
    public static int bookmarkUnset = R.drawable.bookmark_unset;
}
