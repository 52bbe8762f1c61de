/*
 * Shows the main activity's progress indicator with the text "Loading cage..."; the owning screen
 * is only stored.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class ShowLoadingTextTask2 implements Runnable
{
    final GameScreen owner;
    
    ShowLoadingTextTask2(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.showProgress("Loading cage...");
    }
}
