/*
 * On the dialog button press, reads the album name and description from the two fields given at
 * construction and passes them to the activity's createAlbum.
 */
package com.taldetor.android.facebook.upload;

import android.content.DialogInterface;
import android.widget.EditText;

class FacebookCreateAlbumClickListener
  implements DialogInterface.OnClickListener
{
  FacebookCreateAlbumClickListener(FacebookChooseAlbumActivity activity, EditText edtName, EditText edtDesc)
  {
    this.activity = activity;
    this.edtName = edtName;
    this.edtDesc = edtDesc;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The text is read at click time, so the latest edits are used; empty fields pass as empty
    // strings.
    String str1 = this.edtName.getText().toString();
    String str2 = this.edtDesc.getText().toString();
    this.activity.createAlbum(str1, str2);
  }

  final FacebookChooseAlbumActivity activity;
  private final EditText edtDesc;
  private final EditText edtName;
}
