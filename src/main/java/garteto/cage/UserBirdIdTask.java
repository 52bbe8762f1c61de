package garteto.cage;

import android.os.Bundle;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.ui.AnimalActor;

/**
 * Builds a bundle holding the bird's userParrotId under the key user.bird.id and queues it on the
 * main activity.
 */
class UserBirdIdTask implements Runnable {
    final CageScreen scene;
    private final AnimalActor bird;
    
    UserBirdIdTask(final CageScreen scene, final AnimalActor bird) {
        this.scene = scene;
        this.bird = bird;
    }
    
    @Override
    public void run() {
        final Bundle data = new Bundle();
        // The id is read when the task runs, not when it is created.
        data.putString("user.bird.id", this.bird.characterInfo.userParrotId);
        BirdlandScene.getInstance().mainActivity.queueBundle(data);
    }
}
