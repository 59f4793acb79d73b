/*
 * Runs a four-choice fraction quiz for one operation, chosen by the launching intent's
 * OPERATION_ID (1 multiply, 2 divide, 3 add, 4 subtract). The operation picks the title, the
 * operator sign, the solution wording and every SharedPreferences key. A round runs onClickNext →
 * showNewProblem (game generates, pickChoices shuffles, loadCellValues) → layoutCells →
 * onClickCell → checkAnswer. checkAnswer then updates stored totals and streaks, gives sound and
 * vibration feedback, and highlights the right cell. onClickSolution steps through worked solution
 * texts, and timer mode times runs of ten correct answers. onSaveInstanceState and
 * onRestoreInstanceState carry the round state across recreation under matching bundle keys.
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
import android.view.ViewGroup;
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

import app.practice.InterstitialAdController;
import app.practice.BaseAdsComponent;
import practice.ColorIds;
import practice.DrawableIds;
import app.practice.PreferenceStore;
import app.practice.FractionQuiz;
import practice.LayoutIds;
import app.practice.FractionSteps;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

/**
 * Fields are declared at the bottom of the class. The constructor sets the defaults, while
 * onCreate sets operation, settings, the ad helpers and the banner fragment, so none of those can
 * be used before onCreate has run.
 */
public class PracticeFractions extends BaseAdsComponent implements FragSmartBanner2.BannerHost {

    /**
     * Field defaults are set here rather than at the declarations, so the final fields
     * shortVibration and longVibration get their only assignment here.
     */
    public PracticeFractions() {
        defaultMode = 2;
        newSession = false;
        game = new FractionQuiz();
        wrongSelected = false;
        answered = false;
        solutionStep = 0;
        solutionShown = false;
        revealing = false;
        solutionTexts = new FractionSteps();
        streakActive = false;
        timerMode = false;
        timerStreak = 0;
        // A timed run ends when this many correct answers in a row have been counted;
        // recordElapsedTime also divides the run's duration by this value to get a per-answer
        // average.
        timerStreakGoal = 10;
        // 0.0 means no time has been listed yet in this screen; recordTimeTrial tests it with
        // Double.compare, and onClickTimerIndicator puts it back to 0.0.
        bestTime = 0.00;
        timeEntries = new ArrayList<String>();
        timeBetterFlags = new ArrayList<Integer>();
        currentStreak = 0;
        recordStreak = 0;
        // With one stream the SoundPool plays a single sound at a time, so starting a new sound
        // while one plays makes the pool stop one of them.
        soundStreams = 1;
        correctSoundLoaded = false;
        wrongSoundLoaded = false;
        chimeSoundLoaded = false;
        // The vibration lengths are in milliseconds: a short buzz for a right answer and a long
        // one for a wrong one.
        shortVibration = 50;
        longVibration = 600;
    } // end default constructor

