/*
 * Shows the photos of one album as a WebView grid of square thumbnails. onCreate requires an
 * "albumId" extra, takes an optional "albumTitle", sizes the grid from the screen width and shows
 * a cancellable progress dialog. It then starts PhotosLoadThread on a new thread. loadPhotos
 * fetches the album feed into the shared photos list, and buildHtml turns that list into clickable
 * cells. Both hand their results to the UI thread through runOnUiThread tasks. Each cell's onclick
 * calls obj.myAction with its index into photos, where "obj" is a PhotoJsInterface.
 */
package com.taldetor.android.picasa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.picasa.adapter.ImageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.picasa.FeedQuery;
import garteto.picasa.PhotoInfo;
import garteto.picasa.PicasaFeed;

public class PicasaAlbumPhotosActivity extends ImageActivity
{
    Activity activity;
    ProgressDialog progressDialog = null;
    private String albumId = "";
    String albumTitle = "";
    ArrayList photos = new ArrayList();
    String html = "";
    private double thumbSize = 60.0D;
    private int screenHeight;
    private double gap = 2.1D;
    private int columns;
    WebView webView;
    TextView titleView;
    String placeholderHtml = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        Intent intent = getIntent();
        // The album id is mandatory: without it onCreate throws and the activity does not start.
        if (!intent.hasExtra("albumId"))
        {
            throw new IllegalStateException();
        }
        this.albumId = intent.getStringExtra("albumId");
        DebugLog.log("PicasaAlbumPhotosActivity - ", "onCreate() - albumId: " + this.albumId);
        if (intent.hasExtra("albumTitle"))
        {
            this.albumTitle = intent.getStringExtra("albumTitle");
            DebugLog.log("PicasaAlbumPhotosActivity - ", "onCreate() - albumTitle: " + this.albumTitle);
        }
        else
        {
        	// A missing title is only logged with a stack trace, and the activity carries on with
        	// an empty title.
        	try
        	{
        		throw new IllegalStateException();
        	}
        	catch (Exception ex)
        	{
        		DebugLog.log("PicasaAlbumPhotosActivity - ", "album title is empty");
        		ex.printStackTrace();
        	}
        }
        
        setContentView(R.layout.picasa_album_photos_activity);

        this.activity = this;

