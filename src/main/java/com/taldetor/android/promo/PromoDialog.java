/*
 * Shows one random promo app as a themed dialog over the given activity, with install, cancel and
 * more-games buttons. show(app, tag, id) stores the source values, binds the views and then shows
 * the dialog. onStart then picks the app through PromoAppManager.getRandomApp and fills in the
 * icon, screenshot, title and message. The view fields are set only by refresh, so refresh must
 * run before the dialog starts; otherwise updateContent reaches null views once an app exists.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.activity.OtherGamesActivity;

import garteto.promo.AnalyticsTracker;
import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;

public class PromoDialog extends Dialog implements View.OnClickListener {
	private ImageView iconView = null;
	private ImageView screenshotView = null;
	private TextView titleView = null;
	private TextView messageView = null;
	private Button cancelButton = null;
	private Button installButton = null;
	private Button moreGamesButton = null;

	private PromoApp promoApp = null;

	private String sourceApp = "";
	private String sourceTag = "";
	private String sourceId = "";

	/**
	 * The host activity: the cancel button finishes it together with the dialog, and toasts are
	 * shown on it.
	 */
	Activity activity;

	public PromoDialog(Activity activity) {
		super(activity, R.style.PromoDialogTheme);

		setContentView(R.layout.promo_layout);
		this.activity = activity;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// This runs on every start, so each showing may pick a different app, and the install
		// button acts on the app picked last.
		updateContent();
	}

	/**
	 * Sets the source for views for the promo which will be shown.
	 */
	public void setSource(String sourceApp, String sourceTag, String sourceId) {
		this.sourceApp = sourceApp;
		this.sourceTag = sourceTag;
		this.sourceId = sourceId;
	}

	public void show(String app, String tag, String id) {
		setSource(app, tag, id);
		refresh();
		show();
	}

	public void refresh() {
		bindViews();
	}

	private void bindViews() {
		iconView = (ImageView) findViewById(R.id.promo_app_icon);
		screenshotView = (ImageView) findViewById(R.id.promo_app_screenshot);

		titleView = (TextView) findViewById(R.id.promo_app_title);
		messageView = (TextView) findViewById(R.id.promo_app_message);

		installButton = (Button) findViewById(R.id.promo_install_button);
		installButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.promo_cancel_button);
		cancelButton.setOnClickListener(this);

		moreGamesButton = (Button) findViewById(R.id.promo_games_button);
		moreGamesButton.setOnClickListener(this);
	}

	private void updateContent() {
		promoApp = PromoAppManager.getInstance().getRandomApp();
		if (promoApp == null) {
			System.out.println("promoApp is NULL");
			// With no apps, the views keep their layout defaults and promoApp stays null, so the
			// install button does nothing after its network check.
			return;
		}

		// PromoApp never assigns its drawables, so both images are loaded from their URLs every
		// time.
		if (promoApp.getIconDrawable() == null) {
			iconView.setBackgroundDrawable(NetworkUtils.loadDrawable(promoApp.getIconUrl(), true));
		}

		if (promoApp.getScreenshotDrawable() == null) {
			screenshotView.setBackgroundDrawable(NetworkUtils.loadDrawable(promoApp.getScreenshotUrl(), true));
		}

		titleView.setText(promoApp.getAppName());
		messageView.setText(promoApp.getMessage());
	}

	private void openMoreGames() {
		try {
			// Any failure in analytics is swallowed, so the games screen still opens.
			AnalyticsTracker.getInstance(getContext().getApplicationContext()).trackEvent("clicks", "promo", "get_more", 1);
		} catch (Exception e) {
		}

		Intent i = new Intent(getContext().getApplicationContext(), OtherGamesActivity.class);
		i.putExtra("useToolbar", false);
		getContext().startActivity(i);
	}

	@Override
	public void onClick(View v) {
		if (v == installButton) {
			if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
				PromoUtils.showToastText(activity, "No connection");
			} else if (promoApp != null) {
				// For sourceApp "game", sourceId "7" and uid "u", this gives
				// "from=game_7&to=u&campaign=promo_install&action=1".
				String id = "from=" + sourceApp + "_" + sourceId + "&to=" + promoApp.getAppUid() + "&campaign=promo_install&action=1";
				NetworkUtils.startInstall(getContext(), promoApp.getPackageName(), null, promoApp.getMessage(), id, sourceApp, promoApp.getAppUid());
			}
		} else if (v == cancelButton) {
			// Cancel also finishes the host activity, not only the dialog.
			dismiss();
			activity.finish();
		} else if (v == moreGamesButton) {
			if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
				PromoUtils.showToastText(activity, "No connection");
			} else {
				openMoreGames();
			}
		}
	}

}
