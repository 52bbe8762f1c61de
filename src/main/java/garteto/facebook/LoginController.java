/*
 * Hosts the Facebook sign-in and browsing screen. It reads its inputs from the host activity's
 * intent and builds a FacebookSession with a GraphRequester. It then either uses a supplied or
 * stored token, lets the user pick a saved account, or opens the login flow. Once a user is known,
 * dispatchMethod acts on the requested method string: it returns the profile to the host, posts to
 * a wall, opens the upload screen or shows friends. Tab clicks swap child fragments into one
 * shared container. Most data for the host and the child fragments travels as extras written onto
 * the activity's own intent.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taldetor.android.DebugLog;
import com.taldetor.android.facebook.activity.FacebookWallPostActivity;
import com.taldetor.android.facebook.upload.UploadToFacebookActivity;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.SessionUtils;
import garteto.promo.FileJsonStore;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement FragmentActionsListener; onAttach enforces this, and the
 * listener receives the final result or a cancel.
 */
public class LoginController extends Fragment implements View.OnClickListener {
    
    public static String VIEWPORT_META = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
    
    public static final String TAG = LoginController.class.getSimpleName() + " - ";

    /**
     * Request codes passed to startActivityForResult when the wall-post and upload screens are
     * opened.
     */
    private static final int POST_WALL_CALL_ID = 49;
    private static final int UPLOAD_TO_FACEBOOK_CALL_ID = 54;
    /**
     * Menu item ids added by addMenuItems and matched again in the menu-selection override.
     */
    private static final int LOGOUT_FROM_FACEBOOK = 250;
    private static final int REFRESH_MENU_ID = 561;
    
    /** Input parameters */
    private String facebookAppId = null;
    /**
     * Token supplied under "fbToken"; the values "invalid" and "imitate invalid" are discarded in
     * initFacebookSession, which sends the flow down the stored-session or saved-account path.
     */
    String facebookToken = null;
    String savedUserId = null;
    /**
     * Chooses what dispatchMethod does; the default "main" and any unrecognised value fall through
     * to refreshing the accounts view.
     */
    private String method = "main";
    private String imagePath = null;
    private String facebookAppName = null;
    private String appShortName = null;
    private String picsinCategory = null;
    private boolean showPicsin = true;
    private String itemCode = null;
    private String postLink = null;
    private String postImageUrl = null;
    private String postMessage = null;
    /**
     * When true, postToWall sends the post straight to the feed through the graph API instead of
     * opening the wall-post activity.
     */
    private boolean postDirectly = false;
    
    /** Output parameters */
    String userId = null;
    String userName = null;
    String userProfileUrl = null;
    String userEmail = null;
    /**
     * Token that dispatchMethod loads into the session; saveAccount stores it with the profile,
     * and returnWithResult and postToFeed hand it back to the host.
     */
    String accessToken = null;
    
    /**
     * Replaced together with graph in initFacebookSession, and again in dispatchMethod when
     * missing or invalid, so graph always wraps the current session object.
     */
    FacebookSession session = null;
    GraphRequester graph = null;

    boolean loginPending = false;
    private int selectedTabId = 0;

    
    Handler handler = new Handler();
    FragmentActionsListener listener;
    View rootView;

    
    /**
     * Decides how logout behaves: false asks the user to confirm, true calls graph.logout
     * directly. dispatchMethod resets it to false whenever it has to rebuild the session.
     */
    boolean loggedInWithSdk = false;
    /**
     * Returned as the "newToken" extra; it is set by the "fbConnect" method and by LoginCallback
     * when the login was opened with newTokenFlag true.
     */
    boolean newToken = false;
    
    /**
     * Persists the saved-accounts array under the key "fbAccounts"; d reads it back and
     * saveAccount rewrites it after appending.
     */
    final FileJsonStore preferences = new FileJsonStore();
    JSONArray fbAccounts = new JSONArray();
    
    
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        // readIntentExtras throws IllegalStateException when "fbAppId" is absent, so creation
        // fails before any session exists.
        readIntentExtras();
        
