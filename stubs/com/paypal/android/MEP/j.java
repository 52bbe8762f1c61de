// Stands in for PayPal MEP's main class (obfuscated j): keeps the settings, makes buttons, and sends every payment to PayPalActivity, which answers unpaid.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class j {
	private static j instance;
	private final Context context;
	String language;
	int feesPayer;
	boolean shipping;
	boolean dynamicAmount;

	private j(Context context) {
		this.context = context.getApplicationContext();
	}

	public static j a() {
		return instance;
	}

	public static synchronized j a(Context context, String appId, int environment) {
		if (instance == null) instance = new j(context);
		return instance;
	}

	public void a(String language) {
		this.language = language;
	}

	public void a(int feesPayer) {
		this.feesPayer = feesPayer;
	}

	public void b(boolean shipping) {
		this.shipping = shipping;
	}

	public void c(boolean dynamicAmount) {
		this.dynamicAmount = dynamicAmount;
	}

	public q a(Context context, int type, int text) {
		return new q(context);
	}

	public Intent a(s payment, Context context, PayPalResultDelegate delegate) {
		return new Intent(context, PayPalActivity.class).putExtra(PayPalActivity.EXTRA_DELEGATE, delegate);
	}

	public float C() {
		return context.getResources().getDisplayMetrics().density;
	}
}
