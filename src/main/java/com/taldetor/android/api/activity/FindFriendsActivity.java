/*
 * Screen for finding other users, either by a text search or by listing the signed-in user's
 * Facebook friends. Each mode binds a new FriendsAdapter over its own list and sets a progress
 * dialog going before the load starts. Whenever the screen becomes visible, onStart checks the
 * session user and sends an unregistered user to login (request 112) or a user with a "player_"
 * login name to name editing (request 114). onActivityResult then routes on the result code and
 * the request code: it may push a profile update with a new access token, load Facebook friends,
 * or finish the screen. The launch intent is reused and changed when starting other screens, so
 * its extras travel with them.
 */
package com.taldetor.android.api.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;
import com.taldetor.android.activity.BaseActivity;
import com.taldetor.android.facebook.activity.FacebookFriendsLoader;

import java.util.ArrayList;

import garteto.api.FriendSearcher;
import garteto.api.ProfileUpdater;
import garteto.session.AppSessionManager;
import garteto.util.IntentHelper;
import garteto.model.UserSession;
import garteto.data.ActivityHelper;
import garteto.util.MenuNavigator;
import garteto.promo.NetworkUtils;
import garteto.util.ProgressHelper;

public class FindFriendsActivity extends BaseActivity {

    /**
     * Prefix placed in front of every debug and warning log line from this class.
     */
    static String logTag = FindFriendsActivity.class.getSimpleName() + " - ";
    ProgressDialog progressDialog;
    private Typeface       typeface;
    private ListView     listView      = null;
    FriendsAdapter adapter       = null;
    /**
     * Backs the search list. facebookFriends backs the Facebook list. Whichever list was bound
     * last is what the ListView shows.
     */
    ArrayList searchResults = new ArrayList();
    ArrayList facebookFriends = new ArrayList();
    UserSession         currentUser   = null;
    
    /**
     * Filled by readIntentExtras. When an extra is absent the field keeps its default, for example
     * portrait orientation and showContactIcon true.
     */
    private Class  fromClass  = null;    
    private Intent intent     = null;
    private String fbAppId    = null;
    private String fbAppName  = null;
    private String fbApiKey   = null;
    private String fbApiSecret    = null;
    private String twitterConsumer = null;    
    private String twitterConsumerSecret = null;
    private String appUid     = null;
    private String appType    = null;
    private String appPackage = null;
    private String appGalleryName = null;
    private String subject    = null;   
    private String body       = null;    
    private String subFolderName  = null;
    private int    orientation    = Configuration.ORIENTATION_PORTRAIT;
    private boolean showContactIcon = true;
    Handler handler = new FriendsHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.applyTheme(this.activity);
        ActivityHelper.applyWindowFlags(this.activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_friends);

        // Activity.getIntent returns the same instance each time, so this field, the local in
        // openUserProfile and the intent that is later restarted are all one object.
        intent = getIntent();

