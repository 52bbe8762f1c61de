package com.taldetor.android.api.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.taldetor.android.activity.BaseActivity;

import java.util.List;

class LoginNameAdapter extends ArrayAdapter<String> {
    final BaseActivity activity;

    LoginNameAdapter(Context context, BaseActivity activity, int resource, List<String> names) {
        super(context, resource == 0 ? android.R.layout.simple_list_item_1 : resource, names);
        this.activity = activity;
    }
}
