/*
 * An Android activity that runs a practice drill comparing two generated values: tapping one of
 * three cells submits an answer code, which onAnswerSelected checks against the comparison held by
 * the MathProblem model. Lifetime correct and total counts, the current and record answer streaks
 * and the best timed-round result are kept in SharedPreferences and reread by refreshStats, while
 * session counts, the optional timed round of ten correct answers and the step-by-step solution
 * from FractionSteps live in fields. onSaveInstanceState writes those fields to the Bundle and
 * onRestoreInstanceState redraws the screen from them. Sounds are loaded in onResume and released
 * in onPause.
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

import app.practice.InterstitialAdController;
import app.practice.BaseAdsComponent;
import practice.ColorIds;
import practice.DrawableIds;
import app.practice.PreferenceStore;
import practice.LayoutIds;
import app.practice.MathProblem;
import app.practice.FractionSteps;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

public class PracticeComparisons extends BaseAdsComponent implements FragSmartBanner2.BannerHost {
	final int cellCount = 2;
	private final int sessionLimit = 40;
	/**
	 * Counted only while session mode is on; onClickNewSession sets it back to zero.
	 */
	private int sessionCorrect;
    private int sessionTotal;
    /**
     * In-memory copy of the "comparisons" entry in the "totalCorrect" preferences; onCorrectAnswer
     * writes it back and loadTotalCorrect reloads it.
     */
    private int lifetimeCorrect;
    private int lifetimeTotal;
    /**
     * Set from lifetimeTotal on a fresh start in onCreate and carried through the Bundle under
     * "initialtotal" when the activity is recreated.
     */
    private int initialTotal;
    private double sessionPercent;
    private double lifetimePercent;  
    private boolean isCollapsed;
    private boolean isSessionMode = false;
    String gradeText;
    /**
     * Comparison code of the current problem (1, 2 or 3), used to mark the correct cell in green
     * again after a restore.
     */
    int answerId;
    /**
     * Cell number of the wrong pick, kept so restoreAnswerState can draw the red mark again.
     */
    int wrongCellId;
    /**
     * Number of solution steps as reported by the solver's getLayout, refreshed on each solution
     * click.
     */
    int solutionCount;
    Chronometer timer;
    /**
     * System.nanoTime at the start of a timed round; the Chronometer only displays time and does
     * not measure it.
     */
    long startTime;
    long endTime;
    /**
     * Elapsed-realtime base given to the Chronometer, saved so a recreated activity can keep
     * counting from the same start.
     */
    long timeOnRotation;
    double averageTime;
    /**
     * Average nanoseconds per correct answer for the last finished round; saveTimerRecord persists
     * this value.
     */
    Long lastTime;
    long resumedAt;
    long pausedAt;
    private PreferenceStore preferences;
    InterstitialAdController interstitialAds;
    FragSmartBanner2 bannerFragment;
    MathProblem comparisonModel = new MathProblem();    
    /**
     * Set by onWrongAnswer and cleared by onClickNext; saved so the wrong mark comes back after
     * recreation.
     */
    boolean answeredWrong = false;
	boolean cellSelected = false;
	/**
	 * How many solution clicks have been handled; onClickSolution uses it as a small step counter
	 * running from 0 to solutionCount + 1.
	 */
	int solutionsShown = 0;
	boolean solutionVisible = false;
	/**
	 * Set by the long press that jumps to the last step; it makes scrollResults scroll to the top
	 * instead of the bottom.
	 */
	boolean fastForwarded = false;
	FractionSteps solver = new FractionSteps();
	/**
	 * True while a timed round is running, from the Next press that starts it until the tenth
	 * correct answer, a wrong answer or a reset.
	 */
	boolean streakActive = false;
	boolean timerMode = false;
	/**
	 * A round ends when timerCorrect reaches timerGoal, so ten correct answers in a row count as
	 * one timed result.
	 */
	int timerCorrect = 0;
	int timerGoal = 10;
	TextView headerText;
	ImageView expandIndicator;
	LinearLayout expandablePanel;
	/**
	 * Best average in seconds among the results listed on this screen; zero means the list is
	 * empty. It is separate from the persisted record.
	 */
	double bestTime = 0;
	/**
	 * Parallel lists for the result panel: the formatted time text and a flag where 1 marks a
	 * result that beat the best time before it.
	 */
	ArrayList<String> resultLines = new ArrayList<String>();
	ArrayList<Integer> resultFlags = new ArrayList<Integer>();	
	/**
	 * Consecutive correct answers, persisted under "currentStreakComparisons" after every change.
	 */
	int currentStreak5 = 0;
	int recordStreak = 0;
    private SoundPool soundPool;
    private int maxStreams = 1;
    private int wrongSoundId;
    private boolean wrongSoundLoaded = false;
    private int correctSoundId;
    private boolean correctSoundLoaded = false;
    private int neutralSoundId;
    private boolean neutralSoundLoaded = false;
    /**
     * Vibration lengths in milliseconds: short for a right answer, long for a wrong one.
     */
    private final int shortVibration = 50; 
    private final int longVibration = 600; 

/**
 * Builds the SoundPool only when sound praise is on, so soundPool stays null otherwise and the
 * play methods skip it. Loading is asynchronous, which is why each sample has a loaded flag that
 * the listener sets.
 */
private void loadSounds() {
	if(preferences.isSoundPraiseOn()) {
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		wrongSoundId = soundPool.load(this, SoundIds.wrongAnswer, 1);	
		correctSoundId = soundPool.load(this, SoundIds.correctAnswer, 1);
		neutralSoundId = soundPool.load(this, SoundIds.neutral, 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	      	@Override
	      	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	    		// Status 0 means the sample loaded; the sample id tells which of the three flags
	    		// to set.
	    		if (status == 0) {
	    			if (sampleId == wrongSoundId) {
	    				wrongSoundLoaded = true;
	    			} else if (sampleId== correctSoundId){
	    				correctSoundLoaded = true;
	    			} else if (sampleId == neutralSoundId) {
	    				neutralSoundLoaded = true;
	    			}
	    		}
	    	}
	    });
	}
}

/**
 * Has to run before setHeaderText, expandPanel or collapsePanel, which use these three fields.
 */
private void bindViews() {
    expandablePanel = (LinearLayout) findViewById(ViewIds.expandablePanel);
	headerText = (TextView) findViewById(ViewIds.headerText);
	expandIndicator = (ImageView) findViewById(ViewIds.expandIndicator);
}

/**
 * Leaves both resumedAt and pausedAt at zero.
 */
private void resetTimes() {
	pausedAt = System.currentTimeMillis();
	resumedAt = 0; 
	pausedAt = 0; 
}

/**
 * The controller is created in onCreate, so the null check covers calls made before that.
 */
private void showInterstitial() {
	if (interstitialAds != null) {
		interstitialAds.show();
	}
}

private void requestInterstitial() {
	if (interstitialAds != null) {
		interstitialAds.requestAd();
	}
}

/**
 * Each channel checks its own preference, so sound and vibration can be switched on or off
 * independently.
 */
private void giveCorrectFeedback() {
   	if (preferences.isSoundPraiseOn()) {
		playCorrectSound();
	}
	if (preferences.isVibrationOn()) {
		vibrate(shortVibration);
	}
}
	
private void giveWrongFeedback() {
   	if (preferences.isSoundPraiseOn()) {
		playWrongSound();
	}
	if (preferences.isVibrationOn()) {
		vibrate(longVibration);
	}
}

/**
 * soundPool is null when sound is off or after onPause, and the flag stays false until loading
 * finishes, so an early tap plays nothing.
 */
