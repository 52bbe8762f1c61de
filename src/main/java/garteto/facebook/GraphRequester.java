package garteto.facebook;

import android.content.Context;
import android.os.Bundle;

import com.taldetor.android.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import garteto.util.AppConfig;

public class GraphRequester
{
    final FacebookSession facebook;

    public GraphRequester(FacebookSession session)
    {
        facebook = session;
    }

    public void request(String graphPath, BaseRequestListener listener)
    {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    public void request(String graphPath, Bundle parameters, BaseRequestListener listener)
    {
        request(graphPath, parameters, "GET", listener, null);
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod, final BaseRequestListener listener, final Object state)
    {
        new Thread() {
            @Override
            public void run()
            {
                parameters.putString("format", "json");
                if (facebook.isSessionValid())
                    parameters.putString("access_token", facebook.getAccessToken());
                complete(AppConfig.facebookGraphUrl + graphPath, httpMethod, parameters, listener, state);
            }
        }.start();
    }

    public void logout(final Context context, final BaseRequestListener listener)
    {
        new Thread() {
            @Override
            public void run()
            {
                FacebookCookies.clearCookies(context);
                Bundle parameters = new Bundle();
                parameters.putString("method", "auth.expireSession");
                parameters.putString("format", "json");
                if (facebook.isSessionValid())
                    parameters.putString("access_token", facebook.getAccessToken());
                facebook.setAccessToken(null);
                facebook.setAccessExpires(0);
                complete(AppConfig.facebookApiUrl + "restserver.php", "GET", parameters, listener, null);
            }
        }.start();
    }

    static void complete(String url, String method, Bundle parameters, BaseRequestListener listener, Object state)
    {
        try {
            listener.onComplete(openUrl(url, method, parameters), state);
        } catch (IOException e) {
            DebugLog.log("GraphRequester", "request failed: " + e);
        }
    }

    static String openUrl(String url, String method, Bundle parameters) throws IOException
    {
        StringBuilder query = new StringBuilder();
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value == null)
                continue;
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        boolean get = "GET".equals(method);
        HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
        if (!get) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        InputStream in;
        try {
            in = conn.getInputStream();
        } catch (FileNotFoundException e) {
            in = conn.getErrorStream();
        } catch (IOException e) {
            if (conn.getErrorStream() == null)
                throw e;
            in = conn.getErrorStream();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;)
            bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}
