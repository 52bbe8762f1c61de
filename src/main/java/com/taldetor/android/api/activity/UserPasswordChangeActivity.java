/*
 * Shows the password change screen with save and cancel actions wired to listener objects.
 * passwordChanger is built in an instance initializer with a PasswordChangeCallback holding this
 * activity.
 */
package com.taldetor.android.api.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.api.UserUpdater;

public class UserPasswordChangeActivity extends BaseActivity {

	private static String TAG = UserPasswordChangeActivity.class.getSimpleName() + " - ";
	BaseActivity activity = this;
	{
		// Initializers run in textual order, and the passwordChanger declaration below has no
		// initializer, so this assignment stays.
		passwordChanger = new UserUpdater(new PasswordChangeCallback(this));
	}
	UserUpdater passwordChanger;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_change);
		((TextView) findViewById(R.id.auth_register_view)).setText(R.string.password_change_action_private);
		// The save action is looked up under the email_action_save id in this layout.
		findViewById(R.id.email_action_save).setOnClickListener(new PasswordChangeSaveClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new PasswordChangeCancelClickListener(this));
	}
}
