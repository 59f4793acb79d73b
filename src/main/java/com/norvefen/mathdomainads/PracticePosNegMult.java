/*
 * Runs a practice screen for signed whole-number arithmetic, where OPERATION_ID 1 to 4 selects
 * multiplication, division, addition or subtraction. Each question comes from onClickNext, which
 * builds it through showNewQuestion, pickChoices and generateQuestion and spreads the answer and
 * distractors over four cells. A tap on a cell goes to checkAnswer, which records the attempt,
 * then either records a correct answer or marks a wrong one, highlights the right cell and
 * refreshes the stats panel. Totals, correct counts, streaks and best timed averages are stored in
 * SharedPreferences under keys for each operation, while session counts, the timer run and
 * solution progress live in fields. All of that state is written to the instance bundle in
 * onSaveInstanceState and read back in onRestoreInstanceState after a rotation.
 */
package com.norvefen.mathdomainads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import app.practice.BaseAdsComponent;
import app.practice.InterstitialAdController;
import practice.ColorIds;
import practice.DrawableIds;
import app.practice.PreferenceStore;
import practice.LayoutIds;
import app.practice.MathProblem2;
import app.practice.FractionSteps;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

/**
 * Implements BannerHost so the banner fragment found in onCreate can call prepareBanner back on
 * this screen.
 */
public class PracticePosNegMult extends BaseAdsComponent implements FragSmartBanner2.BannerHost {
	
    /**
     * Created in onCreate with the value 2 and asked for an ad at once. The ad is shown from
     * finish, a pending retry is resumed in onResume and cancelled in onStop.
     */
    InterstitialAdController       interstitial;

    // TOP LEVEL FUNCTIONALITY
    int                            operationId;

    /**
     * Fixed at 2 and not read anywhere in the methods here.
     */
    final int                      layoutVariant     = 2;

    /**
     * The three view fields below are filled by bindViews in onCreate, before setOperationTitle
     * and the expand/contract handler use them.
     */
    LinearLayout                   statsPanel;
    TextView                       titleView;
    ImageView                      expandIcon;

    // SCROLL PANEL FUNCTIONALITY
    private boolean                panelExpanded;

    // STATS & FEEDBACK MESSAGE ENGINE
    private boolean                sessionActive     = false;
    /**
     * Lifetime percentage correct for the current operation, rebuilt from the stored counts by
     * computeOverallPercent on every refreshStats.
     */
    private double                 overallPercent;
    /**
     * Recomputed only in refreshStats while a session is active. The share text reads whatever
     * value it was last given.
     */
    private double                 sessionPercent;
    /**
     * Session counters are zeroed by every press of the session button and survive rotation
     * through the bundle.
     */
    private int                    sessionCorrect;
    private int                    sessionTotal;
    /**
     * Lifetime attempts, reloaded from the "totals" preferences in refreshStats and incremented in
     * recordAnswerAttempt before being written back.
     */
    private int                    overallTotal;
    /**
     * Lifetime correct answers, reloaded from the "totalCorrect" preferences and incremented in
     * recordCorrectAnswer.
     */
    private int                    totalCorrect;
    /**
     * Copy of overallTotal taken only on a fresh start (no saved state), then carried across
     * rotations through the bundle.
     */
    private int                    initialTotal;
    /**
     * Last grade message chosen by showPercentFeedback; the share intent quotes it as is.
     */
    String                         feedbackText;

    // ANDROID SUPPORT OBJECTS
    Bundle                         extras;

    // MATHEMATICS COMPUTATION AND LOGIC CORE
    MathProblem2                   questionGenerator = new MathProblem2();
    /**
     * Values shown in cells 1 to 4, assigned by generateQuestion from the generator's answer or
     * its distractor getters.
     */
    int                            cell1Answer;
    int                            cell2Answer;
    int                            cell3Answer;
    int                            cell4Answer;
    /**
     * True once a cell has been tapped for the current question. After a rotation it decides
     * whether showWrongAnswer replays the highlights.
     */
    boolean                        cellSelected      = false;
    /**
     * Set with wrongCellId by markWrongAnswer so the red cell can be painted again after a
     * rotation.
     */
    boolean                        answeredWrong     = false;
    /**
     * Set by the long-press jump so scrollToSolutionStep scrolls the solution panel to the top
     * instead of the bottom.
     */
    boolean                        scrollToBottom    = false;

    // UI FUNCTIONALITY SHOW WRONG ANSWER
    int                            wrongCellId;

    // UI FUNCTIONALITY FOR ALL SHOW SOLUTION UTILITIES
    int                            solutionIndex     = 0;
    /**
     * True while the solution panel replaces the question text; resetSolutionState does nothing
     * unless it is set.
     */
    boolean                        solutionShown     = false;
    /**
     * Number of step labels the current solution uses, as returned by solver.getLayout;
     * onClickSolution compares solutionIndex against it.
     */
    int                            solutionSteps;
    String                         questionText;
    /**
     * String form of the correct answer, set in checkAnswer. highlightCorrectCells matches cell
     * texts against it, so it must be set before that call.
     */
    String                         answerText;                                
    FractionSteps                  solver            = new FractionSteps();

    // TIMER DATA
    Chronometer timer;
    /**
     * streakActive means a timed run of roundsPerRun questions is in progress; timerMode means the
     * timer panel is switched on.
     */
    boolean streakActive = false, timerMode = false;
    /**
     * timerBaseMillis is the SystemClock.elapsedRealtime value the chronometer counts from. It is
     * saved across rotation so the shown time continues.
     */
    long resumeTimeMillis, pausedAtMillis, timerBaseMillis;
    /**
     * Average nanoseconds per question of the last finished run; this value is written as the
     * stored record and compared with it.
     */
    Long                           lastElapsed;
    /**
     * bestSeconds is the best average shown in this screen's list, with 0.0 meaning no run has
     * finished yet.
     */
    double                         averageSeconds, bestSeconds = 0.0;
    /**
     * System.nanoTime readings taken at the start and end of a run; only their difference is used.
     */
    long                           startNanoTime, endNanoTime;
    /**
     * Parallel lists: the formatted time label and a 1 or 0 "better time" flag at the same index,
     * used to rebuild the time list after rotation.
     */
    ArrayList timeLabels =            new ArrayList<String>();
    ArrayList timeBestFlags =    new ArrayList<Integer>();
    /**
     * A timed run ends after roundsPerRun correct answers; roundsDone counts them and is reset to
     * 0 by a wrong answer or a finished run.
     */
    int roundsDone = 0, roundsPerRun = 10;

    /**
     * Looked up by fragment id in onCreate; each caller checks it for null before use.
     */
    FragSmartBanner2 banner;
    /**
     * Set per operation by setTimeLimitForOperation; ids outside 1 to 4 leave it at 0.
     */
    private int                    timeLimit;
    /**
     * Consecutive correct answers, kept in the "currentStreaks" preferences under a key for each
     * operation so a streak continues between visits.
     */
    int                            currentStreak12 = 0;
    /**
     * Cached stored record streak, read in onCreate and after a record is saved; isJustPastRecord
     * compares against this cache.
     */
    int                            recordStreak = 0;

    private SoundPool              soundPool;
    /**
     * The pool is built with one stream, so a new sound can cut off one that is still playing.
     */
    private int                    maxSoundStreams   = 1;
    private int                    wrongSoundId;
    private int                    correctSoundId;
    private int                    extraSoundId;
    /**
     * Set by the load-complete listener. Play calls are skipped while false, so a tap made before
     * loading finishes is silent.
     */
    private boolean                wrongSoundLoaded = false;
    private boolean                correctSoundLoaded = false;
    private boolean                extraSoundLoaded = false;
    
    // Settings preferences related variables
    private PreferenceStore        settings;

    // Vibration feedback only
    private final int shortVibrateMillis = 50;
    /**
     * Wrong answers vibrate for 600 ms and correct ones for 50 ms.
     */
    private final int longVibrateMillis = 600;

    /**
     * Shows the interstitial, if one was created, before the activity closes.
     */
    @Override
    public void finish() {
        showInterstitial();
        super.finish();
    }

    private void showInterstitial(){
        if (interstitial != null){
            interstitial.show();
        }
    }

    private void loadInterstitial(){
        if (interstitial != null){
            interstitial.requestAd();
        }
    }
    
    // RESPOND TO USER CONTROL
    public void onClickNext(View v){
        // Clears the previous solution and disables Next before new values are written into the
        // cells. The flags are then reset and the cells made tappable again.
        prepareNextRound();
        showNewQuestion();
        answeredWrong = false;
        cellSelected = false;
        enableAnswerCells();
        // A run starts only if none is active, so it carries on over consecutive questions. A new
        // chronometer base and nano start time are set at that moment.
        if (timerMode){
            if (!streakActive){
                setTimerBase();
                startTimedRound();
                setActiveTimerColor();
                updateRatioText();
                streakActive = true;
            } 
        }
        // Most handlers end by refreshing the banner.
        resetBanner();
    }
    
