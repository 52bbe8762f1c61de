/*
 * Callback that receives a parsed JSON result, or a JSON object plus the exception on failure.
 */
package garteto.json;

import org.json.JSONObject;

public interface JsonCallback {
	public void onSuccess(JSONObject json);
	public void onError(JSONObject json, Exception e);
}
