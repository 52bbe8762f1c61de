/*
 * Lets the user pick or create an album for the account named by the launching intent, then
 * returns the choice to the caller. onCreate demands three extras, restores the stored session,
 * wires the list and create-button listeners, then calls loadAlbums. loadAlbums requests
 * userId/albums and hands the reply to FacebookAlbumsRequestListener. createAlbum posts a new
 * album, and CreateAlbumListener later reloads the list with createNew set. Listener classes in
 * the package read and write this activity's package-level fields, and returnResult sends
 * currentAlbumId and currentAlbumName back.
 */
package com.taldetor.android.facebook.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.util.ProgressHelper;
import garteto.facebook.SessionUtils;

public class FacebookChooseAlbumActivity extends Activity{
	
	String [] albumNames;
	String [] albumIds;
	
	static String TAG = FacebookChooseAlbumActivity.class.getSimpleName()+" - ";
	
	private String userId = "";
	String fbAppName = "";
	private String fbAppId = "";
	
	ProgressDialog progressDialog = null;
	
	String currentAlbumId = null;
	String currentAlbumName = null;
	
	ListView albumList;
	Activity activity = this;
	
	/**
	 * Starts true; AddAlbumRunnable clears it before reloading after an album is created.
	 */
	Boolean loading = true;
	
	private FacebookSession appSession;
	private GraphRequester graphApi;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
        // A single dialog instance is reused by loadAlbums and createAlbum; it is cancelable so
        // the user can leave during a request.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.loading));
        progressDialog.setCancelable(true);
		
		// Each missing extra makes onCreate throw IllegalStateException, so the caller must supply
		// all three, as UploadToFacebookActivity does when its album row is tapped.
		Intent intent = getIntent();
		if(intent.hasExtra("userId")){
			userId = intent.getStringExtra("userId");
			DebugLog.log(TAG, "onCreate() - loggedProfileId: " + userId);
		} else throw new IllegalStateException();
		
		if(intent.hasExtra("fbAppName")){
			fbAppName = intent.getStringExtra("fbAppName");
			DebugLog.log(TAG, "onCreate() - facebookAppName: " + fbAppName);
		} else throw new IllegalStateException();
		
		if(intent.hasExtra("fbAppId")){
			fbAppId = intent.getStringExtra("fbAppId");
			DebugLog.log(TAG, "onCreate() - fbAppId: " + fbAppId);
		} else throw new IllegalStateException();
		
		/*
		 * keep the soft keyboard hidden when the activity starts
		 */
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
        setContentView(R.layout.abs_layout);
        
        // The session has to be built and restored before the first graph request, which
        // loadAlbums sends at the end of onCreate.
        appSession = new FacebookSession(fbAppId);
        graphApi = new GraphRequester(appSession);
        SessionUtils.restore(appSession, this.getApplicationContext());
        
        albumList = (ListView) findViewById(R.id.abs_layout_list);
        albumList.setOnItemClickListener(new FacebookAlbumItemClickListener(this));
        
        View albumNameBtn = findViewById(R.id.to_facebook_choose_album_create_btn);
        albumNameBtn.setOnClickListener(new FacebookShowDialogClickListener(this));   
        
		loadAlbums(true,false);
	}
	
	
	/**
	 * The launching intent is reused as the result, so the caller gets its own extras back
	 * alongside the chosen album id and name, either of which may still be null.
	 */
	final void returnResult() {
        Intent data = getIntent();
        data.putExtra("currentAlbumId", currentAlbumId);
        data.putExtra("currentAlbumName", currentAlbumName);
        setResult(Activity.RESULT_OK, data);
        finish();    
	}
	
	/**
	 * showLoading only decides whether the progress dialog is shown, and its cancel listener is
	 * set each time; createNew is passed through to the response listener untouched.
	 */
	public void loadAlbums(boolean showLoading,final boolean createNew) {
		if(showLoading){
			progressDialog.setOnCancelListener(new FacebookChooseAlbumCancelListener(this));
			ProgressHelper.showProgress(activity, progressDialog);
			
		}
		graphApi.request(userId + "/albums", new FacebookAlbumsRequestListener(this, createNew));
	}
	
	public void createAlbum(final String albumName,final String albumDescription) {
        ProgressHelper.showProgress(activity, progressDialog);
        final CreateAlbumListener addListener = new CreateAlbumListener(this);
        String albumTitle = albumName;
        // Example: a name of three spaces trims to empty and is replaced by the fixed default
        // title, while " Trip " is sent with its spaces.
        if(albumName.trim().equals("")){
        	albumTitle = "photoapp.example";
        }
    	Bundle bundleToAdd = new Bundle();
		bundleToAdd.putString("name", albumTitle);
		if(!albumDescription.equals("")){
			bundleToAdd.putString("message", albumDescription);
		}
		
		// With no network the dialog shown above is dismissed and a login dialog appears instead
		// of the POST.
		if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())){
		    graphApi.request(userId+"/albums", bundleToAdd, "POST", addListener, null);
		}
		else{
			ProgressHelper.hideProgress(activity, progressDialog);
			LoginDialogHelper.showLoginDialog(activity, new Handler());
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
			switch (id) {
				// dialog for adding a new album
				case 46:
					LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					View textEntryView = inflater.inflate(R.layout.to_facebook_add_album_dialog, null);
					final EditText editText = (EditText)textEntryView.findViewById(R.id.to_facebook_add_album_name_edit);
					final EditText descEditText = (EditText)textEntryView.findViewById(R.id.to_facebook_add_album_description_edit);
					return new AlertDialog.Builder(this)
					   .setTitle(getResources().getString(R.string.add_new_album))
					   .setView(textEntryView)
					   .setNegativeButton(getResources().getString(R.string.cancel), new FacebookDialogCancelClickListener(this))
					   .setPositiveButton(getResources().getString(R.string.create), new FacebookCreateAlbumClickListener(this,editText,descEditText))
					   .create();
					default:
						 dialog = super.onCreateDialog(id);
			}
			return dialog;
	}
}
