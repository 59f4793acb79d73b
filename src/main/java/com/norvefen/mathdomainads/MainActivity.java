/*
 * Home screen of the app. On creation it loads a PreferenceStore and then either shows the welcome
 * dialog or, once consent exists, runs setUp. setUp sets up the ads SDK with a test device id,
 * syncs the bookmark icon and may show the rate prompt. Click handlers take the clicked View and
 * compare it against views found by id, then start the matching activity, open a share or email
 * chooser, or show a confirm dialog. The hasBookmark flag is kept current by refreshBookmarkState
 * on create, restore and resume, and it decides whether the bookmark icon opens a learn area or
 * shows a toast.
 */
package com.norvefen.mathdomainads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import app.practice.AboutDialogFragment;
import practice.DrawableIds;
import practice.LayoutIds;
import app.practice.PreferenceStore;
import app.practice.RewardDialogFragment;
import practice.StringIds;
import practice.ViewIds;

public class MainActivity extends FragmentActivity implements SimpleInfoDialog.ActionListener {
    /**
     * Assigned only by findLogoView, which runs at the end of setUp. Without consent it stays
     * null, so the logo branch in onClickAboutIcon cannot match a real view.
     */
    ImageView logoView;

    /**
     * Mirrors whether the stored bookmark area is non-empty. It is read by the bookmark click
     * branch, so it must be refreshed before that click can be trusted.
     */
    boolean hasBookmark = false;

    /**
     * Created in onCreate before anything else reads it. setUp, the click handlers and the
     * lifecycle refreshes all depend on it being non-null.
     */
    PreferenceStore progress;

