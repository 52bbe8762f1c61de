package garteto.promo;

import com.taldetor.android.DebugLog;

class StatisticsRequestThread extends Thread {
	private final String url;

	StatisticsRequestThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			DebugLog.log("StatisticsRequestThread - ", url, " -> ", NetworkUtils.get(url));
		} catch (Exception e) {
			DebugLog.log("StatisticsRequestThread - ", url, " failed: ", e);
		}
	}
}
