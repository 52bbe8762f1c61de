package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;
import garteto.api.RegistrationService;
import garteto.util.ProgressHelper;

class RegistrationClickListener implements View.OnClickListener {
    final RegistrationActivity activity;

    RegistrationClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String loginName = ((TextView) activity.findViewById(R.id.login_name)).getText().toString();
        if (!activity.isValidUserName(loginName)) return;
        if (activity.registrationService == null) activity.registrationService = new RegistrationService(new NextPageListener(activity));
        ProgressHelper.showProgress(activity, activity.progressDialog);
        activity.registrationService.register(((TextView) activity.findViewById(R.id.email)).getText().toString(), ((TextView) activity.findViewById(R.id.password)).getText().toString(), loginName);
    }
}
