/*
 * Runs a two-choice concept quiz screen: for each question, the question bank supplies the cells
 * and the number of the correct choice, keyed by concept, question number, step and cell, and the
 * cells are inflated into the screen's container layouts. A tap on a choice cell scores the
 * answer, gives sound and vibration feedback and unlocks the Next bar. Next clears the cells and
 * loads the following question or, past the last one, shows a results row and an interstitial ad.
 * quizState records which stage is on screen and is saved with the counters, so onCreate can
 * rebuild the same stage. When opened from the menu, the integer add and subtract concepts chain
 * through follow-up concepts and keep one running correct count across the chain.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import practice.ColorIds;
import app.practice.CodeResolver;
import practice.DrawableIds;
import app.practice.InterstitialAdController;
import practice.LayoutIds;
import app.practice.PreferenceStore;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

/**
 * Implements the banner host callback so the banner fragment can ask this screen, through
 * prepareBanner, to load its banner.
 */
public class ConceptCheck extends FragmentActivity implements FragSmartBanner2.BannerHost {
    /**
     * The three boxes show only when getCellViewId routes a step-0 cell into them. choiceOne and
     * choiceTwo are the two answerable cells, matched by reference in onClickCell.
     */
    LinearLayout passBox, altBox, fallbackBox, choiceOne, choiceTwo, feedbackPanel;
    /**
     * Read from the intent on every creation, including recreation. When true, the integer add and
     * subtract part concepts advance to their follow-up concepts instead of ending at the results.
     */
    Boolean fromMenu;
    /**
     * Set by showResults only at the end of a chained add or subtract run, so the next onClickNext
     * restarts the chain at its first part.
     */
    Boolean finalQuestion = false;
    /**
     * Set once the results screen has shown an ad, so finish does not show a second one; it is
     * saved and restored across recreation.
     */
    boolean interstitialShown = false;
    final int adPlacement = 3;
    Bundle intentExtras, textArgs;
    InterstitialAdController adManager;
    CodeResolver questionBank;
    /**
     * questionIndex is 1-based while a question is shown: advanceQuestion increments it from 0,
     * and a value above totalQuestions means the set is over. restartSet does not reset
     * correctCount, so the count accumulates over a chain.
     */
    int totalQuestions, questionIndex, correctCount;
    String conceptId, subtitle;
    /**
     * resumeTime is set in onResume, and resetTimers clears both values in onPause.
     */
    long resumeTime, sessionTime;
    TextView next, title, detail, subDetail, extraDetail;
    ImageView soundIcon;
    FragSmartBanner2 smartBanner;
    private PreferenceStore settings;
    private SoundPool soundPool;
    private int incorrectSoundId, correctSoundId, clickSoundId;
    private boolean panelHidden = false;
    int quizState = 0; // 0 = not started, 1 = awaiting an answer, 2 = answered, 3 = results shown
    /**
     * Choice number, 1 or 2, that holds the right answer, read from the bank by loadChoices. The
     * default of 1 applies until a question loads.
     */
    int correctCell = 1;
    /**
     * Number of the choice the user picked wrongly, 0 when there is none; restoreSelection uses it
     * to re-mark that cell after recreation.
     */
    int wrongCell = 0;

    /**
     * Stream cap passed to SoundPool; with one stream, feedback sounds cannot overlap.
     */
    private int maxStreams = 1;

    /**
     * Set by the load-complete callback. The play methods skip a sound until its flag is true, and
     * releaseSounds clears all three flags.
     */
    private boolean incorrectSoundLoaded = false;
    private boolean correctSoundLoaded = false;
    private boolean clickSoundLoaded = false;

    /**
     * Vibration lengths in milliseconds: short for a right answer, long for a wrong one.
     */
    private final int shortVibration = 50;
    private final int longVibration = 600;

    public ConceptCheck() {
    }

    @Override
    public void finish() {
        // Shows the interstitial on leaving, unless the results screen already showed one.
        if (!interstitialShown) showInterstitialAd();
        super.finish();
    }

