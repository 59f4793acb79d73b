/*
 * Shows one of several rule summaries picked by the integer extra SUMMARY_ID. onCreate binds the
 * summary text view, then bindSummaryTitle fills it and sets the titleText string, and
 * bindSummaryContent sets the heading view. Id 3 also fills and reveals an image and two extra
 * text views. An id without a case leaves the layout's text as it was, while onResume stamps
 * resumeTime and onPause zeroes both timing fields.
 */
package com.norvefen.mathdomainads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import practice.Colors;
import practice.Drawables;
import practice.Ids;
import practice.Layouts;
import practice.Strings;

public class Summaries extends Activity {

    /**
     * Read from the SUMMARY_ID extra; values 0 to 9 have cases in both bind methods, and any other
     * value changes nothing.
     */
    int summaryId;

    Bundle extras;
    String titleText;
    long resumeTime;
    long accumulatedTime;

    TextView summaryTextView;

    private void bindViews() {
        summaryTextView = (TextView) findViewById(Ids.summaryTextView);
    }

    private void resetTimers() {
        resumeTime = 0;
        accumulatedTime = 0;
    }

    /**
     * Sets the heading for the chosen summary. Every case except 3 only picks a string resource
     * for titleTextView. Case 3 instead fills the title, image and two extra text views and makes
     * them visible, returning before the shared setText. For example, summaryId 9 puts
     * messageSixteen in the heading.
     */
    public void bindSummaryContent() {
        TextView titleTextView = (TextView) findViewById(Ids.titleTextView);
        TextView summaryTV0 = (TextView) findViewById(Ids.summaryTV0);
        TextView summaryTV1 = (TextView) findViewById(Ids.summaryTV1);

        int messageResId;
        switch (summaryId) {
            case 0:
                messageResId = Strings.messageOne;
                break;
            case 1:
                messageResId = Strings.messageTwo;
                break;
            case 2:
                messageResId = Strings.messageThree;
                break;
            case 3: {
                // The image and the two extra text views get content and visibility only in this
                // case.
                titleTextView.setText(Strings.messageFour);

                ImageView imageView = findViewById(Ids.imageView);
                imageView.setImageResource(Drawables.ct_rules_1);

                summaryTV0.setText(Strings.messageFive);
                summaryTV1.setText(Strings.messageSix);

                imageView.setVisibility(View.VISIBLE);
                summaryTV0.setVisibility(View.VISIBLE);
                summaryTV1.setVisibility(View.VISIBLE);

                return;
            }
            case 4:
                messageResId = Strings.messageSeven;
                break;
            case 5:
                messageResId = Strings.messageEight;
                break;
            case 6:
                messageResId = Strings.messageNine;
                break;
            case 7:
                messageResId = Strings.messageTen;
                break;
            case 8:
                messageResId = Strings.messageEleven;
                break;
            case 9:
                messageResId = Strings.messageSixteen;
                break;
            default:
                return;
        }
        titleTextView.setText(messageResId);
    }

    /**
     * Fills summaryTextView and sets titleText, which starts as message0. Cases 1, 3 and 9 set the
     * text directly, override titleText (message1, message1 and message3) and return; the other
     * cases pick a resource that is applied after the switch. For example, summaryId 4 leaves
     * titleText as message0 and shows message_summary4.
     */
    public void bindSummaryTitle() {
        titleText = getString(Strings.message0);
        TextView targetView;
        int resId;

        switch (summaryId) {
            case 0:
                targetView = summaryTextView;
                resId = Strings.message_summary0;
                break;
            case 1:
                summaryTextView.setText(Strings.message_summary1);
                titleText = getString(Strings.message1);
                return;
            case 2:
                targetView = summaryTextView;
                resId = Strings.message_summary2;
                break;
            case 3:
                summaryTextView.setText(Strings.message_summary3);
                titleText = getString(Strings.message1);
                return;
            case 4:
                targetView = summaryTextView;
                resId = Strings.message_summary4;
                break;
            case 5:
                targetView = summaryTextView;
                resId = Strings.message_summary5;
                break;
            case 6:
                targetView = summaryTextView;
                resId = Strings.message_summary6;
                break;
            case 7:
                targetView = summaryTextView;
                resId = Strings.message_summary7;
                break;
            case 8:
                targetView = summaryTextView;
                resId = Strings.message_summary8;
                break;
            case 9:
                summaryTextView.setText(Strings.message_summary9);
                titleText = getString(Strings.message3);
                return;
            default:
                return;
        }
        targetView.setText(resId);
    }

    /**
     * Clearing translucency and setting the draw-backgrounds flag lets the cyan status bar colour
     * and the summaries navigation bar colour take effect.
     */
    public void applyWindowStyle() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, Colors.colorPrimaryDarkCyan));
        window.setNavigationBarColor(ContextCompat.getColor(this, Colors.colorNavigationBarSummaries));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.screen_practice_summaries);
        extras = getIntent().getExtras();
        summaryId = extras.getInt("SUMMARY_ID");
        applyWindowStyle();
        // bindViews must run before bindSummaryTitle, which writes to summaryTextView.
        bindViews();
        bindSummaryTitle();
        bindSummaryContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stamps the moment the screen became visible; onPause clears it through resetTimers.
        resumeTime = System.currentTimeMillis();
    }
}
