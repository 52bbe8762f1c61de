package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class FadeTo extends TimedAction {
	static final PoolBase<FadeTo> pool = new PoolBase<FadeTo>(4, 100) {
		@Override
		protected FadeTo newObject() {
			return new FadeTo();
		}
	};
	protected float toAlpha, startAlpha, deltaAlpha;

	public static FadeTo obtain(float alpha, float duration) {
		FadeTo action = pool.obtain();
		action.toAlpha = Math.min(Math.max(alpha, 0), 1);
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startAlpha = target.color.a;
		deltaAlpha = toAlpha - startAlpha;
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		target.color.a = done ? toAlpha : startAlpha + deltaAlpha * alpha;
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		FadeTo copy = obtain(toAlpha, duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
