package practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class DrawableIds {
    public static int panelHiddenIcon = R.drawable.panel_hidden_icon;
    public static int panelShownIcon = R.drawable.panel_shown_icon;
    public static int choiceBackground = R.drawable.choice_background;
    public static int nextEnabledBackground = R.drawable.next_enabled_background;
    public static int correctBackground = R.drawable.correct_background;
    public static int selectedBackground = R.drawable.selected_background;
}
