/*
 * Builds the practice menu screen. For each topic key it reads correct and total answer counts,
 * streaks and best times from SharedPreferences, turns them into a percentage, a grade string and
 * a progress value, and writes them into that topic's views. The fields currentTopic,
 * correctCount, totalCount, percentScore, gradeText and totalsText are shared scratch state, so
 * each topic must go through loadTopicTotals, then computePercentage, then updateGradeText before
 * its views are written; refreshCurrentTopic keeps that order. Alongside this it connects to Play
 * Billing, queries in-app purchases and sets packagePurchased when the package product is owned.
 * That flag and the unlock store decide whether the order-of-operations screen opens or an unlock
 * dialog appears. Header taps expand groups or start practice activities, and four groups'
 * expanded state plus the purchase flag survive recreation through the instance-state bundle.
 */
package com.norvefen.mathdomainads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import practice.LayoutIds;
import practice.StringIds;
import app.practice.InfoDialogFragment;
import app.practice.AdEligibilityChecker;
import app.practice.AppPreferences;
import app.practice.PreferenceStore;
import practice.ColorIds;
import practice.ViewIds;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

// Shows the practice progress of each topic and opens the practice screens
public class MenuProgressArea extends FragmentActivity implements UnlockNowDialog.UnlockListener {

    /**
     * Answer counts of the topic named by currentTopic. loadTopicTotals overwrites both for each
     * topic, so after refreshAllTopics they hold the last topic's values.
     */
    private int correctCount, totalCount;
    /**
     * Share of correct answers, normally 0 to 100, set by computePercentage. It is 0.0 when
     * totalCount is zero, and it can pass 100 only if the stored correct count exceeds the stored
     * total.
     */
    private double percentScore;
    /**
     * Grade string chosen by updateGradeText from percentScore and totalCount, then written out by
     * updateGradeView.
     */
    private String gradeText;
    /**
     * Key of the topic being refreshed. Every lookup compares it with == against string literals.
     * That matches only because this field is itself assigned only from literals, and equal
     * literals are the same interned object in Java. A key built at runtime with the same letters
     * would match no branch.
     */
    private String currentTopic;
    /**
     * Holds "Totals: correct/total", built by updateTotalsText at the end of loadTopicTotals and
     * reused by updateTopicSummary.
     */
    private String totalsText;

    /**
     * Play Billing client. initBillingClient builds it in onCreate, startBillingConnection
     * connects it, and onDestroy ends the connection.
     */
    BillingClient billingClient;
    /**
     * Last purchase whose product list contained the package product, kept so that it can be
     * acknowledged.
     */
    private Purchase purchase;

    /**
     * Operation number 1 to 4, passed to PracticePosNegMult or PracticeFractions as the
     * OPERATION_ID extra. Other child taps leave it at its previous value but send no extra.
     */
    int operationId = 0;

    /**
     * Decides in onClickHeader whether the unlock-now dialog or the info dialog is shown.
     */
    AdEligibilityChecker adsManager;
    /**
     * Holds the order-of-operations unlock state. onCreate checks it to hide the banner, and
     * onClickHeader checks it to gate that practice screen.
     */
    PreferenceStore unlockManager;

    // flag to determine if the purchase of all topics has been made
    boolean packagePurchased = false;

