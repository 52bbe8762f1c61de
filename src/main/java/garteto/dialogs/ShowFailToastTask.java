/*
 * Shows the cage_action_failed text as a short toast, with the main activity's application context
 * as its context.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ShowFailToastTask implements Runnable {

    final BirdDialog owner;

    ShowFailToastTask(BirdDialog owner) {
        this.owner = owner;
    }

    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), R.string.cage_action_failed, Toast.LENGTH_SHORT);
    }
}
