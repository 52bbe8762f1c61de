/*
 * When executed, sets the owner's delay from an optional "delay" attribute, then plays the frame
 * named by the captured entry's kind. The entry passed to execute is ignored.
 */
package garteto.ui;

import org.xml.sax.Attributes;

class DelayedActionHandler implements ActionCallback
{
    final AnimalActor owner;
    private final Attributes attributes;
    private final ActionEntry entry;
    
    DelayedActionHandler(final AnimalActor owner, final Attributes attributes, final ActionEntry entry) {
        this.owner = owner;
        this.attributes = attributes;
        this.entry = entry;
    }
    
    @Override
    public void execute(final AnimatedSprite animatedSprite, final ActionEntry actionEntry) {
        try {
            if (this.attributes.getValue("delay") != null) {
                this.owner.setDelay(Integer.parseInt(this.attributes.getValue("delay")));
            }
        }
        catch (Exception ex) {}
        this.owner.playFrame(this.entry.kind);
    }
}
