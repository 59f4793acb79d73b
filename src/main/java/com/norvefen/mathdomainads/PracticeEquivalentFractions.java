/*
 * Runs an equivalent-fractions multiple-choice drill. onClickNext asks FractionQuiz for a problem
 * and shuffles which of four cells holds the right value. onClickCell sends the tapped cell
 * through handleAnswer, which counts the attempt, marks the right and wrong cells and refreshes
 * the stats. All-time totals, the current streak, the record streak and the timer record live in
 * SharedPreferences and are committed as soon as they change, while session counters, hint
 * progress and the timed-round log live in fields that onSaveInstanceState and
 * onRestoreInstanceState carry across recreation. The solution panel advances one step per
 * onClickSolution call, timer mode times rounds of timerStreakTarget correct answers, and
 * bindViews must run before the panel toggles, as bindTimer must before any timer call.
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
import practice.LayoutIds;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceIds;
import practice.SoundIds;

/**
 * Implements BannerHost so the banner fragment can call prepareBanner; pickChoices,
 * showStreakToast, isJustPastRecord and isMilestone are overrides of inherited methods.
 */
public class PracticeEquivalentFractions extends StreakActivity implements FragSmartBanner2.BannerHost {

	/**
	 * Created in onCreate with adSlot and asked for an ad at once; finish shows it, onResume
	 * retries a pending load and onStop cancels that retry.
	 */
	InterstitialAdController adController;

	/**
	 * Looked up from the fragment manager in onCreate and null when no such fragment is found,
	 * which is why refreshBanner and prepareBanner test it.
	 */
	FragSmartBanner2 banner;

	/**
	 * The same slot number goes to the interstitial controller and to banner.loadBanner.
	 */
	final int adSlot = 2;

	/**
	 * Holds the sound and vibration switches; it is built in onCreate before any feedback method
	 * can run, since loadSounds and the play methods read it.
	 */
	private PreferenceStore settings;

	/**
	 * Exists only between loadSounds in onResume and releaseSounds in onPause, and only while
	 * sound praise is on; otherwise it is null, which the play methods test.
	 */
	private SoundPool soundPool;

	/**
	 * Sample ids returned by SoundPool.load; the load listener compares against them to tell which
	 * sample has finished.
	 */
	private int wrongSoundId,
	            correctSoundId,
	            extraSoundId;

	/**
	 * Passed to SoundPool as its stream limit, so at most one feedback sound plays at a time.
	 */
	private int maxStreams = 1;

	/**
	 * Set by the load listener on success and cleared on release, so a play request made before
	 * its sample is ready is skipped rather than sent to the pool.
	 */
	private boolean wrongSoundReady    = false,
	                correctSoundReady  = false,
	                extraSoundReady    = false;

