package com.taldetor.android.ui.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import com.taldetor.android.DebugLog;

import garteto.util.ShareIntents;

class ShareLauncher {

	private static Intent facebookIntent(Activity activity, String className, String fbAppId, String path, boolean showPicsin, String itemCode) {
		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(), className);
		intent.putExtra("fbAppId", fbAppId);
		intent.putExtra("path", path);
		intent.putExtra("showPicsin", showPicsin);
		intent.putExtra("itemCode", itemCode);
		return intent;
	}

	static void startFacebookUpload(String fbAppId, String appName, String fbAppName, String path, String category, int requestCode, Activity activity, boolean showPicsin, String itemCode) {
		Intent intent = facebookIntent(activity, "com.taldetor.android.facebook.upload.UploadToFacebookActivity", fbAppId, path, showPicsin, itemCode);
		intent.putExtra("fbAppName", fbAppName);
		intent.putExtra("picsinCategory", category);
		activity.startActivityForResult(intent, requestCode);
	}

	static void startFacebookWallPost(String fbAppId, String appName, String path, int requestCode, Activity activity, boolean showPicsin, String itemCode) {
		startFacebookFriendPost(fbAppId, appName, path, null, null, null, null, false, requestCode, activity, showPicsin, itemCode);
	}

	static void startFacebookFriendPost(String fbAppId, String appName, String path, String category, String friendId, String friendName, String userId,
			boolean postDirectly, int requestCode, Activity activity, boolean showPicsin, String itemCode) {
		Intent intent = facebookIntent(activity, "com.taldetor.android.facebook.activity.FacebookWallPostActivity", fbAppId, path, showPicsin, itemCode);
		intent.putExtra("appName", appName);
		intent.putExtra("picsinCategory", category);
		intent.putExtra("friendId", friendId);
		intent.putExtra("friendName", friendName);
		intent.putExtra("userId", userId);
		intent.putExtra("postDirectly", postDirectly);
		activity.startActivityForResult(intent, requestCode);
	}

	static void startPicasaUpload(String url, String path, int requestCode, Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(), "com.taldetor.android.picasa.PicasaAuthAndAlbumsActivity");
		intent.putExtra("method", "post");
		intent.putExtra("uploadedImgPath", path);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, requestCode);
	}

	static void startTwitterPost(String consumerKey, String consumerSecret, String message, int requestCode, Activity activity) {
		ShareIntents.postToTwitter(activity, message, consumerKey, consumerSecret, requestCode);
	}

	static void shareBySms(Activity activity, String url) {
		ShareIntents.shareBySms(activity, null, url);
	}

	static void startBloggerAuth(String url, int requestCode, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		sendToApp(activity, intent, "com.google.android.apps.blogger", requestCode);
	}

	static void startDropboxAuth(String consumerKey, String consumerSecret, String path, int requestCode, Activity activity) {
		sendImage(activity, path, "com.dropbox.android", requestCode);
	}

	static void startFoursquareAuth(String clientId, String clientSecret, String path, int requestCode, Activity activity) {
		sendImage(activity, path, "com.joelapenna.foursquared", requestCode);
	}

	static void startTumblrAuth(String path, int requestCode, Activity activity) {
		sendImage(activity, path, "com.tumblr", requestCode);
	}

	static void startWordpressPost(String path, int requestCode, Activity activity) {
		sendImage(activity, path, "org.wordpress.android", requestCode);
	}

	private static void sendImage(Activity activity, String path, String packageName, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		sendToApp(activity, intent, packageName, requestCode);
	}

	private static void sendToApp(Activity activity, Intent intent, String packageName, int requestCode) {
		intent.setPackage(packageName);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		}
	}

	static void handleAuthResult(int requestCode, int resultCode, Intent data) {
		DebugLog.log("ShareLauncher - ", "handleAuthResult() - request:", requestCode, " result:", resultCode, " data:", data);
	}
}
