/*
 * Creates dialog type 3 for the main activity through Dialogs and shows it; the owner is held but
 * never read.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ShowNoticeDialogTask implements Runnable
{
    final GameScreen owner;
    
    ShowNoticeDialogTask(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        Dialogs.createDialog(BirdlandScene.getInstance().mainActivity, 3).show();
    }
}
