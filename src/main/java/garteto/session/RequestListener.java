/*
 * Receives an ApiRequest's outcome: one method for success, one for failure.
 */
package garteto.session;

import garteto.api.ApiRequest;

public interface RequestListener {
    void onRequestSucceeded(ApiRequest request);
    
    void onRequestFailed(ApiRequest request);
}
