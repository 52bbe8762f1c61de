/*
 * Callbacks the request worker invokes, on its own thread, per request outcome.
 */
package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener {
    void onFailure(String response, Exception error);

    void onSuccess(JSONObject response) throws JSONException;
}
