/*
 * Shows the listener's dialog, then closes with code 10001. The owner's listener must be set.
 */
package garteto.facebook;

class RetryLoadTask implements Runnable
{
    final LoginController owner;
    
    RetryLoadTask(LoginController fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void run() {
        owner.listener.showDialog();
        owner.listener.onClose(10001);
    }
}
