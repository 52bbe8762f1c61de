/*
 * Returns false below API level 5. Otherwise it returns LiveWallpaperChecker's system-feature
 * answer.
 */
package com.taldetor.android.birdland.wallpaper;

import android.app.Activity;
import android.os.Build;

public class LiveWallpaperSupport {
	public static boolean isSupported(Activity aActivity){
		boolean isSupported = false;
		if (Build.VERSION.SDK_INT >= 5){
			isSupported = LiveWallpaperChecker.isLiveWallpaperSupported(aActivity);
		}	
		return isSupported;
	}
}
