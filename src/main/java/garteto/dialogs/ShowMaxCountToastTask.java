/*
 * Shows a long toast of the max_count_reached string formatted with the number 50, using the main
 * activity's application context.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ShowMaxCountToastTask implements Runnable {

	final BirdDialog owner;

    ShowMaxCountToastTask(BirdDialog owner) {
        this.owner = owner;
    }

    public void run() {
        String str = String.format(BirdlandScene.getInstance().mainActivity.getResources().getString(R.string.max_count_reached), Integer.valueOf(50));
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), str, Toast.LENGTH_LONG);
    }
	
}
