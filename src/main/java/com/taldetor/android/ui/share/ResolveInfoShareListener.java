package com.taldetor.android.ui.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ResolveInfoShareListener implements View.OnClickListener {
	final SaveExportActivity activity;
	final Intent intent;
	final ResolveInfo resolveInfo;

	ResolveInfoShareListener(SaveExportActivity activity, Intent intent, ResolveInfo resolveInfo) {
		this.activity = activity;
		this.intent = intent;
		this.resolveInfo = resolveInfo;
	}

	@Override
	public void onClick(View v) {
		intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.filePath)));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.subject);
		intent.putExtra(Intent.EXTRA_TEXT, activity.body);
		activity.startActivity(intent);
	}
}
