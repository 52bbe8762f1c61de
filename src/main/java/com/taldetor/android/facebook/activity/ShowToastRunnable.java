/*
 * When run, shows the network connection error toast, by resource id, for
 * FacebookShowAccountsActivity.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.R;
import garteto.promo.PromoUtils;

class ShowToastRunnable implements Runnable {

    final FacebookShowAccountsActivity activity;

    ShowToastRunnable(FacebookShowAccountsActivity activity){
    this.activity = activity;
}

    @Override
    public void run() {
        PromoUtils.showToastResId(activity, R.string.whoops_network_connection_error);
    }
}