    public void onClickExpandContract(View v){
        if (v==expandIcon){
            // panelExpanded is true while the panel is collapsed, because collapseStatsPanel sets
            // it to true. A tap on the icon therefore expands a collapsed panel and collapses an
            // open one.
            if (panelExpanded){
                expandStatsPanel();
            }else{
            collapseStatsPanel();
            }
        }
        resetBanner();
    }

    public void onClickNewSession(View v){
        // Three cases. If no session is running, one starts and the overall-only views are hidden.
        // If a session has answers, it restarts from zero. If a session has no answers yet, a
        // press ends it and the overall views come back. Example: a session at 3 of 4 restarts as
        // 0 of 0, and a second press then returns to lifetime stats.
        if (!sessionActive){
            sessionActive = true;
            ((ImageView) findViewById(ViewIds.newSessionIcon)).setImageResource(DrawableIds.sessionStartedIcon);
            hideSessionStats();
        } else if (sessionActive && sessionTotal > 0){
            ((ImageView) findViewById(ViewIds.newSessionIcon)).setImageResource(DrawableIds.sessionStartedIcon);
        }else if (sessionActive && sessionTotal == 0){
            sessionActive=false;
            ((ImageView) findViewById(ViewIds.newSessionIcon)).setImageResource(DrawableIds.sessionOffIcon);
            showSessionStats();
        }
        // Reached in every case, so each press leaves the session counts at zero before the stats
        // are redrawn.
        sessionCorrect = 0;
        sessionTotal = 0;
        refreshStats(operationId);
        resetBanner();
    }

    // VALIDATION UTILITIES
    public void onClickCell(View v){
        // Cells are disabled first so a second tap cannot record a second attempt on the same
        // question.
        disableAnswerCells();
        // Compares view instances to find which cell was tapped. A view that matches none of them
        // records nothing but still enables Next.
        if (v == findViewById(ViewIds.cell1)) {
            checkAnswer(1);
        } else if (v == findViewById(ViewIds.cell2)) {
            checkAnswer(2);
        } else if (v == findViewById(ViewIds.cell3)) {
            checkAnswer(3);
        } else if (v == findViewById(ViewIds.cell4)) {
            checkAnswer(4);
        }
        cellSelected = true;
        enableNextButton();
    }

    // RESPOND TO USER CONTROL
    public void onClickSettings(View v) {
        // Opens the settings screen. Sound and vibration choices are read from PreferenceStore
        // each time feedback plays, so changes apply on return.
        Intent intent = new Intent(PracticePosNegMult.this,
                SettingsHome.class);
        startActivity(intent);
    }

    public void onClickTimer(View v){
        // Toggles timer mode. Turning it on only shows the panel and best time; the run itself
        // starts on the next Next press. Turning it off resets and hides the panel.
        if (!timerMode){
            beginTimedRound();          
            timerMode = true;                       
            showPlayingIcon();
        } else if (timerMode){
            stopTimedRound();
            timerMode = false;
            showPausedIcon();
        }
        resetBanner();
    }

