// Stands in for PayPal MEP's invoice item (obfuscated o): name, id, price and quantity.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class o {
	public String name, id;
	public BigDecimal price;
	public int quantity;

	public void a(String name) { this.name = name; }
	public void b(String id) { this.id = id; }
	public void a(BigDecimal price) { this.price = price; }
	public void a(int quantity) { this.quantity = quantity; }
}
