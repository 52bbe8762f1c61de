/*
 * Holds a view and an Animation set at construction; run() starts that animation on the view from
 * this thread.
 */
package garteto.panel;

import android.view.animation.Animation;

public final class AnimationThread extends Thread
{
    private AnimatedView view;
    private Animation animation;
    
    public AnimationThread(AnimatedView v, Animation anim)
    {
        view = v;
        animation = anim;
    }
    
    @Override
    public final void run()
    {
        view.startAnimation(animation);
    }
}
