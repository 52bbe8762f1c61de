/*
 * Signs the user in to Picasa with three-legged OAuth 1.0, then acts on the "method" extra: it
 * shows the user's albums, opens the upload screen or just reports success. onCreate checks the
 * extras, builds the shared HttpTransport and calls authorize. authorize either reuses a token
 * pair saved in SharedPreferences, or fetches a temporary token and opens PicasaWebAuthentication
 * for the browser sign-in. onActivityResult trades the returned verifier for an access token,
 * signs the transport, saves the pair and then calls showContent, just as the saved-token path
 * does. The static transport, credentials and requestingAuth fields carry this state across
 * activity instances, and onActivityResult passes child results back to the caller.
 */
package com.taldetor.android.picasa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.api.client.apache.ApacheHttpTransport;
import com.google.api.client.auth.oauth.OAuthCallbackUrl;
import com.google.api.client.auth.oauth.OAuthCredentialsResponse;
import com.google.api.client.auth.oauth.OAuthHmacSigner;
import com.google.api.client.auth.oauth.OAuthParameters;
import com.google.api.client.googleapis.GoogleHeaders;
import com.google.api.client.googleapis.GoogleTransport;
import com.google.api.client.googleapis.auth.oauth.GoogleOAuthAuthorizeTemporaryTokenUrl;
import com.google.api.client.googleapis.auth.oauth.GoogleOAuthGetAccessToken;
import com.google.api.client.googleapis.auth.oauth.GoogleOAuthGetTemporaryToken;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.xml.atom.AtomParser;
import com.taldetor.android.DebugLog;
import com.taldetor.android.picasa.adapter.ImageActivity;
import com.taldetor.android.picasa.adapter.PhotoGridAdapter;
import com.taldetor.android.picasa.upload.PicasaUploadPhotoActivity;
import garteto.util.Dialogs;
import garteto.picasa.AlbumEntry;
import garteto.picasa.FeedPage;
import garteto.picasa.FeedQuery;
import garteto.picasa.NamespaceDictionary;
import garteto.picasa.PhotoInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import garteto.util.AppConfig;

public final class PicasaAuthAndAlbumsActivity extends ImageActivity
{
	/**
	 * Set by setupTransport and also registered with AuthHolder; in the "post" case, showContent
	 * registers it again if AuthHolder has none.
	 */
	public static HttpTransport transport;	

	/**
	 * Holds the entries of the current album load; it is cleared at the start of each load and
	 * again on IOException.
	 */
	private final List			albumEntries	= new ArrayList();
	
	PhotoGridAdapter			albumAdapter	= null;
	private GridView			albumGrid		= null;
	private TextView			statusText		= null;
	
	/**
	 * One of "get", "post" or "auth", read from the intent in onCreate; showContent branches on it
	 * and does nothing for any other value.
	 */
	private String method = "get";
	/**
	 * Image file path passed on to the upload screen; set only when method is "post".
	 */
	private String uploadImagePath  = null;
	
	/**
	 * Token pair read from SharedPreferences in authorize; both must be non-null for the saved
	 * sign-in to be reused.
	 */
	private String token = null;
	private String tokenSecret  = null;
	/**
	 * Static, so it survives this activity being recreated while the browser sign-in runs. It is
	 * set before the temporary-token call and cleared on success, on cancel or on IOException.
	 */
	static boolean requestingAuth = false;
	/**
	 * Holds the temporary-token response during sign-in, then the access-token response once
	 * onActivityResult has traded it in; createSigner and createOAuthParameters read it.
	 */
	static OAuthCredentialsResponse credentials = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        final Intent intent = getIntent();
        
        // A missing "method" extra is a caller error: it is logged and IllegalStateException is
        // thrown, so no mode is assumed.
        if(!intent.hasExtra("method")){
        	DebugLog.log("PicasaAuthAndAlbumsActivity", " method must be added ('get' or 'post')");
        	throw new IllegalStateException();
        } 
         
        method = intent.getStringExtra("method");
        
        // Upload mode also needs the image path, and without it the same exception is thrown.
        if("post".equals(method)){
        	
        	if(!intent.hasExtra("uploadedImgPath")){
        		DebugLog.log("PicasaAuthAndAlbumsActivity", " You must specify uploaded img path as your mehod is 'post'");
            	throw new IllegalStateException();
        	}
        	
        	uploadImagePath = intent.getStringExtra("uploadedImgPath");	
        }
		
