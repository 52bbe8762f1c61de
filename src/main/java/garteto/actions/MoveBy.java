package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class MoveBy extends TimedAction {
	static final PoolBase<MoveBy> pool = new PoolBase<MoveBy>(4, 100) {
		@Override
		protected MoveBy newObject() {
			return new MoveBy();
		}
	};
	protected float x, y, startX, startY;

	public static MoveBy obtain(float x, float y, float duration) {
		MoveBy action = pool.obtain();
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
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		target.x = startX + x * alpha;
		target.y = startY + y * alpha;
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		MoveBy copy = obtain(x, y, duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
