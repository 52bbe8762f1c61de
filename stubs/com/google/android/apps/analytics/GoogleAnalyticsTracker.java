// Stands in for Google Analytics' legacy GoogleAnalyticsTracker (libGoogleAnalytics.jar): records events locally, sends nothing.
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void trackEvent(String category, String action, String label, int value) {
		events.add(category + "/" + action + "/" + label + "/" + value);
	}

	public void trackPageView(String page) {
		events.add(page);
	}
}
