package com.taldetor.android.flickr;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetor.android.DebugLog;

public class FlickrWebAuthentication extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.auth);
    
    // The intent must carry extras with a "query" string; otherwise this throws
    // NullPointerException.
    String query = getIntent().getExtras().getString("query").replace("www.flickr.com", "m.flickr.com");
    
    WebView wb = (WebView) findViewById(R.id.webkit);
    wb.setWebViewClient(new AuthWebViewClient(this));
    WebSettings settings = wb.getSettings();

    settings.setJavaScriptEnabled(true);
    wb.clearHistory();
    wb.clearFormData();
    wb.clearCache(true);
    wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    wb.loadUrl(query);
  }
  
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {  	 
	        DebugLog.log("FlickrWebAuthentication - ", "Finishing WebAuthentication Activity...");
	        // The result is set before finish so the caller receives RESULT_CANCELED; the key is
	        // still passed to super.
	        setResult(RESULT_CANCELED);
	    	finish();
	    }  
	   
	    return super.onKeyDown(keyCode, event); 
	}
  
}
