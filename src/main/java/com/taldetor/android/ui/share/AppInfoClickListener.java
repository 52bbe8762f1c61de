package com.taldetor.android.ui.share;

import android.view.View;

import java.util.HashMap;

import garteto.promo.NetworkUtils;

class AppInfoClickListener implements View.OnClickListener {
	final SaveExportActivity activity;
	final HashMap appEntry;

	AppInfoClickListener(SaveExportActivity activity, HashMap appEntry) {
		this.activity = activity;
		this.appEntry = appEntry;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showNetworkError();
			return;
		}
		String packageName = (String) appEntry.get("app_package");
		String referrer = "from=" + activity.appType + "_" + activity.appUid + "&to=" + packageName + "&campaign=export&action=1";
		NetworkUtils.startInstall(activity, packageName, null, null, referrer, activity.appType, activity.appUid);
	}
}
