/*
 * Shows a long toast of the limit_reached string formatted with the number 50, using the main
 * activity's application context.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ShowLimitToastTask implements Runnable {

    final BirdDialog owner;

    ShowLimitToastTask(BirdDialog owner) {
        this.owner = owner;
    }

    public void run() {
        String str = String.format(BirdlandScene.getInstance().mainActivity.getResources().getString(R.string.limit_reached), Integer.valueOf(50));
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), str, Toast.LENGTH_LONG);
    }
	
}
