// Stands in for PayPal MEP's payment (obfuscated s): holds what the app sets.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class s {
	public String currency, recipient, description, merchantName, ipnUrl, memo;
	public BigDecimal subtotal;
	public int paymentType;
	public n invoice;

	public void a(String currency) { this.currency = currency; }
	public void b(String recipient) { this.recipient = recipient; }
	public void a(BigDecimal subtotal) { this.subtotal = subtotal; }
	public void a(int paymentType) { this.paymentType = paymentType; }
	public void a(n invoice) { this.invoice = invoice; }
	public void d(String description) { this.description = description; }
	public void c(String merchantName) { this.merchantName = merchantName; }
	public void e(String ipnUrl) { this.ipnUrl = ipnUrl; }
	public void f(String memo) { this.memo = memo; }
}
