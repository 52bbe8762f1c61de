/*
 * UI-thread task that sets the scene's top panel to GONE; switchScene posts it only when a panel
 * already exists.
 */
package com.taldetor.android.game.birdland;

import android.view.View;

import com.taldetor.android.DebugLog;

class HideTopPanelTask implements Runnable{
	private BirdlandScene owner;

	HideTopPanelTask(BirdlandScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.topPanel.setPanelVisibility(View.GONE);
		DebugLog.log("setting top panel invisible");
	}
}
