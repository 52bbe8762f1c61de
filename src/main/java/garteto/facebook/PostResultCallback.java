package garteto.facebook;

import garteto.facebookapi.BaseRequestListener;

/**
 * Forwards the raw post reply to the UI thread, where PostResultRunnable handles it.
 */
public class PostResultCallback extends BaseRequestListener
{
    final FacebookFragment owner;
    
    public PostResultCallback(FacebookFragment fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void onComplete(String json, Object state) 
    {
        owner.e().runOnUiThread(new PostResultRunnable(this, json));
    }
}
