/*
 * Runs a practice screen for simplifying numeric expressions. Each tap on Next clears the question
 * rows and asks ProblemGenerator for a new problem. Its solution steps go into the solution
 * window, its question strings go into row views chosen by problem type, and the four answer cells
 * get the answer mixed with values from ValueSet. The answer-cells fragment reports back through
 * onCellCheckStart, onCorrectAnswer and onWrongAnswer, which unlock Next and the hint button,
 * update streaks and stats, and play sound and vibration feedback. Sounds are loaded in onResume
 * and released in onPause, and the problem's strings, type and button state travel through the
 * saved-instance Bundle so the rows can be redrawn after recreation.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import practice.Colors;
import practice.Drawables;
import practice.Ids;
import app.practice.InterstitialAdController;
import practice.Layouts;
import app.practice.PreferenceStore;
import app.practice.ProblemGenerator;
import practice.Sounds;
import practice.Strings;
import app.practice.ValueSet;

public class PracticeSimplifyNoVariables extends StreakActivity implements FragPracticeIconsBar.IconsBarListener,
                                                                          FragPracticeAnswerCells.AnswerCellsListener,
                                                                          FragSmartBanner2.BannerHost {

    /**
     * Problem type codes as returned by problemGenerator.getProblemType(); showProblemByType and
     * computeCellValues branch on them, and a value outside 1 to 5 matches no branch in either.
     */
    private static final int PROBLEM_ONE_STEP            = 1;
    private static final int PROBLEM_TWO_STEP            = 2;
    private static final int PROBLEM_THREE_STEP          = 3;
    private static final int PROBLEM_FOUR_STEP           = 4;
    private static final int PROBLEM_FIVE_STEP           = 5;

    /**
     * Stored in viewState to record which row layout showProblemByType drew, and saved and
     * restored under the "views" key; 0 means nothing has been drawn yet.
     */
    private static final int VIEWSTATE_QUESTION_ONLY     = 1;
    private static final int VIEWSTATE_TWO_ROWS          = 2;
    private static final int VIEWSTATE_THREE_ROWS        = 3;

    FragPracticeIconsBar iconsBar;
    FragPracticeTimer timer;
    FragPracticeSolutionWindow solutionWindow;
    FragProgressTable progressTable;
    FragSmartBanner2 smartBanner;
    FragPracticeAnswerCells answerCells;

    TextView nextButton;
    TextView statusText;

    private PreferenceStore settings;
    private SoundPool soundPool;
    /**
     * Passed to SoundPool as its maximum number of simultaneous streams, so starting a sound while
     * another plays makes the pool stop one of them.
     */
    private int soundStreams = 1;
    private int soundIdWrong;
    private int soundIdCorrect;
    private int soundIdClick;

    /**
     * Set only from the load-complete listener once a sample has loaded with status 0; the play
     * methods skip any sound whose flag is still false, and releaseSounds clears all three.
     */
    private boolean wrongSoundLoaded = false;
    private boolean correctSoundLoaded = false;
    private boolean clickSoundLoaded = false;

    /**
     * Refilled by computeCellValues for every problem and read back through getSumOne, getSumTwo
     * and getSumThree to fill the non-answer cells.
     */
    ValueSet cellCalculator = new ValueSet();
    int cellValue1;
    int cellValue2;
    int cellValue3;
    int cellValue4;

//    in case we need to restore
    private int solutionSteps;
    /**
     * problemType and problemSubType pick the row layout in showProblemByType; together with
     * question1 to question4 they are saved in onSaveInstanceState so the rows can be rebuilt
     * after recreation.
     */
    private int problemType;
    private int problemSubType;
    int viewState = 0;
    private String question1;
    private String question2;
    private String question3;
    private String question4;
    /**
     * Decimal text of the current answer, built in onClickNext, handed to the answer cells in
     * onCellCheckStart, and saved and restored through the Bundle.
     */
    String answerString;

