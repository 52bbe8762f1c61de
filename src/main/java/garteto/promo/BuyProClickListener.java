package garteto.promo;

import android.content.Context;

class BuyProClickListener extends InstallClickListener {

	BuyProClickListener(PromoDialog builder, String leadUrl, String appName, String baseUrl, Context context, String packageName, String promoLabel) {
		super(builder, leadUrl, appName, baseUrl, context, packageName, promoLabel);
	}
}
