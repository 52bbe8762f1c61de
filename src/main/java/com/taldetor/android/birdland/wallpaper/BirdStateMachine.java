/*
 * Drives a bird's behaviour as an integer state. A repeating idle timer, whose listener calls
 * updateState, picks a random state from 2 to 4, and setState carries it out: playing an
 * animation, flying or walking to a new point, or flying to a feeder. States 4 and 5 are left only
 * when other code calls setState, such as the feed timer, the reset timer or a touch. The state
 * field, the scratch point and the game's container are shared with GameScreen and its listeners,
 * which also call setState directly.
 */
package com.taldetor.android.birdland.wallpaper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.ui.ActionEntry;
import garteto.ui.ItemActor;
import garteto.util.Timer;
import garteto.util.TimerListener;

public class BirdStateMachine {

    // 1: stand, 2: fly to a place to stand, 3: play a random clip or walk, 4: feed, 5: react to a touch
    public int state;

    /**
     * The bird actor this machine controls; setState reads and changes its container, timers and
     * animations.
     */
    final GameScreen game;

    public Timer idleTimer;

    /**
     * Scratch vector reused as the flight target, so each setState call overwrites the previous
     * target.
     */
    private Vector2 tmpPoint;

    TimerListener timerListener;

    public BirdStateMachine(GameScreen game) {
        this.game = game;
        this.state = 1;
        tmpPoint = new Vector2();
        timerListener = new BirdTimerListener(this);
    }

    /**
     * Switches to a randomly chosen state unless the bird is feeding or reacting to a touch.
     */
    protected void updateState() {
        int potentialState = chooseNextState();
        // Examples: from state 1, any pick is applied; from state 2, a pick of 3 is dropped but a
        // pick of 2 starts a new flight; from state 4 or 5, every pick is dropped.
        if (state != 5 && state != 4 && !(state == 2 && potentialState != 2)) {
            /*
             * while flying to a place to stand, only another flight may replace the current state
             */
            setState(potentialState);
        }
    }

    /**
     * Picks a random state between 2 and 4.
     *
     * @return An int representing one of the states.
     */
    public int chooseNextState() {
    	// MathUtils.random(int, int) includes both ends, so 2, 3 and 4 are equally likely and 1
    	// and 5 are never picked here.
    	int index = MathUtils.random(2, 4);
        return index;
    }

    /**
     * game.screen must be set before this runs, because the first call registers the timer there
     * as a renderable; later calls only resume it. The first interval is 15 to 20, and the
     * listener picks every later one.
     */
    final void scheduleStateTimer() {
        if (idleTimer == null) {
            //first call
            idleTimer = new Timer((long) MathUtils.random(15, 20), true, timerListener);
            game.screen.addRenderable(idleTimer);
        } else {
            //resume the timer
            idleTimer.resume();
        }
    }


    public void setState(int targetState) {
        int position;
        ItemActor randomAffordance;
        switch (targetState) {
        	case 1: {
                game.playFrame(game.standStart.kind);
                state = targetState;
            }
            break;

            case 2: {
                // pick another place to stand
                if (game.container != null) {
                    // Excluding the current container makes a move likely. When that container is
                    // the only standable item, the bird picks a new point on it.
                    randomAffordance = game.screen.screen.scene.pickRandomStandableExcept(game.container);
                    if (randomAffordance == null) {
                        randomAffordance = game.container;
                    }
                } else {
                    randomAffordance = game.screen.screen.scene.pickRandomStandable();
                }

                // With no standable item at all, nothing changes and the state stays as it was.
                if (randomAffordance != null) {
                    // Feeding stops for the flight; LevelCallback resumes the feed timer only
                    // after landing at a feeder.
                    game.feedTimer.pause();
                    game.container = randomAffordance;
                    // The target is a random point in the item's origin-to-extent box, offset by
                    // the item's centre. For example, origin x 10, extent x 50 and centre x 200
                    // give an x from 210 to 250.
                    position = (int) MathUtils.random(randomAffordance.origin.x, randomAffordance.extent.x);
                    int y = (int) MathUtils.random(randomAffordance.origin.y, randomAffordance.extent.y);
                    tmpPoint.x = position + randomAffordance.getRenderX();
                    tmpPoint.y = y + randomAffordance.getRenderY();
                    // The bird is moved from its old container's child list to the new one before
                    // the flight starts.
                    game.screen.screen.scene.gameContainer.removeActor(game);
                    game.screen.screen.scene.gameContainer.addActorAfter(randomAffordance, game);
                    // When the flight ends, returnToIdleAction sets state 1.
                    game.flyTowards(tmpPoint, game.returnToIdleAction);
                    state = targetState;
                }
            }
            break;

            case 3: {
                // Without any clips, the bird falls back to the standing animation.
                if (game.randomClips == null) {

                    setState(1);
                } else if (MathUtils.random(1, 3) == 1 && game.container != null && game.container.config.standable) {
                    position = (int) MathUtils.random(game.container.origin.x, game.container.extent.x);
                    int y = (int) MathUtils.random(game.container.origin.y, game.container.extent.y);
                    tmpPoint.x = position + game.container.getRenderX();
                    tmpPoint.y = y + game.container.getRenderY();
                    game.screen.screen.scene.gameContainer.removeActor(game);
                    game.screen.screen.scene.gameContainer.addActorAfter(game.container, game);
                    game.flyAtFixedSpeed(tmpPoint, game.returnToIdleAction);
                } else {
                    position = MathUtils.random(0, game.randomClips.size() - 1);

                    game.playFrame(((ActionEntry) game.randomClips.get(position)).kind);

                }
                state = targetState;
            }
            break;

            case 4: {
            	// A full bird doesn't look for a feeder, and the state stays unchanged.
            	if (game.characterInfo.hunger >= game.characterInfo.maxValue){
        			break;
        		}

                // pick another feeder
                if (game.container != null) {
                    randomAffordance = game.screen.screen.scene.pickRandomFeedableExcept(game.container);
                } else {
                    randomAffordance = game.screen.screen.scene.pickRandomFeedable();
                }

                // Nothing happens when no other feeder exists or the chosen one has no food left;
                // unlike state 2, the current feeder is never reused.
                if (randomAffordance == null || randomAffordance.config.currentValue == 0.0f) {
                    break;
                }


                game.container = randomAffordance;
                // The landing point is the feeder's centre plus its origin, not a random spot.
                tmpPoint.x = randomAffordance.getRenderX() + randomAffordance.origin.x;
                tmpPoint.y = randomAffordance.getRenderY() + randomAffordance.origin.y;
                game.screen.screen.scene.gameContainer.removeActor(game);
                // afterLandListener starts eating and resumes the feed timer on arrival.
                game.screen.screen.scene.gameContainer.addActorBefore(randomAffordance, game);
                game.flyTowards(tmpPoint, game.afterLandListener);
                state = targetState;
            }
            break;
            case 5: {
                game.playFrame(game.fingerStart.kind);
                state = targetState;
            }
            break;
            // Any unknown state plays the standing animation and stores 1.
            default: {
                game.playFrame(game.standStart.kind);
                state = 1;
            }
            break;
        }


    }

}
