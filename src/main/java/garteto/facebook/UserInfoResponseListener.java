package garteto.facebook;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class UserInfoResponseListener extends BaseRequestListener {
    final LoginController owner;

    public UserInfoResponseListener(LoginController owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(final String response, final Object state) {
        try {
            DebugLog.log(LoginController.TAG, "user info response: " + response);
			JSONObject faker = new JSONObject(response);
			if (faker.has("error")) {
				String errorMessage  = faker.getJSONObject("error").getString("message");
                if(errorMessage.contains("validating access token") || errorMessage.contains("Invalid")) {
                    owner.loggedInWithSdk = true;
                    owner.graph.logout(owner.getActivity().getApplicationContext(), new UserFeedCallback(owner));
                }
			} else {
                JSONObject user = FacebookCookies.parse(response);

                owner.loggedInWithSdk = false;
                owner.userId = user.getString("id");
                owner.userName = user.getString("name");
                owner.userProfileUrl = user.optString("link");
                owner.userEmail = user.optString("email");
                owner.accessToken = owner.session.getAccessToken();

                if (owner.loginPending) {
                    owner.saveAccount();
                } else if (owner.fbAccounts.length() == 0) {
                    owner.saveAccount();
                    owner.dispatchMethod(false);
                } else if (owner.isNewAccount() && owner.fbAccounts.length() > 1) {
                    owner.showAccountsFragment();
                } else if (owner.fbAccounts.length() == 1 && owner.userId.equals(owner.fbAccounts.getJSONObject(0).getString("userId"))) {
                    owner.dispatchMethod(false);
                } else if (owner.fbAccounts.length() > 1) {
                    owner.showAccountsFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (FacebookError e) {
            e.printStackTrace();
        }
    }
}