    /**
     * Confirms a purchase to Play Billing using its token. processPurchases calls this only for a
     * package purchase that is in state 1 and not yet acknowledged. The callback reads the
     * response code without acting on it.
     */
    private void acknowledgePurchase(Purchase purchase1){
        // The token identifies the purchase to Play Billing. It comes from the same Purchase
        // object that processPurchases stored in the field.
        final AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase1.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
            // Acknowledgement done
            billingResult.getResponseCode();
        });
    }

    // Mark the package as not purchased on the UI thread
    private void markPackageNotPurchased(){
        // processPurchases already runs on the UI thread, and runOnUiThread executes a runnable at
        // once when called there. So flag changes from successive purchases apply in list order.
        runOnUiThread(new Runnable() {
            public void run() {
                // Clearing the flag does not bring the banner back; only the value read by
                // onClickHeader changes.
                packagePurchased = false;
            }
        });
    }

    /**
     * Sets the flag and hides the banner on the UI thread, because the banner is a view and
     * packagePurchased is read by onClickHeader on that thread.
     */
    private void markPackagePurchased(){
        runOnUiThread(new Runnable() {
            public void run() {
                // Mark package purchased and hide the banner
                packagePurchased = true;
                // Hiding the banner here removes it as soon as a query reports the package as
                // owned.
                hideAdBanner();
            }
        });
    }

    // hide ad banner
    private void hideAdBanner(){
        ((ImageView) findViewById(ViewIds.adBanner)).setVisibility(View.GONE);
    }

    private void setupPlaceholder(){
    }

    /**
     * Walks every returned purchase and every product of each one. For an entry equal to the
     * package product it stores the purchase, then marks the package purchased (acknowledging if
     * needed) when the state is 1, and not purchased otherwise, so a pending purchase counts as
     * not owned. A purchase holding only other products leaves the flag unchanged, while a
     * purchase with an empty product list clears it, so the final value depends on list order. An
     * empty or null list, or any response code other than 0, 1 or 7, clears the flag.
     */
    private void processPurchases(BillingResult billingResult, List purchaseList){
        // Handle the result

        // 0: the query succeeded
        if (billingResult.getResponseCode() == 0) {
            // Check if the list of purchased items received is not null or empty
            if ((purchaseList != null) && (!purchaseList.isEmpty())) {
                // Iterate through each Purchase in the list of purchases
                for (int length = 0; length <= purchaseList.size() - 1; length++) {
                    // Get the purchase at the current index in the list
                    Purchase purchaseItem = (Purchase) purchaseList.get(length);
                    // Get the list of SKUs (Stock Keeping Units) associated with the current purchase
                    List<String> productList = purchaseItem.getProducts();
                    // Check if the list of SKUs is not empty
                    if (!productList.isEmpty()) {
                        // Iterate through each SKU in the list of SKUs for the current purchase
                        for (int productIndex = 0; productIndex <= productList.size() - 1; productIndex++) {
                            // Check if the current SKU is equal to the target SKU
                            String targetSku = "topics_package_1";
                            // Example: products ["topics_package_1"] with purchase state 1 and
                            // isAcknowledged false set packagePurchased to true, hide the banner
                            // and send one acknowledgement.
                            if (productList.get(productIndex).equals(targetSku)) {
                                // Set the purchase for the target SKU
                                this.purchase = purchaseItem;
                                // Check if the purchase state is purchased (1)
                                if (this.purchase.getPurchaseState() == 1) {
                                    // Check if the purchase was acknowledged
                                    boolean purchaseAcknowledged = this.purchase.isAcknowledged();
                                    // Mark the package as purchased
                                    markPackagePurchased();
                                    // If the purchase was not acknowledged, acknowledge it
                                    if (purchaseAcknowledged == false) {
                                        // Acknowledges after the flag is set, so the screen
                                        // unlocks without waiting for the acknowledgement result.
                                        acknowledgePurchase(this.purchase);
                                    }
                                } else {
                                    // If the purchase was not purchased, mark the package as not purchased
                                    markPackageNotPurchased();
                                }
                            }
                        }
                    } else {
                        // If the product list is empty, mark the package as not purchased
                        markPackageNotPurchased();
                    }
                }
            } else {
                // If the list of purchased items is null or empty, mark the package as not purchased
                markPackageNotPurchased();
            }
        } else if (billingResult.getResponseCode() == 1 || billingResult.getResponseCode() == 7) {
            // ignore user cancelled (1) and item already owned (7)
        } else {
            // mark package was not purchased
            markPackageNotPurchased();
        }
    }

    // Function that fetches items from Play console to check for any purchases by checking by purchase state
    private void queryInAppPurchases(){
        // Queries only on a connected client. startBillingConnection calls this from its
        // successful setup callback, so a call made before setup finishes does nothing.
        if (billingClient != null && billingClient.isReady()) {
            // Product type "inapp" limits the query to one-time products, which matches the
            // package product checked in processPurchases.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                    // Hands the result to the UI thread, because processPurchases ends in view
                    // changes and in the flag that click handlers read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            processPurchases(billingResult, list);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the client with this activity as context and an empty purchases-updated listener.
     * Purchases that complete while the screen is open therefore reach packagePurchased only
     * through the query made on a later connection. Pending purchases are enabled, and
     * processPurchases treats them as not owned because only state 1 marks the package purchased.
     */
    private void initBillingClient(){
        // Purchase updates are not handled here
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List list) {

            }
        };
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    // Function to start a connection that directs query to Play Console from the client to fetch in-app products
    // and then calls query inApp purchases for verification
    private void startBillingConnection(){
        // Needs initBillingClient to have run first. With a null client nothing connects, and
        // packagePurchased keeps only its restored value.
        if (billingClient != null){
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only setup response code 0 leads to the purchase query. Any other setup
                    // result leaves the flag unchanged, and the empty disconnect callback below
                    // does not reconnect.
                    if (billingResult.getResponseCode() == 0){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryInAppPurchases();
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Cycle through all the topics and calculate the correct score.
     * To do this, get first all the correct answer ratios for each query per topic.
     */
    public void refreshAllTopics(){
        // Sets each topic and refreshes it in turn, because every refresh method reads the shared
        // currentTopic; 25 keys are covered. A header's totals come from summing its children's
        // stored keys, not from the children's computed values, so the order of headers and
        // children does not change any shown number.
        currentTopic = "header1";
        refreshCurrentTopic();
        currentTopic = "child1_1";
        refreshCurrentTopic();
        currentTopic = "child1_2";
        refreshCurrentTopic();
        currentTopic = "child1_3";
        refreshCurrentTopic();
        currentTopic = "child1_4";
        refreshCurrentTopic();
        // header2 comes before its nine children. As with header1, the order affects only which
        // topic's values remain in the shared fields at the end.
        currentTopic = "header2";
        refreshCurrentTopic();
        currentTopic = "child2_1";
        refreshCurrentTopic();
        currentTopic = "child2_2";
        refreshCurrentTopic();
        currentTopic = "child2_3";
        refreshCurrentTopic();
        currentTopic = "child2_4";
        refreshCurrentTopic();
        currentTopic = "child2_5";
        refreshCurrentTopic();
        currentTopic = "child2_6";
        refreshCurrentTopic();
        currentTopic = "child2_7";
        refreshCurrentTopic();
        currentTopic = "child2_8";
        refreshCurrentTopic();
        currentTopic = "child2_9";
        refreshCurrentTopic();
        currentTopic = "header3";
        refreshCurrentTopic();
        currentTopic = "header4";
        refreshCurrentTopic();
        currentTopic = "header5";
        refreshCurrentTopic();
        currentTopic = "header6";
        refreshCurrentTopic();
        currentTopic = "child6_1";
        refreshCurrentTopic();
        currentTopic = "child6_2";
        refreshCurrentTopic();
        currentTopic = "header7";
        refreshCurrentTopic();
        currentTopic = "child7_1";
        refreshCurrentTopic();
        currentTopic = "child7_2";
        refreshCurrentTopic();
        currentTopic = "header_OrderOperations";
        // Being last, this topic's counts, percentage and grade stay in the shared fields
        // afterwards.
        refreshCurrentTopic();
    }

    /**
     * Order matters: computePercentage must run before updateGradeText, which reads percentScore
     * and totalCount.
     */
    public void refreshTopicTotals(){
        // updateTopicSummary needs totalsText, which loadTopicTotals sets before this method is
        // called.
        updateTopicSummary();
        computePercentage();
        updateGradeText();
    }

    /**
     * Update the summary, grade, percentage and progress bar views
     * of the current topic.
     */
    public void updateProgressViews(){
        // The grade, percent and progress views read gradeText and percentScore, so
        // refreshTopicTotals must have run first. The summary is written again here from the same
        // inputs, so it shows the same text.
        updateTopicSummary();
        updateGradeView();
        updatePercentView();
        updateProgressBar();
    }

    /**
     * Turns the stored best time into seconds with three decimals. Example: 12345678900 divided by
     * 1e9 is 12.3456789, which "#.000" formats as 12.346, giving "Best time: 12.346s" and a
     * newline. A stored 0 gives "Best time: -s". Because the leading # is optional, values under
     * one second print without a leading zero, so 0.5 prints as .500.
     */
    public String getBestTimeText(){
        long bestTime = getBestTimeMillis();
        double conversionFactor = 1000000000.0; // Nanoseconds per second.
        double bestTimeSecs = bestTime / conversionFactor;
        // DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator can be a comma.
        DecimalFormat timeFormatter = new DecimalFormat("#.000");

        // Show the best time in seconds, or "-" when there is none.
        return "Best time: " + ((bestTime == 0) ? "-" : timeFormatter.format(bestTimeSecs)) + "s\n";
    }

    /**
     * Returns "Streak: current/record" and a newline, reading two preference files under
     * topic-specific keys; a missing key reads as 0. For example, 3 and 10 give "Streak: 3/10".
     * Topics without a branch (header1, header2, header6, header7) give "Streak: /" because both
     * strings stay empty, but updateTopicSummary asks only for the 21 topics that have a branch.
     */
    public String getStreakText(){
        int currentStreak, streakRecord;
        String currentStreakString = "";
        String streakRecordString = "";

        // Get references to the current streak and streak record preferences.
        SharedPreferences streakCurrentPrefs = getSharedPreferences("currentStreaks", MODE_PRIVATE);
        // Current streaks and record streaks live in two separate preference files, each holding
        // one key per topic.
        SharedPreferences streakRecordsPrefs = getSharedPreferences("streakRecords", MODE_PRIVATE);

        // Each branch uses keys that start with currentStreak and recordStreak and share the same
        // suffix. The suffixes must equal the keys under which these values are stored, or the
        // reads fall back to 0.
        if (currentTopic == "child1_1"){
            currentStreak = streakCurrentPrefs.getInt("currentStreakIntMult", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakIntMult", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child1_2"){
            currentStreak = streakCurrentPrefs.getInt("currentStreakIntDiv", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakIntDiv", 0);;
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child1_3"){
            currentStreak = streakCurrentPrefs.getInt("currentStreakIntAdd", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakIntAdd", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child1_4"){
            currentStreak = streakCurrentPrefs.getInt("currentStreakIntSub", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakIntSub", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_1") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakEquivalentFractions", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakEquivalentFractions", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_2") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakReducingFractions", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakReducingFractions", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_3") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakLCD", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakLCD", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_8") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakImproperToMixed", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakImproperToMixed", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_9") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakMixedToImproper", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakMixedToImproper", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_4") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakFractionsMult", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakFractionsMult", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_5") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakFractionsDiv", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakFractionsDiv", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_6") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakFractionsAdd", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakFractionsAdd", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child2_7") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakFractionsSub", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakFractionsSub", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "header3") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakBasicsRadicals", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakBasicsRadicals", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "header4") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakComparisons", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakComparisons", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "header5") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakBasicsExponents", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakBasicsExponents", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child6_1") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakDecimalsIDPlaceValue", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakDecimalsIDPlaceValue", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child6_2") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakDecimalsRounding", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakDecimalsRounding", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child7_1") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakFractionToDecimal", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakFractionToDecimal", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "child7_2") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakDecimalToFraction", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakDecimalToFraction", 0);
            streakRecordString = Integer.toString(streakRecord);
        } else if (currentTopic == "header_OrderOperations") {
            currentStreak = streakCurrentPrefs.getInt("currentStreakPEMDAS", 0);
            currentStreakString = Integer.toString(currentStreak);

            streakRecord = streakRecordsPrefs.getInt("recordStreakPEMDAS", 0);
            streakRecordString = Integer.toString(streakRecord);
        }

        return "Streak: " + currentStreakString  + "/" + streakRecordString + "\n";
    }

    /**
     * Get the best time of the current topic from shared preferences,
     * or 0 when there is none.
     */
    public long getBestTimeMillis(){
        // Starts at 0 and also passes 0 as the getLong default, so an unknown topic and a missing
        // key both return 0, which getBestTimeText shows as "-".
        long bestTime = 0;

        // Get reference to the timer record preferences.
        SharedPreferences timerRecordsPrefs = getSharedPreferences("timerRecords", MODE_PRIVATE);

        // Read the best time stored under the key of the current topic.
        if (currentTopic == "child1_1"){
            // Keys start with recordTimer and mostly reuse the streak suffixes; each one must
            // equal the stored key for the value to be found.
            bestTime = timerRecordsPrefs.getLong("recordTimerIntMult", bestTime);
        } else if (currentTopic == "child1_2"){
            bestTime = timerRecordsPrefs.getLong("recordTimerIntDiv", bestTime);
        } else if (currentTopic == "child1_3"){
            bestTime = timerRecordsPrefs.getLong("recordTimerIntAdd", bestTime);
        } else if (currentTopic == "child1_4"){
            bestTime = timerRecordsPrefs.getLong("recordTimerIntSub", bestTime);
        } else if (currentTopic == "child2_1") {
            bestTime = timerRecordsPrefs.getLong("recordTimerEquivalentFractions", bestTime);
        } else if (currentTopic == "child2_2") {
            bestTime = timerRecordsPrefs.getLong("recordTimerReducingFractions", bestTime);
        } else if (currentTopic == "child2_3") {
            bestTime = timerRecordsPrefs.getLong("recordTimerLCD", bestTime);
        } else if (currentTopic == "child2_8") {
            bestTime = timerRecordsPrefs.getLong("recordTimerImproperToMixed", bestTime);
        } else if (currentTopic == "child2_9") {
            bestTime = timerRecordsPrefs.getLong("recordTimerMixedToImproper", bestTime);
        } else if (currentTopic == "child2_4") {
            bestTime = timerRecordsPrefs.getLong("recordTimerFractionsMult", bestTime);
        } else if (currentTopic == "child2_5") {
            bestTime = timerRecordsPrefs.getLong("recordTimerFractionsDiv", bestTime);
        } else if (currentTopic == "child2_6") {
            bestTime = timerRecordsPrefs.getLong("recordTimerFractionsAdd", bestTime);
        } else if (currentTopic == "child2_7") {
            bestTime = timerRecordsPrefs.getLong("recordTimerFractionsSub", bestTime);
        } else if (currentTopic == "child6_1") {
            // This key is recordTimerDecimalIDPlaceValue, without the s that the matching streak
            // key has, and it must stay equal to the stored key to find the value.
            bestTime = timerRecordsPrefs.getLong("recordTimerDecimalIDPlaceValue", bestTime);
        } else if (currentTopic == "child6_2") {
            bestTime = timerRecordsPrefs.getLong("recordTimerDecimalsRounding", bestTime);
        } else if (currentTopic == "header5") {
            bestTime = timerRecordsPrefs.getLong("recordTimerBasicsExponents", bestTime);
        } else if (currentTopic == "header3") {
            bestTime = timerRecordsPrefs.getLong("recordTimerBasicsRadicals", bestTime);
        } else if (currentTopic == "child7_1") {
            bestTime = timerRecordsPrefs.getLong("recordTimerFractionToDecimal", bestTime);
        } else if (currentTopic == "child7_2") {
            bestTime = timerRecordsPrefs.getLong("recordTimerDecimalToFraction", bestTime);
        } else if (currentTopic == "header4") {
            bestTime = timerRecordsPrefs.getLong("recordTimerComparisons", bestTime);
        } else if (currentTopic == "header_OrderOperations") {
            bestTime = timerRecordsPrefs.getLong("recordTimerPEMDAS", bestTime);
        }

        // Return bestTime.
        return bestTime;
    }

    /**
     * Full refresh of one topic: load the counts and totals text, derive the percentage and grade,
     * then write all four views. Callers must set currentTopic before calling this.
     */
    public void refreshCurrentTopic() {
        loadTopicTotals();
        refreshTopicTotals();
        updateProgressViews();
    }

    /**
     * The title comes from a string resource, and the view must already be in the layout set by
     * onCreate.
     */
    public void setTitleText() {
        TextView menuTitleText = findViewById(ViewIds.menuTitle);
        menuTitleText.setText(StringIds.menuProgressTitle);
    }

    // Utility function to show the Open Icon
    public void showOpenIcon(ImageView open, ImageView closed){
        // The open and closed icons are kept as opposites, so exactly one of the pair is visible
        // after each call.
        open.setVisibility(View.VISIBLE);
        closed.setVisibility(View.GONE);
    }

    /**
     * Formats both counts with the default locale's integer format, so 1234 correct of 1500 reads
     * "Totals: 1,234/1,500" in an English locale.
     */
    public void updateTotalsText() {
        totalsText = "Totals: " +
                NumberFormat.getIntegerInstance().format(correctCount) + "/" +
                NumberFormat.getIntegerInstance().format(totalCount);
    }

    // Implemented by unlockNow
    @Override
    public void onUnlockConfirmed() {
        // UnlockNowDialog calls this through UnlockListener when the user confirms. It only hides
        // the banner and does not open the practice screen.
        hideAdBanner();
    }

    /**
     * Reads correct answers from the totalCorrect preferences and attempts from totals, using the
     * same key names in both files. Header topics sum their children's keys: for header1, correct
     * values 5, 3, 0, 2 and totals 6, 4, 0, 2 give 10 of 12. A topic with no branch leaves the
     * previous counts in place. It ends by rebuilding totalsText in every case.
     */
    public void loadTopicTotals() {
        // Get reference to correct answers customized preferences.
        SharedPreferences correctAnswersPrefs = getSharedPreferences("totalCorrect", MODE_PRIVATE);

        // Get reference to totals customized preferences.
        SharedPreferences totalsPrefs = getSharedPreferences("totals", MODE_PRIVATE);

        // Sum the correct answers and totals of the current topic
        if (currentTopic == "header1"){
            correctCount =
                    correctAnswersPrefs.getInt("multPosNeg", 0) +
                            correctAnswersPrefs.getInt("divPosNeg", 0) +
                            correctAnswersPrefs.getInt("addPosNeg", 0) +
                            correctAnswersPrefs.getInt("subPosNeg", 0);

            totalCount = totalsPrefs.getInt("multPosNeg", 0) +
                    totalsPrefs.getInt("divPosNeg", 0) +
                    totalsPrefs.getInt("addPosNeg", 0) +
                    totalsPrefs.getInt("subPosNeg", 0);
        } else if (currentTopic == "child1_1"){
            correctCount = correctAnswersPrefs.getInt("multPosNeg", 0);
            totalCount = totalsPrefs.getInt("multPosNeg", 0);
        } else if (currentTopic == "child1_2"){
            correctCount = correctAnswersPrefs.getInt("divPosNeg", 0);
            totalCount = totalsPrefs.getInt("divPosNeg", 0);
        } else if (currentTopic == "child1_3"){
            correctCount = correctAnswersPrefs.getInt("addPosNeg", 0);
            totalCount = totalsPrefs.getInt("addPosNeg", 0);
        } else if (currentTopic == "child1_4"){
            correctCount = correctAnswersPrefs.getInt("subPosNeg", 0);
            totalCount = totalsPrefs.getInt("subPosNeg", 0);
        } else if (currentTopic == "header2") {
            // The nine fraction keys summed here are the same keys that the child2 branches below
            // read one at a time.
            correctCount =
                    correctAnswersPrefs.getInt("equivalentFractions", 0) +
                            correctAnswersPrefs.getInt("reducingFractions", 0) +
                            correctAnswersPrefs.getInt("lcmFractions", 0) +
                            correctAnswersPrefs.getInt("improperToMixed", 0) +
                            correctAnswersPrefs.getInt("mixedToImproper", 0) +
                            correctAnswersPrefs.getInt("multFractions", 0) +
                            correctAnswersPrefs.getInt("divFractions", 0) +
                            correctAnswersPrefs.getInt("addFractions", 0) +
                            correctAnswersPrefs.getInt("subFractions", 0);

            totalCount = totalsPrefs.getInt("equivalentFractions", 0) +
                    totalsPrefs.getInt("reducingFractions", 0) +
                    totalsPrefs.getInt("lcmFractions", 0) +
                    totalsPrefs.getInt("improperToMixed", 0) +
                    totalsPrefs.getInt("mixedToImproper", 0) +
                    totalsPrefs.getInt("multFractions", 0) +
                    totalsPrefs.getInt("divFractions", 0) +
                    totalsPrefs.getInt("addFractions", 0) +
                    totalsPrefs.getInt("subFractions", 0);
        } else if (currentTopic == "child2_1") {
            correctCount = correctAnswersPrefs.getInt("equivalentFractions", 0);
            totalCount = totalsPrefs.getInt("equivalentFractions", 0);
        } else if (currentTopic == "child2_2") {
            correctCount = correctAnswersPrefs.getInt("reducingFractions", 0);
            totalCount = totalsPrefs.getInt("reducingFractions", 0);
        } else if (currentTopic == "child2_3") {
            correctCount = correctAnswersPrefs.getInt("lcmFractions", 0);
            totalCount = totalsPrefs.getInt("lcmFractions", 0);
        } else if (currentTopic == "child2_4") {
            correctCount = correctAnswersPrefs.getInt("multFractions", 0);
            totalCount = totalsPrefs.getInt("multFractions", 0);
        } else if (currentTopic == "child2_5") {
            correctCount = correctAnswersPrefs.getInt("divFractions", 0);
            totalCount = totalsPrefs.getInt("divFractions", 0);
        } else if (currentTopic == "child2_6") {
            correctCount = correctAnswersPrefs.getInt("addFractions", 0);
            totalCount = totalsPrefs.getInt("addFractions", 0);
        } else if (currentTopic == "child2_7") {
            correctCount = correctAnswersPrefs.getInt("subFractions", 0);
            totalCount = totalsPrefs.getInt("subFractions", 0);
        } else if (currentTopic == "child2_8") {
            correctCount = correctAnswersPrefs.getInt("improperToMixed", 0);
            totalCount = totalsPrefs.getInt("improperToMixed", 0);
        } else if (currentTopic == "child2_9") {
            correctCount = correctAnswersPrefs.getInt("mixedToImproper", 0);
            totalCount = totalsPrefs.getInt("mixedToImproper", 0);
        } else if (currentTopic == "header3") {
            correctCount = correctAnswersPrefs.getInt("radicals", 0);
            totalCount = totalsPrefs.getInt("radicals", 0);
        } else if (currentTopic == "header4") {
            correctCount = correctAnswersPrefs.getInt("comparisons", 0);
            totalCount = totalsPrefs.getInt("comparisons", 0);
        } else if (currentTopic == "header5") {
            correctCount = correctAnswersPrefs.getInt("exponents", 0);
            totalCount = totalsPrefs.getInt("exponents", 0);
        } else if (currentTopic == "header6") {
            // header6 and header7 each sum just their two children's keys, in the same way as
            // header1 and header2.
            correctCount = correctAnswersPrefs.getInt("decimalsIDplaceValue", 0) +
                    correctAnswersPrefs.getInt("decimalsRounding", 0);

            totalCount = totalsPrefs.getInt("decimalsIDplaceValue", 0) +
                    totalsPrefs.getInt("decimalsRounding", 0);
        } else if (currentTopic == "child6_1") {
            correctCount = correctAnswersPrefs.getInt("decimalsIDplaceValue", 0);
            totalCount = totalsPrefs.getInt("decimalsIDplaceValue", 0);
        } else if (currentTopic == "child6_2") {
            correctCount = correctAnswersPrefs.getInt("decimalsRounding", 0);
            totalCount = totalsPrefs.getInt("decimalsRounding", 0);
        } else if (currentTopic == "header7") {
            correctCount = correctAnswersPrefs.getInt("convertFractionsToDecimals", 0) +
                    correctAnswersPrefs.getInt("convertDecimalsToFractions", 0);

            totalCount = totalsPrefs.getInt("convertFractionsToDecimals", 0) +
                    totalsPrefs.getInt("convertDecimalsToFractions", 0);
        } else if (currentTopic == "child7_1") {
            correctCount = correctAnswersPrefs.getInt("convertFractionsToDecimals", 0);
            totalCount = totalsPrefs.getInt("convertFractionsToDecimals", 0);
        } else if (currentTopic == "child7_2") {
            correctCount = correctAnswersPrefs.getInt("convertDecimalsToFractions", 0);
            totalCount = totalsPrefs.getInt("convertDecimalsToFractions", 0);
        } else if (currentTopic == "header_OrderOperations") {
            correctCount = correctAnswersPrefs.getInt("PEMDAS", 0);
            totalCount = totalsPrefs.getInt("PEMDAS", 0);
        }

        // Runs for every topic, including one with no branch, so totalsText always matches the
        // counts held in the fields.
        updateTotalsText();
    }

    /**
     * Example: 17 correct of 20 gives 17 / 20.0 * 100 = 85.0. The cast to double prevents integer
     * division, which would give 0 here. Zero attempts give 0.0 instead of dividing by zero.
     */
    public void computePercentage() {
        if (totalCount != 0)
            percentScore = (correctCount / (double) totalCount) * 100.0;
        else
            percentScore = 0.0;
    }

    // Update the summary text view of the current topic.
    public void updateTopicSummary() {
        // Headers 1, 2, 6 and 7 show only the totals line. Every other topic shows streak, best
        // time and totals, for example "Streak: 3/10\nBest time: 12.346s\nTotals: 17/20". An
        // unknown topic writes nothing.
        TextView topicSummary;

        if (currentTopic == "header1") {
            topicSummary = findViewById(ViewIds.summaryHeader1);
            topicSummary.setText(totalsText);
        } else if (currentTopic == "child1_1") {
            topicSummary = findViewById(ViewIds.summaryChild1_1);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child1_2") {
            topicSummary = findViewById(ViewIds.summaryChild1_2);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child1_3") {
            topicSummary = findViewById(ViewIds.summaryChild1_3);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child1_4") {
            topicSummary = findViewById(ViewIds.summaryChild1_4);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header2") {
            topicSummary = findViewById(ViewIds.summaryHeader2);
            topicSummary.setText(totalsText);
        } else if (currentTopic == "child2_1") {
            topicSummary = findViewById(ViewIds.summaryChild2_1);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_2") {
            topicSummary = findViewById(ViewIds.summaryChild2_2);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_3") {
            topicSummary = findViewById(ViewIds.summaryChild2_3);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_4") {
            topicSummary = findViewById(ViewIds.summaryChild2_4);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_5") {
            topicSummary = findViewById(ViewIds.summaryChild2_5);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_6") {
            topicSummary = findViewById(ViewIds.summaryChild2_6);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_7") {
            topicSummary = findViewById(ViewIds.summaryChild2_7);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_8") {
            topicSummary = findViewById(ViewIds.summaryChild2_8);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child2_9") {
            topicSummary = findViewById(ViewIds.summaryChild2_9);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header3") {
            topicSummary = findViewById(ViewIds.summaryHeader3);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header4") {
            topicSummary = findViewById(ViewIds.summaryHeader4);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header5") {
            topicSummary = findViewById(ViewIds.summaryHeader5);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header6") {
            topicSummary = findViewById(ViewIds.summaryHeader6);
            topicSummary.setText(totalsText);
        } else if (currentTopic == "child6_1") {
            topicSummary = findViewById(ViewIds.summaryChild6_1);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child6_2") {
            topicSummary = findViewById(ViewIds.summaryChild6_2);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header7") {
            topicSummary = findViewById(ViewIds.summaryHeader7);
            topicSummary.setText(totalsText);
        } else if (currentTopic == "child7_1") {
            topicSummary = findViewById(ViewIds.summaryChild7_1);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "child7_2") {
            topicSummary = findViewById(ViewIds.summaryChild7_2);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        } else if (currentTopic == "header_OrderOperations") {
            topicSummary = findViewById(ViewIds.summaryOrderOperations);
            topicSummary.setText(getStreakText() + getBestTimeText() + totalsText);
        }
    }

    // Utility function to show the Closed Icon
    public void showClosedIcon(ImageView open, ImageView closed) {
        open.setVisibility(View.GONE);
        closed.setVisibility(View.VISIBLE);
    }

    /**
     * Brackets are checked from the top. Each has an inclusive lower bound and an exclusive upper
     * bound, so 85.0 selects grade84 and exactly 90.0 selects grade90, and anything at or above
     * 100 takes grade100. Zero attempts give percentScore 0.0, which first selects gradeBelow54;
     * the final check then replaces it with the no-attempts text.
     */
    public void updateGradeText() {
        // Pick the grade string for the current percentage
        if (percentScore >= 100.0)
            gradeText = (String) getText(StringIds.grade100);
        else if ((percentScore >= 97.0) && (percentScore < 100.0))
            gradeText = (String) getText(StringIds.grade97);
        else if ((percentScore >= 94.0) && (percentScore < 97.0))
            gradeText = (String) getText(StringIds.grade94);
        else if ((percentScore >= 90.0) && (percentScore < 94.0))
            gradeText = (String) getText(StringIds.grade90);
        else if ((percentScore >= 87.0) && (percentScore < 90.0))
            gradeText = (String) getText(StringIds.grade87);
        else if ((percentScore >= 84.0) && (percentScore < 87.0))
            gradeText = (String) getText(StringIds.grade84);
        else if ((percentScore >= 80.0) && (percentScore < 84.0))
            gradeText = (String) getText(StringIds.grade80);
        else if ((percentScore >= 77.0) && (percentScore < 80.0))
            gradeText = (String) getText(StringIds.grade77);
        else if ((percentScore >= 74.0) && (percentScore < 77.0))
            gradeText = (String) getText(StringIds.grade74);
        else if ((percentScore >= 70.0) && (percentScore < 74.0))
            gradeText = (String) getText(StringIds.grade70);
        else if ((percentScore >= 67.0) && (percentScore < 70.0))
            gradeText = (String) getText(StringIds.grade67);
        else if ((percentScore >= 64.0) && (percentScore < 67.0))
            gradeText = (String) getText(StringIds.grade64);
        else if ((percentScore >= 60.0) && (percentScore < 64.0))
            gradeText = (String) getText(StringIds.grade60);
        else if ((percentScore >= 57.0) && (percentScore < 60.0))
            gradeText = (String) getText(StringIds.grade57);
        else if ((percentScore >= 54.0) && (percentScore < 57.0))
            gradeText = (String) getText(StringIds.grade54);
        else
            gradeText = (String) getText(StringIds.gradeBelow54);

        // for when no attempts have been made yet
        if (totalCount == 0)
            gradeText = (String) getText(StringIds.gradeNoAttempts);
    }

    /**
     * Picks the grade view for the current topic and writes gradeText into it. An unknown topic
     * returns without touching any view.
     */
    public void updateGradeView() {
        TextView indicatorGrade;

        if (currentTopic == "header1") {
            indicatorGrade = findViewById(ViewIds.gradeHeader1);
        } else if (currentTopic == "child1_1") {
            indicatorGrade = findViewById(ViewIds.gradeChild1_1);
        } else if (currentTopic == "child1_2") {
            indicatorGrade = findViewById(ViewIds.gradeChild1_2);
        } else if (currentTopic == "child1_3") {
            indicatorGrade = findViewById(ViewIds.gradeChild1_3);
        } else if (currentTopic == "child1_4") {
            indicatorGrade = findViewById(ViewIds.gradeChild1_4);
        } else if (currentTopic == "header2") {
            indicatorGrade = findViewById(ViewIds.gradeHeader2);
        } else if (currentTopic == "child2_1") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_1);
        } else if (currentTopic == "child2_2") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_2);
        } else if (currentTopic == "child2_3") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_3);
        } else if (currentTopic == "child2_4") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_4);
        } else if (currentTopic == "child2_5") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_5);
        } else if (currentTopic == "child2_6") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_6);
        } else if (currentTopic == "child2_7") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_7);
        } else if (currentTopic == "child2_8") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_8);
        } else if (currentTopic == "child2_9") {
            indicatorGrade = findViewById(ViewIds.gradeChild2_9);
        } else if (currentTopic == "header3") {
            indicatorGrade = findViewById(ViewIds.gradeHeader3);
        } else if (currentTopic == "header4") {
            indicatorGrade = findViewById(ViewIds.gradeHeader4);
        } else if (currentTopic == "header5") {
            indicatorGrade = findViewById(ViewIds.gradeHeader5);
        } else if (currentTopic == "header6") {
            indicatorGrade = findViewById(ViewIds.gradeHeader6);
        } else if (currentTopic == "child6_1") {
            indicatorGrade = findViewById(ViewIds.gradeChild6_1);
        } else if (currentTopic == "child6_2") {
            indicatorGrade = findViewById(ViewIds.gradeChild6_2);
        } else if (currentTopic == "header7") {
            indicatorGrade = findViewById(ViewIds.gradeHeader7);
        } else if (currentTopic == "child7_1") {
            indicatorGrade = findViewById(ViewIds.gradeChild7_1);
        } else if (currentTopic == "child7_2") {
            indicatorGrade = findViewById(ViewIds.gradeChild7_2);
        } else if (currentTopic == "header_OrderOperations") {
            indicatorGrade = findViewById(ViewIds.gradeOrderOperations);
        } else {
            return;
        }

        indicatorGrade.setText(gradeText);
    }

    /**
     * Fills fixed label views from string resources once, during onCreate. These labels do not
     * depend on scores, so refreshAllTopics leaves them alone.
     */
    public void initLabels() {
        TextView label_a_pos_neg, label_b_pos_neg, label_c_pos_neg, label_d_pos_neg;

        // Each id must name a TextView in activityMenuProgressArea, otherwise the setText calls
        // below receive null.
        label_a_pos_neg = findViewById(ViewIds.labelAPosNeg);
        label_b_pos_neg = findViewById(ViewIds.labelBPosNeg);
        label_c_pos_neg = findViewById(ViewIds.labelCPosNeg);
        label_d_pos_neg = findViewById(ViewIds.labelDPosNeg);

        label_a_pos_neg.setText(getString(StringIds.textPosNegA));
        label_b_pos_neg.setText(getString(StringIds.textPosNegB));
        label_c_pos_neg.setText(getString(StringIds.textPosNegC));
        label_d_pos_neg.setText(getString(StringIds.textPosNegD));

        TextView label_a_int_mult, label_b_int_mult, label_c_int_mult, label_d_int_mult;

        label_a_int_mult = findViewById(ViewIds.labelAIntMult);
        label_b_int_mult = findViewById(ViewIds.labelBIntMult);
        label_c_int_mult = findViewById(ViewIds.labelCIntMult);
        label_d_int_mult = findViewById(ViewIds.labelDIntMult);

        label_a_int_mult.setText(getString(StringIds.textIntMultA));
        label_b_int_mult.setText(getString(StringIds.textIntMultB));
        label_c_int_mult.setText(getString(StringIds.textIntMultC));
        label_d_int_mult.setText(getString(StringIds.textIntMultD));

        TextView label_a_int_division, label_b_int_division, label_c_int_division, label_d_int_division;

        label_a_int_division = findViewById(ViewIds.labelAIntDivision);
        label_b_int_division = findViewById(ViewIds.labelBIntDivision);
        label_c_int_division = findViewById(ViewIds.labelCIntDivision);
        label_d_int_division = findViewById(ViewIds.labelDIntDivision);

        label_a_int_division.setText(getString(StringIds.textIntDivisionA));
        label_b_int_division.setText(getString(StringIds.textIntDivisionB));
        label_c_int_division.setText(getString(StringIds.textIntDivisionC));
        label_d_int_division.setText(getString(StringIds.textIntDivisionD));

        TextView label_a_int_addition, label_b_int_addition, label_c_int_addition,
                label_d_int_addition, label_e_int_addition, label_f_int_addition,
                label_g_int_addition, label_h_int_addition, label_i_int_addition;

        label_a_int_addition = findViewById(ViewIds.labelAIntAddition);
        label_b_int_addition = findViewById(ViewIds.labelBIntAddition);
        label_c_int_addition = findViewById(ViewIds.labelCIntAddition);
        label_d_int_addition = findViewById(ViewIds.labelDIntAddition);
        label_e_int_addition = findViewById(ViewIds.labelEIntAddition);
        label_f_int_addition = findViewById(ViewIds.labelFIntAddition);
        label_g_int_addition = findViewById(ViewIds.labelGIntAddition);
        label_h_int_addition = findViewById(ViewIds.labelHIntAddition);
        label_i_int_addition = findViewById(ViewIds.labelIIntAddition);

        label_a_int_addition.setText(getString(StringIds.textIntAdditionA));
        label_b_int_addition.setText(getString(StringIds.textIntAdditionB));
        label_c_int_addition.setText(getString(StringIds.textIntAdditionC));
        label_d_int_addition.setText(getString(StringIds.textIntAdditionD));
        label_e_int_addition.setText(getString(StringIds.textIntAdditionE));
        label_f_int_addition.setText(getString(StringIds.textIntAdditionF));
        label_g_int_addition.setText(getString(StringIds.textIntAdditionG));
        label_h_int_addition.setText(getString(StringIds.textIntAdditionH));
        label_i_int_addition.setText(getString(StringIds.textIntAdditionI));

        TextView label_a_int_subtraction, label_b_int_subtraction;

        label_a_int_subtraction = findViewById(ViewIds.labelAIntSubtraction);
        label_b_int_subtraction = findViewById(ViewIds.labelBIntSubtraction);

        label_a_int_subtraction.setText(getString(StringIds.textIntSubtractionA));
        label_b_int_subtraction.setText(getString(StringIds.textIntSubtractionB));

        TextView label_a_equivalent_fractions, label_b_equivalent_fractions;

        label_a_equivalent_fractions = findViewById(ViewIds.labelAEquivalentFractions);
        label_b_equivalent_fractions = findViewById(ViewIds.labelBEquivalentFractions);

        label_a_equivalent_fractions.setText(getString(StringIds.textEquivalentFractionsA));
        label_b_equivalent_fractions.setText(getString(StringIds.textEquivalentFractionsB));
    }

    // Show the percentage of correct answers of the current topic
    public void updatePercentView() {
        // Formats percentScore with no decimals and a percent sign, so 66.67 becomes "67%" and 0.0
        // becomes "0%". String.format uses the default locale here.
        TextView percent_text;

        if (currentTopic == "header1") {
            percent_text = findViewById(ViewIds.percentHeader1);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child1_1") {
            percent_text = findViewById(ViewIds.percentChild1_1);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child1_2") {
            percent_text = findViewById(ViewIds.percentChild1_2);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child1_3") {
            percent_text = findViewById(ViewIds.percentChild1_3);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child1_4") {
            percent_text = findViewById(ViewIds.percentChild1_4);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header2") {
            percent_text = findViewById(ViewIds.percentHeader2);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_1") {
            percent_text = findViewById(ViewIds.percentChild2_1);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_2") {
            percent_text = findViewById(ViewIds.percentChild2_2);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_3") {
            percent_text = findViewById(ViewIds.percentChild2_3);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_4") {
            percent_text = findViewById(ViewIds.percentChild2_4);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_5") {
            percent_text = findViewById(ViewIds.percentChild2_5);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_6") {
            percent_text = findViewById(ViewIds.percentChild2_6);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_7") {
            percent_text = findViewById(ViewIds.percentChild2_7);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_8") {
            percent_text = findViewById(ViewIds.percentChild2_8);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child2_9") {
            percent_text = findViewById(ViewIds.percentChild2_9);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header3") {
            percent_text = findViewById(ViewIds.percentHeader3);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header4") {
            percent_text = findViewById(ViewIds.percentHeader4);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header5") {
            percent_text = findViewById(ViewIds.percentHeader5);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header6") {
            percent_text = findViewById(ViewIds.percentHeader6);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child6_1") {
            percent_text = findViewById(ViewIds.percentChild6_1);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child6_2") {
            percent_text = findViewById(ViewIds.percentChild6_2);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header7") {
            percent_text = findViewById(ViewIds.percentHeader7);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child7_1") {
            percent_text = findViewById(ViewIds.percentChild7_1);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "child7_2") {
            percent_text = findViewById(ViewIds.percentChild7_2);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else if (currentTopic == "header_OrderOperations") {
            percent_text = findViewById(ViewIds.percentOrderOperations);
            percent_text.setText(String.format("%.0f%%", percentScore));
        } else {
            return;
        }
    }

    //update progress bar
    public void updateProgressBar() {
        // Rounds percentScore to the nearest integer for the bar: 66.67 gives 67 and 84.5 gives
        // 85, because Math.round rounds halves up. An unknown topic returns before any bar is
        // touched.
        ProgressBar progress;
        int percent;
        percent = (int) Math.round((percentScore));

        if (currentTopic == "header1") {
            progress = findViewById(ViewIds.progressHeader1);
        } else if (currentTopic == "child1_1") {
            progress = findViewById(ViewIds.progressChild1_1);
        } else if (currentTopic == "child1_2") {
            progress = findViewById(ViewIds.progressChild1_2);
        } else if (currentTopic == "child1_3") {
            progress = findViewById(ViewIds.progressChild1_3);
        } else if (currentTopic == "child1_4") {
            progress = findViewById(ViewIds.progressChild1_4);
        } else if (currentTopic == "header2") {
            progress = findViewById(ViewIds.progressHeader2);
        } else if (currentTopic == "child2_1") {
            progress = findViewById(ViewIds.progressChild2_1);
        } else if (currentTopic == "child2_2") {
            progress = findViewById(ViewIds.progressChild2_2);
        } else if (currentTopic == "child2_3") {
            progress = findViewById(ViewIds.progressChild2_3);
        } else if (currentTopic == "child2_4") {
            progress = findViewById(ViewIds.progressChild2_4);
        } else if (currentTopic == "child2_5") {
            progress = findViewById(ViewIds.progressChild2_5);
        } else if (currentTopic == "child2_6") {
            progress = findViewById(ViewIds.progressChild2_6);
        } else if (currentTopic == "child2_7") {
            progress = findViewById(ViewIds.progressChild2_7);
        } else if (currentTopic == "child2_8") {
            progress = findViewById(ViewIds.progressChild2_8);
        } else if (currentTopic == "child2_9") {
            progress = findViewById(ViewIds.progressChild2_9);
        } else if (currentTopic == "header3") {
            progress = findViewById(ViewIds.progressHeader3);
        } else if (currentTopic == "header4") {
            progress = findViewById(ViewIds.progressHeader4);
        } else if (currentTopic == "header5") {
            progress = findViewById(ViewIds.progressHeader5);
        } else if (currentTopic == "header6") {
            progress = findViewById(ViewIds.progressHeader6);
        } else if (currentTopic == "child6_1") {
            progress = findViewById(ViewIds.progressChild6_1);
        } else if (currentTopic == "child6_2") {
            progress = findViewById(ViewIds.progressChild6_2);
        } else if (currentTopic == "header7") {
            progress = findViewById(ViewIds.progressHeader7);
        } else if (currentTopic == "child7_1") {
            progress = findViewById(ViewIds.progressChild7_1);
        } else if (currentTopic == "child7_2") {
            progress = findViewById(ViewIds.progressChild7_2);
        } else if (currentTopic == "header_OrderOperations") {
            progress = findViewById(ViewIds.progressOrderOperations);
        } else {
            return;
        }

        progress.setProgress(percent);
    }

    /**
     * Colors the status and navigation bars from ColorIds. The window must draw system bar
     * backgrounds and must not have a translucent status bar, or the status bar color set below
     * has no effect.
     */
    public void configureWindowColors(){
        Window window = getWindow();

        // Set the status bar color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With a translucent status bar, content draws under the bar and the color set next is not
        // applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // ContextCompat.getColor resolves the color resource against the current theme on all API
        // levels.
        window.setStatusBarColor(ContextCompat.getColor(this, ColorIds.statusBar));

        // Set the navigation bar color
        window.setNavigationBarColor(ContextCompat.getColor(this, ColorIds.navigationBar));
    }

    /**
     * Handles taps on child rows by comparing the clicked view by identity with each row found in
     * the layout, then starts the matching practice activity. The four positive/negative rows open
     * one screen with OPERATION_ID 1 to 4, and the four fraction operation rows do the same on
     * another screen. A view that matches no row returns before startActivity, so the intent is
     * assigned whenever it is used.
     */
    public void onClickChild(View view) {

        // Start the practice screen of the selected topic
        Intent intent;

        // The identity check works only when the clicked view is the same object that findViewById
        // returns for that row.
        if (view == findViewById(ViewIds.childPosNegOperation1)) {
            operationId = 1;
            intent = new Intent(this, PracticePosNegMult.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childPosNegOperation2)) {
            operationId = 2;
            intent = new Intent(this, PracticePosNegMult.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childPosNegOperation3)) {
            operationId = 3;
            intent = new Intent(this, PracticePosNegMult.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childPosNegOperation4)) {
            operationId = 4;
            intent = new Intent(this, PracticePosNegMult.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childEquivalentFractions)) {
            intent = new Intent(this, PracticeEquivalentFractions.class);
        } else if (view == findViewById(ViewIds.childReducingFractions)) {
            intent = new Intent(this, PracticeReducingFractions.class);
        } else if (view == findViewById(ViewIds.childFractionsLcm)) {
            intent = new Intent(this, PracticeFractionsLCM.class);
        } else if (view == findViewById(ViewIds.childFractionsOperation1)) {
            operationId = 1;
            intent = new Intent(this, PracticeFractions.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childFractionsOperation2)) {
            operationId = 2;
            intent = new Intent(this, PracticeFractions.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childFractionsOperation3)) {
            operationId = 3;
            intent = new Intent(this, PracticeFractions.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childFractionsOperation4)) {
            operationId = 4;
            intent = new Intent(this, PracticeFractions.class);
            intent.putExtra("OPERATION_ID", operationId);
        } else if (view == findViewById(ViewIds.childImproperToMixed)) {
            intent = new Intent(this, PracticeFractionsImproperToMixed.class);
        } else if (view == findViewById(ViewIds.childMixedToImproper)) {
            intent = new Intent(this, PracticeFractionsMixedToImproper.class);
        } else if (view == findViewById(ViewIds.childDecimalsPlaceValue)) {
            intent = new Intent(this, PracticeBasicsDecimalsIDPlaceValue.class);
        } else if (view == findViewById(ViewIds.childDecimalsRounding)) {
            intent = new Intent(this, PracticeBasicsDecimalsRounding.class);
        } else if (view == findViewById(ViewIds.childFractionToDecimal)) {
            intent = new Intent(this, PracticeConvertFractionToDecimal.class);
        } else if (view == findViewById(ViewIds.childDecimalToFraction)) {
            intent = new Intent(this, PracticeConvertDecimalToFraction.class);
        } else {
            return;
        }

        startActivity(intent);
    }

    /**
     * Headers 1, 2, 6 and 7 toggle their child container between GONE and VISIBLE and swap the
     * open and closed icons to match. Headers 3, 4 and 5 start their practice screen directly. The
     * order-of-operations header opens its screen when the package is purchased or the unlock
     * store reports it unlocked, and otherwise shows a dialog.
     */
    public void onClickHeader(View view) {
        View headerChild;
        ImageView indicatorOpen, indicatorClose;

        if (view == findViewById(ViewIds.header1)) {
            headerChild = findViewById(ViewIds.childrenHeader1);
            indicatorOpen = findViewById(ViewIds.openIconHeader1);
            indicatorClose = findViewById(ViewIds.closedIconHeader1);

            // Any visibility other than GONE, including INVISIBLE, counts as open, so a tap
            // collapses it.
            if (headerChild.getVisibility() == View.GONE) {
                showOpenIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.VISIBLE);
            } else {
                showClosedIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.GONE);
            }
        } else if (view == findViewById(ViewIds.header6)) {
            headerChild = findViewById(ViewIds.childrenHeader6);
            indicatorOpen = findViewById(ViewIds.openIconHeader6);
            indicatorClose = findViewById(ViewIds.closedIconHeader6);

            if (headerChild.getVisibility() == View.GONE) {
                showOpenIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.VISIBLE);
            } else {
                showClosedIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.GONE);
            }
        } else if (view == findViewById(ViewIds.header2)) {
            headerChild = findViewById(ViewIds.childrenHeader2);
            indicatorOpen = findViewById(ViewIds.openIconHeader2);
            indicatorClose = findViewById(ViewIds.closedIconHeader2);

            if (headerChild.getVisibility() == View.GONE) {
                showOpenIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.VISIBLE);
            } else {
                showClosedIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.GONE);
            }
        } else if (view == findViewById(ViewIds.header3)) {
            // Headers 3, 4 and 5 have no child rows. They launch their practice screen and return,
            // so no toggling follows.
            Intent intent = new Intent(this, PracticeRadicals.class);
            startActivity(intent);
            return;
        } else if (view == findViewById(ViewIds.header4)) {
            Intent intent = new Intent(this, PracticeComparisons.class);
            startActivity(intent);
            return;
        } else if (view == findViewById(ViewIds.header5)) {
            Intent intent = new Intent(this, PracticeBasicsExponents.class);
            startActivity(intent);
            return;
        } else if (view == findViewById(ViewIds.header7)) {
            headerChild = findViewById(ViewIds.childrenHeader7);
            indicatorOpen = findViewById(ViewIds.openIconHeader7);
            indicatorClose = findViewById(ViewIds.closedIconHeader7);

            if (headerChild.getVisibility() == View.GONE) {
                showOpenIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.VISIBLE);
            } else {
                showClosedIcon(indicatorOpen, indicatorClose);
                headerChild.setVisibility(View.GONE);
            }
        } else if (view == findViewById(ViewIds.headerOrderOperations)) {
            Intent intent;

            // check if the package has been purchased or the order of operation has been unlocked
            if (packagePurchased) {
                // A purchase opens the screen without consulting the unlock store.
                intent = new Intent(this, PracticeSimplifyNoVariables.class);

                // when not unlocked, show one of the unlock dialogs
            } else if (unlockManager.isOofOParenthesesUnlocked() == false) {
                DialogFragment dlg;

                // Users that AdEligibilityChecker accepts get the unlock-now dialog, whose
                // confirmation calls onUnlockConfirmed; all others get the info dialog. The tag
                // strings name the fragments in the fragment manager.
                if (adsManager.isEligible()) {
                    dlg = new UnlockNowDialog();
                    dlg.show(getSupportFragmentManager(), "DialogUnlockNow");
                } else {
                    dlg = new InfoDialogFragment();
                    dlg.show(getSupportFragmentManager(), "DialogUnlock");
                }

                // Returns after showing the dialog, so no practice screen starts on this tap.
                return;
            } else if (unlockManager.isOofOParenthesesUnlocked() == true) {
                // Reached when the package is not purchased but the unlock store reports the
                // screen as unlocked.
                intent = new Intent(this, PracticeSimplifyNoVariables.class);
            } else {
                return;
            }

            // Starts whichever of the two granting branches set the intent; the dialog branch has
            // already returned.
            startActivity(intent);
        } else {
            return;
        }
    }

    /**
     * Shows the simple info dialog, with AppPreferences.modeOne stored under
     * AppPreferences.dialogSimpleKey in its arguments. setArguments must be called before show so
     * that the dialog has the bundle when it is created.
     */
    public void onClickMoreInfo(View view) {
        SimpleInfoDialog dlg = new SimpleInfoDialog();
        Bundle b = new Bundle();
        b.putInt(AppPreferences.dialogSimpleKey, AppPreferences.modeOne);
        dlg.setArguments(b);
        dlg.show(getSupportFragmentManager(), "DialogSimple");
    }

    /**
     * Order: the layout must be set before any findViewById in the later steps, billing is built
     * before it connects, and the banner is hidden after the refresh when the unlock store says
     * unlocked. The purchase flag is restored from the bundle after the connection has started, so
     * a later query result can replace it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view lookup that follows needs this layout in place, so it stays first after the
        // super call.
        setContentView(LayoutIds.activityMenuProgressArea);

        // Both helpers take this activity as context and are used later by onCreate and
        // onClickHeader.
        adsManager = new AdEligibilityChecker(this);
        unlockManager = new PreferenceStore(this);

        // The client must exist before startBillingConnection, which does nothing with a null
        // client.
        initBillingClient();
        startBillingConnection();
        configureWindowColors();
        setTitleText();

        initLabels();

        // Fills every topic's views once on creation; onResume repeats this each time the screen
        // returns.
        refreshAllTopics();

        // hide the banner when the order of operations is already unlocked
        if (unlockManager.isOofOParenthesesUnlocked()) {
            // An unlocked order of operations removes the banner, with the same effect as
            // onUnlockConfirmed or an owned package.
            hideAdBanner();
        }

        // Restores the flag that onSaveInstanceState saved under isPackage1Purchased. On a first
        // launch it stays false until the purchase query answers.
        if (savedInstanceState != null) {
            // retrieve the saved instance state of whether the package was purchased
            packagePurchased = savedInstanceState.getBoolean("isPackage1Purchased");
        }

        setupPlaceholder();
    }

    /**
     * Ends the billing connection opened in onCreate. The null check covers a client that was
     * never built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Runs after onCreate when there is saved state. It reapplies the visibility values saved
     * under keys "1", "2", "6" and "7" to the four child containers, then matches each pair of
     * icons to that visibility. A missing key keeps the container's current visibility through the
     * getInt default.
     */
    @Override
    protected void onRestoreInstanceState(Bundle in) {
        super.onRestoreInstanceState(in);

        View child1, child2, child6, child7;

        child1 = findViewById(ViewIds.childrenHeader1);
        child2 = findViewById(ViewIds.childrenHeader2);
        child6 = findViewById(ViewIds.childrenHeader6);
        child7 = findViewById(ViewIds.childrenHeader7);

        if (in != null) {
            // Visibility is stored as the raw View constant (0 for VISIBLE, 8 for GONE), so it can
            // be passed straight back to setVisibility.
            child1.setVisibility(in.getInt("1", child1.getVisibility()));
            child2.setVisibility(in.getInt("2", child2.getVisibility()));
            child6.setVisibility(in.getInt("6", child6.getVisibility()));
            child7.setVisibility(in.getInt("7", child7.getVisibility()));
        }

        ImageView indicatorOpen1, indicatorClose1, indicatorOpen2, indicatorClose2,
                indicatorOpen6, indicatorClose6, indicatorOpen7, indicatorClose7;

        indicatorOpen1 = findViewById(ViewIds.openIconHeader1);
        indicatorClose1 = findViewById(ViewIds.closedIconHeader1);

        indicatorOpen2 = findViewById(ViewIds.openIconHeader2);
        indicatorClose2 = findViewById(ViewIds.closedIconHeader2);

        indicatorOpen6 = findViewById(ViewIds.openIconHeader6);
        indicatorClose6 = findViewById(ViewIds.closedIconHeader6);

        indicatorOpen7 = findViewById(ViewIds.openIconHeader7);
        indicatorClose7 = findViewById(ViewIds.closedIconHeader7);

        // Icons are set after the visibility: GONE shows the closed icon and any other value shows
        // the open one, matching the toggle in onClickHeader.
        if (child1.getVisibility() == View.GONE)
            showClosedIcon(indicatorOpen1, indicatorClose1);
        else
            showOpenIcon(indicatorOpen1, indicatorClose1);

        if (child2.getVisibility() == View.GONE)
            showClosedIcon(indicatorOpen2, indicatorClose2);
        else
            showOpenIcon(indicatorOpen2, indicatorClose2);

        if (child6.getVisibility() == View.GONE)
            showClosedIcon(indicatorOpen6, indicatorClose6);
        else
            showOpenIcon(indicatorOpen6, indicatorClose6);

        if (child7.getVisibility() == View.GONE)
            showClosedIcon(indicatorOpen7, indicatorClose7);
        else
            showOpenIcon(indicatorOpen7, indicatorClose7);
    }

    /**
     * Refreshes all topics each time the screen comes to the foreground, so scores changed in a
     * practice screen appear when the user returns.
     */
    @Override
    protected void onResume() {
        // when the activity is in the foreground.
        refreshAllTopics();
        super.onResume();
        super.onStart();
    }

    /**
     * Stores the purchase flag and the visibility of the four expandable groups. The keys must
     * match those read in onCreate and onRestoreInstanceState. A container is saved only if it is
     * found, so a missing view leaves its key absent and the restore keeps the default.
     */
    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // persist saved instance state of the package if purchased between device orientation changes
        out.putBoolean("isPackage1Purchased", packagePurchased);

        View child1, child2, child6, child7;

        child1 = findViewById(ViewIds.childrenHeader1);
        child2 = findViewById(ViewIds.childrenHeader2);
        child6 = findViewById(ViewIds.childrenHeader6);
        child7 = findViewById(ViewIds.childrenHeader7);

        if (child1 != null) {
            out.putInt("1", child1.getVisibility());
        }

        if (child2 != null) {
            out.putInt("2", child2.getVisibility());
        }

        if (child6 != null) {
            out.putInt("6", child6.getVisibility());
        }

        if (child7 != null) {
            out.putInt("7", child7.getVisibility());
        }
    }
}
