/*
 * Counts answered and correct questions and keeps all-time totals in the "totals" and
 * "totalCorrect" preferences under statsKey. It shows them with a percentage, a grade label and a
 * rank based on volume. A session mode, switched by the receipt icon, counts answers in memory
 * alongside the totals and shows only those, hiding the all-time views; the flag and session
 * counts survive recreation through onCreate and onSaveInstanceState. refreshStats reloads both
 * totals, recomputes the percentage and fills the labels for the active mode, and its results are
 * what the share button puts into its message. recordCorrectAnswer and recordTotalAnswer increment
 * the in-memory totals, so they rely on refreshStats having loaded them first, which
 * onActivityCreated does.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.practice.ResourceIdsA;
import app.practice.ResourceIds;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;

public class FragProgressTable extends Fragment implements View.OnClickListener {
    /**
     * True while session mode is on; the displayed counts, grade and share text all follow this
     * flag.
     */
    private boolean newBool = false;
    private int totalCorrect;
    private int sessionCorrect;
    private int totalAnswered;
    private int sessionTotal;
    private double sessionPercent;
    private double totalPercent;
    private String gradeText;
    /**
     * All-time answered count taken when the fragment was first created and carried across
     * recreation.
     */
    private int initialTotal;
    /**
     * Key under which both totals are stored; it must be set before any load or record call.
     */
    String statsKey;

    public void recordCorrectAnswer() {
        // The in-memory total is incremented and written back, so it must already hold the stored
        // value or the write would replace it with a smaller count.
        totalCorrect++;
        SharedPreferences sharedPref = (getActivity()).getSharedPreferences
                (
                        "totalCorrect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(statsKey, totalCorrect);
        editor.commit();
        // Session counts only advance in session mode.
        if (newBool) {
            sessionCorrect++;
        }
    }
    public void recordTotalAnswer() {
        totalAnswered++;
        SharedPreferences sharedPref = (getActivity()).getSharedPreferences
                (
                        "totals", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(statsKey, totalAnswered);
        editor.commit();
        if (newBool) {
            sessionTotal++;
            // The first answer of a session switches the icon away from the empty-session look,
            // matching what onActivityCreated shows for a non-empty session.
            if (sessionTotal == 1) {
                ImageView receiptIcon = (getView()).findViewById(ResourceGroup7F0A.newSessionButton);
                receiptIcon.setImageResource(ResourceGroup7F07.ic_receipt_black_24dp);
            }
        }
    }

    public int getTotalAnswered() {
        return totalAnswered;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("newBool", newBool);
        outState.putInt("newCorr", sessionCorrect);
        outState.putInt("newTot", sessionTotal);
        outState.putInt("initialTotal", initialTotal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIdsA.fragment_progress_table, container, false);

        return view;
    }

    public void hideStatsViews() {
        (getView()).findViewById(ResourceGroup7F0A.rankTitleText).setVisibility(View.GONE);
        (getView()).findViewById(ResourceGroup7F0A.rankText).setVisibility(View.GONE);
        (getView()).findViewById(ResourceGroup7F0A.allTimeStatsText).setVisibility(View.GONE);
        (getView()).findViewById(ResourceGroup7F0A.allTimeStatsLabel).setVisibility(View.GONE);
    }

    public void refreshStats() {
        loadTotalCorrect();
        loadTotalAnswered();
        computeTotalPercent();
        // All-time mode grades the overall percentage and also shows the rank; session mode grades
        // only the session and leaves the hidden rank views alone.
        if (!newBool) {
            showGrade(totalPercent);
            showTotalGrade();
        } else if (newBool) {
            // Zero answers would divide by zero, so the percentage is forced to 0; otherwise, e.g.
            // 9 correct of 12 gives 75.0.
            if (sessionTotal == 0) {
                sessionPercent = 0;
            } else {
                sessionPercent = 100.0 * ((double) sessionCorrect / (double) sessionTotal);
            }
            showGrade(sessionPercent);
        }
        TextView newCorrFlat = (TextView) (getView()).
                findViewById(ResourceGroup7F0A.correctCountText);
        TextView newTotFlat = (TextView) (getView()).
                findViewById(ResourceGroup7F0A.totalCountText);
        TextView newPercentFlat = (TextView) (getView()).
                findViewById(ResourceGroup7F0A.percentText);
        if (!newBool) {
            newCorrFlat.setText(Integer.toString(totalCorrect));
            newTotFlat.setText(Integer.toString(totalAnswered));
            // The "%.2f%%" format shows two decimals and a percent sign, e.g. 87.5 becomes 87.50%.
            newPercentFlat.setText(String.format("%.2f%%", totalPercent));
        } else if (newBool) {
            newCorrFlat.setText(Integer.toString(sessionCorrect));
            newTotFlat.setText(Integer.toString(sessionTotal));
            newPercentFlat.setText(String.format("%.2f%%", sessionPercent));
        }
    }

    public void loadTotalCorrect() {
        // Reads 0 when nothing is stored for statsKey.
        totalCorrect =  (getActivity())
                .getSharedPreferences
                        ("totalCorrect", Context.MODE_PRIVATE).getInt(statsKey, 0);
    }

    public void computeTotalPercent() {
        // Same zero guard as the session branch; e.g. 7 of 8 gives 87.5.
        if (totalAnswered != 0) {
            totalPercent =  (100.0 * ((double) totalCorrect /
                    (double) totalAnswered));
        } else {
            totalPercent  = 0;
        }
    }

    public void loadTotalAnswered() {
        totalAnswered =  (getActivity())
                .getSharedPreferences
                        ("totals", Context.MODE_PRIVATE).getInt(statsKey, 0);

    }

    public void showGrade(double score) {
        int resId;
        // Bands are checked from the top, so each score lands in the highest band it reaches. For
        // example, 18 of 20 is exactly 90.0 and gets grade90, while 89.99 falls to grade87.
        if (score >= 100) {
            resId = ResourceIds.grade100;
        } else if (score >= 97) {
            resId = ResourceIds.grade97;
        } else if (score >= 94) {
            resId = ResourceIds.grade94;
        } else if (score >= 90) {
            resId = ResourceIds.grade90;
        } else if (score >= 87) {
            resId = ResourceIds.grade87;
        } else if (score >= 84) {
            resId = ResourceIds.grade84;
        } else if (score >= 80) {
            resId = ResourceIds.grade80;
        } else if (score >= 77) {
            resId = ResourceIds.grade77;
        } else if (score >= 74) {
            resId = ResourceIds.grade74;
        } else if (score >= 70) {
            resId = ResourceIds.grade70;
        } else if (score >= 67) {
            resId = ResourceIds.grade67;
        } else if (score >= 64) {
            resId = ResourceIds.grade64;
        } else if (score >= 60) {
            resId = ResourceIds.grade60;
        } else if (score >= 57) {
            resId = ResourceIds.grade57;
        } else if (score >= 54) {
            resId = ResourceIds.grade54;
        } else {
            resId = ResourceIds.gradeBelow54;
        }
        gradeText = getString(resId);
        // && binds tighter than ||, so this reads as "no answers in the active mode", and it
        // replaces the band chosen above, which for a zero score would be the lowest.
        if (!newBool && totalAnswered == 0 || newBool && sessionTotal == 0) {
            gradeText = getString(ResourceIds.gradeNone);
        }
        TextView display = getView().findViewById(ResourceGroup7F0A.gradeLabel);
        // gradeText also stays in the field and is reused in the share message.
        display.setText(gradeText);
    }

    public void showTotalGrade() {
        int resId;
        // Rank depends only on the all-time number answered, not on accuracy; e.g. 300 answered is
        // below 303, so it gets rank244.
        if (totalAnswered >= 5000) {
            resId = ResourceIds.rank5000;
        } else if (totalAnswered >= 3500) {
            resId = ResourceIds.rank3500;
        } else if (totalAnswered >= 2928) {
            resId = ResourceIds.rank2928;
        } else if (totalAnswered >= 2448) {
            resId = ResourceIds.rank2448;
        } else if (totalAnswered >= 2044) {
            resId = ResourceIds.rank2044;
        } else if (totalAnswered >= 1706) {
            resId = ResourceIds.rank1706;
        } else if (totalAnswered >= 1422) {
            resId = ResourceIds.rank1422;
        } else if (totalAnswered >= 1183) {
            resId = ResourceIds.rank1183;
        } else if (totalAnswered >= 983) {
            resId = ResourceIds.rank983;
        } else if (totalAnswered >= 815) {
            resId = ResourceIds.rank815;
        } else if (totalAnswered >= 674) {
            resId = ResourceIds.rank674;
        } else if (totalAnswered >= 556) {
            resId = ResourceIds.rank556;
        } else if (totalAnswered >= 456) {
            resId = ResourceIds.rank456;
        } else if (totalAnswered >= 373) {
            resId = ResourceIds.rank373;
        } else if (totalAnswered >= 303) {
            resId = ResourceIds.rank303;
        } else if (totalAnswered >= 244) {
            resId = ResourceIds.rank244;
        } else if (totalAnswered >= 194) {
            resId = ResourceIds.rank194;
        } else if (totalAnswered >= 153) {
            resId = ResourceIds.rank153;
        } else if (totalAnswered >= 118) {
            resId = ResourceIds.rank118;
        } else if (totalAnswered >= 89) {
            resId = ResourceIds.rank89;
        } else if (totalAnswered >= 65) {
            resId = ResourceIds.rank65;
        } else if (totalAnswered >= 44) {
            resId = ResourceIds.rank44;
        } else if (totalAnswered >= 27) {
            resId = ResourceIds.rank27;
        } else if (totalAnswered >= 12) {
            resId = ResourceIds.rank12;
        } else {
            resId = ResourceIds.rankBelow12;
        }
        String gradeText2 = getString(resId);
        TextView display = getView().findViewById(ResourceGroup7F0A.rankText);
        display.setText(gradeText2);
    }

    public void showStatsViews() {
        (getView()).findViewById(ResourceGroup7F0A.rankTitleText).setVisibility(View.VISIBLE);
        (getView()).findViewById(ResourceGroup7F0A.rankText).setVisibility(View.VISIBLE);
        (getView()).findViewById(ResourceGroup7F0A.allTimeStatsText).setVisibility(View.VISIBLE);
        (getView()).findViewById(ResourceGroup7F0A.allTimeStatsLabel).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the listeners are set, so the totals are loaded from preferences before any
        // answer can be recorded.
        refreshStats();
        ImageView receiptIcon = (getView()).findViewById(ResourceGroup7F0A.newSessionButton);
        if (savedInstanceState != null) {
            // On recreation the earlier snapshot is kept rather than retaken from the current
            // total.
            initialTotal = savedInstanceState.getInt("initialTotal", initialTotal);

            // onCreate has already restored newBool and the session counts, so the icon and hidden
            // views match the session state from before recreation.
            if (newBool) {
                if (sessionTotal >= 1) {
                    receiptIcon.setImageResource(ResourceGroup7F07.ic_receipt_black_24dp);
                } else if (sessionTotal == 0) {
                    receiptIcon.setImageResource(ResourceGroup7F07.ic_receipt_green_24dp);

                }
                hideStatsViews();
            }
        } else {
            // First creation: takes the snapshot from the total that refreshStats just loaded.
            initialTotal = getTotalAnswered();
        }

        receiptIcon.setOnClickListener(this);
        (getView()).findViewById(ResourceGroup7F0A.shareButton).setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here, before onActivityCreated, so its refreshStats already uses the session
        // mode and counts.
        if (savedInstanceState != null) {
            newBool = savedInstanceState.getBoolean("newBool", newBool);
            sessionCorrect = savedInstanceState.getInt("newCorr", sessionCorrect);
            sessionTotal = savedInstanceState.getInt("newTot", sessionTotal);

        }
    }

    @Override
    public void onClick(View v) {
        ImageView receiptIcon = (getView()).findViewById(ResourceGroup7F0A.newSessionButton);
        // Three cases: when off, session mode turns on; when on with answers, it stays on and only
        // restarts the session; when on with no answers, it turns off and the all-time views
        // return. So two taps from a running session lead back to all-time mode.
        if (v == receiptIcon) {
            //toggle newBool and choice of icon
            //also reset newBool summary stats
            if (newBool == false) {
                newBool = true;
                receiptIcon.setImageResource(ResourceGroup7F07.ic_receipt_green_24dp);
                hideStatsViews();
            } else if (newBool && sessionTotal > 0) {
                receiptIcon.setImageResource(ResourceGroup7F07.ic_receipt_green_24dp);
            } else if (newBool && sessionTotal == 0) {
                newBool = false;
                receiptIcon.setImageResource(ResourceGroup7F07.ic_receipt_white_24dp);
                showStatsViews();

            }
            // Each tap clears the session counts, whichever case ran, then refreshes the labels
            // and resets the activity's banner; the cast needs a PracticeSimplifyNoVariables host.
            sessionCorrect = 0;
            sessionTotal = 0;
            refreshStats();
            ((PracticeSimplifyNoVariables) getActivity()).resetBanner();
        } else {
            // The topic name stays empty unless the host is a PracticeSimplifyNoVariables.
            String topicName = "";
            if (getActivity() instanceof PracticeSimplifyNoVariables) {
                topicName = getString(ResourceIds.simplifyNovariablesUpper);
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, (getString(ResourceIds.mathTopicsUpper)));
            // The message uses the active mode's counts, plus gradeText and the percentage from
            // the last refreshStats, so it matches what is on screen.
            if (newBool) {
                String sbTemp = getString(ResourceIds.preScore) + topicName + getString(ResourceIds.aboutScore)
                        + Integer.toString(sessionCorrect) +
                        getString(ResourceIds.outofWord) + Integer.toString(sessionTotal)
                        + getString(ResourceIds.onQuestionsOp) + String.format("%.2f%%", sessionPercent) +
                        getString(ResourceIds.forScoreOp) + gradeText + getString(ResourceIds.endgrade);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sbTemp);
            } else if (!newBool) {
                String sbTemp = getString(ResourceIds.preScore) + topicName + getString(ResourceIds.aboutScore) +
                        Integer.toString(totalCorrect) +
                        getString(ResourceIds.outofWord) + Integer.toString(totalAnswered)
                        + getString(ResourceIds.onQuestionsOp) + String.format("%.2f%%", totalPercent)
                        + getString(ResourceIds.forScoreOp) + gradeText + getString(ResourceIds.endgrade);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sbTemp);
            }
            // The chooser lets the user pick which app receives the plain-text message.
            startActivity(Intent.createChooser(sendIntent, getString(ResourceIds.share)));
            Toast toast = Toast.makeText(getActivity(), "Share", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void onClickShareResults(View v) {
    }

    public void onClickNewSession(View v) {
    }

}
