package com.taldetor.android.ui.share;

import java.util.HashMap;

import garteto.util.ProgressHelper;

class ShareUploadThread extends Thread {
	final SaveExportActivity activity;
	final String imageUrlType;
	final int publishAction;

	ShareUploadThread(SaveExportActivity activity, String imageUrlType, int publishAction) {
		this.activity = activity;
		this.imageUrlType = imageUrlType;
		this.publishAction = publishAction;
	}

	@Override
	public void run() {
		final HashMap result = activity.uploadAndShorten(imageUrlType, true);
		ProgressHelper.hideProgress(activity, activity.progressDialog);
		if ("ok".equals(result.get("status"))) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.shareByType(publishAction, (String) result.get("shortUrl"));
				}
			});
		} else {
			activity.runOnUiThread(new ShareMessageRunnable(activity, activity.getString(R.string.whoops_network_connection_error)));
		}
	}
}
