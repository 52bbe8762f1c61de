/*
 * When the dialog it is attached to is cancelled, this finishes the Android activity held by the
 * FacebookChooseAlbumActivity and logs the cancellation.
 */
package com.taldetor.android.facebook.upload;

import android.content.DialogInterface;

import com.taldetor.android.DebugLog;

class FacebookChooseAlbumCancelListener
  implements DialogInterface.OnCancelListener
{
  FacebookChooseAlbumCancelListener(FacebookChooseAlbumActivity activity)
  {
    this.activity = activity;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.activity.finish();
    DebugLog.log("init fb upload view canceled");
  }

  final FacebookChooseAlbumActivity activity;
}
