/*
 * Drives a bird's behavior as a small state machine. startTimer creates a repeating wander timer
 * on its first call and registers it with the scene's update listeners; later calls resume that
 * timer. chooseNextAction draws a state with randomDelay and passes it to setState. setState moves
 * the bird in the game container's actor list, starts a flight or plays a frame, and records the
 * new state. Every move reuses the one target vector, and setState both reads and reassigns the
 * bird's container.
 */
package garteto.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.cage.CageScreen;
import garteto.util.Timer;
import garteto.util.TimerListener;

public class ActionController {

	/**
	 * Null until the first startTimer call. BirdActor's stop, play, pauseFlap and onDetach
	 * dereference it, so that call has to come first.
	 */
	public Timer wanderTimer;

	public final static int PET_STATE = 5;

	public final static int IDLE_STATE = 2;

	public final static int NODE_STATE = 3;

	public final static int WALK_STATE = 1;

	public final static int DND_STATE = 4;

	private Vector2 target;

	public int state;

	final BirdActor bird;
	TimerListener timerListener;

	public ActionController(BirdActor bird) {

		this.bird = bird;
		state = WALK_STATE;
		target = new Vector2();
		timerListener = new DelayResetListener(this);

	}

	final void startTimer() {

		// Create the wander timer once; later calls restart it
		if (wanderTimer == null) {
			// The first argument is drawn once, from 15 to 20 inclusive, so each controller keeps
			// its own value.
			wanderTimer = new Timer((long) MathUtils.random(15, 20), true, timerListener);
			BirdlandScene.getInstance().addUpdateListener(wanderTimer);

		} else {
			wanderTimer.resume();

		}

	}

	protected void chooseNextAction() {

		int newState = randomDelay();

		// Keep petting and DND going; from IDLE only switch to IDLE again
		if (state != PET_STATE && state != DND_STATE && !(state == IDLE_STATE && newState != IDLE_STATE))
			setState(newState);

	}

	/**
	 * Returns 2, 3 or 4, which are IDLE, NODE and DND, so WALK and PET are never drawn here.
	 */
	public int randomDelay() {

		return MathUtils.random(2, 4);

	}

	public void setState(int newState) {

		switch (newState) {

		case WALK_STATE:
			bird.playFrame(bird.standStart.kind);
			state = newState;
			break;

		case IDLE_STATE:

			// Fly to the next feedable item at a random offset inside it

			ItemActor item = null;

			if (bird.container != null) {

				item = CageScreen.instance.findOtherItem(bird.container);

				// stay on the current item
				if (item == null) {
					item = bird.container;
				}

			} else {
				item = CageScreen.instance.findFirstItem();
			}

			// If neither lookup finds an item, nothing moves and state keeps its old value.
			if (item != null) {
				bird.flapTimer.stop();
				bird.container = item;
				// A float is drawn between origin and extent and then truncated to an int, so the
				// point lies inside the item's box. The item's render position then shifts that
				// point into screen space.
				int offsetX = (int) MathUtils.random(item.origin.x, item.extent.x);
				int offsetY = (int) MathUtils.random(item.origin.y, item.extent.y);

				target.x = offsetX + item.getRenderX();
				target.y = offsetY + item.getRenderY();

				// Removing the bird and adding it again puts it directly after the item in the
				// container's actor list.
				CageScreen.instance.gameContainer.removeActor(bird);
				CageScreen.instance.gameContainer.addActorAfter(item, bird);
				bird.flyTo(target, bird.flyCallback);
				state = newState;
			}

			break;
		case NODE_STATE:

			if (bird.randomClips == null) {

				setState(WALK_STATE);

			} else {

				// True in about one call out of three, and only when the current container is
				// standable.
				boolean combo = (MathUtils.random(1, 3) == 1) && bird.container != null && bird.container.config.standable;

				if (combo) {

					int offsetX = (int) MathUtils.random(bird.container.origin.x, bird.container.extent.x);
					int offsetY = (int) MathUtils.random(bird.container.origin.y, bird.container.extent.y);

					target.x = offsetX + bird.container.getRenderX();
					target.y = offsetY + bird.container.getRenderY();

					CageScreen.instance.gameContainer.removeActor(bird);
					CageScreen.instance.gameContainer.addActorAfter(bird.container, bird);
					bird.flyNear(target, bird.flyCallback);

				} else {

					bird.playFrame(((ActionEntry) bird.randomClips.get(MathUtils.random(0, bird.randomClips.size() - 1))).kind);
				}

			}
			state = newState;

			break;

		case DND_STATE:

			// The bird stays where it is if hunger has reached maxValue, if no node is found, or
			// if the node's currentValue is zero. In each of these cases state is left unchanged.
			if (!(bird.characterInfo.hunger >= bird.characterInfo.maxValue)) {

				// Fly to the origin of the next standable item
				ItemActor node = null;

				if (bird.container != null) {

					node = CageScreen.instance.findOtherFeedItem(bird.container);

				} else {

					node = CageScreen.instance.findLastItem();

				}

				if (node != null && node.config.currentValue != 0) {

					bird.container = node;

					// Unlike IDLE, the target is the node's origin corner, with no random offset.
					target.x = node.getRenderX() + node.origin.x;
					target.y = node.getRenderY() + node.origin.y;

					CageScreen.instance.gameContainer.removeActor(bird);
					CageScreen.instance.gameContainer.addActorBefore(node, bird);

					bird.flyTo(target, bird.wanderCallback);
					state = newState;

				}
			}
			break;

		case PET_STATE:

			bird.playFrame(bird.fingerStart.kind);
			state = newState;
			break;

		// Any unknown value falls back to the standing frame and WALK_STATE.
		default:
			bird.playFrame(bird.standStart.kind);
			state = WALK_STATE;
		}

	}
}
