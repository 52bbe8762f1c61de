package garteto.ui;

import garteto.animation.Action;
import garteto.animation.Listener;

/**
 * After the move, faces opposite the container, starts eating and starts the flap timer.
 */
class SoundToggleListener implements Listener
{
    final BirdActor owner;
    
    SoundToggleListener(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete(final Action action) {
        if (this.owner.container != null) {
            this.owner.setFlipped(!this.owner.container.isFlipped());
        }
        this.owner.playFrame(this.owner.eatStart.kind);
        this.owner.flapTimer.start();
    }
}
