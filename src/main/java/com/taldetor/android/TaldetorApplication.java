package com.taldetor.android;

import android.app.Application;

import garteto.session.TaldetorManager;

public class TaldetorApplication extends Application {
    public static int versionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        TaldetorManager.getInstance().init(this);
        versionCode = TaldetorManager.versionCode;
    }
}
