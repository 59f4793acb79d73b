/*
 * Builds a consent dialog from an inflated layout and records the user's answer in
 * PreferenceStore. The layout holds a title, copy text, a tappable link and a message. onCreate
 * creates the store before onCreateDialog builds the view, so both button handlers find it ready.
 * Agreeing stores true, dismisses the dialog and calls the host's setUp. Declining stores false
 * and cancels the dialog, which reaches onCancel and finishes the host activity.
 */
package app.practice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvefen.mathdomainads.MainActivity;

public class AboutDialogFragment extends DialogFragment implements View.OnClickListener {
    PreferenceStore preferences;
    private TextView messageView;
    private Button agreeButton;
    private Button declineButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //instantiate the dialog UI via AlertDialog.Builder()
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with a null parent because AlertDialog.Builder.setView attaches it
        // to the dialog.
        View view = inflater.inflate(ResourceIdsA.consentDialogLayout, null);

        TextView titleTextView = view.findViewById(ResourceGroup7F0A.consentTitleText);
        // A newline and a leading space put the app name on its own line under the consent title.
        String title = getString(ResourceIds.consentTitle) + "\n " + getString(ResourceIds.appName);
        titleTextView.setText(title);

        TextView copiesTextView = view.findViewById(ResourceGroup7F0A.consentCopyText);
        String copies = getString(ResourceIds.consentCopy);
        String firstCopy = getString(ResourceIds.appName) + " " + copies;
        copiesTextView.setText(firstCopy);

        TextView targetTextView = view.findViewById(ResourceGroup7F0A.consentLinkText);
        targetTextView.setText(ResourceIds.consentLink);
        // Without LinkMovementMethod, links in this text are drawn but do not respond to taps.
        targetTextView.setMovementMethod(LinkMovementMethod.getInstance());

        bindViews(view);
        setupMessage(view);

        builder.setView(view);
        return builder.create();

    }



    private void bindViews(View v)
    {
        // This is the same view that setupMessage later fills with the joined message text.
        messageView = v.findViewById(ResourceGroup7F0A.consentMessageText);
        agreeButton = v.findViewById(ResourceGroup7F0A.agreeButton);
        declineButton = v.findViewById(ResourceGroup7F0A.declineButton);
        agreeButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the store exists before either button can be
        // pressed.
        preferences = new PreferenceStore(getActivity());
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    private void onAgree()
    {
        // Consent is stored first, then the dialog is dismissed, then the host's setUp runs. The
        // cast requires the host activity to be a MainActivity.
        preferences.setConsent(true);
        dismiss();
        ((MainActivity)getActivity()).setUp(null);

    }
    private void onDecline()
    {

        preferences.setConsent(false);
        // Unlike dismiss(), cancel() triggers onCancel, which finishes the host activity.
        Dialog dialog = requireDialog();
        dialog.cancel();
    }

    private void setupMessage(View view)
    {

        String baseMessage = getString(ResourceIds.consentMessage);
        String additionalMessage = getString(ResourceIds.consentMessageSuffix);
        String message = baseMessage + " " + additionalMessage;
        TextView message2 = view.findViewById(ResourceGroup7F0A.consentMessageText);
        message2.setText(message);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs on every cancel, whether from the decline button or from any other cancel the
        // dialog allows, and closes the host activity.
        getActivity().finish();
        super.onCancel(dialog);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by reference against the buttons bound in bindViews, and a click from
        // any other view does nothing.
        if(v == agreeButton)
        {
            onAgree();
        }
        else if(v == declineButton)
        {
            onDecline();
        }
    }
}
