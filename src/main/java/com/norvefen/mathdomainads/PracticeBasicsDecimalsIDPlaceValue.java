/*
 * Runs a multiple-choice drill: a decimal and a place name are shown, and the user picks the digit
 * at that place from four cells. It also keeps score, answer streaks, timed runs and a
 * step-by-step solution. A round goes onClickNext, then loadNextProblem (the generator builds the
 * problem, pickChoices shuffles slots 1..4, assignCellValues turns slots into digits), then
 * onClickCell and onAnswerSelected, which updates totals, streaks and timer progress and draws
 * feedback. Totals, the current and record streaks and the best timed average persist in
 * SharedPreferences. Session counts, solution progress, timer state and the list of timed results
 * live in fields that onSaveInstanceState and onRestoreInstanceState carry across recreation.
 * Sounds are loaded on every resume and released on every pause, and an interstitial is requested
 * in onCreate and shown from finish.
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

import app.practice.DecimalProblemGenerator;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import app.practice.PreferenceStore;

/**
 * Activity for the place-value drill. It overrides pickChoices, showStreakToast, isJustPastRecord,
 * isMilestone and prepareBanner from StreakActivity or FragSmartBanner2.BannerHost, and wires the
 * click handlers below to the layout's buttons and cells.
 */
public class PracticeBasicsDecimalsIDPlaceValue extends StreakActivity
        implements FragSmartBanner2.BannerHost {

    ImageView expandIcon;
    LinearLayout expandPanel;
    TextView titleView;

    /**
     * Found by fragment id in onCreate and may be null, so every use checks it first.
     */
    FragSmartBanner2 banner;

    /**
     * Created in onCreate with a request for an ad; onResume retries a pending load, onStop
     * cancels that retry, and finish shows the ad.
     */
    InterstitialAdController adController;

    /**
     * Built in onCreate and read by initSounds and both feedback paths, so it must exist before
     * onResume runs.
     */
    private PreferenceStore feedbackSettings;
    private SoundPool soundPool;
    private int wrongSoundId;
    private int correctSoundId;
    private int streakSoundId;
    /**
     * Passed to the SoundPool constructor, so only one sound stream plays at a time.
     */
    private int maxSoundStreams = 1;
    /**
     * Each flag turns true only when its sample's load reports success; playback checks the flag,
     * so a sound still loading is skipped rather than played.
     */
    private boolean wrongSoundLoaded = false;
    private boolean correctSoundLoaded = false;
    private boolean streakSoundLoaded = false;

    /**
     * The short buzz marks a correct answer and the long one a wrong answer.
     */
    private final int vibrateShortMs = 50;
    private final int vibrateLongMs = 600;

    /**
     * Set to the current wall-clock time in onResume and zeroed with pausedTimeMillis in onPause.
     */
    long resumeTimeMillis;
    long pausedTimeMillis;
    /**
     * The persisted total answered, captured in onCreate only on a fresh start and otherwise taken
     * from the bundle in onRestoreInstanceState.
     */
    private int initialTotal;

    //SESSION TOTALS
    private int sessionCorrect;
    /**
     * Session counters grow only while sessionActive is true and are zeroed on every press of the
     * session button; sessionPercent is recomputed from them in refreshStatistics.
     */
    private int sessionTotal;
    private double sessionPercent;

    //ALL TIME TOTALS
    private int totalCorrect;
    /**
     * Copies of the persisted counts under key "decimalsIDplaceValue" in the "totalCorrect" and
     * "totals" preference files; totalPercent is derived from them.
     */
    private int totalAnswered;
    private double totalPercent;

    /**
     * True after hidePanel and false after showPanel, so onClickExpandContract reads it to choose
     * the opposite action.
     */
    private boolean panelExpanded;
    /**
     * Last grade string written by updateGrade; the share text reuses it, so it reflects whichever
     * percentage was last graded.
     */
    String gradeText;

    /**
     * Digits shown in cells 1 to 4, filled by assignCellValues and written as text by
     * loadNextProblem.
     */
    int cellValue1;
    int cellValue2;
    int cellValue3;
    int cellValue4;

    /**
     * Number 1..4 of the cell marked wrong, kept so restoreAnswerState can redraw the x-mark after
     * recreation.
     */
    int wrongCellId;
    /**
     * Slot numbers per cell, a permutation of 1..4 from pickChoices; slot 1 maps to the selected
     * digit and slots 2 to 4 map to the generator's other options.
     */
    int choice1;
    int choice2;
    int choice3;
    int choice4;
    /**
     * The selected digit of the current problem, set in loadNextProblem after the cells are
     * filled.
     */
    int correctAnswer;

    /**
     * String form of the selected digit; cells are judged correct by comparing their text to it,
     * so it must be set before updateCellFeedback runs.
     */
    String expectedAnswer;

    /**
     * Does nothing when the sound setting is off, which leaves soundPool null so every play call
     * bails out. Runs on each resume after releaseSoundPool ran on pause, so the samples are
     * reloaded each time.
     */
    private void initSounds() {
        if (!feedbackSettings.isSoundPraiseOn()) return;
        soundPool = new SoundPool(maxSoundStreams, AudioManager.STREAM_MUSIC, 0);
        wrongSoundId = soundPool.load(this, R.raw.wrong, 1);
        correctSoundId = soundPool.load(this, R.raw.correct, 1);
        streakSoundId = soundPool.load(this, R.raw.streak, 1);
        // The listener matches the reported sample id against the three stored ids; a nonzero
        // status leaves the flag false, and that sound then never plays for the life of this pool.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) { // Success
                    if (sampleId == wrongSoundId) wrongSoundLoaded = true;
                    else if (sampleId == correctSoundId) correctSoundLoaded = true;
                    else if (sampleId == streakSoundId) streakSoundLoaded = true;
                }
            }
        });
    }

    /**
     * Must run after setContentView; hidePanel, showPanel and setTitleText dereference these views
     * without checks.
     */
    private void bindViews() {
        // Panel & header
        expandPanel = findViewById(R.id.expand_panel);
        titleView = findViewById(R.id.section_title);
        expandIcon = findViewById(R.id.expand_button);
    }

    private void showInterstitial() {
        if (adController != null) adController.show();
    }
    private void loadAds() {
        if (adController != null) adController.requestAd();
    }

    /**
     * Sound and vibration are gated separately, so either can be on without the other.
     */
    private void playCorrectFeedback() {
        if (feedbackSettings.isSoundPraiseOn()) playCorrectSound();
        if (feedbackSettings.isVibrationOn()) vibrate(vibrateShortMs);
    }
    private void playWrongFeedback() {
        if (feedbackSettings.isSoundPraiseOn()) playWrongSound();
        if (feedbackSettings.isVibrationOn()) vibrate(vibrateLongMs);
    }

    // ========== HELPERS ==========
    private void playCorrectSound() {
        // The pool can be null after onPause or when sound was off at resume time, and the setting
        // may have changed since initSounds, so all three conditions are checked before playing at
        // full volume with no loop.
        if (!feedbackSettings.isSoundPraiseOn() || soundPool == null || !correctSoundLoaded) return;
        soundPool.play(correctSoundId, 1f, 1f, 1, 0, 1f);
    }
    private void playWrongSound() {
        if (!feedbackSettings.isSoundPraiseOn() || soundPool == null || !wrongSoundLoaded) return;
        soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f);
    }

    /**
     * Uses the single-argument vibrate(long), marked deprecated, with the int duration widened to
     * milliseconds.
     */
    @SuppressWarnings("deprecation")
    private void vibrate(int ms) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(ms);
    }

    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            // Clears the loaded flags together with the pool so a later initSounds starts with no
            // sample counted as ready.
            wrongSoundLoaded = correctSoundLoaded = streakSoundLoaded = false;
            soundPool = null;
        }
    }

    private void refreshBanner() {
        if (banner != null) banner.refreshBanner();
    }

    boolean cell1Correct = false;
    boolean cell2Correct = false;
    boolean cell3Correct = false;
    boolean cell4Correct = false;

    /**
     * Sets each cellNCorrect flag true when that cell's slot number equals correctAnswer and false
     * otherwise, so no flag survives from an earlier round.
     */
    private void updateCellCorrectness() {
        if (choice1 == correctAnswer) {
            cell1Correct = true;
        } else {
            cell1Correct = false;
        }
        if (choice2 == correctAnswer) {
            cell2Correct = true;
        } else {
            cell2Correct = false;
        }
        if (choice3 == correctAnswer) {
            cell3Correct = true;
        } else {
            cell3Correct = false;
        }
        if (choice4 == correctAnswer) {
            cell4Correct = true;
        } else {
            cell4Correct = false;
        }
    }

    /**
     * Called from onPause after the sound pool is released; both timestamps end at zero, and
     * onResume sets resumeTimeMillis again.
     */
    private void clearSessionTimes() {
        resumeTimeMillis = System.currentTimeMillis();
        resumeTimeMillis = 0;
        pausedTimeMillis = 0;
    }

    /**
     * Returns the stored best average in nanoseconds, or 0 when none exists; saveTimerRecord
     * writes the same file and key, so the two must stay in step.
     */
    public long getRecordTimer() {
        SharedPreferences recTime = getSharedPreferences("timerRecords", 0);
        return recTime.getLong("recordTimerDecimalIDPlaceValue", 0L);
    }

    /**
     * A zero record shows the banner plus "Not Set" briefly. Otherwise nanoseconds become seconds
     * to three decimals: a stored 2,500,000,000 becomes 2.5 and the toast reads the banner plus
     * "2.500s", centred on screen.
     */
    public void showRecordToast(String recBanner) {
        long recTime = getRecordTimer();

        Toast toast;
        if (recTime == 0) {
            toast = Toast.makeText(getApplicationContext(), recBanner + "Not Set", Toast.LENGTH_SHORT);
        } else {
            double recTimeDbl = recTime / 1000000000.0d;
            DecimalFormat timerFormat = new DecimalFormat("#.000");
            toast = Toast.makeText(getApplicationContext(), recBanner + timerFormat.format(recTimeDbl) + "s", Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Greys out and locks the next button until an answer enables it again, collapses any open
     * solution and locks the solution button for the new question.
     */
    public void prepareNextRound() {
        TextView nextButton = findViewById(R.id.next_button);
        nextButton.setBackgroundResource(R.color.buttonDisabled);
        nextButton.setClickable(false);
        nextButton.setText(R.string.next_button_text);
        resetSolutionState();
        disableSolutionButton();
    }

    /**
     * The elapsedRealtime value at the start of the current timed run; it is saved in the bundle
     * so a recreated chronometer can be re-based to the same origin.
     */
    long timerBase;

    /**
     * The chronometer only drives the on-screen clock; startTimeNanos is a separate
     * System.nanoTime reading that computeTimerResult uses for the measured average.
     */
    public void startTimer() {
        timer.start();
        startTimeNanos = System.nanoTime();
        showTimerRunningIcon();
    }

    /**
     * Hides the lifetime stats labels; a session hides them, and ending an empty session shows
     * them again through showStatsLabels.
     */
    public void hideStatsLabels() {
        //STATS LABELS
        TextView statsText = findViewById(R.id.stats_label);
        // COMMON RANK DISPLAY
        TextView rankLabel = findViewById(R.id.common_rank_label);
        // TOTAL CORRECT
        TextView correctLabel = findViewById(R.id.correct_label);
        // ANSWERED
        TextView answeredLabel = findViewById(R.id.answered_label);

        statsText.setVisibility(View.GONE);
        rankLabel.setVisibility(View.GONE);
        correctLabel.setVisibility(View.GONE);
        answeredLabel.setVisibility(View.GONE);
    }

    public void stopTimer() {
        timer.stop();
        showTimerStoppedIcon();
    }

    public void hideExtraLabel() {
        TextView extraLabel = findViewById(R.id.extra_label);
        extraLabel.setVisibility(View.GONE);
    }

    /**
     * Circles every cell whose text equals expectedAnswer, so if two cells show the same digit as
     * the answer, both are circled. A cell that does not match keeps its current background.
     */
    public void updateCellFeedback() {
        TextView cell1View = findViewById(R.id.cell1_value);
        TextView cell2View = findViewById(R.id.cell2_value);
        TextView cell3View = findViewById(R.id.cell3_value);
        TextView cell4View = findViewById(R.id.cell4_value);
        //SHOW ALL CORRECT ANSWER(S) AS CIRCLED
        if (cell1View.getText().toString().equals(expectedAnswer)) {
            View cell1CircleView = findViewById(R.id.cell1);
            setCorrectFeedbackVisible(cell1CircleView);
        }
        if (cell2View.getText().toString().equals(expectedAnswer)) {
            View cell2CircleView = findViewById(R.id.cell2);
            setCorrectFeedbackVisible(cell2CircleView);
        }
        if (cell3View.getText().toString().equals(expectedAnswer)) {
            View cell3CircleView = findViewById(R.id.cell3);
            setCorrectFeedbackVisible(cell3CircleView);
        }
        if (cell4View.getText().toString().equals(expectedAnswer)) {
            View cell4CircleView = findViewById(R.id.cell4);
            setCorrectFeedbackVisible(cell4CircleView);
        }
    }

    public void hideSolutionLabels() {
        //STEP 1:
        TextView step1Text = findViewById(R.id.step_hint);
        //STEP 2
        TextView step2Text = findViewById(R.id.step_hint2);
        //STEP 3
        TextView step3Text = findViewById(R.id.step_hint3);

        step1Text.setVisibility(View.GONE);
        step2Text.setVisibility(View.GONE);
        step3Text.setVisibility(View.GONE);
    }

    public void hideSolutionViews() {
        //MAIN SOLUTION CONTENT
        View solutionContent1 = findViewById(R.id.solution_main_content);
        View solutionContent2 = findViewById(R.id.solution_secondary_content);
        //SHOULD GONE APPROPRIATE VIEWS
        solutionContent1.setVisibility(View.GONE);
        solutionContent2.setVisibility(View.GONE);
    }

    /**
     * Leaves timer pointing at the layout's chronometer view found by id; startTimerMode and the
     * restore path call this before the timer is used.
     */
    public void initTimer() {
        timer = new Chronometer(this);
        timer = findViewById(R.id.chronometer);
    }

    /**
     * The grey background and disabled state stay until enableSolutionButton, which runs after an
     * answer is chosen.
     */
    public void disableSolutionButton() {
        ImageButton solution = findViewById(R.id.solution_button);
        solution.setBackgroundResource(R.color.buttonDisabled);
        solution.setEnabled(false);
    }

    /**
     * Hides the solution scroller and shows the answer cells; switchToResultsPanel does the
     * reverse.
     */
    public void switchToAnswerPanel() {
        findViewById(R.id.solution_scroll_container).setVisibility(View.GONE);
        findViewById(R.id.answer_panel).setVisibility(View.VISIBLE);
    }

    public void showSolutionLabels() {
        //STEP 1:
        TextView step1Text = findViewById(R.id.step_hint);
        //STEP 2
        TextView step2Text = findViewById(R.id.step_hint2);
        //STEP 3
        TextView step3Text = findViewById(R.id.step_hint3);

        step1Text.setVisibility(View.VISIBLE);
        step2Text.setVisibility(View.VISIBLE);
        step3Text.setVisibility(View.VISIBLE);
    }

    public void hidePanel() {
        panelExpanded = true;
        expandIcon.setImageResource(R.drawable.expandsection);
        expandPanel.setVisibility(View.GONE);
    }

    public void clearSolutionViews() {
        resetSolutionViews();
    }

    public void showSolutionHeader() {
        TextView solutionTitle = findViewById(R.id.decimal_label);
        solutionTitle.setVisibility(View.VISIBLE);
    }

    public void enableSolutionButton() {
        ImageButton solution = findViewById(R.id.solution_button);
        solution.setBackgroundResource(R.drawable.roundedbutton2);
        solution.setEnabled(true);
    }

    public void switchToResultsPanel() {
        findViewById(R.id.solution_scroll_container).setVisibility(View.VISIBLE);
        findViewById(R.id.answer_panel).setVisibility(View.GONE);
    }

    public void showPanel() {
        panelExpanded = false;
        expandIcon.setImageResource(R.drawable.collapsesection);
        expandPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows progress toward the timed goal, for example "3/10" after three correct answers in a
     * run of ten.
     */
    public void updateStreakProgress() {
        TextView streakText = findViewById(R.id.streak_text);
        streakText.setText(Integer.toString(timerStreak) + "/" + Integer.toString(timerStreakGoal));
    }

    /**
     * Honours the "showStreakNotifications" setting, which counts as on when it has never been
     * stored.
     */
    @Override
    public void showStreakToast(String message) {
        SharedPreferences settings = getSharedPreferences("settings", 0);
        boolean notificationsAllowed = settings.getBoolean("showStreakNotifications", true);
        if (notificationsAllowed) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always reloads the persisted totals first. In a session the grade and shown numbers come
     * from the session counters: 7 correct of 8 gives 87.5, shown as "87.50%". Outside a session
     * the lifetime totals also pick the rank.
     */
    public void refreshStatistics() {
        loadTotalCorrect();
        loadTotalAnswered();
        computeOverallPercent();
        if (!sessionActive) {
            updateGrade(totalPercent);
            updateTotalRank();
        } else if (sessionActive) {
            // A session with no answers yet gets 0 percent instead of dividing by zero.
            sessionPercent = sessionTotal != 0 ? (sessionCorrect / (double) sessionTotal) * 100.0d : 0;
            updateGrade(sessionPercent);
        }

        TextView totalCorrectView = findViewById(R.id.correct_value);
        TextView totalAnsweredView = findViewById(R.id.answered_value);
        TextView percentageView = findViewById(R.id.percent_value);
        if (!sessionActive) {
            totalCorrectView.setText(Integer.toString(totalCorrect));
            totalAnsweredView.setText(Integer.toString(totalAnswered));
            percentageView.setText(String.format("%.2f%%", totalPercent));
        } else if (sessionActive) {
            totalCorrectView.setText(Integer.toString(sessionCorrect));
            totalAnsweredView.setText(Integer.toString(sessionTotal));
            percentageView.setText(String.format("%.2f%%", sessionPercent));
        }
    }

    /**
     * Writes the zero to preferences immediately, so a broken streak stays broken across restarts.
     */
    public void resetCurrentStreak() {
        currentStreak2 = 0;
        saveCurrentStreak();
    }

    /**
     * recordStreak is only refreshed in checkStreakRecord and on load, so this fires once per
     * streak. With a stored record of 5, the sixth correct answer matches 5 + 1 and announces "Old
     * Streak Busted!".
     */
    @Override
    public boolean isJustPastRecord() {
        return (currentStreak2 == recordStreak + 1);
    }

    /**
     * Only acts when a solution is showing. It restores the idle icon, returns to the answer
     * cells, hides the step labels and zeroes the step counters and the final flag.
     */
    public void resetSolutionState() {
        if (solutionRevealed) {
            ImageButton solutionButton = findViewById(R.id.solution_button);
            solutionButton.setImageResource(R.drawable.solution);
            solutionButton.setBackgroundResource(R.drawable.roundedbutton2);
            switchToAnswerPanel();
            hideSolutionLabels();
            solutionCount = 0;
            solutionRevealed = false;
            solutionFinal = false;
            solutionStep = 0;
        }
    }

    /**
     * Called after the increment, so the streak is at least 1 here and the toast fires at 10, 20,
     * 30 and so on.
     */
    @Override
    public boolean isMilestone() {
        return ((currentStreak2 % 10) == 0);
    }

    /**
     * Bases the chronometer on the current elapsedRealtime so its display starts from zero, and
     * keeps the value for resumeTimer.
     */
    public void setTimerBase() {
        timerBase = SystemClock.elapsedRealtime();
        timer.setBase(timerBase);
    }

    /**
     * Ends a timed run without recording a result: the count goes back to zero, the clock shows
     * "00:00" and the next onClickNext starts a fresh run.
     */
    public void stopAndResetTimer() {
        stopTimer();
        timer.setText("00:00");
        timerStreak = 0;
        setTimerTextColorNormal();
        timerStreakActive = false;
    }

    /**
     * Redraws a chosen answer after recreation: the x-mark on the saved wrong cell, circles on
     * matching cells and an enabled solution button. If a solution was open, it is rebuilt by
     * replay.
     */
    public void restoreAnswerState() {
        if (hasWrongAnswer) {
            switch (wrongCellId) {
                case 1: {
                    View thisCell = findViewById(R.id.cell1);
                    markWrongCell(wrongCellId, thisCell);
                    break;
                }
                case 2: {
                    View thisCell = findViewById(R.id.cell2);
                    markWrongCell(wrongCellId, thisCell);
                    break;
                }
                case 3: {
                    View thisCell = findViewById(R.id.cell3);
                    markWrongCell(wrongCellId, thisCell);
                    break;
                }
                case 4: {
                    View thisCell = findViewById(R.id.cell4);
                    markWrongCell(wrongCellId, thisCell);
                    break;
                }
            }
        }
        updateCellFeedback();
        enableSolutionButton();
        if (solutionRevealed) {
            switchToResultsPanel();
            // Replays onClickSolution from step 0 as many times as the saved step count, so labels
            // and icon end in the same state. A saved step of 3 runs three clicks (0 to 1, 1 to 2,
            // 2 to 3), revealing step labels 1 and 2. The do-while runs at least once, even for a
            // saved 0.
            int GetSolutionStep = solutionStep;
            solutionStep = 0;

            int counter = 0;
            do {
                View solutionButton = findViewById(R.id.solution_button);
                onClickSolution(solutionButton);
            } while (++counter < GetSolutionStep);
        }
    }

    public void resumeTimer() {
        timer.setBase(timerBase);
        timer.start();
    }

    /**
     * Builds a random permutation of slots 1..4. choice1 is uniform, and choice2 and choice3 are
     * redrawn until they differ from the earlier ones.
     */
    @Override
    public void pickChoices() {
        int c1, c2, c3, c4;
        Random pickChoices = new Random();

        c1 = pickChoices.nextInt(4) + 1;
        choice1 = c1;

        //CHOICE 2 != CHOICE 1
        do {
            c2 = pickChoices.nextInt(4) + 1;
            choice2 = c2;
        } while (c2 == choice1);

        //CHOICE 3 DISTINCT FROM CHOICE 1 AND 2
        do {
            c3 = pickChoices.nextInt(4) + 1;
            choice3 = c3;
        } while (c3 == choice1 || c3 == choice2);

        //CHOICE 4 DISTINCT FROM CHOICE 1 & 2 & 3
        int c4index = 0;
        // choice4 takes the smallest slot still free by scanning up from 1. If choices 1 to 3 are
        // 3, 1 and 4, the scan rejects 1 and stops at 2.
        do {
            c4 = c4index + 1;
            choice4 = c4;
            c4index++;
        } while (c4 == choice1 || c4 == choice2 || c4 == choice3);
    }

    public void restoreSolutionViews() {
        resetSolutionViews();
    }

    /**
     * Appends one TextView per saved result to the list view, highlighting those whose parallel
     * flag is 1; the two lists must have the same length.
     */
    public void rebuildResultList() {
        LinearLayout resultsList = findViewById(R.id.results_list);
        for (int i = 0; i < resultTexts.size(); i++) {
            TextView rebuiltView = new TextView(this);
            rebuiltView.setGravity(Gravity.RIGHT);
            int rebuiltBetter = resultBetterFlags.get(i);
            if (rebuiltBetter == 1) setBetterTimeBackground(rebuiltView);
            String rebuiltText = resultTexts.get(i);
            rebuiltView.setText(rebuiltText);
            resultsList.addView(rebuiltView);
        }
    }

    /**
     * The same file and key that getCurrentStreak reads.
     */
    public void saveCurrentStreak() {
        SharedPreferences streaksPrefs = getSharedPreferences("currentStreaks", 0);
        SharedPreferences.Editor editStreaks = streaksPrefs.edit();
        editStreaks.putInt("currentStreakDecimalsIDPlaceValue", currentStreak2);
        editStreaks.commit();
    }

    /**
     * Stores currentStreak2 as the record; callers decide when it exceeds or equals the stored
     * record.
     */
    public void saveRecordStreak() {
        SharedPreferences streakPrefs = getSharedPreferences("streakRecords", 0);
        SharedPreferences.Editor editStreaks = streakPrefs.edit();
        editStreaks.putInt("recordStreakDecimalsIDPlaceValue", currentStreak2);
        editStreaks.commit();
    }

    public void setTitleText() {
        titleView.setText(R.string.decimals_id_place_value_title);
    }

    /**
     * Averages the nanoTime span over the goal count. A run of 10 answers taking 25,000,000,000 ns
     * stores 2,500,000,000 in lastTimeRecord and 2.5 in lastTimeSeconds.
     */
    public void computeTimerResult() {
        //STOP TIMER
        endTimeNanos = System.nanoTime();
        stopTimer();

        //NEW TIME (AVERAGED)
        lastTimeRecord = (endTimeNanos - startTimeNanos) / (long) timerStreakGoal;

        lastTimeSeconds = (lastTimeRecord / 1000000000.0d);
    }

    /**
     * Maps each cell's slot to a digit: slot 1 is the selected digit, slots 2 and 3 are the first
     * and second options, and any other value the third. Each cell has its own option getter
     * letter, A for cell 1 through D for cell 4, so choice1 = 3 gives cellValue1 from
     * getSecondOptionA.
     */
    public void assignCellValues() {
        switch (choice1) {
            case 1:
                cellValue1 = problemGenerator.getSelectedDigit();
                break;
            case 2:
                cellValue1 = problemGenerator.getFirstOptionA();
                break;
            case 3:
                cellValue1 = problemGenerator.getSecondOptionA();
                break;
            default:
                cellValue1 = problemGenerator.getThirdOptionA();
                break;
        }
        switch (choice2) {
            case 1:
                cellValue2 = problemGenerator.getSelectedDigit();
                break;
            case 2:
                cellValue2 = problemGenerator.getFirstOptionB();
                break;
            case 3:
                cellValue2 = problemGenerator.getSecondOptionB();
                break;
            default:
                cellValue2 = problemGenerator.getThirdOptionB();
                break;
        }
        switch (choice3) {
            case 1:
                cellValue3 = problemGenerator.getSelectedDigit();
                break;
            case 2:
                cellValue3 = problemGenerator.getFirstOptionC();
                break;
            case 3:
                cellValue3 = problemGenerator.getSecondOptionC();
                break;
            default:
                cellValue3 = problemGenerator.getThirdOptionC();
                break;
        }
        switch (choice4) {
            case 1:
                cellValue4 = problemGenerator.getSelectedDigit();
                break;
            case 2:
                cellValue4 = problemGenerator.getFirstOptionD();
                break;
            case 3:
                cellValue4 = problemGenerator.getSecondOptionD();
                break;
            default:
                cellValue4 = problemGenerator.getThirdOptionD();
                break;
        }

        updateCellCorrectness();
    }

    /**
     * Re-enables taps and replaces any x-mark or green circle with the plain rounded background.
     */
    public void enableCells() {
        View cell1 = findViewById(R.id.cell1);
        View cell2 = findViewById(R.id.cell2);
        View cell3 = findViewById(R.id.cell3);
        View cell4 = findViewById(R.id.cell4);
        cell1.setClickable(true);
        cell2.setClickable(true);
        cell3.setClickable(true);
        cell4.setClickable(true);
        cell1.setBackgroundResource(R.drawable.roundedrectangle);
        cell2.setBackgroundResource(R.drawable.roundedrectangle);
        cell3.setBackgroundResource(R.drawable.roundedrectangle);
        cell4.setBackgroundResource(R.drawable.roundedrectangle);
    }

    /**
     * Blocks taps only; backgrounds stay as they are, so the feedback marks remain visible until
     * enableCells.
     */
    public void disableCells() {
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
     * Defaults to 0 when nothing is stored yet.
     */
    public void loadTotalCorrect() {
        SharedPreferences correctPrefs = getSharedPreferences("totalCorrect", 0);
        totalCorrect = correctPrefs.getInt("decimalsIDplaceValue", 0);
    }

    public void loadCurrentStreak() {
        currentStreak2 = getCurrentStreak();
    }

    /**
     * addBetterResult and addWorseResult append to the flag list and addResultText to the text
     * list, so indices in the two lists stay aligned.
     */
    public void addBetterResult() {
        resultBetterFlags.add(1);
    }

    /**
     * With no answers the percent is 0 rather than a division by zero; 45 of 60 gives 75.0.
     */
    public void computeOverallPercent() {
        if (totalAnswered != 0) {
            totalPercent = (totalCorrect / (double) totalAnswered) * 100.0d;
        } else {
            totalPercent = 0.0d;
        }
    }

    public void addWorseResult() {
        resultBetterFlags.add(0);
    }

    //STREAK METHODS
    public void loadRecordStreak() {
        recordStreak = getRecordStreak();
    }

    /**
     * Shows the timer panel and the stored record but starts no clock; the first onClickNext
     * afterward starts the run.
     */
    public void startTimerMode() {
        initTimer();
        setTimerTextColorNormal();
        updateStreakProgress();
        //SHOW TIMER VIEWS AND ACTIVATE
        findViewById(R.id.timer_panel).setVisibility(View.VISIBLE);
        showRecordToast("Current Record:\n");
    }

    /**
     * Persists the new total at once, then counts toward the session and any active timed run,
     * where reaching the goal closes the run, and finally extends the answer streak and announces
     * milestones or records.
     */
    public void recordCorrectAnswer() {
        ++totalCorrect;
        SharedPreferences correctPrefs = getSharedPreferences("totalCorrect", 0);
        SharedPreferences.Editor editCorrect = correctPrefs.edit();
        editCorrect.putInt("decimalsIDplaceValue", totalCorrect);
        editCorrect.commit();

        if (sessionActive) {
            ++sessionCorrect;
        }
        if (timerStreakActive) {
            incrementTimerStreak();
            updateStreakProgress();
            checkTimerStreakGoal();
        }
        incrementCurrentStreak();
        announceStreakStatus();
    }

    /**
     * Reads the lifetime count that recordAnswer writes under the same file and key.
     */
    public void loadTotalAnswered() {
        SharedPreferences totalPrefs = getSharedPreferences("totals", 0);
        totalAnswered = totalPrefs.getInt("decimalsIDplaceValue", 0);
    }

    /**
     * Persisted at each step, so the streak survives the app being closed.
     */
    public void incrementCurrentStreak() {
        ++currentStreak2;
        saveCurrentStreak();
    }

    /**
     * Stores the new best average in nanoseconds and announces it using the same formatting as the
     * startup record toast.
     */
    public void saveTimerRecord() {
        SharedPreferences timerPrefs = getSharedPreferences("timerRecords", 0);
        SharedPreferences.Editor editRecord = timerPrefs.edit();
        editRecord.putLong("recordTimerDecimalIDPlaceValue", lastTimeRecord);
        editRecord.commit();
        showRecordToast("New Record!\n");
    }

    /**
     * Loads the banner through the fragment when it exists; the argument 2 is passed through
     * unchanged.
     */
    @Override
    public void prepareBanner() {
        if (banner != null) banner.loadBanner(2);
    }

    public void incrementTimerStreak() {
        ++timerStreak;
    }

    /**
     * The label set by prepareNextRound stays; only the look and clickability change.
     */
    public void enableNextButton() {
        TextView nextButton = findViewById(R.id.next_button);
        nextButton.setBackgroundResource(R.drawable.roundedbutton1);
        nextButton.setClickable(true);
    }

    //COUNTS TOTAL ANSWERED AND SESSION RESULTS
    public void recordAnswer() {
        // Every answer, right or wrong, is persisted before judging. In a session, the first
        // counted answer switches the session icon to its active picture.
        ++totalAnswered;
        SharedPreferences totalPrefs = getSharedPreferences("totals", 0);
        SharedPreferences.Editor editTotal = totalPrefs.edit();
        editTotal.putInt("decimalsIDplaceValue", totalAnswered);
        editTotal.commit();

        //SET SESSION PICTURE IF FIRST SESSION QUESTION
        if (sessionActive) {
            sessionTotal++;
            if (sessionTotal == 1) {
                ImageView sessionIcon = findViewById(R.id.session_icon);
                sessionIcon.setImageResource(R.drawable.sessionon1);
            }
        }
    }

    /**
     * The generator must prepare the problem and compute its options before pickChoices and
     * assignCellValues read them. The view updates then show the cells, hide the instruction, and
     * write the decimal, the place prompt and the four digits.
     */
    public void loadNextProblem() {
        //GET NEXT QUESTION
        problemGenerator.prepareSimpleProblem();
        problemGenerator.computeOptions();
        pickChoices();
        assignCellValues();

        //GET SOLUTION ANSWER
        correctAnswer = problemGenerator.getSelectedDigit();

        //SHOW DECIMAL CELLS
        findViewById(R.id.answer_panel).setVisibility(View.VISIBLE);
        //REMOVE INSTRUCTION
        TextView instructBox = findViewById(R.id.instruction_box);
        instructBox.setVisibility(View.GONE);
        //UPDATE DECIMAL VIEW
        TextView aDecimal = findViewById(R.id.decimal_label);
        aDecimal.setText(problemGenerator.getFullDecimal());
        //UPDATE PLACEVALUE VIEW
        TextView aPlace = findViewById(R.id.place_value_label);
        aPlace.setText(getString(R.string.common_rank_label) + problemGenerator.getPlaceName() + getString(R.string.common_rank_suffix));
        aPlace.setVisibility(View.VISIBLE);
        //UPDATE CELL VIEWS
        TextView digit1 = findViewById(R.id.cell1_value);
        TextView digit2 = findViewById(R.id.cell2_value);
        TextView digit3 = findViewById(R.id.cell3_value);
        TextView digit4 = findViewById(R.id.cell4_value);

        digit1.setText(Integer.toString(cellValue1));
        digit2.setText(Integer.toString(cellValue2));
        digit3.setText(Integer.toString(cellValue3));
        digit4.setText(Integer.toString(cellValue4));
    }

    /**
     * Stores the displayed text so rebuildResultList can recreate the row after recreation.
     */
    public void addResultText(TextView resultView) {
        //CONVERT TIME RESULT TO TEXT AND ADD TO COLLECTION
        String resultText = resultView.getText().toString();
        resultTexts.add(resultText);
    }

    public void setTimerTextColorCorrect() {
        TextView timerText = findViewById(R.id.timer_text);
        timerText.setTextColor(getResources().getColor(R.color.correct3));
    }

    /**
     * Formats the average to two decimals; 2.5 seconds shows "2.50". A new best is highlighted,
     * flagged 1 and checked against the stored record; anything else is flagged 0.
     */
    public void addTimeResultView() {
        LinearLayout resultsList = findViewById(R.id.results_list);
        TextView resultView = new TextView(this);
        resultView.setGravity(Gravity.RIGHT);
        DecimalFormat format = new DecimalFormat("#.00");
        resultView.setText(format.format(lastTimeSeconds));
        //CHECK IF AVERAGE IS CURRENT BEST
        if (Double.compare(bestTime, 0.0d) == 0) {
            // A bestTime of 0 means no run yet in this list, so the first result is always treated
            // as the best.
            bestTime = lastTimeSeconds;
            checkTimeRecord();
            setBetterTimeBackground(resultView);
            addBetterResult();
        } else if (Double.compare(lastTimeSeconds, bestTime) < 0) {
            bestTime = lastTimeSeconds;
            checkTimeRecord();
            setBetterTimeBackground(resultView);
            addBetterResult();
        } else {
            addWorseResult();
        }

        addResultText(resultView);
        resultsList.addView(resultView);
        final ScrollView timerScroller = findViewById(R.id.timer_content);
        //SMOOTHLY SCROLL TO BOTTOM OF TIMER LIST AFTER LAYOUT FINISHED
        timerScroller.post(new Runnable() {
            // Posting to the scroller delays the scroll until the new row has been laid out, so
            // the scroll covers it.
            @Override
            public void run() {
                timerScroller.fullScroll(130);
            }
        });
    }

    public void setTimerTextColorNormal() {
        TextView timerText = findViewById(R.id.timer_text);
        timerText.setTextColor(getResources().getColor(R.color.countdownTimer));
    }

    /**
     * Fills the problem line and the three step texts from solutionHelper; onClickSolution must
     * have run describePlaceValue first.
     */
    public void showSolutionHints() {
        //PROBLEM
        TextView solutionProblem = findViewById(R.id.solution_problem);
        solutionProblem.setText(solutionHelper.getProblem());
        //STEP 1
        TextView step1Text = findViewById(R.id.step_hint);
        //STEP 2
        TextView step2Text = findViewById(R.id.step_hint2);
        //STEP 3
        TextView step3Text = findViewById(R.id.step_hint3);

        step1Text.setText(solutionHelper.getStepTitle());
        step2Text.setText(solutionHelper.getExplanation1());
        step3Text.setText(solutionHelper.getExplanation2());
    }

    public void showTimerRunningIcon() {
        ImageView iconTimer = findViewById(R.id.timing_icon);
        iconTimer.setImageResource(R.drawable.timeron2);
    }

    public void showTimerStoppedIcon() {
        ImageView iconTimer = findViewById(R.id.timing_icon);
        iconTimer.setImageResource(R.drawable.timeroff2);
    }

    /**
     * Resets any running streak before hiding the panel, so no run continues unseen.
     */
    public void stopTimerMode() {
        stopAndResetTimer();
        findViewById(R.id.timer_panel).setVisibility(View.GONE);
    }

    /**
     * userAnswer is the tapped cell number 1..4. The cell's text is compared with the selected
     * digit as a string; a mismatch marks the cell wrong, and a match goes through
     * recordCorrectAnswer.
     */
    public void onAnswerSelected(int userAnswer) {
        recordAnswer();
        TextView cell1View = findViewById(R.id.cell1_value);
        TextView cell2View = findViewById(R.id.cell2_value);
        TextView cell3View = findViewById(R.id.cell3_value);
        TextView cell4View = findViewById(R.id.cell4_value);

        // Kept in a field so updateCellFeedback and a later restore can judge the cells without
        // the generator.
        expectedAnswer = Integer.toString(problemGenerator.getSelectedDigit());

        switch (userAnswer) {
            case 1: {
                //CHECK 1st VIEW'S ANSWER
                if (!cell1View.getText().toString().equals(expectedAnswer)) {
                    View thisCell = findViewById(R.id.cell1);
                    markWrongCell(userAnswer, thisCell);
                    playWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    playCorrectFeedback();
                }
                break;

            }
            case 2: {
                //CHECK 2nd VIEW'S ANSWER
                if (!cell2View.getText().toString().equals(expectedAnswer)) {
                    View thisCell = findViewById(R.id.cell2);
                    markWrongCell(userAnswer, thisCell);
                    playWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
            }
            case 3: {
                //CHECK 3rd VIEW'S ANSWER
                if (!cell3View.getText().toString().equals(expectedAnswer)) {
                    View thisCell = findViewById(R.id.cell3);
                    markWrongCell(userAnswer, thisCell);
                    playWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
            }
            case 4: {
                //CHECK 4th VIEW'S ANSWER
                if (!cell4View.getText().toString().equals(expectedAnswer)) {
                    View thisCell = findViewById(R.id.cell4);
                    markWrongCell(userAnswer, thisCell);
                    playWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    playCorrectFeedback();
                }
                break;
            }
        }

        // Runs for both outcomes, so the right cells are circled even after a wrong pick, and the
        // solution becomes available.
        updateCellFeedback();
        refreshStatistics();
        enableSolutionButton();
    }

    public void showTimerModeOffIcon() {
        ImageView iconTimerMode = findViewById(R.id.timer_mode_icon);
        iconTimerMode.setImageResource(R.drawable.timersmall);
    }

    //CHECKS FOR STREAK RECORD
    public void checkStreakRecord() {
        // Only a wrong answer calls this. When the streak equals the stored record, this streak
        // set or tied it, so the record is saved again, reloaded into recordStreak and announced.
        // With record 5, a streak that reached 7 is stored by announceStreakStatus, matches here,
        // and recordStreak becomes 7.
        if (currentStreak2 == getRecordStreak()) {
            saveRecordStreak();
            loadRecordStreak();
            showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak2) + "!");
        }
    }

    public void showTimerModeOnIcon() {
        ImageView iconTimerMode = findViewById(R.id.timer_mode_icon);
        iconTimerMode.setImageResource(R.drawable.timersmall2);
    }

    //CHECKS FOR TIMER RECORD(S) BREAK
    public void checkTimeRecord() {
        //IF NO PREV. TIME IS SET OR CURRENT TIME LESS THAN RECORD
        long recTime = getRecordTimer();
        // A stored 0 means no record yet, so any finished run becomes the record; otherwise the
        // average in nanoseconds must be strictly lower.
        if (recTime == 0 || (lastTimeRecord < recTime)) {
            saveTimerRecord();
        }
    }

    /**
     * Shows the decimal header and hides both solution content areas.
     */
    public void resetSolutionViews() {
        showSolutionHeader();
        hideSolutionViews();
    }

    /**
     * Announces passing the old record and every tenth answer, then stores the streak as the new
     * record whenever it exceeds the stored value, which happens at each step past the old record.
     */
    public void announceStreakStatus() {
        if (isJustPastRecord()) {
            showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak) + "+");
        }
        if (isMilestone()) {
            showStreakToast("Current Streak:\n" + Integer.toString(currentStreak2) + "!");
        }
        //CHECK IF NEW RECORD
        if (currentStreak2 > getRecordStreak()) {
            saveRecordStreak();
        }
    }

    /**
     * Marks the cell with an x, remembers it for restore and cancels any timed run. It checks for
     * a record before resetting, because after the reset the streak is 0.
     */
    public void markWrongCell(int theCellId, View theCell) {
        hasWrongAnswer = true;
        wrongCellId = theCellId;
        theCell.setBackgroundResource(R.drawable.xmark);

        if (timerModeOn) {
            stopAndResetTimer();
            updateStreakProgress();
        }
        checkStreakRecord();
        resetCurrentStreak();
    }

    /**
     * When the count reaches the goal, the average is computed and listed, and the run ends; the
     * next onClickNext starts a new one.
     */
    public void checkTimerStreakGoal() {
        if (timerStreak == timerStreakGoal) {
            computeTimerResult();
            addTimeResultView();
            timerStreak = 0;
            setTimerTextColorNormal();
            timerStreakActive = false;
        }
    }

    public void scrollSolutionList() {
        final ScrollView scrollList = findViewById(R.id.solution_scroll_container);

        //SHOW NEXT STEP
        switch (solutionStep) {
            // Reveals the step label matching the current step before onClickSolution advances it;
            // at step 0 nothing is revealed.
            case 1:
                //IN STEP 1, THE FUNCTION SHOWS FIRST INSTRUCTION ONLY
                TextView step1Text = findViewById(R.id.step_hint);
                step1Text.setVisibility(View.VISIBLE);
                break;
            case 2:
                TextView step2Text = findViewById(R.id.step_hint2);
                step2Text.setVisibility(View.VISIBLE);
                break;
            case 3:
                TextView step3Text = findViewById(R.id.step_hint3);
                step3Text.setVisibility(View.VISIBLE);
                break;
        }

        //SMOOTHLY SCROLL TO BOTTOM OF SOLUTION SCROLLVIEW AFTER LAYOUT FINISHED
        // (UNLESS FASTEST SOLUTION)
        Runnable solutionScroller = new Runnable() {
            // Both scrolls are posted so they run after the newly shown label is laid out.
            @Override
            public void run() {
                scrollList.fullScroll(130);
            }
        };
        Runnable solutionScroller2 = new Runnable() {
            @Override
            public void run() {
                scrollList.fullScroll(33);
            }
        };
        // The long-press path sets solutionFinal and then scrolls in the other direction.
        if (!solutionFinal) {
            scrollList.post(solutionScroller);
        } else if (solutionFinal) {
            scrollList.post(solutionScroller2);
        }
    }

    public void updateGrade(double percent) {
        // Thresholds are checked from the top down, so the first one met wins: 88.5 gets grade_87
        // and 53.9 falls through to grade_below_54.
        if (percent >= 100) {
            gradeText = (String) getText(R.string.grade_100);
        } else if (percent >= 97) {
            gradeText = (String) getText(R.string.grade_97);
        } else if (percent >= 94) {
            gradeText = (String) getText(R.string.grade_94);
        } else if (percent >= 90) {
            gradeText = (String) getText(R.string.grade_90);
        } else if (percent >= 87) {
            gradeText = (String) getText(R.string.grade_87);
        } else if (percent >= 84) {
            gradeText = (String) getText(R.string.grade_84);
        } else if (percent >= 80) {
            gradeText = (String) getText(R.string.grade_80);
        } else if (percent >= 77) {
            gradeText = (String) getText(R.string.grade_77);
        } else if (percent >= 74) {
            gradeText = (String) getText(R.string.grade_74);
        } else if (percent >= 70) {
            gradeText = (String) getText(R.string.grade_70);
        } else if (percent >= 67) {
            gradeText = (String) getText(R.string.grade_67);
        } else if (percent >= 64) {
            gradeText = (String) getText(R.string.grade_64);
        } else if (percent >= 60) {
            gradeText = (String) getText(R.string.grade_60);
        } else if (percent >= 57) {
            gradeText = (String) getText(R.string.grade_57);
        } else if (percent >= 54) {
            gradeText = (String) getText(R.string.grade_54);
        } else {
            gradeText = (String) getText(R.string.grade_below_54);
        }

        //SHOW 0 IF ZERO (AVOID CONFUSION OVER 100%)
        if ((!sessionActive && totalAnswered == 0) || (sessionActive && sessionTotal == 0)) {
            // A zero count in the active mode overrides the computed grade, since a percent of 0
            // would otherwise pick the lowest grade.
            gradeText = (String) getText(R.string.grade_no_answers);
        }
        TextView gradeView = findViewById(R.id.grade_value);
        gradeView.setText(gradeText);
    }

    /**
     * Defaults to 0 for a first launch.
     */
    public int getCurrentStreak() {
        SharedPreferences streakPrefs = getSharedPreferences("currentStreaks", 0);
        return streakPrefs.getInt("currentStreakDecimalsIDPlaceValue", 0);
    }

    public void updateTotalRank() {
        String rankText;
        // Rank depends only on the lifetime answered count, checked from the largest threshold
        // down: 100 answers give rank_89 and 11 give rank_below_12.
        if (totalAnswered >= 5000) {
            rankText = (String) getText(R.string.rank_5000);
        } else if (totalAnswered >= 3500) {
            rankText = (String) getText(R.string.rank_3500);
        } else if (totalAnswered >= 2928) {
            rankText = (String) getText(R.string.rank_2928);
        } else if (totalAnswered >= 2448) {
            rankText = (String) getText(R.string.rank_2448);
        } else if (totalAnswered >= 2044) {
            rankText = (String) getText(R.string.rank_2044);
        } else if (totalAnswered >= 1706) {
            rankText = (String) getText(R.string.rank_1706);
        } else if (totalAnswered >= 1422) {
            rankText = (String) getText(R.string.rank_1422);
        } else if (totalAnswered >= 1183) {
            rankText = (String) getText(R.string.rank_1183);
        } else if (totalAnswered >= 983) {
            rankText = (String) getText(R.string.rank_983);
        } else if (totalAnswered >= 815) {
            rankText = (String) getText(R.string.rank_815);
        } else if (totalAnswered >= 674) {
            rankText = (String) getText(R.string.rank_674);
        } else if (totalAnswered >= 556) {
            rankText = (String) getText(R.string.rank_556);
        } else if (totalAnswered >= 456) {
            rankText = (String) getText(R.string.rank_456);
        } else if (totalAnswered >= 373) {
            rankText = (String) getText(R.string.rank_373);
        } else if (totalAnswered >= 303) {
            rankText = (String) getText(R.string.rank_303);
        } else if (totalAnswered >= 244) {
            rankText = (String) getText(R.string.rank_244);
        } else if (totalAnswered >= 194) {
            rankText = (String) getText(R.string.rank_194);
        } else if (totalAnswered >= 153) {
            rankText = (String) getText(R.string.rank_153);
        } else if (totalAnswered >= 118) {
            rankText = (String) getText(R.string.rank_118);
        } else if (totalAnswered >= 89) {
            rankText = (String) getText(R.string.rank_89);
        } else if (totalAnswered >= 65) {
            rankText = (String) getText(R.string.rank_65);
        } else if (totalAnswered >= 44) {
            rankText = (String) getText(R.string.rank_44);
        } else if (totalAnswered >= 27) {
            rankText = (String) getText(R.string.rank_27);
        } else if (totalAnswered >= 12) {
            rankText = (String) getText(R.string.rank_12);
        } else {
            rankText = (String) getText(R.string.rank_below_12);
        }

        TextView rankView = findViewById(R.id.common_rank_label);
        rankView.setText(rankText);
    }

    //STREAK METHODS
    public int getRecordStreak() {
        // The same file and key that saveRecordStreak writes, read fresh each time so comparisons
        // see the latest saved value.
        SharedPreferences streakPrefs = getSharedPreferences("streakRecords", 0);
        return streakPrefs.getInt("recordStreakDecimalsIDPlaceValue", 0);
    }

    //STATS
    public void showStatsLabels() {
        //STATS LABELS
        TextView statsText = findViewById(R.id.stats_label);
        // COMMON RANK DISPLAY
        TextView rankLabel = findViewById(R.id.common_rank_label);
        // TOTAL CORRECT
        TextView correctLabel = findViewById(R.id.correct_label);
        // ANSWERED
        TextView answeredLabel = findViewById(R.id.answered_label);
        // Called when an empty session is closed, returning to the lifetime view.
        statsText.setVisibility(View.VISIBLE);
        rankLabel.setVisibility(View.VISIBLE);
        correctLabel.setVisibility(View.VISIBLE);
        answeredLabel.setVisibility(View.VISIBLE);
    }

    //END STATS

    final int maxWrongAttempts = 2;

    private final int durationLimit = 60;
    private boolean sessionActive = false;

    ////////END SESSION CONSTANTS AND FIELDS///////

    //CLASS VARIABLES GLOBAL IN SCOPE

    DecimalProblemGenerator problemGenerator = new DecimalProblemGenerator();
    /**
     * Supplies the problem, the four option sets and the selected digit; restore sets only the
     * digit, decimal and place name on it.
     */
    boolean hasWrongAnswer;
    boolean answerSelected = false;
    Chronometer timer;
    long startTimeNanos;
    long endTimeNanos;
    /**
     * Average in nanoseconds from the last finished run; as a boxed Long it stays null until
     * computeTimerResult runs.
     */
    Long lastTimeRecord;
    double lastTimeSeconds;
    /**
     * solutionStep counts clicks through the solution and solutionCount is the step total from
     * solutionHelper; solutionRevealed and solutionFinal mark the open and show-all states.
     */
    int solutionStep = 0;
    int solutionCount;
    boolean solutionRevealed = false;
    boolean solutionFinal = false;
    FractionSteps solutionHelper = new FractionSteps();
    /**
     * timerModeOn is the user's toggle; timerStreakActive is true only while a run of
     * timerStreakGoal correct answers is being timed, and timerStreak counts its correct answers.
     */
    boolean timerStreakActive = false;
    boolean timerModeOn = false;
    int timerStreak = 0;
    int timerStreakGoal = 10;
    /**
     * Best average in seconds for the current list; 0 means no runs since the list was last
     * cleared.
     */
    double bestTime = 0;
    /**
     * Parallel lists, one entry per finished run: the shown text, and 1 when that run was a new
     * best or 0 otherwise.
     */
    ArrayList<String> resultTexts = new ArrayList<>();
    ArrayList<Integer> resultBetterFlags = new ArrayList<>();

    //STREAK FIELDS
    int currentStreak2 = 0;
    /**
     * currentStreak2 counts consecutive correct answers and is persisted at every change;
     * recordStreak is the record as last loaded, used by isJustPastRecord.
     */
    int recordStreak = 0;

    /**
     * Shows the interstitial, if one is loaded, before the activity closes.
     */
    @Override
    public void finish() {
        showInterstitial();
        super.finish();
    }

    //onClick METHODS
    public void onClickCell(View theCell) {
        // Cells are locked first so a second tap cannot answer twice, then the tapped view is
        // matched by identity against the four cells to get its number.
        disableCells();
        if (theCell == findViewById(R.id.cell1)) {
            int userChoice = 1;
            onAnswerSelected(userChoice);

        } else if (theCell == findViewById(R.id.cell2)) {
            int userChoice = 2;
            onAnswerSelected(userChoice);

        } else if (theCell == findViewById(R.id.cell3)) {
            int userChoice = 3;
            onAnswerSelected(userChoice);

        } else if (theCell == findViewById(R.id.cell4)) {
            int userChoice = 4;
            onAnswerSelected(userChoice);

        }
        // Marks that an answer was given, which the restore path uses to redraw feedback, and
        // opens the next button.
        answerSelected = true;
        enableNextButton();
    }

    /**
     * Only the expand icon toggles the panel; any other view just refreshes the banner.
     */
    public void onClickExpandContract(View theExpand) {
        if (theExpand == expandIcon) {
            if (panelExpanded) {
                showPanel();
            } else {
                hidePanel();
            }
        }
        refreshBanner();
    }

    public void onClickNewSession(View theNewSession) {
        // One button has three cases. No session starts one and hides lifetime labels. An active
        // session with answers restarts with the counters cleared. An active session with no
        // answers ends and shows lifetime stats.
        if (!sessionActive) {
            sessionActive = true;
            ImageView sessionToggle = findViewById(R.id.session_icon);
            sessionToggle.setImageResource(R.drawable.sessionoff);
            hideStatsLabels();
        } else if (sessionActive && sessionTotal > 0) {
            ImageView sessionToggle = findViewById(R.id.session_icon);
            sessionToggle.setImageResource(R.drawable.sessionoff);
        } else if (sessionActive && sessionTotal == 0) {
            sessionActive = false;
            ImageView sessionToggle = findViewById(R.id.session_icon);
            sessionToggle.setImageResource(R.drawable.session2);
            showStatsLabels();
        }
        // Zeroed in every case, so a restarted session starts from 0 of 0.
        sessionCorrect = 0;
        sessionTotal = 0;
        refreshStatistics();
        refreshBanner();
    }

    /**
     * Order matters: prepareNextRound resets the previous round's solution before loadNextProblem
     * writes the new question, and the wrong-answer flags are cleared before the cells are
     * re-enabled.
     */
    public void onClickNext(View theNext) {
        prepareNextRound();
        loadNextProblem();
        hideExtraLabel();
        //ALLOW NEXT ANSWER CHOICE
        hasWrongAnswer = false;
        answerSelected = false;
        enableCells();
        // Only starts a run when timer mode is on and none is running, so a run continues across
        // questions until the goal or a wrong answer ends it.
        if (timerModeOn && !timerStreakActive) {
            setTimerBase();
            startTimer();
            setTimerTextColorCorrect();
            updateStreakProgress();
            timerStreakActive = true;
        }
        refreshBanner();
    }

    public void onClickSettings(View theSettings) {
        startActivity(new Intent(this, SettingsHome.class));
    }

    public void onClickShareResults(View theShare) {
        String about = getString(R.string.share_about);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        // Shares session numbers while a session is active and lifetime numbers otherwise, each
        // with the last computed grade text.
        if (sessionActive) {
            intent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_intro) + about +
                            getString(R.string.share_correct)
                            + Integer.toString(sessionCorrect) + getString(R.string.share_answered)
                            + Integer.toString(sessionTotal) + getString(R.string.share_percent)
                            + String.format("%.2f%%", sessionPercent) + getString(R.string.share_grade)
                            + gradeText + getString(R.string.share_outro));
        } else if (!sessionActive) {
            intent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_intro) + about +
                            getString(R.string.share_correct)
                            + Integer.toString(totalCorrect) + getString(R.string.share_answered)
                            + Integer.toString(totalAnswered) + getString(R.string.share_percent)
                            + String.format("%.2f%%", totalPercent) + getString(R.string.share_grade)
                            + gradeText + getString(R.string.share_outro));
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share_chooser)));
        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
    }

    //SOLUTION CONTENT
    public void onClickSolution(View theSolution) {
        // The helper is refilled and recomputed on every click, so solutionCount always reflects
        // the current problem.
        solutionHelper.setWorkingText(problemGenerator.getFullDecimal());
        solutionHelper.setRoundingPlace(problemGenerator.getPlaceName());
        solutionHelper.setResultValue(problemGenerator.getSelectedDigit());

        solutionHelper.describePlaceValue();

        solutionCount = solutionHelper.getLayout();
        // Runs before the step changes, so the label revealed is the one for the step reached by
        // the previous click.
        scrollSolutionList();

        ImageButton solutionButton = findViewById(R.id.solution_button);
        //RESET SOLUTION STEPS IF TOO MANY STEPS
        if (solutionStep >= solutionCount + 1) {
            resetSolutionState();
        } else if (solutionStep == solutionCount) {
            // The equals-count check comes before the step-0 check. With a count of 3, clicks move
            // 0 to 1 (open and fill hints), then 1 to 2 and 2 to 3. At 3 the done icon is set and
            // the step becomes 4, and the next click finds 4 at least 3 + 1 and closes the
            // solution.
            solutionButton.setImageResource(R.drawable.solutionon);
            solutionStep++;
        } else if (solutionStep == 0) {
            //SET FIRST STEP OF SOLUTION
            solutionRevealed = true;
            switchToResultsPanel();
            solutionButton.setImageResource(R.drawable.solutionopen);
            //FILLS OUT ALL SOLUTION FIELD VALUES
            showSolutionHints();
            solutionStep++;
        } else {
            solutionStep++;
        }
        refreshBanner();
    }

    public void onClickTimer(View theTimer) {
        if (!timerModeOn) {
            // Toggles timer mode; turning it off also resets any running streak through
            // stopTimerMode.
            startTimerMode();
            timerModeOn = true;
            showTimerModeOnIcon();
        } else if (timerModeOn) {
            stopTimerMode();
            timerModeOn = false;
            showTimerModeOffIcon();
        }
        refreshBanner();
    }

    public void onClickTimerIndicator(View theTimerIndicator) {
        // Cancels any run and clears the results list with both parallel lists and bestTime, so
        // the next finished run counts as the new best.
        stopAndResetTimer();
        updateStreakProgress();
        LinearLayout theResultsList = findViewById(R.id.results_list);
        theResultsList.removeAllViews();
        bestTime = 0;
        resultTexts.clear();
        resultBetterFlags.clear();
        refreshBanner();
    }

    /////// END onClick METHODS ///

    public PracticeBasicsDecimalsIDPlaceValue() {
        // The flag is also cleared before each new question in onClickNext.
        hasWrongAnswer = false;
    }

    /**
     * The layout must be set before any lookup. The stats are shown at once, the cells stay locked
     * until the first onClickNext, and the solution button is disabled after its long-press
     * listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.practice_basics_decimals_id_place_value);

        feedbackSettings = new PreferenceStore(this);
        adController = new InterstitialAdController(this, 2);
        loadAds();
        banner = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(R.id.banner_fragment);
        applyWindowColors();
        bindViews();
        setTitleText();

        refreshStatistics();

        clearSolutionViews();
        disableCells();

        ImageButton endSolution = findViewById(R.id.solution_button);
        if (endSolution.isEnabled()) {
            // A long press shows the whole solution at once. The first onClickSolution opens the
            // solution, or advances one step, then all labels are shown and the step jumps to the
            // count so the second call sets the done icon. A press when already final, or with no
            // steps left, closes the solution.
            endSolution.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //FIRST TEST EXISTENCE OF NO MORE STEP CASES (OTHERWISE RESET)
                    if (solutionStep < solutionCount + 1) {
                        //IF FINAL SOLUTION NOT YET REVEALED, SHOW ALL STEPS AT ONCE
                        if (!solutionFinal) {
                            solutionFinal = true;
                            onClickSolution(v);
                            //SHOW FULL CONTENT VIEW
                            showSolutionLabels();
                            //UPDATE FILLED STEP FIELDS
                            solutionStep = solutionCount;
                            onClickSolution(v);
                            return true;
                        }
                    }
                    //FINALLY RESET THE SOLUTION STEPS
                    resetSolutionState();
                    refreshBanner();
                    return true;
                }
            });
        }
        disableSolutionButton();

        // Streaks are read from preferences here; onRestoreInstanceState may replace them with the
        // bundle's copies afterwards.
        loadCurrentStreak();
        loadRecordStreak();

        // Record existing total at startup
        if (savedInstanceState == null) {
            // Recorded only on a fresh start; after recreation the bundle value replaces it.
            initialTotal = totalAnswered;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Releasing the pool here and reloading it in onResume means no sound plays while the activity
     * is in the background.
     */
    @Override
    public void onPause() {
        releaseSoundPool();
        super.onPause();
        clearSessionTimes();
    }

    /**
     * Reads the keys written by onSaveInstanceState, falling back to current values where a
     * default is given. Session state and visibilities are restored before the cells are judged,
     * and the timer and result list afterwards.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        TextView extraLabel = findViewById(R.id.extra_label);
        View answerPanel = findViewById(R.id.answer_panel);
        TextView aPlace = findViewById(R.id.place_value_label);
        TextView instructBox = findViewById(R.id.instruction_box);
        View cell1 = findViewById(R.id.cell1);

        if (savedInstanceState != null) {
            int newtotal = savedInstanceState.getInt("initialtotal", initialTotal);
            initialTotal = newtotal;

            boolean newBoolean = savedInstanceState.getBoolean("booleanSelected", answerSelected);
            answerSelected = newBoolean;
            boolean newBoolean2 = savedInstanceState.getBoolean("booleanWrong", hasWrongAnswer);
            hasWrongAnswer = newBoolean2;
            int newBoolean4 = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
            wrongCellId = newBoolean4;
            String answerLabel = savedInstanceState.getString("answerString");
            expectedAnswer = answerLabel;

            //SESSION STATE
            //KEEP SESSION TOGGLE STATE (BOOLEAN AND ICON)
            sessionActive = savedInstanceState.getBoolean("newBool", sessionActive);
            //KEEP CORRECT AND TOTAL VALUES
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
            //SET ICON
            if (sessionActive) {
                // The icon is chosen from the restored count: the active picture after at least
                // one answer, and the started picture when none has been given yet.
                ImageView sessionToggle = findViewById(R.id.session_icon);
                if (sessionTotal >= 1) sessionToggle.setImageResource(R.drawable.sessionon1);
                else if (sessionTotal == 0) sessionToggle.setImageResource(R.drawable.sessionoff);
                hideStatsLabels();
            }
            refreshStatistics();
            int extraLabelVisibility = savedInstanceState.getInt("v2", extraLabel.getVisibility());
            extraLabel.setVisibility(extraLabelVisibility);
            int answerPanelVisibility = savedInstanceState.getInt("v3", answerPanel.getVisibility());
            answerPanel.setVisibility(answerPanelVisibility);
            int aPlaceVisibility = savedInstanceState.getInt("v7", aPlace.getVisibility());
            aPlace.setVisibility(aPlaceVisibility);
            int instructBoxVisibility = savedInstanceState.getInt("v4", instructBox.getVisibility());
            instructBox.setVisibility(instructBoxVisibility);

            // Key "3" is only written when the digit is nonzero, so a missing key keeps the
            // generator's current digit.
            int newBoolean5 = savedInstanceState.getInt("3", problemGenerator.getSelectedDigit());
            problemGenerator.setSelectedDigit(newBoolean5);

            String newString20 = savedInstanceState.getString("key20");
            problemGenerator.setFullDecimal(newString20);
            String newString21 = savedInstanceState.getString("key21");
            problemGenerator.setPlaceName(newString21);
            boolean newBoolean10 = savedInstanceState.getBoolean("key10", solutionRevealed);
            solutionRevealed = newBoolean10;
            int newInt11 = savedInstanceState.getInt("key11", solutionStep);
            solutionStep = newInt11;
            expectedAnswer = answerLabel;
            boolean newBoolean13 = savedInstanceState.getBoolean("clickable1", cell1.isClickable());
            cell1.setClickable(newBoolean13);

            //DISABLE EMPTY CELL OR ENABLED NEXT
            if (cell1.isClickable()) {
                // A clickable first cell means the question had not been answered, so the cells
                // are reopened and the round controls reset. Otherwise the next button is enabled
                // and, if an answer was chosen, its feedback is redrawn.
                enableCells();
                prepareNextRound();
                disableSolutionButton();
            } else {
                enableNextButton();
                if (answerSelected) restoreAnswerState();
            }

            if (extraLabel.getVisibility() == View.GONE) {
                hideExtraLabel();
            }

            // Resets the solution area after any replay in restoreAnswerState, showing the header
            // and hiding both content areas.
            restoreSolutionViews();

            //LOAD ARRAYS OF RESULTS
            resultTexts = savedInstanceState.getStringArrayList("stringArray");
            // Both lists are always written on save, so they are replaced here before
            // rebuildResultList reads them.
            resultBetterFlags = savedInstanceState.getIntegerArrayList("booleanArray");

            bestTime = savedInstanceState.getDouble("bestTime", bestTime);
            timerStreak = savedInstanceState.getInt("timerStreakCounter", timerStreak);
            timerStreakActive = savedInstanceState.getBoolean("isStreakActive", timerStreakActive);
            timerModeOn = savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);
            startTimeNanos = savedInstanceState.getLong("initialTime", startTimeNanos);
            endTimeNanos = savedInstanceState.getLong("finalTime", endTimeNanos);
            lastTimeSeconds = savedInstanceState.getDouble("averageTime", lastTimeSeconds);
            timerBase = savedInstanceState.getLong("timeOnRotation", timerBase);
            //REINITIALIZE TIMER AND RESTORE RUNNING STREAK (IF ACTIVE AT POINT OF ROTATION)
            if (timerModeOn) {
                // The chronometer is re-bound to the new view. A run in progress is re-based to
                // the saved timerBase, so the display continues from the run's original start,
                // including the time spent in between.
                findViewById(R.id.timer_panel).setVisibility(View.VISIBLE);
                initTimer();
                updateStreakProgress();
                showTimerModeOnIcon();
                if (timerStreakActive) {
                    setTimerTextColorCorrect();
                    showTimerRunningIcon();
                    resumeTimer();
                }
            }
            rebuildResultList();

            // The bundle copies override the values loaded from preferences in onCreate.
            currentStreak2 = savedInstanceState.getInt("copyCurrentStreak", currentStreak2);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
        }
    }


    /**
     * A running timed run is re-based and restarted, ad loading is retried if a retry is pending,
     * and sounds are reloaded, since onPause released them.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (timerModeOn && timerStreakActive) {
            resumeTimer();
        }

        resumeTimeMillis = System.currentTimeMillis();

        if (adController != null && adController.isRetryPending()) {
            adController.retryLoad();
        }

        initSounds();
    }


    /**
     * Writes every key that onRestoreInstanceState reads; the two methods must keep the same key
     * names and types.
     */
    @Override
    protected void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);

        TextView extraLabel = findViewById(R.id.extra_label);
        View answerPanel = findViewById(R.id.answer_panel);
        TextView aPlace = findViewById(R.id.place_value_label);
        TextView instructBox = findViewById(R.id.instruction_box);
        View cell1 = findViewById(R.id.cell1);

        //TRUE IF ANSWER CHOICE SELECTED
        outBundle.putBoolean("booleanSelected", answerSelected);
        //TRUE IF A WRONG ANSWER WAS CHOSEN
        outBundle.putBoolean("booleanWrong", hasWrongAnswer);
        //KEEP LAST INCORRECT CELL INFO
        outBundle.putInt("wrong_cell_id", wrongCellId);

        outBundle.putString("answerString", expectedAnswer);

        //SESSION STATE
        //KEEP SESSION TOGGLE STATE (BOOLEAN AND ICON)
        outBundle.putBoolean("newBool", sessionActive);
        //KEEP CORRECT AND TOTAL VALUES
        outBundle.putInt("newCorr", sessionCorrect);
        outBundle.putInt("newTot", sessionTotal);

        //TOTAL STATE
        outBundle.putInt("initialtotal", initialTotal);

        //TRUE IF SOLUTION BUTTON TOGGLED ON
        outBundle.putBoolean("key10", solutionRevealed);
        //KEEP TRACK OF SOLUTION STEP COUNT
        outBundle.putInt("key11", solutionStep);

        outBundle.putString("key20", problemGenerator.getFullDecimal());
        outBundle.putString("key21", problemGenerator.getPlaceName());
        //KEEP TRACK OF PREV. RESULTS AND THEIR COLOR
        outBundle.putStringArrayList("stringArray", resultTexts);
        outBundle.putIntegerArrayList("booleanArray", resultBetterFlags);
        //KEEP THE FASTEST AVERAGE TILL PAUSED
        outBundle.putDouble("bestTime", bestTime);
        //COUNTER KEEPS TRACK OF CORRECT ANSWERS
        outBundle.putInt("timerStreakCounter", timerStreak);
        //KEEPS TRACK OF STREAK STATE
        outBundle.putBoolean("isStreakActive", timerStreakActive);
        //KEEPS TRACK OF TIMER MODE ON AND OFF
        outBundle.putBoolean("isTimerModeOn", timerModeOn);
        //PUTS THE INITIAL TIME IN THE BUNDLE
        outBundle.putLong("initialTime", startTimeNanos);
        //PUTS FINAL TIME IN THE BUNDLE
        outBundle.putLong("finalTime", endTimeNanos);
        outBundle.putDouble("averageTime", lastTimeSeconds);
        //KEEP THE APPROX TIME ON THE BASE IF ROTATED DURING A STREAK
        outBundle.putLong("timeOnRotation", timerBase);
        //KEEP CURRENT STREAK FOR ANSWERS CORRECTLY
        outBundle.putInt("copyCurrentStreak", currentStreak2);

        //KEEP RECORD STREAK FOR ANSWERS CORRECTLY
        outBundle.putInt("copyRecordStreak", recordStreak);
        //WHATEVER STREAK IN PROGRESS, PAUSE WHEN ROTATED
        if (timerStreakActive) {
            // Only the on-screen clock is stopped; startTimeNanos is saved and keeps the real
            // start, so the measured average still counts the time across recreation.
            timer.stop();
        }

        //KEEP TRACK OF ANSWER VALUE
        if (problemGenerator.getSelectedDigit() != 0) {
            // Skipped when the digit is 0, so a restore then keeps whatever digit the generator
            // already holds.
            outBundle.putInt("3", problemGenerator.getSelectedDigit());
        }
        //KEEPS TRACK OF EXTRA LABEL VISIBILITY IF ROTATED
        if (extraLabel != null) {
            outBundle.putInt("v2", extraLabel.getVisibility());
        }
        if (answerPanel != null) {
            outBundle.putInt("v3", answerPanel.getVisibility());
        }
        if (aPlace != null) {
            outBundle.putInt("v7", aPlace.getVisibility());
        }
        if (instructBox != null) {
            outBundle.putInt("v4", instructBox.getVisibility());
        }
        // The first cell's clickability records whether the question was still open; restore uses
        // it to choose between reopening the cells and redrawing the answer.
        if (cell1 != null) {
            outBundle.putBoolean("clickable1", cell1.isClickable());
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        // Cancels a pending ad retry while the activity is not visible; onResume retries again.
        if (adController != null && adController.isRetryPending()) {
            adController.cancelRetry();
        }
    }

    /**
     * Used both for new rows and rebuilt rows, so a best result looks the same after recreation.
     */
    public void setBetterTimeBackground(View resultView) {
        resultView.setBackgroundColor(getResources().getColor(R.color.betterTime));
    }

    /**
     * The green circle stays until enableCells restores the plain background on the next question.
     */
    public void setCorrectFeedbackVisible(View correctFeedback) {
        correctFeedback.setBackgroundResource(R.drawable.greencircle);
    }
}
