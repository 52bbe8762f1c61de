/*
 * Builds a grid of public Picasa photos as an HTML page in a WebView, fed either by the featured
 * feed or by a tag search. onCreate sizes the grid from the screen width, registers a JavaScript
 * bridge named "obj" and wires the tag gallery, paging, search and icon listeners. onPostCreate
 * builds a placeholder page and starts FeaturedFetchThread on a new thread. loadFeaturedPhotos and
 * searchPhotos fill the shared photos list from the JSON feed, and buildGridHtml turns that list
 * into a page whose cells call obj.myAction with their index. Each page builder stores its HTML in
 * a field and ends by posting a runnable with runOnUiThread.
 */
package com.taldetor.android.picasa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.taldetor.android.ads.AdManager;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.picasa.PhotoInfo;
import garteto.ads.AdConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import garteto.util.AppConfig;

/**
 * Simple activity which displays Picassa featured photos, search photos by specified search string and selects image 
 * from search
 */

public class PicasaSearchImagesActivity extends Activity 
{	
	public static final String TAG = PicasaSearchImagesActivity.class.getSimpleName() + " - ";
	
	public static int searchRequestCode = 123;					
	
	ViewFlipper viewFlipper;
	
	Activity activity;
	Gallery tagGallery;
	private int screenWidth, screenHeight;
	
	String currentTag = "";
	int currentIndex = 0;

	ResultsAdapter tagAdapter = null;
	ArrayList tags = new ArrayList();
	private double thumbSize = 60; // actual width and height
	
	String gridHtml = "";
	/**
	 * Filled by the feed loaders and read by buildGridHtml; a cell's position in the page equals
	 * its index here, which is the value obj.myAction receives.
	 */
	public ArrayList photos = new ArrayList();
	WebView webView = null;

	ProgressDialog progressDialog = null;
	
	/**
	 * Starts at 33, but onCreate always replaces it with a multiple of columns.
	 */
	private int maxResults = 30 + 3; // how many images will be requested
	private int columns = 3; // how many images will be displayed in one row
	private double spacing = 3.1; // padding between images
	
	String flowHtml = ""; // placeholder while page is loading

	/**
	 * -----------------------------------------------------------------------------------------------------------------------------
	 * UI INITIALIZATION
	 * -----------------------------------------------------------------------------------------------------------------------------
	 */
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		activity = this;
		
		// init progress dialog
		progressDialog = new ProgressDialog( activity);
		// Cancelable, so the back key can dismiss the loading dialog.
		progressDialog.setCancelable( true);				
		progressDialog.setMessage(getString(R.string.dialog_loading));
		
		// add default tags list ======================================
		tags.add( "interesting");
		tags.add( "art");
		tags.add( "beach");
		tags.add( "birthday");
		tags.add( "california");
		tags.add( "italy");
		tags.add( "japan");
		tags.add( "france");
		tags.add( "wedding");
		tags.add( "nature");
		tags.add( "music");
		tags.add( "party");
		tags.add( "night");
		tags.add( "snow");
		tags.add( "travel");
		tags.add( "london");
		tags.add( "people");
		tags.add( "sea");
		tags.add( "sky");
		tags.add( "photography");
		tags.add( "summer");

		currentTag = "interesting";

		// init UI =====================================================
		setContentView( R.layout.picasa_show_images);
		viewFlipper = (ViewFlipper) findViewById( R.id.viewFlipper);
				
		// init screen sizes =========================================
		DisplayMetrics dm = new DisplayMetrics();		
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Wider screens get one column per 120 px, truncated: 720 px gives 6 and 1080 px gives 9,
		// while narrower screens keep 3.
		if ( screenWidth > 500) 
		{
			columns = (int) (screenWidth / 120);
		}
			
		// Rounds 60 down to a multiple of columns so the last row is full: 3 to 6 columns give 60,
		// 7 gives 56 and 9 gives 54.
		maxResults = (int) 60 / columns * columns; // fix max results number
		
		// calculate image real size on the screen (depends on spacing result is not precise)
		if ( screenWidth > 320) 
			spacing = 3.1;
		
		// Spacing is 3.1 up to 450 px wide and 13.1 above.
		if ( screenWidth > 450) 
			spacing = 13.1;
			
		// Cells share the width minus spacing: 320 px gives (320 - 3.1) / 3 ≈ 105.6 px, and 480 px
		// gives (480 - 13.1) / 3 ≈ 155.6 px.
		thumbSize = (screenWidth - spacing) / columns;		
		
		// progress bar click handler
		final ProgressBar bar = (ProgressBar) findViewById( R.id.PicasaSearchProgress);
		bar.setOnClickListener( new ProgressCancelListener(this)); 
		
