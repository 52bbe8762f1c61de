package com.taldetor.android.api.activity;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import garteto.promo.DeviceUtils;

class AvatarPickTask extends Thread {
    final UserAvatarUploadActivity activity;
    final Intent data;
    private Boolean copied;

    AvatarPickTask(UserAvatarUploadActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (copied == null) {
            try {
                File file = DeviceUtils.writeFile("/Android/data/" + activity.getPackageName() + "/.cache/", "avatar.jpg", activity.getContentResolver().openInputStream(data.getData()));
                activity.imagePath = file.getPath();
                copied = Boolean.TRUE;
            } catch (Exception e) {
                e.printStackTrace();
                copied = Boolean.FALSE;
            }
            activity.runOnUiThread(this);
        } else if (copied.booleanValue()) {
            activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        } else {
            activity.onActivityResult(1, 111, null);
        }
    }
}
