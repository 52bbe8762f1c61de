/*
 * Runs on a background thread over the owner's shared promoApps list; for each app it calls
 * TaldetorManager's refresh, then NetworkUtils.loadDrawable on the icon and screenshot URLs.
 */
package com.taldetor.android.promo;

import garteto.promo.NetworkUtils;

import garteto.session.TaldetorManager;

class AppImageCacheThread extends Thread {
	final PromoAppManager owner;

	AppImageCacheThread(PromoAppManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// size() is read again on every pass, so the loop follows the list as AppListFetchThread
		// replaces its contents.
		for (int i = 0; i < this.owner.promoApps.size(); i++) {
			PromoApp app = (PromoApp) this.owner.promoApps.get(i);
			TaldetorManager.getInstance().refresh();
			String iconUrl = app.getIconUrl();
			String screenshotUrl = app.getScreenshotUrl();
			// The returned drawables are discarded, so only what loadDrawable does internally
			// matters here.
			NetworkUtils.loadDrawable(iconUrl, true);
			NetworkUtils.loadDrawable(screenshotUrl, true);
		}
	}
}
