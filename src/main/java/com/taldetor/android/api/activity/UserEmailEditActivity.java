/*
 * Shows an email edit screen prefilled with the session user's email, and wires save and cancel
 * listeners. emailUpdater is built in an instance initializer with an EmailCallback holding this
 * activity.
 */
package com.taldetor.android.api.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.session.AppSessionManager;
import garteto.api.UserUpdater;

public class UserEmailEditActivity extends BaseActivity {

	private static String TAG = UserEmailEditActivity.class.getSimpleName() + " - ";
	BaseActivity activity = this;
	{
		// Initializers run in textual order, and the emailUpdater declaration below has no
		// initializer, so this assignment stays.
		emailUpdater = new UserUpdater(new EmailCallback(this));
	}
	
	UserUpdater emailUpdater ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_edit);
		((TextView) findViewById(R.id.auth_register_view)).setText(R.string.email_edit_action_private);
		((TextView) findViewById(R.id.email)).setText(AppSessionManager.getInstance().getCurrentUser().getEmail());
		AppSessionManager.getInstance().getCurrentUser().getEmail();
		findViewById(R.id.email_action_save).setOnClickListener(new EmailSaveClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new EmailCancelClickListener(this));
	}

}