		// initialize web browser
		webView = (WebView) findViewById( R.id.picasa_search_photos_webview);
		webView.getSettings().setJavaScriptEnabled( true); // enable java script for javascript calling
		// The grid cells' onclick handlers call obj.myAction, so this name must match the one in
		// the generated HTML.
		webView.addJavascriptInterface( new AvatarPickTask(this), "obj"); // inteface for java script
		webView.setClickable( true); 
		webView.setInitialScale( 100);
		webView.setScrollBarStyle( WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// History, form data and cache are cleared and caching is turned off, so each page is
		// loaded anew.
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache( true);
				
		// disable cache for webview
		webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE);		
						
		// prepare tag gallery
		tagGallery = (Gallery) findViewById( R.id.PicasaTagGallery);
		tagAdapter = new ResultsAdapter(this, tags);		
		tagGallery.setAdapter( tagAdapter);
		tagGallery.setClickable( true);
		tagGallery.setSpacing( 10);	
		// set the middle starting tag
		tagGallery.setSelection( tags.size() / 2, true);

		// handle tag clicks	
		tagGallery.setOnItemClickListener( new TagItemClickListener(this));
		
		// prepare the paging and search buttons		
		final Button prevButton = (Button) findViewById( R.id.picasaPrevPageBtn);		
		prevButton.setOnClickListener( new PrevPageListener(this));
				
		final Button nextButton = (Button) findViewById( R.id.picasaNextPageBtn);		
		nextButton.setOnClickListener( new NextPageListener(this));
		
		final Button searchButton = (Button) findViewById( R.id.picasaSearchBtn);								
		searchButton.setOnClickListener( new SearchButtonListener(this));			
		
		findViewById(R.id.facebook_icon).setOnClickListener(new FacebookLoginClickListener(this));
		findViewById(R.id.custom_icon).setOnClickListener(new RegistrationClickListener(this));
		
			
		//Ad
		RelativeLayout bannerLayout = (RelativeLayout) this.findViewById(R.id.ad_container);
		// The banner is added and loaded only when ads are enabled and the layout has the
		// container.
		if (AdConfig.isAdsEnabled() && bannerLayout != null) {
			bannerLayout.setVisibility(View.VISIBLE);
			TaldetorAdView bannerAd = new TaldetorAdView(this);
			bannerLayout.addView(bannerAd);
			AdManager.init(this);
			com.taldetor.android.ads.AdViewHelper.loadAd(bannerAd);
		}
		else {
			bannerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * -----------------------------------------------------------------------------------------------------------------------------
	 * HELPER METHODS
	 * -----------------------------------------------------------------------------------------------------------------------------
	 */

	@Override protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		runOnUiThread( new RegistrationBackClickListener(this)); 
		
		
		// prepare placeholder page for the first page
		buildPlaceholderHtml();
		
		viewFlipper.setDisplayedChild( 1);	

		
		viewFlipper.setDisplayedChild( 0);
		showResultsPage();
		// load featured photos
		new Thread(new FeaturedFetchThread(this)).start();
	}

	/**
	 * This method build's grid html  with information images and launches runnable method to show this html in webview
	 */
	final synchronized void buildGridHtml() 
	{
		// Synchronized on the activity, so two builds never interleave their edits to gridHtml.
		gridHtml = "<html><head>";
		// create viewport tag
		gridHtml += "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
		gridHtml += "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
		final int size = photos.size();
		// An empty list still yields a whole page, with a "No result" line.
		if ( size == 0)
			gridHtml += "<p style=\"margin:15px\"> No result</p>";
		try
		{
			for (int i = 0; i < size; i++) 
			{			
				// Each photo becomes a square div of thumbSize px floated left, with the escaped
				// image URL as its background, and its click passes index i to the bridge.
				gridHtml += "<div style=\"width:"+thumbSize+"px;height:"+thumbSize+"px;float:left;background-color: #dce0eb;background-repeat" +
							":no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image" +
							":url('"+cssUrl(((PhotoInfo)photos.get( i)).getImageUrl())+"');\" " +
							"onclick=\"obj.myAction("+i+")\"></div>";
			}  
		} 
		catch (IndexOutOfBoundsException ex) 
		{

		}		
		gridHtml += "</body></html>";		
		runOnUiThread( new GridHtmlRunnable(this));
	}

