/*
 * On a view click, asks the activity to show the dialog with id 46 through its showDialog method.
 */
package com.taldetor.android.facebook.upload;

import android.view.View;

class FacebookShowDialogClickListener
  implements View.OnClickListener
{
  FacebookShowDialogClickListener(FacebookChooseAlbumActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.showDialog(46);
  }

  final FacebookChooseAlbumActivity activity;
}
