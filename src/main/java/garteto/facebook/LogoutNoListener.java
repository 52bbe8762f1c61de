/*
 * Negative-button handler that closes the dialog and changes no session or account state.
 */
package garteto.facebook;

import android.content.DialogInterface;

class LogoutNoListener
    implements android.content.DialogInterface.OnClickListener
{

    final LogoutDialogFragment fragment;

    LogoutNoListener(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Uses cancel rather than dismiss, so an OnCancelListener set on the dialog also runs.
        dialoginterface.cancel();
    }
}
