/*
 * Asks the user to rate the app, in a mode held by manualCall. The default mode shows a "don't
 * show again" row and postpones the next prompt when put off. Manual mode swaps the title and
 * message, hides that row and never postpones. "Rate now" turns prompting off, opens the store URL
 * and shows a thanks toast. "Not now" turns prompting off if the checkbox is ticked; otherwise, in
 * default mode, it raises the stored startup threshold by rewardAmount. A cancel with no button
 * pressed raises the threshold too, in default mode only.
 */
package app.practice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class RewardDialogFragment extends DialogFragment {


    /**
     * This is the number of startups added to the stored threshold on each postponement, so a
     * threshold of 10 becomes 15.
     */
    private final int rewardAmount = 5;
    PreferenceStore preferences;
    /**
     * Both buttons set this flag, and onCancel adds startups only while it is still false.
     */
    private boolean actionTaken = false;
    private boolean manualCall = false;


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Written under the same key onCreate reads back, so the manual flag survives re-creation.
        outState.putBoolean("isManualCall", manualCall);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int title = ResourceIds.rateDialogTitle;
        View v = inflater.inflate(ResourceIdsA.rateDialogLayout, null);
        // In manual mode the don't-show row is gone, so the dialog offers only the two buttons.
        if(manualCall)
        {
            title = ResourceIds.rateDialogManualTitle;
            ((TextView)v.findViewById(ResourceGroup7F0A.rateMessageText)).setText(ResourceIds.rateDialogManualMessage);
            ((LinearLayout)v.findViewById(ResourceGroup7F0A.dontShowRow)).setVisibility(View.GONE);
        }


        builder.setView(v)
                .setTitle(getString(title))
                .setPositiveButton(getString(ResourceIds.rateNowLabel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        actionTaken = true;
                        preferences.setOkToPromptForReview(false);
                        openAppStore();
                        showToast(getString(ResourceIds.rateThanksMessage));


                    }
                })
                .setNegativeButton(getString(ResourceIds.notNowLabel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //not now selected
                        actionTaken = true;
                        // The checkbox is found through the dialog passed to the listener. A
                        // ticked box takes priority and turns prompting off instead of postponing
                        // it.
                        CheckBox dontShowCheckBox = ((Dialog) dialog).findViewById(ResourceGroup7F0A.dontShowCheckBox);
                        boolean uncheckNotNeeded = dontShowCheckBox.isChecked();

                        if (uncheckNotNeeded )
                            preferences.setOkToPromptForReview(false);

                        else if (!manualCall)
                        {
                            preferences.setNoOfStartupsNeeded(preferences.getNoOfStartupsNeeded() + rewardAmount);
                            showToast(getString(ResourceIds.remindLaterMessage));
                        }

                    }
                });
        return builder.create();
    }

    public void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // storeUrl must parse to a URI that an installed app can handle with ACTION_VIEW;
        // otherwise startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(getString(ResourceIds.storeUrl)));
        startActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(),message, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        preferences = new PreferenceStore(getActivity());
        if(savedInstanceState!=null)
        {
            // This restores the mode saved in onSaveInstanceState. It runs before onCreateDialog,
            // so a re-created dialog keeps its manual title and hidden row.
            manualCall  = savedInstanceState.getBoolean("isManualCall");
        }

    }
    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // A cancel adds startups only in default mode and only if no button was pressed, so each
        // dismissal postpones the prompt at most once.
        if(!manualCall && !actionTaken)
        {
            preferences.setNoOfStartupsNeeded(preferences.getNoOfStartupsNeeded() + rewardAmount);
        }
    }

}
