/*
 * UI-thread task that asks the current scene's main activity to show its managed dialog 13.
 */
package com.taldetor.android.game.birdland;

class ShowDialogTask implements Runnable{
	
	final PostDialogTask owner;
	ShowDialogTask(PostDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {	
		BirdlandScene.getInstance().mainActivity.showDialog(13);
	}
}
