// Stands in for PayPal MEP's PayPal library status: it initializes offline and never takes a payment.
package com.paypal.android.MEP;

public class PayPal {
	private static final PayPal INSTANCE = new PayPal();

	public static PayPal getInstance() {
		return INSTANCE;
	}

	public boolean isLibraryInitialized() {
		return j.a() != null;
	}
}
