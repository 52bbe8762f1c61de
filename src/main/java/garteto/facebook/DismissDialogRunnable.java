/*
 * Clears the fragment's session and starts a new authorization with the default permissions,
 * reporting to a FacebookLoginListener built around this runnable.
 */
package garteto.facebook;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookPermissions;
import garteto.facebook.SessionUtils;

class DismissDialogRunnable
    implements Runnable
{

    final LogoutDialogFragment fragment;

    DismissDialogRunnable(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void run()
    {
        // All three clears happen before authorize, so the new login starts with no token, cookies
        // or saved session.
        fragment.session.setAccessToken(null);
        FacebookCookies.clearCookies(fragment.getActivity());
        SessionUtils.clear(fragment.getActivity());
        fragment.session.authorize(fragment.getActivity(), FacebookPermissions.DEFAULT, new FacebookLoginListener(this));
    }
}
