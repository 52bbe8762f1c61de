/*
 * Describes a POST call that removes a Facebook link. The device id is placed in the path, the
 * body wraps the user's JSON under "user", and the device body carries "device_id".
 */
package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.HttpMethod;
import garteto.model.DeviceInfo;
import garteto.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveFacebookConnectionRequest extends ApiRequest {
	protected DeviceInfo device;
	protected UserSession user;
	
	public RemoveFacebookConnectionRequest(
			RequestListener listener,
			UserSession user, DeviceInfo device) {
		super(listener);
		
		this.device = device;
		this.user = user;
	}

	@Override
	public String getPath() {
			return String.format("/service/user/%s/removefbconnection", device.getDeviceId());
	}

	@Override
	public HttpMethod getMethod() {
			return HttpMethod.POST;
	}
	
	@Override
	public JSONObject getBody() {
			JSONObject res = new JSONObject();
			// A JSONException from put or toJson is turned into an unchecked
			// IllegalStateException, so callers of getBody see no checked exception.
			try {
					res.put("user", user.toJson());
			} catch (JSONException e) {
			        throw new IllegalStateException("Invalid device data");
			}
			return res;
	}
	
	@Override
	public JSONObject getDeviceBody() {
			JSONObject res = new JSONObject();
			try {
					res.put("device_id", device.getDeviceId());
			} catch (JSONException e) {
			        throw new IllegalStateException("Invalid device data");
			}
			return res;
	}

}
