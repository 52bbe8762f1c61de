package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.HttpMethod;
import garteto.model.DeviceInfo;
import garteto.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginController extends ApiRequest {
    private final UserSession user;
    private final DeviceInfo device;

    LoginController(RequestListener listener, UserSession user, DeviceInfo device) {
        super(listener);
        this.user = user;
        this.device = device;
    }

    @Override
    public String getPath() {
        return String.format("/service/user/%s/login", device.getDeviceId());
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public JSONObject getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_uid", AppSessionManager.getInstance().getAppCredentials().getAppUid());
            if (user.isValid()) json.put("user", user.getUserJson());
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid device data");
        }
        return json;
    }

    @Override
    public JSONObject getDeviceBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", device.getDeviceId());
            if (device.getErrorType() != null) json.put("error_type", device.getErrorType().name());
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid device data");
        }
        return json;
    }
}