        readIntentExtras();
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_prefix));
        // The user can cancel the dialog. Otherwise it is hidden in onActivityResult.
        progressDialog.setCancelable(true);

        typeface = Typeface.createFromAsset(getAssets(), "HIPHD.ttf");
        TextView tv = (TextView) findViewById(R.id.find_friends_title);
        tv.setText(getString(R.string.find_friends_header));
        tv.setTypeface(typeface);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        currentUser = AppSessionManager.getInstance().getUser();

        listView = (ListView) findViewById(R.id.find_friends_list_view);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The adapter starts bound to the empty searchResults list. Taps go to
        // FriendItemClickListener until loadFacebookFriends swaps the listener.
        adapter  = new FriendsAdapter(this, this, 0, searchResults);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));

        View searchButton = findViewById(R.id.find_friends_search_button);
        searchButton.setOnClickListener(new SearchClickListener(this));

        View facebookButton = findViewById(R.id.find_friends_facebook_button);
        facebookButton.setOnClickListener(new FacebookClickListener(this));
        
        View clearButton = findViewById(R.id.find_friends_clear_button);
        clearButton.setOnClickListener(new ClearClickListener(this));
    }

    @Override
    protected void onStart() {
    	super.onStart();
    	
        // This runs on every start, not only the first, so returning from another screen checks
        // the session user again. Results of the two screens started here arrive in
        // onActivityResult as 112 and 114.
        if(AppSessionManager.getInstance().getUser().isRegistered()){
        	if (AppSessionManager.getInstance().getUser().getLoginName().startsWith("player_"))  // login name is not set
        	{
        		 DebugLog.warn(logTag, "User Login name is invalid!");

        		 startLoginNameEditActivity();
        	}
        }else{
        	 DebugLog.warn(logTag, "User is not registered!");

        	 startLoginActivity();
        }
    }
    
    private void startLoginActivity() {
        // The shared launch intent is retargeted rather than a new one built, so every extra read
        // in readIntentExtras is passed on to the login screen.
        intent.setClassName(getPackageName(), LoginActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The "from" extra names UserPublicProfileActivity, not this class.
        intent.putExtra("from", UserPublicProfileActivity.class.getName());
        
        startActivityForResult(intent, 112);
    }

    private void startLoginNameEditActivity() {
        intent.setClassName(getPackageName(), UserLoginNameEditActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
        startActivityForResult(intent, 114);
    }
    
    /**
    *  Retrieves extras passed by the activity that creates this
    */
    protected void readIntentExtras(){
    	// The same intent the activity was launched with. Extras guarded by hasExtra keep their
    	// field defaults when missing.
    	Intent sourceIntent  = getIntent();
    	
    	IntentHelper.validate(sourceIntent);


           if(sourceIntent != null){

        	   if (sourceIntent.hasExtra("from")){
                   try{
                	   // The class name is resolved by reflection. Any failure, including a
                	   // missing or unknown name, is logged and leaves fromClass null.
                	   fromClass = Class.forName(sourceIntent.getCharSequenceExtra("from").toString());
                   }catch (Exception e){
                	   e.printStackTrace();
                	   fromClass = null;
                   }
        	   }        		   
        	   
        	   // The Facebook and Twitter values are read without a hasExtra check, so they become
        	   // null when absent. The API key and secret are read under the keys "fApiKey" and
        	   // "fApiSecret".
        	   fbAppId = sourceIntent.getStringExtra("fbAppId");
               
        	   fbAppName = sourceIntent.getStringExtra("fbAppName");
        	   
               fbApiKey = sourceIntent.getStringExtra("fApiKey");

               fbApiSecret= sourceIntent.getStringExtra("fApiSecret");

               twitterConsumer = sourceIntent.getStringExtra("twitterConsumer");

               twitterConsumerSecret = sourceIntent.getStringExtra("twitterConsumerSecret");               

                DebugLog.debug(logTag, "onCreate() - fbAppName: ", fbAppName);
                DebugLog.debug(logTag, "onCreate() - fApiKey: ",   fbApiKey);
                DebugLog.debug(logTag, "onCreate() - twitterConsumer: ", twitterConsumer);

                if(sourceIntent.hasExtra("appUID")){
                    appUid = sourceIntent.getStringExtra("appUID");
                    DebugLog.debug(logTag, "onCreate() - appUID: ", appUid);
                }
                
                if(sourceIntent.hasExtra("appType")){
                    appType = sourceIntent.getStringExtra("appType");
                    DebugLog.debug(logTag, "onCreate() - appType: ", appType);
                }
                
                if(sourceIntent.hasExtra("appPackage")){
                    appPackage = sourceIntent.getStringExtra("appPackage");
                    DebugLog.debug(logTag, "onCreate() - appPackage: ", appPackage);
                }
                
                if(sourceIntent.hasExtra("appGalleryName")){
                    appGalleryName = sourceIntent.getStringExtra("appGalleryName");
                    DebugLog.debug(logTag, "onCreate() - appGalleryName:", appGalleryName);
                }
                
                if(sourceIntent.hasExtra("subject")){
                    subject = sourceIntent.getStringExtra("subject");
                    DebugLog.debug(logTag, "onCreate() - subject: ", subject);
                }
                
                if(sourceIntent.hasExtra("body")){
                    body = sourceIntent.getStringExtra("body");
                    DebugLog.debug(logTag, "onCreate() - body: ", body);
                }
                
                if(sourceIntent.hasExtra("subFolderName")){
                    subFolderName = sourceIntent.getStringExtra("subFolderName");
                    DebugLog.debug(logTag, "onCreate() - subFolderName: ", subFolderName);
                }
                
                if(sourceIntent.hasExtra("orientation")){
                    orientation = sourceIntent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
                    DebugLog.debug(logTag, "onCreate() - orientation: ", orientation);
                }
                
                if(sourceIntent.hasExtra("showContactIcon")){
                    showContactIcon = sourceIntent.getBooleanExtra("showContactIcon", true);
                    DebugLog.debug(logTag, "onCreate() - showContactIcon: ", showContactIcon);
                }
        	   
           }else{
        	   fromClass = null;
           }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItems(menu);
        return true;
    }  
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // The menu is cleared before items are added again, so the settings item is not added
        // twice each time the menu opens.
        menu.clear();
        addMenuItems(menu);
        return super.onPrepareOptionsMenu(menu); 
    }    
    
    private void addMenuItems(Menu menu){
        int id = 0;
        int order = 0;
        String title = null;
        
        title = this.getResources().getString(R.string.menu_main);   
        // Item id 0 is the value matched by case 0 in onOptionsItemSelected.
        MenuItem itemSettings = menu.add(Menu.NONE, id, order, title );
        itemSettings.setIcon(R.drawable.item_bg_view);             
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){    
        case 0:  
            // The last argument, 13, is the same value that onActivityResult treats as a request
            // code that finishes this screen.
            MenuNavigator.navigate("menu", true, true, true, true, false, this, 13);             
            break;
        }

        return super.onOptionsItemSelected (item);          

    } 
    
    final void openUserProfile(UserSession user) {

        // The selected user is stored in the shared session data under "userKey". The intent
        // itself only carries the launch extras and the "from" class name.
        AppSessionManager.getInstance().getSessionData().put("userKey", user);
        
        Intent intent = getIntent();
        intent.setClass(this, UserPublicProfileActivity.class);
        intent.putExtra("from", UserPublicProfileActivity.class.getName());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds a new adapter over searchResults and searches for the text in the search field. The
     * item click listener is not reset here, so after a Facebook load the Facebook listener stays
     * attached.
     */
    final void reloadFriends() {
        listView = (ListView) findViewById(R.id.find_friends_list_view);
        adapter  = new FriendsAdapter(this, this, 0, searchResults);

        listView.setAdapter(adapter);
		FriendSearcher fs = new FriendSearcher(
				new FriendsLoadCallback(this));
		ProgressHelper.showProgress(this.activity, progressDialog);
		fs.search(((EditText) findViewById(R.id.find_friends_search_field))
				.getText().toString());
    }

    final void loadFacebookFriends() {
        listView = (ListView) findViewById(R.id.find_friends_list_view);
        adapter  = new FriendsAdapter(this, this, 0, facebookFriends);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FacebookItemClickListener(this));
        
        // With no connection the Facebook list is bound but nothing is loaded and no progress is
        // shown.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            // A user without a Facebook id is passed to the loader as the literal "invalid".
            String fFbId = AppSessionManager.getInstance().getUser().getFacebookId() == null? "invalid": AppSessionManager.getInstance().getUser().getFacebookId();
    		FacebookFriendsLoader ffl = new FacebookFriendsLoader(this, fbAppId, fFbId, true);
    		ffl.setCallback(new FacebookLoadCallback(this, ffl));
    		ProgressHelper.showProgress(this.activity, progressDialog);
    		ffl.load();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        
        // For RESULT_OK the progress dialog is hidden first, because a later step may show it
        // again for the profile update.
        if (resultCode == Activity.RESULT_OK) {
    		ProgressHelper.hideProgress(this.activity, progressDialog);

            // A result that carries a new token updates the profile only when the session user is
            // logged in and registered. Otherwise the token data is ignored.
            if (data != null && data.getBooleanExtra("newToken", false)) {
            	String fid = data.getStringExtra("userId");

            	String  fullName = data.getStringExtra("userName");
            	String  userProfile = data.getStringExtra("userProfileUrl");
                String  userEmail = data.getStringExtra("userEmail");
            	String  newToken = data.getStringExtra("accessToken");             	 

            	if(AppSessionManager.getInstance().isLoggedIn() && AppSessionManager.getInstance().getUser().isRegistered()){	
        			ProfileUpdater profileUpdater = 
                			new ProfileUpdater(new UserSaveCallback(this));
        			ProgressHelper.showProgress(this.activity, progressDialog);
        			profileUpdater.update(fid,
            			fullName,
            			userEmail,
            			userProfile,
            			newToken
            			);
            	}
            }
        	switch (requestCode) {
        	
        	// 11 loads Facebook friends only when the user now has a Facebook id, for example
        	// after a Facebook login that has just completed.
        	case 11:
        		if (AppSessionManager.getInstance().getUser().getFacebookId() != null) {
    				loadFacebookFriends();
    			}
        		break;
        		
        	case 13:
        		this.finish();
        		break;
        	
        	default:
        		break;
        	}
        }
		if(resultCode == Activity.RESULT_CANCELED) {
    		ProgressHelper.hideProgress(this.activity, progressDialog);
		}
		
        // Second pass over RESULT_OK. After login (112) the screen returns 2002 to its caller and
        // closes, so a successful login also goes through the first switch's default case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            
            case 112:
                setResult(2002);
                this.finish();
                break;
        	default: break;
            }
        }
        
        // Cancelling login (112) or name editing (114) closes this screen, because onStart would
        // otherwise redirect again.
        if(resultCode == Activity.RESULT_CANCELED){
            switch (requestCode) {
            
            case 112:
                this.finish();
                break;
                
            case 114:
            	this.finish();
            	break;
            	
            default: break;
            }        	
        	
        }
    }

}