private void playCorrectSound() {
	if (preferences.isSoundPraiseOn()) {
		if(soundPool != null && correctSoundLoaded) {
			soundPool.play(correctSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
}

private void playWrongSound() {
	if (preferences.isSoundPraiseOn()) {
		if(soundPool != null && wrongSoundLoaded) {
			soundPool.play(wrongSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
}
/**
 * Clearing the flags stops the play methods from using sample ids of a released pool until
 * loadSounds builds a new one in onResume.
 */
private void releaseSoundPool() {
    if(soundPool != null) {
        soundPool.release();
        wrongSoundLoaded = false;
		correctSoundLoaded = false;
		neutralSoundLoaded = false;
       	soundPool = null;
    }
}

private void vibrate(int length) {
	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	v.vibrate(length);
}

private void updateBanner() {
	if (bannerFragment != null) {
		bannerFragment.refreshBanner();
	}
}

/**
 * The record is stored in nanoseconds per answer, and 0 means no record has been set yet.
 */
public long getBestTimerRecord() {
	SharedPreferences timerRecords = getSharedPreferences("timerRecords", 0);
	return timerRecords.getLong("recordTimerComparisons", 0);
}

/**
 * Called by onClickSolution before it advances solutionsShown, so the click that finds
 * solutionsShown at 1 reveals the second line and the click at 2 reveals the third. Scrolling is
 * posted so it runs after the new line is laid out.
 */
public void scrollResults() {
	final ScrollView scroller = (ScrollView) findViewById(ViewIds.solutionScroll);
	if (solutionsShown == 1) {
		TextView solutionInner1 = (TextView)findViewById(ViewIds.solutionLine2);
		solutionInner1.setVisibility(View.VISIBLE);
	} else if (solutionsShown == 2) {
		TextView solutionInner1 = (TextView)findViewById(ViewIds.solutionLine3);
		solutionInner1.setVisibility(View.VISIBLE);
	}
	if (!fastForwarded) {
		scroller.post(new Runnable() {
		    public void run() {
		    	scroller.fullScroll(ScrollView.FOCUS_DOWN);
		    }
		});
	} else if (fastForwarded) {
		scroller.post(new Runnable() {
		    public void run() {
		    	scroller.fullScroll(ScrollView.FOCUS_UP);
		    }
		});
	}
}

/**
 * Greys out and disables the Next button while a new question waits for an answer, closes any open
 * solution and disables the solution button.
 */
public void showNextButton() {
	View nextButton = (TextView)findViewById(ViewIds.nextButton);
	nextButton.setBackgroundResource(ColorIds.disabledButton);
	nextButton.setClickable(false);
	((TextView)nextButton).setText("Next");
	resetSolutionState();
	disableSolutionButton();
}

/**
 * The thresholds are checked from the top down and the first match wins, so 88.5 falls through to
 * grade87. Afterwards the text becomes not-available when the mode being shown has no answers yet.
 */
public void setGradeFromPercent(double percent) {
	if (percent >= 100) {
		gradeText = (String) getText(StringIds.grade100);
	} else if (percent >= 97) {
		gradeText = (String) getText(StringIds.grade97);
	} else if (percent >= 94) {
		gradeText = (String) getText(StringIds.grade94);
	} else if (percent >= 90) {
		gradeText = (String) getText(StringIds.grade90);
	} else if (percent >= 87) {
		gradeText = (String) getText(StringIds.grade87); 
	} else if (percent >= 84) {
		gradeText = (String) getText(StringIds.grade84); 
	} else if (percent >= 80) {
		gradeText = (String) getText(StringIds.grade80);
	} else if (percent >= 77) {
		gradeText = (String) getText(StringIds.grade77);
	} else if (percent >= 74) {
		gradeText = (String) getText(StringIds.grade74); 
	} else if (percent >= 70) {
		gradeText = (String) getText(StringIds.grade70); 
	} else if (percent >= 67) {
		gradeText = (String) getText(StringIds.grade67); 
	} else if (percent >= 64) {
		gradeText = (String) getText(StringIds.grade64);
	} else if (percent >= 60) {
		gradeText = (String) getText(StringIds.grade60);
	} else if (percent >= 57) {
		gradeText = (String) getText(StringIds.grade57);
	} else if (percent >= 54) {
		gradeText = (String) getText(StringIds.grade54);	
	} else {
		gradeText = (String) getText(StringIds.gradeBelow54);		
	}

	// Lifetime mode is judged by lifetimeTotal and session mode by sessionTotal, so a fresh
	// session shows no grade even with a long history.
	if (!isSessionMode && lifetimeTotal == 0) {
		gradeText = (String) getText(StringIds.gradeNotAvailable);
	} else if (isSessionMode && sessionTotal == 0) {
		gradeText = (String) getText(StringIds.gradeNotAvailable);
	}
	
	TextView gradeLabel = (TextView)findViewById(ViewIds.gradeText);
	gradeLabel.setText(gradeText);
}

/**
 * Hides the lifetime-only labels while session mode is on; showStatsLabels makes the same four
 * views visible again.
 */
public void hideStatsLabels() {
	TextView numRightLabel = (TextView)findViewById(ViewIds.numRightLabel);
	numRightLabel.setVisibility(View.GONE);
	TextView totalAnsweredLabel = (TextView)findViewById(ViewIds.levelText);
	totalAnsweredLabel.setVisibility(View.GONE);
	TextView levelLabel = (TextView)findViewById(ViewIds.levelLabel);
	levelLabel.setVisibility(View.GONE);
	TextView gradeLabel = (TextView)findViewById(ViewIds.gradeLabel);
	gradeLabel.setVisibility(View.GONE);
}

/**
 * Picks the level text from lifetimeTotal in descending order, so 1000 answers gives level983 and
 * anything under 12 gives levelBelow12. refreshStats calls it only in lifetime mode.
 */
public void setTotalLevelText() {
	String levelText = null;
	if (lifetimeTotal >= 5000) {
		levelText = (String) getText(StringIds.level5000);
	} else if (lifetimeTotal >= 3500) {
		levelText = (String) getText(StringIds.level3500);
	} else if (lifetimeTotal >= 2928) {
		levelText = (String) getText(StringIds.level2928);
	} else if (lifetimeTotal >= 2448) {
		levelText = (String) getText(StringIds.level2448);
	} else if (lifetimeTotal >= 2044) {
		levelText = (String) getText(StringIds.level2044);
	} else if (lifetimeTotal >= 1706) {
		levelText = (String) getText(StringIds.level1706);
	} else if (lifetimeTotal >= 1422) {
		levelText = (String) getText(StringIds.level1422);
	} else if (lifetimeTotal >= 1183) {
		levelText = (String) getText(StringIds.level1183);
	} else if (lifetimeTotal >= 983) {
		levelText = (String) getText(StringIds.level983);
	} else if (lifetimeTotal >= 815) {
		levelText = (String) getText(StringIds.level815);
	} else if (lifetimeTotal >= 674) {
		levelText = (String) getText(StringIds.level674);
	} else if (lifetimeTotal >= 556) {
		levelText = (String) getText(StringIds.level556);
	} else if (lifetimeTotal >= 456) {
		levelText = (String) getText(StringIds.level456);
	} else if (lifetimeTotal >= 373) {
		levelText = (String) getText(StringIds.level373);
	} else if (lifetimeTotal >= 303) {
		levelText = (String) getText(StringIds.level303);
	} else if (lifetimeTotal >= 244) {
		levelText = (String) getText(StringIds.level244);
	} else if (lifetimeTotal >= 194) {
		levelText = (String) getText(StringIds.level194);
	} else if (lifetimeTotal >= 153) {
		levelText = (String) getText(StringIds.level153);
	} else if (lifetimeTotal >= 118) {
		levelText = (String) getText(StringIds.level118);
	} else if (lifetimeTotal >= 89) {
		levelText = (String) getText(StringIds.level89);
	} else if (lifetimeTotal >= 65) {
		levelText = (String) getText(StringIds.level65);
	} else if (lifetimeTotal >= 44) {
		levelText = (String) getText(StringIds.level44);
	} else if (lifetimeTotal >= 27) {
		levelText = (String) getText(StringIds.level27);
	} else if (lifetimeTotal >= 12) {
		levelText = (String) getText(StringIds.level12);
	} else {
		levelText = (String) getText(StringIds.levelBelow12);
	}
	TextView levelLabel = (TextView)findViewById(ViewIds.levelText);
	levelLabel.setText(levelText);
}

public void hideHint() {
	View hint2 = (TextView)findViewById(ViewIds.secondHint);
	hint2.setVisibility(View.GONE);
}

public void showStatsLabels() {
	TextView numRightLabel = (TextView)findViewById(ViewIds.numRightLabel);
	numRightLabel.setVisibility(View.VISIBLE);
	TextView totalAnsweredLabel = (TextView)findViewById(ViewIds.levelText);
	totalAnsweredLabel.setVisibility(View.VISIBLE);
	TextView levelLabel = (TextView)findViewById(ViewIds.levelLabel);
	levelLabel.setVisibility(View.VISIBLE);
	TextView gradeLabel = (TextView)findViewById(ViewIds.gradeLabel);
	gradeLabel.setVisibility(View.VISIBLE);
}

/**
 * Uses the same cell numbers as onClickCell: 2 is the left cell, 1 the middle cell, and any other
 * value the right cell.
 */
public void highlightCell(int cellNumber) {
	View leftButton = findViewById(ViewIds.leftCell);
	View middleButton = findViewById(ViewIds.middleCell);
	View rightButton = findViewById(ViewIds.rightCell);
	if (cellNumber == 2) {
		leftButton.setBackgroundResource(DrawableIds.cellCorrect); } 
	else if (cellNumber == 1) {
	    middleButton.setBackgroundResource(DrawableIds.cellCorrect); } 
	else {
		rightButton.setBackgroundResource(DrawableIds.cellCorrect); }
}

/**
 * The record is in nanoseconds, so dividing by 1e9 gives seconds; "#.000" turns 1234567890 ns into
 * "1.235". Without a record the toast reads "Not Set" and is shown briefly.
 */
public void showRecordToast(String introToast) {
	long bestTime = getBestTimerRecord();
	Toast finalToast;
	
	if (bestTime == 0) {
		finalToast = Toast.makeText(getApplicationContext(), introToast + "Not Set", Toast.LENGTH_SHORT);
	} else {
		DecimalFormat formatter = new DecimalFormat("#.000");
		double checker = bestTime/1e9d;
		String formatted = formatter.format(checker);
		finalToast = Toast.makeText(getApplicationContext(), introToast + formatted + "s", Toast.LENGTH_LONG);      		
	}
	finalToast.setGravity(Gravity.CENTER, 0 ,0);
	finalToast.show();
}
		
/**
 * The Chronometer drives the on-screen clock, while startTime, taken right after, is what
 * computeAverageTime measures from.
 */
public void startTimer() {
	timer.start();
	startTime = System.nanoTime();
	showTimerRunningIcon();
}

/**
 * timer is null until this runs, so startTimerMode and the restore path call it before any start
 * or stop.
 */
public void initTimer() {
	timer = (Chronometer) findViewById(ViewIds.chronometer);
}

public void stopTimer() {
	timer.stop();
	showTimerStoppedIcon();
}

public void hideSolutionLabels() {
	TextView solutionInner1 = (TextView)findViewById(ViewIds.solutionLine2);
	solutionInner1.setVisibility(View.GONE);
	TextView solutionInner2 = (TextView)findViewById(ViewIds.solutionLine3);
	solutionInner2.setVisibility(View.GONE);
}
/**
 * Side 1 is the first value and side 2 the second; any other number changes nothing. The hide and
 * show helpers below use the same convention.
 */
public void hideCellCounts(int leftRight) {
	TextView firstCellCount = (TextView)findViewById(ViewIds.firstExponent);
	TextView secondCellCount = (TextView)findViewById(ViewIds.secondExponent);
	switch (leftRight) {
		case 1:
			firstCellCount.setVisibility(View.GONE);
			break;
		case 2:
			secondCellCount.setVisibility(View.GONE);
			break;
		}
	}

/**
 * Zero also counts as a multiple; showStreakMessages passes the streak after incrementStreak has
 * raised it.
 */
public boolean isMultipleOfTen(int preCategory) {
	boolean isValid = false;
	if (preCategory % 10 == 0) {
		isValid = true;
	}
	return isValid;
}

public void hideCellTotals(int leftRight) {
	View firstCellTotal = findViewById(ViewIds.firstCellTotal);
	View secondCellTotal = findViewById(ViewIds.secondCellTotal);
	switch (leftRight) {
		case 1:
			firstCellTotal.setVisibility(View.GONE);
			break;
		case 2:
			secondCellTotal.setVisibility(View.GONE);
			break;
		}
	}

public void hideResultsPanel() {
	findViewById(ViewIds.extraCell).setVisibility(View.GONE);
}

/**
 * Hides the value of one side together with its exponent.
 */
public void hideStats(int whichSide) {
    TextView equText1 = (TextView)findViewById(ViewIds.firstValue);
    TextView greText1 = (TextView)findViewById(ViewIds.secondValue);	
		switch (whichSide) {
		case 1:
			equText1.setVisibility(View.GONE);
			break;
		case 2:
			greText1.setVisibility(View.GONE);
			break;
	}
	hideCellCounts(whichSide);
}

/**
 * Disabling also greys the background, so the button looks inactive until an answer has been
 * given.
 */
public void disableSolutionButton() {
	View solutionButton = (ImageButton)findViewById(ViewIds.solutionButton);
	solutionButton.setBackgroundResource(ColorIds.disabledButton);
	solutionButton.setEnabled(false);
}

/**
 * The solution scroll and the hint panel share the same space: this method shows the hint panel
 * and showSolutionView does the reverse.
 */
public void hideSolutionView() {
	View solutionOuter = findViewById(ViewIds.solutionScroll);
	solutionOuter.setVisibility(View.GONE);
	View hintOuter = findViewById(ViewIds.hintPanel);
	hintOuter.setVisibility(View.VISIBLE);
}

public void showSolutionLabels() {
	TextView solutionInner1 = (TextView)findViewById(ViewIds.solutionLine2);
	solutionInner1.setVisibility(View.VISIBLE);
	TextView solutionInner2 = (TextView)findViewById(ViewIds.solutionLine3);
	solutionInner2.setVisibility(View.VISIBLE);
}

public void showCellCounts(int leftRight) {
	TextView firstCellCount = (TextView)findViewById(ViewIds.firstExponent);
	TextView secondCellCount = (TextView)findViewById(ViewIds.secondExponent);
	switch (leftRight) {
		case 1:
			firstCellCount.setVisibility(View.VISIBLE);
			break;
		case 2:
			secondCellCount.setVisibility(View.VISIBLE);
			break;
		}
	}

/**
 * Lifetime counts are reread from SharedPreferences each time, so the stored values decide what is
 * shown. In session mode the percent has a zero guard, so 3 of 4 gives 75.00% and 0 of 0 gives
 * 0.00%.
 */
public void refreshStats() {
	loadTotalCorrect();
	loadTotals();
	computeLifetimePercent();
	if (!isSessionMode) {
		setGradeFromPercent(lifetimePercent);
		setTotalLevelText();
	} else if (isSessionMode) {
		sessionPercent = (sessionTotal == 0) ? 0 : ((double)(sessionCorrect)/(double)(sessionTotal)) * 100;
		setGradeFromPercent(sessionPercent);		
	}
	
	TextView currentCorrect = (TextView)findViewById(ViewIds.currentCorrect);
	TextView currentTotal = (TextView)findViewById(ViewIds.currentTotal);
	TextView currentGrade = (TextView)findViewById(ViewIds.currentGrade);
	if (!isSessionMode) {
		currentCorrect.setText(Integer.toString(lifetimeCorrect));
		currentTotal.setText(Integer.toString(lifetimeTotal));
		currentGrade.setText(String.format("%.2f%%", lifetimePercent));
	} else if (isSessionMode) {
		currentCorrect.setText(Integer.toString(sessionCorrect));
		currentTotal.setText(Integer.toString(sessionTotal));
		currentGrade.setText(String.format("%.2f%%", sessionPercent));
	}
}

public void showCellTotals(int leftRight) {
	View firstCellTotal = findViewById(ViewIds.firstCellTotal);
	View secondCellTotal = findViewById(ViewIds.secondCellTotal);
	switch (leftRight) {
		case 1:
			firstCellTotal.setVisibility(View.VISIBLE);
			break;
		case 2:
			secondCellTotal.setVisibility(View.VISIBLE);
			break;
		}
	}

/**
 * isCollapsed decides which of expandPanel and collapsePanel the next tap on the indicator calls.
 */
public void collapsePanel() {
	isCollapsed = true;
	expandIndicator.setImageResource(DrawableIds.collapsedIndicator);
	expandablePanel.setVisibility(View.GONE);
}

/**
 * True only on the answer that lifts the streak one past the recordStreak field, so with a record
 * of 7 it fires when the streak reaches 8. The field is only reloaded in checkStreakRecord, so
 * later answers in the same run do not fire it again.
 */
@Override
public boolean isJustPastRecord() {
	return (currentStreak5 == recordStreak + 1);
}

/**
 * Writes the zero straight to preferences, so a restart does not bring the broken streak back.
 */
public void resetCurrentStreak() {
	currentStreak5 = 0;
	saveCurrentStreak();
}

public void showRowCounts(int leftRight) {
    View equText1 = (TextView)findViewById(ViewIds.firstValue);
    View greText1 = (TextView)findViewById(ViewIds.secondValue);	
		switch (leftRight) {
		case 1:
			equText1.setVisibility(View.VISIBLE);
			break;
		case 2:
			greText1.setVisibility(View.VISIBLE);
			break;
	}
}

/**
 * Does nothing unless the solution is open; otherwise it puts the button icon back, hides the
 * solution and sets solutionsShown back to zero, as the expression at the end evaluates to 0.
 */
public void resetSolutionState() {
	if (solutionVisible) {
		ImageButton solutionButton = (ImageButton)findViewById(ViewIds.solutionButton);
		solutionButton.setImageResource(DrawableIds.solutionIcon);
		solutionButton.setBackgroundResource(DrawableIds.solutionButtonBackground);
		hideSolutionView();
		hideSolutionLabels();
		solutionCount = 0;
		solutionVisible = false;
		fastForwarded = false;
		solutionsShown = 0 + 1 - 1;
	}
}

public void enableSolutionButton() {
	View solutionButton = (ImageButton)findViewById(ViewIds.solutionButton);
	solutionButton.setBackgroundResource(DrawableIds.solutionButtonBackground);
	solutionButton.setEnabled(true);
}

/**
 * Setting the base to now makes the Chronometer count from zero; the value is kept so resumeTimer
 * can reuse it later.
 */
public void setTimerBase() {
	timeOnRotation = SystemClock.elapsedRealtime();
	timer.setBase(timeOnRotation);
}

public void showSolutionView() {
	View solutionOuter = findViewById(ViewIds.solutionScroll);
	solutionOuter.setVisibility(View.VISIBLE);
	View hintOuter = findViewById(ViewIds.hintPanel);
	hintOuter.setVisibility(View.GONE);
}

/**
 * Ends the round without recording it: the counter goes back to zero and streakActive becomes
 * false, so the next Next press starts a new round.
 */
public void stopAndResetTimer() {
	stopTimer();
	timer.setText("00:00");
	timerCorrect = 0;
	resetTimerColor();
	streakActive = false;
}

public void expandPanel() {
	isCollapsed = false;
	expandIndicator.setImageResource(DrawableIds.expandedIndicator);
	expandablePanel.setVisibility(View.VISIBLE);
}

/**
 * Replays the visible answer state after recreation. Replaying onWrongAnswer also runs its streak
 * and timer steps again, and the correct cell is then marked over it.
 */
public void restoreAnswerState() {
	if (answeredWrong) {
		onWrongAnswer(wrongCellId);
	}
	highlightCell(answerId);
	enableSolutionButton();
	if (solutionVisible) {
		showSolutionView();
		// The do-while clicks at least once, and each click moves solutionsShown forward one step
		// as in onClickSolution, so N clicks rebuild N revealed steps starting from a closed
		// solution.
		int solutionHelper = solutionsShown;
		solutionsShown = 0;
		int counter = 0;
		// Replays the solution steps that were shown before the state was saved.
		do {
			onClickSolution(findViewById(ViewIds.solutionButton)); 
			counter++;
		} while(counter < solutionHelper);
	}
}

/**
 * Shows progress as correct/goal, for example "3/10".
 */
public void updateTimerCounter() {
	TextView streak = (TextView)findViewById(ViewIds.timerCounter);
	String str1 = Integer.toString(timerCorrect);
	String str2 = str1 +"/"+ Integer.toString(timerGoal);
	streak.setText(str2);
}

/**
 * Reusing the saved base means the clock includes time spent while the activity was stopped, since
 * elapsed realtime keeps running.
 */
public void resumeTimer() {
	timer.setBase(timeOnRotation);
	timer.start();
}

/**
 * Redraws both values (updateRightValues fills the first side and updateLeftValues2 the second)
 * and hides the first hint message; the restore path uses it after rebuilding the model.
 */
public void updateLeftValues() {
	updateRightValues();
	updateLeftValues2();
	View hintMessage1 = (TextView)findViewById(ViewIds.firstHintMessage);
	hintMessage1.setVisibility(View.GONE);
	}

/**
 * Rebuilds the result views from the saved lists; index i in resultFlags belongs to index i in
 * resultLines, so both lists must have the same length.
 */
public void restoreResultLines() {
	LinearLayout recordInner = (LinearLayout)findViewById(ViewIds.timeRecords);
	int iteration = resultLines.size();
	for (int i = 0; i < iteration; i++) {
		TextView tempView = new TextView(this);
		tempView.setGravity(Gravity.RIGHT);
		if (resultFlags.get(i) == 1) {
			setBetterTimeBackground(tempView);
		}
		tempView.setText(resultLines.get(i));
		recordInner.addView(tempView);
	}
}

/**
 * commit writes synchronously, so the streak is on disk before the next answer can change it.
 */
public void saveCurrentStreak() {
	SharedPreferences currentStreaks = getSharedPreferences("currentStreaks", 0);
	SharedPreferences.Editor streakManipulator = currentStreaks.edit();
	streakManipulator.putInt("currentStreakComparisons", currentStreak5);
	streakManipulator.commit();
}

/**
 * Stores the current streak as the new record; callers decide when the streak deserves it.
 */
public void saveRecordStreak() {
	SharedPreferences streakRecords = getSharedPreferences("streakRecords", 0);
	SharedPreferences.Editor recordManipulator = streakRecords.edit();
	recordManipulator.putInt("recordStreakComparisons", currentStreak5);       		
	recordManipulator.commit();
}

public void setHeaderText() {
	headerText.setText(StringIds.comparisonsHeader);
}

/**
 * Divides the whole round by timerGoal to get time per answer, for example 25,000,000,000 ns over
 * 10 answers gives 2,500,000,000 ns, which is 2.5 s. The long division drops any remainder.
 */
public void computeAverageTime() {
	endTime = System.nanoTime();
	stopTimer();
	lastTime = (endTime - startTime)/(long)timerGoal;
	averageTime = (double)lastTime/1e9d;      		
}

/**
 * Resetting the backgrounds clears the green and red marks of the last answer.
 */
public void enableCells() {
	final View firstButton = findViewById(ViewIds.leftCell);
	final View middleButton = findViewById(ViewIds.middleCell);
	final View lastButton = findViewById(ViewIds.rightCell);
	firstButton.setClickable(true);
	middleButton.setClickable(true);
	lastButton.setClickable(true);
	firstButton.setBackgroundResource(DrawableIds.cellDefault);
	middleButton.setBackgroundResource(DrawableIds.cellDefault);
	lastButton.setBackgroundResource(DrawableIds.cellDefault);
}

/**
 * Disabling every cell first keeps a second tap from counting as another answer to the same
 * question.
 */
public void disableCells() {
	final View firstButton = findViewById(ViewIds.leftCell);
	final View middleButton = findViewById(ViewIds.middleCell);
	final View lastButton = findViewById(ViewIds.rightCell);
	View barBottom = findViewById(ViewIds.extraCell);
	firstButton.setClickable(false);
	middleButton.setClickable(false);
	lastButton.setClickable(false);
	barBottom.setClickable(false);
}

public void loadTotalCorrect() {
	SharedPreferences correctAnswers = getSharedPreferences("totalCorrect", 0);
	lifetimeCorrect = correctAnswers.getInt("comparisons", 0);
}
public void loadCurrentStreak() {
	currentStreak5 = getSavedCurrentStreak();
}

/**
 * Each flag is appended in recordTimerResult before addResultLine, which keeps the two lists in
 * step.
 */
public void markFasterResult() {
	resultFlags.add(1);		
}

/**
 * With no answers yet the percent is 0 rather than a division by zero.
 */
public void computeLifetimePercent() {
	if (lifetimeTotal != 0) {
		lifetimePercent = (double)lifetimeCorrect/(double)lifetimeTotal * 100;
	} else lifetimePercent = 0;
}

public void markSlowerResult() {
	resultFlags.add(0);     		
}

public void loadRecordStreak() {
	recordStreak = getRecordStreak();
}

/**
 * Only shows the timer panel, the counter and the stored record; the round itself starts on the
 * next Next press.
 */
public void startTimerMode() {
	initTimer();
	resetTimerColor();
	updateTimerCounter();
	View timerPanel = (LinearLayout)findViewById(ViewIds.timerPanel);
	timerPanel.setVisibility(View.VISIBLE);
	showRecordToast("Current Record:\n");
}

/**
 * Saves the new lifetime count at once. During a round it counts the answer and lets
 * finishTimerRound close the round on the tenth one, then raises the streak and shows any streak
 * messages.
 */
public void onCorrectAnswer() {
	lifetimeCorrect++;
   	SharedPreferences correctAnswers2 = getSharedPreferences("totalCorrect", 0);
   	SharedPreferences.Editor correctManipulator = correctAnswers2.edit();
   	correctManipulator.putInt("comparisons", lifetimeCorrect);
   	correctManipulator.commit();
	if (streakActive) {
   		incrementTimerCount();
   		updateTimerCounter();
   		finishTimerRound();
   	}
   	incrementStreak();
   	showStreakMessages();
}

/**
 * Reads the lifetime answer count from the "totals" preferences; incrementTotal writes to the same
 * key.
 */
public void loadTotals() {
	SharedPreferences totalAnswers = getSharedPreferences("totals", 0);
	lifetimeTotal = totalAnswers.getInt("comparisons", 0);
}

public void incrementStreak() {
	currentStreak5= currentStreak5 + 1;
	saveCurrentStreak();
}

/**
 * The saved value is lastTime in nanoseconds per answer, the same unit that getBestTimerRecord and
 * showRecordToast expect.
 */
public void saveTimerRecord() {
	SharedPreferences records = getSharedPreferences("timerRecords", 0);
	SharedPreferences.Editor manipulator = records.edit();
	manipulator.putLong("recordTimerComparisons", lastTime);       		
	manipulator.commit();
	showRecordToast("New Record!\n");
}

/**
 * Passes 2 to the banner fragment's loadBanner, the same number given to InterstitialAdController
 * in onCreate.
 */
@Override
public void prepareBanner() {
	if (bannerFragment != null) {
		bannerFragment.loadBanner(2);
	}
}

public void incrementTimerCount() {
	timerCorrect++;
}

public void enableNextButton() {
	View nextButton = (TextView)findViewById(ViewIds.nextButton);
	nextButton.setBackgroundResource(DrawableIds.nextButtonEnabled);
	nextButton.setClickable(true);
}

/**
 * Runs before the answer is checked, so every answer adds to the total, right or wrong.
 */
public void incrementTotal() {
	lifetimeTotal++;
	SharedPreferences totalAnswers2 = getSharedPreferences("totals", 0);
	SharedPreferences.Editor totalManipulator = totalAnswers2.edit();
	totalManipulator.putInt("comparisons", lifetimeTotal);
	totalManipulator.commit();
}

/**
 * Generates a new problem, draws both sides through the category switches, shows the prompt hint
 * and resets the three comparison sign labels.
 */
public void prepareQuestion() {
	comparisonModel.generateProblem();
	updateRightValues();
	updateLeftValues2();
	View hintOuter = findViewById(ViewIds.hintPanel);
	hintOuter.setVisibility(View.VISIBLE);
	View hintMessage1 = (TextView)findViewById(ViewIds.firstHintMessage);
	hintMessage1.setVisibility(View.GONE);
	TextView hintMessage2 = (TextView)findViewById(ViewIds.secondHintMessage);
    hintMessage2.setText(getString(StringIds.chooseComparison));
	hintMessage2.setVisibility(View.VISIBLE);
	((TextView)findViewById(ViewIds.lessThanSign)).setText("<");
	((TextView)findViewById(ViewIds.greaterThanSign)).setText(">");
	((TextView)findViewById(ViewIds.equalsSign)).setText("=");
}

/**
 * Only the text is kept, because views cannot go into the Bundle; restoreResultLines creates new
 * views from it.
 */
public void addResultLine(TextView resultLine) {
	resultLines.add(resultLine.getText().toString()); 
}

public void highlightTimerText() {
	((TextView)findViewById(ViewIds.timerCounterLabel)).setTextColor(getResources().getColor(ColorIds.timerActive));
}

/**
 * The first result in an empty list (bestTime 0) becomes the best without the faster toast; a
 * later result counts as better only when it is strictly lower. checkTimerRecord compares against
 * the persisted record on its own.
 */
public void recordTimerResult() {
	LinearLayout recordInner = (LinearLayout)findViewById(ViewIds.timeRecords);
	TextView tempView = new TextView(this);
	tempView.setGravity(Gravity.RIGHT);
	DecimalFormat formatter = new DecimalFormat("#.000");
	String formatted = formatter.format(averageTime);
	tempView.setText(formatted);
	if (Double.compare(bestTime, 0) == 0) {
		bestTime = averageTime;
		checkTimerRecord();
		setBetterTimeBackground(tempView);
		markFasterResult();
	} else if (Double.compare(averageTime, bestTime) < 0) {
		bestTime = averageTime;
		checkTimerRecord();
		setBetterTimeBackground(tempView);
		markFasterResult();
   		Toast betterScoreToast = Toast.makeText(getApplicationContext(), "You're getting faster!", Toast.LENGTH_SHORT);
   		betterScoreToast.show();
	} else markSlowerResult();
	addResultLine(tempView);
	recordInner.addView(tempView);
	final ScrollView recordOuter = (ScrollView) findViewById(ViewIds.timeRecordsScroll);
	// Posted so the scroll happens after the new row has been laid out.
	recordOuter.post(new Runnable() {
	    public void run() {
	    	recordOuter.fullScroll(ScrollView.FOCUS_DOWN);
	    }
	});
}

public void resetTimerColor() {
	((TextView)findViewById(ViewIds.timerCounterLabel)).setTextColor(getResources().getColor(ColorIds.timerIdle));
}

/**
 * Fills all three solution lines at once; the second and third stay hidden until scrollResults or
 * a long press reveals them.
 */
public void updateQuestionLabels() {
	((TextView)findViewById(ViewIds.solutionLine1)).setText(solver.getProblem());
	((TextView)findViewById(ViewIds.solutionLine2)).setText(solver.getStepTitle());
	((TextView)findViewById(ViewIds.solutionLine3)).setText(solver.getExplanation1());
}

public void showTimerRunningIcon() {
	((ImageView)findViewById(ViewIds.timerStatusIcon)).setImageResource(DrawableIds.timerRunningIcon);
}

public void showTimerStoppedIcon() {
	((ImageView)findViewById(ViewIds.timerStatusIcon)).setImageResource(DrawableIds.timerStoppedIcon);		
}

/**
 * Also resets the counter and ends any running round before hiding the panel.
 */
public void stopTimerMode() {
	stopAndResetTimer();
	View timerPanel = findViewById(ViewIds.timerPanel);
	timerPanel.setVisibility(View.GONE);
}

/**
 * The order matters: the total goes up first, then correctness is decided by comparing the cell
 * number with the model's comparison code, and refreshStats runs last so it shows the updated
 * session and lifetime counts.
 */
public void onAnswerSelected(int cellNumber) {
   	incrementTotal();
   	answerId = comparisonModel.getComparison();
  	if (isSessionMode) {
  		sessionTotal++;
	  	// The session icon switches to active on the first answer of a session.
	  	if (sessionTotal == 1) {
	  		((ImageView)findViewById(ViewIds.sessionMarker)).setImageResource(DrawableIds.sessionActiveIcon);	
	  	}
  	}
   	if (cellNumber == comparisonModel.getComparison()) {
   		onCorrectAnswer();
   		giveCorrectFeedback(); 
   		if (isSessionMode) {
   			sessionCorrect++;
   		}
   	} else {
   		onWrongAnswer(cellNumber);
   		giveWrongFeedback();
   	}
   	// The correct cell is marked after any wrong mark, so a wrong pick shows red beside the green
   	// answer.
   	highlightCell(answerId);
   	((TextView)findViewById(ViewIds.secondHintMessage)).setText(getString(StringIds.answerWrapper) + comparisonModel.getDisplay() + getString(StringIds.answerWrapper));
  	refreshStats();
   	enableSolutionButton(); 
}

public void showTimerOffIcon() {
	((ImageView)findViewById(ViewIds.timerToggleIcon)).setImageResource(DrawableIds.timerOffIcon);
}

/**
 * Called on a wrong answer before the streak resets. showStreakMessages has already saved any
 * streak above the old record, so after a run from a record of 7 up to 9 the stored record equals
 * 9 and this shows the toast and reloads the field.
 */
public void checkStreakRecord() {
	if (currentStreak5 == getRecordStreak()) {
		saveRecordStreak();
		loadRecordStreak();
		showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak5) + "!", 2);
	}
}

public void showTimerOnIcon() {
	((ImageView)findViewById(ViewIds.timerToggleIcon)).setImageResource(DrawableIds.timerOnIcon);
}

/**
 * Saves when no record exists (0) or when the new average is strictly faster.
 */
public void checkTimerRecord() {
	long bestTime = getBestTimerRecord();
	if (bestTime == 0) {
		saveTimerRecord();
	} else if (lastTime < bestTime) saveTimerRecord();
}

/**
 * Used for category 2: shows the value and its exponent and hides the alternate total view.
 */
public void updateAllCounters(int display) {
	showRowCounts(display);
	showCellCounts(display);
	hideCellTotals(display);
}

/**
 * Checks in order whether the old record was just passed, whether the streak is a multiple of ten,
 * and whether the stored record should rise to the current streak.
 */
public void showStreakMessages() {
	if (isJustPastRecord()) {
		showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak) +"+", 1);
	}
	if (isMultipleOfTen(currentStreak5)) {
		showStreakToast("Current Streak:\n" + Integer.toString(currentStreak5) + "!", 1);
	}
	if (currentStreak5 > getRecordStreak()) {
		saveRecordStreak();
	}
}

/**
 * Used for category 5: shows the alternate total view and hides the normal value and exponent.
 */
public void updateRowTotals(int display) {
	showCellTotals(display);	
	hideStats(display);
}

/**
 * Closes a round only when exactly timerGoal correct answers are in; it records the average and
 * clears the round state.
 */
public void finishTimerRound() {
	if (timerCorrect == timerGoal) {
		computeAverageTime();
		recordTimerResult();
		timerCorrect = 0;
		resetTimerColor();
		streakActive = false;
	}
}

/**
 * Used for categories 1, 3 and 4: shows the value only.
 */
public void updateCellCounts(int display) {
	showRowCounts(display);	
	hideCellTotals(display);
	hideCellCounts(display);
}

/**
 * Statuses 1 and 2 act the same; both depend on the "showStreakNotifications" setting, which
 * counts as on when it was never set.
 */
public void showStreakToast(String toastText, int toastStatus) {
	SharedPreferences settings = getSharedPreferences("settings", 0);
	switch (toastStatus) {
		case 1: 
			if (settings.getBoolean("showStreakNotifications", true)) {
				Toast recordToast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG);
				recordToast.show();    				
			}
			break;
		case 2: 
			if (settings.getBoolean("showStreakNotifications", true)) {
			Toast recordToast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG);
			recordToast.show();
			}
			break;
	}
}

