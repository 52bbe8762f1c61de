/*
 * A session request that needs no signed-in user and loads the app-market list. fetchAppMarket
 * prepares the request and then executes an AppMarketListRequest. When the result comes back with
 * status 200 or 201 and contains an "app_market" array, an AppMarket built from that array is
 * stored on the session manager.
 */
package garteto.session;

import com.taldetor.android.DebugLog;

import garteto.api.ApiRequest;
import garteto.api.ApiResponse;
import garteto.model.AppMarket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMarketRequest extends SessionRequest {
	private static final String tag = AppMarketRequest.class.getSimpleName();
	
	public AppMarketRequest(AppSessionManager sessionManager, SessionCallback listener) {
		super(sessionManager, listener);
	}

	@Override
	boolean isUserRequired() {
		return false;
	}

	@Override
	boolean onRequestCompleted(ApiRequest req, ApiResponse res) throws JSONException {
		DebugLog.log(tag, "onRequestCompleted() - req:" ,req, " res:" , res);
    	
		AppSessionManager manager = getSessionManager();
		
		int status = res.getStatusCode();
		JSONObject resp = res.getBody();
		
		JSONArray appMarket = resp.optJSONArray("app_market");
		
		// Any other status, or a missing array, leaves the stored market unchanged, and the method
		// still returns true.
		if ((status == 200 || status == 201) && appMarket != null) {
			manager.setAppMarket(new AppMarket(appMarket));
		}
		
		return true;
	}
        
    public void fetchAppMarket() {
    	AppMarketListRequest marketRequest = new AppMarketListRequest(getListener());
    	prepareRequest();
    	execute(marketRequest);
    }
}