	/**
	 * Encodes an image url so that it stays a single url('...') value inside a quoted style attribute
	 */
	private static String cssUrl(Object value)
	{
		// String.valueOf turns a null URL into the text "null" instead of failing.
		final String url = String.valueOf(value);
		final StringBuilder sb = new StringBuilder(url.length());
		// '&' becomes &amp; because the value sits in an HTML attribute. Control characters,
		// space, quotes, parentheses, backslash, angle brackets and DEL become % plus two
		// lowercase hex digits, so a space gives %20 and ' gives %27. All of these are below 0x80,
		// so two digits suffice, and any other character, including non-ASCII, passes through.
		for (int i = 0; i < url.length(); i++)
		{
			final char c = url.charAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c <= ' ' || c == '\'' || c == '"' || c == '(' || c == ')' || c == '\\' || c == '<' || c == '>' || c == 0x7f)
				sb.append('%').append(Character.forDigit((c >> 4) & 0xF, 16)).append(Character.forDigit(c & 0xF, 16));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * This calls and parses picasa's json format for featured images 
	 * @throws IOException
	 * @throws JSONException
	 */
	public void loadFeaturedPhotos() throws IOException, JSONException
	{
		// At most maxResults entries are requested, a count already rounded to whole rows.
		URL url = new URL(AppConfig.picasaUrl + "feed/base/featured?alt=json&kind=photo&access=public&slabel=featured&hl=en_US&max-results="+maxResults);
		URLConnection urlc = url.openConnection();
		StringBuilder sb = new StringBuilder(); 
		// Lines are joined with no separator, which the JSON parser accepts.
		BufferedReader bf = new BufferedReader( new InputStreamReader( urlc.getInputStream()));
		String line;
		try {
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			bf.close();
		}
		String resp = sb.toString();
		JSONObject json = new JSONObject( resp);		
		json = json.getJSONObject( "feed");
		JSONArray entries = json.getJSONArray( "entry");
		// The list is cleared only after the feed and entry array have parsed, so a malformed
		// response keeps the previous photos, while a failure inside the loop leaves a partial
		// list.
		photos.clear();
		int count = entries.length();
		for (int i = 0; i < count; i++) 
		{
			PhotoInfo image = new PhotoInfo();
			// Each entry needs at least three media$thumbnail items, or JSONException is thrown;
			// item 1 gives the image URL with every "s144" replaced by "s288", and item 2 gives
			// the thumbnail URL.
			image.setImageUrl( entries.getJSONObject( i).getJSONObject( "media$group").getJSONArray( "media$thumbnail").getJSONObject( 1).getString( "url").replaceAll("s144", "s288"));			
			image.setThumbnailUrl( entries.getJSONObject( i).getJSONObject( "media$group").getJSONArray( "media$thumbnail").getJSONObject( 2).getString( "url"));						
			photos.add(image);
		}
	}
	
	/**
	 * This makes a call to picasa servers and parses it's json result value for specified tag
	 * @param tag
	 * @throws IOException
	 * @throws JSONException
	 */
	public void searchPhotos(String tag) throws IOException, JSONException
	{
		// The tag is URL-encoded before it goes into the query.
		URL url = new URL(AppConfig.picasaUrl + "feed/base/all?alt=json&kind=photo&access=public&filter=1&q=" + URLEncoder.encode(tag, "UTF-8") + "&hl=en_US&max-results=" + maxResults);
		// For example, the tag "new york" goes into the query as new+york.
		URLConnection urlc = url.openConnection();
		StringBuilder sb = new StringBuilder(); 
		BufferedReader bf = new BufferedReader( new InputStreamReader( urlc.getInputStream()));
		String line;
		try {
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			bf.close();
		}
		String resp = sb.toString();
		// Unlike in loadFeaturedPhotos, the list is cleared before parsing, so a malformed
		// response leaves it empty.
		photos.clear();
        System.out.println("TAGS ______________"+resp.toString());
		JSONObject json = new JSONObject( resp);		
		json = json.getJSONObject( "feed");
		JSONArray entries = json.getJSONArray( "entry");
		int count = entries.length();
		for (int i = 0; i < count; i++) 
		{
			PhotoInfo image = new PhotoInfo();
			// Uses the same thumbnail items and "s144" to "s288" replacement as
			// loadFeaturedPhotos.
			String res = entries.getJSONObject( i).getJSONObject( "media$group").getJSONArray( "media$thumbnail").getJSONObject( 1).getString( "url").replaceAll("s144", "s288");						
			System.out.println("Res :: "+res);
			image.setImageUrl(res);			
			image.setThumbnailUrl( entries.getJSONObject( i).getJSONObject( "media$group").getJSONArray( "media$thumbnail").getJSONObject( 2).getString( "url"));									
			photos.add(image);
		}
	}

	/**
	 *  This builds page which appears when page is loading
	 */
	private void buildPlaceholderHtml() 
	{
		flowHtml = "<html><head>";
		// disable zoom for current device
		flowHtml += "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
		flowHtml += "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
		// number of placeholder images needed to fill the screen height
		int count = (int) (screenHeight / thumbSize + 1) * columns; 
		// The cast truncates screenHeight / thumbSize + 1 before multiplying: 800 px high with
		// 155.6 px cells gives 6 rows of 3, so 18 cells.
		try
		{
			for (int i = 0; i < count; i++) 
			{			
				// The same cells as the result grid, but with no image and no click handler.
				flowHtml += "<div style=\"width:"+thumbSize+"px;height:"+thumbSize+"px;float:left;background-color: #dce0eb;background-repeat" +
							":no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;');\" ></div>";
			}  
		} 
		catch (IndexOutOfBoundsException ex) 
		{

		}		
		flowHtml += "</body></html>";		
		System.out.println(flowHtml);
		runOnUiThread( new EmailCallback(this));
	}

	final void showResultsPage()
	{
		// Switches the flipper to child 2, the child that onPostCreate ends on.
		viewFlipper.setDisplayedChild( 2);
	}

}
