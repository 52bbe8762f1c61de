/*
 * Moves an actor along a quadratic Bezier curve from its position at start to a target over a set
 * duration. Instances are pooled: obtain configures one taken from the pool, and finish returns it
 * there.
 */
package garteto.ui;

import garteto.actions.PoolBase;
import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class BezierMoveAction extends TimedAction
{
    private static final PoolBase pool;
    protected float targetX;
    protected float targetY;
    protected float startX;
    protected float startY;
    protected float deltaX;
    protected float deltaY;
    float controlX;
    float controlY;
    final int stateA = 1;
    final int stateB = 2;
    final int stateC = 3;
    final int stateD = 4;
    
    public BezierMoveAction()
    {
    }
    
    /**
     * Duration must be nonzero, because its reciprocal is stored.
     */
    public static BezierMoveAction obtain( float targetX, float targetY, float duration )
    {
        final BezierMoveAction action = (BezierMoveAction)BezierMoveAction.pool.obtain();
        action.targetX = targetX;
        action.targetY = targetY;
        action.duration = duration;
        action.invDuration = 1.0f / duration;
        return(action);
    }
    
    @Override
    public void start( Actor target )
    {
        // The start point and delta are captured here, so the curve stays fixed even if the actor
        // is moved afterwards.
        this.target = target;
        startX = this.target.x;
        startY = this.target.y;
        deltaX = targetX - this.target.x;
        deltaY = targetY - this.target.y;
        taken = 0.0f;
        done = false;
        // quadratic curve control point, lifted above the higher end point
        controlX = startX + (deltaX / 1.1f);
        // Example: going from (0,0) to (110,50), the control point is (100,80), about 91 percent
        // of the way across and 30 above the higher end.
        controlY = ((targetY > startY) ? targetY : startY) + 30;
    }
    
    @Override
    public void update( float dt )
    {
        final float progress = interpolate(dt);
        // Once done, the actor is placed exactly on the target, so rounding in the curve leaves no
        // gap.
        if( done ) {
            target.x = targetX;
            target.y = targetY;
        }
        else{
            // This is the standard quadratic Bezier blend; for the example above, at progress 0.5
            // the actor is at (77.5, 52.5).
            target.x = ((1.0f - progress) * (controlX * progress + (1.0f - progress) * startX )) + progress *(targetX * progress + (1.0f - progress) * controlX);
            target.y = ((1.0f - progress) * (controlY * progress + (1.0f - progress) * startY )) + progress *(targetY * progress + (1.0f - progress) * controlY);
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // After this the instance is back in the pool and must not be used or kept.
        BezierMoveAction.pool.free(this);
    }
    
    @Override
    public Action copy() {
        final BezierMoveAction copy = obtain(targetX, targetY, duration);
        if( interpolator != null )
            copy.setInterpolator( interpolator.copy() );
        return(copy);
    }
    
    static {
        pool = new ItemPool( 4, 100 );
    }
}
