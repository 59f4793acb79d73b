/*
 * Runs a multiple-choice practice screen for reducing fractions: it shows a problem fraction from
 * FractionQuiz, fills four answer cells so that one holds the puzzle's answer pair, and grades a
 * tapped cell by comparing its text with that pair. Next loads a puzzle through pickChoices and
 * loadCellValues, and a cell tap goes through checkAnswer to markWrongCell or onCorrectAnswer and
 * then updateStats. Answer totals, streaks and the best timed average are kept in
 * SharedPreferences. Session counts, the time log and solution progress are fields that are copied
 * to and from the instance-state bundle on rotation. Timer mode times runs of timerGoal correct
 * answers, and sounds are loaded on resume and released on pause.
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

import app.practice.InterstitialAdController;
import practice.ColorIds;
import practice.DrawableIds;
import app.practice.PreferenceStore;
import app.practice.FractionQuiz;
import practice.LayoutIds;
import app.practice.FractionSteps;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

/** Reducing Fractions problem.
 */
public class PracticeReducingFractions extends StreakActivity
    implements FragSmartBanner2.BannerHost {

    /** Total questions answered when the activity was first created. */
    private int initialTotal;

    /** Time at which the activity last resumed. */
    long resumeTimeMillis;

    /** Pause timestamp, cleared when the activity pauses. */
    long pauseTimeMillis;

    /** Fragment for displaying a banner ad. */
    FragSmartBanner2 banner;

    /** Sound and vibration settings. */
    private PreferenceStore preferences;

    /** Controller for displaying ads. */
    InterstitialAdController adManager;

    /** Object for playing sound effects. */
    private SoundPool soundPool;

    /** Expandable panel. */
    LinearLayout expandableLayout;

    /** Panel title. */
    TextView titleText;

    /** Sound ID. */
    private int wrongSoundId;

    /** Image view that expands or collapses the panel. */
    ImageView expandButton;

    /** Sound ID. */
    private int correctSoundId;

    /** True while the panel is collapsed. */
    private boolean expanded;

    /** Sound ID. */
    private int extraSoundId;

    /** How many questions correct in session. */
    private int sessionCorrect;

    /** How many questions answered in session. */
    private int sessionTotal;

    /** Percentage correct in current session. */
    private double sessionPercent;

    /** Grade label indicating score. */
    String gradeText;

    /** Total questions correct. */
    private int totalCorrect;

    /** Total questions answered. */
    private int totalAnswered;

    /** Percentage correct out of all questions
     * answered since last reset.
     */
    private double overallPercent;

    /** Randomly chosen number from 1, 2, 3, 4 to fill in a cell. */
    int choice1;

    /** Randomly chosen number from 1, 2, 3, 4 to fill in a cell. */
    int choice2;

    /** Randomly chosen number from 1, 2, 3, 4 to fill in a cell. */
    int choice3;

    /** Randomly chosen number from 1, 2, 3, 4 to fill in a cell. */
    int choice4;

    /** Numerator to fill in first answer cell. */
    int cell1Numerator;

    /** Denominator to fill in first answer cell. */
    int cell1Denominator;

    /** Numerator to fill in second answer cell. */
    int cell2Numerator;

    /** Denominator to fill in second answer cell. */
    int cell2Denominator;

    /** Numerator to fill in third answer cell. */
    int cell3Numerator;

    /** Denominator to fill in third answer cell. */
    int cell3Denominator;

    /** Numerator to fill in fourth answer cell. */
    int cell4Numerator;

    /** Denominator to fill in fourth answer cell. */
    int cell4Denominator;

    /** Timer chronometer. */
    Chronometer timer;

    /** Start time for timer. */
    long startNanos;

    /** End time for timer. */
    long endNanos;

    /** Base time of the chronometer, kept across rotation. */
    long rotationElapsedTime;

    /** Average time to complete a trial,
     *  recorded in seconds.
     */
    double averageTime;

    /** Last average time per trial, in nanoseconds. */
    Long lastElapsedTime;

    final int streakThreshold = 2;

    private final int questionLimit = 30;

    /** If this boolean is true, then the results of
     *  the current session will be tracked.
     */
    private boolean sessionMode = false;

    /** Current puzzle values. */
    FractionQuiz puzzle = new FractionQuiz();

    /** Boolean flag indicating if an incorrect answer has been chosen. */
    boolean wrongAnswer = false;

    /** Boolean flag indicating if a choice is selected. */
    boolean cellSelected = false;

    /** Cell number (1 to 4) of incorrect answer. */
    int wrongCellId;

    /** Boolean flag indicating if timer streak is active
     *  or inactive.
     */
    boolean streakActive = false;

    /** Boolean flag indicating if timer mode is on or off. */
    boolean timerMode = false;

    /** Number of correct answers in a row in timer mode. */
    int timerStreakCounter = 0;

    /**
     * Number of correct answers per timed trial.
     */
    int timerGoal = 10;

    /** Best average time in the time log. */
    double bestTime = 0.0;

    /** Log of times recorded in timer mode.*/
    ArrayList timeLog = new ArrayList();

    /** List of flags associated with entries in timeLog.
     *  Each flag indicates if its corresponding time was
     *  a new best time.  Each flag is an integer with
     *  value either 0 or 1.
     */
    ArrayList timeFlags = new ArrayList();

    /** Current streak length. */
    int currentStreak14 = 0;

    /** Record streak length. */
    int recordStreak = 0;

    /** Maximum number of simultaneous sound streams that can be played. */
    private int soundStreams = 1;

    /** Boolean flag indicating if wrong sound has been loaded or not. */
    private boolean wrongSoundLoaded = false;

    /** Boolean flag indicating if correct sound has been loaded or not. */
    private boolean correctSoundLoaded = false;

    /** Boolean flag indicating if extra sound has been loaded or not. */
    private boolean extraSoundLoaded = false;

    /**
     * Number of solution steps revealed so far.
     */
    int solutionsShown = 0;

    /**
     * Integer representing number of solution steps available
     * for the problem.
     */
    int solutionCount = 0;

    /**
     * Boolean flag to indicate if solution is shown or not.
     */
    boolean solutionShown = false;

    /**
     * If true, the solution view scrolls up after a step is revealed;
     * otherwise it scrolls down.
     */
    boolean solutionRevealing = false;

    /**
     * Object to generate solution values and assemble
     * them into appropriate format for display.
     */
    FractionSteps solver = new FractionSteps();

    /**
     * Vibration length in milliseconds for a correct answer.
     */
    private final int shortVibrationMs = 50;

    /**
     * Vibration length in milliseconds for a wrong answer.
     */
    private final int longVibrationMs = 600;

    /**
     * Clears the two timestamps.
     */
    private void resetTimers() {
        System.currentTimeMillis();
        // Runs from onPause after super.onPause, so both timestamps stay at zero until onResume
        // sets resumeTimeMillis again.
        resumeTimeMillis = 0L;
        pauseTimeMillis = 0L;
    }

    /**
     * Loads sounds.
     */
    private void loadSounds() {
        // With sound praise off, no pool is built and soundPool stays null, so the play methods
        // skip playback through their null check. onResume calls this every time, and onPause
        // releases the pool, so every resume starts with a fresh pool whose sounds must load
        // again.
        if (preferences.isSoundPraiseOn()) {
            // soundStreams is 1, so at most one effect plays at a time on the music stream.
            soundPool = new SoundPool(soundStreams, AudioManager.STREAM_MUSIC, 0);
            // SoundPool.load returns at once with an ID while decoding goes on in the background;
            // the matching loaded flag only becomes true in the listener below.
            wrongSoundId = soundPool.load(this, SoundIds.wrong, 1);
            correctSoundId = soundPool.load(this, SoundIds.correct, 1);
            extraSoundId = soundPool.load(this, SoundIds.extra, 1);
            // The listener matches the finished sound ID against the three stored IDs to set the
            // right flag, so a sound can play only after its own load has finished.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                    // A status of 0 means the load succeeded; on any other status the flag stays
                    // false and that sound is never played from this pool.
                    if (status == 0) {
                        if (soundId == wrongSoundId) {
                            wrongSoundLoaded = true;
                        } else if (soundId == correctSoundId) {
                            correctSoundLoaded = true;
                        } else if (soundId == extraSoundId) {
                            extraSoundLoaded = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds view variables to associated views.
     */
    private void bindViews() {
        // Must run after setContentView and before setTitleText, collapsePanel or expandPanel,
        // which use these three fields.
        expandableLayout = (LinearLayout) findViewById(ViewIds.expandable_layout);
        titleText = (TextView) findViewById(ViewIds.title_text);
        expandButton = (ImageView) findViewById(ViewIds.expand_button);

    }

    /**
     * Shows the interstitial.
     */
    private void showInterstitial() {
        // adManager is created in onCreate; the null check keeps finish from failing if it has not
        // been set.
        if (adManager != null) {
            adManager.show();
        }
    }

    /**
     * Starts ads.
     */
    private void startAds() {
        if (adManager != null) {
            adManager.requestAd();
        }
    }

    /**
     * Plays sound effect and vibration in response to a correct answer.
     */
    private void playCorrectFeedback() {
        // The preference is checked here and again inside playCorrectSound; either check alone is
        // enough to stop the sound when sound praise is off.
        if (preferences.isSoundPraiseOn()) {
            playCorrectSound();
        }
        if (preferences.isVibrationOn()) {
            // A correct answer gets a short 50 ms pulse, while a wrong one gets 600 ms, so the two
            // can be told apart without looking.
            vibrate(shortVibrationMs);
        }
    }

    /**
     * Plays sound effect and vibration in response to a wrong answer.
     */
    private void playWrongFeedback() {
        if (preferences.isSoundPraiseOn()) {
            playWrongSound();
        }
        if (preferences.isVibrationOn()) {
            vibrate(longVibrationMs);
        }
    }

    /**
     * Plays a vibration pulse with specified duration.
     */
    private void vibrate(int milliseconds) {
        // The int duration is widened to the long that Vibrator.vibrate takes.
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }

    /**
     * Plays the sound effect for a correct answer.
     */
    private void playCorrectSound() {
        if (preferences.isSoundPraiseOn()) {
            // Plays nothing while the pool is absent (sound off or after onPause) or before the
            // correct sound has finished loading.
            if (soundPool != null && correctSoundLoaded) {
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
            }
        }
    }

    /**
     * Plays the sound effect for an incorrect answer.
     */
    private void playWrongSound() {
        if (preferences.isSoundPraiseOn()) {
            // Same guard as the correct sound: no playback until the wrong sound's load listener
            // has set its flag.
            if (soundPool != null && wrongSoundLoaded) {
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
            }
        }
    }

    /**
     * Releases sound pool resources.
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            // After release the IDs are no longer valid, so the flags are cleared and the field is
            // nulled; the play guards then skip playback until loadSounds builds and loads a new
            // pool.
            soundPool.release();
            wrongSoundLoaded = false;
            correctSoundLoaded = false;
            extraSoundLoaded = false;
            soundPool = null;
        }
    }

    /**
     * Refreshes banner ad.
     */
    private void refreshBanner() {
        if (banner != null) {
            // Called after most button taps so the banner fragment can update; nothing happens if
            // the fragment was not found in onCreate.
            banner.refreshBanner();
        }
    }

    /**
     * Disables the next button and the solution button and hides the solution.
     */
    public void disableNextButton() {
        // The next button is a TextView used as a button: it gets the disabled colour, stops
        // taking clicks and has its label reset.
        TextView button = (TextView) findViewById(ViewIds.next_button);
        button.setBackgroundResource(ColorIds.disabled);
        button.setClickable(false);
        button.setText(StringIds.next);

        // Closing any open solution and disabling its button here means every new puzzle starts on
        // the puzzle view with no solution available until an answer is chosen.
        hideSolution();
        disableSolutionButton();
    }

    /**
     * Hides the overall score message and its labels.
     */
    public void hideTimerViews() {
        // Hides the score message and its caption plus the score label and value;
        // onClickNewSession calls it when session mode starts and showTimerViews undoes it.
        TextView bestTimeCaption = (TextView) findViewById(ViewIds.score_message_caption);
        TextView bestTimeValue = (TextView) findViewById(ViewIds.score_message);
        TextView scoreCaption = (TextView) findViewById(ViewIds.score_label);
        TextView scoreCount = (TextView) findViewById(ViewIds.score_value);

        bestTimeCaption.setVisibility(View.GONE);
        bestTimeValue.setVisibility(View.GONE);
        scoreCaption.setVisibility(View.GONE);
        scoreCount.setVisibility(View.GONE);
    }

    /**
     * Hides the labels from the solution checklist.
     */
    public void hideSolutionLabels() {
        // Hides all five step labels; hideSolution calls this so a reopened solution starts with
        // no step visible.
        TextView solutionLabel1 = (TextView) findViewById(ViewIds.solution_step1);
        TextView solutionLabel2 = (TextView) findViewById(ViewIds.solution_step2);
        TextView solutionLabel3 = (TextView) findViewById(ViewIds.solution_step3);
        TextView solutionLabel4 = (TextView) findViewById(ViewIds.solution_step4);
        TextView solutionLabel5 = (TextView) findViewById(ViewIds.solution_step5);

        solutionLabel1.setVisibility(View.GONE);
        solutionLabel2.setVisibility(View.GONE);
        solutionLabel3.setVisibility(View.GONE);
        solutionLabel4.setVisibility(View.GONE);
        solutionLabel5.setVisibility(View.GONE);
    }

    /**
     * Hides feedback views.
     */
    public void hideFeedbackViews() {
        // Hides the wrong letter and the four correct letters; onClickNext and a restore in which
        // the wrong letter was hidden both call this.
        TextView nastyLetter = (TextView) findViewById(ViewIds.wrong_letter);
        TextView correctLetter1 = (TextView) findViewById(ViewIds.correct_letter1);
        TextView correctLetter2 = (TextView) findViewById(ViewIds.correct_letter2);
        TextView correctLetter3 = (TextView) findViewById(ViewIds.correct_letter3);
        TextView correctLetter4 = (TextView) findViewById(ViewIds.correct_letter4);

        nastyLetter.setVisibility(View.GONE);
        correctLetter1.setVisibility(View.GONE);
        correctLetter2.setVisibility(View.GONE);
        correctLetter3.setVisibility(View.GONE);
        correctLetter4.setVisibility(View.GONE);
    }

    /**
     * Disables solution button.
     */
    public void disableSolutionButton() {
        // setEnabled(false) blocks both the tap handler and the long-click listener added in
        // onCreate.
        ImageButton button = (ImageButton) findViewById(ViewIds.solution_button);
        button.setBackgroundResource(ColorIds.disabled);
        button.setEnabled(false);
    }

    /**
     * Marks correct answer cells.
     */
    public void markCorrectCells() {
        // Looks up the text of every answer cell and compares it, as strings, with the puzzle's
        // answer numerator and denominator.
        TextView ans1Num = (TextView) findViewById(ViewIds.answer1_numerator);
        TextView ans1Den = (TextView) findViewById(ViewIds.answer1_denominator);

        TextView ans2Num = (TextView) findViewById(ViewIds.answer2_numerator);
        TextView ans2Den = (TextView) findViewById(ViewIds.answer2_denominator);

        TextView ans3Num = (TextView) findViewById(ViewIds.answer3_numerator);
        TextView ans3Den = (TextView) findViewById(ViewIds.answer3_denominator);

        TextView ans4Num = (TextView) findViewById(ViewIds.answer4_numerator);
        TextView ans4Den = (TextView) findViewById(ViewIds.answer4_denominator);

        // The correct highlight goes on the whole cell container, not on the number views.
        View correctLetter1 = findViewById(ViewIds.cell_a);
        View correctLetter2 = findViewById(ViewIds.cell_b);
        View correctLetter3 = findViewById(ViewIds.cell_c);
        View correctLetter4 = findViewById(ViewIds.cell_d);

        // Every cell whose text matches is highlighted, so if two cells held the same pair as the
        // answer, both would turn green. For an answer of 2/3, a cell showing "2" over "3"
        // matches.
        if (ans1Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                && ans1Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
            setCorrectFeedbackVisible(correctLetter1);
        }
        if (ans2Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                && ans2Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
            setCorrectFeedbackVisible(correctLetter2);
        }
        if (ans3Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                && ans3Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
            setCorrectFeedbackVisible(correctLetter3);
        }
        if (ans4Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                && ans4Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
            setCorrectFeedbackVisible(correctLetter4);
        }
    }

    /**
     * Hides solution view and brings back puzzle view.
     */
    public void showPuzzleView() {
        // Inverse of hidePuzzleView: the two views are never both visible after either method
        // runs.
        View solutionView = findViewById(ViewIds.solution_view);
        View puzzleView = findViewById(ViewIds.puzzle_view);
        solutionView.setVisibility(View.GONE);
        puzzleView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the labels from the solution checklist.
     */
    public void showSolutionLabels() {
        // Makes all five step labels visible at once; the long-click handler uses it to reveal the
        // whole solution in one go.
        TextView solutionLabel1 = (TextView) findViewById(ViewIds.solution_step1);
        TextView solutionLabel2 = (TextView) findViewById(ViewIds.solution_step2);
        TextView solutionLabel3 = (TextView) findViewById(ViewIds.solution_step3);
        TextView solutionLabel4 = (TextView) findViewById(ViewIds.solution_step4);
        TextView solutionLabel5 = (TextView) findViewById(ViewIds.solution_step5);

        solutionLabel1.setVisibility(View.VISIBLE);
        solutionLabel2.setVisibility(View.VISIBLE);
        solutionLabel3.setVisibility(View.VISIBLE);
        solutionLabel4.setVisibility(View.VISIBLE);
        solutionLabel5.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the chronometer for this activity.
     */
    public void initTimer() {
        // Every timer method dereferences this field, so this must run before them; enterTimerMode
        // and the rotation restore both call it.
        timer = (Chronometer) findViewById(ViewIds.timer);
    }

    /**
     * Collapses panel.
     */
    public void collapsePanel() {
        // expanded is true while the panel is collapsed, which is why onClickExpandContract
        // expands when it is true.
        expanded = true;
        expandButton.setImageResource(DrawableIds.expand);
        expandableLayout.setVisibility(View.GONE);
    }

    /**
     * Enables solution button.
     */
    public void enableSolutionButton() {
        // Restores the normal background drawable in place of the disabled colour and lets the
        // button take taps and long clicks again.
        ImageButton button = (ImageButton) findViewById(ViewIds.solution_button);
        button.setBackgroundResource(DrawableIds.solution_button_background);
        button.setEnabled(true);

    }

    /**
     * Hides puzzle view and shows solution view.
     */
    public void hidePuzzleView() {
        // Swaps the puzzle for the solution view; it does not fill the solution text, which
        // onClickSolution does through showSolutionText.
        View solutionView = findViewById(ViewIds.solution_view);
        View puzzleView = findViewById(ViewIds.puzzle_view);
        solutionView.setVisibility(View.VISIBLE);
        puzzleView.setVisibility(View.GONE);
    }

    /**
     * Expands main panel.
     */
    public void expandPanel() {
        // Sets expanded to false because the panel is now open, so the next tap on the expand
        // button collapses it.
        expanded = false;
        expandButton.setImageResource(DrawableIds.collapse);
        expandableLayout.setVisibility(View.VISIBLE);
    }

    /** Updates counter display. */
    public void updateScoreText() {
        // Shows progress in the current timed run, for example "3/10" after three correct answers
        // with timerGoal 10.
        TextView scoreOutput = (TextView) findViewById(ViewIds.timer_score);
        String countAsString = Integer.toString(timerStreakCounter);
        String goalAsString = Integer.toString(timerGoal);
        String scoreText = countAsString + "/" + goalAsString;
        scoreOutput.setText(scoreText);
    }

    /**
     * Updates the score views for either overall results or the current session.
     */
    public void updateStats() {
        // Reloads both totals from SharedPreferences before computing the percentage, so the
        // display reflects the values just written by recordTotalAnswer and onCorrectAnswer.
        loadTotalCorrect();
        loadTotals();
        computePercentage();

        TextView correctAnswers = (TextView) findViewById(ViewIds.correct_count);
        TextView totalAnswered = (TextView) findViewById(ViewIds.total_count);
        TextView overall = (TextView) findViewById(ViewIds.percent_correct);

        String percentageString;

        // Outside session mode the overall totals and rank message are shown; in session mode only
        // the session counts are, and the rank message is left as it was.
        if (!sessionMode) {
            updateGrade(overallPercent);
            updateScoreMessage();
            correctAnswers.setText(Integer.toString(totalCorrect));
            totalAnswered.setText(Integer.toString(this.totalAnswered));
            // Formats with two decimals and a literal percent sign in the default locale, for
            // example 7 of 8 gives "87.50%".
            percentageString = String.format("%.2f%%", overallPercent);
            overall.setText(percentageString);
        } else if (sessionMode) {
            // A session with no answers shows 0 instead of dividing by zero; 3 correct out of 4
            // gives 75.0.
            if (sessionTotal != 0) {
                sessionPercent = ((double) sessionCorrect / (double) sessionTotal) * 100;
            } else {
                sessionPercent = 0;
            }
            updateGrade(sessionPercent);
            correctAnswers.setText(Integer.toString(sessionCorrect));
            totalAnswered.setText(Integer.toString(sessionTotal));
            percentageString = String.format("%.2f%%", sessionPercent);
            overall.setText(percentageString);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showStreakToast(String message) {
        // The toast is shown unless the "showStreakNotifications" setting has been turned off; a
        // missing setting counts as on.
        SharedPreferences settings = getSharedPreferences("settings", 0);
        boolean areNotificationsOn = settings.getBoolean("showStreakNotifications", true);

        if (areNotificationsOn) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets current streak to zero.
     */
    public void resetStreak() {
        // Writes the zero through at once, so a restart after a wrong answer does not bring back
        // the old streak.
        currentStreak14 = 0;
        saveCurrentStreak();
    }

    /**
     * Hides solution.
     */
    public void hideSolution() {
        // Does nothing unless a solution is open. Otherwise it resets the button icon, swaps back
        // to the puzzle view, hides the step labels and clears all solution counters so the next
        // tap starts again from step zero.
        if (solutionShown) {
            ImageButton button = (ImageButton) findViewById(ViewIds.solution_button);

            button.setImageResource(DrawableIds.solution_icon);

            button.setBackgroundResource(DrawableIds.solution_button_background);

            showPuzzleView();
            hideSolutionLabels();

            solutionCount = 0;
            solutionShown = false;
            solutionRevealing = false;
            solutionsShown = 0;
        }
    }

    /**
     * Resets base of chronometer.
     */
    public void resetChronometerBase() {
        // Setting the base to the current elapsed real time makes the chronometer read 00:00. The
        // base is kept in rotationElapsedTime so that after rotation resumeTimer can restore the
        // same base and the display keeps counting from the start of the run.
        rotationElapsedTime = SystemClock.elapsedRealtime();
        timer.setBase(rotationElapsedTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isJustPastRecord() {
        // True only at the exact moment the streak passes the record by one. With recordStreak 5,
        // the sixth correct answer in a row makes it true; the seventh does not.
        // checkStreakMilestones saves higher streaks to storage but leaves this field alone, so it
        // keeps the value last loaded.
        return currentStreak14 == recordStreak + 1;
    }

    /**
     * Resets timer object.
     */
    public void resetTimer() {
        // Stops the chronometer and zeroes the run counter, so the next onClickNext in timer mode
        // starts a new timed run from zero.
        pauseTimer();
        timer.setText("00:00");

        timerStreakCounter = 0;

        setTimerNormalColor();
        // With streakActive false, correct answers no longer count toward the timer goal until
        // onClickNext starts a new run.
        streakActive = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMilestone() {
        // True at every multiple of 10. It runs only after incrementStreak in onCorrectAnswer, so
        // the streak is at least 1 here and a streak of 0 never triggers the milestone toast.
        return (currentStreak14 % 10) == 0;
    }

    /**
     * Reveals previously selected wrong cell.
     * Does not reveal cell if the chosen cell
     * is correct.
     */
    public void revealWrongAnswer() {
        // Called while restoring after rotation to repaint an answered puzzle. Going through
        // markWrongCell also runs its streak check and streak reset again.
        if (wrongAnswer) {
            int cellId = wrongCellId;

            // wrongCellId 1 to 4 maps to cells a to d; any other value marks no cell.
            switch (cellId) {
                case 1:
                    markWrongCell(cellId, findViewById(ViewIds.cell_a));
                    break;
                case 2:
                    markWrongCell(cellId, findViewById(ViewIds.cell_b));
                    break;
                case 3:
                    markWrongCell(cellId, findViewById(ViewIds.cell_c));
                    break;
                case 4:
                    markWrongCell(cellId, findViewById(ViewIds.cell_d));
                    break;
                default:
                    break;
            }
        }

        // The correct cell is always repainted, whether or not a wrong cell was chosen.
        markCorrectCells();
        enableSolutionButton();

        if (solutionShown) {
            // Switched to the solution view before the replay loop so the steps are rebuilt behind
            // the right view.
            hidePuzzleView();
            // Replay the solution steps that were shown before rotation.
            int stepsShown = solutionsShown;
            int i = 0;
            // The replay runs from zero: the first onClickSolution call opens the solution and
            // fills its text, and each later call shows one more step. After k calls,
            // solutionsShown is k again and the first k-1 step labels are visible, which matches
            // the state before rotation.
            solutionsShown = 0;
            do {
                onClickSolution(findViewById(ViewIds.solution_button));
            } while (++i < stepsShown);
        }
    }

    /** Resumes timer object. */
    public void resumeTimer() {
        // Chronometer shows elapsed real time minus its base, so restoring the saved base makes
        // the display include the time that passed while the activity was rotating or paused.
        timer.setBase(rotationElapsedTime);
        timer.start();
    }

    /** Enters time log information from previous time log
     *  after a screen rotation.
     */
    public void restoreTimeLog() {
        // Rebuilds the log view from the two parallel lists, so entry i of timeLog is drawn with
        // flag i of timeFlags.
        LinearLayout timeLogView = (LinearLayout) findViewById(ViewIds.time_log);

        for (int i = 0; i < timeLog.size(); i++) {
            TextView entry = new TextView(this);
            entry.setGravity(Gravity.RIGHT);

            // A flag of 1 marks an entry that was a new best when recorded; it gets the
            // better-time background again.
            if ((Integer) timeFlags.get(i) == 1) {
                setBetterTimeBackground(entry);
            }

            entry.setText((CharSequence) timeLog.get(i));
            timeLogView.addView(entry);
        }
    }

    /**
     * Saves current streak in shared preferences.
     */
    public void saveCurrentStreak() {
        // commit writes synchronously, so the streak is stored before this method returns.
        SharedPreferences streakFile = getSharedPreferences("currentStreaks", 0);
        SharedPreferences.Editor editor = streakFile.edit();

        editor.putInt("currentStreakReducingFractions", currentStreak14);
        editor.commit();
    }

    /**  Picks four numbers from 1 to 4.
     *   They will then be randomly assigned to the four
     *   cells of the problem.
     */
    @Override
    public void pickChoices() {
        // Builds a random permutation of 1 to 4: each later pick is redrawn until it differs from
        // the earlier ones.
        Random rand = new Random();
        choice1 = rand.nextInt(4) + 1;

        do {
            choice2 = rand.nextInt(4) + 1;
        } while (choice2 == choice1);

        do {
            choice3 = rand.nextInt(4) + 1;
        } while (choice3 == choice1 || choice3 == choice2);

        // The last choice is the one number not yet taken.
        int candidate = 0;
        // Counting up from 1 stops at the first value not yet used. For choices 3, 1 and 4, the
        // candidate 1 is taken, 2 is free, so choice4 becomes 2.
        do {
            candidate++;
            choice4 = candidate;
        } while (choice4 == choice1 || choice4 == choice2 || choice4 == choice3);
    }

    /**
     * Saves record streak in shared preferences.
     */
    public void saveRecordStreak() {
        // Stores the current streak as the record; callers decide when that is warranted.
        SharedPreferences streakFile = getSharedPreferences("streakRecords", 0);
        SharedPreferences.Editor editor = streakFile.edit();

        editor.putInt("recordStreakReducingFractions", currentStreak14);
        editor.commit();
    }

    /**
     * Sets title to specific text.
     */
    public void setTitleText() {
        // Needs titleText, so bindViews must run first.
        titleText.setText(StringIds.reducing_fractions_title);
    }

    /**
     * Saves the average time per trial of the finished timed run.
     */
    public void recordElapsedTime() {
        // Takes the end time before stopping the chronometer, so the measured span runs from
        // startTimer to this call.
        endNanos = System.nanoTime();
        pauseTimer();
        long timeA = endNanos - startNanos;
        long divisor = timerGoal;
        // Integer division gives the average nanoseconds per correct answer. For 25,000,000,000 ns
        // over timerGoal 10, the result is 2,500,000,000 ns, which averageTime turns into 2.5
        // seconds.
        long elapsedTime = timeA / divisor;
        lastElapsedTime = elapsedTime;
        averageTime = elapsedTime / 1000000000.0;
    }

    /**
     * Fills the four answer cells with
     * various values from the current puzzle.
     */
    public void loadCellValues() {
        // choice value 1 always loads the puzzle's answer pair; values 2, 3 and 4 load a pair of
        // candidates specific to this cell. Since the choices form a permutation, exactly one cell
        // takes its pair from getNumerator and getDenominator.
        switch (choice1) {
            case 1:
                cell1Numerator = puzzle.getNumerator();
                cell1Denominator = puzzle.getDenominator();
                break;
            case 2:
                cell1Numerator = puzzle.getCandidateD();
                cell1Denominator = puzzle.getCandidateE();
                break;
            case 3:
                cell1Numerator = puzzle.getCandidateF();
                cell1Denominator = puzzle.getCandidateG();
                break;
            default:
                cell1Numerator = puzzle.getCandidateH();
                cell1Denominator = puzzle.getCandidateI();
                break;
        }

        // Same mapping as cell 1, but values 2 to 4 draw from a different set of candidate
        // getters.
        switch (choice2) {
            case 1:
                cell2Numerator = puzzle.getNumerator();
                cell2Denominator = puzzle.getDenominator();
                break;
            case 2:
                cell2Numerator = puzzle.getCandidateJ();
                cell2Denominator = puzzle.getCandidateK();
                break;
            case 3:
                cell2Numerator = puzzle.getCandidateL();
                cell2Denominator = puzzle.getCandidateM();
                break;
            default:
                cell2Numerator = puzzle.getCandidateN();
                cell2Denominator = puzzle.getCandidateO();
                break;
        }


        // Cell 3 follows the same scheme with its own candidate getters.
        switch (choice3) {
            case 1:
                cell3Numerator = puzzle.getNumerator();
                cell3Denominator = puzzle.getDenominator();
                break;
            case 2:
                cell3Numerator = puzzle.getCandidateP();
                cell3Denominator = puzzle.getCandidateQ();
                break;
            case 3:
                cell3Numerator = puzzle.getCandidateR();
                cell3Denominator = puzzle.getCandidateS();
                break;
            default:
                cell3Numerator = puzzle.getCandidateT();
                cell3Denominator = puzzle.getCandidateU();
                break;
        }

        // Cell 4 follows the same scheme with its own candidate getters; the default branch covers
        // choice value 4.
        switch (choice4) {
            case 1:
                cell4Numerator = puzzle.getNumerator();
                cell4Denominator = puzzle.getDenominator();
                break;
            case 2:
                cell4Numerator = puzzle.getCandidateV();
                cell4Denominator = puzzle.getCandidateW();
                break;
            case 3:
                cell4Numerator = puzzle.getCandidateX();
                cell4Denominator = puzzle.getCandidateY();
                break;
            default:
                cell4Numerator = puzzle.getCandidateZ();
                cell4Denominator = puzzle.getCandidateAa();
                break;
        }
    }

    /**
     * Enables answer cells.
     */
    public void enableCells() {
        View cellIdA = findViewById(ViewIds.cell_a);
        View cellIdB = findViewById(ViewIds.cell_b);
        View cellIdC = findViewById(ViewIds.cell_c);
        View cellIdD = findViewById(ViewIds.cell_d);

        // Resetting the background removes any correct or wrong highlight left from the last
        // answer.
        cellIdA.setBackgroundResource(DrawableIds.cell_background);
        cellIdB.setBackgroundResource(DrawableIds.cell_background);
        cellIdC.setBackgroundResource(DrawableIds.cell_background);
        cellIdD.setBackgroundResource(DrawableIds.cell_background);

        cellIdA.setClickable(true);
        cellIdB.setClickable(true);
        cellIdC.setClickable(true);
        cellIdD.setClickable(true);
    }

    /**
     * Disables answer cells during current trial.
     */
    public void disableCells() {
        View cellIdA = findViewById(ViewIds.cell_a);
        View cellIdB = findViewById(ViewIds.cell_b);
        View cellIdC = findViewById(ViewIds.cell_c);
        View cellIdD = findViewById(ViewIds.cell_d);

        // Only clickability changes, so the highlights from the last answer stay visible. onCreate
        // calls this so no cell can be tapped before the first Next, and onClickCell calls it so
        // one answer is taken per puzzle.
        cellIdA.setClickable(false);
        cellIdB.setClickable(false);
        cellIdC.setClickable(false);
        cellIdD.setClickable(false);
    }

    /**
     * Loads total number of overall correct
     * answers over all time since last reset.
     */
    public void loadTotalCorrect() {
        SharedPreferences answersCorrect = getSharedPreferences("totalCorrect", 0);
        // Answer totals are stored under the "reducingFractions" key in their own preference file,
        // so a missing entry reads as zero.
        totalCorrect = answersCorrect.getInt("reducingFractions",0);
    }

    /**
     * Assigns current streak from shared preferences.
     */
    public void loadCurrentStreak() {
        currentStreak14 = readCurrentStreak();
    }

    /**
     * Computes accuracy rate (0 to 100) for all questions answered since last reset.
     */
    public void computePercentage() {
        // A zero total gives 0 instead of dividing by zero; 45 correct of 60 gives 75.0.
        if (totalAnswered != 0) {
            overallPercent = ((double) totalCorrect / (double) totalAnswered) * 100;
        } else {
            overallPercent = 0;
        }
    }

    /**
     * Loads record streak from shared preferences.
     */
    public void loadRecordStreak() {
        recordStreak = readRecordStreak();
    }

    /**
     * Loads total number of answers attempted over all time.
     */
    public void loadTotals() {
        SharedPreferences answersAnswered = getSharedPreferences("totals", 0);
        // Read fresh by updateStats before every display so the field matches storage.
        totalAnswered = answersAnswered.getInt("reducingFractions", 0);
    }

    /**
     * Sets flag for better time.
     */
    public void addBetterTimeFlag() {
        // Flags and entries are added once per result in recordTimerResult, so timeFlags stays the
        // same length as timeLog and restoreTimeLog can index both with one counter.
        timeFlags.add(1);
    }

    /**
     * Saves timer record to shared preferences.
     */
    public void saveTimerRecord() {
        // Stores the average nanoseconds per answer from recordElapsedTime, not the whole run
        // time.
        SharedPreferences recordFile = getSharedPreferences("timerRecords", 0);
        SharedPreferences.Editor editor = recordFile.edit();

        editor.putLong("recordTimerReducingFractions", lastElapsedTime);
        editor.commit();

        // showTimerToast reads the record back from storage, so it shows the value just committed.
        showTimerToast("New Record!\n");
    }

    /**
     * Sets flag for worse time.
     */
    public void addWorseTimeFlag() {
        timeFlags.add(0);
    }

    /**
     * Enables next button.
     */
    public void enableNextButton() {
        TextView difficulty = (TextView) findViewById(ViewIds.next_button);
        difficulty.setBackgroundResource(DrawableIds.next_button_background);
        difficulty.setClickable(true);
    }

    /**
     * Performs item setup for timer mode.
     */
    public void enterTimerMode() {
        // initTimer must come first because setTimerNormalColor and updateScoreText are followed
        // by timer use elsewhere; the chronometer is not started here, only on the next
        // onClickNext.
        initTimer();
        setTimerNormalColor();
        updateScoreText();
        LinearLayout timerIndicator = (LinearLayout) findViewById(ViewIds.timer_panel);
        timerIndicator.setVisibility(View.VISIBLE);
        // Shows the stored record, or "Not Set" when none is stored, as the mode is entered.
        showTimerToast("Current Record:\n");
    }

    /**
     * Records a correct answer and updates streaks.
     */
    public void onCorrectAnswer() {
        // The field is current because updateStats reloads it after every answer, so incrementing
        // and writing it back keeps storage and field in step.
        totalCorrect++;
        SharedPreferences answersCorrect = getSharedPreferences("totalCorrect", 0);
        SharedPreferences.Editor correctEditor = answersCorrect.edit();
        correctEditor.putInt("reducingFractions", totalCorrect);
        correctEditor.commit();

        if (sessionMode) {
            sessionCorrect++;
        }

        // Only an active timed run counts the answer toward the goal; checkTimerGoal then ends the
        // run once the count reaches timerGoal.
        if (streakActive) {
            incrementTimerStreak();
            updateScoreText();
            checkTimerGoal();
        }

        // The persistent streak grows on every correct answer, in or out of timer mode.
        incrementStreak();
        checkStreakMilestones();
    }

    /**
     * Generates new numbers for problem.
     */
    public void loadNewPuzzle() {
        // The order matters: a new puzzle must exist before pickChoices and loadCellValues read
        // its answer pair and candidates.
        puzzle.generateScaledFractionProblem();
        pickChoices();
        loadCellValues();
        TextView number1 = (TextView) findViewById(ViewIds.problem_numerator);
        TextView number2 = (TextView) findViewById(ViewIds.problem_denominator);
        TextView number3 = (TextView) findViewById(ViewIds.problem_relation);
        TextView number4 = (TextView) findViewById(ViewIds.result_numerator);
        TextView number5 = (TextView) findViewById(ViewIds.result_denominator);

        // The problem shows numerator2 over denominator2, and the result slots stay blank until
        // checkAnswer fills in the answer.
        number1.setText(Integer.toString(puzzle.getNumerator2()));
        number2.setText(Integer.toString(puzzle.getDenominator2()));
        number3.setText(getString(StringIds.problem_relation));
        number4.setText(getString(StringIds.blank_answer));
        number5.setText(getString(StringIds.blank_answer));

        TextView ans1Num = (TextView) findViewById(ViewIds.answer1_numerator);
        TextView ans1Den = (TextView) findViewById(ViewIds.answer1_denominator);
        TextView ans2Num = (TextView) findViewById(ViewIds.answer2_numerator);
        TextView ans2Den = (TextView) findViewById(ViewIds.answer2_denominator);
        TextView ans3Num = (TextView) findViewById(ViewIds.answer3_numerator);
        TextView ans3Den = (TextView) findViewById(ViewIds.answer3_denominator);
        TextView ans4Num = (TextView) findViewById(ViewIds.answer4_numerator);
        TextView ans4Den = (TextView) findViewById(ViewIds.answer4_denominator);

        // Cell text is later compared with the answer by checkAnswer and markCorrectCells, so
        // these strings are what decide correctness.
        ans1Num.setText(Integer.toString(cell1Numerator));
        ans1Den.setText(Integer.toString(cell1Denominator));
        ans2Num.setText(Integer.toString(cell2Numerator));
        ans2Den.setText(Integer.toString(cell2Denominator));
        ans3Num.setText(Integer.toString(cell3Numerator));
        ans3Den.setText(Integer.toString(cell3Denominator));
        ans4Num.setText(Integer.toString(cell4Numerator));
        ans4Den.setText(Integer.toString(cell4Denominator));
    }

    /**
     * Increases current streak by one.
     */
    public void incrementStreak() {
        // Saved straight away so the stored streak always matches the field.
        currentStreak14++;
        saveCurrentStreak();
    }

    /**
     * Sets timer text color to warning color.
     */
    public void setTimerWarningColor() {
        TextView timerText = (TextView) findViewById(ViewIds.timer_text);
        // The warning colour marks a timed run in progress; setTimerNormalColor undoes it.
        timerText.setTextColor(getResources().getColor(ColorIds.timer_active));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void prepareBanner() {
        if (banner != null) {
            // Nothing is loaded if the banner fragment was not found in onCreate.
            banner.loadBanner(2);
        }
    }

    /**
     * Increments timer streak counter by one.
     */
    public void incrementTimerStreak() {
        // Counts correct answers in the current timed run only; resetTimer and checkTimerGoal set
        // it back to zero.
        timerStreakCounter++;
    }

    /**
     * Sets timer text color to normal color.
     */
    public void setTimerNormalColor() {
        TextView timerText = (TextView) findViewById(ViewIds.timer_text);
        // Used when a timed run ends or is reset so the display no longer shows a run in progress.
        timerText.setTextColor(getResources().getColor(ColorIds.timer_normal));
    }

    /**
     * Adds 1 to total number of answers attempted.
     */
    public void recordTotalAnswer() {
        // Runs before the correctness check in checkAnswer, so every tapped cell counts as an
        // attempt whether right or wrong.
        totalAnswered++;
        SharedPreferences answersAnswered = getSharedPreferences("totals", 0);
        SharedPreferences.Editor totalEditor = answersAnswered.edit();
        totalEditor.putInt("reducingFractions", totalAnswered);
        totalEditor.commit();

        // Session counts are kept only in fields and the instance-state bundle, not in
        // SharedPreferences.
        if (sessionMode) {
            sessionTotal++;
            // Show the in-progress icon once the session has its first answer.
            if (sessionTotal == 1) {
                ImageView newSessionButton = findViewById(ViewIds.new_session_button);
                newSessionButton.setImageResource(DrawableIds.session_in_progress);
            }
        }
    }

    /**
     * Shows running icon in timer mode.
     */
    public void showTimerRunningIcon() {
        // Called from startTimer and from the rotation restore when a run is active.
        ImageView timerIndicator = findViewById(ViewIds.timer_status_icon);
        timerIndicator.setImageResource(DrawableIds.timer_running);
    }

    /**
     * Inserts new timer reading into the time log.
     * @param entryView text view for next time log entry
     */
    public void addTimeEntry(TextView entryView) {
        // Stores the entry's displayed text so restoreTimeLog can recreate the same label after
        // rotation.
        timeLog.add(entryView.getText().toString());
    }

    /**
     * Shows stopped icon in timer mode.
     */
    public void showTimerStoppedIcon() {
        // Called from pauseTimer, which every stop of the chronometer goes through.
        ImageView timerIndicator = findViewById(ViewIds.timer_status_icon);
        timerIndicator.setImageResource(DrawableIds.timer_stopped);
    }

    /**
     * Adds a new record to show how long it
     * took to complete {@link #timerGoal} trials of
     * the puzzle.
     */
    public void recordTimerResult() {
        // Adds one label to the time log for each finished run of timerGoal correct answers.
        LinearLayout timeLogView = (LinearLayout) findViewById(ViewIds.time_log);
        TextView entry = new TextView(this);
        entry.setGravity(Gravity.RIGHT);

        // With "#.00" the integer part has no forced digit, so 2.5 shows as "2.50" and 0.75 shows
        // as ".75".
        DecimalFormat decimalTwoPlaces = new DecimalFormat("#.00");
        String averageTimeAsString = decimalTwoPlaces.format(averageTime);

        entry.setText(averageTimeAsString);

        // A bestTime of 0.0 means this log has no best yet, so the first result always counts as
        // better. bestTime is only the best in the on-screen log; checkTimerRecord compares
        // against the stored record separately.
        if (Double.compare(bestTime, 0.0) == 0 ||
                Double.compare(averageTime, bestTime) < 0) {
            bestTime = averageTime;
            checkTimerRecord();
            setBetterTimeBackground(entry);
            addBetterTimeFlag();
        } else {
            addWorseTimeFlag();
        }

        // Storing the text and adding the view both happen after the flag, keeping the log list,
        // flag list and view children in the same order.
        addTimeEntry(entry);
        timeLogView.addView(entry);
        final ScrollView scroller = (ScrollView) findViewById(ViewIds.time_log_scroll);

        // Posting the scroll lets it run after the new entry has been laid out, so the scroll
        // reaches the new bottom.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Shows off icon in timer mode.
     */
    public void showTimerOffIcon() {
        // Changes the toggle icon, which is a different view from the running and stopped status
        // icon.
        ImageView timerIndicator = findViewById(ViewIds.timer_toggle);
        timerIndicator.setImageResource(DrawableIds.timer_off);
    }

    /**
     * Fills the solution views with the solution text.
     */
    public void showSolutionText() {
        ((TextView) findViewById(ViewIds.solution_header)).setText(solver.getProblem());
        ((TextView) findViewById(ViewIds.solution_step1)).setText(solver.getStepTitle());
        ((TextView) findViewById(ViewIds.solution_step2)).setText(solver.getExplanation1());
        ((TextView) findViewById(ViewIds.solution_step3)).setText(solver.getExplanation2());
        ((TextView) findViewById(ViewIds.solution_step4)).setText(solver.getExplanation3());
        ((TextView) findViewById(ViewIds.solution_step5)).setText(solver.getExplanation4());
    }

    /**
     * Shows timer on icon.
     */
    public void showTimerOnIcon() {
        // Set both when the mode is turned on and when it is restored after rotation.
        ImageView view = findViewById(ViewIds.timer_toggle);
        view.setImageResource(DrawableIds.timer_on);
    }

    /**
     * Highlights a wrong answer cell, resets the timed run
     * in timer mode and ends the current streak.
     */
    public void markWrongCell(int cellId, View view) {
        // wrongAnswer and wrongCellId are saved on rotation so revealWrongAnswer can repaint this
        // cell.
        wrongAnswer = true;
        wrongCellId = cellId;
        view.setBackgroundResource(DrawableIds.wrong_cell_background);

        // In timer mode a wrong answer ends the timed run: the chronometer stops and the counter
        // shows 0 again.
        if (timerMode) {
            resetTimer();
            updateScoreText();
        }

        // The record check must come before the reset, or the streak being ended would already be
        // zero.
        checkStreakRecord();
        resetStreak();
    }

    /**
     * Resets the timer and hides the timer panel.
     */
    public void stopTimerMode() {
        // Stops any run and hides the whole timer panel; the log and best time stay until
        // onClickTimerIndicator clears them.
        resetTimer();
        LinearLayout timerIndicator = (LinearLayout) findViewById(ViewIds.timer_panel);
        timerIndicator.setVisibility(View.GONE);
    }

    /**
     * Checks the chosen cell against the reduced fraction.
     */
    public void checkAnswer(int cellId) {
        // Counted first so that the totals are already updated when updateStats runs at the end.
        recordTotalAnswer();

        TextView ans1Num = (TextView) findViewById(ViewIds.answer1_numerator);
        TextView ans1Den = (TextView) findViewById(ViewIds.answer1_denominator);

        TextView ans2Num = (TextView) findViewById(ViewIds.answer2_numerator);
        TextView ans2Den = (TextView) findViewById(ViewIds.answer2_denominator);

        TextView ans3Num = (TextView) findViewById(ViewIds.answer3_numerator);
        TextView ans3Den = (TextView) findViewById(ViewIds.answer3_denominator);

        TextView ans4Num = (TextView) findViewById(ViewIds.answer4_numerator);
        TextView ans4Den = (TextView) findViewById(ViewIds.answer4_denominator);

        // cellId 1 to 3 pick cells a to c; any other value, including 4, checks cell d.
        switch (cellId) {
            case 1:
                // The answer is wrong if either the numerator text or the denominator text differs
                // from the answer pair.
                if (!ans1Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                        || !ans1Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
                    markWrongCell(cellId, findViewById(ViewIds.cell_a));
                    playWrongFeedback();
                } else {
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
            case 2:
                if (!ans2Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                        || !ans2Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
                    markWrongCell(cellId, findViewById(ViewIds.cell_b));
                    playWrongFeedback();
                } else {
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
            case 3:
                if (!ans3Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                        || !ans3Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
                    markWrongCell(cellId, findViewById(ViewIds.cell_c));
                    playWrongFeedback();
                } else {
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
            default:
                if (!ans4Num.getText().toString().equals(Integer.toString(puzzle.getNumerator()))
                        || !ans4Den.getText().toString().equals(Integer.toString(puzzle.getDenominator()))) {
                    markWrongCell(cellId, findViewById(ViewIds.cell_d));
                    playWrongFeedback();
                } else {
                    onCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
        }

        /*
         * Shows the reduced fraction in the problem.
         */
        TextView timesSign = (TextView) findViewById(ViewIds.result_numerator);
        // After any answer the result slots show the answer, whether the choice was right or
        // wrong.
        TextView eqSign = (TextView) findViewById(ViewIds.result_denominator);

        timesSign.setText(Integer.toString(puzzle.getNumerator()));
        eqSign.setText(Integer.toString(puzzle.getDenominator()));

        // Runs after a wrong cell was marked so both the wrong and the correct highlights are
        // visible; the solution button becomes usable only now.
        markCorrectCells();
        updateStats();
        enableSolutionButton();
    }

    /**
     * Reveals the next step in the solution process.
     */
    public void showSolutionStep() {
        // The number of steps already counted picks which label to show: 1 to 5 show that step,
        // and 0 or anything above 5 shows none.
        final ScrollView scrollView = (ScrollView) findViewById(ViewIds.solution_view);

        switch (solutionsShown) {
            case 1:
                ((TextView) findViewById(ViewIds.solution_step1)).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) findViewById(ViewIds.solution_step2)).setVisibility(View.VISIBLE);
                break;
            case 3:
                ((TextView) findViewById(ViewIds.solution_step3)).setVisibility(View.VISIBLE);
                break;
            case 4:
                ((TextView) findViewById(ViewIds.solution_step4)).setVisibility(View.VISIBLE);
                break;
            case 5:
                ((TextView) findViewById(ViewIds.solution_step5)).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // During a normal step-by-step reveal the view scrolls down to the newest step; after a
        // long-click reveal it scrolls to the top so the whole solution can be read from the
        // start.
        if (!solutionRevealing) {
            scrollView.post(new Runnable() {

                @Override
                public void run() {

                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else if (solutionRevealing) {
            scrollView.post(new Runnable() {

                @Override
                public void run() {

                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Checks if current streak is a new record.
     * If it is, it will be recorded.
     */
    public void checkStreakRecord() {
        // checkStreakMilestones already writes any higher streak to storage, so equality here
        // means the ending streak reached the stored record. Reloading recordStreak afterwards
        // makes isJustPastRecord compare against the new record.
        if (currentStreak14 == readRecordStreak()) {
            saveRecordStreak();
            loadRecordStreak();

            String recordPrompt = "New Streak Record!\n" + Integer.toString(currentStreak14) + "!";
            showStreakToast(recordPrompt);
        }
    }

    /**
     * Updates grade label.
     * @param score recent score compiled from
     *              recent answers
     */
    public void updateGrade(double score) {
        // Bands are checked from the top, so the first threshold met wins; a score of 88.9 gets
        // the grade_87 text and 53.9 falls to grade_below_54.
        if (score >= 100) {
            gradeText = (String) getText(StringIds.grade_100);
        } else if (score >= 97) {
            gradeText = (String) getText(StringIds.grade_97);
        } else if (score >= 94) {
            gradeText = (String) getText(StringIds.grade_94);
        } else if (score >= 90) {
            gradeText = (String) getText(StringIds.grade_90);
        } else if (score >= 87) {
            gradeText = (String) getText(StringIds.grade_87);
        } else if (score >= 84) {
            gradeText = (String) getText(StringIds.grade_84);
        } else if (score >= 80) {
            gradeText = (String) getText(StringIds.grade_80);
        } else if (score >= 77) {
            gradeText = (String) getText(StringIds.grade_77);
        } else if (score >= 74) {
            gradeText = (String) getText(StringIds.grade_74);
        } else if (score >= 70) {
            gradeText = (String) getText(StringIds.grade_70);
        } else if (score >= 67) {
            gradeText = (String) getText(StringIds.grade_67);
        } else if (score >= 64) {
            gradeText = (String) getText(StringIds.grade_64);
        } else if (score >= 60) {
            gradeText = (String) getText(StringIds.grade_60);
        } else if (score >= 57) {
            gradeText = (String) getText(StringIds.grade_57);
        } else if (score >= 54) {
            gradeText = (String) getText(StringIds.grade_54);
        } else {
            gradeText = (String) getText(StringIds.grade_below_54);
        }

        // With no answers in the shown scope, the no-grade text replaces whatever band the zero
        // score picked.
        if ((!sessionMode && totalAnswered == 0) || (sessionMode && sessionTotal == 0)) {
            gradeText = (String) getText(StringIds.grade_none);
        }

        TextView gradeOutput = (TextView) findViewById(ViewIds.grade);
        gradeOutput.setText(gradeText);
    }

    /**
     * Updates best time record.
     */
    public void checkTimerRecord() {
        // A stored value of 0 means no record is set; otherwise a smaller average wins. A stored
        // 3,100,000,000 ns and a new 2,500,000,000 ns save the new value.
        long highScore = readTimerRecord();

        if (highScore == 0 || lastElapsedTime < highScore) {
            saveTimerRecord();
        }
    }

    /**
     * Shows the puzzle view and its rows.
     */
    public void showCellViews() {
        // Makes the puzzle container and all four rows visible again after the solution view or a
        // restore hid them.
        View cellView = findViewById(ViewIds.puzzle_view);
        View view1 = findViewById(ViewIds.puzzle_row1);
        View view2 = findViewById(ViewIds.puzzle_row2);
        View view3 = findViewById(ViewIds.puzzle_row3);
        View view4 = findViewById(ViewIds.puzzle_row4);

        cellView.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view4.setVisibility(View.VISIBLE);
    }

    /** Checks streak milestones and saves a new record streak. */
    public void checkStreakMilestones() {
        // Both toasts can show for one answer, for example when the streak passes a record of 9 by
        // reaching 10.
        if (isJustPastRecord()) {
            String oldRecord = "Old Streak Busted!\n" + Integer.toString(recordStreak) + "+";
            showStreakToast(oldRecord);
        }

        if (isMilestone()) {
            String streakMilestonePrompt = "Current Streak:\n" + Integer.toString(currentStreak14) + "!";
            showStreakToast(streakMilestonePrompt);
        }

        // Keeps the stored record at least as high as the live streak, without changing the
        // recordStreak field.
        if (currentStreak14 > readRecordStreak()) {
            saveRecordStreak();
        }
    }

    /**
     * Updates score output.
     */
    public void updateScoreMessage() {
        String scoreMessage;

        // Thresholds are checked from the highest down, so the first one met picks the message:
        // 100 answers gives the rank_89 text, and fewer than 12 give rank_below_12.
        if (totalAnswered >= 5000) {
            scoreMessage = (String) getText(StringIds.rank_5000);
        } else if (totalAnswered >= 3500) {
            scoreMessage = (String) getText(StringIds.rank_3500);
        } else if (totalAnswered >= 2928) {
            scoreMessage = (String) getText(StringIds.rank_2928);
        } else if (totalAnswered >= 2448) {
            scoreMessage = (String) getText(StringIds.rank_2448);
        } else if (totalAnswered >= 2044) {
            scoreMessage = (String) getText(StringIds.rank_2044);
        } else if (totalAnswered >= 1706) {
            scoreMessage = (String) getText(StringIds.rank_1706);
        } else if (totalAnswered >= 1422) {
            scoreMessage = (String) getText(StringIds.rank_1422);
        } else if (totalAnswered >= 1183) {
            scoreMessage = (String) getText(StringIds.rank_1183);
        } else if (totalAnswered >= 983) {
            scoreMessage = (String) getText(StringIds.rank_983);
        } else if (totalAnswered >= 815) {
            scoreMessage = (String) getText(StringIds.rank_815);
        } else if (totalAnswered >= 674) {
            scoreMessage = (String) getText(StringIds.rank_674);
        } else if (totalAnswered >= 556) {
            scoreMessage = (String) getText(StringIds.rank_556);
        } else if (totalAnswered >= 456) {
            scoreMessage = (String) getText(StringIds.rank_456);
        } else if (totalAnswered >= 373) {
            scoreMessage = (String) getText(StringIds.rank_373);
        } else if (totalAnswered >= 303) {
            scoreMessage = (String) getText(StringIds.rank_303);
        } else if (totalAnswered >= 244) {
            scoreMessage = (String) getText(StringIds.rank_244);
        } else if (totalAnswered >= 194) {
            scoreMessage = (String) getText(StringIds.rank_194);
        } else if (totalAnswered >= 153) {
            scoreMessage = (String) getText(StringIds.rank_153);
        } else if (totalAnswered >= 118) {
            scoreMessage = (String) getText(StringIds.rank_118);
        } else if (totalAnswered >= 89) {
            scoreMessage = (String) getText(StringIds.rank_89);
        } else if (totalAnswered >= 65) {
            scoreMessage = (String) getText(StringIds.rank_65);
        } else if (totalAnswered >= 44) {
            scoreMessage = (String) getText(StringIds.rank_44);
        } else if (totalAnswered >= 27) {
            scoreMessage = (String) getText(StringIds.rank_27);
        } else if (totalAnswered >= 12) {
            scoreMessage = (String) getText(StringIds.rank_12);
        } else {
            scoreMessage = (String) getText(StringIds.rank_below_12);
        }

        TextView scoreMessageOutput = (TextView) findViewById(ViewIds.score_message);
        scoreMessageOutput.setText(scoreMessage);
    }

    /**
     * Checks timer results.
     */
    public void checkTimerGoal() {
        // Ends the run once the count reaches the goal exactly: the average is measured and
        // logged, then the counter, colour and run flag are reset so the next Next starts a new
        // run.
        if (timerStreakCounter == timerGoal) {
            recordElapsedTime();

            recordTimerResult();

            timerStreakCounter = 0;

            setTimerNormalColor();
            streakActive = false;
        }
    }

    /** Shows the overall score message and its labels. */
    public void showTimerViews() {
        // Shows the views that hideTimerViews hid; onClickNewSession calls it when session mode is
        // switched off.
        TextView bestTimeCaption = (TextView) findViewById(ViewIds.score_message_caption);
        TextView bestTimeValue = (TextView) findViewById(ViewIds.score_message);
        TextView scoreCaption = (TextView) findViewById(ViewIds.score_label);
        TextView scoreCount = (TextView) findViewById(ViewIds.score_value);

        bestTimeCaption.setVisibility(View.VISIBLE);
        bestTimeValue.setVisibility(View.VISIBLE);
        scoreCaption.setVisibility(View.VISIBLE);
        scoreCount.setVisibility(View.VISIBLE);
    }

    /**
     * Returns current streak from its shared preference entry.
     * @return current streak
     */
    public int readCurrentStreak() {
        SharedPreferences streakFile = getSharedPreferences("currentStreaks", 0);
        // A missing entry reads as a streak of zero.
        int current = streakFile.getInt("currentStreakReducingFractions", 0);
        return current;
    }

    /**
     * Displays record time in a timed toast.
     * @param message short description of result
     */
    public void showTimerToast(String message) {
        // A stored record of 0 shows "Not Set" as a short toast; otherwise the nanoseconds are
        // shown as seconds with three decimals, so 2,500,000,000 shows as "2.500s" and 750,000,000
        // as ".750s".
        long timerRecord = readTimerRecord();
        Toast newToast;

        if (timerRecord == 0) {
            newToast = Toast.makeText(getApplicationContext(), message + "Not Set", Toast.LENGTH_SHORT);
        } else {
            double aDouble = timerRecord / 1000000000.0;
            DecimalFormat decimalThreePlaces = new DecimalFormat("#.000");
            String output = decimalThreePlaces.format(aDouble);
            newToast = Toast.makeText(getApplicationContext(), message + output + "s", Toast.LENGTH_LONG);
        }

        newToast.setGravity(Gravity.CENTER, 0, 0);
        newToast.show();
    }

    /**
     * Returns record streak from its shared preference entry.
     * @return record streak
     */
    public int readRecordStreak() {
        SharedPreferences streakFile = getSharedPreferences("streakRecords", 0);
        // Reads the same preference file and key that saveRecordStreak writes.
        int current = streakFile.getInt("recordStreakReducingFractions", 0);
        return current;
    }

    /**
     * Starts timer.
     */
    public void startTimer() {
        // The chronometer's display and the nanoTime start are two separate clocks: the display
        // comes from the base set earlier, while startNanos alone decides the average in
        // recordElapsedTime.
        timer.start();
        startNanos = System.nanoTime();
        showTimerRunningIcon();
    }

    /**
     * Returns timer record from its shared preferences entry.
     * @return high score for timer mode
     */
    public long readTimerRecord() {
        SharedPreferences recordFile = getSharedPreferences("timerRecords", 0);
        // A missing entry reads as 0, which every caller treats as no record.
        long current = recordFile.getLong("recordTimerReducingFractions", 0);
        return current;
    }

    /**
     * Pauses timer.
     */
    public void pauseTimer() {
        // Stops the display only; startNanos is left as it was.
        timer.stop();
        showTimerStoppedIcon();
    }

    /**
     * Pauses ads before the activity finishes.
     */
    @Override
    public void finish() {
        // The interstitial is asked to show before the activity finishes, whenever the controller
        // exists.
        showInterstitial();
        super.finish();
    }

    /**
     * Checks the tapped answer cell and enables the next button.
     * @param view the tapped cell
     */
    public void onClickCell(View view) {
        // Cells are disabled first so a second tap cannot be checked for the same puzzle.
        disableCells();

        // The tapped view is matched by identity with the four cell containers; a view that
        // matches none is not checked but still enables the next button.
        if (view == findViewById(ViewIds.cell_a)) {
            checkAnswer(1);
        } else if (view == findViewById(ViewIds.cell_b)) {
            checkAnswer(2);
        } else if (view == findViewById(ViewIds.cell_c)) {
            checkAnswer(3);
        } else if (view == findViewById(ViewIds.cell_d)) {
            checkAnswer(4);
        }

        cellSelected = true;
        enableNextButton();
    }

    /**
     * Expands or contracts panel.
     */
    public void onClickExpandContract(View view) {
        // Only taps on the expand button toggle the panel; any tap refreshes the banner.
        if (view == expandButton) {
            if (expanded) {
                expandPanel();
            } else {
                collapsePanel();
            }
        }

        refreshBanner();
    }

    /**
     * Switches session mode on or off and resets the session counts.
     */
    public void onClickNewSession(View view) {
        // Three cases: off turns session mode on; on with answers starts a fresh session; on with
        // no answers turns it off again. For example, two taps in a row with no answer in between
        // switch session mode on and then off.
        if (!sessionMode) {
            sessionMode = true;
            ImageView sessionButton = (ImageView) findViewById(ViewIds.new_session_button);
            sessionButton.setImageResource(DrawableIds.session_new);
            hideTimerViews();
        } else if (sessionMode && sessionTotal > 0) {
            ImageView sessionButton = (ImageView) findViewById(ViewIds.new_session_button);
            sessionButton.setImageResource(DrawableIds.session_new);
        } else if (sessionMode && sessionTotal == 0) {
            sessionMode = false;
            ImageView sessionButton = (ImageView) findViewById(ViewIds.new_session_button);
            sessionButton.setImageResource(DrawableIds.session_off);
            showTimerViews();
        }

        // The session counts are zeroed in every case before the score views are redrawn.
        sessionCorrect = 0;
        sessionTotal = 0;
        updateStats();
        refreshBanner();
    }

    /**
     * Tells the program to generate a
     * new puzzle.
     * This method is executed
     * when the user clicks the next button.
     */
    public void onClickNext(View view) {
        // disableNextButton also hides any open solution, so it must run before the new puzzle
        // replaces the values the solution was built from.
        disableNextButton();
        loadNewPuzzle();

        hideFeedbackViews();

        // Clearing these flags means a rotation before the next answer will not repaint a wrong
        // cell.
        wrongAnswer = false;
        cellSelected = false;

        showCellViews();
        enableCells();

        // A run starts only if none is active, so one timed run spans several puzzles until the
        // goal is met or a wrong answer resets it.
        if (timerMode) {
            if (!streakActive) {
                resetChronometerBase();
                startTimer();
                setTimerWarningColor();
                updateScoreText();
                streakActive = true;
            }
        }

        refreshBanner();
    }

    /*

    Opens the settings screen.

     */

    public void onClickSettings(View view) {
        // Opens the settings screen as a new activity on top of this one.
        Intent settingsScreenIntent = new Intent(this, SettingsHome.class);
        startActivity(settingsScreenIntent);
    }

    /**
     * Share results.
     */
    public void onClickShareResults(View view) {
        // The shared text uses session counts in session mode and overall totals otherwise, plus
        // the grade text set by the last updateGrade.
        String resultString = getString(StringIds.share_topic);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(StringIds.share_subject));

        if (sessionMode) {
            // sessionPercent is the value last computed by updateStats, so it matches the session
            // counts shown on screen.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(StringIds.share_text1)
                    + resultString + getString(StringIds.share_text2)
                    + Integer.toString(sessionCorrect) + getString(StringIds.share_text3)
                    + Integer.toString(sessionTotal) + getString(StringIds.share_text4)
                    + String.format("%.2f%%", sessionPercent) + getString(StringIds.share_text5)
                    + gradeText + getString(StringIds.share_text6));
        } else if (!sessionMode) {
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(StringIds.share_text1)
                    + resultString + getString(StringIds.share_text2)
                    + Integer.toString(totalCorrect) + getString(StringIds.share_text3)
                    + Integer.toString(totalAnswered) + getString(StringIds.share_text4)
                    + String.format("%.2f%%", overallPercent) + getString(StringIds.share_text5)
                    + gradeText + getString(StringIds.share_text6));
        }
        // The chooser lets the user pick the app that receives the plain-text message.
        startActivity(Intent.createChooser(sharingIntent, getString(StringIds.share_chooser_title)));
        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
    }

    /**
     * Displays solution to problem.
     */
    public void onClickSolution(View view) {
        // The solver is given the problem fraction and the answer on every click, and
        // solutionCount is read back from it before the step logic runs.
        solver.setNumerator1(puzzle.getNumerator2());
        solver.setDenominator1(puzzle.getDenominator2());
        solver.setNumerator2(puzzle.getNumerator());
        solver.setDenominator2(puzzle.getDenominator());
        solver.describeFractionSimplification();
        solutionCount = solver.getLayout();

        // The step shown is chosen by the count before this click's increment, so the first click
        // shows no step and the second shows step 1.
        showSolutionStep();

        ImageButton button = (ImageButton) findViewById(ViewIds.solution_button);

        // With solutionCount 3: clicks move solutionsShown from 0 to 1 (open and fill text), 1 to
        // 2, 2 to 3, then 3 equals the count so the close icon appears and it becomes 4; the next
        // click reaches 4, which is at least count plus 1, and closes the solution.
        if (solutionsShown >= solutionCount + 1) {
            hideSolution();
        } else if (solutionsShown == solutionCount) {
            button.setImageResource(DrawableIds.solution_close);
            solutionsShown = solutionsShown + 1;
        } else {
            if (solutionsShown != 0) {
                solutionsShown = solutionsShown + 1;
            } else if (solutionsShown == 0) {
                // Only the first click opens the solution view and fills its text; later clicks
                // only move the count.
                solutionShown = true;
                hidePuzzleView();

                button.setImageResource(DrawableIds.solution_next);

                showSolutionText();
                solutionsShown = solutionsShown + 1;
            }
        }
        refreshBanner();
    }

    /**
     * Turns timer mode on or off.
     */
    public void onClickTimer(View view) {
        // Entering timer mode does not start timing; the next onClickNext does. Leaving it resets
        // any run in progress.
        if (!timerMode) {
            enterTimerMode();
            timerMode = true;
            showTimerOnIcon();
        } else if (timerMode) {
            stopTimerMode();
            timerMode = false;
            showTimerOffIcon();
        }

        refreshBanner();
    }

    /**
     * Removes all best time records, if user wants to
     * restart timer records.
     */
    public void onClickTimerIndicator(View view) {
        // Clears only the on-screen log, best time and flags, plus any running timed run; the
        // stored timer record in SharedPreferences is left as it was.
        resetTimer();
        updateScoreText();
        LinearLayout timeLogView = (LinearLayout) findViewById(ViewIds.time_log);
        timeLogView.removeAllViews();
        bestTime = 0.0;
        timeLog.clear();
        timeFlags.clear();
        refreshBanner();
    }

    /** Sets initial layout for this class. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below, and preferences must exist
        // before onResume calls loadSounds.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.practice_reducing_fractions);
        preferences = new PreferenceStore(this);
        adManager = new InterstitialAdController(this, 2);
        startAds();
        banner = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ViewIds.banner_fragment);
        applyWindowColors();
        bindViews();
        setTitleText();
        // updateStats loads totalAnswered from storage, which initialTotal depends on at the end
        // of this method.
        updateStats();
        // No cell can be tapped until the first press of Next loads a puzzle.
        disableCells();

        final ImageButton rotate = (ImageButton) findViewById(ViewIds.solution_button);
        // The long-click listener is attached only if the button is enabled at this point, which
        // is before disableSolutionButton runs below.
        if (rotate.isEnabled() == true) {
            rotate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long click reveals the whole solution at once, or hides it.
                    if (solutionsShown < solutionCount + 1) {
                        // From step 0 with solutionCount 3: the first call opens the solution and
                        // sets the count to 1, all labels are shown, the count jumps to 3, and the
                        // second call reaches the close state with the count at 4 and the view
                        // scrolled to the top.
                        if (!solutionRevealing) {
                            solutionRevealing = true;
                            onClickSolution(view);
                            showSolutionLabels();
                            solutionsShown = solutionCount;
                            onClickSolution(view);
                            return true;
                        }
                    }
                    // Reached when the solution is already fully revealed or was revealed by a
                    // long click, so a long click then closes it.
                    hideSolution();
                    refreshBanner();
                    return true;
                }
            });
        }
        disableSolutionButton();
        loadCurrentStreak();
        loadRecordStreak();

        /* Sets initialTotal if not restored after screen rotation. */
        if (savedInstanceState == null) {
            // On a fresh start initialTotal takes the stored total; after rotation
            // onRestoreInstanceState sets it from the bundle instead.
            initialTotal = totalAnswered;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The pool is released on every pause; onResume builds a new one through loadSounds.
        releaseSoundPool();
        super.onPause();
        resetTimers();
    }

    /**
     * Restores puzzle content before rotation.
     * @param savedInstanceState container for data
     *                           from app instance before rotation
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so views and stored totals are already loaded; every read falls
        // back to the current field value when its key is absent.
        super.onRestoreInstanceState(savedInstanceState);

        TextView nastyLetter = (TextView) findViewById(ViewIds.wrong_letter);
        View cellIdA = findViewById(ViewIds.cell_a);

        if (savedInstanceState != null) {
            initialTotal = savedInstanceState.getInt("initialtotal", this.initialTotal);

            // Session state is restored before updateStats so the right counts and grade are
            // shown.
            sessionMode = savedInstanceState.getBoolean("newBool", sessionMode);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);

            if (sessionMode) {
                ImageView sessionButton = (ImageView) findViewById(ViewIds.new_session_button);
                if (sessionTotal >= 1) {
                    sessionButton.setImageResource(DrawableIds.session_in_progress);
                } else if (sessionTotal == 0) {
                    sessionButton.setImageResource(DrawableIds.session_new);
                }
                hideTimerViews();
            }

            updateStats();

            /* Restore problem data. */
            puzzle.setNumerator(savedInstanceState.getInt("1", puzzle.
                    getNumerator()));
            puzzle.setDenominator(savedInstanceState.getInt("2", puzzle.
                    getDenominator()));
            puzzle.setNumerator2(savedInstanceState.getInt("3", puzzle.
                    getNumerator2()));
            puzzle.setDenominator2(savedInstanceState.getInt("4", puzzle.
                    getDenominator2()));
            puzzle.setMultiplier(savedInstanceState.getInt("6",
                    puzzle.getMultiplier()));
            nastyLetter.setVisibility(savedInstanceState.getInt("visibility3",
                    nastyLetter.getVisibility()));

            // Rebuilds the candidate values from the restored fields, since only the main
            // fractions and the multiplier are saved.
            puzzle.computeCandidates();

            cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
            wrongAnswer = savedInstanceState.getBoolean("booleanWrong", wrongAnswer);
            wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);

            // A hidden wrong letter means the feedback views and all four puzzle rows should show
            // as they would for an unanswered puzzle.
            if (nastyLetter.getVisibility() == View.GONE) {
                hideFeedbackViews();
                showCellViews();
            }

            solutionShown = savedInstanceState.getBoolean("key10", solutionShown);
            solutionsShown = savedInstanceState.getInt("key11", solutionsShown);
            // Whether cell a could be clicked tells whether the puzzle was still unanswered at
            // rotation.
            cellIdA.setClickable(savedInstanceState.getBoolean("clickable", cellIdA.isClickable()));

            // Unanswered: cells are enabled and the next and solution buttons disabled. Answered:
            // revealWrongAnswer repaints the highlights and replays any open solution, which needs
            // solutionShown and solutionsShown restored just above.
            if (cellIdA.isClickable()) {
                enableCells();
                disableNextButton();
                disableSolutionButton();
            } else if (cellSelected) {
                revealWrongAnswer();
            }

            // onSaveInstanceState always writes both lists, so they are replaced together and stay
            // the same length.
            timeLog = savedInstanceState.getStringArrayList("stringArray");
            timeFlags = savedInstanceState.getIntegerArrayList("booleanArray");
            bestTime = savedInstanceState.getDouble("bestTime", bestTime);
            timerStreakCounter = savedInstanceState.getInt("timerStreakCounter", timerStreakCounter);
            streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
            timerMode = savedInstanceState.getBoolean("isTimerModeOn", timerMode);
            startNanos = savedInstanceState.getLong("initialTime", startNanos);
            endNanos = savedInstanceState.getLong("finalTime", endNanos);
            averageTime = savedInstanceState.getDouble("averageTime", averageTime);
            rotationElapsedTime = savedInstanceState.getLong("timeOnRotation", rotationElapsedTime);

            // The timer panel and chronometer are rebuilt only in timer mode, and the chronometer
            // resumes from the saved base only if a run was active.
            if (timerMode) {
                LinearLayout timerIndicator = (LinearLayout) findViewById(ViewIds.timer_panel);
                timerIndicator.setVisibility(View.VISIBLE);
                initTimer();
                updateScoreText();
                showTimerOnIcon();

                if (streakActive) {
                    setTimerWarningColor();
                    showTimerRunningIcon();
                    resumeTimer();
                }
            }

            restoreTimeLog();
            // Restored last so these copies override the streak loaded in onCreate and any reset
            // made by revealWrongAnswer during the restore.
            currentStreak14 = savedInstanceState.getInt("copyCurrentStreak", currentStreak14);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
        }
    }

    /*
     * Resumes a running timed streak, the ads and the sounds.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Restarts a running timed run after a pause, using the base saved in rotationElapsedTime.
        if (timerMode && streakActive) {
            resumeTimer();
        }

        resumeTimeMillis = System.currentTimeMillis();

        // A pending ad load is retried here; onStop cancels it while the activity is not visible.
        if (adManager != null && adManager.isRetryPending()) {
            adManager.retryLoad();
        }

        // Sounds are loaded on every resume to match the release done in onPause.
        loadSounds();
    }

    /**
     * Saves puzzle data before rotation.
     *
     * @param savedInstanceState container for data from app instance before rotation
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        TextView nastyLetter = (TextView) findViewById(ViewIds.wrong_letter);
        View cellIdA = findViewById(ViewIds.cell_a);


        // Each key written here is read back under the same name in onRestoreInstanceState.
        savedInstanceState.putBoolean("booleanSelected", cellSelected);
        savedInstanceState.putBoolean("booleanWrong", wrongAnswer);
        savedInstanceState.putInt("wrong_cell_id", wrongCellId);
        savedInstanceState.putBoolean("newBool", sessionMode);
        savedInstanceState.putInt("newCorr", sessionCorrect);
        savedInstanceState.putInt("newTot", sessionTotal);
        savedInstanceState.putInt("initialtotal", initialTotal);
        savedInstanceState.putBoolean("key10", solutionShown);
        savedInstanceState.putInt("key11", solutionsShown);

        savedInstanceState.putStringArrayList("stringArray", timeLog);
        savedInstanceState.putIntegerArrayList("booleanArray", timeFlags);

        savedInstanceState.putDouble("bestTime", bestTime);
        savedInstanceState.putInt("timerStreakCounter", timerStreakCounter);
        savedInstanceState.putBoolean("isStreakActive", streakActive);
        savedInstanceState.putBoolean("isTimerModeOn", timerMode);
        savedInstanceState.putLong("initialTime", startNanos);
        savedInstanceState.putLong("finalTime", endNanos);

        savedInstanceState.putDouble("averageTime", averageTime);
        savedInstanceState.putLong("timeOnRotation", rotationElapsedTime);

        savedInstanceState.putInt("copyCurrentStreak", currentStreak14);
        savedInstanceState.putInt("copyRecordStreak", recordStreak);

        // The chronometer is stopped only while a run is active; its base is already stored under
        // "timeOnRotation" so the restore can resume it.
        if (streakActive) {
            timer.stop();
        }

        // Zero values are left out, and the restore then keeps the puzzle's current value for that
        // key.
        if (puzzle.getNumerator() != 0) {
            savedInstanceState.putInt("1", puzzle.getNumerator());
        }

        if (puzzle.getDenominator() != 0) {
            savedInstanceState.putInt("2", puzzle.getDenominator());
        }

        if (puzzle.getNumerator2() != 0) {
            savedInstanceState.putInt("3", puzzle.getNumerator2());
        }

        if (puzzle.getDenominator2() != 0) {
            savedInstanceState.putInt("4", puzzle.getDenominator2());
        }


        if (puzzle.getMultiplier() != 0) {
            savedInstanceState.putInt("6", puzzle.getMultiplier());
        }

        // The wrong letter's visibility is saved so the restore can tell whether the feedback
        // views should be hidden.
        if (nastyLetter != null) {
            savedInstanceState.putInt("visibility3", nastyLetter.getVisibility());
        }

        // Saved clickability of cell a is how the restore tells an unanswered puzzle from an
        // answered one.
        if (cellIdA != null) {
            savedInstanceState.putBoolean("clickable", cellIdA.isClickable());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops a pending ad retry while the activity is not visible; onResume starts it again if
        // one is still pending.
        if (adManager != null && adManager.isRetryPending()) {
            adManager.cancelRetry();
        }
    }

    /**
     * For a better time, set different background color.
     * @param entry time log entry
     */
    public void setBetterTimeBackground(View entry) {
        // Used both for a new best result and when restoring flagged entries after rotation.
        entry.setBackgroundColor(getResources().getColor(ColorIds.better_time));
    }

    /**
     * Show correct feedback.
     * @param cellView feedback view
     */
    public void setCorrectFeedbackVisible(View cellView) {
        // Paints the cell container green; enableCells replaces it with the normal background on
        // the next puzzle.
        cellView.setBackgroundResource(DrawableIds.correct_cell_background);
    }
}
