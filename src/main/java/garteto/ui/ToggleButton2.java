/*
 * Item actor for a switch that can only be turned on, where state 1 shows frame 0 and state 2
 * shows frame 1. Both activate and toggle request state 2. Each real change marks the cage dirty,
 * plays the coin sound, shows reward 8 at the item and calls BirdlandApi.setOpenChest.
 */
package garteto.ui;

import java.util.List;

import garteto.api.BirdlandApi;
import garteto.util.Recyclable;
import garteto.gamescreen.GameScreen;
import garteto.model.CageItem;
import garteto.cage.CageScreen;
import garteto.game.RewardNotifier;
import garteto.game.SoundUtil;

public class ToggleButton2 extends ItemActor implements Recyclable
{
    private int state;
    
    public ToggleButton2(final CageItem cageItem, final List list, final boolean switchedOn) {
        super(cageItem, list);
        this.state = 2;
        // The switchedOn argument replaces the frame that the item constructor chose from the
        // saved onOff value.
        if (switchedOn) {
            this.setFrame(1);
            this.state = 2;
        }
        else {
            this.setFrame(0);
            this.state = 1;
        }
    }
    
    @Override
    protected boolean touchDown(final float x, final float y, final int pointer) {
        final boolean touchDown = super.touchDown(x, y, pointer);
        // Clearing pressed after the base touchDown prevents any long-press dispatch for this
        // item.
        this.pressed = false;
        return touchDown;
    }
    
    @Override
    public void activate() {
        this.setState(2);
    }
    
    @Override
    public void toggle() {
        // Marks the cage dirty even when the switch is already on, which activate does not do.
        CageScreen.instance.cage.dirty = true;
        this.setState(2);
    }
    
    public void setState(final int n) {
        // A request for the current state does nothing.
        if (this.state != n) {
            CageScreen.instance.cage.dirty = true;
            this.state = n;
            SoundUtil.resumeIfEnabled(GameScreen.instance.coinSound);
            RewardNotifier.getInstance().showReward(8, null, this.x + this.width * 0.5f, this.y);
            BirdlandApi.setOpenChest(CageScreen.instance.cage.userCageId, null);
            if (n == 2) {
                this.setFrame(1);
                return;
            }
            this.setFrame(0);
        }
    }
}
