/*
 * Actor for one bird. It owns the bird's BirdStateMachine and three timers: the feed timer, the
 * reset timer and the state machine's idle timer. All three are registered with the wallpaper
 * service as renderables and removed again in onDetach. Each update lowers hunger and happiness by
 * one whenever the accumulated delta reaches 1, never below zero, while feeding raises hunger
 * through HealthTimerListener. flyTowards and flyAtFixedSpeed turn a target point into a timed
 * move action whose listener sets the next state. Touches make a feeding bird leave, make other
 * birds react, and send the bird elsewhere on a quick tap.
 */
package com.taldetor.android.birdland.wallpaper;


import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import garteto.scene.Listener;
import garteto.actions.MoveTo;
import garteto.model.Parrot;
import garteto.ui.AnimalActor;
import garteto.ui.BezierMoveAction;
import garteto.util.Timer;
import garteto.util.TimerListener;

public class GameScreen extends AnimalActor {

    public BirdStateMachine stateMachine = new BirdStateMachine(this);

    BirdWallpaperService screen;

    /**
     * Fires HealthTimerListener while the bird feeds. It is paused on take-off in setState(2) and
     * resumed on landing by LevelCallback.
     */
    protected Timer feedTimer = new Timer(1.5f, true, false, new HealthTimerListener(this));

    Listener afterLandListener = new LevelCallback(this);

    private float hungerTimer;
    private float energyTimer;


    /**
     * The TimerListener of the reset timer.
     */
    protected TimerListener resetListener;
    /**
     * The resetTimer sends the bird to another place to stand when touches stop.
     */
    Timer resetTimer;

    /**
     * Time in milliseconds of the last touch-down that hit the bird; onTouchUp measures tap
     * duration from it.
     */
    protected long lastTouchTime = 0;

    /**
     * A touch-up counts as a tap when it comes within 450 ms of the touch-down and within 100
     * units of baseX or of baseY.
     */
    protected final int tapDistance = 100;
    protected final float tapTimeout = 450f;

    protected float baseX;

    protected float baseY;

    /**
     * Puts the bird back into the standing state when a movement ends.
     */
    Listener returnToIdleAction = new IdleCallback(this);
	/**
	 * The order matters: screen must be assigned before scheduleStateTimer, which registers the
	 * idle timer through it.
	 */
	public GameScreen(Parrot characterInfo, ArrayList skin, BirdWallpaperService screen) {
		super(characterInfo, skin);

		this.screen = screen;

		this.resetListener = new SpawnTimerListener(this);
        this.resetTimer = new Timer(4f, true, false, resetListener);
        this.stateMachine.scheduleStateTimer();
        this.screen.addRenderable(feedTimer);
        this.screen.addRenderable(resetTimer);
	}

	/**
	 * Has the same effect as SpawnTimerListener firing: the bird flies elsewhere and the reset
	 * timer pauses.
	 */
	protected void resetToIdle() {
        stateMachine.setState(2);
        resetTimer.pause();
    }

	public void flyTowards(Vector2 point, Listener nextAction) {
        clearActions();
        float distanceX = getRenderX() - point.x;
        float distanceY = getRenderY() - point.y;

        float anchorX = foot.x;
        float anchorY = foot.y;

        float finalX;
        float finalY;
        float moveByX;
        float moveByY;

        // For a target to the right, the bird faces unflipped and its foot anchor lands on the
        // point. Otherwise it flips, and the anchor is mirrored as width minus anchor. Both cases
        // subtract getOffsetY so that the foot, not the sprite corner, ends on the point.
        if (distanceX < 0) {
            setFlipped(false);
            finalX = point.x - anchorX * scaleX - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
            finalY = point.y - anchorY * scaleY - getBaseY();

            moveByX = finalX - x;
            moveByY = finalY - y;
        } else {
            setFlipped(true);
            finalX = point.x - (width * scaleX - anchorX * scaleX) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
            finalY = point.y - anchorY * scaleY - getBaseY();
            moveByX = finalX - x;
            moveByY = finalY - y;
        }

        // bird stays at its place
        if (moveByX * moveByX + moveByY * moveByY < maxSpeed) {
            // Reached when the squared distance is below maxSpeed itself; the bird then only
            // stands.
            stateMachine.setState(1);
        } else {
            // Duration is the distance divided by maxSpeed. For example, a move of (300, 400) with
            // maxSpeed 100 gives sqrt(250000 / 10000) = 5.
            float duration = (float) Math.sqrt((moveByX * moveByX + moveByY * moveByY) / (maxSpeed * maxSpeed));
            addAction(BezierMoveAction.obtain(finalX, finalY, duration).setCompletionListener(nextAction));
            playFrame(flyStart.kind);
        }
    }

