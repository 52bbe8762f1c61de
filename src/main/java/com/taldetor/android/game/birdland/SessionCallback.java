/*
 * Receives the result of the SessionFetcher started by checkConnection. On success it queues
 * clearing the loading screen's active flag for the next render, and both branches do this whether
 * or not the user is registered.
 */
package com.taldetor.android.game.birdland;

import com.taldetor.android.DebugLog;

import garteto.util.Dialogs;
import garteto.session.AppSessionManager;
import garteto.session.SessionRequest;

class SessionCallback implements garteto.session.SessionCallback{

	@Override
	public void onSuccess(SessionRequest session)
	{
		if (AppSessionManager.getInstance().getUser().isRegistered()) {
					DebugLog.log("Taldetor.getSession().getUser().isRegistered()");
					owner.setSceneFlagAsync(false);
				} else {
					owner.setSceneFlagAsync(false);
				}				
	}

	@Override
	public void onError(SessionRequest session, Exception e)
	{
		// If no shared dialog exists, dialog 4 is shown. If the dialog exists but is hidden,
		// checkConnection(false) is called again, which starts another fetch while the user is
		// still logged out. If the dialog is showing, nothing happens.
		if(owner.dialog == null){
            owner.dialog = Dialogs.createDialog(owner.activity, 4);
            owner.dialog.show();
        }else{
            if(!owner.dialog.isShowing()){
                owner.checkConnection(false);
            }
        }
		
	}

	private BirdlandScene owner;
	
	SessionCallback(BirdlandScene owner){
		this.owner = owner;
	}
	
}