/**
 * Fills the first side's views according to category1: 1 an integer, or text when the absolute
 * flag is set; 2 a number with exponent; 3 text; 4 a decimal, or text when absolute; 5 the
 * alternate views. Any other category leaves the views as they were.
 */
public void updateRightValues() {
	View equText = findViewById(ViewIds.firstValue);
	View coText = findViewById(ViewIds.firstExponent);
	switch (comparisonModel.getCategory1()) {
	case 1: 
		updateCellCounts(1);
		if (!comparisonModel.isAbsoluteFirst()) {
			((TextView)equText).setText(Integer.toString(comparisonModel.getNumerator1()));
		} else if (comparisonModel.isAbsoluteFirst()) {
			((TextView)equText).setText(comparisonModel.getText1());
		}
		break;
	case 2: 
		updateAllCounters(1);
		((TextView)equText).setText(Integer.toString(comparisonModel.getNumerator1()));
		((TextView)coText).setText(Integer.toString(comparisonModel.getExponent1()));
		break;
	case 3: 
		updateCellCounts(1);
		((TextView)equText).setText(comparisonModel.getText1());
		break;
	case 4: 
		updateCellCounts(1);
		if (!comparisonModel.isAbsoluteFirst()) {
			((TextView)equText).setText(Double.toString(comparisonModel.getDecimal1()));
		} else if (comparisonModel.isAbsoluteFirst()) {
			((TextView)equText).setText(comparisonModel.getText1());
		}
		break;
	case 5: 
    	// Category 5 writes into the alternate value and exponent views instead of the normal
    	// ones.
    	equText = findViewById(ViewIds.firstAltValue);
    	coText = findViewById(ViewIds.firstAltExponent);
		updateRowTotals(1);
		((TextView)equText).setText(Integer.toString(comparisonModel.getNumerator1()));
		((TextView)coText).setText(Integer.toString(comparisonModel.getExponent1()));
		break;
	}
}

