package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.HttpMethod;
import garteto.model.DeviceInfo;
import garteto.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpRequest extends ApiRequest {
    private final String email;
    private final String password;
    private final UserSession user;
    private final DeviceInfo device;

    SignUpRequest(RequestListener listener, String email, String password, UserSession user, DeviceInfo device) {
        super(listener);
        this.email = email;
        this.password = password;
        this.user = user;
        this.device = device;
    }

    @Override
    public String getPath() {
        return String.format("/service/user/%s/signup", device.getDeviceId());
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public JSONObject getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            json.put("password", password);
            json.put("user", user.getUserJson());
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
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid device data");
        }
        return json;
    }
}
