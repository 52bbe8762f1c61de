/*
 * Applies one parsed XML element to an item actor. The element's scaleY goes into the owner's
 * frame duration and its scaleX into the delay. Its frame actions are then walked in order, each
 * turning into a stop, play, setFrame or playFrame call on the owner.
 */
package garteto.ui;

import java.util.Iterator;

import garteto.model.FrameAction;
import garteto.model.XmlElement;

class ActionRunner implements ActionCallback
{
    final ItemActor owner;
    private final XmlElement config;
    
    ActionRunner(final ItemActor owner, final XmlElement config) {
        this.owner = owner;
        this.config = config;
    }
    
    @Override
    public void execute(final AnimatedSprite animatedSprite, final ActionEntry actionEntry) {
        this.owner.frameDuration = this.config.scaleY;
        this.owner.setDelay(this.config.scaleX);
        // A null action list leaves only the timing change.
        if (this.config.attributeEntries != null) {
            final Iterator<FrameAction> iterator = this.config.attributeEntries.iterator();
            while (iterator.hasNext()) {
                final FrameAction frameAction = iterator.next();
                // Codes: 1 stops, 2 plays, 4 sets the frame, 3 calls playFrame with it, and any
                // other code is skipped. A later action overrides an earlier one.
                switch (frameAction.action) {
                    case 1: {
                        this.owner.stop();
                        continue;
                    }
                    case 2: {
                        this.owner.play();
                        continue;
                    }
                    case 4: {
                        this.owner.setFrame(frameAction.frame);
                        continue;
                    }
                    case 3: {
                        this.owner.playFrame(frameAction.frame);
                        continue;
                    }
                }
            }
        }
    }
}
