package garteto.cage;

import org.json.JSONObject;

import garteto.api.AbstractResponseListener;

/**
 * Response listener with an empty success handler, so a successful JSON response is accepted and
 * discarded.
 */
class EmptyJsonCallback extends AbstractResponseListener {
    final CageScreen scene;
    
    EmptyJsonCallback(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
    }
}
