/*
 * Shows a menu of concept-check topics as an expandable list of six groups, plus a row of topic
 * labels that switch which panel is visible. onCreate styles the window and header, builds the
 * group and child titles, then creates a Play Billing client and connects. Once connected it
 * queries in-app purchases, and handlePurchases sets package1Purchased, which rebuilds the list
 * adapter so the gated items reflect ownership. A child click opens ConceptCheck with a string
 * extra; the sixth group's items first need the package, a stored unlock or an unlock dialog,
 * whose confirmation returns through onUnlockConfirmed. selectedTopic is shared by the topic click
 * handler, the typeface and visibility updaters and the saved-state methods.
 */
package com.norvefen.mathdomainads;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import practice.ColorIds;
import practice.LayoutIds;
import app.practice.AdEligibilityChecker;
import app.practice.ProgressListAdapter;
import practice.StringIds;
import app.practice.PreferenceStore;
import app.practice.InfoDialogFragment;
import practice.ViewIds;

//implementing UnlockNowDialog.UnlockListener so we can refresh the menu list after an unlock
public class MenuConceptCheck extends FragmentActivity implements UnlockNowDialog.UnlockListener{


    // BILLING CLIENT DECLARATIONS
    BillingClient billingClient;
    /**
     * Holds the last purchase found to contain the "topics_package_1" product; it is set in
     * handlePurchases and handed to consumePurchase.
     */
    private Purchase topicPurchase;
    ExpandableListView menuList;
    ProgressListAdapter menuAdapter;
    /**
     * Stays false until a purchase query reports a PURCHASED state. Each new ProgressListAdapter
     * receives it, the sixth group's click branches read it, and it survives recreation through
     * the instance bundle.
     */
    boolean package1Purchased = false;
    /**
     * Raw-typed lists: groupTitles holds the six group title strings in display order, and
     * childTitles maps each title to that group's child titles.
     */
    List groupTitles;
    HashMap childTitles;
    /**
     * unlockChecker picks which dialog a locked item shows; premiumChecker reports whether the
     * sixth group's items are already unlocked without a purchase.
     */
    AdEligibilityChecker unlockChecker;
    PreferenceStore premiumChecker;


    //the selected topic
    int selectedTopic;

    

