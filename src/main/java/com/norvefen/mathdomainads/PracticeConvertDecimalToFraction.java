/*
 * Runs a multiple-choice drill: a decimal problem from FractionProblem is shown, and the student
 * taps one of four cells. One cell holds the reduced fraction and the other three hold ChoiceSet
 * candidates, placed in shuffled order by pickChoices. A tap goes through onClickCell to
 * checkAnswer, which records the attempt in SharedPreferences, marks the tapped and correct cells,
 * refreshes all-time or session stats, and advances or resets the streak; onClickNext then loads
 * the next problem. An optional timed mode times runs of timerStreakTarget correct answers with a
 * Chronometer and System.nanoTime, lists each run's average and keeps best and record times.
 * onSaveInstanceState writes the screen state to the Bundle, and onRestoreInstanceState rebuilds
 * it by replaying wrong marks and solution steps.
 */
package com.norvefen.mathdomainads;

import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.fragment.app.FragmentManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import app.practice.ChoiceSet;
import app.practice.FractionSteps;
import app.practice.InterstitialAdController;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceIds;
import app.practice.ResourceLayouts;
import app.practice.ResourceSounds;

/**
 * PracticeConvertDecimalToFraction shows a decimal (e.g., 0.75) and asks students to choose the matching
 * reduced fraction from four options. It tracks attempts, correctness, streaks, and optional timed practice.
 */
public class PracticeConvertDecimalToFraction extends StreakActivity implements FragSmartBanner2.BannerHost {
	
	// Timestamps of resume and pause
	long resumeTime;
	long stopTime;
	
	final int baseValue = 2;
	private final int cellSpacing = 40;
	
	// Simple per-session tally (not persisted)
	private boolean sessionMode = false;
	/**
	 * Set to zero by onClickNewSession and incremented in onCorrectAnswer only while sessionMode
	 * is on.
	 */
	private int sessionCorrect;
	/**
	 * Incremented by recordAttempt only while sessionMode is on; when it is zero, a tap on the
	 * session icon in onClickNewSession turns session mode off instead of restarting it.
	 */
	private int sessionTotal;
	/**
	 * Recomputed in updateStats as sessionCorrect / sessionTotal * 100, so 7 of 8 gives 87.5; it
	 * is 0.0 when sessionTotal is zero, which avoids dividing by zero.
	 */
	private double sessionPercent;
	
	/**
	 * Text last chosen by showGradeMessage; onClickShareResults puts it into the shared text as it
	 * stands, so it reflects the most recent updateStats call.
	 */
	String gradeMessage;
	
	// Totals for all time (persisted)
	private int totalCorrect;
	/**
	 * Reloaded from the "totals" preferences on every updateStats call and written back by
	 * recordAttempt after each answer, right or wrong.
	 */
	private int totalAttempts;
	/**
	 * Derived by computeTotalPercent from totalCorrect and totalAttempts; it is 0.0 when no
	 * attempt exists.
	 */
	private double totalPercent;
	/**
	 * Copied from totalAttempts on a fresh start and carried through the Bundle under
	 * "initialtotal" across recreation.
	 */
	private int initialTotal;
	
	// Settings and ads
	private PreferenceStore settings;
	/**
	 * Created in onCreate with the argument 2; onResume resumes its pending load retry, onStop
	 * cancels it, and finish asks it to show an interstitial.
	 */
	InterstitialAdController adManager;
	
	LinearLayout expandLayout;
	
	TextView titleText;
	
	ImageView expandButton;
	/**
	 * True while the panel is collapsed: collapsePanel sets it and expandPanel clears it, so
	 * onClickExpandContract reads true as a request to expand.
	 */
	private boolean expanded;
	
	// Problem text And the four multiple-choice options (each option points to a different cell)
	app.practice.FractionProblem problem = new app.practice.FractionProblem();
	/**
	 * Configured in loadNextProblem from the reduced fraction and the problem kind; its candidate
	 * getters supply the three other fractions for every answer slot.
	 */
	app.practice.ChoiceSet solver = new app.practice.ChoiceSet();
	
	/**
	 * Together option1 to option4 hold the numbers 1 to 4 in a random order chosen by pickChoices,
	 * one per cell A to D; the value 1 places the reduced answer, and 2 to 4 choose a ChoiceSet
	 * candidate in computeCellValues.
	 */
	int option1;
	int option2;
	int option3;
	int option4;
	
	// Choice values for each answer choice
	int numerator1;
	/**
	 * Pair n is written to cell n by loadNextProblem, pair 1 to cell A through pair 4 to cell D;
	 * checkAnswer later compares the text shown in those cells, not these fields.
	 */
	int denominator1;
	int numerator2;
	int denominator2;
	int numerator3;
	int denominator3;
	int numerator4;
	int denominator4;
	
	/**
	 * Looked up from the layout in onCreate and may be null; refreshBanner and prepareBanner both
	 * check it before use.
	 */
	FragSmartBanner2 bannerFragment;
	
	// Sound effects for correct/wrong answers
	private SoundPool soundPool;
	/**
	 * Passed to SoundPool as the maximum number of simultaneous streams, so at most one effect
	 * plays at a time.
	 */
	private int maxStreams = 1;
	private int soundIdWrong;
	/**
	 * Each Loaded flag turns true only when the load callback reports status 0 for that sample,
	 * and releaseSoundPool clears them all; the play methods skip any sample whose flag is still
	 * false.
	 */
	private boolean soundIdWrongLoaded = false;
	private int soundIdCorrect;
	private boolean soundIdCorrectLoaded = false;
	private int soundIdDone;
	private boolean soundIdDoneLoaded = false;
	/**
	 * Vibration lengths in milliseconds: the short one for a correct answer, the long one for a
	 * wrong answer.
	 */
	private final int vibrateShort = 50;
	private final int vibrateLong = 600;
	
	// Form state and feedback flags
	boolean wrongShown = false;
	
	// Wrong answer state
	int wrongCellId;
	/**
	 * wrongCellId holds 1 to 4 for cells A to D once markWrongCell runs. cellSelected is set after
	 * any cell tap and cleared by onClickNext, and on restore it decides whether replayWrongState
	 * runs.
	 */
	boolean cellSelected = false;
	// Solution logic and state
	int solutionStep = 0;
	/**
	 * Step count read from FractionSteps.getLayout on each onClickSolution; solutionStep runs from
	 * 0 up to solutionCount + 1, and that final value makes the next press close the solution.
	 */
	int solutionCount;
	/**
	 * True from the first solution press until resetSolution runs; it is saved as "key10" so a
	 * restore can reopen the solution.
	 */
	boolean solutionShown = false;
	/**
	 * Set by the long-click handler so revealSolutionStep scrolls to the top instead of the
	 * bottom; only resetSolution clears it.
	 */
	boolean longPressActive = false;
	
	FractionSteps solutionBuilder = new FractionSteps();
	
	// Timer state for timed practice
	boolean streakActive = false;
	/**
	 * streakActive is true while a timed run of answers is under way; timerMode is true while the
	 * timer panel is turned on, whether or not a run is active.
	 */
	boolean timerMode = false;
	/**
	 * Correct answers in the current timed run; checkTimerStreak ends the run when this reaches
	 * timerStreakTarget, and resetTimer sets it back to zero.
	 */
	int timerStreakCounter = 0;
	int timerStreakTarget = 10;
	/**
	 * Stays null until initChronometer runs in startTimedSession or during a restore in timer
	 * mode.
	 */
	Chronometer chronometer;
	/**
	 * System.nanoTime at the start of a run; recordElapsedTime subtracts it from finalTime to time
	 * the whole run.
	 */
	long initialTime;
	long finalTime;
	/**
	 * Seconds per answer for the last finished run, computed as recordTime / 1E09; for example,
	 * 2,500,000,000 ns gives 2.5.
	 */
	double averageTime;
	/**
	 * SystemClock.elapsedRealtime when the run started; it is the chronometer base, and because it
	 * is saved as "timeOnRotation", a restored clock keeps counting from the run's original start.
	 */
	long elapsed;
	/**
	 * Average nanoseconds per answer for the last finished run; a 25,000,000,000 ns run of 10
	 * answers gives 2,500,000,000. saveTimerRecord writes it to preferences when it beats the
	 * stored record.
	 */
	Long recordTime;
	/**
	 * Lowest run average in seconds for the list on this screen; 0 means no run yet, so the first
	 * finished run always counts as best. onClickTimerIndicator resets it.
	 */
	double bestTime = 0;
	
	/**
	 * timeEntries holds each finished run's displayed text, and timeFlags holds 1 where that run
	 * set a new best and 0 otherwise. The two lists grow together with matching indexes, which
	 * restoreTimeList relies on when it redraws the list.
	 */
	ArrayList timeEntries = new ArrayList();
	ArrayList timeFlags = new ArrayList();
	
	// Streak tracking state
	int currentStreak6 = 0;
	/**
	 * Cached copy of the saved record streak, read by isJustPastRecord; it is loaded in onCreate
	 * and refreshed only in checkStreakRecord, so it stays fixed while a streak passes the record.
	 */
	int recordStreak = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tie this screen to its XML layout
		setContentView(ResourceLayouts.practiceConvertDecimalToFraction);
		
