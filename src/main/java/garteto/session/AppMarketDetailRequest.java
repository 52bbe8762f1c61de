/*
 * Describes a GET API call for one app-market entry. The id is placed in the path, and both the
 * body and the device body are empty JSON objects.
 */
package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.HttpMethod;

import org.json.JSONObject;

class AppMarketDetailRequest extends ApiRequest {
	private String appMarketId;	
	
	public AppMarketDetailRequest(RequestListener listener, String appMarketId) {
		super(listener);
		
		this.appMarketId = appMarketId;
	}

	@Override
	public String getPath() {
			// A null id is formatted as the text "null" inside the path.
			return String.format("/service/app-market/%s", appMarketId);
	}

	@Override
	public HttpMethod getMethod() {
			return HttpMethod.GET;
	}
	
	@Override
	public JSONObject getBody() {
			return new JSONObject();
	}
	
	@Override
	public JSONObject getDeviceBody() {
			return new JSONObject();
	}

	public String getAppMarketId() {
		return appMarketId;
	}
}
