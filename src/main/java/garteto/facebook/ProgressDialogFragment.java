/*
 * A progress dialog whose title and message travel in the fragment arguments, so a recreated
 * fragment can read them again.
 */
package garteto.facebook;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment 
{
    
    public static ProgressDialogFragment newInstance(String title, String message)
    {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        // Back presses and outside taps cannot dismiss it; it has to be dismissed in code.
        frag.setCancelable(false);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public ProgressDialog onCreateDialog(Bundle savedInstanceState) 
    {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
