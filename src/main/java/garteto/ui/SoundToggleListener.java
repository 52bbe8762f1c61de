/*
 * After the bird's action completes, faces the bird opposite to its container's flip, plays its
 * eatStart frame and resumes its flap timer.
 */
package garteto.ui;

import garteto.scene.Action;
import garteto.scene.Listener;

class SoundToggleListener implements Listener
{
    final BirdActor owner;
    
    SoundToggleListener(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        // With no container, the bird's flip is left unchanged.
        if (this.owner.container != null) {
            this.owner.setFlipped(!this.owner.container.isFlipped());
        }
        this.owner.playFrame(this.owner.eatStart.kind);
        this.owner.flapTimer.resume();
    }
}
