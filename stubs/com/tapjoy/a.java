// Stands in for Tapjoy's featured-app notifier (obfuscated a): told of the offer or of the failure.
package com.tapjoy;

public interface a {
	void a(String error);

	void a(ag offer);
}
