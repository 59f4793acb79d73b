/*
 * Runs a multiple-choice drill in which a mixed number is turned into an improper fraction. Each
 * Next tap asks FractionQuiz for a new problem and places the correct fraction in one of four
 * cells. The other three cells get candidate pairs from ChoiceSet. A tapped cell is judged by its
 * displayed text. Lifetime answer totals, streaks and the best timer result live in
 * SharedPreferences and are reread for the summary, while an optional session counts only answers
 * given since it began. Timer mode times runs of streakGoal correct answers and logs each run's
 * per-question average. FractionSteps supplies solution text that the solution button reveals one
 * row per tap, and counters, view states and the time log go through the Bundle in
 * onSaveInstanceState and come back in onRestoreInstanceState.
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
import practice.Colors;
import practice.Drawables;
import app.practice.FractionQuiz;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import practice.Layouts;
import app.practice.PreferenceStore;
import app.practice.ResourceIds;
import practice.Sounds;
import practice.ViewIds;

/**
 * Implements BannerHost through prepareBanner, which asks the banner fragment to load; most click
 * handlers also call refreshBanner after they finish their work.
 */
public class PracticeFractionsMixedToImproper extends StreakActivity implements FragSmartBanner2.BannerHost{

    LinearLayout detailsPanel;
    ImageView expandIcon;
    private SoundPool soundPool;
    /**
     * Passed to SoundPool as its maximum stream count, so at most one of the feedback sounds plays
     * at once.
     */
    private int soundPoolStreams = 1;
    private int soundIdWrong;
    private int soundIdCorrect;
    private int soundIdExtra;
    /**
     * Set by the load-complete listener as each sample finishes loading, and cleared when the pool
     * is released; the play methods stay silent until the matching flag is true.
     */
    private boolean soundReadyOne = false;
    private boolean soundReadyTwo = false;
    private boolean soundReadyThree = false;
    /**
     * Created in onCreate and read without a null check by loadSounds and every feedback method,
     * so it must exist before any of them runs.
     */
    private PreferenceStore feedbackSettings;
    /**
     * Vibration lengths in milliseconds: a 50 ms tap for a correct answer and a 600 ms buzz for a
     * wrong one.
     */
    private final int shortVibrateMs = 50;
    private final int longVibrateMs = 600;
    /**
     * Recomputed only in updateSummary while a session is active; the share text reads whatever
     * value was last computed there.
     */
    private double sessionPercent;
    /**
     * True while the details panel is hidden, because hideDetailsPanel sets it;
     * onClickExpandContract reads true as the cue to show the panel again.
     */
    private boolean panelExpanded;
    /**
     * Answers counted since the current session began; zeroed by onClickNewSession and carried
     * across recreation in the Bundle.
     */
    private int sessionCorrect;
    private int sessionTotal;
    /**
     * Lifetime counts for this exercise, mirrored in the totals and totalCorrect preference files
     * and reread from them by updateSummary.
     */
    private int totalAnswered;
    private int totalCorrect;
    private double totalPercent;
    /**
     * Taken from totalAnswered on a fresh onCreate and carried through the Bundle when the
     * Activity is recreated.
     */
    private int initialTotal;
    // Timestamps in currentTimeMillis(); resumedAtMillis is set when the Activity resumes.
    long resumedAtMillis;
    long pausedAtMillis;
    FragSmartBanner2 bannerFragment;
    InterstitialAdController interstitialAds;
    String resultMessage;
    TextView titleText;
    /**
     * Numerator and denominator shown in each of the four answer cells, filled by generateCells;
     * wrongCellId is the 1-based number of the cell marked wrong, used to repaint it after
     * rotation.
     */
    int firstCellNumerator, firstCellDenominator, secondCellNumerator, secondCellDenominator, thirdCellNumerator,
            thirdCellDenominator, fourthCellNumerator, fourthCellDenominator, solutionCount, wrongCellId;
    /**
     * A random ordering of 1 to 4 from pickChoices; the cell whose option is 1 gets the correct
     * fraction and the others get candidate pairs.
     */
    int firstOption, secondOption, thirdOption, fourthOption;
    /**
     * answerWrong and wrongCellId record a wrong pick, cellSelected records that the current
     * question was answered, solutionShown and solutionStep track the open solution, and
     * autoSolving is set by a long press on the solution button.
     */
    boolean answerWrong, cellSelected, solutionShown, autoSolving;
    int solutionStep;
    FractionQuiz fractionProblem;
    ChoiceSet optionGenerator;
    FractionSteps solutionHelper;
    Chronometer timer;
    /**
     * startTime and endTime are System.nanoTime readings that bound a timed run; baseTime is the
     * elapsedRealtime base given to the Chronometer so its display can continue after a pause or
     * rotation.
     */
    long startTime, endTime, baseTime;
    /**
     * averageTime is seconds per question of the last completed run; bestAverageTime is the best
     * value in the current time log, with 0 meaning there is no entry yet.
     */
    double averageTime, bestAverageTime;
    /**
     * Per-question average of the last completed run in nanoseconds; it is compared with the
     * persisted timer record and stored in its place when it is lower.
     */
    Long bestTimeRecord;
    /**
     * streakActive is true while a timed run is in progress; timerModeOn is true while timer mode
     * is switched on.
     */
    boolean streakActive, timerModeOn;
    /**
     * Correct answers in the current timed run, counted toward streakGoal, which the constructor
     * sets to 10.
     */
    int timerStreak;
    int streakGoal;
    /**
     * currentStreak counts consecutive correct answers and is saved on every change; recordStreak
     * holds the record as last loaded and is what isJustPastRecord compares against.
     */
    int currentStreak, recordStreak;
    /**
     * Formatted averages shown in the time column, one per completed run. betterFlags holds a
     * matching 1 or 0 for each entry, recording whether that run set the best time.
     */
    ArrayList timeLog;
    ArrayList betterFlags;
    private boolean sessionActive;
    final int maxAdRequests = 2;
    private final int defaultDelay = 20;

    /***
     * Resets timestamps to default state
     */
    private void resetTimestamps() {

        System.currentTimeMillis();
        // Runs from onPause after the sound pool has been released; onResume sets resumedAtMillis
        // again.
        resumedAtMillis = 0;
        pausedAtMillis = 0;

    }