    /**
     * Builds a SoundPool only while the sound option is on. onResume calls this and onPause
     * releases the pool, so the pool exists only while the screen is in the foreground.
     */
    private void loadSounds() {
        if (settings.isSoundPraiseOn()) {
            soundPool = new SoundPool(soundStreams, AudioManager.STREAM_MUSIC, 0); 
            // SoundPool.load returns a sample id at once, but loading finishes asynchronously, so
            // the id alone does not mean the sound is ready to play.
            wrongSoundId = soundPool.load(this, SoundIds.resIdThird, 1);//notice it changes the variable to the soundID
            correctSoundId = soundPool.load(this, SoundIds.resIdFirst, 1);
            chimeSoundId = soundPool.load(this, SoundIds.resIdSecond, 1);

            // The listener maps each finished sample id back to its loaded flag; the play methods
            // check these flags, so a tap before loading finishes plays nothing instead of
            // failing.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
              @Override
              public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            	  // A status of 0 means the sample loaded; any other status leaves its flag false,
            	  // so that sound stays silent for the life of this pool.
            	  if(status == 0) {
            		  if (sampleId == wrongSoundId) {wrongSoundLoaded = true;} 
            		  else if(sampleId == correctSoundId) { correctSoundLoaded = true;} 
            		  else if(sampleId == chimeSoundId) {chimeSoundLoaded = true;}
            	  } //end if the sound was loaded
              } //end onLoadComplete
            }); // end OnLoadCompleteListener
        }// end if
    } // end loadSounds

    /**
     * Caches the title, the expand button and the collapsible panel. It must run after
     * setContentView and before setTitleForOperation, collapsePanel or expandPanel, which use
     * these fields without looking them up again.
     */
    private void bindViews() {
        expandPanel = (LinearLayout) findViewById(ViewIds.expandablePanel);
        titleView = (TextView) findViewById(ViewIds.titleText);
        expandButton = (ImageView)findViewById(ViewIds.expandButton);
    } // end bindViews

    /**
     * finish() calls this just before closing. The null check covers a finish before onCreate has
     * created the interstitial controller.
     */
    private void showInterstitial() {
        if (adHelper != null) {
            adHelper.show();
        }
    } // end showInterstitial

    /**
     * Stamps the pause time and then sets both the pause and resume stamps back to 0, so neither
     * value outlasts this pause; onResume writes resumeTime again.
     */
    private void onPauseCleanup() {
        pauseTime = System.currentTimeMillis();

        if (operation == 1) {              
            getString(StringIds.multOperationLabel);
        } else if (operation == 2) {       
            getString(StringIds.divOperationLabel);
        } else if (operation == 3) {       
            getString(StringIds.addOperationLabel);
        } else if (operation == 4) {       
            getString(StringIds.subOperationLabel);
        }
        
        resumeTime = 0l;
        pauseTime = 0l;
    } // end onPauseCleanup

    /**
     * Asks for an interstitial once, in onCreate, so one can be ready by the time finish() calls
     * showInterstitial.
     */
    private void startAdHelper() {
        if (adHelper != null) {
            adHelper.requestAd();
        }
    } // end startAdHelper

    /**
     * Checks each setting separately, so sound and vibration can be on or off on their own; the
     * right-answer buzz uses the 50 ms length.
     */
    private void giveCorrectFeedback() {
        if (settings.isSoundPraiseOn()) {
        	playCorrectSound();
        }
        
        if (settings.isVibrationOn()) {
        	vibrateFor(shortVibration);	
        } // end if the vibration option is on
    } // end giveCorrectFeedback
    

    /**
     * Mirrors giveCorrectFeedback but uses the 600 ms vibration, so a wrong answer feels clearly
     * different.
     */
    private void giveWrongFeedback() {
        if (settings.isSoundPraiseOn()) {
        	playWrongSound();
        }
        
        if (settings.isVibrationOn()) {
        	vibrateFor(longVibration);        	
        } // end if vibration is on
    } // end giveWrongFeedback

    /**
     * Checks the setting again and tests the pool for null because the option can be turned on
     * after onResume ran with it off, in which case no pool was built.
     */
    private void playCorrectSound() {
        if (settings.isSoundPraiseOn() && soundPool != null){
            if ( correctSoundLoaded ) {
                // Plays at full volume on both channels, at priority 1, with no loop (0) and at
                // normal speed (1f).
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1f);
            } // end if
        } // end if sound option is on and the SoundPool isn't null
    } // end playCorrectSound

    /**
     * Same guards as playCorrectSound: if the pool is missing or the sample is not loaded yet,
     * nothing plays.
     */
    private void playWrongSound() {
        if (settings.isSoundPraiseOn() && soundPool != null)  {
        	if (wrongSoundLoaded) {
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);
            }// end if
        } // end if sound option is on
    } // end playWrongSound

    /**
     * Clears every loaded flag along with the pool so that ids from the released pool are never
     * played; the next onResume builds a fresh pool and loads the sounds again.
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            correctSoundLoaded = false;
            wrongSoundLoaded = false;
            chimeSoundLoaded = false;
            soundPool = null;
        } // end if
    } // end releaseSoundPool

    /**
     * Looks up the vibrator service on each call; the length is in milliseconds and comes from
     * shortVibration or longVibration.
     */
    private void vibrateFor(int milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    } // end vibrateFor
    
    /**
     * Called at the end of most click handlers; it does nothing when no banner fragment was found
     * in the layout.
     */
    private void refreshBanner() {
        if (bannerFragment != null) {
            bannerFragment.refreshBanner();
        }
    } // end refreshBanner

    /**
     * Returns the stored best per-answer time for the current operation in nanoseconds, the same
     * unit saveTimerRecord writes. It returns 0 when no record exists or when operation is outside
     * 1..4.
     */
    public long getTimerRecord() {
        SharedPreferences prefs = this.getSharedPreferences("timerRecords", 0);
        long recordTimer = 0L;

        if (operation == 1) {                    
        recordTimer = prefs.getLong("recordTimerFractionsMult", 0L);
        } else if (operation == 2) {             
        recordTimer = prefs.getLong("recordTimerFractionsDiv", 0L);
        } else if (operation == 3) {             
        recordTimer = prefs.getLong("recordTimerFractionsAdd", 0L);
        } else if (operation == 4) {             
        recordTimer = prefs.getLong("recordTimerFractionsSub", 0L);
        } // end if   

        return recordTimer;
    } // end getTimerRecord

    /**
     * Reveals the step TextView that matches solutionStep, from 1 to 9; a value of 0 or above 9
     * reveals nothing. onClickSolution calls this before it changes solutionStep, so each tap
     * shows the step the counter pointed to.
     */
    public void showSolutionStep() {
        final ScrollView scroll = (ScrollView) findViewById(ViewIds.solutionScroll);

        switch (solutionStep) {
        case 1:
            ((TextView)findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);            
            break;
        case 2:
            ((TextView)findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);
            break;
        case 3:
            ((TextView)findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);
            break;
        case 4:
            ((TextView)findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);
            break;
        case 5:
            ((TextView)findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);
            break;
        case 6:
            ((TextView)findViewById(ViewIds.solutionStep6)).setVisibility(View.VISIBLE);
            break;
        case 7:
            ((TextView)findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);
            break;
        case 8:
            ((TextView)findViewById(ViewIds.solutionStep8)).setVisibility(View.VISIBLE);
            break;
        case 9:
            ((TextView)findViewById(ViewIds.solutionStep9)).setVisibility(View.VISIBLE);
            break;
        default:
            break;                                    
        } // end switch

        // The scroll is posted so it runs after the newly visible step has been laid out. Normally
        // it jumps to the bottom to bring the new step into view; during a long-press reveal it
        // jumps to the top so that reading starts at step 1.
        if (!revealing) {
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                } // end run
            }); // end Runnable
        } else if (revealing) {
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_UP);
                } // end run
            }); // end Runnable
        } // end if
    } // end showSolutionStep

    /**
     * Prepares for a new problem: Next becomes grey and unclickable with its label reset, any open
     * solution is closed, and Solve is disabled until the next answer.
     */
    public void lockNextButton() {
        TextView nextButton = (TextView)findViewById(ViewIds.nextButton);
        nextButton.setBackgroundResource(ColorIds.disabledButton);
        nextButton.setClickable(false);
        nextButton.setText(StringIds.nextButtonText);
        clearSolutionState();        
        disableSolveButton();
    } // end lockNextButton

    /**
     * Picks the message from the first threshold that the percentage meets, working down the list;
     * for example 88.5 fails 90 but meets 87, and anything under 54 gets the low message.
     */
    public void setPercentageMessage(double percentage) {
        if (percentage >= 100) {promptText = (String) getText(StringIds.percentMessage100);}
            else if (percentage >= 97) {promptText = (String) getText(StringIds.percentMessage97);}
                else if (percentage >= 94) {promptText = (String) getText(StringIds.percentMessage94);}
                    else if (percentage >= 90) {promptText = (String) getText(StringIds.percentMessage90);}
                        else if (percentage >= 87) {promptText = (String) getText(StringIds.percentMessage87);}
                            else if (percentage >= 84) {promptText = (String) getText(StringIds.percentMessage84);}
                                else if (percentage >= 80) {promptText = (String) getText(StringIds.percentMessage80);}
                                    else if (percentage >= 77) {promptText = (String) getText(StringIds.percentMessage77);}
                                        else if (percentage >= 74) {promptText = (String) getText(StringIds.percentMessage74);}
                                            else if (percentage >= 70) {promptText = (String) getText(StringIds.percentMessage70);}
                                                else if (percentage >= 67) {promptText = (String) getText(StringIds.percentMessage67);}
                                                    else if (percentage >= 64) {promptText = (String) getText(StringIds.percentMessage64);}
                                                        else if (percentage >= 60) {promptText = (String) getText(StringIds.percentMessage60);}
                                                            else if (percentage >= 57) {promptText = (String) getText(StringIds.percentMessage57);}
                                                                else if (percentage >= 54) {promptText = (String) getText(StringIds.percentMessage54);}
                                                                    else {promptText = (String) getText(StringIds.percentMessageLow);}                                    

        
        // Whichever counter is on screen (session or lifetime), a zero attempt count replaces the
        // percentage message with the no-attempts message.
        boolean noAttemptsOverall = !newSession && (totalCount == 0);
        boolean noAttemptsInSession = newSession && (sessionTotal == 0);
        
        if (noAttemptsOverall || noAttemptsInSession) {
        	promptText = (String) getText(StringIds.noAttemptsMessage);
        } // end if nothing has been answered yet
        
        // promptText is kept in a field because onClickShareResults puts the last message into the
        // shared text.
        TextView messageBanner = (TextView)findViewById(ViewIds.messageBanner);
        messageBanner.setText(promptText);        
    } // end setPercentageMessage

    /**
     * During a new session the grade and overall labels are hidden, because the grade comes from
     * lifetime totals; showNewSessionLabels undoes this.
     */
    public void hideTotalLabels() {
        ((TextView)findViewById(ViewIds.gradeLabel)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.gradeText)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.overallLabel)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.overallNote)).setVisibility(View.GONE);
    } // end hideTotalLabels


    /**
     * Sets up the problem row to match the game's variant, using the same pattern as
     * showNewProblem, then lets fillCell choose how each answer cell is drawn. It needs
     * loadCellValues to have filled cellNNum and cellNDen first.
     */
    public void layoutCells() { 
        View cellsTable = findViewById(ViewIds.cellsTable);  

        // Variant 1 shows the first operand as a whole number and the second as a fraction, 2 is
        // the reverse, 4 and 5 show a mixed number first or second, and 3 shows two fractions. Any
        // other variant leaves the row as it was.
        if (game.getVariant() == 1) {            
            showFirstSolutionLabel();
            hideFirstDivider(); 
            hideSecondSolutionLabel();
            showSecondDivider();
        } else if (game.getVariant() == 2) {    
            hideFirstSolutionLabel();
            showFirstDivider();
            showSecondSolutionLabel();
            hideSecondDivider();
        } else if (game.getVariant() == 4) {    
            showFirstSolutionLabel();
            showFirstDivider();
            hideSecondSolutionLabel();
            showSecondDivider();
        } else if (game.getVariant() == 5) {    
            hideFirstSolutionLabel();
            showFirstDivider();
            showSecondSolutionLabel();
            showSecondDivider();
        } else if (game.getVariant() == 3) {    
            hideFirstSolutionLabel();
            showFirstDivider();
            hideSecondSolutionLabel();
            showSecondDivider();
        } // end if

        View cell1 = findViewById(ViewIds.cell1Fraction);
        TextView cell1text = (TextView)findViewById(ViewIds.cell1Whole);
        // fillCell returns the display type, 0 to 3. checkAnswer and checkCellAnswers read these
        // types later, so they must be refreshed whenever the cell values change.
        cell1Type = fillCell (cell1Num, cell1Den, cell1, cell1text);

        View cell2 = findViewById(ViewIds.cell2Fraction);
        TextView cell2text = (TextView)findViewById(ViewIds.cell2Whole);
        cell2Type = fillCell (cell2Num, cell2Den, cell2, cell2text);

        View cell3 = findViewById(ViewIds.cell3Fraction);
        TextView cell3text = (TextView)findViewById(ViewIds.cell3Whole);
        cell3Type = fillCell (cell3Num, cell3Den, cell3, cell3text);

        View cell4 = findViewById(ViewIds.cell4Fraction);
        TextView cell4text = (TextView)findViewById(ViewIds.cell4Whole);
        cell4Type = fillCell (cell4Num, cell4Den, cell4, cell4text);

        cellsTable.setVisibility(View.VISIBLE);
    } // end layoutCells

    /**
     * Hides the answer-cells header and the four whole-number views so that layoutCells can show
     * only the ones needed. Because the header is never made visible again in this class,
     * onRestoreInstanceState reads a GONE header as "a problem has been laid out".
     */
    public void hideCellViews() {
        TextView totalView = (TextView)findViewById(ViewIds.cellsHeader);
        TextView cell1View = (TextView)findViewById(ViewIds.cell1Whole);
        TextView cell2View = (TextView)findViewById(ViewIds.cell2Whole);
        TextView cell3View = (TextView)findViewById(ViewIds.cell3Whole);
        TextView cell4View = (TextView)findViewById(ViewIds.cell4Whole);

        totalView.setVisibility(View.GONE);
        cell1View.setVisibility(View.GONE);
        cell2View.setVisibility(View.GONE);
        cell3View.setVisibility(View.GONE);
        cell4View.setVisibility(View.GONE);
    } // end hideCellViews

    /**
     * The grade depends on lifetime attempts for this operation, whether right or wrong, not on
     * accuracy; for example 1000 attempts fails 1183 but meets 983.
     */
    public void updateGradeText() {
        int totalInputs = totalCount;
        String grade;

        if (totalInputs >= 5000) {grade = (String) getText(StringIds.grade5000);}
        else if (totalInputs >= 3500) {grade = (String) getText(StringIds.grade3500);}
        else if (totalInputs >= 2928) {grade = (String) getText(StringIds.grade2928);}
        else if (totalInputs >= 2448) {grade = (String) getText(StringIds.grade2448);}
        else if (totalInputs >= 2044) {grade = (String) getText(StringIds.grade2044);}
        else if (totalInputs >= 1706) {grade = (String) getText(StringIds.grade1706);}
        else if (totalInputs >= 1422) {grade = (String) getText(StringIds.grade1422);}
        else if (totalInputs >= 1183) {grade = (String) getText(StringIds.grade1183);}
        else if (totalInputs >= 983)  {grade = (String) getText(StringIds.grade983);}
        else if (totalInputs >= 815)  {grade = (String) getText(StringIds.grade815);}
        else if (totalInputs >= 674)  {grade = (String) getText(StringIds.grade674);}
        else if (totalInputs >= 556)  {grade = (String) getText(StringIds.grade556);}
        else if (totalInputs >= 456)  {grade = (String) getText(StringIds.grade456);}
        else if (totalInputs >= 373)  {grade = (String) getText(StringIds.grade373);}
        else if (totalInputs >= 303)  {grade = (String) getText(StringIds.grade303);}
        else if (totalInputs >= 244)  {grade = (String) getText(StringIds.grade244);}
        else if (totalInputs >= 194)  {grade = (String) getText(StringIds.grade194);}
        else if (totalInputs >= 153)  {grade = (String) getText(StringIds.grade153);}
        else if (totalInputs >= 118)  {grade = (String) getText(StringIds.grade118);}
        else if (totalInputs >= 89)   {grade = (String) getText(StringIds.grade89);}
        else if (totalInputs >= 65)   {grade = (String) getText(StringIds.grade65);}
        else if (totalInputs >= 44)   {grade = (String) getText(StringIds.grade44);}
        else if (totalInputs >= 27)   {grade = (String) getText(StringIds.grade27);}
        else if (totalInputs >= 12)   {grade = (String) getText(StringIds.grade12);}
        else                          {grade = (String) getText(StringIds.gradeLowest);}
        
        TextView gradeText = (TextView)findViewById(ViewIds.gradeText); 
        gradeText.setText(grade);  
    } // end updateGradeText

    /**
     * Runs after an answer to shade every cell that matches the result, so the right choice is
     * shown even after a wrong tap. It relies on resultType, set by checkAnswer or restored from
     * the bundle.
     */
    public void checkCellAnswers() {           
        TextView cell1N = (TextView)findViewById(ViewIds.cell1Numerator);
        TextView cell1D = (TextView)findViewById(ViewIds.cell1Denominator);
        TextView cell2N = (TextView)findViewById(ViewIds.cell2Numerator);
        TextView cell2D = (TextView)findViewById(ViewIds.cell2Denominator);
        TextView cell3N = (TextView)findViewById(ViewIds.cell3Numerator);
        TextView cell3D = (TextView)findViewById(ViewIds.cell3Denominator);
        TextView cell4N = (TextView)findViewById(ViewIds.cell4Numerator);
        TextView cell4D = (TextView)findViewById(ViewIds.cell4Denominator);

        TextView cell1Whole = (TextView)findViewById(ViewIds.cell1Whole);
        // For a zero result (type 0) only the numerator text is compared. For type 1 the cell must
        // be drawn as a whole number and its text must equal the result numerator. Every other
        // result needs both numerator and denominator texts to match.
        boolean c1correct =
            resultType == 0 ?
                cell1N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                    resultType == 1 ?
                        cell1Type == 1 && cell1Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            (cell1N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                    cell1D.getText().toString().equals(Integer.toString(game.getResultDen())));

        if (c1correct) {
            setCorrectFeedbackVisible(findViewById(ViewIds.cell1));
        }

        TextView cell2Whole = (TextView)findViewById(ViewIds.cell2Whole);
        boolean c2correct =
            resultType == 0 ?
                cell2N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                    resultType == 1 ?
                        cell2Type == 1 && cell2Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            (cell2N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                    cell2D.getText().toString().equals(Integer.toString(game.getResultDen())));

        if (c2correct) {
            setCorrectFeedbackVisible(findViewById(ViewIds.cell2));
        }

        TextView cell3Whole = (TextView)findViewById(ViewIds.cell3Whole);
        boolean c3correct =
            resultType == 0 ?
                cell3N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                    resultType == 1 ?
                        cell3Type == 1 && cell3Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            (cell3N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                    cell3D.getText().toString().equals(Integer.toString(game.getResultDen())));

        if (c3correct) {
            setCorrectFeedbackVisible(findViewById(ViewIds.cell3));
        }

        TextView cell4Whole = (TextView)findViewById(ViewIds.cell4Whole);
        boolean c4correct =
            resultType == 0 ?
                cell4N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                    resultType == 1 ?
                        cell4Type == 1 && cell4Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            (cell4N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                    cell4D.getText().toString().equals(Integer.toString(game.getResultDen())));

        if (c4correct) {
            setCorrectFeedbackVisible(findViewById(ViewIds.cell4));
        }
    } // end checkCellAnswers

    /**
     * Puts back the grade and overall labels that hideTotalLabels removed when a session was
     * started.
     */
    public void showNewSessionLabels() {
        ((TextView)findViewById(ViewIds.gradeLabel)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.gradeText)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.overallLabel)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.overallNote)).setVisibility(View.VISIBLE);
    } // end showNewSessionLabels

    /**
     * Shows the stored record for this operation. 0 gives a short toast ending "Not Set"; any
     * other value gives a long toast in seconds with three decimals, for example 2,345,000,000 ns
     * → "2.345s" and 500,000,000 ns → ".500s", since "#" allows no integer digit.
     */
    public void showRecordToast(String message) {
        long recordTime = getTimerRecord();
        Toast pr;
        
        if (recordTime == 0) {
            pr = Toast.makeText(getApplicationContext(),
                    message + "Not Set", 0);
        } else {
            DecimalFormat timeFormat = new DecimalFormat("#.000");
            double currentTimerRecord = recordTime / 1e9;
            pr = Toast.makeText(getApplicationContext(),
                    message + timeFormat.format(currentTimerRecord) + "s", 1);
        } // end if

        pr.setGravity(Gravity.CENTER, 0, 0);
        pr.show(); 
    } // end showRecordToast

    /**
     * The chronometer field is null until this runs, so startTimerMode and the timer-mode restore
     * path call it before any timer method.
     */
    public void findChronometer() {
        chronometer = (Chronometer)findViewById(ViewIds.chronometer);
    } // end findChronometer

    /**
     * startNanos is read from System.nanoTime, which is used for the measured time; the
     * Chronometer only shows a running clock and plays no part in the average.
     */
    public void startTimer() {
        chronometer.start();
        startNanos = System.nanoTime();   //get the start time
        showPlayingIcon();
    } // end startTimer

    /**
     * Stops only the visible clock; the end time for a run is taken separately in
     * recordElapsedTime.
     */
    public void stopTimer() {
        chronometer.stop();
        showPausedIcon();
    } // end stopTimer

    /**
     * Hides all nine step views. clearSolutionState calls this so that the next solution starts
     * from a blank list.
     */
    public void hideSolutionTexts() {
        ((TextView)findViewById(ViewIds.solutionStep1)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep2)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep3)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep4)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep5)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep6)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep7)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep8)).setVisibility(View.GONE);
        ((TextView)findViewById(ViewIds.solutionStep9)).setVisibility(View.GONE);
    } // end hideSolutionTexts

    /**
     * Decides how a choice is shown and returns its type, in the same order as classifyCell. 0/5
     * shows "0" (type 0); -4/4 shows the quotient "-1" (type 1); 7/1 shows "7" (type 2); 3/4 shows
     * the fraction view (type 3). 1/1 is caught by the equal-magnitude test, so it is type 1, not
     * 2.
     */
    public int fillCell(int n, int d, View bigCell, TextView smallCell) {
        int result = 0;

        if (isZero(n)) {
            // INVISIBLE rather than GONE keeps the fraction view's space, so all cells keep the
            // same size whatever they show.
            bigCell.setVisibility(View.INVISIBLE);
            smallCell.setVisibility(View.VISIBLE);                // number
            smallCell.setText(Integer.toString(n));
            result = 0;
        } else if (isEqualMagnitude(n, d)) {
            bigCell.setVisibility(View.INVISIBLE);
            smallCell.setVisibility(View.VISIBLE);               // number
            int q = n/d;
            smallCell.setText(Integer.toString(q));
            result = 1;
        } else if (isOne(d)) {
            bigCell.setVisibility(View.INVISIBLE);
            smallCell.setVisibility(View.VISIBLE);               // number
            smallCell.setText(Integer.toString(n));
            result = 2;
        } else {
            bigCell.setVisibility(View.VISIBLE);
            result = 3;
        } // end if
        
        return result;
    } // end fillCell

    public void hideFirstDivider() {
        View table = findViewById(ViewIds.firstFractionBar);
        table.setVisibility(View.GONE);        
    } // end hideFirstDivider

    public boolean isOne(int t) {
        return t == 1;
    } // end isOne

    public void hideSecondDivider() {
        View table = findViewById(ViewIds.secondFractionBar);
        table.setVisibility(View.GONE);
    } // end hideSecondDivider

    public boolean isZero(int t) {
        return t == 0;
    } // end isZero

    public void disableSolveButton() {
        ImageButton solveButton = (ImageButton)findViewById(ViewIds.solveButton);
        solveButton.setBackgroundResource(ColorIds.disabledButton);
        solveButton.setEnabled(false);
    } // end disableSolveButton

    /**
     * 0 and negative multiples also count; checkStreakMessages calls this only after
     * incrementStreak, so there the streak is at least 1.
     */
    public boolean isMultipleOfTen(int t) {
        boolean result = (t % 10 == 0) ? true : false;

        return result;
    } // end isMultipleOfTen

    /**
     * The cells table and the solution scroll are shown one at a time; this and
     * showSolutionsSection each turn one on and the other off.
     */
    public void showCellsSection() {
        View cellsTable = findViewById(ViewIds.cellsTable); 
        View solutionTable = findViewById(ViewIds.solutionScroll);

        solutionTable.setVisibility(View.GONE);
        cellsTable.setVisibility(View.VISIBLE);
    } // end showCellsSection

    /**
     * Compares absolute values, so 3 and -3 count as equal; this is what makes a result such as
     * -5/5 fall into type 1.
     */
    public boolean isEqualMagnitude(int t, int u) {
        if (Math.abs(t) == Math.abs(u)) {
            return true;
        } else {
            return false;
        } // end if
    } // end isEqualMagnitude

    public void hideFirstSolutionLabel() {
        ((TextView)findViewById(ViewIds.firstWhole)).setVisibility(View.GONE);
    } // end hideFirstSolutionLabel

    public void hideSecondSolutionLabel() {
        ((TextView)findViewById(ViewIds.secondWhole)).setVisibility(View.GONE);
    } // end hideSecondSolutionLabel

    /**
     * Used by the long-press reveal: steps 1 to 6 are always shown, and 7 to 9 only as far as
     * solutionCount reaches. For example, a count of 8 adds steps 7 and 8, and any count other
     * than 7, 8 or 9 leaves just the first six.
     */
    public void showSolutionTexts() {
        ((TextView)findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(ViewIds.solutionStep6)).setVisibility(View.VISIBLE);

        if (solutionCount == 7) {
            ((TextView)findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);
        } // end if

        if (solutionCount == 8) {
            ((TextView)findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(ViewIds.solutionStep8)).setVisibility(View.VISIBLE);
        } // end if

        if (solutionCount == 9) {
            ((TextView)findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(ViewIds.solutionStep8)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(ViewIds.solutionStep9)).setVisibility(View.VISIBLE);
        } // end if               
    } // end showSolutionTexts

    public void showFirstDivider() {
        View table = findViewById(ViewIds.firstFractionBar);
        table.setVisibility(View.VISIBLE);
    } // end showFirstDivider

    @Override
    public boolean isJustPastRecord() {
        // recordStreak is the value loaded at onCreate or after checkStreakRecord.
        // checkStreakMessages saves a higher record to preferences without reloading this field,
        // so during one run this is true exactly once; for example, with a record of 12 it is true
        // at a streak of 13 only.
        return currentStreak == recordStreak + 1;
    } // end isJustPastRecord

    public void showSecondDivider() {
        View table = findViewById(ViewIds.secondFractionBar);
        table.setVisibility(View.VISIBLE);
    } // end showSecondDivider

    /**
     * Reloads the stored correct and total counts for the given operation, recomputes the lifetime
     * percentage, then shows either lifetime or session figures. The grade is updated only in
     * lifetime mode, because its labels are hidden during a session.
     */
    public void refreshOperationStats(int arg) {
        loadTotalCorrect(arg);
        loadTotals(arg);
        computeCorrectPercent();                       

        TextView correctText = (TextView)findViewById(ViewIds.correctText);
        TextView totalText = (TextView)findViewById(ViewIds.totalText);
        TextView percentText = (TextView)findViewById(ViewIds.percentText);

        if (!newSession) {
            String str;
            setPercentageMessage(totalPercent);
            updateGradeText();
            correctText.setText(Integer.toString(correctCount));
            totalText.setText(Integer.toString(totalCount));
            str = String.format("%.2f%%", totalPercent);

            percentText.setText(str);
        } else if (newSession) {
            // The session percentage is computed here with a zero guard; for example 7 right out
            // of 9 gives 77.78%, and 0 attempts gives 0.0.
            sessionPercent = sessionTotal != 0 ? ((double)sessionCorrect/(double)sessionTotal)*100 : 0.0;
            setPercentageMessage(sessionPercent);
            correctText.setText(Integer.toString(sessionCorrect));
            totalText.setText(Integer.toString(sessionTotal));
            String message;
            message = String.format("%.2f%%", sessionPercent);
            percentText.setText(message);
        } // end if new session is on
    } // end refreshOperationStats

    /**
     * Leaves expanded true while the panel is hidden; onClickExpandContract reads true as "the
     * next tap opens it". The field starts false, so the first tap collapses the panel.
     */
    public void collapsePanel() {
        expanded = true;
        expandButton.setImageResource(DrawableIds.expandIcon);
        expandPanel.setVisibility(View.GONE);
    } // end collapsePanel

    /**
     * Solve becomes usable only after an answer; checkAnswer and showWrongCell call this, and
     * lockNextButton turns it off again.
     */
    public void enableSolveButton() {
        ImageButton solveButton = (ImageButton)findViewById(ViewIds.solveButton);
        solveButton.setBackgroundResource(DrawableIds.solveButtonBackground);
        solveButton.setEnabled(true);
    } // end enableSolveButton

    /**
     * Writes the zero at once so that a restart does not bring back the broken streak.
     */
    public void resetStreak() {
        currentStreak = 0;
        saveCurrentStreak();
    } // end resetStreak

    public void showSolutionsSection() {
        View solutionTable = findViewById(ViewIds.solutionScroll);
        View cellsTable = findViewById(ViewIds.cellsTable);

        solutionTable.setVisibility(View.VISIBLE);
        cellsTable.setVisibility(View.GONE);
    } // end showSolutionsSection

    /**
     * Does nothing unless a solution is open. Otherwise it restores the Solve icon, goes back to
     * the cells, hides the steps and sets all solution counters to zero, so the next Solve tap
     * starts again from step 0.
     */
    public void clearSolutionState() {
        if (solutionShown) {
            ImageButton solveButton = (ImageButton)findViewById(ViewIds.solveButton);
            solveButton.setImageResource(DrawableIds.solveIcon);
            solveButton.setBackgroundResource(DrawableIds.solveButtonBackground);            
            showCellsSection();
            hideSolutionTexts();
            solutionCount = 0;
            solutionShown = false;
            revealing = false;
            solutionStep = 0;
        } // end if the user has asked for a solution step
    } // end clearSolutionState

    public void showFirstSolutionLabel() {
        ((TextView)findViewById(ViewIds.firstWhole)).setVisibility(View.VISIBLE);
    } // end showFirstSolutionLabel

    // Gives each of the four cells a different source from 1 to 4
    @Override
    public void pickChoices() {
        // Source 1 is the correct answer and 2 to 4 are wrong choices, so the right answer lands
        // in a random cell. The first three cells redraw until their value is unused. Cell 4
        // counts up from 1 to the smallest value left; for example 3, 1, 4 leaves 2 for cell 4.
        Random shuffle = new Random();
        cell1Source = shuffle.nextInt(4) + 1;
        while ((cell2Source = shuffle.nextInt(4) + 1) == cell1Source) { }
        int pick;
        do {
            pick = shuffle.nextInt(4) + 1;
            cell3Source = pick;
        } while (pick == cell1Source || pick == cell2Source);
        int remaining = 0;
        do {
            remaining++;
            cell4Source = remaining;
        } while (remaining == cell1Source || remaining == cell2Source || remaining == cell3Source);
    } // end pickChoices

    /**
     * Setting the base to elapsedRealtime makes the clock count up from 00:00. The base is kept in
     * rotationBaseTime so that resumeTimer and a restore can carry on from the same start.
     */
    public void resetTimerBase() {
        rotationBaseTime = SystemClock.elapsedRealtime();
        chronometer.setBase(rotationBaseTime);
    } // end resetTimerBase

    public void showSecondSolutionLabel() {
        ((TextView)findViewById(ViewIds.secondWhole)).setVisibility(View.VISIBLE);
    } // end showSecondSolutionLabel

    /**
     * Ends any timed run: the clock stops and reads 00:00, the count goes back to 0 and the colour
     * is cleared. Because streakActive becomes false, the next onClickNext starts a new run if
     * timer mode is still on.
     */
    public void resetTimer() {
        stopTimer();
        chronometer.setText("00:00");
        timerStreak = 0;
        resetTimerColor();

        streakActive = false;
    } // end resetTimer

    /**
     * Sets expanded false while the panel is visible, the reverse of collapsePanel.
     */
    public void expandPanel() {
        expanded = false;
        expandButton.setImageResource(DrawableIds.collapseIcon);
        expandPanel.setVisibility(View.VISIBLE);
    } // end expandPanel

    /**
     * Redraws an answered problem after recreation. It shades the saved wrong cell, highlights the
     * right ones and enables Solve. markWrongCell also repeats its streak check, streak reset and
     * timer reset.
     */
    public void showWrongCell() {
        int n = wrongCellId;
        View cell;
        if (wrongSelected) {
            switch (n) {
            case 1:
                cell = findViewById(ViewIds.cell1);
                markWrongCell(wrongCellId, cell);
                break;
            case 2:
                cell = findViewById(ViewIds.cell2);
                markWrongCell(wrongCellId, cell);
                break;
            case 3:
                cell = findViewById(ViewIds.cell3);
                markWrongCell(wrongCellId, cell);
                break;
            case 4:
                cell = findViewById(ViewIds.cell4);
                markWrongCell(wrongCellId, cell);
                break;                            
            } // end switch
        } // end if it was a wrong cell that was clicked
        
        checkCellAnswers();        
        enableSolveButton();

        // Replays the open solution by setting solutionStep to 0 and calling onClickSolution once
        // per saved step; the do-while makes at least one call. For example, a saved step of 3
        // makes three calls: the first opens the solution and the next two reveal steps 1 and 2,
        // leaving solutionStep at 3 as before.
        if (solutionShown) {
            showSolutionsSection();
            int step = solutionStep;
            solutionStep = 0;
            int i = 0;
            do { 
                onClickSolution(findViewById(ViewIds.solveButton));
                i++;
            } while (i < step);
        } // end if
    } // end showWrongCell

    /**
     * Shows run progress as count/goal, for example "3/10".
     */
    public void updateTimerText() {
        TextView timerText = (TextView)findViewById(ViewIds.timerStreakText);
        timerText.setText(Integer.toString(timerStreak) + "/" +
                          Integer.toString(timerStreakGoal));                       
    } // end updateTimerText

    /**
     * Reuses the saved base instead of the current time, so the display goes on from the run's
     * original start; elapsedRealtime keeps counting while the screen is away, so that time is
     * included.
     */
    public void resumeTimer() {
        chronometer.setBase(rotationBaseTime);
        chronometer.start();
    } // end resumeTimer

    /**
     * Rebuilds the run-time list after recreation from the two parallel lists. Index c in
     * timeEntries and timeBetterFlags refers to the same trial, because recordTimeTrial adds to
     * both once per trial; a flag of 1 gets the best-time background.
     */
    public void rebuildTimeViews() {
        ViewGroup layout = (LinearLayout)findViewById(ViewIds.timesList);
        TextView lastTime;
        int b, c;

        for (c=0; c<timeEntries.size(); c++) {
            lastTime = new TextView(this);
            lastTime.setGravity(Gravity.RIGHT);
            b = timeBetterFlags.get(c);

            if (b == 1) {
                setBetterTimeBackground(lastTime);
            } // end if best time

            lastTime.setText(timeEntries.get(c));
            layout.addView(lastTime);
        } // end for loop
    } // end rebuildTimeViews

    /**
     * Saves the streak under this operation's own key, so each operation keeps its own streak.
     * commit() writes synchronously, and an operation outside 1..4 commits an empty edit.
     */
    public void saveCurrentStreak() {
        SharedPreferences prefs = this.getSharedPreferences("currentStreaks", 0);
        SharedPreferences.Editor ed = prefs.edit();
        
        if (operation == 1) {                                                                    
            ed.putInt("currentStreakFractionsMult", currentStreak);
        } else if (operation == 2) {                                                              
            ed.putInt("currentStreakFractionsDiv", currentStreak);
        } else if (operation == 3) {                                                              
            ed.putInt("currentStreakFractionsAdd", currentStreak);
        } else if (operation == 4) {                                                              
            ed.putInt("currentStreakFractionsSub", currentStreak);
        }                                                                                       
        
        ed.commit();
    } // end saveCurrentStreak

    /**
     * Writes currentStreak as the new record. Callers call it only when the streak is above, or
     * equal to, the stored value.
     */
    public void saveRecordStreak() {
        SharedPreferences prefs = this.getSharedPreferences("streakRecords", 0);
        SharedPreferences.Editor ed = prefs.edit();
        int n = operation;
        
        if (n == 1) {                                                              
            ed.putInt("recordStreakFractionsMult", currentStreak);
        } else if (n == 2) {                                                        
            ed.putInt("recordStreakFractionsDiv", currentStreak);
        } else if (n == 3) {                                                        
            ed.putInt("recordStreakFractionsAdd", currentStreak);
        } else if (n == 4) {                                                        
            ed.putInt("recordStreakFractionsSub", currentStreak);
        } // end if      
     
        ed.commit();        
    } // end saveRecordStreak

    /**
     * Sets the title from the operation; for an operation outside 1..4 the title stays as the
     * layout set it.
     */
    public void setTitleForOperation() {
        int tid;
        if (operation == 1) {              
            tid = StringIds.titleMultFractions;
            titleView.setText(tid);
        } else if (operation == 2) {       
            tid = StringIds.titleDivFractions;
            titleView.setText(tid);
        } else if (operation == 3) {       
            tid = StringIds.titleAddFractions;
            titleView.setText(tid);
        } else if (operation == 4) {       
            tid = StringIds.titleSubFractions;
            titleView.setText(tid);
        } // end if
    } // end setTitleForOperation

    public int classifyCell(int r, int s) {
        int z = 0;

        // Used on the problem's result to get resultType. Examples: 0/7 → 0, 6/6 → 1, 5/1 → 2, 3/4
        // → 3, and 1/1 → 1, because the equal-magnitude test runs before the denominator-one test.
        if (isZero(r)) {                           
            z = 0;
        } else if (isEqualMagnitude(r, s)) {       
            z = 1;
        } else if (isOne(s)) {                     
            z = 2;
        } else {                                
            z = 3;
        } // end if
        /*
         * 0 - numerator is zero
         * 1 - numerator and denominator
         *     have the same magnitude
         * 2 - denominator is one
         * 3 - any other fraction
         */
        return z;
    } // end classifyCell

    /**
     * Measures the run just completed and turns it into a per-answer average. For example,
     * 23,456,789,012 ns over a goal of 10 gives 2,345,678,901 ns (integer division) for
     * recordTime, and 2.345678901 s for averageTime.
     */
    public void recordElapsedTime() {
        double avg;
        endNanos = System.nanoTime();                  // record the end time in nanoseconds
        stopTimer();
        long nonAvg = (endNanos - startNanos);         // calculate how much time elapsed
        long avgNS = nonAvg / timerStreakGoal;
        // recordTime stays in nanoseconds because checkTimerRecord compares it with the stored
        // record and saveTimerRecord stores it in that unit.
        recordTime = avgNS;
        avg = recordTime;
        avg = avg/1e9;                                 /* convert nanoseconds to seconds */
        averageTime = avg;        
    } // end recordElapsedTime

    /**
     * Turns each cell's source into a numerator and denominator pair. Source 1 always uses the
     * result; sources 2, 3 and any other value use a candidate pair that belongs to that cell
     * alone, so no two cells read the same candidate getters. It needs generateRandomProblem and
     * pickChoices to have run first.
     */
    public void loadCellValues() {
        int s, t;
        
        switch (cell1Source) {                              // 1 = the correct result
            case 1:                                         
                s = game.getResultNum();                         
                t = game.getResultDen();                        
                break;                                      
            case 2:                                         
                s = game.getCandidateD();                       
                t = game.getCandidateE();                      
                break;                                      
            case 3:                                         
                s = game.getCandidateF();
                t = game.getCandidateG();
                break;        
            default:
                s = game.getCandidateH();
                t = game.getCandidateI();
                break;
        } // end switch
               
        cell1Num = s;                                                                                           
        cell1Den = t;                                                                                           

        switch (cell2Source) {                                                                                       
            case 1:                        
                s = game.getResultNum();                                         
                t = game.getResultDen();                                                                            
                break;                     
            case 2:                        
                s = game.getCandidateJ();                                                                
                t = game.getCandidateK();                                                                 
                break;                     
            case 3:                        
                s = game.getCandidateL();                                                               
                t = game.getCandidateM();                                                                 
                break; 
            default:
                s = game.getCandidateN();
                t = game.getCandidateO();
                break;
        } // end switch

        cell2Num = s;
        cell2Den = t;

        switch (cell3Source) {
            case 1:                        
                s = game.getResultNum();                                         
                t = game.getResultDen();                                       
                break;                     
            case 2:                        
                s = game.getCandidateP();                                                                  
                t = game.getCandidateQ();                                                                 
                break;                     
            case 3:                        
                s = game.getCandidateR();                                                                  
                t = game.getCandidateS();        
                break;
            default:
                s = game.getCandidateT();
                t = game.getCandidateU();
                break;
        } // end switch

        cell3Num = s;                                                                                          
        cell3Den = t;                                                                                        

        switch (cell4Source) {                                                                                        
            case 1:                        
                s = game.getResultNum();                                          
                t = game.getResultDen();                                                                         
                break;                     
            case 2:                        
                s = game.getCandidateV();                                                               
                t = game.getCandidateW();                                                              
                break;                     
            case 3:                        
                s = game.getCandidateX();                                                               
                t = game.getCandidateY();
                break;
            default:
                s = game.getCandidateZ();
                t = game.getCandidateAa();
                break;
        } // end switch

        cell4Num = s;                                                                                             
        cell4Den = t;                                                                                        
    } // end loadCellValues

    /**
     * Each addBetterMark or addNotBetterMark call must pair with one addTimeEntry call, or
     * rebuildTimeViews would match flags to the wrong times.
     */
    public void addBetterMark() {
        timeBetterFlags.add(1);
    } // end addBetterMark

    /**
     * Makes the cells tappable again and resets their backgrounds, clearing the right and wrong
     * shading from the last problem.
     */
    public void enableCells() {
        View cell1 = findViewById(ViewIds.cell1);
        View cell2 = findViewById(ViewIds.cell2);
        View cell3 = findViewById(ViewIds.cell3);
        View cell4 = findViewById(ViewIds.cell4);

        cell1.setClickable(true);
        cell2.setClickable(true);
        cell3.setClickable(true);
        cell4.setClickable(true);

        cell1.setBackgroundResource(DrawableIds.cellBackground);
        cell2.setBackgroundResource(DrawableIds.cellBackground);
        cell3.setBackgroundResource(DrawableIds.cellBackground);
        cell4.setBackgroundResource(DrawableIds.cellBackground);
    } // end enableCells

    public void addNotBetterMark() {
        timeBetterFlags.add(0);
    } // end addNotBetterMark

    /**
     * Changes only clickability and leaves the backgrounds alone, so the right and wrong shading
     * stays visible after an answer.
     */
    public void disableCells() {
        View cell1 = findViewById(ViewIds.cell1);
        View cell2 = findViewById(ViewIds.cell2);
        View cell3 = findViewById(ViewIds.cell3);
        View cell4 = findViewById(ViewIds.cell4);

        cell1.setClickable(false);
        cell2.setClickable(false);
        cell3.setClickable(false);
        cell4.setClickable(false);
    } // end disableCells

    /**
     * Finds the chronometer before resetTimerColor and before any start or stop. The run itself
     * starts on the next onClickNext, not here.
     */
    public void startTimerMode() {
        findChronometer();
        resetTimerColor();
        updateTimerText();
        findViewById(ViewIds.timerPanel).setVisibility(View.VISIBLE);
        showRecordToast("Current Record:\n");
    } // end startTimerMode

    /**
     * The operation parameter hides the field of the same name, and the key comes from the
     * parameter; any value other than 1 to 3 maps to the subtraction key. correctCount must
     * already hold the stored value (refreshOperationStats loads it), because the increment is
     * written back as the new total.
     */
    public void onCorrectAnswer(int operation) {
        SharedPreferences prefs;

        correctCount++;
        int n = operation;
        String key;
        
        switch (n) {
            case 1:
                key = "multFractions";
                break;
            case 2:
                key = "divFractions";
                break;
            case 3:
                key = "addFractions";
                break;
            default:
                key = "subFractions";
                break;
        } // end switch
        
        prefs = this.getSharedPreferences("totalCorrect", 0);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, correctCount);
        ed.commit();

        if (newSession) sessionCorrect++;
        // The timed-run count grows only while a run is active, so right answers given in timer
        // mode before Next has started a run do not count toward the goal.
        if (streakActive) {                               // if the streak is active
            incrementTimerStreak();
            updateTimerText();
            checkTimerGoal();
        } // end if the streak is active
        
        // The streak is raised before checkStreakMessages so that the milestone and record checks
        // see the new value.
        incrementStreak();
        checkStreakMessages();
    } // end onCorrectAnswer

    /**
     * Loads the stored correct count; an operation outside 1..3 reads the subtraction key, like
     * onCorrectAnswer.
     */
    public void loadTotalCorrect(int op) {
        String key;
        
        switch (op) {
        case 1:
            key = "multFractions";
            break;
        case 2:
            key = "divFractions";
            break;
        case 3:
            key = "addFractions";
            break;
        default:
            key = "subFractions";
            break;
        } // end switch
        
        SharedPreferences prefs = getSharedPreferences("totalCorrect", 0);
        correctCount = prefs.getInt(key, 0);  
    } // end loadTotalCorrect

    public void incrementStreak() {
        currentStreak++;    
        saveCurrentStreak();
    } // end incrementStreak

    public void loadCurrentStreak() {
        currentStreak = readCurrentStreak();
    } // end loadCurrentStreak

    /**
     * Passes 2 to the banner fragment, the same value onCreate gives the interstitial controller,
     * and skips the call when the layout has no banner fragment.
     */
    @Override
    public void prepareBanner() {
        if (bannerFragment != null) {
            bannerFragment.loadBanner(2);
        }
    } // end prepareBanner

    /**
     * checkTimerGoal compares this count with timerStreakGoal for equality, so it must grow by one
     * per right answer.
     */
    public void incrementTimerStreak() {
        timerStreak++;
    } // end incrementTimerStreak

    /**
     * For example, 45 right out of 60 gives 75.0. The zero check keeps a screen with no attempts
     * at 0.00 instead of the NaN that 0.0/0.0 would give.
     */
    public void computeCorrectPercent() {
        double nonAvg = 0;
        
        if (totalCount != 0) {
            nonAvg = ((double)correctCount / (double)totalCount) * 100;
            totalPercent = nonAvg;
        } else {
            totalPercent = 0.00;
        } // end if
    } // end computeCorrectPercent

    /**
     * Runs at the start of checkAnswer, before correctness is known, so every tap adds one to the
     * stored lifetime total for the operation, right or wrong.
     */
    public void recordAttempt(int operation) {
        SharedPreferences prefs;
        
        totalCount++;                             
      
            String key;
            
            switch (operation) {
                case 1:
                    key = "multFractions";
                    break;
                case 2:
                    key = "divFractions";
                    break;
                case 3:
                    key = "addFractions";
                    break;
                default:
                    key = "subFractions";
                    break;
            } // end switch               
              
            prefs = this.getSharedPreferences("totals", 0);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt(key, totalCount);
            ed.commit();
                    
        if (newSession) {
            sessionTotal++;

            // On a session's first attempt the session icon switches to its active image;
            // onRestoreInstanceState picks the same image when sessionTotal is at least 1.
            if (sessionTotal == 1) {
                ((ImageView)findViewById(ViewIds.newSessionIcon)).setImageResource(DrawableIds.newSessionActive);
            } // end if it's the first problem of the session
        } // end if
    } // end recordAttempt

    public void loadRecordStreak() {
        recordStreak = readRecordStreak();
    } // end loadRecordStreak

    /**
     * Saves the row's text so that rebuildTimeViews can recreate it after recreation.
     */
    public void addTimeEntry(TextView time) {
        timeEntries.add(time.getText().toString());
    } // end addTimeEntry

    /**
     * Reads the stored attempt total; like the other key switches, an operation outside 1..3 uses
     * the subtraction key.
     */
    public void loadTotals(int operation) {                   
        String key;
        
        switch (operation) {
        case 1:
            key = "multFractions";
            break;
        case 2:
            key = "divFractions";
            break;
        case 3:
            key = "addFractions";
            break;
        default:
            key = "subFractions";
            break;
        } // end switch
        
        SharedPreferences prefs = this.getSharedPreferences("totals", 0);
        totalCount = prefs.getInt(key, 0);    
    } // end loadTotals

    /**
     * Adds one row for the finished run. The best in this screen's list is tracked in bestTime,
     * and only a new best here is checked against the stored record. A time equal to the best is
     * not counted as better, because d must be below 0.
     */
    public void recordTimeTrial() {
        ViewGroup viewLayout = (LinearLayout)findViewById(ViewIds.timesList);
        TextView lastTime = new TextView(this);
        lastTime.setGravity(Gravity.RIGHT);

        DecimalFormat timeFormat = new DecimalFormat("#.000");
        String display = timeFormat.format(averageTime);
        lastTime.setText(display);

        int c = Double.compare(bestTime, 0.0);

        // The first trial in the list is always marked best and checked against the stored record,
        // but it gets no "getting faster" toast, since there is nothing to compare with.
        if (c == 0) {                                 // if no best time has been set
            bestTime = averageTime;
            checkTimerRecord();
            setBetterTimeBackground(lastTime);
            addBetterMark();
        } else if (c != 0) {                          // if it's not the first time a time has been set

            int d = Double.compare(averageTime, bestTime);

            if (d < 0) {                              // if this time is the best yet
                bestTime = averageTime;
                checkTimerRecord();
                setBetterTimeBackground(lastTime);
                addBetterMark();

                Toast newRecord = Toast.makeText(getApplicationContext(),
                    "You're getting faster!", 0);

                newRecord.show();
            } else {
                addNotBetterMark();                   // this is not going to be the best time
            } // end if the time recorded was the best time so far
        } // end if the time recorded was the first time

        addTimeEntry(lastTime);
        viewLayout.addView(lastTime);
        final ScrollView scroll = (ScrollView) findViewById(ViewIds.timesScroll);

        // Scrolling is posted so it runs after the new row has been laid out, bringing the newest
        // time into view.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            } // end run
        }); // end scroll Runnable
    } // end recordTimeTrial

    /**
     * Saves recordTime in nanoseconds under this operation's key, then shows it through
     * showRecordToast, which reads the value straight back.
     */
    public void saveTimerRecord() {
        SharedPreferences prefs = this.getSharedPreferences("timerRecords", 0);
        SharedPreferences.Editor ed = prefs.edit();

        if (operation == 1) {              
            ed.putLong("recordTimerFractionsMult", recordTime);
        } else if (operation == 2) {       
            ed.putLong("recordTimerFractionsDiv", recordTime);
        } else if (operation == 3) {       
            ed.putLong("recordTimerFractionsAdd", recordTime);
        } else if (operation == 4) {       
            ed.putLong("recordTimerFractionsSub", recordTime);
        } // end if

        ed.commit();         
        showRecordToast("New Record!\n");
    } // end saveTimerRecord

    /**
     * Copies the texts built by the last describe call into the problem view and the nine step
     * views. It must run after onClickSolution has called one of the describe methods.
     */
    public void fillSolutionTexts() {        
        ((TextView)findViewById(ViewIds.solutionProblem)).setText(solutionTexts.getProblem());
        ((TextView)findViewById(ViewIds.solutionStep1)).setText(solutionTexts.getStepTitle());
        ((TextView)findViewById(ViewIds.solutionStep2)).setText(solutionTexts.getExplanation1());
        ((TextView)findViewById(ViewIds.solutionStep3)).setText(solutionTexts.getExplanation2());
        ((TextView)findViewById(ViewIds.solutionStep4)).setText(solutionTexts.getExplanation3());
        ((TextView)findViewById(ViewIds.solutionStep5)).setText(solutionTexts.getExplanation4());
        ((TextView)findViewById(ViewIds.solutionStep6)).setText(solutionTexts.getExplanation5());
        ((TextView)findViewById(ViewIds.solutionStep7)).setText(solutionTexts.getExplanation6());
        ((TextView)findViewById(ViewIds.solutionStep8)).setText(solutionTexts.getExplanation7());
        ((TextView)findViewById(ViewIds.solutionStep9)).setText(solutionTexts.getExplanation8());        
    } // end fillSolutionTexts

    /**
     * Makes Next tappable after an answer; lockNextButton reverses this, including the background.
     */
    public void enableNextButton() {
        TextView nextButton = (TextView)findViewById(ViewIds.nextButton);
        nextButton.setBackgroundResource(DrawableIds.nextButtonBackground);
        nextButton.setClickable(true);
    } // end enableNextButton

    /**
     * Order matters here: the game must generate before pickChoices and loadCellValues, which read
     * its result and candidates. Only the views are filled in here; layoutCells decides afterwards
     * how each cell is drawn.
     */
    public void showNewProblem() {
        game.generateRandomProblem(); // Start generating a random problem
        pickChoices();           // Figures out which cell shows which answer
        loadCellValues();

        TextView firstNumerator = (TextView)findViewById(ViewIds.firstNumerator);
        TextView firstDenominator = (TextView)findViewById(ViewIds.firstDenominator);
        TextView operator1 = (TextView)findViewById(ViewIds.operator);
        TextView secondNumerator = (TextView)findViewById(ViewIds.secondNumerator);
        TextView secondDenominator = (TextView)findViewById(ViewIds.secondDenominator);

        // The variant decides which of the whole-number, fraction and mixed-number layouts each
        // operand uses. Mixed numbers take their parts from getWholeNumber, getRemainder and
        // getMixedDenominator.
        if (game.getVariant() == 1) {
            showFirstSolutionLabel();
            hideFirstDivider();
            ((TextView)findViewById(ViewIds.firstWhole)).setText(Integer.toString(game.getNum1()));
            hideSecondSolutionLabel();
            showSecondDivider();
            secondNumerator.setText(Integer.toString(game.getNum2()));
            secondDenominator.setText(Integer.toString(game.getDen2()));
        } else if (game.getVariant() == 2) {
            hideFirstSolutionLabel();
            showFirstDivider();
            firstNumerator.setText(Integer.toString(game.getNum1()));
            firstDenominator.setText(Integer.toString(game.getDen1()));
            showSecondSolutionLabel();
            hideSecondDivider();
            ((TextView)findViewById(ViewIds.secondWhole)).setText(Integer.toString(game.getNum2()));
        } else if (game.getVariant() == 4) {                
            showFirstSolutionLabel();
            showFirstDivider();
            ((TextView)findViewById(ViewIds.firstWhole)).setText(Integer.toString(game.getWholeNumber()));
            firstNumerator.setText(Integer.toString(game.getRemainder()));
            firstDenominator.setText(Integer.toString(game.getMixedDenominator()));
            hideSecondSolutionLabel();
            showSecondDivider();
            secondNumerator.setText(Integer.toString(game.getNum2()));
            secondDenominator.setText(Integer.toString(game.getDen2()));
        } else if (game.getVariant() == 5) {
            hideFirstSolutionLabel();
            showFirstDivider();
            firstNumerator.setText(Integer.toString(game.getNum1()));
            firstDenominator.setText(Integer.toString(game.getDen1()));

            showSecondSolutionLabel();
            showSecondDivider();
            ((TextView)findViewById(ViewIds.secondWhole)).setText(Integer.toString(game.getWholeNumber()));
            secondNumerator.setText(Integer.toString(game.getRemainder()));
            secondDenominator.setText(Integer.toString(game.getMixedDenominator()));
        } else if (game.getVariant() == 3) {
            hideFirstSolutionLabel();
            showFirstDivider();
            firstNumerator.setText(Integer.toString(game.getNum1()));
            firstDenominator.setText(Integer.toString(game.getDen1()));
            hideSecondSolutionLabel();
            showSecondDivider();
            secondNumerator.setText(Integer.toString(game.getNum2()));
            secondDenominator.setText(Integer.toString(game.getDen2()));
        } // end if

        String operatorString;
        
        // The operator sign comes from the operation field; any value other than 1 to 3 shows the
        // subtraction sign.
        switch (operation) {
        case 1:
            operatorString = getString(StringIds.operatorMult);
            break;
        case 2:
            operatorString = getString(StringIds.operatorDiv);
            break;
        case 3:
            operatorString = getString(StringIds.operatorAdd);
            break;
        default:
            operatorString = getString(StringIds.operatorSub);
            break;
        } // end switch

        operator1.setText(operatorString);
        TextView cell1N = (TextView)findViewById(ViewIds.cell1Numerator); 
        TextView cell1D = (TextView)findViewById(ViewIds.cell1Denominator);
        TextView cell2N = (TextView)findViewById(ViewIds.cell2Numerator);
        TextView cell2D = (TextView)findViewById(ViewIds.cell2Denominator);
        TextView cell3N = (TextView)findViewById(ViewIds.cell3Numerator);
        TextView cell3D = (TextView)findViewById(ViewIds.cell3Denominator);
        TextView cell4N = (TextView)findViewById(ViewIds.cell4Numerator);
        TextView cell4D = (TextView)findViewById(ViewIds.cell4Denominator);
       
        // Numerator and denominator texts are set for every cell, even cells shown as whole
        // numbers; checkAnswer and checkCellAnswers compare these texts, so they must match
        // cellNNum and cellNDen.
        cell1N.setText(Integer.toString(cell1Num)); 
        cell1D.setText(Integer.toString(cell1Den));
        cell2N.setText(Integer.toString(cell2Num));
        cell2D.setText(Integer.toString(cell2Den));
        cell3N.setText(Integer.toString(cell3Num));
        cell3D.setText(Integer.toString(cell3Den));
        cell4N.setText(Integer.toString(cell4Num));
        cell4D.setText(Integer.toString(cell4Den));
    } // end showNewProblem

    public void endTimerMode() {
        resetTimer();
        findViewById(ViewIds.timerPanel).setVisibility(View.GONE);
    } // end endTimerMode

    /**
     * Scores one tap: it records the attempt, decides whether the tapped cell is right, then
     * updates feedback, highlights and statistics. cell is 1 to 4, and any other value is handled
     * as cell 4.
     */
    public void checkAnswer(int cell) {
        recordAttempt(operation);                      // record the attempt

        TextView cell1N = (TextView)findViewById(ViewIds.cell1Numerator);
        TextView cell1D = (TextView)findViewById(ViewIds.cell1Denominator);
        TextView cell2N = (TextView)findViewById(ViewIds.cell2Numerator);
        TextView cell2D = (TextView)findViewById(ViewIds.cell2Denominator);
        TextView cell3N = (TextView)findViewById(ViewIds.cell3Numerator);
        TextView cell3D = (TextView)findViewById(ViewIds.cell3Denominator);
        TextView cell4N = (TextView)findViewById(ViewIds.cell4Numerator);
        TextView cell4D = (TextView)findViewById(ViewIds.cell4Denominator);

        // resultType is worked out here for each answer and kept in a field, so checkCellAnswers
        // and a restore can use the same classification.
        resultType = classifyCell(game.getResultNum(), game.getResultDen());        
        TextView cell1Whole, cell2Whole, cell3Whole, cell4Whole;

        switch(cell) {
            case 1:
                cell1Whole = (TextView)findViewById(ViewIds.cell1Whole);
                // Same three-way test as checkCellAnswers, but only for the tapped cell. A match
                // goes to onCorrectAnswer and praise; a miss shades the cell and breaks the streak
                // through markWrongCell.
                if (
                    resultType == 0 ?
                        cell1N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            resultType == 1 ?
                                cell1Type == 1 && cell1Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                                    (cell1N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                            cell1D.getText().toString().equals(Integer.toString(game.getResultDen())))
                    ) {             
                    onCorrectAnswer(operation);
                    giveCorrectFeedback();
                } else {                               
                    int id = ViewIds.cell1; 
                    View cellView = findViewById(id);
                    markWrongCell(cell, cellView);
                    giveWrongFeedback();
                } // end if
                break;
            case 2: 
                cell2Whole = (TextView)findViewById(ViewIds.cell2Whole);
                if (
                    resultType == 0 ?
                        cell2N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            resultType == 1 ?
                                cell2Type == 1 && cell2Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                                    (cell2N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                            cell2D.getText().toString().equals(Integer.toString(game.getResultDen())))
                    ) {
                    onCorrectAnswer(operation);
                    giveCorrectFeedback();
                } else {
                    int id = ViewIds.cell2; 
                    View cellView = findViewById(id);
                    markWrongCell(cell, cellView);
                    giveWrongFeedback();
                } // end if
                break;
            case 3:
                cell3Whole = (TextView)findViewById(ViewIds.cell3Whole);
                if (
                    resultType == 0 ?
                        cell3N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            resultType == 1 ?
                                cell3Type == 1 && cell3Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                                    (cell3N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                            cell3D.getText().toString().equals(Integer.toString(game.getResultDen())))
                    ) {
                    onCorrectAnswer(operation);
                    giveCorrectFeedback();
                } else {
                    int id = ViewIds.cell3; 
                    View cellView = findViewById(id);
                    markWrongCell(cell, cellView);
                    giveWrongFeedback();
                } // end if
                break;
            default: 
                cell4Whole = (TextView)findViewById(ViewIds.cell4Whole);
                if (
                    resultType == 0 ?
                        cell4N.getText().toString().equals(Integer.toString(game.getResultNum())) :
                            resultType == 1 ?
                                cell4Type == 1 && cell4Whole.getText().toString().equals(Integer.toString(game.getResultNum())) :
                                    (cell4N.getText().toString().equals(Integer.toString(game.getResultNum())) &&
                                            cell4D.getText().toString().equals(Integer.toString(game.getResultDen())))
                    ) {  
                    onCorrectAnswer(operation);
                    giveCorrectFeedback();
                } else {
                    int id = ViewIds.cell4; 
                    View cellView = findViewById(id);
                    markWrongCell(cell, cellView);
                    giveWrongFeedback();
                } // end if
                break;
        } // end switch

        // After scoring, every matching cell is highlighted. The statistics are reloaded from the
        // preferences just written, and Solve is enabled so that the worked solution can be
        // opened.
        checkCellAnswers();
        refreshOperationStats(operation);              // Display scores and percentages
        enableSolveButton();                           // Let the user view the solution
    } // end checkAnswer

    /**
     * Sets the session length by operation: 30 for multiplication, 25 for division and 15 for
     * addition or subtraction. For any other operation the field keeps its current value.
     */
    public void setSessionLength() {
        if (operation == 1)                                                          
            sessionLength = 30;               
        else if (operation == 2)                                                    
            sessionLength = 25;               
        else if (operation == 3 || operation == 4)                                    
            sessionLength = 15;                   
    } // end setSessionLength

    /**
     * Called on a wrong answer, before the streak is reset. checkStreakMessages has already saved
     * every streak above the stored record, so a record-setting streak equals the stored value
     * when it breaks; for example, a stored 12 raised to 15 gives "New Streak Record! 15!". A
     * streak that only ties the stored record also matches.
     */
    public void checkStreakRecord() {
        if (currentStreak == readRecordStreak()) {                                                                       
            saveRecordStreak();
            // Reloads recordStreak so that isJustPastRecord measures the next streak against the
            // new record.
            loadRecordStreak();                                       
            String message = "New Streak Record!\n";
            message += Integer.toString(currentStreak) + "!";

            showStreakToast(message , 2);                                         
        } // end if the current streak matches the record streak
    } // end checkStreakRecord

    /**
     * Colours the timer text while a run is active; resetTimerColor puts back the inactive colour.
     */
    public void highlightTimer() {
        TextView timerText = (TextView)findViewById(ViewIds.timerText);
        timerText.setTextColor(getResources().getColor(ColorIds.timerActive));
    } // end highlightTimer

    /**
     * A lower nanosecond value is faster, and 0 means no record. For example, with a stored
     * 2,500,000,000 a new 2,345,678,901 is saved and 2,600,000,000 is not.
     */
    public void checkTimerRecord() {
        long recordTimer = getTimerRecord();
        if (recordTimer == 0) {                              // if there is no record time to compare
            saveTimerRecord();
        } else if (recordTimer != 0) {                       // if there is a record time
            if (recordTime < recordTimer) {                  // if the record was beaten
                saveTimerRecord();
            } // end if there is a record time
        } // end if there is not a record time
    } // end checkTimerRecord

    public void resetTimerColor() {
        TextView timerText = (TextView)findViewById(ViewIds.timerText);
        timerText.setTextColor(getResources().getColor(ColorIds.timerInactive));
    } // end resetTimerColor

    /**
     * The three checks are independent, so one answer can set off more than one of them. For
     * example, with a record of 19, reaching 20 shows both "Old Streak Busted! 19+" and "Current
     * Streak: 20!", then saves 20 as the stored record.
     */
    public void checkStreakMessages() {
        String message = "";

        if (isJustPastRecord()) {                                                           
            message = "Old Streak Busted!\n";
            message += Integer.toString(recordStreak) + "+";
            showStreakToast(message, 1);                             
        } // end if the user is just past the record streak                          

        if (isMultipleOfTen(currentStreak)) {                                                                        

            String newMessage = "Current Streak:\n";
            newMessage += Integer.toString(currentStreak) + "!";
            showStreakToast(newMessage, 1);
        } // end if it's a milestone

        if (currentStreak > readRecordStreak()) {  
            saveRecordStreak();
        } // end if the streak record was beaten
    } // end checkStreakMessages

    public void showPlayingIcon() {
        ((ImageView)findViewById(ViewIds.timerStateIcon)).setImageResource(DrawableIds.timerRunningIcon);
    } // end showPlayingIcon

    /**
     * When the count reaches the goal, the run is measured and listed, the count and colour are
     * reset and the run ends. The next onClickNext starts a fresh run.
     */
    public void checkTimerGoal() {
        if (timerStreak == timerStreakGoal) {            // if the goal is met             
            recordElapsedTime();                         // record the elapsed time
            recordTimeTrial();                           // list the time and check the records
            timerStreak = 0;

            resetTimerColor();

            streakActive = false;
        } // end if the goal has been met   
    } // end checkTimerGoal

    public void showPausedIcon() {
        ((ImageView)findViewById(ViewIds.timerStateIcon)).setImageResource(DrawableIds.timerPausedIcon);
    } // end showPausedIcon

    /**
     * Indicators 1 and 2 currently do the same thing: each shows a long toast unless the
     * "showStreakNotifications" setting, which defaults to true, is off. Any other indicator shows
     * nothing.
     */
    public void showStreakToast(String message, int streakIndicator) {
        SharedPreferences prefs = this.getSharedPreferences("settings", 0);
        boolean showStreaks = true;

        switch (streakIndicator) {
            case 1:
                showStreaks = prefs.getBoolean("showStreakNotifications", true);
                if (showStreaks) {    
                    Toast streakMessage = Toast.makeText(getApplicationContext(),
                        message, 1);
                    streakMessage.show(); 
                } // end if                                                                   
                break;
            case 2:
                showStreaks = prefs.getBoolean("showStreakNotifications", true);
                if (showStreaks) {    
                    Toast streakMessage = Toast.makeText(getApplicationContext(),
                        message, 1);
                    streakMessage.show(); 
                } // end if
                break;
        } // end switch  
    } // end showStreakToast

    public void showStreakIconOff() {
        ((ImageView)findViewById(ViewIds.timerModeIcon)).setImageResource(DrawableIds.timerModeOffIcon);
    } // end showStreakIconOff

    /**
     * Reads the saved streak for this operation; 0 when it is missing or when operation is outside
     * 1..4.
     */
    public int readCurrentStreak() {
        SharedPreferences prefs = this.getSharedPreferences("currentStreaks", 0);
        int a = 0;        
        
        if (operation == 1) {                                         
            a = prefs.getInt("currentStreakFractionsMult", 0);
        } else if (operation == 2) {                                  
            a = prefs.getInt("currentStreakFractionsDiv", 0);
        } else if (operation == 3) {                                  
            a = prefs.getInt("currentStreakFractionsAdd", 0);
        } else if (operation == 4) {                                  
            a = prefs.getInt("currentStreakFractionsSub", 0);
        } // end if
        
        return a;
    } // end readCurrentStreak

    public void showStreakIconOn() {
        ((ImageView)findViewById(ViewIds.timerModeIcon)).setImageResource(DrawableIds.timerModeOnIcon);
    } // end showStreakIconOn

    /**
     * Reads the saved record streak; checkStreakRecord and checkStreakMessages call this each time
     * instead of using the cached recordStreak.
     */
    public int readRecordStreak() {
        SharedPreferences prefs = this.getSharedPreferences("streakRecords", 0);
        int a = 0;
        
        if (operation == 1) {                 
            a = prefs.getInt("recordStreakFractionsMult", 0);
        } else if (operation == 2) {          
            a = prefs.getInt("recordStreakFractionsDiv", 0);
        } else if (operation == 3) {          
            a = prefs.getInt("recordStreakFractionsAdd", 0);
        } else if (operation == 4) {                                                           
            a = prefs.getInt("recordStreakFractionsSub", 0);
        } // end if
                    
        return a;
    } // end readRecordStreak

    /*
     * Store which cell was wrong.
     * Shade that cell
     * Reset the timer if timer mode is on
     * Check the streak record and reset the streak
     */
    public void markWrongCell(int wrongCellId, View wrongCell) {
        // wrongSelected and wrongCellId are saved in the bundle so that showWrongCell can shade
        // the same cell after recreation.
        wrongSelected = true;
        this.wrongCellId = wrongCellId;

        wrongCell.setBackgroundResource(DrawableIds.wrongCellBackground);

        // In timer mode a wrong answer ends the run at once and the progress text drops to 0.
        if (timerMode) {        
            resetTimer();                                  // wrong answer
            updateTimerText();        
        } // end if
        
        // The record check must come before resetStreak, which sets currentStreak to 0.
        checkStreakRecord();                           // if the current streak matches the previous record
        resetStreak();
    } // end markWrongCell

    @Override
    public void finish() {
        // Shows the interstitial before the activity finishes; the controller decides whether one
        // is ready.
        showInterstitial();
        super.finish();
    } // end finish

    /**
     * Cells are disabled first so that a second tap cannot score the same problem. The tapped view
     * is matched by identity against each cell view.
     */
    public void onClickCell(View view) {
        disableCells();

        if (view == findViewById(ViewIds.cell1)) {
            checkAnswer(1);
        } else if (view == findViewById(ViewIds.cell2)) {
            checkAnswer(2);
        } else if (view == findViewById(ViewIds.cell3)) {
            checkAnswer(3);
        } else if (view == findViewById(ViewIds.cell4)) {
            checkAnswer(4);
        } // end if

        // answered tells onRestoreInstanceState whether to redraw the result with showWrongCell.
        answered = true;
        enableNextButton();
    } // end onClickCell

    public void onClickExpandContract(View view) {
        // expanded true means the panel is hidden (see collapsePanel), so that case opens it.
        if (view == expandButton) {
            if (expanded) {
                expandPanel();
            } else {
                collapsePanel();
            } // end if
        } // end if

        refreshBanner();
    } // end onClickExpandContract

    /**
     * Has three states. If sessions are off, this starts one and hides the lifetime labels. If a
     * session with attempts is running, it starts a fresh one and stays on. If a session with no
     * attempts is running, it switches sessions off and shows the labels again. In every case both
     * session counters go back to zero.
     */
    public void onClickNewSession(View view) {
        ImageView newSessionIcon;

        if (!newSession) {
            newSession = true;
            newSessionIcon = (ImageView)findViewById(ViewIds.newSessionIcon);
            newSessionIcon.setImageResource(DrawableIds.newSessionStarted);
            hideTotalLabels();
        } else if (newSession && sessionTotal > 0) {
            newSessionIcon = (ImageView)findViewById(ViewIds.newSessionIcon);
            newSessionIcon.setImageResource(DrawableIds.newSessionStarted);
        } else if (newSession && sessionTotal == 0) {
            newSession = false;
            newSessionIcon = (ImageView)findViewById(ViewIds.newSessionIcon);
            newSessionIcon.setImageResource(DrawableIds.newSessionOff);
            showNewSessionLabels();
        } // end if

        sessionCorrect = 0;
        sessionTotal = 0;
        refreshOperationStats(operation);
        refreshBanner();
    } // end onClickNewSession

    /**
     * Order matters: lockNextButton closes any open solution before the new problem is drawn, and
     * hideCellViews must run before layoutCells so that only the needed whole-number views
     * reappear.
     */
    public void onClickNext(View view) {
        lockNextButton();
        showNewProblem();
        hideCellViews();
        wrongSelected = false;
        answered = false;
        layoutCells();
        enableCells();

        // A timed run starts on Next only when timer mode is on and no run is going, so a run
        // continues across problems until the goal or a wrong answer.
        if (timerMode && !streakActive) {
            resetTimerBase();
            startTimer();
            highlightTimer();
            updateTimerText();
            streakActive = true;
        } // end if a timed streak should start

        refreshBanner();
    } // end onClickNext

    public void onClickSettings(View view) {
        startActivity(new Intent(this, SettingsHome.class));
    } // end onClickSettings

    /**
     * Builds a plain-text share from the figures on screen: session counts during a session,
     * lifetime counts otherwise. Both include the last percentage message held in promptText.
     */
    public void onClickShareResults(View view) {
        String operationName;

        switch (operation) {
        case 1:
            operationName = getString(StringIds.shareMultFractions);
            break;
        case 2:
            operationName = getString(StringIds.shareDivFractions);
            break;
        case 3:
            operationName = getString(StringIds.shareAddFractions);
            break;
        case 4:
            operationName = getString(StringIds.shareSubFractions);
            break;
        default:
            operationName = "Unknown";
            break;
        } // end switch

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.shareSubject));

        if (newSession) {
            String text = getString(StringIds.shareIntro) + operationName
                    + getString(StringIds.shareCorrectLabel) + Integer.toString(sessionCorrect)
                    + getString(StringIds.shareTotalLabel) + Integer.toString(sessionTotal)
                    + getString(StringIds.sharePercentLabel) + String.format("%.2f%%", sessionPercent)
                    + getString(StringIds.shareMessageLabel) + promptText
                    + getString(StringIds.shareOutro);
            share.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            String text = getString(StringIds.shareIntro) + operationName
                    + getString(StringIds.shareCorrectLabel) + Integer.toString(correctCount)
                    + getString(StringIds.shareTotalLabel) + Integer.toString(totalCount)
                    + getString(StringIds.sharePercentLabel) + String.format("%.2f%%", totalPercent)
                    + getString(StringIds.shareMessageLabel) + promptText
                    + getString(StringIds.shareOutro);
            share.putExtra(Intent.EXTRA_TEXT, text);
        } // end if new session is on

        startActivity(Intent.createChooser(share, getString(StringIds.shareChooserTitle)));
        Toast.makeText(getApplicationContext(), "Share", 0).show();
    } // end onClickShareResults

    /**
     * Each tap moves one step. Step 0 opens the solution and fills the texts. Middle steps reveal
     * one line each. At step == count the last line is shown and the icon changes. At count+1
     * everything is cleared. For example, with 7 steps, taps 1 to 9 open the solution, reveal
     * steps 1 to 7, then close it.
     */
    public void onClickSolution(View view) {
        // The texts are rebuilt from the current problem on every tap, so a changed problem never
        // shows an old solution.
        solutionTexts.setNumerator1(game.getNum1());
        solutionTexts.setDenominator1(game.getDen1());
        solutionTexts.setNumerator2(game.getNum2());
        solutionTexts.setDenominator2(game.getDen2());
        solutionTexts.setQuotient(game.getResultNum());
        solutionTexts.setReducedDenominator(game.getResultDen());
        solutionTexts.setWholeNumber(game.getWholeNumber());
        solutionTexts.setProblemType(game.getVariant());

        if (operation == 1) {
            solutionTexts.describeFractionMultiplication();
        } else if (operation == 2) {
            solutionTexts.describeFractionDivision();
        } else if (operation == 3) {
            // Addition and subtraction also need the game's least common multiple for their worked
            // steps.
            solutionTexts.setLcd(game.getLcm());
            solutionTexts.describeFractionAddition();
        } else if (operation == 4) {
            solutionTexts.setLcd(game.getLcm());
            solutionTexts.describeFractionSubtraction();
        } // end if

        // solutionCount comes from the step texts just described and sets how many steps this
        // solution has.
        solutionCount = solutionTexts.getLayout();
        showSolutionStep();

        ImageView solveButton = (ImageButton)findViewById(ViewIds.solveButton);
        int step = solutionStep;
        int count = solutionCount;

        if (step >= count + 1) {                        // every step has been shown
            clearSolutionState();
        } else if (step == count) {                     // the last step is showing
            solveButton.setImageResource(DrawableIds.solveLastIcon);
            solutionStep++;
        } else if (step != 0) {
            solutionStep = step + 1;
        } else {                                        // the solution was just opened
            solutionShown = true;
            showSolutionsSection();
            solveButton.setImageResource(DrawableIds.solveNextIcon);
            fillSolutionTexts();
            solutionStep++;
        } // end if

        refreshBanner();
    } // end onClickSolution

    /**
     * Toggles timer mode. Turning it on shows the panel and the record; turning it off ends any
     * run and hides the panel.
     */
    public void onClickTimer(View view) {
        if (!timerMode) {
            startTimerMode();
            timerMode = true;
            showStreakIconOn();
        } else if (timerMode) {
            endTimerMode();
            timerMode = false;
            showStreakIconOff();
        } // end if

        refreshBanner();
    } // end onClickTimer

    /**
     * Clears the run and this screen's list of times and sets bestTime back to 0.0, so the next
     * trial is treated as the first. The stored record is left as it is.
     */
    public void onClickTimerIndicator(View view) {
        resetTimer();
        updateTimerText();
        ((LinearLayout)findViewById(ViewIds.timesList)).removeAllViews();
        bestTime = 0.0;
        timeEntries.clear();
        timeBetterFlags.clear();
        refreshBanner();
    } // end onClickTimerIndicator

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below.
        setContentView(LayoutIds.practiceFractions);

        settings = new PreferenceStore(this);
        adHelper = new InterstitialAdController(this, 2);
        startAdHelper();
        bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ViewIds.smartBanner);

        // The launching intent must carry OPERATION_ID, which becomes the operation every later
        // key, title and mode depends on.
        extras = getIntent().getExtras();
        operation = extras.getInt("OPERATION_ID");

        applyWindowColors();
        bindViews();
        setTitleForOperation();
        // Statistics are loaded before game.setMode, because refreshOperationStats reads only the
        // stored counts and the operation.
        refreshOperationStats(operation);
        game.setMode(operation);
        // Cells stay untappable until Next draws the first problem.
        disableCells();
        setSessionLength();

        View solveButton = (ImageButton)findViewById(ViewIds.solveButton);

        // This check runs before disableSolveButton below, so it sees the button's state as set by
        // the layout.
        if (solveButton.isEnabled()) {
            solveButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // a long press reveals every step at once
                    if (solutionStep < solutionCount + 1 && !revealing) {
                        revealing = true;
                        onClickSolution(view);
                        showSolutionTexts();
                        solutionStep = solutionCount;
                        onClickSolution(view);
                        return true;
                    } // end if

                    clearSolutionState();
                    refreshBanner();
                    return true;
                } // end onLongClick
            }); // end OnLongClickListener
        } // end if

        disableSolveButton();
        loadCurrentStreak();
        loadRecordStreak();

        // initialTotal is taken only on a fresh start; after recreation onRestoreInstanceState
        // brings it back from the bundle.
        if (bundle == null) {
            initialTotal = totalCount;
        } // end if
    } // end onCreate

    @Override
    public void onDestroy() {
        super.onDestroy();
    } // end onDestroy

    @Override
    public void onPause() {
        // The sound pool is released on every pause, and onResume's loadSounds builds a new one.
        releaseSoundPool();
        super.onPause();
        onPauseCleanup();
    } // end onPause

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // Restores round state in dependency order: session flags, operation and statistics, then
        // the cell values and game operands, then layout and solution, then timer state and
        // streaks.
        super.onRestoreInstanceState(bundle);
        View cellsHeader = (TextView)findViewById(ViewIds.cellsHeader);
        View firstCell = findViewById(ViewIds.cell1);

        if (bundle != null) {
            initialTotal = bundle.getInt("initialtotal", initialTotal);
            newSession = bundle.getBoolean("newBool", newSession);
            sessionCorrect = bundle.getInt("newCorr", sessionCorrect);
            sessionTotal = bundle.getInt("newTot", sessionTotal);

            if (newSession) {
                ImageView newSessionIcon = (ImageView)findViewById(ViewIds.newSessionIcon);

                if (sessionTotal >= 1) {
                    newSessionIcon.setImageResource(DrawableIds.newSessionActive);
                } else if (sessionTotal == 0) {
                    newSessionIcon.setImageResource(DrawableIds.newSessionStarted);
                } // end if

                hideTotalLabels();
            } // end if new session is on

            // The operation is restored before refreshOperationStats, which uses it to pick the
            // preference keys.
            operation = bundle.getInt("opID", operation);
            refreshOperationStats(operation);

            cell1Num = bundle.getInt("7", cell1Num);
            cell1Den = bundle.getInt("8", cell1Den);
            cell2Num = bundle.getInt("9", cell2Num);
            cell2Den = bundle.getInt("10", cell2Den);
            cell3Num = bundle.getInt("11", cell3Num);
            cell3Den = bundle.getInt("12", cell3Den);
            cell4Num = bundle.getInt("13", cell4Num);
            cell4Den = bundle.getInt("14", cell4Den);
            cell1Type = bundle.getInt("15", cell1Type);
            cell2Type = bundle.getInt("16", cell2Type);
            cell3Type = bundle.getInt("17", cell3Type);
            cell4Type = bundle.getInt("18", cell4Type);
            resultType = bundle.getInt("19", resultType);

            // Operands missing from the bundle (saved only when nonzero) keep the game's current
            // values. updateResult then recomputes the result from the restored operands.
            game.setVariant(bundle.getInt("5", game.getVariant()));
            game.setWholeNumber(bundle.getInt("6", game.getWholeNumber()));
            game.setNum1(bundle.getInt("1", game.getNum1()));
            game.setDen1(bundle.getInt("2", game.getDen1()));
            game.setNum2(bundle.getInt("3", game.getNum2()));
            game.setDen2(bundle.getInt("4", game.getDen2()));
            game.updateResult();

            answered = bundle.getBoolean("booleanSelected", answered);
            wrongSelected = bundle.getBoolean("booleanWrong", wrongSelected);
            wrongCellId = bundle.getInt("wrong_cell_id", wrongCellId);

            cellsHeader.setVisibility(bundle.getInt("visibility3", cellsHeader.getVisibility()));

            // A GONE header means a problem had been laid out, so the cells are laid out again
            // from the restored values and types.
            if (cellsHeader.getVisibility() == View.GONE) {
                hideCellViews();
                layoutCells();
            } // end if

            // Solution state must be restored before showWrongCell, which replays the saved number
            // of solution steps.
            solutionShown = bundle.getBoolean("key10", solutionShown);
            solutionStep = bundle.getInt("key11", solutionStep);

            firstCell.setClickable(bundle.getBoolean("clickable", firstCell.isClickable()));

            // Tappable cells mean the problem was still waiting for an answer; otherwise Next is
            // enabled, and an answered problem has its result and solution redrawn.
            if (firstCell.isClickable()) {
                enableCells();
                lockNextButton();
                disableSolveButton();
            } else {
                enableNextButton();

                if (answered) {
                    showWrongCell();
                } // end if
            } // end if the cells can be clicked

            // The time lists are replaced by the bundle's copies, which rebuildTimeViews below
            // turns into rows.
            timeEntries = bundle.getStringArrayList("stringArray");
            timeBetterFlags = bundle.getIntegerArrayList("booleanArray");
            bestTime = bundle.getDouble("bestTime", bestTime);
            timerStreak = bundle.getInt("timerStreakCounter", timerStreak);
            streakActive = bundle.getBoolean("isStreakActive", streakActive);
            timerMode = bundle.getBoolean("isTimerModeOn", timerMode);
            startNanos = bundle.getLong("initialTime", startNanos);
            endNanos = bundle.getLong("finalTime", endNanos);
            averageTime = bundle.getDouble("averageTime", averageTime);
            rotationBaseTime = bundle.getLong("timeOnRotation", rotationBaseTime);

            // Timer mode restores its panel and progress text, and a run in progress resumes from
            // the saved base so the clock does not restart.
            if (timerMode) {
                ((LinearLayout)findViewById(ViewIds.timerPanel)).setVisibility(View.VISIBLE);
                findChronometer();
                updateTimerText();
                showStreakIconOn();

                if (streakActive) {
                    highlightTimer();
                    showPlayingIcon();
                    resumeTimer();
                } // end if the streak is active
            } // end if timer mode is on

            rebuildTimeViews();

            // Streaks are restored last, so the values saved in the bundle replace any changes
            // made by the replay steps above.
            currentStreak = bundle.getInt("copyCurrentStreak", currentStreak);
            recordStreak = bundle.getInt("copyRecordStreak", recordStreak);
        } // end if
    } // end onRestoreInstanceState

    @Override
    public void onResume() {
        super.onResume();

        // The clock is restarted from the saved base, since it was stopped while saving state.
        if (timerMode && streakActive) {
            resumeTimer();
        } // end if

        resumeTime = System.currentTimeMillis();

        // An interstitial load that is waiting to retry is started again here; onStop cancels that
        // retry when the screen is no longer visible.
        if (adHelper != null && adHelper.isRetryPending()) {
            adHelper.retryLoad();
        } // end if

        // The sound pool is rebuilt on each resume to pair with releaseSoundPool in onPause.
        loadSounds();
    } // end onResume

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        View cellsHeader = (TextView)findViewById(ViewIds.cellsHeader);
        View firstCell = findViewById(ViewIds.cell1);

        // Each key here must match the one read in onRestoreInstanceState; renaming a key on only
        // one side would lose that value without any error.
        bundle.putBoolean("booleanSelected", answered);
        bundle.putBoolean("booleanWrong", wrongSelected);
        bundle.putInt("wrong_cell_id", wrongCellId);
        bundle.putBoolean("newBool", newSession);
        bundle.putInt("newCorr", sessionCorrect);
        bundle.putInt("newTot", sessionTotal);
        bundle.putInt("initialtotal", initialTotal);
        bundle.putInt("7", cell1Num);
        bundle.putInt("8", cell1Den);
        bundle.putInt("9", cell2Num);
        bundle.putInt("10", cell2Den);
        bundle.putInt("11", cell3Num);
        bundle.putInt("12", cell3Den);
        bundle.putInt("13", cell4Num);
        bundle.putInt("14", cell4Den);
        bundle.putInt("15", cell1Type);
        bundle.putInt("16", cell2Type);
        bundle.putInt("17", cell3Type);
        bundle.putInt("18", cell4Type);
        bundle.putInt("19", resultType);
        bundle.putBoolean("key10", solutionShown);
        bundle.putInt("key11", solutionStep);
        bundle.putStringArrayList("stringArray", timeEntries);
        bundle.putIntegerArrayList("booleanArray", timeBetterFlags);
        bundle.putDouble("bestTime", bestTime);
        bundle.putInt("timerStreakCounter", timerStreak);
        bundle.putBoolean("isStreakActive", streakActive);
        bundle.putBoolean("isTimerModeOn", timerMode);
        bundle.putLong("initialTime", startNanos);
        bundle.putLong("finalTime", endNanos);
        bundle.putDouble("averageTime", averageTime);
        bundle.putLong("timeOnRotation", rotationBaseTime);
        bundle.putInt("copyCurrentStreak", currentStreak);
        bundle.putInt("copyRecordStreak", recordStreak);

        // streakActive becomes true only after startTimer, so the chronometer has been found by
        // the time this stops it.
        if (streakActive) {
            chronometer.stop();
        } // end if

        // Operation and the game operands are saved only when nonzero, so a zero value is left out
        // and the restore falls back to the current value.
        if (operation != 0) {
            bundle.putInt("opID", operation);
        }
        if (game.getVariant() != 0) {
            bundle.putInt("5", game.getVariant());
        }
        if (game.getWholeNumber() != 0) {
            bundle.putInt("6", game.getWholeNumber());
        }
        if (game.getNum1() != 0) {
            bundle.putInt("1", game.getNum1());
        }
        if (game.getDen1() != 0) {
            bundle.putInt("2", game.getDen1());
        }
        if (game.getNum2() != 0) {
            bundle.putInt("3", game.getNum2());
        }
        if (game.getDen2() != 0) {
            bundle.putInt("4", game.getDen2());
        }
        // The header's visibility and the first cell's clickability tell the restore whether a
        // problem was shown and whether it was still waiting for an answer.
        if (cellsHeader != null) {
            bundle.putInt("visibility3", cellsHeader.getVisibility());
        }
        if (firstCell != null) {
            bundle.putBoolean("clickable", firstCell.isClickable());
        }
    } // end onSaveInstanceState

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels a pending interstitial retry while the screen is not visible; onResume starts it
        // again.
        if (adHelper != null && adHelper.isRetryPending()) {
            adHelper.cancelRetry();
        } // end if
    } // end onStop

    /**
     * Marks a row in the time list as the best in this screen's list.
     */
    public void setBetterTimeBackground(View view) {
        view.setBackgroundColor(getResources().getColor(ColorIds.betterTime));
    } // end setBetterTimeBackground

    /**
     * Shades a cell whose content matches the result; enableCells removes this on the next
     * problem.
     */
    public void setCorrectFeedbackVisible(View view) {
        view.setBackgroundResource(DrawableIds.correctCellBackground);
    } // end setCorrectFeedbackVisible

    /**
     * Created in onCreate; it supplies the sound and vibration options that all the feedback
     * methods check.
     */
    private PreferenceStore settings;
    
    /**
     * Numerator and denominator of each cell's choice, set by loadCellValues and saved under
     * bundle keys "7" to "14".
     */
    int cell1Num;
    int cell1Den;
    int cell2Num;
    int cell2Den;
    int cell3Num;
    int cell3Den;
    int cell4Num;
    int cell4Den;

    /**
     * 1 multiply, 2 divide, 3 add, 4 subtract; it selects every preference key, title, operator
     * sign and solution description.
     */
    private int operation;
    final int defaultMode;

    /**
     * Lifetime correct and total counts for the current operation, loaded from the "totalCorrect"
     * and "totals" preference files.
     */
    private int correctCount;
    private int totalCount;
    private int initialTotal;
    private double totalPercent;
    /**
     * When true, the counters and messages on screen use sessionCorrect and sessionTotal instead
     * of the lifetime counts.
     */
    private boolean newSession;
    private int sessionLength;
    private int sessionCorrect;
    private int sessionTotal;
    private double sessionPercent;

    /**
     * Display type of each cell from fillCell: 0 zero, 1 whole quotient, 2 denominator one, 3
     * fraction.
     */
    int cell1Type;                                                               
    int cell2Type;                                                                 
    int cell3Type; 
    int cell4Type; 

    /**
     * classifyCell's type for the problem's result, which chooses how a cell's texts are compared
     * with the answer.
     */
    int resultType;  

    /**
     * Values 1 to 4, all different, set by pickChoices; 1 means the cell shows the correct result.
     */
    int cell1Source;
    int cell2Source;
    int cell3Source;
    int cell4Source;
    
    FractionQuiz game;

    long resumeTime;
    long pauseTime;

    /**
     * True once the current problem has been answered; saved so that a restore can redraw the
     * result.
     */
    boolean answered;
    int wrongCellId;
    boolean wrongSelected;

    /**
     * Index of the next step to reveal; 0 means the solution is closed, and count+1 means the next
     * tap closes it.
     */
    int solutionStep;
    int solutionCount;
    /**
     * solutionShown is true while the solution view is open; revealing is true after a long press
     * showed every step, until clearSolutionState.
     */
    boolean solutionShown;
    boolean revealing;
    FractionSteps solutionTexts;

    /**
     * System.nanoTime values at the start and end of a timed run; their difference gives the
     * measured duration.
     */
    long startNanos;
    long endNanos;

    Chronometer chronometer;

    /**
     * timerMode is the on/off switch; streakActive is true only while a run is being timed.
     */
    boolean streakActive;
    boolean timerMode;
    int timerStreak;
    int timerStreakGoal;
    double bestTime;
    /**
     * Parallel lists, one entry per finished run, kept so the list can be rebuilt after
     * recreation.
     */
    ArrayList<String> timeEntries;                      /* store the text of each new time */
    ArrayList<Integer> timeBetterFlags;                 /* 0 if it wasn't the best, else 1 */

    /**
     * elapsedRealtime base for the chronometer, saved so that the running clock survives
     * recreation.
     */
    long rotationBaseTime;

    /**
     * Average seconds per answer for the last finished run, shown in the time list.
     */
    double averageTime;
    Long recordTime;                                    // in nanoseconds
    /**
     * currentStreak counts right answers in a row and is saved on each change; recordStreak is the
     * cached best that isJustPastRecord compares against.
     */
    int currentStreak;
    int recordStreak;

    FragSmartBanner2 bannerFragment;
    InterstitialAdController adHelper;

    /**
     * The last percentage message, shown in the banner and reused by onClickShareResults.
     */
    String promptText;

    TextView titleView;
    ImageView expandButton;
    LinearLayout expandPanel;

    /**
     * True while the panel is collapsed; see collapsePanel and expandPanel.
     */
    private boolean expanded;

    /**
     * The loaded flags are set by the load listener and cleared by releaseSoundPool; a sound plays
     * only while its flag is true.
     */
    private SoundPool soundPool;
    private int soundStreams;
    private int correctSoundId;
    private boolean correctSoundLoaded;
    private int wrongSoundId;
    private boolean wrongSoundLoaded;
    private int chimeSoundId;
    private boolean chimeSoundLoaded;
    private final int shortVibration; //time in milliseconds
    private final int longVibration; //time in milliseconds

    /**
     * The launching intent's extras, read in onCreate for OPERATION_ID.
     */
    Bundle extras;
} // end PracticeFractions
