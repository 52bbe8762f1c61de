package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.scene.TimedAction;

public class ScaleTo extends TimedAction {
	static final PoolBase<ScaleTo> pool = new PoolBase<ScaleTo>(4, 100) {
		@Override
		protected ScaleTo newObject() {
			return new ScaleTo();
		}
	};
	protected float scaleX, scaleY, startScaleX, startScaleY, deltaScaleX, deltaScaleY;

	public static ScaleTo obtain(float scaleX, float scaleY, float duration) {
		ScaleTo action = pool.obtain();
		action.scaleX = scaleX;
		action.scaleY = scaleY;
		action.init(duration);
		return action;
	}

	@Override
	public void start(Actor target) {
		super.start(target);
		startScaleX = target.scaleX;
		startScaleY = target.scaleY;
		deltaScaleX = scaleX - target.scaleX;
		deltaScaleY = scaleY - target.scaleY;
	}

	@Override
	public void update(float delta) {
		float alpha = interpolate(delta);
		if (done) {
			target.scaleX = scaleX;
			target.scaleY = scaleY;
		} else {
			target.scaleX = startScaleX + deltaScaleX * alpha;
			target.scaleY = startScaleY + deltaScaleY * alpha;
		}
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}

	@Override
	public Action copy() {
		ScaleTo copy = obtain(scaleX, scaleY, duration);
		if (interpolator != null) copy.setInterpolator(interpolator.copy());
		return copy;
	}
}
