/*
 * Handles the Graph response with the current user's profile and saves that user as a new entry in
 * the fragment's account list. An error whose message contains "validating access token" or
 * "Invalid" shows a toast and closes the host with code 10001; any other error is ignored. On
 * success the account is appended to fragment.accounts, written back under "fbAccounts", and the
 * profile list is reloaded, unless an entry with the same userId already exists.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import com.taldetor.android.DebugLog;

import garteto.promo.FragmentActionsListener;
import garteto.promo.PromoUtils;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

import org.json.JSONObject;

public class ProfileCallback extends BaseRequestListener
{

    final LogoutDialogFragment fragment;

    public ProfileCallback(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void onComplete(String response, Object state)
    {
        try
        {
            DebugLog.debug(fragment.TAG, (new StringBuilder("user info response: ")).append(response).toString());
            JSONObject jsonobject = new JSONObject(response);
            if (jsonobject.has("error"))
            {
                String message = jsonobject.getJSONObject("error").getString("message");
                // The match is case-sensitive, so a message with only a lower-case "invalid" falls
                // through and nothing happens.
                if (message.contains("validating access token") || message.contains("Invalid"))
                {
                    PromoUtils.showToastResId(fragment.getActivity(), R.string.facebook_session_error);
                    ((FragmentActionsListener)fragment.getActivity()).onClose(10001);
                    return;
                }
            } else
            {
                JSONObject user = FacebookCookies.parseJson(response);
                // fragment.userId is set before the duplicate check, so it holds this user's id
                // even when the account is rejected.
                fragment.userId = user.getString("id");
                // fragment.accounts must already be loaded, and each stored entry needs a "userId"
                // string; otherwise the lookup throws and the new account is not added.
                for (int i = 0; i < fragment.accounts.length(); i++)
                {
                    if (fragment.accounts.getJSONObject(i).getString("userId").equals(fragment.userId))
                    {
                        PromoUtils.showToastText(fragment.getActivity(), "This account is also added.");
                        return;
                    }
                }
                JSONObject account = new JSONObject();
                account.put("accessToken", fragment.session.getAccessToken());
                account.put("userId", fragment.userId);
                account.put("userName", user.getString("name"));
                account.put("userProfileUrl", user.getString("link"));
                // An absent email is stored as an empty string, so the account is still added.
                account.put("userEmail", user.optString("email", ""));
                fragment.accounts.put(account);
                // Persisted before loadProfile so that a reload reading "fbAccounts" from the
                // store sees the new entry.
                fragment.store.writeJsonArray(fragment.getActivity(), "fbAccounts", fragment.accounts);
                fragment.loadProfile();
                return;
            }
        }
        catch (FacebookError facebookerror)
        {
            facebookerror.printStackTrace();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
