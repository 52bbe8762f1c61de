/*
 * Builds dialog type 1 from Dialogs for the scene's activity and shows it, so it must run on the
 * UI thread.
 */
package garteto.game;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ShowToastTask implements Runnable
{
    final ShopManager2 shop;
    
    ShowToastTask(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void run() {
        Dialogs.createDialog(BirdlandScene.getInstance().activity, 1).show();
    }
}
