/*
 * Shows a searchable friend list in a web view. onCreate reads the required app id and the
 * optional flags and user fields from the activity intent. onCreateView wires the search bar to
 * SearchTextWatcher, exposes FriendSelectCallback to the page as obj, restores the session, and
 * starts a FriendsLoaderThread when the network is available. openFriendSelector copies friendId,
 * friendName and friendImageUrl, as set by the time it runs, onto the activity intent and swaps in
 * an AlbumsFragment.
 */
package garteto.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.json.JSONArray;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;
import garteto.facebook.FacebookSession;
import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;

public class FriendWallFragment extends Fragment 
{
    public static final String TAG = FriendWallFragment.class.getSimpleName() + " - ";
    final static String FB_APP_ID_KEY = "fbAppId";
    final static String FB_FRIEND_ID_KEY = "fbFriendId";
    final static String FB_SELECTED_FRIEND_NAME_KEY = "fbSelectedFriendName";
    final static String FB_SELECTED_FRIEND_IMG_URL_KEY = "fbSelectedFriendImageUrl";
    /**
     * The selected friend's values; they are empty until a friend is chosen and are read by
     * openFriendSelector.
     */
    String friendId = "";
    String friendName = "";
    String friendImageUrl = "";
    private String appId = "";
    String userId = null;
    String userName = null;
    /**
     * Both flags default to false and are overwritten only when the intent carries the extra.
     */
    boolean friendWall = false;
    boolean returnFriendId = false;
    JSONArray friendsJson = null;
    WebView webView;
    FacebookSession session;
    LoginController callback = null;
    protected FragmentActionsListener listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        System.out.println(TAG + " : " + "onCreate()" + " ....");

        setHasOptionsMenu(false);

        // A failed cast leaves listener null, and every later use of listener in this fragment
        // checks for null.
        try
        {
            listener = (FragmentActionsListener) getActivity();
        } catch (ClassCastException e) {
            listener = null;
        }

        final Intent intent = getActivity().getIntent();

        // The app id is required; without it creation aborts with IllegalStateException.
        if (!intent.hasExtra(FB_APP_ID_KEY)) {
            throw new IllegalStateException();
        }
        appId = intent.getStringExtra(FB_APP_ID_KEY);
        DebugLog.log(TAG, "onCreate() - fbAppId: " + appId);

        if (intent.hasExtra("friendWall"))
        {
            friendWall = intent.getBooleanExtra("friendWall", false);
            DebugLog.log(TAG, "onCreate() - friendWall: " + friendWall);
        }

        if (intent.hasExtra("returnFriendId"))
        {
            returnFriendId = intent.getBooleanExtra("returnFriendId", false);
            DebugLog.log(TAG, "onCreate() - returnFriendId: " + returnFriendId);
        }

        if (intent.hasExtra("userId"))
        {
            userId = intent.getStringExtra("userId");
            DebugLog.log(TAG, "onCreate() - userId: " + userId);
        }

        if (intent.hasExtra("userName"))
        {
            userName = intent.getStringExtra("userName");
            DebugLog.log(TAG, "onCreate() - userName: " + userName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fb_v2_webview, container, false);

        View loadingWall = view.findViewById(R.id.loadingWall);
        // The loading wall stays hidden here; the progress dialog covers loading instead.
        loadingWall.setVisibility(View.GONE);

        view.findViewById(R.id.search_bar_layout).setVisibility(View.VISIBLE);
        EditText searchBar = (EditText)view.findViewById(R.id.search_bar);
        // Each edit in the search bar goes to SearchTextWatcher.
        searchBar.addTextChangedListener(new SearchTextWatcher(this));

        webView = (WebView) view.findViewById(R.id.fb_v2_webview);
        WebViewConfigurator.configure(webView);
        // The page's script calls FriendSelectCallback through the name obj.
        webView.addJavascriptInterface(new FriendSelectCallback(this), "obj");
        webView.setFocusable(true);
        webView.requestFocus();

        session = new FacebookSession(appId);
        // The session is restored before loadPage starts the loader.
        SessionUtils.restore(session, getActivity());

        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            try
            {
                // The progress dialog is shown before the loader thread starts.
                if (listener != null) listener.showProgressDialog("", getString(R.string.pa_msg_loading_wall), true);
            }
            catch (ClassCastException e)
            {}
            loadPage();
        }
        else
        {
            try
            {
                // When offline, any progress is hidden and the listener shows its dialog. Failures
                // are printed and ignored.
                if (listener != null)
                {
                    listener.hideProgress();
                    listener.showDialog();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        RelativeLayout adBanner = (RelativeLayout) view.findViewById(R.id.ad_banner);

        WebViewConfigurator.configure(getActivity(), adBanner);

        return view;
    }
    
    /**
     * Stores the LoginController; callback stays null until this is called.
     */
    public void setCallback(LoginController fb)
    {
        this.callback = fb;
    }

    private void loadPage()
    {
        // Each call starts a new FriendsLoaderThread, so loading runs off the UI thread.
        FriendsLoaderThread thread = new FriendsLoaderThread(this);
        thread.start();
    }

    final void openFriendSelector()
    {
        // The extras go onto the activity's own intent, so any fragment that reads
        // getActivity().getIntent() sees them, as FriendAlbumFragment does.
        final Intent intent = getActivity().getIntent();

        intent.putExtra(FB_APP_ID_KEY, appId);
        intent.putExtra(FB_FRIEND_ID_KEY, friendId);
        intent.putExtra(FB_SELECTED_FRIEND_NAME_KEY, friendName);
        intent.putExtra(FB_SELECTED_FRIEND_IMG_URL_KEY, friendImageUrl);

        AlbumsFragment selector = new AlbumsFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        int containerId = R.id.main_content;
        // Replaces the contents of main_content without a back-stack entry, so Back does not
        // return to this list.
        transaction.replace(containerId, selector);
        transaction.commit();
    }
}
