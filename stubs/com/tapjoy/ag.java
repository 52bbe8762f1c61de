// Stands in for Tapjoy's featured-app offer (obfuscated ag): description, name, amount, icon URL and click URL.
package com.tapjoy;

public class ag {
	public String a;
	public String c;
	public int e;
	public String f;
	public String g;
}
