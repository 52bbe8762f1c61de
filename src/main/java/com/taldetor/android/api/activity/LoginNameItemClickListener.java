package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class LoginNameItemClickListener implements AdapterView.OnItemClickListener {
    final UserLoginNameEditActivity activity;

    LoginNameItemClickListener(UserLoginNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) activity.findViewById(R.id.login_name)).setText((String) parent.getItemAtPosition(position));
    }
}
