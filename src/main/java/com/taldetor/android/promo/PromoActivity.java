package com.taldetor.android.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.activity.OtherGamesActivity;

import garteto.promo.NetworkUtils;

public class PromoActivity extends Activity {
	PromoApp promoApp;
	String sourceApp;
	String sourceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_layout);
		Intent intent = getIntent();
		sourceApp = intent.hasExtra("sourceApp") ? intent.getStringExtra("sourceApp") : getString(R.string.promo_app);
		sourceId = intent.hasExtra("sourceId") ? intent.getStringExtra("sourceId") : getString(R.string.promo_id);
		findViewById(R.id.promo_install_button).setOnClickListener(new PromoInstallClickListener(this));
		findViewById(R.id.promo_games_button).setOnClickListener(new PromoActivityRetryListener(this));
		findViewById(R.id.promo_cancel_button).setOnClickListener(new PromoActivityCloseListener(this));
		promoApp = PromoAppManager.getInstance().getRandomApp();
		if (promoApp != null) {
			((ImageView) findViewById(R.id.promo_app_icon)).setBackgroundDrawable(NetworkUtils.loadDrawable(promoApp.getIconUrl(), true));
			((ImageView) findViewById(R.id.promo_app_screenshot)).setBackgroundDrawable(NetworkUtils.loadDrawable(promoApp.getScreenshotUrl(), true));
			((TextView) findViewById(R.id.promo_app_title)).setText(promoApp.getAppName());
			((TextView) findViewById(R.id.promo_app_message)).setText(promoApp.getMessage());
		}
	}

	void openMoreGames() {
		Intent intent = new Intent(this, OtherGamesActivity.class);
		intent.putExtra("useToolbar", true);
		startActivity(intent);
	}
}
