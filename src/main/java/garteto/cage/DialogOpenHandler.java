/*
 * Posts DialogCloseTask to the UI thread on click, at most once until that task clears finished.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

class DialogOpenHandler implements ButtonClickListener {
    final CageScreen scene;
	boolean finished;
	Runnable task;
    
    DialogOpenHandler(final CageScreen scene) {
        this.scene = scene;
		this.finished = false;
		this.task = new DialogCloseTask(this);
    }
    
    @Override
    public void onClick(final SkipButton skipButton) {
        synchronized (this.scene) {
			// The flag is tested and set inside the scene lock and the post is made outside it;
			// the lock guards only the flag.
			if (this.finished) {
				return;
            }
            this.finished = true;
		}
		BirdlandScene.getInstance().runOnUiThread(this.task);
    }
}
