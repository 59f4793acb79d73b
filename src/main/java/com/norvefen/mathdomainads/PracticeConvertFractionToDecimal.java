/*
 * Runs a four-choice quiz in which the user converts a fraction to its decimal form. Lifetime
 * totals, a running streak and timed-run records are kept in SharedPreferences. A tap on Next
 * generates a problem, shuffles the decimal answer and builder-made alternatives into four cells,
 * and unlocks the cells. A tap on a cell scores the pick by comparing its text with the problem's
 * decimal text, then marks the cells, gives feedback and unlocks the step-by-step solution.
 * Optional timer mode averages the time taken by every ten correct answers. Screen state goes
 * through the instance-state bundle, and restoring it replays the feedback and the solution steps.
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

import app.practice.ChoiceSet;
import app.practice.FractionQuiz;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import app.practice.PreferenceStore;

/**
 * Hosts the banner fragment through the BannerHost callback, and overrides the streak hooks
 * (toast, record and milestone checks) that checkStreakStatus drives.
 */
public class PracticeConvertFractionToDecimal extends StreakActivity implements FragSmartBanner2.BannerHost {

    //feedback preferences
    private PreferenceStore feedbackSettings;

    //sound effects for the answer feedback
    private SoundPool soundPool;
    /**
     * Maximum number of simultaneous streams given to SoundPool, so only one feedback sound plays
     * at a time.
     */
    private int soundStreams = 1;
    private int correctSoundId;
    private int tapSoundId;
    private int wrongSoundId;
    /**
     * Set by the load-complete callback once each sample decodes with status 0. The play methods
     * skip a sound until its flag is true, and releaseSounds clears all three.
     */
    private boolean correctSoundLoaded = false;
    private boolean tapSoundLoaded = false;
    private boolean wrongSoundLoaded = false;

    /**
     * Vibration lengths in milliseconds: the short one for a correct answer, the long one for a
     * wrong one.
     */
    private final int shortVibrateMs = 50;
    private final int longVibrateMs = 600;

    /**
     * Created in onCreate, which also requests an ad. The ad is shown from finish(), a pending
     * retry is resumed in onResume and cancelled in onStop.
     */
    InterstitialAdController interstitialAds;

    FragSmartBanner2 bannerFragment;

    /**
     * Lifetime total at the moment the screen was first created. It is set only when there is no
     * saved state, and it is carried across rotation through the bundle.
     */
    private int initialTotal;
   long resumedAtMillis;
   long pausedAtMillis;

    //timers
    long timeOnRotation;

    LinearLayout expandPanel;

    ImageView expandIcon;

    /**
     * True while the expandable panel is hidden: collapsePanel sets it and expandPanel clears it.
     * onClickExpandContract uses it to pick the opposite action.
     */
    private boolean expanded;

    TextView titleText;

    //checks if the correct or wrong cell is selected
    boolean answerWrong;

    //checks if an answer is selected
    boolean answerSelected;

    //tracks the score
    private int totalCorrect;
    /**
     * updateStats rereads the lifetime counts from SharedPreferences, so these fields mirror the
     * stored values. The session counts below live only in memory and in the bundle.
     */
    private int totalAnswered;
    private double totalPercent;
    private int sessionCorrect;
    private int sessionTotal;
    private double sessionPercent;
    /**
     * When true, the stats row and the share text use the session counts instead of the lifetime
     * ones, and the timer views are hidden.
     */
    private boolean sessionMode;

    final int minStreak = 2;
    /**
     * Current run of correct answers, persisted after every change. recordStreak is the best as
     * loaded in onCreate, restored from the bundle or reloaded by checkStreakRecord, so it stays
     * fixed while the stored record climbs.
     */
    int currentStreak7;
    int recordStreak;

    //the correct answer of the current problem
    String answerString;

    //the number for the view of the wrong cell selected for methods below
    int wrongCellId;

    //solution variables
    FractionSteps solutionHelper = new FractionSteps();

    /**
     * Position in the solution walk-through: 0 means closed, each solution tap adds one, and a tap
     * at solutionCount + 1 resets it to 0.
     */
    int solutionStep ;

    /**
     * True once the solution panel has been opened. It is saved with the step so that a rotation
     * can replay the steps.
     */
    boolean solutionShown ;

    /**
     * Number of steps the solution helper reports for the current problem. It is refreshed on
     * every solution tap and zeroed on reset.
     */
    int solutionCount;
    //shows all the steps of the solution at the same time
    boolean solutionExtra;

    /**
     * True from the first Next tap in timer mode until a wrong answer, a reset or a completed run
     * of streakTarget answers ends the timed run.
     */
    boolean streakActive;

    //variables for tracking timer mode
    Chronometer timer;

    /**
     * Whether timer mode is switched on. onResume and the restore restart an active run's
     * chronometer only when it is set.
     */
    boolean timerModeOn;

    //timer variables
    long initialTime;

    long finalTime;

    /**
     * Seconds per answer of the last completed timed run, derived in recordFinalTime and shown as
     * a row in the records list.
     */
    double averageTime;

    //keeps track of the time to make a record
    Long lastTimeRecord;

    //variable to keep track of the time records
    double bestTime;

    //ArrayList for holding the strings of the new records
    ArrayList timeLabels = new ArrayList<>();

    /**
     * Parallel to timeLabels: 1 where that run beat the screen's best time and got a green
     * background, 0 otherwise. Both lists go into the bundle so restoreTimeRecords can rebuild the
     * rows.
     */
    ArrayList timeFlags = new ArrayList<>();

    /**
     * Correct answers counted in the current timed run. updateScoreText shows it against
     * streakTarget, and reaching the target closes the run.
     */
    int streakCounter;
    /**
     * Number of correct answers in a timed run, and also the divisor that turns the run's total
     * time into a per-answer average.
     */
    int streakTarget = 10;

    private final int defaultVibrateMs = 50;

    //holds the randomly generated numbers that map to each cell
    int choice1, choice2, choice3, choice4;


    //generators for the problem and for the wrong choices
    FractionQuiz problem = new FractionQuiz();

    /**
     * Supplies twelve alternative decimal strings, three for each cell, built from the problem's
     * value and its repeating flag. assignChoices reads them cell by cell.
     */
    ChoiceSet choiceBuilder = new ChoiceSet();

    //the string associated with the text on each of the TextViews in the grid
    //for the methods assignChoices();
    String choiceText1, choiceText2, choiceText3, choiceText4, resultMessage;

    /**
     * Loads the banner only once onCreate has found the fragment.
     */
    @Override
    public void prepareBanner() {
        if (bannerFragment != null) {
            bannerFragment.loadBanner(2);
        }
    }

    @Override
    public void onPause(){
        // The sound pool is released whenever the activity pauses and rebuilt in onResume, so it
        // exists only while the screen is in the foreground.
        releaseSounds();
        super.onPause();
        resetTimes();
    }

