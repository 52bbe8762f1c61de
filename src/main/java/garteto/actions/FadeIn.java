package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class FadeIn extends TimedAction {
	static final PoolBase<FadeIn> pool = new PoolBase<FadeIn>(4, 100) {
		@Override
		protected FadeIn newObject() {
			return new FadeIn();
		}
	};
	protected float startAlpha, deltaAlpha;

	public static FadeIn obtain(float duration) {
		FadeIn action = pool.obtain();
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startAlpha = target.color.a;
		deltaAlpha = 1 - startAlpha;
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		target.color.a = done ? 1 : startAlpha + deltaAlpha * alpha;
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		FadeIn copy = obtain(duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
