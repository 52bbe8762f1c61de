package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class RotateBy extends TimedAction {
	static final PoolBase<RotateBy> pool = new PoolBase<RotateBy>(4, 100) {
		@Override
		protected RotateBy newObject() {
			return new RotateBy();
		}
	};
	protected float rotation, startRotation;

	public static RotateBy obtain(float rotation, float duration) {
		RotateBy action = pool.obtain();
		action.rotation = rotation;
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startRotation = target.rotation;
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		target.rotation = startRotation + rotation * alpha;
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		RotateBy copy = obtain(rotation, duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
