/*
 * Animates one bird in the cage and reacts to the player's touches. On each update, hunger and
 * happiness each lose one point per fixed interval before AnimalActor's update runs. Movement goes
 * through flyTo and flyNear. Both turn the bird toward the target and queue a bezier move with a
 * completion listener, or switch to WALK_STATE when the bird is already close enough. The
 * ActionController picks the states, and touch handling feeds it petting, double-tap pecks and
 * dialog requests. The flap, peck and wander timers are registered with the scene and are paused
 * or stopped by stop, play and onDetach.
 */
package garteto.ui;


import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdland.BirdlandScene;

import java.util.ArrayList;

import garteto.action.NearBezierMoveAction;
import garteto.game.RewardNotifier;
import garteto.game.UserData;
import garteto.dialogs.BirdDialog;
import garteto.model.Parrot;
import garteto.scene.Listener;
import garteto.cage.CageScreen;
import garteto.util.Timer;
import garteto.util.TimerListener;

public class BirdActor extends AnimalActor {

	/**
	 * Each interval is the configured speed times 3600 times 0.01, so a speed of 5 gives 180 units
	 * of accumulated deltaTime per point. Both values are read once when the class is initialized,
	 * so UserData must already hold its config by then.
	 */
	public static final float hungerInterval = (UserData.getInstance().data.config.hungerSpeed * 60 * 60) * 0.01f;
	public static final float thirstInterval = (UserData.getInstance().data.config.happySpeed * 60 * 60) * 0.01f;

	private float hungerTimer;
	private float thirstTimer;

	protected long lastTapTime;
	final protected float doubleTapWindow;

	protected final int maxLevel = 100;
	public ActionController controller;

	protected float lastTouchX;
	protected float lastTouchY;
	protected Timer flapTimer;

	protected TimerListener idleListener;
	Timer peckTimer;

	public BirdActor(Parrot cageItem, ArrayList<Integer> skinIds) {

		super(cageItem, skinIds);
		controller = new ActionController(this);

		doubleTapWindow = 450;
		lastTapTime = 0;

		flapTimer = new Timer(1.5f, true, false, new ProgressTick(this));
		idleListener = new ForceExit(this);
		peckTimer = new Timer(4f, true, false, idleListener);

		// Creates the wander timer that stop, play, pauseFlap and onDetach later dereference.
		controller.startTimer();
		BirdlandScene.getInstance().addUpdateListener(flapTimer);
		BirdlandScene.getInstance().addUpdateListener(peckTimer);
	}

	@Override
	public void setSkinName(String skinName) {
		characterInfo.name = skinName;
	}

	@Override
	public void onAttach() {

		controller.setState(ActionController.IDLE_STATE);
	}

	@Override
	protected void update(float deltaTime) {
		hungerTimer += deltaTime;
		// The accumulator is reset to zero rather than reduced by the interval, so any overshoot
		// past the interval is lost.
		if (hungerTimer >= hungerInterval) {
			hungerTimer = 0;

			characterInfo.hunger -= 1;
			if (characterInfo.hunger < 0)
				characterInfo.hunger = 0;

		}

		thirstTimer += deltaTime;
		if (thirstTimer >= thirstInterval) {
			thirstTimer = 0;

			characterInfo.happiness -= 1;
			if (characterInfo.happiness < 0)
				characterInfo.happiness = 0;

		}
		super.update(deltaTime);
	}

	Listener flyCallback = new StateSwitchListener(this);

	Listener wanderCallback = new SoundToggleListener(this);

	public void flyTo(final Vector2 target, final Listener callback) {

		clearActions();

		float dx = this.getRenderX() - target.x;
		float dy = this.getRenderY() - target.y;

		final float endX, endY, startX, startY;
		startX = this.foot.x;
		startY = this.foot.y;

		// A negative dx means the target lies to the right, so the sprite stays unflipped. The end
		// position is set so the foot point lands on the target after scaling and the atlas
		// offsetX. The foot is measured from the left edge, or from the right edge when the sprite
		// is flipped.
		if (dx < 0) {
			// Bird is on the left
			this.setFlipped(false);

			// target relative to origin's bottom
			endX = (target.x) - (startX * scaleX) - ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			endY = (target.y) - (startY * scaleY) - getBaseY();

			dx = endX - this.x;
			dy = endY - this.y;

		} else {
			// Bird is on the right
			this.setFlipped(true);
			endX = (target.x) - (this.width * scaleX - startX * scaleX) - ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			endY = (target.y) - (startY * scaleY) - getBaseY();

			dx = endX - this.x;
			dy = endY - this.y;
		}

		// The squared distance is compared directly with maxSpeed. The move duration is the
		// distance divided by maxSpeed, so a distance of 300 at maxSpeed 150 gives 2.
		if (dx * dx + dy * dy < maxSpeed) {
			// have arrived

			controller.setState(ActionController.WALK_STATE);
		} else {
			// Pick a bezier path towards the target

			garteto.scene.TimedAction moveAction = BezierMoveAction.obtain(endX, endY,
					(float) Math.sqrt((dx * dx + dy * dy) / (maxSpeed * maxSpeed)));
			this.addAction(moveAction.setCompletionListener(callback));
			this.playFrame(flyStart.kind);

		}

	}

