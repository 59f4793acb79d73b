package practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ViewIds {
    public static int bannerFragment = R.id.bannerFragment;
    public static int chronometer = R.id.chronometer;
    public static int currentCorrect = R.id.currentCorrect;
    public static int currentGrade = R.id.currentGrade;
    public static int currentTotal = R.id.currentTotal;
    public static int equalsSign = R.id.equalsSign;
    public static int expandIndicator = R.id.expandIndicator;
    public static int expandablePanel = R.id.expandablePanel;
    public static int extraCell = R.id.extraCell;
    public static int firstAltExponent = R.id.firstAltExponent;
    public static int firstAltValue = R.id.firstAltValue;
    public static int firstCellTotal = R.id.firstCellTotal;
    public static int firstExponent = R.id.firstExponent;
    public static int firstHintMessage = R.id.firstHintMessage;
    public static int firstValue = R.id.firstValue;
    public static int gradeLabel = R.id.gradeLabel;
    public static int gradeText = R.id.gradeText;
    public static int greaterThanSign = R.id.greaterThanSign;
    public static int headerText = R.id.headerText;
    public static int hintPanel = R.id.hintPanel;
    public static int leftCell = R.id.leftCell;
    public static int lessThanSign = R.id.lessThanSign;
    public static int levelLabel = R.id.levelLabel;
    public static int levelText = R.id.levelText;
    public static int middleCell = R.id.middleCell;
    public static int nextButton = R.id.nextButton;
    public static int numRightLabel = R.id.numRightLabel;
    public static int rightCell = R.id.rightCell;
    public static int secondAltExponent = R.id.secondAltExponent;
    public static int secondAltValue = R.id.secondAltValue;
    public static int secondCellTotal = R.id.secondCellTotal;
    public static int secondExponent = R.id.secondExponent;
    public static int secondHint = R.id.secondHint;
    public static int secondHintMessage = R.id.secondHintMessage;
    public static int secondValue = R.id.secondValue;
    public static int sessionMarker = R.id.sessionMarker;
    public static int solutionButton = R.id.solutionButton;
    public static int solutionLine1 = R.id.solutionLine1;
    public static int solutionLine2 = R.id.solutionLine2;
    public static int solutionLine3 = R.id.solutionLine3;
    public static int solutionScroll = R.id.solutionScroll;
    public static int timeRecords = R.id.timeRecords;
    public static int timeRecordsScroll = R.id.timeRecordsScroll;
    public static int timerCounter = R.id.timerCounter;
    public static int timerCounterLabel = R.id.timerCounterLabel;
    public static int timerPanel = R.id.timerPanel;
    public static int timerStatusIcon = R.id.timerStatusIcon;
    public static int timerToggleIcon = R.id.timerToggleIcon;
}
