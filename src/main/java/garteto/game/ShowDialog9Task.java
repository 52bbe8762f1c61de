/*
 * Shows the main activity's dialog with id 9. It does nothing if the scene or its activity no
 * longer exists when it finally runs.
 */
package garteto.game;

import com.taldetor.android.game.birdland.BirdlandScene;

class ShowDialog9Task implements Runnable
{
    final ShowDialogDelayTask owner;
    
    ShowDialog9Task(final ShowDialogDelayTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (BirdlandScene.getInstance() != null) {
            if (BirdlandScene.getInstance().mainActivity != null) {
                BirdlandScene.getInstance().mainActivity.showDialog(9);
            }
        }
    }
}