    /**
     * Uses the same placement as flyTowards, but with a fixed speed of 50, a plain Move and the
     * walking animation.
     */
    public void flyAtFixedSpeed(Vector2 point, Listener nextAction) {
        clearActions();
        float distanceX = getRenderX() - point.x;
        float distanceY = getRenderY() - point.y;

        float finalX;
        float finalY;
        float moveByX;
        float moveByY;

        if (distanceX < 0) {
            setFlipped(false);
            finalX = point.x - foot.x * scaleX - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
            finalY = point.y - foot.y * scaleY - getBaseY();

            moveByX = finalX - x;
            moveByY = finalY - y;
        } else {
            setFlipped(true);
            finalX = point.x - (width * scaleX - foot.x * scaleX) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
            finalY = point.y - foot.y * scaleY - getBaseY();

            moveByX = finalX - x;
            moveByY = finalY - y;
        }

        // bird stays at its place
        if (moveByX * moveByX + moveByY * moveByY < 50) {
            // A squared distance under 50 means a move shorter than about 7.07 units, so the bird
            // just stands.
            stateMachine.setState(1);
        } else {
        	// For example, a move of (30, 40) gives sqrt(2500 / 2500) = 1.
        	float duration = (float) Math.sqrt((moveByX * moveByX + moveByY * moveByY) / (50 * 50) );

        	addAction(MoveTo.obtain(finalX, finalY, duration).setCompletionListener(nextAction));
            playFrame(walkStart.kind);
        }
    }

    @Override
    public void update(float delta) {
        hungerTimer += delta;
        // The accumulator resets to 0 instead of subtracting 1, so any excess is dropped: 0.9 +
        // 0.3 fires once and restarts from 0, not 0.2.
        if (hungerTimer >= 1f) {
            hungerTimer = 0;

            characterInfo.hunger -= 1f;
            if (characterInfo.hunger < 0)
            {
                characterInfo.hunger = 0;
            }
        }
        energyTimer += delta;
        if (energyTimer >= 1f) {
            energyTimer = 0;
            characterInfo.happiness -= 1f;
            if (characterInfo.happiness < 0)
            {
            	characterInfo.happiness = 0;
            }
        }

        super.update(delta);
    }

    @Override
    public void setSkinName(String skinName) {
        characterInfo.name = skinName;
    }

    @Override
    public void onAttach() {
        // Attaching to a scene immediately sends the bird to a standable place.
        stateMachine.setState(2);
    }

	@Override
	protected boolean onTouchDown(float touchX, float touchY, int pointer) {
	    // A feeding bird flies away and the touch is not consumed, and a bird in flight ignores
	    // it. In any other state the touch restarts the reset timer, sets state 5 only if that
	    // timer wasn't running, and returns true.
	    if (hit(touchX, touchY) != null) {
	        lastTouchTime = System.currentTimeMillis();
	        baseX = touchX;
	        baseY = touchY;
	        // a feeding bird flies to another place
	        if (stateMachine.state == 4) {
	            stateMachine.setState(2);
	            // unless it is flying to a place, the bird reacts to the touch
	        } else if (stateMachine.state != 2) {
	            if (!resetTimer.isRunning()) {
	            	stateMachine.setState(5);
	            }

	            screen.screen.scene.startAnimation(getRenderX(), getRenderY(), getFrameWidth(), getFrameHeight(), 10, 0.07f);
	            // Reset followed by resume restarts the countdown, so repeated touches keep
	            // postponing SpawnTimerListener.
	            resetTimer.reset();
	            resetTimer.resume();
	            return true;
	        }
	    }
	    return false;
	}

	@Override
	protected boolean onTouchUp(float x, float y, int pointer) {
		final boolean tap;
        // A tap ends in resetToIdle, which moves the bird to another standable place.
        if (hit(x, y) != null && (System.currentTimeMillis() - lastTouchTime) < tapTimeout &&
        	(Math.abs(x - baseX) < tapDistance || Math.abs(y - baseY) < tapDistance)) {
            tap = true;
            resetToIdle();
        } else {
            tap = false;
        }
        return tap;
	}

    @Override
    public void onDetach() {
        screen.removeRenderable(feedTimer);
        feedTimer.pause();
        // The idle timer exists here because the constructor always calls scheduleStateTimer.
        screen.removeRenderable(stateMachine.idleTimer);
        stateMachine.idleTimer.pause();
        screen.removeRenderable(resetTimer);
        resetTimer.pause();
    }
}
