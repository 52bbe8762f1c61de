/*
 * Handles a skip-button click by posting one reusable dialog task to the UI thread, with at most
 * one run pending at a time.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.NameInputDialog;
import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

class AdDialogHandler implements ButtonClickListener {
    final CageScreen scene;
	/**
	 * Set on click and cleared by the task when it finishes, both under the scene's lock; while it
	 * is set, further clicks are ignored.
	 */
	boolean finished;
	/**
	 * Created on first use by the task and kept here so later clicks reuse the same dialog.
	 */
	FriendsDialog popup;
	NameInputDialog adPopup;
	Runnable task;
    
    AdDialogHandler(final CageScreen scene) {
        this.scene = scene;
		this.finished = false;
		this.popup = null;
		this.adPopup = null;
		this.task = new ShowAdDialogTask(this);
    }
    
    @Override
    public void onClick(final SkipButton skipButton) {
        synchronized (this.scene) {
			if (!this.finished) {
				this.finished = true;
				BirdlandScene.getInstance().runOnUiThread(this.task);
			}
        }
    }
}
