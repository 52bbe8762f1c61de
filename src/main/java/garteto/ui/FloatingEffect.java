/*
 * A pooled star effect that drifts away from its spot while growing and then shrinking. obtain
 * hands out at most poolRemaining instances and returns null once that count reaches zero. reset
 * restores the count to 90 and creates a fresh pool.
 */
package garteto.ui;

import garteto.actions.MoveTo;
import garteto.actions.Parallel;
import garteto.actions.ScaleTo;
import garteto.actions.Sequence;
import garteto.scene.SceneActor;
import garteto.interpolators.AccelerateInterpolator;
import garteto.interpolators.DecelerateInterpolator;
import garteto.scene.Action;
import garteto.scene.TimedAction;
import garteto.gamescreen.GameScreen;

public class FloatingEffect extends SceneActor
{
    static com.badlogic.gdx.utils.Pool pool;
    public static int poolRemaining;

    FloatingEffect() {
        super( "", GameScreen.instance.shiningStarSprite );
    }

    /**
     * Each axis moves 50 to 100 units in a random direction. The move lasts 1.5 seconds, matching
     * the 0.9 plus 0.6 second scale sequence, so movement and scaling finish together.
     */
    public void update() {
        final TimedAction floatAction = MoveTo.obtain( x + (( com.badlogic.gdx.math.MathUtils.random() > 0.5f ) ? com.badlogic.gdx.math.MathUtils.random( 50.0f, 100.0f ) :  -com.badlogic.gdx.math.MathUtils.random( 50.0f, 100.0f )), y + (( com.badlogic.gdx.math.MathUtils.random() > 0.5f ) ?  com.badlogic.gdx.math.MathUtils.random( 50.0f, 100.0f ) : - com.badlogic.gdx.math.MathUtils.random( 50.0f, 100.0f )), 1.5f).setInterpolator( DecelerateInterpolator.obtain() );
        scaleX = 0.5f;
        scaleY = 0.5f;
        final Action action = Parallel.obtain( floatAction, Sequence.obtain( ScaleTo.obtain( 1.5f, 1.5f, 0.9f ).setInterpolator( DecelerateInterpolator.obtain() ), ScaleTo.obtain( 0.1f, 0.1f, 0.6f ).setInterpolator( AccelerateInterpolator.obtain() ) ) );
        action.setCompletionListener( new ResetListener( this ) );
        addAction( action );
    }

    /**
     * The pool is created only by reset, so reset must run before the first obtain.
     */
    public static FloatingEffect obtain() {
        FloatingEffect item = null;
        if( poolRemaining > 0 ) {
            --poolRemaining;
            item = (FloatingEffect)pool.obtain();
        }
        return item;
    }

    public static void reset() {
        poolRemaining = 90;
        pool = new FloatingEffectPool( 90, 90 );
    }

    static {
        FloatingEffect.poolRemaining = 90;
    }
}