public int getSavedCurrentStreak() {
	SharedPreferences theCurrentStreak = getSharedPreferences("currentStreaks", 0);
	return theCurrentStreak.getInt("currentStreakComparisons", 0);
}

/**
 * Same as updateRightValues, but for the second side, driven by category2 and the second-side
 * getters.
 */
public void updateLeftValues2() {
	View greText = findViewById(ViewIds.secondValue);
	View coText = findViewById(ViewIds.secondExponent);
	switch (comparisonModel.getCategory2()) {
	case 1: 
		updateCellCounts(2);
		if (!comparisonModel.isAbsoluteSecond()) {
			((TextView)greText).setText(Integer.toString(comparisonModel.getNumerator2()));
		} else if (comparisonModel.isAbsoluteSecond()) {
			((TextView)greText).setText(comparisonModel.getText2());
		}
		break;
	case 2: 
		updateAllCounters(2);
		((TextView)greText).setText(Integer.toString(comparisonModel.getNumerator2()));
		((TextView)coText).setText(Integer.toString(comparisonModel.getExponent2()));	
		break;
	case 3: 
		updateCellCounts(2);
		((TextView)greText).setText(comparisonModel.getText2());
		break;
	case 4: 
		updateCellCounts(2);
		if (!comparisonModel.isAbsoluteSecond()) {
			((TextView)greText).setText(Double.toString(comparisonModel.getDecimal2()));
		} else if (comparisonModel.isAbsoluteSecond()) {
			((TextView)greText).setText(comparisonModel.getText2());
		}
		break;
	case 5: 
    	greText = findViewById(ViewIds.secondAltValue);
    	coText = findViewById(ViewIds.secondAltExponent);
		updateRowTotals(2);
		((TextView)greText).setText(Integer.toString(comparisonModel.getNumerator2()));
		((TextView)coText).setText(Integer.toString(comparisonModel.getExponent2()));	
		break;
	}
}

