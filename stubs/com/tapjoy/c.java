// Stands in for Tapjoy's featured-app service (obfuscated c): no featured offer is ever available.
package com.tapjoy;

public class c {
	private static final c INSTANCE = new c();

	public static c a() {
		return INSTANCE;
	}

	public void a(a notifier) {
		TapjoyLog.i("TapjoyFeaturedApp", "no featured app available");
		notifier.a("No featured app available");
	}
}
