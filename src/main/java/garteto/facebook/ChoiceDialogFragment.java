/*
 * Builds an info alert that offers to open Wi-Fi settings. The positive button goes to
 * WifiSettingsClickListener with the hosting activity, and the negative button goes to
 * NoOpClickListener.
 */
package garteto.facebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.taldetor.android.R;

public class ChoiceDialogFragment extends DialogFragment 
{

    public static ChoiceDialogFragment newInstance()
    {
        ChoiceDialogFragment frag = new ChoiceDialogFragment();
        Bundle args = new Bundle();
        // The arguments bundle carries no values; newInstance only attaches an empty one.
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();

        // The activity is read each time the dialog is created, so a recreated fragment hands the
        // current activity to the positive listener.
        return new AlertDialog.Builder(activity)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(R.string.pa_msg_wifi_loging_option_title)
            .setMessage(R.string.pa_msg_wifi_loging_option)
            .setPositiveButton(R.string.pa_label_wifi_loging_option_btn, new WifiSettingsClickListener(this, activity))
            .setNegativeButton(R.string.pa_label_close_btn, new NoOpClickListener(this))
            .create();
    }
}