		// The transport must exist before authorize, since the saved-token branch signs it
		// straight away.
		setupTransport();
        			
		authorize();
	}
	
	public void setupTransport()
	{
		// Selects the Apache HTTP client as the low-level transport before the Picasa transport is
		// created.
		HttpTransport.setLowLevelHttpTransport(ApacheHttpTransport.INSTANCE);
		// picasa transport
		transport = GoogleTransport.create();
		GoogleHeaders headers = (GoogleHeaders) transport.defaultHeaders;
		headers.setApplicationName("Picasa Android");
		// GData version 2 is sent with each request, and the AtomParser with the namespace
		// dictionary parses the Atom feeds that FeedPage.fetch reads in loadAlbums.
		headers.gdataVersion = "2";
		AtomParser parser = new AtomParser();
		parser.namespaceDictionary = NamespaceDictionary.defaultDictionary;
		transport.addParser(parser);
		
		AuthHolder.getInstance().setTransport(transport);
	}


	private void authorize()
	{
		try
		{
			// The private "PicasaPref" file is written by onActivityResult after a successful
			// exchange and emptied by the catch block below.
			final SharedPreferences preferences = getSharedPreferences("PicasaPref", Context.MODE_PRIVATE);			
			token = preferences.getString("credentialsToken", null);			
			tokenSecret = preferences.getString("credentialsTokenSecret", null);			
			
			if(token != null && tokenSecret != null){
				System.out.println( "PicasaAuthAndAlbumsActivity : gotAccount : OAuth = true.");
				credentials = new OAuthCredentialsResponse();
				credentials.token = token;
				credentials.tokenSecret = tokenSecret;  
					
				// Requests on the transport are signed with the saved access token, so no browser
				// sign-in is needed.
				createOAuthParameters().signRequestsUsingAuthorizationHeader(transport);
				
				showContent();
							
			}else if (!requestingAuth || credentials == null){
				GoogleOAuthGetTemporaryToken temporaryToken = AuthHolder.at(new GoogleOAuthGetTemporaryToken());
				temporaryToken.signer = createSigner();
				temporaryToken.consumerKey = "anonymous";
				temporaryToken.scope = AppConfig.picasaUrl;
				temporaryToken.displayName = "Picasa Android";
				// The provider redirects to this callback; onActivityResult reads the redirected
				// URL from the "url" extra under request code 110.
				temporaryToken.callback = "picasa-android:///";
				// Set before execute so a recreated activity sees a pending request; the catch
				// block resets it if the call fails.
				requestingAuth = true;

				credentials = temporaryToken.execute();

				GoogleOAuthAuthorizeTemporaryTokenUrl authorizeUrl = AuthHolder.at(new GoogleOAuthAuthorizeTemporaryTokenUrl());
				authorizeUrl.temporaryToken = credentials.token;


				final Intent startIntent = new Intent(this, PicasaWebAuthentication.class);
				startIntent.putExtra("query", authorizeUrl.build().toString());
				// Request code 110 sends the sign-in result to the token exchange in
				// onActivityResult.
				startActivityForResult(startIntent, 110);					
			} 
			
		}		
		catch (IOException e)
		{
			// On any IOException, the saved pair is dropped (putString with null removes the key),
			// along with the static token and the pending flag, so the next authorize starts a new
			// sign-in.
			final SharedPreferences preferences = getSharedPreferences("PicasaPref", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putString("credentialsToken", null);
			editor.putString("credentialsTokenSecret", null);
			editor.commit();
			
			if (credentials != null)
			{
				credentials = null;
			}

			if (requestingAuth) {
				requestingAuth = false;
				
			}
			handleException(e);
		}
	}
	

	/**
	 * Builds the HMAC signer with the fixed client secret; once credentials holds a token, its
	 * secret is added, which the access-token request needs for signing.
	 */
	private static OAuthHmacSigner createSigner() {
		OAuthHmacSigner signer = new OAuthHmacSigner();

		if (credentials != null) {
			signer.tokenSharedSecret = credentials.tokenSecret;
		}

		signer.clientSharedSecret = "anonymous";

		return signer;
	}

	/**
	 * Needs non-null credentials because it reads credentials.token; both callers set credentials
	 * just before calling it.
	 */
	private static OAuthParameters createOAuthParameters() {
		OAuthParameters authorizer = new OAuthParameters();
		authorizer.consumerKey = "anonymous";
		authorizer.signer = createSigner();
		authorizer.token = credentials.token;

		return authorizer;
	}
		
	private void showContent()
	{
		// Album mode builds the grid screen, then loads albums directly through the signed
		// transport.
		if("get".equals(method)){
			setContentView(R.layout.picasa_album_grid);
			
			final Button addAlbumButton = (Button) findViewById(R.id.picasa_album_grid_create_album_btn);
	        addAlbumButton.setOnClickListener(new AuthButtonListener(this));
			
			albumGrid = (GridView) findViewById(R.id.picasa_album_grid_view);
			statusText = (TextView) findViewById(R.id.nav_logo_text_view);
			
			loadAlbums();
			
		}else if("post".equals(method)){
			
			// In upload mode, the signed transport is registered with AuthHolder before the upload
			// screen opens; if the static transport is null, setupTransport builds it again.
			if (transport != null && AuthHolder.getInstance().getTransport() == null)
	            AuthHolder.getInstance().setTransport(transport);
			else if (transport == null)
	            setupTransport();
			
			System.out.println("PicasaAuthAndAlbumsActivity authenticated() : transport = " + transport);
			
			openUpload();
		}else if("auth".equals(method)){
			// "auth" mode needs only the sign-in, so it returns RESULT_OK at once.
			setResult(RESULT_OK);
			finish();
		}
	}


	private void loadAlbums()
	{
		// The loop follows next links until a page has none, so result gathers every page in
		// order. With a two-page feed, page one's link builds the second query and page two's null
		// link ends the loop.
		final List result = albumEntries;
		result.clear();		
		try
		{
			FeedQuery query = FeedQuery.create("feed/api/user/default");
			FeedPage scroller;
			// collect the entries of every page of the album feed
			do
			{
				scroller = FeedPage.fetch(transport, query);
				if (scroller.entries != null)
				{
					result.addAll(scroller.entries);
				}
				if (scroller.getNextLink() != null)
				{
					query = new FeedQuery(scroller.getNextLink());
				}
				
			}
			while (scroller.getNextLink() != null);
                		
			
			// The entries of every page, held in result, feed the adapter below.
			if(!result.isEmpty()){
				// The title comes from the feed of the last page fetched.
				statusText.setText(scroller.feed.title);
				final int size = result.size();
				
				// Detaches the old adapter before the new one is filled.
				albumGrid.setAdapter(null);

				// The adapter gets the total count up front; each AlbumEntry becomes a PhotoInfo
				// with its title, id, thumbnail URL and full-image URL.
				albumAdapter  = new PhotoGridAdapter(this, this, true, size);
				PhotoInfo photoInfo = null;
				AlbumEntry albumDraft = null;
				Iterator it = result.iterator();
				
				while (it.hasNext())
				{					
					albumDraft  = (AlbumEntry) it.next();
					
					photoInfo = new PhotoInfo();
					photoInfo.setTitle(albumDraft.title);
					photoInfo.setId(albumDraft.id);
					photoInfo.setThumbnailUrl(albumDraft.media.thumbnail.url);
					photoInfo.setImageUrl(albumDraft.media.full.url);
					
					albumAdapter.add(photoInfo );					
				}	
				
				albumGrid.setAdapter(albumAdapter);
				albumGrid.setOnItemClickListener(new AlbumClickListener(this));
				
				
			}else{
				statusText.setText("You have not created albums.");				
			}
		}
		catch (IOException e)
		{
			// The partial list is discarded, and handleException decides whether the activity
			// finishes.
			result.clear();
			handleException(e);
		}
		
	}

	
	/**
	 * Request code 168 sends the photo path chosen on the album screen back through
	 * onActivityResult to this activity's caller.
	 */
	final void openAlbum(String albumId, String albumTitle)
	{		
		Intent intent = new Intent(this, PicasaAlbumPhotosActivity.class);
		intent.putExtra("albumId", albumId);
		intent.putExtra("albumTitle", albumTitle);
		startActivityForResult(intent, 168);
	}	
	
	private void openUpload()
	{		
		// Request code 169: onActivityResult maps the upload screen's result and passes it on.
		Intent startIntent = new Intent(this, PicasaUploadPhotoActivity.class);
		startIntent.putExtra("uploadedImgPath", uploadImagePath);
		startActivityForResult(startIntent, 169);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The request code is matched first, then the child's result code; any pair not listed
		// leaves this activity open with no result set.
		switch(requestCode){

		case 169:
			switch (resultCode)
			{
				case RESULT_OK:
					setResult(RESULT_OK, new Intent());
					finish();
					break;
				case RESULT_CANCELED:
					setResult(RESULT_CANCELED, new Intent());
					finish();
					break;
					
				// Result 170 from the upload screen is passed on as result code 1, the same code
				// used for back and for a cancelled sign-in.
				case 170:
					setResult(1, new Intent());
					finish();
					break;
			}
			break;	
			
			
		case 110:	
			
			switch (resultCode)
			{
				case RESULT_OK:
					if (data != null)
					{
						try{
							// The redirected URL carries the temporary token and verifier that the
							// access-token request needs; the temporary token's secret, still in
							// credentials, signs the request.
							final String url = data.getExtras().getString("url");
							OAuthCallbackUrl callbackUrl = new OAuthCallbackUrl(url);
							GoogleOAuthGetAccessToken accessToken = AuthHolder.at(new GoogleOAuthGetAccessToken());
							accessToken.temporaryToken = callbackUrl.token;
							accessToken.verifier = callbackUrl.verifier;
							accessToken.signer = createSigner();
							accessToken.consumerKey = "anonymous";
			
							// Cleared before execute, so a failed exchange leaves no pending
							// sign-in, although the temporary credentials are kept unless the
							// server answered 400.
							requestingAuth = false;
							
							credentials = accessToken.execute();
			
							// From here, every transport request carries the access token, and the
							// pair is saved so the next authorize skips the browser.
							createOAuthParameters().signRequestsUsingAuthorizationHeader(transport);
			
							final SharedPreferences preferences = getSharedPreferences("PicasaPref", Context.MODE_PRIVATE);
							final SharedPreferences.Editor editor = preferences.edit();
							editor.putString("credentialsToken", credentials.token);
							editor.putString("credentialsTokenSecret", credentials.tokenSecret);
							editor.commit();
							
							showContent();
						}catch (Exception e){
							// A 400 drops the temporary token; on any failure, AuthErrorRunnable
							// runs on the UI thread.
							if(e instanceof HttpResponseException && ((HttpResponseException) e).response.statusCode == 400 ){ 
								DebugLog.log("PicasaAuthAndAlbumsActivity", "user was click on 'Deny access.'");
								credentials = null;
							}
							runOnUiThread(new AuthErrorRunnable(this));
						}							
					}
					
					break;
				
				// Closing the sign-in page clears the pending state so the next launch starts
				// again, and the caller gets result code 1.
				case RESULT_CANCELED:
					requestingAuth = false;
					credentials = null;
					setResult(1, new Intent());
					finish();
					break;
			}
			break;
			
		case 168:	
			switch (resultCode)
			{
				case RESULT_OK:
					if (data != null)
					{
						// The chosen path is forwarded unchanged with RESULT_OK.
						final String path = data.getExtras().getString("path");
						System.out.println("REQUEST_GET_PICASA_ALBUM_PHOTOS : path = "+path);
						Intent intent = new Intent();
						intent.putExtra("path", path);
						setResult(RESULT_OK, intent);
						finish();
					}
					break;
			
				// Result 3 shows a toast and keeps the album grid open.
				case 3:
					Dialogs.showToastResource(this, R.string.tracker_img_notprocessed, 0);
					break;
			}
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes with result code 1, while the key event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(1, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	private void handleException(Exception e)
	{
		DebugLog.log("PicasaAuthAndAlbumsActivity", " : handleException ()");
		e.printStackTrace();
		// Any exception that is not an HTTP error finishes the activity as cancelled; HTTP
		// statuses other than 400 to 404 leave it open.
		if (e instanceof HttpResponseException)
		{
			try{
				final int statusCode = ((HttpResponseException) e).response.statusCode;
				// Client errors 400 to 403 end the activity as cancelled. A 404 sets the status
				// text when the "get" layout was shown, and otherwise ends as cancelled.
				if (statusCode == 400 || statusCode == 401 || statusCode == 402 || statusCode == 403)
				{
					setResult(RESULT_CANCELED, new Intent());
					finish();
				}
				
				if(statusCode == 404 && statusText != null)
					statusText.setText("You need to register into https://picasaweb.google.com/ and create albums.");			
				else if(statusCode == 404)
				{
					setResult(RESULT_CANCELED, new Intent());
					finish();
				}
				
			}catch (Exception ex) {
				// A failure while reading the status is only printed.
				ex.printStackTrace();
			}
			
		}
		else
		{
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}
	}
	
}
