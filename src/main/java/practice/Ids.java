/*
 * Gives practice code the view ids it looks up in inflated layouts, read once from practice.R.
 * Android's findViewById returns null for an id the current layout does not declare, so each id
 * here only works on screens whose layouts contain it.
 */
package practice;

/**
 * Resource ids (id) copied from the generated R class, in reassignable static fields.
 */
public abstract class Ids {
    public static int statusText = R.id.statusText;
    public static int questionChoiceContainer = R.id.questionChoiceContainer;
    public static int qText = R.id.qText;
    /**
     * Numbered names such as cellText1 and cellText2, or summaryTV0 and summaryTV1, are separate R
     * entries; each is read by its own name, not found by adding one to the other.
     */
    public static int cellText1 = R.id.cellText1;
    public static int cellText2 = R.id.cellText2;
    public static int solveButton = R.id.solveButton;
    public static int nextButton = R.id.nextButton;
    public static int solutionContainer = R.id.solutionContainer;
    public static int bannerTablet = R.id.bannerTablet;
    public static int progressTable = R.id.progressTable;
    public static int iconsBar = R.id.iconsBar;
    public static int timerView = R.id.timerView;
    public static int solutionWindow = R.id.solutionWindow;
    public static int answerCellsFrame = R.id.answerCellsFrame;
    public static int streakView = R.id.streakView;
    public static int timerRows = R.id.timerRows;
    /**
     * Sound, music and vibration each get a row id and a check id, which makes six separate views.
     */
    public static int soundRow = R.id.soundRow;
    public static int soundCheck = R.id.soundCheck;
    public static int musicRow = R.id.musicRow;
    public static int musicCheck = R.id.musicCheck;
    public static int vibrationRow = R.id.vibrationRow;
    public static int vibrationCheck = R.id.vibrationCheck;
    public static int iconImage = R.id.iconImage;
    public static int titleText = R.id.titleText;
    public static int subtitleText = R.id.subtitleText;
    public static int summaryTextView = R.id.summaryTextView;
    public static int titleTextView = R.id.titleTextView;
    public static int summaryTV0 = R.id.summaryTV0;
    public static int summaryTV1 = R.id.summaryTV1;
    public static int imageView = R.id.imageView;
}
