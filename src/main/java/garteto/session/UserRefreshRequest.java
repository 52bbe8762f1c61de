/*
 * A session request that needs a user and refreshes that user. fetchFollowings prepares the
 * request and executes a LoginController for the session user and the device. On status 200,
 * onRequestCompleted wipes the cached session and "si_followings", flushes a new TaldetorManager's
 * queue, loads the returned user, clears the app user items and caches the user when persistent.
 * It then runs the full handleAuthResponse on the same response; any other status is only
 * recorded.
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

public class UserRefreshRequest extends SessionRequest {
	private static final String tag = UserRefreshRequest.class.getSimpleName() + " - ";

	private UserSession user = null;
    /**
     * Starts at 300 so that the status reads as unsuccessful until a response arrives.
     */
    private int statusCode = 300;// init with non-success status code
    
	public UserRefreshRequest(SessionCallback listener) {
		super(AppSessionManager.getInstance(), listener);
	}

	@Override
	boolean isUserRequired() {
		return true;
	}

	@Override
	boolean onRequestCompleted(ApiRequest req, ApiResponse res) throws JSONException {
		DebugLog.log(tag, "onRequestCompleted() - req:" ,req, " res:" , res);
		
		AppSessionManager manager = getSessionManager();
        
        int status = res.getStatusCode();
        JSONObject resp = res.getBody();
        
        this.statusCode = status;
        
        switch(status) {
        // Only 200 is handled; a 201 falls to default, and nothing is cleared.
        case 200:
        	SessionResponseHandler srh = new SessionResponseHandler();
        	srh.clearCachedSession();
        	
    	    new TaldetorManager().flushQueue();

    	    FileJsonStore jsonStore = new FileJsonStore();
    	    jsonStore.writeJsonArray(AppSessionManager.getInstance().getContext(), "si_followings", null);
    	    
    	    // getJSONObject throws a JSONException when "user" is missing, and by then the cache
    	    // has already been cleared.
    	    JSONObject userJson = resp.getJSONObject("user");
    	    AppSessionManager.getInstance().getUserSession().loadFrom(userJson);
    	    AppSessionManager.getInstance().getAppUserItems().clear();
    	    if (AppSessionManager.getInstance().isPersistent()) {
    	    	jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_user", AppSessionManager.getInstance().getUserSession().toJson());
    	    }
    	    
    	    // Rewrites "si_user" and the other parts; if any required part is missing, it sets
    	    // FAILED and throws after the cache was cleared.
    	    srh.handleAuthResponse(resp);
        	break;

        default:
            break;
        }
        
        return true;
	}

    /**
     * Fetches the session user on first call and keeps it, so a later change of session user is
     * not seen; it throws if none is assigned.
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

    public void fetchFollowings() {
    	DeviceInfo deviceInfo = AppSessionManager.getInstance().getDeviceInfo();
    	UserSession user = getUser();
    	
    	LoginController lc = new LoginController(getListener(), user, deviceInfo);
    	prepareRequest();
    	execute(lc);
    }
}
