package com.taldetor.android.ui.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;

class ShareIntentClickListener extends ResolveInfoShareListener {

	ShareIntentClickListener(SaveExportActivity activity, Intent intent, ResolveInfo resolveInfo) {
		super(activity, intent, resolveInfo);
	}
}