    /**
     * Builds the pool only when sound feedback is enabled. The three samples load asynchronously
     * and become playable one by one as the callback reports them.
     */
    private void initSounds(){
        if (feedbackSettings.isSoundPraiseOn()) {
            soundPool = new SoundPool(soundStreams, AudioManager.STREAM_MUSIC, 0);
            correctSoundId = soundPool.load(this, R.raw.correct, 1);
            tapSoundId = soundPool.load(this, R.raw.tap, 1);
            wrongSoundId = soundPool.load(this, R.raw.buzz, 1);

            // Each flag is matched by sample id. A failed load (non-zero status) leaves its flag
            // false, so that sound stays silent.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        if (sampleId == correctSoundId) {
                            correctSoundLoaded = true;
                        } else if (sampleId == tapSoundId) {
                            tapSoundLoaded = true;
                        } else if (sampleId == wrongSoundId) {
                            wrongSoundLoaded = true;
                        }
                    }
                }
            });
        }
    }

    private void bindViews(){
        expandPanel= (LinearLayout) findViewById(R.id.expand_layout);
        titleText= (TextView) findViewById(R.id.textview_title);
        expandIcon= (ImageView) findViewById(R.id.imageview_expand);
    }

    /**
     * Shows the interstitial, if a controller was created, before the activity finishes.
     */
    @Override
    public void finish(){
        showInterstitial();
        super.finish();
    }

    private void showInterstitial(){
        if (interstitialAds != null){
            interstitialAds.show();
        }
    }

    private void loadInterstitial(){
        if (interstitialAds != null){
            interstitialAds.requestAd();
        }
    }

    private void resetTimes(){
        resumedAtMillis=0;
        pausedAtMillis=0;
    }

    /**
     * A correct answer plays the tap sample and a short vibration. Each part follows its own
     * preference, so either one can be off on its own.
     */
    private void feedbackCorrect(){
        if (feedbackSettings.isSoundPraiseOn()) {
            playTapSound();
        }
        if (feedbackSettings.isVibrationOn()) {
            vibrate(shortVibrateMs);
        }
    }

    /**
     * A wrong answer plays the buzz sample and the 600 ms vibration.
     */
    private void feedbackWrong(){
        if (feedbackSettings.isSoundPraiseOn()) {
            playWrongSound();
        }
        if (feedbackSettings.isVibrationOn()) {
            vibrate(longVibrateMs);
        }
    }

    /**
     * Each play method checks the preference again, plus that the pool exists and the sample has
     * loaded. A tap can arrive before loading completes or after onPause has released the pool.
     */
    private void playTapSound(){
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null && tapSoundLoaded) {
            soundPool.play(tapSoundId, 1, 1, 1, 0, 1.0f);
        }
    }

    private void playCorrectSound(){
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null && correctSoundLoaded){
            soundPool.play(correctSoundId, 1, 1, 1, 0, 1.0f);
        }
    }

    private void playWrongSound(){
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null && wrongSoundLoaded){
            soundPool.play(wrongSoundId, 1, 1, 1, 0, 1.0f);
        }
    }

    private void vibrate(int ms){
        Vibrator vibrate1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        vibrate1.vibrate(ms);
    }

    /**
     * The flags are cleared along with the pool, so the play methods stay silent until the pool
     * built in onResume reports its samples loaded again.
     */
    private void releaseSounds(){
        if (soundPool != null) {
            soundPool.release();
            correctSoundLoaded = false;
            tapSoundLoaded = false;
            wrongSoundLoaded = false;
            soundPool = null;
        }
    }

    /**
     * Only the expand icon toggles the panel. Because expanded is true while the panel is
     * collapsed, a true value reopens it.
     */
    public void onClickExpandContract(View v){
        if (v == expandIcon){
            if (expanded) {
                expandPanel();
            }else {
                collapsePanel();
            }
        }

        refreshBanner();
    }

    private void refreshBanner(){
        if (bannerFragment != null){
            bannerFragment.refreshBanner();
        }
    }

    /**
     * method called when the "New Session" button is selected, it turns session mode on, or off when
     * the session has no answers yet, and resets the session score
     * when session mode is false, it displays the overall totals, when true, it displays the totals for the session
     * @param v the new session button
     */
    public void onClickNewSession(View v){
        // Three cases. Outside session mode, a tap starts a session. During a session that has
        // answers, a tap starts a fresh session. During a session with no answers, a tap ends
        // session mode and brings back the lifetime view. Every case zeroes the session counts.
        if (!sessionMode) {
            sessionMode = true;
            ((ImageView) findViewById(R.id.new_session_image_view)).setImageResource(R.drawable.bluedice);
            hideTimerViews();
        }else if (sessionMode && sessionTotal > 0){
            ((ImageView) findViewById(R.id.new_session_image_view)).setImageResource(R.drawable.bluedice);
        }else if (sessionMode && sessionTotal == 0){
            sessionMode = false;
            ((ImageView) findViewById(R.id.new_session_image_view)).setImageResource(R.drawable.orangedice);
            showTimerViews();
        }
        // Zeroing the counts before updateStats switches the display at once, e.g. to 0 and 0 with
        // 0.00% when a session starts.
        sessionCorrect=0;
        sessionTotal=0;
        updateStats();

        refreshBanner();
    }

    /**
     * method that loads the next problem, it is called when the next button is selected
     * This method also resets the solution and the cells, disables the solution button
     * and starts a timer streak when timer mode is on
     * @param v: the view for the next button
     */
    public void onClickNext(View v){
        //method to disable the next button after it has been pressed until the user selects and answer
        disableNext();

        // The solution was already closed by disableNext, so the walk-through is back at step 0
        // before the new problem is written into the cells.
        loadNextProblem();

        hideStreakView();
        //sets both booleans to initial values
        answerWrong=false;
        answerSelected=false;

        //shows the solution panel and the streak text
        showNextPanel();

        // Unlocks the cells and puts back their plain background, which clears the red mark and
        // the checkmarks left by the previous answer.
        enableCells();

        // A timed run starts on the first Next tap after timer mode is switched on or after the
        // last run ended. Later Next taps during the run leave the chronometer running.
        if (timerModeOn && !streakActive){
            resetTimerBase();
            beginTimer();
            setTimerColorActive();
            updateScoreText();
            streakActive=true;
        }

        refreshBanner();
    }

    /**
     * method called when an answer is selected from the grid
     * depending on the cell selected, the matching position is checked
     * @param v the selected cell
     */
    public void onClickCell(View v){

        //disable cells so the user can select none or one answer
        disableCells();

        // Tells the cells apart by comparing the tapped view with each cell found by id, which
        // gives positions 1 to 4 for the two top cells and then the two bottom cells.
        if (v == findViewById(R.id.top_table_cell)){
            onAnswerSelected(1);
        }else if (v == findViewById(R.id.top_table_cell2)){
            onAnswerSelected(2);
        }else if (v == findViewById(R.id.bot_table_cell)){
            onAnswerSelected(3);
        }else if (v == findViewById(R.id.bot_table_cell2)){
            onAnswerSelected(4);
        }
        //records that an answer was selected
        answerSelected=true;
        //enable the next button after the user has selected a cell
        enableNextButton();
    }

    public void onClickShareResults(View v){
        String appName = getString(R.string.app_name);
        Intent share7 = new Intent(Intent.ACTION_SEND);
        share7.setType("text/plain");
        share7.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));

        // The share text uses whichever counts the stats row shows, and resultMessage was last set
        // by updateStats for the same mode. E.g. 9 correct of 12 in a session gives 75.00% and the
        // message for 74 and above.
        if (sessionMode) {
            share7.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.practiceMessge) + appName +
                            getString(R.string.correctMsge) +
                            Integer.toString(sessionCorrect) +
                            getString(R.string.overMsge) +
                            Integer.toString(sessionTotal) + getString(R.string.percentMsge)+ String.format("%.2f%%", sessionPercent )  + getString(R.string.accuracyMsge) +
                            resultMessage + getString(R.string.place7Msge)
            );
        }else if (!sessionMode){
            share7.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.practiceMessge) + appName +
                            getString(R.string.correctMsge) +
                            Integer.toString(totalCorrect) +
                            getString(R.string.overMsge) +
                            Integer.toString(totalAnswered) + getString(R.string.percentMsge)+String.format("%.2f%%", totalPercent ) + getString(R.string.accuracyMsge) +
                            resultMessage + getString(R.string.place7Msge)
            );
        }
        // The chooser lets the user pick the app to share with; the toast only confirms the tap.
        startActivity(Intent.createChooser(share7, getString(R.string.share_message)));

        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
    }

    public void onClickSettings(View v){
        Intent showSettingsScreen = new Intent(this, SettingsHome.class);
        startActivity(showSettingsScreen);
    }

    public void onClickSolution(View v){
        //send the necessary data to the methods in the class
        solutionHelper.setNumerator1(problem.getNumerator2());
        solutionHelper.setDenominator1(problem.getDenominator2());
        solutionHelper.setNumerator2(problem.getNumerator());
        solutionHelper.setDenominator2(problem.getDenominator());
        solutionHelper.setAnswerText(problem.getDecimalText());
        solutionHelper. describeFractionAsDivision();

        solutionCount = solutionHelper.getLayout();

        // Reveals the explanation for the step value before it is raised, so each tap shows the
        // explanation for the step the previous tap reached.
        scrollToSolution();

        ImageButton button = (ImageButton) findViewById(R.id.imageButt);

        //advance through the solution steps, reset the solution when past the last step
        if (solutionStep>=solutionCount+1){
            resetSolution();
        }else if (solutionStep==solutionCount){
        button.setImageResource(R.drawable.up);
        solutionStep++;

    }
    else if (solutionStep==0) {

            solutionShown=true;

            showProblemPanel();

            button.setImageResource(R.drawable.up30);
            updateSolutionLabels();
            solutionStep++;
        }else{
        solutionStep=solutionStep+1;
        }

        refreshBanner();
    }

    public void onClickTimer(View v){
        // Toggles timer mode. Turning it off also ends any running timed run through
        // stopTimerMode.
        if (!timerModeOn) {
            startTimerMode();
            timerModeOn = true;
            setIconActive();
        }else if (timerModeOn){
            stopTimerMode();
            timerModeOn=false;
            setIconIdle();
        }
        refreshBanner();
    }

    /**
     * Clears the timed run and the list of per-run averages. It also forgets the screen's best
     * time, so the next run becomes the new best, but the record stored in SharedPreferences is
     * kept.
     */
    public void onClickTimerIndicator(View v){
        resetTimer();
        updateScoreText();
        LinearLayout records = (LinearLayout) findViewById(R.id.inner_linear_layout);
        records.removeAllViews();
        bestTime=0;
        timeLabels.clear();
        timeFlags.clear();
        refreshBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_fraction_to_decimal);

        // The preferences must exist before updateStats and before any feedback or sound call
        // reads them.
        feedbackSettings = new PreferenceStore(this);
        //load the interstitial ad
        interstitialAds = new InterstitialAdController(this, 2);
        loadInterstitial();

        bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(
                R.id.bannerAd);

        applyWindowColors();

        // The views bound here are used by setTitleText and the expand methods, so the binding has
        // to run first.
        bindViews();

        //set the title of the activity using string resource
        setTitleText();

        // Fills the stats row from the stored totals. Session mode is still off at this point, so
        // lifetime numbers show until a restore changes that.
        updateStats();

        // The cells stay locked until the first Next tap produces a problem.
        disableCells();


        //holding the solution button shows all the steps of the solution at once
        ImageButton button = (ImageButton) findViewById(R.id.imageButt);
        // The listener is attached only if the button is enabled at this point, which is before
        // disableSolveButton runs below.
        if (button.isEnabled() == true) {
            button.setOnLongClickListener(new View.OnLongClickListener(){

                @Override
                public boolean onLongClick(View v) {
                    // A long press fully expands the walk-through when it is neither past its end
                    // nor already expanded. The first call advances from the current step and the
                    // side labels all appear. Setting the step to solutionCount then lets the
                    // second call finish at the last step with the up icon.
                    if (solutionStep<solutionCount+1) {
                        if (solutionExtra == false) {
                            solutionExtra = true;
                            onClickSolution(v);
                            showSideLabels();
                            solutionStep = solutionCount;
                            onClickSolution(v);
                            return true;
                        }
                        if (solutionExtra == false) {
                            return true;
                        }
                    }
                    // Otherwise, when all steps are already shown or the walk-through is past its
                    // end, a long press closes the solution.
                    resetSolution();
                    refreshBanner();
                    return true;
                }
            });
        }

        // The solve button stays off until an answer has been scored.
        disableSolveButton();

        loadCurrentStreak();
        loadRecordStreak();

        // On recreation the saved value is restored instead, so initialTotal keeps the lifetime
        // total from when the screen first opened.
        if (savedInstanceState == null) {
            initialTotal = totalAnswered;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        //variable to hold the view for the streak text
        TextView streakView = (TextView) findViewById(R.id.streak_header);

        //variable to hold the view for the first cell
        View firstCell = findViewById(R.id.top_table_cell);

        // Answer state: whether a cell was picked, whether the pick was wrong and in which cell,
        // and the answer text that markCorrectCells compares against.
        outState.putBoolean("booleanSelected", answerSelected);
        outState.putBoolean("booleanWrong", answerWrong);
        outState.putInt("wrong_cell_id", wrongCellId);
        outState.putString("answerString", answerString);
        outState.putBoolean("newBool", sessionMode);
        outState.putInt("newCorr", sessionCorrect);
        outState.putInt("newTot", sessionTotal);

        outState.putInt("initialtotal", initialTotal);

        //onSaveInstanceState keeps the state of the solution and the streaks panels
        outState.putBoolean("key10", solutionShown);
        outState.putInt("key11", solutionStep);

        //onSaveInstanceState keeps the state of the timer mode
        outState.putStringArrayList("stringArray", timeLabels);
        outState.putIntegerArrayList("booleanArray", timeFlags);
        outState.putDouble("bestTime", bestTime);
        outState.putInt("timerStreakCounter", streakCounter);
        outState.putBoolean("isStreakActive", streakActive);
        outState.putBoolean("isTimerModeOn", timerModeOn);
        outState.putLong("initialTime", initialTime);
        outState.putLong("finalTime", finalTime);
        outState.putDouble("averageTime", averageTime);
        outState.putLong("timeOnRotation", timeOnRotation);
        outState.putInt("copyCurrentStreak", currentStreak7);
        outState.putInt("copyRecordStreak", recordStreak);

        // Halts the chronometer while saving. The restore sets its base back to timeOnRotation and
        // starts it again, so the elapsed time keeps counting from the start of the run.
        if (streakActive){
            timer.stop();
        }

        // Problem fields are stored only when they are set. Before the first problem nothing is
        // written, and the restore falls back to the problem's own current values.
        if (problem.getKind() !=0){
            outState.putInt("5", problem.getKind());
        }
        if (problem.getNumerator() !=0){
            outState.putInt("1", problem.getNumerator());
        }
        if (problem.getDenominator()!=0){
            outState.putInt("2", problem.getDenominator());
        }
        if (problem.getNumerator2()!=0){
            outState.putInt("3", problem.getNumerator2());
        }
        if (problem.getDenominator2()!=0){
            outState.putInt("4", problem.getDenominator2());
        }
        if (problem.getDecimalText()!=null){
            outState.putString("6", problem.getDecimalText());
        }

        // The streak header's visibility tells whether a problem has been loaded, because
        // onClickNext hides it.
        if (streakView !=null){
            outState.putInt("visibility3", streakView.getVisibility());
        }

        // The first cell's clickability tells whether the current problem is still waiting for an
        // answer: enableCells sets it and disableCells clears it.
        if (firstCell!=null){
            outState.putBoolean("clickable", firstCell.isClickable());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        //call for super class to do its work
        super.onRestoreInstanceState(savedInstanceState);

        //variable to hold the view for the streak text
        TextView streakView = (TextView) findViewById(R.id.streak_header);

        //variable to hold the view for the first cell
        View firstCell = findViewById(R.id.top_table_cell);

        if (savedInstanceState != null) {
            initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);

            answerSelected = savedInstanceState.getBoolean("booleanSelected", answerSelected);
            answerWrong = savedInstanceState.getBoolean("booleanWrong", answerWrong);
            wrongCellId=savedInstanceState.getInt("wrong_cell_id", wrongCellId);
            answerString = savedInstanceState.getString("answerString");
            sessionMode = savedInstanceState.getBoolean("newBool", sessionMode);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
            // Picks the session icon from the restored count: the started icon once the session
            // has answers, the plain session icon otherwise.
            if (sessionMode){
                ImageView nSession = (ImageView) findViewById(R.id.new_session_image_view);
                if (sessionTotal >= 1) {
                    nSession.setImageResource(R.drawable.dice_started);
                }else if (sessionTotal == 0){
                    nSession.setImageResource(R.drawable.bluedice);
                }
                hideTimerViews();
            }
            // Runs after the session fields are restored, so the row shows the session counts
            // rather than the lifetime ones.
            updateStats();

            // Each getter passes the current value as the fallback, so a key left unsaved because
            // its value was zero leaves that field unchanged.
            problem.setKind(savedInstanceState.getInt("5", problem.getKind()));
            problem.setNumerator(savedInstanceState.getInt("1", problem.getNumerator()));
            problem.setDenominator(savedInstanceState.getInt("2", problem.getDenominator()));
            problem.setNumerator2(savedInstanceState.getInt("3", problem.getNumerator2()));
            problem.setDenominator2(savedInstanceState.getInt("4", problem.getDenominator2()));
            problem.setDecimalText(savedInstanceState.getString("6"));

            streakView.setVisibility(savedInstanceState.getInt("visibility3", streakView.getVisibility()));
            // A hidden header means a problem was showing, so the next panel and the streak text
            // are shown again.
            if (streakView.getVisibility() == View.GONE){
                hideStreakView();
                showNextPanel();
            }

            // Must be restored before the cell block below, because showAnswerFeedback replays the
            // solution from these two values.
            solutionShown=savedInstanceState.getBoolean("key10", solutionShown);
            solutionStep = savedInstanceState.getInt("key11", solutionStep);

            // Restores the cell lock. Unlocked cells mean no answer yet, so Next and the solve
            // button stay off. Locked cells after a pick bring back the marks and the solution
            // through showAnswerFeedback.
            firstCell.setClickable(savedInstanceState.getBoolean("clickable", firstCell.isClickable()));
            if (firstCell.isClickable()){
                enableCells();
                disableNext();
                disableSolveButton();
            }else{
               enableNextButton();
                if (answerSelected) {
                    showAnswerFeedback();
                }
            }

            // Replaces the record lists as a whole; restoreTimeRecords below rebuilds one row per
            // label.
            timeLabels = savedInstanceState.getStringArrayList("stringArray");
            timeFlags = savedInstanceState.getIntegerArrayList("booleanArray");
            bestTime = savedInstanceState.getDouble("bestTime", bestTime);
            streakCounter = savedInstanceState.getInt("timerStreakCounter", streakCounter);
            streakActive=savedInstanceState.getBoolean("isStreakActive", streakActive);
            timerModeOn=savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);
            initialTime = savedInstanceState.getLong("initialTime", initialTime);
            finalTime=savedInstanceState.getLong("finalTime", finalTime);
            averageTime = savedInstanceState.getDouble("averageTime", averageTime);
            timeOnRotation=savedInstanceState.getLong("timeOnRotation", timeOnRotation);
            // In timer mode the chronometer is looked up again in the new view hierarchy, and a
            // run that was active resumes from its saved base.
            if (timerModeOn){
                LinearLayout goalLayout= (LinearLayout) findViewById(R.id.button_records_path);
                goalLayout.setVisibility(View.VISIBLE);
                initChronometer();
                updateScoreText();
                setIconActive();
                if (streakActive){
                    setTimerColorActive();
                    setTimerIconRunning();
                    resumeTimer();
                }
            }
            restoreTimeRecords();
            // The streak counts come from the bundle and override the values onCreate read from
            // SharedPreferences.
            currentStreak7 = savedInstanceState.getInt("copyCurrentStreak", currentStreak7);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restarts the chronometer after a pause. Its base is the start of the run, so time spent
        // paused counts toward the run.
        if (timerModeOn && streakActive){
            resumeTimer();
        }

        resumedAtMillis = System.currentTimeMillis();

        if (interstitialAds != null && interstitialAds.isRetryPending()){
            interstitialAds.retryLoad();
        }

        // Rebuilds the sound pool on every resume, because onPause releases it.
        initSounds();
    }

    @Override
    protected void onStop(){
        super.onStop();

        // Cancels a pending ad retry while the screen is hidden; onResume restarts it.
        if (interstitialAds != null && interstitialAds.isRetryPending()){
            interstitialAds.cancelRetry();
        }
    }

    /**
     * disables the next button after it has been pressed, the next button cannot be pressed again until
     * the user selects an answer
     */
    public void disableNext(){
        TextView nextButton = (TextView) findViewById(R.id.next_label);
        nextButton.setBackgroundResource(R.color.glossytextrimb);
        nextButton.setClickable(false);
        nextButton.setText("Next");
        // Closing the solution here means every new problem starts with the walk-through at step
        // 0, which is why onClickNext calls this first.
        resetSolution();
        disableSolveButton();
    }

    /**
     * enables the next button after the user selects an answer
     */
    public void enableNextButton(){
        TextView nextButton = (TextView) findViewById(R.id.next_label);
        nextButton.setBackgroundResource(R.drawable.glossytextrim);
        nextButton.setClickable(true);
    }

    public void enableSolveButton(){
        ImageButton solveButton = (ImageButton) findViewById(R.id.imageButt);
        solveButton.setBackgroundResource(R.drawable.nextapprovedtry);
        solveButton.setEnabled(true);
    }

    public void disableSolveButton(){
        ImageButton solveButton = (ImageButton) findViewById(R.id.imageButt);
        solveButton.setBackgroundResource(R.color.glossytextrimb);
        solveButton.setEnabled(false);
    }

    public void disableCells() {
        View topCell = findViewById(R.id.top_table_cell);
        View topCell2 = findViewById(R.id.top_table_cell2);
        View botCell = findViewById(R.id.bot_table_cell);
        View botCell2 = findViewById(R.id.bot_table_cell2);

        // Only clickability changes here. The backgrounds keep their red mark and checkmarks until
        // enableCells resets them.
        topCell.setClickable(false);
        topCell2.setClickable(false);
        botCell.setClickable(false);
        botCell2.setClickable(false);
    }

    public void enableCells() {
        View topCell = findViewById(R.id.top_table_cell);
        View topCell2 = findViewById(R.id.top_table_cell2);
        View botCell = findViewById(R.id.bot_table_cell);
        View botCell2 = findViewById(R.id.bot_table_cell2);

        topCell.setClickable(true);
        topCell2.setClickable(true);
        botCell.setClickable(true);
        botCell2.setClickable(true);

        topCell.setBackgroundResource(R.drawable.inthebox4);
        topCell2.setBackgroundResource(R.drawable.inthebox4);
        botCell.setBackgroundResource(R.drawable.inthebox4);
        botCell2.setBackgroundResource(R.drawable.inthebox4);
    }

    public void loadTotalCorrect(){
        // Mode 0 is Context.MODE_PRIVATE, and a missing key reads as 0 on first use.
        SharedPreferences preferences =  getSharedPreferences("totalCorrect", 0);
        totalCorrect = preferences.getInt("convertFractionsToDecimals", 0);
    }

    public void loadTotals(){
        SharedPreferences preferences =  getSharedPreferences("totals", 0);
        totalAnswered = preferences.getInt("convertFractionsToDecimals", 0);
    }

    public void computePercent(){
        // Guards the division so that zero answers show 0%. E.g. 45 correct of 60 gives 75.0.
        if(totalAnswered !=0){
            totalPercent = ((double) totalCorrect/(double)totalAnswered)*100;
        }else{ totalPercent=0;}
    }

    public void setScoreLabel(){
        String label;
        // Picks the label for the highest threshold the lifetime total reaches, checked from 5000
        // downward. E.g. 100 answers first passes the 89 test, and fewer than 12 answers gets the
        // default label.
        if (totalAnswered >= 5000) {
            label = (String) getText(R.string.overFivethousand3);
        } else if (totalAnswered >= 3500) {
            label = (String) getText(R.string.fivethousand);
        } else if (totalAnswered >= 2928) {
            label = (String) getText(R.string.thirtyfivehundred3);
        } else if (totalAnswered >= 2448) {
            label = (String) getText(R.string.twentyNineTwentyeight3);
        } else if (totalAnswered >= 2044) {
            label = (String) getText(R.string.twentyFourfortyeight3);
        } else if (totalAnswered >= 1706) {
            label = (String) getText(R.string.twentyFourtyfour3);
        } else if (totalAnswered >= 1422) {
            label = (String) getText(R.string.seventeenSixHundred8six3);
        } else if (totalAnswered >= 1183) {
            label = (String) getText(R.string.fourteenTwentytwo3);
        } else if (totalAnswered >= 983) {
            label = (String) getText(R.string.eleventeightythree3);
        } else if (totalAnswered >= 815) {
            label = (String) getText(R.string.noReEleven3);
        }else if (totalAnswered >= 674) {
            label = (String) getText(R.string.backToZero3);
        }else if (totalAnswered >= 556) {
            label = (String) getText(R.string.walkingThrough3);
        }else if (totalAnswered >= 456) {
            label = (String) getText(R.string.suddenlyYouFall3);
        }else if (totalAnswered >= 373) {
            label = (String) getText(R.string.joyfulFour3);
        }else if (totalAnswered >= 303) {
            label = (String) getText(R.string.stillIthinkThree3);
        }else if (totalAnswered >= 244) {
            label = (String) getText(R.string.allEmptyNoMore3);
        }else if (totalAnswered >= 194) {
            label = (String) getText(R.string.yourFeetAreSober3);
        }else if (totalAnswered >= 153) {
            label = (String) getText(R.string.butItScaresMe3);
        }else if (totalAnswered >= 118) {
            label = (String) getText(R.string.justIfThisMorningCouldBeOver3);
        }else if (totalAnswered >= 89) {
            label = (String) getText(R.string.imReadyToFlyyou);
        }else if (totalAnswered >= 65) {
            label = (String) getText(R.string.imReadyToGo3);
        }else if (totalAnswered >= 44) {
            label = (String) getText(R.string.threeimadeupOf3);
        }else if (totalAnswered >= 27) {
            label = (String) getText(R.string.twoforWho);
        }else if (totalAnswered >= 12) {
            label = (String) getText(R.string.bump1);
        }else{
            label = (String) getText(R.string.total2);
        }
        ((TextView) findViewById(R.id.timer_on_layout)).setText(label);
    }

    public void loadCurrentStreak(){
        currentStreak7 = readCurrentStreak();
    }

    public void saveCurrentStreak(){
        SharedPreferences.Editor editor = getSharedPreferences("currentStreaks", 0).edit();
        editor.putInt("currentStreakFractionToDecimal", currentStreak7);
        // commit() writes synchronously, so the stored streak matches the field by the time the
        // method returns.
        editor.commit();
    }

    public void incrementStreak(){
        currentStreak7++;
        saveCurrentStreak();
    }

    public int readCurrentStreak(){
        SharedPreferences preferences = getSharedPreferences("currentStreaks", 0);
        return preferences.getInt("currentStreakFractionToDecimal", 0);
    }

    public void loadRecordStreak(){
        recordStreak = readRecordStreak();
    }

    public void saveStreakRecord(){
        SharedPreferences.Editor editor = getSharedPreferences("streakRecords", 0).edit();
        // Overwrites the record with the current streak; the callers decide when that is a new
        // record.
        editor.putInt("recordStreakFractionToDecimal", currentStreak7);
        editor.commit();
    }

    public int readRecordStreak(){
        SharedPreferences preferences = getSharedPreferences("streakRecords", 0);
        return preferences.getInt("recordStreakFractionToDecimal", 0);
    }

    public void resetStreak(){
        currentStreak7=0;
        saveCurrentStreak();
    }

    @Override
    public void showStreakToast(String message){
        if (getSharedPreferences("settings", 0).getBoolean("showStreakNotifications", true)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean isJustPastRecord(){
        // Compares against the record as loaded, not the stored one. With a loaded record of 7 the
        // toast fires only at streak 8, even though the stored record keeps rising with each later
        // correct answer.
        return currentStreak7 == recordStreak + 1;
    }

    @Override
    public boolean isMilestone(){
        // Checked after the streak has been raised, so it fires at 10, 20, 30 and so on.
        return currentStreak7 % 10 == 0;
    }

    public void saveTimerRecord(){
        SharedPreferences.Editor editor = getSharedPreferences("timerRecords", 0).edit();
        // Stores the average per answer in nanoseconds, then announces it with the same formatting
        // as the current-record toast.
        editor.putLong("recordTimerFractionToDecimal", lastTimeRecord);
        editor.commit();
        showTimeRecordToast("New Record!\n");
    }

    public long readRecordTime(){
        SharedPreferences preferences = getSharedPreferences("timerRecords", 0);
        // 0 means no timer record has been stored yet.
        return preferences.getLong("recordTimerFractionToDecimal", 0);
    }

    public void updateStats(){
        loadTotalCorrect();
        loadTotals();
        computePercent();
        TextView correctDisplay = (TextView) findViewById(R.id.correct_num);
        TextView totalDisplay = (TextView) findViewById(R.id.total_num);
        TextView percentDisplay = (TextView) findViewById(R.id.percent_num);
        // Lifetime mode also sets the score label. Session mode only computes its own percentage,
        // e.g. 3 of 4 shows 75.00%.
        if (!sessionMode){
            setResultMessage(totalPercent);
            setScoreLabel();
            correctDisplay.setText(Integer.toString(totalCorrect));
            totalDisplay.setText(Integer.toString(totalAnswered));
            percentDisplay.setText(String.format("%.2f%%", totalPercent));
        }else if (sessionMode){
            if (sessionTotal!=0){
                sessionPercent= ((double)sessionCorrect/(double)sessionTotal)*100;
            }else{
                sessionPercent=0;
            }
            setResultMessage(sessionPercent);
            correctDisplay.setText(Integer.toString(sessionCorrect));
            totalDisplay.setText(Integer.toString(sessionTotal));
            percentDisplay.setText(String.format("%.2f%%", sessionPercent));
        }
    }

    /**
     * counts the answer in the totals and, in session mode, in the session total
     */
    public void incrementTotal(){
        totalAnswered++;
        SharedPreferences.Editor editor = getSharedPreferences("totals", 0).edit();
        editor.putInt("convertFractionsToDecimals", totalAnswered);
        editor.commit();
        // The && short-circuits, so the session total grows only in session mode, and the started
        // icon is set only on the first answer of a session.
        if (sessionMode && ++sessionTotal == 1) {
            ((ImageView) findViewById(R.id.new_session_image_view)).setImageResource(R.drawable.dice_started);
        }
    }

    /**
     * counts a correct answer and updates the timer streak and the current streak
     */
    public void recordCorrectAnswer(){
        totalCorrect++;
        SharedPreferences.Editor editor = getSharedPreferences("totalCorrect", 0).edit();
        editor.putInt("convertFractionsToDecimals", totalCorrect);
        editor.commit();
        if (sessionMode) {
            sessionCorrect++;
        }
        // The timed run is counted before checkTimerStreak, so the tenth correct answer closes the
        // run within the same call.
        if (streakActive) {
            incrementStreakCounter();
            updateScoreText();
            checkTimerStreak();
        }
        // The stored streak is raised first and then checked, so the milestone and record toasts
        // see the new value.
        incrementStreak();
        checkStreakStatus();
    }

    public void incrementStreakCounter(){
        streakCounter++;
    }

    public void assignChoices(){
        // choice1 to choice4 are a permutation of 1 to 4, so exactly one cell gets the problem's
        // decimal text (value 1). The other values pick one of the three alternatives reserved for
        // that cell, e.g. cell 2 draws from choices 4 to 6.
        switch (choice1) {
            case 1:
                choiceText1 = problem.getDecimalText();
                break;
            case 2:
                choiceText1 = choiceBuilder.getChoice1();
                break;
            case 3:
                choiceText1 = choiceBuilder.getChoice2();
                break;
            default:
                choiceText1 = choiceBuilder.getChoice3();
        }

        switch (choice2) {
            case 1:
                choiceText2 = problem.getDecimalText();
                break;
            case 2:
                choiceText2 = choiceBuilder.getChoice4();
                break;
            case 3:
                choiceText2 = choiceBuilder.getChoice5();
                break;
            default:
                choiceText2 = choiceBuilder.getChoice6();
        }

        switch (choice3) {
            case 1:
                choiceText3 = problem.getDecimalText();
                break;
            case 2:
                choiceText3 = choiceBuilder.getChoice7();
                break;
            case 3:
                choiceText3 = choiceBuilder.getChoice8();
                break;
            default:
                choiceText3 = choiceBuilder.getChoice9();
        }

        switch (choice4) {
            case 1:
                choiceText4 = problem.getDecimalText();
                break;
            case 2:
                choiceText4 = choiceBuilder.getChoice10();
                break;
            case 3:
                choiceText4 = choiceBuilder.getChoice11();
                break;
            default:
                choiceText4 = choiceBuilder.getChoice12();
        }
    }

    public void loadNextProblem(){
        problem.generateDecimalProblem();
        // The alternatives are built from the new decimal value and its repeating flag, and they
        // must exist before assignChoices reads them.
        choiceBuilder.formatChoices(problem.getDecimalValue(), problem.isRepeating());

        // Shuffles the positions, then maps the texts to them. The fraction shown below uses the
        // problem's second numerator and denominator, which onClickSolution also hands to the
        // helper as its first pair.
        pickChoices();
        assignChoices();

        ((TextView) findViewById(R.id.num_text4)).setText(Integer.toString(problem.getNumerator2()));
        ((TextView) findViewById(R.id.bottom_num4)).setText(Integer.toString(problem.getDenominator2()));

        ((TextView) findViewById(R.id.streak_num)).setText(getString(R.string.five));

        ((TextView) findViewById(R.id.streak_textview_minus)).setText(R.string.timer_60s);

        TextView top= (TextView) findViewById(R.id.answer_1);

        TextView top2= (TextView) findViewById(R.id.answer_2);

        TextView bot= (TextView) findViewById(R.id.answer_3);

        TextView bot2= (TextView) findViewById(R.id.answer_4);

        top.setText(choiceText1);
        top2.setText(choiceText2);
        bot.setText(choiceText3);
        bot2.setText(choiceText4);
    }

    /**
     * checks the selected choice against the answer, updates the totals and gives the feedback
     * @param cellId position of the selected cell, from 1 to 4
     */
    public void onAnswerSelected(int cellId){
        // Every pick counts toward the totals, right or wrong.
        incrementTotal();

        TextView top= (TextView) findViewById(R.id.answer_1);
        TextView top2= (TextView) findViewById(R.id.answer_2);
        TextView bot= (TextView) findViewById(R.id.answer_3);
        TextView bot2= (TextView) findViewById(R.id.answer_4);

        // Must be set before markCorrectCells compares each cell against it; it is also saved for
        // rotation.
        answerString = problem.getDecimalText();

        // Scores the pick by exact string equality between the tapped cell's text and the
        // problem's decimal text.
        if (cellId == 1) {
            if (!top.getText().toString().equals(problem.getDecimalText())) {
                markWrongCell(cellId, findViewById(R.id.top_table_cell));
                feedbackWrong();
            } else {
                recordCorrectAnswer();
                feedbackCorrect();
            }
        } else if (cellId == 2) {
            if (!top2.getText().toString().equals(problem.getDecimalText())) {
                markWrongCell(cellId, findViewById(R.id.top_table_cell2));
                feedbackWrong();
            } else {
                recordCorrectAnswer();
                feedbackCorrect();
            }
        } else if (cellId == 3) {
            if (!bot.getText().toString().equals(problem.getDecimalText())) {
                markWrongCell(cellId, findViewById(R.id.bot_table_cell));
                feedbackWrong();
            } else {
                recordCorrectAnswer();
                feedbackCorrect();
            }
        } else if (cellId == 4) {
            if (!bot2.getText().toString().equals(problem.getDecimalText())) {
                markWrongCell(cellId, findViewById(R.id.bot_table_cell2));
                feedbackWrong();
            } else {
                recordCorrectAnswer();
                feedbackCorrect();
            }
        }

        // After scoring, the answer text is shown, the matching cells get checkmarks, the stats
        // refresh and the solution unlocks.
        showCorrectAnswer();
        markCorrectCells();
        updateStats();
        enableSolveButton();
    }

    public void showAnswerFeedback() {
        //marks the wrong cell again, then the correct cells, and shows the solution steps again if they were shown
        if (answerWrong) {
            View cell;
            // wrongCellId is 1 to 4, as set by onAnswerSelected; any other value marks nothing.
            switch (wrongCellId) {
                default:
                    break;
                case 1:
                    cell = findViewById(R.id.top_table_cell);
                    markWrongCell(wrongCellId, cell);
                    break;
                case 2:
                    cell = findViewById(R.id.top_table_cell2);
                    markWrongCell(wrongCellId, cell);
                    break;
                case 3:
                    cell = findViewById(R.id.bot_table_cell);
                    markWrongCell(wrongCellId, cell);
                    break;
                case 4:
                    cell = findViewById(R.id.bot_table_cell2);
                    markWrongCell(wrongCellId, cell);
                    break;
            }
        }
        markCorrectCells();

        enableSolveButton();

        // Replays the walk-through from step 0 by calling onClickSolution once per saved step.
        // E.g. a saved step of 3 makes three calls (0 to 1, 1 to 2, 2 to 3) and restores the same
        // panels and icon.
        if (solutionShown){
            showProblemPanel();
            int keepSolution = solutionStep;
            solutionStep=0;
            int count=0;
            do {
                onClickSolution(findViewById(R.id.imageButt));
                count++;
            }while (count < keepSolution);
        }
    }

    /**
     * called when the user selects a wrong answer, it records the wrong cell id,
     * sets the background of the selected cell to a red background
     * @param cellId, position of the cell selected
     * @param cell, view of the cell selected
     */
    public void markWrongCell(int cellId, View cell){
        //marks the answer as wrong
        answerWrong=true;

        wrongCellId=cellId;

        cell.setBackgroundResource(R.drawable.emptyredbox);

        // A wrong answer ends any timed run, and the run counter goes back to 0.
        if (timerModeOn){
            resetTimer();
            updateScoreText();
        }

        // The record check must run before resetStreak, while currentStreak7 still holds the
        // length of the run that just ended.
        checkStreakRecord();

        //returns streak number to base, 0
        resetStreak();
    }

    /**
     * goes through the cells, compares them to the solution
     * and marks the cell holding the correct answer
     */
    public void markCorrectCells(){
        //Declare some TextViews, text fields in GUI, to hold the text to be compared to the solution
        TextView top= (TextView) findViewById(R.id.answer_1);
        TextView top2= (TextView) findViewById(R.id.answer_2);
        TextView bot= (TextView) findViewById(R.id.answer_3);
        TextView bot2= (TextView) findViewById(R.id.answer_4);

        // Each cell is checked on its own rather than with else-if, so every cell whose text
        // equals answerString gets a checkmark.
        View cell;

        //checks each choice against the answer
        if (top.getText().toString().equals(answerString)==true){
            cell=findViewById(R.id.top_table_cell);
            setCorrectFeedbackVisible(cell);
        }

        if (top2.getText().toString().equals(answerString)==true){
            cell=findViewById(R.id.top_table_cell2);
            setCorrectFeedbackVisible(cell);
        }

        if (bot.getText().toString().equals(answerString)==true){
            cell=findViewById(R.id.bot_table_cell);
            setCorrectFeedbackVisible(cell);
        }

        if (bot2.getText().toString().equals(answerString)==true){
            cell=findViewById(R.id.bot_table_cell2);
            setCorrectFeedbackVisible(cell);
        }
    }

    public void setCorrectFeedbackVisible(View view) {
        view.setBackgroundResource(R.drawable.checkmarks);
    }

    public void setResultMessage(double percent) {
        // The bands run from 100 down to 54, and the first band reached wins. E.g. 88.5 falls in
        // the 87 band, and anything below 54 gets the last message.
        if (percent >= 100) {
            resultMessage = (String) getText(R.string.practiceBest);
        } else if (percent >= 97.000000) {
            resultMessage = (String) getText(R.string.ninetySeven);
        } else if (percent >= 94.000000) {
            resultMessage = (String) getText(R.string.ninethree);
        } else if (percent >= 90.000000) {
            resultMessage = (String) getText(R.string.practiceGreat);
        } else if (percent >= 87.000000) {
            resultMessage = (String) getText(R.string.practiceGood);
        } else if (percent >= 84.000000) {
            resultMessage = (String) getText(R.string.practiceProgress);
        } else if (percent >= 80.000000) {
            resultMessage = (String) getText(R.string.practiceCool);
        } else if (percent >= 77.000000) {
            resultMessage = (String) getText(R.string.practiceNice);
        } else if (percent >= 74.000000) {
            resultMessage = (String) getText(R.string.practiceAverage);
        } else if (percent >= 70.000000) {
            resultMessage = (String) getText(R.string.practiceEncouraging);
        } else if (percent >= 67.000000) {
            resultMessage = (String) getText(R.string.practiceCheck);
        } else if (percent >= 64.000000) {
            resultMessage = (String) getText(R.string.practiceSixtyFour);
        } else if (percent >= 60.000000) {
            resultMessage = (String) getText(R.string.practiceFifty4);
        } else if (percent >= 57.000000) {
            resultMessage = (String) getText(R.string.practiceReformed);
        } else if (percent >= 54.000000) {
            resultMessage = (String) getText(R.string.practiceExercise);
        } else {
            resultMessage = (String) getText(R.string.practiceResults3);
        }

        // With no answers in the mode being shown, the message is replaced by the R.string.empty
        // text, so no rating shows for 0%.
        if (!sessionMode && totalAnswered == 0){
            resultMessage = (String) getText(R.string.empty);
        }else if (sessionMode && sessionTotal == 0){
            resultMessage = (String) getText(R.string.empty);
        }
        TextView result = (TextView) findViewById(R.id.result);
        result.setText(resultMessage);
    }

    public void setTitleText(){
        titleText.setText(R.string.practiceConvertFractiontoDecimal);
    }

    /**
     * resets the solution button and the solution panels if the solution is shown
     * It is called when the next button is pressed or the solution is closed
     */
    public void resetSolution(){
        // Does nothing unless the solution was opened, so disableNext can call it on every Next
        // tap.
        if (solutionShown) {

            ImageButton button = (ImageButton) findViewById(R.id.imageButt);
            button.setImageResource(R.drawable.down);

            button.setBackgroundResource(R.drawable.nextapprovedtry);

            // Puts the solution panel back in place of the problem panel and hides the
            // explanations before zeroing the step state.
            showSolvedPanel();

            hideSideLabels();

            solutionCount=0;

            solutionShown=false;

            solutionExtra=false;

            solutionStep=0;

        }
    }

    /**
     * method called by onClickSolution(), it shows the explanation for the current step and
     * scrolls the solution view down, or up when all the steps are shown at once
     */
    public void scrollToSolution() {
        // Only steps 1 and 2 have explanation views; any other step value reveals nothing.
        final ScrollView scroll8 = (ScrollView) findViewById(R.id.problem_panel);

        //shows the explanation for the current step
        switch(solutionStep){
            case 1:
                ((TextView) findViewById(R.id.explanation_one)).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) findViewById(R.id.explanation_two)).setVisibility(View.VISIBLE);
                break;
        }


        // post() defers the scroll until after layout, so it accounts for the newly visible
        // explanation. A full expansion scrolls to the top instead, so the walk-through is seen
        // from its start.
        if (solutionExtra==false) {
            //after the step is added, scroll the layout so the newest step is shown
            scroll8.post(new Runnable() {
                public void run() {
                    scroll8.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }else if (solutionExtra){
            scroll8.post(new Runnable() {
                public void run() {
                    scroll8.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * updates the TextViews concerning the explanations and examples for each step of the solution
     * it is called when the solution for each step for the solution is shown
     */
    public void updateSolutionLabels(){
        ((TextView) findViewById(R.id.problem_text)).setText(solutionHelper.getProblem());
        ((TextView) findViewById(R.id.explanation_one)).setText(solutionHelper. getStepTitle());
        ((TextView) findViewById(R.id.explanation_two)).setText(solutionHelper.getExplanation1());

    }

    public void collapsePanel(){
        expanded = true;
        expandIcon.setImageResource(R.drawable.expandup);
        expandPanel.setVisibility(View.GONE);
    }

    public void expandPanel(){
        expanded=false;
        expandIcon.setImageResource(R.drawable.expanddown);
        expandPanel.setVisibility(View.VISIBLE);
    }

    /**
     * This method hides the explanations of the solution steps, it is called when the solution is reset
     */
    public void hideSideLabels(){
        TextView side = (TextView) findViewById(R.id.explanation_one);
        TextView side2= (TextView) findViewById(R.id.explanation_two);

        side.setVisibility(View.GONE);
        side2.setVisibility(View.GONE);
    }

    public void showSideLabels(){
        TextView side = (TextView) findViewById(R.id.explanation_one);
        TextView side2= (TextView) findViewById(R.id.explanation_two);

        side.setVisibility(View.VISIBLE);
        side2.setVisibility(View.VISIBLE);
    }

    /**
     * shows the problem panel and hides the solution panel, called when the solution is shown
     */
    public void showProblemPanel(){
        findViewById(R.id.problem_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.solution_panel).setVisibility(View.GONE);
    }

    public void hideHintView(){
        View hideStreak= findViewById(R.id.play_layout);

        hideStreak.setVisibility(View.GONE);
    }

    public void showStreakText(){
        TextView hint7 = (TextView) findViewById(R.id.streak_textview_minus);
        hint7.setVisibility(View.VISIBLE);
    }

    /**
     * hides the problem panel and shows the solution panel, called when the solution is reset
     */
    public void showSolvedPanel(){
        findViewById(R.id.problem_panel).setVisibility(View.GONE);
        findViewById(R.id.solution_panel).setVisibility(View.VISIBLE);

    }

    /**
     * hides the streak text view
     */
    public void hideStreakView(){
        TextView sName = (TextView) findViewById(R.id.streak_header);
        sName.setVisibility(View.GONE);
    }

    /**
     * Called on Next and when restoring a loaded problem. It shows the solution panel and the
     * streak text and hides the play layout.
     */
    public void showNextPanel(){
        findViewById(R.id.solution_panel).setVisibility(View.VISIBLE);
        showStreakText();
        hideHintView();
    }

    @Override
    public void pickChoices(){
        //picks distinct random positions, one through four, for the choices

        Random rand = new Random();

        // Each later position is redrawn until it differs from those already taken, so choice1 to
        // choice3 are distinct values from 1 to 4.
        choice1 = rand.nextInt(4) + 1;
        do {
            choice2= rand.nextInt(4) + 1;
        }while (choice2==choice1);
        do{
            choice3=rand.nextInt(4)+1;
        }while (choice3==choice1||choice3==choice2);

        //the last choice takes the remaining position
        int intCount=0;
        // choice4 counts up from 1 to the first value not taken. E.g. with 3, 1 and 4 taken it
        // tries 1 and then stops at 2.
        do{
            intCount++;
            choice4=intCount;
        }while (choice4==choice1||choice4==choice2||choice4==choice3);

    }

    public void beginTimer(){
        // The chronometer shows elapsed time from the base set by resetTimerBase, while nanoTime
        // is kept separately to compute the run's average.
        timer.start();
        initialTime=System.nanoTime();
        setTimerIconRunning();
    }

    public void showTimerViews(){
        ((TextView) findViewById(R.id.color_border_layout)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.timer_on_layout)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.granel)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_side_sello)).setVisibility(View.VISIBLE);
    }

    public void hideTimerViews() {
        ((TextView) findViewById(R.id.color_border_layout)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.timer_on_layout)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.granel)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.right_side_sello)).setVisibility(View.GONE);
    }

    /**
     * Shows progress through the run, e.g. 3/10.
     */
    public void updateScoreText(){
        ((TextView) findViewById(R.id.streaksTarget)).setText(Integer.toString(streakCounter) + "/" + Integer.toString(streakTarget));
    }

    public void setTimerColorIdle(){
        ((TextView) findViewById(R.id.streaksCounter)).setTextColor(getResources().getColor(R.color.charrecountDark2));
    }

    public void setTimerColorActive(){
        ((TextView) findViewById(R.id.streaksCounter)).setTextColor(getResources().getColor(R.color.orange));
    }

    public void setTimerIconRunning(){
        ((ImageView) findViewById(R.id.ImageView02)).setImageResource(R.drawable.redpeach);
    }

    public void setTimerIconStopped(){
        ((ImageView) findViewById(R.id.ImageView02)).setImageResource(R.drawable.redpeachdark);
    }

    public void setIconIdle(){
        ((ImageView) findViewById(R.id.vertical_label_image)).setImageResource(R.drawable.oldroom4);
    }

    public void setIconActive(){
        ((ImageView) findViewById(R.id.vertical_label_image)).setImageResource(R.drawable.oldroom);
    }

    public void startTimerMode(){
        // Looks up the chronometer first, because timer is assigned only in initChronometer and
        // resetTimer, beginTimer and the other timer methods use it.
        initChronometer();
        setTimerColorIdle();
        updateScoreText();
        findViewById(R.id.button_records_path).setVisibility(View.VISIBLE);

        // Shows the stored record, or that none is set.
        showTimeRecordToast("Current Record:\n");
    }

    public void stopTimerMode(){
        resetTimer();
        findViewById(R.id.button_records_path).setVisibility(View.GONE);
    }

    /**
     * Stops the run without recording a time; checkTimerStreak is the only path that calls
     * recordFinalTime.
     */
    public void resetTimer(){
        stopTimer();
        timer.setText("00:00");
        streakCounter=0;
        setTimerColorIdle();
        streakActive=false;
    }

    public void recordFinalTime(){
        // Example: a run of 10 answers that takes 25 s gives a total of 25,000,000,000 ns and
        // averageOfTen of 2,500,000,000 ns. averageTime is then 2.5 s, and lastTimeRecord holds
        // 2500000000 ns.
        finalTime=System.nanoTime();

            stopTimer();

        long total = finalTime-initialTime;

        long averageOfTen = total/streakTarget;

        averageTime=((double) averageOfTen)/1000000000;

        lastTimeRecord=Long.valueOf(averageOfTen);
    }

    public void stopTimer(){
        timer.stop();
        setTimerIconStopped();
    }

    public void initChronometer(){
        timer = (Chronometer) findViewById(R.id.chronometer);
    }

    public void resetTimerBase(){
        // elapsedRealtime keeps counting through pauses and rotation, so keeping this base lets
        // resumeTimer continue the same run.
        timeOnRotation = SystemClock.elapsedRealtime();
        timer.setBase(timeOnRotation);
    }

    public void resumeTimer(){
        timer.setBase(timeOnRotation);
        timer.start();
    }

    public void checkStreakStatus(){
        if (isJustPastRecord()){
            showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak)+ "+");
        }
        if (isMilestone()) {
            showStreakToast("Current Streak:\n" + Integer.toString(currentStreak7) + "!");
        }
        // Each new best is stored at once, so the stored record rises along with the current
        // streak.
        if (currentStreak7>readRecordStreak()){
            saveStreakRecord();
        }
    }

    public void checkStreakRecord(){
        // A streak that ends equal to the stored record, whether it set that record or tied it,
        // gets the toast. recordStreak is reloaded so that isJustPastRecord compares against the
        // new value.
        if (currentStreak7 == readRecordStreak()){
            saveStreakRecord();
            loadRecordStreak();
            showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak7) + "!");
        }
    }

    public void checkTimerStreak(){
        // At streakTarget correct answers the run is timed, added to the list and closed; the next
        // Next tap starts a new run.
        if (streakCounter==streakTarget){
            recordFinalTime();
            addTimeRecordView();
            streakCounter=0;
            setTimerColorIdle();
            streakActive=false;
        }
    }

    public void checkTimeRecord(){
        long length;

        length = readRecordTime();
        // A stored 0 means no record yet; otherwise only a lower average per answer replaces the
        // record.
        if (length == 0){
            saveTimerRecord();
        }else if (lastTimeRecord<length){
            saveTimerRecord();
        }
    }

    /**
     * shows the record time, or that no record is set, after the given prefix
     */
    public void showTimeRecordToast(String prefix){
        Toast timeRecordString;
        long recordTime = readRecordTime();

        // A stored 2500000000 ns shows as 2.500s. With no record, a short toast says Not Set.
        if (recordTime==0){
            timeRecordString = Toast.makeText(getApplicationContext(), prefix + "Not Set", Toast.LENGTH_SHORT);}
        else {
            timeRecordString = Toast.makeText(getApplicationContext(), prefix + new DecimalFormat("#.000").format((double)recordTime / 1000000000) + "s", Toast.LENGTH_LONG);
        }
        timeRecordString.setGravity(Gravity.CENTER, 0, 0);
        timeRecordString.show();
    }

    /**
     * highlights a time label that beat the best time
     */
    public void setBetterTimeBackground(View label){
        label.setBackgroundColor(getResources().getColor(R.color.green));
    }

    public void addBetterFlag(){
        timeFlags.add(Integer.valueOf(1));
    }

    public void addWorseFlag(){
        timeFlags.add(Integer.valueOf(0));
    }
    public void addTimeRecordView(){
        LinearLayout typeLayout = (LinearLayout) findViewById(R.id.inner_linear_layout);
        TextView newRecord = new TextView(this);
        newRecord.setGravity(Gravity.RIGHT);
        // Rows show the average with two decimals, e.g. 2.5 becomes 2.50.
        newRecord.setText(new DecimalFormat("#.00").format(averageTime));
        View label = newRecord;

        // A bestTime of 0 means no run has finished on this screen yet, so the first run always
        // counts as the best; later runs must be strictly faster. Only a new screen best is passed
        // on to checkTimeRecord.
        if (Double.compare(bestTime, 0)==0) {
            bestTime = averageTime;
            checkTimeRecord();
            setBetterTimeBackground(label);
            addBetterFlag();
        }else if (Double.compare(averageTime,bestTime)<0){
            bestTime = averageTime;
            checkTimeRecord();
            setBetterTimeBackground(label);
            addBetterFlag();
        }else{
            addWorseFlag();
        }

        // The label and the flag are appended together so restoreTimeRecords can pair them by
        // index.
        addTimeLabel(newRecord);

        typeLayout.addView(newRecord);

        final ScrollView sview = (ScrollView) findViewById(R.id.scrollsLayout);
        // Scrolls after layout so the new row is visible.
        sview.post(new Runnable() {
            public void run() {
                sview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void addTimeLabel(TextView label){
        timeLabels.add(label.getText().toString());
    }

    public void restoreTimeRecords(){
        LinearLayout recordLayout =(LinearLayout) findViewById(R.id.inner_linear_layout);
        int c=0;
        int gFlag;
        // Rebuilds the rows in saved order and greens those flagged 1. Each index reads both
        // lists, so they must have the same length.
        while(c<timeLabels.size()){
            TextView labelIt = new TextView(this);
            labelIt.setGravity(Gravity.RIGHT);
            gFlag = (Integer) timeFlags.get(c);
            if (gFlag==1){
               setBetterTimeBackground(labelIt);
            }
            labelIt.setText((CharSequence) timeLabels.get(c));
            recordLayout.addView(labelIt);
            c++;
        }
    }

    /**
     * shows the correct answer in the streak text view
     */
    public void showCorrectAnswer(){
        // Reuses the text view that loadNextProblem fills with the timer text, replacing that text
        // with the decimal answer.
        TextView solutionLabel = (TextView) findViewById(R.id.streak_textview_minus);
        solutionLabel.setVisibility(View.VISIBLE);
        solutionLabel.setText(problem.getDecimalText());
    }
}
