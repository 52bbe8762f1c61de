// Stands in for PayPal MEP's checkout screen: no payment can be made, so it reports a failure and ends with result 2 (error).
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {
	public static final String EXTRA_DELEGATE = "com.paypal.android.MEP.delegate";
	public static final int RESULT_FAILURE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalResultDelegate delegate = (PayPalResultDelegate) getIntent().getSerializableExtra(EXTRA_DELEGATE);
		if (delegate != null) delegate.onPaymentFailed("FAILED", null, null, "-1", "PayPal is not available");
		setResult(RESULT_FAILURE);
		finish();
	}
}
