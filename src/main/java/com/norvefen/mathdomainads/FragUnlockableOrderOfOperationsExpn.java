/*
 * Shows the Exponents correct and total counts as a card that is locked, with score, medal and a
 * progress bar, until isCompleted holds, and then unlocked. onCreate opens the preference store;
 * onActivityCreated binds the views from the inflated layout and runs the first load and check.
 * loadProgress derives the percent and calls getEasyPointsBonus for the goal, and isCompleted
 * calls that method again with each medal threshold to find the goal per tier. onResume repeats
 * the load and check, and a tap on the practice button opens the exponent practice screen.
 */
package com.norvefen.mathdomainads;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import practice.ColorIds;
import practice.DrawableIds;
import practice.LayoutIds;
import app.practice.PreferenceStore;
import practice.StringIds;
import practice.ViewIds;

public class FragUnlockableOrderOfOperationsExpn extends Fragment implements View.OnClickListener {
    LinearLayout practiceButton;

    ImageView unlockedIcon;
    LinearLayout lockedLayout;

    TextView titleText;
    TextView correctText;
    TextView totalText;
    TextView percentText;
    TextView progressText;
    TextView goalText;

    ImageView medalImage;

    ProgressBar progressBar;

    /**
     * Filled by loadProgress and shared with updateViews and isCompleted, which read them without
     * reloading.
     */
    int correctCount;
    int totalCount;
    int progressCount;
    int goalCount;
    double percent;

    PreferenceStore dataSource;

    /**
     * Inclusive percent bounds for the medals and score colour; also used as arguments for the
     * per-tier goal lookups in isCompleted.
     */
    final double goldThreshold = 90.0;
    final double silverThreshold = 80.0;
    final double bronzeThreshold = 70.0;

    private void bindViews() {
        View view = getView();
        practiceButton = view.findViewById(ViewIds.practiceButton);
        practiceButton.setOnClickListener(this);

        unlockedIcon = view.findViewById(ViewIds.unlockedIcon);
        lockedLayout = view.findViewById(ViewIds.lockedLayout);

        titleText = view.findViewById(ViewIds.titleText);
        titleText.setText(getString(StringIds.titleOrderOfOperationsExpn));

        correctText = view.findViewById(ViewIds.correctText);
        totalText = view.findViewById(ViewIds.totalText);
        percentText = view.findViewById(ViewIds.percentText);

        medalImage = view.findViewById(ViewIds.medalImage);

        progressText = view.findViewById(ViewIds.progressText);
        goalText = view.findViewById(ViewIds.goalText);

        progressBar = view.findViewById(ViewIds.progressBar);
    }

    private void loadProgress() {
        correctCount = dataSource.getExponentsTotalCorrect();
        totalCount   = dataSource.getExponentsTotal();
        computePercent();

        // The goal is measured in questions answered, so 30 attempts with 12 correct still count
        // as 30.
        progressCount = totalCount;
        goalCount = dataSource.getEasyPointsBonus(percent);
    }

    private void computePercent() {
        // Zero attempts give 0.0; dividing anyway would produce NaN, which compares false against
        // every threshold.
        if (totalCount != 0)
            percent = ((double) correctCount / (double) totalCount) * 100.0;
        else
            percent = 0.0;
    }

    private void updateViews() {
        correctText.setText(Integer.toString(correctCount));
        totalText.setText(Integer.toString(totalCount));
        percentText.setText(String.format("%.2f%%", percent));
        // Only the low-score colour is set here. Only onResume applies the passing colour, after this
        // call.
        if (percent < bronzeThreshold)
            percentText.setTextColor(getResources().getColor(ColorIds.lowScore));

        setMedalImage(percent);

        progressText.setText(Integer.toString(progressCount));
        goalText.setText(Integer.toString(goalCount));

        // setProgress clamps to the current max, so the max has to change first or a goal raised
        // from 10 to 50 would cap progress at 10.
        progressBar.setMax(goalCount);
        progressBar.setProgress(progressCount);
    }

    private void setMedalImage(double percent) {
        // Checked from the top, so 92.5 gets gold; 69.99 falls through every tier and shows no
        // medal.
        if (percent >= goldThreshold)
            medalImage.setImageResource(DrawableIds.goldMedal);
        else if (percent >= silverThreshold)
            medalImage.setImageResource(DrawableIds.silverMedal);
        else if (percent >= bronzeThreshold)
            medalImage.setImageResource(DrawableIds.bronzeMedal);
        else
            medalImage.setImageResource(DrawableIds.noMedal);
    }

    private void showUnlocked() {
        unlockedIcon.setVisibility(View.VISIBLE);
        lockedLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProgress();
        // A completed card leaves its count, medal and bar views untouched and only swaps
        // visibility and disables the button.
        if (isCompleted()) {
            practiceButton.setEnabled(false);
            showUnlocked();
        }
        else {
            updateViews();
            if (percent >= bronzeThreshold)
                percentText.setTextColor(getResources().getColor(ColorIds.passingScore));
        }
    }

    // Completed when the goal is reached and the percentage meets the tier whose goal it is.
    public boolean isCompleted() {
        // The first tier whose store goal equals goalCount decides the percentage required, trying
        // gold, silver and bronze in turn; a goalCount equal to none of them yields false whatever
        // the progress.
        return (progressCount >= goalCount )
                &&
                (goalCount == dataSource.getEasyPointsBonus(goldThreshold) ? percent >= goldThreshold
                        : goalCount == dataSource.getEasyPointsBonus(silverThreshold) ? percent >= silverThreshold
                        : goalCount == dataSource.getEasyPointsBonus(bronzeThreshold) && percent >= bronzeThreshold);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // getView returns the layout from onCreateView by now, so the views can be bound; binding
        // must precede updateViews, which writes to them.
        bindViews();
        loadProgress();
        if (isCompleted()) {
            practiceButton.setEnabled(false);
            showUnlocked();
        }
        else {
            updateViews();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        dataSource = new app.practice.PreferenceStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater factory, ViewGroup parent, Bundle savedState) {
        // attachToRoot is false since the fragment manager adds the returned view to the
        // container.
        return factory.inflate(LayoutIds.fragUnlockable, parent, false);
    }

    @Override
    public void onClick(View view) {
        if (view == practiceButton) {
            // No extra is sent here; on return, onResume reloads the counts.
            Intent intent = new Intent(getActivity(), PracticeBasicsExponents.class);
            startActivity(intent);
        }
    }
}
