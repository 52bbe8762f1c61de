/*
 * Shows a short cage_unlocked toast, with the main activity itself rather than its application
 * context as the context.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ShowUnlockToastTask implements Runnable {

	final CageBuyCallback owner;

    ShowUnlockToastTask(CageBuyCallback owner) {
        this.owner = owner;
    }

    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity, R.string.cage_unlocked, Toast.LENGTH_SHORT);
    }
	
}
