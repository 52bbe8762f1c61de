/*
 * Runnable that carries a dialog id and message to the UI thread and there calls showErrorDialog
 * on the scene it was given.
 */
package com.taldetor.android.game.birdland;

class ErrorDialogTask implements Runnable{
	private final String message;
	private final int dialogId;
	private BirdlandScene owner;
	
	ErrorDialogTask(BirdlandScene owner, int dialogId, String message){
		this.owner = owner;
		this.dialogId = dialogId;
		this.message = message;
	}
	@Override
	public void run() {
		owner.showErrorDialog(dialogId, message);
	}
}
