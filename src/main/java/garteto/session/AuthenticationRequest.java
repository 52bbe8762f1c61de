/*
 * A session request that needs no user and refreshes the app-extension data for this device.
 * fetchUserUpdate builds an AppExtRequest from the manager's credentials, its device info and the
 * session user, then executes it. On 200 or 201 with "app_ext" present, onRequestCompleted passes
 * the whole response to a UserDataSaveThread for background handling. If the response also carries
 * a "user" whose id or email differs from the current session user, the session is reset.
 */
package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.ApiResponse;
import garteto.model.DeviceInfo;
import garteto.model.ErrorType;
import garteto.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationRequest extends SessionRequest {
    private static final String tag = AuthenticationRequest.class.getSimpleName();

    /**
     * Read once, when the instance is created, rather than when the response arrives.
     */
    private boolean shouldRefresh = AppSessionManager.needsRefresh();
    
    public AuthenticationRequest(SessionCallback listener) {
        super(AppSessionManager.getInstance(), listener);
    }
    
    AuthenticationRequest(AppSessionManager sessionManager, SessionCallback listener){
        super(sessionManager, listener);
    }
    
    @Override
    boolean isUserRequired() {
    	return false;
    }
    
    @Override
    boolean onRequestCompleted(ApiRequest req, ApiResponse res) throws JSONException {
    	// XXX: unused
    	AppSessionManager manager = getSessionManager();
        
        int status = res.getStatusCode();
        JSONObject resp = res.getBody();
        
        JSONObject appExt = resp.optJSONObject("app_ext");
        
        switch(status) {
        case 200:
        case 201:
            
            // giving the control back to UI. Async save
            if (appExt != null) {
            	// The thread starts before the user comparison, so the background handling and a
            	// possible resetSession can run at the same time.
            	new UserDataSaveThread(this, resp).start();
                
                if(resp.has("user")) {
                    UserSession prevSessionUser = getSessionUser();
                    UserSession currSessionuser = new UserSession();
                    currSessionuser.loadFrom(resp.optJSONObject("user"));
                    // Only when both the id and the email match does break keep the session; any
                    // difference falls through to resetSession.
                    if(prevSessionUser.getId().equals(currSessionuser.getId()) && prevSessionUser.getEmail().equals(currSessionuser.getEmail())) {
                        break;
                    }
                    resetSession();
                }
            }
                break;

        default:
            break;
        }
        
        return true;        
    }
    
    public void fetchUserUpdate() {
        AppSessionManager sessionManager = getSessionManager();
    	
        DeviceInfo deviceInfo = sessionManager.getDeviceInfo();
        
        // After a failed session, the error type is set to UNKNOWN on the shared device info
        // before it is sent.
        if (sessionManager.getState()==SessionState.FAILED) {
            deviceInfo.setErrorType(ErrorType.UNKNOWN);
        }
        
        AppExtRequest extRequest = new AppExtRequest(getListener(),
                getSessionManager().getAppCredentials(),
                deviceInfo,
                getSessionUser());
        
        execute(extRequest);
    }
}
