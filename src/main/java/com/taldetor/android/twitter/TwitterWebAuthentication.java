/*
 * Shows a full-screen WebView that loads the URL passed in the "query" extra and lets a
 * Twitter_WebAuth client handle its page events. The WebView's cache, history and form data are
 * cleared and caching is turned off, so each sign-in starts with none of them. The back key ends
 * the activity with RESULT_CANCELED.
 */
package com.taldetor.android.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

public class TwitterWebAuthentication extends Activity{
	
	final static String logTag = TwitterWebAuthentication.class.getSimpleName() + " - ";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setContentView(R.layout.twitter_layout_auth);
		
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so starting this activity
		// without any throws NullPointerException here.
		String query = intent.getExtras().getString("query");

		// initialize WebView
		WebView webView = (WebView) findViewById(R.id.twitterAuthWebView);
		webView.setWebViewClient(new Twitter_WebAuth(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(query);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log(logTag, "Finishing TwitterWebAuthentication...");
			this.setResult(RESULT_CANCELED);
			this.finish();
		}
		// After finishing, the key is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
