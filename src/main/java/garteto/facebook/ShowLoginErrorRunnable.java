/*
 * Asks the host activity to show its dialog. The activity must implement FragmentActionsListener,
 * otherwise the cast throws ClassCastException.
 */
package garteto.facebook;

import garteto.promo.FragmentActionsListener;

class ShowLoginErrorRunnable
    implements Runnable
{

    final LogoutDialogFragment fragment;

    ShowLoginErrorRunnable(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void run()
    {
        ((FragmentActionsListener)fragment.getActivity()).showDialog();
    }
}
