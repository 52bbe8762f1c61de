/*
 * Refreshes the top panel, then shows the main activity's dialog with id 8. TopPanelView.instance
 * and the scene's main activity must both exist when it runs.
 */
package garteto.game;

import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.toppanel.TopPanelView;

class ToppanelDialogTask implements Runnable
{
    final RewardNotifier parent;
    
    ToppanelDialogTask(final RewardNotifier parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        TopPanelView.instance.refresh();
        BirdlandScene.getInstance().mainActivity.showDialog(8);
    }
}
