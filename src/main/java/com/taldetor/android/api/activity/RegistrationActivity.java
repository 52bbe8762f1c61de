/*
 * Shows the registration screen. onCreate compiles the login name pattern, builds the progress
 * dialog and reads fbAppId. readIntent throws when the extra is missing, which aborts onCreate. It
 * then inflates the layout and wires four listeners. isValidUserName checks a chosen name and
 * shows a toast giving the reason when it fails. An OK result for request 122 that carries a new
 * token starts a FacebookTokenTask with NextPageListener as callback, while a cancelled 122 closes
 * the screen.
 */
package com.taldetor.android.api.activity;

import android.widget.Toast;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.regex.Pattern;

import garteto.data.ActivityHelper;
import garteto.util.ProgressHelper;
import garteto.util.Dialogs;
import garteto.api.FacebookTokenTask;
import garteto.api.RegistrationService;
import garteto.session.AppSessionManager;
import garteto.util.IntentHelper;

public class RegistrationActivity extends Activity {

	private static final String TAG = RegistrationActivity.class.getSimpleName() + " - ";
	RegistrationActivity activity = this;
	private Pattern namePattern;
	String fbAppId = null;
	RegistrationService registrationService;
	ProgressDialog progressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);

		// The whole string must be 3 to 20 characters, each a lowercase letter, digit, underscore
		// or hyphen.
		namePattern = Pattern.compile("^[a-z0-9_-]{3,20}$");

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.gen_progress_dialog_msg));
		progressDialog.setCancelable(true);
		
		// Called before setContentView, so a missing fbAppId stops the screen before any layout is
		// shown.
		readIntent();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_register);

		findViewById(R.id.auth_register_action).setOnClickListener(new RegistrationClickListener(this));
		findViewById(R.id.footer_terms_action_small).setOnClickListener(new RegistrationBackClickListener(this));
		findViewById(R.id.to_profile_action).setOnClickListener(new FeaturedFetchThread(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new PrevPageListener(this));
	}
	

	/**
	 * Expects a non-null name. Matching is done on the lowercased name, so "Alice" is valid. ""
	 * gets the empty toast and "player_x" gets the prefix toast. "ab" is too short and falls to
	 * the last branch, which shows the uppercase message.
	 */
	final boolean isValidUserName(String name) {

		if (!"".equals(name) && namePattern.matcher(name.toLowerCase()).matches() && !name.startsWith("player_")) {
			return true;

		} else if ("".equals(name)) {
			Dialogs.showToast(activity, this.getString(R.string.work_json_null_exc), Toast.LENGTH_SHORT);
			return false;

		} else if (namePattern.matcher(name).matches() && !name.startsWith("player_")) {
			Dialogs.showToast(activity, this.getString(R.string.cannot_contain_uppercase), Toast.LENGTH_SHORT);
			return false;

		} else if (name.startsWith("player_")) {
			Dialogs.showToast(activity, this.getString(R.string.cannot_starts_with_player), Toast.LENGTH_SHORT);
			return false;

		} else {
			Dialogs.showToast(activity, this.getString(R.string.cannot_contain_uppercase), Toast.LENGTH_SHORT);
			return false;
		}
	}

	
    private void readIntent() {
		Intent i = getIntent();
		IntentHelper.validate(i);
    	// A null intent skips the check and leaves fbAppId null.
    	if (i != null) {
			if (i.hasExtra("fbAppId")) {
				fbAppId = i.getStringExtra("fbAppId");
			} else {
				throw new IllegalArgumentException(TAG + "   FB appId must be specified!!!!");
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
			case 122:
				if (intent!=null && intent.getBooleanExtra("newToken", false)) {
					String userId = intent.getStringExtra("userId");
					String userName = intent.getStringExtra("userName");
					String profileUrl = intent.getStringExtra("userProfileUrl");
					String email = intent.getStringExtra("userEmail");
					String fbToken = intent.getStringExtra("accessToken");
					// The token task runs only for a logged-in session. The dialog is shown before
					// login starts.
					if(AppSessionManager.getInstance().isLoggedIn()){
						FacebookTokenTask loginTask = new FacebookTokenTask(new NextPageListener(this));
						ProgressHelper.showProgress(activity, progressDialog);
						loginTask.login(userId, userName, email, profileUrl, fbToken);
					}
				}
				break;

			default:
				break;
			}
		}
		if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			// Cancelling the token request closes the registration screen.
			case 122:
				finish();
				break;
			}
		}
	}
}