//  for timer
    long resumeTimeMillis;
    long accumulatedTimeMillis;

    /**
     * Passed unchanged to the InterstitialAdController constructor in onCreate.
     */
    final int initialMode = 2;
    final private int timeLimitSeconds = 30;
    /**
     * modeName becomes the progress table's statsKey, and the three keys name the stored timer
     * record, current streak and record streak for this mode.
     */
    private String modeName = "PEMDAS";
    private String timerKey = "recordTimerPEMDAS";
    private String currentStreakKey = "currentStreakPEMDAS";
    private String recordStreakKey = "recordStreakPEMDAS";

    ProblemGenerator problemGenerator = new ProblemGenerator(this);

    InterstitialAdController adHelper;

    /**
     * Vibration lengths in milliseconds: a short buzz for a correct answer and a longer one for a
     * wrong answer.
     */
    private final int vibrateShortMs = 50;
    private final int vibrateLongMs  = 600;

    /**
     * Both ad helpers do nothing while adHelper is null; onCreate creates it just before calling
     * startAds.
     */
    private void showInterstitial() {
        if(adHelper != null){
            adHelper.show();
        }
    }

    private void startAds() {
        if(adHelper != null){
            adHelper.requestAd();
        }
    }

    /**
     * Sound and vibration are gated by separate preferences, so either can fire without the other.
     */
    private void playCorrectFeedback() {
        if (settings.isSoundPraiseOn())  playCorrectSound();
        if (settings.isVibrationOn())    vibrateFor(vibrateShortMs);
    }

    private void playWrongFeedback() {
        if (settings.isSoundPraiseOn())  playWrongSound();
        if (settings.isVibrationOn())    vibrateFor(vibrateLongMs);
    }

    /**
     * Plays only if the pool exists and this sample has finished loading, so feedback right after
     * onResume can be silent while loading is still under way.
     */
    private void playCorrectSound() {
        if (!settings.isSoundPraiseOn())  return;
        if (soundPool != null && correctSoundLoaded)
            soundPool.play(soundIdCorrect, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    private void playWrongSound() {
        if (!settings.isSoundPraiseOn())  return;
        if (soundPool != null && wrongSoundLoaded)
            soundPool.play(soundIdWrong, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    /**
     * Called from onPause; nulling the pool and clearing the flags turns the play methods into
     * no-ops until onResume reloads.
     */
    private void releaseSounds() {
        if (soundPool != null) {
            soundPool.release();
            wrongSoundLoaded   = false;
            correctSoundLoaded = false;
            clickSoundLoaded   = false;
            soundPool          = null;
        }
    }

    /**
     * Builds a fresh pool on each onResume, but only when the sound setting is on; with it off the
     * pool stays null and every play call returns early. Loading is asynchronous, so the sample
     * ids returned here are matched in the listener to mark which sounds are ready.
     */
    private void loadSounds() {
        if (!settings.isSoundPraiseOn())  return;

        soundPool = new SoundPool(soundStreams, AudioManager.STREAM_MUSIC, 0);
        soundIdWrong   = soundPool.load(this, Sounds.game_challenge_lose, 1);
        soundIdCorrect = soundPool.load(this, Sounds.correct_answer,      1);
        soundIdClick   = soundPool.load(this, Sounds.swap,                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // A nonzero status means the sample failed to load, so its flag stays false and
                // that sound is never played.
                if (status != 0) return;
                if      (sampleId == soundIdWrong)   wrongSoundLoaded   = true;
                else if (sampleId == soundIdCorrect) correctSoundLoaded = true;
                else if (sampleId == soundIdClick)   clickSoundLoaded   = true;
            }
        });
    }

    private void vibrateFor(int durationMs) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(durationMs);
    }

    private void bindStatusText() {
        statusText = (TextView) findViewById(Ids.statusText);
    }

    public void showStatusText() {
        statusText.setText(Strings.instruction);
    }

    /**
     * Draws the rows for the current problem from problemType and problemSubType. For example,
     * type 3 with subtype 1 draws a question row, an answer row and a final question row, while
     * any other subtype of type 3 draws only the first two. Rows are appended, so the container
     * must be cleared before a new problem is drawn; an unknown type draws nothing and leaves
     * viewState unchanged.
     */
    private void showProblemByType() {
        switch (problemType) {
            case PROBLEM_ONE_STEP:
                showQuestionOnly();
                break;
            case PROBLEM_FIVE_STEP:
                // Returns instead of breaking so that the question-only layout below is skipped
                // for this subtype.
                if (problemSubType == 1) { showTwoRowsB(); return; }
                showQuestionOnly();
                break;
            case PROBLEM_TWO_STEP:
                showQuestionWithAnswer();
                break;
            case PROBLEM_THREE_STEP:
                if (problemSubType == 1) { showQuestionWithAnswer(); }
                else                     { showTwoRowsA();           }
                break;
            case PROBLEM_FOUR_STEP:
                showQuestionOnly();
                break;
        }
    }

    private void showQuestionOnly() {
        viewState = VIEWSTATE_QUESTION_ONLY;
        addQuestionRow(question1);
    }

    /**
     * Three rows: question1 on top, question2 and question3 side by side in an answer row, and
     * question4 below them.
     */
    private void showQuestionWithAnswer() {
        viewState = VIEWSTATE_THREE_ROWS;
        addQuestionRow(question1);
        addAnswerRow(question2, question3);
        addQuestionRow(question4);
    }

    private void showTwoRowsA() {
        viewState = VIEWSTATE_TWO_ROWS;
        addQuestionRow(question1);
        addAnswerRow(question2, question3);
    }

    /**
     * Here question1 and question2 fill the answer row and question3 follows it, unlike
     * showTwoRowsA where question1 leads.
     */
    private void showTwoRowsB() {
        viewState = VIEWSTATE_TWO_ROWS;
        addAnswerRow(question1, question2);
        addQuestionRow(question3);
    }

    /**
     * Inflates against the container only to get its layout parameters (attachToRoot false), then
     * adds the row explicitly at the end of the container.
     */
    private void addQuestionRow(String text) {
        View row = LayoutInflater.from(this).inflate(Layouts.partial_q_row,
                (ViewGroup) findViewById(Ids.questionChoiceContainer), false);
        ((TextView) row.findViewById(Ids.qText)).setText(text);
        ((LinearLayout) findViewById(Ids.questionChoiceContainer)).addView(row);
    }

    private void addAnswerRow(String text1, String text2) {
        View row = LayoutInflater.from(this).inflate(Layouts.partial_qa_row,
                (ViewGroup) findViewById(Ids.questionChoiceContainer), false);
        ((TextView) row.findViewById(Ids.cellText1)).setText(text1);
        ((TextView) row.findViewById(Ids.cellText2)).setText(text2);
        ((LinearLayout) findViewById(Ids.questionChoiceContainer)).addView(row);
    }

    /**
     * Fills cellValue1 to cellValue4 for the answer cells. ValueSet is refilled first:
     * generateMultiples with the generator's base value for types 1 and 2, and
     * generateValues(answer) for types 3 to 5. Each cell then takes the value picked by its choice
     * field: 1 gives the answer itself, 2 sumOne, 3 sumTwo, and anything else sumThree. For
     * example, choiceOne 3 and choiceTwo 1 put getSumTwo() in the first cell and the answer in the
     * second. Because it reads the generator's type, it must run after generate(), and after
     * onClickNext has called pickChoices.
     */
    public void computeCellValues(int answer) {
        if (problemGenerator.getProblemType() == PROBLEM_ONE_STEP ||
                problemGenerator.getProblemType() == PROBLEM_TWO_STEP)
            cellCalculator.generateMultiples(answer, problemGenerator.getBaseValue());
        else if (problemGenerator.getProblemType() == PROBLEM_THREE_STEP ||
                problemGenerator.getProblemType() == PROBLEM_FOUR_STEP ||
                problemGenerator.getProblemType() == PROBLEM_FIVE_STEP)
            cellCalculator.generateValues(answer);

        // Any choice value other than 1, 2 or 3, including 0, falls through to sumThree.
        switch (choiceOne) {
            case 1:
                cellValue1 = answer;
                break;
            case 2:
                cellValue1 = cellCalculator.getSumOne();
                break;
            case 3:
                cellValue1 = cellCalculator.getSumTwo();
                break;
            default:
                cellValue1 = cellCalculator.getSumThree();
                break;
        }

        switch (choiceTwo) {
            case 1:
                cellValue2 = answer;
                break;
            case 2:
                cellValue2 = cellCalculator.getSumOne();
                break;
            case 3:
                cellValue2 = cellCalculator.getSumTwo();
                break;
            default:
                cellValue2 = cellCalculator.getSumThree();
                break;
        }

        switch (choiceThree) {
            case 1:
                cellValue3 = answer;
                break;
            case 2:
                cellValue3 = cellCalculator.getSumOne();
                break;
            case 3:
                cellValue3 = cellCalculator.getSumTwo();
                break;
            default:
                cellValue3 = cellCalculator.getSumThree();
                break;
        }

        switch (choiceFour) {
            case 1:
                cellValue4 = answer;
                break;
            case 2:
                cellValue4 = cellCalculator.getSumOne();
                break;
            case 3:
                cellValue4 = cellCalculator.getSumTwo();
                break;
            default:
                cellValue4 = cellCalculator.getSumThree();
                break;
        }
    }

    @Override
    public void prepareBanner() {
        // Banner loading is skipped when no banner fragment was found in this layout.
        if (smartBanner != null) smartBanner.loadBanner(2);
    }

    @Override
    public void onTimerOn() {
        timer.showRecordView();
    }

    @Override
    public void onTimerOff() {
        timer.hideTimer();
    }

    /**
     * Swaps the grey background for the hint drawable and re-enables the button; it runs after a
     * restore and once an answer check starts.
     */
    public void enableHintButton() {
        ImageButton hintBtn = (ImageButton) findViewById(Ids.solveButton);
        hintBtn.setBackgroundResource(Drawables.hint_button);
        hintBtn.setEnabled(true);
    }

    @Override
    public void onRestoreComplete() {
        enableHintButton();
    }

    public void disableHintButton() {
        ImageButton hintBtn = (ImageButton) findViewById(Ids.solveButton);
        hintBtn.setBackgroundResource(Colors.grey_rectangle);
        hintBtn.setEnabled(false);
    }

    public void enableNextButton() {
        TextView next = (TextView) findViewById(Ids.nextButton);
        next.setBackgroundResource(Drawables.raised_rounded_rectangle);
        next.setClickable(true);
    }

    /**
     * Returns the screen to its locked state for a fresh problem: Next is grey, unclickable and
     * relabelled, the solution window is hidden, and the hint is disabled. Both buttons unlock
     * again in onCellCheckStart.
     */
    public void resetNextButton() {
        nextButton.setBackgroundResource(Colors.grey_rectangle);
        nextButton.setClickable(false);
        nextButton.setText(Strings.question);
        solutionWindow.hideSolution();
        disableHintButton();
    }

    /**
     * Zeroes the timing fields when the screen pauses; onResume stamps resumeTimeMillis again.
     */
    private void resetTimers() {
        long currentTimeMillis = System.currentTimeMillis();
        resumeTimeMillis = 0;
        accumulatedTimeMillis = 0;
    }

    public void resetSolutionRows() {
        TextView solution = (TextView) findViewById(Ids.solutionContainer);
        solution.setVisibility(View.GONE);
    }

    /**
     * Called by the answer cells on a wrong answer. In timer mode the timer's streak restarts. The
     * stored record is checked before the current streak under currentStreakKey is reset, then the
     * stats refresh and the long vibration and wrong sound play.
     */
    @Override
    public void onWrongAnswer() {
        if (iconsBar.getTimerModeOn()) {
            timer.resetStreak();
            timer.updateStreakLabel();
        }
        checkStreakRecord(recordStreakKey);
        resetStreak(currentStreakKey);
        progressTable.refreshStats();
        playWrongFeedback();
    }

    /**
     * Only adds one to the progress table's answer total; onCellCheckStart calls it once per
     * check.
     */
    public void resetTimer() {
        progressTable.recordTotalAnswer();
    }

    public void resetBanner() {
        if (smartBanner != null) smartBanner.refreshBanner();
    }

    public void clearAnswerRows() {
        ((LinearLayout) findViewById(Ids.questionChoiceContainer)).removeAllViews();
    }

    /**
     * Hides the solution container, shows the question container and locks Next and the hint. It
     * then generates a problem and copies the generator's six solution texts into the window steps
     * and its four question texts into question1 to question4 before drawing the rows. The
     * container must already be empty, because showProblemByType appends.
     */
    public void loadNextProblem() {
        resetSolutionRows();
        (findViewById(Ids.questionChoiceContainer)).setVisibility(View.VISIBLE);
        resetNextButton();
        problemGenerator.generate();
        solutionSteps = problemGenerator.getStepCount();
        solutionWindow.setStep1(problemGenerator.getProblemExpression());
        solutionWindow.setStep2(problemGenerator.getEquation());
        solutionWindow.setStep3(problemGenerator.getSubstitutedText());
        solutionWindow.setStep4(problemGenerator.getSimplifiedText());
        solutionWindow.setStep5(problemGenerator.getResultText());
        solutionWindow.setStep6(problemGenerator.getFinalAnswerText());
        question1 = problemGenerator.getProblemText();
        question2 = problemGenerator.getExpressionPart();
        question3 = problemGenerator.getExpressionPart2();
        question4 = problemGenerator.getExpressionPart3();
        problemType = problemGenerator.getProblemType();
        problemSubType = problemGenerator.getProblemVariant();
        showProblemByType();
    }

    @Override
    public void onCorrectAnswer() {
        // Records the correct answer, advances the timer streak and the stored current streak,
        // shows streak messages against the record key, then refreshes stats and plays the short
        // feedback.
        progressTable.recordCorrectAnswer();
        timer.onStreakAnswered();
        incrementStreak(currentStreakKey);
        showStreakMessages(recordStreakKey);
        progressTable.refreshStats();
        playCorrectFeedback();
    }

    @Override
    public void onCellCheckStart() {
        // Runs when the answer cells begin checking: hands them the answer text, counts the
        // attempt and unlocks Next and the hint button.
        answerCells.setAnswer(answerString);
        resetTimer();
        enableNextButton();
        enableHintButton();
    }

    @Override
    public void finish() {
        // adHelper.show() runs before the activity finishes, so each finish() call gives the
        // interstitial a chance to appear.
        showInterstitial();
        super.finish();
    }

    /**
     * Order matters here. Rows are cleared before loadNextProblem appends new ones, and
     * answerString, pickChoices and computeCellValues all read the problem that loadNextProblem
     * just generated. The timer streak starts only in timer mode.
     */
    public void onClickNext(View view) {
        clearAnswerRows();
        loadNextProblem();
        answerString = Integer.toString(problemGenerator.getAnswer());
        pickChoices();
        computeCellValues(problemGenerator.getAnswer());
        answerCells.setCellValues(cellValue1, cellValue2, cellValue3, cellValue4);
        if (iconsBar.getTimerModeOn()) timer.startStreak();
        resetBanner();
    }

    /**
     * Each call passes the step count to the solution window and reveals one more step; the
     * long-click handler in onCreate calls this twice to jump ahead.
     */
    public void onClickSolution(View view) {
        solutionWindow.setNumberOfSteps(solutionSteps);
        solutionWindow.showNextStep();
        resetBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: preferences and the ad controller first, then the fragments looked up by id
        // and given this mode's stats and record keys, then the views. The hint button starts
        // disabled, and the stored streaks are restored last.
        super.onCreate(savedInstanceState);
        setContentView(Layouts.screen_practice_simplify_noalgebra_console_question);

        settings = new PreferenceStore(this);
        adHelper = new InterstitialAdController(this, initialMode);
        startAds();

        smartBanner = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(Ids.bannerTablet);
        progressTable = (FragProgressTable) getSupportFragmentManager().findFragmentById(Ids.progressTable);
        progressTable.statsKey = modeName;
        iconsBar = (FragPracticeIconsBar) getSupportFragmentManager().findFragmentById(Ids.iconsBar);
        timer = (FragPracticeTimer) getSupportFragmentManager().findFragmentById(Ids.timerView);
        timer.setRecordKey(timerKey);
        solutionWindow = (FragPracticeSolutionWindow) getSupportFragmentManager().findFragmentById(Ids.solutionWindow);
        answerCells = (FragPracticeAnswerCells) getSupportFragmentManager().findFragmentById(Ids.answerCellsFrame);



        nextButton = (TextView) findViewById(Ids.nextButton);
        applyWindowColors();
        bindStatusText();
        showStatusText();

        ImageButton btnSolve = (ImageButton) findViewById(Ids.solveButton);

        // The long-click listener is attached only if the button is enabled as inflated, since
        // disableHintButton runs later in this method.
        if (btnSolve.isEnabled()) {
            // A long click reveals the whole solution at once
            btnSolve.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Acts while the solution counter is below solutionSteps + 1 and no long click
                    // is recorded yet. It shows one step, shows all revealed steps, jumps the
                    // counter to the last step and calls once more to show it. Otherwise, for
                    // example on a second long click or once every step is out, it hides the
                    // solution and refreshes the banner.
                    if (solutionWindow.getSolutionCounter() < (solutionSteps + 1)) {
                        if (!solutionWindow.getLongClicked()) {
                            solutionWindow.setLongClicked(true);
                            onClickSolution(v);
                            solutionWindow.showRevealedSteps();
                            // Sets the counter to last step
                            solutionWindow.setSolutionCounter(solutionSteps);
                            onClickSolution(v);
                            return true;
                        } else if (!solutionWindow.getLongClicked()) {
                            return true;
                        }
                    }

                    solutionWindow.hideSolution();
                    resetBanner();
                    return true;
                }
            });
        }

        disableHintButton();
        restoreCurrentStreak(currentStreakKey);
        restoreStreakRecord(recordStreakKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Sounds are released on every pause and reloaded in onResume, so the pool is held only
        // between resume and pause.
        releaseSounds();
        super.onPause();
        resetTimers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds the screen from the values saved in onSaveInstanceState. Visibilities and
        // Next's clickability fall back to the views' current values when a key is absent. A
        // locked Next relocks Next and the hint, while an unlocked one re-enables Next. The
        // runtime-added question rows are redrawn through showProblemByType only when the solution
        // container is hidden.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            TextView row2 = (TextView) findViewById(Ids.solutionContainer);
            View row3 = findViewById(Ids.questionChoiceContainer);

            row2.setVisibility(savedInstanceState.getInt("v2", row2.getVisibility()));
            row3.setVisibility(savedInstanceState.getInt("v3", row3.getVisibility()));
            nextButton.setClickable(savedInstanceState.getBoolean("clickable1", nextButton.isClickable()));

            solutionSteps = savedInstanceState.getInt("noOfSolutionSteps");
            problemType = savedInstanceState.getInt("problemType");
            problemSubType = savedInstanceState.getInt("problemSubType");

            question1 = savedInstanceState.getString("qString1");
            question2 = savedInstanceState.getString("qString2");
            question3 = savedInstanceState.getString("qString3");
            question4 = savedInstanceState.getString("qString4");

            if (!nextButton.isClickable()) {
                resetNextButton();
                disableHintButton();
            } else {
                enableNextButton();
            }

            if (row2.getVisibility() == View.GONE) { resetSolutionRows(); showProblemByType(); }

            if (iconsBar.getTimerModeOn()) timer.showPracticeTimer();
            timer.restoreTimeRows();

            // The streak counters keep their current values if the copy keys are missing.
            currentStreak = savedInstanceState.getInt("copyCurrentStreak",currentStreak);
            streakRecord = savedInstanceState.getInt("copyRecordStreak",streakRecord);

            answerString = savedInstanceState.getString("answerString");
            viewState = savedInstanceState.getInt("views");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the chronometer only for an active timed streak, stamps the resume time, retries
        // a pending ad load, and reloads the sounds released in onPause.
        if (iconsBar.getTimerModeOn() && timer.isStreakActive()) timer.resumeChronometer();
        resumeTimeMillis = System.currentTimeMillis();
        if (adHelper != null && adHelper.isRetryPending()) {
            adHelper.retryLoad();
        }
        loadSounds();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the streaks, the problem data, the row visibilities and Next's clickability; each
        // view value is written only when its view was found, and the restore side supplies
        // defaults for missing keys.
        super.onSaveInstanceState(outState);
        TextView row2 = (TextView) findViewById(Ids.solutionContainer);
        View row3 = findViewById(Ids.questionChoiceContainer);
        TextView streak = (TextView) findViewById(Ids.streakView);
        TextView timerRow = (TextView) findViewById(Ids.timerRows);

        outState.putInt("copyCurrentStreak", currentStreak);
        outState.putInt("copyRecordStreak", streakRecord);

        outState.putInt("views", viewState);
        outState.putInt("noOfSolutionSteps", solutionSteps);
        outState.putString("answerString", answerString);
        outState.putInt("problemType", problemType);
        outState.putInt("problemSubType", problemSubType);
        outState.putString("qString1", question1);
        outState.putString("qString2", question2);
        outState.putString("qString3", question3);
        outState.putString("qString4", question4);

        if (row2 != null) outState.putInt("v2", row2.getVisibility());
        if (row3 != null) outState.putInt("v3", row3.getVisibility());
        if (streak != null) outState.putInt("v7", streak.getVisibility());
        if (timerRow != null) outState.putInt("v4", timerRow.getVisibility());
        if (nextButton != null) outState.putBoolean("clickable1", nextButton.isClickable());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending ad retry is cancelled while the screen is stopped; onResume retries the load
        // if one is still pending.
        if (adHelper != null && adHelper.isRetryPending()) {
            adHelper.cancelRetry();
        }
    }
}
