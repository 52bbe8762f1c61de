/*
 * Asks the activity's PackageManager whether the device declares the live-wallpaper system
 * feature.
 */
package com.taldetor.android.birdland.wallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;

public class LiveWallpaperChecker {
	public static boolean isLiveWallpaperSupported(Activity aActivity) {
		PackageManager packageManager = aActivity.getPackageManager();
		return packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
	}
}
