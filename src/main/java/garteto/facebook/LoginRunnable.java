/*
 * Starts authorization on the controller's session with the default permissions, passing the
 * removeAll flag unchanged to the LoginCallback that receives the result.
 */
package garteto.facebook;

import garteto.facebook.FacebookPermissions;

class LoginRunnable
    implements Runnable
{

    final LoginController owner;
    private final boolean removeAll;

    LoginRunnable(LoginController logincontroller, boolean flag)
    {
        owner = logincontroller;
        removeAll = flag;
    }

    @Override
    public void run()
    {
        owner.session.authorize(owner.getActivity(), FacebookPermissions.DEFAULT, new LoginCallback(this, removeAll));
    }
}
