/*
 * Shows image search results as a grid of square thumbnails in a WebView, with a horizontal
 * Gallery of tag words and prev/next controls around a ViewFlipper. onCreate reads an optional API
 * key extra, fills the tag list, sizes the grid from the screen width and wires the listeners.
 * onPostCreate then, if no results are held yet, builds a grey placeholder grid and starts
 * SearchThread on a new thread. searchImages downloads JSON pages and appends to the shared
 * results list, and buildResultsHtml renders that list and posts a ResultsRunnable to the UI
 * thread. Each cell's onclick calls obj.myAction with its index into results, where "obj" is the
 * registered JsInterface.
 */
package com.taldetor.android.picasa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.taldetor.android.ads.AdViewHelper;
import com.taldetor.android.ads.TaldetorAdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import garteto.ads.AdConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class GoogleImageSearchActivity extends Activity
{
	public static final String TAG = GoogleImageSearchActivity.class.getSimpleName() + " - ";
	/**
	 * Name of the intent extra read in onCreate; when it is absent, apiKey stays empty and
	 * searchImages sends no key parameter.
	 */
	public final String apiKeyExtraName = "googleApiKey";
	private String apiKey = "";

	Activity activity;

	ViewFlipper flipper;
	Gallery gallery;
	WebView webView;
	ProgressDialog progressDialog = null;

	String currentTag = "";
	String placeholderHtml = "";

	int index = 0;

	ResultsAdapter adapter = null;
	/**
	 * Tag words shown by the Gallery through ResultsAdapter, in insertion order.
	 */
	ArrayList tags = new ArrayList();
	
	/**
	 * Side length in px of each square cell, recomputed in onCreate from the screen width.
	 */
	private double thumbSize = 60;
	private int screenWidth = 0;
	private int screenHeight;
	private double gap;
	private int columns;
	String resultsHtml = "";

	public static int resultRequestCode = 123;
	/**
	 * Filled by searchImages and read by buildResultsHtml; a position in this list is the index
	 * that a cell passes to obj.myAction.
	 */
	public ArrayList results = new ArrayList();


	public GoogleImageSearchActivity()
	{
		// Defaults kept on screens 500 px wide or narrower; onCreate may override both.
		columns = 3;
		gap = 3.1;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Intent intent = getIntent();
        if (intent.hasExtra(apiKeyExtraName))
        {
        	apiKey = intent.getStringExtra(apiKeyExtraName);
        	Log.i(TAG, "onCreate() - " + apiKeyExtraName + " received");
        }
        
		activity = this;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.loading_please_wait));
		progressDialog.setOnCancelListener(new CancelListener(this));
		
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
		currentTag = "interesting";		
		
		setContentView(R.layout.google_image_search_activity);

		DisplayMetrics dimension = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimension);
		screenWidth = dimension.widthPixels;
		screenHeight = dimension.heightPixels;
		
		// One column per 120 px on wide screens, e.g. 720 px gives 720/120 = 6 columns.
		if (screenWidth > 500)
		{
			columns = screenWidth/ 120;
		}
		
		if (screenWidth > 320)
		{
			gap = 3.1;
		}

		// This overrides the 3.1 set above, so any width over 450 gets 13.1; widths 321 to 450
		// keep 3.1, which equals the constructor default.
		if (screenWidth > 450)
		{
			gap = 13.1;
		}
		
		// Worked examples: 720 px gives (720 - 13.1) / 6 ≈ 117.82 px; 320 px gives (320 - 3.1) / 3
		// ≈ 105.63 px.
		thumbSize = (screenWidth-gap) / (columns);
		
		ProgressBar pb = (ProgressBar) findViewById(R.id.ProgressBar);
		pb.setOnClickListener(new ThumbClickListener(this));
		
		// configure the thumbnail web view
		webView = (WebView) findViewById(R.id.image_search_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The generated cells call back through this object as obj.myAction(i), which needs
		// JavaScript enabled on the line above.
		webView.addJavascriptInterface(new JsInterface(this), "obj");
		webView.setClickable(true);
		webView.setInitialScale(100);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		
		gallery = (Gallery)findViewById(R.id.Gallery01);
		adapter = new ResultsAdapter(this, tags);
		gallery.setAdapter(adapter);
		gallery.setClickable(true);
		gallery.setSpacing(10);
		// With the 21 tags added above, 21 / 2 = 10 selects "music", although currentTag starts as
		// "interesting".
		gallery.setSelection(tags.size() / 2, true);
		gallery.setOnItemClickListener(new ItemClickListener(this));
		
		Button prev = (Button)findViewById(R.id.PrevButton);
		prev.setOnClickListener(new PrevPageListener(this));
		Button next = (Button)findViewById(R.id.NextButton);
		next.setOnClickListener(new NextPageListener(this));
		
		flipper = (ViewFlipper) findViewById(R.id.ViewFlipper);
				
		View prevPage = findViewById(R.id.Prev);
		prevPage.setOnClickListener(new PrevPageListener(this));
		View nextPage = findViewById(R.id.Next);
		nextPage.setOnClickListener(new NextPageListener(this));
		
		final RelativeLayout layout = (RelativeLayout)findViewById(R.id.ad_container);
		
		// The ad view is created, and AdManager initialised, only when ads are enabled and the
		// layout has an ad container.
		if(AdConfig.isAdsEnabled() && layout != null)
		{
			layout.setVisibility(View.VISIBLE);
			TaldetorAdView adView = new TaldetorAdView(this);
			layout.addView(adView);
			AdManager.init(this);
			AdViewHelper.loadAd(adView);
		}
		else
			layout.setVisibility(View.GONE);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Runs the first load only while no results are held.
		if (results.size() <= 0)
		{
			runOnUiThread(new ShowFlipperTask(this));
			buildPlaceholderHtml();
			// The flipper steps through child 1 and child 0, and showResults leaves it on child 2
			// before the search thread starts.
			flipper.setDisplayedChild(1);
			flipper.setDisplayedChild(0);
			showResults();
			new Thread(new SearchThread(this)).start();
		}
	}
	
	/**
	 * Rebuilds the whole page from scratch on each call. An empty list gives a single "No result"
	 * paragraph. Otherwise each result becomes a thumbSize-square div floated left, so cells wrap
	 * into the column count chosen in onCreate. Its thumbnail is the background image, and its
	 * onclick passes the index i.
	 */
	final synchronized void buildResultsHtml()
	{
		resultsHtml = "<html><head>";
		resultsHtml += "<meta name=\"viewport\" ";
		resultsHtml += "content=\"target-densitydpi=device-dpi, user-scalable=no,";
		resultsHtml += "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
		resultsHtml += "</head>";
		resultsHtml += "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		final int length = results.size();
		if (length == 0)
		{
			resultsHtml += "<p style=\"margin:15px\"> No result</p>";
		}
		
		for (int i = 0; i < length; i++)
		{
			try{
			resultsHtml += "<div " +
					"style=\"" +
					"width:"+thumbSize+"px;" +
					"height:"+thumbSize+"px;" +
					"float:left;" +
					"background-color: #dce0eb;" +
					"background-repeat:no-repeat;" +
					"background-position:center center;" +
					"border-right:solid 1px #fff;" +
					"border-bottom:solid 1px #fff;" +
					"background-image:url('"+cssUrlValue(((SearchResult)results.get(i)).getThumbUrl())+"');" +
					"\" " +
					"onclick=\"obj.myAction("+i+")\"" +
					"></div>";
			
			} catch (IndexOutOfBoundsException iex){
				break;
			}
		}

		resultsHtml += "</body></html>";
		
		// The built string is only handed to the UI thread here, since this method can be called
		// off it.
		runOnUiThread(new ResultsRunnable(this));
	}
	
	/**
	 * Trims the tag and turns spaces into '+', then asks for 8 items starting at (page - 1) * 8:
	 * page 1 starts at 0, page 3 at 16. Each entry's url and tbUrl are appended to results, with
	 * ids "img0", "img1" and so on restarting at 0 on every page. IOException and JSONException
	 * reach the caller, and items already appended stay in results.
	 */
	public void searchImages(String tag, int page) throws IOException, JSONException
	{
		tag = tag.trim();
        tag = tag.replace(" ", "+");
		
		int itemCount = 8;
		
      	String query;
     	
      	StringBuilder sb;
		// Counted on every call, so each recursive page adds one more tracked search.
		garteto.promo.AnalyticsTracker.trackSearch();
    	
      	// The two query forms differ only in the trailing key parameter.
      	if (apiKey.equals(""))
      		query =  AppConfig.imageSearchUrl +
        		"?v=1.0&q="+tag+"&rsz="+itemCount+"&start="+((page-1)*itemCount) +
        		"&safe=active";
      	else
      		query =  AppConfig.imageSearchUrl +
        		"?v=1.0&q="+tag+"&rsz="+itemCount+"&start="+((page-1)*itemCount) +
        		"&safe=active&key="+apiKey;

		URL url = new URL(query);
		URLConnection connection = url.openConnection();
		sb = new StringBuilder();
		BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
		
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				sb.append(line);
			}
		}
		finally
		{
			// Closing in finally releases the connection's stream even when readLine throws.
			in.close();
		}
		
		String sbres = sb.toString();
		JSONObject json = new JSONObject(sbres);
		JSONObject jsonResponseData = json.getJSONObject("responseData");
		JSONArray jsonArray = jsonResponseData.getJSONArray("results");
		
		ArrayList list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			JSONObject jsonResult = jsonArray.getJSONObject(i);
			SearchResult searchResult = new SearchResult();
			searchResult.setId("img"+i);
			searchResult.setUrl(jsonResult.getString("url"));
			searchResult.setThumbUrl(jsonResult.getString("tbUrl"));
			// The preview URL is set to the thumbnail URL as well.
			searchResult.setPreviewUrl(jsonResult.getString("tbUrl"));
			list.add(searchResult);
			results.add(searchResult);
		}
		
		// load the next page of results while the last page came back full
		if (jsonArray.length() >= itemCount)
			searchImages(tag, page+1);
	}
	

	/**
	 * Child 2 of the flipper is the one shown once results are on screen.
	 */
	final void showResults()
	{
		flipper.setDisplayedChild(2);
	}

	/**
	 * String.valueOf turns a null URL into the text "null". '&' becomes "&amp;" because the value
	 * sits inside an HTML attribute. Control characters, space, DEL, quotes, backslash,
	 * parentheses and angle brackets become %XX with two uppercase hex digits, so "a b(1)" becomes
	 * "a%20b%281%29". Characters above 0x7f pass through unchanged.
	 */
	private static String cssUrlValue(String url)
	{
		String value = String.valueOf(url);
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c <= 0x20 || c == 0x7f || c == '\'' || c == '"' || c == '\\' || c == '(' || c == ')' || c == '<' || c == '>')
				sb.append('%').append(String.format("%02X", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Fills the screen with empty grey cells of the same size and float layout as real results,
	 * with no image and no onclick.
	 */
	private void buildPlaceholderHtml()
	{
		placeholderHtml = "<html><head>";
		placeholderHtml += "<meta name=\"viewport\" ";
		placeholderHtml += "content=\"target-densitydpi=device-dpi, user-scalable=no,";
		placeholderHtml += "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
		placeholderHtml += "</head>";
		placeholderHtml += "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		// The cast covers height / thumbSize + 1 before multiplying, e.g. 1280 / 117.82 + 1 ≈
		// 11.86, which truncates to 11 rows, times 6 columns gives 66 cells.
		final int length = (int) ((screenHeight/thumbSize) + 1.0) * (columns);
		
		for (int i = 0; i < length; i++)
		{
			try{
			placeholderHtml += "<div " +
					"style=\"" +
					"width:"+thumbSize+"px;" +
					"height:"+thumbSize+"px;" +
					"float:left;" +
					"background-color: #dce0eb;" +
					"background-repeat:no-repeat;" +
					"background-position:center center;" +
					"border-right:solid 1px #fff;" +
					"border-bottom:solid 1px #fff;" +
					"');\" ></div>";
			
			} catch (IndexOutOfBoundsException iex){
				break;
			}
		}

		placeholderHtml += "</body></html>";
		
		runOnUiThread(new PlaceholderRunnable(this));
	}
}
