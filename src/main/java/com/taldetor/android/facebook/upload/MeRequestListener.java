/*
 * Handles the graph "me" response for UploadToFacebookActivity. A token error or FacebookError
 * ends the activity with result code 128. Otherwise the user's id is stored in the activity, and
 * the name and profile-picture HTML are posted to the UI thread through FacebookAlbumHtmlUpdater.
 */
package com.taldetor.android.facebook.upload;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.AppConfig;

public class MeRequestListener extends BaseRequestListener
{
    final UploadToFacebookActivity activity;
    
    public MeRequestListener(UploadToFacebookActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onComplete(final String response, final Object state)
    {
    	JSONObject jsonLoaded;
    	try
    	{
		    // The raw response is checked for an error object before parsing, and only the two
		    // matching message texts end the screen; other errors fall through to
		    // FacebookCookies.parseResponse.
		    JSONObject jError = new JSONObject(response);
			if(jError.has("error") ) {
				String errorText = jError.getJSONObject("error").getString("message");
				if( errorText.contains("validating access token") || 
						errorText.contains("Invalid access token")){//Invalid access token
					Intent data = new Intent();
					activity.setResult(128,data );
					activity.finish();
					return;
				}
			}
			
    		jsonLoaded = FacebookCookies.parseResponse(response);
    		final String userName = jsonLoaded.getString("name");
    		// Set here so the album screen and tag screen launched later receive the graph id.
    		activity.userId = jsonLoaded.getString("id");
    		activity.profileWebView.getSettings().setJavaScriptEnabled(true);
    		String imgUrl = AppConfig.facebookGraphUrl + jsonLoaded.getString("id") + "/picture?type=square";	
    		
    		String profileHtml = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:35px;height:35px;float:left;background-color: #000000;background-repeat:no-repeat;background-position:center center;\"><img src='"+imgUrl+"' style=\"width:35px;height:35px;\" /></div></body></html>";
    		
    		activity.runOnUiThread(new FacebookAlbumHtmlUpdater(this, userName, profileHtml));
    		
    	}
    	catch (JSONException e)
    	{
    		// A malformed response is only logged, and the header is not filled.
    		e.printStackTrace();    		    		
    	}
    	catch (FacebookError fe)
    	{
    		fe.printStackTrace();
			Intent data = new Intent();
			activity.setResult(128,data );
			activity.finish();
    	}
    }
}
