package com.taldetor.android.api.activity;

import android.app.Activity;
import android.widget.Toast;

class FailureToast {

    static void show(Activity activity, String response, int serverError) {
        Toast.makeText(activity, response == null ? R.string.internet_connection_error : serverError, Toast.LENGTH_SHORT).show();
    }
}