        DisplayMetrics dimension = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dimension);
        float screenWidth = dimension.widthPixels;
        this.screenHeight = dimension.heightPixels;
        this.columns = 3;

        // Columns follow the same rule as the search grid, but the gap here is only 2.1 or 3.1.
        // For example, 480 px gives (480 - 3.1) / 3 ≈ 158.97 px cells.
        if (screenWidth > 500.0F)
        {
            this.columns = ((int)(screenWidth / 120.0F));
        }
        if (screenWidth > 320.0F)
        {
            this.gap = 3.1D;
        }

        this.thumbSize = ((screenWidth - this.gap) / this.columns);

        this.webView = ((WebView)findViewById(R.id.album_photos_webview));
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The cells built in buildHtml call this object as obj.myAction(i).
        this.webView.addJavascriptInterface(new PhotoJsInterface(this), "obj");
        this.webView.setClickable(true);
        this.webView.setInitialScale(100);
        this.webView.setScrollBarStyle(33554432);
        this.webView.clearHistory();
        this.webView.clearFormData();
        this.webView.clearCache(true);
        this.webView.getSettings().setCacheMode(2);

        this.titleView = ((TextView)findViewById(R.id.title));

        // The dialog is indeterminate and cancelable, and cancelling it goes to
        // PhotosCancelListener.
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_photos), true, true, new PhotosCancelListener(this));

        // The feed download blocks, so it runs on its own thread instead of the UI thread.
        new Thread(new PhotosLoadThread(this)).start();
    }

    /**
     * Builds one cell per entry in photos, using each photo's thumbnail as the background and its
     * list index in onclick. Unlike the search grid, an empty list leaves an empty body with no
     * message.
     */
    private void buildHtml()
    {
    	html = "<html><head>";
    	html += "<meta name=\"viewport\" ";
    	html += "content=\"target-densitydpi=device-dpi, user-scalable=no,";
    	html += "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
    	html += "</head>";
    	html += "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
    	
    	int maxLen = this.photos.size();
    	
    	for (int i = 0; i < maxLen; i++)
    	{
    		try
    		{
    			String htmlDiv = "<div style=\"width:" + this.thumbSize + "px;height:" + this.thumbSize + "px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url('" + cssUrlValue(((PhotoInfo)this.photos.get(i)).getThumbnailUrl()) + "');\" onclick=\"obj.myAction(" + i + ")\"></div>";

    			html += htmlDiv;
    		} catch (IndexOutOfBoundsException iex) {
    			break;
    		}
    	}
    	html += "</body></html>";
    	
    	runOnUiThread(new ShowPhotosTask(this));
    }

    /**
     * Same escaping as the search activity's helper: '&' becomes "&amp;", and the characters that
     * could end the quoted url('...') value become %XX.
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
     * This runs on the worker thread started in onCreate and blocks on the feed download. An
     * IOException is printed, and the empty view is shown for it.
     */
    public void loadPhotos()
    {
    	
    	// The feed path names the "default" user and the requested album id.
    	FeedQuery query = FeedQuery.create("feed/api/user/default/albumid/" + this.albumId);
    	PicasaFeed feed;
    	try
    	{
    		// The loading view is posted before the blocking load, so it shows while the feed
    		// downloads.
    		runOnUiThread(new ShowLoadingTask(this));

    		feed = PicasaFeed.load(AuthHolder.getInstance().getService(), query);
    		// A null entry list shows the empty view, while an empty but present list shows the
    		// album with an empty grid.
    		if (feed.entries != null) {
    			for (garteto.picasa.PhotoEntry photo : (List<garteto.picasa.PhotoEntry>) feed.entries)
    			{
    				PhotoInfo item = new PhotoInfo();
    				item.setId(photo.id);
    				item.setTitle(photo.title);
    				item.setThumbnailUrl(photo.media.thumbnail.url);
    				item.setUrl(photo.media.content.url);
    				this.photos.add(item);
    			}

    			// The album task is posted before buildHtml posts the grid, so both reach the UI
    			// thread in that order.
    			runOnUiThread(new ShowAlbumTask(this, feed));

    			buildHtml();	
    		}
    		else
    		{
    			runOnUiThread(new ShowEmptyTask(this));
    		}
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    		runOnUiThread(new ShowEmptyTask(this));
    	}
    	
    }

    /**
     * Adds enough grey cells to cover the screen height plus one partial row. For example, 800 /
     * 158.97 + 1 ≈ 6.03 truncates to 6 rows, times 3 columns gives 18 cells.
     */
    final void buildPlaceholderHtml()
    {
    	this.placeholderHtml = "<html><head>";
    	this.placeholderHtml += "<meta name=\"viewport\" ";
    	this.placeholderHtml += "content=\"target-densitydpi=device-dpi, user-scalable=no,";
    	this.placeholderHtml += "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
    	this.placeholderHtml += "</head>";
    	this.placeholderHtml += "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
    	
    	int maxLen = (int)(this.screenHeight / this.thumbSize + 1.0D) * this.columns;

    	for (int i = 0; i < maxLen; i++)
    	{
    		try {
    			String htmlDiv = "<div style=\"width:" + this.thumbSize + "px;height:" + this.thumbSize + "px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;');\" ></div>";

    			this.placeholderHtml += htmlDiv;
    		} catch (IndexOutOfBoundsException iex) {
    			break;
    		}
    	}
    	
    	this.placeholderHtml += "</body></html>";
    	System.out.println(this.placeholderHtml);
    	
    	runOnUiThread(new ShowPlaceholderTask(this));
    }

    /**
     * Back finishes the activity but still passes the event to super; other keys go straight to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        	case KeyEvent.KEYCODE_BACK:

        		finish();
        		break;
        	}

        return super.onKeyDown(keyCode, event);
    }
}
