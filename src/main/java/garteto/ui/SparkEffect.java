/*
 * Pooled smiley sparks that rise through a rectangle while fading in and then out. spawn records
 * the rectangle, interval and color type, then resumes a repeating timer shared by all sparks,
 * whose listener handles the ticks; a call made while that timer is running is ignored. obtain
 * limits instances to poolRemaining and returns null at zero. reset restores 50 instances with a
 * new pool and a new timer.
 */
package garteto.ui;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.actions.FadeTo;
import garteto.actions.MoveTo;
import garteto.actions.Parallel;
import garteto.actions.Sequence;
import garteto.scene.SceneActor;
import garteto.cage.CageScreen;
import garteto.interpolators.AccelerateInterpolator;
import garteto.interpolators.DecelerateInterpolator;
import garteto.scene.Action;
import garteto.scene.TimedAction;
import garteto.gamescreen.GameScreen;
import garteto.util.Timer;
import garteto.util.TimerListener;

public class SparkEffect extends SceneActor
{
    protected static com.badlogic.gdx.utils.Pool pool;
    protected static int colorType;
    public static int poolRemaining;
    protected static final TimerListener expireListener;
    protected static Timer timer;
    protected static final com.badlogic.gdx.math.Rectangle spawnArea;

    protected SparkEffect() {
        super( "", GameScreen.instance.happySmileSprite );
    }

    public void update() {
        // Each spark adds itself to the cage screen and starts at a random x across the area and a
        // y in its lower third. It then rises to the top edge in one second.
        CageScreen.instance.addActor( this );
        x = spawnArea.x + com.badlogic.gdx.math.MathUtils.random( 0.0f, spawnArea.width );
        y = spawnArea.y + com.badlogic.gdx.math.MathUtils.random( 0.0f, spawnArea.height / 3.0f );
        final TimedAction floatAction = MoveTo.obtain( x, spawnArea.y + spawnArea.height, 1.0f ).setInterpolator( DecelerateInterpolator.obtain() );
        color.a = 0.1f;
        // The fade in and fade out take 0.5 seconds each, so the fade ends together with the
        // one-second rise.
        final Action action = Parallel.obtain( floatAction, Sequence.obtain( FadeTo.obtain( 1.0f, 0.5f ).setInterpolator( DecelerateInterpolator.obtain() ), FadeTo.obtain( 0.1f, 0.5f ).setInterpolator( AccelerateInterpolator.obtain() ) ) );
        action.setCompletionListener( new PoolReleaseListener( this ) );
        addAction( action );
    }

    /**
     * The pool exists only after reset, so reset must run before obtain.
     */
    protected static SparkEffect obtain() {
        SparkEffect item = null;
        if( poolRemaining > 0 ) {
            --poolRemaining;
            item = (SparkEffect)pool.obtain();
        }
        return item;
    }

    public static void reset() {
        poolRemaining = 50;
        pool = new ActorPool( 50, 50 );
        // The old timer is removed from the scene's update listeners first, so it stops receiving
        // updates once it is replaced.
        if( timer != null )
            BirdlandScene.getInstance().removeUpdateListener(timer);
        timer = new Timer( 0.07f, true, false, expireListener );
        BirdlandScene.getInstance().addUpdateListener( timer );
    }

    public static void spawn( float startX, float startY, float width, float height, int c , float duration ) {
        if( timer.isRunning() )
            return;
        spawnArea.setX( startX );
        spawnArea.setY( startY );
        spawnArea.setWidth( width );
        spawnArea.setHeight( height );
        // The duration becomes the timer interval; the shorter overload passes 0.07.
        timer.interval = duration;
        SparkEffect.colorType = c;
        timer.resume();
    }
    
    public static void spawn( float startX, float startY, float width, float height, int c ) {
        spawn( startX, startY, width, height, c , 0.07f );
    }

    static {
        SparkEffect.poolRemaining = 50;
        expireListener = new PoolCleanupListener();
        timer = new Timer( 0.07f, true, false, SparkEffect.expireListener );
        spawnArea = new com.badlogic.gdx.math.Rectangle();
    }
}
