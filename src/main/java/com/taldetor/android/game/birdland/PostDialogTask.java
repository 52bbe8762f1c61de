/*
 * Runnable posted to the UI thread by FpsWatcher; it posts ShowDialogTask onto the UI thread
 * through the current scene.
 */
package com.taldetor.android.game.birdland;

class PostDialogTask implements Runnable{

	private final FpsWatcher listener;
		
	PostDialogTask(FpsWatcher listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		BirdlandScene.getInstance().runOnUiThread(new ShowDialogTask(this));
		
	}
}
