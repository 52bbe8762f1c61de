/*
 * Runnable that logs the owner LoginController out when it runs.
 */
package garteto.facebook;

class RefreshTask implements Runnable 
{
    final LoginController owner;

    RefreshTask(LoginController fb)
    {
        this.owner = fb;
    }

    @Override
    public void run() 
    {
        owner.logout();
    }
}
