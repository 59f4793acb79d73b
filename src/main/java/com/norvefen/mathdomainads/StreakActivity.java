/*
 * Abstract activity base that keeps an answer streak, storing the running count and the best count
 * per caller-given key in two private preference files, "currentStreaks" and "streakRecords". The
 * save and read methods work by key, while isJustPastRecord and isMilestone read the in-memory
 * fields, so those fields must be restored before the checks mean anything. Every announcement
 * goes through showStreakToast, which honours the "showStreakNotifications" flag in the "settings"
 * file. pickChoices separately fills four fields with a random order of 1 to 4.
 */
package com.norvefen.mathdomainads;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Random;

import app.practice.ResourceGroup7F0C;

public abstract class StreakActivity extends FragmentActivity  {

    /**
     * In-memory copy of the streak, saved after every change by incrementStreak and resetStreak.
     */
    int currentStreak = 0;
    /**
     * The record as last loaded by restoreStreakRecord; showStreakMessages raises the stored
     * record but not this field, so isJustPastRecord keeps comparing against the record loaded
     * before.
     */
    int streakRecord = 0;
    /**
     * Together these four fields hold distinct values from 1 to 4, filled by pickChoices.
     */
    int choiceOne;
    int choiceTwo;
    int choiceThree;
    int choiceFour;

    public void incrementStreak(String streakKey) {
        currentStreak++;
        saveCurrentStreak(streakKey);
    }

    /**
     * Fires only when the running streak equals the stored record, for example stored 7 and
     * current 7. It then writes that same value again, reloads streakRecord and shows "New Streak
     * Record!" with 7.
     */
    public void checkStreakRecord(String streakKey) {
        if (currentStreak == readStreakRecord(streakKey)) {
            saveStreakRecord(streakKey);
            restoreStreakRecord(streakKey);

            showStreakToast("New Streak Record!\n" + Integer.toString(currentStreak) +  "!");
        }
    }

    /**
     * Example with streakRecord 9 and a stored record of 9: reaching 10 shows both the busted
     * message and the milestone message, and the stored record becomes 10 because 10 exceeds 9.
     */
    public void showStreakMessages(String streakKey) {
        if (isJustPastRecord()) {
            showStreakToast("Old Streak Busted!\n" + Integer.toString(streakRecord) + "+");
        }
        if (isMilestone()) {
            showStreakToast("Current Streak:\n" + Integer.toString(currentStreak) +  "!");
        }
        if (currentStreak > readStreakRecord(streakKey)) {
            saveStreakRecord(streakKey);
        }
    }

    public void showStreakToast(String streakMessage) {
        SharedPreferences prefs =
                getSharedPreferences ("settings", MODE_PRIVATE);

        boolean showStreakNotifications =
                prefs.getBoolean( "showStreakNotifications", true);


        // Notifications are shown when the setting has never been written, since the default is
        // true.
        if (showStreakNotifications == true) {
            Toast.makeText(getApplicationContext(), streakMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns 0 for a key that was never saved, so a new key starts from an empty streak.
     */
    public int readCurrentStreak(String streakKey) {
        SharedPreferences prefs =
                getSharedPreferences ("currentStreaks", MODE_PRIVATE);

        int currentStreakValue =
                prefs.getInt(streakKey, 0);

        return currentStreakValue;
    }

    public int readStreakRecord(String streakKey) {
        SharedPreferences prefs =
                getSharedPreferences ("streakRecords", MODE_PRIVATE);

        int currentStreakRecord =
                prefs.getInt(streakKey, 0);

        return currentStreakRecord;
    }

    public boolean isJustPastRecord() {
        if (currentStreak == (streakRecord + 1)) {
            return true;
        }
        return false;
    }

    /**
     * Also true when currentStreak is 0, since 0 % 10 is 0.
     */
    public boolean isMilestone() {
        if (currentStreak % 10 == 0) {
            return true;
        }
        return false;
    }

    public void resetStreak(String streakKey) {
        currentStreak = 0;
        saveCurrentStreak(streakKey);
    }

    public void saveCurrentStreak(String streakKey) {
        SharedPreferences prefs =
                getSharedPreferences("currentStreaks", MODE_PRIVATE);
        SharedPreferences.Editor editor =
                prefs.edit();
        editor.putInt(streakKey, currentStreak);
        // commit writes synchronously, so a read right after this returns the new value.
        editor.commit();
    }

    public void saveStreakRecord(String streakKey) {
        SharedPreferences prefs =
                getSharedPreferences("streakRecords", MODE_PRIVATE);
        SharedPreferences.Editor editor =
                prefs.edit();
        editor.putInt(streakKey, currentStreak);
        editor.commit();
    }

    /**
     * Each do-while draws again from 1 to 4 until the value differs from every choice already
     * picked.
     */
    public void pickChoices() {
        Random rand =
                new Random();

        choiceOne = rand.nextInt(4) + 1;

        do {
            choiceTwo = rand.nextInt(4) + 1;
        } while (choiceTwo == choiceOne);

        do {
            choiceThree = rand.nextInt(4) + 1;
        } while (choiceThree == choiceOne || choiceThree == choiceTwo);

        // the fourth choice is the one value from 1 to 4 not yet taken
        choiceFour = 0;
        // Example: with 3, 1 and 4 taken, the counter steps past 1 and stops at 2.
        do {
            choiceFour += 1;
        } while (choiceFour == choiceOne || choiceFour == choiceTwo  || choiceFour == choiceThree);
    }

    public void restoreCurrentStreak(String streakKey) {
        currentStreak = readCurrentStreak(streakKey);
    }

    public void restoreStreakRecord(String streakKey) {
        streakRecord = readStreakRecord(streakKey);
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

    }

    public void applyWindowColors() {
        Window window = getWindow();
        // Drawing the system bar backgrounds and clearing the translucent status flag are needed
        // for the two color calls below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat
                .getColor(this,
                        ResourceGroup7F0C.streakStatusBar));
        window.setNavigationBarColor(ContextCompat
                .getColor(this,
                        ResourceGroup7F0C.streakNavigationBar));
    }

}
