/*
 * Calls the controller's showAlbums(false) and prints any exception instead of letting it escape
 * run.
 */
package garteto.facebook;

class RefreshAccountsRunnable
    implements Runnable
{

    final LoginController owner;

    RefreshAccountsRunnable(LoginController logincontroller)
    {
        owner = logincontroller;
    }

    @Override
    public void run()
    {
        try
        {
            owner.showAlbums(false);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
