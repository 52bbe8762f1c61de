/*
 * Full-screen WebView that loads the sign-in URL from the "query" extra, with AuthPageClient as
 * its WebViewClient. Back finishes it with RESULT_CANCELED, which PicasaAuthAndAlbumsActivity
 * handles under request code 110 as a cancelled sign-in.
 */
package com.taldetor.android.picasa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetor.android.DebugLog;

public class PicasaWebAuthentication extends Activity
{
    @Override
    public void onCreate(Bundle icicle) 
    {        
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.picasa_web_auth);
      
        final Intent intent = getIntent();
        // getExtras returns null when no extras were sent, so the caller must supply "query".
        String queryResult = intent.getExtras().getString("query");
        
        WebView web = (WebView) findViewById(R.id.picasa_web_view);
        web.setWebViewClient(new AuthPageClient(this));
    
        web.getSettings().setJavaScriptEnabled( true); // enable java script

        // Clearing history, form data and cache, together with LOAD_NO_CACHE, keeps pages from an
        // earlier sign-in from being reused.
        web.clearHistory();
        web.clearFormData();
        web.clearCache( true);
                    
        // disable cache for webview
        web.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE);       
        
        // temporary token page
        web.loadUrl(queryResult);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if ( keyCode == KeyEvent.KEYCODE_BACK) 
        {
            DebugLog.log("PicasaWebAuthentication - ", "Finishing PicasaWebAuthentication Activity...");
            
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }        
        return super.onKeyDown(keyCode, event);
    } 
}
