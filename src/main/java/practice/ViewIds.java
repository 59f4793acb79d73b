package practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ViewIds {
    public static int menu_list = R.id.menu_list;
    public static int listcurvedtop = R.id.listcurvedtop;
    public static int header_text = R.id.header_text;
    public static int concept_new_title = R.id.concept_new_title;
    public static int header_layout = R.id.header_layout;
    public static int page_title = R.id.page_title;
    public static int menu_topic_new = R.id.menu_topic_new;
    public static int menu_topic_num_roots = R.id.menu_topic_num_roots;
    public static int menu_topic_range = R.id.menu_topic_range;
    public static int menu_topic_quad_eq = R.id.menu_topic_quad_eq;
    public static int menu_topic_max_or_min = R.id.menu_topic_max_or_min;
    public static int menu_topic_domain = R.id.menu_topic_domain;
    public static int include_guess_num_of_roots = R.id.include_guess_num_of_roots;
    public static int include_guess_range = R.id.include_guess_range;
    public static int menu_roots = R.id.menu_roots;
    public static int include_max_or_min = R.id.include_max_or_min;
    public static int menu_domain = R.id.menu_domain;
    public static int feedbackPanel = R.id.feedbackPanel;
    public static int titleText = R.id.titleText;
    public static int detailText = R.id.detailText;
    public static int passBox = R.id.passBox;
    public static int altBox = R.id.altBox;
    public static int fallbackBox = R.id.fallbackBox;
    public static int subDetailText = R.id.subDetailText;
    public static int extraDetailText = R.id.extraDetailText;
    public static int choiceOne = R.id.choiceOne;
    public static int choiceTwo = R.id.choiceTwo;
    public static int nextButton = R.id.nextButton;
    public static int soundIcon = R.id.soundIcon;
    public static int settingsIcon = R.id.settingsIcon;
    public static int smartBanner = R.id.smartBanner;
    public static int cellText = R.id.cellText;
    public static int numeratorText = R.id.numeratorText;
    public static int denominatorText = R.id.denominatorText;
}