    /**
     * Builds acknowledgement params from the purchase token and sends them asynchronously.
     * handlePurchases calls it only for a PURCHASED item whose isAcknowledged() is false, and only
     * after the menu has already been marked purchased.
     */
    private void consumePurchase(final Purchase topicPurchase) {
        //make params from the purchase token
        AcknowledgePurchaseParams consumeParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(topicPurchase.getPurchaseToken())
                        .build();
        //billing client method, consume params passing listener
        billingClient.acknowledgePurchase(consumeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                billingResult.getResponseCode();
            }
        });

    }

    //mark package not purchased (runs on the main thread)
    private void markPackageNotPurchased(){
        // Goes through runOnUiThread because setupMenuList replaces the list adapter, which must
        // happen on the main thread. When called from handlePurchases, which already runs on the
        // main thread, the Runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the rebuild because the new adapter receives the value
                // when it is constructed; setting it afterwards would show the old state.
                package1Purchased = false;
                setupMenuList();
            }
        });
    }

    //mark package purchased (runs on the main thread)
    private void setPackagePurchased(){
        // Same main-thread path as markPackageNotPurchased, but it unlocks the package and
        // rebuilds the list with the flag set to true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                package1Purchased = true;
                setupMenuList();
            }
        });
    }

    //gets called when querying in app purchases
    private void handlePurchases(BillingResult purchases, List itemList) {
        //query purchases ok?
        if (purchases.getResponseCode()==BillingClient.BillingResponseCode.OK){
            // An OK result with a null or empty list means no in-app purchases are owned, so the
            // package is marked not purchased in the else branch below.
            if (itemList!=null && !itemList.isEmpty()){
                // Every purchase and every product id in it is checked. Each match updates
                // topicPurchase and posts a rebuild, so with several matching purchases the last
                // one decides the final state.
                for (int i=0; i<=itemList.size()-1; i++){
                    Purchase item = (Purchase) itemList.get(i);
                    List itemIds = item.getProducts();
                    // A purchase with no product ids marks the package not purchased even if an
                    // earlier purchase in the same list matched. For the list [A owning
                    // topics_package_1 as PURCHASED, B with no products], the flag ends false. A
                    // purchase whose ids simply don't match changes nothing.
                    if (!itemIds.isEmpty()){
                        for (int j=0; j<=itemIds.size()-1; j++){
                            if(itemIds.get(j).equals("topics_package_1")) {
                                topicPurchase = item;
                                // Any state other than PURCHASED, such as a pending purchase,
                                // falls to the else branch and locks the package.
                                int itemPurchaseState = topicPurchase.getPurchaseState();
                                //user has paid already
                                if (itemPurchaseState ==Purchase.PurchaseState.PURCHASED){
                                    boolean isAcknowledged = topicPurchase.isAcknowledged();
                                    // The menu unlocks before the acknowledgement is sent, so the
                                    // result of that call does not affect what the user sees here.
                                    setPackagePurchased();
                                    if(!isAcknowledged){
                                        consumePurchase(topicPurchase);
                                    }
                                }
                                else {
                                    markPackageNotPurchased();
                                }
                            }
                        }
                    }else {
                        markPackageNotPurchased();
                    }
                }
            }else {
                // OK with nothing owned: lock the package.
                markPackageNotPurchased();
            }
        }else if (purchases.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
            //keep the current state
        }
        else if (purchases.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            //keep the current state
        }else {
            // Any other response code, such as a service error, locks the package. A failed query
            // therefore shows the gated items as locked until a later query succeeds; cancelled
            // and already-owned results leave the flag as it was.
            markPackageNotPurchased();
        }
    }



    /**
     * Builds six groups with 1, 4, 3, 1, 1 and 2 children. The order must match the groupPosition
     * and childPosition switch in setupMenuList; for example, group index 1, child index 2 is the
     * third child added to child2 and opens concept_check_2_3.
     */
    private void buildMenuData(){
        groupTitles = new ArrayList<String>();
        childTitles = new HashMap<String, List<String>>();

        // parent 1
        groupTitles.add(getString(StringIds.topic_group_1));
        List<String> child1 = new ArrayList<String>();
        child1.add(getString(StringIds.topic_1_1));

        // parent 2
        groupTitles.add(getString(StringIds.topic_group_2));
        List<String> child2 = new ArrayList<String>();
        child2.add(getString(StringIds.topic_2_1));
        child2.add(getString(StringIds.topic_2_2));
        child2.add(getString(StringIds.topic_2_3));
        child2.add(getString(StringIds.topic_2_4));

        // parent 3
        groupTitles.add(getString(StringIds.topic_group_3));
        List<String> child3 = new ArrayList<String>();
        child3.add(getString(StringIds.topic_3_1));
        child3.add(getString(StringIds.topic_3_2));
        child3.add(getString(StringIds.topic_3_3));

        // parent 4
        groupTitles.add(getString(StringIds.topic_group_4));
        List<String> child4 = new ArrayList<String>();
        child4.add(getString(StringIds.topic_4_1));

        // parent 5
        groupTitles.add(getString(StringIds.topic_group_5));
        List<String> child5 = new ArrayList<String>();
        child5.add(getString(StringIds.topic_5_1));

        // parent 6
        groupTitles.add(getString(StringIds.topic_group_6));
        List<String> child6 = new ArrayList<String>();
        child6.add(getString(StringIds.topic_6_1));
        child6.add(getString(StringIds.topic_6_2));

        // The map is keyed by the title string, so if two group titles resolved to the same text,
        // the later put would replace the earlier child list.
        childTitles.put((String) groupTitles.get(0), child1); // Header, Child data
        childTitles.put((String) groupTitles.get(1), child2);
        childTitles.put((String) groupTitles.get(2), child3);
        childTitles.put((String) groupTitles.get(3), child4);
        childTitles.put((String) groupTitles.get(4), child5);
        childTitles.put((String) groupTitles.get(5), child6);

    }

    //query in app purchases, handlePurchases is called from the listener
    private void queryInAppPurchases(){

        // Returns without querying if the client is missing or not yet connected. In this activity
        // it is only reached after setup reports OK.
        if(billingClient==null || !billingClient.isReady()) return;

        // Only one-time in-app products are queried, not subscriptions.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build();
        // The listener may run on a billing thread, so the result is posted to the main thread
        // before handlePurchases touches the list.
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(final BillingResult billingResult, final List list) {
                //list may be null if there are no purchases
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlePurchases(billingResult, list);
                    }
                });
            }
        });
    }

    //initialize the billing client
    private void initBillingClient(){
        PurchasesUpdatedListener purchasesUpdateListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List itemList) {
            }
        };
        // Pending purchases are allowed, so a query can return purchases that are not yet
        // PURCHASED; handlePurchases treats those as not purchased.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdateListener)
                .enablePendingPurchases()
                .build();
    }

    //side menu list
    private void setupMenuList(){
        // A fresh adapter is made on every call, so the groups start collapsed again.
        // onUnlockConfirmed re-expands the sixth group for that reason.
        menuAdapter = new ProgressListAdapter(this, this, groupTitles, childTitles, package1Purchased);
        menuList.setAdapter(menuAdapter);

        // The listener is re-attached each time the adapter is replaced. Every branch returns
        // false, so the list view also applies its default handling of the click.
        menuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // parent 1
                if (groupPosition == 0){
                    switch(childPosition) {
                        //child of parent 1
                        case 0:
                            openConceptCheck(getString(StringIds.concept_check_1_1));
                            return false;
                    }
                    //parent 2
                } else if (groupPosition == 1){
                    switch(childPosition) {
                        //child of parent 2
                        case 0:
                            openConceptCheck(getString(StringIds.concept_check_2_1));
                            return false;
                        case 1:
                            openConceptCheck(getString(StringIds.concept_check_2_2));
                            return false;
                        case 2:
                            openConceptCheck(getString(StringIds.concept_check_2_3));
                            return false;
                        case 3:
                            openConceptCheck(getString(StringIds.concept_check_2_4));
                            return false;
                    }
                    //parent 3
                } else if (groupPosition == 2){
                    switch(childPosition) {
                        //child of parent 3
                        case 0:
                            openConceptCheck(getString(StringIds.concept_check_3_1));
                            return false;
                        case 1:
                            openConceptCheck(getString(StringIds.concept_check_3_2));
                            return false;
                        case 2:
                            openConceptCheck(getString(StringIds.concept_check_3_3));
                            return false;
                    }
                    //parent 4
                } else if (groupPosition == 3){
                    switch(childPosition) {
                        //child of parent 4
                        case 0:
                            openConceptCheck(getString(StringIds.concept_check_4_1));
                            return false;
                    }
                    //parent 5
                } else if (groupPosition == 4){
                    switch(childPosition) {
                        //child of parent 5
                        case 0:
                            openConceptCheck(getString(StringIds.concept_check_5_1));
                            return false;
                    }
                    //parent 6
                } else if (groupPosition == 5){
                    switch(childPosition) {
                        //child of parent 6
                        case 0:
                            // Gating order for the sixth group: an owned package opens the item
                            // first, then a missing stored unlock shows a dialog, otherwise the
                            // item opens. For example, with no package but a stored unlock, the
                            // third branch opens concept_check_6_1.
                            if (package1Purchased) {
                                openConceptCheck(getString(StringIds.concept_check_6_1));
                                return false;
                            } else if (!premiumChecker.isOofOParenthesesUnlocked()){
                                // not unlocked: show the matching unlock dialog
                                if(unlockChecker.isEligible()){
                                    DialogFragment dialog = new UnlockNowDialog();
                                    dialog.show(getSupportFragmentManager(), "DialogUnlockNow");
                                }else {
                                    DialogFragment dialog = new InfoDialogFragment();
                                    dialog.show(getSupportFragmentManager(), "DialogUnlock");
                                }
                                return false;
                            } else if (premiumChecker.isOofOParenthesesUnlocked()){
                                openConceptCheck(getString(StringIds.concept_check_6_1));
                                return false;
                            }
                            break;
                        // The second item is gated by the same isOofOParenthesesUnlocked check as
                        // the first, so one stored unlock opens both.
                        case 1:
                            if (package1Purchased) {
                                openConceptCheck(getString(StringIds.concept_check_6_2));
                                return false;
                            }else if (!premiumChecker.isOofOParenthesesUnlocked()){
                                // not unlocked: show the matching unlock dialog
                                if(unlockChecker.isEligible()){
                                    DialogFragment dialog = new UnlockNowDialog();
                                    dialog.show(getSupportFragmentManager(), "DialogUnlockNow");
                                }else {
                                    DialogFragment dialog = new InfoDialogFragment();
                                    dialog.show(getSupportFragmentManager(), "DialogUnlock");
                                }
                                return false;
                            } else if (premiumChecker.isOofOParenthesesUnlocked()){
                                openConceptCheck(getString(StringIds.concept_check_6_2));
                                return false;
                            }
                    }
                }
                // Positions not listed in any switch, and the cases that break out, end here and
                // do nothing.
                return false;
            }
        });
    }

    /**
     * Starts ConceptCheck with the chosen name under "CONCEPT_CHECK" and a true
     * "CONCEPT_CHECK_MENU_ID" flag; no result is expected back.
     */
    private void openConceptCheck(String concept_check_name){
        Intent innerIntent = new Intent(this, ConceptCheck.class);
        innerIntent.putExtra("CONCEPT_CHECK", concept_check_name);
        innerIntent.putExtra("CONCEPT_CHECK_MENU_ID", true);
        startActivity(innerIntent);
    }



    /**
     * Connecting is asynchronous. The purchase query runs only from the setup callback, because
     * querying earlier would fail the isReady check.
     */
    private void startBillingConnection(){
        if(billingClient==null) return;
        // once connected, query the in app purchases on the main thread
        billingClient.startConnection(new BillingClientStateListener() {
            // After a disconnect, package1Purchased keeps its last value until the next successful
            // query.
            @Override
            public void onBillingServiceDisconnected() {
                //connection lost; nothing is done here
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Setup results other than OK lead to no query, so the flag stays at its default
                // or the value restored from the bundle, and the list gets no adapter from
                // billing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            queryInAppPurchases();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the expandable list and hides the curved top, the header text and the title view
     * around it.
     */
    public void showMenuList(){
        ((ExpandableListView) findViewById(ViewIds.menu_list)).setVisibility(View.VISIBLE);
        findViewById(ViewIds.listcurvedtop).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.header_text)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.concept_new_title)).setVisibility(View.GONE);
    }

    public void applyHeaderStyle(){
        ((LinearLayout) findViewById(ViewIds.header_layout)).setBackgroundColor(getResources().getColor(ColorIds.header_background));
        ((TextView) findViewById(ViewIds.page_title)).setText(StringIds.concept_check_menu_title);
    }

    /**
     * Bolds exactly the label that matches selectedTopic (1 to 6) and sets the others to the
     * default typeface. With 0, every label is plain; any other value leaves all typefaces
     * unchanged.
     */
    public void updateTopicTypefaces(){

        final TextView menu_topic_new = findViewById(ViewIds.menu_topic_new);
        final TextView menu_topic_num_roots = findViewById(ViewIds.menu_topic_num_roots);
        final TextView menu_topic_range = findViewById(ViewIds.menu_topic_range);
        final TextView menu_topic_quad_eq = findViewById(ViewIds.menu_topic_quad_eq);
        final TextView menu_topic_max_or_min = findViewById(ViewIds.menu_topic_max_or_min);
        final TextView menu_topic_domain = findViewById(ViewIds.menu_topic_domain);

        switch (selectedTopic) {
            case 0:
                menu_topic_new.setTypeface(Typeface.DEFAULT);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT);
                menu_topic_range.setTypeface(Typeface.DEFAULT);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT);
                menu_topic_domain.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                menu_topic_new.setTypeface(Typeface.DEFAULT_BOLD);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT);
                menu_topic_range.setTypeface(Typeface.DEFAULT);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT);
                menu_topic_domain.setTypeface(Typeface.DEFAULT);
                break;
            case 2:
                menu_topic_new.setTypeface(Typeface.DEFAULT);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT_BOLD);
                menu_topic_range.setTypeface(Typeface.DEFAULT);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT);
                menu_topic_domain.setTypeface(Typeface.DEFAULT);
                break;
            case 3:
                menu_topic_new.setTypeface(Typeface.DEFAULT);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT);
                menu_topic_range.setTypeface(Typeface.DEFAULT_BOLD);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT);
                menu_topic_domain.setTypeface(Typeface.DEFAULT);
                break;
            case 4:
                menu_topic_new.setTypeface(Typeface.DEFAULT);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT);
                menu_topic_range.setTypeface(Typeface.DEFAULT);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT_BOLD);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT);
                menu_topic_domain.setTypeface(Typeface.DEFAULT);
                break;
            case 5:
                menu_topic_new.setTypeface(Typeface.DEFAULT);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT);
                menu_topic_range.setTypeface(Typeface.DEFAULT);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT_BOLD);
                menu_topic_domain.setTypeface(Typeface.DEFAULT);
                break;
            case 6:
                menu_topic_new.setTypeface(Typeface.DEFAULT);
                menu_topic_num_roots.setTypeface(Typeface.DEFAULT);
                menu_topic_range.setTypeface(Typeface.DEFAULT);
                menu_topic_quad_eq.setTypeface(Typeface.DEFAULT);
                menu_topic_max_or_min.setTypeface(Typeface.DEFAULT);
                menu_topic_domain.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }


    }

    /**
     * The switch sets only the side list and the two guess panels, and the three lines after it
     * set the roots, max-or-min and domain panels. For example, with selectedTopic 5 the switch
     * hides the list and both guess panels, then max-or-min becomes visible while roots and domain
     * are hidden. A value outside 0 to 6 returns before any change.
     */
    public void updateTopicVisibility(){
        final View side_menu_list = findViewById(ViewIds.menu_list);
        final View include_guess_num_of_roots = findViewById(ViewIds.include_guess_num_of_roots);
        final View include_guess_range = findViewById(ViewIds.include_guess_range);
        final View include_roots = findViewById(ViewIds.menu_roots);
        final View include_max_or_min = findViewById(ViewIds.include_max_or_min);
        final View include_domain = findViewById(ViewIds.menu_domain);

        switch (selectedTopic) {
            case 0:
                side_menu_list.setVisibility(View.GONE);
                include_guess_num_of_roots.setVisibility(View.GONE);
                include_guess_range.setVisibility(View.GONE);

                break;
            case 1:
                side_menu_list.setVisibility(View.VISIBLE);

                include_guess_num_of_roots.setVisibility(View.GONE);
                include_guess_range.setVisibility(View.GONE);

                break;
            case 2:
                side_menu_list.setVisibility(View.GONE);

                include_guess_num_of_roots.setVisibility(View.VISIBLE);

                include_guess_range.setVisibility(View.GONE);

                break;
            case 3:
                side_menu_list.setVisibility(View.GONE);
                include_guess_num_of_roots.setVisibility(View.GONE);

                include_guess_range.setVisibility(View.VISIBLE);
                break;
            case 4:
                side_menu_list.setVisibility(View.GONE);
                include_guess_num_of_roots.setVisibility(View.GONE);
                include_guess_range.setVisibility(View.GONE);

                break;
            case 5:
                side_menu_list.setVisibility(View.GONE);
                include_guess_num_of_roots.setVisibility(View.GONE);
                include_guess_range.setVisibility(View.GONE);
                break;
            case 6:
                side_menu_list.setVisibility(View.GONE);
                include_guess_num_of_roots.setVisibility(View.GONE);
                include_guess_range.setVisibility(View.GONE);
                break;
            default:
                return;
        }

        include_roots.setVisibility(selectedTopic == 4 ? View.VISIBLE : View.GONE);

        include_max_or_min.setVisibility(selectedTopic == 5 ? View.VISIBLE : View.GONE);

        include_domain.setVisibility(selectedTopic == 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the header text once any topic label is clicked.
     */
    public void hideHeaderText(){
        TextView header_text = findViewById(ViewIds.header_text);
        header_text.setVisibility(View.GONE);
    }

    /**
     * Drawing system bar backgrounds must be enabled, and the translucent status flag cleared, for
     * setStatusBarColor to take effect.
     */
    public void setupWindowColors(){
        Window window = this.getWindow();
        // draw the system bar backgrounds and clear the FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, ColorIds.status_bar));

        // HERE IS THE CODE TO CHANGE THE COLOR OF THE NAVIGATION BAR
        window.setNavigationBarColor(ContextCompat.getColor(this, ColorIds.header_background));

    }

    /**
     * Called by UnlockNowDialog after a confirmed unlock. It rebuilds the list so the locked items
     * redraw, then expands group index 5, the sixth group holding those items, since a new adapter
     * starts collapsed.
     */
    @Override
    public void onUnlockConfirmed() {
        setupMenuList();
        menuList.expandGroup(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first because the styling and findViewById calls that follow need
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_menu_concept_check);

        // Both helpers must exist before any child click, since the sixth group's branches call
        // them.
        unlockChecker = new AdEligibilityChecker(this);
        premiumChecker = new PreferenceStore(this);


        // Header, list visibility and window colours are set before the list data, since none of
        // them depends on it.
        applyHeaderStyle();
        showMenuList();
        setupWindowColors();
        //set object for the expandable menu list
        menuList = (ExpandableListView) findViewById(ViewIds.menu_list);
        //build the menu list data structure
        buildMenuData();
        //restore the saved purchase state
        if (savedInstanceState != null) {
            // The restored flag is read before billing starts, so a later successful query can
            // overwrite it. No adapter is set in onCreate; the list is filled only once
            // setupMenuList runs after a purchase query or an unlock.
            package1Purchased = savedInstanceState.getBoolean("isPackage1Purchased");
        }
        //Start billing client and start billing connection
        initBillingClient();
        // The client must be built before connecting; startBillingConnection returns early on a
        // null client.
        startBillingConnection();
    }

    //clean up
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing connection so the client's service binding does not outlive the
        // activity.
        if(billingClient!=null) billingClient.endConnection();
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate when there is saved state, and restores the header visibility and
        // the selected topic.
        super.onRestoreInstanceState(savedInstanceState);
        final TextView header_text = findViewById(ViewIds.header_text);


        if(savedInstanceState != null) {
            header_text.setVisibility(savedInstanceState.getInt("my_edit_text_visibility", header_text.getVisibility()));
        }


        // The key is written only for a non-zero topic, so when it is missing the current value is
        // kept. A saved topic of 0 leaves selectedTopic at 0 on the new instance.
        selectedTopic = savedInstanceState.getInt("3", selectedTopic);


        final View side_menu_list = findViewById(ViewIds.menu_list);
        final View include_guess_num_of_roots = findViewById(ViewIds.include_guess_num_of_roots);
        final View include_guess_range = findViewById(ViewIds.include_guess_range);
        final View include_roots = findViewById(ViewIds.menu_roots);
        final View include_max_or_min = findViewById(ViewIds.include_max_or_min);
        final View include_domain = findViewById(ViewIds.menu_domain);

        final TextView menu_topic_new = findViewById(ViewIds.menu_topic_new);
        final TextView menu_topic_num_roots = findViewById(ViewIds.menu_topic_num_roots);
        final TextView menu_topic_range = findViewById(ViewIds.menu_topic_range);
        final TextView menu_topic_quad_eq = findViewById(ViewIds.menu_topic_quad_eq);
        final TextView menu_topic_max_or_min = findViewById(ViewIds.menu_topic_max_or_min);
        final TextView menu_topic_domain = findViewById(ViewIds.menu_topic_domain);

        // Only the matching label is bolded and its panel shown; the others keep their layout
        // defaults, unlike updateTopicVisibility, which also hides the rest.
        if (selectedTopic == 1){
            menu_topic_new.setTypeface(Typeface.DEFAULT_BOLD);
            side_menu_list.setVisibility(View.VISIBLE);
        }

        if (selectedTopic == 2){
            menu_topic_num_roots.setTypeface(Typeface.DEFAULT_BOLD);
            include_guess_num_of_roots.setVisibility(View.VISIBLE);
        }

        if (selectedTopic == 3){
            menu_topic_range.setTypeface(Typeface.DEFAULT_BOLD);
            include_guess_range.setVisibility(View.VISIBLE);
        }

        if (selectedTopic == 4){
            menu_topic_quad_eq.setTypeface(Typeface.DEFAULT_BOLD);
            include_roots.setVisibility(View.VISIBLE);
        }

        if (selectedTopic == 5){
            menu_topic_max_or_min.setTypeface(Typeface.DEFAULT_BOLD);
            include_max_or_min.setVisibility(View.VISIBLE);
        }

        if (selectedTopic == 6){
            menu_topic_domain.setTypeface(Typeface.DEFAULT_BOLD);
            include_domain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        // Saves the selected topic, the header visibility and the purchase flag so onCreate and
        // onRestoreInstanceState can rebuild the same screen.
        super.onSaveInstanceState(b);
        final TextView header_text = findViewById(ViewIds.header_text);

        // Zero is not written; the restore side falls back to its current value when the key is
        // missing.
        if (selectedTopic != 0){
            b.putInt("3", selectedTopic);
        }

        if(header_text != null) {
            b.putInt("my_edit_text_visibility", header_text.getVisibility());
        }

        // The purchase flag is saved so the lock state returns before billing reconnects and
        // queries again.
        b.putBoolean("isPackage1Purchased", package1Purchased);

    }

    /**
     * Identifies the clicked label by reference comparison with the six topic views. A view that
     * matches none leaves selectedTopic unchanged, but the header is still hidden and the typeface
     * and visibility updates still run with the old value.
     */
    public void onClickMenuTopic(View v){
        final TextView menu_topic_new = findViewById(ViewIds.menu_topic_new);
        final TextView menu_topic_num_roots = findViewById(ViewIds.menu_topic_num_roots);
        final TextView menu_topic_range = findViewById(ViewIds.menu_topic_range);
        final TextView menu_topic_quad_eq = findViewById(ViewIds.menu_topic_quad_eq);
        final TextView menu_topic_max_or_min = findViewById(ViewIds.menu_topic_max_or_min);
        final TextView menu_topic_domain = findViewById(ViewIds.menu_topic_domain);

        if (v == (menu_topic_new)) {
            selectedTopic = 1;
        }
        else if (v == (menu_topic_num_roots)) {
            selectedTopic = 2;
        }
        else if (v == (menu_topic_range)) {
            selectedTopic = 3;
        }
        else if (v == (menu_topic_quad_eq)) {
            selectedTopic = 4;
        }
        else if (v == (menu_topic_max_or_min)) {
            selectedTopic = 5;
        }
        else if (v == (menu_topic_domain)) {
            selectedTopic = 6;
        }

        // Order: hide the header, then apply typefaces and panel visibility for the new
        // selectedTopic.
        hideHeaderText();
        updateTopicTypefaces();
        updateTopicVisibility();

    }
}
