/*
 * UI-thread task that creates the top panel on first use and stores it on the scene, then makes it
 * visible with its drawer closed.
 */
package com.taldetor.android.game.birdland;

import android.view.View;

class ShowTopPanelTask implements Runnable{
	private BirdlandScene owner;
	
	ShowTopPanelTask(BirdlandScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.topPanel == null)
			owner.topPanel = owner.createTopPanel();
		owner.topPanel.setPanelVisibility(View.VISIBLE);
		owner.topPanel.setDrawerOpen(false);
	}
}
