package garteto.promo;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class AnalyticsTracker {

	private static AnalyticsTracker instance;

	private final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public static void trackSearch() {
		getInstance(null).trackEvent("image_search");
	}

	public void trackEvent(String event) {
		tracker.trackEvent(event, null, null, 0);
	}

	public void trackEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category, action, label, value);
	}

	public void trackView(String page) {
		tracker.trackPageView(page);
	}
}
