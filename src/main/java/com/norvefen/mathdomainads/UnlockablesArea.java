/*
 * Activity for unlockable content: it shows collapsible sections, a progress line and a lock icon,
 * and decides whether to offer an unlock button. Unlock state comes from three sources: the stored
 * flag in PreferenceStore, completion reported by five embedded FragUnlockableOrderOfOperations
 * fragments, and a Play Billing purchase of "topics_package_1". onCreate binds the views, restores
 * the expansion and purchase flags, then connects a BillingClient. Once connected it queries
 * in-app purchases and, on the UI thread, sets package1Purchased, updates the lock icon, banner
 * and progress text, and acknowledges new purchases. UnlockNowDialog reports back through
 * onUnlockConfirmed.
 */
package com.norvefen.mathdomainads;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import app.practice.AdEligibilityChecker;
import app.practice.AppPreferences;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceIds;
import app.practice.ResourceIdsA;

public class UnlockablesArea extends FragmentActivity implements View.OnClickListener,
        UnlockNowDialog.UnlockListener {

    /**
     * bindViews looks these views up once, except unlockButton, which showUnlockButton looks up
     * later.
     */
    ImageView infoButton, areasIcon, extrasIcon, oOfOIcon;
    LinearLayout areasHeader, extrasHeader, oOfOHeader, oOfOContent;
    CardView areasContent;
    TextView progressText, unlockButton;
    /**
     * A true isEligible result is one of the three conditions maybeShowUnlockButton requires.
     */
    AdEligibilityChecker connectivityChecker;
    PreferenceStore unlockStore;

    // Topic fragments
    FragUnlockableOrderOfOperationsMult   multFragment;
    FragUnlockableOrderOfOperationsDiv    divFragment;
    FragUnlockableOrderOfOperationsAdd    addFragment;
    FragUnlockableOrderOfOperationsSub    subFragment;
    FragUnlockableOrderOfOperationsExpn   expnFragment;

    /**
     * Each updateProgress call adds one to completedCount while the content is unlocked.
     * totalCount stays 1, so the first such call shows 1/1.
     */
    int completedCount = 0;
    int totalCount     = 1;
    /**
     * These flags are saved in onSaveInstanceState and reapplied by restoreExpandedState after
     * recreation.
     */
    boolean areasExpanded  = false;
    boolean extrasExpanded = false;
    boolean oOfOExpanded   = false;
    private boolean unlockShown = false;

    public void applyWindowColors() {
        Window window = getWindow();
        // Drawing the system bar backgrounds and clearing the translucent status flag are needed
        // for the color calls below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat
                .getColor(this, ResourceGroup7F0C.unlockablesStatusBar));
        window.setNavigationBarColor(ContextCompat
                .getColor(this, ResourceGroup7F0C.unlockablesNavigationBar));
    }

    @Override
    public void onClick(View view) {
        // Opens the info dialog with the type AppPreferences.modeTwo. The branches below are
        // separate ifs that compare views by identity, so only the clicked view's branch runs.
        if (view == infoButton) {
            SimpleInfoDialog dialog = new SimpleInfoDialog();
            Bundle args = new Bundle();
            args.putInt(AppPreferences.dialogSimpleKey,
                    AppPreferences.modeTwo);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "DialogSimpleInfo");
        }
        // Each header flips its flag, swaps the arrow and shows or hides its content; icon set 1
        // is used for areas and extras, and set 2 for the oOfO section.
        if (view == areasHeader) {
            if (!areasExpanded) {
                areasExpanded = true;
                setExpandedIcon(1, areasIcon);
                showView(areasContent);
            } else {
                areasExpanded = false;
                setCollapsedIcon(1, areasIcon);
                hideView(areasContent);
            }
        }
        if (view == oOfOHeader) {
            if (!oOfOExpanded) {
                oOfOExpanded = true;
                setExpandedIcon(2, oOfOIcon);
                showView(oOfOContent);
            } else {
                oOfOExpanded = false;
                setCollapsedIcon(2, oOfOIcon);
                hideView(oOfOContent);
            }
        }
        // The extras header only flips its flag and arrow; it has no content view, and bindViews
        // hides the header itself.
        if (view == extrasHeader) {
            if (!extrasExpanded) {
                extrasExpanded = true;
                setExpandedIcon(1, extrasIcon);
            } else {
                extrasExpanded = false;
                setCollapsedIcon(1, extrasIcon);
            }
        }
        // unlockButton is null until showUnlockButton runs, and that method is also where it gets
        // this listener, so clicks from it arrive only after it was shown.
        if (view == unlockButton) {
            UnlockNowDialog dialog = new UnlockNowDialog();
            dialog.show(getSupportFragmentManager(), "DialogUnlockNow");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.activityUnlockablesArea);
        unlockStore         = new PreferenceStore(this);
        connectivityChecker = new AdEligibilityChecker(this);
        // The fragments must be found before allTopicsDone calls into them, and the views bound
        // before restoreExpandedState or showUnlockButton uses them.
        findFragments();
        applyWindowColors();
        bindViews();
        // Finishing all five topics shows the unlock button whatever the purchase or unlock state;
        // maybeShowUnlockButton can show it again under its own conditions.
        if (allTopicsDone()) {
            showUnlockButton();
        }
        if (savedInstanceState != null) {
            areasExpanded  = savedInstanceState.getBoolean("isAreasExpanded");
            extrasExpanded = savedInstanceState.getBoolean("isExtrasExpanded");
            oOfOExpanded   = savedInstanceState.getBoolean("isOOfOExpanded");
            // The purchase flag is restored before maybeShowUnlockButton, so a purchase known
            // before recreation counts before billing answers again.
            package1Purchased = savedInstanceState.getBoolean("isPackage1Purchased");
            restoreExpandedState();
        }
        maybeShowUnlockButton();
        // The client must be built first, because startBillingConnection does nothing while
        // billingClient is null.
        setupBillingClient();
        startBillingConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the connection opened by startBillingConnection in onCreate.
        if (billingClient != null) billingClient.endConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on resume, so a change in eligibility or unlock state can reveal the
        // button; this path never hides it.
        maybeShowUnlockButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isAreasExpanded", areasExpanded);
        bundle.putBoolean("isExtrasExpanded", extrasExpanded);
        bundle.putBoolean("isOOfOExpanded", oOfOExpanded);
        // The purchase flag is kept across recreation together with the expansion flags.
        bundle.putBoolean("isPackage1Purchased", package1Purchased);
    }

    @Override
    public void onUnlockConfirmed() {
        // Called by UnlockNowDialog after it writes the unlock flags. unlockButton is set here,
        // because that dialog is opened only by clicking the button.
        hideLockIcon();
        unlockButton.setVisibility(View.GONE);
    }

    private void hideHeaderBanner() {
        LinearLayout package1Header = findViewById(ResourceGroup7F0A.package1Header);
        package1Header.setVisibility(View.GONE);
    }

    private void bindViews() {
        infoButton     = findViewById(ResourceGroup7F0A.unlockablesInfoButton);
        infoButton.setOnClickListener(this);
        areasHeader    = findViewById(ResourceGroup7F0A.areasHeader);
        areasHeader.setOnClickListener(this);
        areasIcon      = findViewById(ResourceGroup7F0A.areasIcon);
        progressText   = findViewById(ResourceGroup7F0A.progressText);
        extrasHeader   = findViewById(ResourceGroup7F0A.extrasHeader);
        extrasHeader.setOnClickListener(this);
        extrasIcon     = findViewById(ResourceGroup7F0A.extrasIcon);
        hideView(extrasHeader);
        areasContent   = findViewById(ResourceGroup7F0A.areasContent);
        oOfOHeader     = findViewById(ResourceGroup7F0A.oOfOHeader);
        oOfOHeader.setOnClickListener(this);
        oOfOContent    = findViewById(ResourceGroup7F0A.oOfOContent);
        oOfOIcon       = findViewById(ResourceGroup7F0A.oOfOIcon);
    }

    private void findFragments() {
        multFragment  = (FragUnlockableOrderOfOperationsMult)
                getSupportFragmentManager().findFragmentById(
                        ResourceGroup7F0A.orderOfOperationsMult);
        divFragment   = (FragUnlockableOrderOfOperationsDiv)
                getSupportFragmentManager().findFragmentById(
                        ResourceGroup7F0A.orderOfOperationsDiv);
        addFragment   = (FragUnlockableOrderOfOperationsAdd)
                getSupportFragmentManager().findFragmentById(
                        ResourceGroup7F0A.orderOfOperationsAdd);
        subFragment   = (FragUnlockableOrderOfOperationsSub)
                getSupportFragmentManager().findFragmentById(
                        ResourceGroup7F0A.orderOfOperationsSub);
        expnFragment  = (FragUnlockableOrderOfOperationsExpn)
                getSupportFragmentManager().findFragmentById(
                        ResourceGroup7F0A.orderOfOperationsExpn);
    }

    /**
     * Each fragment reports its own completion, and all five must be complete.
     */
    private boolean allTopicsDone() {
        return  multFragment.isCompleted() &&
                divFragment.isCompleted()  &&
                addFragment.isCompleted()  &&
                subFragment.isCompleted()  &&
                expnFragment.isCompleted();
    }

    /**
     * The lock icon opens and the count rises when either the stored unlock flag or the purchase
     * flag is set; with neither, only the text is refreshed. Example: on the first purchase, with
     * completedCount 0, the text becomes the label followed by 1/1.
     */
    private void updateProgress() {
        if (unlockStore.isOofOParenthesesUnlocked() ||
                package1Purchased) {
            hideLockIcon();
            completedCount++;
        }
        progressText.setText(getString(ResourceIds.unlockedCountLabel) + " " +
                Integer.toString(completedCount)      + "/"
                + Integer.toString(totalCount));
    }

    private void hideLockIcon() {
        ImageView lockIcon = findViewById(ResourceGroup7F0A.lockIcon);
        lockIcon.setImageResource(ResourceGroup7F07.unlockedIcon);
    }

    /**
     * After a purchase the banner is hidden. If the stored unlock flag is still off, the oOfO
     * header is disabled and its arrow and content are hidden.
     */
    private void unlockPackageUi() {
        hideLockIcon();
        hideHeaderBanner();
        if (!unlockStore.isOofOParenthesesUnlocked()) {
            oOfOHeader.setEnabled(false);
            oOfOIcon.setVisibility(View.GONE);
            hideView(oOfOContent);
        }
    }

    private void restoreExpandedState() {
        if (areasExpanded) {
            setExpandedIcon(1, areasIcon);
            showView(areasContent);
        }
        if (extrasExpanded) {
            setExpandedIcon(1, extrasIcon);
        }
        if (oOfOExpanded) {
            setExpandedIcon(2, oOfOIcon);
            showView(oOfOContent);
        }
    }

    /**
     * All three conditions must hold: no purchase, no stored unlock, and a true isEligible.
     */
    private void maybeShowUnlockButton() {
        if (!package1Purchased &&
                !unlockStore.isOofOParenthesesUnlocked() &&
                connectivityChecker.isEligible()) {
            showUnlockButton();
        }
    }

    /**
     * The button is looked up here rather than in bindViews, so unlockButton stays null until it
     * is first shown.
     */
    private void showUnlockButton() {
        unlockButton = findViewById(ResourceGroup7F0A.unlockButton);
        unlockButton.setOnClickListener(this);
        unlockButton.setVisibility(View.VISIBLE);
    }

    /**
     * An area number other than 1 or 2 leaves the icon unchanged.
     */
    private void setExpandedIcon(int area, ImageView icon) {
        switch (area) {
            case 1:
                icon.setImageResource(ResourceGroup7F07.expandedArrow);
                break;
            case 2:
                icon.setImageResource(ResourceGroup7F07.expandedArrowOofO);
                break;
        }
    }

    private void setCollapsedIcon(int area, ImageView icon) {
        switch (area) {
            case 1:
                icon.setImageResource(ResourceGroup7F07.collapsedArrow);
                break;
            case 2:
                icon.setImageResource(ResourceGroup7F07.collapsedArrowOofO);
                break;
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Changed only on the UI thread, through onPackagePurchased and resetPackageState, and saved
     * across recreation.
     */
    boolean package1Purchased = false;

    BillingClient billingClient;

    /**
     * Holds the last purchase that listed the package product id; handlePurchases reads its
     * acknowledged state from here.
     */
    private Purchase pendingPurchase;

    /**
     * Purchase updates go to an empty listener and are ignored, so only queryPurchases sets the
     * package state. With enablePendingPurchases, pending purchases can be returned, and
     * handlePurchases treats them as not purchased.
     */
    private void setupBillingClient() {
        PurchasesUpdatedListener listener =
                (billingResult, purchases) -> { };

        billingClient =
                BillingClient
                        .newBuilder(this)
                        .setListener(listener)
                        .enablePendingPurchases()
                        .build();
    }

    /**
     * Billing callbacks can run off the main thread, so the flag and view changes are posted to
     * the UI thread.
     */
    private void onPackagePurchased() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                package1Purchased = true;
                unlockPackageUi();
                updateProgress();
            }
        });
    }

    private void resetPackageState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                package1Purchased = false;
                updateProgress();
            }
        });
    }

    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // The result code of the acknowledgement is read and discarded.
        billingClient.acknowledgePurchase(params, billingResult -> billingResult.getResponseCode());
    }

    private void startBillingConnection() {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    // Only a successful setup starts the purchase query; a disconnect triggers no
                    // retry.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryPurchases();
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() { }
            });
        }
    }

    private void queryPurchases() {
        // Returns early when the client is missing or not yet connected.
        if (billingClient == null ||
                !billingClient.isReady()) return;

        // "inapp" limits the query to one-time products, so subscriptions are not returned.
        QueryPurchasesParams params =
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType("inapp")
                        .build();

        billingClient.queryPurchasesAsync(
                params,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(
                            BillingResult result,
                            List<Purchase> purchases) {

                        UnlockablesArea.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlePurchases(result, purchases);
                            }
                        });
                    }
                }
        );
    }

    private void handlePurchases(BillingResult result,
                                        List purchases) {

        // USER_CANCELED and ITEM_ALREADY_OWNED leave package1Purchased unchanged; any other
        // failure clears it.
        if (result.getResponseCode() !=
                BillingClient.BillingResponseCode.OK) {

            if (result.getResponseCode() ==
                    BillingClient.BillingResponseCode.USER_CANCELED ||
                    result.getResponseCode() ==
                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                return;
            }

            resetPackageState();
            return;
        }

        // An empty or null list means nothing is owned, so the flag is cleared.
        if (purchases == null ||
                purchases.isEmpty()) {

            resetPackageState();
            return;
        }

        for (int i = 0; i <= purchases.size() - 1; i++) {

            Purchase purchase =
                    (Purchase) purchases.get(i);

            List skus = purchase.getProducts();

            // A purchase that lists no products clears the flag and the loop moves on. Purchases
            // for other products change nothing.
            if (skus.isEmpty()) {
                resetPackageState();
                continue;
            }

            for (int i2 = 0; i2 <= skus.size() - 1; i2++) {

                String purchasedSku =
                        (String) skus.get(i2);

                if (purchasedSku.equals(
                        "topics_package_1")) {

                    this.pendingPurchase = purchase;

                    // Example: a PURCHASED package that is not yet acknowledged updates the UI
                    // first and is then acknowledged, while a pending one clears the flag instead.
                    if (purchase.getPurchaseState()
                            == Purchase.PurchaseState.PURCHASED) {

                        boolean acknowledged =
                                this.pendingPurchase.isAcknowledged();

                        onPackagePurchased();

                        if (!acknowledged) {
                            acknowledgePurchase(
                                    this.pendingPurchase);
                        }

                    } else {
                        resetPackageState();
                    }
                }
            }
        }
    }

}
