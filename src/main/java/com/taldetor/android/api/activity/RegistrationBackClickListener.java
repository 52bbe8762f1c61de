package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class RegistrationBackClickListener implements View.OnClickListener {
    final RegistrationActivity activity;

    RegistrationBackClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TermsOfServiceAgreementActivity.class));
    }
}
