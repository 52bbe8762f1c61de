/*
 * Shows the private profile settings screen and keeps it in step with the session user. onCreate
 * hides the title and goes fullscreen, reads fbAppId, builds the progress dialog and a font from
 * assets, draws the profile and wires one listener per action. startFacebookInfoRequest launches
 * FacebookControllerActivity for "getUserInfo" under a request code chosen by the caller.
 * onActivityResult submits returned token data through FacebookInfoTask, and pushes name, picture
 * or email through userFieldUpdater according to the code. Code 11 refreshes the whole profile and
 * codes 15 to 18 only redraw it. Any cancelled result hides the dialog.
 */
package com.taldetor.android.api.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;
import com.taldetor.android.facebook.activity.FacebookControllerActivity;

import garteto.promo.NetworkUtils;
import garteto.util.ProgressHelper;
import garteto.model.UserSession;
import garteto.api.FacebookInfoTask;
import garteto.api.ProfileUpdater;
import garteto.session.AppSessionManager;
import garteto.api.UserUpdater;
import garteto.util.IntentHelper;
import garteto.util.AppConfig;

public class ProfileSettingsActivity extends BaseActivity {

	private static String TAG = ProfileSettingsActivity.class.getSimpleName() + " - ";
	ProfileSettingsActivity activity = this;
	/**
	 * Codes 12 to 14 choose which single field is copied from the returned user info in
	 * onActivityResult.
	 */
	final private int nameRequestCode = 12;
	final private int pictureRequestCode = 13;
	final private int emailRequestCode = 14;
	/**
	 * Codes 15 to 18 are treated alike: they re-read fbAppId from the result and redraw the
	 * profile.
	 */
	final private int refreshCode1 = 15;
	final private int refreshCode2 = 16;
	final private int refreshCode3 = 17;
	final private int refreshCode4 = 18;
	private String fbAppId = null;
	ProgressDialog progressDialog;
	private Typeface typeface;
	private UserUpdater userFieldUpdater;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to be called before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		readIntent();

		setContentView(R.layout.profile_settings);
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(true);
		typeface = Typeface.createFromAsset(getAssets(), "HIPHD.ttf");
		
		TextView title = (TextView) findViewById(R.id.auth_register_view);
		title.setText(R.string.profile_settings_action_private);
		title.setTypeface(typeface);
		refreshProfileView();

		findViewById(R.id.profile_edit_action).setOnClickListener(new ProfileClickListener(this));
		findViewById(R.id.profile_settings_back).setOnClickListener(new ProfileBackClickListener(this));
		findViewById(R.id.profile_settings_action_save).setOnClickListener(new ProfileSaveClickListener(this));
		findViewById(R.id.profile_settings_action_avatar).setOnClickListener(new ProfileAvatarClickListener(this));
		findViewById(R.id.profile_settings_action_name).setOnClickListener(new ProfileNameClickListener(this));
		findViewById(R.id.profile_settings_action_email).setOnClickListener(new ProfileEmailClickListener(this));
		findViewById(R.id.profile_settings_action_password).setOnClickListener(new ProfilePasswordClickListener(this));
		findViewById(R.id.profile_settings_action_delete).setOnClickListener(new ProfileDeleteClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new ProfileCancelClickListener(this));

	}

	private void readIntent() {
		Intent i = getIntent();
		IntentHelper.validate(i);
    	// fbAppId stays null when the extra is absent, and startFacebookInfoRequest then forwards
    	// null.
    	if (i != null) {
			if (i.hasExtra("fbAppId"))
				fbAppId = i.getStringExtra("fbAppId");
		}
	}

	/**
	 * Needs a session user, because its token is read here. When there is no token, the literal
	 * "invalid" is sent.
	 */
	final void startFacebookInfoRequest(int requestCode) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			Intent fbLoginIntent = new Intent(this, FacebookControllerActivity.class);
			fbLoginIntent.putExtra("fbAppId", fbAppId);
			fbLoginIntent.putExtra("fbToken", AppSessionManager.getInstance().getCurrentUser().getFbToken() == null ? "invalid" : AppSessionManager.getInstance().getCurrentUser().getFbToken());
			fbLoginIntent.putExtra("method", "getUserInfo");
			startActivityForResult(fbLoginIntent, requestCode);
			// Offline, no activity is launched and no dialog is shown. ProfileInfoRunnable runs on
			// the UI thread instead.
			ProgressHelper.showProgress(activity, progressDialog);
		} else {
			this.runOnUiThread(new ProfileInfoRunnable(this));
		}
	}

	
	/**
	 * Used only for request 11, whose refresh result returns through ProfileFormCallback.
	 */
	ProfileUpdater profileUpdater = new ProfileUpdater(new ProfileFormCallback(this));

	/**
	 * Does nothing without a session user. Drawing is posted to the UI thread, so callbacks
	 * running off it may call this.
	 */
	final void refreshProfileView(){
		UserSession profile = AppSessionManager.getInstance().getCurrentUser();
		if (profile!= null) {
			this.runOnUiThread(new ProfileViewRunnable(this,profile));
		}	
	}
	
	{
		// The instance initializer runs during construction, so userFieldUpdater is ready before
		// onCreate.
		this.userFieldUpdater = new UserUpdater(new UserFieldCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			if (intent!=null){
				if (intent.getBooleanExtra("newToken", false)) {
					String userId = intent.getStringExtra("userId");
					String userName = intent.getStringExtra("userName");
					String profileUrl = intent.getStringExtra("userProfileUrl");
					String email = intent.getStringExtra("userEmail");
					String fbToken = intent.getStringExtra("accessToken");
					// Submits only for a logged-in user whose account is linked. The session token
					// is cleared before the submit.
					if(AppSessionManager.getInstance().isLoggedIn() && AppSessionManager.getInstance().getCurrentUser().isFacebookLinked()){
						FacebookInfoTask submitTask = new FacebookInfoTask(new FacebookInfoCallback(this, requestCode));
						AppSessionManager.getInstance().getCurrentUser().setFbToken(null);
						submitTask.submit(userId, userName, email, profileUrl, fbToken);
					}
				}
				// Runs whether or not newToken was set. Each field is sent only if the session
				// user holds a token at this point.
				switch (requestCode) {
					case nameRequestCode:
						if (AppSessionManager.getInstance().getCurrentUser().getFbToken() != null)
							userFieldUpdater.updateDisplayName(intent.getStringExtra("userName"));
						break;
					case pictureRequestCode:
						if (AppSessionManager.getInstance().getCurrentUser().getFbToken() != null)
							userFieldUpdater.updatePicture(AppConfig.facebookGraphUrl + intent.getStringExtra("userId") + "/picture");
						break;
					case emailRequestCode:
						if (AppSessionManager.getInstance().getCurrentUser().getFbToken() != null)
							userFieldUpdater.updateEmail(intent.getStringExtra("userEmail"));
						break;
				}
			}
			// Runs for every OK result, separately from the field switch above.
			switch (requestCode) {
				case 11:
					ProgressHelper.showProgress(activity, progressDialog);
					profileUpdater.refresh();
					break;
				case refreshCode1:
				case refreshCode2:
				case refreshCode3:
				case refreshCode4:
					// Replaces fbAppId with the returned value, or with null if the result lacks
					// it.
					fbAppId = intent.getStringExtra("fbAppId");
					refreshProfileView();
					break;
			}
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			// Any cancel hides the dialog, including the one shown by startFacebookInfoRequest.
			ProgressHelper.hideProgress(activity, progressDialog);
		}
	}
}
