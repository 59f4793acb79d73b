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
}
