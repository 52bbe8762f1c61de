/*
 * Shows a Flickr photo browser in a WebView grid. onCreate reads the API key from the launching
 * intent, sizes square cells from the screen width, and wires a JavaScript bridge named "obj", a
 * tag Gallery, buttons and optional ads. onPostCreate shows a grid of empty placeholder cells,
 * then starts a background thread that loads the interestingness list. The three fetch methods
 * call a Flickr REST method with format=json, strip the JSONP wrapper, and refill the shared
 * photos list. buildPage turns photos into cells whose onclick passes the photo index back through
 * the bridge.
 */
package com.taldetor.android.flickr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.taldetor.android.ads.AdManager;
import com.taldetor.android.ads.TaldetorAdView;
import com.taldetor.android.picasa.ResultsAdapter;

import com.taldetor.android.ads.AdViewHelper;
import garteto.promo.DeviceUtils;
import garteto.promo.AnalyticsTracker;
import garteto.ads.AdConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class FlickrSearchImagesActivity extends Activity {

	Activity activity;
	ViewFlipper viewFlipper;
	WebView webView;
	String currentQuery = "";
	Gallery gallery;
	ArrayList<String> tags = new ArrayList<String>();

	/**
	 * Static copy of the fApiKey extra, set in onCreate and placed in the request URL by all three
	 * fetch methods.
	 */
	private static String sharedApiKey;
	private String apiKey = "";
	private String apiSecret = "";

	/**
	 * Pixel side of every square cell, recomputed in onCreate and written into the HTML as a
	 * double, such as 155.63px.
	 */
	private double cellSize = 60;

	private int screenWidth = 0;
	private int screenHeight;
	String pageHtml = "";

 	int currentIndex = 0;

	ResultsAdapter adapter = null;
	
	/**
	 * Current results, cleared and refilled by each fetch; buildPage indexes it, and a cell's
	 * onclick index refers to a position in this list.
	 */
	public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
	public static int maxResults = 1120;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Recomputed in onCreate as the largest multiple of columnCount not above 120: 3 columns give
	 * 40*3=120, and 7 columns give 17*7=119.
	 */
	int gridStep = 33;

	/**
	 * Stays 3 unless the screen is wider than 500 pixels.
	 */
	private int columnCount = 3;

	/**
	 * Pixels taken off the screen width before it is split into columns.
	 */
	private double margin = 3.1;

	String gridHtml;
	
	public static final String logTag = FlickrSearchImagesActivity.class.getSimpleName() + " - ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		activity = this;
		Intent in = getIntent();
		// Both fApiKey and fApiSecret extras are required; a missing one throws
		// IllegalStateException before any view is set up.
		if (!in.hasExtra("fApiKey"))
			throw new IllegalStateException();
		apiKey = in.getStringExtra("fApiKey");
		Log.i(logTag, "onCreate() - flickrApiKey: " + apiKey);
		
		if (!in.hasExtra("fApiSecret"))
			throw new IllegalStateException();
		apiSecret = in.getStringExtra("fApiSecret");
		Log.i(logTag, "onCreate() - flickrApiSecret: ***");
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading, please wait...");
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		
		// The first tag matches the default currentQuery and the list loaded on start.
		tags.add("interesting");
		tags.add("art");
		tags.add("beach");
		tags.add("birthday");
		tags.add("california");
		tags.add("italy");
		tags.add("japan");
		tags.add("france");
		tags.add("wedding");
		tags.add("nature");
		tags.add("music");
		tags.add("party");
		tags.add("night");
		tags.add("snow");
		tags.add("travel");
		tags.add("london");
		tags.add("people");
		tags.add("sea");
		tags.add("sky");
		tags.add("photography");
		tags.add("summer");
		currentQuery = "interesting";

		setContentView(R.layout.flickr_search_images);

		Intent i = getIntent();

		if(!i.hasExtra("fApiKey"))
			throw new IllegalStateException();
		sharedApiKey = i.getStringExtra("fApiKey");
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Wide screens get one column per 120 pixels: width 800 gives 800/120 = 6 columns, while
		// width 480 keeps 3.
		if(screenWidth > 500){// tablets
			columnCount = screenWidth / 120;
		}
		
		gridStep = (120/columnCount)*columnCount;

		// Widths above 450 end with margin 13.1 and all others with 3.1, since the first branch
		// sets the same value as the default.
		if(screenWidth > 320)
			margin = 3.1;
		
	   if(screenWidth > 450)
		   margin = 13.1;
		
		// Example: width 480 gives (480 - 13.1) / 3 = 155.63 pixels per cell.
		cellSize = (screenWidth - margin) / columnCount;


		ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
		bar.setOnClickListener(new ProgressBarClickListener(this));

		webView = (WebView) findViewById(R.id.wv);
		
		final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Grid cells call obj.myAction(index) from their onclick, so JavaScript must be enabled
        // for taps to reach Java.
        webView.addJavascriptInterface(new GridJsBridge(this), "obj");

		webView.setClickable(true);
		webView.setInitialScale(100);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				
		//no history & data & caches
		webView.clearHistory();
	    webView.clearFormData();
	    webView.clearCache(true);
	    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new ResultsAdapter(this, tags);
		gallery.setAdapter(adapter);
		gallery.setClickable(true);
		gallery.setSpacing(10);
		// Starts centred: 21 tags give index 21/2 = 10.
		gallery.setSelection(tags.size()/2, true);


		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

		Button prev = (Button) findViewById(R.id.btnP);
		prev.setOnClickListener(new PrevButtonClickListener(this));
		Button next = (Button) findViewById(R.id.btnN);
		next.setOnClickListener(new NextButtonClickListener(this));

		Button btnRandom = (Button) findViewById(R.id.btn_random);
		// The random button is removed from the layout when the device check fails, so it never
		// gets a listener.
		if(!DeviceUtils.isSupported()) {
		   btnRandom.setVisibility( View.GONE);
		} else {
			btnRandom.setOnClickListener(new FeatureClickListener(this));
		}

		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);

		findViewById(R.id.btn_search).setOnClickListener(new ShowSearchClickListener(this));

		findViewById(R.id.btn_open).setOnClickListener(new ShowRandomClickListener(this));
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.adcontainer);
		// The ad view is created and loaded only when ads are enabled and the container exists.
		if(AdConfig.isAdsEnabled()&&(layout != null)){
			layout.setVisibility(View.VISIBLE);
			TaldetorAdView adView = new TaldetorAdView(this);
			layout.addView(adView);
			AdManager.init(this);
			AdViewHelper.loadAd(adView);
		} else {
			layout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		runOnUiThread(new InitialViewRunnable(this));

		buildGridPage();

		// The flipper finishes on child 2, which showLoadedView selects after children 1 and 0
		// have each been shown once.
		viewFlipper.setDisplayedChild(1);
		viewFlipper.setDisplayedChild(0);

		showLoadedView();
		
		// Keeps the network request off the UI thread, since Android does not allow network calls
		// there.
		Thread th = new Thread(new LoadInterestingThread(this));
		th.start();

	}

	/**
	 * Synchronized, so two callers cannot interleave their appends to pageHtml. With no photos,
	 * the body holds only the "No result" paragraph. Otherwise each photo becomes a float:left
	 * cell with its large image centred, so cells wrap into columns of width cellSize.
	 */
	final synchronized void buildPage() {

		pageHtml = "<html><head>" 
					+ "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />"
					+ "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		int limit = photos.size();
		if(limit == 0)
			pageHtml = pageHtml + "<p style=\"margin:15px\"> No result</p>";
		for (int i = 0; i < limit; i++) {

			// If a fetch clears photos while this loop runs, the first missing index stops the
			// loop instead of throwing.
			try {
				pageHtml = pageHtml + "<div style=\"width:" + cellSize + "px;height:"
						+ cellSize
						+ "px;float:left;background-color: #dce0eb;"
						+ "background-repeat:no-repeat;background-position:center center;"
						+ "border-right:solid 1px #fff;border-bottom:solid 1px #fff;"
						+ "background-image:url('"
						+ photos.get(i).getLargeUrl()
						+ "');\" "
						+ "onclick=\"obj.myAction("
						+ i
						+ ")\"></div>";
			} catch (IndexOutOfBoundsException ie){
				break;
			}

		}

		pageHtml = pageHtml + "</body></html>";

		System.out.println(pageHtml);
		
		// WebView must be used on the UI thread, so the finished page is handed over by a posted
		// runnable from whichever thread called this method.
		runOnUiThread(new ShowPageRunnable(this));
  
	}

	/**
	 * Sets currentQuery, asks for up to limit photos, replaces photos with the result and returns
	 * the same elements in a new list.
	 */
	public ArrayList loadInterestingPhotos(int limit) throws IOException, JSONException {
		currentQuery = "interesting";
		
		AnalyticsTracker.trackSearch();
		
		URL url = new URL(AppConfig.flickrApiUrl + "?method=flickr.interestingness.getList"
							+ "&api_key=" + sharedApiKey 
							+ "&per_page=" + limit 
							+ "&format=json");
		URLConnection connection = url.openConnection();
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		try {
		for (String line = reader.readLine(); line != null; line = reader
				.readLine()) {
			sb.append(line);
		}
		} finally {
			reader.close();
		}

		Log.d("not good", sb.toString());
		// format=json wraps the body as jsonFlickrApi({...}): the substring starts after the first
		// "(" and ends before the last character, the closing ")". An empty body gives end -1, and
		// the resulting StringIndexOutOfBoundsException is rethrown as JSONException.
		int start = sb.toString().indexOf("(");
		int end = sb.toString().length() - 1;
	    String json="";
		try{
		json = sb.toString().substring(start + 1, end);
		}catch(StringIndexOutOfBoundsException e){
			throw new JSONException("Unexpected response format: " + e.getMessage());
		}
		System.out.println("INTERESTING___"+json.toString());
		JSONObject all = new JSONObject(json);

		all = all.getJSONObject("photos");
		JSONArray items = all.getJSONArray("photo");
		// Ids are positional, img0 to imgN-1, so they restart with every fetch.
		photos.clear();
		ArrayList<PhotoItem> results = new ArrayList<PhotoItem>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject e = items.getJSONObject(i);

			PhotoItem element = new PhotoItem();
			element.setId("img" + i);
			// The suffixes select Flickr's large (_b), square thumbnail (_s) and medium (_m) sizes
			// of the same base URL.
			element.setLargeUrl(buildPhotoUrl(e)+"_b.jpg");
			element.setSmallUrl(buildPhotoUrl(e)+"_s.jpg");
			element.setMediumUrl(buildPhotoUrl(e)+"_m.jpg");

			results.add(element);
			photos.add(element);

		}
		return results;
	}
	
	/**
	 * Like loadInterestingPhotos but uses flickr.photos.search with the text parameter, and it
	 * leaves currentQuery unchanged. String.valueOf turns a null query into the text "null".
	 */
	public ArrayList searchPhotosWithLimit(String query, int limit) throws IOException,
	JSONException {

AnalyticsTracker.trackSearch();

URL url = new URL(AppConfig.flickrApiUrl + "?method=flickr.photos.search&text=" + URLEncoder.encode(String.valueOf(query), "UTF-8")
					+ "&api_key=" + sharedApiKey 
					+ "&per_page=" + limit 
					+ "&format=json");



URLConnection connection = url.openConnection();
StringBuilder sb = new StringBuilder();
BufferedReader reader = new BufferedReader(new InputStreamReader(
connection.getInputStream()));
try {
for (String line = reader.readLine(); line != null; line = reader
.readLine()) {
sb.append(line);
}
} finally {
reader.close();
}
Log.d("not good", sb.toString());
int start = sb.toString().indexOf("(");
int end = sb.toString().length() - 1;
String json="";
try{
json = sb.toString().substring(start + 1, end);
}catch(StringIndexOutOfBoundsException e){
throw new JSONException("Unexpected response format: " + e.getMessage());
}
JSONObject all = new JSONObject(json);

all = all.getJSONObject("photos");
JSONArray items = all.getJSONArray("photo");
photos.clear();
ArrayList<PhotoItem> results = new ArrayList<PhotoItem>();
for (int i = 0; i < items.length(); i++) {
JSONObject e = items.getJSONObject(i);

PhotoItem element = new PhotoItem();
element.setId("img" + i);
element.setLargeUrl(buildPhotoUrl(e)+"_b.jpg");
element.setSmallUrl(buildPhotoUrl(e)+"_s.jpg");
element.setMediumUrl(buildPhotoUrl(e)+"_m.jpg");

results.add(element);
photos.add(element);

}
return results;
}

	/**
	 * Trims the query, so null throws NullPointerException. No per_page is sent, so the server's
	 * default page size applies. A body too short to slice throws StringIndexOutOfBoundsException
	 * directly rather than JSONException.
	 */
	public ArrayList searchPhotos(String query) throws IOException,
			JSONException {
		query=query.trim();
		System.out.println("searching :::: "+query);
		AnalyticsTracker.trackSearch();
		
		URL url = new URL(AppConfig.flickrApiUrl + "?method=flickr.photos.search&text=" + URLEncoder.encode(query, "UTF-8")
				+ "&api_key=" + sharedApiKey + "&format=json");

		System.out.println("url is :"+url.toString());

		URLConnection connection = url.openConnection();
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		try {
		for (String line = reader.readLine(); line != null; line = reader
				.readLine()) {
			sb.append(line);
		}
		} finally {
			reader.close();
		}
		Log.d("not good", sb.toString());
		int start = sb.toString().indexOf("(");
		int end = sb.toString().length() - 1;

		String json = sb.toString().substring(start + 1, end);

		JSONObject all = new JSONObject(json);

		all = all.getJSONObject("photos");
		JSONArray items = all.getJSONArray("photo");
		photos.clear();
		ArrayList<PhotoItem> results = new ArrayList<PhotoItem>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject e = items.getJSONObject(i);

			PhotoItem element = new PhotoItem();
			element.setId("img" + i);
			element.setLargeUrl(buildPhotoUrl(e)+"_b.jpg");
			element.setSmallUrl(buildPhotoUrl(e)+"_s.jpg");
			element.setMediumUrl(buildPhotoUrl(e)+"_m.jpg");

			results.add(element);
			photos.add(element);
			System.out.println(element.getLargeUrl());
		}
		return results;
	}

	private String buildPhotoUrl(JSONObject e)
	throws JSONException {

		String farmId = encodeUrlComponent(e.getString("farm"));
		String serverId = encodeUrlComponent(e.getString("server"));
		String secret = encodeUrlComponent(e.getString("secret"));
		String id = encodeUrlComponent(e.getString("id"));

		return "http://farm" + farmId + ".static.flickr.com/" + serverId
		+ "/" + id + "_" + secret ;

	}

	/**
	 * UTF-8 is always available in Java, so the checked exception is rethrown unchecked.
	 */
	private static String encodeUrlComponent(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalStateException(ex);
		}
	}



   /**
    * Child 2 of the flipper is the loaded-results view.
    */
   final void showLoadedView(){
	   viewFlipper.setDisplayedChild(2);
   }
   
   /**
    * Builds placeholder cells with no image and no onclick, so the screen looks filled before any
    * results arrive.
    */
   private void buildGridPage() {
   
	    gridHtml = "<html><head>" 
		+ "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no," +
				"initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />"
		+ "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		// enough empty cells to fill the screen height
	 	int limit = (int)(screenHeight/cellSize+1)*columnCount;
		// The cast truncates rows before multiplying: height 800 with cell 105.63 gives
		// (int)(7.57+1) = 8 rows, and 8*3 = 24 cells.
		for(int i = 0; i < limit; i++){
			
			try{
             gridHtml = gridHtml + "<div style=\"width:" + cellSize + "px;height:"
			+ cellSize
			+ "px;float:left;background-color: #dce0eb;"
			+ "background-repeat:no-repeat;background-position:center center;"
			+ "border-right:solid 1px #fff;border-bottom:solid 1px #fff;"
			+ "" 
			+ "');\" "
			+ "" + "></div>";
			} catch (IndexOutOfBoundsException ie){
				break;
			}
			
		}

		gridHtml = gridHtml + "</body></html>";

		System.out.println(gridHtml);
		// Shows the grid through a runnable posted to the UI thread, like buildPage.
		runOnUiThread(new ShowGridRunnable(this));
   }	 
	
}
