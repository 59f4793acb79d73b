/*
 * Settings screen with three preference toggles. Tapping a whole row forwards to its checkbox
 * through performClick, which calls onClick again with the checkbox and ends in onToggleChanged,
 * where the new state is stored in PreferenceStore. onCreate checks for a vibrator first, so
 * updateVibrationRow can grey out that row and force vibration off before loadToggleStates copies
 * the preferences into the checkboxes.
 */
package com.norvefen.mathdomainads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import practice.Colors;
import practice.Drawables;
import practice.Ids;
import practice.Layouts;
import app.practice.PreferenceStore;
import practice.Strings;

public class SettingsHome extends Activity implements View.OnClickListener {

    private PreferenceStore settings;

    /**
     * Read once in onCreate from the system Vibrator; when false, the vibration row is disabled
     * and its preference is kept off.
     */
    private boolean hasVibrator = false;

    LinearLayout soundRow;
    CheckBox soundCheck;
    LinearLayout musicRow;
    CheckBox musicCheck;
    LinearLayout vibrationRow;
    CheckBox vibrationCheck;

    // For vibration mode row
    private ImageView iconImage;

    TextView titleText;
    TextView subtitleText;

    // binds variables to layout
    private void bindViews() {
        soundRow = (LinearLayout) findViewById(Ids.soundRow);
        soundRow.setOnClickListener(this);
        soundCheck = (CheckBox) findViewById(Ids.soundCheck);
        soundCheck.setOnClickListener(this);
        musicRow = (LinearLayout) findViewById(Ids.musicRow);
        musicRow.setOnClickListener(this);
        musicCheck = (CheckBox) findViewById(Ids.musicCheck);
        musicCheck.setOnClickListener(this);
        vibrationRow = (LinearLayout) findViewById(Ids.vibrationRow);
        vibrationRow.setOnClickListener(this);
        vibrationCheck = (CheckBox) findViewById(Ids.vibrationCheck);
        vibrationCheck.setOnClickListener(this);

        iconImage = (ImageView) findViewById(Ids.iconImage);
        titleText = (TextView) findViewById(Ids.titleText);
        subtitleText = (TextView) findViewById(Ids.subtitleText);
    }

    public void setupExtras() {

    }

    /**
     * Clearing translucency and setting the draw-backgrounds flag lets the chosen status bar and
     * navigation bar colours show.
     */
    public void setupStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, Colors.colorPrimaryDarkPink));
        window.setNavigationBarColor(ContextCompat.getColor(this, Colors.colorPrimaryDarkGreen));

    }

    @Override
    public void onClick(View view) {

        // Row taps become checkbox clicks, so the toggle path runs only once; the checkbox click
        // re-enters onClick and reaches the final branch.
        if (view == soundRow) {
            soundCheck.performClick();
        } else if (view == musicRow) {
            musicCheck.performClick();
        } else if (view == vibrationRow) {
            // Without a vibrator, a tap on the row only shows a toast and the checkbox is never
            // toggled.
            if (!hasVibrator) {
                showToast(getString(Strings.no_vibration_support), Toast.LENGTH_SHORT);
                return;
            }
            vibrationCheck.performClick();
        } else {
            onToggleChanged(view);
        }
    }

    /**
     * Maps each checkbox to its preference as the code stands: soundCheck stores the
     * streak-notification flag, musicCheck the sound-praise flag that the practice screen reads
     * for sounds, and vibrationCheck the vibration flag.
     */
    private void onToggleChanged(View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        if (view == soundCheck) {
            settings.setShowStreakNotifications(isChecked);
        } else if (view == musicCheck) {
            settings.setSoundPraiseOn(isChecked);
        } else if (view == vibrationCheck) {
            settings.setVibrationOn(isChecked);
        }
    }

    private void loadToggleStates() {
        soundCheck.setChecked(settings.isShowStreakNotifications());
        musicCheck.setChecked(settings.isSoundPraiseOn());
        vibrationCheck.setChecked(settings.isVibrationOn());
    }

    /**
     * Besides restyling the row, the no-vibrator branch writes false to the vibration preference,
     * so the practice screen's feedback methods skip vibration on such a device even if it was on
     * before.
     */
    private void updateVibrationRow() {
        if (hasVibrator) {
            iconImage.setImageResource(Drawables.vibration);
            titleText.setTextColor(getResources().getColor(Colors.blackish));
            subtitleText.setTextColor(getResources().getColor(Colors.cyanBlue));
            vibrationCheck.setEnabled(true);
        } else {
            iconImage.setImageResource(Drawables.no_vibration);
            titleText.setTextColor(getResources().getColor(Colors.grey_text));
            subtitleText.setTextColor(getResources().getColor(Colors.grey_text));
            vibrationCheck.setEnabled(false);
            settings.setVibrationOn(false);
        }
    }

    private void showToast(String msg, int duration) {
        Toast toast = Toast.makeText(this, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.screen_roadmap_settings);
        settings = new PreferenceStore(this);
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        hasVibrator = v.hasVibrator();
        setupStatusBar();
        bindViews();
        // Must follow bindViews, which sets the views it styles, and precede loadToggleStates, so
        // the vibration checkbox shows the forced-off value.
        updateVibrationRow();
        setupExtras();
        loadToggleStates();
    }
}
