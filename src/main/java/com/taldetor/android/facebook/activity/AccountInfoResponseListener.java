/*
 * Handles the reply to a user-info request. When the reply has no "error" object, the user becomes
 * a new entry in the activity's shared accounts array. The array is saved under "fbAccounts" and
 * the account list is redrawn. Every read and write goes straight to activity fields such as
 * userId, accounts, storage and facebook, so the activity must still exist when the reply arrives.
 * An error reply returns without changing anything.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import com.taldetor.android.DebugLog;

import org.json.JSONObject;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.promo.PromoUtils;

public class AccountInfoResponseListener extends BaseRequestListener {

    final FacebookAccountsActivity activity;

    public AccountInfoResponseListener(FacebookAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            DebugLog.log(activity.tag, "user info response: " + response);
            // The reply is parsed here only to test for the "error" key; the full result is parsed
            // again through FacebookCookies.parseJson.
            JSONObject json = new JSONObject(response);
            if (!json.has("error")) {
                JSONObject result = FacebookCookies.parseJson(response);
                activity.userId = result.getString("id");
                // Duplicate check by userId: if any stored entry already has this id, a toast is
                // shown and nothing is added, so each userId appears at most once in accounts.
                for (int i = 0; i < activity.accounts.length(); i++) {
                    if (activity.accounts.getJSONObject(i).getString("userId").equals(activity.userId)) {
                        PromoUtils.showToastMessage(activity, activity.getString(R.string.account_already_added));
                        return;
                    }
                }
                JSONObject accountsJSON = new JSONObject();
                accountsJSON.put("accessToken", activity.facebook.getAccessToken());
                accountsJSON.put("userId", activity.userId);
                accountsJSON.put("userName", result.getString("name"));
                // optString returns a default instead of throwing when link or email is absent,
                // whereas a missing id or name makes getString throw and abandons the add.
                accountsJSON.put("userProfileUrl", result.optString("link"));
                accountsJSON.put("userEmail", result.optString("email"));
                activity.accounts.put(accountsJSON);
                // The whole array is written after the append, so stored data matches the
                // in-memory list.
                activity.storage.save(activity.getApplicationContext(), "fbAccounts", activity.accounts);
                activity.showAccounts();
                return;
            }
            // On the error path no branch touches accounts or storage.
            String errorStr = json.getJSONObject("error").getString("message");
            if (errorStr.contains("validating access token")) {
                return;
            }
            errorStr.contains("Invalid");
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (FacebookError e3) {
            e3.printStackTrace();
        }
    }
}