    // loads one quiz cell of the current question based on the conceptId
    private void loadCell(int stepID, int unitCellID) {
        int _questionID = questionIndex;
        int _stepID = stepID;
        int _unitCellID = unitCellID;
        // The cell type decides the view: 0 adds an integer row and 2 adds a fraction row, while 1
        // fills the text arguments but adds no view.
        int _cellType = questionBank.getValidity(conceptId, _questionID, _stepID, _unitCellID);

        // textArgs must be filled before the row is built, because addIntRow and addFractionRow
        // read their text from it.
        fillTextArgs(_stepID, _unitCellID, _cellType);

        // For step 0 this also makes the chosen box visible, as a side effect.
        int _cellID = getCellViewId(_stepID, _unitCellID);

        switch (_cellType) {
            case 0: addIntRow(_cellID); break;
            case 1: break;
            case 2: addFractionRow(_cellID); break;
        }
    }

    /**
     * Replaces textArgs with a fresh Bundle for one cell. Type 0 stores the bank value for
     * selector 1 as TXT_DEFAULT; types 1 and 2 store the values for selectors 1 and 2 as numerator
     * and denominator; any other type leaves the Bundle empty.
     */
    private void fillTextArgs(int stepID, int unitCellID, int cellType) {
        textArgs = new Bundle();

        switch (cellType) {
            case 0:
                int intVal = questionBank.resolveCode(conceptId, questionIndex, stepID, unitCellID, 1);
                textArgs.putInt("TXT_DEFAULT", intVal);
                break;
            case 1:
            case 2:
                int numerator = questionBank.resolveCode(conceptId, questionIndex, stepID, unitCellID, 1);
                int denominator = questionBank.resolveCode(conceptId, questionIndex, stepID, unitCellID, 2);
                textArgs.putInt("TXT_NUMERATOR", numerator);
                textArgs.putInt("TXT_DENOMINATOR", denominator);
        }
    }

    /**
     * Number of cells in one step of the current question: kind 0 asks getLevelSpan, 1 asks
     * getStepCount and 2 asks getPhaseCount, and any other kind gives 1. A count of 0 or less
     * makes loadChoices skip that step.
     */
    private int countCells(int kind) {
        int count = 1;

        if (kind == 0) {
            count = questionBank.getLevelSpan(conceptId, questionIndex);
        } else if (kind == 1) {
            count = questionBank.getStepCount(conceptId, questionIndex);
        } else if (kind == 2) {
            count = questionBank.getPhaseCount(conceptId, questionIndex);
        }
        return count;
    }

    /**
     * Maps a step and cell number to a container id. Step 0 asks the bank for each cell and may
     * target any of the three boxes; step 1 goes to choiceOne and step 2 to choiceTwo; any other
     * step falls back to choiceOne.
     */
    private int getCellViewId(int kind, int idx) {
        int cellID = ViewIds.choiceOne;

        if (kind == 0) {
            cellID = questionBank.getStateFlag(conceptId, questionIndex, idx);

            if (cellID == ViewIds.passBox) {
                passBox.setVisibility(View.VISIBLE);
            } else if (cellID == ViewIds.altBox) {
                altBox.setVisibility(View.VISIBLE);
            } else if (cellID == ViewIds.fallbackBox) {
                fallbackBox.setVisibility(View.VISIBLE);
            }
        } else if (kind == 1) {
            cellID = ViewIds.choiceOne;
        } else if (kind == 2) {
            cellID = ViewIds.choiceTwo;
        }
        return cellID;
    }

    // hides hints and tips when Next button is clicked
    private void hideTips() {
        detail.setVisibility(View.GONE);
        subDetail.setVisibility(View.GONE);
        extraDetail.setVisibility(View.GONE);
    }

    // adds Integer-type views only
    private void addIntRow(int targetView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the target as parent so its layout params apply, but not attached; it is
        // added explicitly at the end.
        View row = inflater.inflate(LayoutIds.cellRow, (ViewGroup) findViewById(targetView), false);

        final TextView textView1 = (TextView) row.findViewById(ViewIds.cellText);
        // setText with an int looks the value up as a string resource, so TXT_DEFAULT must hold a
        // resource id.
        textView1.setText(textArgs.getInt("TXT_DEFAULT"));

        LinearLayout layout = (LinearLayout) findViewById(targetView);
        layout.addView(row);
    }

