/*
 * Shows a short toast with the cage_action_failed text, using the main activity's application
 * context.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ShowErrorToastTask implements Runnable {

    final BirdDialog owner;

    ShowErrorToastTask(BirdDialog owner) {
        this.owner = owner;
    }

    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), R.string.cage_action_failed, Toast.LENGTH_SHORT);
    }
	
}
