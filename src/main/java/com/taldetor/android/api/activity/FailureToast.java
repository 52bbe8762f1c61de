package com.taldetor.android.api.activity;

import android.app.Activity;

import garteto.util.Dialogs;

class FailureToast {

    static void show(Activity activity, String response, int serverError) {
        Dialogs.showToast(activity, activity.getString(response == null ? R.string.internet_connection_error : serverError), 0);
    }
}