    public void recordCorrectAnswer(int operationId) {
        // Increments the in-memory count loaded by the last refreshStats and writes it back under
        // the operation's key; ids other than 1 to 3 use the subtraction key.
        totalCorrect++;
        SharedPreferences p = getSharedPreferences("totalCorrect", MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        String description="subPosNeg";
        if (operationId == 1){
            description = "multPosNeg";
        } else if (operationId == 2){
            description = "divPosNeg";
        } else if (operationId == 3){
            description = "addPosNeg";
        } else if (operationId == 4){
            description = "subPosNeg";
        }
        e.putInt(description, totalCorrect);
        // commit writes synchronously, so the next refreshStats reload sees the new value.
        e.commit();
        if (sessionActive){
            sessionCorrect++;
        }
        
        // Only correct answers advance a timed run. Once the tenth is recorded,
        // finishTimerRoundIfDone computes and lists the average.
        if (streakActive){
            incrementRoundCount();
            updateRatioText();
            finishTimerRoundIfDone();
        }  
        // The streak is increased before announceStreakStatus so milestone and record checks see
        // the count that includes this answer.
        incrementCurrentStreak();
        announceStreakStatus();
        }

    public void onClickSolution(View v) {
        // Each tap passes the current left and right operands to the solver and rebuilds the
        // description, so the step count always matches the question on screen.
        solver.setNumerator1(questionGenerator.getLeftOperand());
        solver.setDenominator1(questionGenerator.getRightOperand());
        // DETERMINE OPERATION FOR SOLUTION
        if (operationId == 1){
            solver.describeMultiplication();
            solutionSteps = solver.getLayout();
        } else if (operationId == 2){
            solver.describeIntegerDivision();
            solutionSteps = solver.getLayout();
        } else if (operationId == 3){
            solver.describeIntegerAddition();
            solutionSteps = solver.getLayout();
        } else if (operationId == 4){
            solver.describeIntegerSubtraction();
            solutionSteps = solver.getLayout();
        }
        // Reveals the label for the current index before the index moves on. Index 0 reveals
        // nothing, and the panel is opened by the branch below.
        scrollToSolutionStep();
        ImageButton ib = (ImageButton) findViewById(ViewIds.solutionButton);
        // Steps through the states. With 6 steps: tap 1 opens the panel at index 1, taps 2 to 6
        // reveal steps 1 to 5, tap 7 reveals step 6 and shows the done icon at index 7, and tap 8
        // returns to the question text.
        if (solutionIndex >= (solutionSteps + 1)) {
            resetSolutionState();
                
        } else if (solutionIndex == solutionSteps) {
            ib.setImageResource(DrawableIds.solutionDoneIcon);
            solutionIndex++;
        } else if (solutionIndex == 0) {
            solutionShown = true;
            showScrollPanel();
            ib.setImageResource(DrawableIds.solutionNextIcon);
            showSolutionValues();
            solutionIndex++;
        } else {
            solutionIndex++;
        }
        resetBanner();
    }

    /**
     * Obtains the vibrator service each call and vibrates for the given milliseconds.
     */
    private void vibrate(int milliseconds) {
        Vibrator v = (Vibrator) this
                .getSystemService(VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }

    // Checks the selected answer and plays the matching feedback
    public void checkAnswer(int x){
        // The attempt is counted first so the totals that refreshStats reloads below already
        // include this question.
        recordAnswerAttempt(operationId);
        TextView cell1 =(TextView) findViewById(ViewIds.cell1Text);
        TextView cell2 =(TextView) findViewById(ViewIds.cell2Text);
        TextView cell3 =(TextView) findViewById(ViewIds.cell3Text);
        TextView cell4 =(TextView) findViewById(ViewIds.cell4Text);
        // The answer is kept as text because cells are judged by comparing their displayed strings
        // with it.
        answerText = Integer.toString(questionGenerator.getAnswer());
        // Cases 1 to 3 check their own cell; any other value, including 4, falls to the default
        // case and checks cell 4.
        switch (x){
            case 1: if (!cell1.getText().toString().equals(Integer.toString(questionGenerator.getAnswer()))){
                        markWrongAnswer(x, findViewById(ViewIds.cell1));
                        playWrongFeedback();
                    } else {
                        recordCorrectAnswer(operationId);
                        playCorrectFeedback();                  
                    }
                    break;
            case 2: if (!cell2.getText().toString().equals(Integer.toString(questionGenerator.getAnswer()))){
                        markWrongAnswer(x, findViewById(ViewIds.cell2));
                        playWrongFeedback();
                    } else {
                        recordCorrectAnswer(operationId);
                        playCorrectFeedback();
                    }
                    break;
            case 3:
                if (!cell3.getText().toString().equals(Integer.toString(questionGenerator.getAnswer()))){
                    markWrongAnswer(x, findViewById(ViewIds.cell3));
                    playWrongFeedback();
                } else {
                    recordCorrectAnswer(operationId);
                    playCorrectFeedback();
                }
            break;
            default:
                if (!cell4.getText().toString().equals(Integer.toString(questionGenerator.getAnswer()))){
                    markWrongAnswer(x, findViewById(ViewIds.cell4));
                    playWrongFeedback();
                } else {
                    recordCorrectAnswer(operationId);
                    playCorrectFeedback();
                }
                break;
        }
        // Runs after either outcome: the correct cell turns green, the stats are redrawn and the
        // solution button becomes usable.
        highlightCorrectCells();
        refreshStats(operationId);
        enableSolutionButton();
        }
    
    /**
     * Makes label solutionIndex visible for indexes 1 to 9 only, then scrolls the panel.
     */
    public void scrollToSolutionStep(){
        final ScrollView scroll = (ScrollView) findViewById(ViewIds.solutionScroll);
            switch(solutionIndex){
                case 1:  ((TextView) findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);
                         break;
                case 2:  ((TextView) findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);
                         break;
                case 3:  ((TextView) findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);
                         break;
                case 4:  ((TextView) findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);
                         break;
                case 5:  ((TextView) findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);
                         break;
                case 6:  ((TextView) findViewById(ViewIds.solutionStep6)).setVisibility(View.VISIBLE);
                         break;
                case 7:  ((TextView) findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);
                         break;
                case 8:  ((TextView) findViewById(ViewIds.solutionStep8)).setVisibility(View.VISIBLE);
                         break;
                case 9:  ((TextView) findViewById(ViewIds.solutionStep9)).setVisibility(View.VISIBLE);
                         break;
            }
            Runnable runnable;
            // Scrolls down to the newest label during normal stepping, and up to the top after the
            // long-press jump has shown everything.
            if (!scrollToBottom){
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                };
            }else if (scrollToBottom){
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(ScrollView.FOCUS_UP);
                    }
                };  
                } else {
                    return;
                }
            // Posted so the scroll runs after the layout pass that measures the newly visible
            // label; scrolling at once would stop short of it.
            scroll.post(runnable);
        }
        
    /**
     * Tapping the timer indicator abandons the current run and clears the on-screen list and the
     * best time for this screen. The record in preferences is kept.
     */
    public void onClickTimerIndicator(View v){
            resetTimer();
            updateRatioText();
            ((LinearLayout) findViewById(ViewIds.timeList)).removeAllViews();
            bestSeconds = 0.000;
            timeLabels.clear();
            timeBestFlags.clear();
            resetBanner();
        }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPracticePosNeg); 
        settings = new PreferenceStore(PracticePosNegMult.this);    
        interstitial = new InterstitialAdController(this, 2);
        loadInterstitial();
        
        banner = (FragSmartBanner2) getSupportFragmentManager().findFragmentById
                (ViewIds.bannerFragment);

        // The launching intent must carry extras with OPERATION_ID, since every preference key and
        // title here depends on it.
        extras = getIntent().getExtras();
        operationId = extras.getInt("OPERATION_ID");
        
        applyWindowColors();
        // bindViews has to run before setOperationTitle because the title is written through
        // titleView.
        bindViews();
        setOperationTitle();
        refreshStats(operationId);
        setTimeLimitForOperation(); 
        // Cells stay untappable until the first Next press puts a question in them.
        disableAnswerCells();
        questionGenerator.setOperator(operationId);

        // The long-press listener is attached only if the button is enabled at this point, which
        // is before disableSolutionButton below runs.
        final ImageButton ib = (ImageButton) findViewById(ViewIds.solutionButton);
        if (ib.isEnabled()){
            ib.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View v) {
                    // Jumps straight to the full solution. The first onClickSolution call opens
                    // the panel, showAllStepLabels reveals every label, and the index is set to
                    // the last step so the second call shows the done icon. Example with 6 steps:
                    // index 0 goes to 1, then to 6, then to 7.
                    if (solutionIndex < (solutionSteps + 1)){
                        if (!scrollToBottom){
                            scrollToBottom = true;
                            onClickSolution(v);
                            showAllStepLabels();
                            solutionIndex=solutionSteps;
                            onClickSolution(v);                                                 
                            return true;
                        } else if (scrollToBottom) {
                        } else {
                            return true;
                        }
                    }
                    // Reached when the solution is already past its end or was already jumped, so
                    // the long press closes the panel.
                    resetSolutionState();
                    resetBanner();
                    return true;
                }
        	});        	
        }

        disableSolutionButton();
        // Restores the current and record streaks for this operation from preferences.
        currentStreakFromPrefs();
        restoreRecordStreak();
        // initialTotal is taken from the freshly loaded totals only on a first start; after
        // rotation onRestoreInstanceState supplies the saved value.
        if (savedInstanceState == null){
            initialTotal = overallTotal;
        }
    }

    private void loadSounds() {
        // Called from onResume and released in onPause, so the pool exists only while the screen
        // is in the foreground, and only if sound is turned on.
        if (settings.isSoundPraiseOn()){
            soundPool = new SoundPool(maxSoundStreams, AudioManager.STREAM_MUSIC,
                    0);
            wrongSoundId = soundPool.load(this, SoundIds.quickpop, 1);
            correctSoundId = soundPool.load(this, SoundIds.downpop, 1);
            extraSoundId = soundPool.load(this, SoundIds.dual_descend, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                        int status) {
                    // Status 0 means the sample loaded; the matching flag lets that sound play.
                    if (status == 0){
                        if (sampleId == wrongSoundId){
                            wrongSoundLoaded = true;
                        } else if (sampleId == correctSoundId){
                            correctSoundLoaded = true;
                        } else if (sampleId == extraSoundId){
                            extraSoundLoaded = true;
                        } 
                    }
                }

            });
        }
    }

    private void playCorrectSound() {
        if (settings.isSoundPraiseOn()){
            if (soundPool != null) {
                if (correctSoundLoaded) {
                    // Plays at full left and right volume, priority 1, no loop, normal rate.
                    soundPool.play(correctSoundId, 1, 1, 1, 0, 1.0f);
                    }
                }
        }
    }

    private void playWrongSound() {
        if (settings.isSoundPraiseOn()){
            if(soundPool != null) {
                if (wrongSoundLoaded) {
                    soundPool.play(wrongSoundId, 1, 1, 1, 0, 1.0f);
                }
            }
        }
    }

    public void updateRatioText(){
        TextView ratio = (TextView) findViewById(ViewIds.roundCountText);
        // Shows progress through a run, for example "3/10".
        ratio.setText(Integer.toString(roundsDone) + "/" + Integer.toString(roundsPerRun));
    }

    public void setTimeLimitForOperation(){
        // Division gets 40 and the other three operations 60.
        if (operationId == 1){
            timeLimit = 60;
        } else if (operationId == 2){
            timeLimit = 40;
        } else if (operationId == 3){
            timeLimit = 60;
        } else if (operationId == 4){
            timeLimit = 60;
        }
    }

    /**
     * Hides solution step labels 1 to 9; label 0 is left as is.
     */
    public void hideStreakLabels(){
        (findViewById(ViewIds.solutionStep1)).setVisibility(View.GONE);
        (findViewById(ViewIds.solutionStep2)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep3)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep4)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep5)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep6)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep7)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep8)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.solutionStep9)).setVisibility(View.GONE);

    }

    /**
     * While a session runs, the overall-only views are hidden; showSessionStats brings them back.
     */
    public void hideSessionStats(){
        ((TextView) findViewById(ViewIds.overallOnlyView1)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.totalMessageText)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.overallOnlyView2)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.overallOnlyView3)).setVisibility(View.GONE);
    }

    public void disableAnswerCells(){
        View cell1 = findViewById(ViewIds.cell1);
        View cell2 = findViewById(ViewIds.cell2);
        View cell3 = findViewById(ViewIds.cell3);
        View cell4 = findViewById(ViewIds.cell4);
        cell1.setClickable(false);
        cell2.setClickable(false);
        cell3.setClickable(false);
        cell4.setClickable(false);
    }

    public void enableAnswerCells(){
        View cell1 = findViewById(ViewIds.cell1);
        View cell2 = findViewById(ViewIds.cell2);
        View cell3 = findViewById(ViewIds.cell3);
        View cell4 = findViewById(ViewIds.cell4);
        // Backgrounds are reset as well, clearing the red and green marks left from the previous
        // question.
        cell1.setBackgroundResource(DrawableIds.answerCellBackground);
        cell2.setBackgroundResource(DrawableIds.answerCellBackground);
        cell3.setBackgroundResource(DrawableIds.answerCellBackground);
        cell4.setBackgroundResource(DrawableIds.answerCellBackground);
        cell1.setClickable(true);
        cell2.setClickable(true);
        cell3.setClickable(true);
        cell4.setClickable(true);
    }
    
    public void prepareNextRound(){
        // Next is disabled with the disabled colour until a cell is tapped, and any open solution
        // is closed before the new question.
        TextView nextButton = (TextView) findViewById(ViewIds.nextButton);
        nextButton.setBackgroundResource(ColorIds.buttonDisabled);
        nextButton.setClickable(false);
        nextButton.setText(StringIds.nextLabel);
        resetSolutionState();
        disableSolutionButton();
    }

    public void enableNextButton(){
        TextView nextButton = (TextView) findViewById(ViewIds.nextButton);
        nextButton.setBackgroundResource(DrawableIds.nextButtonBackground);
        nextButton.setClickable(true);
    }

    public void enableSolutionButton(){
        ImageButton ib = (ImageButton) findViewById(ViewIds.solutionButton);
        ib.setBackgroundResource(DrawableIds.solutionButtonBackground);
        ib.setEnabled(true);
    }

    public void disableSolutionButton(){
        ImageButton ib = (ImageButton) findViewById(ViewIds.solutionButton);
        ib.setBackgroundResource(ColorIds.buttonDisabled);
        ib.setEnabled(false);
    }

    public void resetSolutionState(){
        // Acts only while a solution is open: the question text comes back, the labels hide and
        // the step counters return to zero.
        if (solutionShown){
            ImageButton ib = (ImageButton) findViewById(ViewIds.solutionButton);
            ib.setImageResource(DrawableIds.solutionIcon);
            ib.setBackgroundResource(DrawableIds.solutionButtonBackground);
            showQuestionText();
            hideStreakLabels();
            solutionSteps = 0;
            solutionShown = false;
            scrollToBottom = false;
            solutionIndex = 0;
        }
    }

    public void resetTimer(){
            // Stops the chronometer and clears the run. The base is left as is and is replaced by
            // setTimerBase when the next run starts.
            stopTimer();
            timer.setText("00:00");
            roundsDone = 0;
            setDefaultTimerColor();
            streakActive = false;
        }

    public void recordAnswerAttempt(int operationId){
        // Counted in a separate "totals" file from the correct counts, under the same key for each
        // operation, with unknown ids falling back to the subtraction key.
        overallTotal++;
        SharedPreferences p = getSharedPreferences("totals", MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        String description="subPosNeg";
        if (operationId == 1){
            description = "multPosNeg";
        } else if (operationId == 2){
            description = "divPosNeg";
        } else if (operationId == 3){
            description = "addPosNeg";
        } else if (operationId == 4){
            description = "subPosNeg";
        }
        e.putInt(description, overallTotal);
        e.commit();
        if (sessionActive){
            sessionTotal++;
            // The first answer of a session switches the session icon from started to in progress.
            if (sessionTotal == 1){
                ImageView newSessionIcon = (ImageView) findViewById(ViewIds.newSessionIcon);
                newSessionIcon.setImageResource(DrawableIds.sessionInProgressIcon);
            }
        }
    }

    public void loadCorrectCount(int operationId){
        SharedPreferences p = getSharedPreferences("totalCorrect", MODE_PRIVATE);
        String description="subPosNeg";
        if (operationId == 1){
            description = "multPosNeg";
        } else if (operationId == 2){
            description = "divPosNeg";
        } else if (operationId == 3){
            description = "addPosNeg";
        } else if (operationId == 4){
            description = "subPosNeg";
        }
        // Loads 0 when nothing is stored yet, so a new operation starts at 0 of 0.
        totalCorrect = p.getInt(description, 0);
    }

    public void loadTotalCount(int operationId){
        SharedPreferences p = getSharedPreferences("totals", MODE_PRIVATE);
        String description="subPosNeg";
        if (operationId == 1){
            description = "multPosNeg";
        } else if (operationId == 2){
            description = "divPosNeg";
        } else if (operationId == 3){
            description = "addPosNeg";
        } else if (operationId == 4){
            description = "subPosNeg";
        }
        overallTotal = p.getInt(description, 0);
    }

    public void computeOverallPercent(){
        // Example: 45 correct of 60 gives 75.0. With no attempts the percentage is 0.0, avoiding a
        // division by zero.
        if (overallTotal !=0){
            overallPercent = (double) totalCorrect / overallTotal * 100.0;
        }else{
            overallPercent = 0.0;
        }
    }

    public void computeAverageTime(){
        // Averages over the run. Example: 25 s for 10 answers is 25,000,000,000 ns, which becomes
        // 2,500,000,000 ns per question, or 2.5 s. The long division drops any fraction of a
        // nanosecond.
        endNanoTime = System.nanoTime();
        stopTimer();
        long difference = endNanoTime - startNanoTime;
        difference/=roundsPerRun;
        lastElapsed = difference;
        averageSeconds = (double) lastElapsed / 1000000000;
    }

    public void checkTimeRecord(){
        long bestTime = loadBestTime();
        // A stored 0 means no record yet, so the first finished run always becomes the record;
        // after that a smaller average replaces it.
        if (bestTime == 0 || lastElapsed < bestTime){
            saveBestTime();
        } 
    }

    public void showTimerRunningIcon(){
        ImageView timerIcon = (ImageView) findViewById(ViewIds.timerStatusIcon);
        timerIcon.setImageResource(DrawableIds.timerRunningIcon);
    }

    public void showTimerStoppedIcon(){
        ImageView timerIcon = (ImageView) findViewById(ViewIds.timerStatusIcon);
        timerIcon.setImageResource(DrawableIds.timerStoppedIcon);
    }

    public void showPausedIcon(){
        ImageView timerIcon = (ImageView) findViewById(ViewIds.timerToggleIcon);
        timerIcon.setImageResource(DrawableIds.timerOffIcon);
    }

    public void showPlayingIcon(){
        ImageView timerIcon = (ImageView) findViewById(ViewIds.timerToggleIcon);
        timerIcon.setImageResource(DrawableIds.timerOnIcon);
    }

    public void recordRoundTime(){
        final LinearLayout ll = (LinearLayout) findViewById(ViewIds.timeList);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.RIGHT);
        // DecimalFormat "#.000" gives three decimals and no leading zero, so 2.5 shows as "2.500"
        // and 0.75 as ".750".
        tv.setText(new DecimalFormat("#.000").format(averageSeconds));
        // The first run shown on this screen is always highlighted and checked against the stored
        // record; later runs count only if faster than bestSeconds.
        if (Double.compare(bestSeconds, 0.0) == 0){
            bestSeconds = averageSeconds;
            checkTimeRecord();
            setBetterTimeBackground(tv);
            markBetterTime();
        }else if (Double.compare(averageSeconds, bestSeconds) < 0){
            bestSeconds = averageSeconds;
            checkTimeRecord();
            setBetterTimeBackground(tv);
            markBetterTime();
            Toast.makeText(getApplicationContext(), "You're getting faster!",
                    Toast.LENGTH_SHORT).show();
        } else {
            markNotBetter();
        }
        // Label and flag are appended in the same order so rebuildTimeList can pair them by index.
        addTimeLabel(tv);
        ll.addView(tv);
        final ScrollView scroll = (ScrollView) findViewById(ViewIds.timeListScroll);
        Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                };
        // Posted so the list scrolls to the new label after it has been laid out.
        scroll.post(runnable);
    }
    
    /**
     * Stores lastElapsed in nanoseconds under the operation's key, then reads it back for the
     * toast.
     */
    public void saveBestTime(){
        SharedPreferences p = getSharedPreferences("timerRecords",
                MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        if (operationId == 1){
            e.putLong("recordTimerIntMult", lastElapsed);
        } else if (operationId == 2){
            e.putLong("recordTimerIntDiv", lastElapsed);
        } else if (operationId == 3){
            e.putLong("recordTimerIntAdd", lastElapsed);
        } else if (operationId == 4){
            e.putLong("recordTimerIntSub", lastElapsed);
        }
        e.commit();
        showBestTimeToast("New Record!\n");
    }

    public long loadBestTime(){
        // Returns 0 when no record is stored or the id is not 1 to 4; callers treat 0 as "not
        // set".
        long bestTime = 0;
        SharedPreferences p = getSharedPreferences("timerRecords",
                MODE_PRIVATE);
        if (operationId == 1){
            bestTime = p.getLong("recordTimerIntMult", 0);
        } else if (operationId == 2){
            bestTime = p.getLong("recordTimerIntDiv", 0);
        } else if (operationId == 3){
            bestTime = p.getLong("recordTimerIntAdd", 0);
        } else if (operationId == 4){
            bestTime = p.getLong("recordTimerIntSub", 0);
        }
        return bestTime;
    }

    public void showSessionStats(){
        ((TextView) findViewById(ViewIds.overallOnlyView1)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ViewIds.totalMessageText)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ViewIds.overallOnlyView2)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ViewIds.overallOnlyView3)).setVisibility(View.VISIBLE);
    }

    public void markWrongAnswer(int cellId, View v){
        // Remembers the cell so the red mark can be repainted after rotation, and a wrong answer
        // ends any timed run.
        answeredWrong = true;
        wrongCellId = cellId;
        v.setBackgroundResource(DrawableIds.wrongCellBackground);
        if (timerMode){
            resetTimer();
            updateRatioText();
        }
        // The record check must come before the reset, since it compares the streak that just
        // ended. announceStreakStatus saves the record as soon as it is passed, so a
        // record-setting streak ends equal to the stored value.
        checkStreakRecord();        
        resetCurrentStreak();
    }

    public void showBestTimeToast(String message){
        // The record is stored in nanoseconds. Example: 2,500,000,000 is shown as "2.500s"; with
        // no record the toast says "Not Set".
        long x = loadBestTime();
        Toast toast;
        if (x==0){
            toast = Toast.makeText(getApplicationContext(),message + "Not Set",
                    Toast.LENGTH_SHORT);
        }else{
        toast = Toast.makeText(getApplicationContext(),message 
                + new DecimalFormat("#.000").format(x/1000000000.0) + "s",
                Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0 ,0);
        toast.show();
    }

    public void finishTimerRoundIfDone(){
        // After the tenth correct answer the average is computed and listed, and the run is
        // cleared so the next Next press starts a new one.
        if (roundsDone==roundsPerRun){
            computeAverageTime();
            recordRoundTime();
            roundsDone = 0;
            setDefaultTimerColor();
            streakActive=false;
        }
    }

    @Override
    public void onPause(){
        // Sounds are released before the superclass call; onResume loads them again.
        releaseSoundPool();  
        super.onPause();
        clearTimerState();
    }
    
    private void clearTimerState(){
        // Both timestamps end this method at zero.
        pausedAtMillis = System.currentTimeMillis();
        if (operationId == 1){
            getString(StringIds.multPosNegName);
        }else if (operationId == 2){
            getString(StringIds.divPosNegName);
        }else if (operationId == 3){
            getString(StringIds.addPosNegName);
        }else if (operationId == 4){
            getString(StringIds.subPosNegName);
        }        
        resumeTimeMillis =0;
        pausedAtMillis = 0;        
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restarts the chronometer from its saved base. Because the base comes from
        // elapsedRealtime, the shown time includes the time spent away.
        if (timerMode && streakActive){
            resumeTimer();
        }
        resumeTimeMillis = System.currentTimeMillis();
        if (interstitial != null){
        if (interstitial.isRetryPending()){
            interstitial.retryLoad();
        }
        }
        // Rebuilds the sound pool that onPause released, if sound is turned on.
        loadSounds();    
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    
    /**
     * Restore order matters. operationId must be back before refreshStats, and the operands must
     * be set before recompute() so the answer matches the shown question.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        // Runs after onCreate, which has already loaded stats and streaks for the intent's
        // operation; the values below overwrite them.
        super.onRestoreInstanceState(savedInstanceState);
        // Cell 1's clickability records whether the current question was still waiting for an
        // answer when state was saved.
        View tv = findViewById(ViewIds.cell1);
        if (savedInstanceState != null){
            initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
            sessionActive = savedInstanceState.getBoolean("newBool", sessionActive);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
            // Restores the session icon: in progress if the session has answers, started if not,
            // with the overall-only views hidden.
            if (sessionActive){
                ImageView x = (ImageView) findViewById(ViewIds.newSessionIcon);
                if (sessionTotal >= 1){
                    x.setImageResource(DrawableIds.sessionInProgressIcon);
                }else if (sessionTotal == 0){
                    x.setImageResource(DrawableIds.sessionStartedIcon);
                }    
                hideSessionStats();
            }
            operationId = savedInstanceState.getInt("3", operationId);
            refreshStats(operationId);
            // onSaveInstanceState skips zero operands, so a missing key keeps the generator's
            // current value.
            questionGenerator.setLeftOperand(savedInstanceState.getInt("1", questionGenerator.getLeftOperand()));
            questionGenerator.setRightOperand(savedInstanceState.getInt("2", questionGenerator.getRightOperand()));
            questionGenerator.recompute();
            cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
            answeredWrong = savedInstanceState.getBoolean("booleanWrong", answeredWrong);
            wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
            answerText = savedInstanceState.getString("answerString");
            solutionShown = savedInstanceState.getBoolean("key10", solutionShown);
            solutionIndex = savedInstanceState.getInt("key11", solutionIndex);
            tv.setClickable(savedInstanceState.getBoolean("clickable", tv.isClickable()));
            // An unanswered question gets tappable cells and a disabled Next. An answered one gets
            // Next back, and if a cell had been tapped its highlights are replayed.
            if (tv.isClickable()){
                enableAnswerCells();
                prepareNextRound();
                disableSolutionButton();
            }else{
                enableNextButton();
                if (cellSelected){
                    showWrongAnswer();
                }
            }
            // The time lists are replaced whole from the bundle, where onSaveInstanceState always
            // puts them.
            timeLabels = savedInstanceState.getStringArrayList("stringArray");
            timeBestFlags = savedInstanceState.getIntegerArrayList("booleanArray");
            bestSeconds = savedInstanceState.getDouble("bestTime", bestSeconds);
            roundsDone = savedInstanceState.getInt("timerStreakCounter", roundsDone);
            streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
            timerMode = savedInstanceState.getBoolean("isTimerModeOn", timerMode);
            startNanoTime = savedInstanceState.getLong("initialTime", startNanoTime);
            endNanoTime = savedInstanceState.getLong("finalTime", endNanoTime);
            averageSeconds = savedInstanceState.getDouble("averageTime", averageSeconds); 
            timerBaseMillis = savedInstanceState.getLong("timeOnRotation", timerBaseMillis);
            // The chronometer reference is looked up again because a new view tree was created; a
            // run in progress resumes from timerBaseMillis.
            if (timerMode){
                ((LinearLayout) (findViewById(ViewIds.timerPanel))).setVisibility(View.VISIBLE);
                initChronometer();
                updateRatioText();
                showPlayingIcon();
                if (streakActive){
                    setActiveTimerColor();
                    showTimerRunningIcon();
                    resumeTimer();
                }
            }
            // Recreates the list of run averages with its highlights from the two restored lists.
            rebuildTimeList();
            // The saved streaks replace the values onCreate read from preferences.
            currentStreak12 = savedInstanceState.getInt("copyCurrentStreak", currentStreak12);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
        } 

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        View tv = findViewById(ViewIds.cell1);
        savedInstanceState.putBoolean("booleanSelected", cellSelected);
        savedInstanceState.putBoolean("booleanWrong", answeredWrong);
        savedInstanceState.putInt("wrong_cell_id", wrongCellId);
        savedInstanceState.putString("answerString", answerText);
        savedInstanceState.putBoolean("newBool", sessionActive);
        savedInstanceState.putInt("newCorr", sessionCorrect);
        savedInstanceState.putInt("newTot", sessionTotal);
        savedInstanceState.putInt("initialtotal", initialTotal);
        savedInstanceState.putBoolean("key10", solutionShown);
        savedInstanceState.putInt("key11", solutionIndex);
        savedInstanceState.putStringArrayList("stringArray", timeLabels);
        savedInstanceState.putIntegerArrayList("booleanArray", timeBestFlags);
        savedInstanceState.putDouble("bestTime", bestSeconds);
        savedInstanceState.putInt("timerStreakCounter", roundsDone);
        savedInstanceState.putBoolean("isStreakActive", streakActive);
        savedInstanceState.putBoolean("isTimerModeOn", timerMode);
        savedInstanceState.putLong("initialTime", startNanoTime);
        savedInstanceState.putLong("finalTime", endNanoTime);
        savedInstanceState.putDouble("averageTime", averageSeconds);
        savedInstanceState.putLong("timeOnRotation", timerBaseMillis);
        savedInstanceState.putInt("copyCurrentStreak", currentStreak12);
        savedInstanceState.putInt("copyRecordStreak", recordStreak);
        // The chronometer is stopped while saving; resumeTimer restarts it from the saved base.
        if (streakActive){
            timer.stop();
        }
        // Zero values are not written, so restore falls back to the current value for these keys.
        if (operationId != 0){
            savedInstanceState.putInt("3", operationId);
        }
        if (questionGenerator.getLeftOperand() != 0){
            savedInstanceState.putInt("1", questionGenerator.getLeftOperand());
        }
        if (questionGenerator.getRightOperand() != 0){
            savedInstanceState.putInt("2", questionGenerator.getRightOperand());
        }
        // Saves whether the question was still unanswered; see onRestoreInstanceState.
        if (tv != null){
            savedInstanceState.putBoolean("clickable", tv.isClickable());
        }
    }

    /**
     * Must run before any method that touches timer; beginTimedRound and the restore path call it.
     */
    public void initChronometer(){
            timer = (Chronometer) findViewById(ViewIds.chronometer);
        }

    public void startTimedRound(){
        // The chronometer shows the running time, and the nano reading is used for the stored
        // average.
        timer.start();
        startNanoTime = System.nanoTime();
        showTimerRunningIcon();
    }

    public void beginTimedRound(){
        // Prepares the panel and shows the stored best time; the run itself starts later, when
        // Next is pressed with no run active.
        initChronometer();
        setDefaultTimerColor();
        updateRatioText();
        findViewById(ViewIds.timerPanel).setVisibility(View.VISIBLE);
        showBestTimeToast("Best Time:\n");
    }

    public void stopTimer(){
        timer.stop();
        showTimerStoppedIcon();
    }

    public void stopTimedRound(){
        // Clears any run and hides the timer panel.
        resetTimer();
        findViewById(ViewIds.timerPanel).setVisibility(View.GONE);
    }

    @Override
    protected void onStop(){
        super.onStop();
        if (interstitial != null){
            // Cancels a pending ad retry once the screen is no longer visible; onResume asks for
            // it again.
            if (interstitial.isRetryPending()){
                interstitial.cancelRetry();           
            }  
        }
    }

    public void setActiveTimerColor(){
        ((TextView) findViewById(ViewIds.timerLabel)).setTextColor(getResources().getColor(
                ColorIds.timerActive));
    }

    public void setBetterTimeBackground(View v){
        v.setBackgroundColor(getResources().getColor(ColorIds.betterTime)); 
    }

    public void resumeTimer(){
            // Restarting from the saved base, not the current time, makes the chronometer keep
            // counting from when the run began.
            timer.setBase(timerBaseMillis);
            timer.start();
        }

    public void setTimerBase(){
        // Captures the base so it can be saved in the bundle and reused by resumeTimer.
        timerBaseMillis = SystemClock.elapsedRealtime();
        timer.setBase(timerBaseMillis);
    }

    public void setDefaultTimerColor(){
        ((TextView) findViewById(ViewIds.timerLabel)).setTextColor
           (getResources().getColor(ColorIds.timerDefault));        
    }

    public void incrementRoundCount(){
        roundsDone++;
    }

    public void markBetterTime(){
        timeBestFlags.add(1);
    }

    public void markNotBetter(){
        timeBestFlags.add(0);
    }

    public void addTimeLabel(TextView tv){
        timeLabels.add(tv.getText().toString());
    }

    public void rebuildTimeList(){
        final LinearLayout timeList = (LinearLayout) findViewById(ViewIds.timeList);
        TextView tv;
        // Expects both lists to have the same length; a flag of 1 highlights the label as a better
        // time.
        for (int i=0; i<timeLabels.size(); i++){
            tv = new TextView(this);
            tv.setGravity(Gravity.RIGHT);
            int flag = (Integer) timeBestFlags.get(i);
            if (flag == 1){
                setBetterTimeBackground(tv);
            }
            tv.setText((String) timeLabels.get(i));
            timeList.addView(tv);      
        }
    }
    

    // Determines if a streak number is a milestone
    public boolean isMilestone(int count){
        // True for multiples of 10, for example 20 but not 25.
        if (count % 10 == 0){
        return true;
        }
        return false;
    }

    public void showNewQuestion(){
        // The order matters: the generator must produce its answer and distractors, and the
        // positions must be chosen, before generateQuestion reads them.
        questionGenerator.generateOptions();
        pickChoices();

        generateQuestion();
        TextView text = (TextView) findViewById(ViewIds.questionText);
        text.setText(questionText);
        ((TextView) findViewById(ViewIds.cell1Text)).setText(Integer.toString(cell1Answer));
        ((TextView) findViewById(ViewIds.cell2Text)).setText(Integer.toString(cell2Answer));
        ((TextView) findViewById(ViewIds.cell3Text)).setText(Integer.toString(cell3Answer));
        ((TextView) findViewById(ViewIds.cell4Text)).setText(Integer.toString(cell4Answer));
    }

    /**
     * Must run after generateOptions() and pickChoices(). Because the choices are a
     * permutation, exactly one cell gets choice 1 and so holds getAnswer(). Each other cell reads
     * its own distractor getter.
     */
    public void generateQuestion(){
        // Each cell takes either the answer or one of its own three distractor getters: cell 1
        // options 1 to 3, cell 2 options 4 to 6, cell 3 options 7 to 9 and cell 4 options 10 to
        // 12.
        switch (cell1Choice){
            case 1: cell1Answer = questionGenerator.getAnswer();
                    break;
            case 2: cell1Answer = questionGenerator.getOption1();
                    break;
            case 3: cell1Answer = questionGenerator.getOption2();
                    break;
            default: cell1Answer = questionGenerator.getOption3();
                     break;
        }
        switch (cell2Choice){
            case 1: cell2Answer = questionGenerator.getAnswer();
                    break;
            case 2: cell2Answer = questionGenerator.getOption4();
                    break;
            case 3: cell2Answer = questionGenerator.getOption5();
                    break;
            default: cell2Answer = questionGenerator.getOption6();
                     break;
        }
        switch (cell3Choice){
            case 1: cell3Answer = questionGenerator.getAnswer();
                    break;
            case 2: cell3Answer = questionGenerator.getOption7();
                    break;
            case 3: cell3Answer = questionGenerator.getOption8();
                    break;
            default: cell3Answer = questionGenerator.getOption9();
                     break;
        }
        switch (cell4Choice){
            case 1: cell4Answer = questionGenerator.getAnswer();
                    break;
            case 2: cell4Answer = questionGenerator.getOption10();
                    break;
            case 3: cell4Answer = questionGenerator.getOption11();
                    break;
            default: cell4Answer = questionGenerator.getOption12();
                     break;
        }
        // The expression text is read after the options have been generated.
        questionText = questionGenerator.getExpression();
    }
    
    /**
     * A permutation of 1 to 4 chosen by pickChoices; the cell holding 1 shows the correct answer.
     */
    int cell1Choice, cell2Choice, cell3Choice, cell4Choice;

    @Override
    public void pickChoices(){
        // select where the answer will go
        Random generator = new Random();
        // Cells 1 to 3 draw random values and redraw on a clash. Cell 4 counts up from 1 to the
        // one value left. Example: 3, 1 and 4 give cell 4 the value 2.
        cell1Choice = generator.nextInt(4) + 1;
        do {
            cell2Choice = generator.nextInt(4) + 1;
        } while (cell2Choice == cell1Choice);
        do {
            cell3Choice = generator.nextInt(4)+1;
        } while (cell3Choice == cell1Choice || cell3Choice == cell2Choice);
        int candidate = 0;
        do {
            candidate++;
            cell4Choice = candidate;
        } while (cell4Choice == cell1Choice || cell4Choice == cell2Choice || cell4Choice == cell3Choice);
    }

    public void incrementCurrentStreak(){
    	// The streak is saved at each increment, so it survives the screen closing.
    	currentStreak12++;
    	saveCurrentStreak();
    }

    /**
     * An id outside 1 to 4 writes nothing, though the editor is still committed.
     */
    public void saveCurrentStreak(){
    	SharedPreferences p = getSharedPreferences("currentStreaks", MODE_PRIVATE);
    	SharedPreferences.Editor e = p.edit();
        String description="";
    	if (operationId == 1){
    	    description = "currentStreakIntMult";
    		e.putInt(description, currentStreak12);
    	} else if (operationId == 2){
            description = "currentStreakIntDiv";
    		e.putInt(description, currentStreak12);
    	} else if (operationId == 3){
            description = "currentStreakIntAdd";
    		e.putInt(description, currentStreak12);
    	} else if (operationId == 4){
            description = "currentStreakIntSub";
    		e.putInt(description, currentStreak12);
    	}
    	e.commit();
    }

    public void resetCurrentStreak(){
        currentStreak12 = 0;
        saveCurrentStreak();
    }

    public int readSavedStreak(){
    	// Mode 0 is the same value as MODE_PRIVATE.
    	SharedPreferences p = getSharedPreferences("currentStreaks", 0);
    	int currentStreakPref = 0;
    	if (operationId == 1){
    		currentStreakPref = p.getInt("currentStreakIntMult", 0);
    	} else if (operationId == 2){
    		currentStreakPref = p.getInt("currentStreakIntDiv", 0);
    	} else if (operationId == 3){
    		currentStreakPref = p.getInt("currentStreakIntAdd", 0);
    	} else if (operationId == 4){
    		currentStreakPref = p.getInt("currentStreakIntSub", 0);
    	}
    return currentStreakPref; 	
    }
    
    public void currentStreakFromPrefs(){
        currentStreak12 = readSavedStreak();
    }
    
    public void restoreRecordStreak(){
        recordStreak = readRecordStreak();
    }
    
    public void checkStreakRecord(){
        // Equality holds when the streak that is ending had already been saved as the record by
        // announceStreakStatus. The cached recordStreak is then refreshed and the record
        // announced.
        if (currentStreak12 == readRecordStreak()){
    		saveRecordStreak();
    		restoreRecordStreak();
    	    showStreakToast("New Streak Record!\n" +
    	    	    Integer.toString(currentStreak12) + "!", 2);
    	}
    }
    
  	/**
  	 * Writes the current streak as the operation's record in "streakRecords".
  	 */
  	public void saveRecordStreak(){
    	SharedPreferences p = getSharedPreferences("streakRecords", MODE_PRIVATE);
    	SharedPreferences.Editor e = p.edit();
    	if (operationId == 1){
    		e.putInt("recordStreakIntMult", currentStreak12);
    	} else if (operationId == 2){
    		e.putInt("recordStreakIntDiv", currentStreak12);
    	} else if (operationId == 3){
    		e.putInt("recordStreakIntAdd", currentStreak12);
    	} else if (operationId == 4){
    		e.putInt("recordStreakIntSub", currentStreak12);
    	}
    	e.commit();
    }

  	public int readRecordStreak(){
  		SharedPreferences p = getSharedPreferences("streakRecords", MODE_PRIVATE);
  		int recordStreakPref = 0;
    	if (operationId == 1){
    		recordStreakPref = p.getInt("recordStreakIntMult", 0);
    	} else if (operationId == 2){
    		recordStreakPref = p.getInt("recordStreakIntDiv", 0);
    	} else if (operationId == 3){
    		recordStreakPref = p.getInt("recordStreakIntAdd", 0);
    	} else if (operationId == 4){
    		recordStreakPref = p.getInt("recordStreakIntSub", 0);
    	}
    	return recordStreakPref;
    }
  	
  	@Override
  	public boolean isJustPastRecord(){
    	// Uses the cached record from when the screen opened, so it fires once per climb. Example:
    	// with a record of 7, the toast shows at 8 even though the stored record keeps rising.
    	if ((currentStreak12 == (recordStreak + 1))){
    				return true;
    			} else {
    				return false;
    			}
    }
    
    public void announceStreakStatus(){
    	// The three checks are independent, so one correct answer can trigger both toasts.
    	if (isJustPastRecord()){
    		showStreakToast("Old Streak Busted!\n" +
    	    	    Integer.toString(recordStreak) + "+", 1);
    	}
    	if (isMilestone(currentStreak12)){
    		showStreakToast("Current Streak:\n" +
    	    	    Integer.toString(currentStreak12) + "!", 1);
    	}
    	// The stored record moves up as soon as the streak passes it, while recordStreak stays
    	// cached until checkStreakRecord refreshes it.
    	if (currentStreak12 > readRecordStreak()){
    		saveRecordStreak();
    	}
    }
    
    public void setOperationTitle(){
        // Uses the fields set by bindViews; ids outside 1 to 4 leave the layout's title.
        if (operationId == 1){
            titleView.setText(StringIds.multPosNegTitle);
        }else if (operationId == 2){
            titleView.setText(StringIds.divPosNegTitle);
        }else if (operationId == 3){
            titleView.setText(StringIds.addPosNegTitle);
        }else if (operationId == 4){
            titleView.setText(StringIds.subPosNegTitle);
        }
    }
    
    private void bindViews(){
        statsPanel = (LinearLayout)findViewById(ViewIds.statsPanel);
        titleView = (TextView) findViewById(ViewIds.titleText);
        expandIcon = (ImageView) findViewById(ViewIds.expandContractIcon);
    }

    /**
     * The question text and the solution panel share one place on screen; these two methods switch
     * which one shows.
     */
    public void showQuestionText(){
        findViewById(ViewIds.solutionScroll).setVisibility(View.GONE);
        findViewById(ViewIds.questionText).setVisibility(View.VISIBLE);
    }
    
    public void showScrollPanel(){
        findViewById(ViewIds.solutionScroll).setVisibility(View.VISIBLE);
        findViewById(ViewIds.questionText).setVisibility(View.GONE);
    }

    // Shows every solution step label; the last three only for longer addition/subtraction solutions
    public void showAllStepLabels(){
        // Ids 3 and 4 can use labels 7 to 9 when the solution has more than 6 steps; ids 1 and 2
        // show only labels 1 to 6.
        if (operationId >= 3){
            ((TextView) findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep6)).setVisibility(View.VISIBLE);
            if (solutionSteps <= 6){
                return;
            }
            ((TextView) findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep8)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep9)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.solutionStep6)).setVisibility(View.VISIBLE);
        }
    }
    
    public void expandStatsPanel(){
        // Clearing panelExpanded makes the next tap on the icon collapse the panel.
        panelExpanded = false;
        expandIcon.setImageResource(DrawableIds.iconContract);
        statsPanel.setVisibility(View.VISIBLE);
    }

    public void refreshStats(int operationId){
        // Counts are reloaded from preferences on each call, which keeps the in-memory totals in
        // step with what was stored. Example: a session of 3 correct of 4 shows "75.00%".
        loadCorrectCount(operationId);
        loadTotalCount(operationId);
        computeOverallPercent();
        TextView correct = (TextView) findViewById(ViewIds.correctCountText);
        TextView totals = (TextView) findViewById(ViewIds.totalCountText);
        TextView percent = (TextView) findViewById(ViewIds.percentText);
        if (!sessionActive){
            showPercentFeedback(overallPercent);
            // The total-level message is updated only in overall mode, since its view is hidden
            // during a session.
            showTotalMessage();
            correct.setText(Integer.toString(totalCorrect));
            totals.setText(Integer.toString(overallTotal));
            percent.setText(String.format("%.2f%%", overallPercent));
        } else if (sessionActive){
            if (sessionTotal != 0){
            sessionPercent = (double) sessionCorrect / sessionTotal * 100.0;
            } else {
                sessionPercent = 0.0;
                }
            showPercentFeedback(sessionPercent);
            correct.setText(Integer.toString(sessionCorrect));
            totals.setText(Integer.toString(sessionTotal));
            percent.setText(String.format("%.2f%%", sessionPercent));
            }
    }
    
    public void onClickShareResults(View v){
    	// Uses the operation's share name and whichever figures the stats panel shows, session or
    	// lifetime, together with the last grade message.
    	String operationString = "Unknown";
    	if (operationId == 1){
            operationString = getString(StringIds.multPosNegShareName);
        }else if (operationId == 2){
            operationString = getString(StringIds.divPosNegShareName);
        }else if (operationId == 3){
            operationString = getString(StringIds.addPosNegShareName);
        }else if (operationId == 4){
            operationString = getString(StringIds.subPosNegShareName);
        }
    	Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.shareSubject));
        if (sessionActive){
            i.putExtra(Intent.EXTRA_TEXT, (getString(StringIds.shareIntro) + operationString +
            		getString(StringIds.shareCorrectPart)
            		+ Integer.toString(sessionCorrect) +
            		getString(StringIds.shareTotalPart)
            		+ Integer.toString(sessionTotal) 
                    + getString(StringIds.sharePercentPart)
                    + String.format("%.2f%%", sessionPercent) + getString(StringIds.shareFeedbackPart)
                    + feedbackText + getString(StringIds.shareEnding)));
        }else if(!sessionActive){
            i.putExtra(Intent.EXTRA_TEXT, (getString(StringIds.shareIntro) + operationString +
                    getString(StringIds.shareCorrectPart)
                    + Integer.toString(totalCorrect) +
                    getString(StringIds.shareTotalPart)
                    + Integer.toString(overallTotal) 
                    + getString(StringIds.sharePercentPart)
                    + String.format("%.2f%%", overallPercent) + getString(StringIds.shareFeedbackPart)
                    + feedbackText + getString(StringIds.shareEnding)));
        }
        // Opens a chooser so the user picks the app that receives the text.
        startActivity(Intent.createChooser(i, getString(StringIds.shareChooserTitle)));
        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
    }

    public void setCorrectFeedbackVisible(View v){
        v.setBackgroundResource(DrawableIds.correctCellBackground);
    }

    /**
     * Paints green every cell whose text equals answerText.
     */
    public void highlightCorrectCells(){
        TextView cell0 =(TextView) findViewById(ViewIds.cell1Text);
        TextView cell1 =(TextView) findViewById(ViewIds.cell2Text);
        TextView cell2 =(TextView) findViewById(ViewIds.cell3Text);
        TextView cell3 =(TextView) findViewById(ViewIds.cell4Text);
        if (cell0.getText().toString().equals(answerText)){
            setCorrectFeedbackVisible(findViewById(ViewIds.cell1));
        }
        if (cell1.getText().toString().equals(answerText)){
            setCorrectFeedbackVisible(findViewById(ViewIds.cell2));
        }
        if (cell2.getText().toString().equals(answerText)){
            setCorrectFeedbackVisible(findViewById(ViewIds.cell3));
        }
        if (cell3.getText().toString().equals(answerText)){
            setCorrectFeedbackVisible(findViewById(ViewIds.cell4));
        } 
    }

    public void showPercentFeedback(double percent){
    	// Thresholds are checked from the highest down and the first match wins. Example: 85.5
    	// gives grade84, and 53.9 gives the lowest message.
    	if (percent >= 100){
    		feedbackText = (String) getText(StringIds.grade100);
    	}else if (percent >= 97){
    		feedbackText = (String) getText(StringIds.grade97);
    	}else if (percent >= 94){
    		feedbackText = (String) getText(StringIds.grade94);
    	}else if (percent >= 90){
    		feedbackText = (String) getText(StringIds.grade90);
    	}else if (percent >= 87){
    		feedbackText = (String) getText(StringIds.grade87);
    	}else if (percent >= 84){
    		feedbackText = (String) getText(StringIds.grade84);
    	}else if (percent >= 80){
    		feedbackText = (String) getText(StringIds.grade80);
    	}else if (percent >= 77){
    		feedbackText = (String) getText(StringIds.grade77);
    	}else if (percent >= 74){
    		feedbackText = (String) getText(StringIds.grade74);
    	}else if (percent >= 70){
    		feedbackText = (String) getText(StringIds.grade70);
    	}else if (percent >= 67){
    		feedbackText = (String) getText(StringIds.grade67);
    	}else if (percent >= 64){
    		feedbackText = (String) getText(StringIds.grade64);
    	}else if (percent >= 60){
    		feedbackText = (String) getText(StringIds.grade60);
    	}else if (percent >= 57){
    		feedbackText = (String) getText(StringIds.grade57);
    	}else if (percent >= 54){
    		feedbackText = (String) getText(StringIds.grade54);
    	}else{
    		feedbackText = (String) getText(StringIds.gradeBelow54);
    	}
    	
        // With no answers in the shown mode, the grade is replaced by the "no answers yet" text.
        if (!sessionActive){
            if (overallTotal == 0){
                feedbackText = (String) getText(StringIds.noAnswersYet);
            }
        } else if (sessionActive){
            if (sessionTotal == 0){
                feedbackText = (String) getText(StringIds.noAnswersYet);
            }
        }
        TextView messageView = (TextView) findViewById(ViewIds.feedbackText);
        messageView.setText(feedbackText);
    }
    
    public void showTotalMessage(){
    	String message;
    	// Picks the highest level the lifetime total has reached. Example: 500 attempts give
    	// totalLevel456, and fewer than 12 give the starting message.
    	if (overallTotal >= 5000){
        message = (String) getText(StringIds.totalLevel5000);
    	}else if (overallTotal >= 3500){
            message = (String) getText(StringIds.totalLevel3500);
    	}else if (overallTotal >= 2928){
            message = (String) getText(StringIds.totalLevel2928);
    	}else if (overallTotal >= 2448){
            message = (String) getText(StringIds.totalLevel2448);
    	}else if (overallTotal >= 2044){
            message = (String) getText(StringIds.totalLevel2044);
    	}else if (overallTotal >= 1706){
            message = (String) getText(StringIds.totalLevel1706);
    	}else if (overallTotal >= 1422){
            message = (String) getText(StringIds.totalLevel1422);
    	}else if (overallTotal >= 1183){
            message = (String) getText(StringIds.totalLevel1183);
    	}else if (overallTotal >= 983){
            message = (String) getText(StringIds.totalLevel983);
    	}else if (overallTotal >= 815){
            message = (String) getText(StringIds.totalLevel815);
    	}else if (overallTotal >= 674){
            message = (String) getText(StringIds.totalLevel674);
    	}else if (overallTotal >= 556){
            message = (String) getText(StringIds.totalLevel556);
    	}else if (overallTotal >= 456){
            message = (String) getText(StringIds.totalLevel456);
    	}else if (overallTotal >= 373){
            message = (String) getText(StringIds.totalLevel373);
    	}else if (overallTotal >= 303){
            message = (String) getText(StringIds.totalLevel303);
    	}else if (overallTotal >= 244){
            message = (String) getText(StringIds.totalLevel244);
    	}else if (overallTotal >= 194){
            message = (String) getText(StringIds.totalLevel194);
    	}else if (overallTotal >= 153){
            message = (String) getText(StringIds.totalLevel153);
    	}else if (overallTotal >= 118){
            message = (String) getText(StringIds.totalLevel118);
    	}else if (overallTotal >= 89){
            message = (String) getText(StringIds.totalLevel89);
    	}else if (overallTotal >= 65){
            message = (String) getText(StringIds.totalLevel65);
    	}else if (overallTotal >= 44){
            message = (String) getText(StringIds.totalLevel44);
    	}else if (overallTotal >= 27){
            message = (String) getText(StringIds.totalLevel27);
    	}else if (overallTotal >= 12){
            message = (String) getText(StringIds.totalLevel12);
	    }else{
            message = (String) getText(StringIds.totalLevelStart);
	    }        	
    	
        TextView messageView = (TextView) findViewById(ViewIds.totalMessageText);
        messageView.setText(message);
    }
    
    public void collapseStatsPanel(){
        // Setting panelExpanded makes the next tap on the icon expand the panel.
        panelExpanded = true;
        expandIcon.setImageResource(DrawableIds.iconExpand);
        statsPanel.setVisibility(View.GONE);
    }

    public void showStreakToast(String message, int messageType){
    	SharedPreferences p = getSharedPreferences("settings",
				MODE_PRIVATE);
    	// Both message types read the same "showStreakNotifications" setting, which defaults to
    	// on, and show a long toast.
    	switch (messageType){
    	case 1:
    		boolean y = p.getBoolean("showStreakNotifications", true);
    	    if (y){
    	    	Toast.makeText(getApplicationContext(), message,
    	    		Toast.LENGTH_LONG).show();
    	    }
    	    break;
    	case 2: boolean x = p.getBoolean("showStreakNotifications", true);
    	    if (x){
    	    	Toast.makeText(getApplicationContext(), message,
    	    					Toast.LENGTH_LONG).show();
    	    	}
    		break;
    	}
    }
    
    private void releaseSoundPool() {
        if (soundPool != null) {
           soundPool.release();
           // The flags are cleared with the pool so no play call uses a sample id from a released
           // pool.
           wrongSoundLoaded = false;
           correctSoundLoaded = false;
           extraSoundLoaded = false;
           soundPool = null;
        }
     }

    public void showWrongAnswer(){
        // Repaints the red cell after rotation. markWrongAnswer runs again for it, with its timer
        // and streak steps.
        if (answeredWrong){
            switch(wrongCellId){
                case 1:     markWrongAnswer(wrongCellId, findViewById(ViewIds.cell1));
                            break;
                case 2:     markWrongAnswer(wrongCellId, findViewById(ViewIds.cell2));
                            break;
                case 3:     markWrongAnswer(wrongCellId, findViewById(ViewIds.cell3));
                            break;
                case 4:     markWrongAnswer(wrongCellId, findViewById(ViewIds.cell4));
                            break;
            }           
        }      
        highlightCorrectCells();
        enableSolutionButton();
        // Rebuilds the open solution by resetting the index and replaying taps. Example: an index
        // of 3 gives three calls, which open the panel and reveal steps 1 and 2. The do-while
        // makes at least one call.
        if (solutionShown) {
            showScrollPanel();
            
            // SHOW SOLUTION TO END
            int temp = solutionIndex;
            int counter = 0;
            solutionIndex = 0;
            do {
                onClickSolution(findViewById(ViewIds.solutionButton));        // SHOW STEP
            } while (++counter < temp);

        }
    }
    
    public void showSolutionValues() {
        ((TextView) findViewById(ViewIds.solutionStep0)).setText(solver.getProblem());
        ((TextView) findViewById(ViewIds.solutionStep1)).setText(solver.getStepTitle());
        ((TextView) findViewById(ViewIds.solutionStep2)).setText(solver.getExplanation1());
        ((TextView) findViewById(ViewIds.solutionStep3)).setText(solver.getExplanation2());
        ((TextView) findViewById(ViewIds.solutionStep4)).setText(solver.getExplanation3());
        ((TextView) findViewById(ViewIds.solutionStep5)).setText(solver.getExplanation4());
        ((TextView) findViewById(ViewIds.solutionStep6)).setText(solver.getExplanation5());
        ((TextView) findViewById(ViewIds.solutionStep7)).setText(solver.getExplanation6());
        ((TextView) findViewById(ViewIds.solutionStep8)).setText(solver.getExplanation7());
        ((TextView) findViewById(ViewIds.solutionStep9)).setText(solver.getExplanation8());
    }
    
    private void playWrongFeedback(){
        // Sound and vibration follow separate settings, so either, both or neither can play.
        if (settings.isSoundPraiseOn()){playWrongSound();
        }if (settings.isVibrationOn()){
        vibrate(longVibrateMillis);
        }
    }

    private void playCorrectFeedback(){
        if (settings.isSoundPraiseOn()){playCorrectSound();
        }
        if (settings.isVibrationOn()){
        vibrate(shortVibrateMillis);
        }
    }

    /**
     * Called by the banner fragment through BannerHost; loads the banner with the value 2 if the
     * fragment was found.
     */
    @Override
    public void prepareBanner() {
        if (banner!=null){
            banner.loadBanner(2);
        }
    }

    private void resetBanner(){
        if (banner!= null){
            banner.refreshBanner();
        }
    }
}
