/*
 * Shows the password reset screen. passwordResetService is built at construction with a callback
 * holding this activity. onCreate calls super first, then applies window flags and theme, builds
 * the progress dialog and wires the reset and back actions. An optional "from" extra names a class
 * that the back key relaunches, clearing the activities above it.
 */
package com.taldetor.android.api.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.api.PasswordResetService;

public class ResetPasswordActivity extends BaseActivity {

	private static String TAG = ResetPasswordActivity.class.getSimpleName() + " - ";
	ResetPasswordActivity activity = this;
	private Class returnClass = null;
	PasswordResetService passwordResetService = new PasswordResetService(new PasswordResetCallback(this));
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.global_progress_dialog_msg2));
		progressDialog.setCancelable(true);
		setContentView(R.layout.reset_password);

		((TextView)findViewById(R.id.auth_register_view)).setText(R.string.reset_password_action_private);
		findViewById(R.id.forgot_password_action).setOnClickListener(new ResetPasswordClickListener(this));
		Intent i = getIntent();
		// The if covers only the try statement. A name that cannot be loaded leaves returnClass
		// null, so back keeps its default behaviour.
		if (i!= null && i.hasExtra("from"))
			try {
				returnClass = Class.forName(i.getCharSequenceExtra("from").toString());
			} catch (Exception e) {
				e.printStackTrace();
				returnClass = null;
			}
			
		findViewById(R.id.auth_back_action).setOnClickListener(new GridHtmlRunnable(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With returnClass set, the launching intent is retargeted with CLEAR_TOP, started and
		// this screen finished. super.onKeyDown is still called afterwards in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (returnClass != null) {
				Intent i = getIntent();
				i.setClassName(this.getPackageName(), returnClass.getName());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
