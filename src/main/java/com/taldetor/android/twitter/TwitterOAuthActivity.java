package com.taldetor.android.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.api.client.apache.ApacheHttpTransport;
import com.google.api.client.auth.oauth.OAuthAuthorizeTemporaryTokenUrl;
import com.google.api.client.auth.oauth.OAuthCallbackUrl;
import com.google.api.client.auth.oauth.OAuthCredentialsResponse;
import com.google.api.client.auth.oauth.OAuthGetAccessToken;
import com.google.api.client.auth.oauth.OAuthGetTemporaryToken;
import com.google.api.client.auth.oauth.OAuthHmacSigner;
import com.google.api.client.auth.oauth.OAuthParameters;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;

import garteto.util.AppConfig;

public class TwitterOAuthActivity extends Activity implements Runnable {

	private final OAuthHmacSigner signer = new OAuthHmacSigner();
	private String consumerKey;
	private String callbackUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		consumerKey = getIntent().getStringExtra("twitterConsumer");
		signer.clientSharedSecret = getIntent().getStringExtra("twitterConsumerSecret");
		HttpTransport.setLowLevelHttpTransport(ApacheHttpTransport.INSTANCE);
		new Thread(this).start();
	}

	public void run() {
		try {
			if (callbackUrl == null) {
				OAuthGetTemporaryToken temporaryToken = new OAuthGetTemporaryToken(AppConfig.twitterApiUrl + "oauth/request_token");
				temporaryToken.consumerKey = consumerKey;
				temporaryToken.signer = signer;
				temporaryToken.callback = "twitter-android:///";
				OAuthCredentialsResponse credentials = temporaryToken.execute();
				signer.tokenSharedSecret = credentials.tokenSecret;
				OAuthAuthorizeTemporaryTokenUrl authorizeUrl = new OAuthAuthorizeTemporaryTokenUrl(AppConfig.twitterApiUrl + "oauth/authorize");
				authorizeUrl.temporaryToken = credentials.token;
				final Intent intent = new Intent(this, TwitterWebAuthentication.class).putExtra("query", authorizeUrl.build());
				runOnUiThread(new Runnable() {
					public void run() {
						startActivityForResult(intent, 1);
					}
				});
				return;
			}
			OAuthCallbackUrl callback = new OAuthCallbackUrl(callbackUrl);
			OAuthGetAccessToken accessToken = new OAuthGetAccessToken(AppConfig.twitterApiUrl + "oauth/access_token");
			accessToken.consumerKey = consumerKey;
			accessToken.signer = signer;
			accessToken.temporaryToken = callback.token;
			accessToken.verifier = callback.verifier;
			OAuthCredentialsResponse credentials = accessToken.execute();
			signer.tokenSharedSecret = credentials.tokenSecret;
			OAuthParameters parameters = new OAuthParameters();
			parameters.consumerKey = consumerKey;
			parameters.signer = signer;
			parameters.token = credentials.token;
			HttpTransport transport = new HttpTransport();
			parameters.signRequestsUsingAuthorizationHeader(transport);
			HttpRequest request = transport.buildPostRequest();
			request.url = new GenericUrl(AppConfig.twitterApiUrl + "1.1/statuses/update.json");
			request.url.set("status", getIntent().getStringExtra("tweet"));
			request.execute();
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			callbackUrl = data.getStringExtra("url");
			new Thread(this).start();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
