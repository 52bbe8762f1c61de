package com.taldetor.android.facebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MessageTextWatcher implements TextWatcher {

	final FacebookWallPostActivity activity;

	MessageTextWatcher(FacebookWallPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.message = s.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
