/*
 * Shakes the goal button on the cage screen, then registers a Timer built with 2.0f and a
 * RefreshListener for this task as a scene update listener.
 */
package garteto.dialogs;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.cage.CageScreen;
import garteto.util.Timer;

class ReopenHomeTask implements Runnable {

	final TutorialDialog owner;

    ReopenHomeTask(TutorialDialog owner) {
        this.owner = owner;
    }

    public void run() {
        CageScreen.instance.shakeGoalButton();
        Timer timer = new Timer(2.0f, false, true, new RefreshListener(this));
        BirdlandScene.getInstance().addUpdateListener(timer);
    }
	
}
