/*
 * Shows an informational AlertDialog built from an inflated layout, with a title and one positive
 * button. The button's handler is empty, so tapping it only closes the dialog through
 * AlertDialog's default button handling. onAttach and onCreate just defer to the superclass.
 */
package app.practice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;

public class InfoDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with a null parent because setView attaches it to the dialog.
        builder.setView(inflater.inflate(ResourceIdsA.infoDialogLayout, null))
                .setTitle(getString(ResourceIds.infoDialogTitle))
                .setPositiveButton(getString(ResourceIds.okLabel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        return builder.create();
    }
    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
