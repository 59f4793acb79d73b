/*
 * Runs a four-choice quiz screen for exponent problems. Each problem places the correct value and
 * three alternatives from exponentMath into four shuffled cells, and grades the tapped cell by
 * comparing its text with problemSource.getDisplay(). Lifetime totals, the current and record
 * streaks, and the best timed average are kept in SharedPreferences. An optional session keeps its
 * own correct and total counts, which replace the lifetime figures on screen and in shared text.
 * Timer mode times rounds of timerTargetCount correct answers, and a solution panel reveals
 * explanation rows one tap at a time. The expected order per problem is onClickNext, then
 * onClickCell; board, session, solution and timer state are carried through onSaveInstanceState
 * and onRestoreInstanceState.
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

import app.practice.FractionQuiz;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import app.practice.MathProblem;
import app.practice.PreferenceStore;
import practice.R;

public class PracticeBasicsExponents extends StreakActivity
        implements FragSmartBanner2.BannerHost {
    /**
     * Passed to the banner fragment's loadBanner in prepareBanner.
     */
    final int fragmentType = 2;
    private final int passPercent = 70;
    /**
     * Lifetime answered count captured only on a fresh create; it is carried through saved state
     * under "initialtotal".
     */
    private int initialTotal;
    /**
     * Mirror of the "exponents" key in the "totalCorrect" preferences; reloaded by
     * loadTotalCorrect before each score refresh.
     */
    private int totalCorrect;
    /**
     * Mirror of the "exponents" key in the "totals" preferences; incremented and committed on
     * every answer, right or wrong.
     */
    private int totalAnswered;
    /**
     * Consecutive correct answers. It is written to preferences after every change, so it survives
     * leaving the screen.
     */
    int currentStreak4 = 0;
    /**
     * Record streak cached when the screen is created and after a record is set on a miss.
     * isJustPastRecord compares against this cached value, not the stored one.
     */
    int recordStreak = 0;
    private double percentCorrect;     // percent correct for all problems
    private int sessionCorrect;
    private int sessionTotal;
    private double sessionPercent;     // percent correct for current session
    /**
     * When true, updateScoreDisplay, setGradeMessage and onClickShareResults use the session
     * counters instead of the lifetime totals.
     */
    private boolean sessionActive = false;
    /**
     * wrongAnswerShown and wrongCellId (1 to 4) let resetCells redraw the X mark after the
     * activity is recreated.
     */
    boolean wrongAnswerShown = false;
    boolean cellSelected = false;
    int wrongCellId;
    /**
     * Set from problemSource.getDisplay() when an answer is graded. markCorrectCells matches cell
     * text against it.
     */
    String answerText;
    String gradeMessage;
    TextView titleText;
    MathProblem problemSource = new MathProblem();
    FractionQuiz exponentMath = new FractionQuiz();
    ImageView expandButton;
    LinearLayout expandableLayout;
    private boolean expanded;
    /**
     * Filled from solutionGenerator.getLayout() on each solution tap. onClickSolution treats it as
     * the last reveal step before the closing tap.
     */
    int solutionCount;                   // number of steps in solution
    boolean solutionVisible = false;
    /**
     * Set by a long press so that revealSolutionRow scrolls the panel to the top instead of the
     * bottom.
     */
    boolean longPressActive = false;
    /**
     * Counts solution taps. 0 means the panel is closed, and each tap adds one up to solutionCount
     * + 1, after which the next tap closes the panel.
     */
    int hintsShown = 0;
    /**
     * True while a timed round is running. It starts in onClickNext and ends on a wrong answer,
     * when the round completes, or when the indicator is tapped.
     */
    boolean streakActive = false;        // for timer mode
    boolean timerModeOn = false;
    /**
     * nanoTime stamps taken at round start and end; the Chronometer is used only for display.
     */
    long startNanos;
    long endNanos;
    /**
     * Counts only correct answers, because a wrong answer resets the round through stopAndReset.
     */
    int timerStreakCount = 0;            // successes per round
    int timerTargetCount = 10;           // goal for each round
    /**
     * Average nanoseconds per answer in the last finished round; this value is stored as the timer
     * record.
     */
    Long lastRunNanos;
    double averageSeconds;
    /**
     * Chronometer base in elapsedRealtime terms, kept so the running display can be resumed after
     * pause or recreation.
     */
    long rotationElapsedBase;            // saved chronometer base time
    /**
     * 0.0 means no round is in the current list yet, so the next finished round counts as better.
     */
    double bestAverageSeconds = 0.0D;
    /**
     * Parallel lists: timeLabels holds the formatted average for each round and betterFlags holds
     * 1 or 0 at the same index. Both are saved so the list can be rebuilt after recreation.
     */
    ArrayList timeLabels = new ArrayList();
    ArrayList betterFlags = new ArrayList();
    FractionSteps solutionGenerator =
            new FractionSteps();
    Chronometer timer;
    /**
     * The four choices form a permutation of 1 to 4 produced by pickChoices. The cell whose choice
     * is 1 receives the correct value.
     */
    int firstChoice = 0;                 // cell assignments
    int secondChoice = 0;
    int thirdChoice;
    int fourthChoice;
    /**
     * Values shown in cells 1 to 4, set by assignCellValues.
     */
    int cellValue1;
    int cellValue2;
    int cellValue3;
    int cellValue4;
    InterstitialAdController adController;
    /**
     * Both session timing fields are zeroed in resetTimes on pause; resumeTimeMillis is stamped in
     * onResume.
     */
    long resumeTimeMillis;               // session timing
    long sessionStartMillis;
    private PreferenceStore feedbackSettings;
    /**
     * Created in onResume only when sound feedback is on and released in onPause. The loaded flags
     * below are set by the load callback, and playback is skipped until they are true.
     */
    private SoundPool soundPool;
    private int soundIdCorrect;
    private int soundIdWrong;
    private int soundIdHint;
    /**
     * With one stream, SoundPool plays only one sound at a time.
     */
    private int maxSoundStreams = 1;
    private boolean correctSoundLoaded = false;
    private boolean wrongSoundLoaded = false;
    private boolean hintSoundLoaded = false;
    FragSmartBanner2 bannerFragment;
    /**
     * Vibration lengths in milliseconds: short for a correct answer, long for a wrong one.
     */
    private final int shortVibrateMillis = 50;
    private final int longVibrateMillis = 600;

    /**
     * Cancels the current timed round and clears the round list and the best average, so the next
     * finished round is again marked as better. Timer mode itself stays on.
     */
    public void onClickTimerIndicator(View view) {
        stopAndReset();
        updateStreakText();
        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.timesLayout);
        timeLayout.removeAllViews();
        bestAverageSeconds = 0;
        timeLabels.clear();
        betterFlags.clear();
        refreshBannerAd();
    }

    public void incrementTimerStreak() {
        timerStreakCount = 1 + timerStreakCount;
    }

    /**
     * Every cell whose text equals answerText gets a check mark. If two cells showed the same
     * text, both would be marked. This also runs after a wrong pick, so the right answer is shown
     * next to the X.
     */
    public void markCorrectCells() {
        TextView cell1 = (TextView) findViewById(R.id.cellText1);
        TextView cell2 = (TextView) findViewById(R.id.cellText2);
        TextView cell3 = (TextView) findViewById(R.id.cellText3);
        TextView cell4 = (TextView) findViewById(R.id.cellText4);

        if (cell1.getText().toString().equals(answerText))
            setCorrectFeedbackVisible(findViewById(R.id.cell1));

        if (cell2.getText().toString().equals(answerText))
            setCorrectFeedbackVisible(findViewById(R.id.cell2));

        if (cell3.getText().toString().equals(answerText))
            setCorrectFeedbackVisible(findViewById(R.id.cell3));

        if (cell4.getText().toString().equals(answerText))
            setCorrectFeedbackVisible(findViewById(R.id.cell4));

    }

    /**
     * Despite its name, this greys out the Next button and makes it unclickable until
     * enableNextButton runs after an answer. It also closes any open solution panel and disables
     * the solution button.
     */
    public void showNextButton() {
        TextView nextButton = (TextView) findViewById(R.id.nextButton);
        nextButton.setBackgroundResource(R.color.button_disabled);
        nextButton.setClickable(false);
        nextButton.setText("Next");
        resetSolutionState();
        disableSolutionButton();
    }

    /**
     * Lifetime tier views are shown only when no session is active; hideStatsViews is the reverse.
     */
    public void showStatsRow() {
        ((TextView) findViewById(R.id.tierHeader)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tierText)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tierLabel1)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tierLabel2)).setVisibility(View.VISIBLE);
    }

    public void hideStatsViews() {
        ((TextView) findViewById(R.id.tierHeader)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tierText)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tierLabel1)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tierLabel2)).setVisibility(View.GONE);
    }

    public void stopTimer() {
        timer.stop();
        showTimerIconStopped();
    }

    public void hideHintView() {
        ((TextView) findViewById(R.id.challengeStatus)).setVisibility(View.GONE);
    }

    /**
     * Maps each cell's choice to a value. Choice 1 always yields the correct value, and 2, 3 or
     * the default yield one of three alternatives specific to that cell, so the twelve alternative
     * getters are never shared between cells. Example: firstChoice=3 gives cellValue1 =
     * getNearbyL(). Because the choices are a permutation, exactly one cell holds getValue().
     */
    public void assignCellValues() {
        switch (firstChoice) {
            case 1:
                cellValue1 = exponentMath.getValue();
                break;

            case 2:
                cellValue1 = exponentMath.getNearbyK();
                break;

            case 3:
                cellValue1 = exponentMath.getNearbyL();
                break;

            default:
                cellValue1 = exponentMath.getNearbyM();
        }

        switch (secondChoice) {
            case 1:
                cellValue2 = exponentMath.getValue();
                break;

            case 2:
                cellValue2 = exponentMath.getNearbyN();
                break;

            case 3:
                cellValue2 = exponentMath.getNearbyO();
                break;

            default:
                cellValue2 = exponentMath.getNearbyP();
        }

        switch (thirdChoice) {
            case 1:
                cellValue3 = exponentMath.getValue();
                break;

            case 2:
                cellValue3 = exponentMath.getNearbyQ();
                break;

            case 3:
                cellValue3 = exponentMath.getNearbyR();
                break;

            default:
                cellValue3 = exponentMath.getNearbyS();
        }

        switch (fourthChoice) {
            case 1:
                cellValue4 = exponentMath.getValue();
                break;

            case 2:
                cellValue4 = exponentMath.getNearbyT();
                break;

            case 3:
                cellValue4 = exponentMath.getNearbyU();
                break;

            default:
                cellValue4 = exponentMath.getNearbyV();
        }
    }

    public void showInitialStats() {
        showStatsForMode(1);
    }

    /**
     * Shows round progress as correct answers over the target, e.g. "3/10".
     */
    public void updateStreakText() {
        ((TextView) findViewById(R.id.timerStreakView)).setText(Integer.toString(timerStreakCount)
                + "/" + Integer.toString(timerTargetCount));
    }

    /**
     * Setting the base to now makes the Chronometer count from 00:00. The base is also kept for
     * resumeChronometer.
     */
    public void resetChronometerBase() {
        rotationElapsedBase = SystemClock.elapsedRealtime();
        timer.setBase(rotationElapsedBase);
    }

    @Override
    public void pickChoices() {
        // Shuffles the four index values for the choices.

        Random random = new Random();
        // The first cell picks freely from 1 to 4.
        firstChoice = random.nextInt(4) + 1;

        // The second and third picks are redrawn until they differ from earlier picks.
        do
            secondChoice = random.nextInt(4) + 1;   // Generates random int from 1 to 4.
        while (secondChoice == firstChoice);

        do
            thirdChoice = random.nextInt(4) + 1;
        while (thirdChoice == firstChoice || thirdChoice == secondChoice);

        // The last value is found by counting up from 1 to the first value not yet used. Example:
        // picks 2, 4, 1 make fourthChoice step 1 (taken), 2 (taken), then stop at 3.
        fourthChoice = 0;

        do
            ++fourthChoice;
        while (fourthChoice == firstChoice || fourthChoice == secondChoice
                || fourthChoice == thirdChoice);
    }

    private void bindViews() {
        expandableLayout = (LinearLayout) findViewById(R.id.answer_box);
        titleText = (TextView) findViewById(R.id.title_text);
        expandButton = (ImageView) findViewById(R.id.view_chart_button);
    }

    /**
     * A missing key reads as 0.
     */
    public void loadTotalAnswered() {
        SharedPreferences prefs = getSharedPreferences("totals", Context.MODE_PRIVATE);
        totalAnswered = prefs.getInt("exponents", 0);
    }

    /**
     * Always reloads both lifetime totals from preferences before formatting, so the display
     * reflects committed values. With a session active, the session percent is recomputed here,
     * e.g. 7 of 8 gives "87.50%". A session with no answers shows 0.
     */
    public void updateScoreDisplay() {
        loadTotalCorrect();
        loadTotalAnswered();
        computePercent();

        if (!sessionActive) {
            setGradeMessage(percentCorrect);
            setTotalTierText();
        } else if (sessionActive) {
            // A zero session total yields 0 instead of dividing by zero.
            sessionPercent = sessionTotal != 0 ?
                    (double) sessionCorrect / (double) sessionTotal * 100 : 0;
            setGradeMessage(sessionPercent);
        }

        TextView singleCorrect = (TextView) findViewById(R.id.singleCorrect);
        TextView totalAnswered = (TextView) findViewById(R.id.totalAttempted);
        TextView percentText = (TextView) findViewById(R.id.percentText);

        if (!sessionActive) {
            singleCorrect.setText(Integer.toString(totalCorrect));
            // The local TextView shadows the field, so the count has to be read through this.
            totalAnswered.setText(Integer.toString(this.totalAnswered));
            percentText.setText(String.format("%.2f%%", percentCorrect));
        } else if (sessionActive) {
            singleCorrect.setText(Integer.toString(sessionCorrect));
            totalAnswered.setText(Integer.toString(sessionTotal));
            percentText.setText(String.format("%.2f%%", sessionPercent));
        }
    }

    @Override
    public void showStreakToast(String msg) {
        // Streak toasts are on unless the "showStreakNotifications" setting is stored as false.
        SharedPreferences sharedPref =
                getSharedPreferences("settings", Context.MODE_PRIVATE);

        if (sharedPref.getBoolean("showStreakNotifications", true))
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads hintsShown before onClickSolution increments it. On the first tap the value is 0, so
     * no row is revealed and only the panel opens. Values 1 to 4 reveal the step title and then
     * explain1 to explain3 in turn; higher values reveal nothing.
     */
    public void revealSolutionRow() {
        final ScrollView scroll = (ScrollView) findViewById(R.id.solutionScroll);

        switch (hintsShown) {
            case 1:
                ((TextView) findViewById(R.id.solutionStepView1)).setVisibility(View.VISIBLE);
                break;

            case 2:
                ((TextView) findViewById(R.id.explain1)).setVisibility(View.VISIBLE);
                break;

            case 3:
                ((TextView) findViewById(R.id.explain2)).setVisibility(View.VISIBLE);
                break;

            case 4:
                ((TextView) findViewById(R.id.explain3)).setVisibility(View.VISIBLE);
        }

        // Scrolling is posted so it runs after layout has measured the newly visible row.
        if (!longPressActive)
            scroll.post(new Runnable() {
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        else if (longPressActive) {
            scroll.post(new Runnable() {
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Turns on timer mode without starting the clock; the first round starts at the next
     * onClickNext. The toast shows the stored record, or "Not Set".
     */
    public void startTimerMode() {
        initTimer();
        setTimerTextDefault();
        updateStreakText();
        findViewById(R.id.timerDisplay).setVisibility(View.VISIBLE);
        showRecordToast("Current Record:\n");
    }

    /**
     * A stored 0 means no record exists. Otherwise a lower per-answer time beats it.
     */
    public void checkRecordTime() {
        long recordTime = getRecordTime();

        if (recordTime == 0 || lastRunNanos < recordTime)
            saveTimerRecord();
    }

    public void enableCells() {
        View cell1 = findViewById(R.id.cell1);
        View cell2 = findViewById(R.id.cell2);
        View cell3 = findViewById(R.id.cell3);
        View cell4 = findViewById(R.id.cell4);
        cell1.setClickable(true);
        cell2.setClickable(true);
        cell3.setClickable(true);
        cell4.setClickable(true);
        cell1.setBackgroundResource(R.drawable.square_available);
        cell2.setBackgroundResource(R.drawable.square_available);
        cell3.setBackgroundResource(R.drawable.square_available);
        cell4.setBackgroundResource(R.drawable.square_available);
    }

    public void showSolutionLayout() {
        findViewById(R.id.solutionScroll).setVisibility(View.VISIBLE);
        findViewById(R.id.board).setVisibility(View.GONE);
    }

    /**
     * The new problem is loaded before the cells become clickable. A timed round starts only when
     * timer mode is on and no round is running, which covers the first problem after turning timer
     * mode on, after a finished round, or after a wrong answer.
     */
    public void onClickNext(View view) {
        showNextButton();
        loadNextProblem();
        hideHintView();
        wrongAnswerShown = false;
        cellSelected = false;
        enableCells();

        if (timerModeOn && !streakActive) {
            resetChronometerBase();
            startTimer();
            setTimerTextGreen();
            updateStreakText();
            streakActive = true;
        }
        refreshBannerAd();
    }

    /**
     * Toggles timer mode, swapping the metronome icon and showing or hiding the timer display.
     */
    public void onClickTimer(View view) {
        if (!timerModeOn) {
            startTimerMode();
            timerModeOn = true;
            showTimerIconActive();
        } else if (timerModeOn) {
            stopTimerMode();
            timerModeOn = false;
            showTimerIconIdle();
        }
        refreshBannerAd();
    }

    /**
     * Only clickability is removed; backgrounds stay so the check and X marks remain visible.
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
     * The nanoTime stamp, not the Chronometer, is used for the round average.
     */
    public void startTimer() {
        timer.start();
        startNanos = System.nanoTime();
        showTimerIconRunning();
    }

    /**
     * Values other than 1 and 2 hide nothing.
     */
    public void hideCellLabels(int tempLayout) {
        View labelA = findViewById(R.id.labelA);
        View labelB = findViewById(R.id.labelB);

        switch (tempLayout) {
            case 1:
                labelA.setVisibility(View.GONE);
                break;
            case 2:
                labelB.setVisibility(View.GONE);
        }
    }

    public void onClickSettings(View view) {
        Intent i = new Intent(this, SettingsHome.class);
        startActivity(i);
    }

    public void enableSolutionButton() {
        ImageButton imageButton = (ImageButton) findViewById(R.id.solutionButton);
        imageButton.setBackgroundResource(R.drawable.custom_button_sqr);
        imageButton.setEnabled(true);
    }

    /**
     * expanded becomes true when the box is hidden. onClickExpandContract reads true as "show it
     * next", so the flag holds the opposite of what the name suggests.
     */
    public void collapseExpandable() {
        expanded = true;
        expandButton.setImageResource(R.drawable.arrow_up);
        expandableLayout.setVisibility(View.GONE);
    }

    /**
     * Only fills in the texts; the visibility of each row is controlled by revealSolutionRow and
     * showSolutionSteps.
     */
    public void showSolutionValues() {
        ((TextView) findViewById(R.id.problem)).setText(solutionGenerator.getProblem());
        ((TextView) findViewById(R.id.solutionStepView1)).setText(solutionGenerator.getStepTitle());
        ((TextView) findViewById(R.id.explain1)).setText(solutionGenerator.getExplanation1());
        ((TextView) findViewById(R.id.explain2)).setText(solutionGenerator.getExplanation2());
        ((TextView) findViewById(R.id.explain3)).setText(solutionGenerator.getExplanation3());
    }

    public void showCountViews(int tempLayout) {
        View solutionCountView1 = (TextView) findViewById(R.id.solutionCountView1);
        View solutionCountView2 = (TextView) findViewById(R.id.solutionCountView2);

        switch (tempLayout) {
            case 1:
                solutionCountView1.setVisibility(View.VISIBLE);
                break;

            case 2:
                solutionCountView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the expand button's view toggles the box, but the banner is refreshed for any view
     * passed in.
     */
    public void onClickExpandContract(View view) {
        if (view == expandButton) {
            if (expanded)
                expandLayout();
            else if (!expanded)
                collapseExpandable();
        }
        refreshBannerAd();
    }

    /**
     * The write is committed synchronously before grading. The first answer in a session swaps the
     * session icon.
     */
    public void recordTotalAnswer() {
        totalAnswered++;
        SharedPreferences prefs = getSharedPreferences("totals", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = prefs.edit();
        edit1.putInt("exponents", totalAnswered);
        edit1.commit();

        if (sessionActive) {
            sessionTotal++;
            if (sessionTotal == 1)
                ((ImageView) findViewById(R.id.session_image)).setImageResource(R.drawable.recent_history_button);
        }
    }

    /**
     * Example: 10 correct answers in 25 s give endNanos - startNanos = 25,000,000,000. Long
     * division by 10 gives 2,500,000,000 ns, which is 2.5 s.
     */
    public void computeAverageTime() {
        endNanos = System.nanoTime();
        stopTimer();
        lastRunNanos = (endNanos - startNanos) / timerTargetCount;
        averageSeconds = lastRunNanos / 1000000000.0;
    }

    /**
     * Appends the round's average to the scrolling list. The first round after a clear always
     * counts as better because the best is 0.0. Only a better round is checked against the stored
     * record. The "#.00" pattern drops a leading zero, so 0.75 s shows as ".75" and 2.5 s as
     * "2.50".
     */
    public void recordAverageTime() {
        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.timesLayout);
        TextView averageDisplay = new TextView(this);
        averageDisplay.setGravity(Gravity.RIGHT);
        DecimalFormat formatter = new DecimalFormat("#.00");
        averageDisplay.setText(formatter.format(averageSeconds));

        if (Double.compare(bestAverageSeconds, 0.0) == 0 || Double.compare(averageSeconds, bestAverageSeconds) < 0) {
            bestAverageSeconds = averageSeconds;
            checkRecordTime();
            setBetterTimeBackground(averageDisplay);
            addBetterFlag();
        } else {
            addWorseFlag();
        }
        // The label is added after its flag, so both lists keep the same index.
        addTimeLabel(averageDisplay);
        timeLayout.addView(averageDisplay);
        final ScrollView scroll = (ScrollView) findViewById(R.id.timesLayoutScrollView);
        // Posted so the scroll happens after the new row is laid out.
        scroll.post(new Runnable() {
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void saveCurrentStreak() {
        SharedPreferences currentStreakPref =
                getSharedPreferences("currentStreaks", Context.MODE_PRIVATE);
        SharedPreferences.Editor insertData = currentStreakPref.edit();
        insertData.putInt("currentStreakBasicsExponents", currentStreak4);
        insertData.commit();
    }

    /**
     * problemSource's getNumerator1() is the correct value that exponentMath spreads into
     * alternatives. pickChoices must run before assignCellValues, which reads the choices. The
     * cells show Integer.toString of each value, and grading later compares these strings with
     * problemSource.getDisplay().
     */
    public void loadNextProblem() {
        problemSource.generateAndDisplayRootProblem();
        exponentMath.setValue(problemSource.getNumerator1());
        exponentMath.computeNearbyValues();

        pickChoices();
        assignCellValues();

        findViewById(R.id.board).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.record)).setText(Integer.toString(problemSource.getBaseValue()));
        ((TextView) findViewById(R.id.solutionCountView1)).setText(Integer.toString(problemSource.getExponent1()));

        TextView rootText = (TextView) findViewById(R.id.rootText);
        rootText.setText(R.string.root);
        rootText.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.record2)).setText(R.string.is);

        ((TextView) findViewById(R.id.cellText1)).setText(Integer.toString(cellValue1));
        ((TextView) findViewById(R.id.cellText2)).setText(Integer.toString(cellValue2));
        ((TextView) findViewById(R.id.cellText3)).setText(Integer.toString(cellValue3));
        ((TextView) findViewById(R.id.cellText4)).setText(Integer.toString(cellValue4));
    }

    /**
     * Status 0 from the load callback means the sample loaded. Each flag is matched to its sample
     * by the ID that load returned.
     */
    private void initSoundPool() {
        if (feedbackSettings.isSoundPraiseOn()) {
            soundPool = new SoundPool(maxSoundStreams, AudioManager.STREAM_MUSIC, 0);
            soundIdWrong = soundPool.load(this, R.raw.disappoint, 1);
            soundIdCorrect = soundPool.load(this, R.raw.good, 1);
            soundIdHint = soundPool.load(this, R.raw.hit, 1);

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool sound, int sampleId, int status) {
                    if (status == 0) {
                        if (sampleId == soundIdWrong) {
                            wrongSoundLoaded = true;
                        } else if (sampleId == soundIdCorrect) {
                            correctSoundLoaded = true;
                        } else if (sampleId == soundIdHint) {
                            hintSoundLoaded = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns 0 when no record has been stored.
     */
    public int getRecordStreak() {
        SharedPreferences recordStreakPref =
                getSharedPreferences("streakRecords", Context.MODE_PRIVATE);
        int streakResult = recordStreakPref.getInt("recordStreakBasicsExponents", 0);
        return streakResult;
    }

    public void addTimeLabel(TextView timeView) {
        timeLabels.add(timeView.getText().toString());
    }

    /**
     * Stores the per-answer average in nanoseconds; showRecordToast reads it back and converts it
     * to seconds.
     */
    public void saveTimerRecord() {
        SharedPreferences timerRecordPref =
                getSharedPreferences("timerRecords", Context.MODE_PRIVATE);
        SharedPreferences.Editor insertData = timerRecordPref.edit();
        insertData.putLong("recordTimerBasicsExponents", lastRunNanos);
        insertData.commit();

        showRecordToast("New Record!\n");
    }

    /**
     * Commits the lifetime count first, then updates session counts and timed-round progress, then
     * the streak. The round check comes after the increment, so the answer that reaches the target
     * ends the round.
     */
    public void recordCorrectAnswer() {
        totalCorrect++;
        SharedPreferences prefs = getSharedPreferences("totalCorrect", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = prefs.edit();
        edit1.putInt("exponents", totalCorrect);
        edit1.commit();

        if (sessionActive) {
            sessionCorrect++;
        }

        if (streakActive) {
            incrementTimerStreak();           // increment counter showing progress within current round
            updateStreakText();         // update and display text reporting progress
            checkTimerRoundEnd();
        }

        incrementStreak();
        checkStreakMessages();
    }

    public void incrementStreak() {
        currentStreak4++;
        saveCurrentStreak();
    }

    /**
     * The "busted" toast uses the cached recordStreak, which does not change during a run, so it
     * fires once when the streak first passes the old record. The stored record is rewritten on
     * every answer while the streak exceeds it. Example: with a record of 12, reaching 13 shows
     * the toast and saves 13, and reaching 14 saves 14 without a toast.
     */
    public void checkStreakMessages() {
        if (isJustPastRecord()) {
            showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak) + "+");
        }

        if (isMilestone()) {
            showStreakToast("Current Streak:\n" + Integer.toString(currentStreak4) + "!");
        }

        if (currentStreak4 > getRecordStreak()) {
            saveRecordStreak();
        }
    }

    /**
     * timer stays null until this runs; startTimerMode and the restore path call it before any
     * timer use.
     */
    public void initTimer() {
        timer = (Chronometer) findViewById(R.id.timer);
    }

    public int getCurrentStreak() {
        SharedPreferences currentStreakPref =
                getSharedPreferences("currentStreaks", Context.MODE_PRIVATE);
        int streakResult = currentStreakPref.getInt("currentStreakBasicsExponents", 0);
        return streakResult;
    }

    public void loadCurrentStreak() {
        currentStreak4 = getCurrentStreak();
    }

    /**
     * Re-enables the Next button that showNextButton greyed out.
     */
    public void enableNextButton() {
        View nextButton = (TextView) findViewById(R.id.nextButton);
        nextButton.setBackgroundResource(R.drawable.custom_button);
        nextButton.setClickable(true);
    }

    public void disableSolutionButton() {
        View imageButton = (ImageButton) findViewById(R.id.solutionButton);
        imageButton.setBackgroundResource(R.color.button_disabled);
        imageButton.setEnabled(false);
    }

    /**
     * Picks the first threshold from the top that totalAnswered reaches. Example: 100 answered
     * fails 118 and passes 89, giving b3. Fewer than 12 answers give f2.
     */
    public void setTotalTierText() {
        String totalTierText =
                (String) (totalAnswered >= 5000 ? getText(R.string.b27) :
                        totalAnswered >= 3500 ? getText(R.string.b26) :
                        totalAnswered >= 2928 ? getText(R.string.b21) :
                        totalAnswered >= 2448 ? getText(R.string.b20) :
                        totalAnswered >= 2044 ? getText(R.string.b19) :
                        totalAnswered >= 1706 ? getText(R.string.b18) :
                        totalAnswered >= 1422 ? getText(R.string.b17) :
                        totalAnswered >= 1183 ? getText(R.string.b16) :
                        totalAnswered >= 983 ? getText(R.string.b15) :
                        totalAnswered >= 815 ? getText(R.string.b13) :
                        totalAnswered >= 674 ? getText(R.string.b12) :
                        totalAnswered >= 556 ? getText(R.string.b11) :
                        totalAnswered >= 456 ? getText(R.string.b10) :
                        totalAnswered >= 373 ? getText(R.string.b9) :
                        totalAnswered >= 303 ? getText(R.string.b8) :
                        totalAnswered >= 244 ? getText(R.string.b7) :
                        totalAnswered >= 194 ? getText(R.string.b6) :
                        totalAnswered >= 153 ? getText(R.string.b5) :
                        totalAnswered >= 118 ? getText(R.string.b4) :
                        totalAnswered >= 89 ? getText(R.string.b3) :
                        totalAnswered >= 65 ? getText(R.string.b2) :
                        totalAnswered >= 44 ? getText(R.string.b1) :
                        totalAnswered >= 27 ? getText(R.string.b0) :
                        totalAnswered >= 12 ? getText(R.string.f3) :
                        getText(R.string.f2));
        ((TextView) findViewById(R.id.tierText)).setText(totalTierText);
    }

    public void loadTotalCorrect() {
        SharedPreferences prefs = getSharedPreferences("totalCorrect", Context.MODE_PRIVATE);
        totalCorrect = prefs.getInt("exponents", 0);
    }

    /**
     * Example: 45 correct of 60 gives 75.0. With nothing answered, the percent is 0 instead of a
     * division by zero.
     */
    public void computePercent() {
        percentCorrect = totalAnswered != 0 ? (double) totalCorrect / (double) totalAnswered * 100 : 0;
    }

    public void addBetterFlag() {
        betterFlags.add(1);
    }

    public long getRecordTime() {
        SharedPreferences timerRecordPref =
                getSharedPreferences("timerRecords", Context.MODE_PRIVATE);
        long timerResult = timerRecordPref.getLong("recordTimerBasicsExponents", 0);
        return timerResult;
    }

    /**
     * A stored 0 shows "Not Set" in a short toast. Otherwise nanoseconds are shown as seconds with
     * three decimals, e.g. 2,345,000,000 ns becomes "2.345s".
     */
    public void showRecordToast(String msg) {
        long recordTime = getRecordTime();
        Toast toast;
        if (recordTime == 0) {
            toast = Toast.makeText(getApplicationContext(),
                    msg + "Not Set", Toast.LENGTH_SHORT);
        } else {
            DecimalFormat formatter = new DecimalFormat("#.000");
            toast = Toast.makeText(getApplicationContext(),
                    msg + formatter.format((double) recordTime / 1000000000.0) + "s", Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void loadRecordStreak() {
        recordStreak = getRecordStreak();
    }

    /**
     * Reusing the saved base makes the display keep counting from the round start, including the
     * time the screen was away.
     */
    public void resumeChronometer() {
        timer.setBase(rotationElapsedBase);
        timer.start();
    }

    /**
     * Discards the current round. "00:00" replaces the stopped display until the next start, and
     * the streak counter returns to 0.
     */
    public void stopAndReset() {
        stopTimer();
        timer.setText("00:00");
        timerStreakCount = 0;
        setTimerTextDefault();
        streakActive = false;
    }

    // Re-applies the answer marks and the shown solution steps after a state restore.
    public void resetCells() {
        if (wrongAnswerShown) {
            switch (wrongCellId) {
                case 1:
                    markWrongCell(wrongCellId, findViewById(R.id.cell1));
                    break;
                case 2:
                    markWrongCell(wrongCellId, findViewById(R.id.cell2));
                    break;
                case 3:
                    markWrongCell(wrongCellId, findViewById(R.id.cell3));
                    break;
                case 4:
                    markWrongCell(wrongCellId, findViewById(R.id.cell4));
            }
        }
        markCorrectCells();
        enableSolutionButton();

        if (solutionVisible) {
            showSolutionLayout();
            // Replays onClickSolution from hintsShown 0 up to the saved count to reopen the panel
            // with the same rows revealed. The do-while runs at least once. Example: a saved count
            // of 3 gives three calls at 0, 1 and 2, which open the panel and reveal the step title
            // and explain1.
            int temp = hintsShown;
            hintsShown = 0;
            int i = 0;
            do
                onClickSolution(findViewById(R.id.solutionButton));
            while (++i < temp);
        }
    }

    public void showNewRound() {
        showStatsForMode(1);
        ((TextView) findViewById(R.id.rootText)).setVisibility(View.VISIBLE);
    }

    /**
     * Always shows record2 and hides labelB in addition to the views for tempLayout. With 1,
     * record, solutionCountView1 and record2 become visible, and labelA and labelB are hidden.
     */
    public void showStatsForMode(int tempLayout) {
        showRecordViews(tempLayout);
        showCountViews(tempLayout);
        showRecordViews(2);
        hideCellLabels(tempLayout);
        hideCellLabels(2);
    }

    /**
     * The interstitial is requested before the activity closes.
     */
    @Override
    public void finish() {
        showInterstitial();
        super.finish();
    }

    /**
     * checkStreakRecord has to run before resetStreak because it compares the streak that just
     * ended. In timer mode a wrong answer also discards the current round.
     */
    public void markWrongCell(int i, View v) {
        wrongAnswerShown = true;
        wrongCellId = i;
        v.setBackgroundResource(R.drawable.x_mark);

        if (timerModeOn) {
            stopAndReset();
            updateStreakText();
        }

        checkStreakRecord();
        resetStreak();
    }

    public void checkStreakRecord() {
        // Equality marks a new record because checkStreakMessages already stored every streak that
        // passed the old record. Example: a run that reaches 15 against a stored 12 has already
        // saved 15, so a miss at 15 matches and shows "New Streak Record!".
        if (currentStreak4 == getRecordStreak()) {
            saveRecordStreak();
            loadRecordStreak();
            showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak4) + "!");
        }
    }

    /**
     * Uses session figures when a session is active, otherwise lifetime figures. gradeMessage is
     * whatever the last setGradeMessage call produced.
     */
    public void onClickShareResults(View view) {
        String challengeNumber = getString(R.string.share1);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_a));
        StringBuilder sb;

        if (sessionActive) {
            sb = new StringBuilder();
            sb.append(getString(R.string.share_b)).
                    append(challengeNumber).
                    append(getString(R.string.share_c)).
                    append(Integer.toString(sessionCorrect)).
                    append(getString(R.string.share_d)).
                    append(Integer.toString(sessionTotal)).
                    append(getString(R.string.share_e)).
                    append(String.format("%.2f%%", sessionPercent)).
                    append(getString(R.string.share_f)).
                    append(gradeMessage).
                    append(getString(R.string.share_g));

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
        } else if (!sessionActive) {
            sb = new StringBuilder();
            sb.append(getString(R.string.share_b)).
                    append(challengeNumber).
                    append(getString(R.string.share_c)).
                    append(Integer.toString(totalCorrect)).
                    append(getString(R.string.share_d)).
                    append(Integer.toString(totalAnswered)).
                    append(getString(R.string.share_e)).
                    append(String.format("%.2f%%", percentCorrect)).
                    append(getString(R.string.share_f)).
                    append(gradeMessage).
                    append(getString(R.string.share_g));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
        }

        startActivity(Intent.createChooser(emailIntent, getString(R.string.send)));
        Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
    }

    /**
     * The answer is counted before grading, and answerText is refreshed from the current problem.
     * After grading, record2 switches from the "is" text to the correct value, the correct cell
     * gets its check, the scores refresh, and the solution button becomes available.
     */
    public void recordAnswerAndProcess(int i) {
        recordTotalAnswer();

        TextView cellOne = (TextView) findViewById(R.id.cellText1);
        TextView cellTwo = (TextView) findViewById(R.id.cellText2);
        TextView cellThree = (TextView) findViewById(R.id.cellText3);
        TextView cellFour = (TextView) findViewById(R.id.cellText4);
        answerText = problemSource.getDisplay();

        switch (i) {
            case 1:
                if (!cellOne.getText().toString().equals(answerText)) {
                    markWrongCell(i, findViewById(R.id.cell1));
                    onWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    onCorrectFeedback();
                }
                break;
            case 2:
                if (!cellTwo.getText().toString().equals(answerText)) {
                    markWrongCell(i, findViewById(R.id.cell2));
                    onWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    onCorrectFeedback();
                }
                break;
            case 3:
                if (!cellThree.getText().toString().equals(answerText)) {
                    markWrongCell(i, findViewById(R.id.cell3));
                    onWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    onCorrectFeedback();
                }
                break;

            case 4:
                if (!cellFour.getText().toString().equals(answerText)) {
                    markWrongCell(i, findViewById(R.id.cell4));
                    onWrongFeedback();
                } else {
                    recordCorrectAnswer();
                    onCorrectFeedback();
                }
        }

        ((TextView) findViewById(R.id.record2)).setText(Integer.toString(problemSource.getNumerator1()));
        markCorrectCells();
        updateScoreDisplay();
        enableSolutionButton();
    }

    /**
     * There are three cases. Starting a session hides the lifetime tier views; tapping during a
     * session that has answers restarts it; tapping with no session answers ends the session and
     * shows the tier views again. In every case the session counters return to 0.
     */
    public void onClickNewSession(View view) {
        if (!sessionActive) {
            sessionActive = true;
            ((ImageView) findViewById(R.id.session_image)).setImageResource(R.drawable.thumbs_up_button);
            hideStatsViews();
        } else if (sessionActive && sessionTotal > 0) {
            ((ImageView) findViewById(R.id.session_image)).setImageResource(R.drawable.thumbs_up_button);
        } else if (sessionActive && sessionTotal == 0) {
            sessionActive = false;
            ((ImageView) findViewById(R.id.session_image)).setImageResource(R.drawable.thumbs_up_button_ghost);
            showStatsRow();
        }

        sessionCorrect = 0;
        sessionTotal = 0;
        updateScoreDisplay();
        refreshBannerAd();
    }

    /**
     * Rebuilds the solution text from the current problem on every tap. Example with solutionCount
     * 4: tap 1 opens the panel (0→1), taps 2 to 4 reveal rows (→4), tap 5 reveals explain3 and
     * switches the icon (→5), and tap 6 closes the panel through resetSolutionState.
     */
    public void onClickSolution(View view) {
        solutionGenerator.setNumerator1(problemSource.getBaseValue());
        solutionGenerator.setDenominator1(problemSource.getExponent1());
        solutionGenerator.setAnswerText(problemSource.getDisplay());
        solutionGenerator.describeExponent();
        solutionCount = solutionGenerator.getLayout();
        revealSolutionRow();
        ImageButton imageButton = (ImageButton) findViewById(R.id.solutionButton);

        if (hintsShown >= solutionCount + 1) {
            resetSolutionState();
        } else if (hintsShown == solutionCount) {
            imageButton.setImageResource(R.drawable.my_icon);
            hintsShown++;
        } else if (hintsShown != 0) {
            hintsShown++;
        } else if (hintsShown == 0) {
            solutionVisible = true;
            showSolutionLayout();
            imageButton.setImageResource(R.drawable.solution_icon);
            showSolutionValues();
            hintsShown++;
        }
        refreshBannerAd();
    }

    /**
     * Recreates the round rows from the parallel lists, relying on betterFlags having one Integer
     * entry per label.
     */
    public void rebuildTimeList() {
        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.timesLayout);

        for (int i = 0; i < timeLabels.size(); i++) {
            TextView averageDisplay = new TextView(this);
            averageDisplay.setGravity(Gravity.RIGHT);
            if ((Integer) betterFlags.get(i) == 1) {
                setBetterTimeBackground(averageDisplay);
            }
            averageDisplay.setText((CharSequence) timeLabels.get(i));
            timeLayout.addView(averageDisplay);
        }
    }

    /**
     * Correct answers get the short vibration and wrong answers the long one, each only if enabled
     * in settings.
     */
    private void onCorrectFeedback() {
        if (feedbackSettings.isSoundPraiseOn()) {
            playCorrectSound();
        }

        if (feedbackSettings.isVibrationOn()) {
            vibrate(shortVibrateMillis);
        }
    }

    private void onWrongFeedback() {
        if (feedbackSettings.isSoundPraiseOn()) {
            playWrongSound();
        }

        if (feedbackSettings.isVibrationOn()) {
            vibrate(longVibrateMillis);
        }
    }

    /**
     * play is skipped until the load callback has reported this sample ready and while the pool is
     * released.
     */
    private void playCorrectSound() {
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null && correctSoundLoaded) {
            soundPool.play(soundIdCorrect, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    private void playWrongSound() {
        if (feedbackSettings.isSoundPraiseOn() && soundPool != null && wrongSoundLoaded) {
            soundPool.play(soundIdWrong, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    /**
     * Clearing the flags keeps play calls from using sample IDs of a released pool until onResume
     * loads new ones.
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            correctSoundLoaded = false;
            wrongSoundLoaded = false;
            hintSoundLoaded = false;
        }
    }

    private void vibrate(int duration) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }

    /**
     * Picks the first band from the top that percentGrade reaches. Example: 86.5 fails 87 and
     * passes 84, giving d3. If the active counter (session or lifetime) has no answers, d25
     * replaces the band.
     */
    public void setGradeMessage(double percentGrade) {
        gradeMessage = (String) (percentGrade >= 100 ? getText(R.string.d26) :
                percentGrade >= 97 ? getText(R.string.d2) :
                percentGrade >= 94 ? getText(R.string.d1) :
                percentGrade >= 90 ? getText(R.string.d0) :
                percentGrade >= 87 ? getText(R.string.d4) :
                percentGrade >= 84 ? getText(R.string.d3) :
                percentGrade >= 80 ? getText(R.string.d5) :
                percentGrade >= 77 ? getText(R.string.d7) :
                percentGrade >= 74 ? getText(R.string.d6) :
                percentGrade >= 70 ? getText(R.string.d10) :
                percentGrade >= 67 ? getText(R.string.d14) :
                percentGrade >= 64 ? getText(R.string.d8) :
                percentGrade >= 60 ? getText(R.string.d9) :
                percentGrade >= 57 ? getText(R.string.d13) :
                percentGrade >= 54 ? getText(R.string.d11) :
                getText(R.string.d12));

        boolean nothingAnswered = (!sessionActive) ? (totalAnswered == 0) :
                (sessionActive) && (sessionTotal == 0);

        if (nothingAnswered) {
            gradeMessage = (String) getText(R.string.d25);
        }
        ((TextView) findViewById(R.id.letterGradeText)).setText(gradeMessage);
    }

    public void saveRecordStreak() {
        SharedPreferences recordStreakPref =
                getSharedPreferences("streakRecords", Context.MODE_PRIVATE);
        SharedPreferences.Editor insertData = recordStreakPref.edit();
        insertData.putInt("recordStreakBasicsExponents", currentStreak4);
        insertData.commit();
    }

    /**
     * Values other than 1 and 2 change nothing.
     */
    public void showRecordViews(int tempLayout) {
        View onboardFactor1 = (TextView) findViewById(R.id.record);
        View onboardFactor2 = (TextView) findViewById(R.id.record2);

        switch (tempLayout) {
            case 1:
                onboardFactor1.setVisibility(View.VISIBLE);
                break;
            case 2:
                onboardFactor2.setVisibility(View.VISIBLE);
        }
    }

    private void showInterstitial() {
        if (adController != null) {
            adController.show();
        }
    }

    private void resumeAds() {
        if (adController != null) {
            adController.requestAd();
        }
    }

    /**
     * Many click handlers call this, so it does nothing when the banner fragment is absent.
     */
    private void refreshBannerAd() {
        FragSmartBanner2 banner = bannerFragment;
        if (banner != null) {
            banner.refreshBanner();
        }
    }

    private void resetTimes() {
        System.currentTimeMillis();

        // Reset time for next segment
        resumeTimeMillis = 0;
        sessionStartMillis = 0;
    }

    public void resetStreak() {
        currentStreak4 = 0;
        saveCurrentStreak();
    }

    /**
     * Cells are disabled before grading so further taps cannot record a second answer for the same
     * problem. The tapped view is matched by identity.
     */
    public void onClickCell(View view) {
        disableCells();

        if (view == findViewById(R.id.cell1)) {
            recordAnswerAndProcess(1);
        } else if (view == findViewById(R.id.cell2)) {
            recordAnswerAndProcess(2);
        } else if (view == findViewById(R.id.cell3)) {
            recordAnswerAndProcess(3);
        } else if (view == findViewById(R.id.cell4)) {
            recordAnswerAndProcess(4);
        }
        cellSelected = true;
        enableNextButton();
    }

    public void checkTimerRoundEnd() {
        // The round ends exactly when the count reaches the target; the count is then reset for
        // the next round.
        if (timerStreakCount == timerTargetCount) {
            computeAverageTime();
            recordAverageTime();
            timerStreakCount = 0;
            setTimerTextDefault();
            streakActive = false;
        }
    }

    @Override
    public boolean isJustPastRecord() {
        // True only on the answer that first passes the cached record, e.g. 13 when the record is
        // 12.
        return currentStreak4 == recordStreak + 1;
    }

    @Override
    public boolean isMilestone() {
        // True at 10, 20, 30 and so on; the streak is at least 1 when this is checked.
        return currentStreak4 % 10 == 0;
    }

    /**
     * Does nothing when the panel is closed. Otherwise it restores the board, hides every row, and
     * clears the counters and the long-press flag so the next tap starts again from 0.
     */
    public void resetSolutionState() {
        if (solutionVisible) {
            ImageButton imageButton = (ImageButton) findViewById(R.id.solutionButton);
            imageButton.setImageResource(R.drawable.undo_icon);
            imageButton.setBackgroundResource(R.drawable.custom_button_sqr);
            showBoardLayout();
            hideSolutionSteps();
            solutionCount = 0;
            solutionVisible = false;
            longPressActive = false;
            hintsShown = -1 + 1;
        }
    }

    public void showBoardLayout() {
        findViewById(R.id.solutionScroll).setVisibility(View.GONE);
        findViewById(R.id.board).setVisibility(View.VISIBLE);
    }

    public void hideSolutionSteps() {
        ((TextView) findViewById(R.id.solutionStepView1)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.explain1)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.explain2)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.explain3)).setVisibility(View.GONE);
    }

    public void stopTimerMode() {
        stopAndReset();
        findViewById(R.id.timerDisplay).setVisibility(View.GONE);
    }

    public void expandLayout() {
        expanded = false;
        expandButton.setImageResource(R.drawable.arrow_down);
        expandableLayout.setVisibility(View.VISIBLE);
    }

    public void showTimerIconActive() {
        ((ImageView) findViewById(R.id.metroIcon)).setImageResource(R.drawable.metronome_button);
    }

    public void showTimerIconStopped() {
        ((ImageView) findViewById(R.id.indicator)).setImageResource(R.drawable.stop_button);
    }

    public void showTimerIconIdle() {
        ((ImageView) findViewById(R.id.metroIcon)).setImageResource(R.drawable.metronome_bw);
    }

    /**
     * The explain rows appear only for a four-step layout; otherwise only the step title is shown.
     */
    public void showSolutionSteps() {
        ((TextView) findViewById(R.id.solutionStepView1)).setVisibility(View.VISIBLE);

        if (solutionCount == 4) {
            ((TextView) findViewById(R.id.explain1)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.explain2)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.explain3)).setVisibility(View.VISIBLE);
        }
    }

    public void showTimerIconRunning() {
        ((ImageView) findViewById(R.id.indicator)).setImageResource(R.drawable.play_button);
    }

    public void setTimerTextGreen() {
        ((TextView) findViewById(R.id.timerText)).setTextColor(getResources().getColor(R.color.text_green));
    }

    public void setCorrectFeedbackVisible(View view) {
        view.setBackgroundResource(R.drawable.check_mark);
    }

    public void setBetterTimeBackground(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.title_bar_selected));
    }

    public void setTitleText() {
        titleText.setText(R.string.exponents_title);
    }

    public void setTimerTextDefault() {
        ((TextView) findViewById(R.id.timerText)).setTextColor(getResources().getColor(R.color.text_default));
    }

    public void addWorseFlag() {
        betterFlags.add(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookup, and bindViews must run before
        // setTitleText uses titleText.
        setContentView(R.layout.layout_exponents);
        feedbackSettings = new PreferenceStore(this);
        adController = new InterstitialAdController(this, 2);
        resumeAds();
        bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(R.id.fragmentad);
        applyWindowColors();
        bindViews();
        setTitleText();
        updateScoreDisplay();
        showInitialStats();
        disableCells();
        final ImageButton imageButton = (ImageButton) findViewById(R.id.solutionButton);

        // The long-press listener is attached only if the button is enabled at this moment, so
        // disableSolutionButton has to come after this block.
        if (imageButton.isEnabled()) {
            imageButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // On the first long press, one onClickSolution call opens the panel and
                    // computes solutionCount. All rows are then shown, and hintsShown jumps to
                    // solutionCount so the second call sets the final icon and leaves hintsShown
                    // at solutionCount + 1. Any later long press closes the panel.
                    if (hintsShown < solutionCount + 1) {
                        if (!longPressActive) {
                            longPressActive = true;
                            onClickSolution(view);
                            showSolutionSteps();
                            hintsShown = solutionCount;
                            onClickSolution(view);
                            return true;
                        }
                        if (!longPressActive) {
                            return true;
                        }
                    }
                    resetSolutionState();
                    refreshBannerAd();
                    return true;
                }
            });
        }

        disableSolutionButton();
        loadCurrentStreak();
        loadRecordStreak();

        // A fresh start records the baseline; after recreation it comes from saved state instead.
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
        // The sound pool is released on every pause and rebuilt in onResume, which also picks up a
        // changed sound setting.
        releaseSoundPool();
        super.onPause();
        resetTimes();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        View v2 = (TextView) findViewById(R.id.challengeStatus);
        View v3 = findViewById(R.id.board);
        View v4 = (TextView) findViewById(R.id.answer1);
        View cell1 = findViewById(R.id.cell1);

        // Each read falls back to the current field or view value when the key is absent.
        if (savedInstanceState != null) {
            initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
            cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
            wrongAnswerShown = savedInstanceState.getBoolean("booleanWrong", wrongAnswerShown);
            wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
            answerText = savedInstanceState.getString("answerString");
            sessionActive = savedInstanceState.getBoolean("newBool", sessionActive);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
            if (sessionActive) {
                ImageView sessionImage = (ImageView) findViewById(R.id.session_image);
                // The session icon matches recordTotalAnswer: the history icon once the session
                // has an answer.
                if (sessionTotal >= 1) {
                    sessionImage.setImageResource(R.drawable.recent_history_button);
                } else if (sessionTotal == 0) {
                    sessionImage.setImageResource(R.drawable.thumbs_up_button);
                }
                hideStatsViews();
            }
            updateScoreDisplay();
            v2.setVisibility(savedInstanceState.getInt("v2", v2.getVisibility()));
            v3.setVisibility(savedInstanceState.getInt("v3", v3.getVisibility()));
            v4.setVisibility(savedInstanceState.getInt("v4", v4.getVisibility()));
            // These problem keys are written only when nonzero, so an absent key leaves the
            // current value. They are needed for the solution panel and the answer display.
            problemSource.setNumerator1(savedInstanceState.getInt("1", problemSource.getNumerator1()));
            problemSource.setExponent1(savedInstanceState.getInt("2", problemSource.getExponent1()));
            problemSource.setBaseValue(savedInstanceState.getInt("3", problemSource.getBaseValue()));

            if (v2.getVisibility() == View.GONE)
                hideHintView();

            solutionVisible = savedInstanceState.getBoolean("key10", solutionVisible);
            hintsShown = savedInstanceState.getInt("key11", hintsShown);
            cell1.setClickable(savedInstanceState.getBoolean("clickable1", cell1.isClickable()));
            // A clickable first cell means the question was still unanswered, so the board is
            // reopened for input. Otherwise Next is enabled and, if an answer was given, its marks
            // and solution rows are redrawn.
            if (cell1.isClickable()) {
                enableCells();
                showNextButton();
                disableSolutionButton();
            } else {
                enableNextButton();

                if (cellSelected) {
                    resetCells();
                }
            }
            showNewRound();

            // The round lists are replaced with the saved copies and then redrawn by
            // rebuildTimeList.
            timeLabels = savedInstanceState.getStringArrayList("stringArray");
            betterFlags = savedInstanceState.getIntegerArrayList("booleanArray");
            bestAverageSeconds = savedInstanceState.getDouble("bestTime", bestAverageSeconds);
            timerStreakCount = savedInstanceState.getInt("timerStreakCounter", timerStreakCount);
            streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
            timerModeOn = savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);
            startNanos = savedInstanceState.getLong("initialTime", startNanos);
            endNanos = savedInstanceState.getLong("finalTime", endNanos);
            averageSeconds = savedInstanceState.getDouble("averageTime", averageSeconds);
            rotationElapsedBase = savedInstanceState.getLong("timeOnRotation", rotationElapsedBase);

            // The timer view is rebound first, and the clock resumes only if a round was in
            // progress.
            if (timerModeOn) {
                ((LinearLayout) findViewById(R.id.timerDisplay)).setVisibility(View.VISIBLE);
                initTimer();
                updateStreakText();
                showTimerIconActive();

                if (streakActive) {
                    setTimerTextGreen();
                    showTimerIconRunning();
                    resumeChronometer();
                }
            }
            rebuildTimeList();
            // The saved streak values take the place of those loaded from preferences in onCreate.
            currentStreak4 = savedInstanceState.getInt("copyCurrentStreak", currentStreak4);
            recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A running round continues from its saved base, so time spent paused counts toward the
        // round.
        if (timerModeOn && streakActive)
            resumeChronometer();
        resumeTimeMillis = System.currentTimeMillis();

        // An interstitial load left waiting for a retry is retried on resume.
        if (adController != null && adController.isRetryPending()) {
            adController.retryLoad();
        }

        initSoundPool();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View v2 = (TextView) findViewById(R.id.challengeStatus);
        View v3 = findViewById(R.id.board);
        View v4 = (TextView) findViewById(R.id.answer1);
        View cell1 = findViewById(R.id.cell1);
        outState.putBoolean("booleanSelected", cellSelected);
        outState.putBoolean("booleanWrong", wrongAnswerShown);
        outState.putInt("wrong_cell_id", wrongCellId);
        outState.putString("answerString", answerText);
        outState.putBoolean("newBool", sessionActive);
        outState.putInt("newCorr", sessionCorrect);
        outState.putInt("newTot", sessionTotal);
        outState.putInt("initialtotal", initialTotal);
        outState.putBoolean("key10", solutionVisible);
        outState.putInt("key11", hintsShown);
        outState.putStringArrayList("stringArray", timeLabels);
        outState.putIntegerArrayList("booleanArray", betterFlags);
        outState.putDouble("bestTime", bestAverageSeconds);
        outState.putInt("timerStreakCounter", timerStreakCount);
        outState.putBoolean("isStreakActive", streakActive);
        outState.putBoolean("isTimerModeOn", timerModeOn);
        outState.putLong("initialTime", startNanos);
        outState.putLong("finalTime", endNanos);
        outState.putDouble("averageTime", averageSeconds);
        outState.putLong("timeOnRotation", rotationElapsedBase);
        outState.putInt("copyCurrentStreak", currentStreak4);
        outState.putInt("copyRecordStreak", recordStreak);

        // The Chronometer is stopped while state is saved; onResume or the restore path restarts
        // it from the saved base.
        if (streakActive)
            timer.stop();

        // Zero values are not written, so the restore path keeps its own values for them.
        if (problemSource.getNumerator1() != 0) {
            outState.putInt("1", problemSource.getNumerator1());
        }
        if (problemSource.getExponent1() != 0) {
            outState.putInt("2", problemSource.getExponent1());
        }
        if (problemSource.getBaseValue() != 0) {
            outState.putInt("3", problemSource.getBaseValue());
        }

        if (v2 != null) {
            outState.putInt("v2", v2.getVisibility());
        }
        if (v3 != null) {
            outState.putInt("v3", v3.getVisibility());
        }
        if (v4 != null) {
            outState.putInt("v4", v4.getVisibility());
        }
        if (cell1 != null) {
            outState.putBoolean("clickable1", cell1.isClickable());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending interstitial retry is cancelled while the screen is not visible.
        if (adController != null && adController.isRetryPending()) {
            adController.cancelRetry();
        }
    }

    @Override
    public void prepareBanner() {
        // Loads the banner only when the fragment was found in onCreate.
        if (bannerFragment != null) {
            bannerFragment.loadBanner(fragmentType);
        }
    }
}
