/*
 * Handles the "me" profile reply for FacebookControllerActivity and decides the next step. A token
 * error, whose message mentions token validation or "Invalid", marks the token invalid and logs
 * out through the async runner with a LogoutRunnable; other errors are ignored. A good reply fills
 * the activity's user fields and access token, then finishes with a result, opens the account
 * picker, or selects the saved account.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class UserInfoRequestListener extends BaseRequestListener {

    public UserInfoRequestListener(FacebookControllerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            DebugLog.log(FacebookControllerActivity.LOG_TAG, (new StringBuilder()).append("user info response: ").append(response).toString());
            JSONObject json = new JSONObject(response);
            if(json.has("error")) {
                JSONObject error = json.getJSONObject("error");
                String responseMessage = error.getString("message");
                if(responseMessage.contains("validating access token") || responseMessage.contains("Invalid")) {
                    activity.tokenInvalid = true;
                    LogoutRunnable logoutRunnable = new LogoutRunnable(activity);
                    activity.asyncRunner.logout(activity, logoutRunnable);
                }
            } else {
                JSONObject jsonResponse = FacebookCookies.parseJson(response);
                activity.tokenInvalid = false;
                activity.userId = jsonResponse.getString("id");
                activity.userName = jsonResponse.getString("name");
                activity.userLink = jsonResponse.getString("link");
                // If a field such as name is missing, getString throws, the exception is only
                // logged, and the activity stays as it was. Email may be absent when the user did
                // not grant that permission, so it falls back to an empty string.
                activity.userEmail = jsonResponse.optString("email");
                activity.accessToken = activity.session.getAccessToken();
                // Order of checks: a direct login or an empty account list finishes at once. With
                // shouldShowAccounts true and more than one account, the picker opens. Otherwise a
                // single saved account matching this user is selected.
                if(activity.directLogin) {
                    activity.finishWithResult();
                } else if(activity.accounts.length() == 0) {
                    activity.finishWithResult();
                } else if(activity.shouldShowAccounts() && activity.accounts.length() > 1) {
                    activity.showAccountPicker();
                } else {
                    // Example: one saved account with userId "42" and a reply with id "42" selects
                    // it. An id of "7" does nothing, leaving the activity open with no further
                    // step.
                    if(activity.accounts.length() == 1) {
                        JSONObject account = activity.accounts.getJSONObject(0);
                        String currentUserId = activity.userId;
                        String savedUserId = account.getString("userId");
                        if(currentUserId.equals(savedUserId)) {
                            activity.selectAccount();
                        }
                    }
                    // Reached when shouldShowAccounts is false; more than one saved account still
                    // opens the picker.
                    if(activity.accounts.length() > 1)
                        activity.showAccountPicker();
                }
            }
        } catch(FacebookError e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    final FacebookControllerActivity activity;
}
