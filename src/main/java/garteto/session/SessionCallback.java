/*
 * Reports a SessionRequest's result: success, or an error with its exception.
 */
package garteto.session;

public interface SessionCallback {

    public void onError(SessionRequest request, Exception e);

	public void onSuccess(SessionRequest sessionRequest);

}
