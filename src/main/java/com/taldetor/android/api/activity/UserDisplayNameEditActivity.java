/*
 * Edits the user's display name. The updater is built in an instance initializer before onCreate.
 * readIntent runs before the layout. If a "name" extra is present, it sends that name, sets
 * RESULT_OK and finishes with no user input. Otherwise the screen shows the current display name
 * with save and cancel actions.
 */
package com.taldetor.android.api.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.session.AppSessionManager;
import garteto.api.UserUpdater;

public class UserDisplayNameEditActivity extends BaseActivity {

	private static String TAG = UserDisplayNameEditActivity.class.getSimpleName() + " - ";
	BaseActivity activity = this;
	String displayName = "";
	{
		// Initializers run in textual order, and the field declared below has no initializer, so
		// this assignment stays.
		displayNameUpdater = new UserUpdater(new DisplayNameCallback(this));
	}
	UserUpdater displayNameUpdater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);
		readIntent();
		setContentView(R.layout.display_name_edit);
		((TextView) findViewById(R.id.auth_register_view)).setText(R.string.display_name_edit_action_private);
		((EditText) findViewById(R.id.display_name)).setText(AppSessionManager.getInstance().getCurrentUser().getDisplayName());
		findViewById(R.id.display_name_action_save).setOnClickListener(new DisplayNameSaveClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new DisplayNameCancelClickListener(this));
	}

	private void readIntent(){
    	Intent intent = getIntent();
    	if (intent != null ) {
    		if (intent.hasExtra("name")){
    			displayName = intent.getStringExtra("name");
    			displayNameUpdater.updateDisplayName(displayName);
    			setResult(RESULT_OK);
    			// finish() does not return early, so onCreate still inflates the layout after
    			// this.
    			finish();
    		}
    	}
    }
}
