package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class FadeOut extends TimedAction {
	static final PoolBase<FadeOut> pool = new PoolBase<FadeOut>(4, 100) {
		@Override
		protected FadeOut newObject() {
			return new FadeOut();
		}
	};
	protected float startAlpha, deltaAlpha;

	public static FadeOut obtain(float duration) {
		FadeOut action = pool.obtain();
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startAlpha = target.color.a;
		deltaAlpha = -startAlpha;
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		target.color.a = done ? 0 : startAlpha + deltaAlpha * alpha;
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		FadeOut copy = obtain(duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
