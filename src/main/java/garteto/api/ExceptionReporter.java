/*
 * Posts a handled stack trace to the error-report service on its own thread. The form also carries
 * app and device details, the session user id and the play time. Failures are only printed.
 */
package garteto.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import garteto.game.AppPreferences;
import garteto.session.AppSessionManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import garteto.util.AppConfig;

class ExceptionReporter extends Thread {
    private final Context context;
    private final String stackTrace;

    ExceptionReporter(Context ctx, String stacktrace) {
        context = ctx;
        stackTrace = stacktrace;
    }

    @Override
    public void run() {
        try {
            // The id is taken only when the session manager, its user and the user id all exist.
            // Otherwise an empty string is sent.
            String taldetorId = (AppSessionManager.getInstance() == null || AppSessionManager.getInstance().getUser() == null || AppSessionManager.getInstance().getUser().getId() == null) ? null : String.valueOf(AppSessionManager.getInstance().getUser().getId());
            if (taldetorId == null) {
                taldetorId = "";
            }
            long playTimeInMS = System.currentTimeMillis() - AppPreferences.getInstance().getSessionStartTime();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            HttpPost httpPost = new HttpPost(AppConfig.errorReportUrl + "services/exception.php");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("SECURITY_TOKEN", "YOUR_SECURITY_TOKEN"));
            // The suffix tags these reports as handled exceptions under the app's version name.
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_VERSION", new StringBuilder(String.valueOf(pi.versionName)).append("_handledexceptions").toString()));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_PACKAGE", pi.packageName));
            nameValuePairs.add(new BasicNameValuePair("PHONE_MODEL", Build.MODEL));
            nameValuePairs.add(new BasicNameValuePair("ANDROID_VERSION", Build.VERSION.RELEASE));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_STACKTRACE", stackTrace));
            nameValuePairs.add(new BasicNameValuePair("ADDITIONAL_DATA", "taldetor_id:" + taldetorId + ", play_time_minutes:" + (((float) playTimeInMS) / 60000.0f)));
            nameValuePairs.add(new BasicNameValuePair("handled", "1"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            try {
                // The response is not read. The finally block shuts down the client's connections
                // whether or not the post succeeds.
                httpClient.execute(httpPost);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (PackageManager.NameNotFoundException e4) {
            e4.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
