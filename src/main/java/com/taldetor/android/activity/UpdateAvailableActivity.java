package com.taldetor.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.taldetor.android.R;

import garteto.session.AppSessionManager;

public class UpdateAvailableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = AppSessionManager.getInstance().getAppExt().getUpdateMessage();
        InfoDialogActivity.show(this, message == null || "".equals(message) ? getString(R.string.error_update) : message);
    }
}
