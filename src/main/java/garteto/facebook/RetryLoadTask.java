package garteto.facebook;

/**
 * Shows the retry control and error code 10001. This throws if owner.listener is null.
 */
class RetryLoadTask implements Runnable
{
    final FacebookFragment owner;
    
    RetryLoadTask(FacebookFragment fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void run() {
        owner.listener.showRetry();
        owner.listener.showErrorCode(10001);
    }
}
