/*
 * Cancel handler for the profile-loading dialog shown by loadProfile; cancelling closes
 * UploadToFacebookActivity before the profile arrives.
 */
package com.taldetor.android.facebook.upload;

import android.content.DialogInterface;

import com.taldetor.android.DebugLog;

class InitCancelListener implements DialogInterface.OnCancelListener
{
	final UploadToFacebookActivity activity;
	InitCancelListener(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog)
    {
		activity.finish();
        DebugLog.log("init fb upload view canceled");
    }
};
