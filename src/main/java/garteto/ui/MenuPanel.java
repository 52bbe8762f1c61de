/*
 * Animal actor that pulses forever between scale 1.1 by 1.2 and 1.0, taking 3 s each way. It moves
 * itself ahead of the player's bird in the container when attached. A touch in cage states 1, 2 or
 * 3 opens the bird dialog for it.
 */
package garteto.ui;

import java.util.ArrayList;

import garteto.actions.Forever;
import garteto.actions.ScaleTo;
import garteto.actions.Sequence;
import garteto.dialogs.BirdDialog;
import garteto.model.Parrot;
import garteto.cage.CageScreen;

public class MenuPanel extends AnimalActor
{
    public MenuPanel(final Parrot parrot, final ArrayList list) {
        super(parrot, list);
        this.addAction(Forever.obtain(Sequence.obtain(ScaleTo.obtain(1.1f, 1.2f, 3.0f), ScaleTo.obtain(1.0f, 1.0f, 3.0f))));
    }
    
    @Override
    public void onAttach() {
        // Removed and reinserted so that it sits just before the player bird in the game
        // container's order.
        this.remove();
        CageScreen.instance.gameContainer.removeActor(this);
        CageScreen.instance.gameContainer.addActorBefore(CageScreen.instance.findPlayerBird(), this);
        super.onAttach();
    }
    
    @Override
    protected boolean touchDown(final float x, final float y, final int pointer) {
        if (this.hit(x, y) != null && (CageScreen.state == 2 || CageScreen.state == 1 || CageScreen.state == 3)) {
            BirdDialog.getInstance().showBird(this);
            return true;
        }
        // Touches that miss, or that come in other states, fall through to the animal actor's
        // handling.
        return super.touchDown(x, y, pointer);
    }
}
