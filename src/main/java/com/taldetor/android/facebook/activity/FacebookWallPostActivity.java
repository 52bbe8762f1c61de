/*
 * Screen that shares an image to a Facebook wall, optionally after uploading it to the app's
 * gallery. onCreate reads the required extras, shows a preview, and restores the saved session. It
 * then either draws the poster and friend avatars or fetches "me", and finishes with result 128
 * when the session is not valid. postToPicsin, which WallPostThread runs off the UI thread,
 * uploads the file either to the gallery or to a plain upload endpoint, then hands the resulting
 * URL to postToFacebook. The preferences remember the safe-content choice and the last uploaded
 * item code, so the same item is not offered for gallery upload twice.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.session.AppSessionManager;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.SessionUtils;
import garteto.social.WebViewConfigurator;
import garteto.promo.AnalyticsTracker;
import garteto.promo.BitmapUtils;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;
import garteto.promo.ResourceHelper;
import garteto.util.ProgressHelper;
import garteto.util.AppConfig;

public class FacebookWallPostActivity extends Activity implements OnClickListener {
    /**
     * Log prefix made of the class's simple name followed by " - ".
     */
    static final String logTag = FacebookWallPostActivity.class.getSimpleName()+" - ";
	/**
	 * Request code for the login activity that startLogin opens; onActivityResult matches on it.
	 */
	public static final int WELL_POST_LOGIN_DIALOG = 16;
	private FacebookSession session;
	private GraphRequester facebook;
	/**
	 * Per-app preferences file named "sinPref_" plus the app_name_short string, opened in
	 * onCreate.
	 */
	private SharedPreferences prefs;
	
	WebView webView;
	/**
	 * Checked means safe content. Uploads send the inverse: checked sends 0 and unchecked sends 1.
	 * Its state is saved only after a successful gallery upload.
	 */
	CheckBox safeContentCheckBox;
	EditText messageEdit = null;
	/**
	 * Starts empty. Both postToPicsin and onActivityResult strip the trailer string before
	 * uploading, and postToFacebook appends it before posting, so several methods change this
	 * field.
	 */
	String message = "";
	private CheckBox picsinCheckBox;
    private String picsinCategory = null;
	/**
	 * Comes from the required "path" extra. It is the file that is previewed and uploaded.
	 */
	private String imagePath = ""; 
	private String appShortName = "";
	private String fbAppId = "";
    /**
     * Optional. When it is set together with friendName, the post goes to the friend's feed and
     * the friend's avatar is shown.
     */
    private String friendId = null;
    private String friendName = null;
    private String userId = null;
    private String userName = null;
    /**
     * Stays true when the "showPicsin" extra is absent. False hides the gallery toggle and sends
     * postToPicsin down the plain upload path.
     */
    private boolean showPicsin = true;
    /**
     * Comes from the "itemCode" extra. It is compared with the stored "upload_item_code_key" to
     * tell whether this item was already uploaded to the gallery.
     */
    private String uploadItemCode = null;
	
    TextView userNameView;
	private ImageView previewImage;
	/**
	 * Scaled preview bitmap, owned by this activity and recycled in onDestroy.
	 */
	private Bitmap bitmap = null;
	private Button postButton;
	
	/**
	 * Created only in onCreate's valid-session branch; otherwise it stays null.
	 */
	ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before the layout is set. A missing fbAppId, path or appName throws
        // IllegalStateException here, so the activity never gets a view.
        readIntentExtras();
        setContentView(R.layout.fb_sdk_wall_post);
        prefs = getSharedPreferences("sinPref_"+getString(ResourceHelper.getStringId(getApplicationContext(), "app_name_short")), Context.MODE_PRIVATE);
        
        safeContentCheckBox = (CheckBox) findViewById(R.id.enable_safe_content_checkbox);
        // Defaults to checked when no choice has been stored yet.
        safeContentCheckBox.setChecked(prefs.getBoolean("enable_safe_content_key", true));
        
        picsinCheckBox = (CheckBox) findViewById(R.id.picsin_cb);
        
        
        String _uuploadItemCode = prefs.getString("upload_item_code_key", null);
        // Example: a stored code "A12" with the extra "A12" gives true and hides the gallery
        // toggle. A stored null, or an extra that is absent, gives false.
        boolean sameCodes = _uuploadItemCode != null && _uuploadItemCode.equals(uploadItemCode);
        findViewById(R.id.login_wrapper_layout).setOnClickListener(this);
        // The toggle row is hidden when this item was already uploaded or the gallery option is
        // off. Tapping the row reaches onClick, which flips the checkbox.
        findViewById(R.id.login_wrapper_layout).setVisibility(sameCodes || !showPicsin ? View.GONE : View.VISIBLE );
        
        userNameView = (TextView) findViewById(R.id.user_name);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        messageEdit = (EditText) findViewById(R.id.message);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        
        postButton = (Button) findViewById(R.id.post_button);
        OnClickListener pbl = new PostButtonListener(this);
        postButton.setOnClickListener(pbl);
        
        TextWatcher textWatcher = new MessageTextWatcher(this);
        messageEdit.addTextChangedListener(textWatcher);
        
        // A preview failure is only printed. Execution goes on past this point even when
        // showImagePreview has called finish.
        try {
            showImagePreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        // The session is built from the required fbAppId and filled from stored data before its
        // validity is checked.
        session = new FacebookSession(fbAppId);
        facebook = new GraphRequester(session);
        SessionUtils.restoreSession(session, getApplicationContext());
        // Without a network, a dialog from LoginDialogHelper is shown and setup stops, leaving the
        // avatar and name views empty.
        boolean connected = NetworkUtils.isNetworkAvailable(this);
        if (!connected) {
            LoginDialogHelper.show(this, new Handler());
            return;
        } else if (session.isSessionValid()) {
            
            // Shows a cancelable, indeterminate dialog. The known-user branch hides it below;
            // otherwise it stays up while the "me" request runs.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.msg_loading), true, true);
            // Unless both the id and the name came in as extras, the profile is fetched from the
            // Graph "me" endpoint. With both present, the avatars are drawn right away.
            if (userId == null || userName == null) {
            	facebook.request("me", new WallPostResponseListener(this));
            } else {
                // The avatar URL is the Graph base from AppConfig, then the URI-encoded id, then
                // "/picture?type=square". The id is encoded because it is placed in a URL path.
                String profileUrlMedium = AppConfig.facebookGraphUrl+Uri.encode(userId)+"/picture?type=square";
                // Minimal page with a fixed, non-zoomable device-width viewport that shows the
                // avatar in a 35 by 35 pixel box on black.
                String html = ""
                        +"<html>"
                        +    "<head>"
                        +    	 "<meta name=\"viewport\" " +
                        "content=\"target-densitydpi="+"device-dpi"+", " +
                        			"user-scalable=no," +
                        			"initial-scale="+"1.0"+", " +
                        			"maximum-scale="+"1.0"+", " +
                        			"minimum-scale="+"1.0"+", " +
                        			"width="+"device-width" +"\"" +
                        " />"
                        +    "</head>"
                        +    "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"
                        +        "<div style=\"width:35px;height:35px;float:left;background-color: #000000;background-repeat:no-repeat;background-position:center center;\">"
                        +            "<img src='"+profileUrlMedium+"' style=\"width:35px;height:35px;\" />"
                        +        "</div>"
                        +    "</body>"
                        +"</html>";
                
                // A null base URL loads the markup as a standalone page; the image itself is
                // fetched from the remote URL.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                userNameView.setText(userName);
                // The friend row appears only when both friend extras are present.
                if (friendId != null && friendName != null) {
                    LinearLayout friendLayout = (LinearLayout) findViewById(R.id.friend_layout);
                    friendLayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.friend_name)).setText(friendName);
                    
                    String profileUrlMedium1 = AppConfig.facebookGraphUrl+Uri.encode(friendId)+"/picture?type=square";
                    String html1 = ""
                            +"<html>"
                            +    "<head>"
                            +    	 "<meta name=\"viewport\" " +
                            "content=\"target-densitydpi="+"device-dpi"+", " +
                            			"user-scalable=no," +
                            			"initial-scale="+"1.0"+", " +
                            			"maximum-scale="+"1.0"+", " +
                            			"minimum-scale="+"1.0"+", " +
                            			"width="+"device-width" +"\"" +
                            " />"
                            +    "</head>"
                            +    "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"
                            +        "<div style=\"width:35px;height:35px;float:left;background-color: #000000;background-repeat:no-repeat;background-position:center center;\">"
                            +            "<img src='"+profileUrlMedium1+"' style=\"width:35px;height:35px;\" />"
                            +        "</div>"
                            +    "</body>"
                            +"</html>";
                    
                    WebView friendWebView = (WebView) findViewById(R.id.friend_web_view);
                    friendWebView.getSettings().setJavaScriptEnabled(true);
                    friendWebView.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);
                }
                
                ProgressHelper.hideProgress(FacebookWallPostActivity.this, progressDialog);
            }
        } else {
            // Result code 128 is returned when the restored session is not valid.
            setResult(128);
            finish();
        }
    }
	
    /**
     * Copies launch extras into fields. fbAppId, path and appName are required and throw
     * IllegalStateException when absent; every other extra is optional and leaves its field at the
     * default. It also records an "fb_post" analytics event, and a failure there is only printed.
     */
    private void readIntentExtras() {
        Intent in = getIntent();
        
        if (in.hasExtra("fbAppId")) {
            fbAppId = in.getStringExtra("fbAppId");
            DebugLog.log(logTag, "onCreate() - fbAppId: "+fbAppId);
        } else {
            throw new IllegalStateException();
        }
        
        if (in.hasExtra("path")) {
            imagePath = in.getStringExtra("path");
            DebugLog.log(logTag, "onCreate() - UploadedImagePath: "+imagePath);
        } else {
            throw new IllegalStateException();
        }
        
        if (in.hasExtra("appName")) {
            appShortName = in.getStringExtra("appName");
            DebugLog.log(logTag, "onCreate() - appShortName: "+appShortName);
        } else {
            throw new IllegalStateException();
        }
        
        if (in.hasExtra("picsinCategory")) {
            picsinCategory = in.getStringExtra("picsinCategory");
            DebugLog.log(logTag, "onCreate() - picsinCategory: "+picsinCategory);
        }
        
        if (in.hasExtra("friendId")) {
            friendId = in.getStringExtra("friendId");
            DebugLog.log(logTag, "onCreate() - friendId: "+friendId);
        }
        
        if (in.hasExtra("friendName")) {
            friendName = in.getStringExtra("friendName");
            DebugLog.log(logTag, "onCreate() - friendName: "+friendName);
        }
        
        if (in.hasExtra("userId")) {
            userId = in.getStringExtra("userId");
            DebugLog.log(logTag, "onCreate() - userId: "+userId);
        }
        
        if (in.hasExtra("userName")) {
            userName = in.getStringExtra("userName");
            DebugLog.log(logTag, "onCreate() - userName: "+userName);
        }
        
        if (in.hasExtra("showPicsin")) {
            // hasExtra already guards this call, so the fallback true applies only when the extra
            // holds a non-boolean value.
            showPicsin = in.getBooleanExtra("showPicsin", true);
            DebugLog.log(logTag, "onCreate() - showPicsin: "+showPicsin);
        }
        
        
        if (in.hasExtra("itemCode")) {
            uploadItemCode = in.getStringExtra("itemCode");
            DebugLog.log(logTag, "onCreate() - uploadItemCode: "+uploadItemCode);
        }
        
        try {
            AnalyticsTracker.getInstance(this).trackEvent("fb_post");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes the image through BitmapUtils.decodeScaled and sets it as the preview background. A
     * null path or a failed decode shows an error dialog and finishes the activity.
     */
    private void showImagePreview() {
        // Reached only when the "path" extra was present but held null, since readIntentExtras
        // throws when it is absent.
        if (imagePath == null) {
        	PromoUtils.showDialogText(this, getString(R.string.png_error));
        	finish();
        } else {
        	bitmap = BitmapUtils.decodeScaled(imagePath, 150, 150, 120, 120, 0);
            if (bitmap == null) {
            	PromoUtils.showDialogText(this, getString(R.string.png_error));
            	finish();
            } else {
                // The preview is set as a background drawable, which onDestroy clears before
                // recycling the bitmap.
                BitmapDrawable d = new BitmapDrawable(bitmap);
                previewImage.setBackgroundDrawable(d);
            }
        }
    }
	
	/**
	 * Uploads the image, then posts it. The gallery path is taken when the item was not uploaded
	 * before, a user is logged in, the gallery option is shown and its box is checked; the post
	 * then links to the gallery item. Otherwise the file goes to the upload endpoint and the post
	 * links to the raw image. Without a network, the progress dialog is hidden and a dialog is
	 * shown. Network calls run on the calling thread.
	 */
	public void postToPicsin() {
		boolean connected = NetworkUtils.isNetworkAvailable(this);
		if (connected) {
		    
		    String _uuploadItemCode = prefs.getString("upload_item_code_key", null);
		    boolean sameCodes = _uuploadItemCode != null && _uuploadItemCode.equals(uploadItemCode);
		    
			if (!sameCodes && AppSessionManager.getInstance().getUser().isLoggedIn() && showPicsin && picsinCheckBox.isChecked() ) {
			    // Accounts whose username starts with "player" are refused with a dialog, and
			    // nothing is uploaded or posted.
			    if (AppSessionManager.getInstance().getUser().getUsername().startsWith("player")) {
			        PromoUtils.showDialogResId(this, R.string.only_user_upload);
			    } else {
    				try {
    					int safe = safeContentCheckBox.isChecked() ? 0 : 1;
    					
    					// Removes the trailer string so the gallery copy does not carry it;
    					// postToFacebook adds it back afterwards.
    					if (message.contains(getString(R.string.message_lomobrush_pro))) {
    					    message = message.replace(getString(R.string.message_lomobrush_pro), "");
    					}
                        JSONObject picsinObject = WebViewConfigurator.uploadImage(imagePath, picsinCategory, message, safe);
                        
                        // Success needs "error" present and equal to 0, and "message" equal to
                        // "ok". Any other reply ends quietly with no post.
                        if (picsinObject != null && picsinObject.has("error") && picsinObject.getInt("error") == 0) {
                            if (picsinObject.has("message")) {
                                String messageJson = picsinObject.getString("message");
                                if ("ok".equals(messageJson)) {
                                    JSONObject itemJsonObject = picsinObject.getJSONObject("item");
                                    String picsinItemId = itemJsonObject.getString("id");
                                    
                                    // Three separate edits, each committed synchronously. Storing
                                    // the item code is what later hides the gallery toggle and
                                    // skips this branch for the same item.
                                    prefs.edit().putBoolean("enable_safe_content_key", safeContentCheckBox.isChecked()).commit();
                                    prefs.edit().putString("upload_item_code_key", uploadItemCode).commit();
                                    prefs.edit().putString("upload_item_id", picsinItemId).commit();
                                    
                                    // The public item page becomes the post's picture and the
                                    // user's own item page becomes its link.
                                    String itemUrl = AppConfig.galleryUrl + "/items/"+picsinItemId;
                                    String userItemUrl = AppConfig.galleryUrl + "/user/"+AppSessionManager.getInstance().getUser().getUserId()+"/item/"+picsinItemId;
                                    postToFacebook(itemUrl, userItemUrl);
                                }
                            }
                        }
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
			    }
			} else {
				// Plain upload path. uploadBase starts as the gallery URL and is replaced by the
				// configured "upload_base_url" when the config has one.
				String uploadBase = AppConfig.galleryUrl;
				String postParams = "=1&appName="+appShortName;
				
				try { 
					JSONObject c = AppSessionManager.getInstance().getSettings().getConfig();
					if (c != null && c.has("upload_base_url")) {
						uploadBase = c.optString("upload_base_url", AppConfig.galleryUrl + "/");
					}

					FileInputStream fis = new FileInputStream(imagePath);
				
					String postUrl = uploadBase+"/ups/upload.php";
					// A null response counts as failure, and nothing is posted.
					String uploadResponse = NetworkUtils.uploadFile(fis, postUrl, postParams, ".jpg");
					DebugLog.log(logTag, "upload response ::: "+uploadResponse);
					if (uploadResponse != null) {
						JSONObject jsonResponse = new JSONObject(uploadResponse);
						// getString throws when "status" is missing, which lands in the
						// JSONException catch.
						boolean uploadSuccess = jsonResponse.getString("status").equals("ok"); 

						if (uploadSuccess) {
							String imageRelativeUrl = jsonResponse.getString("imageUrl");
							// Example: base B, app name N and relative path R give B/ups/data/N/R.
							String imageUrl =  uploadBase+"/ups/data/"+appShortName+"/"+imageRelativeUrl;
							
							// No separate link is passed, so postToFacebook links the post to the
							// image itself.
							postToFacebook(imageUrl, null);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
            try {
                // Only exceptions raised by the dialog calls are caught here.
                ProgressHelper.hideProgress(this, progressDialog);
                LoginDialogHelper.show(this, new Handler());
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

    /**
     * Builds the feed-post parameters and sends a POST to the user's own feed, or to the friend's
     * feed when friendId is set. The reply goes to WallPostRequestListener.
     */
    private void postToFacebook(String picUrl, String linkUrl) {
        Bundle params = new Bundle();
        params.putString("picture", picUrl);
        params.putString("source", picUrl);
        
        // A null linkUrl falls back to the picture URL.
        linkUrl = linkUrl == null ? picUrl : linkUrl;
        
        params.putString("link", linkUrl);
        params.putString("name", "View on PicsIn");
        params.putString("caption", "gallery.example");
        params.putString("description", "Taken with an Android device." );
        
        // Appends the trailer string on its own line unless it is already present, so a repeated
        // post does not add it twice.
        if (!(message.contains(getString(R.string.message_lomobrush_pro)))) {
            message = message + "\n" + getString(R.string.message_lomobrush_pro);
        }
        
        // The message parameter is left out when the text is blank after trimming.
        if(!"".equals(message.trim())){
            params.putString("message", message);
        }
        
        if (friendId == null) {
            facebook.request("me/feed", params, "POST", new WallPostRequestListener(this), null);
        } else {
            facebook.request(friendId+"/feed", params, "POST", new WallPostRequestListener(this), null);
        }
        
    }

	/**
	 * With a network, it reuses the current intent, points it at the login activity by class name,
	 * adds credentials and names taken from resources, and waits for WELL_POST_LOGIN_DIALOG.
	 * Without a network, it posts ShowLoginRunnable to the UI thread.
	 */
	final void startLogin() {
        boolean connected = NetworkUtils.isNetworkAvailable(getApplicationContext());
        if (connected) {
            // getIntent returns this activity's own intent object, so the category, class and
            // extras added below also change what getIntent returns later.
            Intent latestIntent = getIntent();
            latestIntent.addCategory(Intent.CATEGORY_DEFAULT);
            latestIntent.setClassName(this.getPackageName(), "com.taldetor.android.api.activity.LoginActivity");
            latestIntent.putExtra("from", FacebookWallPostActivity.class.getName());
            String fbToken = AppSessionManager.getInstance().getUser().getFacebookToken();
            // When the user has no stored Facebook token, the text "invalid" is sent instead.
            latestIntent.putExtra("fbToken", fbToken == null ? "invalid" : fbToken);
            latestIntent.putExtra("fbAppId", fbAppId);
            latestIntent.putExtra("fbAppName", getString(R.string.app_name));
            latestIntent.putExtra("fApiKey", getString(R.string.facebook_api_key));
            latestIntent.putExtra("fApiSecret", getString(R.string.facebook_api_secret));
            latestIntent.putExtra("twitterConsumer", getString(R.string.twitter_consumer_key));
            latestIntent.putExtra("twitterConsumerSecret", getString(R.string.twitter_consumer_secret));
            latestIntent.putExtra("appGalleryName", getString(R.string.app_gallery_name));
            // CLEAR_TOP with SINGLE_TOP reuses a login activity already in the task instead of
            // stacking a new one.
            latestIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivityForResult(latestIntent, WELL_POST_LOGIN_DIALOG);
        } else {
            runOnUiThread(new ShowLoginRunnable(this));
        }
	}

	
	/**
	 * After login succeeds, the gallery upload is retried on a background thread and the
	 * activity finishes without waiting for the reply. A cancelled login also finishes with
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case WELL_POST_LOGIN_DIALOG:
				// Same inverse mapping as postToPicsin: checked sends 0.
				int safe = safeContentCheckBox.isChecked() ? 0 : 1;
				
				if (message.contains(getString(R.string.message_lomobrush_pro))) {
				    message = message.replace(getString(R.string.message_lomobrush_pro), "");
				}
				// The upload goes over the network, so it runs off the UI thread.
				new Thread() {
					@Override
					public void run() {
						// The anonymous thread reads imagePath, picsinCategory, the message field
						// and the local safe value. The activity may already have finished by the
						// time this runs.
						JSONObject picsinResponse = WebViewConfigurator.uploadImage(imagePath, picsinCategory, message, safe);
				
						try {
							// The reply is only logged on success; nothing is stored or posted
							// from this path.
							if (picsinResponse != null && picsinResponse.has("error")) {
								if (picsinResponse.getInt("error") == 0) {
									if (picsinResponse.has("message")) {
										// This local shadows the message field inside the thread.
										String message = picsinResponse.getString("message");
								
										if ("ok".equals(message)) {
											Log.d(logTag, " Upload to Picsin Gallery - success");
										}
									}
								}
							}
						} catch (JSONException e) {}
					}
				}.start();
				
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		} 
		
		// Both result checks run one after the other, so a result code other than OK or CANCELED
		// does nothing.
		if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			case WELL_POST_LOGIN_DIALOG:
				Log.d(logTag, " Upload to Picsin Gallery - canceled");
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 1 and finishes, then still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.w(logTag, "Finishing WallPostActivity");
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        if (bitmap != null) {
            // The drawable is detached before recycling so the view never draws a recycled bitmap.
            previewImage.setBackgroundDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping anywhere on the wrapper row toggles the gallery checkbox, so the whole row acts
        // as its label.
        case R.id.login_wrapper_layout:
            boolean isChecked = !picsinCheckBox.isChecked();
            picsinCheckBox.setChecked(isChecked);
            break;

        default:
            break;
        }
    }
}