	public void flyNear(final Vector2 target, final Listener callback) {

		clearActions();
		final float endX, endY, startX, startY;

		float dx = this.getRenderX() - target.x;
		float dy = this.getRenderY() - target.y;

		if (dx < 0) {
			// Bird is on the left
			this.setFlipped(false);

			endX = (target.x) - (foot.x * scaleX) - ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			endY = (target.y) - (foot.y * scaleY) - getBaseY();

			dx = endX - this.x;
			dy = endY - this.y;

		} else {
			// Bird is on the right
			this.setFlipped(true);
			endX = (target.x) - (this.width * scaleX - foot.x * scaleX) - ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			endY = (target.y) - (foot.y * scaleY) - getBaseY();

			dx = endX - this.x;
			dy = endY - this.y;
		}

		// Uses the same geometry as flyTo but with fixed figures. The bird has arrived below a
		// squared distance of 50, and the duration is the distance over 50, so a distance of 200
		// takes 4, played with the walk frames.
		if (dx * dx + dy * dy < 50) {
			// have arrived

			controller.setState(ActionController.WALK_STATE);
		} else {
			// Pick a bezier path towards the target

			garteto.scene.TimedAction moveAction = NearBezierMoveAction.obtain(endX, endY,
					(float) Math.sqrt((dx * dx + dy * dy) / 2500));
			this.addAction(moveAction.setCompletionListener(callback));
			this.playFrame(walkStart.kind);

		}
	}

	@Override
	protected boolean onTouchUp(float x, float y, int pointer) {

		boolean processed = false;

		if (CageScreen.state == 1) {

			if (hit(x, y) != null) {
				// Peck when a second tap on this sprite comes within the
				// double-tap window and close to the last touch position.

				long now = System.currentTimeMillis();
				// Being within 100 on either axis is enough, so a tap 150 away in x but 20 away in
				// y still counts. Every tap that hits updates the stored time and position.
				if (now - lastTapTime < doubleTapWindow
						&& (Math.abs(x - lastTouchX) < 100 || Math.abs(y - lastTouchY) < 100)) {
					this.peck();
					processed = true;
				}
				lastTapTime = now;
				lastTouchX = x;
				lastTouchY = y;

			}
		}

		return processed;
	}

	@Override
	protected boolean onTouchDragged(float x, float y, int pointer) {
		return false;
	}

	protected void peck() {

		controller.setState(ActionController.IDLE_STATE);
		peckTimer.stop();

	}

	@Override
	protected boolean onTouchDown(float x, float y, int pointer) {

		if (hit(x, y) != null) {

			// State 2 opens the bird dialog. State 1 handles petting; onTouchUp records the tap
			// time it uses to detect a double tap.
			if (CageScreen.state == 2) {
				BirdDialog.getInstance().showBird((AnimalActor) this);
				return true;
			} else if (CageScreen.state == 1) {

				// Touching a bird in DND calls it back with IDLE. Touches on a bird already in
				// IDLE do nothing, but they are still consumed.
				if (controller.state == ActionController.DND_STATE) {
					controller.setState(ActionController.IDLE_STATE);
				} else if (controller.state != ActionController.IDLE_STATE) {

					// PET starts only when the peck timer is not running. Every touch here resets
					// and resumes that timer.
					if (!peckTimer.isRunning()) {
						controller.setState(ActionController.PET_STATE);
					}

					SparkEffect.spawn(getRenderX(), getRenderY(), getFrameWidth(), getFrameHeight(), 10);

					peckTimer.reset();
					peckTimer.resume();

					// Below 90 percent of maxValue the reward is shown and happiness is refilled.
					// With maxValue 100, a happiness of 89 is refilled to 100, while 90 is left
					// alone.
					if (characterInfo.happiness < characterInfo.maxValue * 0.9f) {
						RewardNotifier.getInstance().showReward(2, characterInfo,
								getRenderX() + getFrameWidth() * 0.5f, getRenderY() + getFrameHeight() * 0.5f);
						characterInfo.happiness = characterInfo.maxValue;
					}
				}
				return true;

			}
		}
		return false;
	}

	@Override
	public void stop() {
		clearActions();
		controller.wanderTimer.stop();
		super.stop();
	}

	public void pauseFlap() {
		controller.wanderTimer.resume();
	}

	@Override
	public void play() {
		controller.wanderTimer.resume();
		super.play();
	}

	@Override
	public void onDetach() {
		flapTimer.stop();
		controller.wanderTimer.stop();
		peckTimer.stop();
	}

}
