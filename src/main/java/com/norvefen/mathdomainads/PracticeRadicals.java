/*
 * Runs a four-choice practice screen for radical problems. Each round generates a problem, fills
 * four option cells, scores the tapped cell and lets the user step through a worked solution.
 * Lifetime totals, the current and record streaks and the best timed-run time are stored in
 * SharedPreferences. Session counts, timer-mode state and the list of run times live in fields and
 * survive recreation through the instance-state Bundle. Control runs from onClickNext (load a
 * question, enable the cells, maybe start the stopwatch) to onClickCell and checkAnswer (update
 * counters, streaks and stats), then to onClickSolution, whose solutionStep counter walks the
 * explanation text views.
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
import app.practice.MathProblem;
import app.practice.PreferenceStore;
import practice.SoundIds;
import practice.StringIds;
import practice.ViewIds;

public class PracticeRadicals extends StreakActivity
implements FragSmartBanner2.BannerHost {
	/**
	 * Holds the current problem. Its text, display answer and numbers feed the option cells, the
	 * answer check and the solution steps.
	 */
	MathProblem question = new MathProblem();
	/**
	 * Is given the correct value and produces the nearby distractor values that fill the other
	 * three cells.
	 */
	FractionQuiz choices = new FractionQuiz();
	/**
	 * Numbers shown in cells 1 to 4, picked by computeOptionValues from the correct value or a
	 * distractor.
	 */
	int option1Value, option2Value, option3Value, option4Value;
	/**
	 * A permutation of 1..4 from pickChoices. A slot value of 1 means that cell shows the correct
	 * value.
	 */
	int choice1, choice2, choice3, choice4;
	/**
	 * The answer string captured when an answer is checked. highlightCorrectCells matches cell
	 * text against it, and it is saved across recreation.
	 */
	String currentDisplay;
	/**
	 * Index 1 to 4 of the wrongly tapped cell, so finishRound can mark it again after recreation.
	 */
	int wrongCellId;
	boolean cellWrongSelected = false, cellSelected = false;
	/**
	 * 0 while the solution is hidden. Each solution click advances it, bounded by solutionCount
	 * from FractionSteps.getLayout.
	 */
	int solutionStep = 0;
	int solutionCount;
	boolean solutionShown = false;
	boolean solutionLongPressed = false;
	FractionSteps solutionSteps = new FractionSteps();
	FragSmartBanner2 bannerFragment;
	/**
	 * True while a timed run is in progress, from the first Next in timer mode until the run
	 * completes or is reset.
	 */
	boolean streakActive = false;
	Chronometer stopwatch;
	/**
	 * Correct answers in the current timed run. Reaching timerTarget (10) completes the run.
	 */
	int timerStreakCounter = 0;
	boolean timerMode = false;
	int timerTarget = 10;
	long resumeTimeMillis;
	long elapsedMillis;
	/**
	 * SystemClock.elapsedRealtime base given to the chronometer. It is saved so resumeTimer can
	 * restore the displayed time after pause or rotation.
	 */
	long rotationElapsedMillis;
	/**
	 * System.nanoTime stamp at the start of a run. Paired with endNanos, it measures the run.
	 */
	long startNanos;
	long endNanos;
	/**
	 * Average nanoseconds per answer for the last completed run. It is compared with the stored
	 * record and saved when it beats it.
	 */
	Long timerRecordNanos;
	/**
	 * Same average expressed in seconds, used for the time column.
	 */
	double averageTime;
	/**
	 * 0 means no run has finished since the column was last cleared.
	 */
	double bestTime = 0;
	/**
	 * Parallel to timeEntries. 1 marks an entry that beat bestTime and gets the highlighted
	 * background.
	 */
	ArrayList<Integer> timeBetterFlags = new ArrayList<Integer>();
	private int totalAttempts;
	private int sessionTotal;
	/**
	 * Set from totalAttempts only on a fresh start; otherwise restored from the Bundle.
	 */
	private int initialTotal;
	/**
	 * When true, the stats views show session counts instead of lifetime totals.
	 */
	private boolean sessionMode = false;
	private double totalPercent;
	private int totalCorrect;
	private int sessionCorrect;
	private double sessionPercent;
	/**
	 * Consecutive correct answers. It is written to preferences on every change.
	 */
	private int currentStreak13=0;
	private int recordStreak=0;
	private final int timeoutSeconds=70;
	private PreferenceStore settingsPrefs;
	private SoundPool soundPool;
	/**
	 * With one stream, a new sound can cut off one still playing.
	 */
	private int soundMaxStreams=1;
	/**
	 * Set by the load-complete listener. The play methods check them so a sample is never played
	 * before it has loaded.
	 */
	private boolean correctSoundLoaded=false;
	private boolean wrongSoundLoaded=false;
	private boolean tickSoundLoaded=false;
	private int correctSoundId;
	private int wrongSoundId;
	private int tickSoundId;
	private final int shortVibrateMs=50;
	private final int longVibrateMs=600;
	InterstitialAdController interstitialAds;
	/**
	 * Level passed to both the interstitial controller and the banner fragment's loadBanner.
	 */
	final int hintLevel=2;
	boolean panelExpanded;
	/**
	 * Formatted run times kept as strings so the time column can be rebuilt after recreation.
	 */
	ArrayList<String> timeEntries = new ArrayList<String>();
	String gradeText;
	TextView titleView;
	LinearLayout expandPanel;
	ImageView expandIcon;


	/**
	 * Order matters: preferences and ads first, then view binding and title, then stats, hints,
	 * disabled cells and the solution long-press handler, and finally the streaks read from
	 * preferences.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.v);

		// Initialize Preferences
		settingsPrefs=new PreferenceStore(this);

		//Initialize Ads
		interstitialAds=new InterstitialAdController(this,
				hintLevel);
		
		// Requested early so an ad may be ready by the time finish calls showInterstitial.
		startInterstitial();

		// Initialize banners in fragments
		bannerFragment = (FragSmartBanner2) getSupportFragmentManager()
				.findFragmentById(ViewIds.k2);

		applyWindowColors();
		// Must run before setTitleText, which writes to titleView bound here.
		bindViews();
		setTitleText();

		// Loads totalAttempts from preferences, which the initialTotal assignment at the end
		// depends on.
		updateStatsDisplay(); //display allotals view
		hideHints();
		// Cells stay inert until onClickNext loads the first question.
		disableCells(); //prevent cell clicking
		View solutionButton = (ImageButton) findViewById(ViewIds.Z4);
		
		// This check sees the layout's initial enabled state, because disableSolutionButton only
		// runs further down. The listener is attached only if the button starts enabled.
		if (solutionButton.isEnabled()){

			solutionButton.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// While the walk-through has not passed its end, the first long press does a
					// normal first click, reveals all five text views, jumps solutionStep to
					// solutionCount and clicks again. For example, with a count of 4, the first
					// click takes step 0 to 1 and opens the panel; step is then set to 4, and the
					// second click sees step equal to count, sets the final icon and moves step to
					// 5.
					if (solutionStep<solutionCount+1) {
						if (!solutionLongPressed) {
							solutionLongPressed=true;
							onClickSolution(v);
							showStreakLabels();
							solutionStep=solutionCount;
							onClickSolution(v);
							return true;
						} else if (solutionLongPressed)
							resetSolutionState();

					} else

						resetSolutionState();

					// Reached only on the reset paths, since the first-press path returns earlier
					// and its onClickSolution calls already refresh the banner.
					refreshBanner();
					return true;

				}
			});

		}

		// The button starts disabled; checkAnswer or finishRound enable it after an answer.
		disableSolutionButton();

		loadCurrentStreak();
		loadRecordStreak();

		// On recreation onRestoreInstanceState supplies initialTotal instead.
		if (savedInstanceState == null)
			initialTotal=totalAttempts;

	}

	/**
	 * Runs from onPause after super.onPause; onResume stamps resumeTimeMillis again.
	 */
	private void resetTimers(){

		System.currentTimeMillis();
		resumeTimeMillis=0;
		elapsedMillis=0;

	}

	/**
	 * Builds the pool only when sound is switched on in settings. Loads are asynchronous, so the
	 * three loaded flags only turn true in the listener.
	 */
	private void loadSounds(){

		if (settingsPrefs.isSoundPraiseOn()){

			soundPool=new SoundPool(soundMaxStreams,AudioManager.STREAM_MUSIC,
					0);
			correctSoundId=soundPool.load(this,SoundIds. c,1);

			wrongSoundId=soundPool.load(this,SoundIds.a,1);

			tickSoundId=soundPool.load(this,SoundIds.b,1);

			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId,
						int status) {

					// A status of 0 means the sample loaded. Failed loads leave their flag false,
					// so that sound never plays.
					if (status==0){
						if (sampleId==correctSoundId)
							correctSoundLoaded=true;
						else if (sampleId==wrongSoundId)
							wrongSoundLoaded=true;
						else if (sampleId==tickSoundId)
							tickSoundLoaded=true;
					}
				}
			});


		}

	}

	/**
	 * Caches the views that title setting and expand/collapse use through fields.
	 */
	private void bindViews(){
		expandPanel=(LinearLayout) findViewById(ViewIds.C);
		titleView=(TextView) findViewById(ViewIds.J4);
		expandIcon=(ImageView) findViewById(ViewIds.P3);
	}

	private void showInterstitial(){
		
		if (interstitialAds!=null)
			interstitialAds.show();
		
	}
	
	private void startInterstitial(){


		if (interstitialAds!=null)
			interstitialAds.requestAd();
	}


	/**
	 * Short vibration. playCorrectFeedback uses the long one.
	 */
	private void playWrongFeedback(){

		if (settingsPrefs.isSoundPraiseOn())
			playWrongSound();

		if (settingsPrefs.isVibrationOn())
			vibrate(shortVibrateMs);

	}

	private void playCorrectFeedback(){

		if (settingsPrefs.isSoundPraiseOn())
			playCorrectSound();

		if (settingsPrefs.isVibrationOn())
			vibrate(longVibrateMs);

	}

	private void playWrongSound(){

		// The pool is null when sound is off or after onPause released it, and the flag guards
		// against unfinished loads.
		if (settingsPrefs.isSoundPraiseOn() &&soundPool!=null && 
				wrongSoundLoaded) {


			soundPool.play(wrongSoundId,1,1,1,0,1);


		}


	}

	private void playCorrectSound(){

		if ( settingsPrefs.isSoundPraiseOn() && soundPool!=null && 
				correctSoundLoaded) {


			soundPool.play(correctSoundId,1,1,1,0,1);


		}


	}

	/**
	 * Clearing the flags keeps the play methods silent until onResume loads the sounds again.
	 */
	private void releaseSounds(){

		if (soundPool!=null){
			soundPool.release();
			correctSoundLoaded=false;
			wrongSoundLoaded=false;
			tickSoundLoaded=false;
			soundPool=null;
		}

	}

	private void vibrate(int milliseconds){

		Vibrator vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);

	}

	/**
	 * bannerFragment is null when the layout has no such fragment.
	 */
	private void refreshBanner(){

		if(bannerFragment!=null)
			bannerFragment.refreshBanner();


	}

	/**
	 * Grays the next button and stops it taking taps while a question is open; highlightNextButton
	 * reverses this after an answer.
	 */
	public void showWaitingState(){

		TextView nextButton = (TextView) findViewById(ViewIds.z4);
		nextButton.setBackgroundResource(ColorIds.b);
		nextButton.setClickable(false);
		nextButton.setText(StringIds.a1);
		resetSolutionState();
		disableSolutionButton();
	}

	/**
	 * The chronometer only displays the time. startNanos, taken at the same moment, is what
	 * recordTimerResult measures from.
	 */
	public void startTimer(){

		stopwatch.start();
		startNanos=System.nanoTime();
		showTimerRunningIcon();
	}

	/**
	 * Hides the lifetime streak, total label and count labels when session mode starts;
	 * showStreakInfo shows the same four again.
	 */
	public void hideStatsViews(){

		TextView streakIndic = (TextView) findViewById(ViewIds.P5);
		streakIndic.setVisibility(View.GONE);

		TextView gradeView=(TextView) findViewById(ViewIds.D4);
		gradeView.setVisibility(View.GONE);

		TextView correctLabel = (TextView) findViewById(ViewIds.W4);
		correctLabel.setVisibility(View.GONE);

		TextView attemptsLabel = (TextView) findViewById(ViewIds.V4);
		attemptsLabel.setVisibility(View.GONE);
	}

	/**
	 * Does not take an end stamp; recordTimerResult does that before calling here.
	 */
	public void stopTimer(){

		stopwatch.stop();
		showTimerStopIcon();
	}

	public void hideStreakCounter(){

		TextView streakCounter = (TextView) findViewById(ViewIds.x6);
		streakCounter.setVisibility(View.GONE);
	}

	public void highlightCorrectCells(){

		TextView optionView1 = (TextView) findViewById(ViewIds.F);
		TextView optionView2 = (TextView) findViewById(ViewIds.G);
		TextView optionView3 = (TextView) findViewById(ViewIds.H);
		TextView optionView4 = (TextView) findViewById(ViewIds.I);


		if (optionView1.getText().toString().equals(currentDisplay))
			setCorrectFeedbackVisible(findViewById(ViewIds.a));

		if (optionView2.getText().toString().equals(currentDisplay))
			setCorrectFeedbackVisible(findViewById(ViewIds.b));
		if (optionView3.getText().toString().equals(currentDisplay))
			setCorrectFeedbackVisible(findViewById(ViewIds.c));
		if (optionView4.getText().toString().equals(currentDisplay))
			setCorrectFeedbackVisible(findViewById(ViewIds.d));


	}

	public void setCorrectFeedbackVisible(View feedbackView){

		feedbackView.setBackgroundResource(DrawableIds.c);

	}

	/**
	 * Hides the five solution text views x5 to B5; showStreakLabels shows the same five.
	 */
	public void hideStreakLabels(){

		TextView solutionText1 = (TextView) findViewById(ViewIds.x5);
		solutionText1.setVisibility(View.GONE);

		TextView solutionText2 = (TextView) findViewById(ViewIds.y5);
		solutionText2.setVisibility(View.GONE);

		TextView solutionText3 = (TextView) findViewById(ViewIds.z5);
		solutionText3.setVisibility(View.GONE);

		TextView solutionText4 = (TextView) findViewById(ViewIds.A5);
		solutionText4.setVisibility(View.GONE);

		TextView solutionText5 = (TextView) findViewById(ViewIds.B5);
		solutionText5.setVisibility(View.GONE);
	}

	/**
	 * Only 1 and 2 have an effect; any other value changes nothing.
	 */
	public void hideWinLabels(int win){

		TextView winLabel1 = (TextView) findViewById(ViewIds.m6);
		TextView winLabel2 = (TextView) findViewById(ViewIds.n6);


		switch(win){
		case 1: winLabel1.setVisibility(View.GONE);break;
		case 2: winLabel2.setVisibility(View.GONE);break;
		}

	}

	/**
	 * stopwatch stays null until this runs on entering timer mode or on restore.
	 */
	public void createChronometer(){

		// Only the layout's chronometer is started, stopped and saved.
		stopwatch = (Chronometer) findViewById(ViewIds.Q5);
	}

	/**
	 * Only 1 and 2 have an effect; any other value changes nothing.
	 */
	public void hideLabels(int cell){

		View label1 = findViewById(ViewIds.L5);
		View label2 = findViewById(ViewIds.M5);



		switch (cell){
		case 1: label1.setVisibility(View.GONE);break;
		case 2: label2.setVisibility(View.GONE);break;
		}

	}

	public void disableSolutionButton(){

		View solutionButton = (ImageButton) findViewById(ViewIds.Z4);
		solutionButton.setBackgroundResource(ColorIds.b);
		solutionButton.setEnabled(false);

	}

	/**
	 * Hides the u5 scroll view and shows a5; hideSolutionPanel is the exact inverse.
	 */
	public void showSolutionPanel(){

		findViewById(ViewIds.u5).setVisibility(View.GONE);
		findViewById(ViewIds.a5).setVisibility(View.VISIBLE);

	}

	public void showStreakLabels(){

		TextView problemSummary= (TextView) findViewById(ViewIds.x5);
		problemSummary.setVisibility(View.VISIBLE);

		TextView solutionText1 = (TextView) findViewById(ViewIds.y5);
		solutionText1.setVisibility(View.VISIBLE);

		TextView solutionText2 = (TextView) findViewById(ViewIds.z5);
		solutionText2.setVisibility(View.VISIBLE);

		TextView solutionText3 = (TextView) findViewById(ViewIds.A5);
		solutionText3.setVisibility(View.VISIBLE);

		TextView solutionText4 = (TextView) findViewById(ViewIds.B5);
		solutionText4.setVisibility(View.VISIBLE);

	}

	public void hideHints(){

		hideStreakInfo(1);

	}

	/**
	 * Sets the flag, swaps the icon and hides expandPanel; collapsePanel reverses all three.
	 */
	public void expandPanel(){

		panelExpanded=true;
		expandIcon.setImageResource(DrawableIds.u1);
		expandPanel.setVisibility(View.GONE);

	}

	/**
	 * Case 2 is the last case, so no break is needed. Values other than 1 or 2 do nothing.
	 */
	public void showHints(int n){

		TextView hint1 = (TextView) findViewById(ViewIds.q6);
		TextView hint2 = (TextView) findViewById(ViewIds.r6);



		switch(n){
		case 1: hint1.setVisibility(View.VISIBLE);break;
		case 2: hint2.setVisibility(View.VISIBLE);

		}

	}

	public void enableSolutionButton(){

		View solutionButton = (ImageButton) findViewById(ViewIds.Z4);
		solutionButton.setBackgroundResource(DrawableIds.S1);
		solutionButton.setEnabled(true);

	}

	public void hideSolutionPanel(){

		findViewById(ViewIds.u5).setVisibility(View.VISIBLE);
		findViewById(ViewIds.a5).setVisibility(View.GONE);

	}

	public void collapsePanel(){

		panelExpanded=false;
		expandIcon.setImageResource(DrawableIds.i1);
		expandPanel.setVisibility(View.VISIBLE);


	}

	/**
	 * Reloads both totals from preferences on every call, so the display always matches the stored
	 * counters. In session mode the percent is computed locally; for example, 7 correct of 8 shows
	 * "87.50%", and 0 attempts shows "0.00%".
	 */
	public void updateStatsDisplay() {


		loadTotalCorrect();
		loadTotalAttempts();
		computeAllPercent();

		TextView correctsView = (TextView) findViewById(ViewIds.A4);
		TextView attemptsView = (TextView) findViewById(ViewIds.E4);
		TextView percentsView = (TextView) findViewById(ViewIds.C4);
		String percent;

		if (!sessionMode) {

			setGradeText(totalPercent);
			setTotalText();
			correctsView.setText(Integer.toString(totalCorrect));
			attemptsView.setText(Integer.toString(totalAttempts));
			percent = String.format("%.2f%%", totalPercent);
			percentsView.setText(percent);

		}else if (sessionMode){
			if (sessionTotal!=0)
				sessionPercent = ((double)sessionCorrect / 
						(double)sessionTotal) * 100.0;
			else
				sessionPercent = 0.0;


			setGradeText(sessionPercent);
			correctsView.setText(Integer.toString(sessionCorrect));
			attemptsView.setText(Integer.toString(sessionTotal));
			percent = String.format("%.2f%%", sessionPercent);
			percentsView.setText(percent);
		}

	}

	/**
	 * Shows run progress as counter over target, for example "3/10".
	 */
	public void updateStreakText(){
		TextView streakText=(TextView) 
				findViewById(ViewIds.X5);
		streakText.setText(Integer.toString(timerStreakCounter) + "/"
				+ Integer.toString(timerTarget));
	}


	/**
	 * Toasts are shown unless "showStreakNotifications" in the "settings" preferences is false;
	 * the default is true.
	 */
	@Override
	public void showStreakToast(String msg) {

		SharedPreferences settings=getSharedPreferences("settings",0);
		boolean streakNotifON=settings.getBoolean("showStreakNotifications", true);

		if (streakNotifON){
			Toast toast = Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}


	public void resetCurrentStreak(){

		currentStreak13=0;
		saveCurrentStreak();

	}

	/**
	 * Acts only when the solution is showing. It restores the button icon, swaps the panels back,
	 * hides the step texts and zeroes the step counters.
	 */
	public void resetSolutionState(){

		if (solutionShown) {
			ImageButton solutionButton = (ImageButton) findViewById(ViewIds.Z4);

			solutionButton.setImageResource(DrawableIds.k1);
			solutionButton.setBackgroundResource(DrawableIds.S1);

			showSolutionPanel();
			hideStreakLabels();
			solutionCount=0;
			solutionShown = false;
			solutionLongPressed = false;
			solutionStep = -1 + 1;
		}
	}

	/**
	 * True only on the answer that takes the streak one past recordStreak; for example, with a
	 * record of 12, it is true when the streak reaches 13. checkStreakMessages saves the new
	 * record without updating recordStreak, so the field stays at the old value.
	 */
	@Override
	public boolean isJustPastRecord(){
		return currentStreak13==recordStreak+1;}

	/**
	 * Keeps the base in a field so resumeTimer and onRestoreInstanceState can apply it again.
	 */
	public void startTimerWithBase(){

		rotationElapsedMillis=SystemClock.elapsedRealtime();
		stopwatch.setBase(rotationElapsedMillis);

	}

	/**
	 * True at every multiple of 10. It is called just after incrementStreak, so the streak is at
	 * least 1 there.
	 */
	@Override
	public boolean isMilestone(){
		return currentStreak13%10==0;}

	/**
	 * Ends the current run without clearing the time column; onClickTimerIndicator does that.
	 */
	public void resetTimerMode(){

		stopTimer();
		stopwatch.setText("00:00");
		timerStreakCounter=0;
		setStreakTextDefault();
		streakActive=false;

	}

	/**
	 * Rebuilds the answered state, mainly after recreation. The wrong cell is marked again (which
	 * also repeats markWrongCell's streak handling) and the correct cells are highlighted.
	 */
	public void finishRound(){


		if (cellWrongSelected) {
			View wrongCell;

			switch(wrongCellId){
			case 1:  wrongCell = findViewById(ViewIds.a);
			markWrongCell(wrongCellId,wrongCell);break;
			case 2: wrongCell = findViewById(ViewIds.b);
			markWrongCell(wrongCellId,wrongCell);break;
			case 3: wrongCell = findViewById(ViewIds.c);
			markWrongCell(wrongCellId,wrongCell);break;
			case 4: wrongCell = findViewById(ViewIds.d);
			markWrongCell(wrongCellId,wrongCell);break;
			}

		}

		highlightCorrectCells();

		//button becomes clickable
		enableSolutionButton();

		if (solutionShown) {


			hideSolutionPanel();

			// take current solution step and store into temp variable
			int currentSolutionStep=solutionStep;

			solutionStep=0;


			// then "click" function is called equal to # of steps (at least once)
			int index=0;
			// A do-while, so at least one click runs; that click opens the panel and fills the
			// texts.
			do
				onClickSolution(findViewById(ViewIds.Z4));
			while (++index<currentSolutionStep);

		}

	}

	/**
	 * Reapplying the saved base makes the display count from the run's original start, including
	 * any time spent paused.
	 */
	public void resumeTimer(){

		stopwatch.setBase(rotationElapsedMillis);
		stopwatch.start();

	}

	/**
	 * Same as hideHints, then also hides the correct-answer view u6.
	 */
	public void hideFirstHint(){

		hideStreakInfo(1);

		TextView hint1 = (TextView) findViewById(ViewIds.u6);
		hint1.setVisibility(View.GONE);

	}

	@Override
	public void pickChoices(){
		Random r = new Random();

		choice1 = r.nextInt(4) + 1;

		// Redraws until the slot differs from those already taken, so the first three slots are
		// distinct values in 1..4.
		do {
			choice2 = r.nextInt(4) + 1; 

		} while (choice2 == choice1);

		do{
			choice3 = r.nextInt(4) + 1;
		}while (choice3 ==choice1||choice3==choice2);

		// the last choice takes the smallest slot still free
		choice4 = 0;
		// With three of 1..4 taken, exactly one slot remains, so the count stops there; for
		// example, 3, 1, 4 leaves it at 2.
		do{
			choice4++;
		}while(choice4 ==choice1||choice4==choice2||choice4==choice3);

	}

	/**
	 * Rebuilds the time column from the restored lists, relying on both lists having the same
	 * length.
	 */
	public void showTimeEntries(){

		LinearLayout timeColumnView= (LinearLayout) findViewById(ViewIds.U5);

		for (int i=0;i<timeEntries.size();i++){
			TextView timeEntry= new TextView(this);
			timeEntry.setGravity(Gravity.RIGHT);

			if (timeBetterFlags.get(i)==1)
				setBetterTimeBackground(timeEntry);

			timeEntry.setText(timeEntries.get(i));
			timeColumnView.addView(timeEntry);
		}
	}

	/**
	 * commit writes synchronously, so the value is stored before the next read.
	 */
	public void saveCurrentStreak(){

		SharedPreferences currentStreaks=getSharedPreferences("currentStreaks",0);
		SharedPreferences.Editor editor=currentStreaks.edit();
		editor.putInt("currentStreakBasicsRadicals", currentStreak13);
		editor.commit();

	}

	/**
	 * Writes the current streak as the record; callers decide when it qualifies.
	 */
	public void saveRecordStreak(){

		SharedPreferences recordStreaks=getSharedPreferences("streakRecords",0);
		SharedPreferences.Editor editor=recordStreaks.edit();
		editor.putInt("recordStreakBasicsRadicals", currentStreak13);
		editor.commit();

	}

	public void setTitleText(){

		
		titleView.setText(StringIds.j0);
		
	}


	/**
	 * Per-answer average of the whole run; for example, 25 s over 10 answers is 2,500,000,000 ns,
	 * which is 2.5 s.
	 */
	public void recordTimerResult(){

		endNanos=System.nanoTime();

		stopTimer();
		timerRecordNanos=((endNanos-startNanos))/timerTarget;
		averageTime=(double) timerRecordNanos/1000000000;

	}

	/**
	 * In each cell, slot 1 shows the correct value and slots 2 to 4 use that cell's own three
	 * distractor getters. Because the choices are a permutation, exactly one cell gets the correct
	 * value.
	 */
	public void computeOptionValues(){

		switch (choice1){

		case 1: option1Value = choices.getValue(); break;
		case 2: option1Value = choices.getNearbyK(); break;
		case 3: option1Value = choices.getNearbyL(); break;
		default: option1Value = choices.getNearbyM(); break;

		}
		switch (choice2){

		case 1: option2Value = choices.getValue(); break;
		case 2: option2Value = choices.getNearbyN(); break;
		case 3: option2Value = choices.getNearbyO(); break;
		default: option2Value = choices.getNearbyS(); break;

		}
		switch (choice3){

		case 1: option3Value = choices.getValue(); break;
		case 2: option3Value = choices.getNearbyT(); break;
		case 3: option3Value = choices.getNearbyU(); break;
		default: option3Value = choices.getNearbyV(); break;

		}
		switch (choice4){

		case 1: option4Value = choices.getValue(); break;
		case 2: option4Value = choices.getNearbyP(); break;
		case 3: option4Value = choices.getNearbyQ(); break;
		default: option4Value = choices.getNearbyR(); break;

		}

	}


	/**
	 * Resetting the backgrounds also clears the wrong and correct marks from the previous round.
	 */
	public void enableCells(){

		View optionButton1 = findViewById(ViewIds.a);
		View optionButton2 = findViewById(ViewIds.b);
		View optionButton3 = findViewById(ViewIds.c);
		View optionButton4 = findViewById(ViewIds.d);

		optionButton1.setClickable(true);
		optionButton2.setClickable(true);
		optionButton3.setClickable(true);
		optionButton4.setClickable(true);

		optionButton1.setBackgroundResource(DrawableIds.Q1);
		optionButton2.setBackgroundResource(DrawableIds.Q1);
		optionButton3.setBackgroundResource(DrawableIds.Q1);
		optionButton4.setBackgroundResource(DrawableIds.Q1);

	}

	public void disableCells(){

		View optionButton1 = findViewById(ViewIds.a);
		View optionButton2 = findViewById(ViewIds.b);
		View optionButton3 = findViewById(ViewIds.c);
		View optionButton4 = findViewById(ViewIds.d);

		optionButton1.setClickable(false);
		optionButton2.setClickable(false);
		optionButton3.setClickable(false);
		optionButton4.setClickable(false);

	}

	/**
	 * Lifetime correct count under key "radicals" in "totalCorrect"; attempts use the same key in
	 * "totals".
	 */
	public void loadTotalCorrect(){
		SharedPreferences preferences= getSharedPreferences("totalCorrect",0);
		totalCorrect=preferences.getInt("radicals",0);
	}

	public void loadCurrentStreak(){
		currentStreak13=loadCurrentStreakValue();
	}

	/**
	 * 0 attempts gives 0.0 rather than dividing by zero.
	 */
	public void computeAllPercent(){
		if (totalAttempts!=0)
			totalPercent = ((double) totalCorrect / 
					(double) totalAttempts) * 100.0;
		else
			totalPercent=0.0;

	}

	public void addBetterTimeFlag(){
		timeBetterFlags.add(1);
	}

	public void loadRecordStreak(){
		recordStreak=loadRecordStreakValue();
	}

	public void addNotBetterTimeFlag(){
		timeBetterFlags.add(0);
	}

	public void loadTotalAttempts(){
		SharedPreferences preferences = getSharedPreferences("totals",0);
		totalAttempts = preferences.getInt("radicals",0);

	}

	/**
	 * Shows the stored best time, or "Not Set" when none is stored.
	 */
	public void startTimerMode(){

		createChronometer();
		setStreakTextDefault();
		updateStreakText();

		LinearLayout timeEntryView= (LinearLayout) findViewById(ViewIds.S5);
		timeEntryView.setVisibility(View.VISIBLE);
		showRecordToast("Current Record:\n");

	}

	/**
	 * Persists the lifetime count, then updates the session count and any timed run, then the
	 * streak and its messages.
	 */
	public void onCorrectAnswer(){

		totalCorrect++;
		SharedPreferences preferences = getSharedPreferences(
				"totalCorrect", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("radicals", totalCorrect);
		editor.commit();

		if (sessionMode==true){
			sessionCorrect++;
		}

		if (streakActive){

			incrementTimerStreak();
			updateStreakText();
			checkTimerCompletion();

		}

		incrementStreak();
		checkStreakMessages();
	}

	/**
	 * Stores nanoseconds per answer; showRecordToast converts to seconds.
	 */
	public void saveTimerRecord(){

		SharedPreferences timerRecords=getSharedPreferences("timerRecords",0);
		SharedPreferences.Editor editor=timerRecords.edit();
		editor.putLong("recordTimerBasicsRadicals", timerRecordNanos);
		editor.commit();

		showRecordToast("New Record!\n");
	}

	public void incrementStreak(){
		currentStreak13++;
		saveCurrentStreak();
	}

	public void highlightNextButton(){

		TextView nextButton = (TextView) findViewById(ViewIds.z4);
		nextButton.setBackgroundResource(DrawableIds.R1);
		nextButton.setClickable(true);

	}

	@Override
	public void prepareBanner(){


		if (bannerFragment!=null)
			bannerFragment.loadBanner(hintLevel);


	}

	public void incrementTimerStreak(){
		timerStreakCounter++;
	}

	/**
	 * Generates the problem, builds distractors around its base value, shuffles the slots and
	 * writes the four numbers. It also hides the correct-answer view from the last round.
	 */
	public void loadNextQuestion(){


		question.generateMixedRootProblem();
		int currentValue = question.getBaseValue();
		choices.setValue(currentValue);
		choices.computeNearbyValues();
		pickChoices();
		computeOptionValues();

		TextView optionView1 = (TextView) findViewById(ViewIds.F);
		TextView optionView2 = (TextView) findViewById(ViewIds.G);
		TextView optionView3 = (TextView) findViewById(ViewIds.H);
		TextView optionView4 = (TextView) findViewById(ViewIds.I);

		findViewById(ViewIds.a5).setVisibility(View.VISIBLE);


		TextView problemView = (TextView) findViewById(ViewIds.q6);
		problemView.setText(question.getText1());

		TextView correctAnswer = (TextView) findViewById(ViewIds.u6);
		correctAnswer.setVisibility(View.GONE);
		optionView1.setText(Integer.toString(option1Value));
		optionView2.setText(Integer.toString(option2Value));
		optionView3.setText(Integer.toString(option3Value));
		optionView4.setText(Integer.toString(option4Value));

	}

	/**
	 * Persists the lifetime count. The first attempt of a session switches the session icon.
	 */
	public void incrementAttempts(){
		totalAttempts++;
		SharedPreferences preferences = getSharedPreferences("totals",0);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt("radicals", totalAttempts);
		editor.commit();

		if (sessionMode==true){

			sessionTotal++;

			if(sessionTotal==1)
				((ImageView) findViewById(ViewIds.X4)).setImageResource(DrawableIds.s1);

		}

	}

	/**
	 * Marks the timer text as belonging to a live run; setStreakTextDefault restores the normal
	 * color.
	 */
	public void showTimerRecordColor(){

		TextView timerText= (TextView) findViewById(ViewIds.W5);
		timerText.setTextColor(getResources().getColor(ColorIds.n));

	}

	/**
	 * Keeps only the text, for rebuilding the column after recreation.
	 */
	public void addTimeEntryView(TextView timeEntry){
		timeEntries.add(timeEntry.getText().toString());
	}

	public void setStreakTextDefault(){

		TextView timerText= (TextView) findViewById(ViewIds.W5);
		timerText.setTextColor(getResources().getColor(ColorIds.h));
	}


	/**
	 * A bestTime of 0 means this is the first run, so it always counts as best. For example, with
	 * a best of 2.40, a run of 2.10 is highlighted and compared with the stored record, while 2.50
	 * is not.
	 */
	public void addTimeEntry(){
		LinearLayout timeColumnView= (LinearLayout) findViewById(ViewIds.U5);
		TextView timeEntry=new TextView(this);
		timeEntry.setGravity(Gravity.RIGHT);
		// "#.00" drops a leading zero, so 0.5 shows as ".50".
		timeEntry.setText(new DecimalFormat("#.00").format(averageTime));

		if (Double.compare(bestTime, (double) 0)==0|| 
				Double.compare(averageTime, bestTime)<0){
			bestTime=averageTime;

			checkRecordTime();
			setBetterTimeBackground(timeEntry);
			addBetterTimeFlag();
		}else
			addNotBetterTimeFlag();

		addTimeEntryView(timeEntry);
		timeColumnView.addView(timeEntry);

		// Posted so the scroll happens after layout has placed the new row.
		final ScrollView scroll=(ScrollView)findViewById(ViewIds.V5);
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	public void showTimerRunningIcon(){

		ImageView imageView= (ImageView) findViewById(ViewIds.T5);
		imageView.setImageResource(DrawableIds.m1);
	}

	/**
	 * Fills the problem, step title and four explanation texts from solutionSteps, which
	 * onClickSolution prepares first.
	 */
	public void showOperands(){

		TextView operandText1= (TextView) findViewById(ViewIds.w5);
		operandText1.setText(solutionSteps.getProblem());
		TextView stepTitle=(TextView) findViewById(ViewIds.x5);
		stepTitle.setText(solutionSteps.getStepTitle());

		TextView solutionText1 = (TextView) findViewById(ViewIds.y5);
		solutionText1.setText(solutionSteps.getExplanation1());

		TextView solutionText2 = (TextView) findViewById(ViewIds.z5);
		solutionText2.setText(solutionSteps.getExplanation2());

		TextView solutionText3 = (TextView) findViewById(ViewIds.A5);
		solutionText3.setText(solutionSteps.getExplanation3());


		TextView solutionText4 = (TextView) findViewById(ViewIds.B5);
		solutionText4.setText(solutionSteps.getExplanation4());
	}

	public void showTimerStopIcon(){
		ImageView imageView = (ImageView) findViewById(ViewIds.T5);
		imageView.setImageResource(DrawableIds.o1);
	}

	public void showRestartIcon(){
		ImageView imageView = (ImageView) findViewById(ViewIds.R5);
		imageView.setImageResource(DrawableIds.l1);
	}

	/**
	 * Stops the run and hides the time panel; the entries themselves stay.
	 */
	public void finishTimerMode(){

		resetTimerMode();

		LinearLayout timeEntryView= (LinearLayout) findViewById(ViewIds.S5);
		timeEntryView.setVisibility(View.GONE);
	}

	/**
	 * The attempt is counted before scoring, so the refreshed stats include it. The tapped cell's
	 * text is compared with the question's display string.
	 */
	public void checkAnswer(int cell){

		incrementAttempts();

		TextView optionView1 = (TextView) findViewById(ViewIds.F);

		TextView optionView2 = (TextView) findViewById(ViewIds.G);

		TextView optionView3 = (TextView) findViewById(ViewIds.H);

		TextView optionView4 = (TextView) findViewById(ViewIds.I);


		currentDisplay=question.getDisplay();

		int cellId=0;

		switch(cell){
		case 1: if (!optionView1.getText().toString().equals(question.getDisplay())){
			cellId=ViewIds.a;
			markWrongCell(cell,findViewById(cellId));
			playCorrectFeedback();
		}else{
			onCorrectAnswer();
			playWrongFeedback();
		}
		break;
		case 2: if (!optionView2.getText().toString().equals(question.getDisplay())){
			cellId=ViewIds.b;
			markWrongCell(cell,findViewById(cellId));
			playCorrectFeedback();
		}else{
			onCorrectAnswer();
			playWrongFeedback();
		}
		break;
		case 3: if (!optionView3.getText().toString().equals(question.getDisplay())){
			cellId=ViewIds.c;
			markWrongCell(cell,findViewById(cellId));
			playCorrectFeedback();
		}else{
			onCorrectAnswer();
			playWrongFeedback();
		}
		break;
		case 4: if (!optionView4.getText().toString().equals(question.getDisplay())){
			cellId=ViewIds.d;
			markWrongCell(cell,findViewById(cellId));
			playCorrectFeedback();
		}else{
			onCorrectAnswer();
			playWrongFeedback();
		}
		break;

		}


		// Runs after either branch, revealing the right cell, refreshing stats and unlocking the
		// solution.
		highlightCorrectCells();
		updateStatsDisplay();
		enableSolutionButton();

	}


	public void showTimerPlayIcon(){

		ImageView restartImage= (ImageView) findViewById(ViewIds.R5);
		restartImage.setImageResource(DrawableIds.n1);

	}




	/**
	 * Runs before the streak is reset on a wrong answer. A streak equal to the stored record is
	 * saved again, reloaded into recordStreak and announced.
	 */
	public void checkRecordStreak(){

		if (currentStreak13==loadRecordStreakValue()){
			saveRecordStreak();
			loadRecordStreak();
			showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak13) + "!");
		}

	}

	/**
	 * The parameter shadows the field of the same name. Hint and label 2 are always hidden, and
	 * the given level is shown and hidden.
	 */
	public void hideStreakInfo(int hintLevel){

		showHints(hintLevel);
		hideLabels(hintLevel);
		hideLabels(2);
		hideWinLabels(hintLevel);
		hideWinLabels(2);

	}

	/**
	 * A stored 0 means no record exists yet, so any finished run becomes the record.
	 */
	public void checkRecordTime(){

		long loadRecord = loadRecordTimeValue();

		if (loadRecord==0||timerRecordNanos<loadRecord)
			saveTimerRecord();


	}

	/**
	 * Stores which cell was wrong for finishRound and ends any timed run. The record check runs
	 * before the reset, so the streak value is still available to it.
	 */
	public void markWrongCell(int cell,View cellView){

		cellWrongSelected=true;
		wrongCellId=cell;
		cellView.setBackgroundResource(DrawableIds.d);

		if (timerMode){
			resetTimerMode();
			updateStreakText();
		}


		checkRecordStreak();
		resetCurrentStreak();

	}

	/**
	 * The record toast reads recordStreak before anything is saved. A streak above the stored
	 * record is then saved on every correct answer.
	 */
	public void checkStreakMessages(){
		if (isJustPastRecord())
			showStreakToast("Old Streak Busted!\n" + Integer.toString(recordStreak)
					+ "+");
		if (isMilestone())
			showStreakToast("Current Streak:\n" + Integer.toString(currentStreak13) +
					"!");

		if (currentStreak13>loadRecordStreakValue())
			saveRecordStreak();
	}

	/**
	 * Step k reveals the k-th of x5, y5, z5, A5, B5; 0 or more than 5 reveals nothing. After a
	 * long press the view scrolls to the top instead of the bottom.
	 */
	public void scrollToSolution(){

		final ScrollView scroll=(ScrollView) findViewById(ViewIds.
				u5);

		switch (solutionStep){

		case 1: TextView text1 = (TextView) findViewById(ViewIds.x5);
		text1.setVisibility(View.VISIBLE);break;
		case 2: TextView text2 = (TextView) findViewById(ViewIds.y5);
		text2.setVisibility(View.VISIBLE);break;
		case 3: TextView text3 = (TextView) findViewById(ViewIds.z5);
		text3.setVisibility(View.VISIBLE);break;
		case 4: TextView text4 = (TextView) findViewById(ViewIds.A5);
		text4.setVisibility(View.VISIBLE);break;
		case 5: TextView text5 = (TextView) findViewById(ViewIds.B5);
		text5.setVisibility(View.VISIBLE);break;
		default: break;
		}

		if (!solutionLongPressed)
			scroll.post(new Runnable() {

				@Override
				public void run() {
					scroll.fullScroll(View.FOCUS_DOWN);
				}
			});
		else if (solutionLongPressed)//scroll to top
			scroll.post(new Runnable() {

				@Override
				public void run() {
					scroll.fullScroll(View.FOCUS_UP);
				}
			});


	}

	/**
	 * On reaching the target, the run is measured, listed and closed; the next onClickNext starts
	 * a new run.
	 */
	public void checkTimerCompletion(){

		if (timerStreakCounter==timerTarget){
			recordTimerResult();
			addTimeEntry();
			timerStreakCounter=0;
			setStreakTextDefault();
			streakActive=false;
		}
	}

	/**
	 * Bands run from highest to lowest, so the first match wins; for example, 88.5 falls in the
	 * ">= 87" band. With no attempts in the active mode the i8 text replaces the band. gradeText
	 * is kept for sharing.
	 */
	public void setGradeText(double percent){
		if (percent>=100)
			gradeText=(String) getText(StringIds.qb);
		else if (percent>=97)
			gradeText=(String) getText(StringIds
					. c);
		else if (percent>=94)
			gradeText=(String) getText(StringIds. a);
		else if (percent>=90)
			gradeText=(String) getText(StringIds. b);
		else if (percent>=87)
			gradeText=(String) getText(StringIds. f);
		else if (percent>=84)
			gradeText=(String) getText(StringIds. d);
		else if (percent>=80)
			gradeText=(String) getText(StringIds. e);
		else if (percent>=77)
			gradeText=(String) getText(StringIds. A);
		else if (percent>=74)
			gradeText=(String) getText(StringIds. g);
		else if (percent>=70)
			gradeText=(String) getText(StringIds. z);
		else if (percent>=67)
			gradeText=(String) getText(StringIds. D);
		else if (percent>=64)
			gradeText=(String) getText(StringIds. B);
		else if (percent>=60)
			gradeText=(String) getText(StringIds. C);
		else if (percent>=57)
			gradeText=(String) getText(StringIds. G);
		else if (percent>=54)
			gradeText=(String) getText(StringIds. E);
		else 
			gradeText=(String) getText(StringIds.F);
		if ((sessionMode==false&&totalAttempts==0)||(sessionMode==true&&sessionTotal==0))
			gradeText=(String) getText(StringIds. i8);
		TextView gradeView=(TextView) findViewById(ViewIds. B4);
		gradeView.setText(gradeText);
	}

	public int loadCurrentStreakValue(){

		SharedPreferences preferences= getSharedPreferences(
				"currentStreaks",0);

		return preferences.getInt("currentStreakBasicsRadicals", 0);
	}

	/**
	 * Checked from the largest threshold down; for example, 100 attempts picks the ">= 89" text.
	 */
	public void setTotalText(){

		String totalText;

		if (totalAttempts >= 5000)

			totalText = (String) getText(StringIds.Bb);  

		else if (totalAttempts >= 3500)

			totalText = (String) getText(StringIds.Mb);

		else if (totalAttempts >= 2928)

			totalText = (String) getText(StringIds. Tb);

		else if (totalAttempts >= 2448)

			totalText = (String) getText(StringIds. Ub);

		else if (totalAttempts >= 2044)

			totalText = (String) getText(StringIds. Vb);

		else if (totalAttempts >= 1706)

			totalText = (String) getText(StringIds. Wb);

		else if (totalAttempts >= 1422)

			totalText = (String) getText(StringIds. Xb);

		else if (totalAttempts >= 1183)

			totalText = (String) getText(StringIds. Yb);

		else if (totalAttempts >= 983)

			totalText = (String) getText(StringIds. Zb);

		else if (totalAttempts >= 815)

			totalText = (String) getText(StringIds. Cb);

		else if (totalAttempts >= 674)

			totalText = (String) getText(StringIds. Db);

		else if (totalAttempts >= 556)

			totalText = (String) getText(StringIds. Eb);

		else if (totalAttempts >= 456)

			totalText = (String) getText(StringIds. Fb);

		else if (totalAttempts >= 373)

			totalText = (String) getText(StringIds. Gb);

		else if (totalAttempts >= 303)

			totalText = (String) getText(StringIds. Hb);

		else if (totalAttempts >= 244)

			totalText = (String) getText(StringIds. Ib);

		else if (totalAttempts >= 194)

			totalText = (String) getText(StringIds. Jb);

		else if (totalAttempts >= 153)

			totalText = (String) getText(StringIds. Kb);

		else if (totalAttempts >= 118)

			totalText = (String) getText(StringIds. Lb);

		else if (totalAttempts >= 89)

			totalText = (String) getText(StringIds. Nb);

		else if (totalAttempts >= 65)

			totalText = (String) getText(StringIds. Ob);

		else if (totalAttempts >= 44)

			totalText = (String) getText(StringIds. Pb);

		else if (totalAttempts >= 27)

			totalText = (String) getText(StringIds. Qb);

		else if (totalAttempts >= 12)

			totalText = (String) getText(StringIds. Rb);

		else

			totalText = (String) getText(StringIds. Sb);		

		TextView totalView= (TextView) findViewById(ViewIds.D4);
		totalView.setText(totalText);
	}



	public int loadRecordStreakValue(){

		SharedPreferences preferences= getSharedPreferences("streakRecords",0);
		return preferences.getInt("recordStreakBasicsRadicals", 0);

	}

	public void showStreakInfo(){

		TextView winStreakLabel = (TextView) findViewById(ViewIds.P5);
		winStreakLabel.setVisibility(View.VISIBLE);

		TextView grade = (TextView) findViewById(ViewIds.D4);
		grade.setVisibility(View.VISIBLE);

		TextView correctLabel = (TextView) findViewById(ViewIds.W4);
		correctLabel.setVisibility(View.VISIBLE);

		TextView attemptsLabel = (TextView) findViewById(ViewIds.V4);
		attemptsLabel.setVisibility(View.VISIBLE);
	}

	public long loadRecordTimeValue(){

		SharedPreferences preferences = getSharedPreferences("timerRecords",0);
		return preferences.getLong("recordTimerBasicsRadicals",0);

	}

	/**
	 * Shows seconds to three places; for example, 2345678901 ns becomes "2.346s".
	 */
	public void showRecordToast(String msg){

		long loadRecord = loadRecordTimeValue();

		Toast toast;
		if (loadRecord==0)
			toast=Toast.makeText(getApplicationContext(), msg + "Not Set",
					Toast.LENGTH_SHORT);
		else
			toast = Toast.makeText(getApplicationContext(),
					msg + new DecimalFormat("#.000")
					.format((double) loadRecord / 1000000000) +
					"s", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

	/**
	 * Joins resource text fragments around the counts, percent and grade of whichever mode is
	 * active. gradeText comes from the last setGradeText call.
	 */
	public void onClickShareResults(View view){

		String appName=getString(StringIds.Hc);
		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
				getString(StringIds. lc));
		String shareText;

		if (sessionMode)
			shareText=getString(StringIds.fc) + appName + getString(StringIds.gc)
					+ Integer.toString(sessionCorrect)+ getString(StringIds.hc)
					+ Integer.toString(sessionTotal) + getString(StringIds.ic)
					+ String.format("%.2f%%", sessionPercent) +
					getString(StringIds.jc) + gradeText + getString(StringIds.kc);
		else
			shareText=getString(StringIds.fc) + appName + getString(StringIds.gc)
					+ Integer.toString(totalCorrect)+ getString(StringIds.hc)
					+ Integer.toString(totalAttempts) + getString(StringIds.ic)
					+ String.format("%.2f%%", totalPercent) +
					getString(StringIds.jc) + gradeText + getString(StringIds.kc);

		intent.putExtra(android.content.Intent.EXTRA_TEXT,shareText);


		startActivity(Intent.createChooser(intent, getString(StringIds. mc)));

		Toast.makeText(getApplicationContext(),"Share",Toast.LENGTH_SHORT).show();

	}

	/**
	 * The interstitial is shown before the activity closes.
	 */
	@Override
	public void finish() {
		showInterstitial();
		super.finish();
	}

	/**
	 * Cells are disabled first so a second tap cannot score the same round twice. The tapped view
	 * is matched by identity against the four cells.
	 */
	public void onClickCell(View view) {

		disableCells();

		if (view == findViewById(ViewIds.a))
			checkAnswer(1);

		else if (view == findViewById(ViewIds.b))
			checkAnswer(2);

		else if (view == findViewById(ViewIds.c))
			checkAnswer(3);

		else if (view == findViewById(ViewIds.d))
			checkAnswer(4);

		cellSelected = true;

		highlightNextButton();

	}

	public void onClickExpandContract(View v) {
		if (v == expandIcon){

			if (panelExpanded)
				collapsePanel();
			else
				expandPanel();
			
		}

	//Banner  Ad
		refreshBanner();

	}

	/**
	 * Three cases: off turns session mode on; on with answers stays on and restarts the count; on
	 * with no answers turns it off. All three zero the session counts.
	 */
	public void onClickNewSession(View view) {


		if (!sessionMode){
			sessionMode=true;
			ImageView imageView= (ImageView) findViewById(ViewIds.X4);
			imageView.setImageResource(DrawableIds.v1);
			hideStatsViews();
		}
		else if (sessionMode&&sessionTotal>0){
			ImageView imageView= (ImageView) findViewById (ViewIds.X4);
			imageView.setImageResource(DrawableIds.v1);
		}
		else if (sessionMode&&sessionTotal==0){
			sessionMode=false;
			ImageView imageView= (ImageView) findViewById(ViewIds.X4);
			imageView.setImageResource(DrawableIds.r1);
			showStreakInfo();

		}

		sessionCorrect = 0;
		sessionTotal = 0;

		updateStatsDisplay();

		//Banner  Ad
		refreshBanner();

	}

	/**
	 * The stopwatch starts only on the first Next of a timed run, while streakActive is false.
	 */
	public void onClickNext(View view) {

		showWaitingState(); //also resets solution and disables solution button
		loadNextQuestion();
		hideStreakCounter();

		cellWrongSelected = false;
		cellSelected = false;

		enableCells();

		if (timerMode){

			if (!streakActive){

				startTimerWithBase();
				startTimer();
				showTimerRecordColor();
				updateStreakText();
				streakActive=true;

			}

		}
		//Banner Ad
		refreshBanner();

	}

	public void onClickSettings(View view) {
		Intent intent=new Intent(this,SettingsHome.class);
		startActivity(intent);
	}

	/**
	 * Each click rebuilds the steps from the current question. For example, with a count of 3:
	 * step 0 opens the panel (1), then 2, then 3; at 3 the final icon is set (4); the next click
	 * sees 4 >= 4 and resets.
	 */
	public void onClickSolution(View view) {

		solutionSteps.setWorkingText(question.getText1());
		solutionSteps.setNumerator1(question.getNumerator1());
		solutionSteps.setDenominator1(question.getExponent1());
		solutionSteps.setAnswerText(question.getDisplay());
		solutionSteps.describeRadical();
		solutionCount=solutionSteps.getLayout();
		scrollToSolution();

		ImageView solutionIcon=(ImageButton) findViewById(ViewIds.Z4);

		if (solutionStep>=solutionCount+1) {

			resetSolutionState();

		} else if (solutionStep == solutionCount) {
			solutionIcon.setImageResource(DrawableIds.t1);
			solutionStep++;

		} else if (solutionStep != 0){
			solutionStep++;

		}else {
			solutionShown=true;
			hideSolutionPanel();
			solutionIcon.setImageResource(DrawableIds.h1);
			showOperands();
			solutionStep++;

		}

		refreshBanner();

	}

	/**
	 * Toggles timer mode and swaps the icon.
	 */
	public void onClickTimer(View view) {

		if (!timerMode) {
			startTimerMode();
			timerMode=true;
			showTimerPlayIcon();


		} else if (timerMode==true) {
			finishTimerMode();
			timerMode=false;
			showRestartIcon();

		}

		refreshBanner();

	}

	/**
	 * Ends the run and clears the column, both lists and bestTime, so the next run counts as best.
	 */
	public void onClickTimerIndicator(View view) {

		resetTimerMode();
		updateStreakText();
		LinearLayout timeCol=(LinearLayout) findViewById(ViewIds.
				U5);
		timeCol.removeAllViews();
		bestTime=0;
		timeEntries.clear();
		timeBetterFlags.clear();
		refreshBanner();
	}

	@Override
	public void onDestroy(){

		super.onDestroy();

	}

	/**
	 * Sounds are reloaded in onResume.
	 */
	@Override
	public void onPause(){

		releaseSounds();
		super.onPause();
		resetTimers();

	}

	/**
	 * Order matters. Session state comes before updateStatsDisplay, question numbers before
	 * finishRound's solution replay, both time lists before showTimeEntries, and timer fields
	 * before resumeTimer.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		TextView streakCounter = (TextView) findViewById(ViewIds.x6);
		View solutionPanel = findViewById(ViewIds.a5);
		TextView correctAnswer = (TextView) findViewById(ViewIds.w6);
		View nextButton = findViewById(ViewIds.a);

		if (savedInstanceState != null) {
			initialTotal = savedInstanceState.getInt("initialtotal",
					initialTotal);
			sessionMode = savedInstanceState.getBoolean("newBool", sessionMode);
			sessionCorrect = savedInstanceState.getInt("newCorr",
					sessionCorrect);
			sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);
			if (sessionMode==true){
				ImageView imageView=(ImageView) findViewById(ViewIds.X4);
				if (sessionTotal>=1)
					imageView.setImageResource(DrawableIds.s1);
				else if (sessionTotal==0)
					imageView.setImageResource(DrawableIds.v1);

				hideStatsViews();
			}

			updateStatsDisplay();
			streakCounter.setVisibility(savedInstanceState.getInt("v2",
					streakCounter.getVisibility()));
			solutionPanel.setVisibility(savedInstanceState.getInt("v3",
					solutionPanel.getVisibility()));
			correctAnswer.setVisibility(savedInstanceState.getInt("v4",
					correctAnswer.getVisibility()));

			// Each getter default keeps the current value when onSaveInstanceState skipped a zero.
			question.setNumerator1(savedInstanceState.getInt("1",
					question.getNumerator1()));
			question.setExponent1(savedInstanceState.getInt("2",
					question.getExponent1()));
			question.setAndShowBaseValue(savedInstanceState.getInt("3",
					question.getBaseValue()));
			question.setText1(savedInstanceState.getString("key20"));


			if (streakCounter.getVisibility()==View.GONE)
				hideStreakCounter();

			cellSelected = savedInstanceState.getBoolean("booleanSelected",
					cellSelected);
			cellWrongSelected = savedInstanceState.getBoolean("booleanWrong",
					cellWrongSelected);
			wrongCellId = savedInstanceState.getInt("wrong_cell_id",
					wrongCellId);
			currentDisplay = savedInstanceState.getString("answerString");
			solutionShown = savedInstanceState.getBoolean("key10",
					solutionShown);
			solutionStep = savedInstanceState.getInt("key11", solutionStep);
			// The saved clickability is that of cell a. Clickable means the round was unanswered,
			// so cells are re-enabled and the next button is grayed; otherwise the next button is
			// lit and, if a cell was picked, the answered state is rebuilt.
			nextButton.setClickable(savedInstanceState.getBoolean("clickable1",
					nextButton.isClickable()));
			if (nextButton.isClickable()){
				enableCells();
				showWaitingState();
				disableSolutionButton();
			}
			else{
				highlightNextButton();
				if (cellSelected)
					finishRound();
			}

			hideFirstHint();
			timeEntries = savedInstanceState.getStringArrayList("stringArray");
			timeBetterFlags = savedInstanceState.getIntegerArrayList("booleanArray");
			bestTime = savedInstanceState.getDouble("bestTime", bestTime);
			timerStreakCounter = savedInstanceState.getInt("timerStreakCounter",
					timerStreakCounter);
			streakActive = savedInstanceState.getBoolean("isStreakActive",
					streakActive);

			timerMode = savedInstanceState.getBoolean("isTimerModeOn",
					timerMode);
			startNanos = savedInstanceState.getLong("initialTime", startNanos);
			endNanos = savedInstanceState.getLong("finalTime", endNanos);
			averageTime = savedInstanceState.getDouble("averageTime",
					averageTime);
			rotationElapsedMillis=savedInstanceState.getLong("timeOnRotation",
					rotationElapsedMillis);

			if (timerMode){

				LinearLayout timeEntryview=(LinearLayout) findViewById(ViewIds.S5);
				timeEntryview.setVisibility(View.VISIBLE);
				createChronometer();
				updateStreakText();
				showTimerPlayIcon();

				if (streakActive){
					showTimerRecordColor();
					showTimerRunningIcon();
					resumeTimer();// sets the base using existing value
				}

			}
			showTimeEntries();

			// Restored after finishRound, so the field ends with the saved value even though
			// markWrongCell set it to zero during the replay.
			currentStreak13 = savedInstanceState.getInt("copyCurrentStreak",
					currentStreak13);
			recordStreak = savedInstanceState.getInt("copyRecordStreak",
					recordStreak);

		}
	}

	/**
	 * Continues a live run from its saved base, retries a pending ad load and reloads sounds.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (timerMode&&streakActive)
			resumeTimer();

		resumeTimeMillis=System.currentTimeMillis();

		if (interstitialAds!=null){
			if (interstitialAds.isRetryPending())
			interstitialAds.retryLoad();
		}
		loadSounds();

	}

	/**
	 * Question numbers are written only when nonzero; on restore, missing keys fall back to the
	 * current values.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		TextView streakCounter = (TextView) findViewById(ViewIds.x6);
		View solutionPanel = findViewById(ViewIds.a5);
		TextView correctAnswer = (TextView) findViewById(ViewIds.w6);
		View nextButton = findViewById(ViewIds.a);


		savedInstanceState.putBoolean("booleanSelected", cellSelected);
		savedInstanceState.putBoolean("booleanWrong", cellWrongSelected);
		savedInstanceState.putInt("wrong_cell_id", wrongCellId);
		savedInstanceState.putString("answerString", currentDisplay);
		savedInstanceState.putBoolean("newBool", sessionMode);
		savedInstanceState.putInt("newCorr", sessionCorrect);
		savedInstanceState.putInt("newTot", sessionTotal);
		savedInstanceState.putInt("initialtotal", initialTotal);
		savedInstanceState.putBoolean("key10", solutionShown);
		savedInstanceState.putInt("key11", solutionStep);
		savedInstanceState.putString("key20", question.getText1());
		savedInstanceState.putStringArrayList("stringArray", timeEntries);
		savedInstanceState.putIntegerArrayList("booleanArray", timeBetterFlags);
		savedInstanceState.putDouble("bestTime", bestTime);
		savedInstanceState.putInt("timerStreakCounter", timerStreakCounter);
		savedInstanceState.putBoolean("isStreakActive", streakActive);
		savedInstanceState.putBoolean("isTimerModeOn", timerMode);
		savedInstanceState.putLong("initialTime", startNanos);
		savedInstanceState.putLong("finalTime", endNanos);
		savedInstanceState.putDouble("averageTime", averageTime);
		savedInstanceState.putLong("timeOnRotation", rotationElapsedMillis);
		savedInstanceState.putInt("copyCurrentStreak", currentStreak13);
		savedInstanceState.putInt("copyRecordStreak", recordStreak);

		// Stopped here; resumeTimer restarts it from the saved base.
		if (streakActive)
			stopwatch.stop();

		if (question.getNumerator1()!=0)
			savedInstanceState.putInt("1", question.getNumerator1());
		if (question.getExponent1()!=0)
			savedInstanceState.putInt("2", question.getExponent1());
		if (question.getBaseValue()!=0)
			savedInstanceState.putInt("3", question.getBaseValue());


		if (streakCounter != null)
			savedInstanceState.putInt("v2", streakCounter.getVisibility());
		if (solutionPanel != null)
			savedInstanceState.putInt("v3", solutionPanel.getVisibility());
		if (correctAnswer != null)
			savedInstanceState.putInt("v4", correctAnswer.getVisibility());
		if (nextButton != null)
			savedInstanceState.putBoolean("clickable1",
					nextButton.isClickable());
	}

	/**
	 * Cancels a pending ad retry while the screen is not visible; onResume retries it.
	 */
	@Override
	protected void onStop(){
		super.onStop();

		if (interstitialAds!=null){
			if (interstitialAds.isRetryPending())
			interstitialAds.cancelRetry();
		}
	}

	public void setBetterTimeBackground(View view){

		
		view.setBackgroundColor(getResources().getColor(ColorIds. u));
	}

}