public int getRecordStreak() {
	SharedPreferences streaks = getSharedPreferences("streakRecords", 0);
	return streaks.getInt("recordStreakComparisons", 0);
}

/**
 * Marks the picked cell red with the same cell numbering as highlightCell and stores it for
 * restoreAnswerState. In timer mode a wrong answer ends the round unrecorded. The streak is
 * checked for a record before it is reset, since the reset would lose it.
 */
public void onWrongAnswer(int cellNumber) {
	answeredWrong = true;
	wrongCellId = cellNumber;
	View leftButton = findViewById(ViewIds.leftCell);
	View middleButton = findViewById(ViewIds.middleCell);
	View rightButton = findViewById(ViewIds.rightCell);
	if (cellNumber == 2) { leftButton.setBackgroundResource(DrawableIds.cellWrong); } 
	else if (cellNumber == 1) { middleButton.setBackgroundResource(DrawableIds.cellWrong); } 
	else { rightButton.setBackgroundResource(DrawableIds.cellWrong); }
	if (timerMode) {
		stopAndResetTimer();
		updateTimerCounter();
	}
	checkStreakRecord();
	resetCurrentStreak();		
}

/**
 * setContentView must come before any findViewById, and preferences must exist before anything
 * that reads sound or vibration settings. Cells start disabled because no question is shown until
 * Next is pressed.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(LayoutIds.practiceComparisons);
	preferences = new PreferenceStore(this);
	interstitialAds = new InterstitialAdController(this,2);
	requestInterstitial();
	bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ViewIds.bannerFragment);
	applyWindowColors();
	bindViews();
	setHeaderText();
	refreshStats();
	hideResultsPanel();
	disableCells();
	ImageButton solutionButton = (ImageButton)findViewById(ViewIds.solutionButton);
	// The long-press listener is attached only if the button is enabled at this point in creation.
	if (solutionButton.isEnabled()) {
		// A long press jumps straight to the last solution step, a second one closes the solution.
		solutionButton.setOnLongClickListener(new View.OnLongClickListener() {  
			@Override
			public boolean onLongClick(View v) {
				// A long press opens the solution if needed, reveals both lines, jumps
				// solutionsShown to solutionCount and clicks again so the end icon shows; with 2
				// steps the counter ends at 3. A long press at the end, or after a fast forward,
				// closes the solution.
				if (solutionsShown < solutionCount + 1) {
					if (!fastForwarded) {
						fastForwarded = true;
						onClickSolution(v);
						showSolutionLabels();
						solutionsShown = solutionCount;
						onClickSolution(v);
						return true;
					}
				} 
				resetSolutionState();
				updateBanner();
				return true; }});}
	disableSolutionButton();
	loadCurrentStreak();
	loadRecordStreak();
	// On recreation the value comes from the Bundle in onRestoreInstanceState instead.
	if (savedInstanceState == null) {
		initialTotal = lifetimeTotal;
	}
}

/**
 * Runs after onCreate has built a neutral screen and redraws it from the Bundle. Each read falls
 * back to the current value; since onSaveInstanceState skips zero-valued model fields, a missing
 * key keeps whatever the model holds.
 */
