/*
 * Shows a small information dialog whose header color, title and message are chosen by an integer
 * type, and can ask the hosting activity for a follow-up action. The type comes from the fragment
 * arguments under AppPreferences.dialogSimpleKey on first creation, and from the saved
 * "simpleDialogID" value after recreation. onCreate reads it before onCreateDialog inflates the
 * layout, binds the views and applies the type. The close button is the only interactive view;
 * closing a type 3 dialog also calls the host's onActionRequested before dismissing.
 */
package com.norvefen.mathdomainads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.practice.AppPreferences;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceIds;
import app.practice.ResourceIdsA;

public class SimpleInfoDialog extends DialogFragment implements View.OnClickListener {

    TextView titleText, messageText, closeButton;
    LinearLayout headerLayout;
    LinearLayout contentLayout;
    /**
     * Set in onAttach only when the host context implements ActionListener, and null otherwise;
     * only onClick reads it, and only for type 3.
     */
    ActionListener actionListener;
    /**
     * 0 keeps the inflated layout's own colors and texts; 1, 2 and 3 each replace them in
     * applyDialogType, and any other value behaves like 0.
     */
    int dialogType = 0;

    public interface ActionListener {
        void onActionRequested();
    }

    /**
     * Must run before applyDialogType, which writes into the fields assigned here; the dialog
     * itself handles the close button's clicks.
     */
    private void bindViews(View dialogView) {
        headerLayout = dialogView.findViewById(ResourceGroup7F0A.simpleDialogHeader);
        titleText = dialogView.findViewById(ResourceGroup7F0A.simpleDialogTitle);
        messageText = dialogView.findViewById(ResourceGroup7F0A.simpleDialogMessage);
        contentLayout = dialogView.findViewById(ResourceGroup7F0A.simpleDialogContent);
        closeButton = dialogView.findViewById(ResourceGroup7F0A.simpleDialogClose);
        closeButton.setOnClickListener(this);
    }

    private void applyDialogType() {
        switch (dialogType) {
            case 0:
                break;
            case 1:
                headerLayout.setBackgroundColor(getResources().getColor(
                        ResourceGroup7F0C.simpleDialogOneColor));
                titleText.setText(ResourceIds.simpleDialogOneTitle);
                messageText.setText(ResourceIds.simpleDialogOneMessage);
                messageText.setClickable(false);
                contentLayout.setBackgroundColor(getResources().getColor(
                        ResourceGroup7F0C.simpleDialogOneColor));
                break;
            case 2:
                headerLayout.setBackgroundColor(getResources().getColor(
                        ResourceGroup7F0C.simpleDialogTwoColor));
                titleText.setText(ResourceIds.simpleDialogTwoTitle);
                messageText.setText(ResourceIds.simpleDialogTwoMessage);
                messageText.setClickable(false);
                contentLayout.setBackgroundColor(getResources().getColor(
                        ResourceGroup7F0C.simpleDialogTwoColor));
                break;
            case 3:
                headerLayout.setBackgroundColor(getResources().getColor(
                        ResourceGroup7F0C.simpleDialogThreeColor));
                titleText.setText(ResourceIds.simpleDialogThreeTitle);
                messageText.setText(ResourceIds.simpleDialogThreeMessage);
                messageText.setClickable(false);
                contentLayout.setBackgroundColor(getResources().getColor(
                        ResourceGroup7F0C.simpleDialogThreeColor));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // This key differs from the argument key, so onCreate has to choose the key by whether a
        // saved state exists.
        savedState.putInt("simpleDialogID", dialogType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater =
                getActivity().getLayoutInflater();
        View dialogView =
                inflater.inflate(ResourceIdsA.dialogSimpleInfo,
                        null);
        // The views are bound and styled before setView, so the built dialog already shows the
        // chosen type.
        bindViews(dialogView);
        applyDialogType();
      builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ActionListener can still show the dialog; only closing a
        // type 3 dialog uses the listener.
        if (context instanceof ActionListener) {
            actionListener = (ActionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args;
        String argumentKey;
        // A null saved state means first creation, so the type comes from the arguments; after
        // recreation it comes from the saved value. For example, a dialog opened as type 3 and
        // then rotated comes back as type 3.
        if (savedInstanceState == null) {
            args = getArguments();
            argumentKey = AppPreferences.dialogSimpleKey;
        } else {
            args = savedInstanceState;
            argumentKey = "simpleDialogID";
        }
        dialogType = args.getInt(argumentKey);
    }

    @Override
    public void onClick(View provided) {
        // Only type 3 asks the host for an action; every type dismisses on close, and clicks from
        // any other view are ignored.
        boolean actionWanted = (dialogType == 3);

        if (provided == closeButton) {
            if (actionWanted) {
                actionListener.onActionRequested();
            }
            dismiss();
        }
    }
}
