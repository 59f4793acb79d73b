/*
 * Confirmation dialog whose positive button sets the setOofOParenthesesUnlocked and
 * setOofOPemdasUnlocked flags in PreferenceStore, shows a toast and then tells the host through
 * UnlockListener. The store is created in onCreateDialog, so it exists before the button can be
 * pressed.
 */
package com.norvefen.mathdomainads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.practice.PreferenceStore;
import app.practice.ResourceIds;
import app.practice.ResourceIdsA;

public class UnlockNowDialog extends DialogFragment {

    /**
     * Set in onAttach only for hosts that implement UnlockListener.
     */
    UnlockListener unlockListener;
    PreferenceStore unlockStore;

    public interface UnlockListener {
        void onUnlockConfirmed();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        unlockStore = new PreferenceStore(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(ResourceIdsA.dialogUnlockNow, null);

        builder.setView(dialogView)
                .setTitle(getString(ResourceIds.unlockNowTitle))
                .setPositiveButton(getString(ResourceIds.unlockNowButton),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Both flags are written before the host is notified, so the host's handler
                // already sees the unlocked state.
                unlockStore.setOofOParenthesesUnlocked(true);
                unlockStore.setOofOPemdasUnlocked(true);
                Toast.makeText(getActivity(),
                        getString(ResourceIds.unlockedToast),
                        Toast.LENGTH_LONG).show();
                unlockListener.onUnlockConfirmed();
            }
        });

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnlockListener) {
            unlockListener = (UnlockListener) context;
        }
    }
}
