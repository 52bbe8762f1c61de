// Stands in for PayPal MEP's checkout button (obfuscated q): a plain labelled button.
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class q extends Button {
	public q(Context context) {
		super(context);
		setText("PayPal");
	}

	public void a() {
		setEnabled(true);
	}
}
