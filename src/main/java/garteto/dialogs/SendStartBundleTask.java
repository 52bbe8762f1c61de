/*
 * Runnable that calls the main activity's showDialogWithData with 2 and the bundle given at
 * construction, passed on as is.
 */
package garteto.dialogs;

import android.os.Bundle;

import com.taldetor.android.game.birdland.BirdlandScene;

class SendStartBundleTask implements Runnable {

	final BirdDialog owner;
	private final Bundle bundle;

    SendStartBundleTask(BirdDialog owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    public void run() {
        BirdlandScene.getInstance().mainActivity.showDialogWithData(2, bundle);
    }
	
}
