package garteto.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import garteto.util.AppConfig;

public class FacebookSession
{
    public static final String REDIRECT_URI = "fbconnect://success";

    private final String appId;
    private String accessToken = null;
    private long accessExpires = 0;

    public FacebookSession(String appId)
    {
        this.appId = appId;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String token)
    {
        accessToken = token;
    }

    public long getAccessExpires()
    {
        return accessExpires;
    }

    public void setAccessExpires(long time)
    {
        accessExpires = time;
    }

    public void setAccessExpiresIn(String expiresIn)
    {
        setAccessExpires(expiresIn == null || "0".equals(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
    }

    public boolean isSessionValid()
    {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public boolean isValid()
    {
        return isSessionValid();
    }

    public void authorize(Activity activity, String[] permissions, final FacebookListener listener)
    {
        String url = AppConfig.facebookLoginUrl + "?client_id=" + Uri.encode(appId) + "&type=user_agent&display=touch&redirect_uri=" + Uri.encode(REDIRECT_URI);
        if (permissions != null && permissions.length > 0)
            url += "&scope=" + Uri.encode(TextUtils.join(",", permissions));
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (!url.startsWith(REDIRECT_URI))
                    return false;
                dialog.dismiss();
                Uri uri = Uri.parse(url.replace('#', url.indexOf('?') < 0 ? '?' : '&'));
                Bundle values = new Bundle();
                for (String name : uri.getQueryParameterNames())
                    values.putString(name, uri.getQueryParameter(name));
                String error = values.containsKey("error") ? values.getString("error") : values.getString("error_type");
                if (error == null) {
                    setAccessToken(values.getString("access_token"));
                    setAccessExpiresIn(values.getString("expires_in"));
                    if (isSessionValid())
                        listener.onComplete(values);
                    else
                        listener.onFacebookError(new FacebookError("Failed to receive access token."));
                } else if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
                    listener.onCancel();
                } else {
                    listener.onFacebookError(new FacebookError(error));
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                dialog.dismiss();
                listener.onError(new FacebookException(description));
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d)
            {
                listener.onCancel();
            }
        });
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }
}
