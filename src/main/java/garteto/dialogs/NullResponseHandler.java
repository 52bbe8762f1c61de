/*
 * A response listener for ExitDialog with empty onSuccess and onFailure methods, so a request that
 * uses it has no effect either way.
 */
package garteto.dialogs;

import org.json.JSONObject;

import garteto.api.ResponseListener;

class NullResponseHandler implements ResponseListener {
    final ExitDialog owner;

    NullResponseHandler(ExitDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject json) {
    }

    @Override
    public void onFailure(String message, Exception e) {
    }
}
