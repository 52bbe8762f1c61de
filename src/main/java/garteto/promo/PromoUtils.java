/*
 * Static helpers for the promo code: checking whether a package is installed, sending channel
 * statistics on a background thread, posting toasts and dialogs to an activity's UI thread,
 * setting the wallpaper, and starting threads that fetch the referrer.
 */
package garteto.promo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.taldetor.android.DebugLog;

import java.io.IOException;
import garteto.util.AppConfig;

public class PromoUtils {
	
	static long lastRequestTime = 0;
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// createPackageContext throws NameNotFoundException when no package has that name,
			// which becomes false here.
			context.createPackageContext(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		
		return true;
	}
	
	public static void sendChannelStatistics(Context context, String channel){
		// Without a network the method returns at once and starts no thread.
		if(!NetworkUtils.isNetworkAvailable(context))
			return;
		
		TelephonyManager telephonyManager =
	      (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		String countryId = telephonyManager.getNetworkCountryIso();
		String operator = telephonyManager.getNetworkOperatorName().replace(" ", "%20");
		String simCountryId = telephonyManager.getSimCountryIso();
		String simOperator = telephonyManager.getSimOperatorName().replace(" ", "%20");
		String appType = context.getResources().getString(ResourceHelper.getStringId(context, "app_type"));
		String appName = context.getResources().getString(ResourceHelper.getStringId(context, "app_name_short"));
		DebugLog.log("PHONE#:", telephonyManager.getLine1Number());
		
		StringBuilder sb = new StringBuilder();
		// The URL is promoUrl plus channelStatistics.php, with act_own, socialType, appId and
		// channel appended as query parameters without URL encoding.
		sb.append(AppConfig.promoUrl + "channelStatistics.php?act_own=32");
		sb.append("&socialType=").append(context.getResources().getString(ResourceHelper.getStringId(context, "socialType")));
		sb.append("&appId=").append(appName);
		sb.append("&channel=").append(channel);
		
		String info = sb.toString();
		
		DebugLog.log("sendRemoteMessage - ", telephonyManager.getLine1Number());
	    
	    // The request runs on its own thread, so this method returns without waiting for the
	    // network.
	    new StatisticsRequestThread(info).start();
	}
	
	public static void showToastResId(Activity activity, int resId){
		// Each show helper wraps its work in a Runnable posted with runOnUiThread, so it can be
		// called from any thread.
		activity.runOnUiThread(new ToastResIdRunnable(activity, resId));
	}
	
	public static void showToastText(Activity activity, String text){
		activity.runOnUiThread(new ToastTextRunnable(activity, text));
	}
	
	public static void showDialogResId(Activity activity, int resId){
		activity.runOnUiThread(new DialogResIdRunnable(activity, resId));
	}
	
	public static void showDialogText(Activity activity, String text){
		activity.runOnUiThread(new DialogTextRunnable(activity, text));
	}
	
	public static void setWallpaperBitmap(Context c, Bitmap bitmap)
	{
		try {
			c.setWallpaper(bitmap);
		} catch (IOException e) {
			// A failure to set the wallpaper is only printed and is not passed to the caller.
			e.printStackTrace();
		}
	}
	
	public static void fetchReferrer(Context context)
	{
		new ReferrerFetchThread(context).start();
	}
	
	public static void fetchReferrerWithHandler(Context context, Handler h)
	{
		// Unlike fetchReferrer, this method hands a Handler to its thread.
		new ReferrerSyncThread(context, h).start();
	}
}