    /**
     * Same as addIntRow, but it reads TXT_DEFAULT as a String. showResults uses it for the results
     * line, which is built text rather than a resource id.
     */
    private void addStringRow(int targetView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View row = inflater.inflate(LayoutIds.cellRow, (ViewGroup) findViewById(targetView), false);

        final TextView textView1 = (TextView) row.findViewById(ViewIds.cellText);
        textView1.setText(textArgs.getString("TXT_DEFAULT"));

        LinearLayout layout = (LinearLayout) findViewById(targetView);
        layout.addView(row);
    }

    // adds Fraction-type views only
    private void addFractionRow(int targetView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View row = inflater.inflate(LayoutIds.fractionRow, (ViewGroup) findViewById(targetView), false);

        final TextView textView1 = (TextView) row.findViewById(ViewIds.numeratorText);
        // Both values are passed to setText as ints, so they must be string resource ids as well.
        textView1.setText(textArgs.getInt("TXT_NUMERATOR"));

        final TextView textView2 = (TextView) row.findViewById(ViewIds.denominatorText);
        textView2.setText(textArgs.getInt("TXT_DENOMINATOR"));

        LinearLayout layout = (LinearLayout) findViewById(targetView);
        layout.addView(row);
    }

    // initialize sound objects
    private void loadSounds() {
        // The pool is built only when sound is enabled; otherwise soundPool stays null and the
        // play methods do nothing.
        if (settings.isSoundPraiseOn()) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
            incorrectSoundId = soundPool.load(this, SoundIds.incorrect, 1);
            correctSoundId = soundPool.load(this, SoundIds.correct, 1);
            clickSoundId = soundPool.load(this, SoundIds.click, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    // Status 0 marks a successful load. A sample that fails keeps its flag false
                    // and is never played.
                    if (status == 0) {
                        if (sampleId == incorrectSoundId) {
                            incorrectSoundLoaded = true;
                        } else if (sampleId == correctSoundId) {
                            correctSoundLoaded = true;
                        } else if (sampleId == clickSoundId) {
                            clickSoundLoaded = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run after setContentView and before any method that touches these fields, since every
     * later view call relies on these lookups.
     */
    private void bindViews() {
        feedbackPanel = (LinearLayout) findViewById(ViewIds.feedbackPanel);
        title = (TextView) findViewById(ViewIds.titleText);
        detail = (TextView) findViewById(ViewIds.detailText);
        passBox = (LinearLayout) findViewById(ViewIds.passBox);
        altBox = (LinearLayout) findViewById(ViewIds.altBox);
        fallbackBox = (LinearLayout) findViewById(ViewIds.fallbackBox);
        subDetail = (TextView) findViewById(ViewIds.subDetailText);
        extraDetail = (TextView) findViewById(ViewIds.extraDetailText);
        choiceOne = (LinearLayout) findViewById(ViewIds.choiceOne);
        choiceTwo = (LinearLayout) findViewById(ViewIds.choiceTwo);
        next = (TextView) findViewById(ViewIds.nextButton);
        soundIcon = findViewById(ViewIds.soundIcon);
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // panelHidden tracks whether the feedback panel is hidden. It is not saved, so a
                // recreated screen starts with the panel as the layout defines it.
                if (panelHidden) {
                    showPanel();
                    panelHidden = false;
                } else {
                    hidePanel();
                    panelHidden = true;
                }
                refreshBanner();
            }
        });
        final ImageView settingsIcon = findViewById(ViewIds.settingsIcon);
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the settings screen on top. Sound and vibration settings are read again on
                // each answer, and loadSounds runs again in onResume when the user returns.
                Intent intent = new Intent(ConceptCheck.this, SettingsHome.class);
                startActivity(intent);
            }
        });
    }

    private void hidePanel() {
        soundIcon.setImageResource(DrawableIds.panelHiddenIcon);
        feedbackPanel.setVisibility(View.GONE);
    }

    private void showPanel() {
        soundIcon.setImageResource(DrawableIds.panelShownIcon);
        feedbackPanel.setVisibility(View.VISIBLE);
    }

    private void loadTotal() {
        // The bank's key index for the concept serves as the question count, which advanceQuestion
        // compares with questionIndex.
        totalQuestions = (questionBank.getKeyIndex(conceptId));
    }

    private void showInterstitialAd() {
        if (adManager != null) {
            adManager.show();
        }
    }

    private void preloadAd() {
        if (adManager != null) {
            adManager.requestAd();
        }
    }

    /**
     * Sound and vibration are checked separately, so either one can play alone.
     */
    private void playCorrectFeedback() {
        if (settings.isSoundPraiseOn()) {
            playCorrectSound();
        }
        if (settings.isVibrationOn()) {
            vibrate(shortVibration);
        }
    }

    private void playWrongFeedback() {
        if (settings.isSoundPraiseOn()) {
            playWrongSound();
        }
        if (settings.isVibrationOn()) {
            vibrate(longVibration);
        }
    }

    private void playCorrectSound() {
        if (settings.isSoundPraiseOn()) {
            // A sound that is not yet loaded, or a released pool, is silently skipped. The play
            // arguments are full left and right volume, priority 1, no loop and normal rate.
            if (soundPool != null && correctSoundLoaded) {
                // Start playback immediately
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1f);
            }
        }
    }

    private void playWrongSound() {
        if (settings.isSoundPraiseOn()) {
            if (soundPool != null && incorrectSoundLoaded) {
                // Start playback immediately
                soundPool.play(incorrectSoundId, 1, 1, 1, 0, 1f);
            }
        }
    }

    /**
     * Called from onPause. The flags are cleared with the pool, so no play can use a sample id
     * from the released pool before loadSounds reloads the samples.
     */
    private void releaseSounds() {
        if (soundPool != null) {
            soundPool.release();
            incorrectSoundLoaded = false;
            correctSoundLoaded = false;
            clickSoundLoaded = false;
            soundPool = null;
        }
    }

    private void vibrate(int duration) {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(duration);
    }

    /**
     * Removes every inflated row, so the next question starts with empty containers. The box
     * visibility set by getCellViewId is left as it is.
     */
    private void clearCells() {
        passBox.removeAllViews();
        altBox.removeAllViews();
        fallbackBox.removeAllViews();
        choiceOne.removeAllViews();
        choiceTwo.removeAllViews();
    }

    private void resetTimers() {
        long stopTime = System.currentTimeMillis();

        resumeTime = 0;
        sessionTime = 0;
    }

    // sub-routine of restartConceptCheck()
    private void restartSet() {
        // Reloads the count for the new conceptId, then starts at question 1 through onClickNext.
        // correctCount is kept, so the score runs on across the chain.
        loadTotal();

        questionIndex = 0;
        onClickNext(next);
    }

    private void restartConceptCheck() {
        // Chains part one to part two to the full concept, for both addition and subtraction; any
        // other concept, including the full ones, ends in the results. Example: finishing add part
        // two moves to the full add concept at question 1.
        if (conceptId.equals(getString(StringIds.conceptIntegersAddPartOne))) {
            conceptId = getString(StringIds.conceptIntegersAddPartTwo);

            restartSet();
        } else if (conceptId.equals(getString(StringIds.conceptIntegersAddPartTwo))) {
            conceptId = getString(StringIds.conceptIntegersAdd);

            restartSet();
        } else if (conceptId.equals(getString(StringIds.conceptIntegersSubPartOne))) {
            conceptId = getString(StringIds.conceptIntegersSubPartTwo);

            restartSet();
        } else if (conceptId.equals(getString(StringIds.conceptIntegersSubPartTwo))) {
            conceptId = getString(StringIds.conceptIntegersSub);

            restartSet();
        } else {
            // no follow-up concept, so the results are shown
            showResults();
        }
    }

    private void updateTitle() {
        // Defaults the subtitle, then sets the title and subtitle for each concept. A conceptId
        // that matches none leaves the title as it was. The subtitle is only stored here.
        subtitle = getString(StringIds.subtitleDefault);

        if (conceptId.equals(getString(StringIds.conceptNumbersDef))) {
            title.setText(StringIds.conceptNumbersDef);
        } else if (conceptId.equals(getString(StringIds.conceptFractionsDef))) {
            title.setText(StringIds.conceptFractionsDef);
        } else if (conceptId.equals(getString(StringIds.conceptExponentsDef))) {
            title.setText(StringIds.conceptExponentsDef);
        } else if (conceptId.equals(getString(StringIds.conceptInequalitiesDef))) {
            title.setText(StringIds.conceptInequalitiesDef);
        }

        else if (conceptId.equals(getString(StringIds.conceptIntegersMult))) {
            title.setText(StringIds.conceptIntegersMult);
            subtitle = getString(StringIds.subtitleOperations);
        }
        else if (conceptId.equals(getString(StringIds.conceptIntegersDiv))) {
            title.setText(StringIds.conceptIntegersDiv);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptIntegersAddPartOne))) {
            title.setText(StringIds.conceptIntegersAddPartOne);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptIntegersAddPartTwo))) {
            title.setText(StringIds.conceptIntegersAddPartTwo);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptIntegersAdd))) {
            title.setText(StringIds.conceptIntegersAdd);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptIntegersSubPartOne))) {
            title.setText(StringIds.conceptIntegersSubPartOne);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptIntegersSubPartTwo))) {
            title.setText(StringIds.conceptIntegersSubPartTwo);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptIntegersSub))) {
            title.setText(StringIds.conceptIntegersSub);
            subtitle = getString(StringIds.subtitleOperations);
        }

        else if (conceptId.equals(getString(StringIds.conceptFractionsMD))) {
            title.setText(StringIds.conceptFractionsMD);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptFractionsAS))) {
            title.setText(StringIds.conceptFractionsAS);
            subtitle = getString(StringIds.subtitleOperations);
        } else if (conceptId.equals(getString(StringIds.conceptOofOPO))) {
            title.setText(StringIds.conceptOofOPO);
            subtitle = getString(StringIds.subtitleOrderOfOperations);
        } else if (conceptId.equals(getString(StringIds.conceptOofOPemdas))) {
            title.setText(StringIds.conceptOofOPemdas);
            subtitle = getString(StringIds.subtitleOrderOfOperations);
        } else if (conceptId.equals(getString(StringIds.conceptReview))) {
            title.setText(StringIds.conceptReview);
        } else if (conceptId.equals(getString(StringIds.conceptGeneral))) {
            // The general concept shows its own id text instead of a resource.
            title.setText(conceptId);
        }
    }

    // enables the clickable cells for a new question
    private void enableChoices() {
        // Resets both cells to the plain background, which clears any correct or selected marks
        // from the previous answer, and shows them again after the results screen hid them.
        choiceOne.setClickable(true);
        choiceTwo.setClickable(true);

        choiceOne.setBackgroundResource(DrawableIds.choiceBackground);
        choiceTwo.setBackgroundResource(DrawableIds.choiceBackground);

        choiceOne.setVisibility(View.VISIBLE);
        choiceTwo.setVisibility(View.VISIBLE);
    }

    // disables the clickable cells after an answer
    private void disableChoices() {
        choiceOne.setClickable(false);
        choiceTwo.setClickable(false);
    }

    // disables the Next button after it's been clicked
    private void disableNext() {
        // Also restores the Next label, which showResults replaces with its own.
        next.setBackgroundResource(ColorIds.nextDisabledBackground);
        next.setClickable(false);
        next.setText(StringIds.nextLabel);
    }

    private void enableNext() {
        next.setBackgroundResource(DrawableIds.nextEnabledBackground);
        next.setClickable(true);
    }

    // marks the cell that holds the correct answer
    public void highlightCorrect() {
        // Checks 1 and 2 separately; any other correctCell value marks nothing.
        if (correctCell == 1) {
            setCorrectFeedbackVisible(choiceOne);
        }
        if (correctCell == 2) {
            setCorrectFeedbackVisible(choiceTwo);
        }
    }

    public void setCorrectFeedbackVisible(View v) {
        v.setBackgroundResource(DrawableIds.correctBackground);
    }

    public void markSelected(int i, View v) {
        // Records the wrongly picked cell in wrongCell so the mark survives recreation.
        wrongCell = i;
        v.setBackgroundResource(DrawableIds.selectedBackground);
    }

    // loads all cells of the current question and remembers which choice cell is correct
    private void loadChoices() {
        int _stepID;
        final int STEP_PASS = 0;
        final int STEP_LOGIC = 1;
        final int STEP_FINAL = 2;
        int _unitCellID;

        // Steps load in the order 0, 1, 2, each with cells numbered from 1 up to its count. The
        // correct choice is read last, with step -1 and cell 0.
        int _numCells = countCells(STEP_PASS);
        for (_unitCellID = 1; _unitCellID <= _numCells; _unitCellID++) {
            _stepID = STEP_PASS;

            loadCell(_stepID, _unitCellID);
        }

        _numCells = countCells(STEP_LOGIC);
        for (_unitCellID = 1; _unitCellID <= _numCells; _unitCellID++) {
            _stepID = STEP_LOGIC;

            loadCell(_stepID, _unitCellID);
        }

        _numCells = countCells(STEP_FINAL);
        for (_unitCellID = 1; _unitCellID <= _numCells; _unitCellID++) {
            _stepID = STEP_FINAL;

            loadCell(_stepID, _unitCellID);
        }

        // Example: a value of 2 means only a tap on choiceTwo scores a point.
        correctCell = questionBank.resolveCode(conceptId, questionIndex, -1, 0, 0);
    }

    private void refreshBanner() {

        if (smartBanner != null) {
            smartBanner.refreshBanner();
        }
    }

    /**
     * Called with the previous question's index. Example with totalQuestions 5: index 4 becomes 5
     * and loads question 5, while index 5 becomes 6 and ends the set.
     */
    private void advanceQuestion() {
        clearCells();
        questionIndex = questionIndex + 1;
        if (questionIndex <= totalQuestions) {
            loadChoices();
            enableChoices();

            disableNext();

            quizState = 1;
        } else {
            // when launched from the menu, a chained concept continues with the next one
            if (fromMenu) {
                restartConceptCheck();
            }
            else {
                showResults();
            }
        }
    }

    // if the user has answered every question correctly, the concept is stored as complete
    private void unlockAchievement() {

        // Only a perfect score unlocks. The part-one and part-two concepts have no flag of their
        // own, so for a chain only the full add or subtract concept is stored. Repeated calls set
        // the same flag to true again.
        if (correctCount == totalQuestions) {
            PreferenceStore pref = new PreferenceStore(this);
            if (conceptId.equals(getString(StringIds.conceptNumbersDef))) {
                pref.setNumbersDefComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptFractionsDef))) {
                pref.setFractionsDefComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptExponentsDef))) {
                pref.setExponentsDefComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptInequalitiesDef))) {
                pref.setInequalitiesDefComplete(true);
            }
            else if (conceptId.equals(getString(StringIds.conceptIntegersMult))) {
                pref.setIntegersMultComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptIntegersDiv))) {
                pref.setIntegersDivComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptIntegersAdd))) {
                pref.setIntegersAddComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptIntegersSub))) {
                pref.setIntegersSubComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptFractionsMD))) {
                pref.setFractionsMDComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptFractionsAS))) {
                pref.setFractionsASComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptOofOPO))) {
                pref.setOofOPOComplete(true);
            } else if (conceptId.equals(getString(StringIds.conceptOofOPemdas))) {
                pref.setOofOPemdasComplete(true);
            }
        }
    }

    // reports the number of correct answers out of the total number of questions
    private void showResults() {
        // since all questions have been answered, no choice cells should be clickable
        quizState = 3;
        // Both cells are made unclickable and hidden, so only the Next bar can act on the results
        // screen.
        disableChoices();
        choiceOne.setVisibility(View.GONE);
        choiceTwo.setVisibility(View.GONE);

        // At the end of a chained run, the total is replaced by the bank's group value for the
        // full concept, so the cumulative correctCount is shown against it, and finalQuestion
        // makes the next Next restart the chain. Example: with parts of 3, 3 and 4 questions all
        // answered right, correctCount is 10.
        if (fromMenu && (conceptId.equals(getString(StringIds.conceptIntegersAdd)) || conceptId.equals(getString(StringIds.conceptIntegersSub)))) {
            totalQuestions = questionBank.getGroupFlag(conceptId);

            finalQuestion = true;
        }

        String results = getString(StringIds.resultsPrefix) + Integer.toString(correctCount) + "/" + Integer.toString(totalQuestions) + getString(StringIds.resultsSuffix); // displays total number correct / total questions

        textArgs = new Bundle();
        textArgs.putString("TXT_DEFAULT", results);
        // The results line reuses passBox, which clearCells emptied when advanceQuestion passed
        // the last question.
        addStringRow(ViewIds.passBox);
        passBox.setVisibility(View.VISIBLE);

        next.setText(StringIds.resultsNextLabel);
        enableNext();

        // Runs after totalQuestions may have been replaced, so a chain is judged against the group
        // value.
        unlockAchievement();

        showInterstitialAd();     // show interstitial ad at the results screen
        interstitialShown = true;
    }

    @Override
    public void prepareBanner() {
        if (smartBanner != null) {
            // The banner loads for the same placement number as the interstitial controller.
            smartBanner.loadBanner(adPlacement);
        }
    }

    private void onAnswer(int stepID) {
        // stepID is the tapped choice, 1 or 2. A right tap adds a point, and a wrong tap marks
        // that cell as selected. Either way the correct cell is highlighted afterwards, so after a
        // wrong answer both marks show.
        if (stepID == correctCell) {
            correctCount = correctCount + 1;
            playCorrectFeedback();
        } else {
            if (stepID == 1) {
                markSelected(1, choiceOne);
            } else {
                markSelected(stepID, choiceTwo);
            }
            playWrongFeedback();
        }

        highlightCorrect();
        quizState = 2;

    }

    // if quizState 1, then only the choice cells are selectable by the user
    // if quizState 2, then only the Next bar can be clicked
    // if quizState 3, the choice cells are hidden and only the Next bar can be clicked
    public void onClickCell(View v) {

        // Disabled first so a second tap cannot score again. A View that is neither cell still
        // enables Next without scoring.
        disableChoices();

        if (v == choiceOne) {
            onAnswer(1);
        } else if (v == choiceTwo) {
            onAnswer(2);
        }

        enableNext();
    }

    // loads the next question, or starts the set over once all questions have been answered
    public void onClickNext(View v) {
        // The resets below run before advanceQuestion, because it increments questionIndex:
        // setting the index to 0 makes the next question number 1.
        hideTips();

        // if ConceptCheck was launched from the menu:
        if (fromMenu) {
            // after the results of the last chained concept, the chain starts over at its first concept:
            if (conceptId.equals(getString(StringIds.conceptIntegersAdd)) && finalQuestion) {
                // Example: after the add chain's results, conceptId is the full add concept and
                // finalQuestion is true, so the run restarts at part one with a fresh score and
                // question count.
                questionIndex = 0;
                correctCount = 0;
                conceptId = getString(StringIds.conceptIntegersAddPartOne);
                loadTotal();
                finalQuestion = false;

                preloadAd();         // preload next ad
            }
            else if (conceptId.equals(getString(StringIds.conceptIntegersSub)) && finalQuestion) {
                questionIndex = 0;
                correctCount = 0;
                conceptId = getString(StringIds.conceptIntegersSubPartOne);
                loadTotal();
                finalQuestion = false;

                preloadAd();         // preload next ad
            } else {
                // Past the end of a set that is not restarting a chain, the index and score start
                // over; otherwise advanceQuestion just moves on.
                if (questionIndex > totalQuestions) {
                    questionIndex = 0;
                    correctCount = 0;

                    preloadAd();         // preload next ad
                }
            }
            // The title follows conceptId here because a menu run can change the concept; outside
            // the menu, the concept does not change.
            updateTitle();
        }
        else {
            if (questionIndex > totalQuestions) {
                questionIndex = 0;
                correctCount = 0;

                preloadAd();         // preload next ad
            }
        }

        // Clears the remembered wrong pick before the next question loads.
        wrongCell = 0;
        advanceQuestion();
        refreshBanner();
    }

    /**
     * Used after recreation to repaint the answered state: first the wrong pick, if any, then the
     * correct cell.
     */
    public void restoreSelection() {
        if (wrongCell == 1) {
            markSelected(wrongCell, choiceOne);
        } else if (wrongCell == 2) {
            markSelected(wrongCell, choiceTwo);
        }

        highlightCorrect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this inflates the layout:
        setContentView(LayoutIds.conceptCheck);

        settings = new PreferenceStore(this);

        adManager = new InterstitialAdController(this, adPlacement);

        preloadAd();         // preload next ad

        questionBank = new CodeResolver(this);
        smartBanner = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ViewIds.smartBanner);

        // ...this retrieves the concept passed with the intent,
        // ...or the saved concept when the activity is recreated
        intentExtras = getIntent().getExtras();
        if (savedInstanceState == null) {
            // A fresh start takes the concept from the intent; a recreated screen uses the saved
            // id, which may be a later chained concept.
            conceptId = intentExtras.getString("CONCEPT_CHECK");
        } else {
            conceptId = savedInstanceState.getString("ccID");
        }

        // ...this determines whether the quiz was launched from the menu
        fromMenu = intentExtras.getBoolean("CONCEPT_CHECK_MENU_ID");

        // Views must be bound before updateTitle sets the title, and questionBank and conceptId
        // must be set before loadTotal queries the count.
        setStatusBarColors();
        bindViews();
        updateTitle();
        loadTotal();

        // ...this restores values from savedInstanceState
        if (savedInstanceState != null) {
            // The saved total overrides loadTotal, since showResults may have replaced it with the
            // group value.
            questionIndex = savedInstanceState.getInt("qCounter");
            totalQuestions = savedInstanceState.getInt("totalQ");
            correctCount = savedInstanceState.getInt("numCorrect");
            finalQuestion = savedInstanceState.getBoolean("isFinalQuestion");
            wrongCell = savedInstanceState.getInt("incorrectCellID");
            interstitialShown = savedInstanceState.getBoolean("wasInterstitialShown");

            quizState = savedInstanceState.getInt("ccState");

            // State 0 means no question had been shown yet, so nothing is rebuilt.
            if (quizState != 0) {
                if (quizState == 3) {
                    showResults();
                } else {
                    // Rebuilds the same question's cells from the bank, using the restored
                    // questionIndex and conceptId.
                    loadChoices();

                    if (quizState == 1) {
                        enableChoices();

                        disableNext();
                    } else if (quizState == 2) {
                        enableNext();

                        disableChoices();
                        choiceOne.setVisibility(View.VISIBLE);
                        choiceTwo.setVisibility(View.VISIBLE);

                        restoreSelection();
                    }
                }

                hideTips();
            }
        }

    }

    @Override
    public void onPause() {
        // Releasing here frees the pool whenever the screen leaves the foreground; onResume builds
        // a new one.
        releaseSounds();

        super.onPause();
        resetTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();

        // Starts again any ad retry that onStop cancelled.
        if (adManager != null && adManager.isRetryPending()) {
            adManager.retryLoad();
        }

        loadSounds();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // ...this saves the quiz progress so it can be restored when the activity is recreated
        savedInstanceState.putString("ccID", conceptId);
        // These keys must match the ones onCreate reads back.
        savedInstanceState.putInt("qCounter", questionIndex);
        savedInstanceState.putInt("totalQ", totalQuestions);
        savedInstanceState.putInt("ccState", quizState);
        savedInstanceState.putInt("numCorrect", correctCount);
        savedInstanceState.putBoolean("isFinalQuestion", finalQuestion);
        savedInstanceState.putInt("incorrectCellID", wrongCell);
        savedInstanceState.putBoolean("wasInterstitialShown", interstitialShown);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pending ad retries stop while the screen is not visible.
        if (adManager != null && adManager.isRetryPending()) {
            adManager.cancelRetry();
        }
    }

    public void setStatusBarColors() {
        Window window = this.getWindow();

        // draw the system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Drawing the system bar backgrounds with translucent status cleared is what lets the
        // colors set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, ColorIds.statusBar));

        window.setNavigationBarColor(ContextCompat.getColor(this, ColorIds.navigationBar));
    }

}
