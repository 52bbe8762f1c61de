package com.taldetor.android;

import android.app.Application;
import android.content.Intent;

import com.taldetor.android.game.birdland.activity.BirdlandExceptionActivity;

import garteto.session.TaldetorManager;

public class TaldetorApplication extends Application implements Thread.UncaughtExceptionHandler {
    public static int versionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        TaldetorManager.getInstance().init(this);
        versionCode = TaldetorManager.versionCode;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * An exception no thread caught opens the crash screen in a new task, then the crashed process
     * ends, as Android's own handler ends it.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        startActivity(new Intent(this, BirdlandExceptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
