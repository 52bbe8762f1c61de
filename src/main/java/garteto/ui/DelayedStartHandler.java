/*
 * Sets the owner's delay from an optional integer "delay" attribute, then plays the owner's
 * standStart frame, read at the moment of execution.
 */
package garteto.ui;

import org.xml.sax.Attributes;

class DelayedStartHandler implements ActionCallback
{
    final AnimalActor owner;
    private final Attributes attributes;
    
    DelayedStartHandler(final AnimalActor owner, final Attributes attributes) {
        this.owner = owner;
        this.attributes = attributes;
    }
    
    @Override
    public void execute(final AnimatedSprite animatedSprite, final ActionEntry actionEntry) {
        // An unparsable delay is ignored, and the frame still plays.
        try {
            if (this.attributes.getValue("delay") != null) {
                this.owner.setDelay(Integer.parseInt(this.attributes.getValue("delay")));
            }
        }
        catch (Exception ex) {}
        this.owner.playFrame(this.owner.standStart.kind);
    }
}
