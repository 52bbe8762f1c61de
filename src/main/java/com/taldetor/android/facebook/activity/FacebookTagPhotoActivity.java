/*
 * Lets the user place friend tags on a photo and hands them back to the caller as JSON. Intent
 * extras supply the app id, the photo path and any earlier tags; saved tags are redrawn as rows
 * and the photo is shown in a PhotoTagView. setTagPosition records a touch point and opens the
 * friend picker, and the picker's result adds a tag at that point unless that friend is already
 * tagged. photoTags is the shared state: rows are added and removed alongside it, and the Back key
 * returns it as a string.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;
import garteto.tagging.PhotoTagView;

import org.json.JSONArray;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class FacebookTagPhotoActivity extends Activity {
	
	
	 public static final String LOG_TAG = FacebookTagPhotoActivity.class.getSimpleName() + " - ";
	
	// Views
	private LinearLayout tagsLayout = null;
	private Button doneButton = null;
	
	
	// Intent extras
    private String appId = null;
    private String photoPath = null;
    
    private String userId = null;
    private String userName = null;
    
	// Members
    public JSONArray photoTags = new JSONArray();
    PhotoTagView photoView = null;
    /**
     * The point from the latest setTagPosition, held until the picker returns and then copied into
     * the new tag.
     */
    private float tagX;
	private float tagY;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        

        // Runs before setContentView and throws if fbAppId or path is missing, so no views are
        // built without a photo to show.
        readIntentExtras();
        try{
    		// analytics tracking
    		garteto.promo.AnalyticsTracker.getInstance(this).trackEvent("fb_tagging");

    		}catch(Exception e){e.printStackTrace();}
        
        setContentView(R.layout.tag_photo_layout);
        
        // tagsLayout must be looked up before restoreTags runs, because addTagView adds each
        // restored row to it.
        tagsLayout = (LinearLayout) findViewById(R.id.friend_name_layout);
        
        // check if there are saved tags and add them if any
        restoreTags();
        
        RelativeLayout loadPictureId = (RelativeLayout) findViewById(R.id.load_picture_id);
    	photoView = new PhotoTagView(FacebookTagPhotoActivity.this, photoPath);
    	loadPictureId.addView(photoView);
        
        doneButton = (Button) findViewById(R.id.tag_done_button);
        doneButton.setOnClickListener(new  TagResultClickListener(FacebookTagPhotoActivity.this));
        
        findViewById(R.id.pick_friend_button).setOnClickListener(new TagActionClickListener(FacebookTagPhotoActivity.this));
        findViewById(R.id.reset_button).setOnClickListener(new TagUndoClickListener(FacebookTagPhotoActivity.this));
    }
    
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        // This callback runs when the activity is kept instead of recreated, so the existing photo
        // view is asked to refit to the new configuration.
        photoView.refit();
    }
    
    private void restoreTags(){
    	try {
    		// One row is rebuilt per saved tag. A malformed entry throws, is printed, and stops
    		// the loop at that entry.
    		if (photoTags != null && photoTags.length() > 0) {
		    	for (int index = 0; index < photoTags.length(); index++ ){
					addTagView(photoTags.getJSONObject(index).getString("friendId"), photoTags.getJSONObject(index).getString("friendName"));
				}
    		}
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Receives the touch point and stores it before opening the picker, so a tag is created only
	 * if a friend is later picked for this point.
	 */
	public void setTagPosition(float x, float y) {
				
		tagX = x;
		tagY = y;
												
		launchFriendPicker();
	}
	
	private void launchFriendPicker() {
		// friendWall false and returnFriendId true configure the picker. Request code 1 must match
		// the check in onActivityResult.
		Intent intent = new Intent(this ,FacebookFriendsActivity.class);
		intent.putExtra("fbAppId", appId);
		intent.putExtra("friendWall", false);
		intent.putExtra("returnFriendId", true);
		
		
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);

		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// A cancelled picker or an empty result leaves the tags untouched.
			if (data == null || data.getExtras() == null) return;
			try{
					Bundle result = data.getExtras();
					String friendId = result.getString("friendId");
					String friendName = result.getString("friendName");
				
			    
					//search if the friendId is already present in the photoTags list
				    for (int index = 0; index < photoTags.length() ; index++) {
				    	if(friendId.equals(photoTags.getJSONObject(index).getString("friendId")))
				    	{return;}
				    }
			    
				    JSONObject tags = new JSONObject();
				    tags.put("friendId", friendId);
				    tags.put("friendName", friendName);
				    tags.put("xCoord", tagX);
				    tags.put("yCoord", tagY);
			    
		        // The new entry goes into the array before its row is added, so the array and the
		        // rows stay in step.
		        photoTags.put(tags);
		         
		        addTagView(friendId, friendName);
		        photoView.invalidate();
		        
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			 
		}
	}
	
	/**
	 * The row's view tag carries the friendId set in addTagView. photoTags is rebuilt without any
	 * entry matching it and assigned back, and then the row is removed and the photo redrawn.
	 */
	final void removeTag(View tag) {
		try {
			String friendId = (String) tag.getTag();
			JSONArray newPhotoTags = new JSONArray();
			for (int index = 0; index < photoTags.length(); index++) {
				if (!friendId.equals(photoTags.getJSONObject(index).getString("friendId")))
					newPhotoTags.put(photoTags.getJSONObject(index));
			}
			photoTags = newPhotoTags;
			tagsLayout.removeView(tag);
			photoView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Inflates one row per tag. The view tag stores friendId for removeTag, the remove button is
	 * given the row so it can pass it back, and a 40px avatar from the Graph picture URL is drawn
	 * through an HTML page.
	 */
	private void addTagView(String friendId, String friendName) {
		String url = "";
		LayoutInflater inflater = LayoutInflater.from(this);
		View tagLayout = inflater.inflate(R.layout.photo_tag_text_view, null);
		
        tagLayout.setClickable(true);
        tagLayout.setTag(friendId);
        tagLayout.setOnClickListener(new TagPhotoClickListener(FacebookTagPhotoActivity.this));
        PostViewHolder holder = new PostViewHolder();
         
		holder.webView = (WebView) tagLayout.findViewById(R.id.tag_pic);
		holder.textView = (TextView) tagLayout.findViewById(R.id.friend_name_tag);
		Button removeTag = (Button) tagLayout.findViewById(R.id.remove_tag);
		removeTag.setOnClickListener(new TagViewClickListener(FacebookTagPhotoActivity.this, tagLayout));
		
		url= AppConfig.facebookGraphUrl+friendId+"/picture?type=square";
		String loadData = "<html><head>"+"<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />"+"</head>"
		+"<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"
        +"<div style=\"width:40px;height:40px;float:left;background-color: #fff;border: 0px;background-repeat:no-repeat;background-position:center center;background-image:url("+url+");\"></div></body></html>";
		
		holder.webView.getSettings().setJavaScriptEnabled(true);
		holder.webView.clearView();
		holder.webView.removeAllViews();
		holder.webView.loadUrl("about:blank");
		holder.webView.loadDataWithBaseURL(null, loadData, "text/html", "utf-8", null);
		// Names longer than 15 characters are cut to 15 plus "...". For example, a 20-character
		// name shows as 18 characters, and a name of 15 or fewer shows whole.
		holder.textView.setText(friendName.length() > 15 ? friendName.substring(0, 15) + "..." : friendName);
		tagsLayout.addView(tagLayout);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back always returns RESULT_OK with the tags as a JSON string, "[]" when there are
	        // none, and the event is then passed to the superclass.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	// return the photo tags to the caller
	        	 Intent returnIntent= new Intent();
	        	 returnIntent.putExtra("photoTags", photoTags.toString());
        	 	setResult(RESULT_OK, returnIntent);
        	 	finish();
			}
	        return super.onKeyDown(keyCode, event);
	 }
	
    private void readIntentExtras() {
	    final Intent startingIntent = getIntent();
	    if (startingIntent.hasExtra("fbAppId")) {
	    	appId = startingIntent.getStringExtra("fbAppId");
	    	DebugLog.debug(LOG_TAG, "onCreate() - fbAppId: "+appId);
	    } else {
	    	throw new IllegalStateException();
	    }
	    
	    if (startingIntent.hasExtra("path")) {
	    	photoPath = startingIntent.getStringExtra("path");
	    	DebugLog.debug(LOG_TAG, "onCreate() - path: "+photoPath);
	    } else {
	    	throw new IllegalStateException();
	    }
	    
	    if (startingIntent.hasExtra("photoTags")) {
	    	try {
				// On a parse failure the error is printed, and photoTags keeps its initial empty
				// array.
				photoTags = new JSONArray(startingIntent.getStringExtra("photoTags"));
				DebugLog.debug(LOG_TAG, "onCreate() - photo tags: "+photoTags);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    if (startingIntent.hasExtra("userId")) {
	    	userId = startingIntent.getStringExtra("userId");
	    	DebugLog.debug(LOG_TAG, "onCreate() - userId: "+userId);
	    }
	    
	    if (startingIntent.hasExtra("userName")) {
	    	userName = startingIntent.getStringExtra("userName");
	    	DebugLog.debug(LOG_TAG, "onCreate() - userName: "+userName);
	    }
	    
	    
	}
	
	@Override
	protected void onDestroy() {
		// The photo view is recycled before the superclass tears the activity down; the null check
		// covers onCreate failing before the view was created.
		if(photoView != null){
			photoView.recycle();
		}
		super.onDestroy();
	}
}
