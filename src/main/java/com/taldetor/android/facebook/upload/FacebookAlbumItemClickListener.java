/*
 * Handles a tap on an album row by copying that row's name and id into the activity's current
 * selection, then asking the activity to return its result.
 */
package com.taldetor.android.facebook.upload;

import android.view.View;
import android.widget.AdapterView;

class FacebookAlbumItemClickListener
  implements AdapterView.OnItemClickListener
{
  FacebookAlbumItemClickListener(FacebookChooseAlbumActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // An index error is swallowed, so returnResult still runs with the earlier selection.
      this.activity.currentAlbumName = this.activity.albumNames[paramInt];
      this.activity.currentAlbumId = this.activity.albumIds[paramInt];
    }
    catch (Exception localException)
    {
    }
    this.activity.returnResult();
  }
  
  final FacebookChooseAlbumActivity activity;
}
