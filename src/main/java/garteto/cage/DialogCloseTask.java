/*
 * UI-thread task for DialogOpenHandler: shows dialog 14, then clears the handler's finished flag
 * under the scene lock so the next click can post it again.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;

class DialogCloseTask implements Runnable {
    final DialogOpenHandler owner;
    
    DialogCloseTask(final DialogOpenHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.showDialog(14);
        synchronized(this.owner.scene) {
            this.owner.finished = false;
        }
    }
}
