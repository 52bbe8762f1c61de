package garteto.action;

import garteto.actions.PoolBase;
import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class NearBezierMoveAction extends TimedAction {
	private static final PoolBase<NearBezierMoveAction> pool = new PoolBase<NearBezierMoveAction>(4, 100) {
		@Override
		protected NearBezierMoveAction newObject() {
			return new NearBezierMoveAction();
		}
	};
	protected float targetX, targetY, startX, startY, controlX, controlY;

	public static NearBezierMoveAction obtain(float targetX, float targetY, float duration) {
		NearBezierMoveAction action = pool.obtain();
		action.targetX = targetX;
		action.targetY = targetY;
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startX = target.x;
		startY = target.y;
		controlX = (startX + targetX) / 2;
		controlY = Math.max(startY, targetY) + 10;
	}

	@Override
	public void update(float dt) {
		float t = interpolate(dt);
		if (done) {
			target.x = targetX;
			target.y = targetY;
		} else {
			target.x = (1 - t) * (1 - t) * startX + 2 * (1 - t) * t * controlX + t * t * targetX;
			target.y = (1 - t) * (1 - t) * startY + 2 * (1 - t) * t * controlY + t * t * targetY;
		}
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		NearBezierMoveAction copy = obtain(targetX, targetY, duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
