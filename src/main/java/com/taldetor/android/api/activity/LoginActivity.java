/*
 * Shows the login screen and routes the results of the screens it opens. onCreate applies window
 * flags and theme, reads the caller class and fbAppId from the launching intent, builds a
 * cancelable progress dialog and attaches one listener object per button. onActivityResult then
 * acts on the request code: 122 hands returned token extras to a FacebookTokenTask. 112 sends a
 * user whose login name still starts with "player_" to UserLoginNameEditActivity under request
 * 113, and 113 returns to the caller. returnClass and fbAppId are the state that readIntent fills
 * and returnToCaller uses.
 */
package com.taldetor.android.api.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import com.taldetor.android.DebugLog;
import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.util.ProgressHelper;
import garteto.model.UserSession;
import garteto.api.FacebookTokenTask;
import garteto.api.LoginHelper;
import garteto.session.AppSessionManager;
import garteto.util.IntentHelper;

public class LoginActivity extends BaseActivity {

	static String TAG =LoginActivity.class.getSimpleName() + " - ";
	LoginActivity activity = this;
	String fbAppId = null;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window flags and theme are applied before super.onCreate and setContentView, so the
		// layout is inflated with them already in place.
		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);
		// Must run before any result arrives, because returnToCaller depends on the returnClass
		// and fbAppId set here.
		readIntent();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_login);

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.gen_progress_dialog_msg));
		progressDialog.setCancelable(true);

		findViewById(R.id.fbButton).setOnClickListener(new FacebookLoginClickListener(this));
		findViewById(R.id.login_register_action).setOnClickListener(new SearchButtonListener(this));
		((Button)findViewById(R.id.auth_signin_action)).setOnClickListener(new LoginNameClickListener(this));
		findViewById(R.id.footer_terms_action_small).setOnClickListener(new ForgotPasswordClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new TermsClickListener(this));

	}
	   /**
	    * Built at construction with a callback that holds this activity, so it exists before
	    * onCreate runs.
	    */
	   LoginHelper loginHelper = new LoginHelper(new LoginCallback(this));

	   
    private void readIntent(){
    	Intent intent = getIntent();
		IntentHelper.validate(intent);
    	if (intent.hasExtra("from")){
    		try {
				// "from" must hold a fully qualified class name. Any exception, such as an unknown
				// name or a missing CharSequence, falls back to this class.
				returnClass = Class.forName(intent.getCharSequenceExtra("from").toString());
			} catch (Exception e) {
				e.printStackTrace();
				returnClass = LoginActivity.class;
			}
    	}
    	// Stays null when the extra is absent, and returnToCaller then passes that null on.
    	fbAppId = intent.getStringExtra("fbAppId");
	}
    
    /**
     * Stays null when no "from" extra was given. In that case returnToCaller returns the launching
     * intent without retargeting it.
     */
    private Class returnClass = null;

    /**
     * Reuses the launching intent as the result and points its component at returnClass. fbAppId
     * is added only when the intent lacks it, so a value already present wins.
     */
    final void returnToCaller() {
		Intent i = getIntent();
		if (returnClass!=null){
			i.setClassName(this.getPackageName(), returnClass.getName());
			if (!i.hasExtra("fbAppId"))	i.putExtra("fbAppId", fbAppId);
		}
		setResult(RESULT_OK, i);
		this.finish();
	}
	/**
	 * Forwards the launching intent, with all its extras, to the edit screen. REORDER_TO_FRONT
	 * brings an existing instance forward, and request 113 later triggers returnToCaller.
	 */
	final void openLoginNameEdit(){
		Intent openEdit = getIntent();
		openEdit.setClassName(this.getPackageName(), UserLoginNameEditActivity.class.getName());
		openEdit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(openEdit, 113);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case 122:
					// Nothing happens unless the child screen flagged a new token.
					if (data!=null && data.getBooleanExtra("newToken", false)) {
						String userId = data.getStringExtra("userId");
						String userName = data.getStringExtra("userName");
						String profileUrl = data.getStringExtra("userProfileUrl");
						String email = data.getStringExtra("userEmail");
						String fbToken = data.getStringExtra("accessToken");
						if(AppSessionManager.getInstance().isLoggedIn()){
							FacebookTokenTask loginTask = new FacebookTokenTask(new FacebookTokenCallback(this));
							// The dialog is shown before login starts, so it stays visible while
							// the task runs.
							ProgressHelper.showProgress(activity, progressDialog);
							loginTask.login(userId, userName, email, profileUrl, fbToken);
						}
					}
					break;
				case 113:
					returnToCaller();
					break;
				case 112:
					UserSession currentUser = AppSessionManager.getInstance().getCurrentUser();
					// For example, "player_123" opens the edit screen, and the return skips
					// finishing, so this screen waits for request 113. A null user or "alice"
					// finishes with RESULT_OK.
					if (currentUser != null && currentUser.getLoginName().startsWith("player_")) {
						DebugLog.log(TAG, "Login name needs editing!");
						openLoginNameEdit();
						return;
					}	
					setResult(RESULT_OK, getIntent());
					this.finish();
					break;
				default:
					break;
			}
		}

		// Cancelled results for 122 and 113 leave this screen open and unchanged.
		if(resultCode == RESULT_CANCELED){
			switch (requestCode) {

				case 122:
					break;
				case 113:
					break;
			}
		}
	}
}
