/*
 * Switches the active session to a stored account when the select button of its row is clicked.
 * The button's tag is the account's index in activity.accounts, which ShowAccountsRunnable set.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

import org.json.JSONObject;

import garteto.facebook.SessionUtils;

class AccountSelectListener implements View.OnClickListener {

    final ShowAccountsRunnable owner;

    AccountSelectListener(ShowAccountsRunnable owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            int i = (Integer) v.getTag();
            JSONObject account = owner.activity.accounts.getJSONObject(i);
            owner.activity.selectedAccountId = account.getString("accessToken");
            owner.activity.session.setAccessToken(owner.activity.selectedAccountId);
            // Expiry is reset to zero along with the new token, before the session is saved and
            // showAccountMessage runs.
            owner.activity.session.setAccessExpires(0L);
            SessionUtils.save(owner.activity.session, owner.activity.getApplicationContext());
            owner.activity.showAccountMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
