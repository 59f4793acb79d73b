package practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ViewIds {
    public static int cell1 = R.id.cell1;
    public static int cell2 = R.id.cell2;
    public static int cell3 = R.id.cell3;
    public static int cell4 = R.id.cell4;
    public static int cellText1 = R.id.cellText1;
    public static int cellText2 = R.id.cellText2;
    public static int cellText3 = R.id.cellText3;
    public static int cellText4 = R.id.cellText4;
    public static int timerButton = R.id.timerModeButton;
    public static int panelToggleButton = R.id.panelToggleButton;
    public static int settingsButton = R.id.settingsButton;
    public static int iconsPanel = R.id.iconsPanel;
    public static int solutionStep0 = R.id.solutionStep0;
    public static int solutionStep1 = R.id.solutionStep1;
    public static int solutionStep2 = R.id.solutionStep2;
    public static int solutionStep3 = R.id.solutionStep3;
    public static int solutionStep4 = R.id.solutionStep4;
    public static int solutionStep5 = R.id.solutionStep5;
    public static int solutionStep6 = R.id.solutionStep6;
    public static int solutionStep7 = R.id.solutionStep7;
    public static int solutionStep8 = R.id.solutionStep8;
    public static int solutionStep9 = R.id.solutionStep9;
    public static int solutionScrollView = R.id.solutionScrollView;
    public static int solutionToggleButton = R.id.solveButton;
    public static int solutionFrame = R.id.solutionFrame;
    public static int answerPanel = R.id.answerPanel;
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
