/*
 * Lets the user replace their login name. onCreate compiles the name pattern and sets up a
 * suggestion list, backed by a LoginNameAdapter that starts with an empty list. It prefills the
 * field with the current name, except generated "player_" names, and wires save and cancel.
 * validateLoginName checks the entry and either shows dialog 1012 and sends the lowercased name
 * through loginNameUpdater, or shows a toast giving the reason.
 */
package com.taldetor.android.api.activity;

import android.widget.Toast;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;

import garteto.data.ActivityHelper;
import garteto.util.Dialogs;
import garteto.session.AppSessionManager;
import garteto.api.UserUpdater;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserLoginNameEditActivity extends BaseActivity {

	private static String TAG = UserLoginNameEditActivity.class.getSimpleName() + " - ";
	BaseActivity activity = this;
	UserUpdater loginNameUpdater = new UserUpdater(new LoginNameCallback(this));
	private Pattern loginNamePattern;
	private Matcher loginNameMatcher;
	private ListView listView = null;
	ArrayAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		ActivityHelper.applyWindowFlags(activity);
		ActivityHelper.applyTheme(activity);
		super.onCreate(savedInstanceState);
		// The whole name must be 3 to 20 characters from lowercase letters, digits, underscore and
		// hyphen.
		loginNamePattern = Pattern.compile("^[a-z0-9_-]{3,20}$");

		init();
		setContentView(R.layout.user_login_name);
		listView = (ListView) findViewById(R.id.suggestedlistview);

		adapter = new LoginNameAdapter(this, activity, 0, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LoginNameItemClickListener(this));

		((TextView) findViewById(R.id.auth_register_view)).setText("Your Pixelo User Name");
		String loginName = AppSessionManager.getInstance().getCurrentUser().getLoginName();
		// A generated "player_" name is shown as empty, so the user must type a new one. A null
		// name stays null.
		if(loginName!=null && loginName.startsWith("player_")) loginName = "";
		((EditText) findViewById(R.id.login_name)).setText(loginName);

		findViewById(R.id.login_name_action_save).setOnClickListener(new LoginNameSaveClickListener(this));
		findViewById(R.id.auth_back_action).setOnClickListener(new LoginNameCancelClickListener(this));
	}

	private void init() {
	}

	/**
	 * Expects non-null input. Both the pattern and prefix checks use the lowercased text, so
	 * "Alice_1" is sent as "alice_1". "PLAYER_x" gets the prefix toast, and "ab" is too short and
	 * gets the uppercase toast.
	 */
	final void validateLoginName(String s) {

		if (!"".equals(s) && matchesLoginNamePattern(s.toLowerCase()) && !s.toLowerCase().startsWith("player_")) {
			showDialog(1012);
			loginNameUpdater.updateLoginName(s.toLowerCase());
		} else if ("".equals(s)) {
			Dialogs.showToast(activity, this.getString(R.string.work_json_null_exc), Toast.LENGTH_SHORT);
		} else if (s.toLowerCase().startsWith("player_")) {
			Dialogs.showToast(activity, this.getString(R.string.cannot_starts_with_player), Toast.LENGTH_SHORT);
		} else if (matchesLoginNamePattern(s)) {
			Dialogs.showToast(activity, this.getString(R.string.cannot_contain_uppercase), Toast.LENGTH_SHORT);
		} else {
			Dialogs.showToast(activity, this.getString(R.string.cannot_contain_uppercase), Toast.LENGTH_SHORT);
		}
	}

	public boolean matchesLoginNamePattern(String s) {
		// Stores the matcher in a field, and each call replaces it.
		loginNameMatcher = loginNamePattern.matcher(s);
		return loginNameMatcher.matches();
	}
}
