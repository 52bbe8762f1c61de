/*
 * Run on the UI thread by BirdDownloadRunnable after a failed download; it shows Dialogs kind 3 on
 * the owning activity.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class ShowDialogRunnable implements Runnable {
	final BirdDownloadRunnable task;

	ShowDialogRunnable(BirdDownloadRunnable paramBirdDownloadRunnable) {
		this.task = paramBirdDownloadRunnable;
	}

	@Override
	public void run() {
		Dialogs.createDialog(this.task.host.owner.owner.getActivity(), 3).show();
	}
}
