package garteto.scene;

import garteto.interpolators.Interpolator;

public abstract class TimedAction extends Action {
	protected float duration;
	protected float invDuration;
	protected float taken;
	protected Actor target;
	protected boolean done;
	protected Interpolator interpolator;

	protected void init(float duration) {
		this.duration = duration;
		this.invDuration = 1 / duration;
	}

	@Override
	public void start(Actor target) {
		this.target = target;
		this.taken = 0;
		this.done = false;
	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public Actor getTarget() {
		return target;
	}

	public TimedAction setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	protected float interpolate(float delta) {
		taken += delta;
		if (taken >= duration) {
			taken = duration;
			done = true;
			return 1;
		}
		if (interpolator == null) return taken * invDuration;
		return interpolator.getInterpolation(taken / duration) * duration * invDuration;
	}

	@Override
	public void reset() {
		super.reset();
		interpolator = null;
	}
}
