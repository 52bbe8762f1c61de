/*
 * Cancels the dialog whose button was pressed, so any cancel listener set on that dialog also
 * runs, unlike a plain dismiss.
 */
package com.taldetor.android.facebook.upload;

import android.content.DialogInterface;

class FacebookDialogCancelClickListener
  implements DialogInterface.OnClickListener
{
  FacebookDialogCancelClickListener(FacebookChooseAlbumActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }

  final FacebookChooseAlbumActivity activity;
}
