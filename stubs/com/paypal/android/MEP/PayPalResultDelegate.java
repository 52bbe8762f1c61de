// Stands in for PayPal MEP's PayPalResultDelegate: the app's payment-result callback, told only of failures here.
package com.paypal.android.MEP;

import java.io.Serializable;

public interface PayPalResultDelegate extends Serializable {
	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);
}
