package app.practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F0A {
    public static int answerCells = R.id.answerCells;
    public static int answerDetails = R.id.answerDetails;
    public static int bannerFragment = R.id.bannerFragment;
    public static int cellA = R.id.cellA;
    public static int cellADenominator = R.id.cellADenominator;
    public static int cellANumerator = R.id.cellANumerator;
    public static int cellB = R.id.cellB;
    public static int cellBDenominator = R.id.cellBDenominator;
    public static int cellBNumerator = R.id.cellBNumerator;
    public static int cellC = R.id.cellC;
    public static int cellCDenominator = R.id.cellCDenominator;
    public static int cellCNumerator = R.id.cellCNumerator;
    public static int cellD = R.id.cellD;
    public static int cellDDenominator = R.id.cellDDenominator;
    public static int cellDNumerator = R.id.cellDNumerator;
    public static int chronometer = R.id.chronometer;
    public static int compareToText = R.id.compareToText;
    public static int congratsLayout = R.id.congratsLayout;
    public static int congratsText = R.id.congratsText;
    public static int correctText = R.id.correctText;
    public static int equalityDenominator = R.id.equalityDenominator;
    public static int equalityNumerator = R.id.equalityNumerator;
    public static int expandButton = R.id.expandButton;
    public static int expandLayout = R.id.expandLayout;
    public static int feedbackText1 = R.id.feedbackText1;
    public static int feedbackText2 = R.id.feedbackText2;
    public static int feedbackText3 = R.id.feedbackText3;
    public static int feedbackText4 = R.id.feedbackText4;
    public static int gradeMessage = R.id.gradeMessage;
    public static int hintText = R.id.hintText;
    public static int newSession = R.id.newSession;
    public static int nextButton = R.id.nextButton;
    public static int percentText = R.id.percentText;
    public static int problemText = R.id.problemText;
    public static int requestText = R.id.requestText;
    public static int solutionButton = R.id.solutionButton;
    public static int solutionProblem = R.id.solutionProblem;
    public static int solutionScroll = R.id.solutionScroll;
    public static int solutionStep1 = R.id.solutionStep1;
    public static int solutionStep2 = R.id.solutionStep2;
    public static int solutionStep3 = R.id.solutionStep3;
    public static int solutionStep4 = R.id.solutionStep4;
    public static int streakIcon = R.id.streakIcon;
    public static int streakText = R.id.streakText;
    public static int timerIndicator = R.id.timerIndicator;
    public static int timerLayout = R.id.timerLayout;
    public static int timerProgress = R.id.timerProgress;
    public static int timerRecordList = R.id.timerRecordList;
    public static int timerRecordScroll = R.id.timerRecordScroll;
    public static int timerRunningIcon = R.id.timerRunningIcon;
    public static int timerStartStop = R.id.timerStartStop;
    public static int titleText = R.id.titleText;
    public static int totalMessage = R.id.totalMessage;
    public static int totalText = R.id.totalText;
    public static int wrongMark1 = R.id.wrongMark1;
    public static int wrongMark2 = R.id.wrongMark2;
    public static int wrongMark3 = R.id.wrongMark3;
    public static int wrongMark4 = R.id.wrongMark4;
}
