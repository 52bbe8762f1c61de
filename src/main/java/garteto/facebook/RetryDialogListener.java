package garteto.facebook;

import android.content.DialogInterface;
import android.widget.TextView;

import com.taldetor.android.R;

/**
 * Click handler for Yes in the logout confirmation: it shows the removing-data message, then logs
 * the owner out.
 */
class RetryDialogListener implements DialogInterface.OnClickListener 
{
    final LoginController owner;
    
    RetryDialogListener(LoginController fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id)
    {
        // The message view may be missing from the layout, so the text is set only when it is
        // found.
        TextView textView = (TextView)owner.rootView.findViewById(R.id.messageText);
        if (textView != null)
        {
            textView.setText(owner.getString(R.string.pa_msg_removing_account_data));
        }
        // The reply is handled in UserFeedCallback, which posts to the owner's handler.
        owner.graph.logout(owner.getActivity(), new UserFeedCallback(owner));
    }
}
