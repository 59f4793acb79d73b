/*
 * Times streaks of ten answers on a chronometer, turns each finished streak into an
 * average-seconds-per-answer row, and keeps the fastest average as a persisted record. A streak
 * begins with startStreak; onStreakAnswered then runs once per answer until checkStreakComplete
 * sees the goal and calls computeAverage before addTimeRow, so the row and the record use the
 * fresh average. The times and backgrounds lists grow in step, one string and one highlight flag
 * per row. Both go through the saved instance state so restoreTimeRows can rebuild the rows. Most
 * methods look up views through getView(), so they need the inflated view; the record lives in the
 * "timerRecords" preferences under recordKey.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.practice.ResourceIdsA;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;

public class FragPracticeTimer extends Fragment implements View.OnClickListener {
    Chronometer chronometer;
    private String recordKey;
    /**
     * Best average in seconds for this session; 0 means no row yet, so the first finished streak
     * always becomes the best.
     */
    double bestTime = 0;
    /**
     * Row texts in display order; index i pairs with index i of backgrounds.
     */
    ArrayList<String> times = new ArrayList<>();
    /**
     * 1 marks a highlighted new-best row, 0 a plain one.
     */
    ArrayList<Integer> backgrounds = new ArrayList<>();
    int streakCount = 0;
    ImageView resetButton;
    boolean streakActive = false;

    /**
     * Answers per streak; also the divisor in computeAverage and the denominator in the streak
     * label, e.g. 3/10.
     */
    int streakGoal = 10;

    /**
     * System.nanoTime at streak start; the average is measured against endTime, not against the
     * chronometer base.
     */
    long startTime;
    long endTime;
    long baseTime; //elapsedRealtime base restored when the timer is shown again
    double averageTime;
    /**
     * Average per answer in nanoseconds from the last computeAverage; it stays null until one
     * runs, and saveNewRecord writes it.
     */
    Long recordTime;

    public void addCorrectBackground() {
        backgrounds.add(1);
    }

    public void addWrongBackground() {
        backgrounds.add(0);
    }

    public void incrementStreak() {
        streakCount++;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("timesArray", times);
        outState.putIntegerArrayList("backgroundsArray", backgrounds);
        outState.putDouble("bestTime", bestTime);
        outState.putInt("timerStreakCounter", streakCount);
        outState.putBoolean("isStreakActive", streakActive);
        outState.putLong("initialTime", startTime);
        outState.putLong("finalTime", endTime);
        outState.putDouble("aveTime", averageTime);
        outState.putLong("baseTime", baseTime);
        // Stops the chronometer display while state is saved; showPracticeTimer restarts it from
        // the saved baseTime, so the shown elapsed time still counts from the streak start.
        if (streakActive) {
            chronometer.stop();
        }
    }

    public void addTimeText(TextView textview) {
        times.add(textview.getText().toString());
    }

    public void addTimeRow() {
        LinearLayout linlay = (LinearLayout)
                (getView()).findViewById(ResourceGroup7F0A.timesLayout);
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.RIGHT);
        // The "#.00" pattern keeps two decimals and drops a leading zero, so 2.5 shows as 2.50 and
        // 0.5 as .50.
        String averageText = new DecimalFormat("#.00").format(averageTime);
        tv.setText(averageText);
        // Comparing with 0.0 detects the no-best-yet state; a tie with the current best is not a
        // new best and gets a plain row.
        if (Double.compare(bestTime, 0.0) == 0 || Double.compare(averageTime, bestTime) < 0) {
            bestTime = averageTime;
            // The session best and the persisted record are separate: a session best is only saved
            // if its nanosecond average also beats the stored record.
            updateRecordIfBetter();
            highlightView(tv);
            addCorrectBackground();
        } else {
            addWrongBackground();
        }
        addTimeText(tv);
        linlay.addView(tv);
        final ScrollView scroll = getView().findViewById(ResourceGroup7F0A.timesScrollView);
        // Posting defers the scroll until the new row has been laid out, so the view scrolls to
        // the real bottom, including that row.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void startStreak() {
        // The guard stops a second call during a running streak from restarting the clock and the
        // start time.
        if (!isStreakActive()) {
            resetBase();
            startStopwatch();
            highlightStreakText();
            updateStreakLabel();
            streakActive = true;
        }
    }

    public void updateRecordIfBetter() {
        long oldRecord = getRecord();
        // A stored 0 means no record, so any result saves; otherwise only a strictly smaller
        // nanosecond average does. This must run after computeAverage has set recordTime.
        if (oldRecord == 0 || recordTime < oldRecord) {
            saveNewRecord();
        }
    }

    public void checkStreakComplete() {
        // Exact equality is enough because onStreakAnswered adds one at a time and runs this check
        // after every increment; the count is zeroed here on completion.
        if (streakCount == streakGoal) {
            // Order matters: computeAverage fills averageTime and recordTime, which addTimeRow and
            // updateRecordIfBetter read.
            computeAverage();
            addTimeRow();
            streakCount = 0;
            resetStreakTextColor();
            streakActive = false;
        }
    }

    public boolean isStreakActive() {
        return streakActive;
    }

    public long getRecord() {
        // Returns 0 when nothing is stored for recordKey, which callers treat as not set.
        return (getActivity()).getSharedPreferences
                ("timerRecords", Context.MODE_PRIVATE).getLong(recordKey, 0);
    }

    public void initChronometer() {
        chronometer = (Chronometer)
                (getView()).findViewById(ResourceGroup7F0A.chronometer);
    }

    /**
     * Reached from the timer button through onClick. Clears the streak, the rows and both parallel
     * lists, and resets the session best so the next streak counts as best. The host activity must
     * be a PracticeSimplifyNoVariables for the final cast.
     */
    public void resetPractice() {
        resetStreak();
        updateStreakLabel();
        ((LinearLayout) (getView()).findViewById(ResourceGroup7F0A.timesLayout))
                .removeAllViews();
        bestTime = 0;
        times.clear();
        backgrounds.clear();
        ((PracticeSimplifyNoVariables) getActivity()).resetBanner();
    }

    public void resetBase() {
        // Kept in a field so a later resumeChronometer can reuse the same base after the view is
        // rebuilt.
        baseTime = SystemClock.elapsedRealtime();
        chronometer.setBase(baseTime);
    }

    public void resetStreak() {
        stopTimer();
        // The chronometer may not have been looked up yet, for example when hideTimer runs before
        // the timer was ever shown.
        if (chronometer != null) {
            // The text is set directly because a stopped chronometer keeps showing its last value.
            chronometer.setText("00:00");
        }
        streakCount = 0;
        resetStreakTextColor();
        streakActive = false;
    }

    public void resumeChronometer() {
        chronometer.setBase(baseTime);
        chronometer.start();
    }

    /**
     * Shows the activity's timer frame and this fragment's panel, and looks the chronometer up
     * again because the view may be new. If a streak was running, it restores the color, the icon
     * and the running clock.
     */
    public void showPracticeTimer() {
        ((FrameLayout) getActivity().findViewById(ResourceGroup7F0A.timerFrame)).setVisibility(View.VISIBLE);
        ((LinearLayout) (getView()).findViewById(ResourceGroup7F0A.timerPanel))
                .setVisibility(View.VISIBLE);
        initChronometer();
        updateStreakLabel();
        if (isStreakActive()) {
            highlightStreakText();
            showRunningIcon();
            resumeChronometer();
        }
    }

    public void restoreTimeRows() {
        LinearLayout linlay = (LinearLayout)
                (getView()).findViewById(ResourceGroup7F0A.timesLayout);
        // Rebuilds rows from the restored lists; backgrounds must be at least as long as times,
        // which holds because addTimeRow adds one entry to each.
        for (int i = 0; i < times.size(); i++) {
            TextView tv = new TextView(getActivity());
            tv.setGravity(Gravity.RIGHT);
            if (backgrounds.get(i) == 1) {
                highlightView(tv);
            }
            tv.setText(times.get(i));
            linlay.addView(tv);
        }
    }

    public void computeAverage() {
        endTime = System.nanoTime();
        stopTimer();
        long recordNanosec;
        // Integer division truncates. For example, a 25.3 s streak is 25,300,000,000 ns; divided
        // by 10 that is 2,530,000,000 ns, so averageTime is 2.53 s.
        recordNanosec = (endTime - startTime) / streakGoal;
        recordTime = recordNanosec;
        averageTime = recordNanosec / 1000000000.0;
    }

    public void highlightView(View someView) {
        someView.setBackgroundColor(getResources().getColor(ResourceGroup7F0C.darkYellow));
    }

    public void setupResetButton() {
        resetButton = (ImageView) getView().findViewById(ResourceGroup7F0A.timerButton);
        // onClick compares the clicked view against the reference stored here.
        resetButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceIdsA.fragment_practice_timer, container, false);

        return view;
    }

    public void saveNewRecord() {
        SharedPreferences sharedPref = (getActivity()).getSharedPreferences
                (
                        "timerRecords", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored in nanoseconds, the unit getRecord returns and showRecordToast converts back to
        // seconds.
        editor.putLong(recordKey, recordTime);
        editor.commit();
        // Runs after the commit, so the toast reads the value just saved.
        showRecordToast("New Record!\n");
    }


    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public void highlightStreakText() {
        TextView streakText = getView().findViewById(ResourceGroup7F0A.streakLabel);
        streakText.setTextColor(getResources().getColor(ResourceGroup7F0C.VioletRed));
    }

    public void resetStreakTextColor() {
        TextView streakText = getView().findViewById(ResourceGroup7F0A.streakLabel);
        streakText.setTextColor(getResources().getColor(ResourceGroup7F0C.blue));
    }

    public void showRunningIcon() {
        ImageView resetButton = getView().findViewById(ResourceGroup7F0A.timerButton);
        resetButton.setImageResource(ResourceGroup7F07.ic_timer_black_24dp);

    }

    public void showStoppedIcon() {
        ImageView resetButton = getView().findViewById(ResourceGroup7F0A.timerButton);
        resetButton.setImageResource(ResourceGroup7F07.ic_timer_off_black_24dp);

    }

    /**
     * mode is the prefix shown before the record. With no record the toast is short and says Not
     * Set; otherwise it is long, e.g. 2530000000 ns shows as 2.530s.
     */
    public void showRecordToast(String mode) {
        Toast toast;
        long currentRecord = getRecord();
        if (currentRecord == 0) {
            toast = Toast.makeText((getActivity()), mode + "Not Set", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText((getActivity()), mode +
                    new DecimalFormat("#.000").format(currentRecord / 1000000000.0) + "s", Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupResetButton();
        // Restores every value onSaveInstanceState wrote; without saved state the field defaults
        // stay.
        if (savedInstanceState != null) {
            times = savedInstanceState.getStringArrayList("timesArray");
            backgrounds = savedInstanceState.getIntegerArrayList("backgroundsArray");
            bestTime = savedInstanceState.getDouble("bestTime", bestTime);
            streakCount = savedInstanceState.getInt("timerStreakCounter",
                    streakCount);
            streakActive = savedInstanceState.getBoolean("isStreakActive", streakActive);
            startTime = savedInstanceState.getLong("initialTime", startTime);
            endTime = savedInstanceState.getLong("finalTime", endTime);
            averageTime = savedInstanceState.getDouble("aveTime", averageTime);
            baseTime = savedInstanceState.getLong("baseTime", baseTime);

        }
    }

    @Override
    public void onClick(View view) {
        if (view == resetButton) {
            resetPractice();
        }
    }

    public void startStopwatch() {
        chronometer.start();
        // Taken right after the chronometer starts; this nanoTime value, not the chronometer,
        // drives the average.
        startTime = System.nanoTime();
        showRunningIcon();
    }

    public void stopTimer() {
        if (chronometer != null) {
            chronometer.stop();
        }
        showStoppedIcon();
    }

    public void hideTimer() {
        ((FrameLayout) (getActivity()).findViewById(ResourceGroup7F0A.timerFrame)).setVisibility(View.GONE);
        // resetStreak stops the clock and clears the count, so a hidden timer never keeps a streak
        // running.
        resetStreak();
        (getView())
                .findViewById(ResourceGroup7F0A.timerPanel).setVisibility(View.GONE);
    }

    /**
     * Shows the timer without starting or resuming a streak: the label gets the neutral color and
     * a toast shows the stored record.
     */
    public void showRecordView() {
        ((FrameLayout) (getActivity()).findViewById(ResourceGroup7F0A.timerFrame)).setVisibility(View.VISIBLE);
        initChronometer();
        resetStreakTextColor();
        updateStreakLabel();
        (getView())
                .findViewById(ResourceGroup7F0A.timerPanel).setVisibility(View.VISIBLE);
        showRecordToast("Current Record:\n");
    }

    public void updateStreakLabel() {
        TextView tv = getView().findViewById(ResourceGroup7F0A.streakCountText);
        tv.setText(Integer.toString(streakCount) + "/" + Integer.toString(streakGoal));
    }

    //counts an answer while a streak is active
    public void onStreakAnswered() {
        // Answers given while no streak is active are ignored, so the count only advances between
        // startStreak and completion.
        if (isStreakActive()) {
            incrementStreak();
            updateStreakLabel();
            checkStreakComplete();
        }
    }
}
