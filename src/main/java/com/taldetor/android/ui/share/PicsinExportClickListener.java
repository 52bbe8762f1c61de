package com.taldetor.android.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;

class PicsinExportClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	PicsinExportClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PromoUtils.isPackageInstalled(activity, activity.picsinPackage)) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.setPackage(activity.picsinPackage);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.filePath)));
			activity.startActivity(intent);
		} else if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showNetworkError();
		} else {
			NetworkUtils.startInstall(activity, activity.picsinPackage, null, null, activity.campaignParams, activity.appType, activity.appUid);
		}
	}
}
