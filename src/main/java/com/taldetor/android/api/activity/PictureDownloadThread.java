package com.taldetor.android.api.activity;

import android.app.Activity;

import java.io.InputStream;
import java.net.URL;

import garteto.promo.DeviceUtils;

class PictureDownloadThread extends Thread {
    final GetFacebookProfilePicture activity;

    PictureDownloadThread(GetFacebookProfilePicture activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int result = Activity.RESULT_CANCELED;
        if (!"".equals(activity.imageUrl)) {
            try {
                InputStream in = new URL(activity.imageUrl).openStream();
                activity.uploadPicture(DeviceUtils.writeFile("/Android/data/" + activity.getPackageName() + "/.cache/", "fb_avatar.jpg", in).getPath());
                result = Activity.RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.setResult(result);
        activity.finish();
    }
}
