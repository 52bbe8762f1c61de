/*
 * Passes the post result JSON to PostResultRunnable on the owner's UI thread. The owner must still
 * have an activity here.
 */
package garteto.facebook;

import garteto.facebook.BaseRequestListener;

public class PostResultCallback extends BaseRequestListener
{
    final LoginController owner;
    
    public PostResultCallback(LoginController fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void onComplete(String json, Object state) 
    {
        owner.getActivity().runOnUiThread(new PostResultRunnable(this, json));
    }
}