    /**
     * Builds a new SoundPool and starts loading the three samples whenever sound is enabled. It
     * runs on every onResume because onPause releases the pool, so loading repeats each time the
     * Activity returns.
     */
    private void loadSounds() {

        if (feedbackSettings.isSoundPraiseOn()) {

            soundPool = new SoundPool(soundPoolStreams, AudioManager.STREAM_MUSIC, 0);
            soundIdWrong = soundPool.load(this, Sounds.wrongAnswerSound, 1);
            soundIdCorrect = soundPool.load(this, Sounds.correctAnswerSound, 1);
            soundIdExtra = soundPool.load(this, Sounds.extraSound, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {

                    // Status 0 means the sample loaded. A failed load leaves its flag false, so
                    // that sound never plays.
                    if (status == 0) {
                        if (sampleId == soundIdWrong) {
                            soundReadyOne = true;
                        } else if (sampleId == soundIdCorrect) {
                            soundReadyTwo = true;
                        } else if (sampleId == soundIdExtra) {
                            soundReadyThree = true;
                        }
                    }

                }
            });

        }

    }

    /**
     * Caches the panel, title and icon views. It must run after setContentView and before
     * setTitleText or the panel methods, which use these fields directly.
     */
    private void bindViews() {

        detailsPanel = (LinearLayout) findViewById(ViewIds.detailsPanel);
        titleText = (TextView) findViewById(ViewIds.titleText);
        expandIcon = (ImageView) findViewById(ViewIds.expandIcon);

    }

    private void showInterstitial() {

        // Nothing is shown when no controller exists; finish calls this so an interstitial can
        // appear on the way out.
        if (interstitialAds != null) {

            interstitialAds.show();

        }

    }

    private void initAds() {

        // Requests an interstitial as soon as onCreate builds the controller, so one can be loaded
        // by the time finish tries to show it.
        if (interstitialAds != null) {

            interstitialAds.requestAd();

        }

    }

    private void playCorrectFeedback() {

        // Sound and vibration are checked separately, so either can be on without the other.
        if (feedbackSettings.isSoundPraiseOn()) {

            playSoundTwo();

        }

        if (feedbackSettings.isVibrationOn()) {

            vibrate(shortVibrateMs);

        }

    }

    private void playWrongFeedback() {

        if (feedbackSettings.isSoundPraiseOn()) {

            playSoundOne();

        }

        if (feedbackSettings.isVibrationOn()) {

            vibrate(longVibrateMs);

        }

    }

    private void playSoundTwo() {

        // Plays the correct-answer sample only once the pool exists and that sample has loaded; a
        // correct answer given before then makes no sound.
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null) {
            if (soundReadyTwo) {

                soundPool.play(soundIdCorrect, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        }

    }

    private void playSoundOne() {

        // Same checks as playSoundTwo, for the wrong-answer sample.
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null) {
            if (soundReadyOne) {

                soundPool.play(soundIdWrong, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        }

    }

    private void releaseSoundPool() {

        // The ready flags are cleared along with the pool so no later play call uses sample IDs
        // from the released pool; loadSounds sets them again.
        if (soundPool != null) {

            soundPool.release();
            soundReadyOne = false;
            soundReadyTwo = false;
            soundReadyThree = false;
            soundPool = null;

        }

    }

    /***
     * Vibrates the device.
     */
    private void vibrate(int duration) {

        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(duration);

    }

    private void refreshBanner() {

        if (bannerFragment != null) {

            bannerFragment.refreshBanner();

        }

    }


    /**
     * Disables the next button.
     */
    public void lockNextButton() {

        // Greys out Next until the next cell tap, restores its label and closes any open solution,
        // so the step view never outlives the question it explains.
        final TextView nextButton = (TextView) findViewById(ViewIds.nextButton);

        nextButton.setBackgroundResource(Colors.disabledBackground);
        nextButton.setClickable(false);
        nextButton.setText(ResourceIds.nextButtonLabel);
        // In onClickNext this runs before loadNextQuestion, so the old solution rows are hidden
        // before the problem changes.
        resetSolutionState();
        disableSolutionButton();

    }

    /**
     * Prepares the views for the start of a new session.
     */
    public void hideHintViews() {

        // Hides the rank and streak hint texts while a session is active; showHintViews brings
        // them back when a session ends.
        TextView letsPractice = (TextView) findViewById(ViewIds.letsPractice);
        TextView rankText = (TextView) findViewById(ViewIds.rankText);
        TextView yStreakText = (TextView) findViewById(ViewIds.yStreakText);
        TextView currentStreak = (TextView) findViewById(ViewIds.currentStreak);

        letsPractice.setVisibility(View.GONE);
        rankText.setVisibility(View.GONE);
        yStreakText.setVisibility(View.GONE);
        currentStreak.setVisibility(View.GONE);

    }

    /**
     * Hides solution rows.
     */
    public void hideSolutionRows() {
        TextView solution = (TextView) findViewById(ViewIds.solution);
        TextView explanation1 = (TextView) findViewById(ViewIds.explanation1);
        TextView explanation2 = (TextView) findViewById(ViewIds.explanation2);
        TextView explanation3 = (TextView) findViewById(ViewIds.explanation3);
        TextView explanation4 = (TextView) findViewById(ViewIds.explanation4);
        TextView explanation5 = (TextView) findViewById(ViewIds.explanation5);

        solution.setVisibility(View.GONE);
        explanation1.setVisibility(View.GONE);
        explanation2.setVisibility(View.GONE);
        explanation3.setVisibility(View.GONE);
        explanation4.setVisibility(View.GONE);
        explanation5.setVisibility(View.GONE);
    }

    /**
     * Hide rows presenting result.
     */
    public void hideFeedbackRows() {

        // Runs on every Next tap and on restore when no feedback heading was showing.
        final TextView feedbackHeading = (TextView) findViewById(ViewIds.feedbackHeading);
        final TextView row1 = (TextView) findViewById(ViewIds.row1);
        final TextView row2 = (TextView) findViewById(ViewIds.row2);
        final TextView row3 = (TextView) findViewById(ViewIds.row3);
        final TextView row4 = (TextView) findViewById(ViewIds.row4);

        feedbackHeading.setVisibility(View.GONE);
        row1.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);
        row3.setVisibility(View.GONE);
        row4.setVisibility(View.GONE);

    }

    /**
     * Hides view summarizing results.
     */
    public void hideSummaryView() {

        final View statsTable = findViewById(ViewIds.statsTable);

        statsTable.setVisibility(View.GONE);

    }

    /**
     * Marks correct cells.
     */
    public void markCorrectCells() {

        final TextView firstCellNumTxt = (TextView) findViewById(ViewIds.firstCellNum);
        final TextView firstCellDenTxt = (TextView) findViewById(ViewIds.firstCellDen);
        final TextView secondCellNumTxt = (TextView) findViewById(ViewIds.secondCellNum);
        final TextView secondCellDenTxt = (TextView) findViewById(ViewIds.secondCellDen);
        final TextView thirdCellNumTxt = (TextView) findViewById(ViewIds.thirdCellNum);
        final TextView thirdCellDenTxt = (TextView) findViewById(ViewIds.thirdCellDen);
        final TextView fourthCellNumTxt = (TextView) findViewById(ViewIds.fourthCellNum);
        final TextView fourthCellDenTxt = (TextView) findViewById(ViewIds.fourthCellDen);
        final View cell1 = findViewById(ViewIds.cell1);
        final View cell2 = findViewById(ViewIds.cell2);
        final View cell3 = findViewById(ViewIds.cell3);
        final View cell4 = findViewById(ViewIds.cell4);


        // A cell counts as correct when its top text equals fractionProblem.getDenominator() and
        // its bottom text equals getNumerator(). The test reads each cell's displayed text, so any
        // cell whose text matches is painted, not only the cell generateCells assigned.
        if (firstCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                firstCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

            setCorrectFeedbackVisible(cell1);

        }
        if (secondCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                secondCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

            setCorrectFeedbackVisible(cell2);

        }
        if (thirdCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                thirdCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

            setCorrectFeedbackVisible(cell3);

        }
        if (fourthCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                fourthCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

            setCorrectFeedbackVisible(cell4);

        }

    }

    /**
     * Hides hint text.
     */
    public void hideHintText() {

        final TextView hintTxt = (TextView) findViewById(ViewIds.hintText);

        hintTxt.setVisibility(View.GONE);

    }

    /**
     * Disables the solution button.
     */
    public void disableSolutionButton() {

        final View solution = (ImageButton) findViewById(ViewIds.solutionButton);

        solution.setBackgroundResource(Colors.disabledBackground);
        solution.setEnabled(false);

    }

    /**
     * Binds the timer to the chronometer view.
     */
    public void bindTimer() {

        timer = (Chronometer) findViewById(ViewIds.timeChrono);

    }

    /**
     * Prepares views for practice mode.
     */
    public void showPracticeLayout() {

        // While a solution is open the timerLayout scroll view takes the place of the practice
        // layout; this switches back to the practice layout.
        final ScrollView timerLayout = (ScrollView) findViewById(ViewIds.timerLayout);
        final View practiceLayout = findViewById(ViewIds.practiceLayout);

        timerLayout.setVisibility(View.GONE);
        practiceLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Shows solution rows.
     */
    public void showSolutionRows() {

        final TextView solution = (TextView) findViewById(ViewIds.solution);
        final TextView explanation1 = (TextView) findViewById(ViewIds.explanation1);
        final TextView explanation2 = (TextView) findViewById(ViewIds.explanation2);
        final TextView explanation3 = (TextView) findViewById(ViewIds.explanation3);
        final TextView explanation4 = (TextView) findViewById(ViewIds.explanation4);
        final TextView explanation5 = (TextView) findViewById(ViewIds.explanation5);

        solution.setVisibility(View.VISIBLE);
        explanation1.setVisibility(View.VISIBLE);
        explanation2.setVisibility(View.VISIBLE);
        explanation3.setVisibility(View.VISIBLE);
        explanation4.setVisibility(View.VISIBLE);
        explanation5.setVisibility(View.VISIBLE);

    }

    /**
     * Shows view summarizing results.
     */
    public void showSummaryView() {

        final View statsTable = findViewById(ViewIds.statsTable);

        statsTable.setVisibility(View.VISIBLE);

    }

    /**
     * Hides details panel.
     */
    public void hideDetailsPanel() {

        // Sets panelExpanded to true even though the panel is now hidden; onClickExpandContract
        // relies on this reading.
        panelExpanded = true;
        expandIcon.setImageResource(Drawables.panelExpandIcon);
        detailsPanel.setVisibility(View.GONE);

    }

    /**
     * Displays hint text.
     */
    public void showHintText() {

        final TextView hintTxt = (TextView) findViewById(ViewIds.hintText);

        hintTxt.setVisibility(View.VISIBLE);
        hintTxt.setText(ResourceIds.hintMessage);

    }

    /**
     * Enables solution button.
     */
    public void enableSolutionButton() {

        final View solution = (ImageButton) findViewById(ViewIds.solutionButton);

        solution.setBackgroundResource(Drawables.solutionButtonBackground);
        solution.setEnabled(true);

    }

    /**
     * Prepares layout for timer mode.
     */
    public void showTimerLayout() {

        final ScrollView timerLayout = (ScrollView) findViewById(ViewIds.timerLayout);
        final View practiceLayout = findViewById(ViewIds.practiceLayout);

        timerLayout.setVisibility(View.VISIBLE);
        practiceLayout.setVisibility(View.GONE);

    }

    /**
     * Shows details panel.
     */
    public void showDetailsPanel() {

        // Sets panelExpanded to false while the panel is visible, so the next tap on the icon
        // hides it.
        panelExpanded = false;
        expandIcon.setImageResource(Drawables.panelContractIcon);
        detailsPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Updates summary.
     */
    public void updateSummary() {

        final TextView correctTxt = (TextView) findViewById(ViewIds.correctAnswers);
        final TextView totalTxt = (TextView) findViewById(ViewIds.totalAnswers);
        final TextView percentTxt = (TextView) findViewById(ViewIds.percentCorrect);

        // Totals are reread from preferences on every call, so the overall figures match what was
        // last committed and not only the fields in memory.
        loadTotalCorrect();
        loadTotalAnswered();
        computeOverallPercent();

        // Outside a session the lifetime totals drive the message, the rank and the three figures.
        // Inside a session only the session counts are used, and the rank text is left unchanged.
        if (!sessionActive) {

            setResultMessage(totalPercent);
            setRankText();

            correctTxt.setText(Integer.toString(totalCorrect));
            totalTxt.setText(Integer.toString(totalAnswered));
            percentTxt.setText(String.format("%.2f%%", totalPercent));

        } else if (sessionActive) {

            // Avoids dividing by zero before the first session answer. For example, 7 correct out
            // of 8 gives 87.5, which is shown as 87.50%.
            sessionPercent = (sessionTotal != 0) ? ((sessionCorrect * 1.0) / sessionTotal) * 100 : 0;
            setResultMessage(sessionPercent);

            correctTxt.setText(Integer.toString(sessionCorrect));
            totalTxt.setText(Integer.toString(sessionTotal));
            percentTxt.setText(String.format("%.2f%%", sessionPercent));

        }

    }

    /**
     * Updates timer streak.
     */
    public void updateTimerStreakText() {

        final TextView timerStreakTxt = (TextView) findViewById(ViewIds.timerStreakTxt);

        // Shown as progress toward the goal, for example 3/10.
        timerStreakTxt.setText(Integer.toString(timerStreak) + "/" +
                Integer.toString(streakGoal));

    }

    @Override
    public void showStreakToast(String text) {

        // Streak toasts can be turned off through the showStreakNotifications flag in the settings
        // preferences, which defaults to showing them.
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        boolean displayToast = prefs.getBoolean("showStreakNotifications", true);
        if (displayToast) {

            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Resets current streak to zero.
     */
    public void resetCurrentStreak() {

        // Saved at once so the reset survives the Activity being killed.
        currentStreak = 0;
        saveCurrentStreak();

    }

    /**
     * Resets solution states to default.
     */
    public void resetSolutionState() {

        // Does nothing when no solution is open, which lets lockNextButton call it on every Next
        // tap.
        if (solutionShown) {

            final ImageButton solution = (ImageButton) findViewById(ViewIds.solutionButton);

            solution.setImageResource(Drawables.solutionButtonIcon);
            solution.setBackgroundResource(Drawables.solutionButtonBackground);
            // Brings the practice layout back, because showTimerLayout hid it when the solution
            // opened.
            showPracticeLayout();
            hideSolutionRows();
            solutionCount = 0;
            solutionShown = false;
            autoSolving = false;
            solutionStep = 0;

        }

    }

    /**
     * Sets timer base.
     */
    public void setTimerBase() {
        // The base is an elapsedRealtime reading, the clock that Chronometer counts from.
        // resumeTimer reuses it, so the display continues after a pause or rotation and does not
        // restart.
        baseTime = SystemClock.elapsedRealtime();
        timer.setBase(baseTime);
    }

    /**
     * Checks whether the current streak has just passed the record streak.
     */
    @Override
    public boolean isJustPastRecord() {

        // True only at the single value just above the record as last loaded. With recordStreak at
        // 5, reaching 6 returns true. announceStreak then raises the stored record but not this
        // field, so at 7 this returns false and the busted toast fires only once.
        return (currentStreak == recordStreak + 1);

    }

    /**
     * Resets timer to its default state.
     */
    public void resetTimer() {

        stopTimer();
        timer.setText("00:00");
        timerStreak = 0;
        setTimerTextNormal();
        streakActive = false;

    }

    /**
     * Determines if current streak is a multiple of ten.
     *
     * @return true if current streak is a a multiple of ten, otherwise false.
     */
    @Override
    public boolean isMilestone() {

        // Checked after the increment, so streaks of 10, 20, 30 and so on trigger the milestone
        // toast.
        return ((currentStreak % 10) == 0);

    }

    /**
     * Restores answer found to be wrong when the Activity rotates.
     */
    public void restoreWrongState() {

        // Repaints the cell that was wrong. markWrongCell also reruns its streak check and reset
        // here, and timerModeOn still holds its constructor value because onRestoreInstanceState
        // reads the timer fields only afterwards.
        if (answerWrong) {

            final View cell1 = findViewById(ViewIds.cell1);
            final View cell2 = findViewById(ViewIds.cell2);
            final View cell3 = findViewById(ViewIds.cell3);
            final View cell4 = findViewById(ViewIds.cell4);

            switch (wrongCellId) {
                case 1:
                    markWrongCell(wrongCellId, cell1);
                    break;
                case 2:
                    markWrongCell(wrongCellId, cell2);
                    break;
                case 3:
                    markWrongCell(wrongCellId, cell3);
                    break;
                case 4:
                    markWrongCell(wrongCellId, cell4);
                    break;
                default:
                    break;
            }

        }
        // The correct cell is painted whether or not the pick was wrong, and the solution button
        // is enabled again because an answer exists.
        markCorrectCells();
        enableSolutionButton();

        if (solutionShown) {

            // The solution rows live in the timer layout, so it is shown before the steps are
            // replayed.
            showTimerLayout();
            // Replays the solution steps that were shown before the rotation.
            int storedStep = solutionStep;
            // With storedStep 3 the loop calls onClickSolution three times. Step 0 opens and fills
            // the solution, and steps 1 and 2 reveal the title and the first explanation, leaving
            // solutionStep at 3 as it was. The do-while runs at least once, so a saved step of 0
            // still opens the solution.
            int step = 0;
            solutionStep = 0;
            do {

                onClickSolution(findViewById(ViewIds.solutionButton));

            } while (++step < storedStep);

        }

    }

    /**
     * Resumes timer.
     */
    public void resumeTimer() {

        // Reuses the saved base rather than the current time, so elapsed time keeps counting,
        // including any time spent paused or rotating.
        timer.setBase(baseTime);
        timer.start();

    }

    /**
     * Restores time log
     */
    public void restoreTimeLog() {

        // Rebuilds one right-aligned row per logged average and highlights the rows whose flag is
        // 1. timeLog and betterFlags must be the same length, since both are read at index x.
        LinearLayout temp = (LinearLayout) findViewById(ViewIds.timeColumn);

        for (int x = 0; x < timeLog.size(); x++) {
            TextView newAverage = new TextView(this);
            newAverage.setGravity(Gravity.RIGHT);
            if ((Integer) betterFlags.get(x) == 1) {

                setBetterTimeBackground(newAverage);

            }
            newAverage.setText((CharSequence) timeLog.get(x));
            temp.addView(newAverage);
        }

    }

    /**
     * Saves current streak in persistent storage.
     */
    public void saveCurrentStreak() {

        SharedPreferences prefs = getSharedPreferences("currentStreaks", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is specific to this exercise, so other drills can keep their own streaks in the
        // same preference file.
        editor.putInt("currentStreakMixedToImproper", currentStreak);
        editor.commit();

    }

    /**
     * Choose random numbers for the list of choices.
     */
    @Override
    public void pickChoices() {

        // Fills the four options with a random ordering of 1 to 4: each later draw is retried
        // until it differs from the values already drawn.
        Random options = new Random();

        firstOption = options.nextInt(4) + 1;
        do {
            secondOption = options.nextInt(4) + 1;
        } while (secondOption == firstOption);
        do {
            thirdOption = options.nextInt(4) + 1;
        } while (thirdOption == firstOption || thirdOption == secondOption);
        // The fourth option takes the one remaining number.
        fourthOption = 0;
        // Counts up from 1 to the first unused value; with 3, 1 and 4 already drawn, it stops at
        // 2.
        do {
            fourthOption++;
        } while (fourthOption == firstOption || fourthOption == secondOption || fourthOption == thirdOption);

    }

    /**
     * Saves record streak in persistent storage.
     */
    public void saveRecordStreak() {

        SharedPreferences prefs = getSharedPreferences("streakRecords", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Writes currentStreak as the record. Callers decide when the streak has become a record.
        editor.putInt("recordStreakMixedToImproper", currentStreak);
        editor.commit();

    }

    /**
     * Set title text.
     */
    public void setTitleText() {

        titleText.setText(ResourceIds.practice_fractions_mixed_to_improper_title);

    }

    /**
     * Compute the average time for the current timer streak.
     */
    public void computeAverageTime() {

        // nanoTime is read before the timer is stopped, so the end mark falls right after the
        // run's last correct answer is recorded.
        endTime = System.nanoTime();
        stopTimer();

        // Per-question average in nanoseconds. A 25-second run of 10 answers gives 2,500,000,000,
        // which becomes an averageTime of 2.5 seconds.
        bestTimeRecord = (endTime - startTime) / streakGoal;

        averageTime = ((double) bestTimeRecord / 1000000000);

    }

    /**
     * Generates cell numbers.
     */
    public void generateCells() {

        // The options are an ordering of 1 to 4, so exactly one cell takes the case 1 branch and
        // gets the correct pair: top from getDenominator and bottom from getNumerator. Each of the
        // other cells reads its own pair of candidates from optionGenerator.
        switch (firstOption) {
            case 1:
                firstCellNumerator = fractionProblem.getDenominator();
                firstCellDenominator = fractionProblem.getNumerator();
                break;
            case 2:
                firstCellNumerator = optionGenerator.getCandidate1();
                firstCellDenominator = optionGenerator.getCandidate13();
                break;
            case 3:
                firstCellNumerator = optionGenerator.getCandidate5();
                firstCellDenominator = optionGenerator.getCandidate17();
                break;
            // The default branch handles option 4.
            default:
                firstCellNumerator = optionGenerator.getCandidate6();
                firstCellDenominator = optionGenerator.getCandidate18();
                break;
        }

        switch (secondOption) {
            case 1:
                secondCellNumerator = fractionProblem.getDenominator();
                secondCellDenominator = fractionProblem.getNumerator();
                break;
            case 2:
                secondCellNumerator = optionGenerator.getCandidate7();
                secondCellDenominator = optionGenerator.getCandidate19();
                break;
            case 3:
                secondCellNumerator = optionGenerator.getCandidate8();
                secondCellDenominator = optionGenerator.getCandidate20();
                break;
            default:
                secondCellNumerator = optionGenerator.getCandidate9();
                secondCellDenominator = optionGenerator.getCandidate21();
                break;
        }

        switch (thirdOption) {
            case 1:
                thirdCellNumerator = fractionProblem.getDenominator();
                thirdCellDenominator = fractionProblem.getNumerator();
                break;
            case 2:
                thirdCellNumerator = optionGenerator.getCandidate10();
                thirdCellDenominator = optionGenerator.getCandidate22();
                break;
            case 3:
                thirdCellNumerator = optionGenerator.getCandidate11();
                thirdCellDenominator = optionGenerator.getCandidate23();
                break;
            default:
                thirdCellNumerator = optionGenerator.getCandidate12();
                thirdCellDenominator = optionGenerator.getCandidate24();
                break;
        }

        switch (fourthOption) {
            case 1:
                fourthCellNumerator = fractionProblem.getDenominator();
                fourthCellDenominator = fractionProblem.getNumerator();
                break;
            case 2:
                fourthCellNumerator = optionGenerator.getCandidate2();
                fourthCellDenominator = optionGenerator.getCandidate14();
                break;
            case 3:
                fourthCellNumerator = optionGenerator.getCandidate3();
                fourthCellDenominator = optionGenerator.getCandidate15();
                break;
            default:
                fourthCellNumerator = optionGenerator.getCandidate4();
                fourthCellDenominator = optionGenerator.getCandidate16();
                break;
        }

    }

    /**
     * Enables cells.
     */
    public void enableCells() {

        final View cell1 = findViewById(ViewIds.cell1);
        final View cell2 = findViewById(ViewIds.cell2);
        final View cell3 = findViewById(ViewIds.cell3);
        final View cell4 = findViewById(ViewIds.cell4);

        // Resetting the backgrounds also clears the correct and wrong colours left from the
        // previous answer.
        cell1.setBackgroundResource(Drawables.cellBackground);
        cell2.setBackgroundResource(Drawables.cellBackground);
        cell3.setBackgroundResource(Drawables.cellBackground);
        cell4.setBackgroundResource(Drawables.cellBackground);

        cell1.setClickable(true);
        cell2.setClickable(true);
        cell3.setClickable(true);
        cell4.setClickable(true);

    }

    public void disableCells() {

        final View cell1 = findViewById(ViewIds.cell1);
        final View cell2 = findViewById(ViewIds.cell2);
        final View cell3 = findViewById(ViewIds.cell3);
        final View cell4 = findViewById(ViewIds.cell4);

        // Only clicks are blocked. The backgrounds stay, so the correct and wrong marks remain
        // visible until enableCells.
        cell1.setClickable(false);
        cell2.setClickable(false);
        cell3.setClickable(false);
        cell4.setClickable(false);

    }

    public void loadTotalCorrect() {

        // The correct count has its own preference file, separate from the totals file, under the
        // same exercise key.
        SharedPreferences prefs = getSharedPreferences("totalCorrect", MODE_PRIVATE);
        totalCorrect = prefs.getInt("mixedToImproper", 0);

    }

    public void loadCurrentStreak() {

        currentStreak = readCurrentStreak();

    }

    public void computeOverallPercent() {

        // Gives 0 instead of dividing by zero before any answer. For example, 45 correct out of 60
        // gives 75.0.
        totalPercent = (totalAnswered != 0) ? ((totalCorrect * 1.0) / totalAnswered) * 100.0 : 0.0;

    }

    public void loadRecordStreak() {

        recordStreak = readRecordStreak();

    }

    public void loadTotalAnswered() {

        SharedPreferences prefs = getSharedPreferences("totals", MODE_PRIVATE);
        totalAnswered = prefs.getInt("mixedToImproper", 0);

    }

    /**
     * Adds better scoring flag to array list.
     */
    public void addBetterFlag() {

        // Kept in step with timeLog, so restoreTimeLog can highlight the same rows after rotation.
        betterFlags.add(1);

    }

    /**
     * Saves current timer record in persistent storage.
     */
    public void saveTimerRecord() {

        SharedPreferences prefs = getSharedPreferences("timerRecords", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the per-question nanosecond average. showTimerToast then reads it back, so the
        // toast shows the new record.
        editor.putLong("recordTimerMixedToImproper", bestTimeRecord);
        editor.commit();
        showTimerToast("New Record!\n");

    }

    /**
     * Adds worse score flag to array list.
     */
    public void addWorseFlag() {

        betterFlags.add(0);

    }

    /**
     * Enables the next button.
     */
    public void enableNextButton() {

        final TextView nextButton = (TextView) findViewById(ViewIds.nextButton);

        // Enabled after a cell tap; lockNextButton disables it again when the next question loads.
        nextButton.setBackgroundResource(Drawables.nextButtonBackground);
        nextButton.setClickable(true);

    }

    /**
     * Prepares the view for timer mode.
     */
    public void startTimerMode() {

        // Binds the Chronometer before any later timer call uses the field, then shows the timer
        // box and a toast with the stored record.
        bindTimer();
        setTimerTextNormal();
        updateTimerStreakText();
        findViewById(ViewIds.timerBox).setVisibility(View.VISIBLE);
        showTimerToast("Current Record:\n");

    }

    /**
     * Records correct answer.
     */
    public void recordCorrectAnswer() {

        // Committed immediately. recordTotalAnswered has already counted this answer, so the two
        // stored counts move together.
        totalCorrect++;
        SharedPreferences prefs = getSharedPreferences("totalCorrect", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mixedToImproper", totalCorrect);
        editor.commit();

        if (sessionActive) {

            sessionCorrect++;

        }

        // Counts toward the timed run only while a run is in progress; onClickNext starts a run on
        // the first question after timer mode is switched on.
        if (streakActive) {

            incrementTimerStreak();
            updateTimerStreakText();
            checkTimerStreakGoal();

        }

        // The streak is incremented and saved before announceStreak compares the new value with
        // the record.
        incrementCurrentStreak();
        announceStreak();

    }

    /**
     * Load the next math problem.
     */
    public void loadNextQuestion() {

        final TextView userInputTxt = (TextView) findViewById(ViewIds.userInput);
        final TextView numInputTxt = (TextView) findViewById(ViewIds.userInputNum);
        final TextView denInputTxt = (TextView) findViewById(ViewIds.userInputDen);
        final TextView instructions = (TextView) findViewById(ViewIds.instructions);

        final TextView firstCellNumTxt = (TextView) findViewById(ViewIds.firstCellNum);
        final TextView firstCellDenTxt = (TextView) findViewById(ViewIds.firstCellDen);
        final TextView secondCellNumTxt = (TextView) findViewById(ViewIds.secondCellNum);
        final TextView secondCellDenTxt = (TextView) findViewById(ViewIds.secondCellDen);
        final TextView thirdCellNumTxt = (TextView) findViewById(ViewIds.thirdCellNum);
        final TextView thirdCellDenTxt = (TextView) findViewById(ViewIds.thirdCellDen);
        final TextView fourthCellNumTxt = (TextView) findViewById(ViewIds.fourthCellNum);
        final TextView fourthCellDenTxt = (TextView) findViewById(ViewIds.fourthCellDen);

        // Order matters: the new problem must exist before optionGenerator is configured from its
        // answer, and the options must be picked before generateCells reads them.
        fractionProblem.generateMixedNumberProblem();
        optionGenerator.configureDefault(fractionProblem.getDenominator(), fractionProblem.getNumerator());
        pickChoices();
        generateCells();
        showHintText();
        hideSummaryView();

        // The mixed number is shown as whole part getWholeNumber with fraction getNumerator2 over
        // getDenominator2.
        userInputTxt.setText(Integer.toString(fractionProblem.getWholeNumber()));

        numInputTxt.setText(Integer.toString(fractionProblem.getNumerator2()));

        denInputTxt.setText(Integer.toString(fractionProblem.getDenominator2()));

        instructions.setText(getString(ResourceIds.instructionsText));

        firstCellNumTxt.setText(Integer.toString(firstCellNumerator));
        firstCellDenTxt.setText(Integer.toString(firstCellDenominator));
        secondCellNumTxt.setText(Integer.toString(secondCellNumerator));
        secondCellDenTxt.setText(Integer.toString(secondCellDenominator));
        thirdCellNumTxt.setText(Integer.toString(thirdCellNumerator));
        thirdCellDenTxt.setText(Integer.toString(thirdCellDenominator));
        fourthCellNumTxt.setText(Integer.toString(fourthCellNumerator));
        fourthCellDenTxt.setText(Integer.toString(fourthCellDenominator));

    }

    /**
     * Records total number of questions answered.
     */
    public void recordTotalAnswered() {

        // Every answer, right or wrong, is counted here before it is judged.
        totalAnswered++;
        SharedPreferences prefs = getSharedPreferences("totals", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mixedToImproper", totalAnswered);
        editor.commit();

        if (sessionActive) {
            sessionTotal++;

            // The first answer of a session switches the status icon to the started state.
            // onClickNewSession later decides what to do from sessionTotal and resets the icon
            // itself.
            if (sessionTotal == 1) {

                final ImageView statusIcon = (ImageView) findViewById(ViewIds.statusIcon);

                statusIcon.setImageResource(Drawables.sessionStartedIcon);

            }

        }

    }

    /**
     * Highlights timer text.
     */
    public void setTimerTextHighlight() {

        TextView timerText = (TextView) findViewById(ViewIds.timerStreakLabel);
        timerText.setTextColor(getResources().getColor(Colors.timerStreakHighlight));

    }

    @Override
    public void prepareBanner() {

        // Part of BannerHost; passes 2 to the fragment's loadBanner when a fragment exists.
        if (bannerFragment != null) {

            bannerFragment.loadBanner(2);

        }

    }


    /**
     * Increments timer streak.
     */
    public void incrementTimerStreak() {

        timerStreak++;

    }

    /**
     * Restores timer text.
     */
    public void setTimerTextNormal() {
        TextView timerText = (TextView) findViewById(ViewIds.timerStreakLabel);
        timerText.setTextColor(getResources().getColor(Colors.timerStreakNormal));
    }

    /**
     * Increments current streak.
     */
    public void incrementCurrentStreak() {

        currentStreak++;
        saveCurrentStreak();

    }

    /**
     * Sets timer icon to active state.
     */
    public void setTimerIconActive() {

        final ImageView timerIcon = (ImageView) findViewById(ViewIds.timerIcon);

        timerIcon.setImageResource(Drawables.timerActiveIcon);

    }

    /**
     * Adds time log entry.
     *
     * @param newAverage The view to hold the time entry.
     */
    public void addTimeLogEntry(TextView newAverage) {

        // Stores the text rather than the view, so the log can go into the Bundle as a string
        // list.
        timeLog.add(newAverage.getText().toString());

    }

    /**
     * Sets timer icon to idle state.
     */
    public void setTimerIconIdle() {

        final ImageView timerIcon = (ImageView) findViewById(ViewIds.timerIcon);

        timerIcon.setImageResource(Drawables.timerIdleIcon);

    }

    /**
     * Appends timer record to scroll view.
     */
    public void appendTimeRecord() {

        final LinearLayout timeColumn = (LinearLayout) findViewById(ViewIds.timeColumn);
        TextView newAverage = new TextView(this);
        newAverage.setGravity(Gravity.RIGHT);
        // The #.00 pattern always prints two decimals but can drop a zero integer part, so 2.5
        // shows as 2.50 and 0.75 shows as .75.
        DecimalFormat format = new DecimalFormat("#.00");

        newAverage.setText(format.format(averageTime));

        // A bestAverageTime of 0 means the log has no entry yet, so the first run counts as
        // better; later runs must be strictly faster. Only a run that beats this log's best is
        // checked against the stored record.
        if (Double.compare(bestAverageTime, 0) == 0 || Double.compare(averageTime, bestAverageTime) < 0) {

            bestAverageTime = averageTime;
            checkTimerRecord();
            setBetterTimeBackground(newAverage);
            addBetterFlag();

        } else {

            addWorseFlag();

        }

        addTimeLogEntry(newAverage);

        timeColumn.addView(newAverage);

        final ScrollView scrollView = (ScrollView) findViewById(ViewIds.timerScrollView);

        // The scroll is posted so it runs after the new row has been laid out; an immediate call
        // would stop short of that row.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    /**
     * Sets timer mode icon to default state.
     */
    public void setModeIconOff() {

        final ImageView modeIcon = (ImageView) findViewById(ViewIds.modeIcon);

        modeIcon.setImageResource(Drawables.timerModeOffIcon);

    }

    /**
     * Updates solution texts.
     */
    public void updateSolutionTexts() {

        final TextView solution = (TextView) findViewById(ViewIds.solution);
        final TextView explanation1 = (TextView) findViewById(ViewIds.explanation1);
        final TextView explanation2 = (TextView) findViewById(ViewIds.explanation2);
        final TextView explanation3 = (TextView) findViewById(ViewIds.explanation3);
        final TextView explanation4 = (TextView) findViewById(ViewIds.explanation4);
        final TextView explanation5 = (TextView) findViewById(ViewIds.explanation5);
        final TextView problem = (TextView) findViewById(ViewIds.problem);

        // Fills every solution view in one pass; showSolutionStep then only changes which views
        // are visible.
        problem.setText(solutionHelper.getProblem());

        solution.setText(solutionHelper.getStepTitle());

        explanation1.setText(solutionHelper.getExplanation1());

        explanation2.setText(solutionHelper.getExplanation2());

        explanation3.setText(solutionHelper.getExplanation3());

        explanation4.setText(solutionHelper.getExplanation4());

        explanation5.setText(solutionHelper.getExplanation5());

    }

    /**
     * Sets timer mode icon to active state.
     */
    public void setModeIconOn() {

        final ImageView modeIcon = (ImageView) findViewById(ViewIds.modeIcon);

        modeIcon.setImageResource(Drawables.timerModeOnIcon);

    }

    /**
     * Marks wrong cell by number.
     */
    public void markWrongCell(int aCellId, View aWrongCell) {

        // Records what restoreWrongState needs after rotation, and ends any timed run because a
        // wrong answer breaks it.
        answerWrong = true;
        wrongCellId = aCellId;
        aWrongCell.setBackgroundResource(Drawables.wrongCellBackground);
        if (timerModeOn) {

            resetTimer();
            updateTimerStreakText();

        }

        // The streak check must run before the reset, because it compares the streak that just
        // ended with the stored record.
        checkStreakRecord();
        resetCurrentStreak();

    }

    /**
     * Resets timer mode to default state.
     */
    public void stopTimerMode() {

        resetTimer();
        // The time log stays in place; only onClickTimerIndicator clears it.
        findViewById(ViewIds.timerBox).setVisibility(View.GONE);

    }

    /**
     * Checks answer.
     *
     * @param value Integer value associated with particular selected cell.
     */
    public void checkAnswer(int value) {

        // Counted first, so the total includes this answer before the correct count and the
        // summary are updated.
        recordTotalAnswered();

        final TextView firstCellNumTxt = (TextView) findViewById(ViewIds.firstCellNum);
        final TextView firstCellDenTxt = (TextView) findViewById(ViewIds.firstCellDen);
        final TextView secondCellNumTxt = (TextView) findViewById(ViewIds.secondCellNum);
        final TextView secondCellDenTxt = (TextView) findViewById(ViewIds.secondCellDen);
        final TextView thirdCellNumTxt = (TextView) findViewById(ViewIds.thirdCellNum);
        final TextView thirdCellDenTxt = (TextView) findViewById(ViewIds.thirdCellDen);
        final TextView fourthCellNumTxt = (TextView) findViewById(ViewIds.fourthCellNum);
        final TextView fourthCellDenTxt = (TextView) findViewById(ViewIds.fourthCellDen);

        // Each case compares the tapped cell's displayed text, not the stored cell fields, with
        // the expected pair; value 4 and any other value fall to the default branch.
        switch (value) {
            case 1:
                if (firstCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                        firstCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

                    recordCorrectAnswer();
                    playCorrectFeedback();

                } else {

                    markWrongCell(value, findViewById(ViewIds.cell1));
                    playWrongFeedback();

                }

                break;
            case 2:
                if (secondCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                        secondCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

                    recordCorrectAnswer();
                    playCorrectFeedback();

                } else {

                    markWrongCell(value, findViewById(ViewIds.cell2));
                    playWrongFeedback();

                }

                break;
            case 3:
                if (thirdCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                        thirdCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

                    recordCorrectAnswer();
                    playCorrectFeedback();

                } else {

                    markWrongCell(value, findViewById(ViewIds.cell3));
                    playWrongFeedback();

                }

                break;
            default:
                if (fourthCellNumTxt.getText().toString().equals(Integer.toString(fractionProblem.getDenominator())) &&
                        fourthCellDenTxt.getText().toString().equals(Integer.toString(fractionProblem.getNumerator()))) {

                    recordCorrectAnswer();
                    playCorrectFeedback();

                } else {

                    markWrongCell(value, findViewById(ViewIds.cell4));
                    playWrongFeedback();

                }

                break;
        }

        final TextView answerDen = (TextView) findViewById(ViewIds.answerDen);
        final TextView answerNum = (TextView) findViewById(ViewIds.answerNum);

        // The correct fraction is shown beside the result whichever cell was picked.
        answerDen.setText(Integer.toString(fractionProblem.getDenominator()));
        answerNum.setText(Integer.toString(fractionProblem.getNumerator()));

        showSummaryView();
        hideHintText();
        // Painting the correct cell after markWrongCell means a wrong pick leaves one cell marked
        // wrong and the right one marked correct.
        markCorrectCells();
        updateSummary();
        enableSolutionButton();

    }

    /**
     * Shows solution steps.
     */
    public void showSolutionStep() {

        final ScrollView timerLayout = (ScrollView) findViewById(ViewIds.timerLayout);

        // Step 1 reveals the title row and steps 2 to 6 reveal the five explanations; step 0 and
        // any step past 6 reveal nothing.
        switch (solutionStep) {
            case 1:
                ((TextView) findViewById(ViewIds.solution)).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) findViewById(ViewIds.explanation1)).setVisibility(View.VISIBLE);
                break;
            case 3:
                ((TextView) findViewById(ViewIds.explanation2)).setVisibility(View.VISIBLE);
                break;
            case 4:
                ((TextView) findViewById(ViewIds.explanation3)).setVisibility(View.VISIBLE);
                break;
            case 5:
                ((TextView) findViewById(ViewIds.explanation4)).setVisibility(View.VISIBLE);
                break;
            case 6:
                ((TextView) findViewById(ViewIds.explanation5)).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // A normal tap scrolls down to the row just revealed. During an auto-solve the view
        // scrolls back to the top, so the whole solution reads from its start.
        if (!autoSolving) {

            timerLayout.post(new Runnable() {
                @Override
                public void run() {
                    timerLayout.fullScroll(View.FOCUS_DOWN);
                }
            });

        } else if (autoSolving) {

            timerLayout.post(new Runnable() {
                @Override
                public void run() {
                    timerLayout.fullScroll(View.FOCUS_UP);
                }
            });

        }

    }

    /**
     * Checks if current streak is record.
     */
    public void checkStreakRecord() {

        // Reads the stored record, which announceStreak has already raised each time the streak
        // passed it. If the streak that just ended equals that value, the record is saved again,
        // the field is reloaded and a toast is shown. For example, a stored record of 5 and a run
        // of 8 leave 8 stored, so a wrong answer at 8 toasts 8 and sets recordStreak to 8.
        int oldRecord = readRecordStreak();
        if (currentStreak == oldRecord) {

            saveRecordStreak();
            loadRecordStreak();
            showStreakToast("New Streak Record!" + "\n" + Integer.toString(currentStreak) + "!");

        }

    }

    /**
     * Defines the result message.
     *
     * @param percentCorrect Value representing the current or overall percentage scored.
     */
    public void setResultMessage(double percentCorrect) {

        // Thresholds are checked from the top down and the first one reached wins, so 87.5 takes
        // the 87 message.
        if (percentCorrect >= 100) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage100);

        } else if (percentCorrect >= 97) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage97);

        } else if (percentCorrect >= 94) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage94);

        } else if (percentCorrect >= 90) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage90);

        } else if (percentCorrect >= 87) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage87);

        } else if (percentCorrect >= 84) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage84);

        } else if (percentCorrect >= 80) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage80);

        } else if (percentCorrect >= 77) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage77);

        } else if (percentCorrect >= 74) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage74);

        } else if (percentCorrect >= 70) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage70);

        } else if (percentCorrect >= 67) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage67);

        } else if (percentCorrect >= 64) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage64);

        } else if (percentCorrect >= 60) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage60);

        } else if (percentCorrect >= 57) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage57);

        } else if (percentCorrect >= 54) {

            resultMessage = (String) this.getText(ResourceIds.scoreMessage54);

        } else {

            resultMessage = (String) this.getText(ResourceIds.scoreMessageBelow54);

        }

        // When the current scope has no answers, the no-answers message replaces the percentage
        // message, because the percentage there is the 0 fallback.
        if (!sessionActive) {
            if (totalAnswered == 0) {

                resultMessage = (String) this.getText(ResourceIds.scoreMessageNoAnswers);

            }
        } else if (sessionActive) {

            if (sessionTotal == 0) {

                resultMessage = (String) this.getText(ResourceIds.scoreMessageNoAnswers);

            }

        }

        final TextView resultTxt = (TextView) findViewById(ViewIds.resultMessage);

        resultTxt.setText(resultMessage);

    }

    /**
     * Checks if timer record was broken.
     */
    public void checkTimerRecord() {

        long oldRecord = readTimerRecord();

        // A stored 0 means no record yet, so the first run is saved. After that, only a strictly
        // lower nanosecond average replaces it.
        if (oldRecord == 0) {

            saveTimerRecord();
            return;

        } else if (bestTimeRecord < oldRecord) {

            saveTimerRecord();
            return;

        }

        return;

    }

    /**
     * Restore result views on activity rotation.
     */
    public void showResultViews() {

        final TextView userInputTxt = (TextView) findViewById(ViewIds.userInput);
        final View practiceLayout = findViewById(ViewIds.practiceLayout);
        final View cellContainer1 = findViewById(ViewIds.cellContainer1);
        final View cellContainer2 = findViewById(ViewIds.cellContainer2);
        final View cellContainer3 = findViewById(ViewIds.cellContainer3);
        final View cellContainer4 = findViewById(ViewIds.cellContainer4);

        // Makes the question and the four answer cells visible again; used on every Next tap and
        // when restoring a state with no feedback rows.
        userInputTxt.setVisibility(View.VISIBLE);
        practiceLayout.setVisibility(View.VISIBLE);
        cellContainer1.setVisibility(View.VISIBLE);
        cellContainer2.setVisibility(View.VISIBLE);
        cellContainer3.setVisibility(View.VISIBLE);
        cellContainer4.setVisibility(View.VISIBLE);

    }

    /**
     * Announces current streak awards.
     */
    public void announceStreak() {

        // Compares with the recordStreak field as last loaded, not with the stored record that the
        // check below may have just raised.
        if (isJustPastRecord()) {

            showStreakToast("Old Streak Busted!" + "\n" + Integer.toString(recordStreak) + "+");

        }

        if (isMilestone()) {

            showStreakToast("Current Streak:" + "\n" + Integer.toString(currentStreak) + "!");

        }

        // Keeps the stored record level with a rising streak on each correct answer, while the
        // recordStreak field keeps its loaded value.
        if (currentStreak > readRecordStreak()) {

            saveRecordStreak();

        }

    }

    /**
     * Sets the rank text.
     */
    public void setRankText() {

        final TextView rankText = (TextView) findViewById(ViewIds.rankText);

        // Rank depends only on lifetime answers, right or wrong. The first threshold reached from
        // the top wins, so 100 answers gives rankLevel5 and fewer than 12 gives rankLevel0.
        String rankTitle = (String) (totalAnswered >= 5000 ? this.getText(ResourceIds.rankLevel24) : totalAnswered >= 3500 ? this.getText(ResourceIds.rankLevel23) :
                totalAnswered >= 2928 ? this.getText(ResourceIds.rankLevel22) : totalAnswered >= 2448 ? this.getText(ResourceIds.rankLevel21) :
                        totalAnswered >= 2044 ? this.getText(ResourceIds.rankLevel20) : totalAnswered >= 1706 ? this.getText(ResourceIds.rankLevel19) :
                                totalAnswered >= 1422 ? this.getText(ResourceIds.rankLevel18) : totalAnswered >= 1183 ? this.getText(ResourceIds.rankLevel17) :
                                        totalAnswered >= 983 ? this.getText(ResourceIds.rankLevel16) : totalAnswered >= 815 ? this.getText(ResourceIds.rankLevel15) :
                                                totalAnswered >= 674 ? this.getText(ResourceIds.rankLevel14) : totalAnswered >= 556 ? this.getText(ResourceIds.rankLevel13) :
                                                        totalAnswered >= 456 ? this.getText(ResourceIds.rankLevel12) : totalAnswered >= 373 ? this.getText(ResourceIds.rankLevel11) :
                                                                totalAnswered >= 303 ? this.getText(ResourceIds.rankLevel10) : totalAnswered >= 244 ? this.getText(ResourceIds.rankLevel9) :
                                                                        totalAnswered >= 194 ? this.getText(ResourceIds.rankLevel8) : totalAnswered >= 153 ? this.getText(ResourceIds.rankLevel7) :
                                                                                totalAnswered >= 118 ? this.getText(ResourceIds.rankLevel6) : totalAnswered >= 89 ? this.getText(ResourceIds.rankLevel5) :
                                                                                        totalAnswered >= 65 ? this.getText(ResourceIds.rankLevel4) : totalAnswered >= 44 ? this.getText(ResourceIds.rankLevel3) :
                                                                                                totalAnswered >= 27 ? this.getText(ResourceIds.rankLevel2) : totalAnswered >= 12 ? this.getText(ResourceIds.rankLevel1) :
                                                                                                        this.getText(ResourceIds.rankLevel0));

        rankText.setText(rankTitle);

    }

    /**
     * Checks if timer streak goal reached.
     */
    public void checkTimerStreakGoal() {

        // Reaching the goal ends the run: its average is logged and the streak cleared, so the
        // next onClickNext starts a fresh run.
        if (timerStreak == streakGoal) {

            computeAverageTime();
            appendTimeRecord();
            timerStreak = 0;
            setTimerTextNormal();
            streakActive = false;

        }

    }

    /**
     * Shows the overall statistics hint views.
     */
    public void showHintViews() {

        final TextView letsPractice = (TextView) findViewById(ViewIds.letsPractice);
        final TextView currentStreak = (TextView) findViewById(ViewIds.currentStreak);
        final TextView rankText = (TextView) findViewById(ViewIds.rankText);
        final TextView yStreakText = (TextView) findViewById(ViewIds.yStreakText);

        letsPractice.setVisibility(View.VISIBLE);
        currentStreak.setVisibility(View.VISIBLE);
        rankText.setVisibility(View.VISIBLE);
        yStreakText.setVisibility(View.VISIBLE);

    }

    public int readCurrentStreak() {

        SharedPreferences prefs = getSharedPreferences("currentStreaks", MODE_PRIVATE);
        return prefs.getInt("currentStreakMixedToImproper", 0);

    }

    /**
     * Displays timer record in toast notification.
     *
     * @param message The text for display.
     */
    public void showTimerToast(String message) {

        // The stored record is in nanoseconds, so 2,500,000,000 shows as 2.500s. A record of 0
        // shows Not Set in a short toast.
        long record = readTimerRecord();
        Toast fTimer;

        if (record == 0) {

            fTimer = Toast.makeText(getApplicationContext(), message + "Not Set", Toast.LENGTH_SHORT);

        } else {

            DecimalFormat format = new DecimalFormat("#.000");
            double temp = ((double) record / 1000000000);
            fTimer = Toast.makeText(getApplicationContext(), message + format.format(temp) + "s", Toast.LENGTH_LONG);

        }

        fTimer.setGravity(Gravity.CENTER, 0, 0);
        fTimer.show();

    }

    public int readRecordStreak() {

        SharedPreferences prefs = getSharedPreferences("streakRecords", MODE_PRIVATE);
        return prefs.getInt("recordStreakMixedToImproper", 0);

    }

    public void startTimer() {

        // The Chronometer drives the display while nanoTime marks the start used for the average,
        // so both are started together.
        timer.start();
        startTime = System.nanoTime();
        setTimerIconActive();

    }

    public long readTimerRecord() {

        SharedPreferences prefs = getSharedPreferences("timerRecords", MODE_PRIVATE);
        return prefs.getLong("recordTimerMixedToImproper", 0);

    }

    public void stopTimer() {

        timer.stop();
        setTimerIconIdle();

    }

    @Override
    public void finish() {

        // Shows the interstitial before the Activity finishes.
        showInterstitial();

        super.finish();

    }

    /**
     * Handles the onClick event.
     * Event fires when the cell the user choose is clicked.
     *
     * @param view The button clicked.
     */
    public void onClickCell(View view) {

        // Cells are disabled first, so a second tap cannot record another answer for the same
        // question.
        disableCells();

        // Finds the tapped cell by comparing against the looked-up cell views. A view that matches
        // none records no answer but still enables Next.
        if (view == findViewById(ViewIds.cell1)) {

            checkAnswer(1);

        } else if (view == findViewById(ViewIds.cell2)) {

            checkAnswer(2);

        } else if (view == findViewById(ViewIds.cell3)) {

            checkAnswer(3);

        } else if (view == findViewById(ViewIds.cell4)) {

            checkAnswer(4);

        }

        cellSelected = true;
        enableNextButton();

    }

    public void onClickExpandContract(View view) {

        // Only the expand icon toggles the panel; the banner is refreshed on any call.
        if (view == expandIcon) {
            if (panelExpanded) {

                showDetailsPanel();

            } else {

                hideDetailsPanel();

            }
        }

        refreshBanner();

    }

    /**
     * Handles the onClick event.
     * Shows number of times question answered and overall percentage correct.
     */
    public void onClickNewSession(View view) {

        final ImageView statusIcon = (ImageView) findViewById(ViewIds.statusIcon);

        // Three cases. Without a session, one starts and the hints are hidden. An active session
        // with answers restarts with zero counts. An active session with no answers ends and
        // brings back the hints.
        if (!sessionActive) {

            sessionActive = true;
            statusIcon.setImageResource(Drawables.sessionActiveIcon);
            hideHintViews();

        } else if (sessionActive && sessionTotal > 0) {

            statusIcon.setImageResource(Drawables.sessionActiveIcon);

        } else if (sessionActive && sessionTotal == 0) {

            sessionActive = false;
            statusIcon.setImageResource(Drawables.sessionOffIcon);
            showHintViews();

        }

        // In every case the session counts are zeroed and the summary is redrawn for the new mode.
        sessionCorrect = 0;
        sessionTotal = 0;
        updateSummary();
        refreshBanner();

    }

    public void onClickNext(View view) {

        // lockNextButton runs before the new question so any open solution closes first.
        // answerWrong and cellSelected are cleared so a rotation now does not repaint the previous
        // answer.
        lockNextButton();
        loadNextQuestion();
        hideFeedbackRows();
        answerWrong = false;
        cellSelected = false;
        showResultViews();
        enableCells();

        // A timed run starts on the first question shown after timer mode is switched on or after
        // the previous run ends, not at the moment the mode is switched on.
        if (timerModeOn) {

            if (!streakActive) {

                setTimerBase();
                startTimer();
                setTimerTextHighlight();
                updateTimerStreakText();
                streakActive = true;

            }

        }

        refreshBanner();

    }

    /**
     * Opens settings activity.
     */
    public void onClickSettings(View view) {

        Intent i = new Intent(this, SettingsHome.class);
        startActivity(i);

    }

    /**
     * Handles onClick event.
     * Shares the current results.
     */
    public void onClickShareResults(View view) {

        // Shares the session figures when a session is active and the lifetime totals otherwise,
        // together with the message set by the last updateSummary.
        String medium = getString(ResourceIds.shareTopic);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(ResourceIds.shareSubject));
        if (sessionActive) {

            shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder()
                    .append(getString(ResourceIds.shareTextStart))
                    .append(medium)
                    .append(getString(ResourceIds.shareTextCorrect))
                    .append(Integer.toString(sessionCorrect))
                    .append(getString(ResourceIds.shareTextTotal))
                    .append(Integer.toString(sessionTotal))
                    .append(getString(ResourceIds.shareTextPercent))
                    .append(String.format("%.2f%%", sessionPercent))
                    .append(getString(ResourceIds.shareTextResult))
                    .append(resultMessage)
                    .append(getString(ResourceIds.shareTextEnd))
                    .toString());

        } else if (!sessionActive) {

            shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder()
                    .append(getString(ResourceIds.shareTextStart))
                    .append(medium)
                    .append(getString(ResourceIds.shareTextCorrect))
                    .append(Integer.toString(totalCorrect))
                    .append(getString(ResourceIds.shareTextTotal))
                    .append(Integer.toString(totalAnswered))
                    .append(getString(ResourceIds.shareTextPercent))
                    .append(String.format("%.2f%%", totalPercent))
                    .append(getString(ResourceIds.shareTextResult))
                    .append(resultMessage)
                    .append(getString(ResourceIds.shareTextEnd))
                    .toString());

        }

        startActivity(Intent.createChooser(shareIntent, getString(ResourceIds.shareChooserTitle)));
        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();

    }


    public void onClickSolution(View view) {

        // The helper is refilled from the current problem on every tap, so it always describes the
        // question on screen; the improper answer is passed as getDenominator over getNumerator,
        // the same pair the cells use.
        solutionHelper.setNumerator1(fractionProblem.getNumerator2());
        solutionHelper.setDenominator1(fractionProblem.getDenominator2());
        solutionHelper.setQuotient(fractionProblem.getWholeNumber());
        solutionHelper.setNumerator2(fractionProblem.getDenominator());
        solutionHelper.setDenominator2(fractionProblem.getNumerator());
        solutionHelper.describeMixedToImproper();
        // With getLayout returning 6, the first tap opens the solution. Taps two to seven reveal
        // the title and the five explanations, and the seventh also switches to the reset icon.
        // The eighth tap closes the solution.
        solutionCount = solutionHelper.getLayout();
        showSolutionStep();

        final ImageButton button = (ImageButton) findViewById(ViewIds.solutionButton);

        // These checks run after showSolutionStep has already acted on the current step.
        if (solutionStep >= solutionCount + 1) {

            resetSolutionState();

        } else if (solutionStep == solutionCount) {

            button.setImageResource(Drawables.solutionResetIcon);
            solutionStep++;

        } else if (solutionStep == 0) {

            solutionShown = true;
            showTimerLayout();
            button.setImageResource(Drawables.solutionNextStepIcon);
            updateSolutionTexts();
            solutionStep++;

        } else {

            solutionStep++;

        }

        refreshBanner();

    }

    public void onClickTimer(View view) {

        // Toggles timer mode. Switching it off also resets any run in progress through
        // stopTimerMode.
        if (!timerModeOn) {

            startTimerMode();
            timerModeOn = true;
            setModeIconOn();

        } else if (timerModeOn) {

            stopTimerMode();
            timerModeOn = false;
            setModeIconOff();

        }

        refreshBanner();

    }

    public void onClickTimerIndicator(View view) {

        // Ends any running timed run and wipes the time log, its flags and the best average, so
        // the next run again counts as better; the stored record in preferences is kept.
        LinearLayout timeColumn = (LinearLayout) findViewById(ViewIds.timeColumn);

        resetTimer();
        updateTimerStreakText();

        timeColumn.removeAllViews();
        bestAverageTime = 0.0;
        timeLog.clear();
        betterFlags.clear();

        refreshBanner();

    }

    /**
     * Sets up fields and helpers before onCreate, so the problem objects and empty time lists
     * exist before any restore reads or replaces them.
     */
    public PracticeFractionsMixedToImproper() {

        sessionActive = false;
        fractionProblem = new FractionQuiz();
        optionGenerator = new ChoiceSet();
        answerWrong = cellSelected = solutionShown = autoSolving = false;
        solutionStep = 0;
        solutionHelper = new FractionSteps();
        streakActive = timerModeOn = false;
        timerStreak = 0;
        streakGoal = 10;
        bestAverageTime = 0.0;
        timeLog = new ArrayList();
        betterFlags = new ArrayList();
        currentStreak = recordStreak = 0;

    }

    /**
     * Called during startup of Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(Layouts.practiceMixedToImproper);

        // The feedback settings and the ad controller are created first, and an interstitial is
        // requested right away.
        feedbackSettings = new PreferenceStore(this);
        interstitialAds = new InterstitialAdController(this, 2);
        initAds();

        bannerFragment = (FragSmartBanner2)
                getSupportFragmentManager().findFragmentById(ViewIds.smartBannerFragment);
        applyWindowColors();
        // bindViews must run before setTitleText, which uses the cached title view.
        bindViews();
        setTitleText();
        // No session is active yet, so the summary shows lifetime totals; this call also loads
        // totalAnswered for the baseline below.
        updateSummary();
        // The cells stay disabled until Next loads the first question.
        disableCells();

        final View solution = (ImageButton) findViewById(ViewIds.solutionButton);


        if (solution.isEnabled()) {
            solution.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // A long press while steps remain runs the whole solution. One onClickSolution
                    // opens it, showSolutionRows reveals every row, and a second call at
                    // solutionCount switches to the reset icon and moves past the last step. Any
                    // other long press closes the solution.
                    if (solutionStep < solutionCount + 1) {

                        if (!autoSolving) {

                            autoSolving = true;
                            onClickSolution(view);
                            showSolutionRows();
                            solutionStep = solutionCount;
                            onClickSolution(view);
                            return true;

                        } else if (!autoSolving) {

                            return true;

                        }

                    }

                    resetSolutionState();
                    refreshBanner();
                    return true;

                }

            });

        }

        disableSolutionButton();
        loadCurrentStreak();
        loadRecordStreak();
        // Only a fresh start takes the baseline here; on recreation, onRestoreInstanceState reads
        // the saved one.
        if (savedInstanceState == null) {

            initialTotal = totalAnswered;

        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onPause() {

        // The sound pool is released on every pause and rebuilt in onResume. The timer is not
        // stopped here and its base is reused on resume, so time away counts toward a timed run.
        releaseSoundPool();
        super.onPause();
        resetTimestamps();

    }

    /**
     * Restores Activity state
     *
     * @param savedInstanceState The state of the Activity when it is recreated.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        final TextView feedbackHeading = (TextView) findViewById(ViewIds.feedbackHeading);
        final View leftCell = findViewById(ViewIds.cell1);
        final View statsPanel = findViewById(ViewIds.statsTable);
        final View hintText = (TextView) findViewById(ViewIds.hintText);

        if (savedInstanceState != null) {

            // Session counts are restored before updateSummary, so the summary shows the session
            // rather than lifetime totals.
            initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
            sessionActive = savedInstanceState.getBoolean("newBool", sessionActive);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);

            if (sessionActive) {

                final ImageView statusIcon = (ImageView) findViewById(ViewIds.statusIcon);

                // The status icon is rebuilt from the count: started once an answer exists, active
                // otherwise.
                if (sessionTotal >= 1) {

                    statusIcon.setImageResource(Drawables.sessionStartedIcon);

                } else if (sessionTotal == 0) {

                    statusIcon.setImageResource(Drawables.sessionActiveIcon);

                }

                hideHintViews();

            }

            updateSummary();
            // Missing keys fall back to the current values; this covers problem parts that were 0
            // and so were not saved.
            fractionProblem.setNumerator(savedInstanceState.getInt("1", fractionProblem.getNumerator()));
            fractionProblem.setDenominator(savedInstanceState.getInt("2", fractionProblem.getDenominator()));
            fractionProblem.setNumerator2(savedInstanceState.getInt("3", fractionProblem.getNumerator2()));
            fractionProblem.setDenominator2(savedInstanceState.getInt("4", fractionProblem.getDenominator2()));
            fractionProblem.setWholeNumber(savedInstanceState.getInt("6", fractionProblem.getWholeNumber()));
            // A hidden feedback heading means no feedback rows were showing, so the question views
            // are made visible instead.
            feedbackHeading.setVisibility(savedInstanceState.getInt("visibility3", feedbackHeading.getVisibility()));
            if (feedbackHeading.getVisibility() == View.GONE) {

                hideFeedbackRows();
                showResultViews();

            }

            statsPanel.setVisibility(savedInstanceState.getInt("visibility4", statsPanel.getVisibility()));
            hintText.setVisibility(savedInstanceState.getInt("visibility5", hintText.getVisibility()));
            cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
            answerWrong = savedInstanceState.getBoolean("booleanWrong", answerWrong);
            wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
            solutionShown = savedInstanceState.getBoolean("key10", solutionShown);
            solutionStep = savedInstanceState.getInt("key11", solutionStep);
            // The first cell's clickability stands for the whole question. Clickable means
            // unanswered, so the cells are enabled and Next and the solution button are disabled.
            // Otherwise Next is enabled and, if an answer was given, its marks are redrawn.
            leftCell.setClickable(savedInstanceState.getBoolean("clickable", leftCell.isClickable()));

            if (leftCell.isClickable()) {

                enableCells();
                lockNextButton();
                disableSolutionButton();

            } else {

                enableNextButton();
                if (cellSelected) {

                    restoreWrongState();

                }

            }

            // Replaces the constructor's empty lists with the saved ones, which restoreTimeLog
            // below turns back into rows.
            timeLog = savedInstanceState.getStringArrayList("stringArray");
            betterFlags = savedInstanceState.getIntegerArrayList("booleanArray");
            bestAverageTime = savedInstanceState.getDouble("bestTime", bestAverageTime);
            timerStreak = savedInstanceState.getInt("timerStreakCounter", timerStreak);
            streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
            timerModeOn = savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);
            startTime = savedInstanceState.getLong("initialTime", startTime);
            endTime = savedInstanceState.getLong("finalTime", endTime);
            averageTime = savedInstanceState.getDouble("averageTime", averageTime);
            baseTime = savedInstanceState.getLong("timeOnRotation", baseTime);

            // Timer mode needs the Chronometer bound and the box shown again; a run in progress
            // resumes from the saved base.
            if (timerModeOn) {
                final LinearLayout timerBox = (LinearLayout) findViewById(ViewIds.timerBox);

                timerBox.setVisibility(View.VISIBLE);
                bindTimer();
                updateTimerStreakText();
                setModeIconOn();

                if (streakActive) {

                    setTimerTextHighlight();
                    setTimerIconActive();
                    resumeTimer();

                }

            }

            restoreTimeLog();
            // The streaks are read after restoreWrongState above, whose markWrongCell call zeroes
            // and saves the current streak.
            currentStreak = savedInstanceState.getInt("copyCurrentStreak", currentStreak);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // Restarts the Chronometer of a run in progress from its saved base.
        if (timerModeOn && streakActive) {

            resumeTimer();

        }

        resumedAtMillis = System.currentTimeMillis();

        // Retries an ad load that the controller reports as pending; onStop cancels such a retry
        // while the Activity is hidden.
        if (interstitialAds != null) {

            if (interstitialAds.isRetryPending()) {

                interstitialAds.retryLoad();

            }

        }

        // Sounds load on every resume because onPause releases the pool.
        loadSounds();

    }

    /**
     * Saves Activity state.
     *
     * @param savedInstanceState The state of the Activity before it is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        final TextView feedbackHeading = (TextView) findViewById(ViewIds.feedbackHeading);
        final View leftCell = findViewById(ViewIds.cell1);
        final View hintText = (TextView) findViewById(ViewIds.hintText);
        final View statsPanel = findViewById(ViewIds.statsTable);

        savedInstanceState.putBoolean("booleanSelected", cellSelected);
        savedInstanceState.putBoolean("booleanWrong", answerWrong);
        savedInstanceState.putInt("wrong_cell_id", wrongCellId);
        savedInstanceState.putBoolean("newBool", sessionActive);
        savedInstanceState.putInt("newCorr", sessionCorrect);
        savedInstanceState.putInt("newTot", sessionTotal);
        savedInstanceState.putInt("initialtotal", initialTotal);
        savedInstanceState.putBoolean("key10", solutionShown);
        savedInstanceState.putInt("key11", solutionStep);
        savedInstanceState.putStringArrayList("stringArray", timeLog);
        savedInstanceState.putIntegerArrayList("booleanArray", betterFlags);
        savedInstanceState.putDouble("bestTime", bestAverageTime);
        savedInstanceState.putInt("timerStreakCounter", timerStreak);
        savedInstanceState.putBoolean("isStreakActive", streakActive);
        savedInstanceState.putBoolean("isTimerModeOn", timerModeOn);
        savedInstanceState.putLong("initialTime", startTime);
        savedInstanceState.putLong("finalTime", endTime);
        savedInstanceState.putDouble("averageTime", averageTime);
        savedInstanceState.putLong("timeOnRotation", baseTime);
        savedInstanceState.putInt("copyCurrentStreak", currentStreak);
        savedInstanceState.putInt("copyRecordStreak", recordStreak);

        // Stops the Chronometer of a running run; onResume or onRestoreInstanceState restarts it
        // from the saved base.
        if (streakActive) {

            timer.stop();

        }

        // Problem parts equal to 0 are skipped. On restore their keys are absent, so the current
        // value is kept.
        if (fractionProblem.getNumerator() != 0) {
            savedInstanceState.putInt("1", fractionProblem.getNumerator());
        }
        if (fractionProblem.getDenominator() != 0) {
            savedInstanceState.putInt("2", fractionProblem.getDenominator());
        }
        if (fractionProblem.getNumerator2() != 0) {
            savedInstanceState.putInt("3", fractionProblem.getNumerator2());
        }
        if (fractionProblem.getDenominator2() != 0) {
            savedInstanceState.putInt("4", fractionProblem.getDenominator2());
        }

        if (fractionProblem.getWholeNumber() != 0) {
            savedInstanceState.putInt("6", fractionProblem.getWholeNumber());
        }

        // View states are saved so onRestoreInstanceState can tell whether the question was
        // answered and what was showing.
        if (feedbackHeading != null) {
            savedInstanceState.putInt("visibility3", feedbackHeading.getVisibility());
        }
        if (leftCell != null) {
            savedInstanceState.putBoolean("clickable", leftCell.isClickable());
        }
        if (statsPanel != null) {
            savedInstanceState.putInt("visibility4", statsPanel.getVisibility());
        }
        if (hintText != null) {
            savedInstanceState.putInt("visibility5", hintText.getVisibility());
        }

    }


    @Override
    protected void onStop() {

        super.onStop();

        // Cancels a pending ad retry while the Activity is not visible; onResume retries it.
        if (interstitialAds != null) {

            if (interstitialAds.isRetryPending()) {

                interstitialAds.cancelRetry();

            }

        }

    }

    public void setBetterTimeBackground(View aContainer) {

        // Highlights a time row that set a new best; used both when appending a row and when
        // rebuilding the log.
        aContainer.setBackgroundColor(getResources().getColor(Colors.betterTimeBackground));

    }

    public void setCorrectFeedbackVisible(View aCell) {

        // Gives a cell the correct-answer background; markCorrectCells calls it for each matching
        // cell.
        aCell.setBackgroundResource(Drawables.correctCellBackground);

    }

}
