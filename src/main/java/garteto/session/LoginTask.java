package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.ApiResponse;

import org.json.JSONException;

public class LoginTask extends SessionRequest {

    public LoginTask(SessionCallback listener) {
        super(AppSessionManager.getInstance(), listener);
    }

    @Override
    boolean isUserRequired() {
        return false;
    }

    @Override
    boolean onRequestCompleted(ApiRequest req, ApiResponse res) throws JSONException {
        int status = res.getStatusCode();
        if (status != 200 && status != 201) {
            getSessionManager().setState(SessionState.FAILED);
            return false;
        }
        new SessionResponseHandler().handleAuthResponse(res.getBody());
        return true;
    }

    public void start() {
        AppSessionManager manager = getSessionManager();
        authenticating = true;
        manager.setState(SessionState.AUTHENTICATING);
        prepareRequest();
        execute(new LoginController(getListener(), getSessionUser(), manager.getDeviceInfo()));
    }
}
