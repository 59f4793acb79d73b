/*
 * Manages a step-by-step solution panel: the host supplies up to six step texts and a step count,
 * and each call to showNextStep advances solutionCounter. Successive calls open the panel, reveal
 * further steps, switch the toggle to a hide icon and finally close the panel. Opening hides the
 * answer panel and closing shows it again, so the two panels swap places. The counter, step count,
 * flags and texts are saved in onSaveInstanceState, and onActivityCreated rebuilds a displayed
 * solution by replaying showNextStep through resetSolution.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import practice.DrawableIds;
import practice.LayoutIds;
import practice.ViewIds;

public class FragPracticeSolutionWindow extends Fragment {

    /**
     * step1 to step6 are shown in the views solutionStep0 to solutionStep5 and saved under the
     * keys step0 to step5, so each sits one index below its field name in both views and keys.
     */
    private String step1, step2, step3, step4, step5, step6;
    /**
     * solutionCounter counts showNextStep calls since the solution was last hidden; numberOfSteps
     * decides when the hide icon appears and when the next call closes the panel.
     */
    int solutionCounter, numberOfSteps;
    /**
     * isLongClicked chooses the scroll direction in revealStep.
     */
    boolean isSolutionDisplayed, isLongClicked;

    /**
     * Sets the starting state; a no-argument constructor also lets the framework recreate the
     * fragment.
     */
    public FragPracticeSolutionWindow() {
        solutionCounter = 0;
        isSolutionDisplayed = false;
        isLongClicked = false;
    }

    private void showSteps() {
        ((TextView)(getView().findViewById(ViewIds.solutionStep0))).setText(step1);
        ((TextView)(getView().findViewById(ViewIds.solutionStep1))).setText(step2);
        ((TextView)(getView().findViewById(ViewIds.solutionStep2))).setText(step3);
        ((TextView)(getView().findViewById(ViewIds.solutionStep3))).setText(step4);
        ((TextView)(getView().findViewById(ViewIds.solutionStep4))).setText(step5);
        ((TextView)(getView().findViewById(ViewIds.solutionStep5))).setText(step6);
    }

    public boolean getLongClicked() {
        return isLongClicked;
    }

    public int getSolutionCounter() {
        return solutionCounter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isSolutionDisplayed", isSolutionDisplayed);
        outState.putBoolean("isLongClicked", isLongClicked);
        outState.putInt("solutionCounter", solutionCounter);
        outState.putInt("numberOfSteps", numberOfSteps);
        outState.putString("step0", step1);
        outState.putString("step1", step2);
        outState.putString("step2", step3);
        outState.putString("step3", step4);
        outState.putString("step4", step5);
        outState.putString("step5", step6);
    }

    /**
     * Trace with numberOfSteps 3: call 1 (counter 0) opens the panel, fills the texts and shows
     * the next-step icon. Calls 2 and 3 reveal solutionStep1 and solutionStep2, and call 4 reveals
     * solutionStep3 and shows the hide icon. Call 5 (counter 4) closes everything through
     * hideSolution. Each call that does not close the panel ends with the counter one higher.
     */
    public void showNextStep() {


        // revealStep reads the counter before this call changes it, so a call made with counter n
        // reveals solutionStep n.
        revealStep();
        ImageButton toggle = (ImageButton) getActivity().findViewById(ViewIds.solutionToggleButton);

        // Hide Solution if toggle button is showing "hide" image when tapped
        if (solutionCounter >= numberOfSteps+1) {
            hideSolution();
            return;
        }

        // If this is the last step to call, set image to "hide" image
        else if (solutionCounter == numberOfSteps)
            toggle.setImageResource(DrawableIds.hideSolutionIcon);

        // Intermediate steps only advance the counter
        else if (solutionCounter!=0) {
            solutionCounter++;
            return;
        }

        // If toggle button is not "Hide" (only possible on first call), flip the isSolutionDisplayed bool
        else {
            isSolutionDisplayed = true;
            showSolutionPanel();
            toggle.setImageResource(DrawableIds.nextStepIcon);
            showSteps();
        }

        solutionCounter++;
    }

    public void hideSolution() {

        // Only call if the solution isn't already hidden
        if (isSolutionDisplayed) {

            // Image button reverts to "show" image
            ImageButton toggle = (ImageButton) getActivity().findViewById(ViewIds.solutionToggleButton);
            toggle.setImageResource(DrawableIds.showSolutionIcon);
            toggle.setBackgroundResource(DrawableIds.solutionButtonBackground);

            // Hide the solution panel and all of its steps
            hideQuestionPanel();
            hideAllSteps();

            // numberOfSteps is cleared here, so the host must call setNumberOfSteps again before
            // the next showNextStep.
            numberOfSteps = 0;
            isSolutionDisplayed = false;
            isLongClicked = false;
            solutionCounter = 0;
        }
    }

    /**
     * Replays the showNextStep calls from zero so the visible steps, the icons and the counter end
     * as they were. For a saved counter of 3, the replay opens the panel, reveals solutionStep1
     * and solutionStep2, and leaves the counter at 3. The do-while runs at least once, even when
     * the count is 0.
     */
    public void resetSolution() {

        // Show the solution panel
        showSolutionPanel();

        // Counter is reset
        int count = solutionCounter;
        solutionCounter = 0;

        /** Replays showNextStep as many times as it had been called before,
         *  restoring the counter and the visible steps. */
        int i=0;
        do {
            showNextStep();
            i++;
        }
        while (i<count);
    }

    public void setLongClicked(boolean isLong) {
        isLongClicked = isLong;
    }

    public void setNumberOfSteps(int number) {
        numberOfSteps = number;
    }

    public void setSolutionCounter(int count) {
        solutionCounter = count;
    }

    public void setStep1(String step) {
        step1 = step;
    }

    public void setStep2(String step) {
        step2 = step;
    }

    public void setStep3(String step) {
        step3 = step;
    }

    public void setStep4(String step) {
        step4 = step;
    }

    public void setStep5(String step) {
        step5 = step;
    }

    public void setStep6(String step) {
        step6 = step;
    }

    /**
     * Cases 1 to 5 reveal one view each; any other counter value reveals nothing, so solutionStep6
     * and beyond are never shown by this method.
     */
    public void revealStep() {

        final ScrollView scrollView = (ScrollView) getView().findViewById(ViewIds.solutionScrollView);

        switch (solutionCounter) {

            case 1:
                ((TextView) getView().findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);
                break;

            case 2:
                ((TextView) getView().findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);
                break;

            case 3:
                ((TextView) getView().findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);
                break;

            case 4:
                ((TextView) getView().findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);
                break;

            case 5:
                ((TextView) getView().findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);
                break;
        }

        // Scroll to the bottom for standard clicks
        if (!isLongClicked) {
            // Posting defers the scroll until after the layout pass, so the scroll reaches the
            // newly revealed step.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // Scroll to the top for long clicks
        else if (isLongClicked) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Hides the views solutionStep1 to solutionStep9; solutionStep0 is left as it is.
     */
    public void hideAllSteps() {

        ((TextView) getView().findViewById(ViewIds.solutionStep1)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep2)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep3)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep4)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep5)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep6)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep7)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep8)).setVisibility(View.GONE);
        ((TextView) getView().findViewById(ViewIds.solutionStep9)).setVisibility(View.GONE);
    }

    /**
     * Reverses showSolutionPanel: the solution frame and the scroll view are hidden and the answer
     * panel returns.
     */
    public void hideQuestionPanel() {
        ((FrameLayout)getActivity().findViewById(ViewIds.solutionFrame)).setVisibility(View.GONE);
        getView().findViewById(ViewIds.solutionScrollView).setVisibility(View.GONE);
        getActivity().findViewById(ViewIds.answerPanel).setVisibility(View.VISIBLE);
    }

    /**
     * Shows views 1 through numberOfSteps from the step count alone, without regard to
     * solutionCounter; for a count of 4 it shows solutionStep1 to solutionStep4.
     */
    public void showRevealedSteps() {

        if (numberOfSteps>=1)
            ((TextView) getView().findViewById(ViewIds.solutionStep1)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=2)
            ((TextView) getView().findViewById(ViewIds.solutionStep2)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=3)
            ((TextView) getView().findViewById(ViewIds.solutionStep3)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=4)
            ((TextView) getView().findViewById(ViewIds.solutionStep4)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=5)
            ((TextView) getView().findViewById(ViewIds.solutionStep5)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=6)
            ((TextView) getView().findViewById(ViewIds.solutionStep6)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=7)
            ((TextView) getView().findViewById(ViewIds.solutionStep7)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=8)
            ((TextView) getView().findViewById(ViewIds.solutionStep8)).setVisibility(View.VISIBLE);

        if (numberOfSteps>=9)
            ((TextView) getView().findViewById(ViewIds.solutionStep9)).setVisibility(View.VISIBLE);
    }

    public void showSolutionPanel() {

        ((FrameLayout)getActivity().findViewById(ViewIds.solutionFrame)).setVisibility(View.VISIBLE);
        getView().findViewById(ViewIds.solutionScrollView).setVisibility(View.VISIBLE);
        getActivity().findViewById(ViewIds.answerPanel).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragPracticeSolutionWindow, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {

            // The flags and counts use their current values as fallbacks for missing keys.
            isSolutionDisplayed = savedInstanceState.getBoolean("isSolutionDisplayed", isSolutionDisplayed);
            isLongClicked = savedInstanceState.getBoolean("isLongClicked", isLongClicked);
            solutionCounter = savedInstanceState.getInt("solutionCounter", solutionCounter);
            numberOfSteps = savedInstanceState.getInt("numberOfSteps", numberOfSteps);

            step1 = savedInstanceState.getString("step0");
            step2 = savedInstanceState.getString("step1");
            step3 = savedInstanceState.getString("step2");
            step4 = savedInstanceState.getString("step3");
            step5 = savedInstanceState.getString("step4");
            step6 = savedInstanceState.getString("step5");

            // The step texts and numberOfSteps are restored first because the replay in
            // resetSolution refills the text views from the step fields and compares the counter
            // against numberOfSteps.
            if (isSolutionDisplayed)
                resetSolution();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
