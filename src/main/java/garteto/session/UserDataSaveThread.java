/*
 * Background thread that passes one response to handleAppExtResponse on a new
 * SessionResponseHandler. Any exception becomes an IllegalStateException, which ends this thread
 * instead of reaching the code that started it.
 */
package garteto.session;

import org.json.JSONObject;

class UserDataSaveThread extends Thread {
	final AuthenticationRequest owner;
	private final JSONObject data;
	
	UserDataSaveThread(AuthenticationRequest owner, JSONObject data) {
	    super();
		this.owner=owner;
		this.data=data;
	}
	
	@Override
	public void run() {
	    SessionResponseHandler srh = new SessionResponseHandler();
	    
	    try {
			srh.handleAppExtResponse(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
