package com.taldetor.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.taldetor.android.R;

public class BaseActivity extends Activity {
    protected BaseActivity activity = this;

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != 1012) return super.onCreateDialog(id);
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(true);
        return dialog;
    }
}
