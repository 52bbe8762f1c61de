package garteto.payment;

import com.paypal.android.MEP.PayPalResultDelegate;
import com.taldetor.android.DebugLog;

public class PaymentResultDelegate implements PayPalResultDelegate {
	private static final long serialVersionUID = 1L;

	@Override
	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage) {
		DebugLog.error("PayPal payment failed: " + paymentStatus + " " + errorID + " " + errorMessage);
	}
}
