package garteto.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URL;

import com.taldetor.android.DebugLog;

import garteto.promo.FileJsonStore;
import garteto.session.AppSessionManager;
import garteto.session.RequestListener;
import garteto.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountService implements RequestListener {
    final ResponseListener callback;

    public AccountService(ResponseListener callback) {
        this.callback = callback;
    }

    void send(final String action, final JSONObject body) {
        final AppSessionManager manager = AppSessionManager.getInstance();
        final String deviceId = manager.getDeviceInfo().getDeviceId();
        final ApiRequest request = new ApiRequest(this) {
            @Override
            public String getPath() {
                return "/service/user/" + deviceId + "/" + action;
            }

            @Override
            public HttpMethod getMethod() {
                return HttpMethod.POST;
            }

            @Override
            public JSONObject getBody() {
                return body;
            }

            @Override
            public JSONObject getDeviceBody() {
                JSONObject device = new JSONObject();
                try {
                    device.put("device_id", deviceId);
                } catch (JSONException e) {
                    throw new IllegalStateException("Invalid device data");
                }
                return device;
            }
        };
        try {
            body.put("user", manager.getUserSession().getUserJson());
            final ApiClient client = new ApiClient(new URL(AppConfig.accountApiUrl + (DebugLog.logDebugEnabled ? "api1/index.php" : "api/index.php")));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    client.execute(request);
                }
            }).start();
        } catch (Exception e) {
            deliver(null, null, e);
        }
    }

    void sendFacebook(String fbId, String fbName, String fbEmail, String fbProfileUrl, String fbToken) {
        JSONObject body = new JSONObject();
        try {
            body.put("fb_email", fbEmail);
            body.put("fb_name", fbName);
            body.put("fb_id", fbId);
            body.put("fb_token", fbToken);
            body.put("fb_profile_url", fbProfileUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("updatefbconnection", body);
    }

    void onUserLoaded(AppSessionManager manager) {
    }

    @Override
    public void onRequestSucceeded(ApiRequest request) {
        ApiResponse response = request.getResponse();
        JSONObject body = response.getBody();
        if (response.getStatusCode() != 200 && response.getStatusCode() != 201) {
            deliver(null, body.toString(), new IOException("Request failed: " + response));
            return;
        }
        try {
            JSONObject user = body.optJSONObject("user");
            if (user != null) {
                AppSessionManager manager = AppSessionManager.getInstance();
                manager.getUserSession().loadFrom(user);
                onUserLoaded(manager);
                if (manager.isPersistent()) {
                    new FileJsonStore().writeJsonObject(manager.getContext(), "si_user", manager.getUserSession().toJson());
                }
            }
            deliver(body, null, null);
        } catch (JSONException e) {
            deliver(null, body.toString(), e);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request) {
        deliver(null, null, request.getError());
    }

    void deliver(final JSONObject body, final String text, final Exception error) {
        DebugLog.log("AccountService - ", body, text, error);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFailure(text, error);
                    return;
                }
                try {
                    callback.onSuccess(body);
                } catch (JSONException e) {
                    callback.onFailure(body.toString(), e);
                }
            }
        });
    }
}
