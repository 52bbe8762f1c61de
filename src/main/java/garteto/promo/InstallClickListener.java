package garteto.promo;

import android.content.Context;
import android.content.DialogInterface;

class InstallClickListener implements DialogInterface.OnClickListener {
	final PromoDialog builder;
	final String leadUrl;
	final String appName;
	final String baseUrl;
	final Context context;
	final String packageName;
	final String promoLabel;

	InstallClickListener(PromoDialog builder, String leadUrl, String appName, String baseUrl, Context context, String packageName, String promoLabel) {
		this.builder = builder;
		this.leadUrl = leadUrl;
		this.appName = appName;
		this.baseUrl = baseUrl;
		this.context = context;
		this.packageName = packageName;
		this.promoLabel = promoLabel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			PromoUtils.showToastText((android.app.Activity) context, context.getString(ResourceHelper.getStringId(context, "no_connection")));
			return;
		}
		new StatisticsRequestThread(leadUrl).start();
		NetworkUtils.startInstall(context, packageName, null, null, promoLabel, baseUrl, appName);
	}
}