@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
	TextView hint2 = (TextView)findViewById(ViewIds.secondHint);
	View hintOuter = findViewById(ViewIds.hintPanel);
	TextView hintMessage2 = (TextView)findViewById(ViewIds.secondHintMessage);
	View leftButton = findViewById(ViewIds.leftCell);		
	if (savedInstanceState != null) {
		initialTotal = savedInstanceState.getInt("initialtotal", initialTotal);
		cellSelected = savedInstanceState.getBoolean("booleanSelected", cellSelected);
		answeredWrong = savedInstanceState.getBoolean("booleanWrong", answeredWrong);
		wrongCellId = savedInstanceState.getInt("wrong_cell_id", wrongCellId);
		answerId = savedInstanceState.getInt("answerString", answerId);
		isSessionMode = savedInstanceState.getBoolean("newBool", isSessionMode);
		sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
		sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);  
		// Session mode hides the lifetime labels and shows either the active icon or the
		// new-session icon, depending on whether an answer was given.
		if (isSessionMode) {
			ImageView sessionMarker = (ImageView)findViewById(ViewIds.sessionMarker);
			if (sessionTotal >= 1) {
				sessionMarker.setImageResource(DrawableIds.sessionActiveIcon);	
			} else if (sessionTotal == 0) {
				sessionMarker.setImageResource(DrawableIds.sessionNewIcon);	
			} 
			hideStatsLabels();
		}
		refreshStats();
		if (hint2.getVisibility() == View.GONE) {
			hideHint();
		}
		hint2.setVisibility(savedInstanceState.getInt("v2", hint2.getVisibility()));
		hintOuter.setVisibility(savedInstanceState.getInt("v3", hintOuter.getVisibility()));
		hintMessage2.setVisibility(savedInstanceState.getInt("v4", hintMessage2.getVisibility()));
		comparisonModel.setCategory1(savedInstanceState.getInt("ID1", comparisonModel.getCategory1()));
		comparisonModel.setCategory2(savedInstanceState.getInt("ID2", comparisonModel.getCategory2()));
		comparisonModel.setAbsoluteFirst(savedInstanceState.getBoolean("bool1", comparisonModel.isAbsoluteFirst()));
		comparisonModel.setAbsoluteSecond(savedInstanceState.getBoolean("bool2", comparisonModel.isAbsoluteSecond()));
		comparisonModel.setNumerator1(savedInstanceState.getInt("1", comparisonModel.getNumerator1()));
		comparisonModel.setExponent1(savedInstanceState.getInt("2", comparisonModel.getExponent1()));
		comparisonModel.setNumerator2(savedInstanceState.getInt("3", comparisonModel.getNumerator2()));
		comparisonModel.setExponent2(savedInstanceState.getInt("4", comparisonModel.getExponent2()));
		comparisonModel.setDecimal1(savedInstanceState.getDouble("5", comparisonModel.getDecimal1()));
		comparisonModel.setDecimal2(savedInstanceState.getDouble("6", comparisonModel.getDecimal2()));
		// The model's derived values are recomputed from the restored inputs before anything is
		// drawn or compared.
		comparisonModel.computeBothSides();
		updateLeftValues();
		solutionVisible = savedInstanceState.getBoolean("key10", solutionVisible);
		solutionsShown = savedInstanceState.getInt("key11", solutionsShown);
		// Whether the left cell was clickable tells whether a question was waiting for an answer:
		// if so the cells are enabled again and Next stays disabled, otherwise Next is enabled and
		// any given answer is marked again.
		leftButton.setClickable(savedInstanceState.getBoolean("clickable1", leftButton.isClickable()));
		if (leftButton.isClickable()) {
			enableCells();
			showNextButton();
			disableSolutionButton();
		} else {
			enableNextButton();
			if (cellSelected) {
				restoreAnswerState(); 
			}
		}
		// The lists are replaced by the saved copies before restoreResultLines builds their views.
		resultLines = savedInstanceState.getStringArrayList("stringArray");
    	resultFlags = savedInstanceState.getIntegerArrayList("booleanArray");
    	bestTime = savedInstanceState.getDouble("bestTime", bestTime);
    	timerCorrect = savedInstanceState.getInt("timerStreakCounter", timerCorrect);
    	streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
    	timerMode = savedInstanceState.getBoolean("isTimerModeOn", timerMode);
    	startTime = savedInstanceState.getLong("initialTime", startTime);
    	endTime = savedInstanceState.getLong("finalTime", endTime);
    	averageTime = savedInstanceState.getDouble("averageTime", averageTime);     		
    	timeOnRotation = savedInstanceState.getLong("timeOnRotation", timeOnRotation);
    	if (timerMode) {
    		View timerPanel = (LinearLayout)findViewById(ViewIds.timerPanel);
    		timerPanel.setVisibility(View.VISIBLE);    		
    		initTimer();
    		updateTimerCounter();
    		showTimerOnIcon();
        	// A round that was running resumes with the saved base, so its clock continues instead
        	// of starting over.
        	if (streakActive) {
        		highlightTimerText();
        		showTimerRunningIcon();
        		resumeTimer();
        	}
    	}
    	restoreResultLines();
    	// The streaks are read last, so the saved values replace anything the replayed
    	// onWrongAnswer changed.
    	currentStreak5 = savedInstanceState.getInt("copyCurrentStreak", currentStreak5);
    	recordStreak = savedInstanceState.getInt("copyRecordStreak", recordStreak);
	}
}

