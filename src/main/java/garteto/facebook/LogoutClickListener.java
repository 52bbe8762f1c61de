/*
 * Click handler that ignores the clicked view and only asks the fragment to show its logout
 * dialog.
 */
package garteto.facebook;

import android.view.View;

class LogoutClickListener
    implements android.view.View.OnClickListener
{

    final LogoutDialogFragment fragment;

    LogoutClickListener(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.showLogoutDialog();
    }
}
