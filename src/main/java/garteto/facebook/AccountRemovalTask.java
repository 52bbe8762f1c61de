/*
 * Removes the current Facebook account from the owner's saved account list. It then restarts the
 * SDK login, or for a non-SDK login asks whether to log in again or closes the flow. Everything is
 * read and written through the callback's owner fragment, so that fragment must still hold its
 * account data when this runs.
 */
package garteto.facebook;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.facebook.SessionUtils;
import garteto.session.AppSessionManager;

class AccountRemovalTask implements Runnable
{
	final UserFeedCallback callback;

	AccountRemovalTask(UserFeedCallback callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		Activity activity = callback.owner.getActivity();
		// A detached fragment has no activity, and nothing is cleared then.
		if (activity == null)
		{
			return;
		}
		SessionUtils.clear(activity.getApplicationContext());
		if (callback.owner.fbAccounts.length() > 0)
		{
			try
			{
				JSONArray accounts = new JSONArray();
				int len = callback.owner.fbAccounts.length();
				for (int i = 0; i < len; ++i)
				{
					JSONObject account = callback.owner.fbAccounts.getJSONObject(i);
					// Drops every entry whose token matches the current one, duplicates included,
					// so tokens A, B, A with current A leave just B. An entry without accessToken
					// throws, and then neither the stored list nor the in-memory list changes.
					if (!account.getString("accessToken").equals(callback.owner.accessToken))
					{
						accounts.put(account);
					}
				}
				callback.owner.preferences.writeJsonArray(activity.getApplicationContext(), "fbAccounts", accounts);
				callback.owner.fbAccounts = accounts;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (callback.owner.loggedInWithSdk)
		{
			if (!activity.isFinishing())
			{
				callback.owner.facebookToken = null;
				SessionUtils.clear(activity.getApplicationContext());
				try
				{
					callback.owner.initFacebookSession();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			if (callback.owner.savedUserId != null && callback.owner.savedUserId.equals(callback.owner.userId))
			{
				if (AppSessionManager.getInstance().isLoggedIn()
						&& AppSessionManager.getInstance().getUser().isFacebookConnected())
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(callback.owner.getString(com.taldetor.android.photo.imgop.R.string.fb_login_again))
							.setCancelable(false)
							.setPositiveButton("Yes", new RetryClickListener(this, activity))
							.setNegativeButton("No", new CancelClickListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
			else
			{
				// Reached when no user id was saved or the saved id differs from the current one.
				callback.owner.listener.onClose(10001);
			}
		}
	}
}