@Override
public void onResume() {
	super.onResume();
	// onSaveInstanceState stops the Chronometer during a round, so it is started again here with
	// the same base.
	if (timerMode) {
		if (streakActive) {
	        resumeTimer();				
			} 
		}
	resumedAt = System.currentTimeMillis();
	if (interstitialAds != null && interstitialAds.isRetryPending()) {
		interstitialAds.retryLoad();
	}
	// Sounds are loaded on every resume because onPause releases the pool.
	loadSounds();
}

/**
 * Writes state under the keys onRestoreInstanceState reads. View visibilities are stored as their
 * int constants, and the left cell's clickability records whether an answer is pending.
 */
@Override
protected void onSaveInstanceState (Bundle outState) {
	super. onSaveInstanceState (outState);
	TextView hint2 = (TextView)findViewById(ViewIds.secondHint);
	View hintOuter = findViewById(ViewIds.hintPanel);
	TextView hintMessage2 = (TextView)findViewById(ViewIds.secondHintMessage);
	View leftButton = findViewById(ViewIds.leftCell);
	outState.putBoolean("booleanSelected", cellSelected);
	outState.putBoolean("booleanWrong", answeredWrong);
	outState.putInt("wrong_cell_id", wrongCellId);
	outState.putInt("answerString", answerId);
	outState.putBoolean("newBool", isSessionMode);
	outState.putInt("newCorr", sessionCorrect);
	outState.putInt("newTot", sessionTotal);
	outState.putInt("initialtotal", initialTotal);
	outState.putBoolean("key10", solutionVisible);
	outState.putInt("key11", solutionsShown);
	outState.putStringArrayList("stringArray", resultLines);
	outState.putIntegerArrayList("booleanArray", resultFlags);
	outState.putDouble("bestTime", bestTime);
	outState.putInt("timerStreakCounter", timerCorrect);
	outState.putBoolean("isStreakActive", streakActive);
	outState.putBoolean("isTimerModeOn", timerMode);
	outState.putLong("initialTime", startTime);
	outState.putLong("finalTime", endTime);
	outState.putDouble("averageTime", averageTime);
	outState.putLong("timeOnRotation", timeOnRotation);
	outState.putInt("copyCurrentStreak", currentStreak5);
	outState.putInt("copyRecordStreak", recordStreak);
	// Stopping the Chronometer here pairs with the resumeTimer calls in onRestoreInstanceState and
	// onResume.
	if (streakActive) {
		timer.stop();			
	} 
	// Zero-valued model fields are left out, so on restore the model keeps its own value for those
	// keys.
	if (comparisonModel.getCategory1() != 0) {
		outState.putInt("ID1", comparisonModel.getCategory1());
	}
	if (comparisonModel.getCategory2() != 0) {
		outState.putInt("ID2", comparisonModel.getCategory2());
	}
	outState.putBoolean("bool1", comparisonModel.isAbsoluteFirst());
	outState.putBoolean("bool2", comparisonModel.isAbsoluteSecond());
	if (comparisonModel.getNumerator1() != 0) {
		outState.putInt("1", comparisonModel.getNumerator1());
	}
	if (comparisonModel.getExponent1() != 0) {
		outState.putInt("2", comparisonModel.getExponent1());
	}
	if (comparisonModel.getNumerator2() != 0) {
		outState.putInt("3", comparisonModel.getNumerator2());
	}
	if (comparisonModel.getExponent2() != 0) {
		outState.putInt("4", comparisonModel.getExponent2());
	}
	if (comparisonModel.getDecimal1() != 0) {
		outState.putDouble("5", comparisonModel.getDecimal1());
	}
	if (comparisonModel.getDecimal2() != 0) {
		outState.putDouble("6", comparisonModel.getDecimal2());
	}
	if (hint2 != null) {
		outState.putInt("v2", hint2.getVisibility());
	}
	if (hintOuter != null) {
		outState.putInt("v3", hintOuter.getVisibility());
	}
	if (hintMessage2 != null) {
		outState.putInt("v4", hintMessage2.getVisibility());		
	}
	if (leftButton != null) {
		outState.putBoolean("clickable1", leftButton.isClickable());
	}
}

