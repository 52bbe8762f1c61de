/*
 * Timer tick for a bird that adds 15 hunger and calls toggle on its container. It then switches
 * the controller to state 2 when the container's currentValue is 0, when hunger reaches its
 * maximum, or on a one-in-four roll, since MathUtils.random(0, 3) includes both ends.
 */
package garteto.ui;

import com.badlogic.gdx.math.MathUtils;

import garteto.util.Timer;
import garteto.util.TimerListener;

class ProgressTick implements TimerListener
{
    final BirdActor owner;
    
    ProgressTick(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        final BirdActor owner = this.owner;
        owner.characterInfo.hunger += 15.0f;
        this.owner.container.toggle();
        if (this.owner.container.config.currentValue == 0.0f) {
            this.owner.controller.setState(2);
        }
        else {
            // Hunger is capped, so 95 + 15 = 110 becomes 100 when the maximum is 100.
            if (this.owner.characterInfo.hunger >= this.owner.characterInfo.maxValue) {
                this.owner.characterInfo.hunger = this.owner.characterInfo.maxValue;
                this.owner.controller.setState(2);
            }
            if (MathUtils.random(0, 3) == 3) {
                this.owner.controller.setState(2);
            }
        }
    }
}
