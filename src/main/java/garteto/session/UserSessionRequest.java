/*
 * A session request that needs a user and manages account linking. signIn sends an
 * UpdateFacebookRequest, removeFacebookConnection sends a RemoveFacebookConnectionRequest and
 * signUp sends a SignUpRequest; each calls prepareRequest and then execute, using the cached
 * session user and the device info. onRequestCompleted records the status, sets the authenticated
 * flag according to the request type and, on 200 or 201, loads the returned user into the session.
 * When the manager is persistent, it also caches that user. isOk and isLoggedIn read these
 * recorded values.
 */
package garteto.session;

import com.taldetor.android.DebugLog;

import garteto.api.ApiRequest;
import garteto.api.ApiResponse;
import garteto.model.DeviceInfo;
import garteto.model.UserSession;
import garteto.promo.FileJsonStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionRequest extends SessionRequest {
	private static final String tag = UserSessionRequest.class.getSimpleName() + " - ";

	private UserSession user = null;
    /**
     * Starts at 300 so that isOk and isLoggedIn are false until a response arrives.
     */
    private int statusCode = 300;// init with non-success status code
    private boolean authenticated = false;
    
	
    public UserSessionRequest(SessionCallback listener) {
		super(AppSessionManager.getInstance(), listener);
	}
	
	@Override
    boolean isUserRequired() {
    	return true;
    }
    
    @Override
    boolean onRequestCompleted(ApiRequest req, ApiResponse res) throws JSONException {
    	DebugLog.log(tag, "onRequestCompleted() - req:" ,req, " res:" , res);
    	
    	int status = res.getStatusCode();
        JSONObject resp = res.getBody();
        
        this.statusCode = status;
        
        // The flag is set from the request type before the status is checked, and a SignUpRequest
        // leaves it unchanged.
        if(req instanceof RemoveFacebookConnectionRequest) {
        	authenticated = false;
        }
        
        if(req instanceof UpdateFacebookRequest) {
        	authenticated = true;
        }
        
        switch(status) {
        // Example: a 201 reply loads the user here, yet isOk and isLoggedIn stay false, because
        // both require exactly 200.
        case 200:
        case 201:
            // getJSONObject throws a JSONException when "user" is missing, even on a successful
            // status.
            JSONObject userJson = resp.getJSONObject("user");
            
            AppSessionManager.getInstance().getUserSession().loadFrom(userJson);
            
            if(AppSessionManager.getInstance().isPersistent()) {
                FileJsonStore jsonStore = new FileJsonStore();
                jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_user",
                		AppSessionManager.getInstance().getUserSession().toJson());
            }
            break;

        default:
            break;
        }
        
        return true;
    }
    
    /**
     * Same lazy, cached lookup as UserRefreshRequest: the first session user found is kept, and it
     * throws if none is assigned.
     */
    public UserSession getUser() {
		if(user==null) {
			user = super.getSessionUser();
			if(user==null) {
				throw new IllegalStateException("No session user assigned");
			}
		}
		return user;
	}
    
    /**
     * @return true if the last response status was 200 and the last request connected Facebook
     */
    public boolean isLoggedIn() {
    	return statusCode == 200 && authenticated;
    }
    
    /**
     * @return true if the last response status was 200
     */
    public boolean isOk() {
    	return statusCode == 200;
    }
    
    public void signIn(String fbId, String fbUsername, String fbEmail, String fbGender, String fbToken) {
    	DeviceInfo deviceInfo = AppSessionManager.getInstance().getDeviceInfo();
    	UserSession user = getUser();
        
        // The Facebook fields are passed through to the request without any checks here.
        UpdateFacebookRequest request = 
        		new UpdateFacebookRequest(
        				getListener(),
        				fbId, fbUsername, fbEmail, fbGender, fbToken,
        				user, deviceInfo);
        
        prepareRequest();
        execute(request);
    }
    
    public void removeFacebookConnection() {
    	DeviceInfo deviceInfo = AppSessionManager.getInstance().getDeviceInfo();
    	UserSession user = getUser();
    	
    	RemoveFacebookConnectionRequest request = new RemoveFacebookConnectionRequest(getListener(), user, deviceInfo);
    	prepareRequest();
    	execute(request);
    }
    
    public void signUp(String email, String password){
    	DeviceInfo deviceInfo = AppSessionManager.getInstance().getDeviceInfo();
    	UserSession user = getUser();
    	
    	SignUpRequest request = new SignUpRequest(getListener(), email, password, user, deviceInfo);
    	
    	prepareRequest();
    	execute(request);
    }
}