@Override
protected void onStop() {
	super.onStop();
	// A pending ad retry is cancelled when the screen is no longer visible; onResume starts it
	// again.
	if (interstitialAds != null && interstitialAds.isRetryPending()) {
		interstitialAds.cancelRetry();
	}	
}

/**
 * Cells are disabled before the answer is handled so a quick second tap cannot answer the same
 * question again.
 */
public void onClickCell(View expectedCell) {
	disableCells();
	// Left cell answers 2, middle cell 1, right cell 3.
   	if (expectedCell == findViewById(ViewIds.leftCell)) {
   		onAnswerSelected(2);
	} else if (expectedCell == findViewById(ViewIds.middleCell)) {
		onAnswerSelected(1);
	} else if (expectedCell == findViewById(ViewIds.rightCell)) {
		onAnswerSelected(3);
	}
   	cellSelected = true;
	enableNextButton();
}

/**
 * Only a tap on the indicator toggles the panel, but the banner is refreshed on any call.
 */
public void onClickExpandContract(View v) {
	if (v == expandIndicator) {
		if (isCollapsed) {expandPanel();} else {collapsePanel();}
	}
	updateBanner();
}

/**
 * Has three outcomes: with session mode off it starts a session and hides the lifetime labels;
 * with answers in the session it starts a new one; with an empty session it switches session mode
 * off. The session counts are set to zero in every case.
 */
public void onClickNewSession(View v) {
	if (!isSessionMode) {
		isSessionMode = true;
		((ImageView)findViewById(ViewIds.sessionMarker)).setImageResource(DrawableIds.sessionNewIcon);
		hideStatsLabels();
	} else if (isSessionMode && sessionTotal > 0) {
		((ImageView)findViewById(ViewIds.sessionMarker)).setImageResource(DrawableIds.sessionNewIcon);
	} else if (isSessionMode && sessionTotal == 0) {
		isSessionMode = false;
		((ImageView)findViewById(ViewIds.sessionMarker)).setImageResource(DrawableIds.sessionOffIcon);
		showStatsLabels();
	} 
	sessionCorrect = 0;
	sessionTotal = 0;
	refreshStats();
	updateBanner();
}

/**
 * Sets up the next question and clears the answer flags. In timer mode the first Next with no
 * round running starts the clock and marks the round active; later Next presses leave it running.
 */
public void onClickNext(View view) {
	showNextButton();
	prepareQuestion();
	hideHint();
	answeredWrong = false;
	cellSelected = false;
	enableCells();
	if (timerMode) {
		if (!streakActive) {
			setTimerBase();
			startTimer();
			highlightTimerText();
	   		updateTimerCounter();
	   		streakActive = true;
		}
	}
	updateBanner();
}

public void onClickSettings(View v) {
	Intent refreshIntent = new Intent(this, SettingsHome.class); 
	startActivity(refreshIntent);
}

/**
 * Shares the session or the lifetime figures to match the current mode, together with the grade
 * text from the last setGradeFromPercent call.
 */
public void onClickShareResults(View v) {
	String game = getString(StringIds.shareGameName);
	Intent sendIntent = new Intent(Intent.ACTION_SEND);
	sendIntent.setType("text/plain");
	sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.shareSubject));
	if (isSessionMode) {
		String shareSession = getString(StringIds.shareIntro) + game + getString(StringIds.shareCorrectPrefix)+ Integer.toString(sessionCorrect) + getString(StringIds.shareTotalPrefix) + Integer.toString(sessionTotal) + getString(StringIds.sharePercentPrefix) + String.format("%.2f%%", sessionPercent) + getString(StringIds.shareGradePrefix) + gradeText + getString(StringIds.shareOutro); 		
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareSession);
	} else if (!isSessionMode) {
		String shareLifetime = getString(StringIds.shareIntro) + game + getString(StringIds.shareCorrectPrefix) + Integer.toString(lifetimeCorrect) + getString(StringIds.shareTotalPrefix) +Integer.toString(lifetimeTotal)+getString(StringIds.sharePercentPrefix)+String.format("%.2f%%",lifetimePercent)+getString(StringIds.shareGradePrefix)+gradeText+getString(StringIds.shareOutro);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareLifetime);	
		}
	startActivity(Intent.createChooser(sendIntent, getString(StringIds.shareChooserTitle)));
	Toast.makeText(getApplicationContext(),"Share",Toast.LENGTH_SHORT).show();
}

public void onClickSolution(View solutionsButton) {
   	solver.setLeftValue(comparisonModel.getResult1());
	solver.setRightValue(comparisonModel.getResult2());
	solver.setNumerator1(comparisonModel.getComparison());
	solver.describeDecimalComparison();
	solutionCount = solver.getLayout();
	scrollResults();
	ImageButton solutionButton2 = (ImageButton)findViewById(ViewIds.solutionButton);
	if (solutionsShown >= solutionCount + 1) {
		resetSolutionState();
	} else if (solutionsShown == solutionCount) {
		solutionButton2.setImageResource(DrawableIds.solutionEndIcon);
		solutionsShown++;
   } else if (solutionsShown == 0) {
	   solutionVisible = true;
		showSolutionView();
		solutionButton2.setImageResource(DrawableIds.solutionShownIcon);
		updateQuestionLabels();
		solutionsShown++;
	} else if (solutionsShown != 0) {
	   	solutionsShown++;
	}
	updateBanner();
}

/**
 * Toggles timer mode. Turning it off also ends any running round.
 */
public void onClickTimer(View v) {
	if (!timerMode) {
		startTimerMode();
		timerMode = true;
		showTimerOnIcon();
	} else if (timerMode) {
		stopTimerMode();
		timerMode = false;
		showTimerOffIcon();
	}
	updateBanner();
}

/**
 * Clears the running round and the listed results, including the screen's best time; the persisted
 * record stays.
 */
public void onClickTimerIndicator(View v) {
	stopAndResetTimer();
	updateTimerCounter();
	LinearLayout recordInner = (LinearLayout)findViewById(ViewIds.timeRecords);
	recordInner.removeAllViews();
	bestTime = 0;
	resultLines.clear();
	resultFlags.clear();
	updateBanner();
}

/**
 * The pool is released before the superclass call; loadSounds in onResume builds it again.
 */
@Override
public void onPause() {
	releaseSoundPool();
	super.onPause();
	resetTimes();
}

@Override
public void onDestroy() {
	super.onDestroy();
	}

public void setBetterTimeBackground(View shadedView) {
	shadedView.setBackgroundColor(getResources().getColor(ColorIds.betterTime));
}

/**
 * The interstitial is shown just before the activity finishes.
 */
@Override
public void finish() {
	showInterstitial();
	super.finish();
}
}