        setHasOptionsMenu(true);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.facebook_login_controller, container, false);
        
        // tab buttons: albums, friends, my photos, news feed
        rootView.findViewById(R.id.tab_albums).setOnClickListener(this);
        rootView.findViewById(R.id.tab_friends).setOnClickListener(this);
        rootView.findViewById(R.id.tab_my_photos).setOnClickListener(this);
        rootView.findViewById(R.id.tab_news_feed).setOnClickListener(this);
        
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // the albums tab is highlighted first
        selectedTabId = R.id.tab_albums_highlight;
        // Must be loaded before initFacebookSession, whose no-token branch picks its path from
        // fbAccounts.length(); when nothing is stored, the empty-array default leads to a fresh
        // login.
        fbAccounts = preferences.readJsonArray(getActivity(), "fbAccounts", new JSONArray());
        
        DebugLog.log(TAG, " onCreate() : fbAccountsArray.size = " + fbAccounts.length() + "\t \n fbAccountsArray = " + fbAccounts.toString());

        // initFacebookSession throws JSONException only while reading a saved account; here it is
        // logged, and a fresh login is opened instead.
        try {
            initFacebookSession();
        } catch (JSONException e) {
            e.printStackTrace();
            openLogin(true);
        }
    }
    

    /**
     * Finds a user in priority order: a token from the intent, then a session restored from local
     * storage, then the saved accounts. Example with no token and no stored session: two saved
     * accounts open the picker dialog. Exactly one is copied into the output fields and dispatched
     * with fromIntent false. None opens a fresh login with newTokenFlag true.
     */
    public void initFacebookSession() throws JSONException {
        session = new FacebookSession(facebookAppId);
        graph = new GraphRequester(session);
        
        if ("imitate invalid".equals(facebookToken) || "invalid".equals(facebookToken)) {
            facebookToken = null;
        }

        if (facebookToken != null) {
            DebugLog.log(TAG, "fb token is not null");
            try {
                // If setting or saving the token throws, fetchUserInfo is skipped and the
                // exception is only logged.
                session.setAccessToken(facebookToken);
                session.setAccessExpires(0l);
                // Saved before fetchUserInfo, so a later restore in this or the next screen finds
                // the supplied token.
                SessionUtils.save(session, getActivity().getApplicationContext());
                loginPending = false;
                
                fetchUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            DebugLog.log(TAG, "fb token is null");

            // try to obtain an active session from the local storage
            SessionUtils.restore(session, getActivity().getApplicationContext());

            if (session.isSessionValid()) {
                loginPending = false;
                fetchUserInfo();
                
            } else {
                // there is no saved session, try to log in...

                if (fbAccounts.length() > 1) {
                    
                    // open a dialog asking the user to choose a profile or enter a new account
                    showAccountsFragment();
                    
                } else if (fbAccounts.length() == 1) {
                    JSONObject accountObject = fbAccounts.getJSONObject(0);

                    // getString throws when any of these five keys is missing, and the
                    // JSONException propagates to the caller of initFacebookSession.
                    userId = accountObject.getString("userId");
                    userName = accountObject.getString("userName");
                    userProfileUrl = accountObject.getString("userProfileUrl");
                    userEmail = accountObject.getString("userEmail");
                    accessToken = accountObject.getString("accessToken");

                    // fromIntent false keeps the values just read from the saved account, rather
                    // than overriding them with intent extras.
                    dispatchMethod(false);
                } else {
                    loginPending = false;
                    openLogin(true);
                }
            }
        }
    }




    /**
     * Opens the facebook login on the UI thread.
     */
    public void openLogin(boolean newTokenFlag) {
        
        try {
            // LoginRunnable runs on the UI thread and passes newTokenFlag on to LoginCallback; any
            // exception while posting it is only logged.
            getActivity().runOnUiThread(new LoginRunnable(this, newTokenFlag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    
    /**
     * Requests the profile of the authorised user.
     */
    public void fetchUserInfo() {
        
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The reply to the "me" request goes to UserInfoResponseListener, which holds this
            // controller; without a network the retry prompt is shown instead and no request is
            // made.
            graph.request("me", new UserInfoResponseListener(this));
        } else {
            showNoNetwork();
        }
    }
    
    
    /**
     * Invokes the method depending on what was called from outside.
     */
    public void dispatchMethod(boolean fromIntent) {

        // A null or invalid session is rebuilt before the token is set. Clearing loggedInWithSdk
        // makes a later logout ask for confirmation.
        if (session == null || !session.isSessionValid()) {
            session = new FacebookSession(facebookAppId);
            graph = new GraphRequester(session);
            loggedInWithSdk = false;
        }

        if (fromIntent) {

            Intent intent = getActivity().getIntent();

            if (intent.hasExtra("userId"))
                userId = intent.getStringExtra("userId");

            if (intent.hasExtra("userName"))
                userName = intent.getStringExtra("userName");

            if (intent.hasExtra("userProfileUrl"))
                userProfileUrl = intent.getStringExtra("userProfileUrl");

            if (intent.hasExtra("userEmail"))
                userEmail = intent.getStringExtra("userEmail");

            if (intent.hasExtra("accessToken"))
                accessToken = intent.getStringExtra("accessToken");
        }

        // The token is set even when null, so with fromIntent false the caller must have filled
        // accessToken beforehand.
        session.setAccessToken(accessToken);
        session.setAccessExpires(0l);

        // store session token locally
        SessionUtils.save(session, getActivity());
        
        // restore the session from the local storage
        SessionUtils.restore(session, getActivity());

        
        // Method strings map to actions. fbConnect and getUserInfo return the profile, and only
        // fbConnect marks newToken. wallPost posts to the user's own wall. friendWallPost and
        // getFriends open the friend list with the wall flag on and off. upload opens the upload
        // screen, and anything else refreshes the accounts view on the UI thread.
        if ("fbConnect".equals(method)) {

            newToken = true;
            
            returnWithResult();

        } else if ("getUserInfo".equals(method)) {

            returnWithResult();

        } else if ("wallPost".equals(method)) {

            postToWall(null, null);

        } else if ("friendWallPost".equals(method)) {

            showFriends(true);

        } else if ("upload".equals(method)) {

            startUpload();
            
        } else if ("getFriends".equals(method)) {
            
            showFriends(false);
            
        } else {

            getActivity().runOnUiThread(new RefreshAccountsRunnable(this));
        }
    }


    /**
     * Opens a dialog screen to enable a user to choose between several fb accounts 
     * or logout of any specific account.
     */
    public void showAccountsFragment() {

        // The dialog uses the tag "accountsFragment", and any fragment already holding that tag is
        // looked up first, so it is handled in the same transaction as the new dialog.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        android.support.v4.app.Fragment prev = getFragmentManager().findFragmentByTag("accountsFragment");

        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment accountsFragment = LogoutDialogFragment.newInstance(method, facebookAppId);
        accountsFragment.setTargetFragment(this, 0);
        accountsFragment.show(ft, "accountsFragment");

    }


    /**
     * Returns true and saves the current profile when no saved account has the same userId; a
     * match returns false and saves nothing. The loop checks every entry without stopping early,
     * and one match is enough. If reading an entry throws, the error is logged and the flag as set
     * so far is returned.
     */
    public final boolean isNewAccount() {
        boolean add = true;
        try {
            for (int i = 0; i < fbAccounts.length(); i++) {
                if (fbAccounts.getJSONObject(i).getString("userId").equals(userId)) {
                    add = false;
                }
            }

            if (add) {
                saveAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return add;
    }
    
    
    final void saveAccount() {
        try {
            // Appends the five profile fields as one object and rewrites the whole stored array.
            // There is no duplicate check here; isNewAccount performs that check before calling
            // this.
            JSONObject savedAccount = new JSONObject();
            savedAccount.put("userId", userId);
            savedAccount.put("userName", userName);
            savedAccount.put("userProfileUrl", userProfileUrl);
            savedAccount.put("userEmail", userEmail);
            savedAccount.put("accessToken", accessToken);

            fbAccounts.put(savedAccount);
            
            preferences.writeJsonArray(getActivity().getApplicationContext(), "fbAccounts", fbAccounts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    
    public final void logout() {
        
        // Without an SDK login the user is asked to confirm: Yes (RetryDialogListener) shows the
        // removing-data message and calls graph.logout with a UserFeedCallback; No
        // (CancelDialogListener) cancels. Otherwise graph.logout runs at once with a UserFeedCallback.
        if (!loggedInWithSdk) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure you want to Logout ?")
                   .setCancelable(false)
                   .setPositiveButton("Yes", new RetryDialogListener(this))
                   .setNegativeButton("No", new CancelDialogListener(this));
            
            AlertDialog alert = builder.create();
            alert.show();

        } else {

            graph.logout(getActivity(), new UserFeedCallback(this));
        }
    }


    @Override
    public void onClick(View view) {

        // Clicks arriving within 800 ms of the last accepted click are ignored. For example, after
        // a click accepted at time 500, a click at 1000 is dropped and does not move
        // lastClickTime, while a click at 1400 is accepted.
        if ((System.currentTimeMillis() - lastClickTime) < 800)
            return;
        lastClickTime = System.currentTimeMillis();

        // clear the highlight of every tab
        rootView.findViewById(R.id.tab_albums_highlight).setBackgroundColor(Color.argb(0, 0, 0, 0));
        rootView.findViewById(R.id.tab_my_photos_highlight).setBackgroundColor(Color.argb(0, 0, 0, 0));
        rootView.findViewById(R.id.tab_friends_highlight).setBackgroundColor(Color.argb(0, 0, 0, 0));
        rootView.findViewById(R.id.tab_news_feed_highlight).setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Child fragments already shown are cleared before the chosen tab's fragment is put into
        // the shared container.
        clearFragments();

        // Each tab button id maps to a separate highlight view id, and selectedTabId stores the
        // highlight id. An unknown id leaves selectedTabId as it was, so the previous tab is
        // highlighted again.
        switch (view.getId()) {
            case R.id.tab_albums:
                showAlbums(true);
                selectedTabId = R.id.tab_albums_highlight;
                break;
            case R.id.tab_my_photos:
                showMyPhotos();
                selectedTabId = R.id.tab_my_photos_highlight;
                break;
            case R.id.tab_friends:
                showFriends(false);
                selectedTabId = R.id.tab_friends_highlight;
                break;
            case R.id.tab_news_feed:
                showNewsFeeds();
                selectedTabId = R.id.tab_news_feed_highlight;
                break;
            default:
                break;
        }
        // Alpha 119 out of 255 gives the selected tab a semi-transparent black background; the
        // other tabs were set fully transparent above.
        rootView.findViewById(selectedTabId).setBackgroundColor(Color.argb(119, 0, 0, 0));
    }
    
    /**
     * Looks up the albums, friends, my-photos and news-feed fragments by tag and handles only those
     * found.
     * Any exception while building or committing the transaction is only logged.
     */
    private void clearFragments() {
        FragmentManager fm = getFragmentManager();
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragmentAlbums = fm.findFragmentByTag("albumsFragment");
        Fragment fragmentFriends = fm.findFragmentByTag("friendsFragment");
        Fragment fragmentMyPhotos = fm.findFragmentByTag("myPhotosFragment");
        Fragment fragmentNewFeeds = fm.findFragmentByTag("newFeedsFragment");

        try {
            if (fragmentAlbums != null && fragmentAlbums.isAdded()) {
                ft.remove(fragmentAlbums);
            }
            if (fragmentFriends != null && fragmentFriends.isAdded()) {
                ft.remove(fragmentFriends);
            }
            if (fragmentMyPhotos != null && fragmentMyPhotos.isAdded()) {
                ft.remove(fragmentMyPhotos);
            }
            if (fragmentNewFeeds != null && fragmentNewFeeds.isAdded()) {
                ft.remove(fragmentNewFeeds);
            }

            ft.commit();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Writes the profile and newToken onto the activity's existing intent, not a new one, then
     * clears the child fragments and calls listener.returnResult with 131.
     */
    public void returnWithResult() {
        Intent data = getActivity().getIntent();
        data.putExtra("userId", userId);
        data.putExtra("userName", userName);
        data.putExtra("userProfileUrl", userProfileUrl);
        data.putExtra("userEmail", userEmail);
        data.putExtra("newToken", newToken);
        data.putExtra("accessToken", accessToken);

        getActivity().runOnUiThread(this::clearFragments);

        listener.onConfirmed(131);
    }
    
    
    
    /**
     * Passes userId and userName to FacebookAlbumsFragment through the activity intent's extras,
     * and places the fragment in the shared container under the tag "albumsFragment".
     */
    public void showAlbums(boolean start) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            
            Intent intent = getActivity().getIntent();
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);

            Fragment fagment = new FacebookAlbumsFragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.add(R.id.main_content, fagment, "albumsFragment").commit();
        } else {
            showNoNetwork();
        }
    }
    
    
    
    /**
     * Only userId is passed through the intent, and this controller is set as the new fragment's
     * target.
     */
    public void showMyPhotos() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            
            Intent intent = getActivity().getIntent();
            intent.putExtra("userId", userId);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = new MyPhotosFragment();
            fragment.setTargetFragment(this, 0);

            ft.add(R.id.main_content, fragment, "myPhotosFragment").commit();
        } else {
            showNoNetwork();
        }
    }


    
    /**
     * friendWall is true only for the friendWallPost method; the tab click and getFriends pass
     * false. The fragment gets this controller directly through setLoginController.
     */
    public void showFriends(boolean friendWall) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            Intent intent = getActivity().getIntent();
            intent.putExtra("fbAppId", facebookAppId);
            intent.putExtra("friendWall", friendWall);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = new FriendWallFragment();
            ((FriendWallFragment) fragment).setCallback(this);

            ft.add(R.id.main_content, fragment, "friendsFragment").commit();
        } else {
            showNoNetwork();
        }
    }

    
    
    /**
     * The app id goes to FacebookFeedFragment through the activity intent, and the fragment gets
     * this controller through setLoginController.
     */
    public void showNewsFeeds() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            
            Intent intent = getActivity().getIntent();
            intent.putExtra("fbAppId", facebookAppId);

            Fragment fragment = new FacebookFeedFragment();
            ((FacebookFeedFragment) fragment).setParentListener(this);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.add(R.id.main_content, fragment, "newFeedsFragment").commit();
            
        } else {
            showNoNetwork();
        }
    }

    
    
    /**
     * Opens UploadToFacebookActivity with the image path and profile, under request code
     * UPLOAD_TO_FACEBOOK_CALL_ID; offline it shows the retry prompt instead.
     */
    public void startUpload() {

        if (NetworkUtils.isNetworkAvailable(getActivity())){

            Intent intent = new Intent(getActivity(), UploadToFacebookActivity.class);
        
            intent.putExtra("fbAppId", facebookAppId);
            intent.putExtra("path", imagePath);
            intent.putExtra("fbAppName", facebookAppName);
            intent.putExtra("picsinCategory", picsinCategory);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
    
            startActivityForResult(intent, UPLOAD_TO_FACEBOOK_CALL_ID);
        } else {
            showNoNetwork();
        }
    }

    
    
    /**
     * Time of the last accepted tab click, used by the 800 ms guard in onClick. Its start value of
     * 0 lets the first click through.
     */
    long lastClickTime = 0;

    
    /**
     * friendId and friendName are null when posting to the user's own wall, and each is added as
     * an extra only when given. With postDirectly set, the wall-post screen is skipped and
     * postToFeed is called instead.
     */
    public void postToWall(String friendId, String friendName) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            
            if (postDirectly) {
                postToFeed(friendId);
            } else {

                Intent intent = new Intent(getActivity(), FacebookWallPostActivity.class);
    
                intent.putExtra("fbAppId", facebookAppId);
                intent.putExtra("path", imagePath);
                intent.putExtra("postLink", postLink);
                intent.putExtra("appName", appShortName);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("picsinCategory", picsinCategory);
    
                if (friendId != null) {
                    intent.putExtra("friendId", friendId);
                }
                if (friendName != null) {
                    intent.putExtra("friendName", friendName);
                }
    
                startActivityForResult(intent, POST_WALL_CALL_ID);
            }
        } else {
            showNoNetwork();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
            // Casting here makes a host without FragmentActionsListener fail at attach time with a
            // descriptive ClassCastException, rather than when listener is first used.
            listener = (FragmentActionsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentActionsListener");
        }
    }

    
    private void readIntentExtras() {
        
        /** Read input parameterers from the intent */
        Intent intent = getActivity().getIntent();
        
        // Each optional extra below replaces its field's default only when present. "fbAppId" is
        // mandatory, and without it creation stops here.
        if (intent.hasExtra("fbAppId")) {
            facebookAppId = intent.getStringExtra("fbAppId");
            DebugLog.log(TAG, "onCreate() - facebookAppId: " + facebookAppId);
        } else {
            throw new IllegalStateException();
        }

        if (intent.hasExtra("fbToken")) {
            facebookToken = intent.getStringExtra("fbToken");
            DebugLog.log(TAG, "onCreate() - facebookToken: " + facebookToken);
        }

        if (intent.hasExtra("savedUserId")) {
            savedUserId = intent.getStringExtra("savedUserId");
            DebugLog.log(TAG, "onCreate() - facebookSavedUserId: " + savedUserId);
        }
        
        if (intent.hasExtra("method")) {
            method = intent.getStringExtra("method");
            DebugLog.log(TAG, "onCreate() - facebookMethod: " + method);
        }

        if (intent.hasExtra("path")) {
            imagePath = intent.getStringExtra("path");
            DebugLog.log(TAG, "onCreate() - imagePath: " + imagePath);
        }

        if (intent.hasExtra("fbAppName")) {
            facebookAppName = intent.getStringExtra("fbAppName");
            DebugLog.log(TAG, "onCreate() - facebookAppName: " + facebookAppName);
        }

        if (intent.hasExtra("picsinCategory")) {
            picsinCategory = intent.getStringExtra("picsinCategory");
            DebugLog.log(TAG, "onCreate() - picsinCategory: " + picsinCategory);
        }

        if (intent.hasExtra("appName")) {
            appShortName = intent.getStringExtra("appName");
            DebugLog.log(TAG, "onCreate() - appShortName: " + appShortName);
        }

        if (intent.hasExtra("showPicsin")) {
            showPicsin = intent.getBooleanExtra("showPicsin", true);
            DebugLog.log(TAG, "onCreate() - showPicsin: " + showPicsin);
        }

        if (intent.hasExtra("itemCode")) {
            itemCode = intent.getStringExtra("itemCode");
            DebugLog.log(TAG, "onCreate() - uploadCodeForUpload: " + itemCode);
        }

        if (intent.hasExtra("postDirectly")) {
            postDirectly = intent.getBooleanExtra("postDirectly", false);
            DebugLog.log(TAG, "onCreate() - postDirecly: " + postDirectly);
        }

        if (intent.hasExtra("postLink")) {
            postLink = intent.getStringExtra("postLink");
            DebugLog.log(TAG, "onCreate() - postImageLink: " + postLink);
        }

        if (intent.hasExtra("postMessage")) {
            postMessage = intent.getStringExtra("postMessage");
            DebugLog.log(TAG, "onCreate() - postMessage: " + postMessage);

        }

        if (intent.hasExtra("postImageUrl")) {
            postImageUrl = intent.getStringExtra("postImageUrl");
            DebugLog.log(TAG, "onCreate() - postImageUrl: " + postImageUrl);
        }
    }
    
    
    private void showNoNetwork() {
        // Posts RetryLoadTask to the UI thread, so callers do not need to be on it already.
        getActivity().runOnUiThread(new RetryLoadTask(this));
    }
    
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops the two items from being added again each time this runs.
        menu.clear();
        addMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
    }
    
    
    private void addMenuItems(Menu menu) {
        menu.add(Menu.NONE, LOGOUT_FROM_FACEBOOK, Menu.NONE, getResources().getString(R.string.menu_facebook_logout));
        menu.add(Menu.NONE, REFRESH_MENU_ID, Menu.NONE, getResources().getString(R.string.menu_refresh));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case LOGOUT_FROM_FACEBOOK:
                // Logout drops the token, clears cookies and the stored session, then opens a
                // fresh login with newTokenFlag false, so newToken is not marked.
                session.setAccessToken(null);
                
                FacebookCookies.clearCookies(getActivity());
                SessionUtils.clear(getActivity());
                
                openLogin(false);
                
                break;
            case REFRESH_MENU_ID:
                // Refresh needs a valid session. Otherwise the stored session and cookies are
                // cleared, and the host is told to cancel with code 10001, the same code
                // LoginCallback.onCancel sends.
                if (session.isSessionValid()) {
                    getActivity().runOnUiThread(new RefreshTask(this));
                } else {
                    SessionUtils.clear(getActivity());
                    FacebookCookies.clearCookies(getActivity());
                    DebugLog.log("FB session not valid cant' do logouting.");
                    listener.onClose(10001);
                }
                
                break;
            default:
                break;
        }
        
        return super.onOptionsItemSelected(item);
    }



    /**
     * Posts to "me/feed", or to friendId's feed when one is given, with the image URL as both
     * picture and source. The link is postLink when it is non-empty, otherwise postImageUrl; for
     * example, postLink "" gives link = postImageUrl. A message is added only when it has text
     * after trimming.
     */
    public void postToFeed(String friendId)
    {
        
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            
            String tempPostLink = "";
            
            if (postLink != null && !postLink.equals("")) {
                tempPostLink = postLink;
            } else {
                tempPostLink = postImageUrl;
            }
            
            Bundle parameters = new Bundle();
            parameters.putString("picture", postImageUrl);
            parameters.putString("source", postImageUrl);
            parameters.putString("link", tempPostLink);
    
            if (postMessage != null && !"".equals(postMessage.trim()))
            {
                parameters.putString("message", postMessage);
            }
            
            if (friendId == null)
            {
                graph.request("me/feed", parameters, "POST", new PostResultCallback(this), null);
            }
            else
            {
                graph.request(friendId + "/feed", parameters, "POST", new PostResultCallback(this), null);
            }
            
            // The result is set right after the request is issued, before PostResultCallback has
            // reported, so RESULT_OK means the post was sent, not that it succeeded.
            Intent intent = new Intent();
            
            intent.putExtra("newToken", newToken);
            intent.putExtra("accessToken", accessToken);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
            intent.putExtra("userProfileUrl", userProfileUrl);
            intent.putExtra("userEmail", userEmail);
            
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            // Offline, the retry prompt is shown and the activity result is RESULT_CANCELED,
            // carrying the activity's own intent.
            showNoNetwork();
            
            Intent intent = new Intent();
            intent.putExtra("newToken", newToken);
            intent.putExtra("accessToken", accessToken);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
            intent.putExtra("userProfileUrl", userProfileUrl);
            intent.putExtra("userEmail", userEmail);
            
            getActivity().setResult(Activity.RESULT_CANCELED, getActivity().getIntent());
        }
    }


}
