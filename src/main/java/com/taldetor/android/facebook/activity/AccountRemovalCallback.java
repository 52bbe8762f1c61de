/*
 * Handles the response to an account removal request: when the activity holds stored accounts, it
 * clears cookies and session data, rewrites the stored list without the removed entry, and redraws
 * the list. The filtered array is saved under "fbAccounts" and also assigned back to
 * activity.accounts, so the stored and in-memory lists stay in step.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.facebook.SessionUtils;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.util.ProgressHelper;

class AccountRemovalCallback extends BaseRequestListener
{
    final FacebookShowAccountsActivity activity;

    AccountRemovalCallback(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s, Object obj)
    {
        // An empty list skips every step, including dismissing the progress dialog.
        if(activity.accounts.length() > 0)
        {
            FacebookCookies.clearCookies(activity.getApplicationContext());
            SessionUtils.clear(activity.getApplicationContext());
            try
            {
                // Keep every stored account except the one with the removed access token
                JSONArray jsonArray = new JSONArray();
                int length = activity.accounts.length();
                // Example: accounts with tokens A, B and C and a selectedAccountId of B leave [A,
                // C]; if several entries share token B, all of them are dropped.
                for (int index = 0; index < length; index++)
                {
                    JSONObject jsonObject = activity.accounts.getJSONObject(index);
                    if (!jsonObject.getString("accessToken").equals(activity.selectedAccountId))
                        jsonArray.put(jsonObject);
                }

                // An exception in the loop jumps to the catch before this save, so neither the
                // store nor activity.accounts changes and the dialog stays up.
                activity.accountStore.writeJsonArray(activity.getApplicationContext(), "fbAccounts", jsonArray);
                activity.accounts = jsonArray;
                ProgressHelper.hideProgress(activity, activity.progressDialog);
                activity.showAccounts();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
