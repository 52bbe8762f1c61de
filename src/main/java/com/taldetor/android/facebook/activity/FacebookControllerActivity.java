package com.taldetor.android.facebook.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.R;

import org.json.JSONArray;
import org.json.JSONException;

import garteto.facebook.FacebookPermissions;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.LoginController;
import garteto.promo.FileJsonStore;

/**
 * The Facebook screen the game and the account screens start by intent: FacebookMainActivity's host of
 * LoginController, which reads the same extras and returns the profile as this activity's result.
 */
public class FacebookControllerActivity extends FacebookMainActivity
{
    public static final String LOG_TAG = "FacebookControllerActivity";
    public static final String[] PERMISSIONS = FacebookPermissions.DEFAULT;

    FacebookSession session;
    GraphRequester asyncRunner;
    final FileJsonStore storage = new FileJsonStore();
    JSONArray accounts = new JSONArray();
    String accessToken, userId, userName, userLink, userEmail, currentUserId, linkedUserId, linkedToken;
    String viewportMeta = LoginController.VIEWPORT_META;
    boolean tokenInvalid, directLogin, forceLogin, reloadAfterLogout;
    final Handler handler = new Handler();
    ProgressDialog progressDialog;
    View profileImage, accountsButton, logoutButton, albumsButton, tagsButton, newsFeedButton, friendsButton;
    TextView profileName, statusText;

    LoginController controller()
    {
        return (LoginController) getSupportFragmentManager().findFragmentById(R.id.facebook_main_container);
    }

    void fetchUserInfo()
    {
        controller().fetchUserInfo();
    }

    void finishWithResult()
    {
        controller().returnWithResult();
    }

    void refresh() throws JSONException
    {
        controller().initFacebookSession();
    }

    boolean shouldShowAccounts()
    {
        return controller().isNewAccount();
    }

    void showAccountPicker()
    {
        controller().showAccountsFragment();
    }

    void selectAccount()
    {
        controller().dispatchMethod(false);
    }

    void confirmLogout()
    {
        controller().logout();
    }
}
