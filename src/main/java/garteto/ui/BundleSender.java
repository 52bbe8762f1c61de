/*
 * Runnable that shows dialog 4 with the owning item's args bundle. ItemActor posts it to the UI
 * thread.
 */
package garteto.ui;

import com.taldetor.android.game.birdland.BirdlandScene;

class BundleSender implements Runnable
{
    final ItemActor owner;
    
    BundleSender(final ItemActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.showDialogWithData(4, this.owner.args);
    }
}
