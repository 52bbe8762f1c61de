/*
 * Positive-button handler that shows a progress dialog, then asks the fragment's requester to log
 * out, with AccountRemovalListener receiving the outcome.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import android.content.DialogInterface;

import garteto.promo.FragmentActionsListener;

class LogoutYesListener
    implements android.content.DialogInterface.OnClickListener
{

    final LogoutDialogFragment fragment;

    LogoutYesListener(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((FragmentActionsListener)fragment.getActivity()).showProgressDialog("", fragment.getString(R.string.loading_prefix), false);
        // The progress dialog is shown before the logout call is made. The host activity must
        // implement FragmentActionsListener, or the cast above throws ClassCastException.
        fragment.requester.logout(fragment.getActivity(), new AccountRemovalListener(fragment));
    }
}
