/*
 * Receives the album-creation response; if parsing succeeds it posts AddAlbumRunnable so the list
 * is reloaded on the UI thread.
 */
package com.taldetor.android.facebook.upload;

import com.taldetor.android.DebugLog;

import org.json.JSONObject;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class CreateAlbumListener extends BaseRequestListener
{
	final FacebookChooseAlbumActivity activity;
    
    public CreateAlbumListener(FacebookChooseAlbumActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onComplete(String response, Object state)
    {    		
    	JSONObject jsonLoaded;
    	
		try
		{
			// A parse failure or FacebookError is only logged, and no reload is started.
			jsonLoaded = FacebookCookies.parseResponse(response);
			
	        DebugLog.log(FacebookChooseAlbumActivity.TAG,"add new album id = " + jsonLoaded);
	        activity.runOnUiThread(new AddAlbumRunnable(this));  
	
		}
		catch (FacebookError fe)
		{
			fe.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
}
