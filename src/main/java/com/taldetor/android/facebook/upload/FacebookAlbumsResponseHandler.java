/*
 * Parses the response's data array into the activity's parallel albumNames and albumIds arrays. It
 * then either takes the first album and returns the result, or installs a FacebookAlbumListAdapter
 * and shows the list. While the activity is loading, slot 0 is reserved for the app's own album.
 * JSON and Facebook errors are only logged, and the progress dialog is closed.
 */
package com.taldetor.android.facebook.upload;

import android.view.View;

import com.taldetor.android.DebugLog;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.ProgressHelper;

import org.json.JSONArray;
import org.json.JSONException;

class FacebookAlbumsResponseHandler
  implements Runnable
{
  FacebookAlbumsResponseHandler(FacebookAlbumsRequestListener owner, String response)
  {
    this.owner = owner;
    this.response = response;
  }

  public void run()
  {
    try
    {
      JSONArray arrayOfJSONObject = FacebookCookies.parseJson(this.response).getJSONArray("data");
      // An empty data array leaves the old arrays, the progress dialog and the list untouched,
      // except while loading, where the reserved entry is still shown.
      if (arrayOfJSONObject.length() != 0 || this.owner.activity.loading)
      {
        int index;
        if (this.owner.activity.loading)
        {
          // the first entry stands for the app's own album
          this.owner.activity.albumNames = new String[1 + arrayOfJSONObject.length()];
          this.owner.activity.albumIds = new String[1 + arrayOfJSONObject.length()];
          this.owner.activity.albumNames[0] = this.owner.activity.fbAppName;
          this.owner.activity.albumIds[0] = "111";
          index = 1;
        }
        else
        {
          this.owner.activity.albumNames = new String[arrayOfJSONObject.length()];
          this.owner.activity.albumIds = new String[arrayOfJSONObject.length()];
          index = 0;
        }
        // index runs one ahead of i when the reserved slot exists: loading with two albums gives
        // arrays of length 3, filled at indexes 1 and 2.
        for (int i = 0; i < arrayOfJSONObject.length(); i++, index++)
        {
          String str1 = arrayOfJSONObject.getJSONObject(i).getString("id");
          String str2;
          // A missing name falls back to a fixed placeholder, but a missing id throws
          // JSONException and jumps to the handler below with the new arrays only partly filled.
          if (arrayOfJSONObject.getJSONObject(i).has("name"))
            str2 = arrayOfJSONObject.getJSONObject(i).getString("name");
          else
            str2 = "photos.example";
          this.owner.activity.albumNames[index] = str2;
          this.owner.activity.albumIds[index] = str1;
        }
        ProgressHelper.hideProgress(this.owner.activity.activity, this.owner.activity.progressDialog);
        // Index 0 always exists here, since the arrays have at least one slot; while loading, it
        // is the reserved app entry. The list is not shown in this case.
        if (this.owner.autoSelectFirst)
        {
          this.owner.activity.currentAlbumName = this.owner.activity.albumNames[0];
          this.owner.activity.currentAlbumId = this.owner.activity.albumIds[0];
          this.owner.activity.returnResult();
          return;
        }
        this.owner.activity.albumList.setAdapter(new FacebookAlbumListAdapter(this.owner.activity));
        this.owner.activity.albumList.setSelection(0);
        this.owner.activity.albumList.setScrollBarStyle(2);
        this.owner.activity.albumList.setVisibility(View.VISIBLE);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      DebugLog.log(FacebookChooseAlbumActivity.TAG, "JSON Error in response");
      ProgressHelper.hideProgress(this.owner.activity.activity, this.owner.activity.progressDialog);
    }
    catch (FacebookError localFacebookError)
    {
      // The error message goes only to the debug log; the list keeps whatever it showed before.
      DebugLog.log(FacebookChooseAlbumActivity.TAG, "Facebook Error: " + localFacebookError.getMessage());
      ProgressHelper.hideProgress(this.owner.activity.activity, this.owner.activity.progressDialog);
    }
  }

  final FacebookAlbumsRequestListener owner;
  private final String response;
}
