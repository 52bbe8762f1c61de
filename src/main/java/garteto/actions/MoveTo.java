package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class MoveTo extends TimedAction {
	static final PoolBase<MoveTo> pool = new PoolBase<MoveTo>(4, 100) {
		@Override
		protected MoveTo newObject() {
			return new MoveTo();
		}
	};
	protected float x, y, startX, startY, deltaX, deltaY;

	public static MoveTo obtain(float x, float y, float duration) {
		MoveTo action = pool.obtain();
		action.x = x;
		action.y = y;
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startX = target.x;
		startY = target.y;
		deltaX = x - target.x;
		deltaY = y - target.y;
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		if (done) {
			target.x = x;
			target.y = y;
		} else {
			target.x = startX + deltaX * alpha;
			target.y = startY + deltaY * alpha;
		}
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		MoveTo copy = obtain(x, y, duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
