/*
 * Shows the terms of service in a WebView loaded from AppConfig.termsUrl, with agree and decline
 * actions wired to listener objects. termsService is built at construction with a callback holding
 * this activity.
 */
package com.taldetor.android.api.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.api.TermsService;
import garteto.util.AppConfig;

public class TermsOfServiceAgreementActivity extends BaseActivity {

	private static String TAG = TermsOfServiceAgreementActivity.class.getSimpleName() + " - ";
	BaseActivity activity = this;
	{
		// Initializers run in textual order, and the termsService declaration below has none.
		// Giving it an initializer would overwrite this assignment.
		termsService = new TermsService(new TermsCallback(this));
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);
		init();
		setContentView(R.layout.terms_agreement);
		WebView wv = (WebView) findViewById(R.id.terms_webview);
		// The page loads from the configured URL each time the screen is created.
		wv.loadUrl(AppConfig.termsUrl);
		findViewById(R.id.agree_action).setOnClickListener(new TermsAcceptClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new TermsDeclineClickListener(this));
	}

	private void init() {
	}
	TermsService termsService;
}
