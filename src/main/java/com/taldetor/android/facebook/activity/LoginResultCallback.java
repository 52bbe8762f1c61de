/*
 * Receives the result of a session login for one saved account. On success the account's fields go
 * back to the caller as extras with RESULT_OK, and the activity finishes. On failure or error the
 * progress dialog is dismissed and a toast is shown. The activity is reached through owner.parent,
 * and accountJson is the saved entry used for the login.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import com.taldetor.android.game.birdland.R;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.session.SessionCallback;
import garteto.session.SessionRequest;
import garteto.session.UserSessionRequest;
import garteto.promo.PromoUtils;

class LoginResultCallback implements SessionCallback {

    final AccountLoginListener owner;
    private final JSONObject accountJson;

    LoginResultCallback(AccountLoginListener owner, JSONObject accountJson) {
        this.owner = owner;
        this.accountJson = accountJson;
    }

    @Override
    public void onResult(SessionRequest request) {
        // The request is cast without a check, so this callback must only be registered for
        // UserSessionRequest instances.
        if (((UserSessionRequest) request).isSuccessful()) {
            owner.parent.activity.progressDialog.dismiss();
            try {
                // getString throws on a missing key; an entry without userEmail, for example,
                // takes the JSONException branch and shows the session-error toast without
                // finishing.
                Intent intent = new Intent();
                intent.putExtra("userId", accountJson.getString("userId"));
                intent.putExtra("userName", accountJson.getString("userName"));
                intent.putExtra("userProfileUrl", accountJson.getString("userProfileUrl"));
                intent.putExtra("userEmail", accountJson.getString("userEmail"));
                intent.putExtra("accessToken", accountJson.getString("accessToken"));
                owner.parent.activity.setResult(Activity.RESULT_OK, intent);
                owner.parent.activity.finish();
                return;
            } catch (JSONException e) {
                PromoUtils.showToast(owner.parent.activity, R.string.facebook_session_error);
                return;
            }
        }
        // Each branch dereferences progressDialog, so the dialog must exist before any callback
        // arrives.
        owner.parent.activity.progressDialog.dismiss();
        PromoUtils.showToast(owner.parent.activity, R.string.login_failed);
    }

    @Override
    public void onError(SessionRequest request, Exception e) {
        owner.parent.activity.progressDialog.dismiss();
        PromoUtils.showToast(owner.parent.activity, R.string.facebook_session_error);
    }
}
