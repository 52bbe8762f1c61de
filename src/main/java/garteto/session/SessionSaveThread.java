/*
 * Background thread that saves the session through the AppSessionManager singleton and rethrows
 * any failure unchecked on that thread.
 */
package garteto.session;

class SessionSaveThread extends Thread {
	final TaldetorManager owner;
	
	SessionSaveThread(TaldetorManager owner) {
		super();
		this.owner=owner;
	}
	
	@Override
	public void run() {
		try{AppSessionManager.getInstance().saveSession();}
		catch(Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
