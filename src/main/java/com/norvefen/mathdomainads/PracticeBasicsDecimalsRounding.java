/*
 * Runs a multiple-choice drill in which a decimal is shown with a place to round to, and four
 * answer cells are filled from a DecimalProblemGenerator. A question is built by onClickNext
 * through setupNextQuestion, pickChoices and setAnswerTexts. A tap goes from onClickCell to
 * onCellAnswer, which counts the attempt, compares the cell text with the generator's answer, then
 * runs markWrongCell or onCorrectAnswer and refreshes the score views with updateResults. Lifetime
 * totals, the answer streak and the best timed run are kept in SharedPreferences, while session
 * counts, the timer run and solution progress live in fields. onSaveInstanceState and
 * onRestoreInstanceState carry those fields across recreation, and the sound pool is built in
 * onResume and released in onPause.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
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
import app.practice.DecimalProblemGenerator;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import app.practice.PreferenceStore;

public class PracticeBasicsDecimalsRounding extends BaseAdsComponent implements FragSmartBanner2.BannerHost {

    /**
     * Nanoseconds per question for the last finished timer run, computed by computeAverageTime and
     * compared with, or written as, the stored timer record.
     */
    Long lastTime; // record average time
    /**
     * Set to totalAttempts only on a fresh onCreate; after recreation the value comes back from
     * the saved bundle instead.
     */
    int initialTotal;
    FragSmartBanner2 bannerFragment;

    /**
     * Supplies the sound and vibration switches that gate every feedback call below.
     */
    private PreferenceStore feedbackSettings;
    /**
     * Non-null only between loadSounds, when sound is switched on, and releaseSoundPool; every
     * play call checks for null first.
     */
    private SoundPool soundPool;

    /**
     * Both wall-clock fields are zeroed by resetTimerValues during onPause, and resumeTimeMillis
     * takes the current time in onResume.
     */
    long accumulatedTime;
    long resumeTimeMillis;

    //string variables
    String rankMessage;

    //boolean variables
    boolean cellSelected;
    /**
     * True while the solution panel is open; resetSolutionState does nothing unless this is set.
     */
    boolean solutionShown;
    /**
     * Toggled by onClickTimer; while on, wrong answers reset the timer run and onClickNext can
     * start a new one.
     */
    boolean timerModeOn;
    /**
     * True during a timed run of timerStreakGoal correct answers; set by onClickNext, cleared when
     * the goal is reached, on a wrong answer or by resetTimer.
     */
    boolean streakActive;
    /**
     * Set by the long-press handler so highlightSolutionStep scrolls the solution to its top
     * instead of its bottom.
     */
    boolean longPressActive;

    //object variables
    InterstitialAdController adController;

    //double variables
    double bestTime;
    double averageTime;
    double totalPercent;
    double sessionPercent;

    //long variables
    long timerBaseTime;
    /**
     * Nanosecond marks of a timer run; computeAverageTime subtracts the start from the end.
     */
    long initialTimeNanos;
    long finalTimeNanos;

    //integer variables
    int wrongCellId;
    /**
     * Next solution step to reveal; 0 means the panel is closed, and solutionStepCount + 1 means
     * every step has been shown and the next tap closes it.
     */
    int solutionStep;
    /**
     * Step count reported by solutionModel.getLayout, refreshed on every onClickSolution call.
     */
    int solutionStepCount;
    /**
     * Lifetime counters are reloaded from SharedPreferences by updateResults, while the session
     * counters exist only in memory and the saved bundle.
     */
    int totalAttempts;
    int totalCorrect;
    int sessionTotal;
    int sessionCorrect;
    /**
     * Correct answers so far in the current timer run, shown as "count/goal"; the goal is 10 from
     * the constructor.
     */
    int timerStreakCount;
    int timerStreakGoal;

    /**
     * Passed to the interstitial controller when it is built in onCreate.
     */
    final int retryLimit = 2;

    final private int timerLimit = 40;

    /**
     * Set to 1 in the constructor, so the pool plays at most one sample at a time.
     */
    private int soundMaxStreams;
    private int correctSoundId;
    private int tapSoundId;
    private int wrongSoundId;

    //view objectss
    LinearLayout expandablePanel;
    /**
     * Arrow image that onClickExpandContract compares against the tapped view.
     */
    ImageView expandButton;
    TextView titleView;

    //string objects
    String correctAnswer;
    /**
     * Cell texts chosen by setAnswerTexts and written into the four cells by setupNextQuestion.
     */
    String choice1Text;
    String choice2Text;
    String choice3Text;
    String choice4Text;

    //chronometer objects
    Chronometer timer;

    //ArrayList objects
    ArrayList timeEntries;
    /**
     * Runs parallel to timeEntries: 1 where that entry was a new best and 0 otherwise, so
     * addTimeEntries can redraw the highlights after recreation.
     */
    ArrayList timeBetterFlags;

    //integer objects
    int currentStreak3;
    /**
     * Record streak as loaded from SharedPreferences; it changes only through loadRecordStreak and
     * the restored bundle, so it can lag behind the stored value.
     */
    int recordStreak;
    /**
     * Together these four hold a random ordering of 1 to 4 made by pickChoices; setAnswerTexts
     * uses them to pick each cell's text.
     */
    int correctIndex;
    int secondIndex;
    int thirdIndex;
    int fourthIndex;

    //boolean objects
    boolean correctSoundLoaded;
    /**
     * Set by the load listener once each sample is ready, and cleared by releaseSoundPool; play
     * calls skip sounds that are not ready.
     */
    boolean tapSoundLoaded;
    boolean wrongSoundLoaded;
    /**
     * Marks that the last answer was wrong; wrongCellId says which cell, so resetAfterWrong can
     * repaint it after recreation.
     */
    boolean wrongAnswerShown;
    /**
     * collapsePanel sets this to true and expandPanel sets it to false, so it is true while the
     * panel is hidden, and onClickExpandContract expands when it is true.
     */
    boolean panelExpanded;
    boolean sessionActive;

    //problem generator
    DecimalProblemGenerator questionGenerator;

    //solution model
    FractionSteps solutionModel;

    //constants
    private final int shortVibrateMs = 50;
    /**
     * A correct answer gives a 50 ms buzz and a wrong one a 600 ms buzz.
     */
    private final int longVibrateMs = 600;



    /**
     * Clears the wall-clock bookkeeping when the screen pauses.
     */
    private void resetTimerValues(){
        long currentMillis = System.currentTimeMillis();
        resumeTimeMillis = 0;
        accumulatedTime = 0;
    }

    /**
     * Builds a fresh pool on each onResume, but only while sound is switched on; loading is
     * asynchronous, so the returned ids are stored at once and the listener later marks each
     * sample as ready.
     */
    private void loadSounds() {
        if (feedbackSettings.isSoundPraiseOn()) {

            // Arguments are the stream limit, the music audio stream and a source quality of 0.
            soundPool = new SoundPool(soundMaxStreams, AudioManager.STREAM_MUSIC, 0);
            wrongSoundId = soundPool.load(this, R.raw.wrong_sound, 1);
            correctSoundId = soundPool.load(this, R.raw.correct_sound, 1);
            tapSoundId = soundPool.load(this, R.raw.tap_sound, 1);


            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    // Status 0 means the sample loaded; for any other status the flag stays false
                    // and that sound stays silent.
                    if (status == 0) {
                        if (sampleId == wrongSoundId) {
                            wrongSoundLoaded = true;
                        } else if (sampleId == correctSoundId) {
                            correctSoundLoaded = true;
                        }
                        else if (sampleId == tapSoundId) {
                            tapSoundLoaded = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run before collapsePanel, expandPanel or showInitialTitle touch these fields; onCreate
     * calls it before any of them.
     */
    private void findViews(){
        expandablePanel = (LinearLayout)findViewById(R.id.answer_layout);
        titleView = (TextView)findViewById(R.id.practice_title);
        expandButton = (ImageView)findViewById(R.id.solve_button2);
    }

    /**
     * Called from finish, so the interstitial is requested to show as the screen closes.
     */
    private void showInterstitial(){
        if( adController != null ){ adController.show(); }
    }

    private void initAds(){
        if( adController != null ){ adController.requestAd(); }
    }

    /**
     * Sound and vibration are checked on their own, so either can fire without the other.
     */
    private void playCorrectFeedback(){
        if( feedbackSettings.isSoundPraiseOn() ){ playCorrectSound(); }
        if( feedbackSettings.isVibrationOn() ){ vibrate(shortVibrateMs); }
    }

    private void playWrongFeedback(){
        if( feedbackSettings.isSoundPraiseOn() ){ playWrongSound(); }
        if( feedbackSettings.isVibrationOn() ){ vibrate(longVibrateMs); }
    }

    /**
     * play arguments: sample id, left and right volume 1, priority 1, loop 0 (play once) and
     * normal rate 1f.
     */
    private void playCorrectSound(){
        if( feedbackSettings.isSoundPraiseOn() ) {
            if (soundPool != null) {
                if (correctSoundLoaded) {
                    soundPool.play(correctSoundId, 1, 1, 1, 0, 1f);
                }
            }
        }
    }

    private void playWrongSound(){
        if( feedbackSettings.isSoundPraiseOn() ) {
            if (soundPool != null) {
                if (wrongSoundLoaded) {
                    soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);
                }
            }
        }
    }

    /**
     * Uses the system vibrator service for the given number of milliseconds.
     */
    private void vibrate(int vibrationTime){
        Vibrator vibrate = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrate.vibrate(vibrationTime);
    }

    /**
     * Clearing the flags with the pool makes the play methods skip sounds until loadSounds reloads
     * them.
     */
    private void releaseSoundPool(){
        if( soundPool != null ){
            soundPool.release();
            wrongSoundLoaded = false;
            correctSoundLoaded = false;
            tapSoundLoaded = false;
            soundPool = null;
        }
    }

    private void updateBanner(){
        if( bannerFragment != null ){ bannerFragment.refreshBanner(); }
    }

    /**
     * Stored value is nanoseconds per question for the best timer run; 0, the default, means no
     * record has been set.
     */
    public long getRecordTime(){
        SharedPreferences timerPrefs = getSharedPreferences("timerRecords", MODE_PRIVATE);
        long recordTime = timerPrefs.getLong("recordTimerDecimalsRounding", 0);
        return recordTime;
    }

    public void showStreakViews(){
        ((TextView) findViewById(R.id.practice_days_label)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.practice_streak_label)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.practice_days)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.practice_streak)).setVisibility(View.VISIBLE);
    }

    /**
     * Besides disabling Next, this closes any open solution and disables the solution button, so
     * each new question starts with the solution hidden.
     */
    public void resetNextButton(){
        View nextButton = (TextView)findViewById(R.id.button_next);
        nextButton.setBackgroundResource(R.color.disabled);
        nextButton.setClickable(false);
        ((TextView) nextButton).setText("Next");
        resetSolutionState();
        disableSolutionButton();
    }

    /**
     * Shows a short toast saying the record is not set, or a long toast with the record in
     * seconds.
     */
    public void showRecordToast(String label){
        long recordTime = getRecordTime();
        Toast recordToast;
        // A stored record of 0 means none exists, so "Not Set" is shown instead of a time.
        if( recordTime == 0 ) {
            recordToast = Toast.makeText(getApplicationContext(), label + "Not Set", Toast.LENGTH_SHORT);
        }
        else{
            // Converts nanoseconds to seconds, e.g. 2345678901 ns becomes 2.345678901 and formats
            // as "2.346s"; with "#.000" a time under one second such as 0.5 prints as ".500s".
            double time = recordTime / 1000000000.0;
            DecimalFormat decFormat = new DecimalFormat("#.000");
            String timeString = decFormat.format(time) + "s";
            recordToast = Toast.makeText(getApplicationContext(), label + timeString, Toast.LENGTH_LONG);
        }
        recordToast.setGravity(Gravity.CENTER, 0, 0);
        recordToast.show();
    }

    public void hideStreakViews(){
        ((TextView) findViewById(R.id.practice_days_label)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.practice_streak_label)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.practice_days)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.practice_streak)).setVisibility(View.GONE);
    }

    /**
     * The chronometer only drives the on-screen clock; the nanoTime mark taken here is what
     * computeAverageTime measures from.
     */
    public void startTimer(){
        timer.start();
        //record the start time
        initialTimeNanos = System.nanoTime();
        //adjust timer icon
        setTimerIconRunning();
    }

    public void hideHintView(){
        TextView hintView = (TextView)findViewById(R.id.hint_view);
        hintView.setVisibility(View.GONE);
    }

    public void stopTimer(){
        timer.stop();
        setTimerIconStopped();
    }

    /**
     * Any cell whose text equals correctAnswer gets the correct background, whichever cell was
     * tapped; when correctAnswer is null no cell matches.
     */
    public void markCorrectCells(){

        //make references to cells
        TextView cell1 = (TextView)findViewById(R.id.cell_1_textview);
        TextView cell2 = (TextView)findViewById(R.id.cell_2_textview);
        TextView cell3 = (TextView)findViewById(R.id.cell_3_textview);
        TextView cell4 = (TextView)findViewById(R.id.cell_4_textview);

        //get the answers already given
        String cell1Answer = cell1.getText().toString();
        String cell2Answer = cell2.getText().toString();
        String cell3Answer = cell3.getText().toString();
        String cell4Answer = cell4.getText().toString();

        //if the answer is correct, set the background resource to indicate
        if( cell1Answer.equals(correctAnswer) ){ setCorrectFeedbackVisible(findViewById(R.id.cell1)); }
        if( cell2Answer.equals(correctAnswer) ){ setCorrectFeedbackVisible(findViewById(R.id.cell2)); }
        if( cell3Answer.equals(correctAnswer) ){ setCorrectFeedbackVisible(findViewById(R.id.cell3)); }
        if( cell4Answer.equals(correctAnswer) ){ setCorrectFeedbackVisible(findViewById(R.id.cell4)); }

    }

    /**
     * Hides all seven solution step views; showTimerLabels is the counterpart used by the long
     * press.
     */
    public void hideTimerLabels(){
        ((TextView) findViewById(R.id.solution_step_1)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.solution_step_2)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.solution_step_3)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.solution_step_4)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.solution_step_5)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.solution_step_6)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.solution_step_7)).setVisibility(View.GONE);
    }

    public void initChronometer(){
        timer = (Chronometer)findViewById(R.id.timer);
    }

    /**
     * Hides the two target slice views.
     */
    public void disableCells(){
        View targetTextView1 = findViewById(R.id.target_slice_1);
        View targetTextView2 = findViewById(R.id.target_slice_2);
        targetTextView1.setVisibility(View.GONE);
        targetTextView2.setVisibility(View.GONE);
    }

    public void disableSolutionButton(){
        ImageButton helpButton = (ImageButton)findViewById(R.id.solution_button);
        helpButton.setBackgroundResource(R.color.disabled);
        helpButton.setEnabled(false);
    }

    /**
     * The solution panel and the question panel swap visibility, so only one shows at a time.
     */
    public void hideAnswerPanel(){
        findViewById(R.id.solution_panel).setVisibility(View.GONE);
        findViewById(R.id.current_panel).setVisibility(View.VISIBLE);
    }

    public void showTimerLabels(){
        ((TextView) findViewById(R.id.solution_step_1)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.solution_step_2)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.solution_step_3)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.solution_step_4)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.solution_step_5)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.solution_step_6)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.solution_step_7)).setVisibility(View.VISIBLE);
    }

    /**
     * Decides when checkStreakMessages shows the current-streak toast, e.g. 20 gives true and 25
     * gives false; 0 also gives true.
     */
    public boolean isMultipleOfTen(int number){
        int remainder = number % 10;
        if( remainder == 0 ){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Hides the panel and shows the down arrow; panelExpanded becomes true here.
     */
    public void collapsePanel(){
        panelExpanded = true;
        expandButton.setImageResource(R.drawable.down_button);
        expandablePanel.setVisibility(View.GONE);
    }

    /**
     * Same work as redrawTimerViews; onCreate uses this one and onRestoreInstanceState the other.
     */
    public void refreshTimerViews(){
        showTimerResults();
    }

    public void showRoundLabel(){
        ((TextView) findViewById(R.id.total_label)).setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables the solution button after an answer; disableSolutionButton is its counterpart.
     */
    public void enableSolutionButton(){
        ImageButton helpButton = (ImageButton)findViewById(R.id.solution_button);
        helpButton.setBackgroundResource(R.drawable.blue_home_button);
        helpButton.setEnabled(true);
    }

    public void showAnswerPanel(){
        findViewById(R.id.solution_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.current_panel).setVisibility(View.GONE);
    }

    /**
     * Shows the panel and the up arrow; panelExpanded becomes false here.
     */
    public void expandPanel(){
        panelExpanded = false;
        expandButton.setImageResource(R.drawable.up_button);
        expandablePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the run progress, e.g. "3/10" after three correct answers toward the goal of 10.
     */
    public void updateCountText(){
        ((TextView) findViewById(R.id.streak_count_indicator)).setText( Integer.toString(timerStreakCount) + "/" + Integer.toString(timerStreakGoal) );
    }

    /**
     * Reloads both lifetime counters from SharedPreferences before drawing, so the screen matches
     * what was last committed, then shows either lifetime or session figures.
     */
    public void updateResults(){
        loadTotalCorrect();
        loadTotals();
        computeTotalPercent();

        TextView currentAttemptsCorrect = (TextView) findViewById(R.id.total_correct);
        TextView currentTotalAttempts = (TextView) findViewById(R.id.total_count);
        TextView currentPercentCorrect = (TextView) findViewById(R.id.total_percent);

        //if new session is not active
        if( !sessionActive ) {
            // The level text is only refreshed outside a session, while the streak and level views
            // are visible.
            updateRankText(totalPercent);
            updateTotalLevelText();
            currentAttemptsCorrect.setText(Integer.toString(totalCorrect));
            currentTotalAttempts.setText(Integer.toString(totalAttempts));
            currentPercentCorrect.setText(String.format("%.2f%%",totalPercent));
        }
        //if new session is active
        else if( sessionActive == true ){
            // With no answers yet in the session, 0.0 avoids dividing by zero.
            if( sessionTotal == 0 ){ sessionPercent = 0.0; }
            else{ sessionPercent = (sessionCorrect / (double)sessionTotal) * 100; }
            updateRankText(sessionPercent);
            currentAttemptsCorrect.setText(Integer.toString(sessionCorrect));
            currentTotalAttempts.setText(Integer.toString(sessionTotal));
            currentPercentCorrect.setText(String.format("%.2f%%",sessionPercent));
        }

    }

    @Override
    public boolean isJustPastRecord(){
        // True only at the answer that first beats the loaded record, e.g. record 5 and streak 6;
        // recordStreak is not reloaded as the streak grows, so streak 7 gives false.
        if( currentStreak3 == recordStreak + 1 ){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Zeroes the answer streak and commits it at once.
     */
    public void resetStreak(){
        currentStreak3 = 0;
        saveCurrentStreak();
    }

    /**
     * Closes the panel, restores the solution icon, hides every step view and rewinds the step
     * counters, but only when a solution is showing.
     */
    public void resetSolutionState(){
        if( solutionShown ){
            ImageButton helpButton = (ImageButton)findViewById(R.id.solution_button);
            helpButton.setImageResource(R.drawable.past_icon);
            helpButton.setBackgroundResource(R.drawable.blue_home_button);
            hideAnswerPanel();
            hideTimerLabels();
            solutionStepCount = 0;
            solutionShown = false;
            longPressActive = false;
            solutionStep = 0;
        }
    }

    /**
     * Stores the base so resumeTimer and the saved bundle can restart the clock from the same
     * start point instead of from zero.
     */
    public void setTimerBase(){
        timerBaseTime = SystemClock.elapsedRealtime();
        timer.setBase(timerBaseTime);
    }

    /**
     * Ends the current timer run: the clock stops and shows 00:00, the run count goes back to 0
     * and the highlight is cleared; the time table is kept.
     */
    public void resetTimer(){
        stopTimer();
        timer.setText("00:00");
        timerStreakCount = 0;
        resetTextColor();
        streakActive = false;
    }

    /**
     * Rebuilds an answered question after recreation: it repaints the wrong cell and the correct
     * cell, re-enables the solution button and replays solution taps up to the saved step; calling
     * markWrongCell again also reruns its streak and timer resets.
     */
    public void resetAfterWrong(){
        // Only the cell recorded in wrongCellId (1 to 4) is repainted; other values match no case.
        if( wrongAnswerShown ){
            switch( wrongCellId ){
                case 1 : markWrongCell(wrongCellId, findViewById(R.id.cell1));
                    break;
                case 2 : markWrongCell(wrongCellId, findViewById(R.id.cell2));
                    break;
                case 3 : markWrongCell(wrongCellId, findViewById(R.id.cell3));
                    break;
                case 4 : markWrongCell(wrongCellId, findViewById(R.id.cell4));
                    break;
            }
        }
        // Runs after the wrong cell is painted, so the correct cell is marked too.
        markCorrectCells();
        enableSolutionButton();
        // solutionShown is only true once the step is at least 1, so the do-while below runs the
        // saved number of times.
        if( solutionShown ) {
            showAnswerPanel();
            // Replays from step 0, e.g. a saved step of 3 gives three calls: the first opens the
            // panel and moves to step 1, the next two reveal steps 1 and 2 and end at step 3 as
            // before.
            int tempsolutionStep = solutionStep;
            solutionStep = 0;
            int solutionStepIndex = 0;
            do {
                onClickSolution(findViewById(R.id.solution_button));
                solutionStepIndex += 1;
            }
            while (solutionStepIndex < tempsolutionStep);
        }
    }

    @Override
    public void pickChoices(){
        // Builds a random ordering of 1 to 4 in the four index fields.
        Random numGen = new Random();
        // correctIndex gets a value from 1 to 4; the next two values are redrawn until they differ
        // from those already taken.
        correctIndex = numGen.nextInt(4) + 1;
        do{
            secondIndex = numGen.nextInt(4) + 1;
        }
        while( secondIndex == correctIndex );
        do{
            thirdIndex = numGen.nextInt(4) + 1;
        }
        while( thirdIndex == correctIndex || thirdIndex == secondIndex );
        // The last value is the smallest one not yet used, found by counting up from 1, e.g. taken
        // values 3, 1 and 4 leave 2.
        fourthIndex = 0;
        do{
            fourthIndex += 1;
        }
        while( fourthIndex == correctIndex || fourthIndex == secondIndex || fourthIndex == thirdIndex );
    }

    /**
     * Restarts the clock on the stored base, so the display includes time since the run began,
     * time away from the screen included.
     */
    public void resumeTimer(){
        timer.setBase(timerBaseTime);
        timer.start();
    }

    public void redrawTimerViews(){
        showTimerResults();
    }

    /**
     * Redraws the time table from the restored lists, highlighting entries whose flag is 1; both
     * lists must have the same length.
     */
    public void addTimeEntries(){
        LinearLayout resultTable = (LinearLayout)findViewById(R.id.time_table);
        for(int index = 0; index < timeEntries.size(); index++ ){
            TextView timeView = new TextView(this);
            timeView.setGravity(Gravity.RIGHT);
            if( (int)timeBetterFlags.get(index) == 1 ){ setBetterTimeBackground(timeView); }
            timeView.setText( (String)timeEntries.get(index) );
            resultTable.addView(timeView);
        }
    }

    /**
     * commit writes to storage synchronously before returning.
     */
    public void saveCurrentStreak(){
        SharedPreferences streakPrefs2 = getSharedPreferences("currentStreaks", MODE_PRIVATE);
        SharedPreferences.Editor streakEditor2 = streakPrefs2.edit();
        streakEditor2.putInt("currentStreakDecimalsRounding", currentStreak3);
        streakEditor2.commit();
    }

    /**
     * Writes the current streak as the record; callers decide when it qualifies.
     */
    public void saveStreakRecord(){
        SharedPreferences recordPrefs2 = getSharedPreferences("streakRecords", MODE_PRIVATE);
        SharedPreferences.Editor recordEditor2 = recordPrefs2.edit();
        recordEditor2.putInt("recordStreakDecimalsRounding", currentStreak3);
        recordEditor2.commit();
    }

    public void showInitialTitle(){
        titleView.setText(R.string.initial_title);
    }

    /**
     * Stops the run and works out the time per question, e.g. 25000000000 ns over a goal of 10
     * gives 2500000000 ns and averageTime 2.5 s.
     */
    public void computeAverageTime(){
        finalTimeNanos = System.nanoTime();
        stopTimer();
        // Stored in nanoseconds because checkTimerRecord and saveTimerRecord compare and save
        // lastTime, not the seconds value.
        lastTime = finalTimeNanos - initialTimeNanos;
        // Long division truncates to whole nanoseconds.
        lastTime /= timerStreakGoal;
        averageTime = lastTime / 1000000000.0;

    }

    /**
     * Each index value picks its cell's text; since the four indices are a permutation, exactly
     * one is 1 and only that cell gets getDecimalAnswer. For example, indices 3, 1, 4, 2 give cell
     * 1 getUpperBoundFirst, cell 2 the answer, cell 3 getLowerBoundThird and cell 4
     * getUpperPaddedThird.
     */
    public void setAnswerTexts(){
        switch(correctIndex) {
            case 1:
                choice1Text = questionGenerator.getDecimalAnswer();
                break;
            case 2:
                choice1Text = questionGenerator.getLowerBoundFirst();
                break;
            case 3:
                choice1Text = questionGenerator.getUpperBoundFirst();
                break;
            default:
                choice1Text = questionGenerator.getUpperBoundSecond();
                break;
        }
        switch(secondIndex) {
            case 1:
                choice2Text = questionGenerator.getDecimalAnswer();
                break;
            case 2:
                choice2Text = questionGenerator.getLowerBoundSecond();
                break;
            case 3:
                choice2Text = questionGenerator.getLowerPaddedFirst();
                break;
            default:
                choice2Text = questionGenerator.getUpperPaddedFirst();
                break;
        }
        switch(thirdIndex) {
            case 1:
                choice3Text = questionGenerator.getDecimalAnswer();
                break;
            case 2:
                choice3Text = questionGenerator.getUpperPaddedSecond();
                break;
            case 3:
                choice3Text = questionGenerator.getLowerPaddedSecond();
                break;
            default:
                choice3Text = questionGenerator.getLowerBoundThird();
                break;
        }
        switch(fourthIndex) {
            case 1:
                choice4Text = questionGenerator.getDecimalAnswer();
                break;
            case 2:
                choice4Text = questionGenerator.getUpperPaddedThird();
                break;
            case 3:
                choice4Text = questionGenerator.getLowerPaddedThird();
                break;
            default:
                choice4Text = questionGenerator.getLowerBoundFourth();
                break;
        }
    }

    /**
     * Makes all four cells tappable and repaints them blue, clearing any correct or wrong marking
     * from the last question.
     */
    public void enableCells(){
        View cell1 = findViewById(R.id.cell1);
        View cell2 = findViewById(R.id.cell2);
        View cell3 = findViewById(R.id.cell3);
        View cell4 = findViewById(R.id.cell4);
        cell1.setClickable(true);
        cell2.setClickable(true);
        cell3.setClickable(true);
        cell4.setClickable(true);
        cell1.setBackgroundResource(R.drawable.blue_button);
        cell2.setBackgroundResource(R.drawable.blue_button);
        cell3.setBackgroundResource(R.drawable.blue_button);
        cell4.setBackgroundResource(R.drawable.blue_button);
    }

    /**
     * Only stops taps; the current correct or wrong backgrounds stay as they are.
     */
    public void disableCellsClickable(){
        View cell1 = findViewById(R.id.cell1);
        View cell2 = findViewById(R.id.cell2);
        View cell3 = findViewById(R.id.cell3);
        View cell4 = findViewById(R.id.cell4);
        cell1.setClickable(false);
        cell2.setClickable(false);
        cell3.setClickable(false);
        cell4.setClickable(false);
    }

    /**
     * Reads the lifetime correct count from the "totalCorrect" file, defaulting to 0.
     */
    public void loadTotalCorrect(){
        SharedPreferences correctPrefs = getSharedPreferences("totalCorrect", MODE_PRIVATE);
        totalCorrect = correctPrefs.getInt("decimalsRounding", 0);
    }

    /**
     * Each call adds one flag, kept in step with the entry that addTimeEntry adds in recordTime.
     */
    public void addBetterFlag(){
        timeBetterFlags.add(1);
    }

    public void loadCurrentStreak(){
        currentStreak3 = getCurrentStreak();
    }

    public void addWorseFlag(){
        timeBetterFlags.add(0);
    }

    /**
     * Example: 45 correct of 60 gives 75.0; with no attempts the percent is 0.0 rather than a
     * division by zero.
     */
    public void computeTotalPercent(){
        if( totalAttempts != 0 ){ totalPercent = (totalCorrect/(double)totalAttempts) * 100; }
        else{ totalPercent = 0.0; }
    }

    /**
     * Only shows the timer row and the record; the clock itself starts on the next question in
     * onClickNext.
     */
    public void startTimerMode(){
        initChronometer();
        resetTextColor();
        updateCountText();
        findViewById(R.id.show_time_line).setVisibility(View.VISIBLE);
        showRecordToast("Current Record:\n");
    }

    /**
     * Commits the lifetime correct count, advances the timer run when one is active, then grows
     * the answer streak before checking streak messages so they see the new value.
     */
    public void onCorrectAnswer(){

        //update total correct
        totalCorrect += 1;

        //save total correct
        SharedPreferences correctPrefs = getSharedPreferences("totalCorrect", MODE_PRIVATE);
        // The count is written to storage at once, so updateResults reloads the new value.
        SharedPreferences.Editor correctEditor = correctPrefs.edit();
        correctEditor.putInt("decimalsRounding", totalCorrect);
        correctEditor.commit();

        //update current session
        if( sessionActive ){ sessionCorrect += 1; }

        //if the timer streak is on
        if( streakActive ) {
            // The count is shown before checkTimerStreakGoal runs, which may end the run and set
            // it back to 0.
            incrementTimerStreak();
            updateCountText();
            checkTimerStreakGoal();
        }
        // The answer streak counts whether or not timer mode is on.
        incrementStreak();
        checkStreakMessages();
    }

    public void loadRecordStreak(){
        recordStreak = getRecordStreak();
    }

    public void incrementStreak(){
        currentStreak3 += 1;
        saveCurrentStreak();
    }

    public void loadTotals(){
        SharedPreferences totalPrefs = getSharedPreferences("totals", MODE_PRIVATE);
        totalAttempts = totalPrefs.getInt("decimalsRounding", 0);
    }

    @Override
    public void prepareBanner(){
        if( bannerFragment != null ) { bannerFragment.loadBanner(2); }
    }

    public void incrementTimerStreak(){
        timerStreakCount += 1;
    }

    /**
     * Stores lastTime, in nanoseconds per question, as the best timer record; the toast reads it
     * back through getRecordTime, so it shows the value just saved.
     */
    public void saveTimerRecord(){

        //save the new record
        SharedPreferences recordPrefs = getSharedPreferences("timerRecords", MODE_PRIVATE);
        SharedPreferences.Editor recordEditor = recordPrefs.edit();
        recordEditor.putLong("recordTimerDecimalsRounding", lastTime);
        recordEditor.commit();
        //display new record message
        showRecordToast("New Record!\n");
    }

    public void incrementTotals(){
        // Every answer counts as an attempt before it is checked, and the new total is committed
        // at once.
        totalAttempts += 1;

        //save the new total
        SharedPreferences totalPrefs = getSharedPreferences("totals", MODE_PRIVATE);
        SharedPreferences.Editor editor = totalPrefs.edit();
        editor.putInt("decimalsRounding", totalAttempts);
        editor.commit();

        //update the session progress
        if( sessionActive ){

            //update session total
            sessionTotal += 1;

            //adjust new session button
            if( sessionTotal == 1 ){
                // The first answer of a session switches the session icon to its active image.
                ImageView newSessionButton = (ImageView) findViewById(R.id.practice_new_session_icon);
                newSessionButton.setImageResource(R.drawable.practice_newsession_active_button);
            }
        }

    }

    /**
     * Does not reset the label; resetNextButton handles that for the next question.
     */
    public void enableNextButton(){
        View nextButton = (TextView) findViewById(R.id.button_next);
        nextButton.setBackgroundResource(R.drawable.blue_next_button);
        nextButton.setClickable(true);
    }

    /**
     * Keeps the text exactly as displayed, so the restored table shows the same strings.
     */
    public void addTimeEntry(TextView result){
        String time = result.getText().toString();
        timeEntries.add(time);
    }

    /**
     * The generator must prepare the problem before pickChoices and setAnswerTexts read its
     * getters; the cells are filled last from the chosen texts.
     */
    public void setupNextQuestion(){

        questionGenerator.prepareFullProblem();
        questionGenerator.copyBounds();
        pickChoices();
        setAnswerTexts();

        findViewById(R.id.current_panel).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.current_label)).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.total_label)).setText(questionGenerator.getFullDecimal());

        TextView decLabel = (TextView) findViewById(R.id.to_place_text);
        decLabel.setText(getString(R.string.to_place_prefix) + questionGenerator.getPlaceName());
        decLabel.setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.cell_1_textview)).setText(choice1Text);
        ((TextView)findViewById(R.id.cell_2_textview)).setText(choice2Text);
        ((TextView)findViewById(R.id.cell_3_textview)).setText(choice3Text);
        ((TextView)findViewById(R.id.cell_4_textview)).setText(choice4Text);

    }

    /**
     * Adds one row to the time table for a finished run and checks it against the best of this
     * table and the stored record.
     */
    public void recordTime(){
        LinearLayout resultTable = (LinearLayout)findViewById(R.id.time_table);
        final TextView newResult = new TextView(this);
        newResult.setGravity(Gravity.RIGHT);
        DecimalFormat format = new DecimalFormat("#.000");
        newResult.setText( format.format(averageTime) );
        // A bestTime of 0 means this is the table's first run, so it is always treated as a best,
        // without the "getting faster" toast.
        if( Double.compare(bestTime,0.0) == 0 ){
            bestTime = averageTime;
            checkTimerRecord();
            setBetterTimeBackground(newResult);
            addBetterFlag();
        }
        else if( Double.compare(averageTime,bestTime) < 0 ){
            // Only a strictly smaller time counts, e.g. with a best of 2.5 a run of 2.4 is
            // highlighted and 2.5 gets a 0 flag.
            bestTime = averageTime;
            checkTimerRecord();
            setBetterTimeBackground(newResult);
            addBetterFlag();
            Toast toast = Toast.makeText(getApplicationContext(), "You're getting faster!", Toast.LENGTH_SHORT);
            toast.show();
        }
        else{ addWorseFlag(); }
        addTimeEntry(newResult);
        resultTable.addView(newResult);

        // The scroll is posted so it runs after the new row has been laid out, which keeps the
        // latest time in view.
        final ScrollView scrollView = (ScrollView)findViewById(R.id.live_scroll);

        scrollView.post(new Runnable(){
            public void run(){
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // flavor check without effect
        "GOOGLE".equals("GOOGLE");
    }

    /**
     * Red marks the place digit while a timer run is active; resetTextColor turns it back to
     * black.
     */
    public void setHighlightColor(){
        ((TextView) findViewById(R.id.rounding_place)).setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Fills the title and seven step views from solutionModel, so it must run after
     * describeRounding; onClickSolution calls it only when opening the panel.
     */
    public void setSolutionTexts(){
        ((TextView) findViewById(R.id.new_title)).setText(solutionModel.getProblem());
        ((TextView) findViewById(R.id.solution_step_1)).setText(solutionModel.getStepTitle());
        ((TextView) findViewById(R.id.solution_step_2)).setText(solutionModel.getExplanation1());
        ((TextView) findViewById(R.id.solution_step_3)).setText(solutionModel.getExplanation2());
        ((TextView) findViewById(R.id.solution_step_4)).setText(solutionModel.getExplanation3());
        ((TextView) findViewById(R.id.solution_step_5)).setText(solutionModel.getExplanation4());
        ((TextView) findViewById(R.id.solution_step_6)).setText(solutionModel.getExplanation5());
        ((TextView) findViewById(R.id.solution_step_7)).setText(solutionModel.getExplanation6());
    }

    public void resetTextColor(){
        ((TextView) findViewById(R.id.rounding_place)).setTextColor(getResources().getColor(R.color.black));
    }

    public void setTimerIconRunning(){
        ImageView timerIndicator = (ImageView) findViewById(R.id.timer_icon);
        timerIndicator.setImageResource(R.drawable.running_timer);
    }

    /**
     * Ends any timer run and hides the timer row; the time table and stored record are kept.
     */
    public void stopTimerMode(){
        resetTimer();
        findViewById(R.id.show_time_line).setVisibility(View.GONE);
    }

    /**
     * Scores one tapped cell: counts the attempt, reloads the right answer from the generator,
     * then goes to the wrong or correct path, highlights the right cell and refreshes the score
     * views.
     */
    public void onCellAnswer(int cellId){

        // a total is recorded whether the answer is correct or not
        incrementTotals();

        //make references to cells
        TextView cell1 = (TextView)findViewById(R.id.cell_1_textview);
        TextView cell2 = (TextView)findViewById(R.id.cell_2_textview);
        TextView cell3 = (TextView)findViewById(R.id.cell_3_textview);
        TextView cell4 = (TextView)findViewById(R.id.cell_4_textview);

        //get the correct answer
        correctAnswer = questionGenerator.getDecimalAnswer();

        //check the answer selected
            switch( cellId ){
                // Correctness is exact string equality between the cell text and the generator's
                // answer, so any difference in the text counts as wrong.
                case 1 : if( !cell1.getText().toString().equals( correctAnswer ) ){
                    markWrongCell(cellId, findViewById(R.id.cell1));
                    playWrongFeedback();
                }
                else{
                    onCorrectAnswer();
                     playCorrectFeedback();
                }
                    break;
                case 2 : if( !cell2.getText().toString().equals( correctAnswer ) ){
                    markWrongCell(cellId, findViewById(R.id.cell2));
                    playWrongFeedback();
                }
                else{
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                    break;
                case 3 : if( !cell3.getText().toString().equals( correctAnswer ) ){
                    markWrongCell(cellId, findViewById(R.id.cell3));
                    playWrongFeedback();
                }
                else{
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                    break;
                case 4 : if( !cell4.getText().toString().equals( correctAnswer ) ){
                    markWrongCell(cellId, findViewById(R.id.cell4));
                    playWrongFeedback();
                }
                else{
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                    break;
            }

        // Runs after both paths, so a wrong tap still shows which cell was right.
        markCorrectCells();

        //update results with the new information
        updateResults();
        // The solution becomes available only after an answer; resetNextButton disables it again
        // for the next question.
        enableSolutionButton();

    }

    public void setTimerIconStopped(){
        ImageView timerIndicator = (ImageView) findViewById(R.id.timer_icon);
        timerIndicator.setImageResource(R.drawable.stopped_timer);
    }

    /**
     * Runs on a wrong answer before the streak is zeroed; if the ending streak equals the stored
     * record, which checkStreakMessages keeps updated, recordStreak is reloaded and the record
     * toast is shown. A streak that only ties the stored record also passes.
     */
    public void checkStreakRecord(){
        if( currentStreak3 == getRecordStreak() ){
            saveStreakRecord();
            loadRecordStreak();
            showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak3) + "!", 2);
        }
    }

    public void setStreakIconInactive(){
        ImageView streakIndicator = (ImageView) findViewById(R.id.timer_streak_icon);
        streakIndicator.setImageResource(R.drawable.unfolded_timer);
    }

    /**
     * 0 means no record yet; otherwise a smaller per-question time wins, e.g. a record of
     * 2600000000 ns is replaced by 2500000000 ns.
     */
    public void checkTimerRecord(){

        long recordNanos = getRecordTime();

        if( (recordNanos == 0) || (lastTime < recordNanos) ){
            saveTimerRecord();
        }

    }

    public void setStreakIconActive(){
        ImageView streakIndicator = (ImageView) findViewById(R.id.timer_streak_icon);
        streakIndicator.setImageResource(R.drawable.folded_timer);
    }

    /**
     * The three checks are independent, so two toasts can show for one answer, e.g. streak 10
     * against a record of 9.
     */
    public void checkStreakMessages(){
        if( isJustPastRecord() ){
            showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak) + "+", 1);
        }
        if( isMultipleOfTen( currentStreak3 )){
            showStreakToast("Current Streak:\n" + Integer.toString(currentStreak3) + "!", 1);
        }
        // The stored record is updated on every answer past it, while recordStreak keeps the older
        // value, which is what limits the "busted" toast to the first answer past the record.
        if( currentStreak3 > getRecordStreak() ){ saveStreakRecord(); }
    }

    /**
     * Shows the total label and hides the two target slice views.
     */
    public void showTimerResults(){
        showRoundLabel();
        disableCells();
    }

    /**
     * When the run reaches its goal, the time is measured and recorded and the run ends; the next
     * onClickNext starts a new run because streakActive is false.
     */
    public void checkTimerStreakGoal(){
        if( timerStreakCount == timerStreakGoal ){
            computeAverageTime();
            recordTime();
            timerStreakCount = 0;
            resetTextColor();
            streakActive = false;
        }
    }

    /**
     * Marks the wrong cell, ends any timer run and ends the answer streak.
     */
    public void markWrongCell( int cellId, View cell ){
        wrongAnswerShown = true;
        wrongCellId = cellId;
        cell.setBackgroundResource(R.drawable.incorrect_button);
        // Outside timer mode the timer state is left untouched.
        if( timerModeOn ){
            resetTimer();
            updateCountText();
        }
        // The record check must come before resetStreak, which sets the streak to 0.
        checkStreakRecord();
        resetStreak();
    }

    /**
     * Ids 1 and 2 behave the same, showing a long toast unless the "showStreakNotifications"
     * setting is off (it defaults to on); any other id shows nothing.
     */
    public void showStreakToast( String message, int id ){
        SharedPreferences settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Toast streakToast;
        switch( id ){
            case 1 : if( settingsPrefs.getBoolean("showStreakNotifications", true) ){
                //create a toast, set the message, and show it
                streakToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                streakToast.show();
            }
                break;
            case 2 :  if( settingsPrefs.getBoolean("showStreakNotifications", true) ){
                //create a toast, set the message, and show it
                streakToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                streakToast.show();
            }
                break;
            default : break;
        }
    }

    public void highlightSolutionStep() {
        // Reveals the step view numbered by the current solutionStep (1 to 7); for 0 or above 7
        // nothing new appears.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.solution_panel);

        switch( solutionStep ){
            case 1 : ((TextView) findViewById(R.id.solution_step_1)).setVisibility(View.VISIBLE);
                break;
            case 2 : ((TextView) findViewById(R.id.solution_step_2)).setVisibility(View.VISIBLE);
                break;
            case 3 : ((TextView) findViewById(R.id.solution_step_3)).setVisibility(View.VISIBLE);
                break;
            case 4 : ((TextView) findViewById(R.id.solution_step_4)).setVisibility(View.VISIBLE);
                break;
            case 5 : ((TextView) findViewById(R.id.solution_step_5)).setVisibility(View.VISIBLE);
                break;
            case 6 : ((TextView) findViewById(R.id.solution_step_6)).setVisibility(View.VISIBLE);
                break;
            case 7 : ((TextView) findViewById(R.id.solution_step_7)).setVisibility(View.VISIBLE);
                break;

            default : break;
        }

        // Scrolling is posted so it happens after the newly shown view is laid out; a long press
        // scrolls to the top so the whole solution reads from its start.
        if( !longPressActive ) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        else if( longPressActive ){
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Reads the saved answer streak, defaulting to 0.
     */
    public int getCurrentStreak(){
        SharedPreferences currentStreakPrefs = getSharedPreferences("currentStreaks", MODE_PRIVATE);
        return currentStreakPrefs.getInt("currentStreakDecimalsRounding", 0);
    }

    public void updateRankText(double percent){
        // The first threshold the percent reaches wins, e.g. 89.99 falls past 90 and gets rank_87.
        if( percent >= 100.0 ){ rankMessage = (String) getText(R.string.rank_100); }
        else if( percent >= 97.0 ){ rankMessage = (String) getText(R.string.rank_97); }
        else if( percent >= 94.0 ){ rankMessage = (String) getText(R.string.rank_94); }
        else if( percent >= 90.0 ){ rankMessage = (String) getText(R.string.rank_90); }
        else if( percent >= 87.0 ){ rankMessage = (String) getText(R.string.rank_87); }
        else if( percent >= 84.0 ){ rankMessage = (String) getText(R.string.rank_84); }
        else if( percent >= 80.0 ){ rankMessage = (String) getText(R.string.rank_80); }
        else if( percent >= 77.0 ){ rankMessage = (String) getText(R.string.rank_77); }
        else if( percent >= 74.0 ){ rankMessage = (String) getText(R.string.rank_74); }
        else if( percent >= 70.0 ){ rankMessage = (String) getText(R.string.rank_70); }
        else if( percent >= 67.0 ){ rankMessage = (String) getText(R.string.rank_67); }
        else if( percent >= 64.0 ){ rankMessage = (String) getText(R.string.rank_64); }
        else if( percent >= 60.0 ){ rankMessage = (String) getText(R.string.rank_60); }
        else if( percent >= 57.0 ){ rankMessage = (String) getText(R.string.rank_57); }
        else if( percent >= 54.0 ){ rankMessage = (String) getText(R.string.rank_54); }
        else{ rankMessage = (String) getText(R.string.rank_below_54); }
        // With no attempts in the shown scope, the no-attempts text replaces whatever the ladder
        // picked, e.g. rank_below_54 for 0.0.
        boolean totalIsZero = false;
        if( !sessionActive && totalAttempts == 0 ){ totalIsZero = true; }
        else if( sessionActive && sessionTotal == 0 ){ totalIsZero = true; }
        if( totalIsZero ){ rankMessage = (String) getText(R.string.rank_no_attempts); }
        ((TextView)findViewById(R.id.rank)).setText(rankMessage);
    }

    /**
     * Reads the stored streak record, defaulting to 0.
     */
    public int getRecordStreak(){
        SharedPreferences recordPrefs2 = getSharedPreferences("streakRecords", MODE_PRIVATE);
        return recordPrefs2.getInt("recordStreakDecimalsRounding", 0);
    }

    public void updateTotalLevelText(){
        String totalLevelText;
        // The first threshold the lifetime attempt count reaches wins, e.g. 500 attempts gives
        // level_456 and 11 gives level_below_12.
        if( totalAttempts >= 5000 ){ totalLevelText = (String) getText(R.string.level_5000); }
        else if( totalAttempts >= 3500 ){ totalLevelText = (String) getText(R.string.level_3500); }
        else if( totalAttempts >= 2928 ){ totalLevelText = (String) getText(R.string.level_2928); }
        else if( totalAttempts >= 2448 ){ totalLevelText = (String) getText(R.string.level_2448); }
        else if( totalAttempts >= 2044 ){ totalLevelText = (String) getText(R.string.level_2044); }
        else if( totalAttempts >= 1706 ){ totalLevelText = (String) getText(R.string.level_1706); }
        else if( totalAttempts >= 1422 ){ totalLevelText = (String) getText(R.string.level_1422); }
        else if( totalAttempts >= 1183 ){ totalLevelText = (String) getText(R.string.level_1183); }
        else if( totalAttempts >= 983 ){ totalLevelText = (String) getText(R.string.level_983); }
        else if( totalAttempts >= 815 ){ totalLevelText = (String) getText(R.string.level_815); }
        else if( totalAttempts >= 674 ){ totalLevelText = (String) getText(R.string.level_674); }
        else if( totalAttempts >= 556 ){ totalLevelText = (String) getText(R.string.level_556); }
        else if( totalAttempts >= 456 ){ totalLevelText = (String) getText(R.string.level_456); }
        else if( totalAttempts >= 373 ){ totalLevelText = (String) getText(R.string.level_373); }
        else if( totalAttempts >= 303 ){ totalLevelText = (String) getText(R.string.level_303); }
        else if( totalAttempts >= 244 ){ totalLevelText = (String) getText(R.string.level_244); }
        else if( totalAttempts  >= 194 ){ totalLevelText = (String) getText(R.string.level_194); }
        else if( totalAttempts >= 153 ){ totalLevelText = (String) getText(R.string.level_153); }
        else if( totalAttempts  >= 118 ){ totalLevelText = (String) getText(R.string.level_118); }
        else if( totalAttempts >= 89 ){ totalLevelText = (String) getText(R.string.level_89); }
        else if( totalAttempts >= 65 ){ totalLevelText = (String) getText(R.string.level_65); }
        else if( totalAttempts >= 44 ){ totalLevelText = (String) getText(R.string.level_44); }
        else if( totalAttempts  >= 27 ){ totalLevelText = (String) getText(R.string.level_27);    }
        else if( totalAttempts >= 12 ){ totalLevelText = (String) getText(R.string.level_12); }
        else{ totalLevelText = (String) getText(R.string.level_below_12); }
        ((TextView)findViewById(R.id.practice_streak_label)).setText(totalLevelText);
    }

    @Override
    public void finish() {
        // The interstitial is requested before the screen closes.
        showInterstitial();
        super.finish();
    }

    /**
     * Sets starting values: a timer goal of 10 answers, no best time, empty time lists, one sound
     * stream, no session and the solution closed.
     */
    public PracticeBasicsDecimalsRounding() {
        questionGenerator = new DecimalProblemGenerator();
        wrongAnswerShown = false;
        cellSelected = false;
        solutionStep = 0;
        solutionShown = false;
        //add long click behavior
        longPressActive = false;
        solutionModel = new FractionSteps();
        streakActive = false;
        timerModeOn = false;
        timerStreakCount = 0;
        timerStreakGoal = 10;
        bestTime = 0.0;
        timeEntries = new ArrayList();
        timeBetterFlags = new ArrayList();
        currentStreak3 = 0;
        recordStreak = 0;
        soundMaxStreams = 1;
        correctSoundLoaded = false;
        tapSoundLoaded = false;
        wrongSoundLoaded = false;
        sessionActive = false;
    }

    /**
     * Cells are disabled first, so further taps are ignored until the next question; Next is
     * enabled even when the view is none of the four cells.
     */
    public void onClickCell(View view){
        disableCellsClickable();
        if(view == findViewById(R.id.cell1)) {
            onCellAnswer(1);
        }
        else if( view == findViewById(R.id.cell2) ){
            int cellNumber = 2;
            onCellAnswer(cellNumber);
        }
        else if( view == findViewById(R.id.cell3) ){
            int cellNumber = 3;
            onCellAnswer(cellNumber);
        }
        else if( view == findViewById(R.id.cell4) ){
            int cellNumber = 4;
            onCellAnswer(cellNumber);
        }
        cellSelected = true;
        enableNextButton();
    }

    /**
     * panelExpanded true means the panel is hidden, so a tap then expands it.
     */
    public void onClickExpandContract(View button) {
        if( button == expandButton ){
            if(panelExpanded){ expandPanel(); }
            else{ collapsePanel(); }
        }
        updateBanner();
    }

    /**
     * Three cases: no session starts one; an active session with answers restarts with zeroed
     * counts; an active session with no answers ends it and shows the streak views again.
     */
    public void onClickNewSession(View newSessionButton) {
        if( !sessionActive ){
            sessionActive = true;
            //update drawable for active
            ImageView newSessionIcon = (ImageView) findViewById(R.id.practice_new_session_icon);
            newSessionIcon.setImageResource(R.drawable.practice_newsession_started_button);
            hideStreakViews();
        }
        else if( sessionActive && sessionTotal > 0 ){
            ImageView newSessionIcon = (ImageView) findViewById(R.id.practice_new_session_icon);
            newSessionIcon.setImageResource(R.drawable.practice_newsession_started_button);
        }
        else if( sessionActive && sessionTotal == 0 ){
            // Ending a session returns the display to lifetime figures through the updateResults
            // call below.
            sessionActive = false;
            ImageView newSessionIcon = (ImageView) findViewById(R.id.practice_new_session_icon);
            newSessionIcon.setImageResource(R.drawable.practice_new_session_button);
            showStreakViews();
        }
        // Counters are zeroed in every case, so a restart begins at 0 of 0.
        sessionCorrect = 0;
        sessionTotal = 0;
        updateResults();
        updateBanner();
    }

    /**
     * Builds and shows the next question with fresh cells and a closed solution, and starts a
     * timer run if timer mode is on and none is running.
     */
    public void onClickNext(View nextButton) {
        //adjust the state of the next button
        resetNextButton();
        // resetNextButton has already closed the solution, so the new question starts clean.
        setupNextQuestion();
        hideHintView();
        wrongAnswerShown = false;
        cellSelected = false;
        enableCells();
        //start the timer
        //if the timer streak hasn't started
        if (timerModeOn && !streakActive) {
            // A run spans several questions, so the clock is started only at its first question.
            setTimerBase();
            startTimer();
            //set up the highlighted label
            setHighlightColor();
            updateCountText();
            streakActive = true;
        }
        updateBanner();
    }

    /**
     * Opens the settings screen.
     */
    public void onClickSettings(View settingsButton) {
        startActivity(new Intent(this, SettingsHome.class));
    }

    /**
     * Shares session figures during a session and lifetime figures otherwise; rankMessage is
     * whatever updateRankText last set, so it matches the screen.
     */
    public void onClickShareResults(View resultsButton) {
        String appName = (String) getString(R.string.share_app_name);
        Intent resultsIntent = new Intent(Intent.ACTION_SEND);
        resultsIntent.setType("text/plain");
        resultsIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        if( sessionActive ){
            String sessionShareText = getString(R.string.share_intro) + appName + getString(R.string.share_correct_prefix) + Integer.toString(sessionCorrect) + getString(R.string.share_total_prefix) + Integer.toString(sessionTotal) + getString(R.string.share_percent_prefix) + String.format("%.2f%%",sessionPercent) + getString(R.string.share_rank_prefix) + rankMessage + getString(R.string.share_outro);
            resultsIntent.putExtra(Intent.EXTRA_TEXT, sessionShareText);
        }
        else if( !sessionActive ){
            String totalShareText = getString(R.string.share_intro) + appName + getString(R.string.share_correct_prefix) + Integer.toString(totalCorrect) + getString(R.string.share_total_prefix) + Integer.toString(totalAttempts) + getString(R.string.share_percent_prefix) + String.format("%.2f%%",totalPercent) + getString(R.string.share_rank_prefix) + rankMessage + getString(R.string.share_outro);
            resultsIntent.putExtra(Intent.EXTRA_TEXT, totalShareText);
        }
        startActivity(Intent.createChooser(resultsIntent, getString(R.string.share_chooser_title)));
        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the model from the generator on every tap, then moves the step state: from 0 it
     * opens the panel at step 1, each middle tap reveals the current step, the last reveal turns
     * the icon up, and one more tap closes. With 4 steps, five taps show all four and the sixth
     * closes.
     */
    public void onClickSolution(View helpButton) {
        //load the problem into the solution model
        solutionModel.setWorkingText(questionGenerator.getFullDecimal());
        // Recomputed on each tap, so solutionStepCount always matches the current question.
        solutionModel.setRoundingPlace(questionGenerator.getPlaceName());
        solutionModel.setNumerator1(questionGenerator.getFirstDigit());
        solutionModel.setDenominator1(questionGenerator.getSecondDigit());
        solutionModel.setHelperText(questionGenerator.getRemainingDigits());
        solutionModel.setAnswerText(questionGenerator.getDecimalAnswer());
        solutionModel.describeRounding();
        // The step view is revealed before solutionStep advances below, so each tap shows the step
        // numbered by the value it started with.
        solutionStepCount = solutionModel.getLayout();

        //show the correct solution step
        highlightSolutionStep();

        // Past the last step the panel closes; at the last step the icon changes and the counter
        // moves past it; otherwise the step advances or, at 0, the panel opens.
        ImageView solutionButton = (ImageButton)findViewById(R.id.solution_button);
        if( solutionStep >= solutionStepCount + 1 ){
            resetSolutionState();
        }
        else if( solutionStep == solutionStepCount ){
            solutionButton.setImageResource(R.drawable.up_icon);
            solutionStep += 1;
        }
        else if( solutionStep != 0 ){
            solutionStep += 1;
        }
        else{
            solutionShown = true;
            showAnswerPanel();
            solutionButton.setImageResource(R.drawable.down_icon);
            setSolutionTexts();
            solutionStep += 1;
        }
        updateBanner();
    }

    /**
     * Switches timer mode and its icon.
     */
    public void onClickTimer(View startTimerButton) {
        if( !timerModeOn ){
            startTimerMode();
            timerModeOn = true;
            setStreakIconActive();
        }
        else if( timerModeOn ){
            stopTimerMode();
            timerModeOn = false;
            setStreakIconInactive();
        }
        updateBanner();
    }

    /**
     * Clears the whole time table, its lists and the table's best time, and resets any run; the
     * stored record is kept.
     */
    public void onClickTimerIndicator(View indicator) {
        resetTimer();
        updateCountText();
        ((LinearLayout) findViewById(R.id.time_table)).removeAllViews();
        bestTime = 0;
        timeEntries.clear();
        timeBetterFlags.clear();
        updateBanner();
    }

    /**
     * Builds the screen: settings and ads first, then views, scores and timer views, the
     * long-press handler, and finally the stored streaks and the attempt snapshot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawing_workspace);

        // Must exist before onResume calls loadSounds, which reads it.
        feedbackSettings = new PreferenceStore(this);
        adController = new InterstitialAdController(this, retryLimit);
        initAds();
        // May be null, which updateBanner and prepareBanner check for.
        bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(R.id.smartBanner2Fragment);
        applyWindowColors();
        // Must run before any code that reads expandButton, expandablePanel or titleView.
        findViews();
        showInitialTitle();
        // Also loads totalAttempts, which the snapshot at the end of onCreate reads.
        updateResults();
        refreshTimerViews();
        // No question exists yet, so the cells cannot be tapped until onClickNext.
        disableCellsClickable();
        final ImageButton solutionButton = (ImageButton)findViewById(R.id.solution_button);


        // The listener is attached only if the button is enabled in the inflated layout; the
        // button is then disabled until the first answer.
        if( solutionButton.isEnabled() ) {
            // While the solution is not past its last step, the first long press opens it, shows
            // all seven step views and jumps to the last step, so the second onClickSolution call
            // turns the icon up and moves past it; in any other case the solution closes.
            solutionButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // e.g. with 4 steps, a long press from step 0 opens the panel at step 1, then
                    // jumps to 4, and the second call ends at step 5, so the next long press
                    // closes.
                    if (solutionStep < solutionStepCount + 1) {
                        if (!longPressActive) {
                            longPressActive = true;
                            onClickSolution(view);
                            showTimerLabels();
                            solutionStep = solutionStepCount;
                            onClickSolution(view);
                            return true;
                        } else if (longPressActive) {
                            resetSolutionState();
                            updateBanner();
                            return true;
                        }
                    }
                    resetSolutionState();
                    updateBanner();
                    return true;
                }
            });
        }
        disableSolutionButton();

        //set up bests
        loadCurrentStreak();
        // The record value read here is what isJustPastRecord compares against until it is
        // reloaded.
        loadRecordStreak();

        // On recreation initialTotal is restored from the bundle instead.
        if (savedInstanceState == null) {
            initialTotal = totalAttempts;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        // Released on every pause; onResume builds a new pool.
        releaseSoundPool();
        super.onPause();
        resetTimerValues();
    }

    /**
     * Rebuilds question, answer, solution, session and timer state from the keys written by
     * onSaveInstanceState; it runs after onCreate, so it overrides what onCreate set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        //collect all the values we must recover at end
        TextView wrongAnswerIndicator = (TextView)findViewById(R.id.hint_view);
        View currentPanel = findViewById(R.id.current_panel);
        TextView placeText = (TextView)findViewById(R.id.to_place_text);
        TextView currentLabel = (TextView)findViewById(R.id.current_label);
        View cell1 = findViewById(R.id.cell1);

        // Restore state members from saved instance
        if( savedInstanceState != null ) {
            // Session fields come first so updateResults below shows the right scope.
            initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
            sessionActive = savedInstanceState.getBoolean("newBool", sessionActive);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
            if( sessionActive ){
                // The session icon shows active when the session already has answers and started
                // when it has none.
                if( sessionTotal >= 1 ){ ((ImageView)findViewById(R.id.practice_new_session_icon)).setImageResource(R.drawable.practice_newsession_active_button); }
                else if( sessionTotal == 0 ){ ((ImageView)findViewById(R.id.practice_new_session_icon)).setImageResource(R.drawable.practice_newsession_started_button); }
                hideStreakViews();
            }
            updateResults();
            // Each view keeps its current visibility when its key is missing.
            wrongAnswerIndicator.setVisibility(savedInstanceState.getInt("v2", wrongAnswerIndicator.getVisibility()));
            currentPanel.setVisibility(savedInstanceState.getInt("v3", currentPanel.getVisibility()));
            placeText.setVisibility(savedInstanceState.getInt("v7", placeText.getVisibility()));
            currentLabel.setVisibility(savedInstanceState.getInt("v4", currentLabel.getVisibility()));
            // The question goes back into the generator before any solution replay reads it; the
            // answer comes from key "3", which is saved only when non-null.
            questionGenerator.setFullDecimal(savedInstanceState.getString("key20"));
            questionGenerator.setPlaceName(savedInstanceState.getString("key21"));
            questionGenerator.setRemainingDigits(savedInstanceState.getString("key22"));
            questionGenerator.setFirstDigit(savedInstanceState.getInt("key24", questionGenerator.getFirstDigit()));
            questionGenerator.setSecondDigit(savedInstanceState.getInt("key25", questionGenerator.getSecondDigit()));
            questionGenerator.setDecimalAnswer(savedInstanceState.getString("3"));

            if( wrongAnswerIndicator.getVisibility() == View.GONE ){
                hideHintView();
            }

            redrawTimerViews();

            // Answer state must be restored before resetAfterWrong, which reads wrongAnswerShown,
            // wrongCellId, correctAnswer and solutionStep.
            cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);

            wrongAnswerShown = savedInstanceState.getBoolean("booleanWrong", wrongAnswerShown);
            wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
            correctAnswer = savedInstanceState.getString("answerString");
            solutionShown = savedInstanceState.getBoolean("key10", solutionShown);
            solutionStep = savedInstanceState.getInt("key11", solutionStep);

            // The four cells are enabled and disabled together, so cell 1 stands for all of them:
            // clickable means the question is still open, otherwise it was answered.
            cell1.setClickable(savedInstanceState.getBoolean("clickable1", cell1.isClickable()));

            //if cell 1 is clickable, prepare the view for a new question
            if( cell1.isClickable() ){
                enableCells();
                resetNextButton();
                disableSolutionButton();
            }
            else if( !cell1.isClickable() ){
                // An answered question gets Next back, and if a cell was chosen, its markings and
                // the solution are rebuilt.
                enableNextButton();
                if( cellSelected ){
                    resetAfterWrong();
                }
            }
            // The lists are replaced by the saved ones before addTimeEntries redraws the table.
            timeEntries = savedInstanceState.getStringArrayList("stringArray");
            timeBetterFlags = savedInstanceState.getIntegerArrayList("booleanArray");
            bestTime = savedInstanceState.getDouble("bestTime", bestTime);

            timerStreakCount = savedInstanceState.getInt("timerStreakCounter", timerStreakCount);
            streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
            timerModeOn = savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);
            initialTimeNanos = savedInstanceState.getLong("initialTime", initialTimeNanos);
            finalTimeNanos = savedInstanceState.getLong("finalTime", finalTimeNanos);

            averageTime = savedInstanceState.getDouble("averageTime", averageTime);
            timerBaseTime = savedInstanceState.getLong("timeOnRotation", timerBaseTime);

            // The chronometer is looked up again, and a run that was active resumes on its saved
            // base with the place highlight.
            if( timerModeOn ){
                ((LinearLayout)findViewById(R.id.show_time_line)).setVisibility(View.VISIBLE);
                initChronometer();
                updateCountText();
                setStreakIconActive();
                if( streakActive ){
                    setHighlightColor();
                    setTimerIconRunning();
                    resumeTimer(); }
            }
            addTimeEntries();
            // Streaks are restored last and override the values onCreate loaded from storage.
            currentStreak3 = savedInstanceState.getInt("copyCurrentStreak", currentStreak3);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak );
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A run active before the pause restarts its clock on the stored base.
        if( timerModeOn && streakActive ){ resumeTimer(); }
        resumeTimeMillis = System.currentTimeMillis();
        if( adController != null ){
            if (adController.isRetryPending()) {
                adController.retryLoad();
            }
        }
        // Sounds are reloaded on every resume, since onPause released them.
        loadSounds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Every key here must match the one read in onRestoreInstanceState.
        super.onSaveInstanceState(outState);

        //collect all the values we must recover at end
        TextView wrongAnswerIndicator = (TextView)findViewById(R.id.hint_view);
        View currentPanel = findViewById(R.id.current_panel);
        TextView placeText = (TextView)findViewById(R.id.to_place_text);
        TextView currentLabel = (TextView)findViewById(R.id.current_label);

        View cell1 = findViewById(R.id.cell1);

        // Answer state needed by resetAfterWrong.
        outState.putBoolean("booleanSelected", cellSelected);
        outState.putBoolean("booleanWrong", wrongAnswerShown);
        outState.putInt("wrong_cell_id", wrongCellId);
        outState.putString("answerString", correctAnswer);

        outState.putBoolean("newBool", sessionActive);
        outState.putInt("newCorr", sessionCorrect);
        outState.putInt("newTot", sessionTotal);

        outState.putInt("initialtotal", initialTotal);
        outState.putString("key20", questionGenerator.getFullDecimal());
        outState.putString("key21", questionGenerator.getPlaceName());
        outState.putString("key22", questionGenerator.getRemainingDigits());
        outState.putInt("key24", questionGenerator.getFirstDigit());
        outState.putInt("key25", questionGenerator.getSecondDigit());
        outState.putBoolean("key10", solutionShown);
        outState.putInt("key11", solutionStep);

        // Parallel lists of time texts and best flags for rebuilding the table.
        outState.putStringArrayList("stringArray", timeEntries);
        outState.putIntegerArrayList("booleanArray", timeBetterFlags);
        outState.putDouble("bestTime", bestTime);

        outState.putInt("timerStreakCounter", timerStreakCount);
        outState.putBoolean("isStreakActive", streakActive);
        outState.putBoolean("isTimerModeOn", timerModeOn);
        outState.putLong("initialTime", initialTimeNanos);
        outState.putLong("finalTime", finalTimeNanos);
        outState.putDouble("averageTime", averageTime);

        // The clock base lets the restored screen resume the run without losing elapsed time.
        outState.putLong("timeOnRotation", timerBaseTime);
        outState.putInt("copyCurrentStreak", currentStreak3);
        outState.putInt("copyRecordStreak", recordStreak);
        // The clock is stopped during an active run; restore or onResume restarts it.
        if( streakActive ){ timer.stop(); }

        // Save the values you need into "outState"
        if(  questionGenerator.getDecimalAnswer() != null ){ outState.putString("3", questionGenerator.getDecimalAnswer() ); }

        // Visibilities and cell 1's clickable state are saved so the restored screen can tell an
        // open question from an answered one.
        if( wrongAnswerIndicator != null ){ outState.putInt("v2", wrongAnswerIndicator.getVisibility() ); }
        if( currentPanel != null ){ outState.putInt("v3", currentPanel.getVisibility() ); }
        if( placeText != null ){ outState.putInt("v7", placeText.getVisibility() ); }
        if( currentLabel != null ){ outState.putInt("v4", currentLabel.getVisibility() ); }
        if( cell1 != null ){ outState.putBoolean("clickable1", cell1.isClickable()); }

    }

    @Override
    protected void onStop() {
        // Stops a pending ad retry while the screen is not visible; onResume asks again if a retry
        // is pending.
        super.onStop();
        if( adController != null ){
            if (adController.isRetryPending()) {
                adController.cancelRetry();
            }
        }
    }

    /**
     * Light blue marks a time row that beat the table's best.
     */
    public void setBetterTimeBackground(View displayTime){
        displayTime.setBackgroundColor(getResources().getColor(R.color.light_blue));
    }

    /**
     * Paints a cell whose text matched the right answer.
     */
    public void setCorrectFeedbackVisible(View correctSlice){
        correctSlice.setBackgroundResource(R.drawable.correct_button);
    }

}
