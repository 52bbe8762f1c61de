/*
 * Posted by ItemResponseHandler when handling an item's resources throws. It shows Dialogs kind 0
 * unless the owning activity is already finishing.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class ExceptionToastRunnable implements Runnable {
	final ItemResponseHandler host;

	ExceptionToastRunnable(ItemResponseHandler paramItemResponseHandler) {
		this.host = paramItemResponseHandler;
	}

	@Override
	public void run() {
		if (!this.host.host.owner.isActivityFinishing())
			Dialogs.createDialog(this.host.host.owner.getActivity(), 0).show();
	}
}
