/*
 * A SessionCallback tied to one SessionRequest, which it finishes and then detaches. It reads the
 * session manager from a SessionHolder that stays null until setRequest is called, so setRequest
 * must come before either callback. onError marks the manager FAILED and clears the request's
 * callback. onSuccess requires a device id, copies it into the user session and clears the holder.
 */
package garteto.session;

final class RequestCallback implements SessionCallback {
	final SessionRequest session;
	SessionHolder request;
	
	@Override
	public void onError(SessionRequest request, Exception e) {
		AppSessionManager manager = this.request.getSessionManager();
		// If the request claims to be authenticating while the manager is in any other state, an
		// AssertionError is thrown before any state changes.
		if(session.authenticating && manager.getState()!=SessionState.AUTHENTICATING) {
			throw new AssertionError();
		}
		manager.setState(SessionState.FAILED);
		SessionRequest.setCallback(session, null);
	}

	@Override
	public void onSuccess(SessionRequest request) {
		AppSessionManager manager = this.request.getSessionManager();
		if(session.authenticating && manager.getState()!=SessionState.AUTHENTICATING) {
			throw new AssertionError();
		}
	    if(manager.getDeviceInfo().getDeviceId() == null) {
	    	throw new IllegalStateException();
	    }
        manager.getUserSession().setDeviceId(manager.getDeviceInfo().getDeviceId());
		// The holder must also be a SessionRequest, or this cast throws ClassCastException.
		SessionRequest.setHolder((SessionRequest)this.request, (SessionHolder)null);
	}
	
	RequestCallback(SessionRequest target_param_session) {
		this.request=null;
		this.session=target_param_session;
	}
	
	void setRequest(SessionHolder request) {
		this.request=request;
	}
}
