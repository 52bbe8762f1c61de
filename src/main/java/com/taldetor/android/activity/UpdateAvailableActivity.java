package com.taldetor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.taldetor.android.R;

import garteto.session.AppSessionManager;

public class UpdateAvailableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = AppSessionManager.getInstance().getAppExt().getUpdateMessage();
        Button store = new Button(this);
        store.setText(R.string.update_now);
        store.setOnClickListener(v -> openStore());
        InfoDialogActivity.show(this, message == null || "".equals(message) ? getString(R.string.error_update) : message).addView(store);
    }

    /**
     * Opens the app's store page, the one the update notification links.
     */
    void openStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppSessionManager.getInstance().getAppExt().getAppId())));
        finish();
    }

    /**
     * A forced update ends the game with this screen, however it is closed, so play cannot go on
     * past it.
     */
    @Override
    public void finish() {
        if (AppSessionManager.getInstance().getAppExt().isForceUpdate()) {
            finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            super.finish();
        }
    }
}
