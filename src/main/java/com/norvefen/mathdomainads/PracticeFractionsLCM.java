/*
 * Runs a four-choice practice screen for a fraction problem that FractionQuiz.generateLcmProblem
 * builds. onClickNext generates a problem and fills the cells, onClickCell grades the pick through
 * checkChoice, and onClickSolution reveals the FractionSteps explanation one row per press. Each
 * answer updates lifetime totals and streaks in SharedPreferences, session counters, and an
 * optional timed round of ten correct answers in a row. onSaveInstanceState and
 * onRestoreInstanceState carry the question and screen state across recreation, using the
 * clickability of the first cell as the marker for an unanswered question. The sound pool is built
 * in onResume and released in onPause.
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

public class PracticeFractionsLCM extends StreakActivity implements FragSmartBanner2.BannerHost {

	/**
	 * Holds the current problem: the two fractions, the correct value, its display string and the
	 * distractor values read through the getNearby getters.
	 */
	FractionQuiz quiz=new FractionQuiz();
	/**
	 * Refilled from quiz on every onClickSolution call, so it always describes the problem on
	 * screen.
	 */
	FractionSteps steps=new FractionSteps();
	Chronometer clock;
	long elapsed;

	/**
	 * pickOne to pickFour form a permutation of 1 to 4, one per cell; cellVal1 to cellVal4 are the
	 * numbers those picks put in cells 1 to 4.
	 */
	int pickOne,pickTwo,pickThree,pickFour,cellVal1,cellVal2,cellVal3,cellVal4;
	/**
	 * Set once a cell has been chosen for the current question and cleared by onClickNext; after
	 * recreation it decides whether restoreAnswerState replays the marking.
	 */
	boolean booleanSelected=false;
	/**
	 * dbValue is the lifetime correct count from the "totalCorrect" store and dbCorrect is the
	 * lifetime attempt count from the "totals" store, both under the key "lcmFractions".
	 */
	private int dbValue,dbCorrect;
	/**
	 * Display string of the right answer, captured in checkChoice; markCorrectAnswers compares
	 * cell texts against it.
	 */
	String answerString;
	/**
	 * Number 1 to 4 of the cell answered wrongly, kept so restoreAnswerState can paint the same
	 * cell red again.
	 */
	int wrongCell;
	boolean booleanWrong=false;
	boolean booleanSolutionPressed=false;
	/**
	 * Counts presses of the solution button: 0 means nothing shown, 1 means the step texts are
	 * loaded, and values above 1 mean earlier rows are revealed; maxSolutionSteps+1 means the
	 * checkmark is showing.
	 */
	int solutionStatus=0;
	boolean booleanSolutionExpandCollapsed=false;
	/**
	 * Number of explanation rows the current problem uses, taken from steps.getLayout() on each
	 * solution press.
	 */
	int maxSolutionSteps;
	LinearLayout hiddenMessage;
	TextView viewHeader;
	ImageView imageViewIcon;
	/**
	 * True while the message panel is hidden behind the plus icon; onClickExpandContract flips it.
	 */
	private boolean booleanExpandCollapsed;
	/**
	 * In session mode the stats panel shows sessionCorrect and sessionTotal in place of the
	 * lifetime totals.
	 */
	private boolean sessionStarted=false;
	private int sessionCorrect;
	private double accuracy,newFraction;
	private int sessionTotal;
	/**
	 * booleanTimerModeOn is the toggle in the header; booleanTimerStreak is true only while a
	 * timed round is running and counting toward timerStreakGoal.
	 */
	boolean booleanTimerModeOn=false;
	boolean booleanTimerStreak=false;
	int timerStreakCounter=0;
	int timerStreakGoal=10;
	/**
	 * System.nanoTime readings taken at the start of a timed round and when it reaches the goal.
	 */
	long initialTime,finalTime;
	/**
	 * Fastest per-question average of this screen in seconds; 0 means no round has finished yet.
	 */
	double bestTimeAverage=0;
	/**
	 * Parallel lists for the times panel: the formatted time of each round and a 1 or 0 flag for
	 * whether that time was a new best and gets highlighted.
	 */
	ArrayList<String> stringArray=new ArrayList<String>();
	ArrayList<Integer> booleanArray=new ArrayList<Integer>();
	int streakCounter=0;
	int bestStreakValue=0;
	/**
	 * elapsedRealtime value used as the chronometer base; it is saved so a running clock keeps
	 * counting from the same start after recreation.
	 */
	long timeOnRotation;
	/**
	 * Average nanoseconds per question of the last finished round; this is the unit stored as the
	 * timer record.
	 */
	Long timeAverage;
	double timeInSeconds;
	InterstitialAdController interstitialCtrl;
	FragSmartBanner2 bannerFragment;
	private PreferenceStore preferences;


	long resumeTimestamp;
	private int initialtotal;
	String text1;
	final int style=2;
	private final int CLOCKINTERVAL=60;
	private SoundPool sounds;
	/**
	 * A pool of one stream, so a new sound may cut off one that is still playing.
	 */
	private int dingWrongId,dingCorrectId,dingId,streamsMax=1;
	/**
	 * Set from the load-complete callback; playback is skipped until the matching sample reports
	 * success.
	 */
	private boolean dingWrongLoaded,dingCorrectLoaded,dingLoaded;
	private final int SHORTVIBRATE=50;	// milliseconds
	private final int LONGVIBRATE=600;	// milliseconds



	/**
	 * Called at the end of most click handlers so that each interaction asks the banner fragment
	 * to refresh, if one is present.
	 */
	private void loadFragmentBanner() {
		if (bannerFragment != null) {
			bannerFragment.refreshBanner();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.practice_fraction_lcd_main);
		preferences = new PreferenceStore(this);

		// The controller is created and asked to load an ad here, so an ad may be ready by the
		// time finish shows it.
		interstitialCtrl = new InterstitialAdController(this, 2);
		requestInterstitial();

		bannerFragment = (FragSmartBanner2) getSupportFragmentManager().findFragmentById(ViewIds.smart_banner_ad_fraction);

		applyWindowColors();

		bindHeaderViews();

		setHeaderText();

		// Loads dbValue and dbCorrect from preferences; the baseline taken at the end of onCreate
		// relies on this having run first.
		refreshStatistics();

		// Cells stay unclickable until onClickNext puts up a question.
		disableChoiceCells();

		final ImageButton solutionButton = (ImageButton) findViewById(ViewIds.fraction_lcd_solution);

		// The long-press listener is attached only if the layout leaves the button enabled; this
		// check runs before disableSolutionButton further down turns it off.
		if (solutionButton.isEnabled()) {

			solutionButton.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// A long press skips straight to the last step. With maxSolutionSteps 3 and
					// nothing shown: the first call moves the status to 1 and loads the texts, all
					// five rows are made visible, the status is set to 3, and the second call
					// reveals row 3, shows the checkmark and leaves the status at 4. The flag set
					// here makes revealSolutionStep scroll to the top.
					if (solutionStatus<(maxSolutionSteps+1)) {
						if(!booleanSolutionExpandCollapsed) {
						booleanSolutionExpandCollapsed=true;
						onClickSolution(v);
						showExplanationRows();
						solutionStatus=maxSolutionSteps;
						onClickSolution(v);
							return true;
						} else if (!booleanSolutionExpandCollapsed) {
							return true;
						} 					
					}

					// Reached once the solution is fully shown or was already expanded by a long
					// press; the panel returns to the congratulations view.
					clearSolutionState();
					loadFragmentBanner();
					return true;
				}


			}); // end longclicklistener

		}
		
		disableSolutionButton();

		reloadCurrentStreak();
		reloadRecordStreak();

		// The baseline is taken only on a fresh start, so it is not overwritten when the activity
		// is recreated.
		if (savedInstanceState==null) {
			initialtotal=dbCorrect;
		}

	} //end onCreate


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);
		// The congratulations text and the first cell's clickability are the two view states that
		// onSaveInstanceState stores to describe where the question stood.
		final TextView a3 = (TextView) findViewById(ViewIds.fraction_lcd_congratulations);
		final View a = findViewById(ViewIds.fraction_lcd_cell_1_container);
		int visibility_3;
		if (savedInstanceState != null) {
			initialtotal=savedInstanceState.getInt("initialtotal",initialtotal);

			sessionStarted=savedInstanceState.getBoolean("newBool",sessionStarted);
			sessionCorrect=savedInstanceState.getInt("newCorr",sessionCorrect);
			sessionTotal=savedInstanceState.getInt("newTot",sessionTotal);
			// Restores the session icon: the filled icon once an attempt has been counted, the
			// new-session icon while the session is still empty.
			if (sessionStarted==true) {
				ImageView imageViewNewSession=(ImageView) findViewById(ViewIds.fl_new_session_icon);
				if(sessionTotal>=1) {
					imageViewNewSession.setImageResource(DrawableIds.mio_blue);
				} else if (sessionTotal==0) {
					imageViewNewSession.setImageResource(DrawableIds.mio_newsession_blue);
				}
				hideStreakInfo();
			}
			// Runs after the session fields are restored so the stats panel shows session numbers,
			// not lifetime numbers, when a session was active.
			refreshStatistics();
		
			// Keys "1" to "6" are written only when the value is nonzero; a missing key falls back
			// to the value quiz already holds.
			quiz.setNumerator(savedInstanceState.getInt("1",quiz.getNumerator()));
			quiz.setDenominator(savedInstanceState.getInt("2",quiz.getDenominator()));
			quiz.setNumerator2(savedInstanceState.getInt("3",quiz.getNumerator2()));
			quiz.setDenominator2(savedInstanceState.getInt("4",quiz.getDenominator2()));
			quiz.setValue(savedInstanceState.getInt("6",quiz.getValue()));
			
			visibility_3=savedInstanceState.getInt("visibility3",a3.getVisibility());
			a3.setVisibility(visibility_3);
			
			// Called after the value is restored, before answerString and the cell comparisons
			// depend on the quiz display.
			quiz.formatValue();
			booleanSelected=savedInstanceState.getBoolean("booleanSelected",booleanSelected);
			booleanWrong=savedInstanceState.getBoolean("booleanWrong",booleanWrong);
			wrongCell=savedInstanceState.getInt("wrong_cell_id",wrongCell);
			answerString=savedInstanceState.getString("answerString");

			// 8 is View.GONE: a hidden congratulations text means a question was on screen, so the
			// find prompt is brought back.
			if (a3.getVisibility() == 8) {
				
				hidePromptViews();
				showNextPrompt();
			}

			booleanSolutionPressed=savedInstanceState.getBoolean("key10",booleanSolutionPressed);
			solutionStatus=savedInstanceState.getInt("key11",solutionStatus);

			// A clickable first cell means the question was still open, so the cells are
			// re-enabled and Next stays locked; otherwise the answer was given, so Next is enabled
			// and the marking is replayed.
			a.setClickable(savedInstanceState.getBoolean("clickable",a.isClickable()));
			if (a.isClickable()) {
				enableChoiceCells();
				lockNextButton();
				disableSolutionButton();
			} else {
				enableNextButton();
				if (booleanSelected==true) {
					restoreAnswerState();
				}
			}

			stringArray=savedInstanceState.getStringArrayList("stringArray");
			booleanArray=savedInstanceState.getIntegerArrayList("booleanArray");
			bestTimeAverage=savedInstanceState.getDouble("bestTime",bestTimeAverage);
			timerStreakCounter=savedInstanceState.getInt("timerStreakCounter",timerStreakCounter);
			booleanTimerStreak=savedInstanceState.getBoolean("isStreakActive",booleanTimerStreak);
			booleanTimerModeOn=savedInstanceState.getBoolean("isTimerModeOn",booleanTimerModeOn);
			initialTime=savedInstanceState.getLong("initialTime",initialTime);
			finalTime=savedInstanceState.getLong("finalTime",finalTime);
			timeInSeconds=savedInstanceState.getDouble("averageTime",timeInSeconds);
			timeOnRotation=savedInstanceState.getLong("timeOnRotation",timeOnRotation);

			// The timer header and labels are rebuilt only when timer mode was on; a running round
			// resumes from the saved base so the clock keeps its elapsed time.
			if (booleanTimerModeOn==true) {

				final LinearLayout timerSessionHeader = (LinearLayout) findViewById(ViewIds.fl_timer_header);
				timerSessionHeader.setVisibility(View.VISIBLE);

				bindChronometer();
				updateTimerStreakText();
				setTimerToggleActive();
				if (booleanTimerStreak==true) {
					setTimerTextActive();
					setTimerIconActive();
					resumeChronometer();
				}
			}
			
			// The times panel starts empty after recreation and is rebuilt from the two restored
			// lists.
			populateTimeList();

			streakCounter=savedInstanceState.getInt("copyCurrentStreak", streakCounter);
			bestStreakValue=savedInstanceState.getInt("copyRecordStreak", bestStreakValue);


		}
	}



	@Override
	public void onPause() {
		
		// The pool is released whenever the screen leaves the foreground; onResume builds a new
		// one.
		releaseSoundPool();

		super.onPause();
		resetTimers();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void bindHeaderViews() {

		hiddenMessage = (LinearLayout) findViewById(ViewIds.fraction_lcd_show_message);
		viewHeader =(TextView) findViewById(ViewIds.fl_header);
		imageViewIcon=(ImageView) findViewById(ViewIds.fl_header_icon);

	}

	private void showInterstitial() {

		if (interstitialCtrl != null) {
			interstitialCtrl.show();
		}

	}

	private void requestInterstitial() {

		if (interstitialCtrl != null) {
			interstitialCtrl.requestAd();
		}

	}

	/**
	 * Does nothing when sound praise is off; in that case sounds stays null and the play methods
	 * skip playback.
	 */
	private void loadSoundPool() {

		if (preferences.isSoundPraiseOn()) {

			sounds = new SoundPool(streamsMax, AudioManager.STREAM_MUSIC, 0);
			dingWrongId=sounds.load(this, SoundIds.ding_wrong, 1);
			dingCorrectId=sounds.load(this, SoundIds.ding_correct, 1);
			dingId=sounds.load(this, SoundIds.ding, 1);

			sounds.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					// A status of 0 means the sample loaded; only then is its flag set, matched by
					// the id that load returned.
					if(status==0){
						if(sampleId==dingWrongId){
							dingWrongLoaded=true;
						} else if (sampleId==dingCorrectId) {
							dingCorrectLoaded=true;
						} else if (sampleId==dingId) {
							dingLoaded=true;
						}
					}
				}


			});

		}

	}

	/**
	 * Duration in milliseconds; SHORTVIBRATE is used for correct answers and LONGVIBRATE for wrong
	 * ones.
	 */
	private void vibrate(int millisecs) {

		Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(millisecs);

	}

	private void playCorrectSound() {

		if (preferences.isSoundPraiseOn()) {

			// Both checks are needed: the pool is null after onPause or when sound is off, and a
			// sample may still be loading.
			if (sounds!=null && dingCorrectLoaded) {
				sounds.play(dingCorrectId, 1.0f, 1.0f, 1, 0, 1.0f);
			}

		}

	}

	private void playWrongSound() {

		if (preferences.isSoundPraiseOn()) {

			if (sounds!=null && dingWrongLoaded) {
				sounds.play(dingWrongId, 1.0f, 1.0f, 1, 0, 1.0f);
			}

		}

	}

	/**
	 * Clears the loaded flags together with the pool, so no play call uses ids from a released
	 * pool.
	 */
	private void releaseSoundPool() {
		if(sounds!=null){
			sounds.release();
			dingWrongLoaded=false;
			dingCorrectLoaded=false;
			dingLoaded=false;
			sounds=null;
		}

	}

	private void giveCorrectFeedback() {
		if (preferences.isSoundPraiseOn())
			playCorrectSound();
		if (preferences.isVibrationOn())
			vibrate(SHORTVIBRATE);
	}

	private void giveWrongFeedback() {
		if (preferences.isSoundPraiseOn())
			playWrongSound();
		if (preferences.isVibrationOn())
			vibrate(LONGVIBRATE);
	}

	private void resetTimers(){
		System.currentTimeMillis();
		resumeTimestamp=0;
		elapsed=0;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A timed round interrupted by pausing keeps its original base, so the clock shows time
		// spent away as well.
		if (booleanTimerModeOn==true) {
			if (booleanTimerStreak==true) {
				resumeChronometer();
			}
		}

		resumeTimestamp=System.currentTimeMillis();

		// A pending ad retry is resumed here and cancelled in onStop, so retries run only while
		// the screen is visible.
		if (interstitialCtrl != null && interstitialCtrl.isRetryPending()) {
			interstitialCtrl.retryLoad();
		}

		loadSoundPool();

	}

	@Override
	public void finish() {

		// The interstitial is requested to show before the activity finishes.
		showInterstitial();

		super.finish();

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (interstitialCtrl != null && interstitialCtrl.isRetryPending()) {
			interstitialCtrl.cancelRetry();
		}
	}

	/**
	 * Stores every field that onRestoreInstanceState reads back, under the same keys.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		
		final TextView a3 = (TextView) findViewById(ViewIds.fraction_lcd_congratulations);
		final View a = findViewById(ViewIds.fraction_lcd_cell_1_container);
		
		outState.putBoolean("booleanSelected",booleanSelected);
		outState.putBoolean("booleanWrong",booleanWrong);
		outState.putInt("wrong_cell_id", wrongCell);
		outState.putString("answerString", answerString);
		outState.putBoolean("newBool", sessionStarted);
		outState.putInt("newCorr", sessionCorrect);
		outState.putInt("newTot", sessionTotal);
		outState.putInt("initialtotal", initialtotal);
		outState.putBoolean("key10",booleanSolutionPressed);
		outState.putInt("key11",solutionStatus);
		outState.putStringArrayList("stringArray", stringArray);
		outState.putIntegerArrayList("booleanArray", booleanArray);
		outState.putDouble("bestTime",bestTimeAverage);
		outState.putInt("timerStreakCounter",timerStreakCounter);
		outState.putBoolean("isStreakActive",booleanTimerStreak);
		outState.putBoolean("isTimerModeOn",booleanTimerModeOn);
		outState.putLong("initialTime",initialTime);
		outState.putLong("finalTime",finalTime);
		outState.putDouble("averageTime",timeInSeconds);
		outState.putLong("timeOnRotation", timeOnRotation);
		outState.putInt("copyCurrentStreak", streakCounter);
		outState.putInt("copyRecordStreak", bestStreakValue);



		// Stops the ticking view only; timeOnRotation is saved so the restored clock resumes from
		// the same base.
		if (booleanTimerStreak==true) {
			clock.stop();
		}

		// A zero operand or value is not written, so restoring keeps whatever quiz already holds
		// for that key.
		if (quiz.getNumerator()!=0) {
			outState.putInt("1", quiz.getNumerator());
		}

		if (quiz.getDenominator()!=0) {
			outState.putInt("2", quiz.getDenominator());
		}

		if (quiz.getNumerator2()!=0) {
			outState.putInt("3", quiz.getNumerator2());
		}

		if (quiz.getDenominator2()!=0) {
			outState.putInt("4", quiz.getDenominator2());
		}

		if (quiz.getValue()!=0) {
			outState.putInt("6", quiz.getValue());
		}

		if (a3 != null) {
			outState.putInt("visibility3", a3.getVisibility());
		}

		if (a != null) {
			outState.putBoolean("clickable", a.isClickable());
		}

	}

	/**
	 * Grays out Next and also folds away any open solution and disables the solution button, so a
	 * new question never starts with the old explanation showing.
	 */
	public void lockNextButton() {

		final TextView buttonNext = (TextView) findViewById(ViewIds.fraction_lcd_next_button);
		buttonNext.setBackgroundResource(ColorIds.bkgd_gray);
		buttonNext.setClickable(false);
		buttonNext.setText(StringIds.next_button_label);

		clearSolutionState();
		disableSolutionButton();

	}

	public void hideStreakInfo() {

		//hide current streak info when new session loaded

		TextView streakInstructions=(TextView) findViewById(ViewIds.fl_current_streak_text);
		streakInstructions.setVisibility(View.GONE);
		TextView levelText=(TextView) findViewById(ViewIds.fl_level_text);
		levelText.setVisibility(View.GONE);
		TextView streakHeader=(TextView) findViewById(ViewIds.fl_streak_header);
		streakHeader.setVisibility(View.GONE);
		TextView streakValue=(TextView) findViewById(ViewIds.fl_current_streak_value);
		streakValue.setVisibility(View.GONE);

	}

	public void hideExplanationRows() {

		TextView solutionExpLine1=(TextView) findViewById(ViewIds.fl_exp_1);
		solutionExpLine1.setVisibility(View.GONE);
		TextView solutionExpLine2=(TextView) findViewById(ViewIds.fl_exp_2);
		solutionExpLine2.setVisibility(View.GONE);
		TextView solutionExpLine3=(TextView) findViewById(ViewIds.fl_exp_3);
		solutionExpLine3.setVisibility(View.GONE);
		TextView solutionExpLine4=(TextView) findViewById(ViewIds.fl_exp_4);
		solutionExpLine4.setVisibility(View.GONE);
		TextView solutionExpLine5=(TextView) findViewById(ViewIds.fl_exp_5);
		solutionExpLine5.setVisibility(View.GONE);

	}

	public void hidePromptViews() {

		final TextView findText1 = (TextView) findViewById(ViewIds.fraction_lcd_congratulations);
		findText1.setVisibility(View.GONE);
		final TextView findText2 = (TextView) findViewById(ViewIds.fraction_lcd_find_success);
		findText2.setVisibility(View.GONE);

	}

	public void disableSolutionButton() {

		final ImageButton solutionButton = (ImageButton) findViewById(ViewIds.fraction_lcd_solution);
		solutionButton.setBackgroundResource(ColorIds.bkgd_gray);
		solutionButton.setEnabled(false);

	}

	/**
	 * Paints every cell whose text equals answerString green; it runs after a wrong cell is
	 * painted, so the right answer shows next to the mistake.
	 */
	public void markCorrectAnswers() {
		
		final TextView a = (TextView) findViewById(ViewIds.fraction_lcd_cell_1);
		final TextView b = (TextView) findViewById(ViewIds.fraction_lcd_cell_2);
		final TextView c = (TextView) findViewById(ViewIds.fraction_lcd_cell_3);
		final TextView d = (TextView) findViewById(ViewIds.fraction_lcd_cell_4);
		
		String one = a.getText().toString();
		if (one.equals(answerString)) {
			setCorrectFeedbackVisible(findViewById(ViewIds.fraction_lcd_cell_1_container));
		}
		
		String two = b.getText().toString();
		if (two.equals(answerString)) {
			setCorrectFeedbackVisible(findViewById(ViewIds.fraction_lcd_cell_2_container));
		}
		
		String three = c.getText().toString();
		if (three.equals(answerString)) {
			setCorrectFeedbackVisible(findViewById(ViewIds.fraction_lcd_cell_3_container));
		}
		
		String four = d.getText().toString();
		if (four.equals(answerString)) {
			setCorrectFeedbackVisible(findViewById(ViewIds.fraction_lcd_cell_4_container));
		}
		
	}

	/**
	 * showNextPanel and showSolutionScroll swap the same two containers; exactly one of them is
	 * visible.
	 */
	public void showNextPanel() {

		final ScrollView scroller = (ScrollView) findViewById(ViewIds.fraction_lcd_solution_scroller);
		scroller.setVisibility(View.GONE);
		final View panel = findViewById(ViewIds.fraction_lcd_congratulations_scroller);
		panel.setVisibility(View.VISIBLE);


	}

	public void showExplanationRows() {

		TextView solutionExpLine1=(TextView) findViewById(ViewIds.fl_exp_1);
		solutionExpLine1.setVisibility(View.VISIBLE);
		TextView solutionExpLine2=(TextView) findViewById(ViewIds.fl_exp_2);
		solutionExpLine2.setVisibility(View.VISIBLE);
		TextView solutionExpLine3=(TextView) findViewById(ViewIds.fl_exp_3);
		solutionExpLine3.setVisibility(View.VISIBLE);
		TextView solutionExpLine4=(TextView) findViewById(ViewIds.fl_exp_4);
		solutionExpLine4.setVisibility(View.VISIBLE);
		TextView solutionExpLine5=(TextView) findViewById(ViewIds.fl_exp_5);
		solutionExpLine5.setVisibility(View.VISIBLE);

	}

	/**
	 * clock ends up as the chronometer from the layout; the timer methods require this call first.
	 */
	public void bindChronometer() {

		clock = new Chronometer(this);
		clock=(Chronometer) findViewById(ViewIds.fl_timer_text);

	}

	/**
	 * Hides the message panel and shows the plus icon; showPanel does the opposite.
	 */
	public void hidePanel() {

		booleanExpandCollapsed=true;
		imageViewIcon.setImageResource(DrawableIds.plus_icon);
		hiddenMessage.setVisibility(View.GONE);

	}

	public void enableSolutionButton() {

		final ImageButton solutionButton = (ImageButton) findViewById(ViewIds.fraction_lcd_solution);
		solutionButton.setBackgroundResource(DrawableIds.red_gradient);
		solutionButton.setEnabled(true);

	}

	public void showSolutionScroll() {

		final View scroller = findViewById(ViewIds.fraction_lcd_solution_scroller);
		scroller.setVisibility(View.VISIBLE);
		final View panel = findViewById(ViewIds.fraction_lcd_congratulations_scroller);
		panel.setVisibility(View.GONE);

	}

	public void showPanel() {

		booleanExpandCollapsed=false;
		imageViewIcon.setImageResource(DrawableIds.minus_icon);
		hiddenMessage.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows progress toward the goal, for example "3/10" after three correct timed answers.
	 */
	public void updateTimerStreakText() {

		final TextView timerStreak = (TextView) findViewById(ViewIds.fl_timer_streak_text);
		String numerator = Integer.toString(timerStreakCounter);
		String denominator = Integer.toString(timerStreakGoal);
		String ratio = numerator + '/' + denominator;
		timerStreak.setText(ratio);

	}

	/**
	 * Reloads both lifetime counters and the accuracy before drawing. Outside a session it shows
	 * lifetime correct, attempts and accuracy together with the level text; in a session it shows
	 * only session figures and leaves the level text unchanged.
	 */
	public void refreshStatistics() {
		
		loadDatabaseValue();
		loadDatabaseHelper();
		computeAccuracy();
		
		final TextView a = (TextView) findViewById(ViewIds.fraction_lcd_stats_correct);
		final TextView b = (TextView) findViewById(ViewIds.fraction_lcd_stats_total);
		final TextView c = (TextView) findViewById(ViewIds.fraction_lcd_stats_accuracy);
		
		if (sessionStarted==false) {
			setAccuracyMessage(accuracy);
			setLevelMessage();
			
			String one = Integer.toString(dbValue);
			a.setText(one);
			String two = Integer.toString(dbCorrect);
			b.setText(two);
			String threeTemp = String.format("%.2f", accuracy) + "%";
			c.setText(threeTemp);
		} else if (sessionStarted==true) {
			if (sessionTotal!=0) {
				// For example, 7 correct out of 8 gives 0.875, which becomes 87.50% and the
				// accuracy_87 message; with no attempts it stays 0.
				newFraction=(double) sessionCorrect / sessionTotal;
			} else {
				newFraction=0;
			}
			newFraction=newFraction*100;
			setAccuracyMessage(newFraction);
			
			String one = Integer.toString(sessionCorrect);
			a.setText(one);
			String two = Integer.toString(sessionTotal);
			b.setText(two);
			String threeTemp = String.format("%.2f", newFraction) + "%";
			c.setText(threeTemp);
		}

	}

	@Override
	public void showStreakToast(String streakMessage) {

		// Streak toasts can be turned off through the "showStreakNotifications" flag in the
		// "settings" store; it defaults to on.
		boolean showStreakToast = getSharedPreferences("settings", 0).
		getBoolean("showStreakNotifications", true);
		
		if (showStreakToast) {

			Toast toast = Toast.makeText(getApplicationContext(), streakMessage, Toast.LENGTH_LONG);
			toast.show();

		}

	}

	public void resetCurrentStreak() {

		streakCounter=0;
		saveCurrentStreakCount();

	}

	/**
	 * Only acts after the solution was opened: it restores the button image, brings back the
	 * congratulations panel, hides the five rows and resets the step counters so the next press
	 * starts from step 0.
	 */
	public void clearSolutionState() {

		if (booleanSolutionPressed==true) {
			final ImageButton solutionButton = (ImageButton) findViewById(ViewIds.fraction_lcd_solution);
			solutionButton.setImageResource(DrawableIds.blue_gradient_light_orig);
			solutionButton.setBackgroundResource(DrawableIds.red_gradient);
			showNextPanel();
			hideExplanationRows();
			maxSolutionSteps=0;
			booleanSolutionPressed=false;
			booleanSolutionExpandCollapsed=false;
			solutionStatus=0;
		}

	}

	public void startChronoBase() {

		// The base is stored so that onSaveInstanceState can keep it and resumeChronometer can
		// reuse it.
		timeOnRotation=SystemClock.elapsedRealtime();
		clock.setBase(timeOnRotation);

	}

	// true right after the current streak passes the saved record
	@Override
	public boolean isJustPastRecord() {

		// bestStreakValue is reloaded only after a wrong answer, so during a streak it still holds
		// the old record. With a record of 7, this is true exactly once, when the streak reaches
		// 8.
		return streakCounter==bestStreakValue+1;

	}

	/**
	 * Abandons a running timed round: the clock stops and shows 00:00, progress returns to 0, and
	 * the next onClickNext starts a new round.
	 */
	public void resetTimer() {

		stopChronometer();
		clock.setText("00:00");
		timerStreakCounter=0;
		setTimerTextInactive();
		booleanTimerStreak=false;

	}

	@Override
	public boolean isMilestone() {

		// Checked after the increment, so the streak is at least 1 and toasts appear at 10, 20, 30
		// and so on.
		return streakCounter%10==0;

	}

	/**
	 * Rebuilds the answered look after recreation: the wrong cell in red if there was one, the
	 * right cell in green, and the solution button enabled.
	 */
	public void restoreAnswerState() {

		if (booleanWrong==true) {

			int cellResId;
			
			switch (wrongCell) {
			case 1:	cellResId=ViewIds.fraction_lcd_cell_1_container;
					markWrongAnswer(wrongCell,findViewById(cellResId));
					break;
			case 2:	cellResId=ViewIds.fraction_lcd_cell_2_container;
					markWrongAnswer(wrongCell,findViewById(cellResId));
					break;
			case 3:	cellResId=ViewIds.fraction_lcd_cell_3_container;
					markWrongAnswer(wrongCell,findViewById(cellResId));
					break;
			case 4:	cellResId=ViewIds.fraction_lcd_cell_4_container;
					markWrongAnswer(wrongCell,findViewById(cellResId));
					break;
			}
			
		}

		markCorrectAnswers();
		
		enableSolutionButton();

		if (booleanSolutionPressed==true) {
			showSolutionScroll();

			// replay the solution steps that were shown before
			int stepsShown=solutionStatus;
			int i=0;
			solutionStatus=0;

			do {
				onClickSolution(findViewById(ViewIds.fraction_lcd_solution));
			} while (++i<stepsShown);
		}

	}

	public void resumeChronometer() {

		// Reuses the saved base rather than a fresh one, so the displayed time includes the time
		// before recreation.
		clock.setBase(timeOnRotation);
		clock.start();

	}


	/**
	 * Rebuilds one right-aligned row per stored time; the flag list decides which rows get the
	 * best-time color, so both lists must stay the same length.
	 */
	public void populateTimeList() {

		LinearLayout scrollerLinearLayout;
		scrollerLinearLayout=(LinearLayout) findViewById(ViewIds.fl_times_scroller_linear_layout);
		for (int i=0;i<stringArray.size();i++) {
			TextView tempView=new TextView(this);
			tempView.setGravity(Gravity.RIGHT);
			if (booleanArray.get(i)==1) {
				setBetterTimeBackground(tempView);
			}
			tempView.setText(stringArray.get(i));
			scrollerLinearLayout.addView(tempView);
		}

	}

	public void saveCurrentStreakCount() {

		// Written on every change so the current streak survives leaving the screen; the key is
		// specific to this screen.
		SharedPreferences currentStreakPreference=getSharedPreferences("currentStreaks", 0);
		SharedPreferences.Editor editCurrentStreak=currentStreakPreference.edit();
		editCurrentStreak.putInt("currentStreakLCD", streakCounter);

		editCurrentStreak.commit();

	}

	@Override
	public void pickChoices() {

		// Fills the four picks with a permutation of 1 to 4. pickTwo and pickThree are redrawn
		// until they differ from the earlier picks, and pickFour counts up to the one number left.
		// For example, picks 3, 1 and 4 make pickFour stop at 2.
		Random randomGenerator = new Random();
		pickOne=randomGenerator.nextInt(4)+1;

		do {
			pickTwo=randomGenerator.nextInt(4)+1;
		} while (pickTwo==pickOne);
		do {
			pickThree=randomGenerator.nextInt(4)+1;
		} while ((pickThree==pickOne) || (pickThree==pickTwo));
		pickFour=0;
		do {
			pickFour++;
		} while ((pickFour==pickOne) || (pickFour==pickTwo) || (pickFour==pickThree));

	}

	public void saveRecordStreak(){

		// Stores the current streak as the record; callers decide when it counts as one.
		SharedPreferences streakSaver=getSharedPreferences("streakRecords",0);
		SharedPreferences.Editor streakEditor=streakSaver.edit();
		streakEditor.putInt("recordStreakLCD", streakCounter);

		streakEditor.commit();

	}

	public void setHeaderText(){

		viewHeader.setText(StringIds.practice_lcm_header);

	}

	/**
	 * Stops the clock and averages over timerStreakGoal. A 25-second round is 25,000,000,000 ns;
	 * divided by 10 that is 2,500,000,000 ns, so timeInSeconds is 2.5.
	 */
	public void computeAverageTime() {

		finalTime=System.nanoTime();
		stopChronometer();
		long timeInNano = (finalTime - initialTime);
		timeAverage=timeInNano / timerStreakGoal;
		timeInSeconds = (double) (timeAverage / 1000000000.0);

	}

	/**
	 * The cell whose pick is 1 receives the correct value; because the picks are a permutation,
	 * exactly one cell takes that branch. Each cell has its own three distractor getters for the
	 * other cases.
	 */
	public void computeAnswerValues() {

		switch (pickOne) {
		case 1:		cellVal1 = quiz.getValue();
		break;
		case 2:		cellVal1 = quiz.getNearbyK();
		break;
		case 3:		cellVal1 = quiz.getNearbyL();
		break;
		default:	cellVal1 = quiz.getNearbyM();
		break;
		}

		switch (pickTwo) {
		case 1:		cellVal2 = quiz.getValue();
		break;
		case 2:		cellVal2 = quiz.getNearbyN();
		break;
		case 3:		cellVal2 = quiz.getNearbyO();
		break;
		default:	cellVal2 = quiz.getNearbyP();
		break;
		}

		switch (pickThree) {
		case 1:		cellVal3 = quiz.getValue();
		break;
		case 2:		cellVal3 = quiz.getNearbyQ();
		break;
		case 3:		cellVal3 = quiz.getNearbyR();
		break;
		default:	cellVal3 = quiz.getNearbyS();
		break;
		}

		switch (pickFour) {
		case 1:		cellVal4 = quiz.getValue();
		break;
		case 2:		cellVal4 = quiz.getNearbyT();
		break;
		case 3:		cellVal4 = quiz.getNearbyU();
		break;
		default:	cellVal4 = quiz.getNearbyV();
		break;
		}

	}

	/**
	 * Makes the four answer containers tappable with the selector background; disableChoiceCells
	 * only removes clickability and leaves the background to the marking code.
	 */
	public void enableChoiceCells(){

		final View a = findViewById(ViewIds.fraction_lcd_cell_1_container);
		final View b = findViewById(ViewIds.fraction_lcd_cell_2_container);
		final View c = findViewById(ViewIds.fraction_lcd_cell_3_container);
		final View d = findViewById(ViewIds.fraction_lcd_cell_4_container);

		a.setClickable(true);
		b.setClickable(true);
		c.setClickable(true);
		d.setClickable(true);
		
		a.setBackgroundResource(DrawableIds.option_clickable_selector);
		b.setBackgroundResource(DrawableIds.option_clickable_selector);
		c.setBackgroundResource(DrawableIds.option_clickable_selector);
		d.setBackgroundResource(DrawableIds.option_clickable_selector);

	}

	public void disableChoiceCells(){

		final View a = findViewById(ViewIds.fraction_lcd_cell_1_container);
		final View b = findViewById(ViewIds.fraction_lcd_cell_2_container);
		final View c = findViewById(ViewIds.fraction_lcd_cell_3_container);
		final View d = findViewById(ViewIds.fraction_lcd_cell_4_container);

		a.setClickable(false);
		b.setClickable(false);
		c.setClickable(false);
		d.setClickable(false);

	}

	public void loadDatabaseValue(){

		SharedPreferences statsRetriever=getSharedPreferences("totalCorrect",0);
		dbValue=statsRetriever.getInt("lcmFractions",0);

	}

	public void reloadCurrentStreak() {

		streakCounter=loadCurrentStreak();

	}

	/**
	 * Percentage of lifetime attempts answered correctly: 45 correct out of 60 attempts gives
	 * 0.75, so 75.0. No attempts gives 0 rather than a division by zero.
	 */
	public void computeAccuracy() {

		if (dbCorrect!=0) {
			accuracy=(double) dbValue / dbCorrect;
		} else {
			accuracy=0;
		}

		accuracy=accuracy*100;

	}

	public void reloadRecordStreak() {

		bestStreakValue= loadRecordStreak();

	}

	public void loadDatabaseHelper(){

		SharedPreferences statsHelper=getSharedPreferences("totals",0);
		dbCorrect=statsHelper.getInt("lcmFractions",0);

	}

	public void recordCorrectFlag() {

		booleanArray.add(1);

	}

	/**
	 * The record is stored in nanoseconds, the unit of timeAverage; showTimeToast converts it back
	 * to seconds.
	 */
	public void saveTimerRecord() {

		SharedPreferences recordSaver=getSharedPreferences("timerRecords",0);
		SharedPreferences.Editor editRecordSaver=recordSaver.edit();
		editRecordSaver.putLong("recordTimerLCD", timeAverage);
		editRecordSaver.commit();

		showTimeToast("New Record!\n");
	}

	public void recordWrongFlag() {

		booleanArray.add(0);

	}

	public void enableNextButton() {

		final TextView nextButton = (TextView) findViewById(ViewIds.fraction_lcd_next_button);
		nextButton.setBackgroundResource(DrawableIds.green_gradient);
		nextButton.setClickable(true);

	}

	/**
	 * Prepares the timer header but does not start the clock; the first onClickNext in timer mode
	 * starts the round.
	 */
	public void beginTimedSession() {

		bindChronometer();
		setTimerTextInactive();
		updateTimerStreakText();
		View timerHeader = findViewById(ViewIds.fl_timer_header);
		timerHeader.setVisibility(View.VISIBLE);
		showTimeToast("Current Record:\n");

	}

	/**
	 * Saves the lifetime correct count, then advances the session, the timed round and the streak.
	 * The timed goal check comes after the counter increment, so the tenth correct answer closes
	 * the round.
	 */
	public void recordCorrectAnswer() {

		dbValue++;
		SharedPreferences correctSaver=getSharedPreferences("totalCorrect",0);
		SharedPreferences.Editor editCorrectSaver=correctSaver.edit();
		editCorrectSaver.putInt("lcmFractions", dbValue);
		editCorrectSaver.commit();
		if (sessionStarted==true) {
			sessionCorrect++;
		}
		if (booleanTimerStreak==true) {
			incrementTimerStreak();
			updateTimerStreakText();
			checkTimerStreakGoal();
		}
		incrementStreakCount();
		checkStreakMessages();

	}

	/**
	 * The order matters: the problem must be generated before the picks are drawn, and both before
	 * the cell values are read from quiz.
	 */
	public void prepareNewQuestion() {

		quiz.generateLcmProblem();
		pickChoices();
		computeAnswerValues();
		final TextView quizNumOne = (TextView) findViewById(ViewIds.fraction_lcd_orig_1_value);
		final TextView quizDenOne = (TextView) findViewById(ViewIds.fraction_lcd_orig_2_value);
		final TextView quizSymbol = (TextView) findViewById(ViewIds.fraction_lcd_symbol);
		final TextView quizNumTwo = (TextView) findViewById(ViewIds.fraction_lcd_orig_3_value);
		final TextView quizDenTwo = (TextView) findViewById(ViewIds.fraction_lcd_orig_4_value);
		
		quizNumOne.setText(Integer.toString(quiz.getNumerator()));
		quizDenOne.setText(Integer.toString(quiz.getDenominator()));
		quizSymbol.setText(getString(StringIds.lcm_symbol));
		quizNumTwo.setText(Integer.toString(quiz.getNumerator2()));
		quizDenTwo.setText(Integer.toString(quiz.getDenominator2()));
		
		final TextView choiceOne = (TextView) findViewById(ViewIds.fraction_lcd_cell_1);
		final TextView choiceTwo = (TextView) findViewById(ViewIds.fraction_lcd_cell_2);
		final TextView choiceThree = (TextView) findViewById(ViewIds.fraction_lcd_cell_3);
		final TextView choiceFour = (TextView) findViewById(ViewIds.fraction_lcd_cell_4);

		choiceOne.setText(Integer.toString(cellVal1));
		choiceTwo.setText(Integer.toString(cellVal2));
		choiceThree.setText(Integer.toString(cellVal3));
		choiceFour.setText(Integer.toString(cellVal4));

	}

	public void incrementStreakCount() {

		streakCounter++;
		saveCurrentStreakCount();

	}

	public void setTimerTextActive() {

		final TextView timerText = (TextView) findViewById(ViewIds.fl_timer_streak_label);
		timerText.setTextColor(getResources().getColor(ColorIds.text_red));

	}

	@Override
	public void prepareBanner() {
		
		// Only requests banner type 2 when the banner fragment was found in the layout.
		if (bannerFragment != null) {
			
		bannerFragment.loadBanner(2);
			
		}

	}

	public void incrementTimerStreak() {

		timerStreakCounter++;

	}

	public void setTimerTextInactive() {

		final TextView timerText = (TextView) findViewById(ViewIds.fl_timer_streak_label);
		timerText.setTextColor(getResources().getColor(ColorIds.white));

	}

	/**
	 * Called for every answer before grading, so an attempt is counted whether it is right or
	 * wrong. The first attempt of a session switches the session icon from the new-session look to
	 * the active one.
	 */
	public void recordAttempt() {

		dbCorrect++;
		SharedPreferences statsSaver=getSharedPreferences("totals",0);
		SharedPreferences.Editor editStatSaver=statsSaver.edit();
		editStatSaver.putInt("lcmFractions", dbCorrect);
		editStatSaver.commit();

		if (sessionStarted==true) {
			sessionTotal++;
			if (sessionTotal==1) {
				ImageView imageViewNewSession=(ImageView) findViewById(ViewIds.fl_new_session_icon);
				imageViewNewSession.setImageResource(DrawableIds.mio_blue);
			}
		}

	}

	public void setTimerIconActive() {

		ImageView imageViewTimerIcon=(ImageView) findViewById(ViewIds.fl_timer_icon);
		imageViewTimerIcon.setImageResource(DrawableIds.timer_blue);

	}

	public void recordHistoryText(TextView tempView) {

		//copy textview with timer value
		stringArray.add(tempView.getText().toString());

	}

	public void setTimerIconInactive() {

		ImageView imageViewTimerIcon=(ImageView) findViewById(ViewIds.fl_timer_icon);
		imageViewTimerIcon.setImageResource(DrawableIds.timer_gray);

	}

	/**
	 * Adds one row to the times panel with the round average to two decimals. The first finished
	 * round, or any faster round, becomes the best of this screen, is checked against the stored
	 * record, is highlighted and gets flag 1; slower rounds get flag 0.
	 */
	public void addTimeEntry() {

		LinearLayout scrollerLinearLayout;
		scrollerLinearLayout=(LinearLayout) findViewById(ViewIds.fl_times_scroller_linear_layout);

		TextView tempView=new TextView(this);
		tempView.setGravity(Gravity.RIGHT);

		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		String timeValueString = decimalFormat.format(timeInSeconds);

		String formatStringOne = timeValueString;
		tempView.setText(formatStringOne);

		if (Double.compare(bestTimeAverage, 0)==0) {
			bestTimeAverage=timeInSeconds;
			checkTimeRecord();
			setBetterTimeBackground(tempView);
			recordCorrectFlag();
		} else {
			if (Double.compare(timeInSeconds, bestTimeAverage)<0) {
				bestTimeAverage=timeInSeconds;
				checkTimeRecord();
				setBetterTimeBackground(tempView);
				recordCorrectFlag();
			} else {
				recordWrongFlag();
			}
		}

		recordHistoryText(tempView);
		scrollerLinearLayout.addView(tempView);
		final ScrollView svm = (ScrollView) findViewById(ViewIds.fl_timer_times_scroller);
		// Scrolling is posted so it runs after the new row has been laid out, which keeps the
		// newest time visible.
		svm.post(new Runnable() {
			@Override
			public void run() {
				svm.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	public void setTimerToggleInactive() {

		ImageView imageViewTimerToggle=(ImageView) findViewById(ViewIds.fl_timer_toggle);
		imageViewTimerToggle.setImageResource(DrawableIds.toggle_off);

	}
	
	/**
	 * Fills the problem line and the five explanation rows in one pass; revealSolutionStep and the
	 * long press control which rows are visible.
	 */
	public void showSolutionTexts() {

		final TextView solutionTextOne = (TextView) findViewById(ViewIds.fraction_lcd_solution_after_expand);
		solutionTextOne.setText(steps.getProblem());
		final TextView solutionTextTwo = (TextView) findViewById(ViewIds.fl_exp_1);
		solutionTextTwo.setText(steps.getStepTitle());
		final TextView solutionTextThree = (TextView) findViewById(ViewIds.fl_exp_2);
		solutionTextThree.setText(steps.getExplanation1());
		final TextView solutionTextFour = (TextView) findViewById(ViewIds.fl_exp_3);
		solutionTextFour.setText(steps.getExplanation2());
		final TextView solutionTextFive = (TextView) findViewById(ViewIds.fl_exp_4);
		solutionTextFive.setText(steps.getExplanation3());
		final TextView solutionTextSix = (TextView) findViewById(ViewIds.fl_exp_5);
		solutionTextSix.setText(steps.getExplanation4());

	}

	public void setTimerToggleActive() {

		ImageView imageViewTimerToggle=(ImageView) findViewById(ViewIds.fl_timer_toggle);
		imageViewTimerToggle.setImageResource(DrawableIds.toggle_on);

	}

	/**
	 * Records the wrong cell for restoration and paints it. In timer mode the running round is
	 * abandoned.
	 */
	public void markWrongAnswer(int choiceNumber, View currentCellId) {
		
		booleanWrong=true;
		wrongCell=choiceNumber;
		
		currentCellId.setBackgroundResource(DrawableIds.input_cell_wrong_gradient);
		
		if (booleanTimerModeOn==true) {
			resetTimer();
			updateTimerStreakText();
		}
		
		// The record check must come before the reset; afterwards the streak would already be 0.
		checkRecordStreak();
		resetCurrentStreak();
		
	}

	/**
	 * Turning timer mode off also abandons any running round before the header is hidden.
	 */
	public void endTimedSession() {

		resetTimer();
		View timerHeader = findViewById(ViewIds.fl_timer_header);
		timerHeader.setVisibility(View.GONE);

	}

	/**
	 * Compares the chosen cell's text with quiz.getDisplay(): a mismatch marks the cell wrong and
	 * plays wrong feedback, a match records the correct answer. In every case the right cell is
	 * then highlighted, the stats are redrawn and the solution button is enabled.
	 */
	public void checkChoice(int choice) {

		recordAttempt();
		
		final TextView oneText = (TextView) findViewById(ViewIds.fraction_lcd_cell_1);
		final TextView twoText = (TextView) findViewById(ViewIds.fraction_lcd_cell_2);
		final TextView threeText = (TextView) findViewById(ViewIds.fraction_lcd_cell_3);
		final TextView fourText = (TextView) findViewById(ViewIds.fraction_lcd_cell_4);
		int cellId;
		
		answerString=quiz.getDisplay();
		
		switch (choice) {
		case 1:	String oneString = oneText.getText().toString();
				if (!oneString.equals(quiz.getDisplay())) {
					cellId=ViewIds.fraction_lcd_cell_1_container;
					markWrongAnswer(choice, findViewById(cellId));
					giveWrongFeedback();
				} else {
					recordCorrectAnswer();
					giveCorrectFeedback();
				}
				break;	
		case 2:	String twoString = twoText.getText().toString();
				
				if (!twoString.equals(quiz.getDisplay())) {
					cellId=ViewIds.fraction_lcd_cell_2_container;
					markWrongAnswer(choice, findViewById(cellId));
					giveWrongFeedback();
				} else {
					recordCorrectAnswer();
					giveCorrectFeedback();
				}
				break;			
		case 3:	String threeString=threeText.getText().toString();
				
				if (!threeString.equals(quiz.getDisplay())) {
					cellId=ViewIds.fraction_lcd_cell_3_container;
					markWrongAnswer(choice, findViewById(cellId));
					giveWrongFeedback();
				} else {
					recordCorrectAnswer();
					giveCorrectFeedback();
				}
				break;


		case 4:	String fourString=fourText.getText().toString();
				if (!fourString.equals(quiz.getDisplay())) {
					cellId=ViewIds.fraction_lcd_cell_4_container;
					markWrongAnswer(choice, findViewById(cellId));
					giveWrongFeedback();
				} else {
					recordCorrectAnswer();
					giveCorrectFeedback();
				}
				break;
				
		}

		markCorrectAnswers();
		refreshStatistics();
		enableSolutionButton();
		
	} // end checkChoice()

	/**
	 * Makes the row numbered by the current status visible, before onClickSolution increments it;
	 * status 0, or any value above 5, changes no row.
	 */
	public void revealSolutionStep() {

		final ScrollView scrollViewExpandCollapse=(ScrollView) findViewById(ViewIds.fraction_lcd_solution_scroller);
		final Runnable showBottom = new Runnable() {
			@Override
			public void run() {
				scrollViewExpandCollapse.fullScroll(ScrollView.FOCUS_DOWN);
			}
		};
		
		final Runnable showTop = new Runnable() {
			@Override
			public void run() {
				scrollViewExpandCollapse.fullScroll(ScrollView.FOCUS_UP);
			}
		};

		int rowResourceId;
		
		switch (solutionStatus) {
		case 1:		rowResourceId = ViewIds.fl_exp_1;
					findViewById(rowResourceId).setVisibility(View.VISIBLE);
					break;

		case 2:		rowResourceId = ViewIds.fl_exp_2;
					findViewById(rowResourceId).setVisibility(View.VISIBLE);
					break;

		case 3:		rowResourceId = ViewIds.fl_exp_3;
					findViewById(rowResourceId).setVisibility(View.VISIBLE);
					break;
					
		case 4:		rowResourceId = ViewIds.fl_exp_4;
					findViewById(rowResourceId).setVisibility(View.VISIBLE);
					break;
					
		case 5:		rowResourceId = ViewIds.fl_exp_5;
					findViewById(rowResourceId).setVisibility(View.VISIBLE);
					break;

		}

		// Normal stepping scrolls to the bottom so the new row shows; after a long press, when all
		// rows are open, it scrolls to the top.
		if (!booleanSolutionExpandCollapsed) {
			scrollViewExpandCollapse.post(showBottom);
		} else {
			
			if (booleanSolutionExpandCollapsed) {
				scrollViewExpandCollapse.post(showTop);
			}
		}

	}

	/**
	 * Runs when a streak ends. A streak that beat the record was already saved by
	 * checkStreakMessages, so it equals the stored value here; a streak that only ties the stored
	 * record takes this branch too. The toast announces it and bestStreakValue is brought up to
	 * date.
	 */
	public void checkRecordStreak() {
		if (streakCounter==loadRecordStreak()) {
			saveRecordStreak();
			reloadRecordStreak();
			showStreakToast("New Streak Record!\n" + (Integer.toString(streakCounter)) + "!");
		}

	}

	/**
	 * Picks the message for the band the percentage falls in; 75 lands in the 74 to 77 band. The
	 * bands have no gaps, so text1 is always set before the override for no attempts.
	 */
	public void setAccuracyMessage(double accuracyInput) {

		if (accuracyInput>=100){
			text1 = (String) getText(StringIds.accuracy_100); 
		}
		
		if ((accuracyInput>=97)&&(accuracyInput<100)) {
			text1 = (String) getText(StringIds.accuracy_97);
		}

		if ((accuracyInput>=94)&&(accuracyInput<97)) {
			text1 = (String) getText(StringIds.accuracy_94);
		}

		if ((accuracyInput>=90)&&(accuracyInput<94)) {
			text1 = (String) getText(StringIds.accuracy_90);
		}

		if ((accuracyInput>=87)&&(accuracyInput<90)) {
			text1 = (String) getText(StringIds.accuracy_87);
		}

		if ((accuracyInput>=84)&&(accuracyInput<87)) {
			text1 = (String) getText(StringIds.accuracy_84);
		}

		if ((accuracyInput>=80)&&(accuracyInput<84)) {
			text1 = (String) getText(StringIds.accuracy_80);
		}

		if ((accuracyInput>=77)&&(accuracyInput<80)) {
			text1 = (String) getText(StringIds.accuracy_77);
		}

		if ((accuracyInput>=74)&&(accuracyInput<77)) {
			text1 = (String) getText(StringIds.accuracy_74);
		}

		if ((accuracyInput>=70)&&(accuracyInput<74)) {
			text1 = (String) getText(StringIds.accuracy_70);
		}

		if ((accuracyInput>=67)&&(accuracyInput<70)) {
			text1 = (String) getText(StringIds.accuracy_67);
		}

		if ((accuracyInput>=64)&&(accuracyInput<67)) {
			text1 = (String) getText(StringIds.accuracy_64);
		}

		if ((accuracyInput>=60)&&(accuracyInput<64)) {
			text1 = (String) getText(StringIds.accuracy_60);
		}

		if ((accuracyInput>=57)&&(accuracyInput<60)) {
			text1 = (String) getText(StringIds.accuracy_57);
		}

		if ((accuracyInput>=54)&&(accuracyInput<57)) {
			text1 = (String) getText(StringIds.accuracy_54);
		}

		if (accuracyInput<54) {
			text1 = (String) getText(StringIds.accuracy_below_54);
		}

		// With no attempts in the figures being shown, the band message is replaced by the no-data
		// message.
		if (sessionStarted==false) {
			if (dbCorrect==0) {
				text1 = (String) getText(StringIds.accuracy_none);
			}
		} else if (sessionStarted==true) {
			if (sessionTotal==0) {
				text1 = (String) getText(StringIds.accuracy_none);
			}
		}

		final TextView messageTextPane = (TextView) findViewById(ViewIds.fraction_lcd_accuracy_message);
		// text1 stays in the field because onClickShareResults puts the same message into the
		// shared text.
		messageTextPane.setText(text1);

	}


	public void checkTimeRecord() {

		// A stored 0 means no record yet, so any finished round sets one; otherwise only a
		// strictly smaller nanosecond average does.
		long timerRecord = loadTimerRecord();

		if (timerRecord==0) {
			saveTimerRecord();
		} else if (timeAverage<timerRecord){
			saveTimerRecord();
		}

	}

	public void showNextPrompt() {

		findViewById(ViewIds.fraction_lcd_congratulations_scroller).setVisibility(View.VISIBLE);
		final TextView findPrompt = (TextView) findViewById(ViewIds.fraction_lcd_find_prompt);
		findPrompt.setText(getString(StringIds.find_prompt));
		findPrompt.setVisibility(View.VISIBLE);
		final TextView symbol = (TextView) findViewById(ViewIds.fraction_lcd_symbol);
		symbol.setVisibility(View.VISIBLE);

	}

	/**
	 * With a record of 7, reaching 8 shows "Old Streak Busted! 7+" and stores 8 as the record, and
	 * every tenth answer in a row shows the current streak. Both toasts can appear on the same
	 * answer.
	 */
	public void checkStreakMessages() {

		if (isJustPastRecord()) {

			showStreakToast("Old Streak Busted!\n" + (Integer.toString(bestStreakValue)) + "+");

		}
		
		if (isMilestone()) {

			showStreakToast("Current Streak:\n" + (Integer.toString(streakCounter)) + '!');

		}
		// Keeps the stored record in step with the running streak while it grows; bestStreakValue
		// itself stays unchanged until checkRecordStreak.
		if (streakCounter>loadRecordStreak()) {
			saveRecordStreak();
		}

	}

	/**
	 * Levels are chosen from dbCorrect, the lifetime attempt count; for example, 100 attempts
	 * falls between 89 and 118 and shows level_89.
	 */
	public void setLevelMessage() {

		String levelText;

		if (dbCorrect>=5000) {
			levelText=(String) getText(StringIds.level_5000);
		} else if (dbCorrect>=3500) {
			levelText=(String) getText(StringIds.level_3500);
		} else if (dbCorrect>=2928) {
			levelText=(String) getText(StringIds.level_2928);
		} else if (dbCorrect>=2448) {
			levelText=(String) getText(StringIds.level_2448);
		} else if (dbCorrect>=2044) {
			levelText=(String) getText(StringIds.level_2044);
		} else if (dbCorrect>=1706) {
			levelText=(String) getText(StringIds.level_1706);
		} else if (dbCorrect>=1422) {
			levelText=(String) getText(StringIds.level_1422);
		} else if (dbCorrect>=1183) {
			levelText=(String) getText(StringIds.level_1183);
		} else if (dbCorrect>=983) {
			levelText=(String) getText(StringIds.level_983);
		} else if (dbCorrect>=815) {
			levelText=(String) getText(StringIds.level_815);
		} else if (dbCorrect>=674) {
			levelText=(String) getText(StringIds.level_674);
		} else if (dbCorrect>=556) {
			levelText=(String) getText(StringIds.level_556);
		} else if (dbCorrect>=456) {
			levelText=(String) getText(StringIds.level_456);
		} else if (dbCorrect>=373) {
			levelText=(String) getText(StringIds.level_373);
		} else if (dbCorrect>=303) {
			levelText=(String) getText(StringIds.level_303);
		} else if (dbCorrect>=244) {
			levelText=(String) getText(StringIds.level_244);
		} else if (dbCorrect>=194) {
			levelText=(String) getText(StringIds.level_194);
		} else if (dbCorrect>=153) {
			levelText=(String) getText(StringIds.level_153);
		} else if (dbCorrect>=118) {
			levelText=(String) getText(StringIds.level_118);
		} else if (dbCorrect>=89) {
			levelText=(String) getText(StringIds.level_89);
		} else if (dbCorrect>=65) {
			levelText=(String) getText(StringIds.level_65);
		} else if (dbCorrect>=44) {
			levelText=(String) getText(StringIds.level_44);
		} else if (dbCorrect>=27) {
			levelText=(String) getText(StringIds.level_27);
		} else if (dbCorrect>=12) {
			levelText=(String) getText(StringIds.level_12);
		} else {
			levelText=(String) getText(StringIds.level_below_12);
		}

		final TextView levelMessage = (TextView) findViewById(ViewIds.fl_level_text);
		levelMessage.setText(levelText);

	}

	public void checkTimerStreakGoal() {

		// Ten correct timed answers in a row close the round: the average is computed and listed,
		// and the round is marked inactive so the next question starts a new one.
		if (timerStreakCounter==timerStreakGoal) {

			computeAverageTime();
			addTimeEntry();
			timerStreakCounter=0;
			setTimerTextInactive();
			booleanTimerStreak=false;

		}


	}

	public void showStreakInfo() {

		//show current streak info again when the new session is cancelled

		TextView streakInstructions=(TextView) findViewById(ViewIds.fl_current_streak_text);
		streakInstructions.setVisibility(View.VISIBLE);
		TextView levelText=(TextView) findViewById(ViewIds.fl_level_text);
		levelText.setVisibility(View.VISIBLE);
		TextView streakHeader=(TextView) findViewById(ViewIds.fl_streak_header);
		streakHeader.setVisibility(View.VISIBLE);
		TextView streakValue=(TextView) findViewById(ViewIds.fl_current_streak_value);
		streakValue.setVisibility(View.VISIBLE);

	}

	public int loadCurrentStreak(){

		SharedPreferences streakKeeperCurrent=getSharedPreferences("currentStreaks",0);
		int currentStreakLoaded=streakKeeperCurrent.getInt("currentStreakLCD", 0);
		return currentStreakLoaded;

	}

	/**
	 * The mode text is a prefix such as "Current Record:". A stored record of 2,500,000,000 ns
	 * reads "2.500s"; a stored 0 shows "Not Set" with a short toast.
	 */
	public void showTimeToast(String mode) {

		long timerRecord = loadTimerRecord();
		double recordTime=0;

		Toast toast;
		if (timerRecord==0) {
			String toastString= mode + "Not Set";
			toast = Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_SHORT);
		} else {
			recordTime=(double) timerRecord / 1000000000.0;
			DecimalFormat decimalFormat = new DecimalFormat("#.000");
			String timeValueString = decimalFormat.format(recordTime);
			String toastString= mode + timeValueString + "s";
			toast = Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG);
		}

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	public int loadRecordStreak(){

		SharedPreferences streakKeeperRecord=getSharedPreferences("streakRecords",0);
		int recordStreakLoaded=streakKeeperRecord.getInt("recordStreakLCD", 0);
		return recordStreakLoaded;

	}

	public void startTimedRound() {

		// The clock base must be set beforehand by startChronoBase; initialTime is what
		// computeAverageTime measures the round from.
		clock.start();
		initialTime=System.nanoTime();
		setTimerIconActive();

	}

	public long loadTimerRecord(){

		SharedPreferences recordKeeper=getSharedPreferences("timerRecords",0);
		long timeRecordLoaded=recordKeeper.getLong("recordTimerLCD", 0);
		return timeRecordLoaded;

	}

	public void stopChronometer() {

		clock.stop();
		setTimerIconInactive();

	}

	public void onClickCell(View v) {

		// Cells are locked first so a second tap cannot grade the same question twice; their
		// locked state is also what onSaveInstanceState stores as the answered marker.
		disableChoiceCells();
		
		if (v==findViewById(ViewIds.fraction_lcd_cell_1_container)) {

			checkChoice(1);

		} else if (v==findViewById(ViewIds.fraction_lcd_cell_2_container)) {

			checkChoice(2);

		} else if (v==findViewById(ViewIds.fraction_lcd_cell_3_container)) {

			checkChoice(3);

		} else if (v==findViewById(ViewIds.fraction_lcd_cell_4_container)) {

			checkChoice(4);

		}

		booleanSelected=true;

		enableNextButton();
		
	} // end onClickCell()

	public void onClickExpandContract(View v) {
		
		// The panel toggles only when the header icon was the view tapped; the banner refresh at
		// the end runs for any view.
		if (v==imageViewIcon) {

			if (booleanExpandCollapsed==true) {

				showPanel();

			} else {

				hidePanel();

			}

		}

		loadFragmentBanner();
	}

	/**
	 * Cycles the session: outside a session it starts one and hides the streak info; inside a
	 * session with attempts it restarts, keeping session mode; inside an empty session it ends
	 * session mode and shows the streak info again. In every case the session counters return to
	 * 0.
	 */
	public void onClickNewSession(View v) {

		if (sessionStarted==false) {

			sessionStarted=true;
			ImageView imageViewNewSession=(ImageView) findViewById(ViewIds.fl_new_session_icon);
			imageViewNewSession.setImageResource(DrawableIds.mio_newsession_blue);
			hideStreakInfo();

		} else if ((sessionStarted==true) && (sessionTotal>0)) {

			ImageView imageViewNewSession=(ImageView) findViewById(ViewIds.fl_new_session_icon);
			imageViewNewSession.setImageResource(DrawableIds.mio_newsession_blue);

		} else if ((sessionStarted==true) && (sessionTotal==0)) {

			sessionStarted=false;
			ImageView imageViewNewSession=(ImageView) findViewById(ViewIds.fl_new_session_icon);
			imageViewNewSession.setImageResource(DrawableIds.mio_newsession);
			showStreakInfo();

		}

		sessionCorrect=0;
		sessionTotal=0;

		refreshStatistics();

		loadFragmentBanner();

	}

	public void onClickNext(View v) {

		// Locking Next also closes any open solution before the new problem replaces the one it
		// described.
		lockNextButton();
		prepareNewQuestion();
		hidePromptViews();

		booleanWrong=false;
		booleanSelected=false;
		
		showNextPrompt();

		enableChoiceCells();

		// A timed round starts with the first question after timer mode is switched on, or after a
		// round ended or was reset.
		if (booleanTimerModeOn==true) {
			if (booleanTimerStreak==false) {

				startChronoBase();
				startTimedRound();
				setTimerTextActive();
				updateTimerStreakText();
				booleanTimerStreak=true;
			}
		}

		loadFragmentBanner();

	}

	public void onClickSettings(View v) {

		Intent i = new Intent(this, SettingsHome.class);
		startActivity(i);

	}

	public void onClickShareResults(View v) {

		String fractionType = getString(StringIds.share_fraction_type);
		// Android Share
		Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		String subject = getString(StringIds.share_subject);
		myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		String body;
		// Shares either the session or the lifetime figures, matching what the stats panel shows;
		// the percentages and text1 are the values refreshStatistics last computed.
		if (sessionStarted==true) {
			String newFractionString = String.format("%.2f", newFraction) + "%";
			body = getString(StringIds.share_intro) +
			fractionType +
			getString(StringIds.share_correct) +
			Integer.toString(sessionCorrect) +
			getString(StringIds.share_total) +
			Integer.toString(sessionTotal) +
			getString(StringIds.share_accuracy) +
			newFractionString +
			getString(StringIds.share_message) +
			text1 +
			getString(StringIds.share_end);
			myIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		} else
			if (sessionStarted==false) {

				String accuracyString = String.format("%.2f", accuracy) + "%";
				body = getString(StringIds.share_intro) +
				fractionType +
				getString(StringIds.share_correct) +
				Integer.toString(dbValue) +
				getString(StringIds.share_total) +
				Integer.toString(dbCorrect) +
				getString(StringIds.share_accuracy) +
				accuracyString +
				getString(StringIds.share_message) +
				text1 +
				getString(StringIds.share_end);
				myIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			}
		startActivity(Intent.createChooser(myIntent, getString(StringIds.share_chooser)));
		Toast toast = Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Each press rebuilds steps from the current problem and reveals the row for the current
	 * status before incrementing it. With maxSolutionSteps 3: press one loads the texts (status
	 * 1), presses two and three reveal rows 1 and 2, press four reveals row 3 and shows the
	 * checkmark (status 4), and press five closes everything.
	 */
	public void onClickSolution(View v) {

		steps.setNumerator1(quiz.getNumerator());
		steps.setDenominator1(quiz.getDenominator());
		steps.setNumerator2(quiz.getNumerator2());
		steps.setDenominator2(quiz.getDenominator2());
		steps.setResultValue(quiz.getValue());

		steps.describeLcd();
		maxSolutionSteps=steps.getLayout();

		revealSolutionStep();

		final ImageButton solutionButton = (ImageButton) findViewById(ViewIds.fraction_lcd_solution);

		// Past the checkmark, the next press folds the solution away; clearSolutionState also
		// hides any row revealed just above.
		if (solutionStatus>=(maxSolutionSteps+1)) {

			clearSolutionState();

		} else {			

			if (solutionStatus==maxSolutionSteps) {

				//check mark graphic for final step
				solutionButton.setImageResource(DrawableIds.checkmark);

				solutionStatus++;
			} else {

				if (solutionStatus==0) {

					booleanSolutionPressed=true;
					showSolutionScroll();
					solutionButton.setImageResource(DrawableIds.blue_gradient_light);
					showSolutionTexts();
					solutionStatus++;

				} else {

					solutionStatus++;

				}

			}

		}
		
		loadFragmentBanner();

	} // end onClickSolution(View v)

	/**
	 * Toggles timer mode: switching it on shows the header and the record toast, switching it off
	 * abandons any running round and hides the header.
	 */
	public void onClickTimer(View v) {

		if (booleanTimerModeOn==false) {
			beginTimedSession();
			booleanTimerModeOn=true;
			setTimerToggleActive();
		} else {

			if (booleanTimerModeOn==true) {
				endTimedSession();
				booleanTimerModeOn=false;
				setTimerToggleInactive();
			}

		}

		loadFragmentBanner();

	}

	/**
	 * Clears the whole timing history of this screen: the running round, the listed times, both
	 * parallel lists and the best time. The stored timer record is left unchanged.
	 */
	public void onClickTimerIndicator(View v) {

		resetTimer();

		updateTimerStreakText();
		final LinearLayout timeList = (LinearLayout) findViewById(ViewIds.fl_times_scroller_linear_layout);
		timeList.removeAllViews();
		bestTimeAverage=0;
		stringArray.clear();
		booleanArray.clear();

		loadFragmentBanner();

	}

	public void setBetterTimeBackground(View view) {

		view.setBackgroundColor(getResources().getColor(ColorIds.better_time));

	}

	public void setCorrectFeedbackVisible(View view) {

		view.setBackgroundResource(DrawableIds.input_cell_correct_gradient);

	}


} // end Practice Fraction LCD
