package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class TermsDeclineClickListener implements View.OnClickListener {
    final TermsOfServiceAgreementActivity activity;

    TermsDeclineClickListener(TermsOfServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