    /**
     * Builds a two-button dialog. The third argument is the positive button's label and the fourth
     * is the negative button's label, while the title resource alone selects what the positive
     * button does.
     */
    private void showConfirmDialog(final int titleRes, int messageRes, int imageResId, int buttonRes) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(titleRes).setMessage(messageRes);
        dialogBuilder.setPositiveButton(imageResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dispatch is by title resource identity. A new dialog kind needs its own title id
                // and branch here, or its positive button does nothing.
                if (titleRes == StringIds.linkDialogTitle) {
                    onActionRequested();
                } else if (titleRes == StringIds.storeDialogTitle) {
                    Intent openStore = new Intent(Intent.ACTION_VIEW);
                    openStore.setData(Uri.parse(getString(StringIds.storeUrl)));
                    startActivity(openStore);
                } else if (titleRes == StringIds.privacyDialogTitle) {
                    openPrivacyPolicy();
                }
            }
        });

        // The empty listener only lets the button dismiss the dialog.
        dialogBuilder.setNegativeButton(buttonRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialogBuilder.create().show();
    }

    private void openPrivacyPolicy() {
        Intent openPrivacy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy-policy.html"));
        startActivity(openPrivacy);
    }

    /**
     * Initialize the Ads and add the device test id to admob.
     */
    private void initializeAds() {
        // A single-element list holding the one test device id string resource.
        List<String> testDeviceIds = Arrays.asList(getString(StringIds.testDeviceId));
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        // The configuration must be set before initialize so that it applies to requests made
        // after start-up.
        MobileAds.setRequestConfiguration(configuration);
        // The completion status is ignored, and nothing in this class waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Click handler for the logo; does nothing.
     */
    public void onClickLogo(View view) {
    }

    /**
     * Finds and assigns the logo to a view
     */
    private void findLogoView() {
        logoView = (ImageView) this.findViewById(ViewIds.logo);
    }


    private void showWelcomeDialog() {
        AboutDialogFragment newFragment = new AboutDialogFragment();
        newFragment.show(getSupportFragmentManager(), "dialogWelcome");
    }

    public void refreshBookmarkState() {
        // An empty bookmark area string means no bookmark. Any non-empty value switches the icon
        // to the set drawable and enables the bookmark shortcut.
        if (!progress.getBookmarkLearningArea().isEmpty()) {
            showBookmarkSet();
            hasBookmark = true;
        } else {
            showBookmarkUnset();
            hasBookmark = false;
        }
    }

    public void sendFeedbackEmail() {
        // Use implicit intent
        String email = getString(StringIds.feedbackEmail);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // prompts email clients only
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects a String array, even for a single recipient.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(Intent.createChooser(emailIntent, getString(StringIds.emailChooserTitle)));
    }

    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(StringIds.shareSubject));
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                getString(StringIds.shareText));
        sendIntent.setType("text/plain");

        Intent chooser = Intent.createChooser(sendIntent,
                getString(StringIds.shareChooserTitle));

        startActivity(chooser);
    }

    public void showBookmarkSet() {
        ImageView img = (ImageView) findViewById(ViewIds.bookmarkIcon);
        img.setImageResource(DrawableIds.bookmarkSet);
    }

    public void showBookmarkUnset() {
        ImageView img = (ImageView) findViewById(ViewIds.bookmarkIcon);
        img.setImageResource(DrawableIds.bookmarkUnset);
    }

    /**
     * Runs only once consent exists. On a fresh start it counts the start-up toward the review
     * prompt, whereas a recreation with saved state skips the counting so rotations do not inflate
     * it.
     */
    public void setUp(Bundle savedInstanceState) {

        "GOOGLE".equals("GOOGLE");

        initializeAds();
        refreshBookmarkState();

        // Count start-ups and show the rate prompt once enough have passed
        if (savedInstanceState == null) {
            if (progress.isOkToPromptForReview()) {
                // The count is stored before it is compared. For example, with 5 needed and 4
                // stored, this start writes 5 and the prompt shows. While isOkToPromptForReview
                // stays true, every later fresh start shows it again, because the count keeps
                // growing past the threshold.
                progress.setTotalNoOfStartups(progress.getTotalNoOfStartups() + 1);
                if (progress.getTotalNoOfStartups() >= progress.getNoOfStartupsNeeded()) {
                    RewardDialogFragment optInDialog = new RewardDialogFragment();
                    optInDialog.show(getSupportFragmentManager(), "DialogRatePrompt");
                }
            }
        }
        // Until this runs, logoView is null.
        findLogoView();
    }

    /**
     * Also reached from the link dialog's positive button through showConfirmDialog.
     */
    @Override
    public void onActionRequested() {
        Intent openStore = new Intent(Intent.ACTION_VIEW);
        openStore.setData(Uri.parse(getString(StringIds.linkUrl)));
        startActivity(openStore);
    }

    /**
     * Handles clicks on the bookmark, logo, settings, about and other icons
     */
    public void onClickAboutIcon(View view) {
        Context context;
        Toast toast;
        int duration = Toast.LENGTH_LONG;

        // Each branch compares by reference against the view found by id, so only the exact views
        // in the current layout match.
        if (view == this.findViewById(ViewIds.bookmarkIcon)) {
            CharSequence text = "Bookmark has not been set.";
            context = getApplicationContext();
            if (hasBookmark) {
                // The stored bookmark area id selects the area to open, and FROM_HOME is always
                // true on this path.
                Intent intent = new Intent(this, LearnArea.class);
                intent.putExtra("learn_area_id", progress.getBookmarkLearningArea());
                intent.putExtra("FROM_HOME", hasBookmark);
                startActivity(intent);
                return;
            } else {
                toast = Toast.makeText(context, text, duration);
            }

        } else if (view == logoView) {
            Intent intent = new Intent(this, UnlockablesArea.class);
            startActivity(intent);
            return;
        } else if (view == this.findViewById(ViewIds.settingsIcon)) {
            Intent intent = new Intent(this, com.norvefen.mathdomainads.SettingsHome.class);
            startActivity(intent);
            return;
        } else if (view == this.findViewById(ViewIds.aboutIcon)) {
            Intent intent = new Intent(this, LearnArea.class);
            intent.putExtra("learn_area_id", getString(StringIds.aboutAreaId));
            startActivity(intent);
            return;
        } else if (view == this.findViewById(ViewIds.storeIcon)) {
            int titleId = StringIds.storeDialogTitle;
            int messageId = StringIds.storeDialogMessage;
            int positiveId = StringIds.storeDialogButton;
            int negativeResId = StringIds.dialogCancel;
            showConfirmDialog(titleId, messageId, positiveId, negativeResId);
            return;
        } else if (view == this.findViewById(ViewIds.linkIcon)) {
            int titleId = StringIds.linkDialogTitle;
            int messageId = StringIds.linkDialogMessage;
            int positiveId = StringIds.dialogContinue;
            int negativeResId = StringIds.dialogCancel;
            showConfirmDialog(titleId, messageId, positiveId, negativeResId);
            return;
        } else if (view == this.findViewById(ViewIds.recommendIcon)) {
            shareApp();
            CharSequence text = "Recommend";
            context = getApplicationContext();
            toast = Toast.makeText(context, text, duration);
        } else if (view == this.findViewById(ViewIds.emailIcon)) {
            sendFeedbackEmail();
            CharSequence text = "E-mail";
            context = getApplicationContext();
            toast = Toast.makeText(context, text, duration);
        } else if (view == this.findViewById(ViewIds.privacyIcon)) {
            int titleId = StringIds.privacyDialogTitle;
            int messageId = StringIds.privacyDialogMessage;
            int positiveId = StringIds.dialogContinue;
            int negativeResId = StringIds.dialogCancel;
            showConfirmDialog(titleId, messageId, positiveId, negativeResId);
            return;
        } else {
            return;
        }
        // Only the unset-bookmark, recommend and email branches reach this line, and each of them
        // assigns toast. Every other branch returns earlier.
        toast.show();
    }

    /**
     * Opens the screen for the clicked main topic button
     */
    public void onClickMainMenuTopic(View view) {
        Intent intent;
        // Any view other than the four topic buttons is ignored without starting an activity.
        if (view == this.findViewById(ViewIds.learnButton)) {
            intent = new Intent(this, MenuLearn.class);
        } else if (view == this.findViewById(ViewIds.progressButton)) {
            intent = new Intent(this, MenuProgressArea.class);
        } else if (view == this.findViewById(ViewIds.conceptCheckButton)) {
            intent = new Intent(this, MenuConceptCheck.class);
        } else if (view == this.findViewById(ViewIds.summariesButton)) {
            intent = new Intent(this, MenuSummaries.class);
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * Shows the welcome dialog until consent is given, otherwise sets up the app.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMain);

        progress = new PreferenceStore(this);

        // Without consent, setUp is skipped. The welcome dialog is shown only on a fresh create,
        // so a recreated activity does not stack a second copy.
        if (!progress.hasConsent()) {
            if (savedInstanceState == null) {
                showWelcomeDialog();
            }
        } else {
            setUp(savedInstanceState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-syncs the icon and flag after restoration, independently of setUp.
        refreshBookmarkState();
    }

    @Override
    public void onResume() {
        // Runs on every resume, even before consent, so the bookmark state set on another screen
        // shows up when returning here.
        refreshBookmarkState();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
