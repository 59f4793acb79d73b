/*
 * Reads and writes app state in the Activity's private SharedPreferences, with keys grouped into
 * named files: topic completion flags, usage tracking and consent, user settings, a bookmark, an
 * interstitial show counter, unlockable topics, and per-topic totals and correct counts. Every
 * write gets an editor, puts one value and calls commit, so each setter has stored its value
 * before it returns. Each getter returns a fixed default when its key is absent. A setter's file
 * name and key must match its getter's exactly, or the read silently falls back to that default.
 * The bonus methods only map a percentage to a tiered point value and read or write no
 * preferences.
 */
package app.practice;

import android.app.Activity;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * Fallback for getNoOfStartupsNeeded when nothing has been stored under noOfStartupsNeeded;
     * changing it affects only installs that never wrote that key.
     */
    private int defaultStartupsNeeded = 6;
    /**
     * Supplies getSharedPreferences for every read and write, so it must be non-null before any
     * preference method is called, or that call throws NullPointerException.
     */
    Activity activity;

    public PreferenceStore(Activity activity) {
        this.activity = activity;
    }

    /**
     * Performs the same write as saveBoolean, kept private for the three settings setters; mode 0
     * is Context.MODE_PRIVATE, so the file belongs to this app alone.
     */
    private void saveSetting(String preferencesName,
                             String key,
                             boolean isSettingOn) {
        SharedPreferences settings = activity.getSharedPreferences(preferencesName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, isSettingOn);
        // commit writes synchronously and returns only after the value is stored, so a getter
        // called straight after sees the new value.
        editor.commit();
    }

    /**
     * The bonus falls as the score rises: 90 or more gives 250, from 80 up to under 90 gives 375,
     * and anything lower gives 500, including negative input and NaN, since every comparison with
     * NaN is false. For example 85.0 fails the first test, passes the second and returns 375;
     * exactly 80.0 also gets 375 because the bounds are inclusive.
     */
    public int getEasyBonus(double PercentageCorrect) {
        int p_easy_bonus = 0;
        AdEligibilityChecker pc = new AdEligibilityChecker(activity);

        if (PercentageCorrect >= 90) {
            p_easy_bonus = 250;
        } else if (PercentageCorrect >= 80) {
            p_easy_bonus = 375;
        } else {
            p_easy_bonus = 500;
        }

        return p_easy_bonus;
    }

    /**
     * Uses the same thresholds as getEasyBonus with doubled values: 500 at 90 or more, 750 from
     * 80, and 1000 below. getMediumPointsBonus and getHardBonus repeat this table in their own
     * code, so editing one table leaves the others unchanged.
     */
    public int getMediumBonus(double PercentageCorrect) {
        int p_medium_bonus = 0;
        AdEligibilityChecker pc = new AdEligibilityChecker(activity);

        if (PercentageCorrect >= 90) {
            p_medium_bonus = 500;
        } else if (PercentageCorrect >= 80) {
            p_medium_bonus = 750;
        } else {
            p_medium_bonus = 1000;
        }

        return p_medium_bonus;
    }

    public int getMediumPointsBonus(double PercentageCorrect) {
        int p_medium_points_bonus = 0;
        AdEligibilityChecker pc = new AdEligibilityChecker(activity);

        if (PercentageCorrect >= 90) {
            p_medium_points_bonus = 500;
        } else if (PercentageCorrect >= 80) {
            p_medium_points_bonus = 750;
        } else {
            p_medium_points_bonus = 1000;
        }

        return p_medium_points_bonus;
    }

    /**
     * Each has...Complete method reads one flag from the CC_Completion_Status file and returns
     * false until the matching set...Complete method stores true. Its key string must stay
     * identical to the setter's.
     */
    public boolean hasExponentsComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Exponents_Def_Complete", false);
    }

    public boolean hasFractionsASComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Fractions_A_S_Complete", false);
    }

    public boolean hasFractionsDefComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Fractions_Def_Complete", false);
    }

    public boolean hasFractionsMDComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Fractions_M_D_Complete", false);
    }

    public boolean hasInequalitiesDefComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Inequalities_Def_Complete", false);
    }

    public boolean hasIntegersAddComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Integers_Add_Complete", false);
    }

    public boolean hasIntegersDivComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Integers_Div_Complete", false);
    }

    public boolean hasIntegersMultComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Integers_Mult_Complete", false);
    }

    public boolean hasIntegersSubComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Integers_Sub_Complete", false);
    }

    public boolean hasNumbersDefComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_Numbers_Def_Complete", false);
    }

    public boolean hasOofOPemdasComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_OofO_PEMDAS_Complete", false);
    }

    public boolean hasOofOPOComplete() {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        return cc_completion_status_preferences.getBoolean("IsCC_OofO_P_O_Complete", false);
    }

    /**
     * Consent is stored in appUseTracker next to the review and startup values. hasConsent reads
     * the same key with a default of false, so no consent is assumed until this method stores
     * true.
     */
    public void setConsent(boolean isConsentGiven) {
        saveBoolean("appUseTracker", "consent", isConsentGiven);
    }

    /**
     * Writes the flag that isOkToPromptForReview reads. That getter defaults to true, so prompting
     * is allowed until this method stores false.
     */
    public void setOkToPromptForReview(boolean isOkToPromptForReview) {
        SharedPreferences preferences =
                activity.getSharedPreferences("appUseTracker", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isOkToPromptForReview", isOkToPromptForReview);
        editor.commit();
    }

    /**
     * The three settings setters all write to the settings file. Their getters default to true, so
     * each feature stays on until it is explicitly stored as false.
     */
    public void setSoundPraiseOn(boolean isSoundPraiseOn) {
        saveSetting("settings", "isSoundPraiseOn", isSoundPraiseOn);
    }

    public void setShowStreakNotifications(boolean showStreakNotifications) {
        saveSetting("settings", "showStreakNotifications", showStreakNotifications);
    }

    public void setVibrationOn(boolean isVibrationOn) {
        saveSetting("settings", "isVibrationOn", isVibrationOn);
    }

    /**
     * Overrides the value read by getNoOfStartupsNeeded; until this is called, that getter returns
     * defaultStartupsNeeded (6).
     */
    public void setNoOfStartupsNeeded(int startupsNeeded) {
        SharedPreferences preferences =
                activity.getSharedPreferences("appUseTracker", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("noOfStartupsNeeded", startupsNeeded);
        editor.commit();
    }

    /**
     * Stores the given value as an absolute count and does not increment it: a caller counting
     * launches has to read getTotalNoOfStartups, add one and pass the sum back.
     */
    public void setTotalNoOfStartups(int totalNoOfStartups) {
        SharedPreferences preferences =
                activity.getSharedPreferences("appUseTracker", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("totalNoOfStartups", totalNoOfStartups);
        editor.commit();
    }

    /**
     * The bookmark is two keys in book_mark, each written by its own commit. Callers should set
     * both, or a reader can see a new learning area paired with an older topic.
     */
    public void setBookmarkLearningArea(String learningArea) {
        saveString("book_mark", "bmrk_lrn_area", learningArea);
    }

    public void setBookmarkTopic(int topic) {
        saveInt("book_mark", "bmrk_topic", topic);
    }

    /**
     * Generic boolean writer behind setConsent and the unlock setters; it accepts any file name
     * and key.
     */
    public void saveBoolean(String preferencesName,
                            String key,
                            boolean value) {
        SharedPreferences settings = activity.getSharedPreferences(preferencesName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns the learning area stored by setBookmarkLearningArea, or the default given here if
     * none has been saved.
     */
    public String getBookmarkLearningArea() {
        SharedPreferences preferences =
                activity.getSharedPreferences("book_mark", 0);
        return preferences.getString("bmrk_lrn_area", "");
    }

    public void saveInt(String preferencesName,
                        String key,
                        int value) {
        SharedPreferences settings = activity.getSharedPreferences(preferencesName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns -1 when no topic has been bookmarked, so a stored topic of -1 cannot be told apart
     * from no bookmark.
     */
    public int getBookmarkTopic() {
        SharedPreferences preferences =
                activity.getSharedPreferences("book_mark", 0);
        return preferences.getInt("bmrk_topic", -1);
    }

    /**
     * Reads the stored count, then writes the new one to interstitials/showEventCounter. A failed
     * show resets the count to 0 and ignores newShowEventsCount; a successful show adds
     * newShowEventsCount to the current value. For example, a stored 3 with success and 2 new
     * events saves 5, while the same call with adShownSuccessfully false saves 0.
     */
    public void updateShowEventCounter(boolean adShownSuccessfully,
                                       int newShowEventsCount) {
        int updatedShowEventsCount;

        if (!adShownSuccessfully) {
            updatedShowEventsCount = 0;
        } else {
            updatedShowEventsCount = getShowEventCounter() + newShowEventsCount;
        }

        saveInt("interstitials", "showEventCounter", updatedShowEventsCount);
    }

    /**
     * Generic boolean reader behind hasConsent, the settings getters and the unlock getters; it
     * returns the caller's default when the key is missing.
     */
    public boolean getBoolean2(String preferencesName,
                               String key,
                               boolean defaultValue) {
        SharedPreferences preferences =
                activity.getSharedPreferences(preferencesName, 0);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Unlock flags are kept in Unlockable_Topics and read back as false by default, so topics stay
     * locked until this stores true.
     */
    public void setOofOPemdasUnlocked(boolean isUnlocked) {
        saveBoolean("Unlockable_Topics", "is_OofO_PEMDASUnlocked", isUnlocked);
    }

    /**
     * Correct counts come from the totalCorrect file and the matching totals from the totals file,
     * under the same topic keys (exponents, addPosNeg, divPosNeg, multPosNeg, subPosNeg). Both
     * default to 0, so any ratio of the two must handle a zero total.
     */
    public int getExponentsTotalCorrect() {
        return getInt2("totalCorrect", "exponents", 0);
    }

    public void setOofOParenthesesUnlocked(boolean isUnlocked) {
        saveBoolean("Unlockable_Topics", "is_OofO_ParenthesesUnlocked", isUnlocked);
    }

    public int getAddPosNegTotalCorrect() {
        return getInt2("totalCorrect", "addPosNeg", 0);
    }

    /**
     * String version of saveBoolean and saveInt, used for the bookmark learning area.
     */
    public void saveString(String preferencesName,
                           String key,
                           String value) {
        SharedPreferences settings = activity.getSharedPreferences(preferencesName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getDivPosNegTotalCorrect() {
        return getInt2("totalCorrect", "divPosNeg", 0);
    }

    /**
     * Each set...Complete method writes one flag in CC_Completion_Status under the key its
     * has...Complete partner reads; passing false clears the completion.
     */
    public void setExponentsDefComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Exponents_Def_Complete", isComplete);
        editor.commit();
    }

    public int getMultPosNegTotalCorrect() {
        return getInt2("totalCorrect", "multPosNeg", 0);
    }

    public void setFractionsASComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Fractions_A_S_Complete", isComplete);
        editor.commit();
    }

    public int getSubPosNegTotalCorrect() {
        return getInt2("totalCorrect", "subPosNeg", 0);
    }

    public void setFractionsDefComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Fractions_Def_Complete", isComplete);
        editor.commit();
    }

    public boolean hasConsent() {
        return getBoolean2("appUseTracker", "consent", false);
    }

    public void setFractionsMDComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Fractions_M_D_Complete", isComplete);
        editor.commit();
    }

    /**
     * Generic int reader behind the totals, correct counts and show-event counter; it returns
     * defaultValue when the key is absent. SharedPreferences throws ClassCastException if the key
     * holds a different type, so these keys must only be written as ints.
     */
    public int getInt2(String preferencesName,
                       String key,
                       int defaultValue) {
        SharedPreferences preferences =
                activity.getSharedPreferences(preferencesName, 0);
        return preferences.getInt(key, defaultValue);
    }

    public void setInequalitiesDefComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Inequalities_Def_Complete", isComplete);
        editor.commit();
    }

    /**
     * Returns the current interstitial count, which is 0 before any updateShowEventCounter call;
     * updateShowEventCounter reads it to build the new total.
     */
    public int getShowEventCounter() {
        return getInt2("interstitials", "showEventCounter", 0);
    }

    public void setIntegersAddComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Integers_Add_Complete", isComplete);
        editor.commit();
    }

    /**
     * Unlike the consent and unlock flags, this defaults to true, so a fresh install is eligible
     * for the review prompt.
     */
    public boolean isOkToPromptForReview() {
        SharedPreferences preferences = activity.getSharedPreferences("appUseTracker", 0);
        return preferences.getBoolean("isOkToPromptForReview", true);
    }

    public void setIntegersDivComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Integers_Div_Complete", isComplete);
        editor.commit();
    }

    public boolean isSoundPraiseOn() {
        return getBoolean2("settings", "isSoundPraiseOn", true);
    }

    public void setIntegersMultComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Integers_Mult_Complete", isComplete);
        editor.commit();
    }

    public boolean isShowStreakNotifications() {
        return getBoolean2("settings", "showStreakNotifications", true);
    }

    public void setIntegersSubComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Integers_Sub_Complete", isComplete);
        editor.commit();
    }

    public boolean isVibrationOn() {
        return getBoolean2("settings", "isVibrationOn", true);
    }

    public void setNumbersDefComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_Numbers_Def_Complete", isComplete);
        editor.commit();
    }

    public boolean isOofOPemdasUnlocked() {
        return getBoolean2("Unlockable_Topics", "is_OofO_PEMDASUnlocked", false);
    }

    public void setOofOPemdasComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_OofO_PEMDAS_Complete", isComplete);
        editor.commit();
    }

    public boolean isOofOParenthesesUnlocked() {
        return getBoolean2("Unlockable_Topics", "is_OofO_ParenthesesUnlocked", false);
    }

    public void setOofOPOComplete(boolean isComplete) {
        SharedPreferences cc_completion_status_preferences =
                activity.getSharedPreferences("CC_Completion_Status", 0);
        SharedPreferences.Editor editor = cc_completion_status_preferences.edit();
        editor.putBoolean("IsCC_OofO_P_O_Complete", isComplete);
        editor.commit();
    }

    /**
     * Falls back to the field defaultStartupsNeeded (6) when setNoOfStartupsNeeded has never
     * stored a value.
     */
    public int getNoOfStartupsNeeded() {
        return activity.getSharedPreferences("appUseTracker", 0)
                .getInt("noOfStartupsNeeded", defaultStartupsNeeded);
    }

    public int getExponentsTotal() {
        return getInt2("totals", "exponents", 0);
    }

    public int getAddPosNegTotal() {
        return getInt2("totals", "addPosNeg", 0);
    }

    public int getDivPosNegTotal() {
        return getInt2("totals", "divPosNeg", 0);
    }

    public int getMultPosNegTotal() {
        return getInt2("totals", "multPosNeg", 0);
    }

    public int getSubPosNegTotal() {
        return getInt2("totals", "subPosNeg", 0);
    }

    /**
     * Returns 0 until setTotalNoOfStartups has stored a count.
     */
    public int getTotalNoOfStartups() {
        return activity.getSharedPreferences("appUseTracker", 0)
                .getInt("totalNoOfStartups", 0);
    }

    /**
     * Uses the same table as getMediumBonus: 500 at 90 or above, 750 from 80, 1000 below; for
     * example 79.9 fails both tests and returns 1000.
     */
    public int getHardBonus(double PercentageCorrect) {
        int p_hard_bonus = 0;
        AdEligibilityChecker pc = new AdEligibilityChecker(activity);

        if (PercentageCorrect >= 90) {
            p_hard_bonus = 500;
        } else if (PercentageCorrect >= 80) {
            p_hard_bonus = 750;
        } else {
            p_hard_bonus = 1000;
        }

        return p_hard_bonus;
    }

    /**
     * Uses the same tiers as getEasyBonus (250, 375, 500). The two are separate methods, so
     * changing one table does not change the other.
     */
    public int getEasyPointsBonus(double PercentageCorrect) {
        int p_easy_points_bonus = 0;
        AdEligibilityChecker pc = new AdEligibilityChecker(activity);

        if (PercentageCorrect >= 90) {
            p_easy_points_bonus = 250;
        } else if (PercentageCorrect >= 80) {
            p_easy_points_bonus = 375;
        } else {
            p_easy_points_bonus = 500;
        }

        return p_easy_points_bonus;
    }
}
