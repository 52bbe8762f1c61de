/*
 * Lists stored Facebook accounts and lets the user add another. onCreate requires the app id
 * extra, prepares a cancelable progress dialog and turns the title button into "Add Account". It
 * then builds a session and a Graph requester for that app id and calls showAccounts.
 * showAccounts, updateAccountList and showAccountMessage each post a runnable to the UI thread, so
 * they work when called off the UI thread. fetchProfile asks the Graph API for "me" only when the
 * network is up.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.R;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.FileJsonStore;
import garteto.promo.NetworkUtils;

import org.json.JSONArray;

public class FacebookShowAccountsActivity extends Activity  {
	
	final String logTag = FacebookShowAccountsActivity.class.getSimpleName() + " - ";
	
	// Views
	LinearLayout accountsLayout = null;
	
	// Intent extras
    private String appId = null;
    String userId = null;
    
	// Members
    JSONArray accounts = null;
    FileJsonStore accountStore = new FileJsonStore();
    FacebookSession session = null;
    garteto.facebook.GraphRequester graphRequest = null;
    String selectedAccountId = null;
    ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent startingIntent = getIntent();
		if (startingIntent.hasExtra("fbAppId")) {
			appId = startingIntent.getStringExtra("fbAppId");
		} else {
			// The app id is required to build the session, so a missing extra ends onCreate with
			// IllegalStateException.
			throw new IllegalStateException();
		}
		
		setContentView(R.layout.fb_show_accounts);
		
		// The dialog is created and configured here but not shown in onCreate.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading_message));
		progressDialog.setCancelable(true);
		
		accountsLayout = (LinearLayout) findViewById(R.id.message_layout);
		
		((TextView) findViewById(R.id.fb_title)).setText("Accounts");
		((Button) findViewById(R.id.close_pic)).setText("Add Account");
		((Button) findViewById(R.id.close_pic)).setOnClickListener(new AddAccountClickListener(this));
			
		session = new FacebookSession(appId);
		graphRequest = new GraphRequester(session);
		
		showAccounts();
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back finishes the activity, and the key event is still passed to the superclass.
	        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
	        return super.onKeyDown(keyCode, event);
	 }


	
	final void showAccounts() {
		this.runOnUiThread(new ShowAccountsRunnable(this));
	}
	
	/**
	 * Any exception from posting the runnable is printed and swallowed.
	 */
	final void updateAccountList() {
		 try {
				runOnUiThread(new LoginAuthHolder(this));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	 public void fetchProfile() {
			if (NetworkUtils.isNetworkAvailable(this)) {
				graphRequest.request("me", new AddAccountRequestListener(this));
			} else {
				// When offline, a toast is posted and the activity closes without sending any
				// request.
				this.runOnUiThread(new ShowToastRunnable(this));
				finish();
			}
		}
	 
	 final void showAccountMessage() {
		 this.runOnUiThread(new LogoutDialogRunnable(this));
		}

}
