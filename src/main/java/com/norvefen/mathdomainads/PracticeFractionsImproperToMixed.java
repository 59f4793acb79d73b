/*
 * Runs a multiple-choice drill that converts an improper fraction into a mixed number and keeps
 * score, streaks and timed runs for it. Each Next click asks FractionQuiz for a new problem,
 * shuffles it with three wrong choices into four cells, and a cell click compares that cell's text
 * with the problem's answer. Scores, streaks and the best run time are written to
 * SharedPreferences, so each update reloads them from there. A timed run starts on the first Next
 * after timer mode is switched on and ends at timerTargetCount correct answers or one wrong
 * answer. The solution panel, the timer labels and the answer state are rebuilt from the
 * instance-state bundle after a rotation.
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

import practice.ColorIds;
import practice.DrawableIds;
import app.practice.FractionQuiz;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import practice.LayoutIds;
import app.practice.PreferenceStore;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

/**
 * Activity for the improper-to-mixed drill. It also acts as the banner host, so the banner
 * fragment can call prepareBanner to load banner configuration 2.
 */
public class PracticeFractionsImproperToMixed
		extends StreakActivity
		implements FragSmartBanner2.BannerHost {

	/**
	 * Set in onCreate only when there is no saved state, then carried through rotations in the
	 * bundle under "initialtotal", so it keeps the attempt count from the first creation of the
	 * screen.
	 */
	private int initialTotal;								// total attempts when the screen was first created
	private PreferenceStore settings;								// settings manager
	InterstitialAdController adManager;				// interstitial ad manager
	FragSmartBanner2 bannerFragment;						// fragment wrapping the banner
	final int bannerType = 2;							// banner configuration for this activity
    private final int maxItems = 20;

	// fields for this activity only
	private int sessionCorrect;								// correct answers this session
	private int totalCorrect;								// overall correct answers
	private double sessionPercent;
	private double overallPercent;
	private int sessionTotal;								// questions attempted this session
	private int totalAttempts;							// overall question attempts
	/**
	 * When true, the score view, grade text and shared text use the session counters instead of
	 * the stored overall totals, and the rank views are hidden.
	 */
	private boolean sessionActive = false;				// score view toggle
	FractionQuiz problem = new FractionQuiz();	// fraction object
	/**
	 * answerWrong and wrongCellId let restoreWrongCell mark the same wrong cell red again after a
	 * rotation, and cellSelected tells it whether any cell was chosen at all.
	 */
	boolean answerWrong = false;						// true once a wrong answer cell was chosen
	boolean cellSelected = false;						// set once an answer cell has been clicked
	int wrongCellId;									// value of selected multiple choice cell

	String gradeMessage;																										// grade message shown in the score view

	// values shown in the four answer cells
	int slotOne;
	int slotTwo;
	int slotThree;
	int slotFour;
	/**
	 * Whole, numerator and denominator shown in cells one to four. loadChoiceValues fills them and
	 * loadNewProblem copies them into the cell views.
	 */
	int wholeOne;
	int wholeTwo;
	int wholeThree;
	int wholeFour;
	int numeratorOne;
	int denominatorOne;
	int numeratorTwo;
	int denominatorTwo;
	int numeratorThree;
	int denominatorThree;
	int numeratorFour;
	int denominatorFour;

	// fields for the solution displays
	int solutionStep = 0;											// Integer for each step in a solution
	int solutionCount;												// Integer determining the amount of steps for a solution
	boolean solutionActive = false;									// To determine if a solution was previously viewed
	/**
	 * Set by a long click on the solve button, which shows every step at once. While it is set,
	 * scrollSolutionReveal scrolls to the top instead of the bottom.
	 */
	boolean solutionRevealed = false;								// set when the whole solution was revealed by a long click

	FractionSteps solution = new FractionSteps();	// solution object

	// fields for timer specific display views
	Chronometer stopwatch;					// timer for timer mode
	/**
	 * System.nanoTime() when the current timed run began. It is only used to compute the
	 * difference in computeAverageTime, never as a clock time.
	 */
	long startNanos;								// beginning time for a series of questions
	long endNanos;									// ending time for a series of questions
	/**
	 * Run duration divided by timerTargetCount, in nanoseconds. This is the value compared with
	 * and written to the persistent timer record.
	 */
	Long lastRunTime;                               // the average duration per question of a timer run, in nanoseconds
	long resumeTime;								// the time of the last resume
	/**
	 * Chronometer base taken from SystemClock.elapsedRealtime() at the start of a run. Putting it
	 * back as the base after a pause or rotation keeps the display counting from the run's start.
	 */
	long resumeElapsed;								// the stopwatch base used when resuming the timer
	long lastStartTime;
	double averageSeconds;							// the average duration time measured in seconds for a timer run
	boolean streakActive = false;					// a timer run is in progress if true
	boolean timerMode = false;						// timer methods execute if this is true
	int timerStreak = 0;					        // how much questions in a timer run you've answered correctly
	/**
	 * A run ends when timerStreak reaches this value. It is also the divisor for the average time,
	 * so with 10, a 45 second run gives 4.5 seconds per question.
	 */
	int timerTargetCount = 10; 					    // the goal you have to answer X correct questions in a row
	/**
	 * Fastest average of this screen in seconds, with 0.0 meaning no run has been finished yet. It
	 * is separate from the stored record and is cleared by onClickTimerIndicator.
	 */
	double bestTime = 0.0d;							// best average time in seconds on this screen
	ArrayList<String> timeLabels = new ArrayList<>();	// labels saved for the average answer time of each sequence
	/**
	 * Kept parallel to timeLabels: entry x is 1 when label x set a new best time on this screen.
	 * restoreTimeLabels reads both lists by the same index, so every label needs exactly one flag.
	 */
	ArrayList<Integer> betterFlags = new ArrayList<>();	// list of numbers corresponding to each time label; 1 = better time than record

	// fields to track the current streak
	int currentStreak10 = 0;
	/**
	 * Record streak as read from preferences in onCreate or after checkStreakRecord saves a new
	 * record. isJustPastRecord compares against this in-memory copy and not the stored value.
	 */
	int recordStreak = 0;

	//fields for the sound pool
	private SoundPool soundPool;
	/**
	 * One stream, so a new sound can cut off one that is still playing.
	 */
	private int maxStreams = 1;
	private int soundIdCorrect;
	private int soundIdWrong;
	private int streakSoundId;
	/**
	 * A sample can only be played after onLoadComplete reports it, so each play method checks its
	 * flag. releaseSounds clears all three flags.
	 */
	private boolean correctSoundLoaded = false;
	private boolean wrongSoundLoaded = false;
	private boolean streakSoundLoaded = false;

	//fields for vibration duration
	private final int shortVibrate = 50;
	private final int longVibrate = 600;

    //fields for expandable panel
	private boolean panelExpanded;
	LinearLayout expandablePanel;
	ImageView expandIcon;
	TextView titleView;

	/**
	 * Called from onPause. Both times are set to 0, so the next onResume starts from a fresh
	 * resume time.
	 */
	private void resetTimes() {							// reset  variables when app is paused
		System.currentTimeMillis();
		resumeTime = 0L;
		lastStartTime = 0L;
	}

	/**
	 * Only builds the pool when sound is enabled in the settings. onResume calls it and onPause
	 * releases the pool, so it is rebuilt every time the screen comes back.
	 */
	private void loadSounds() {
		if ( settings.isSoundPraiseOn() ) {
			soundPool = new SoundPool (maxStreams, AudioManager.STREAM_MUSIC, 0);
			soundIdWrong = soundPool.load(this, SoundIds.wrong, 1);
			soundIdCorrect = soundPool.load(this, SoundIds.correct, 1);
			streakSoundId = soundPool.load(this, SoundIds.streak, 1);

			// Loading is asynchronous: the three ids are returned right away, and this listener
			// sets the matching flag once each sample is ready.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId,
										   int status) {
					// A status of 0 means the load succeeded. A sample whose load fails keeps its
					// flag false, so it is simply never played.
					if (status == 0) {
						if (sampleId == soundIdWrong) {
							wrongSoundLoaded = true;
						} else if (sampleId == soundIdCorrect) {
							correctSoundLoaded = true;
						} else if (sampleId == streakSoundId) {
							streakSoundLoaded = true;
						}
					}
				}
			});
		}
	}

    /**
     * Needs the content view set first, so onCreate calls it after setContentView. showWelcomeText
     * and the panel toggling use these references.
     */
    private void bindViews() {
        expandablePanel = (LinearLayout) findViewById(ViewIds.expandable_panel);
        titleView = (TextView) findViewById(ViewIds.title_text);
        expandIcon = (ImageView) findViewById(ViewIds.expand_icon);
    }

	// Stops the ads before the activity finishes
	@Override
	public void finish() {
		// The interstitial is asked to show before super.finish(), so leaving the screen is the
		// point where the ad appears.
		showInterstitial();
		super.finish();
	}

	private void showInterstitial() {
		// The ad and banner helpers all check for null, so a missing controller or fragment just
		// skips the ad step.
		if ( adManager != null ) {
			adManager.show();
		}
	}

	private void startAds() {
		if ( adManager != null ) {
			adManager.requestAd();
		}
	}

	private void refreshBanner() {
		if (bannerFragment != null) {
			bannerFragment.refreshBanner();
		}
	}

	@Override
	public void prepareBanner() {
		// bannerType is passed as the layout configuration for this screen's banner.
		if (bannerFragment != null) {
			bannerFragment.loadBanner(bannerType);
		}
	}

	// A simple click handler to toggle versions of the score view
	public void onClickNewSession(View v) {
		// Three cases for the session toggle. Off turns the session on and hides the rank views.
		// On with attempts keeps the session and only shows the empty icon. On with no attempts
		// turns it off again. For example, an active session with 5 attempts is zeroed on the
		// first click and switched off on the second.
		if(!sessionActive) {
			sessionActive = true;
			((ImageView) findViewById(ViewIds.session_toggle)).setImageResource(DrawableIds.ic_session_empty);
			hideHintViews();
		} else if (sessionActive && (sessionTotal > 0) ) {
			((ImageView) findViewById(ViewIds.session_toggle)).setImageResource(DrawableIds.ic_session_empty);
		} else if (sessionActive && (sessionTotal == 0) ) {
			sessionActive = false;
			((ImageView) findViewById(ViewIds.session_toggle)).setImageResource(DrawableIds.ic_session_off);
			showHintViews();
		}
		// The session counters are cleared in every case, so each click starts a fresh session and
		// updateScore shows the matching numbers.
		sessionCorrect = 0;
		sessionTotal = 0;
		updateScore();
		refreshBanner();
	}

	// One of the four answer cells was clicked
	public void onClickCell(View v) {
		// The cells are disabled before the answer is checked, so a second tap can't count another
		// attempt for the same problem.
		disableCellViews();
		if (v == findViewById(ViewIds.cell_1)) {
			checkAnswer(1);
		} else if (v == findViewById(ViewIds.cell_2)) {
			checkAnswer(2);
		} else if (v == findViewById(ViewIds.cell_3)) {
			checkAnswer(3);
		} else if (v == findViewById(ViewIds.cell_4)) {
			checkAnswer(4);
		}
		// Only after a choice is made does Next become clickable. onSaveInstanceState stores
		// cellSelected so a rotation restores this state.
		cellSelected = true;
		enableNextButton();
	}

	// Loads the next problem, and starts a timer run if timer mode is on
	public void onClickNext(View v) {
		// showNextButton disables Next again and closes any open solution before the new problem
		// is loaded. The feedback and solution row are then hidden and the cells are reset to
		// clickable.
		showNextButton();
		loadNewProblem();
		hideFeedbackViews();
		answerWrong = false;
		cellSelected = false;
		showResultViews();
		enableCellViews();
		// A timed run begins here, not in onClickTimer. syncTimerBase runs before startTimerRound
		// so the chronometer shows 00:00 at the moment the nanosecond start time is taken.
		if ( timerMode && !streakActive ) {
			syncTimerBase();
			startTimerRound();
			highlightTimerColor();
			updateTimerProgress();
			streakActive = true;
		}
		refreshBanner();
	}
	
	// Each click reveals the next step of the displayed solution
	public void onClickSolution(View v) {
		// The solution object is refilled from the current problem on every click, then
		// describeMixedNumber prepares its text. getLayout gives the number of steps that
		// solutionStep counts up to.
		solution.setNumerator1(problem.getDenominator());
		solution.setDenominator1(problem.getNumerator());
		solution.setQuotient(problem.getWholeNumber());
		solution.setNumerator2(problem.getNumerator2());
		solution.setDenominator2(problem.getDenominator2());
		solution.describeMixedNumber();
		solutionCount = solution.getLayout();
		// Runs before the branch below, using the step value before this click. At step 1 it
		// reveals step view 2, at step 2 view 3, and so on.
		scrollSolutionReveal();
		final ImageButton solveButton = (ImageButton) findViewById(ViewIds.solve_button);
		// Worked example with solutionCount 3. Click 1 (step 0) opens the panel, fills the texts
		// and sets step 1. Clicks 2 and 3 reveal views 2 and 3. Click 4 (step 3 equals count)
		// reveals view 4, shows the close icon and sets step 4. Click 5 closes the panel and sets
		// step back to 0.
		if (solutionStep >= solutionCount + 1) {
			clearSolution();
		} else
		if (solutionStep == solutionCount) {
			solveButton.setImageResource(DrawableIds.ic_solution_close);			// final solution show
			solutionStep++;
		} else
		if (solutionStep == 0) {
			solutionActive = true;									// if a solution is active
			showTimerPanel();
			solveButton.setImageResource(DrawableIds.ic_solution_next);			// first solution show
			showSolutionSteps();
			solutionStep ++;												// iterated to go thru each solution step
		} else solutionStep ++;
		refreshBanner();

	}
	
	// Toggles the expandable panel when the expand icon is clicked
	public void onClickExpandContract(final View v) {
        // panelExpanded is true while the panel is hidden (collapsePanel sets it), so a true flag
        // leads to expandPanel.
        if (v == expandIcon) {
            if (panelExpanded) {
                expandPanel();
            }
            else {
                collapsePanel();
            }
        }
        refreshBanner();
    }

	// Collapses the panel
	public void collapsePanel() {
        // Sets the flag to true together with hiding the panel. The next click on the icon then
        // expands it.
        panelExpanded = true;
        expandIcon.setImageResource(DrawableIds.ic_panel_collapsed);
        expandablePanel.setVisibility(View.GONE);
    }

	// Expands the panel
	public void expandPanel() {
        panelExpanded = false;
        expandIcon.setImageResource(DrawableIds.ic_panel_expanded);
        expandablePanel.setVisibility(View.VISIBLE);
	}

	public void onClickSettings(View v) {
		Intent settingsIntent = new Intent(this, SettingsHome.class);
		startActivity(settingsIntent);
	}

	// Shares the current scores as plain text
	public void onClickShareResults(View v) {
		// The shared text has the same layout for both modes and takes the counts and percentage
		// from the session or from the overall totals. gradeMessage is whatever updateGradeText
		// last set.
		String topic = getString(StringIds.share_topic);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.share_subject));
		if ( sessionActive ) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.share_text_1) + topic
					+ getString(StringIds.share_text_2) + Integer.toString(sessionCorrect)
					+ getString(StringIds.share_text_3) + Integer.toString(sessionTotal)
					+ getString(StringIds.share_text_4) + String.format("%.2f%%", sessionPercent)
					+ getString(StringIds.share_text_5) + gradeMessage
					+ getString(StringIds.share_text_6));
		} else if ( !sessionActive ) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.share_text_1) + topic
					+ getString(StringIds.share_text_2) + Integer.toString(totalCorrect)
					+ getString(StringIds.share_text_3) + Integer.toString(totalAttempts)
					+ getString(StringIds.share_text_4) + String.format("%.2f%%", overallPercent)
					+ getString(StringIds.share_text_5) + gradeMessage
					+ getString(StringIds.share_text_6));
		}
		// The share intent goes through a system chooser, so the user picks the receiving app.
		startActivity(Intent.createChooser(shareIntent, getString(StringIds.share_chooser_title)));
		Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
	}

	// Turns timer mode on or off
	public void onClickTimer(View v) {
		// Switching timer mode on only shows the panel and the record toast. The run itself starts
		// on the next Next click. Switching it off ends any run in progress.
		if ( !timerMode ) {
			startTimerSession();
			timerMode = true;
			setTimerIconPlay();
		} else if ( timerMode ) {
			stopTimerSession();
			timerMode = false;
			setTimerIconIdle();
		}
		refreshBanner();
	}

	// Resets the timer run and clears the stored time labels
	public void onClickTimerIndicator(View v) {
		// Clears the run in progress, the time labels on screen, their saved lists and the
		// screen's best time. The persistent timer record in preferences stays.
		resetTimer();
		updateTimerProgress();
		((LinearLayout) findViewById(ViewIds.time_labels)).removeAllViews();
		bestTime = 0.0d;
		timeLabels.clear();
		betterFlags.clear();
		refreshBanner();
	}

	// Updates totals, the timer run and the streak after a correct answer
	public void onCorrectAnswer() {
		// totalCorrect is written to preferences at once, because updateScore reloads the totals
		// from there instead of using the fields.
		++totalCorrect;											// tracks the number of correct answers
		SharedPreferences totalCorrectPreferences = getSharedPreferences("totalCorrect", MODE_PRIVATE);
		SharedPreferences.Editor totalCorrectEditor = totalCorrectPreferences.edit();
		totalCorrectEditor.putInt("improperToMixed", totalCorrect);
		totalCorrectEditor.commit();
		if ( sessionActive ) {
			sessionCorrect++;
		}
		// Only an active run counts correct answers. finishTimerRound ends the run when the count
		// reaches timerTargetCount.
		if ( streakActive ) {								// correct timer count is incremented if it's not over
			incrementTimerStreak();
			updateTimerProgress();
			finishTimerRound();
		}
		// The streak is saved before the messages are shown, so showStreakMessages compares the
		// new value with the stored record.
		incrementStreak();
		showStreakMessages();
	}

	// Checks the clicked answer cell and shows the correct answer
	public void checkAnswer(int cellNumber) {
		// The attempt is counted first, so the session count and session icon are already updated
		// when updateScore runs at the end.
		incrementTotalAttempts();
		TextView firstWhole = (TextView) findViewById(ViewIds.choice1_whole);
		TextView firstNumer = (TextView) findViewById(ViewIds.choice1_numerator);
		TextView firstDenom = (TextView) findViewById(ViewIds.choice1_denominator);
		TextView secondWhole = (TextView) findViewById(ViewIds.choice2_whole);
		TextView secondNumer = (TextView) findViewById(ViewIds.choice2_numerator);
		TextView secondDenom = (TextView) findViewById(ViewIds.choice2_denominator);
		TextView thirdWhole = (TextView) findViewById(ViewIds.choice3_whole);
		TextView thirdNumer = (TextView) findViewById(ViewIds.choice3_numerator);
		TextView thirdDenom = (TextView) findViewById(ViewIds.choice3_denominator);
		TextView fourthWhole = (TextView) findViewById(ViewIds.choice4_whole);
		TextView fourthNumer = (TextView) findViewById(ViewIds.choice4_numerator);
		TextView fourthDenom = (TextView) findViewById(ViewIds.choice4_denominator);
		// Each case reads the chosen cell's three texts, and a cell is right only when whole,
		// numerator and denominator all match the problem's answer as text. Any number other than
		// 1 to 3 takes the default branch and is checked against cell four.
		switch (cellNumber) {
			case 1:
				// On a mismatch, markCellWrong runs before the feedback so the timer reset and
				// streak record check happen right away. On a match, onCorrectAnswer updates
				// totals, timer and streak.
				if ( !firstWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
						|| !firstNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
						|| !firstDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
					markCellWrong(cellNumber, findViewById(ViewIds.cell_1));
					onWrongFeedback();
				} else {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				break;
			case 2:
				if ( !secondWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
						|| !secondNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
						|| !secondDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
					markCellWrong(cellNumber, findViewById(ViewIds.cell_2));
					onWrongFeedback();
				} else {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				break;
			case 3:
				if ( !thirdWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
						|| !thirdNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
						|| !thirdDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
					markCellWrong(cellNumber, findViewById(ViewIds.cell_3));
					onWrongFeedback();
				} else {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				break;
			default:
				if ( !fourthWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
						|| !fourthNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
						|| !fourthDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
					markCellWrong(cellNumber, findViewById(ViewIds.cell_4));
					onWrongFeedback();
				} else {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				break;
		}
		// The correct mixed number is always written into the answer row, whatever the outcome,
		// and the row is made visible.
		TextView answerWhole = (TextView) findViewById(ViewIds.answer_whole);
		TextView answerNumer = (TextView) findViewById(ViewIds.answer_numerator);
		TextView answerDenom = (TextView) findViewById(ViewIds.answer_denominator);
		answerWhole.setText(Integer.toString(problem.getWholeNumber()));
		answerNumer.setText(Integer.toString(problem.getNumerator2()));
		answerDenom.setText(Integer.toString(problem.getDenominator2()));
		showSolutionRow();
		// markCorrectCells colours every cell whose text matches the answer green. It runs after a
		// wrong cell was marked red, so the user sees both.
		markCorrectCells();
		updateScore();
		enableSolveButton();
	}

	// Randomly orders the four answer slots
	@Override
	public void pickChoices() {
		// Builds a random permutation of 1 to 4. slotTwo and slotThree are redrawn until they
		// differ from the earlier ones.
		Random choiceRandomizer = new Random();
		slotOne = choiceRandomizer.nextInt(4) + 1;
		do {
			slotTwo = choiceRandomizer.nextInt(4) + 1;
		} while ( slotTwo == slotOne );
		do {
			slotThree = choiceRandomizer.nextInt(4) + 1;
		} while ( slotThree == slotOne || slotThree == slotTwo );
		// Counting up from 1 finds the one value the first three slots left out. With slots 3, 1,
		// 4 the loop tests 1 (taken) and stops at 2.
		slotFour = 0;
		do {
			slotFour++;										// the one slot left over
		} while ( slotFour == slotOne || slotFour == slotTwo || slotFour == slotThree );
	}
	
	// Fills the four answer cells with the correct answer and the wrong choices
	public void loadChoiceValues() {
		// A slot value of 1 fills that cell with the correct answer, and values 2 to 4 pick one of
		// the cell's own three wrong choices from the problem. Since the slots are a permutation,
		// exactly one cell gets the correct values.
		switch( slotOne) {
			case 1:
				wholeOne = problem.getWholeNumber();
				numeratorOne = problem.getNumerator2();
				denominatorOne = problem.getDenominator2();
				break;
			case 2:
				wholeOne = problem.getAltX();
				numeratorOne = problem.getCandidateD();
				denominatorOne = problem.getCandidateE();
				break;
			case 3:
				wholeOne = problem.getAltY();
				numeratorOne = problem.getCandidateF();
				denominatorOne = problem.getCandidateG();
				break;
			default:
				wholeOne = problem.getAltZ();
				numeratorOne = problem.getCandidateH();
				denominatorOne = problem.getCandidateI();
				break;
		}
		switch( slotTwo) {
			case 1:
				wholeTwo = problem.getWholeNumber();
				numeratorTwo = problem.getNumerator2();
				denominatorTwo = problem.getDenominator2();
				break;
			case 2:
				wholeTwo = problem.getAltA();
				numeratorTwo = problem.getCandidateJ();
				denominatorTwo = problem.getCandidateK();
				break;
			case 3:
				wholeTwo = problem.getAltB();
				numeratorTwo = problem.getCandidateL();
				denominatorTwo = problem.getCandidateM();
				break;
			default:
				wholeTwo = problem.getAltC();
				numeratorTwo = problem.getCandidateN();
				denominatorTwo = problem.getCandidateO();
				break;
		}
		switch( slotThree) {
			case 1:
				wholeThree = problem.getWholeNumber();
				numeratorThree = problem.getNumerator2();
				denominatorThree = problem.getDenominator2();
				break;
			case 2:
				wholeThree = problem.getAltD();
				numeratorThree = problem.getCandidateP();
				denominatorThree = problem.getCandidateQ();
				break;
			case 3:
				wholeThree = problem.getAltE();
				numeratorThree = problem.getCandidateR();
				denominatorThree = problem.getCandidateS();
				break;
			default:
				wholeThree = problem.getAltF();
				numeratorThree = problem.getCandidateT();
				denominatorThree = problem.getCandidateU();
				break;
		}
		switch( slotFour) {
			case 1:
				wholeFour = problem.getWholeNumber();
				numeratorFour = problem.getNumerator2();
				denominatorFour = problem.getDenominator2();
				break;
			case 2:
				wholeFour = problem.getAltG();
				numeratorFour = problem.getCandidateV();
				denominatorFour = problem.getCandidateW();
				break;
			case 3:
				wholeFour = problem.getAltH();
				numeratorFour = problem.getCandidateX();
				denominatorFour = problem.getCandidateY();
				break;
			default:
				wholeFour = problem.getAltI();
				numeratorFour = problem.getCandidateZ();
				denominatorFour = problem.getCandidateAa();
				break;
		}
	}

	/**
	 * Plays only when sound is enabled, the pool exists and the sample has finished loading.
	 * Otherwise the call does nothing.
	 */
	private void playWrongSound() {
		if ( settings.isSoundPraiseOn() ) {
			if ( soundPool != null ) {
				if ( wrongSoundLoaded ) {
					soundPool.play(soundIdWrong, (float) 1, (float) 1, 1, 0, (float) 1);}}}
	}

	private void playCorrectSound() {
		if ( settings.isSoundPraiseOn() ) {
			if ( soundPool != null) {
				if (correctSoundLoaded) {
					soundPool.play(soundIdCorrect, (float) 1, (float) 1, 1, 0, (float) 1);
				}
			}
		}
	}

	// Vibrates for the given number of milliseconds
	private void vibrate(int milliseconds) {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	/**
	 * Sound and vibration are controlled by separate settings. A correct answer gets a 50 ms
	 * vibration and a wrong one 600 ms.
	 */
	private void onCorrectFeedback() {
		if ( settings.isSoundPraiseOn() ) {
			playCorrectSound();
		}
		if ( settings.isVibrationOn() ) {
			vibrate(shortVibrate);
		}
	}

	private void onWrongFeedback() {
		if ( settings.isSoundPraiseOn() ) {
			playWrongSound();
		}
		if ( settings.isVibrationOn() ) {
			vibrate(longVibrate);
		}
	}

	/**
	 * Frees the pool in onPause and clears the loaded flags, so no play call uses samples that are
	 * gone until loadSounds runs again.
	 */
	private void releaseSounds() {
		if ( soundPool != null ) {
			soundPool.release();
			soundPool = null;
			correctSoundLoaded = false;
			wrongSoundLoaded = false;
			streakSoundLoaded = false;
		}
	}

	public void updateTimerProgress() {							// shows the progress of the timer run
		TextView updateTimer = (TextView) findViewById(ViewIds.timer_progress);
		// Shown as correct answers out of the target, for example "3/10".
		updateTimer.setText(Integer.toString(timerStreak)
				+ "/" + Integer.toString(timerTargetCount));
	}

	public void initChronometer()  {							// stopwatch refers to the layout's chronometer view
		stopwatch = (Chronometer) findViewById(ViewIds.chronometer);
	}

	/**
	 * Stops the stopwatch, clears the count and colour and marks no run active. The next Next
	 * click can then start a new run.
	 */
	public void resetTimer()  {									// stops the stopwatch and resets the timer run
		stopTimerRound();
		stopwatch.setText("00:00");
		timerStreak = 0;
		resetTimerColor();
		streakActive = false;
	}

	/**
	 * Stores the current streak as the record. It is only called when the current streak is above
	 * or equal to the stored record.
	 */
	public void saveRecordStreak() {
		SharedPreferences recordStreakPreferences = getSharedPreferences("streakRecords", MODE_PRIVATE);
		SharedPreferences.Editor recordStreakEditor = recordStreakPreferences.edit();
		recordStreakEditor.putInt("recordStreakImproperToMixed", currentStreak10);
		recordStreakEditor.commit();
	}

	/**
	 * Returns 0 when no record has been saved yet.
	 */
	public int readRecordStreak() {
		SharedPreferences recordStreakPreferences = getSharedPreferences("streakRecords", MODE_PRIVATE);
		return recordStreakPreferences.getInt("recordStreakImproperToMixed", 0);
	}

	public void saveCurrentStreak() {
		SharedPreferences currentStreakPreferences = getSharedPreferences("currentStreaks", MODE_PRIVATE);
		SharedPreferences.Editor currentStreakEditor = currentStreakPreferences.edit();
		currentStreakEditor.putInt("currentStreakImproperToMixed", currentStreak10);
		currentStreakEditor.commit();
	}

	public int readCurrentStreak() {
		SharedPreferences currentStreakPreferences = getSharedPreferences("currentStreaks", MODE_PRIVATE);
		return currentStreakPreferences.getInt("currentStreakImproperToMixed", 0);
	}

	/**
	 * updateScore calls these loaders every time, so the stored value and not the field is what
	 * gets shown.
	 */
	public void loadTotalAttempts() {	// loads the overall number of attempts
		SharedPreferences totalsPreferences = getSharedPreferences("totals", MODE_PRIVATE);
		totalAttempts = totalsPreferences.getInt("improperToMixed", 0);
	}

	public void loadTotalCorrect() {
		SharedPreferences correctPreferences = getSharedPreferences("totalCorrect", MODE_PRIVATE);
		totalCorrect = correctPreferences.getInt("improperToMixed", 0);
	}

	/**
	 * Guards against dividing by zero. For example, 15 correct out of 20 attempts gives 75.0.
	 */
	public void computeOverallPercent() {
		if ( totalAttempts != 0 ) {
			overallPercent = (((double) totalCorrect)/totalAttempts)*100;
		} else {
			overallPercent = 0d;
		}
	}

	public void loadNewProblem() {									// creates a new problem and fills in its views
		// The problem must be generated before the slots are shuffled and the choice values
		// copied, because both read from the new problem.
		problem.generateMixedNumberProblem();
		pickChoices();
		loadChoiceValues();
		TextView denom = (TextView) findViewById(ViewIds.problem_denominator);		// views are refreshed at this point
		TextView numer = (TextView) findViewById(ViewIds.problem_numerator);
		TextView improper = (TextView) findViewById(ViewIds.problem_label);
		denom.setText(Integer.toString(problem.getDenominator()));
		numer.setText(Integer.toString(problem.getNumerator()));
		improper.setText(this.getString(StringIds.problem_label));
		TextView firstWhole = (TextView) findViewById(ViewIds.choice1_whole);
		TextView firstNumer = (TextView) findViewById(ViewIds.choice1_numerator);
		TextView firstDenom = (TextView) findViewById(ViewIds.choice1_denominator);
		firstWhole.setText(Integer.toString(wholeOne));
		firstNumer.setText(Integer.toString(numeratorOne));
		firstDenom.setText(Integer.toString(denominatorOne));
		TextView secondWhole = (TextView) findViewById(ViewIds.choice2_whole);
		TextView secondNumer = (TextView) findViewById(ViewIds.choice2_numerator);
		TextView secondDenom = (TextView) findViewById(ViewIds.choice2_denominator);
		secondWhole.setText(Integer.toString(wholeTwo));
		secondNumer.setText(Integer.toString(numeratorTwo));
		secondDenom.setText(Integer.toString(denominatorTwo));
		TextView thirdWhole = (TextView) findViewById(ViewIds.choice3_whole);
		TextView thirdNumer = (TextView) findViewById(ViewIds.choice3_numerator);
		TextView thirdDenom = (TextView) findViewById(ViewIds.choice3_denominator);
		thirdWhole.setText(Integer.toString(wholeThree));
		thirdNumer.setText(Integer.toString(numeratorThree));
		thirdDenom.setText(Integer.toString(denominatorThree));
		TextView fourthWhole = (TextView) findViewById(ViewIds.choice4_whole);
		TextView fourthNumer = (TextView) findViewById(ViewIds.choice4_numerator);
		TextView fourthDenom = (TextView) findViewById(ViewIds.choice4_denominator);
		fourthWhole.setText(Integer.toString(wholeFour));
		fourthNumer.setText(Integer.toString(numeratorFour));
		fourthDenom.setText(Integer.toString(denominatorFour));
	}

	/**
	 * The attempt is saved with commit before the answer is judged. On the first attempt of a
	 * session, the session icon changes from empty to active.
	 */
	public void incrementTotalAttempts() {	// counts and saves an attempt
		totalAttempts++;
		SharedPreferences totalsPreferences = getSharedPreferences("totals", MODE_PRIVATE);
		SharedPreferences.Editor attemptsEditor = totalsPreferences.edit();
		attemptsEditor.putInt("improperToMixed", totalAttempts);
		attemptsEditor.commit();
		if ( sessionActive ) {
			sessionTotal++;
			if ( sessionTotal == 1) {
				((ImageView) findViewById(ViewIds.session_toggle)).setImageResource(DrawableIds.ic_session_active);
			}
		}
	}

	public void incrementStreak() {
		currentStreak10++;
		saveCurrentStreak();
	}

	public void incrementTimerStreak() {						// calculates the correct answer counts for a timer run
		timerStreak++;
	}

	/**
	 * Reloads the totals from preferences, then shows either the overall numbers with grade and
	 * rank, or the session numbers with grade only.
	 */
	public void updateScore() {									// refreshes the score string values and views
		loadTotalCorrect();
		loadTotalAttempts();
		computeOverallPercent();
		TextView correctTotal = (TextView) findViewById(ViewIds.correct_total);
		TextView attemptsTotal = (TextView) findViewById(ViewIds.attempts_total);
		TextView percentageCorrect = (TextView) findViewById(ViewIds.percentage_correct);
		if ( !sessionActive ) {
			updateGradeText(overallPercent);
			updateRankText();
			correctTotal.setText(Integer.toString(totalCorrect));
			attemptsTotal.setText(Integer.toString(totalAttempts));
			percentageCorrect.setText(String.format("%.2f%%", overallPercent));
		} else if ( sessionActive ) {
			// With no session attempts the percentage is 0 and not a division by zero. 3 correct
			// out of 4 shows "75.00%".
			if ( sessionTotal != 0 ) {
				sessionPercent = (((double) sessionCorrect)/sessionTotal)*100;
			} else {
				sessionPercent = 0d;
			}
			updateGradeText(sessionPercent);
			correctTotal.setText(Integer.toString(sessionCorrect));
			attemptsTotal.setText(Integer.toString(sessionTotal));
			percentageCorrect.setText(String.format("%.2f%%", sessionPercent));
		}

	}

	/**
	 * The chronometer shows the running time, while the nanosecond value taken here is what
	 * computeAverageTime uses.
	 */
	public void startTimerRound() {							// starts the stopwatch, sets the initial time in nanos and the icon
		stopwatch.start();
		startNanos = System.nanoTime();
		setTimerIconRunning();
	}

	public void loadRecordStreak() {
		recordStreak = readRecordStreak();
	}

	public void loadCurrentStreak() {
		currentStreak10 = readCurrentStreak();
	}

	/**
	 * Picks the first threshold the percentage reaches, checking from the top down, so 95.5 gets
	 * the 94 message and anything under 54 gets the lowest one.
	 */
	public void updateGradeText( double percentage ) {	// refreshes the score view for grade text
		if (percentage >= 100d ){
			gradeMessage = (String) getText(StringIds.grade_100);
		} else if ( percentage >= 97d ) {
			gradeMessage = (String) getText(StringIds.grade_97);
		} else if ( percentage >= 94d ) {
			gradeMessage = (String) getText(StringIds.grade_94);
		} else if ( percentage >= 90d ) {
			gradeMessage = (String) getText(StringIds.grade_90);
		} else if ( percentage >= 87d ) {
			gradeMessage = (String) getText(StringIds.grade_87);
		} else if ( percentage >= 84d ) {
			gradeMessage = (String) getText(StringIds.grade_84);
		} else if ( percentage >= 80d ) {
			gradeMessage = (String) getText(StringIds.grade_80);
		} else if ( percentage >= 77d ) {
			gradeMessage = (String) getText(StringIds.grade_77);
		} else if ( percentage >= 74d ) {
			gradeMessage = (String) getText(StringIds.grade_74);
		} else if ( percentage >= 70d ) {
			gradeMessage = (String) getText(StringIds.grade_70);
		} else if ( percentage >= 67d ) {
			gradeMessage = (String) getText(StringIds.grade_67);
		} else if ( percentage >= 64d ) {
			gradeMessage = (String) getText(StringIds.grade_64);
		} else if ( percentage >= 60d ) {
			gradeMessage = (String) getText(StringIds.grade_60);
		} else if ( percentage >= 57d ) {
			gradeMessage = (String) getText(StringIds.grade_57);
		} else if ( percentage >= 54d ) {
			gradeMessage = (String) getText(StringIds.grade_54);
		} else gradeMessage = (String) getText(StringIds.grade_below_54);
		// a separate message when no question was attempted
		if ( !sessionActive ) {
			// With no attempts in the mode being shown, the percentage is 0, so the no-attempts
			// message replaces the lowest grade.
			if ( totalAttempts == 0 ) {
				gradeMessage = (String) getText(StringIds.grade_none);
			}
		} else if ( sessionActive ) {
			if ( sessionTotal == 0 ) {
				gradeMessage = (String) getText(StringIds.grade_none);
			}
		}
		// The chosen message is kept in gradeMessage, which is also used by the shared text.
		TextView grade = (TextView) findViewById(ViewIds.grade_text);
		grade.setText(gradeMessage);						// resets the grade string
	}

	/**
	 * The rank depends only on the number of overall attempts, not on how many were correct. For
	 * example, 100 attempts reaches the 89 step.
	 */
	public void updateRankText() {	// refreshes the score view for rank text
		String rankString;
		if ( totalAttempts >=  5000 ) {
			rankString = (String) getText(StringIds.rank_5000);
		} else
			if ( totalAttempts >=  3500 ) {
				rankString = (String) getText(StringIds.rank_3500);
			} else
				if ( totalAttempts >=  2928 ) {
					rankString = (String) getText(StringIds.rank_2928);
				} else
					if ( totalAttempts >=  2448 ) {
						rankString = (String) getText(StringIds.rank_2448);
					} else
						if ( totalAttempts >=  2044 ) {
							rankString = (String) getText(StringIds.rank_2044);
						} else
							if ( totalAttempts >=  1706 ) {
								rankString = (String) getText(StringIds.rank_1706);
							} else
								if ( totalAttempts >=  1422 ) {
									rankString = (String) getText(StringIds.rank_1422);
								} else
									if ( totalAttempts >=  1183 ) {
										rankString = (String) getText(StringIds.rank_1183);
									} else
										if ( totalAttempts >=  983 ) {
											rankString = (String) getText(StringIds.rank_983);
										} else
											if ( totalAttempts >=  815 ) {
												rankString = (String) getText(StringIds.rank_815);
											} else
												if ( totalAttempts >=  674 ) {
													rankString = (String) getText(StringIds.rank_674);
												} else
													if ( totalAttempts >=  556 ) {
														rankString = (String) getText(StringIds.rank_556);
													} else
														if ( totalAttempts >=  456 ) {
															rankString = (String) getText(StringIds.rank_456);
														} else
															if ( totalAttempts >=  373 ) {
																rankString = (String) getText(StringIds.rank_373);
															} else
																if ( totalAttempts >=  303 ) {
																	rankString = (String) getText(StringIds.rank_303);
																} else
																	if ( totalAttempts >=  244 ) {
																		rankString = (String) getText(StringIds.rank_244);
																	} else
																		if ( totalAttempts >=  194 ) {
																			rankString = (String) getText(StringIds.rank_194);
																		} else
																			if ( totalAttempts >=  153 ) {
																				rankString = (String) getText(StringIds.rank_153);
																			} else
																				if ( totalAttempts >=  118 ) {
																					rankString = (String) getText(StringIds.rank_118);
																				} else
																					if ( totalAttempts >=  89 ) {
																						rankString = (String) getText(StringIds.rank_89);
																					} else
																						if ( totalAttempts >=  65 ) {
																							rankString = (String) getText(StringIds.rank_65);
																						} else
																							if ( totalAttempts >=  44 ) {
																								rankString = (String) getText(StringIds.rank_44);
																							} else
																								if ( totalAttempts >=  27 ) {
																									rankString = (String) getText(StringIds.rank_27);
																								} else
																									if ( totalAttempts >=  12 ) {
																										rankString = (String) getText(StringIds.rank_12);
																									} else rankString = (String) getText(StringIds.rank_below_12);
		TextView rank = (TextView) findViewById(ViewIds.rank_text);
		rank.setText(rankString);
	}

	/**
	 * Does nothing if no solution is open. Otherwise it restores the solve icon and the result
	 * table, hides steps 2 to 8 and resets the step counters and both flags, so the next click
	 * starts from step 0.
	 */
	public void clearSolution() {		// hides the steps from a displayed solution and resets the solution button
		if ( solutionActive ) {
			final ImageButton solveButton = (ImageButton) findViewById(ViewIds.solve_button);
			solveButton.setImageResource(DrawableIds.ic_solve);
			solveButton.setBackgroundResource(DrawableIds.bg_solve_button);
			showTimerSummary();
			hideSolutionViews();
			solutionStep = -1 + 1;
			solutionCount = 0;
			solutionActive = false;
			solutionRevealed = false;
		}
	}

	public void disableCellViews() {
		View one = findViewById(ViewIds.cell_1);
		View two = findViewById(ViewIds.cell_2);
		View three = findViewById(ViewIds.cell_3);
		View four = findViewById(ViewIds.cell_4);
		one.setClickable(false);
		two.setClickable(false);
		three.setClickable(false);
		four.setClickable(false);
	}

	/**
	 * Despite the name, it swaps the answer table for the solution scroll view. showTimerSummary
	 * does the reverse.
	 */
	public void showTimerPanel() {	// shows the solution panel and hides the answer table
		findViewById(ViewIds.solution_scroll).setVisibility(View.VISIBLE);
		findViewById(ViewIds.result_table).setVisibility(View.GONE);
	}

	public void showTimerSummary() {	// hides the solution panel and shows the answer table
		findViewById(ViewIds.solution_scroll).setVisibility(View.GONE);
		findViewById(ViewIds.result_table).setVisibility(View.VISIBLE);

	}

	/**
	 * resumeElapsed holds the base from the start of the run, so the display includes the time
	 * that passed while the screen was paused or rotated.
	 */
	public void resumeTimer() {							// a timer is resumed using the chronometer base time saved in instance state
		stopwatch.setBase(resumeElapsed);
		stopwatch.start();
	}

	/**
	 * Each step reveals one more view. A step of 8 or more reveals nothing, which is the case for
	 * the close click after the last step.
	 */
	public void scrollSolutionReveal() {
		final ScrollView scroll = (ScrollView) findViewById(ViewIds.solution_scroll);
		switch (solutionStep) {
			case 0:		// firstStepView
				break;
			case 1:		findViewById(ViewIds.solution_step_2).setVisibility(View.VISIBLE);
				break;
			case 2:		findViewById(ViewIds.solution_step_3).setVisibility(View.VISIBLE); // second
				break;
			case 3:		findViewById(ViewIds.solution_step_4).setVisibility(View.VISIBLE); // third
				break;
			case 4:		findViewById(ViewIds.solution_step_5).setVisibility(View.VISIBLE); // fourth
				break;
			case 5:		findViewById(ViewIds.solution_step_6).setVisibility(View.VISIBLE); // fifth
				break;
			case 6:		findViewById(ViewIds.solution_step_7).setVisibility(View.VISIBLE); // sixth
				break;
			case 7:		findViewById(ViewIds.solution_step_8).setVisibility(View.VISIBLE); // seventh
				break;
		}
		// Scrolling is posted so it runs after the newly visible views are laid out. Without this
		// the scroll would use the old height.
		if ( !solutionRevealed ) {
			scroll.post(new Runnable() {
				public void run() {
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		} else	if ( solutionRevealed ) {
			scroll.post(new Runnable() {
				public void run() {
					scroll.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
	}

	public void setCorrectFeedbackVisible(View view) {
		view.setBackgroundResource(DrawableIds.bg_cell_correct);
	}

	public void resetCurrentStreak() {
		currentStreak10 = 0;
		saveCurrentStreak();
	}

	/**
	 * Uses the same clock as Chronometer, so setting the base to now makes the display start at
	 * 00:00.
	 */
	public void syncTimerBase() {					// sets the stopwatch base to the current time
		resumeElapsed = SystemClock.elapsedRealtime();
		stopwatch.setBase(resumeElapsed);
	}

	/**
	 * The wrong cell is remembered for rotation restore. In timer mode the run is ended and the
	 * streak is checked for a record before it is reset to 0.
	 */
	public void markCellWrong( int idNumber, View view ) {
		answerWrong = true;
		wrongCellId = idNumber;
		view.setBackgroundResource(DrawableIds.bg_cell_wrong);
		if (timerMode) {
			resetTimer();
			updateTimerProgress();
		}
		// Must come before resetCurrentStreak, because the record check compares the streak that
		// just ended.
		checkStreakRecord();
		resetCurrentStreak();
	}

	/**
	 * Only when the count reaches the target is the average time computed and a label added. The
	 * run then ends, and the next Next click starts another.
	 */
	public void finishTimerRound() {							// when a run is complete, its time is recorded and the run is reset
		if ( timerStreak == timerTargetCount ) {
			computeAverageTime();
			recordTimerResult();
			timerStreak = 0;
			resetTimerColor();
			streakActive = false;
		}
	}

	public void resetTimerColor() {
		((TextView) findViewById(ViewIds.timer_label)).setTextColor(this.getResources().getColor(ColorIds.timer_idle));
	}

	public void highlightTimerColor() {
		((TextView) findViewById(ViewIds.timer_label)).setTextColor(this.getResources().getColor(ColorIds.timer_active));
	}

	// Starts timer mode and shows the timer panel
	public void startTimerSession() {
		// The chronometer view is looked up again here because resetTimer and the run methods use
		// the stopwatch field.
		initChronometer();
		resetTimerColor();
		updateTimerProgress();
		findViewById(ViewIds.timer_panel).setVisibility(View.VISIBLE);
		showRecordToast("Current Record:\n");
	}

	public void setTimerIconIdle() {
		((ImageView) findViewById(ViewIds.timer_icon)).setImageResource(DrawableIds.ic_timer_off);
	}

	public void setTimerIconPlay() {
		((ImageView) findViewById(ViewIds.timer_icon)).setImageResource(DrawableIds.ic_timer_on);
	}

	public void setTimerIconRunning() {
		((ImageView) findViewById(ViewIds.timer_status_icon)).setImageResource(DrawableIds.ic_timer_running);
	}

	public void setTimerIconStopped() {
		((ImageView) findViewById(ViewIds.timer_status_icon)).setImageResource(DrawableIds.ic_timer_stopped);
	}

	/**
	 * Adds a right-aligned label with the run's average time. It is highlighted when it is the
	 * first or fastest run on this screen.
	 */
	public void recordTimerResult() {										// once a timer run is finished, a new label and icon are
		LinearLayout timeLabel = (LinearLayout) findViewById(ViewIds.time_labels);	// added depending if a new record is set
		TextView androidDev = new TextView(this);
		androidDev.setGravity(Gravity.RIGHT);
		// Two decimal places, for example 4.5 seconds shows as "4.50".
		androidDev.setText( new DecimalFormat("#.00").format(averageSeconds));
		// A bestTime of 0.0 means nothing was recorded yet, so the first finished run always
		// counts as better. checkBestTime then compares it with the stored record as well.
		if ( Double.compare(bestTime, 0d) == 0 || Double.compare(averageSeconds, bestTime) < 0 ) {
			bestTime = averageSeconds;
			checkBestTime();
			setBetterTimeBackground(androidDev);
			addFastFlag();
		} else {
			addSlowFlag();
		}
		recordTimeLabel(androidDev);
		timeLabel.addView(androidDev);
		final ScrollView labelContainer = (ScrollView) findViewById(ViewIds.time_labels_scroll);
		// Posted so the scroll view reaches the new label after it is laid out.
		labelContainer.post(new Runnable() {
			public void run() {
				labelContainer.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Redraws the answer feedback after a rotation. The wrong cell is marked again, the matching
	 * cells are coloured green and the solve button is enabled.
	 */
	public void restoreWrongCell() {										// restores the answer feedback of the cells after a rotation
		if (answerWrong) {
			switch (wrongCellId) {
				case 1: markCellWrong(wrongCellId, findViewById(ViewIds.cell_1));
					break;
				case 2: markCellWrong(wrongCellId, findViewById(ViewIds.cell_2));
					break;
				case 3: markCellWrong(wrongCellId, findViewById(ViewIds.cell_3));
					break;
				case 4:	markCellWrong(wrongCellId, findViewById(ViewIds.cell_4));
					break;
			}
		}
		markCorrectCells();
		enableSolveButton();
		// The solution is rebuilt by clicking through it again from step 0. The do-while runs at
		// least once, so a saved step of 3 gives three clicks and ends at step 3 with the same
		// views revealed.
		if (solutionActive) {
			showTimerPanel();
			int steps = solutionStep;
			solutionStep = 0;
			int i = 0;
			do {
				onClickSolution(findViewById(ViewIds.solve_button));
				i++;
			} while ( i < steps);
		}
	}

	/**
	 * Shows the toasts that apply to the new streak value, then saves it as the record if it is
	 * above the stored one. In this way the record follows the streak while it grows.
	 */
	public void showStreakMessages() {
		if ( isJustPastRecord() ) {
			showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak) + "+");
		}
		if ( isMilestone() ) {
			showStreakToast("Current Streak:\n" + Integer.toString(currentStreak10) + "!");
		}
		// This reads the stored record rather than recordStreak, so it is updated on every correct
		// answer beyond the old record.
		if ( currentStreak10 > readRecordStreak() ) {
			saveRecordStreak();
		}
	}

	/**
	 * Since showStreakMessages already stored a streak above the old record, a finished streak
	 * equal to the stored value is the new record. It is saved again, reloaded into recordStreak
	 * and announced.
	 */
	public void checkStreakRecord() {
		if ( currentStreak10 == readRecordStreak() ) {
			saveRecordStreak();
			loadRecordStreak();
			showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak10) + "!");
		}
	}

	/**
	 * A stored time of 0 means no record yet, so "Not Set" is shown briefly. Otherwise nanoseconds
	 * are turned into seconds with three decimals, for example 4500000000 shows as "4.500s".
	 */
	public void showRecordToast(String intro) {							// shows the current time record for a timer run
		Toast toast;
		long storedTime = readRecordTime();
		if ( storedTime == 0 ) {
			toast = Toast.makeText(getApplicationContext(), intro + "Not Set", Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(getApplicationContext(), intro + new DecimalFormat("#.000").format(storedTime/1000000000d) + "s", Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showWelcomeText() {										// sets the title text
		titleView.setText(StringIds.practice_title);
	}

	@Override
	public void showStreakToast(String streakString) {
		// Streak toasts are shown unless the user turned them off in the "settings" preferences. A
		// missing value counts as on.
		SharedPreferences streakMessagesPreferences = getSharedPreferences("settings", MODE_PRIVATE);
		boolean displayStreakMessages = streakMessagesPreferences.getBoolean("showStreakNotifications", true);
		if ( displayStreakMessages ) {
			Toast toast = Toast.makeText(getApplicationContext(), streakString, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Worked example: a run of 45 s with a target of 10 gives 4500000000 ns per question and
	 * averageSeconds 4.5.
	 */
	public void computeAverageTime() {									// the timer results are calculated and saved
		endNanos = System.nanoTime();
		stopTimerRound();
		// Integer division of nanoseconds, so any remainder below one nanosecond per question is
		// dropped.
		lastRunTime = (endNanos - startNanos)/timerTargetCount;
		averageSeconds = lastRunTime/1000000000d;
	}

	public void stopTimerRound() {							// stopping the timer
		stopwatch.stop();
		setTimerIconStopped();
	}

	/**
	 * Ends the run in progress and hides the timer panel. Labels and the best time stay until the
	 * indicator is clicked.
	 */
	public void stopTimerSession() {			// resets the timer run and hides the timer panel
		resetTimer();
		findViewById(ViewIds.timer_panel).setVisibility(View.GONE);
	}

	public void recordTimeLabel(TextView label) {
		timeLabels.add(label.getText().toString());
	}

	public void addSlowFlag() {
		betterFlags.add(0);
	}

	public void addFastFlag() {
		betterFlags.add(1);
	}

	public void setBetterTimeBackground(View view) {
		view.setBackgroundColor(this.getResources().getColor(ColorIds.better_time));
	}


	/**
	 * Compares in nanoseconds with the persistent record, which lasts beyond this screen. A stored
	 * 0 means none yet, so the first run is saved.
	 */
	public void checkBestTime() {					// saves the run time if it beats the stored record
		long storedTime = readRecordTime();
		if ( storedTime == 0 || lastRunTime < storedTime ) {
			saveTimerRecord();
		}
	}

	public void enableCellViews() {
		View one = findViewById(ViewIds.cell_1);
		View two = findViewById(ViewIds.cell_2);
		View three = findViewById(ViewIds.cell_3);
		View four = findViewById(ViewIds.cell_4);
		one.setBackgroundResource( DrawableIds.bg_cell);
		two.setBackgroundResource( DrawableIds.bg_cell);
		three.setBackgroundResource( DrawableIds.bg_cell);
		four.setBackgroundResource( DrawableIds.bg_cell);
		// the answer cells can be clicked again
		one.setClickable(true);
		two.setClickable(true);
		three.setClickable(true);
		four.setClickable(true);
	}


	public void enableSolveButton() {
		final ImageButton solveButton = (ImageButton) findViewById(ViewIds.solve_button);
		solveButton.setBackgroundResource(DrawableIds.bg_solve_button);
		solveButton.setEnabled(true);
	}

	public void enableNextButton() {
		View nextProblem = findViewById(ViewIds.next_button);
		nextProblem.setBackgroundResource(DrawableIds.bg_next_button);
		nextProblem.setClickable(true);
	}

	/**
	 * Returns 0 when no record has been saved. Callers treat 0 as no record.
	 */
	public long readRecordTime() {	// gets the long value for the timer record
		SharedPreferences timerPreferences = getSharedPreferences("timerRecords", MODE_PRIVATE);
		return timerPreferences.getLong("recordTimerImproperToMixed", 0L);
	}

	/**
	 * Saves lastRunTime and shows it as the new record in a toast.
	 */
	public void saveTimerRecord() {								// when a new record is attained, the current record is set to that time
		SharedPreferences timerPreferences = getSharedPreferences("timerRecords", MODE_PRIVATE);
		SharedPreferences.Editor recordTimerEditor = timerPreferences.edit();
		recordTimerEditor.putLong("recordTimerImproperToMixed", lastRunTime);
		recordTimerEditor.commit();
		showRecordToast("New Record!\n");
	}

	public void showHintViews() {				// shows the rank views again
		((TextView) findViewById(ViewIds.rank_label)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.rank_text)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.overall_info_1)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.overall_info_2)).setVisibility(View.VISIBLE);

	}

	public void hideSolutionViews() {				// hides the solution steps after the first
		((TextView) findViewById(ViewIds.solution_step_2)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.solution_step_3)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.solution_step_4)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.solution_step_5)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.solution_step_6)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.solution_step_7)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.solution_step_8)).setVisibility(View.GONE);

	}

	public void showSolutionViews() {				// shows all solution steps after the first
		((TextView) findViewById(ViewIds.solution_step_2)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.solution_step_3)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.solution_step_4)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.solution_step_5)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.solution_step_6)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.solution_step_7)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.solution_step_8)).setVisibility(View.VISIBLE);
	}

	public void hideFeedbackViews() {				// hides the feedback text views
		View one = (TextView) findViewById(ViewIds.feedback_text);
		View two = (TextView) findViewById(ViewIds.feedback_line_1);
		View three = (TextView) findViewById(ViewIds.feedback_line_2);
		View four = (TextView) findViewById(ViewIds.feedback_line_3);
		View five = (TextView) findViewById(ViewIds.feedback_line_4);
		one.setVisibility(View.GONE);
		two.setVisibility(View.GONE);
		three.setVisibility(View.GONE);
		four.setVisibility(View.GONE);
		five.setVisibility(View.GONE);

	}

	/**
	 * Despite the name, it puts Next into its disabled state until a cell is chosen. It also
	 * closes any open solution and disables the solve button for the new problem.
	 */
	public void showNextButton() {				// disables the next button until an answer is chosen
		final TextView nextProblem = (TextView) findViewById(ViewIds.next_button);
		nextProblem.setBackgroundResource(ColorIds.disabled);
		nextProblem.setClickable( false );
		nextProblem.setText(StringIds.next_problem);
		clearSolution();
		disableSolutionButton();
	}

	public void hideHintViews() {				// hides the rank views
		((TextView) findViewById(ViewIds.rank_label)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.rank_text)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.overall_info_1)).setVisibility(View.GONE);
		((TextView) findViewById(ViewIds.overall_info_2)).setVisibility(View.GONE);
	}

	public void disableSolutionButton() {
		final ImageButton solveButton = (ImageButton) findViewById(ViewIds.solve_button);
		solveButton.setBackgroundResource( ColorIds.disabled );
		solveButton.setEnabled(false);
	}

	/**
	 * Brings back the answer table and its rows for a new problem, sets the answer whole to its
	 * placeholder and hides the solution row, which checkAnswer shows again.
	 */
	public void showResultViews() {
		View resultTable = findViewById(ViewIds.result_table);
		resultTable.setVisibility(View.VISIBLE);
		View solutionRow1 = findViewById(ViewIds.solution_row_1);
		solutionRow1.setVisibility(View.VISIBLE);
		View solutionRow2 = findViewById(ViewIds.solution_row_2);
		solutionRow2.setVisibility(View.VISIBLE);
		View solutionRow3 = findViewById(ViewIds.solution_row_3);
		solutionRow3.setVisibility(View.VISIBLE);
		View solutionRow4 = findViewById(ViewIds.solution_row_4);
		solutionRow4.setVisibility(View.VISIBLE);
		TextView firstWhole = (TextView) findViewById(ViewIds.choice1_whole);
		firstWhole.setVisibility(View.VISIBLE);
		TextView secondWhole = (TextView) findViewById(ViewIds.choice2_whole);
		secondWhole.setVisibility(View.VISIBLE);
		TextView thirdWhole = (TextView) findViewById(ViewIds.choice3_whole);
		thirdWhole.setVisibility(View.VISIBLE);
		TextView fourthWhole = (TextView) findViewById(ViewIds.choice4_whole);
		fourthWhole.setVisibility(View.VISIBLE);
		showTimerPrompt();
		hideSolutionRow();
	}
	public void showSolutionRow() {
		View solutionCheckRow = findViewById(ViewIds.solution_check_row);
		solutionCheckRow.setVisibility(View.VISIBLE);
	}

	public void hideSolutionRow() {
		View solutionCheckRow = findViewById(ViewIds.solution_check_row);
		solutionCheckRow.setVisibility(View.GONE);
	}

	/**
	 * Puts the placeholder text into the answer row's whole-number view until checkAnswer writes
	 * the real answer.
	 */
	public void showTimerPrompt() {
		TextView timerPrompt = (TextView) findViewById(ViewIds.answer_whole);
		timerPrompt.setVisibility(View.VISIBLE);
		timerPrompt.setText(StringIds.answer_placeholder);
	}

	public void showSolutionSteps() {				// fills in the text of each solution step
		((TextView) findViewById(ViewIds.solution_step_1)).setText(solution.getProblem());
		((TextView) findViewById(ViewIds.solution_step_2)).setText(solution.getStepTitle());
		((TextView) findViewById(ViewIds.solution_step_3)).setText(solution.getExplanation1());
		((TextView) findViewById(ViewIds.solution_step_4)).setText(solution.getExplanation2());
		((TextView) findViewById(ViewIds.solution_step_5)).setText(solution.getExplanation3());
		((TextView) findViewById(ViewIds.solution_step_6)).setText(solution.getExplanation4());
		((TextView) findViewById(ViewIds.solution_step_7)).setText(solution.getExplanation5());
		((TextView) findViewById(ViewIds.solution_step_8)).setText(solution.getExplanation6());
	}

	/**
	 * Colours green every cell whose three texts match the answer, using the same text comparison
	 * as checkAnswer.
	 */
	public void markCorrectCells() {
		TextView firstWhole = (TextView) findViewById(ViewIds.choice1_whole);
		TextView firstNumer = (TextView) findViewById(ViewIds.choice1_numerator);
		TextView firstDenom = (TextView) findViewById(ViewIds.choice1_denominator);
		TextView secondWhole = (TextView) findViewById(ViewIds.choice2_whole);
		TextView secondNumer = (TextView) findViewById(ViewIds.choice2_numerator);
		TextView secondDenom = (TextView) findViewById(ViewIds.choice2_denominator);
		TextView thirdWhole = (TextView) findViewById(ViewIds.choice3_whole);
		TextView thirdNumer = (TextView) findViewById(ViewIds.choice3_numerator);
		TextView thirdDenom = (TextView) findViewById(ViewIds.choice3_denominator);
		TextView fourthWhole = (TextView) findViewById(ViewIds.choice4_whole);
		TextView fourthNumer = (TextView) findViewById(ViewIds.choice4_numerator);
		TextView fourthDenom = (TextView) findViewById(ViewIds.choice4_denominator);
		View yI = findViewById(ViewIds.cell_1);
		View yII = findViewById(ViewIds.cell_2);
		View yIII = findViewById(ViewIds.cell_3);
		View yIV = findViewById(ViewIds.cell_4);
		if ( firstWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
				&& firstNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
				&& firstDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
			setCorrectFeedbackVisible(yI);
		}
		if ( secondWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
				&& secondNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
				&& secondDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
			setCorrectFeedbackVisible(yII);
		}
		if ( thirdWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
				&& thirdNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
				&& thirdDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
			setCorrectFeedbackVisible(yIII);
		}
		if ( fourthWhole.getText().toString().equals(Integer.toString(problem.getWholeNumber()))
				&& fourthNumer.getText().toString().equals(Integer.toString(problem.getNumerator2()))
				&& fourthDenom.getText().toString().equals(Integer.toString(problem.getDenominator2()))) {
			setCorrectFeedbackVisible(yIV);
		}
	}

	@Override
	public boolean isJustPastRecord() {
		boolean isRecordBound = false;
		// True only for the one streak value just above the record held in memory. With a record
		// of 5, the "Old Streak Busted" toast shows at 6 and not at 7.
		if ( currentStreak10 == recordStreak + 1 ) {
			isRecordBound = true;
		}
		return isRecordBound;

	}
	@Override
	public boolean isMilestone() {
		boolean isMilestone = false;
		// True for each multiple of 10. It is called only after an increment, so the streak is at
		// least 1 there.
		if ( (currentStreak10 % 10) == 0 ) {
			isMilestone = true;
		}
		return isMilestone;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because the ad controller, banner fragment, views and
		// score all look up views or use this context.
		setContentView(LayoutIds.activity_practice_improper_to_mixed);
		this.settings = new PreferenceStore(this);
		adManager = new InterstitialAdController(this, 2);
		startAds();
		bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ViewIds.banner_fragment);
		applyWindowColors();
		bindViews();
		showWelcomeText();
		updateScore();
		disableCellViews();
		// The long-click listener is only attached if the button is enabled at this point, so this
		// check has to run before disableSolutionButton below.
		View solveButton = (ImageButton) findViewById(ViewIds.solve_button);
		if ( solveButton.isEnabled() ) {
			solveButton.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// A long click while the solution is not fully shown reveals everything. The
					// first onClickSolution opens the panel if it is closed, then all views are
					// shown.
					if ((solutionStep < solutionCount + 1)) {
						if (!solutionRevealed) {			// reveals the whole solution at once
							solutionRevealed = true;
							onClickSolution(v);
							showSolutionViews();
							// Setting the step to the count makes the next onClickSolution take
							// the last-step branch, show the close icon and move to count + 1.
							solutionStep = solutionCount;
							onClickSolution(v);
							return true;
						}
					}
					// When the solution is fully shown, or was already revealed by a long click, a
					// long click closes it.
					clearSolution();
					refreshBanner();
					return true;
				}
			});
		}
		// No problem is shown yet, so the solve button starts disabled until an answer is checked.
		disableSolutionButton();
		loadCurrentStreak();
		loadRecordStreak();
		// Only a fresh start records the initial total. After a rotation, onRestoreInstanceState
		// restores it from the bundle.
		if ( savedInstanceState == null ) {
			initialTotal = totalAttempts;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A pending ad retry is cancelled while the screen is not visible, and onResume starts it
		// again.
		if ( adManager != null ) {
			if ( adManager.isRetryPending() ) {
				adManager.cancelRetry();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A run that was in progress continues from its saved base, so the time away is counted.
		if ( timerMode && streakActive ) {
			resumeTimer();
		}
		resumeTime = System.currentTimeMillis();					// tracks the time of last resume
		if ( adManager != null ) {
			if ( adManager.isRetryPending() ) {
				adManager.retryLoad();
			}
		}
		// Sounds are reloaded on each resume because onPause releases the pool.
		loadSounds();
	}

	@Override
	public void onPause() {
		// The pool is released before super.onPause so no sound is held while the screen is in the
		// background.
		releaseSounds();
		super.onPause();
		resetTimes();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Saves the session, answer, solution, timer and streak state so onRestoreInstanceState and
	 * restoreWrongCell can rebuild the screen after a rotation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle rotateState) {		// prepping for saving state
		super.onSaveInstanceState(rotateState);						// the rotateState bundle here is loaded up with held values
		View solutionText1 = (TextView) findViewById(ViewIds.feedback_text);
		View solutionCell1 = findViewById(ViewIds.cell_1);
		rotateState.putBoolean("booleanSelected", cellSelected);
		rotateState.putBoolean("booleanWrong", answerWrong);
		rotateState.putInt("wrong_cell_id", wrongCellId);
		rotateState.putBoolean("newBool", sessionActive);
		rotateState.putInt("newCorr", sessionCorrect);
		rotateState.putInt("newTot", sessionTotal);
		rotateState.putInt("initialtotal", initialTotal);
		rotateState.putBoolean("key10", solutionActive);
		rotateState.putInt("key11", solutionStep);
		rotateState.putStringArrayList("stringArray", timeLabels);
		rotateState.putIntegerArrayList("booleanArray", betterFlags);
		rotateState.putDouble("bestTime", bestTime);
		rotateState.putInt("timerStreakCounter", timerStreak);
		rotateState.putBoolean("isStreakActive", streakActive);
		rotateState.putBoolean("isTimerModeOn", timerMode);
		rotateState.putLong("initialTime", startNanos);
		rotateState.putLong("finalTime", endNanos);
		rotateState.putDouble("averageTime", averageSeconds);
		rotateState.putLong("timeOnRotation", resumeElapsed);
		rotateState.putInt("copyCurrentStreak", currentStreak10);
		rotateState.putInt("copyRecordStreak", recordStreak);
		// The stopwatch is stopped during an active run. onRestoreInstanceState or onResume
		// restarts it from resumeElapsed.
		if ( streakActive) {
			stopwatch.stop();
		}
		View solutionCheckRow  = findViewById(ViewIds.solution_check_row);			// These values below get saved in the rotateState
		// Problem values are stored only when nonzero. On restore, each missing key falls back to
		// the problem's current value.
		if ( problem.getNumerator() != 0 ) {
			rotateState.putInt("1", problem.getNumerator());
		}
		if ( problem.getDenominator() != 0 ) {
			rotateState.putInt("2", problem.getDenominator());
		}
		if ( problem.getNumerator2() != 0 ) {
			rotateState.putInt("3", problem.getNumerator2());
		}
		if ( problem.getDenominator2() != 0 ) {
			rotateState.putInt("4", problem.getDenominator2());
		}
		if ( problem.getWholeNumber() != 0 ) {
			rotateState.putInt("6", problem.getWholeNumber());
		}
		if ( solutionText1 != null ) {
			rotateState.putInt("visibility3", solutionText1.getVisibility());
		}
		if ( solutionCell1 != null ) {
			rotateState.putBoolean("clickable", solutionCell1.isClickable());
		}
		if ( solutionCheckRow != null ) {
			rotateState.putInt("visibility4", solutionCheckRow.getVisibility());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle rotateState) {		// the values saved in onSaveInstanceState are restored and set
		super.onRestoreInstanceState(rotateState);
		// If solutionText1 IS gone, showResultViews
		// if solutionCheckRow IS visible, solutionText5 is set again
		View solutionText1 = (TextView) findViewById(ViewIds.feedback_text);
		View solutionCell1 = findViewById(ViewIds.cell_1);
		View solutionCheckRow = findViewById(ViewIds.solution_check_row);
		TextView solutionText5 = (TextView) findViewById(ViewIds.answer_whole);
		// Order matters: the session state is set before updateScore, and the problem values are
		// restored before the visibility and answer checks that read them.
		if ( rotateState != null ) {
			initialTotal = rotateState.getInt("initialtotal", initialTotal);
			sessionActive = rotateState.getBoolean("newBool", sessionActive);
			sessionCorrect = rotateState.getInt("newCorr", sessionCorrect);
			sessionTotal = rotateState.getInt("newTot", sessionTotal);
			if (sessionActive) {
				ImageView sessionToggle = (ImageView) findViewById(ViewIds.session_toggle);
				if ( sessionTotal >= 1 ) {
					sessionToggle.setImageResource(DrawableIds.ic_session_active);
				} else if ( sessionTotal == 0 ) {
					sessionToggle.setImageResource(DrawableIds.ic_session_empty);
				}
				hideHintViews();
			}
			updateScore();
			problem.setNumerator(rotateState.getInt("1", problem.getNumerator()));
			problem.setDenominator(rotateState.getInt("2", problem.getDenominator()));
			problem.setNumerator2(rotateState.getInt("3", problem.getNumerator2()));
			problem.setDenominator2(rotateState.getInt("4", problem.getDenominator2()));
			problem.setWholeNumber(rotateState.getInt("6", problem.getWholeNumber()));
			// A hidden feedback view means the result views were showing, so they are shown again
			// and the solution row is hidden.
			solutionText1.setVisibility(rotateState.getInt("visibility3", solutionText1.getVisibility()));
			if (solutionText1.getVisibility() == View.GONE) {
				hideFeedbackViews();
				showResultViews();
			}
			// When the solution row was visible, the answer's whole number is written back over
			// the placeholder.
			solutionCheckRow.setVisibility(rotateState.getInt("visibility4", solutionCheckRow.getVisibility()));
			if (solutionCheckRow.getVisibility() == View.VISIBLE) {
				solutionText5.setText(Integer.toString(problem.getWholeNumber()));
			}
			cellSelected = rotateState.getBoolean("booleanSelected", cellSelected);
			answerWrong = rotateState.getBoolean("booleanWrong", answerWrong);
			wrongCellId = rotateState.getInt("wrong_cell_id", wrongCellId);
			solutionActive = rotateState.getBoolean("key10", solutionActive);
			solutionStep = rotateState.getInt("key11", solutionStep);
			// The clickability of cell one tells whether the answer was still open. Clickable
			// resets the cells and keeps Next disabled. Otherwise Next is enabled and a chosen
			// answer's feedback and solution are rebuilt.
			solutionCell1.setClickable(rotateState.getBoolean("clickable", solutionCell1.isClickable()));
			if (solutionCell1.isClickable()) {
				enableCellViews();
				showNextButton();
				disableSolutionButton();
			} else {
				enableNextButton();
				if (cellSelected) {
					restoreWrongCell();
				}
			}
			// The label lists are replaced by the saved ones before restoreTimeLabels reads them
			// below.
			timeLabels = rotateState.getStringArrayList("stringArray");
			betterFlags = rotateState.getIntegerArrayList("booleanArray");
			bestTime = rotateState.getDouble("bestTime", bestTime);
			timerStreak = rotateState.getInt("timerStreakCounter", timerStreak);
			streakActive = rotateState.getBoolean("isStreakActive", streakActive);
			timerMode = rotateState.getBoolean("isTimerModeOn", timerMode);
			startNanos = rotateState.getLong("initialTime", startNanos);
			endNanos = rotateState.getLong("finalTime", endNanos);
			averageSeconds = rotateState.getDouble("averageTime", averageSeconds);
			resumeElapsed = rotateState.getLong("timeOnRotation", resumeElapsed);
			// Timer mode brings back the panel and the progress. An active run also gets its
			// colour and running icon back, and its stopwatch restarts from the saved base.
			if (timerMode) {
				((LinearLayout) findViewById(ViewIds.timer_panel)).setVisibility(View.VISIBLE);
				initChronometer();
				updateTimerProgress();
				setTimerIconPlay();
				if (streakActive) {
					highlightTimerColor();
					setTimerIconRunning();
					resumeTimer();
				}
			}
			restoreTimeLabels();										// Time views aren't restored by default, so they are rebuilt from the stored labels
			currentStreak10 = rotateState.getInt("copyCurrentStreak", currentStreak10);
			recordStreak = rotateState.getInt("copyRecordStreak", recordStreak);
		}
	}

	/**
	 * Adds one right-aligned label for each saved time, in saved order. It reads timeLabels and
	 * betterFlags by the same index.
	 */
	public void restoreTimeLabels() {
		LinearLayout fails = (LinearLayout) findViewById(ViewIds.time_labels);
		for (int x = 0; x < timeLabels.size(); x++) {
			TextView timeLable = new TextView(this);			// fills in all stored labels after a rotation
			timeLable.setGravity(Gravity.RIGHT);
			// A flag of 1 marks a label that set a best time when it was recorded, so it gets the
			// highlight background again.
			if ( betterFlags.get(x) == 1 ) {
				setBetterTimeBackground(timeLable);
			}
			timeLable.setText(timeLabels.get(x));
			fails.addView(timeLable);
		}
	}

}
