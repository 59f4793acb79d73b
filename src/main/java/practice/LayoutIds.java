package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutIds {
    public static int activity_menu_concept_check = R.layout.activity_menu_concept_check;
    public static int conceptCheck = R.layout.concept_check;
    public static int cellRow = R.layout.cell_row;
    public static int fractionRow = R.layout.fraction_row;
}
