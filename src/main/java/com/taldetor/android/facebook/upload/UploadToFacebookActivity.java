/*
 * Shows a preview of a local image and posts it as a multipart POST to the Graph API, with an
 * optional caption, friend tags and a target album picked in FacebookChooseAlbumActivity. onCreate
 * reads the extras, restores the stored session and fills the account header from extras or from a
 * "me" request answered by MeRequestListener. The tag and album screens report back through
 * onActivityResult. The upload button starts UploadRunnable on a worker thread, which calls
 * uploadPhoto and may start ItemUploadThread. UploadDoneRunnable then closes the screen, and these
 * helpers read and write the package-level fields here directly.
 */
package com.taldetor.android.facebook.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;
import com.taldetor.android.facebook.activity.FacebookTagPhotoActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.AnalyticsTracker;
import garteto.promo.BitmapUtils;
import garteto.promo.PromoUtils;
import garteto.promo.ResourceHelper;
import garteto.util.ProgressHelper;
import garteto.session.AppSessionManager;
import garteto.facebook.SessionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class UploadToFacebookActivity   extends Activity implements OnClickListener
{
	public static final String TAG = UploadToFacebookActivity.class.getSimpleName()+" - " ;
	
    TextView userNameView;
    WebView profileWebView;
    
    private ImageView photoView;
    EditText descriptionEdit;
    private Button uploadButton,tagButton;
    
    private FacebookSession session;
    private GraphRequester graphApi;
    
    SharedPreferences prefs;
    
    /**
     * JSON array text of tags with friendName, friendId, xCoord and yCoord keys, as read by
     * updateTagLabel and uploadPhoto; "[]" means no tags, and the tag screen's result replaces it
     * whole.
     */
    public String photoTags = "[]";
    
    /**
     * albumName starts as the intent's app name, which uploadPhoto treats as the default me/photos
     * target; albumId stays null until an album is chosen.
     */
    String 
		albumName = null, 
		message = "",
		itemCode = null;
    
    String 
    	category = null, 
    	albumId = null;
	
    private Bitmap photoBitmap = null;
    ProgressDialog progressDialog = null;
    
    private String 
    	userName = null,
    	profileUserId = null;
	
	String imagePath = null;
	private String fbAppId = "";
	
	private String appName = "";	
	String userId = "";
	
	boolean showPicsin = true;
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{            
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
		// readIntent must run before the session and views are set up; it throws
		// IllegalStateException when fbAppId, path or fbAppName is missing.
		readIntent();
        setContentView(R.layout.upload_to_facebook);
        
        // The preferences name is built from the app_name_short resource, and this store holds the
        // safe-content choice and the last uploaded item code.
        prefs = getSharedPreferences("sinPref_" + getString(ResourceHelper.getStringId(getApplicationContext(), "app_name_short")), 0);
        
		final CheckBox safeContentCheckBox = (CheckBox) findViewById(R.id.upload_to_facebook_safe_content_check_box);
		// Defaults to checked until ItemUploadThread saves a choice.
		boolean safeContentEnable = prefs.getBoolean("enable_safe_content_key", true);
		safeContentCheckBox.setChecked(safeContentEnable);
        
        final CheckBox picsinUploadCheckBox = (CheckBox) findViewById(R.id.upload_to_facebook_picsin_check_box);

        userNameView = (TextView) findViewById(R.id.from_facebook_page_user_name);
        profileWebView = (WebView) findViewById(R.id.from_facebook_page_profile_photo);
        photoView = (ImageView) findViewById(R.id.from_facebook_choose_photo_view);
        descriptionEdit = (EditText) findViewById(R.id.from_facebook_upload_photo_description);
        uploadButton = (Button) findViewById(R.id.to_facebook_upload_photo_upload_btn); 
        tagButton = (Button) findViewById(R.id.from_facebook_choose_photo_tag_friends_btn);
 
        session = new FacebookSession(fbAppId);
        graphApi = new GraphRequester(session);
        SessionUtils.restore(session, this.getApplicationContext());
        
        // Without a valid restored session the preview and tag row start invisible;
        // loadPhotoPreview shows the preview again once the image decodes.
        photoView.setVisibility(session.isValid() ? View.VISIBLE : View.INVISIBLE); 
        findViewById(R.id.from_facebook_choose_photo_tag_friends_layout).setVisibility(session.isValid() ? View.VISIBLE : View.INVISIBLE);  
        
        String savedItemCode = prefs.getString("upload_item_code_key", null);
        // Example: a saved code "A1" with intent itemCode "A1" hides the item-upload row, and a
        // null saved code never matches. UploadRunnable repeats this test before sending.
        boolean isAlreadyUploaded =  savedItemCode != null && savedItemCode.equals(itemCode);
        
        findViewById(R.id.upload_to_facebook_picsin_layout)
								.setVisibility(!isAlreadyUploaded && AppSessionManager.getInstance().getSession().isEnabled() && showPicsin ? View.VISIBLE : View.GONE);
		
        
        ((TextView)findViewById(R.id.from_facebook_upload_photo_account_name)).setText(this.getString(R.string.picsin_upload_caption));
        
        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
        uploadButton.setOnClickListener(this);
        findViewById(R.id.from_facebook_choose_photo_tag_friends_layout).setOnClickListener(this);
        findViewById(R.id.from_facebook_choose_album_layout).setOnClickListener(this);
    	findViewById(R.id.upload_to_facebook_picsin_layout).setOnClickListener(this);

        // Both extras are needed to skip the "me" request; otherwise loadProfile fetches the name
        // and id.
        if(profileUserId!=null && userName!=null)
        {
            userNameView.setText(userName);
            String imgUrl = AppConfig.facebookGraphUrl + profileUserId + "/picture?type=square";	
    		String profileHtml = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" /></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:35px;height:35px;float:left;background-color: #000000;border: 0px;background-repeat:no-repeat;background-position:center center;\"><img src='"+imgUrl+"' style=\"width:35px;height:35px;border:0px;\" /></div></body></html>";
    		profileWebView.loadDataWithBaseURL(null, profileHtml, "text/html", "utf-8", null);
    		userId = profileUserId;
        }else{
          loadProfile();
        }
        loadPhotoPreview();
	}

	/**
	 * Optional extras keep their field defaults when absent, and showPicsin defaults to true. An
	 * analytics failure is caught so it cannot stop onCreate.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if(intent.hasExtra("fbAppId")){
			fbAppId = intent.getStringExtra("fbAppId");
			DebugLog.log(TAG, "onCreate() - fbAppId: " + fbAppId);
		} else throw new IllegalStateException();
		
		if(intent.hasExtra("path")){
			imagePath = intent.getStringExtra("path");
			DebugLog.log(TAG, "onCreate() - UploadedImagePath: " + imagePath);
		} else throw new IllegalStateException();
		
		if(intent.hasExtra("fbAppName")){
			appName = intent.getStringExtra("fbAppName");
			DebugLog.log(TAG, "onCreate() - facebookAppName: " + appName);
		} else throw new IllegalStateException();
		albumName = appName;
		
		if(intent.hasExtra("picsinCategory")){
			category = intent.getStringExtra("picsinCategory");
			DebugLog.log(TAG, "onCreate() - picsinCategory: " + category);
		} 
		if(intent.hasExtra("userId")){
			profileUserId = intent.getStringExtra("userId");
			DebugLog.log(TAG, "onCreate() - userId: " + profileUserId);
		}
		
		if(intent.hasExtra("userName")){
			userName = intent.getStringExtra("userName");
			DebugLog.log(TAG, "onCreate() - userName: " + userName);
		}
		
		if(intent.hasExtra("showPicsin")){
			showPicsin = intent.getBooleanExtra("showPicsin", true);
			DebugLog.log(TAG, "onCreate() - showPicsin: " + showPicsin);
		}
		
		if(intent.hasExtra("itemCode")){
			itemCode = intent.getStringExtra("itemCode");
			DebugLog.log(TAG, "onCreate() - uploadItemCode: " + itemCode);
		}
		
    	try {
			AnalyticsTracker.getInstance(this).trackEvent("fb_upload");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null or empty albumName clears the label and gives that button the disabled background;
	 * only its background changes.
	 */
	final void updateAlbumLabel() {
		if (albumName!=null && !albumName.equals("")) {
			((TextView) findViewById(R.id.from_facebook_choose_album_name)).setText(albumName);
			((Button) findViewById(R.id.from_facebook_choose_photo_upload_btn)).setBackgroundResource(R.drawable.upload_button_shape);
		} else {
			((TextView) findViewById(R.id.from_facebook_choose_album_name)).setText("");
	    	((Button) findViewById(R.id.from_facebook_choose_photo_upload_btn)).setBackgroundResource(R.drawable.upload_button_shape_disabled);
		}
	}
	
	
	
	/**
	 * Joins friendName values with ", ", so two tags named X and Y give "X, Y". Invalid JSON is
	 * only logged, so both labels keep their previous state.
	 */
	private void updateTagLabel() {
	    	try {
				JSONArray obtainedPhotoTags = new JSONArray(photoTags);
				int tagsCount = obtainedPhotoTags.length();
				String names = "";
				if(tagsCount > 0){
					for(int i = 0;i<tagsCount;i++){
						names += obtainedPhotoTags.getJSONObject(i).getString("friendName");
						if(i < tagsCount-1) names += ", ";
					}
					tagButton.setBackgroundResource(R.drawable.upload_button_shape);
					((TextView) findViewById(R.id.from_facebook_choose_photo_tag_friends_names)).setText(names);
				}
				else{
					tagButton.setBackgroundResource(R.drawable.upload_button_shape_disabled);
					((TextView) findViewById(R.id.from_facebook_choose_photo_tag_friends_names)).setText("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
    /**
     * Cancelling this dialog finishes the activity through InitCancelListener; MeRequestListener
     * fills userId and the header when the reply arrives, and the dialog closes once the header is
     * filled.
     */
    public void loadProfile() {
        try
        {
            this.progressDialog = ProgressDialog.show(this, "", this.getString(R.string.loading_user_info), true, true, new InitCancelListener(this));
            graphApi.request("me", new MeRequestListener(this));
        }     
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
    }
    
    /**
     * A decode exception is swallowed and treated like a null bitmap, so a missing path and an
     * unreadable file both show the same error and finish.
     */
    private void loadPhotoPreview() {
        if(imagePath==null){
			PromoUtils.showDialogText(this, this.getString(R.string.photo_data_not_loaded_error));
			finish();
		}
        else
        {
        	try
        	{
        		photoBitmap = BitmapUtils.decodeScaled(imagePath,120,120,90,90,0);
        	}
        	catch (Exception e)
        	{
			}
        	if(photoBitmap == null){
        		PromoUtils.showDialogText(this, this.getString(R.string.photo_data_not_loaded_error));
    			finish();
			} else{
    	    	BitmapDrawable bitmapDrawable = new BitmapDrawable(photoBitmap);
    	        photoView.setBackgroundDrawable(bitmapDrawable);
    	        photoView.setVisibility(View.VISIBLE);
    	        uploadButton.setVisibility(View.VISIBLE);
			}
        }
    }

	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) 
	{    
		// Request codes 5 and 4 must match the checks in onActivityResult. Tapping the item-upload
		// row toggles its checkbox, so the whole row is the tap target.
		switch(v.getId())
		{
		case  R.id.from_facebook_choose_album_layout:
			Intent intentChooseAlbum = new Intent(this,FacebookChooseAlbumActivity.class);
			// userId comes from the intent or MeRequestListener and stays empty until one of them
			// sets it; the album screen builds its request path from it.
			intentChooseAlbum.putExtra("userId", userId);
			intentChooseAlbum.putExtra("fbAppName", appName);
			intentChooseAlbum.putExtra("fbAppId", fbAppId);
			startActivityForResult(intentChooseAlbum, 5);
			break;
		case R.id.from_facebook_choose_photo_tag_friends_layout:
			Intent intentFrom = new Intent(this,FacebookTagPhotoActivity.class);
			intentFrom.putExtra("fbAppId", fbAppId);
			intentFrom.putExtra("photoTags", photoTags);
			intentFrom.putExtra("path", imagePath);
			intentFrom.putExtra("userId", userId);
			intentFrom.putExtra("userName", userNameView.getText().toString());
			startActivityForResult(intentFrom, 4);
			break;
		case R.id.upload_to_facebook_picsin_layout:
	        final CheckBox chb = (CheckBox)findViewById(R.id.upload_to_facebook_picsin_check_box);
	        chb.setChecked(!chb.isChecked());
			break;
		case R.id.to_facebook_upload_photo_upload_btn:
			startUpload();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The upload runs on a separate thread because uploadPhoto blocks on network I/O. Cancelling
	 * the dialog finishes the activity but does not stop that thread.
	 */
	private void startUpload() {
		progressDialog = ProgressDialog.show(this, "", this.getString(R.string.uploading_photo).toString(), true, true, new UploadCancelListener(this));
		Thread thread = new Thread(new UploadRunnable(this));
		thread.start(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			DebugLog.log(TAG, "Finishing UploadFacebookActivity");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps a showing dialog from outliving its window.
		ProgressHelper.hideProgress(this, progressDialog);
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled child, or one returning no extras, leaves tags and album unchanged.
		if(resultCode == RESULT_OK && data != null && data.getExtras() != null)
		{
			Bundle extras = data.getExtras();
			if(requestCode == 4)
			{
				photoTags = data.getStringExtra("photoTags");
				updateTagLabel();
			}
			if(requestCode == 5){
				// set the name of the album
	            albumName = data.getExtras().getString("currentAlbumName");
	            albumId = data.getExtras().getString("currentAlbumId");
	            runOnUiThread(new RefreshAlbumLabelRunnable(this));
			}
		}
	}
	
	
	/**
	 * Returns the response body with line breaks removed, or null when reading the response fails.
	 * The finally block always dismisses the dialog; whenever a connection was opened it also posts
	 * UploadDoneRunnable, so the screen closes after a failed read too, while a request that never
	 * got a connection leaves the screen open.
	 */
	public String uploadPhoto(String filePath, String album, String msg)  throws FileNotFoundException
	{
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		String boundary =  "*****";
		URL url ;
		HttpURLConnection conn = null;
		File file = new File(filePath);
		FileInputStream fileInputStream = new FileInputStream(file);
		DebugLog.log("FilePath",filePath);
		try
		{
			//Stage 1: Build request url 
			String urlString;
			// The endpoint depends on the album name, not the id. With albumName "Trips" and album
			// "123" the post goes to graph.facebook.com/123/photos?, while the default app-named
			// album goes to me/photos?.
			if(albumName.equals(appName))
				urlString = AppConfig.facebookGraphUrl + "me/photos?";
			else
				urlString = AppConfig.facebookGraphUrl+album+"/photos?";
			
			String title = "";
			// A blank message falls back to the app name; in both cases the from_picsin_str text
			// is appended on its own line.
			if(msg.trim().equals("") || msg == null){
				title = appName;
			}else{
				title = msg;
			}
			title += "\n"+this.getString(R.string.from_picsin_str);
			
			// Each tag is rewritten for the request: friendId becomes tag_uid, and xCoord and
			// yCoord become x and y, with the values copied as they are.
			JSONArray jphotoTags = new JSONArray(photoTags);
			JSONArray phTags = new JSONArray();
			for(int i = 0;i<jphotoTags.length();i++){
				JSONObject currentPhotoTag = new JSONObject();
				currentPhotoTag.put("tag_uid", jphotoTags.getJSONObject(i).getString("friendId"));
				currentPhotoTag.put("x", jphotoTags.getJSONObject(i).get("xCoord"));
				currentPhotoTag.put("y", jphotoTags.getJSONObject(i).get("yCoord"));
				
				phTags.put(currentPhotoTag);
			}
			
			
			// Token, message and tags all travel in the query string, with only the message
			// URL-encoded; the body carries just the file.
			String qString = "access_token=" + session.getAccessToken() + "&" + 
											"message=" + URLEncoder.encode(title) +	"&" +
											"tags=" + URLEncoder.encode(phTags.toString());			
			urlString += qString;
			// the access token is masked in the log
			DebugLog.log(TAG, "upload request url = " + urlString.replace("access_token=" + session.getAccessToken(), "access_token=***"));
			url = new URL(urlString);
			
			//Stage 2: Open connection				
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary );
			conn.setRequestProperty("Content-Language", "en-US");
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			
			// The body is one file part framed by the boundary declared in Content-Type: the
			// opening boundary line, the part header, a blank line, the bytes, then the closing
			// boundary with trailing dashes.
			dos.writeBytes(twoHyphens + boundary + lineEnd);
			dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + filePath + "\"" + lineEnd);
			dos.writeBytes(lineEnd);
			
			// Copies in chunks of at most 1024 bytes sized by available(). A 2500-byte file is
			// read as 1024, 1024 and 452; then available() gives 0, the requested length is 0,
			// read returns 0 and the loop ends.
			int bytesAvailable = fileInputStream.available();
			int maxBufferSize = 1024;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] buffer = new byte[bufferSize];
			
			int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			
			while (bytesRead > 0)
			{
				dos.write(buffer, 0, bufferSize);
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			}
			
			dos.writeBytes(lineEnd);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			
			// close streams
			fileInputStream.close();
			dos.flush();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try { fileInputStream.close(); } catch (Exception ignored) { }
		}
		
		try
		{
			// Reading the response waits for the server; a failure here is logged and the method
			// returns null after the finally block runs.
			InputStream is = conn.getInputStream();
			
			StringBuffer b =new StringBuffer();  
			BufferedReader bis = new BufferedReader(new InputStreamReader(is));
			String dummy = "";
			while ((dummy = bis.readLine()) != null)
				b.append(dummy);
			    bis.close();
		    
		    DebugLog.log("---- Upload to facebook Response ----",b.toString());
		    return(b.toString());	 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			ProgressHelper.hideProgress(this, progressDialog);
			if ( conn != null ){
				conn.disconnect();
				runOnUiThread(new UploadDoneRunnable(this)); 
			}
		}
		return null;
	}
		


	@Override
	protected void onDestroy() {
		// The drawable is detached before recycling so the view never draws a recycled bitmap.
		if(photoBitmap!=null){
			photoView.setBackgroundDrawable(null);
			photoBitmap.recycle();
			photoBitmap = null;
		}
		
		super.onDestroy();
	}
	
}
