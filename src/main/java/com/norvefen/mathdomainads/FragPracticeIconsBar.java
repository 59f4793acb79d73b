/*
 * Runs the practice screen's icon bar: a timer toggle, a button that shows or hides the icon
 * panel, and a settings button that opens SettingsHome. Taps arrive at onClick, which routes to
 * toggleTimerMode or the panel methods. Both of those then call resetBanner on the host activity,
 * which must be a PracticeSimplifyNoVariables for the cast to succeed. Only the timer flag is
 * saved across recreation, and onActivityCreated re-applies the timer icon from it.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import practice.DrawableIds;
import practice.LayoutIds;
import practice.ViewIds;

public class FragPracticeIconsBar extends Fragment implements View.OnClickListener {

    ImageView timerButton, panelToggleButton, settingsButton;
    LinearLayout panel;
    private boolean isPanelHidden;
    boolean timerModeOn = false;


    public boolean getTimerModeOn() {
        return timerModeOn;
    }

    /**
     * Notifies the listener before flipping the flag and swapping the icon, so the callback runs
     * while timerModeOn still holds its old value.
     */
    public void toggleTimerMode() {

        if (!timerModeOn) {
            listener.onTimerOn();
            timerModeOn = true;
            setTimerIconOn();
        }

        else if (timerModeOn) {
            listener.onTimerOff();
            timerModeOn = false;
            setTimerIconOff();
        }

        ((PracticeSimplifyNoVariables)this.getActivity()).resetBanner();
    }

    public void bindViews() {

        timerButton = (ImageView) getView().findViewById(ViewIds.timerButton);
        panelToggleButton = (ImageView) getView().findViewById(ViewIds.panelToggleButton);
        settingsButton = (ImageView) getView().findViewById(ViewIds.settingsButton);

        timerButton.setOnClickListener(this);
        panelToggleButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isTimerModeOn", timerModeOn);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragPracticeIconsBar, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();

        if (savedInstanceState != null) {

            // The current field value is the fallback when the key is absent from the bundle.
            timerModeOn = savedInstanceState.getBoolean("isTimerModeOn", timerModeOn);

            // Only the on state is repainted here; the off icon is not set during restore.
            if (timerModeOn)
                setTimerIconOn();
        }
    }

    public void setTimerIconOff() {

        // Looked up through the activity rather than through the bound timerButton field.
        ImageView tButton = (ImageView) getActivity().findViewById(ViewIds.timerButton);
        tButton.setImageResource(DrawableIds.timerOffIcon);
    }

    public void setTimerIconOn() {

        ImageView tButton = (ImageView) getActivity().findViewById(ViewIds.timerButton);
        tButton.setImageResource(DrawableIds.timerOnIcon);
    }

    public void hidePanel() {

        // isPanelHidden starts false and is not saved, so after recreation the first tap on the
        // toggle calls hidePanel.
        isPanelHidden = true;
        panelToggleButton.setImageResource(DrawableIds.panelHiddenIcon);
        // The panel is looked up through the activity on each call, so it must be present in the
        // activity's layout.
        panel = (LinearLayout) getActivity().findViewById(ViewIds.iconsPanel);
        panel.setVisibility(View.GONE);
    }

    public void showPanel() {

        isPanelHidden = false;
        panelToggleButton.setImageResource(DrawableIds.panelShownIcon);
        panel = (LinearLayout) getActivity().findViewById(ViewIds.iconsPanel);
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        if (v == timerButton)
            toggleTimerMode();

        else if (v == panelToggleButton) {

            // The toggle flips between the two states on each tap, and resetBanner is called after
            // either one.
            if (isPanelHidden)
                showPanel();

            else
                hidePanel();

            ((PracticeSimplifyNoVariables)this.getActivity()).resetBanner();
        }

        else if (v == settingsButton) {
            Intent openSettings = new Intent(getActivity(), SettingsHome.class);
            startActivity(openSettings);
        }
    }

    /** Interface that allows activity to listen to fragment events. */
    public interface IconsBarListener {

        /** Called when the timer mode is toggled on. */
        void onTimerOn();

        /** Called when the timer mode is toggled off. */
        void onTimerOff();
    }

    /**
     * Set in onAttach only when the host implements IconsBarListener; toggleTimerMode calls it
     * directly.
     */
    IconsBarListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof IconsBarListener) {
            listener = (IconsBarListener) context;
        }
    }

}
