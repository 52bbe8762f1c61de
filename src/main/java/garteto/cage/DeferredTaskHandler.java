/*
 * On a skip-button click, posts one reusable task to the UI thread that shows the loading state of
 * the second shop manager.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

class DeferredTaskHandler implements ButtonClickListener {
    final CageScreen scene;
    Runnable task;
    
    DeferredTaskHandler(final CageScreen scene) {
        this.scene = scene;
        this.task = new UpdateTaskRunnable(this);
    }
    
    @Override
    public void onClick(final SkipButton skipButton) {
        // No finished flag guards this post, so each click posts the task again.
        synchronized (this.scene) {
            BirdlandScene.getInstance().runOnUiThread(this.task);
        }
    }
}
