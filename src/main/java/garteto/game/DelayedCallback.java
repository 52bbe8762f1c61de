/*
 * Effect callback that, once a coin effect finishes, sets the cage screen's experience label to
 * the value, maximum and position captured at construction.
 */
package garteto.game;

import garteto.ui.CoinEffect;
import garteto.ui.EffectCallback;
import garteto.cage.CageScreen;

class DelayedCallback implements EffectCallback
{
    private final int expMax;
    private final int labelX;
    private final int expValue;
    private final int labelY;
    final RewardNotifier parent;
    
    DelayedCallback(final RewardNotifier parent, final int expValue, final int expMax, final int labelX, final int labelY) {
        this.parent = parent;
        this.expValue = expValue;
        this.expMax = expMax;
        this.labelX = labelX;
        this.labelY = labelY;
    }
    
    @Override
    public void onEffectEnd(final CoinEffect coinEffect) {
        // CageScreen.instance must be set when the effect ends; the finished effect itself is
        // ignored.
        CageScreen.instance.setExpLabel(this.expValue, this.expMax, this.labelX, this.labelY);
    }
}
