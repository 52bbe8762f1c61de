package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;

class DisplayNameSaveClickListener implements View.OnClickListener {
    final UserDisplayNameEditActivity activity;

    DisplayNameSaveClickListener(UserDisplayNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(1012);
        activity.displayNameUpdater.updateDisplayName(((TextView) activity.findViewById(R.id.display_name)).getText().toString());
    }
}
