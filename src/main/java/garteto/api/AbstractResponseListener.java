/*
 * Base listener with an empty onFailure, so subclasses implement only onSuccess.
 */
package garteto.api;

public abstract class AbstractResponseListener implements ResponseListener {
    @Override
    public void onFailure(String response, Exception t) {
    }
}
