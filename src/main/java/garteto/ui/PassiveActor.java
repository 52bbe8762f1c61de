/*
 * Item actor that declines every touch, so it can't be toggled, dragged or long-pressed. It still
 * takes its position, frames and actions from the item constructor.
 */
package garteto.ui;

import java.util.List;

import garteto.model.CageItem;

public class PassiveActor extends ItemActor
{
    public PassiveActor(final CageItem cageItem, final List list) {
        super(cageItem, list);
    }
    
    @Override
    protected boolean touchDown(final float x, final float y, final int pointer) {
        return false;
    }
    
    @Override
    protected boolean touchDragged(final float x, final float y, final int pointer) {
        return false;
    }
    
    @Override
    protected boolean touchUp(final float x, final float y, final int pointer) {
        return false;
    }
}
