package com.taldetor.android.api.activity;

import android.view.View;

class TermsAcceptClickListener implements View.OnClickListener {
    final TermsOfServiceAgreementActivity activity;

    TermsAcceptClickListener(TermsOfServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(1012);
        activity.termsService.accept();
    }
}
