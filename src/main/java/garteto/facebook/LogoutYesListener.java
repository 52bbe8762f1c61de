package garteto.facebook;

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
        ((FragmentActionsListener)fragment.getActivity()).showProgressDialog("", fragment.getString(2131165528), false);
        // The loading indicator is shown first. The logout result goes to AccountRemovalListener.
        fragment.requester.logout(fragment.getActivity(), new AccountRemovalListener(fragment));
    }
}
