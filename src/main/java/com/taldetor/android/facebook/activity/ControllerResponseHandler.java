/*
 * Receives the request result and hands the raw response string to ControllerPostResponseHandler
 * through runOnUiThread, so the dialog dismissal and the finish run on the UI thread.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.BaseRequestListener;

public class ControllerResponseHandler extends BaseRequestListener
{
    final FacebookControllerActivity activity;

    public ControllerResponseHandler(FacebookControllerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, Object obj)
    {
        activity.runOnUiThread(new ControllerPostResponseHandler(this, response));
    }
}
