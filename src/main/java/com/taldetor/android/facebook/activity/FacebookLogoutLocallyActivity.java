/*
 * Logs the user out on this device only. It records an analytics event, clears Facebook cookies
 * and the saved session, then returns RESULT_OK and finishes without showing any layout.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import garteto.facebook.SessionUtils;
import garteto.facebook.FacebookCookies;
import garteto.promo.AnalyticsTracker;

public class FacebookLogoutLocallyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A tracking failure is caught so that logout always goes ahead.
        try { AnalyticsTracker.getInstance(this).trackEvent("fb_logout_locally"); } catch (Exception e) { e.printStackTrace(); }

        FacebookCookies.clearCookies(this);
        SessionUtils.clear(this.getApplicationContext());
        setResult(RESULT_OK);
        finish();
    }
}