    /**
     * Builds a fresh pool on every resume because onPause releases it; with sound praise off no
     * pool exists and every play call does nothing.
     */
    private void loadSounds()
    {
        if (settings.isSoundPraiseOn())
        {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);

            wrongSoundId   = soundPool.load(this, SoundIds.wrongSound,  1);
            correctSoundId = soundPool.load(this, SoundIds.correctSound,  1);
            extraSoundId = soundPool.load(this, SoundIds.extraSound, 1);

            // The listener fires once per sample, so each sample is marked ready on its own and
            // one failed load silences only that sound.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
            {
                @Override
                public void onLoadComplete(SoundPool loadedPool, int id, int status)
                {
                    // Status 0 means the sample loaded; any other status leaves its flag false.
                    if (status == 0)
                    {
                        if (id == wrongSoundId)
                            wrongSoundReady = true;
                        else if (id == correctSoundId)
                            correctSoundReady = true;
                        else if (id == extraSoundId)
                            extraSoundReady = true;
                    }
                }
            });
        }
    }

    /**
     * Collapsible section that expandIcon toggles; bindViews binds it, so it stays null until
     * onCreate has run that method.
     */
    LinearLayout  expandedPanel;
    TextView      titleView;

     ImageView     expandIcon;

     /**
      * True while expandedPanel is hidden: expandPanel sets it and hides the panel, and
      * collapsePanel clears it and shows the panel again.
      */
     private boolean expanded;

    /**
     * Vibration lengths in milliseconds: a short pulse for a right answer and a long one for a
     * wrong answer.
     */
    private final int correctVibrateMs = 50,
                      wrongVibrateMs   = 600;
	
	/**
	 * Session counters that only matter while sessionActive is set; onClickNewSession zeroes both,
	 * and they survive recreation through the bundle.
	 */
	private int sessionCorrect;
	private int sessionTotal;
	/**
	 * Recomputed in updateStats from the session counters and reused in the share text.
	 */
	private double sessionPercent;

	/**
	 * Last text chosen by updateGrade; the share message embeds it, so it reflects whichever mode
	 * updateStats graded last.
	 */
	String grade;

	/**
	 * All-time counts that updateStats rereads from SharedPreferences, and that recordAttempt and
	 * recordCorrectAnswer increment and write back at once.
	 */
	private int totalCorrect;
	private int totalAttempts;
	private double totalPercent;
	/**
	 * Total attempts when the activity started fresh; onCreate sets it only without saved state,
	 * and the bundle carries it otherwise.
	 */
	private int initialTotal;
	// four fraction choices (indices and their values)
	int choice1Index, choice2Index, choice3Index,
	    choice4Index, choice1Value, choice2Value,
	    choice3Value, choice4Value,
	    wrongCellId; // number of the wrong answer cell
	private final int vibrateMs = 50;
	String answerText;   // right answer
	private boolean sessionActive = false; // new session
	/**
	 * Holds the current problem, whose values, kind and display text drive the cells, the header,
	 * the answer check and the solution text.
	 */
	FractionQuiz question = new FractionQuiz(); // current problem
	boolean answered = false, // at least one wrong attempt
	        cellSelected = false, // at least one selected cell
		    solutionShown = false;
	/**
	 * hintStep counts onClickSolution presses since the panel opened; solutionSteps is the step
	 * count the tracker reported for the current problem.
	 */
	int hintStep = 0, // last hint shown
		solutionSteps; // total hints
	/**
	 * True after a long press has revealed every hint at once; revealHint then scrolls the panel
	 * to its top instead of its bottom.
	 */
	boolean hintRevealed = false;
	/**
	 * Refilled from the current problem on every onClickSolution call, then read by
	 * updateSolutionLabels for the panel texts.
	 */
	FractionSteps solutionTracker = new FractionSteps();
	
	// timer outputs and timer fields
	Chronometer timer;
	/**
	 * startTime and endTime come from System.nanoTime and bracket a timed round; their difference
	 * feeds computeAverageTime.
	 */
	long startTime; // initial time
	long endTime; // final time
	/**
	 * SystemClock.elapsedRealtime at round start; the chronometer shows the current time minus
	 * this base, so restoring it after recreation keeps the display counting from the same start.
	 */
	long timerBase; // current stopwatch base
	/**
	 * Seconds per problem for the finished round, shown in the time log and compared with
	 * bestTime.
	 */
	double averageTime; // average time for last round
	Long lastTime; // average time in nanoseconds
	long resumeTime;
	long accumulatedTime;
	
	// timer mode
	boolean streakActive = false;
	/**
	 * Toggled only by onClickTimer and restored from the bundle; while it is false, wrong answers
	 * leave the timer alone and onClickNext starts no round.
	 */
	boolean timerModeOn = false;
	int timerStreakCounter = 0;
	/**
	 * Correct answers per timed round, and also the divisor that turns the round's duration into a
	 * time per problem.
	 */
	int timerStreakTarget = 10;
	double bestTime = 0; // empty by default
	/**
	 * timeLog holds the displayed strings of finished rounds and timeFlags holds a parallel 1 or 0
	 * for each entry marking a new best, so the two lists must grow together for rebuildTimeLog.
	 */
	ArrayList<String> timeLog = new ArrayList<>();
	ArrayList<Integer> timeFlags = new ArrayList<>();

	// streak fields
	int currentStreak8 = 0;
	/**
	 * Record streak as loaded from storage or restored from the bundle; showStreakMessages can
	 * save a higher record without updating this field, so isJustPastRecord compares against the
	 * record held since loading.
	 */
	int recordStreak = 0;
	
	/* Methods needed for onCreate() */
	private void bindViews() {
		// Caches the panel, title and icon views; this must run after setContentView and before
		// showTitle or any panel toggle.
		expandedPanel = (LinearLayout)  findViewById(ResourceGroup7F0A.expandablePanel);
		titleView      = (TextView)      findViewById(ResourceGroup7F0A.titleText);

		expandIcon   = (ImageView)     findViewById(ResourceGroup7F0A.expandIcon);
	}
	
		
	/**
	 * Called from finish, just before the activity closes.
	 */
	private void showInterstitial() {
		if (adController != null)
			adController.show();
	}

	/**
	 * Starts the interstitial request during onCreate, long before finish asks to show it.
	 */
	private void initAds() {
		if (adController != null)
			adController.requestAd();
	}
	
    /**
     * Each channel is gated on its own: sound only when sound praise is on, vibration only when
     * vibration is on.
     */
    private void playCorrectFeedback()
    {
        if (settings.isSoundPraiseOn())
            playCorrectSound();
        if (settings.isVibrationOn())
            vibrate(correctVibrateMs);
    }

    private void playWrongFeedback()
    {
        if (settings.isSoundPraiseOn())
            playWrongSound();
        if (settings.isVibrationOn())
            vibrate(wrongVibrateMs);
    }

    /**
     * Plays once at full volume on both channels, with no loop and at normal rate; it is skipped
     * silently until the sample has loaded.
     */
    private void playCorrectSound()
    {
        if (settings.isSoundPraiseOn() && soundPool != null && correctSoundReady)
            soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
    }

    /**
     * Uses the system vibrator service for the given number of milliseconds.
     */
    private void vibrate(int ms)
    {
        Vibrator v8 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v8.vibrate(ms);
    }

    private void playWrongSound()
    {
        if (settings.isSoundPraiseOn() && soundPool != null && wrongSoundReady)
            soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
    }

    /**
     * Called first in onPause; clearing the ready flags along with the pool keeps later play calls
     * away from a released pool.
     */
    private void releaseSounds()
    {
        if (soundPool != null)
        {
            soundPool.release();
            wrongSoundReady   = false;
            correctSoundReady = false;
            extraSoundReady = false;
            soundPool = null;
        }
    }
	
	/**
	 * Six of the click handlers end with this call, so the banner fragment refreshes after those
	 * interactions.
	 */
	private void refreshBanner() {
		if (banner != null)
			banner.refreshBanner();
	}

	/* **************************************************** */
	
	/* Methods concerning content of exercises */

	// pick four distinct positions for four fraction choices
	@Override
	public void pickChoices() {

		// Produces a random arrangement of positions 1 to 4: the first three are drawn again until
		// they are distinct, and the fourth takes the smallest unused value. Example: draws of 3,
		// 1 and 4 leave choice4Index at 2, because 1 is taken. Exactly one choice ends up with
		// index 1, which computeOptionValues turns into the correct value.
		Random choiceGenerator = new Random();

	    choice1Index = choiceGenerator.nextInt(4) + 1;

	    do {

	    	choice2Index = choiceGenerator.nextInt(4) + 1;

	    } while(choice2Index == choice1Index);

	    do {

	    	choice3Index = choiceGenerator.nextInt(4) + 1;

	    } while ((choice3Index == choice1Index) || (choice3Index == choice2Index));

	    // Counts up from 1, so the loop stops within four steps on the one index the other three
	    // left free.
	    int nextIndex = 0;

	    do {

	    	choice4Index = ++nextIndex;

	    } while ((choice4Index == choice1Index) || (choice4Index == choice2Index) || (choice4Index == choice3Index));

	}

	// resets the next button and the solution button for a new problem
	public void disableNextButton() {

		// Dims and disables the Next button and resets the solution controls; onClickNext calls
		// this first, so hint state from the previous problem is cleared before a new one is
		// drawn.
		TextView nextButton = (TextView) findViewById(ResourceGroup7F0A.nextButton);
		nextButton.setBackgroundResource(ResourceGroup7F0C.disabledBackground);
		nextButton.setClickable(false);
	    nextButton.setText("Next");

	    // Acts only when a solution is shown, and it must come before the disable below because it
	    // reapplies the enabled background.
	    resetSolutionButton(); // reset
	    
	    // Stays disabled until handleAnswer enables it after the next answer.
	    disableSolutionButton(); // disable until at least one wrong attempt

	}

	// highlight the next button when it becomes clickable
	public void highlightNextButton() {

	    // Called once a cell has been tapped, so the learner can move on.
	    TextView nextButton = (TextView) findViewById(ResourceGroup7F0A.nextButton);
	    nextButton.setBackgroundResource(ResourceGroup7F07.nextButtonBackground);
	    nextButton.setClickable(true);

	}

	// update the solution layout file with the numbers from the current problem
	public void updateSolutionLabels() {

		// Copies the tracker's texts into the panel; onClickSolution calls this only on the first
		// press, after describeEquivalentFraction has filled the tracker.
		TextView question = (TextView) findViewById(ResourceGroup7F0A.solutionProblem);
		question.setText(solutionTracker.getProblem());

		TextView explanation1 = (TextView) findViewById(ResourceGroup7F0A.firstHint);
		explanation1.setText(solutionTracker.getStepTitle());

		TextView explanation2 = (TextView) findViewById(ResourceGroup7F0A.secondHint);
		explanation2.setText(solutionTracker.getExplanation1());

		TextView explanation3 = (TextView) findViewById(ResourceGroup7F0A.thirdHint);
		explanation3.setText(solutionTracker.getExplanation2());

		TextView explanation4 = (TextView) findViewById(ResourceGroup7F0A.fourthHint);
		explanation4.setText(solutionTracker.getExplanation3());

	}

	// compute what value should be displayed on each button
	public void computeOptionValues() {

		// choice 1
		switch (choice1Index) {

			// Index 1 always means the right value, question.getValue(), and indices 2 to 4 pick a
			// distractor, with each choice slot reading its own three distractor getters. Example:
			// choice3Index 1 puts the answer in the third cell, while choice1Index 2 fills the
			// first cell from getNearbyK.
			case 1: choice1Value = question.getValue();
			        break;
			case 2: choice1Value = question.getNearbyK();
			        break;
			case 3: choice1Value = question.getNearbyL();
			        break;
			default: choice1Value = question.getNearbyM();
			         break;
		}

		// choice 2
		switch (choice2Index) {

			case 1: choice2Value = question.getValue();
			        break;
			case 2: choice2Value = question.getNearbyN();
			        break;
			case 3: choice2Value = question.getNearbyO();
			        break;
			default: choice2Value = question.getNearbyP();
			         break;
		}

		// choice 3
		switch (choice3Index) {

			case 1: choice3Value = question.getValue();
			        break;
			case 2: choice3Value = question.getNearbyQ();
			        break;
			case 3: choice3Value = question.getNearbyR();
			        break;
			default: choice3Value = question.getNearbyS();
			         break;
		}

		// choice 4
		switch (choice4Index) {

			case 1: choice4Value = question.getValue();
			        break;
			case 2: choice4Value = question.getNearbyT();
			        break;
			case 3: choice4Value = question.getNearbyU();
			        break;
			default: choice4Value = question.getNearbyV();
			         break;
		}

	}


	/* Methods for use with update stats() */
	
	// sets the grade text for the given percentage
	public void updateGrade(double percentValue) {

		// Picks the first band whose lower bound the percentage reaches, so 88.5 passes 90 and
		// lands on grade87, and 100 or more gives grade100. Afterwards the text becomes noGrade
		// when the mode being graded has no attempts yet, because && binds tighter than || in that
		// test.
		if      (percentValue >= 100) grade =             (String) getText(ResourceIds.grade100);
		else if (percentValue >=  97) grade =             (String) getText(ResourceIds.grade97);
		else if (percentValue >=  94) grade =             (String) getText(ResourceIds.grade94);
		else if (percentValue >=  90) grade =             (String) getText(ResourceIds.grade90);
		else if (percentValue >=  87) grade =             (String) getText(ResourceIds.grade87);
		else if (percentValue >=  84) grade =             (String) getText(ResourceIds.grade84);
		else if (percentValue >=  80) grade =             (String) getText(ResourceIds.grade80);
		else if (percentValue >=  77) grade =             (String) getText(ResourceIds.grade77);
		else if (percentValue >=  74) grade =             (String) getText(ResourceIds.grade74);
		else if (percentValue >=  70) grade =             (String) getText(ResourceIds.grade70);
		else if (percentValue >=  67) grade =             (String) getText(ResourceIds.grade67);
		else if (percentValue >=  64) grade =             (String) getText(ResourceIds.grade64);
		else if (percentValue >=  60) grade =             (String) getText(ResourceIds.grade60);
		else if (percentValue >=  57) grade =             (String) getText(ResourceIds.grade57);
		else if (percentValue >=  54) grade =             (String) getText(ResourceIds.grade54);
		else                          grade =             (String) getText(ResourceIds.gradeLowest);
		// no grade without attempts
		if (sessionActive && sessionTotal == 0 || !sessionActive && totalAttempts == 0)
			grade =                                       (String) getText(ResourceIds.noGrade);

        ((TextView) findViewById(ResourceGroup7F0A.gradeText)).setText(grade);

	}

	// loads total number of correct attempts from the file using the default key
	public void loadTotalCorrect() {

	    // Private preferences file for the all-time correct count; a missing key reads as 0.
	    SharedPreferences getPrefs = getSharedPreferences("totalCorrect", 0);
	    totalCorrect = getPrefs.getInt("equivalentFractions", 0);
	    
	}

	// loads total number of attempts from file, uses default key
	public void loadTotalAttempts() {
		
		// Attempts live in a separate file from correct answers, under the same key name.
		SharedPreferences getPrefs = getSharedPreferences("totals", 0);
	    totalAttempts = getPrefs.getInt("equivalentFractions", 0);
	    
	}
	
	// computes total_percent correct using total_correct and total_attempts
	public void computeTotalPercent() {

	  // two cases depending on zero or non-zero attempts
	  if (totalAttempts != 0)
		  totalPercent = ((double) totalCorrect / (double) totalAttempts) * 100;
	  else
		  totalPercent = 0;
	  
	}
	
	/**
	 * Reloads the all-time totals from storage on every call, so the screen always matches what
	 * recordAttempt and recordCorrectAnswer last wrote.
	 */
	public void updateStats()
	{
		loadTotalCorrect();
		loadTotalAttempts();
		// Gives 0 for zero attempts instead of dividing; for example, 45 correct out of 60 gives
		// 75.0.
		computeTotalPercent();

		TextView statCorrect = (TextView) findViewById(ResourceGroup7F0A.correctCount);
		TextView statAttempts = (TextView) findViewById(ResourceGroup7F0A.attemptCount);
		TextView statPercent = (TextView) findViewById(ResourceGroup7F0A.percentText);

		// Outside a session this shows the all-time figures and the rank; inside one it shows only
		// the session figures and leaves the rank label as it was.
		if (!sessionActive)
		{
			updateGrade(totalPercent);

			updateStreakText();
			statCorrect.setText(Integer.toString(totalCorrect));
			statAttempts.setText(Integer.toString(totalAttempts));
			// Two decimals in the default locale, so 75.0 shows as 75.00%.
			statPercent.setText(String.format("%.2f%%", totalPercent));
		}
		else if (sessionActive)
		{

			// With zero session attempts the percentage is 0 rather than the NaN that 0.0 / 0.0
			// would give, and the grade step then switches to noGrade.
			if (sessionTotal != 0)
				sessionPercent = ((double) sessionCorrect / (double) sessionTotal) * 100;
			else
				sessionPercent = 0;

			updateGrade(sessionPercent);

			statCorrect.setText(Integer.toString(sessionCorrect));
			statAttempts.setText(Integer.toString(sessionTotal));
			statPercent.setText(String.format("%.2f%%", sessionPercent));
		}
	}
	
	// displays stats labels when starting a new session
	public void showStatsLabels() {
		
		((TextView) findViewById(ResourceGroup7F0A.allTimeHeader)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceGroup7F0A.rankText)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceGroup7F0A.allTimeCaption)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceGroup7F0A.allTimeFooter)).setVisibility(View.VISIBLE);
	}
	
	// cancels the visibility of all stats labels
	public void hideStatsLabels() {
		
		 ((TextView) findViewById(ResourceGroup7F0A.allTimeHeader)).setVisibility(View.GONE);
		 ((TextView) findViewById(ResourceGroup7F0A.rankText)).setVisibility(View.GONE);
		 ((TextView) findViewById(ResourceGroup7F0A.allTimeCaption)).setVisibility(View.GONE);
		 ((TextView) findViewById(ResourceGroup7F0A.allTimeFooter)).setVisibility(View.GONE);
	}
	
	/* ************************************************ */
	
	/* Methods for use with the solution expandable list */

	// hide the hint label
	public void hideHintLabel() {

		((TextView) findViewById(ResourceGroup7F0A.hintLabel)).setVisibility(View.GONE);

	}

	// hide hint cells
	public void hideHintCells() {
		
		((TextView) findViewById(ResourceGroup7F0A.firstHint)).setVisibility(View.GONE);
		((TextView) findViewById(ResourceGroup7F0A.secondHint)).setVisibility(View.GONE);
		((TextView) findViewById(ResourceGroup7F0A.thirdHint)).setVisibility(View.GONE);
		((TextView) findViewById(ResourceGroup7F0A.fourthHint)).setVisibility(View.GONE);
		
	}

	// show hint cells
	public void showHintCells() {
		
		((TextView) findViewById(ResourceGroup7F0A.firstHint)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceGroup7F0A.secondHint)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceGroup7F0A.thirdHint)).setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceGroup7F0A.fourthHint)).setVisibility(View.VISIBLE);
		
	}
	
	// enables button to show solution if not already correct
	public void enableSolutionButton() {

		// Called after every answer and during restore; it applies both the enabled background and
		// the enabled state.
		ImageButton solutionButton = (ImageButton) findViewById(ResourceGroup7F0A.solutionButton);
		solutionButton.setBackgroundResource(ResourceGroup7F07.enabledButtonBackground);
		solutionButton.setEnabled(true);
		
	}
	
	// disables button to show solution when correct or zero wrong attempts
	public void disableSolutionButton() {

		// Used at creation, on each new problem, and when restore finds an unanswered problem.
		ImageButton solutionButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
		solutionButton.setBackgroundResource(ResourceGroup7F0C.disabledBackground);
		solutionButton.setEnabled(false);
		
	}

	// hide the panel and mark it as expanded
	public void expandPanel() {

		// Hides the section and shows the hidden-panel icon; onClickExpandContract calls this
		// while expanded is false.
		expanded = true;
		expandIcon.setImageResource(ResourceGroup7F07.panelHiddenIcon);
        expandedPanel.setVisibility(View.GONE);
		
	}

	// show the panel and mark it as collapsed
	public void collapsePanel() {

		// Reverses expandPanel: it shows the section again and clears expanded.
		expanded = false;
		expandIcon.setImageResource(ResourceGroup7F07.panelShownIcon);
        expandedPanel.setVisibility(View.VISIBLE);
		
	}

	// next button panel
	public void showNextPanel() {
		
		// Only one of the solution scroll and the next panel is visible at a time; these two
		// methods swap them.
		findViewById(ResourceGroup7F0A.solutionScroll).setVisibility(View.GONE);
        findViewById(ResourceGroup7F0A.nextPanel).setVisibility(View.VISIBLE);
		
	}
	
	// solution panel
	public void showSolutionPanel() {
		
		findViewById(ResourceGroup7F0A.solutionScroll).setVisibility(View.VISIBLE);
		findViewById(ResourceGroup7F0A.nextPanel).setVisibility(View.GONE);
		
	}
	
	// Methods for use with initializing timer mode fields

	// binds timer object to XML id
	public void bindTimer() {

		// bind timer object
		timer = (Chronometer) findViewById(ResourceGroup7F0A.chronometer);

	}

	// sets the chronometer base to the current time
	public void syncTimerBase() {

		// Starting base for a new round, at which moment the chronometer reads 00:00.
		timerBase = SystemClock.elapsedRealtime();
		timer.setBase(timerBase);

	}

	// displays setting timer button as on
	public void showTimerOnIcon() {

		((ImageView) findViewById(ResourceGroup7F0A.timerModeIcon)).setImageResource(ResourceGroup7F07.timerOnIcon);

	}

	// displays settings timer button as off
	public void showTimerOffIcon() {

		((ImageView) findViewById(ResourceGroup7F0A.timerModeIcon)).setImageResource(ResourceGroup7F07.timerOffIcon);

	}

	// displays round timer button as active
	public void showActiveTimerIcon() {

		((ImageView) findViewById(ResourceGroup7F0A.roundTimerIcon)).setImageResource(ResourceGroup7F07.timerRunningIcon);

	}

	// displays round timer button as inactive
	public void showIdleTimerIcon() {

		((ImageView) findViewById(ResourceGroup7F0A.roundTimerIcon)).setImageResource(ResourceGroup7F07.timerStoppedIcon);

	}
	
	// turns timer counter to highlight color
	public void setTimerColorHighlight() {

		// The highlight color marks a running timed round; setTimerColorNormal removes it when a
		// round ends or is reset.
		TextView timerIndicatorCounter = (TextView) findViewById(ResourceGroup7F0A.timerIndicator);
		timerIndicatorCounter.setTextColor(getResources().getColor(ResourceGroup7F0C.timerHighlight));

	}

	// turns timer counter back to normal button color when reset completes
	public void setTimerColorNormal() {

		TextView timerIndicatorCounter = (TextView) findViewById(ResourceGroup7F0A.timerIndicator);
		timerIndicatorCounter.setTextColor(getResources().getColor(ResourceGroup7F0C.timerNormal));

	}

	// resumes the chronometer from the saved base
	public void startTimer() {

		// Reuses the saved base instead of the current time, so resuming after a pause or rotation
		// shows the time elapsed since the round began, including time spent away.
		timer.setBase(timerBase);
		timer.start();

	}

	// stop timer
	public void stopTimer() {

		// Stopping only freezes the display; startTime is untouched, so computeAverageTime still
		// measures from the start of the round.
		timer.stop();
		showIdleTimerIcon();

	}
	
	// adds the round's average time to the log
	public void appendTimeEntry() {

		// update view representing log
		ScrollView scroller = (ScrollView) findViewById(ResourceGroup7F0A.timeLogScroll);
		// Each finished round adds one right-aligned text row to this list.
		LinearLayout timeHistoryContainer = (LinearLayout) findViewById(ResourceGroup7F0A.timeLogList);
		TextView timer = new TextView(this);
		timer.setGravity(Gravity.RIGHT);
		// The pattern #.00 keeps two decimals and drops a leading zero: 4.5 shows as 4.50 and 0.25
		// as .25.
		timer.setText(new DecimalFormat("#.00").format(averageTime)); // 2 decimal places
		
		// bestTime is 0 until the first round is finished
		if (Double.compare(bestTime, 0) == 0 || Double.compare(averageTime, bestTime) < 0) {
			
			// Becomes the session best when no best exists yet (bestTime 0) or the new average is
			// strictly lower; a tie counts as worse and gets flag 0.
			bestTime = averageTime;
			// Only a new session best is checked against the stored record, which is compared with
			// lastTime in nanoseconds per problem.
			checkTimeRecord(); // save record time to file if its less than the previous
			setBetterTimeBackground(timer);
			addBetterTimeFlag(); // append 1 to flag list
			
		} else { addWorseTimeFlag(); } // append 0 to flag list

		// add current time to log
		addTimeLogEntry(timer);

		// The view is added right after its string went into timeLog, so the rows and the list
		// grow together.
		timeHistoryContainer.addView(timer);

		// scroll to bottom of log once the entry is laid out
		scroller.post(new Runnable() {
		    // Posted so the scroll runs after the new row has been laid out; scrolling at once
		    // would stop short of it.
		    @Override
		    public void run() {
		        scroller.fullScroll(View.FOCUS_DOWN);
		    }
		});

	}
	
	// checks if better time is entered and saves its time if it is
	public void checkTimeRecord() {

		// A stored 0 means there is no record yet, so the first finished round becomes the record;
		// after that, only a strictly lower time per problem replaces it.
		Long timerFile = loadRecordTime();
		if (timerFile == 0 || lastTime < timerFile) saveRecordTime();

	}
	
	// saves round time in file as record score following the session
	public void saveRecordTime() {

	    // Written with commit, so the toast below reads back the value just saved.
	    SharedPreferences savePrefs = getSharedPreferences("timerRecords", 0);
	    SharedPreferences.Editor editor = savePrefs.edit();
	    editor.putLong("recordTimerEquivalentFractions", lastTime);
	    editor.commit();
	    showTimerToast("New Record!\n");

	}

	// loads time record (lowest)
	public long loadRecordTime() {

	    SharedPreferences getPrefs = getSharedPreferences("timerRecords", 0);
	    // Returns 0 when no record has been saved.
	    long recordTime = getPrefs.getLong("recordTimerEquivalentFractions", 0);

	    return recordTime;
	}
	
	// shows record time in toast
	public void showTimerToast(String input) {

		// The toast text comes from the stored record: 0 shows Not Set briefly, and any other
		// value is converted from nanoseconds to seconds with three decimals, so 3250000000
		// becomes 3.250s.
		long recordTime = loadRecordTime();
        Toast timerToast;
		if (recordTime == 0) {

			timerToast = Toast.makeText(getApplicationContext(), input + "Not Set", Toast.LENGTH_SHORT);
			
		} else {

			double timeValue = recordTime / (double) 1000000000;
			DecimalFormat shortened = new DecimalFormat("#.000");
			timerToast = Toast.makeText(getApplicationContext(), input + shortened.format(timeValue) + "s", Toast.LENGTH_LONG);
			
		}

		timerToast.setGravity(Gravity.CENTER, 0, 0);
		timerToast.show();
		
	}
	
	// updates counter with values between 0 and timer_streak_target
	public void updateCounter() {
		
		((TextView) findViewById(ResourceGroup7F0A.timerCounter)).setText(Integer.toString(timerStreakCounter) + "/" + Integer.toString(timerStreakTarget));
		
	}
	
	// shows the timer panel when the timer mode is turned on
	public void startTimerMode() {
		
		// Binds the chronometer first because resetTimer and startTimer use it; the toast shows
		// the stored record as the mode opens.
		bindTimer();
		setTimerColorNormal();
		updateCounter();
		findViewById(ResourceGroup7F0A.timerPanel).setVisibility(View.VISIBLE);
		showTimerToast("Current Record:\n");
	}
	
	// opposite of startTimerMode()
	public void stopTimerMode() {

		// Stops any running round before hiding the panel, so leaving timer mode discards a
		// partial round.
		resetTimer();
		findViewById(ResourceGroup7F0A.timerPanel).setVisibility(View.GONE);

	}
	
	// reset timer streak
	public void resetTimer() {

		// Clears the round without touching the time log; setting streakActive to false lets the
		// next onClickNext start a new round from zero.
		stopTimer();
		timer.setText("00:00");
		timerStreakCounter = 0;
		setTimerColorNormal();
		streakActive = false;
		
	}
	
	// saves whether the current time is the better time
	public void addBetterTimeFlag() { timeFlags.add(1); }
	
	// saves whether the current time is the worse time
	public void addWorseTimeFlag() { timeFlags.add(0); }
	
	// sets a specified view to better time background color
	public void setBetterTimeBackground(View view) {

		// Marks a log row that set a new session best.
		view.setBackgroundColor(getResources().getColor(ResourceGroup7F0C.betterTime));

	}

	// marks a cell as the correct answer
	public void setCorrectFeedbackVisible(View view) {

		// Marks a cell whose text matches the answer.
		view.setBackgroundResource(ResourceGroup7F07.correctCellBackground);

	}

	// saves the time text into the log
	public void addTimeLogEntry(TextView timerEntry) { timeLog.add(timerEntry.getText().toString()); }
	
	// rebuilds the time log views from the saved entries
	public void rebuildTimeLog() {

		// Recreates the log rows from timeLog and timeFlags after recreation, appending each entry
		// to the list in the new layout.
		LinearLayout timeLogView = (LinearLayout) findViewById(ResourceGroup7F0A.timeLogList);

		for (int index = 0; index < timeLog.size(); index++) {
			
			// rebuild time log
			TextView loggedTime = new TextView(this);
			loggedTime.setGravity(Gravity.RIGHT);

		        // Flag 1 at the same index marks a best-time row, so the flag list must be at
		        // least as long as the string list.
		        if (timeFlags.get(index) == (int) 1) setBetterTimeBackground(loggedTime);
			loggedTime.setText(timeLog.get(index));
			timeLogView.addView(loggedTime);
			
		}
		
	}

    /**
     * Sets the title text from resources, which needs titleView bound by bindViews.
     */
    public void showTitle(){ titleView.setText(ResourceIds.practiceTitle); }

	
	/* Methods for use with onRestoreInstanceState() and onSaveInstanceState */
	
	public void restoreWrongState() {
		/* restores the marked cells and the shown hints */
		
		if (answered) {

	    	// wrongCellId runs from 1 to 4 as set by markWrongCell; any other value matches no
	    	// case, and nothing is re-marked.
	    	int selectedNumber = wrongCellId; 
	    	  
		    // keep previous wrong cell displayed
			switch (selectedNumber) {

			    // Re-marking goes through markWrongCell, so the streak check and reset run again;
			    // timerModeOn still holds its default false at this point of the restore, so the
			    // timer is left alone.
			    case 1: markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.firstCell));
			            break;
			    case 2: markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.secondCell));
			            break;
			    case 3: markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.thirdCell));
			            break;
			    case 4: markWrongCell(wrongCellId, findViewById(ResourceGroup7F0A.fourthCell));
			            break;
			}

		}

		// restore right cell
		markCorrectCells();
	  
		// An answered problem always allows the solution, as it does after handleAnswer.
		enableSolutionButton();
	    
		// restore solution
		int requestedHints = hintStep;
		
		// Replays the presses that produced the saved hintStep, starting from 0. Example: a saved
		// hintStep of 3 gives three calls; the first opens the panel at step 1, and the next two
		// reveal hints 1 and 2, leaving hintStep at 3 again.
		if (solutionShown) {

			showSolutionPanel();
			int restoredHints = 0;
			// Reset so the replayed calls rebuild hintStep from scratch; the loop body runs at
			// least once even when the saved step is 0.
			hintStep = 0;

			// replays the shown hints, at least once
			do {

				onClickSolution(findViewById(ResourceGroup7F0A.solutionButton));

			} while (++restoredHints < requestedHints);

		}
	  
    }

	/* **************************************************** */
	
	/* Methods for use with on_resume() and on_pause() */

    private void resetTimers()
    {
        System.currentTimeMillis();
        // Zeroes the resume bookkeeping on every pause.
        resumeTime = 0;
        accumulatedTime = 0;
    }
    
	/* **************************************************** */

	
	/* Methods for use with onClickCell() */

	public void recordAttempt() {

		// Counted and persisted before the answer is checked, so an attempt is recorded whether it
		// turns out right or wrong.
		totalAttempts++;
	    SharedPreferences savePrefs = getSharedPreferences("totals", 0);
	    SharedPreferences.Editor editor = savePrefs.edit();
	    editor.putInt("equivalentFractions", totalAttempts);
	    editor.commit();

	    if (sessionActive) {

	    	sessionTotal++;

	    	// The first attempt of a session switches the icon from new to in progress, matching
	    	// the restore code that picks the icon by sessionTotal.
	    	if (sessionTotal == 1)  // a problem has been attempted: grade must be displayed now
	    		((ImageView) findViewById(ResourceGroup7F0A.newSessionIcon)).setImageResource(ResourceGroup7F07.sessionInProgressIcon);

	    }

	}

	// marks correct cells
	public void markCorrectCells() {
		
		// Compares each choice cell's text with answerText and marks every cell whose text equals
		// it; handleAnswer sets answerText before calling this.
		TextView ans1 = (TextView) findViewById(ResourceGroup7F0A.firstChoiceText);
		TextView ans2 = (TextView) findViewById(ResourceGroup7F0A.secondChoiceText);
		TextView ans3 = (TextView) findViewById(ResourceGroup7F0A.thirdChoiceText);
		TextView ans4 = (TextView) findViewById(ResourceGroup7F0A.fourthChoiceText);
		
		if (ans1.getText().toString().equals(answerText)) {
			
	  	    setCorrectFeedbackVisible(findViewById(ResourceGroup7F0A.firstCell));
			
		}
		
		if (ans2.getText().toString().equals(answerText)) {
			
	  	    setCorrectFeedbackVisible(findViewById(ResourceGroup7F0A.secondCell));
			
		}

		if (ans3.getText().toString().equals(answerText)) {
			
  	        setCorrectFeedbackVisible(findViewById(ResourceGroup7F0A.thirdCell));

		}
		
		if (ans4.getText().toString().equals(answerText)) {
			
	  	    setCorrectFeedbackVisible(findViewById(ResourceGroup7F0A.fourthCell));
			
		}
		
	}

	// make the four cells clickable with the default background
	public void enableCells() {

		// Resetting the backgrounds also clears the right and wrong marks of the previous problem.
		View cell1 = findViewById(ResourceGroup7F0A.firstCell);
		View cell2 = findViewById(ResourceGroup7F0A.secondCell);
		View cell3 = findViewById(ResourceGroup7F0A.thirdCell);
		View cell4 = findViewById(ResourceGroup7F0A.fourthCell);

		cell1.setClickable(true);
		cell2.setClickable(true);
		cell3.setClickable(true);
		cell4.setClickable(true);

		cell1.setBackgroundResource(ResourceGroup7F07.cellBackground);
		cell2.setBackgroundResource(ResourceGroup7F07.cellBackground);
		cell3.setBackgroundResource(ResourceGroup7F07.cellBackground);
		cell4.setBackgroundResource(ResourceGroup7F07.cellBackground);

	}

	// make the four cells unclickable
	public void disableCells() {

		// Blocks further taps so only the first tap on a problem is judged; onClickNext enables
		// the cells again.
		View cell1 = findViewById(ResourceGroup7F0A.firstCell);
		View cell2 = findViewById(ResourceGroup7F0A.secondCell);
		View cell3 = findViewById(ResourceGroup7F0A.thirdCell);
		View cell4 = findViewById(ResourceGroup7F0A.fourthCell);

		cell1.setClickable(false);
		cell2.setClickable(false);
		cell3.setClickable(false);
		cell4.setClickable(false);

	}
	
	// marks the wrong cell and resets the timer round and the streak
	public void markWrongCell(int cellId, View cell) {

		// answered and wrongCellId are what restoreWrongState uses to repaint the wrong cell after
		// recreation.
		answered = true;
		wrongCellId = cellId;
        cell.setBackgroundResource(ResourceGroup7F07.wrongCellBackground);

		// A wrong answer ends the timed round and sets its counter back to 0.
		if (timerModeOn) {

			resetTimer();
			updateCounter();

		}

		// Checked before the reset, so the streak that just ended can still be announced as a
		// record.
		checkStreakRecord();
		resetCurrentStreak();

	}
	
	// compare streak with record; saves it and displays it as a record streak when new
	public void checkStreakRecord() {
		
		// showStreakMessages saves the record as soon as the current streak exceeds it, so
		// equality here means the ending streak holds the record. Example: with a record of 5, a
		// streak that climbs to 7 saves 6 and then 7, and a wrong answer then finds 7 equal to 7
		// and announces it.
		if (currentStreak8 == loadRecordStreak()) {

			saveRecordStreak();

			// Brings recordStreak up to date, so later isJustPastRecord checks compare against the
			// new record.
			refreshRecordStreak();
			showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak8) + "!");
		}

	}

	// progress to next hint
	public void revealHint() {
		
		// onClickSolution calls this before hintStep advances, so the press made at hintStep k
		// shows hint k; step 0 and steps above 4 reveal nothing.
		final ScrollView scroll = (ScrollView) findViewById(ResourceGroup7F0A.solutionScroll);
		
		switch (hintStep) {
			
			case 1: ((TextView)findViewById(ResourceGroup7F0A.firstHint)).setVisibility(View.VISIBLE);
			        break;
			case 2: ((TextView)findViewById(ResourceGroup7F0A.secondHint)).setVisibility(View.VISIBLE);
					break;
			case 3: ((TextView)findViewById(ResourceGroup7F0A.thirdHint)).setVisibility(View.VISIBLE);
					break;
			case 4: ((TextView)findViewById(ResourceGroup7F0A.fourthHint)).setVisibility(View.VISIBLE);
					break;
		}
		
		// A step-by-step reveal scrolls down to the newest hint; after a long press has revealed
		// every hint, the panel scrolls to its top.
		if (!hintRevealed) {

			scroll.post(new Runnable() {
			    @Override
			    public void run() {
			        scroll.fullScroll(View.FOCUS_DOWN);
			    }
			});

		} else if (hintRevealed) {
			
			scroll.post(new Runnable() {
			    @Override
			    public void run() {
			        scroll.fullScroll(View.FOCUS_UP);
			    }
			});
			
		} else { return; }

		
	}

	// reset solution button
	public void resetSolutionButton() {
		// Does nothing unless solutionShown marks the panel as open for this problem.
		if (!solutionShown) return;

		ImageButton solutionButton = (ImageButton)findViewById(ResourceGroup7F0A.solutionButton);
		solutionButton.setImageResource(ResourceGroup7F07.showSolutionIcon);
		solutionButton.setBackgroundResource(ResourceGroup7F07.enabledButtonBackground);
		// Returns the area to the Next panel and zeroes all hint bookkeeping, so the next press
		// starts at step 0.
		showNextPanel();
		hideHintCells();
		solutionSteps = 0; // reset solution
		solutionShown = false;
		hintStep = 0; // reset hint
		hintRevealed = false; // reset flag

	}

	// generates a new problem and displays it with its four choices
	public void updateResultViews() {

		// Order matters: first the new problem, then the shuffled positions, then the values those
		// positions map to, which the cells below display.
		question.generateEquivalentFractionProblem();
		pickChoices();
		computeOptionValues();
	    
    	TextView num1       = (TextView) findViewById(ResourceGroup7F0A.firstNumerator);
        TextView denom1     = (TextView) findViewById(ResourceGroup7F0A.firstDenominator);
        TextView div        = (TextView) findViewById(ResourceGroup7F0A.relationText);
        TextView num2       = (TextView) findViewById(ResourceGroup7F0A.secondNumerator);
        TextView denom2     = (TextView) findViewById(ResourceGroup7F0A.secondDenominator);
        
        num1.setText(Integer.toString(question.getNumerator()));
    	denom1.setText(Integer.toString(question.getDenominator()));
		div.setText(getString(ResourceIds.relationSign));

    	// Kind 1 shows the second numerator and leaves the denominator blank to find; kind 2 does
    	// the reverse, and updateHeaderText later fills the blank slot the same way.
    	if (question.getKind() == 1) {

    		num2.setText(Integer.toString(question.getNumerator2()));
    		denom2.setText(getString(ResourceIds.missingValue));

    	} else if (question.getKind() == 2) {

    		num2.setText(getString(ResourceIds.missingValue));
    		denom2.setText(Integer.toString(question.getDenominator2()));

    	}

		TextView choice1 = (TextView) findViewById(ResourceGroup7F0A.firstChoiceText);
        TextView choice2 = (TextView) findViewById(ResourceGroup7F0A.secondChoiceText);
		TextView choice3 = (TextView) findViewById(ResourceGroup7F0A.thirdChoiceText);
        TextView choice4 = (TextView) findViewById(ResourceGroup7F0A.fourthChoiceText);

		// handleAnswer and markCorrectCells later compare the texts written here with the answer's
		// display string.
		choice1.setText(Integer.toString(choice1Value));
		choice2.setText(Integer.toString(choice2Value));
		choice3.setText(Integer.toString(choice3Value));
		choice4.setText(Integer.toString(choice4Value));
	    
	}

	/**
	 * Current streak kept across launches; 0 when nothing is stored.
	 */
	public int loadCurrentStreak() {
        return getSharedPreferences("currentStreaks", 0)
			.getInt("currentStreakEquivalentFractions", 0);
	}
	
	/**
	 * Committed on every change, so the stored streak never lags behind the field.
	 */
	public void saveCurrentStreak() {

		SharedPreferences.Editor editor = getSharedPreferences("currentStreaks", 0).edit();
	    editor.putInt("currentStreakEquivalentFractions", currentStreak8);
	    editor.commit();
	    
	}
	
	public void incrementStreak() {
		
		currentStreak8++;
		saveCurrentStreak();
		
	}
	
	public void resetCurrentStreak() {
		
		currentStreak8 = 0;
		saveCurrentStreak();
		
	}
	
	public int loadRecordStreak() {
		
		return getSharedPreferences("streakRecords", 0).getInt("recordStreakEquivalentFractions", 0);
		
	}
	
	/**
	 * Stores currentStreak8 as the record; the callers decide when it qualifies.
	 */
	public void saveRecordStreak() {
		
		SharedPreferences.Editor editor = getSharedPreferences("streakRecords", 0).edit();
	    editor.putInt("recordStreakEquivalentFractions", currentStreak8); // update record
	    editor.commit();
	    
	}
	
	/**
	 * Loaded in onCreate, then replaced by the bundle copy during a restore.
	 */
	public void refreshCurrentStreak() { currentStreak8 = loadCurrentStreak(); }
	public void refreshRecordStreak()  { recordStreak = loadRecordStreak();     }

	/**
	 * Reads the streak-notification switch from the settings file, on by default; when it is off,
	 * every streak toast is dropped.
	 */
	@Override
	public void showStreakToast(String string) {

	    SharedPreferences settings = getSharedPreferences("settings", 0);
	    boolean notifyOn = settings.getBoolean("showStreakNotifications", true);

		if (notifyOn) {
			Toast streakToast = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG);
			streakToast.show();
		}
		
	}

	@Override
	public boolean isJustPastRecord() {
        // True only on the answer that takes the streak one past recordStreak; for example, a
        // recordStreak of 5 and a sixth correct answer in a row give 6 == 5 + 1.
        return currentStreak8 == recordStreak + 1;
	}
		
	@Override
	public boolean isMilestone() {
        // True at every tenth streak value such as 10, 20 or 30; it is only asked after
        // incrementStreak, so the streak is at least 1 here.
        return currentStreak8 % 10 == 0;
	}
	
	// update the rank label to match the current number of attempts
	public void updateStreakText() {

		// The rank text comes from total attempts through the first threshold reached, so 100
		// attempts land on rank89 and 5000 or more on rank5000.
		String streak;

		// pick the rank text by total attempts
	    if      (totalAttempts >= 5000) streak = (String) getText(ResourceIds.rank5000);
	    else if (totalAttempts >= 3500) streak = (String) getText(ResourceIds.rank3500);
	    else if (totalAttempts >= 2928) streak = (String) getText(ResourceIds.rank2928);
	    else if (totalAttempts >= 2448) streak = (String) getText(ResourceIds.rank2448);
	    else if (totalAttempts >= 2044) streak = (String) getText(ResourceIds.rank2044);
	    else if (totalAttempts >= 1706) streak = (String) getText(ResourceIds.rank1706);
	    else if (totalAttempts >= 1422) streak = (String) getText(ResourceIds.rank1422);
	    else if (totalAttempts >= 1183) streak = (String) getText(ResourceIds.rank1183);
	    else if (totalAttempts >=  983) streak = (String) getText(ResourceIds.rank983);
	    else if (totalAttempts >=  815) streak = (String) getText(ResourceIds.rank815);
	    else if (totalAttempts >=  674) streak = (String) getText(ResourceIds.rank674);
	    else if (totalAttempts >=  556) streak = (String) getText(ResourceIds.rank556);
	    else if (totalAttempts >=  456) streak = (String) getText(ResourceIds.rank456);
	    else if (totalAttempts >=  373) streak = (String) getText(ResourceIds.rank373);
	    else if (totalAttempts >=  303) streak = (String) getText(ResourceIds.rank303);
	    else if (totalAttempts >=  244) streak = (String) getText(ResourceIds.rank244);
	    else if (totalAttempts >=  194) streak = (String) getText(ResourceIds.rank194);
	    else if (totalAttempts >=  153) streak = (String) getText(ResourceIds.rank153);
	    else if (totalAttempts >=  118) streak = (String) getText(ResourceIds.rank118);
	    else if (totalAttempts >=   89) streak = (String) getText(ResourceIds.rank89);
	    else if (totalAttempts >=   65) streak = (String) getText(ResourceIds.rank65);
	    else if (totalAttempts >=   44) streak = (String) getText(ResourceIds.rank44);
	    else if (totalAttempts >=   27) streak = (String) getText(ResourceIds.rank27);
	    else if (totalAttempts >=   12) streak = (String) getText(ResourceIds.rank12);
	    else                            streak = (String)(getText(ResourceIds.rankLowest));
	    
	    ((TextView) findViewById(ResourceGroup7F0A.rankText)). setText(streak);
	    
	}

    /**
     * After an answer, the blank left by updateResultViews gets the answer's display text: kind 1
     * fills the second denominator and kind 2 the second numerator.
     */
    public void updateHeaderText()
    {
        TextView header1 = (TextView) findViewById(ResourceGroup7F0A.secondNumerator);
        TextView header2 = (TextView) findViewById(ResourceGroup7F0A.secondDenominator);

        if (question.getKind() == 1)
            header2.setText(question.getDisplay());
        else if (question.getKind() == 2)
            header1.setText(question.getDisplay());
    }
	
	/* **************************************************** */
	
	// launch Settings activity
	public void onClickSettings(View view) {

		Intent settingsIntent = new Intent(this, SettingsHome.class);
        startActivity(settingsIntent);
        
	}
	
	// beginning timed round
	public void beginTimedSession() {
		
		// The chronometer only displays elapsed time; the average is computed from startTime,
		// taken with System.nanoTime.
		timer.start();
		startTime = System.nanoTime();
		showActiveTimerIcon();
		
	}
	
	// share results
	public void onClickShareResults(View view) {

		// Share topic text, inserted right after the intro string.
		String percent = (String) getString(ResourceIds.shareTopic);
		 
	    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(ResourceIds.shareSubject));

        // Shares the session figures during a session and the all-time figures otherwise, each
        // with the grade text last set by updateGrade.
        if (sessionActive) {

            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(ResourceIds.shareIntro) + percent + getString(ResourceIds.shareCorrectPrefix) + Integer.toString(sessionCorrect) + getString(ResourceIds.shareTotalPrefix) + Integer.toString(sessionTotal)
                    + getString(ResourceIds.sharePercentPrefix) + String.format("%.2f%%", sessionPercent) + getString(ResourceIds.shareGradePrefix) + grade + getString(ResourceIds.shareOutro));

        } else if (!sessionActive) {

            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(ResourceIds.shareIntro) + percent + getString(ResourceIds.shareCorrectPrefix) + Integer.toString(totalCorrect) + getString(ResourceIds.shareTotalPrefix) + Integer.toString(totalAttempts)
                    + getString(ResourceIds.sharePercentPrefix) + String.format("%.2f%%", totalPercent) + getString(ResourceIds.shareGradePrefix) + grade + getString(ResourceIds.shareOutro));

        }

	    // Wrapped in a chooser so the user picks the target app each time.
	    this.startActivity(Intent.createChooser(shareIntent, getString(ResourceIds.shareChooserTitle)));
	    Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();
	    
	}
	
	// computes the average time per problem for the finished round
	public void computeAverageTime() {
		
		// endTime is taken before the display stops.
		endTime = System.nanoTime();
		stopTimer();
		
		// Whole nanoseconds per problem. Example: a round of 42,000,000,000 ns over 10 answers
		// gives 4,200,000,000 ns, so averageTime is 4.2 seconds.
		lastTime = ((endTime - startTime) / timerStreakTarget);
		averageTime =  lastTime / (double) 1000000000; // displayed as seconds
		
	}
	
	/**
	 * Finishes a round once timerStreakTarget correct answers are in: it averages and logs the
	 * time, then clears the counter and streakActive so onClickNext starts the next round.
	 */
	public void checkTimerStreak() {
		
		// last step is clear timer_streak_counter
		if (timerStreakCounter == timerStreakTarget) {
			
			computeAverageTime();
			// Uses the averageTime and lastTime that computeAverageTime has just set, so these two
			// calls must stay in this order.
			appendTimeEntry();
			
			timerStreakCounter = 0;
			setTimerColorNormal();
			
			streakActive = false;
			
		}
		
	}

	public void incrementTimerStreak() {
		
		timerStreakCounter++;
		
	}

	/* Methods for use with onClick_next() */
	/* ******************************* */
	
	public void revealNextPanel() {
		// Shows the next panel without touching the solution scroll.
		findViewById(ResourceGroup7F0A.nextPanel).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Increments and commits the all-time correct count at once, as recordAttempt does for
	 * attempts.
	 */
	public void recordCorrectAnswer() {

		totalCorrect++;

	    SharedPreferences savePrefs = getSharedPreferences("totalCorrect", 0);
	    SharedPreferences.Editor editor = savePrefs.edit();
	    editor.putInt("equivalentFractions", totalCorrect);
	    editor.commit();

	    if (sessionActive) sessionCorrect++;

        // Only a running round counts toward the timer target; the counter display updates before
        // the end-of-round check resets it.
        if (streakActive)
        {
            incrementTimerStreak();
            updateCounter();
            checkTimerStreak();
        }
	      
		// streaks only updated when user clicks correct cell
		incrementStreak();
		// The streak messages see the streak already incremented.
		showStreakMessages();

	}

    /**
     * Compares with recordStreak before any save, then stores a new record whenever the current
     * streak passes the saved one. Both toasts can appear for the same answer, such as a streak of
     * 10 that is also one past the record.
     */
    public void showStreakMessages()
    {
        if (isJustPastRecord())
            showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak) + "+");
        if (isMilestone())
            showStreakToast("Current Streak:\n" + Integer.toString(currentStreak8) + "!");

        // save a new record streak
        if (currentStreak8 > loadRecordStreak())
            saveRecordStreak();
    }
	
	/* **************************************** */
	
	/* Button Listeners */

	// handle correct and incorrect text views
	public void onClickCell(View view) {

		// Disabled first, so no second tap lands on this problem while it is being judged.
		disableCells();

		// Maps the tapped view to its cell number from 1 to 4; a view that matches none is neither
		// counted nor judged.
		if        (view == findViewById(ResourceGroup7F0A.firstCell)) {
			
			handleAnswer(1);
			
		} else if (view == findViewById(ResourceGroup7F0A.secondCell)) {
			
			handleAnswer(2);
			
		} else if (view == findViewById(ResourceGroup7F0A.thirdCell)) {
			
			handleAnswer(3);
			
		} else if (view == findViewById(ResourceGroup7F0A.fourthCell)) {
			
			handleAnswer(4);
			
		}
		
		// Set even for an unmatched view; restore uses it to decide whether to repaint the
		// answered cells.
		cellSelected = true;
		
		highlightNextButton();
	    
	}
	
    // show next problem
    public void onClickNext(View view) {

    	// Clears the Next button and any open solution before the old problem is replaced.
    	disableNextButton();

    	updateResultViews();

	    hideHintLabel();

	    // A fresh problem has no wrong answer and no selection yet.
	    answered = false;
	    cellSelected = false;

	    revealNextPanel();
    	
    	enableCells();
    	
    	// A round starts on the first Next after timer mode is turned on or after a round ends;
    	// while one is running, the chronometer keeps going across problems.
    	if (timerModeOn && !streakActive) {
    		
    		syncTimerBase();
    		beginTimedSession();
	    	setTimerColorHighlight();
	    	updateCounter();
			streakActive = true;
    		
    	}

    	refreshBanner();
    	
    }

	// handle case where the solution button is pressed...
    public void onClickSolution(View view) {
    
    	// The tracker is refilled on every press from the current problem, so solutionSteps always
    	// matches the problem on screen.
    	solutionTracker.setNumerator1(question.getNumerator());
    	solutionTracker.setDenominator1(question.getDenominator());
    	solutionTracker.setNumerator2(question.getKind());
    	
    	// For kind 1 the tracker gets the known second numerator, and for kind 2 the known second
    	// denominator.
    	if        (question.getKind() == 1) {
    		
    		solutionTracker.setDenominator2(question.getNumerator2());
    		
    	} else if (question.getKind() == 2) {
    		
    		solutionTracker.setDenominator2(question.getDenominator2());
    		
    	}

    	solutionTracker.describeEquivalentFraction();
    	// Number of hint steps for this problem; the press sequence below ends one press after
    	// this count.
    	solutionSteps = solutionTracker.getLayout();
    	
	    revealHint();
    	
    	ImageButton solutionButton = (ImageButton) findViewById(ResourceGroup7F0A.solutionButton);
    	
    	// Press sequence with 4 steps: at hintStep 0 the panel opens and the labels fill; at 1 to
    	// 3 hints 1 to 3 appear and the step advances; at 4 hint 4 appears, the icon switches to
    	// hide and the step becomes 5; the next press at 5 resets everything.
    	if        (hintStep >= solutionSteps + 1) {
    		
    		resetSolutionButton();
    		
    	} else if (hintStep  == solutionSteps){

    		solutionButton.setImageResource(ResourceGroup7F07.hideSolutionIcon);

    		hintStep++;
    		
    	} else if (hintStep != 0) {
    		
    		hintStep++;
    		
    	} else {
    		
    		// First press: the panel opens, and solutionShown lets resetSolutionButton and restore
    		// recognise that.
    		solutionShown = true;
    		showSolutionPanel();
    		solutionButton.setImageResource(ResourceGroup7F07.nextHintIcon);
    		updateSolutionLabels();
    		hintStep++;
    		
    	}

	    refreshBanner();

    }

    // toggle timer mode
    public void onClickTimer(View view) {

    	// Turning the mode on shows the panel and the stored record; turning it off resets any
    	// running round.
    	if (!timerModeOn) {

    		startTimerMode();
    		timerModeOn = true;
    		showTimerOnIcon();

    	} else if (timerModeOn) {

    		stopTimerMode();
    		timerModeOn = false;
    		showTimerOffIcon();
    		
    	}

	    refreshBanner();
	    
    }
    
    // clears the time log and resets the timer round
    public void onClickTimerIndicator(View view) {
    	
    	// Clears the round, the displayed log, both parallel lists and the session best, so the
    	// next finished round becomes the new best.
    	resetTimer();
    	updateCounter();

		((LinearLayout) findViewById(ResourceGroup7F0A.timeLogList)).removeAllViews(); // clear the log

		bestTime = 0;
		timeLog.clear();
		timeFlags.clear();

	    refreshBanner();

    }
    
    // expand or collapse panel
    public void onClickExpandContract(View view) {

    	// Only the expand icon toggles the panel; other views that reach this handler just refresh
    	// the banner.
    	if (view == expandIcon) {

			if (expanded)
				collapsePanel();
			else
				expandPanel();

		}

	    refreshBanner();

    }

	// start a new session
	public void onClickNewSession(View view) {

		// start a new session
		if (!sessionActive) {
			
			// Starting a session hides the all-time labels, and the icon shows a new session until
			// the first attempt.
			sessionActive = true;
			((ImageView) findViewById(ResourceGroup7F0A.newSessionIcon)).setImageResource(ResourceGroup7F07.sessionNewIcon);
			hideStatsLabels();
			
		// keep current session
		} else if (sessionActive  && sessionTotal  >  0 ) {
			
			((ImageView) findViewById(ResourceGroup7F0A.newSessionIcon)).setImageResource(ResourceGroup7F07.sessionNewIcon);
			
		// simply end currently blank session
		} else if (sessionActive  && sessionTotal  == 0) {
			
			// A session with no attempts simply ends, and the all-time view returns.
			sessionActive = false;
			((ImageView) findViewById(ResourceGroup7F0A.newSessionIcon)).setImageResource(ResourceGroup7F07.sessionIdleIcon);
			showStatsLabels();
			
		}
		
		// Zeroed in every branch, so pressing during a session that has attempts restarts its
		// counts while staying in session mode.
		sessionCorrect = 0;
	    sessionTotal = 0;

	    // Redraws the figures and the grade for whichever mode is now active.
	    updateStats();

	    refreshBanner();

	}

	/* ********************************** */
	/* Initiation Methods Called onCreate */

	/* Android method overrides */
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// The layout must be set before any findViewById call below.
    	setContentView(LayoutIds.practiceEquivalentFractions);
		// Created before updateStats and any feedback, both of which read it.
		settings = new PreferenceStore(this);
		adController = new InterstitialAdController(this, adSlot);
		initAds();
		
		banner = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ResourceGroup7F0A.bannerFragment);
		applyWindowColors();
		
    	// Binds the views before showTitle and any panel toggle use them.
    	bindViews(); // view refs
    	showTitle();
    	// Draws the starting stats; with no session active, this shows the all-time figures and
    	// rank.
    	updateStats(); 
    	// The cells stay disabled until the first Next generates a problem.
    	disableCells();
	    
    	// The long-press listener is attached only if the button is enabled at this point, before
    	// disableSolutionButton runs further down.
    	ImageButton solutionButton = (ImageButton) findViewById(ResourceGroup7F0A.solutionButton);
	    // long click shows all hints at once, or resets a fully shown solution
	    if (solutionButton.isEnabled()) {
	    	
	    	solutionButton.setOnLongClickListener(new View.OnLongClickListener() {
	    		 
	    	    @Override
	    	    public boolean onLongClick(View view) {
	    	    	
	    	        // A long press while hints remain shows them all: one press opens the panel if
	    	        // needed, every hint cell becomes visible, hintStep jumps to solutionSteps,
	    	        // and a second press shows the last step and switches to the hide icon.
	    	        if (hintStep <= solutionSteps) {
	    	        	
	    	        	if (!hintRevealed) {

	    	        		hintRevealed = true;
	    	        		
	    	            	// On a fresh panel this first call also computes solutionSteps, which
	    	            	// the jump below relies on.
	    	            	onClickSolution(view);

							showHintCells();
	    	            	hintStep = solutionSteps;
	    	            	onClickSolution(view);

	    	            	return true;
	    	            	
	    	        	}
	    	        	
	    	        }

	    	        // Reached when hintStep has passed solutionSteps or hintRevealed is already
	    	        // set; the panel is closed and reset.
	    	        resetSolutionButton();
	    	        refreshBanner();
	    	        
	    	        return true;
	    	        
	    	    }
	    	    
	    	});
	    	

	   }
	    
	   // Disabled until the first answer.
	   disableSolutionButton();
	   // Streaks are loaded from storage here; a restore later replaces them with the bundle
	   // copies.
	   refreshCurrentStreak();
	   refreshRecordStreak();

	   // Set only on a fresh start, so recreation keeps the value saved in the bundle.
	   if (savedInstanceState == null) initialTotal = totalAttempts;
	   
	}

	/**
	 * Does nothing beyond the superclass; the sounds are released in onPause.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Reads back the keys written by onSaveInstanceState, and each lookup defaults to the
		// current field, so a missing key changes nothing.
		TextView hintLabel = (TextView) findViewById(ResourceGroup7F0A.hintLabel);
		View cellOne = findViewById(ResourceGroup7F0A.firstCell);
		
	  	if (savedInstanceState != null) {
			
			initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
			cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
		    answered = savedInstanceState.getBoolean("booleanWrong", answered);
			wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
			answerText = savedInstanceState.getString("answerString");
			sessionActive = savedInstanceState.getBoolean("newBool", sessionActive);
			sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
			sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);

		    // The session icon comes from the saved count: in progress after at least one attempt,
		    // new otherwise.
		    if (sessionActive) {
		    	
		    	if        (sessionTotal >= 1)
		    		((ImageView) findViewById(ResourceGroup7F0A.newSessionIcon)).setImageResource(ResourceGroup7F07.sessionInProgressIcon);
			    else if   (sessionTotal == 0)
		    		((ImageView) findViewById(ResourceGroup7F0A.newSessionIcon)).setImageResource(ResourceGroup7F07.sessionNewIcon);
			    hideStatsLabels();

		    }

		    // Runs before the problem is restored, since it depends only on the counters and the
		    // session flag.
		    updateStats();
			// The problem's fields must be restored before restoreWrongState below, which replays
			// onClickSolution from them. Keys 1 to 6 are written only when nonzero, so a zero
			// field falls back to the current value.
			question.setKind(savedInstanceState.getInt("5", question.getKind()));
			question.setNumerator(savedInstanceState.getInt("1", question.getNumerator()));
			question.setDenominator(savedInstanceState.getInt("2", question.getDenominator()));
			question.setNumerator2(savedInstanceState.getInt("3", question.getNumerator2()));
			question.setDenominator2(savedInstanceState.getInt("4", question.getDenominator2()));
		    question.setMultiplier(savedInstanceState.getInt("6", question.getMultiplier()));
		    
	    	hintLabel.setVisibility(savedInstanceState.getInt("visibility3", hintLabel.getVisibility()));
			// A hidden hint label means a problem was on screen, so the next panel is shown again.
			if (hintLabel.getVisibility() == View.GONE) {

		    	hideHintLabel();
		    	revealNextPanel();
		    	
			}
		    
		    // restoreWrongState needs this solution state to replay the hints.
		    solutionShown = savedInstanceState.getBoolean("key10", solutionShown);
		    hintStep = savedInstanceState.getInt("key11", hintStep);
		    
		    // The first cell's clickability stands for the problem's state: clickable means not
		    // yet answered.
		    cellOne.setClickable(savedInstanceState.getBoolean("clickable", cellOne.isClickable()));

		    if (cellOne.isClickable()) {

		    	// Unanswered problem: the cells are active, and Next and the solution button are
		    	// disabled.
		    	enableCells();
				disableNextButton();
				disableSolutionButton();
				
	        } else {

	        	// Answered problem: Next is usable, and when a cell had been tapped the marks and
	        	// hints are repainted.
	        	highlightNextButton();
	        	
	        	if (cellSelected)
	        		restoreWrongState();
	        	
	        }
	        
	        question.refreshValue();
		    
		    // The lists are replaced whole, and rebuildTimeLog below reads them.
		    timeLog = savedInstanceState.getStringArrayList("stringArray");
		    timeFlags = savedInstanceState.getIntegerArrayList("booleanArray");
		    bestTime = savedInstanceState.getDouble("bestTime", bestTime);
		    timerStreakCounter = savedInstanceState.getInt("timerStreakCounter", timerStreakCounter);
		    streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
		    timerModeOn = savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);
		    startTime = savedInstanceState.getLong("initialTime", startTime);
		    endTime = savedInstanceState.getLong("finalTime", endTime);
		    averageTime = savedInstanceState.getDouble("averageTime", averageTime);

		    // The restored base keeps the chronometer counting from the original start of the
		    // round.
		    timerBase = savedInstanceState.getLong("timeOnRotation", timerBase);
			
		    // The timer panel is rebuilt only when timer mode was on; a running round gets its
		    // display and highlight back.
		    if (timerModeOn) {

		    	((LinearLayout) findViewById(ResourceGroup7F0A.timerPanel)).setVisibility(View.VISIBLE);
		    	bindTimer();
				updateCounter();
		    	showTimerOnIcon();

		    	if (streakActive) {

		    		setTimerColorHighlight();
		    		showActiveTimerIcon();
		    		startTimer();

		    	}

		    }
		    
		    // Runs whether or not timer mode is on, so the log survives toggling the mode.
		    rebuildTimeLog();

			// The bundle copies override the values onCreate loaded from storage.
			currentStreak8 = savedInstanceState.getInt("copyCurrentStreak", currentStreak8);
			recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);

		}

	}
	
	@Override
	public void onResume() {
		super.onResume();

        // Restarts the display of a running round, which onSaveInstanceState stopped.
        if (timerModeOn && streakActive)
            startTimer();

		resumeTime = System.currentTimeMillis(); // update time of resume
		// Retries a pending ad load; onStop cancels such a retry.
		if(adController != null && adController.isRetryPending())
		{
			adController.retryLoad();
		}
		// The sounds are rebuilt on each resume because onPause released them.
		loadSounds();
	}

	// ***********
	// saves fields on orientation change and when user leaves app

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		TextView hintLabel = (TextView) findViewById(ResourceGroup7F0A.hintLabel);
		View cellOne = findViewById(ResourceGroup7F0A.firstCell);

		// These keys must match the ones read in onRestoreInstanceState.
		savedInstanceState.putBoolean("booleanSelected", cellSelected);
		savedInstanceState.putBoolean("booleanWrong", answered);
		savedInstanceState.putInt("wrong_cell_id", wrongCellId);
		savedInstanceState.putString("answerString", answerText);
		savedInstanceState.putBoolean("newBool", sessionActive);
		savedInstanceState.putInt("newCorr", sessionCorrect);
		savedInstanceState.putInt("newTot", sessionTotal);
		// Saved so it survives recreation, since onCreate sets it only when there is no bundle.
		savedInstanceState.putInt("initialtotal", initialTotal);
		
		savedInstanceState.putBoolean("key10", solutionShown);
		savedInstanceState.putInt("key11", hintStep);
		// The whole lists are saved so rebuildTimeLog can recreate every row and its best-time
		// flag.
		savedInstanceState.putStringArrayList("stringArray", timeLog);
		savedInstanceState.putIntegerArrayList("booleanArray", timeFlags);
		savedInstanceState.putDouble("bestTime", bestTime);
		savedInstanceState.putInt("timerStreakCounter", timerStreakCounter);
		savedInstanceState.putBoolean("isStreakActive", streakActive);
		savedInstanceState.putBoolean("isTimerModeOn", timerModeOn);
		savedInstanceState.putLong("initialTime", startTime);
		savedInstanceState.putLong("finalTime", endTime);
		savedInstanceState.putDouble("averageTime", averageTime);

		// The chronometer base is saved so a restored round keeps its original start.
		savedInstanceState.putLong("timeOnRotation", timerBase);

		savedInstanceState.putInt("copyCurrentStreak", currentStreak8);
		savedInstanceState.putInt("copyRecordStreak", recordStreak);

		// Stops the chronometer of a running round; onResume starts it again from timerBase.
		if (streakActive) timer.stop();
		// Problem fields are stored only when nonzero, and restore keeps the current value for any
		// missing key.
		if (question.getKind()        != 0)    savedInstanceState.putInt("5",             question.getKind());
		if (question.getNumerator()   != 0)    savedInstanceState.putInt("1",             question.getNumerator());
		if (question.getDenominator() != 0)    savedInstanceState.putInt("2",             question.getDenominator());
		if (question.getNumerator2()  != 0)    savedInstanceState.putInt("3",             question.getNumerator2());
		if (question.getDenominator2()!= 0)    savedInstanceState.putInt("4",             question.getDenominator2());
		if (question.getMultiplier()  != 0)    savedInstanceState.putInt("6",             question.getMultiplier());
		if (hintLabel !=  null    )    savedInstanceState.putInt("visibility3",   hintLabel.getVisibility());
		// Whether the cells accept taps tells restore if the problem was answered.
		if (cellOne   !=  null    )    savedInstanceState.putBoolean("clickable", cellOne.isClickable());
		
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancels a pending ad retry while the activity is not visible, and onResume retries it
		// later.
		if(adController != null && adController.isRetryPending())
		{
			adController.cancelRetry();
		}
	}


	@Override
	public void onPause()
	{
		// The sounds are released before the superclass call.
		releaseSounds();
		super.onPause();
	    resetTimers();
	}

    @Override
    public void finish()
    {
        // The interstitial is shown before the activity finishes.
        showInterstitial();
        super.finish();
    }

    /**
     * Callback from the banner fragment, which loads the banner for this screen's adSlot.
     */
    @Override
    public void prepareBanner() {
    	if(banner != null) {
        	banner.loadBanner(adSlot);
        }
    }

	public void handleAnswer(int button)
	{
	    // Counted first, so every judged tap is an attempt whether right or wrong.
	    recordAttempt(); // counter totalAttempts++ and writes to file
	    
	    TextView cell1 = (TextView) findViewById(ResourceGroup7F0A.firstChoiceText);
	    TextView cell2 = (TextView) findViewById(ResourceGroup7F0A.secondChoiceText);
	    TextView cell3 = (TextView) findViewById(ResourceGroup7F0A.thirdChoiceText);
	    TextView cell4 = (TextView) findViewById(ResourceGroup7F0A.fourthChoiceText);

	    // Display text of the right answer; both the per-cell check below and markCorrectCells
	    // compare cell texts against it.
	    answerText = question.getDisplay();
	    
	    // The same logic runs for each cell: a text that differs from the display string marks
	    // that cell wrong, ends the streak and plays wrong feedback, while an equal text counts a
	    // correct answer and plays correct feedback.
	    switch(button)
	    {
	    case 1:
	    	if (!cell1.getText().toString().equals(question.getDisplay())) {
	    		markWrongCell(button, findViewById(ResourceGroup7F0A.firstCell));

	    		playWrongFeedback();
	    		
	    	} else {
	    		
	    		recordCorrectAnswer();
	    		playCorrectFeedback();
	    	}
	        break;
	    case 2:
	    	if (!cell2.getText().toString().equals(question.getDisplay())) {
	    		markWrongCell(button, findViewById(ResourceGroup7F0A.secondCell));

	    		playWrongFeedback();
	    		
	    		
	    	} else {
	    		
	    		recordCorrectAnswer();
	    		playCorrectFeedback();
        	
	    	}
	        break;
	    case 3:
	    	if (!cell3.getText().toString().equals(question.getDisplay())) {
	    		markWrongCell(button, findViewById(ResourceGroup7F0A.thirdCell));
	    		
	    		playWrongFeedback();
	    		
	    	} else {
	    		
	    		recordCorrectAnswer();
	    		playCorrectFeedback();

	        }
	        break;
	    case 4:
	    	if (!cell4.getText().toString().equals(question.getDisplay())) {
	    		markWrongCell(button, findViewById(ResourceGroup7F0A.fourthCell));
	    		
	    		playWrongFeedback();
	    		
	    	} else {
	    		
	    		recordCorrectAnswer();
	    		playCorrectFeedback();

	        }
	        break;
	    }
	    
	    // Runs after either outcome: it fills the blank, marks the right cell, refreshes the stats
	    // and enables the solution button.
	    updateHeaderText();
	    markCorrectCells();
	    updateStats();
	    enableSolutionButton();
	    
	}
	
}