		settings = new PreferenceStore(this);
		adManager = new InterstitialAdController(this, 2);
		// Requests an interstitial early so that finish has one to show later.
		initAds();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		// The banner fragment is declared in the layout, so it can be found only after
		// setContentView.
		bannerFragment = (FragSmartBanner2)fragmentManager.findFragmentById(ResourceGroup7F0A.bannerFragment);
		
		applyWindowColors();
		
		// Bind views and show the title
		bindViews();
		
		// bindViews must come first, because titleText is null until it runs.
		showTitle();
		// Loads totalAttempts from preferences; the fresh-start copy into initialTotal at the end
		// of onCreate depends on this having run.
		updateStats();
		
		// Start with cells disabled and the solution button disabled
		disableCells();
		
		// The long-click listener is attached only if the button reports enabled at this moment,
		// which is before disableSolutionButton below turns it off.
		View imageButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
		if (imageButton.isEnabled()) {
			imageButton.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// While the solution has not run past its end, the first long press opens the
					// solution and fills its texts. It then makes every step view visible, jumps
					// solutionStep to solutionCount, and presses once more, which shows the end
					// icon and moves solutionStep to solutionCount + 1. Because longPressActive is
					// set, these presses scroll the solution to the top.
					if(solutionStep < solutionCount + 1) {
						if (!longPressActive) {
							longPressActive = true;
							onClickSolution(v);
							showSolutionViews();
							solutionStep = solutionCount;
							onClickSolution(v);
							return true;
						}
						else if(!longPressActive) return true;
					}
					// Reached after the solution has gone past its last step, so the long press
					// closes it and rewinds all solution state.
					resetSolution();
					refreshBanner();
					return true;
				}
			});
		}
		disableSolutionButton();
		
		// Read saved streak values
		loadCurrentStreak();
		loadRecordStreak();
		
		// Only on a fresh start; after recreation initialTotal comes from the Bundle in
		// onRestoreInstanceState instead.
		if (savedInstanceState == null) {
			initialTotal = totalAttempts;
		}
	}
	
	private void refreshBanner() {
		if (bannerFragment != null) {
			bannerFragment.refreshBanner();
		}
	}
	
	/**
	 * Implements BannerHost by asking the fragment, when present, to load a banner with the
	 * argument 2.
	 */
	@Override
	public void prepareBanner() {
		if (bannerFragment != null) {
			bannerFragment.loadBanner(2);
		}
	}
	
	/**
	 * Writes to the Bundle every field the screen needs to rebuild itself, under the keys that
	 * onRestoreInstanceState reads back; the view lookups capture the visibility of the feedback
	 * text, answer details and hint, and the clickability of cell A.
	 */
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		// Save the screen state in case of rotation
		TextView titleView = (TextView)findViewById(ResourceGroup7F0A.congratsText);
		View choiceCells = findViewById(ResourceGroup7F0A.cellA);
		TextView hintText = (TextView)findViewById(ResourceGroup7F0A.hintText);
		View timerLayout = findViewById(ResourceGroup7F0A.answerDetails);
		
		savedInstanceState.putBoolean("booleanSelected", cellSelected);
		savedInstanceState.putBoolean("booleanWrong", wrongShown);
		savedInstanceState.putInt("wrong_cell_id", wrongCellId);
		// The session keys carry the tally and mode, so a session survives recreation even though
		// it is never written to preferences.
		savedInstanceState.putBoolean("newBool", sessionMode);
		savedInstanceState.putInt("newCorr", sessionCorrect);
		savedInstanceState.putInt("newTot", sessionTotal);
		
		savedInstanceState.putInt("initialtotal", initialTotal);
		
		savedInstanceState.putBoolean("key10", solutionShown);
		savedInstanceState.putInt("key11", solutionStep);
		
		// Shown and reduced parts of the fraction, the problem text and the problem kind are all
		// saved, because the solution replay after restore feeds them into FractionSteps again.
		savedInstanceState.putInt("key20", problem.getShownNumerator());
		savedInstanceState.putInt("key21", problem.getShownDenominator());
		
		savedInstanceState.putString("key22", problem.getText());
		savedInstanceState.putInt("key23", problem.getKind());
		
		// The lists are raw ArrayLists; timeEntries holds Strings and timeFlags holds Integers,
		// which matches these typed put calls.
		savedInstanceState.putStringArrayList("stringArray", timeEntries);
		savedInstanceState.putIntegerArrayList("booleanArray", timeFlags);
		savedInstanceState.putDouble("bestTime", bestTime);
		savedInstanceState.putInt("timerStreakCounter", timerStreakCounter);
		savedInstanceState.putBoolean("isStreakActive", streakActive);
		savedInstanceState.putBoolean("isTimerModeOn", timerMode);
		savedInstanceState.putLong("initialTime", initialTime);
		savedInstanceState.putLong("finalTime", finalTime);
		savedInstanceState.putDouble("averageTime", averageTime);
		savedInstanceState.putLong("timeOnRotation", elapsed);
		
 		savedInstanceState.putInt("copyCurrentStreak", currentStreak6);
 		savedInstanceState.putInt("copyRecordStreak", recordStreak);
		
		// Stops the visible clock while a run is active; onResume or onRestoreInstanceState
		// restarts it from the saved base.
		if (streakActive) {
			chronometer.stop();
		}
		
		// Keys "1" and "2" are written only for non-zero reduced values.
		if (problem.getReducedNumerator() != 0) {
			savedInstanceState.putInt("1", problem.getReducedNumerator());
		}
		if (problem.getReducedDenominator() != 0) {
			savedInstanceState.putInt("2", problem.getReducedDenominator());
		}
		
		// Each view is null-checked before its state is saved; restore reads each key back with
		// the view's current state as the default.
		if (titleView != null) {
			savedInstanceState.putInt("visibility3", titleView.getVisibility());
		}
		if (choiceCells != null) {
			// Cell A's clickability stands for all four cells, since enableCells, disableCells and
			// onClickCell always change them together.
			savedInstanceState.putBoolean("clickable", choiceCells.isClickable());
		}
		if (timerLayout != null) {
			savedInstanceState.putInt("visibility4", timerLayout.getVisibility());
		}
		if (hintText != null) {
			savedInstanceState.putInt("visibility5", hintText.getVisibility());
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		TextView titleMessage = (TextView)findViewById(ResourceGroup7F0A.congratsText);
		View choiceCells = findViewById(ResourceGroup7F0A.cellA);
		View timerLayout = findViewById(ResourceGroup7F0A.answerDetails);
		View hintTextView = (TextView)findViewById(ResourceGroup7F0A.hintText);
		
		if (savedInstanceState != null) {
			// Restores the problem before any view work below, because replayWrongState and
			// checkCellAnswers compare cell texts with these values.
			initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
			
			// The shown numerator and denominator come back from "key20" and "key21", the reduced
			// ones from "1" and "2". A key left out because its value was zero at save time falls
			// back to the value problem already holds.
			problem.setShownNumerator(savedInstanceState.getInt("key20", problem.getShownNumerator()));
			problem.setShownDenominator(savedInstanceState.getInt("key21", problem.getShownDenominator()));
			
			// The text is read with no default; "key22" is always written at save time.
			problem.setText(savedInstanceState.getString("key22"));
			problem.setKind(savedInstanceState.getInt("key23", problem.getKind()));
			
			problem.setReducedNumerator(savedInstanceState.getInt("1", problem.getReducedNumerator()));
			problem.setReducedDenominator(savedInstanceState.getInt("2", problem.getReducedDenominator()));
			
			cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
			wrongShown = savedInstanceState.getBoolean("booleanWrong", wrongShown);
			wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
			
			sessionMode = savedInstanceState.getBoolean("newBool", sessionMode);
			sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
			sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
			
			// In session mode, the icon shows active once any attempt has been made this session
			// and started otherwise, and the streak views stay hidden as they do in
			// onClickNewSession.
			if (sessionMode) {
				ImageView imageView = (ImageView)findViewById(ResourceGroup7F0A.newSession);
				
				if (sessionTotal >= 1) {
					imageView.setImageResource(ResourceGroup7F07.iconSessionActive);
				}
				else if (sessionTotal == 0) {
					imageView.setImageResource(ResourceGroup7F07.iconSessionStarted);
				}
				hideStreakViews();
			}
			// Runs after the session fields are back, so the stats row shows session or all-time
			// figures according to the restored mode.
			updateStats();
			
			timerLayout.setVisibility(savedInstanceState.getInt("visibility4", timerLayout.getVisibility()));
			hintTextView.setVisibility(savedInstanceState.getInt("visibility5", hintTextView.getVisibility()));
			
			// When the feedback text was GONE at save time, hideFeedbackViews and showNextLayout
			// bring back the question layout.
			titleMessage.setVisibility(savedInstanceState.getInt("visibility3", titleMessage.getVisibility()));
			if (titleMessage.getVisibility() == View.GONE) {
				hideFeedbackViews();
				showNextLayout();
			}
			
			// Restored before the clickable check below, because replayWrongState reads both
			// values to reopen the solution at the same step.
			solutionShown = savedInstanceState.getBoolean("key10", solutionShown);
			solutionStep = savedInstanceState.getInt("key11", solutionStep);
			
			choiceCells.setClickable(savedInstanceState.getBoolean("clickable", choiceCells.isClickable()));
			
			// Clickable cells mean the question was still open, so the cells are re-enabled and
			// Next and the solution button are turned off. Otherwise an answer had been given, so
			// Next is enabled and, if a cell had been tapped, the answer marks are replayed.
			if (choiceCells.isClickable()) {
				enableCells();
				disableNext();
				disableSolutionButton();
			}
			else {
				enableNext();
				if (cellSelected) {
					// Runs before the timer fields are restored below, so timerMode still holds
					// its field default of false and markWrongCell skips its timer reset; it still
					// runs checkStreakRecord and resetStreak.
					replayWrongState();
				}
			}
			
			// Replaces the lists with the ones saved in the Bundle; restoreTimeList below redraws
			// the run list from them.
			timeEntries = savedInstanceState.getStringArrayList("stringArray");
			timeFlags = savedInstanceState.getIntegerArrayList("booleanArray");
			bestTime = savedInstanceState.getDouble("bestTime", bestTime);
			
			timerStreakCounter = savedInstanceState.getInt("timerStreakCounter", timerStreakCounter);
			streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
			timerMode = savedInstanceState.getBoolean("isTimerModeOn", timerMode);
			initialTime = savedInstanceState.getLong("initialTime", initialTime);
			finalTime = savedInstanceState.getLong("finalTime", finalTime);
			averageTime = savedInstanceState.getDouble("averageTime", averageTime);
			elapsed = savedInstanceState.getLong("timeOnRotation", elapsed);
			
			// Timer mode brings back the panel, rebinds the chronometer and shows the progress
			// count. If a run was active, the clock restarts from the saved base elapsed, so it
			// keeps counting from the run's original start.
			if (timerMode) {
				LinearLayout timerLayout1 = (LinearLayout)findViewById(ResourceGroup7F0A.timerLayout);
				timerLayout1.setVisibility(View.VISIBLE);
				initChronometer();
				updateTimerProgress();
				showStopIcon();
				if (streakActive) {
					highlightTimerText();
					showTimerRunningIcon();
					resumeChronometer();
				}
			}
			
			restoreTimeList();
			
			// Applied last, so these saved values overwrite any streak change made by the replay
			// above.
			currentStreak6 = savedInstanceState.getInt("copyCurrentStreak", currentStreak6);
			recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Resume the running timer
		if (timerMode && streakActive) {
			// Restarting from elapsed makes the displayed time include any time spent paused,
			// since the base is a fixed point on the elapsedRealtime clock.
			resumeChronometer();
		}
		
		resumeTime = System.currentTimeMillis();
		
		// A load retry that onStop cancelled is started again here.
		if (adManager != null && adManager.isRetryPending()) {
			adManager.retryLoad();
		}
		
		// A new SoundPool is built on every resume because onPause releases the old one.
		initSounds();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (adManager != null && adManager.isRetryPending()) {
			adManager.cancelRetry();
		}
	}
	
	@Override
	public void onPause() {
		// The pool and its Loaded flags are cleared on every pause, so initSounds in onResume
		// always starts from nothing.
		releaseSoundPool();
		super.onPause();
		resetTimers();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void bindViews() {
		expandLayout = (LinearLayout)findViewById(ResourceGroup7F0A.expandLayout);
		
		titleText = (TextView)findViewById(ResourceGroup7F0A.titleText);
		
		expandButton = (ImageView)findViewById(ResourceGroup7F0A.expandButton);
	}
	
	private void initAds() {
		if (adManager != null) {
			adManager.requestAd();
		}
	}
	
	private void showInterstitial() {
		if (adManager != null) {
			adManager.show();
		}
	}
	
	/**
	 * Builds the pool only when praise sounds are on; otherwise soundPool stays null and both play
	 * methods skip.
	 */
	private void initSounds() {
		if (settings.isSoundPraiseOn()) {
			soundPool = new SoundPool(maxStreams, 3, 0);
			soundIdWrong = soundPool.load(this, ResourceSounds.soundWrong, 1);
			soundIdCorrect = soundPool.load(this, ResourceSounds.soundCorrect, 1);
			soundIdDone = soundPool.load(this, ResourceSounds.soundDone, 1);
			// load returns sample ids right away, but a sample can be played only after this
			// callback marks it loaded.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					// A status of 0 reports a successful load; on any other status the sample's
					// flag stays false and it never plays.
					if (status == 0) {
						if (sampleId == soundIdWrong) {
							soundIdWrongLoaded = true;
						}
						else if (sampleId == soundIdCorrect) {
							soundIdCorrectLoaded = true;
						}
						else if (sampleId == soundIdDone) {
							soundIdDoneLoaded = true;
						}
					}
				}
			});
		}
	}
	
	private void onCorrectFeedback() {
		if (settings.isSoundPraiseOn()) {
			playCorrectSound();
		}
		if (settings.isVibrationOn()) {
			vibrateFor(vibrateShort);
		}
	}
	
	private void onWrongFeedback() {
		if (settings.isSoundPraiseOn()) {
			playWrongSound();
		}
		if (settings.isVibrationOn()) {
			vibrateFor(vibrateLong);
		}
	}
	
	private void playCorrectSound() {
		if (settings.isSoundPraiseOn() && soundPool != null && soundIdCorrectLoaded) {
			// Plays at full volume on both channels, with priority 1, no loop and normal rate.
			soundPool.play(soundIdCorrect, 1f, 1f, 1, 0, 1f);
		}
	}
	
	private void playWrongSound() {
		if (settings.isSoundPraiseOn() && soundPool != null && soundIdWrongLoaded) {
			soundPool.play(soundIdWrong, 1f, 1f, 1, 0, 1f);
		}
	}
	
	private void releaseSoundPool() {
		if (soundPool != null) {
			soundPool.release();
			soundIdWrongLoaded = false;
			soundIdCorrectLoaded = false;
			soundIdDoneLoaded = false;
			soundPool = null;
		}
	}
	
	private void vibrateFor(int durationMs) {
		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(durationMs);
	}
	
	/**
	 * Shows the interstitial through adManager before the activity closes.
	 */
	@Override
	public void finish() {
		showInterstitial();
		super.finish();
	}
	
	public void showTitle() {
		titleText.setText(ResourceIds.title);
	}
	
	/**
	 * expanded true means the panel is currently collapsed, so the tap expands it; false means it
	 * is open, so the tap collapses it.
	 */
	public void onClickExpandContract(View view) {
		if (view == expandButton) {
			if (expanded) {
				expandPanel();
			}
			else {
				collapsePanel();
			}
		}
		refreshBanner();
	}
	
	public void onClickSettings(View view) {
		startActivity(new Intent(this, SettingsHome.class));
	}
	
	public void collapsePanel() {
		expanded = true;
		expandButton.setImageResource(ResourceGroup7F07.iconExpand);
		
		expandLayout.setVisibility(View.GONE);
	}
	
	public void expandPanel() {
		expanded = false;
		expandButton.setImageResource(ResourceGroup7F07.iconContract);
		
		expandLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Always reloads totals from preferences first, so the numbers shown match what recordAttempt
	 * and onCorrectAnswer committed. In session mode only the session figures are shown, and
	 * showTotalMessage is skipped.
	 */
	public void updateStats() {
		loadTotalCorrect();
		loadTotals();
		
		computeTotalPercent();
		
		if (sessionMode == false) {
			showGradeMessage(totalPercent);
			showTotalMessage();
		}
		else if (sessionMode) {
			if (sessionTotal != 0) {
				// For example, 3 correct of 4 gives 0.75 * 100 = 75.0, shown as 75.00% in
				// percentText below.
				sessionPercent = ((double)sessionCorrect / sessionTotal) * 100.0;
			}
			else {
				sessionPercent = 0.0;
			}
			showGradeMessage(sessionPercent);
		}
		
		TextView correctText = (TextView)findViewById(ResourceGroup7F0A.correctText);
		TextView totalText = (TextView)findViewById(ResourceGroup7F0A.totalText);
		TextView percentText = (TextView)findViewById(ResourceGroup7F0A.percentText);
		
		if (sessionMode == false) {
			correctText.setText(Integer.toString(totalCorrect));
			totalText.setText(Integer.toString(totalAttempts));
			percentText.setText(String.format("%.2f%%", totalPercent));
		}
		else if (sessionMode) {
			correctText.setText(Integer.toString(sessionCorrect));
			totalText.setText(Integer.toString(sessionTotal));
			percentText.setText(String.format("%.2f%%", sessionPercent));
		}
	}
	
	/**
	 * The parameter hides the field, so in session mode it receives sessionPercent. The chain
	 * takes the first band whose lower bound the value reaches, checked from 100 down; 85.5 fails
	 * 87 and passes 84, giving grade84, and anything below 54 gets gradeBelow54.
	 */
	public void showGradeMessage(double totalPercent) {
		gradeMessage = (String)getText(totalPercent >= 100.0 ? ResourceIds.grade100 : 
			totalPercent >= 97.0 ? ResourceIds.grade97 : 
			totalPercent >= 94.0 ? ResourceIds.grade94 : 
			totalPercent >= 90.0 ? ResourceIds.grade90 : 
			totalPercent >= 87.0 ? ResourceIds.grade87 : 
			totalPercent >= 84.0 ? ResourceIds.grade84 : 
			totalPercent >= 80.0 ? ResourceIds.grade80 : 
			totalPercent >= 77.0 ? ResourceIds.grade77 : 
			totalPercent >= 74.0 ? ResourceIds.grade74 : 
			totalPercent >= 70.0 ? ResourceIds.grade70 : 
			totalPercent >= 67.0 ? ResourceIds.grade67 : 
			totalPercent >= 64.0 ? ResourceIds.grade64 : 
			totalPercent >= 60.0 ? ResourceIds.grade60 : 
			totalPercent >= 57.0 ? ResourceIds.grade57 : 
			totalPercent >= 54.0 ? ResourceIds.grade54 :
			ResourceIds.gradeBelow54);

		// With no attempts the percent is 0.0 and would fall into the lowest band, so the
		// no-attempts message replaces it.
		if (sessionMode == false && totalAttempts == 0) {
			gradeMessage = (String)getText(ResourceIds.noAttempts);
		}
		else if (sessionMode && sessionTotal == 0) {
			gradeMessage = (String)getText(ResourceIds.noAttempts);
		}
		
		TextView rowText = (TextView)findViewById(ResourceGroup7F0A.gradeMessage);
		rowText.setText(gradeMessage);
	}
	
	/**
	 * Picks a message by the count of all attempts ever made, taking the first band reached from
	 * 5000 down; 100 attempts fails 118 and passes 89, giving total89, and fewer than 12 gives
	 * totalBelow12.
	 */
	public void showTotalMessage() {
		String totalMessage = (String)getText(totalAttempts >= 5000 ? ResourceIds.total5000 :
			totalAttempts >= 3500 ? ResourceIds.total3500 :
			totalAttempts >= 2928 ? ResourceIds.total2928 :
			totalAttempts >= 2448 ? ResourceIds.total2448 :
			totalAttempts >= 2044 ? ResourceIds.total2044 :
			totalAttempts >= 1706 ? ResourceIds.total1706 :
			totalAttempts >= 1422 ? ResourceIds.total1422 :
			totalAttempts >= 1183 ? ResourceIds.total1183 :
			totalAttempts >= 983 ? ResourceIds.total983 :
			totalAttempts >= 815 ? ResourceIds.total815 :
			totalAttempts >= 674 ? ResourceIds.total674 :
			totalAttempts >= 556 ? ResourceIds.total556 :
			totalAttempts >= 456 ? ResourceIds.total456 :
			totalAttempts >= 373 ? ResourceIds.total373 : 
			totalAttempts >= 303 ? ResourceIds.total303 : 
			totalAttempts >= 244 ? ResourceIds.total244 : 
			totalAttempts >= 194 ? ResourceIds.total194 : 
			totalAttempts >= 153 ? ResourceIds.total153 : 
			totalAttempts >= 118 ? ResourceIds.total118 : 
			totalAttempts >= 89 ? ResourceIds.total89 :
			totalAttempts >= 65 ? ResourceIds.total65 :
			totalAttempts >= 44 ? ResourceIds.total44 :
			totalAttempts >= 27 ? ResourceIds.total27 :
			totalAttempts >= 12 ? ResourceIds.total12 :
			ResourceIds.totalBelow12);
		
		TextView rowText = (TextView)findViewById(ResourceGroup7F0A.totalMessage);
		rowText.setText(totalMessage);
	}
	
	@Override
	public void showStreakToast(String message) {
		// The flag defaults to true, so streak toasts show unless the "settings" preferences turn
		// them off.
		SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
		if (preferences.getBoolean("showStreakNotifications", true) == true) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	}
	
	public void showStartIcon() {
		ImageView startStop = (ImageView)findViewById(ResourceGroup7F0A.timerStartStop);
		startStop.setImageResource(ResourceGroup7F07.iconTimerStart);
	}
	
	public void showStopIcon() {
		ImageView startStop = (ImageView)findViewById(ResourceGroup7F0A.timerStartStop);
		startStop.setImageResource(ResourceGroup7F07.iconTimerStop);
	}
	
	/**
	 * The saved record is average nanoseconds per answer, so dividing by 1,000,000,000 gives
	 * seconds; 2,345,000,000 shows as 2.345s. A stored 0 means no record, and the toast then reads
	 * "Not Set".
	 */
	public void showRecordToast(String message) {
		Toast toast;
		
		if (getSavedRecordTime() == 0) {
			toast = Toast.makeText(getApplicationContext(), message+"Not Set", Toast.LENGTH_SHORT);
		}
		else {
			toast = Toast.makeText(getApplicationContext(), message+new DecimalFormat("#.000").format((double)getSavedRecordTime() / 1000000000)+"s", Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Shares session figures in session mode and all-time figures otherwise, together with the
	 * last gradeMessage, through the system chooser.
	 */
	public void onClickShareResults(View view) {
		String activityLabel = getString(ResourceIds.activityLabel);
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(ResourceIds.shareSubject));
		if (sessionMode) {
			StringBuilder shareText = new StringBuilder();
			shareText.append(getString(ResourceIds.shareIntro)).append(activityLabel).append(getString(ResourceIds.shareCorrect)).append(Integer.toString(sessionCorrect)).append(getString(ResourceIds.shareTotal)).append(Integer.toString(sessionTotal)).append(getString(ResourceIds.sharePercent))
				.append(String.format("%.2f%%", sessionPercent)).append(getString(ResourceIds.shareGrade)).append(gradeMessage).append(getString(ResourceIds.shareClosing));
			intent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
		}
		else if (sessionMode == false) {
			StringBuilder shareText = new StringBuilder();
			shareText.append(getString(ResourceIds.shareIntro)).append(activityLabel).append(getString(ResourceIds.shareCorrect)).append(Integer.toString(totalCorrect)).append(getString(ResourceIds.shareTotal)).append(Integer.toString(totalAttempts)).append(getString(ResourceIds.sharePercent))
				.append(String.format("%.2f%%", totalPercent)).append(getString(ResourceIds.shareGrade)).append(gradeMessage).append(getString(ResourceIds.shareClosing));
			intent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
		}
		startActivity(Intent.createChooser(intent, getString(ResourceIds.shareChooser)));
		Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
	}
	
	public void hideFeedbackViews() {
		TextView congratsText = (TextView)findViewById(ResourceGroup7F0A.congratsText);
		TextView step1Text = (TextView)findViewById(ResourceGroup7F0A.feedbackText1);
		TextView step2Text = (TextView)findViewById(ResourceGroup7F0A.feedbackText2);
		TextView step3Text = (TextView)findViewById(ResourceGroup7F0A.feedbackText3);
		TextView step4Text = (TextView)findViewById(ResourceGroup7F0A.feedbackText4);
		
		congratsText.setVisibility(View.GONE);
		step1Text.setVisibility(View.GONE);
		step2Text.setVisibility(View.GONE);
		step3Text.setVisibility(View.GONE);
		step4Text.setVisibility(View.GONE);
	}
	
	public void hideSolutionViews() {
		TextView step1Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep1);
		TextView step2Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep2);
		TextView step3Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep3);
		TextView step4Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep4);
		
		step1Text.setVisibility(View.GONE);
		step2Text.setVisibility(View.GONE);
		step3Text.setVisibility(View.GONE);
		step4Text.setVisibility(View.GONE);
	}
	
	/**
	 * Steps 1 and 2 always become visible; steps 3 and 4 become visible only for problem kinds 1
	 * and 2, and for other kinds they keep their current visibility.
	 */
	public void showSolutionViews() {
		TextView step1Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep1);
		TextView step2Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep2);
		
		step1Text.setVisibility(View.VISIBLE);
		step2Text.setVisibility(View.VISIBLE);
		
		if (problem.getKind() == 1 || problem.getKind() == 2) {
			TextView step3Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep3);
			TextView step4Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep4);
			
			step3Text.setVisibility(View.VISIBLE);
			step4Text.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideStreakViews() {
		TextView streakIcon = (TextView)findViewById(ResourceGroup7F0A.streakIcon);
		TextView totalMessage = (TextView)findViewById(ResourceGroup7F0A.totalMessage);
		TextView compareToText = (TextView)findViewById(ResourceGroup7F0A.compareToText);
		TextView streakText = (TextView)findViewById(ResourceGroup7F0A.streakText);
		
		streakIcon.setVisibility(View.GONE);
		totalMessage.setVisibility(View.GONE);
		compareToText.setVisibility(View.GONE);
		streakText.setVisibility(View.GONE);
	}
	
	public void showStreakViews() {
		TextView streakIcon = (TextView)findViewById(ResourceGroup7F0A.streakIcon);
		TextView totalMessage = (TextView)findViewById(ResourceGroup7F0A.totalMessage);
		TextView compareToText = (TextView)findViewById(ResourceGroup7F0A.compareToText);
		TextView streakText = (TextView)findViewById(ResourceGroup7F0A.streakText);
		
		streakIcon.setVisibility(View.VISIBLE);
		totalMessage.setVisibility(View.VISIBLE);
		compareToText.setVisibility(View.VISIBLE);
		streakText.setVisibility(View.VISIBLE);
	}
	
	public void hideTimerView() {
		View timerIcon = findViewById(ResourceGroup7F0A.answerDetails);
		timerIcon.setVisibility(View.GONE);
	}
	
	public void showTimerView() {
		View timerIcon = findViewById(ResourceGroup7F0A.answerDetails);
		timerIcon.setVisibility(View.VISIBLE);
	}
	
	public void hideHintText() {
		TextView hintText = (TextView)findViewById(ResourceGroup7F0A.hintText);
		hintText.setVisibility(View.GONE);
	}
	
	public void showHint() {
		TextView hintText = (TextView)findViewById(ResourceGroup7F0A.hintText);
		hintText.setVisibility(View.VISIBLE);
		hintText.setText(ResourceIds.hint);
	}
	
	public void disableSolutionButton() {
		ImageButton solutionButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
		solutionButton.setBackgroundResource(ResourceGroup7F0C.disabled);
		solutionButton.setEnabled(false);
	}
	
	public void enableSolutionButton() {
		ImageButton solutionButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
		solutionButton.setBackgroundResource(ResourceGroup7F07.buttonActive);
		solutionButton.setEnabled(true);
	}
	
	/**
	 * The solution scroll area and the answer cells swap places; showSolutionLayout below does the
	 * reverse.
	 */
	public void showAnswerLayout() {
		View checkAnswerText = findViewById(ResourceGroup7F0A.solutionScroll);
		checkAnswerText.setVisibility(View.GONE);
		
		View checkAnswerCells = findViewById(ResourceGroup7F0A.answerCells);
		checkAnswerCells.setVisibility(View.VISIBLE);
	}
	
	public void showSolutionLayout() {
		View checkAnswerText = findViewById(ResourceGroup7F0A.solutionScroll);
		checkAnswerText.setVisibility(View.VISIBLE);
		
		View checkAnswerCells = findViewById(ResourceGroup7F0A.answerCells);
		checkAnswerCells.setVisibility(View.GONE);
	}
	
	/**
	 * The field ends up pointing at the chronometer view in the layout.
	 */
	public void initChronometer() {
		chronometer = new Chronometer(this);
		
		chronometer = (Chronometer)findViewById(ResourceGroup7F0A.chronometer);
	}
	
	public void showTimerRunningIcon() {
		ImageView timerRunningIcon = (ImageView)findViewById(ResourceGroup7F0A.timerRunningIcon);
		timerRunningIcon.setImageResource(ResourceGroup7F07.iconTimerRunning);
	}
	
	public void showTimerStoppedIcon() {
		ImageView timerRunningIcon = (ImageView)findViewById(ResourceGroup7F0A.timerRunningIcon);
		timerRunningIcon.setImageResource(ResourceGroup7F07.iconTimerStopped);
	}
	
	public void setBetterTimeBackground(View view) {
		view.setBackgroundColor(getResources().getColor(ResourceGroup7F0C.betterTime));
	}
	
	public void setCorrectFeedbackVisible(View view) {
		view.setBackgroundResource(ResourceGroup7F07.cellCorrect);
	}
	
	public void disableCells() {
		View matchCellA = findViewById(ResourceGroup7F0A.cellA);
		View matchCellB = findViewById(ResourceGroup7F0A.cellB);
		View matchCellC = findViewById(ResourceGroup7F0A.cellC);
		View matchCellD = findViewById(ResourceGroup7F0A.cellD);
		
		matchCellA.setClickable(false);
		matchCellB.setClickable(false);
		matchCellC.setClickable(false);
		matchCellD.setClickable(false);
	}
	
	/**
	 * Also closes any open solution and disables the solution button, so every new problem starts
	 * with its solution hidden.
	 */
	public void disableNext() {
		TextView nextButton = (TextView)findViewById(ResourceGroup7F0A.nextButton);
		nextButton.setBackgroundResource(ResourceGroup7F0C.disabled);
		nextButton.setClickable(false);
		nextButton.setText("Next");
		
		resetSolution();
		disableSolutionButton();
	}
	
	/**
	 * Resets every cell background, which clears the correct and wrong marks left from the
	 * previous answer.
	 */
	public void enableCells() {
		View matchCellA = findViewById(ResourceGroup7F0A.cellA);
		View matchCellB = findViewById(ResourceGroup7F0A.cellB);
		View matchCellC = findViewById(ResourceGroup7F0A.cellC);
		View matchCellD = findViewById(ResourceGroup7F0A.cellD);
		
		matchCellA.setBackgroundResource(ResourceGroup7F07.cellDefault);
		matchCellB.setBackgroundResource(ResourceGroup7F07.cellDefault);
		matchCellC.setBackgroundResource(ResourceGroup7F07.cellDefault);
		matchCellD.setBackgroundResource(ResourceGroup7F07.cellDefault);
		
		matchCellA.setClickable(true);
		matchCellB.setClickable(true);
		matchCellC.setClickable(true);
		matchCellD.setClickable(true);
	}
	
	public void enableNext() {
		TextView nextButton = (TextView)findViewById(ResourceGroup7F0A.nextButton);
		nextButton.setBackgroundResource(ResourceGroup7F07.buttonNextActive);
		nextButton.setClickable(true);
	}
	
	/**
	 * Current and record streaks live in separate preference files under keys for this drill; 0 is
	 * returned when nothing has been saved.
	 */
	public int getSavedCurrentStreak() {
		SharedPreferences sharedPreferences = getSharedPreferences("currentStreaks", MODE_PRIVATE);
		return sharedPreferences.getInt("currentStreakDecimalToFraction", 0);
	}
	
	public void loadCurrentStreak() {
		currentStreak6 = getSavedCurrentStreak();
	}
	
	public void saveCurrentStreak() {
		SharedPreferences.Editor progress = getSharedPreferences("currentStreaks", MODE_PRIVATE).edit();
		progress.putInt("currentStreakDecimalToFraction", currentStreak6);
		// commit writes synchronously, so the new value is on disk before the next read.
		progress.commit();
	}
	
	public int getSavedRecordStreak() {
		SharedPreferences sharedPreferences = getSharedPreferences("streakRecords", MODE_PRIVATE);
		return sharedPreferences.getInt("recordStreakDecimalToFraction", 0);
	}
	
	public void loadRecordStreak() {
		recordStreak = getSavedRecordStreak();
	}
	
	/**
	 * Stores currentStreak6 as the new record; checkStreakRecord calls it when the streak equals
	 * the saved record, and announceStreak calls it when the streak exceeds it.
	 */
	public void saveRecordStreak() {
		SharedPreferences.Editor progress = getSharedPreferences("streakRecords", MODE_PRIVATE).edit();
		progress.putInt("recordStreakDecimalToFraction", currentStreak6);
		progress.commit();
	}
	
	public long getSavedRecordTime() {
		SharedPreferences sharedPreferences = getSharedPreferences("timerRecords", MODE_PRIVATE);
		return sharedPreferences.getLong("recordTimerDecimalToFraction", 0);
	}
	
	/**
	 * Stores recordTime in nanoseconds per answer, then shows the toast, which reads back the
	 * value just committed.
	 */
	public void saveTimerRecord() {
		SharedPreferences.Editor progress = getSharedPreferences("timerRecords", MODE_PRIVATE).edit();
		progress.putLong("recordTimerDecimalToFraction", recordTime);
		progress.commit();
		showRecordToast("New Record!\n");
	}
	
	/**
	 * Handles three cases. If session mode is off, it turns on and the streak views hide. If it is
	 * on with attempts, it stays on and the tally restarts. If it is on with no attempts, it turns
	 * off and the streak views return. In every case the session counters go to zero.
	 */
	public void onClickNewSession(View view) {
		if (sessionMode == false) {
			sessionMode = true;
			ImageView newSession = (ImageView)findViewById(ResourceGroup7F0A.newSession);
			newSession.setImageResource(ResourceGroup7F07.iconSessionStarted);
			hideStreakViews();
		}
		else if (sessionMode == true && sessionTotal > 0) {
			ImageView newSession = (ImageView)findViewById(ResourceGroup7F0A.newSession);
			newSession.setImageResource(ResourceGroup7F07.iconSessionStarted);
		}
		else if (sessionMode == true && sessionTotal == 0) {
			sessionMode = false;
			ImageView newSession = (ImageView)findViewById(ResourceGroup7F0A.newSession);
			newSession.setImageResource(ResourceGroup7F07.iconSessionOff);
			showStreakViews();
		}
		sessionCorrect = 0;
		sessionTotal = 0;
		
		updateStats();
		refreshBanner();
	}
	
	public void stopTimedSession() {
		resetTimer();
		
		LinearLayout timerIcon = (LinearLayout)findViewById(ResourceGroup7F0A.timerLayout);
		timerIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Only prepares the panel; the clock itself starts on the next onClickNext while no run is
	 * active.
	 */
	public void startTimedSession() {
		initChronometer();
		
		resetTimerTextColor();
		updateTimerProgress();
		
		LinearLayout timerIcon = (LinearLayout)findViewById(ResourceGroup7F0A.timerLayout);
		timerIcon.setVisibility(View.VISIBLE);
		
		showRecordToast("Current Record:\n");
	}
	
	/**
	 * The chronometer drives the display, while initialTime in nanoseconds is what
	 * recordElapsedTime measures.
	 */
	public void startTimer() {
		chronometer.start();
		initialTime = System.nanoTime();
		showTimerRunningIcon();
	}
	
	public void resumeChronometer() {
		chronometer.setBase(elapsed);
		chronometer.start();
	}
	
	public void stopTimer() {
		chronometer.stop();
		showTimerStoppedIcon();
	}
	
	/**
	 * Ends the current run without recording it; because streakActive becomes false, the next
	 * onClickNext starts a new run.
	 */
	public void resetTimer() {
		stopTimer();
		chronometer.setText("00:00");
		timerStreakCounter = 0;
		resetTimerTextColor();
		streakActive = false;
	}
	
	public void highlightTimerText() {
		TextView timerRunningIndicator = (TextView)findViewById(ResourceGroup7F0A.timerIndicator);
		
		timerRunningIndicator.setTextColor(getResources().getColor(ResourceGroup7F0C.timerActive));
	}
	
	public void resetTimerTextColor() {
		TextView timerRunningIndicator = (TextView)findViewById(ResourceGroup7F0A.timerIndicator);
		
		timerRunningIndicator.setTextColor(getResources().getColor(ResourceGroup7F0C.timerIdle));
	}
	
	public void incrementTimerStreak() {
		timerStreakCounter += 1;
	}
	
	/**
	 * Setting the base to now makes the display start at 00:00; elapsed keeps that base for resume
	 * and restore.
	 */
	public void setChronometerBase() {
		elapsed = SystemClock.elapsedRealtime();
		chronometer.setBase(elapsed);
	}
	
	/**
	 * Shows progress as counter/target, for example "3/10".
	 */
	public void updateTimerProgress() {
		TextView progressText = (TextView)findViewById(ResourceGroup7F0A.timerProgress);
		progressText.setText(Integer.toString(timerStreakCounter) + "/" + Integer.toString(timerStreakTarget));
	}
	
	/**
	 * Called after each correct answer while a run is active. When the count hits the target, the
	 * run's average is recorded and listed, and streakActive is cleared so the next problem starts
	 * a fresh run.
	 */
	public void checkTimerStreak() {
		if (timerStreakCounter == timerStreakTarget) {
			recordElapsedTime();
			appendTimeRecord();
			timerStreakCounter = 0;
			resetTimerTextColor();
			streakActive = false;
		}
	}
	
	public void recordElapsedTime() {
		finalTime = System.nanoTime();
		stopTimer();
		
		// Long division truncates to whole nanoseconds per answer; 23,456,789,015 ns over 10
		// answers gives 2,345,678,901.
		recordTime = (finalTime - initialTime) / timerStreakTarget;
		averageTime = recordTime / 1E09;
	}
	
	/**
	 * Adds one row with the run's average in seconds to the list, formatted with two decimals, so
	 * 2.345678901 shows as 2.35.
	 */
	public void appendTimeRecord() {
		LinearLayout timerRecordList = (LinearLayout)findViewById(ResourceGroup7F0A.timerRecordList);
		TextView timeRecord = new TextView(PracticeConvertDecimalToFraction.this);
		timeRecord.setGravity(Gravity.RIGHT);
		
		DecimalFormat df = new DecimalFormat("#.00");
		timeRecord.setText(df.format((double)averageTime));
		
		// A bestTime of 0 means no earlier run, so the first run always counts as best; later runs
		// must be strictly faster.
		if (Double.compare(bestTime, 0) == 0 || Double.compare(averageTime, bestTime) < 0) {
			bestTime = averageTime;
			// Compares the run with the stored record, which can be better than this screen's
			// best.
			checkTimeRecord();
			setBetterTimeBackground(timeRecord);
			markBestTime();
		}
		else {
			markRegularTime();
		}
		// Added after its flag, which keeps timeEntries and timeFlags at the same length.
		addTimeEntry(timeRecord);
		
		timerRecordList.addView(timeRecord);
		final ScrollView myScrollView = (ScrollView)findViewById(ResourceGroup7F0A.timerRecordScroll);
		// The scroll is posted so it runs after the new row has been laid out.
		myScrollView.post(new Runnable() {
			public void run() {
				myScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
	
	public void markBestTime() {
		timeFlags.add(1);
	}
	
	public void markRegularTime() {
		timeFlags.add(0);
	}
	
	public void addTimeEntry(TextView timeRecord) {
		timeEntries.add(timeRecord.getText().toString());
	}
	
	/**
	 * Rebuilds the rows in saved order; flag i decides whether entry i gets the highlight.
	 */
	public void restoreTimeList() {
		LinearLayout timerRecordList = (LinearLayout)findViewById(ResourceGroup7F0A.timerRecordList);
		for(int i = 0; i < timeEntries.size(); i++) {
			TextView timeRecord = new TextView(PracticeConvertDecimalToFraction.this);
			timeRecord.setGravity(Gravity.RIGHT);
			
			if ((Integer)timeFlags.get(i) == 1) {
				setBetterTimeBackground(timeRecord);
			}
			timeRecord.setText((CharSequence)timeEntries.get(i));
			timerRecordList.addView(timeRecord);
		}
	}
	
	public void checkTimeRecord() {
		// The local holds the saved record, while this.recordTime is the run just finished; a
		// saved 0 means no record yet, so any run sets one.
		long recordTime = getSavedRecordTime();
		
		if (recordTime == 0 || this.recordTime < recordTime) {
			saveTimerRecord();
		}
	}
	
	/**
	 * Ends any run and wipes the list of run times and the best time for this screen; the record
	 * saved in preferences stays.
	 */
	public void onClickTimerIndicator(View view) {
		resetTimer();
		updateTimerProgress();
		
		LinearLayout timerRecordList = (LinearLayout)findViewById(ResourceGroup7F0A.timerRecordList);
		timerRecordList.removeAllViews();
		
		bestTime = 0;
		timeEntries.clear();
		timeFlags.clear();
		refreshBanner();
	}
	
	public void onClickTimer(View view) {
		if (timerMode == false) {
			startTimedSession();
			timerMode = true;
			showStopIcon();
		}
		else if (timerMode) {
			stopTimedSession();
			timerMode = false;
			showStartIcon();
		}
		refreshBanner();
	}
	
	/**
	 * Produces a random ordering of 1 to 4 across option1 to option4 by redrawing repeated values.
	 * option4 counts up to the smallest unused number, which is the only one left; for example, 3,
	 * 1, 4 leaves option4 = 2.
	 */
	@Override
	public void pickChoices() {
		Random random = new Random();
		
		option1 = random.nextInt(4) + 1;
		
		do {
			option2 = random.nextInt(4) + 1;
		} while(option2 == option1);
		
		do {
			option3 = random.nextInt(4) + 1;
		} while(option3 == option1 || option3 == option2);
		
		// The last option takes the one index that is left
		option4 = 0;
		do {
			option4++;
		} while(option4 == option1 || option4 == option2 || option4 == option3);
	}
	
	/**
	 * Since exactly one option is 1, the reduced answer lands in exactly one cell. Values 2 to 4
	 * pick a ChoiceSet candidate through getters specific to each slot; for example, option2 = 3
	 * gives getCandidate5 over getCandidate17.
	 */
	public void computeCellValues() {
		switch (option1) {
			case 1:
				numerator1 = problem.getReducedNumerator();
				denominator1 = problem.getReducedDenominator();
				break;
			case 2:
				numerator1 = solver.getCandidate1();
				denominator1 = solver.getCandidate13();
				break;
			case 3:
				numerator1 = solver.getCandidate2();
				denominator1 = solver.getCandidate14();
				break;
			// Covers the value 4, the only other value pickChoices produces.
			default:
				numerator1 = solver.getCandidate3();
				denominator1 = solver.getCandidate15();
		}
		
		switch (option2) {
			case 1:
				numerator2 = problem.getReducedNumerator();
				denominator2 = problem.getReducedDenominator();
				break;
			case 2:
				numerator2 = solver.getCandidate4();
				denominator2 = solver.getCandidate16();
				break;
			case 3:
				numerator2 = solver.getCandidate5();
				denominator2 = solver.getCandidate17();
				break;
			default:
				numerator2 = solver.getCandidate6();
				denominator2 = solver.getCandidate18();
		}
		
		switch (option3) {
			case 1:
				numerator3 = problem.getReducedNumerator();
				denominator3 = problem.getReducedDenominator();
				break;
			case 2:
				numerator3 = solver.getCandidate7();
				denominator3 = solver.getCandidate19();
				break;
			case 3:
				numerator3 = solver.getCandidate8();
				denominator3 = solver.getCandidate20();
				break;
			default:
				numerator3 = solver.getCandidate9();
				denominator3 = solver.getCandidate21();
		}
		
		switch (option4) {
			case 1:
				numerator4 = problem.getReducedNumerator();
				denominator4 = problem.getReducedDenominator();
				break;
			case 2:
				numerator4 = solver.getCandidate10();
				denominator4 = solver.getCandidate22();
				break;
			case 3:
				numerator4 = solver.getCandidate11();
				denominator4 = solver.getCandidate23();
				break;
			default:
				numerator4 = solver.getCandidate12();
				denominator4 = solver.getCandidate24();
		}
	}
	
	/**
	 * Order matters: the new problem is generated, the solver is configured from its answer, and
	 * only then are the cell order and cell values computed and written to the views.
	 */
	public void loadNextProblem() {
		problem.generateAndReduce();
		solver.configureLevel(problem.getReducedNumerator(), problem.getReducedDenominator(), problem.getKind());
		pickChoices();
		computeCellValues();
		showHint();
		hideTimerView();
		
		TextView equationText = (TextView)findViewById(ResourceGroup7F0A.problemText);
		equationText.setText(problem.getText());
		
		TextView requestText = (TextView)findViewById(ResourceGroup7F0A.requestText);
		requestText.setText(getString(ResourceIds.request));
		
		TextView reductionNumerator = (TextView)findViewById(ResourceGroup7F0A.cellANumerator);
		TextView reductionDenominator = (TextView)findViewById(ResourceGroup7F0A.cellADenominator);
		
		reductionNumerator.setText(Integer.toString(numerator1));
		reductionDenominator.setText(Integer.toString(denominator1));
		
		TextView reductionNumerator2 = (TextView)findViewById(ResourceGroup7F0A.cellBNumerator);
		TextView reductionDenominator2 = (TextView)findViewById(ResourceGroup7F0A.cellBDenominator);
		
		reductionNumerator2.setText(Integer.toString(numerator2));
		reductionDenominator2.setText(Integer.toString(denominator2));
		
		TextView reductionNumerator3 = (TextView)findViewById(ResourceGroup7F0A.cellCNumerator);
		TextView reductionDenominator3 = (TextView)findViewById(ResourceGroup7F0A.cellCDenominator);
		
		reductionNumerator3.setText(Integer.toString(numerator3));
		reductionDenominator3.setText(Integer.toString(denominator3));
		
		TextView reductionNumerator4 = (TextView)findViewById(ResourceGroup7F0A.cellDNumerator);
		TextView reductionDenominator4 = (TextView)findViewById(ResourceGroup7F0A.cellDDenominator);
		
		reductionNumerator4.setText(Integer.toString(numerator4));
		reductionDenominator4.setText(Integer.toString(denominator4));
	}
	
	/**
	 * Counts every answer, right or wrong, and commits the new total at once; the session icon
	 * switches to active on the first attempt of a session.
	 */
	public void recordAttempt() {
		totalAttempts = totalAttempts + 1;
		
		SharedPreferences.Editor progress = getSharedPreferences("totals", MODE_PRIVATE).edit();
		
		progress.putInt("convertDecimalsToFractions", totalAttempts);
		progress.commit();
		
		if (sessionMode) {
			sessionTotal += 1;
			if (sessionTotal == 1) {
				ImageView newSession = (ImageView)findViewById(ResourceGroup7F0A.newSession);
				newSession.setImageResource(ResourceGroup7F07.iconSessionActive);
			}
		}
	}
	
	public void loadTotals() {
		SharedPreferences sharedPreferences = getSharedPreferences("totals", MODE_PRIVATE);
		totalAttempts = sharedPreferences.getInt("convertDecimalsToFractions", 0);
	}
	
	/**
	 * Raises the all-time correct count in its own preference file, and the session count only in
	 * session mode.
	 */
	public void onCorrectAnswer() {
		totalCorrect = totalCorrect + 1;
		SharedPreferences.Editor progress = getSharedPreferences("totalCorrect", MODE_PRIVATE).edit();
		progress.putInt("convertDecimalsToFractions", totalCorrect);
		progress.commit();
		
		if (sessionMode) {
			sessionCorrect++;
		}
		
		// Timed progress counts only while a run is active, so a correct answer given in timer
		// mode before a run starts does not count.
		if (streakActive) {
			incrementTimerStreak();
			updateTimerProgress();
			checkTimerStreak();
		}
		// announceStreak must follow incrementStreak, because its checks read the new streak
		// value.
		incrementStreak();
		announceStreak();
	}
	
	public void loadTotalCorrect() {
		SharedPreferences sharedPreferences = getSharedPreferences("totalCorrect", MODE_PRIVATE);
		totalCorrect = sharedPreferences.getInt("convertDecimalsToFractions", 0);
	}
	
	public void computeTotalPercent() {
		if (totalAttempts != 0) {
			// For example, 45 correct of 60 attempts gives 75.0.
			totalPercent = ((double)totalCorrect/totalAttempts)*100.0;
		}
		else {
			totalPercent = 0.0;
		}
	}
	
	/**
	 * A wrong answer ends both the timed run and the streak. checkStreakRecord runs before
	 * resetStreak, so a streak equal to the saved record is still announced before it is zeroed.
	 */
	public void markWrongCell(int cellId, View view) {
		wrongShown = true;
		wrongCellId = cellId;
		view.setBackgroundResource(ResourceGroup7F07.cellWrong);
		
		if (timerMode) {
			resetTimer();
			updateTimerProgress();
		}
		checkStreakRecord();
		resetStreak();
	}
	
	/**
	 * Compares the displayed text of each cell with the reduced answer, so the correct cell is
	 * highlighted whichever cell was tapped.
	 */
	public void checkCellAnswers() {
		TextView matchCellXNum = (TextView)findViewById(ResourceGroup7F0A.cellANumerator);
		TextView matchCellXDenom = (TextView)findViewById(ResourceGroup7F0A.cellADenominator);
		
		TextView matchCellYNum = (TextView)findViewById(ResourceGroup7F0A.cellBNumerator);
		TextView matchCellYDenom = (TextView)findViewById(ResourceGroup7F0A.cellBDenominator);
		
		TextView matchCellZNum = (TextView)findViewById(ResourceGroup7F0A.cellCNumerator);
		TextView matchCellZDenom = (TextView)findViewById(ResourceGroup7F0A.cellCDenominator);
		
		TextView matchCellWNum = (TextView)findViewById(ResourceGroup7F0A.cellDNumerator);
		TextView matchCellWDenom = (TextView)findViewById(ResourceGroup7F0A.cellDDenominator);
		
		View matchCellX = findViewById(ResourceGroup7F0A.cellA);
		View matchCellY = findViewById(ResourceGroup7F0A.cellB);
		View matchCellZ = findViewById(ResourceGroup7F0A.cellC);
		View matchCellW = findViewById(ResourceGroup7F0A.cellD);
		
		// Both numerator and denominator must match as strings; a cell showing an equal but
		// unreduced fraction does not count.
		if ((matchCellXNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellXDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
			setCorrectFeedbackVisible(matchCellX);
		}
		
		if ((matchCellYNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellYDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
			setCorrectFeedbackVisible(matchCellY);
		}
		
		if ((matchCellZNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellZDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
			setCorrectFeedbackVisible(matchCellZ);
		}
		
		if ((matchCellWNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellWDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
			setCorrectFeedbackVisible(matchCellW);
		}
	}
	
	/**
	 * Correctness comes from the text shown in the tapped cell, not from the option fields. After
	 * scoring, the reduced answer is written out, the answer details replace the hint, the stats
	 * are refreshed and the solution button is enabled.
	 */
	public void checkAnswer(int optionNumber) {
		recordAttempt();
		
		TextView matchCellXNum = (TextView)findViewById(ResourceGroup7F0A.cellANumerator);
		TextView matchCellXDenom = (TextView)findViewById(ResourceGroup7F0A.cellADenominator);
		
		TextView matchCellYNum = (TextView)findViewById(ResourceGroup7F0A.cellBNumerator);
		TextView matchCellYDenom = (TextView)findViewById(ResourceGroup7F0A.cellBDenominator);
		
		TextView matchCellZNum = (TextView)findViewById(ResourceGroup7F0A.cellCNumerator);
		TextView matchCellZDenom = (TextView)findViewById(ResourceGroup7F0A.cellCDenominator);
		
		TextView matchCellWNum = (TextView)findViewById(ResourceGroup7F0A.cellDNumerator);
		TextView matchCellWDenom = (TextView)findViewById(ResourceGroup7F0A.cellDDenominator);
		
		// The default branch handles 4, cell D.
		switch (optionNumber) {
			case 1:
				if ((matchCellXNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellXDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				else {
					markWrongCell(optionNumber, findViewById(ResourceGroup7F0A.cellA));
					onWrongFeedback();
				}
				break;
			case 2:
				if ((matchCellYNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellYDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				else {
					markWrongCell(optionNumber, findViewById(ResourceGroup7F0A.cellB));
					onWrongFeedback();
				}
				break;
			case 3:
				if ((matchCellZNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellZDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				else {
					markWrongCell(optionNumber, findViewById(ResourceGroup7F0A.cellC));
					onWrongFeedback();
				}
				break;
			default:
				if ((matchCellWNum.getText().toString()).equals(Integer.toString(problem.getReducedNumerator())) && (matchCellWDenom.getText().toString()).equals(Integer.toString(problem.getReducedDenominator()))) {
					onCorrectAnswer();
					onCorrectFeedback();
				}
				else {
					markWrongCell(optionNumber, findViewById(ResourceGroup7F0A.cellD));
					onWrongFeedback();
				}
		}
		
		TextView equalityNumerator = (TextView)findViewById(ResourceGroup7F0A.equalityNumerator);
		TextView equalityDenominator = (TextView)findViewById(ResourceGroup7F0A.equalityDenominator);
		
		equalityNumerator.setText(Integer.toString(problem.getReducedNumerator()));
		equalityDenominator.setText(Integer.toString(problem.getReducedDenominator()));
		showTimerView();
		hideHintText();
		
		// Runs after the tapped cell is marked, so a wrong cell keeps its wrong mark while the
		// correct cell also gets highlighted.
		checkCellAnswers();
		
		updateStats();
		enableSolutionButton();
	}
	
	public void showNextLayout() {
		TextView reductionText = (TextView)findViewById(ResourceGroup7F0A.problemText);
		reductionText.setVisibility(View.VISIBLE);
		
		View congratsAnswer = findViewById(ResourceGroup7F0A.congratsLayout);
		congratsAnswer.setVisibility(View.GONE);
		
		View checkAnswer = findViewById(ResourceGroup7F0A.answerCells);
		checkAnswer.setVisibility(View.VISIBLE);
		
		View wrong1 = findViewById(ResourceGroup7F0A.wrongMark1);
		View wrong2 = findViewById(ResourceGroup7F0A.wrongMark2);
		View wrong3 = findViewById(ResourceGroup7F0A.wrongMark3);
		View wrong4 = findViewById(ResourceGroup7F0A.wrongMark4);
		
		wrong1.setVisibility(View.VISIBLE);
		wrong2.setVisibility(View.VISIBLE);
		wrong3.setVisibility(View.VISIBLE);
		wrong4.setVisibility(View.VISIBLE);
	}
	
	public void showSolutionTexts() {
		TextView problemText = (TextView)findViewById(ResourceGroup7F0A.solutionProblem);
		problemText.setText(solutionBuilder.getProblem());
		
		TextView step1Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep1);
		step1Text.setText(solutionBuilder.getStepTitle());
		
		TextView step2Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep2);
		step2Text.setText(solutionBuilder.getExplanation1());
		
		TextView step3Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep3);
		step3Text.setText(solutionBuilder.getExplanation2());
		
		TextView step4Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep4);
		step4Text.setText(solutionBuilder.getExplanation3());
	}
	
	/**
	 * Rebuilds the answered state after a restore: the wrong mark, the correct mark and the
	 * enabled solution button, plus, if the solution was open, the same number of solution steps.
	 */
	public void replayWrongState() {
		if (wrongShown) {
			// Values other than 1 to 4 match no case, so no wrong mark is drawn.
			switch (wrongCellId) {
				case 1:
					markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.cellA));
					break;
				case 2:
					markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.cellB));
					break;
				case 3:
					markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.cellC));
					break;
				case 4:
					markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.cellD));
					break;
			}
		}
		checkCellAnswers();
		enableSolutionButton();
		if (solutionShown) {
			showSolutionLayout();
			
			// Replay the solution steps that were shown before, at least once
			int savedStep = solutionStep;
			// Starting from 0 re-runs the opening press; for example, savedStep 3 makes presses at
			// steps 0, 1 and 2, ending back at 3.
			solutionStep = 0;
			int i = 0;
			do {
				onClickSolution(findViewById(ResourceGroup7F0A.solutionButton));
			} while(++i < savedStep);
		}
	}
	
	/**
	 * Does nothing unless a solution is open; otherwise it returns to the answer cells and rewinds
	 * every solution counter, including longPressActive.
	 */
	public void resetSolution() {
		if (solutionShown) {
			ImageButton solutionButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
			solutionButton.setImageResource(ResourceGroup7F07.iconSolution);
			solutionButton.setBackgroundResource(ResourceGroup7F07.buttonActive);
			
			showAnswerLayout();
			hideSolutionViews();
			
			solutionStep = 0;
			solutionCount = 0;
			solutionShown = false;
			longPressActive = false;
		}
	}
	
	/**
	 * disableNext runs first so that any open solution from the last problem closes before
	 * loadNextProblem replaces that problem.
	 */
	public void onClickNext(View view) {
		disableNext();
		loadNextProblem();
		hideFeedbackViews();
		wrongShown = false;
		cellSelected = false;
		showNextLayout();
		enableCells();
		
		// A new timed run starts only when timer mode is on and no run is in progress; an active
		// run carries across problems.
		if (timerMode && !streakActive) {
			setChronometerBase();
			startTimer();
			highlightTimerText();
			updateTimerProgress();
			streakActive = true;
		}
		
		refreshBanner();
	}
	
	/**
	 * The cells are disabled before checking, so a second tap cannot add another attempt for the
	 * same problem.
	 */
	public void onClickCell(View view) {
		disableCells();
		
		if (view == findViewById(ResourceGroup7F0A.cellA)) {
			checkAnswer(1);
		}
		else if (view == findViewById(ResourceGroup7F0A.cellB)) {
			checkAnswer(2);
		}
		else if (view == findViewById(ResourceGroup7F0A.cellC)) {
			checkAnswer(3);
		}
		else if (view == findViewById(ResourceGroup7F0A.cellD)) {
			checkAnswer(4);
		}
		
		cellSelected = true;
		enableNext();
	}
	
	public void incrementStreak() {
		currentStreak6 = currentStreak6 + 1;
		saveCurrentStreak();
	}
	
	/**
	 * Called on a wrong answer, before the reset. When the streak equals the saved record, it is
	 * saved again, reloaded into recordStreak and announced; streaks above the record were already
	 * saved by announceStreak.
	 */
	public void checkStreakRecord() {
		if (currentStreak6 == getSavedRecordStreak()) {
			saveRecordStreak();
			loadRecordStreak();
			showStreakToast("New Streak Record!\n"+Integer.toString(currentStreak6)+"!");
		}
	}
	
	@Override
	public boolean isJustPastRecord() {
		// True only on the answer that takes the streak one past the cached record; with a record
		// of 7, this is the eighth correct answer in a row.
		return currentStreak6 == recordStreak + 1;
	}
	
	@Override
	public boolean isMilestone() {
		// True at every multiple of 10; it is checked only after incrementStreak, so the streak is
		// at least 1 here.
		return currentStreak6 % 10 == 0;
	}
	
	public void resetStreak() {
		currentStreak6 = 0;
		saveCurrentStreak();
	}
	
	public void announceStreak() {
		if (isJustPastRecord()) {
			showStreakToast("Old Streak Busted!\n"+Integer.toString(recordStreak)+"+");
		}
		if (isMilestone()) {
			showStreakToast("Current Streak:\n"+Integer.toString(currentStreak6)+"!");
		}
		// Saves the record as soon as the streak passes it, leaving recordStreak unchanged until
		// checkStreakRecord reloads it.
		if (currentStreak6 > getSavedRecordStreak()) {
			saveRecordStreak();
		}
	}
	
	private void resetTimers() {
		// Leaves both timestamps at zero.
		stopTime = System.currentTimeMillis();
		resumeTime = 0;
		stopTime = 0;
	}
	
	/**
	 * Feeds the current problem into solutionBuilder on every press and reads the step count back.
	 * revealSolutionStep runs before the step advances, so it reveals the step numbered by the old
	 * value. With 4 steps, press 1 opens the solution and fills its texts, presses 2 to 5 reveal
	 * steps 1 to 4 (press 5 also shows the end icon), and press 6 closes it.
	 */
	public void onClickSolution(View view) {
		solutionBuilder.setWorkingText(problem.getText());
		solutionBuilder.setNumerator1(problem.getShownNumerator());
		solutionBuilder.setDenominator1(problem.getShownDenominator());
		solutionBuilder.setNumerator2(problem.getReducedNumerator());
		solutionBuilder.setDenominator2(problem.getReducedDenominator());
		solutionBuilder.setQuotient(problem.getKind());
		
		solutionBuilder.describeDecimalToFraction();
		
		solutionCount = solutionBuilder.getLayout();

		revealSolutionStep();
		
		ImageButton solutionButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
		
		// Checked before the equality test, so a press after the end icon always closes the
		// solution.
		if (solutionStep >= solutionCount + 1) {
			resetSolution();
		}
		else if (solutionStep == solutionCount) {
			solutionButton.setImageResource(ResourceGroup7F07.iconSolutionEnd);
			solutionStep += 1;
		}
		else if (solutionStep == 0) {
			solutionShown = true;
			showSolutionLayout();
			solutionButton.setImageResource(ResourceGroup7F07.iconSolutionStep);
			showSolutionTexts();
			solutionStep += 1;
		}
		else {
			solutionStep += 1;
		}
		refreshBanner();
	}
	
	/**
	 * Shows the step view matching solutionStep for the values 1 to 4, and none for any other
	 * value. Normal presses scroll to the bottom, where the new step is; during a long press the
	 * view scrolls to the top instead.
	 */
	public void revealSolutionStep() {
		final ScrollView myScrollView = (ScrollView)findViewById(ResourceGroup7F0A.solutionScroll);
		
		switch (solutionStep) {
			case 1:
				TextView step1Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep1);
				step1Text.setVisibility(View.VISIBLE);
				break;
			case 2:
				TextView step2Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep2);
				step2Text.setVisibility(View.VISIBLE);
				break;
			case 3:
				TextView step3Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep3);
				step3Text.setVisibility(View.VISIBLE);
				break;
			case 4:
				TextView step4Text = (TextView)findViewById(ResourceGroup7F0A.solutionStep4);
				step4Text.setVisibility(View.VISIBLE);
				break;
		}
		if(longPressActive == false) {
			myScrollView.post(new Runnable() {
				public void run() {
					myScrollView.fullScroll(View.FOCUS_DOWN);
				}
			});
		}
		else if(longPressActive) {
			myScrollView.post(new Runnable() {
				public void run() {
					myScrollView.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}
}
