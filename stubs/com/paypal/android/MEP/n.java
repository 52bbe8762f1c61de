// Stands in for PayPal MEP's invoice (obfuscated n): a list of invoice items.
package com.paypal.android.MEP;

import java.util.ArrayList;
import java.util.List;

public class n {
	private final List<o> items = new ArrayList<o>();

	public List<o> c() {
		return items;
	}
}
