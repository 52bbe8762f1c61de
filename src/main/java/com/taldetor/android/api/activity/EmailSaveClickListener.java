package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;

class EmailSaveClickListener implements View.OnClickListener {
    final UserEmailEditActivity activity;

    EmailSaveClickListener(UserEmailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(1012);
        activity.emailUpdater.updateEmail(((TextView) activity.findViewById(R.id.email)).getText().toString());
    }
}
