package garteto.ui;

import com.badlogic.gdx.utils.Pool;

import garteto.actions.FadeIn;
import garteto.actions.MoveBy;
import garteto.actions.MoveTo;
import garteto.actions.Parallel;
import garteto.actions.Sequence;
import garteto.scene.Action;
import garteto.scene.Listener;
import garteto.interpolators.AccelerateInterpolator;
import garteto.interpolators.DecelerateInterpolator;
import garteto.scene.LabelActor;
import garteto.cage.CageScreen;

/**
 * Pooled label that rises and fades in, then flies to a target and returns itself to the pool.
 */
public class CoinEffect extends LabelActor
{
    static Pool<CoinEffect> pool;
    public EffectCallback callback;
    private Listener finishListener;
    
    CoinEffect() {
        super("", CageScreen.instance.impressFont, "");
        this.finishListener = new EffectFinishListener(this);
    }
    
    public void flyTo(final float x, final float y, final float targetX, final float targetY, final String label, final EffectCallback callback) {
        this.x = x;
        this.y = y;
        this.setText(label);
        this.color.a = 0.1f;
        this.callback = callback;
        // Rise while fading in, then fly to the target; the flight time grows with the distance, at most one second
        final Parallel appear = Parallel.obtain(FadeIn.obtain(0.75f).setInterpolator(DecelerateInterpolator.obtain()), MoveBy.obtain(0.0f, 60.0f, 0.75f).setInterpolator(DecelerateInterpolator.obtain()));
        // Distance from the point 60 units above the start to the target, at 250 units per
        // second; e.g. 500 units gives 2 s, which is cut to the 1 s maximum.
        float duration = (float)Math.sqrt((targetX - x) * (targetX - x) + (targetY - (y + 60.0f)) * (targetY - (y + 60.0f))) / 250.0f;
        // A floor above zero avoids a zero-length move when start and target meet.
        if (duration < 0.01f) {
            duration = 0.01f;
        }
        final Action flight = Sequence.obtain(appear, MoveTo.obtain(targetX, targetY, (duration > 1.0f) ? 1.0f : duration).setInterpolator(AccelerateInterpolator.obtain()));
        flight.setCompletionListener(this.finishListener);
        this.addAction(flight);
    }
    
    public static CoinEffect obtain() {
        return CoinEffect.pool.obtain();
    }
    
    /**
     * Must run before obtain(), or the pool is still null.
     */
    public static void initPool() {
        // Starts with 15 instances and keeps at most 15 free ones.
        CoinEffect.pool = new EffectPool(15, 15);
    }
}
