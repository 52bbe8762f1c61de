package com.taldetor.android.ui.share;

import android.content.DialogInterface;
import android.content.Intent;

class ShareDialogClickListener implements DialogInterface.OnClickListener {
	final SaveExportActivity activity;

	ShareDialogClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.appSessionFbToken == null) {
			Intent intent = new Intent();
			intent.setClassName(activity.getPackageName(), "com.taldetor.android.facebook.activity.FacebookControllerActivity");
			intent.putExtra("fbAppId", activity.fbAppId);
			intent.putExtra("method", "fbConnect");
			activity.startActivityForResult(intent, which == 0 ? 36 : 37);
		} else if (which == 0) {
			activity.shareToFacebookPhoto();
		} else {
			activity.shareToFacebook();
		}
	}
}
