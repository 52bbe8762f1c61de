/*
 * Handles a tap on one stored-account row, using the row's tag as the index into accountsArray.
 * When the activity was opened with method "fbConnect" and the app user is a guest, it signs the
 * user up with that account's userId and userName behind a progress dialog, and
 * LoginResultCallback receives the result. Otherwise it returns the account's fields to the caller
 * with RESULT_OK and finishes.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import com.taldetor.android.game.birdland.R;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import garteto.session.AppSessionManager;
import garteto.session.UserSessionRequest;

class AccountItemClickListener
    implements android.view.View.OnClickListener
{
    final AccountListPopulator owner;

    AccountItemClickListener(AccountListPopulator owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // The tag holds the array index set when the row was built; a null tag or an
            // out-of-range index lands in the catch, and nothing happens.
            int i = ((Integer)view.getTag()).intValue();
            JSONObject jsonObject = owner.activity.accountsArray.getJSONObject(i);
            if("fbConnect".equals(owner.activity.method) && AppSessionManager.getInstance().getUser().isGuest())
            {
                final JSONObject loggedInUser = jsonObject;
                UserSessionRequest session = new UserSessionRequest(new LoginResultCallback(this, loggedInUser));
                owner.activity.progressDialog.setMessage(owner.activity.getString(R.string.logging_in));
                owner.activity.progressDialog.show();
                session.signUp(jsonObject.getString("userId"), jsonObject.getString("userName"));
            } else
            {
                Intent intent = new Intent();
                intent.putExtra("userId", jsonObject.getString("userId"));
                intent.putExtra("userName", jsonObject.getString("userName"));
                // All five keys must be present; a missing one throws before setResult, so the
                // activity stays open with no result.
                intent.putExtra("userProfileUrl", jsonObject.getString("userProfileUrl"));
                intent.putExtra("userEmail", jsonObject.getString("userEmail"));
                intent.putExtra("accessToken", jsonObject.getString("accessToken"));
                owner.activity.setResult(Activity.RESULT_OK, intent);
                owner.activity.finish();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
