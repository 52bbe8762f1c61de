package com.taldetor.android.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import garteto.json.JsonCallback;
import garteto.promo.AnalyticsTracker;
import garteto.promo.NetworkUtils;
import garteto.session.AppSessionManager;
import garteto.util.AppConfig;
import garteto.util.ShareIntents;

public class PromoSendActivity extends Activity {
	String shareTag;
	private String subject;
	private String link;
	private String message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareTag = getIntent().hasExtra("shareTag") ? getIntent().getStringExtra("shareTag") : getString(R.string.promo_tag);
		subject = getString(R.string.app_name);
		link = inviteLink(this, shareTag);
		message = getString(R.string.promo_send_message, subject, link);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(message);
		layout.addView(text);
		addButton(layout, R.string.share_email, new PromoSendEmailListener(this));
		addButton(layout, R.string.share_sms, new PromoSendSmsListener(this));
		addButton(layout, R.string.share_facebook, new PromoSendFacebookListener(this));
		addButton(layout, R.string.share_twitter, new PromoSendTwitterListener(this));
		addButton(layout, R.string.btn_close, new PromoSendExitListener(this));
		addButton(layout, R.string.cancel, new PromoSendCancelListener(this));
		setContentView(layout);
		AnalyticsTracker.getInstance(this).trackView("promoSend");
	}

	public static String inviteLink(Context context, String shareTag) {
		return "http://market.android.com/details?id=" + context.getPackageName() + "&referrer=" + URLEncoder.encode("from=" + context.getString(R.string.promo_app) + "_"
				+ context.getString(R.string.promo_id) + "&to=" + context.getString(R.string.promo_app) + "&campaign=send_" + shareTag);
	}

	private void addButton(LinearLayout layout, int textId, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(textId);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	private void report(String channel, JsonCallback callback) {
		NetworkUtils.submit(AppConfig.referrerUrl + "app/referrer.php?action=1&from=" + getString(R.string.promo_app) + "_" + getString(R.string.promo_id)
				+ "&to=" + getString(R.string.promo_app) + "&campaign=" + URLEncoder.encode(shareTag + "_" + channel), callback);
	}

	void shareByEmail() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			runOnUiThread(new PromoSendLoginDialogRunnable(this));
			return;
		}
		ShareIntents.shareByEmail(this, subject, message);
		report("email", new PromoSendEmptyCallback(this));
	}

	void shareBySms() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			runOnUiThread(new PromoSendLoginPromptRunnable(this));
			return;
		}
		ShareIntents.shareBySms(this, subject, message);
		report("sms", new PromoSendIgnoredCallback(this));
	}

	void shareOnFriendWall() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			runOnUiThread(new PromoSendLoginRunnable(this));
			return;
		}
		String fbAppId = getIntent().getStringExtra("fbAppId");
		if (fbAppId == null) {
			runOnUiThread(new PromoSendLoadErrorRunnable(this));
			return;
		}
		String fbToken = getIntent().getStringExtra("fbToken");
		if (fbToken == null && AppSessionManager.getInstance() != null) {
			fbToken = AppSessionManager.getInstance().getUser().getFacebookToken();
		}
		ShareIntents.postToFacebook(this, fbAppId, fbToken, link, AppConfig.marketUrl + "/" + getPackageName() + "/icon.png", message);
	}

	void shareOnTwitter() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			runOnUiThread(new PromoSendShowLoginRunnable(this));
			return;
		}
		try {
			ShareIntents.postToTwitter(this, message, getIntent().getStringExtra("twitterConsumer"), getIntent().getStringExtra("twitterConsumerSecret"));
			report("twitter", new PromoSendSilentCallback(this));
		} catch (ActivityNotFoundException e) {
			runOnUiThread(new PromoSendErrorToastRunnable(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			report("fbFriendWall", new PromoSendNoOpCallback(this));
		} else if (requestCode == 1) {
			runOnUiThread(new PromoSendErrorMessageRunnable(this));
		}
	}
}
