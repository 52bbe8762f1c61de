/*
 * Handles the Graph reply for the signed-in user's profile and adds that user to the account list
 * kept by FacebookShowAccountsActivity. An error reply whose message mentions token validation or
 * "Invalid" shows an error toast and closes the activity, and any other error reply is ignored. A
 * good reply is checked against the stored accounts by user id. If the user is new, an account
 * object holding the session token and profile fields is appended, saved under "fbAccounts", and
 * the list is redrawn.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.promo.PromoUtils;

public class AddAccountRequestListener extends BaseRequestListener {

    public AddAccountRequestListener(FacebookShowAccountsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            DebugLog.log(activity.logTag, (new StringBuilder()).append("user info response: ").append(response).toString());
            JSONObject json = new JSONObject(response);
            if(json.has("error")) {
                JSONObject error = json.getJSONObject("error");
                String responseMessage = error.getString("message");
                if(responseMessage.contains("validating access token") || responseMessage.contains("Invalid")) {
                    PromoUtils.showToastResId(activity, R.string.png_error);
                    activity.finish();
                }
            } else {
                JSONObject user = FacebookCookies.parseJson(response);
                // userId is written to the activity before the duplicate check, so it changes even
                // when the account turns out to be stored already.
                activity.userId = user.getString("id");
                // Linear scan over the saved accounts. The first entry whose "userId" matches ends
                // the method with a toast, so the same user is never stored twice.
                for(int i = 0; i < activity.accounts.length(); i++) {
                    JSONObject account = activity.accounts.getJSONObject(i);
                    if(account.getString("userId").equals(activity.userId)) {
                        PromoUtils.showToastText(activity, "This account is also added.");
                        return;
                    }
                }

                JSONObject account = new JSONObject();
                account.put("accessToken", activity.session.getAccessToken());
                account.put("userId", activity.userId);
                account.put("userName", user.getString("name"));
                // optString gives an empty string when link or email is absent. A missing id or
                // name makes getString throw, which lands in the catch below and leaves the list
                // untouched.
                account.put("userProfileUrl", user.optString("link"));
                account.put("userEmail", user.optString("email"));
                activity.accounts.put(account);
                // The whole array is written back under "fbAccounts" before the list is redrawn.
                activity.accountStore.writeJsonArray(activity.getApplicationContext(), "fbAccounts", activity.accounts);
                activity.showAccounts();
            }
        } catch(FacebookError e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    final FacebookShowAccountsActivity activity;
}
