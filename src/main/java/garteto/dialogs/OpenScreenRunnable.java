/*
 * A runnable for CageBuyCallback that shows the scene's error dialog with code 1 and an empty
 * message.
 */
package garteto.dialogs;

import com.taldetor.android.game.birdland.BirdlandScene;

class OpenScreenRunnable implements Runnable {
    OpenScreenRunnable(CageBuyCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().showErrorDialog(1, "");
    }

    final CageBuyCallback owner;
}
